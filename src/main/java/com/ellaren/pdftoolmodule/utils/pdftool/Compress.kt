/*
 * Shrinks a PDF into a new file in the given folder and returns that file's path, or null if any
 * step throws. All the work runs on the IO dispatcher. A reader loads the source and a stamper
 * rewrites it with full compression. When compressImages is set, each image XObject's stream is
 * replaced with bytes from compressImageBytes. Optional AES-128 encryption is added before the
 * stamper and then the reader are closed.
 */
package com.ellaren.pdftoolmodule.utils.pdftool

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.apache.commons.io.FilenameUtils

import com.itextpdf.text.pdf.PRStream
import com.itextpdf.text.pdf.PdfName
import com.itextpdf.text.pdf.PdfNumber
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.PdfStamper
import com.itextpdf.text.pdf.PdfStream
import com.itextpdf.text.pdf.PdfWriter

object Compress {
    suspend fun compressPdfItext5(inputPath: String, folderSave:String, userPassword: String? = null, compressImages: Boolean = true, quality: Float = 0.5f) : String?{
        // For example, "/docs/report.pdf" saved to "/out" becomes "/out/Compress_report.pdf", and
        // an existing file with that name is overwritten.
        val outputPath = "$folderSave/Compress_${FilenameUtils.getBaseName(inputPath)}.pdf"
        return withContext(Dispatchers.IO) {
            var openReader: PdfReader? = null
            var openOutput: FileOutputStream? = null
            var openStamper: PdfStamper? = null
            try {
                val reader = PdfReader(inputPath)
                openReader = reader

                // Xoá các object không sử dụng
                reader.removeUnusedObjects()

                val output = FileOutputStream(outputPath)
                openOutput = output
                val stamper = PdfStamper(reader, output, PdfWriter.VERSION_1_5)
                openStamper = stamper

                // Tối ưu cấu trúc file
                stamper.setFullCompression() // Bật chế độ nén cao (sử dụng object streams)
                stamper.writer.setCompressionLevel(PdfStream.BEST_COMPRESSION) // Mức nén cao nhất

                if (compressImages) {
                    val numOfPages = reader.numberOfPages
                    // PdfReader numbers pages from 1, so the range covers 1 through numberOfPages
                    // inclusive.
                    for (i in 1..numOfPages) {
                        val pdfPage = reader.getPageN(i)
                        val resources = pdfPage.getAsDict(PdfName.RESOURCES)
                        // Pages with no resources or no XObject dictionary are skipped.
                        val xobjects = resources?.getAsDict(PdfName.XOBJECT) ?: continue

                        for (key in xobjects.keys) {
                            val pdfObject = xobjects.getAsStream(key) ?: continue
                            if (pdfObject.getAsName(PdfName.SUBTYPE) == PdfName.IMAGE) {
                                val rawImage = PdfReader.getStreamBytesRaw(pdfObject as PRStream)
                                // The raw bytes keep the stream's stored encoding, so only data
                                // that BitmapFactory can decode is re-encoded.
                                val compressedImage = compressImageBytes(rawImage, quality)
                                if (compressedImage === rawImage) continue

                                // The image keeps its size and mask; the new bytes are an
                                // 8-bit RGB JPEG, stored as they are.
                                pdfObject.setData(compressedImage, false)
                                pdfObject.remove(PdfName.DECODEPARMS)
                                pdfObject.remove(PdfName.DECODE)
                                pdfObject.put(PdfName.FILTER, PdfName.DCTDECODE)
                                pdfObject.put(PdfName.COLORSPACE, PdfName.DEVICERGB)
                                pdfObject.put(PdfName.BITSPERCOMPONENT, PdfNumber(8))
                            }
                        }
                    }
                }

                // A user password is required to open the file, and printing and copying stay
                // allowed.
                if (userPassword != null) {
                    stamper.setEncryption(userPassword.toByteArray(), "EzMobile".toByteArray(),
                        PdfWriter.ALLOW_PRINTING or PdfWriter.ALLOW_COPY, PdfWriter.ENCRYPTION_AES_128)
                }

                stamper.setFullCompression()
                // Closing the stamper writes the output, and the reader is closed after it because
                // the stamper reads from it.
                stamper.close()
                reader.close()
                outputPath
            } catch (e: Exception) {
                e.printStackTrace()
                runCatching { openStamper?.close() }
                runCatching { openOutput?.close() }
                runCatching { openReader?.close() }
                if (openOutput != null) File(outputPath).delete()
                null
            }
        }
    }

    fun compressImageBytes(imageBytes: ByteArray, quality: Float): ByteArray {
        // Bytes that cannot be decoded are returned unchanged.
        val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size) ?: return imageBytes
        val outputStream = ByteArrayOutputStream()
        // The quality is scaled to JPEG's 0–100 range, so 0.5f becomes 50, and fractions are
        // truncated.
        bitmap.compress(Bitmap.CompressFormat.JPEG, (quality * 100).toInt(), outputStream)
        return outputStream.toByteArray()
    }

}

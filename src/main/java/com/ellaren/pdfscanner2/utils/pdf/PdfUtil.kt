/*
 * PDF helpers built on iText: one rewrites a file keeping a chosen set of pages, and the other
 * builds the app's default watermark settings.
 */
package com.ellaren.pdfscanner2.utils.pdf

import android.content.Context
import com.ellaren.pdfscanner2.R
import com.ellaren.pdfscanner2.model.pdf.Watermark
import com.itextpdf.text.BaseColor
import com.itextpdf.text.DocumentException
import com.itextpdf.text.Font
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.PdfStamper
import java.io.FileOutputStream
import java.io.IOException

object PdfUtil {
    fun reorderRemovePDF(inputPath: String, output: String, pages: String): Boolean {
        var reader: PdfReader? = null
        var out: FileOutputStream? = null
        try {
            reader = PdfReader(inputPath)
            // The range string decides which pages stay, and if it selects none the method returns
            // false before any output file is created.
            reader.selectPages(pages)
            if (reader.numberOfPages == 0) return false
            // Closing the stamper with no edits writes the selected pages to output, and I/O or
            // document errors are printed and return false.
            out = FileOutputStream(output)
            val st = PdfStamper(reader, out)
            st.close()
            return true
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: DocumentException) {
            e.printStackTrace()
        } finally {
            reader?.close()
            out?.close()
        }
        return false
    }

    fun createWatermark(context: Context): Watermark {
        val watermark: Watermark = Watermark()
        watermark.setWatermarkText(context.getString(R.string.app_name))
        watermark.setFontStyle(Font.BOLD)
        watermark.setFontFamily(Font.FontFamily.HELVETICA)
        watermark.setRotationAngle(45)
        watermark.setTextSize(100)
        // Light grey with alpha 128 of 255, about half transparent.
        watermark.setTextColor(BaseColor(219, 219, 219, 128))

        return watermark
    }
}

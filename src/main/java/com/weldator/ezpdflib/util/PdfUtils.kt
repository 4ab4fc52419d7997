/*
 * Password work on PDF files with iText: each call writes a new copy in the cache folder and gives
 * its path, or "" when the file can't be opened with the password or written.
 */
package com.weldator.ezpdflib.util

import android.content.Context
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.PdfStamper
import com.itextpdf.text.pdf.PdfWriter
import java.io.File

object PdfUtils {
    /** A copy of the PDF without its password. */
    fun removePassword(context: Context, path: String, password: String): String =
        stamp(context, path, password.toByteArray()) {}

    /** A copy of the PDF that opens only with the password. */
    fun doEncryption(context: Context, path: String, password: String): String =
        stamp(context, path, null) {
            it.setEncryption(password.toByteArray(), password.toByteArray(), PdfWriter.ALLOW_PRINTING, PdfWriter.STANDARD_ENCRYPTION_128)
        }

    private fun stamp(context: Context, path: String, password: ByteArray?, edit: (PdfStamper) -> Unit): String {
        val out = File(context.cacheDir, "pdf_${System.currentTimeMillis()}_${File(path).name}")
        return try {
            val reader = PdfReader(path, password)
            try {
                out.outputStream().use { os ->
                    val stamper = PdfStamper(reader, os)
                    edit(stamper)
                    stamper.close()
                }
            } finally {
                reader.close()
            }
            out.path
        } catch (e: Exception) {
            out.delete()
            ""
        }
    }
}

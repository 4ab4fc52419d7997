/*
 * PDF password checks for the options sheet and printing, done with iText.
 */
package com.pelveno.viewer.pdftool.reader.document.utils

import android.content.Context
import com.itextpdf.text.exceptions.BadPasswordException
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.PdfStamper
import java.io.File
import java.io.FileOutputStream

object PdfUtils {
    /** True when the file is password protected; a file that can't be read counts as not. */
    @JvmStatic
    fun isPDFEncrypted(path: String): Boolean {
        return try {
            val reader = PdfReader(path)
            val encrypted = reader.isEncrypted
            reader.close()
            encrypted
        } catch (e: BadPasswordException) {
            true
        } catch (e: Exception) {
            false
        }
    }

    /** Writes an unprotected copy into the cache folder and returns its path, or null. */
    @JvmStatic
    fun removePasswordForPrint(context: Context, path: String, password: String): String? {
        return try {
            val reader = PdfReader(path, password.toByteArray())
            val output = File(context.cacheDir, "print_" + File(path).name)
            try {
                FileOutputStream(output).use { stream -> PdfStamper(reader, stream).close() }
            } catch (e: Exception) {
                output.delete()
                throw e
            } finally {
                reader.close()
            }
            output.path
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}

/*
 * Round-trips password protection through PdfUtils on a one-page PDF built with iText.
 * doEncryption must produce a file that opens only with its password and must refuse a file that
 * is already locked. removePassword must reject a wrong password and, with the right one, give a
 * file that opens with no password.
 */
package com.weldator.ezpdflib.util

import com.itextpdf.text.Document
import com.itextpdf.text.Paragraph
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.PdfWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PdfUtilsTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Opening the file with PdfReader is the probe: any exception, such as a missing or wrong
     * password, counts as not opening.
     */
    private fun opens(path: String, password: String?) =
        try { PdfReader(path, password?.toByteArray()).close(); true } catch (e: Exception) { false }

    @Test
    fun passwordIsAddedThenRemovedOnlyWithTheRightPassword() {
        val plain = File(context.cacheDir, "plain.pdf")
        Document().apply { PdfWriter.getInstance(this, plain.outputStream()); open(); add(Paragraph("hello")); close() }

        val locked = PdfUtils.doEncryption(context, plain.path, "secret")
        assertFalse(opens(locked, null))
        assertTrue(opens(locked, "secret"))
        // An empty string is PdfUtils' failure result. Re-encrypting an already locked file gives
        // it, and so does removing a password with the wrong one.
        assertEquals("", PdfUtils.doEncryption(context, locked, "again"))

        assertEquals("", PdfUtils.removePassword(context, locked, "wrong"))
        val unlocked = PdfUtils.removePassword(context, locked, "secret")
        assertTrue(opens(unlocked, null))
        // The single page written above must survive both conversions.
        assertEquals(1, PdfReader(unlocked).numberOfPages)
    }
}

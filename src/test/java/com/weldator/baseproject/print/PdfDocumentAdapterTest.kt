/*
 * Checks that PdfDocumentAdapter.onWrite copies a PDF file byte for byte into the descriptor the
 * print framework supplies. It must also report completion through onWriteFinished.
 */
package com.weldator.baseproject.print

import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintDocumentAdapter
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PdfDocumentAdapterTest {
    @Test
    fun writeStreamsTheWholeFileToThePrintService() {
        val context = RuntimeEnvironment.getApplication()
        // 70,000 bytes of a repeating pattern (it.toByte() wraps every 256), so a dropped, doubled
        // or reordered chunk changes the comparison.
        val pdf = File(context.cacheDir, "doc.pdf").apply { writeBytes(ByteArray(70_000) { it.toByte() }) }
        val target = File(context.cacheDir, "printed.pdf")
        var finished = false
        // use closes the descriptor before the target is read back. The cancellation signal passed
        // is null.
        ParcelFileDescriptor.open(target, ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_WRITE_ONLY).use {
            PdfDocumentAdapter(context, pdf).onWrite(arrayOf(PageRange.ALL_PAGES), it, null,
                object : PrintDocumentAdapter.WriteResultCallback() {
                    override fun onWriteFinished(pages: Array<out PageRange>?) { finished = true }
                })
        }
        // finished is checked as soon as onWrite returns, so the write must complete
        // synchronously.
        assertTrue(finished)
        assertArrayEquals(pdf.readBytes(), target.readBytes())
    }
}

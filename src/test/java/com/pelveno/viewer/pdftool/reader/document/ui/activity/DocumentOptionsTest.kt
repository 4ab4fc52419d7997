/*
 * Robolectric tests that open the options sheet of a single PDF row in ActMain and check what each
 * option does to the file, the list, the database, shortcuts and printing. Each test instance
 * writes a one-page iText PDF into the directory from DeviceStorage.grant and keeps its original
 * bytes before it builds ActMain. tapOption is the shared path: wait for the one row, open its
 * sheet, tap an option and return the newest dialog. PrintManager is replaced by the PrintSpy
 * shadow named in @Config, which stores the print adapter so a test can drive it directly.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.activity

import android.app.Dialog
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintJob
import android.print.PrintManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.itextpdf.text.Document
import com.itextpdf.text.Paragraph
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.PdfWriter
import com.pelveno.viewer.pdftool.reader.document.DeviceStorage
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.database.DocumentDatabase
import com.pelveno.viewer.pdftool.reader.document.model.DocumentTypeKey
import com.pelveno.viewer.pdftool.reader.document.ui.activity.home.ActMain
import com.pelveno.viewer.pdftool.reader.document.ui.activity.home.ActMainListsTest.Companion.names
import com.pelveno.viewer.pdftool.reader.document.ui.activity.home.ActMainListsTest.Companion.tab
import com.pelveno.viewer.pdftool.reader.document.ui.activity.splash.ActSplash
import com.pelveno.viewer.pdftool.reader.document.utils.PdfUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Each row of DocumentOptionsBottomSheet, opened from a list row's "more" icon in ActMain. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DocumentOptionsTest.PrintSpy::class])
class DocumentOptionsTest {
    private val download = DeviceStorage.grant()
    /**
     * Property initializers run in declaration order, so this PDF exists before the activity below
     * is created.
     */
    private val pdf = File(download, "report.pdf").also {
        Document().apply { PdfWriter.getInstance(this, it.outputStream()); open(); add(Paragraph("hello")); close() }
    }
    /**
     * Read once, before any option runs; the share and print tests compare against these bytes, so
     * they must be the unmodified original.
     */
    private val bytes = pdf.readBytes()
    /**
     * setup() takes the activity through create, start and resume; the controller is kept so the
     * recreation test can call recreate on it.
     */
    private val screen = Robolectric.buildActivity(ActMain::class.java).setup()
    /**
     * A getter rather than a stored value, because after recreate the controller holds a new
     * ActMain instance.
     */
    private val main: ActMain get() = screen.get()

    /** Opens the options sheet of the list's only row and taps [row]; returns the dialog shown next, if any. */
    private fun tapOption(row: Int): Dialog {
        // Waits through DeviceStorage.settle until the Home page's ALL tab lists exactly one file,
        // which makes getChildAt(0) below the report row.
        DeviceStorage.settle { names(main, 0, DocumentTypeKey.ALL).size == 1 }
        tab(main, 0, DocumentTypeKey.ALL).binding.rvAllDocuments.getChildAt(0).findViewById<View>(R.id.ivMore).performClick()
        // Idling the main looper runs pending main-thread work such as fragment transactions, so
        // the options sheet is shown before getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(row).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // When the option opens no further dialog, this is still the options sheet.
        return ShadowDialog.getLatestDialog()
    }

    private fun text(dialog: Dialog, id: Int) = dialog.findViewById<TextView>(id).text.toString()

    @Test
    fun shareSendsTheFileThroughTheFileProvider() {
        tapOption(R.id.llShare)
        var chooser: Intent? = null
        // nextStartedActivity removes the intent it returns, so the condition stores it when it
        // appears instead of reading it a second time.
        DeviceStorage.settle { shadowOf(main).nextStartedActivity?.also { chooser = it } != null }
        // The started intent is a chooser, and the send intent travels inside it as EXTRA_INTENT.
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Reading through the content resolver proves that the stream uri resolves to the same
        // bytes as the file on disk.
        assertArrayEquals(bytes, main.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
    }

    @Test
    fun renameRenamesTheFileAndMovesItsRow() {
        val dialog = tapOption(R.id.llRename)
        dialog.findViewById<EditText>(R.id.etFileName).setText("final")
        dialog.findViewById<View>(R.id.btnOk).performClick()
        // Rows show names without the extension, so "final" stands for final.pdf.
        DeviceStorage.settle { names(main, 0, DocumentTypeKey.ALL) == listOf("final") }
        assertTrue(File(download, "final.pdf").exists() && !pdf.exists())
        // The database entry keyed by the old path must be gone, not only the file.
        assertNull(runBlocking { DocumentDatabase.getDatabase(main).documentDao().getDocumentByPath(pdf.path) })
    }

    @Test
    fun detailsShowNameSizeTimeAndPath() {
        val sheet = tapOption(R.id.llDetails)
        // Size is shown as the raw byte count with a "B" suffix, so a 900-byte file shows "900B".
        // Time is the file's last-modified moment in HH:mm, dd/MM/yyyy.
        assertEquals(listOf("report", "${pdf.length()}B", SimpleDateFormat("HH:mm, dd/MM/yyyy", Locale.getDefault()).format(Date(pdf.lastModified())), pdf.path),
            listOf(R.id.tvFileName, R.id.tvFileSize, R.id.tvFileTime, R.id.tvFilePath).map { text(sheet, it) })
    }

    @Test
    fun deleteAfterConfirmationRemovesTheFileAndItsRow() {
        // Delete opens a confirmation dialog, and its OK button is what removes the file.
        tapOption(R.id.llDelete).findViewById<View>(R.id.btnOk).performClick()
        DeviceStorage.settle { names(main, 0, DocumentTypeKey.ALL).isEmpty() }
        assertFalse(pdf.exists())
        assertEquals(main.getString(R.string.txt_deleted_permanently) + ": report.pdf", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun createShortcutPinsAViewIntentToTheSplashScreen() {
        tapOption(R.id.llCreateShortCut)
        // single() also fails the test if the option pinned more than one shortcut.
        val intent = main.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single().intent!!
        assertEquals(ActSplash::class.java.name, intent.component!!.className)
        assertEquals(Intent.ACTION_VIEW to Uri.fromFile(pdf), intent.action to intent.data)
    }

    @Test
    fun printHandsThePdfBytesToThePrintService() {
        tapOption(R.id.llPrint)
        val target = File(main.cacheDir, "printed.pdf")
        ParcelFileDescriptor.open(target, ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_WRITE_ONLY).use {
            // onWrite is called directly on the captured adapter with all pages, no cancellation
            // signal and a callback that ignores results. The file is read right after the use
            // block closes the descriptor.
            PrintSpy.adapter!!.onWrite(arrayOf(PageRange.ALL_PAGES), it, null, object : PrintDocumentAdapter.WriteResultCallback() {})
        }
        assertArrayEquals(bytes, target.readBytes())
    }

    @Test
    fun passwordIsAddedThenRemovedInPlace() {
        // The first pass (remove false) sets the password and waits until the file is encrypted.
        // The second pass enters the same password and waits until it is not. The exists check
        // covers the moment when the file at that path is being replaced.
        for (remove in listOf(false, true)) {
            val dialog = tapOption(R.id.llPassword)
            dialog.findViewById<EditText>(R.id.edt_password).setText("secret")
            dialog.findViewById<View>(R.id.tv_ok).performClick()
            DeviceStorage.settle { pdf.exists() && PdfUtils.isPDFEncrypted(pdf.path) != remove }
        }
        // The round trip must leave the original single page intact at the same path.
        assertEquals(1, PdfReader(pdf.path).numberOfPages)
    }

    @Test
    fun sheetsOpenWhenTheScreenIsRecreatedComeBackWithTheirDocumentOrderAndCallbacks() {
        val idle = { shadowOf(Looper.getMainLooper()).idle() }
        // A second file gives the list an order that sorting can visibly flip.
        File(download, "zeta.txt").writeText("z")
        DeviceStorage.settle { names(main, 0, DocumentTypeKey.ALL).firstOrNull() == "report" }
        tab(main, 0, DocumentTypeKey.ALL).binding.rvAllDocuments.getChildAt(0).findViewById<View>(R.id.ivMore).performClick()
        // Recreating with the options sheet open checks that the sheet comes back and still acts
        // on report.
        idle(); screen.recreate(); idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.llDetails).performClick()
        idle(); screen.recreate(); idle()
        // The details sheet opened from the restored options sheet survives a second recreation
        // and still shows the same document.
        assertEquals("report", text(ShadowDialog.getLatestDialog(), R.id.tvFileName))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ivClose).performClick()

        DeviceStorage.settle { names(main, 0, DocumentTypeKey.ALL) == listOf("report", "zeta") }
        main.findViewById<View>(R.id.ivSort).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_name_z_to_a).performClick()
        // The Z to A choice is made before recreating and confirmed after it, so the restored sort
        // sheet must keep the pending choice and its OK callback.
        screen.recreate(); idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_ok).performClick()
        DeviceStorage.settle { names(main, 0, DocumentTypeKey.ALL) == listOf("zeta", "report") }
    }

    /** The print service: keeps the adapter that the program hands to PrintManager. */
    @Implements(PrintManager::class)
    class PrintSpy {
        @Implementation
        fun print(name: String, documentAdapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? {
            adapter = documentAdapter
            return null
        }

        companion object {
            /**
             * Kept in the companion, shared by every test of the class, and holds the last adapter
             * handed over.
             */
            var adapter: PrintDocumentAdapter? = null
        }
    }
}

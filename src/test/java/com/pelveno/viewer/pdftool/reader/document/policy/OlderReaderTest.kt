/*
 * Covers the older PDF reader screens. One test follows the welcome agreement through the splash
 * screen's skip button to the list of PDFs on the device. The other covers the list rows' open,
 * rename, details and delete actions, with the Realm favorites following along. Real PDFs are
 * written with iText into external storage. Storage permissions are granted before each test, and
 * the static ad and Realm singletons are nulled before and after each test, so no instance carries
 * over between tests. Rows are reached by laying out the RecyclerView by hand, and popup menu
 * items by searching the attached windows for a ListView.
 */
package com.pelveno.viewer.pdftool.reader.document.policy

import android.Manifest
import android.os.Environment
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.sdk.ad.control.RewardedInventoryAd
import com.facebook.sdk.ad.newcontrol.FacebookUtils
import com.facebook.sdk.ad.newcontrol.MasterAds2
import com.itextpdf.text.Document
import com.itextpdf.text.Paragraph
import com.itextpdf.text.pdf.PdfWriter
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.database.RealmManager
import com.pelveno.viewer.pdftool.reader.document.model.FileInfo
import com.pelveno.viewer.pdftool.reader.document.x_main_screen.MainActivity
import com.pelveno.viewer.pdftool.reader.document.x_partial.x_dialog.DialogProperties
import com.pelveno.viewer.pdftool.reader.document.x_partial.x_dialog.DialogRename
import com.pelveno.viewer.pdftool.reader.document.x_pdf_screen.PDFReaderActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.PrefsHelper
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OlderReaderTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun grant() = shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @Before
    @After
    fun reset() {
        RewardedInventoryAd.INSTANCE = null
        RealmManager.mRealmManager = null
        MasterAds2.INSTANCE = null
        FacebookUtils.INSTANCE = null
    }

    /**
     * Advances the main looper's clock by the given seconds, running whatever falls due; with 0,
     * only tasks already due run.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS)

    private fun pdf(name: String) = File(Environment.getExternalStorageDirectory(), name).apply {
        // Writes a one-paragraph PDF with iText. Inside run, this is the Document, so this@apply
        // names the File.
        Document().run { PdfWriter.getInstance(this, FileOutputStream(this@apply)); open(); add(Paragraph("x")); close() }
    }

    /**
     * Depth-first search that returns the first view of the given type, the root included, or
     * null.
     */
    private fun <T : View> find(root: View, type: Class<T>): T? = when {
        type.isInstance(root) -> type.cast(root)
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), type) }
        else -> null
    }

    /**
     * The list is measured and laid out by hand so that findViewHolderForAdapterPosition has bound
     * holders to return.
     */
    private fun rows(main: MainActivity): RecyclerView = main.managerPDFPartial.rcvPDF.apply {
        measure(1000, 1000); layout(0, 0, 1000, 1000)
    }

    private fun popup(rv: RecyclerView, title: String) {
        // Taps the first row's detail icon, which opens the popup menu.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_item_pdf__detail).performClick()
        idle()
        // Windows are searched newest first, so the ListView found is the popup just opened. The
        // click goes to the item whose MenuItem title matches, and first throws if no item does.
        val list = WindowManagerGlobal.getInstance().windowViews.reversed().firstNotNullOf { find(it, ListView::class.java) }
        list.performItemClick(null, (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).title == title }, 0)
        idle()
    }

    @Test
    fun welcomeAgreeLeadsThroughSplashSkipToTheListOfDevicePdfs() {
        pdf("report.pdf")
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        welcome.findViewById<Button>(R.id.btn_act_welcome__agree).performClick()
        // The splash screen is built from the intent the welcome screen started.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
        idle()
        // After idling, the skip button is visible and the native ad's title reads "Advertiser".
        assertEquals(View.VISIBLE, splash.btnSkip.visibility)
        assertEquals("Advertiser", splash.findViewById<TextView>(R.id.native_ad_title).text)
        splash.btnSkip.performClick()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val rv = rows(main)
        // The row shows the file's name without its extension.
        assertEquals("report", rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_item_pdf__name).text)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        // Opening a row records last_show_ads and starts the PDF reader.
        assertTrue(PrefsHelper.getLong(main, "last_show_ads") > 0 && shadowOf(main).nextStartedActivity.component!!.className == PDFReaderActivity::class.java.name)
        main.edtSearch.setText("zzz")
        // A search with no match leaves the adapter empty.
        assertEquals(0, rv.adapter!!.itemCount)
    }

    @Test
    fun rowActionsOpenRenameShowDetailsAndDelete() {
        pdf("old.pdf")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var rv = rows(main)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals(PDFReaderActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // Marks the file as a favorite, so the rename can be checked to move the favorite to the
        // new path.
        RealmManager.getInstance(main).addItemPDF(FileInfo.getInstanceFromUrl(File(Environment.getExternalStorageDirectory(), "old.pdf").path).apply { setType(FileInfo.TYPE_FAVORITE) })
        popup(rv, "Rename")
        val rename = ShadowDialog.getLatestDialog() as DialogRename
        rename.edtDialogRenameName.setText("new")
        rename.tvDialogRenameOkie.performClick()
        // Gives the rename two seconds of looper time to complete.
        idle(2)
        val renamed = File(Environment.getExternalStorageDirectory(), "new.pdf")
        assertTrue(renamed.exists())
        // The favorites hold exactly the new path.
        assertEquals(listOf(renamed.path), RealmManager.getInstance(main).getAllItemPDF(FileInfo.TYPE_FAVORITE).map { it.path })

        // The list is laid out again after the rename before its rows are used.
        rv = rows(main)
        popup(rv, "Details")
        val details = ShadowDialog.getLatestDialog() as DialogProperties
        // The details dialog shows the file_path label, then ": ", then the renamed path.
        assertEquals(app.getString(R.string.file_path) + ": " + renamed.path, details.tvDialogPropertiesPath.text.toString())
        details.dismiss()

        popup(rv, "Delete")
        (ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_delete__okie)).performClick()
        idle(2)
        // Confirming the delete removes the file, its favorite entry and the list's last row.
        assertFalse(renamed.exists())
        assertEquals(0, RealmManager.getInstance(main).getAllItemPDF(FileInfo.TYPE_FAVORITE).size)
        assertEquals(0, rows(main).adapter!!.itemCount)
    }
}

package com.weldator.ezpdflib.activity

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.itextpdf.text.Document
import com.itextpdf.text.Paragraph
import com.itextpdf.text.pdf.PdfWriter
import com.facebook.sdk.ad.control.RewardedInventoryAd
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.database.RealmManager
import com.pelveno.viewer.pdftool.reader.document.model.FileInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.Realm
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
class PdfDetailActivityTest {
    @After
    fun reset() = restart()

    private fun restart() {
        RewardedInventoryAd.INSTANCE = null
        RealmManager.mRealmManager = null
        Realm::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun opensPdfWithPageCountRecordsRecentAndFavouriteSurvivesRestart() {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "three.pdf")
        Document().apply {
            PdfWriter.getInstance(this, FileOutputStream(file))
            open()
            repeat(3) { add(Paragraph("page $it")); newPage() }
            close()
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PdfDetailActivity.start(host, file.path)
        val intent = shadowOf(host).nextStartedActivity

        val first = Robolectric.buildActivity(PdfDetailActivity::class.java, intent).setup()
        assertEquals("3 pages", first.get().findViewById<TextView>(R.id.mupdf_page_count).text.toString())
        first.get().ivFavorite.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        first.pause().stop().destroy()

        restart()
        val manager = RealmManager.getInstance(host)
        assertEquals(listOf(file.path), manager.getAllItemPDF(FileInfo.TYPE_RECENT).map { it.path })
        val second = Robolectric.buildActivity(PdfDetailActivity::class.java, intent).setup().get()
        assertEquals(R.drawable.ic_favorite, shadowOf(second.ivFavorite.drawable).createdFromResId)
        second.ivFavorite.performClick()
        assertEquals(0, manager.getAllItemPDF(FileInfo.TYPE_FAVORITE).size)
    }
}

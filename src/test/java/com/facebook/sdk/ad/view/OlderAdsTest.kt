/*
 * Opens PDFReaderActivity on a one-page PDF written into the app's files folder, then checks its
 * banner and the remove-ads dialog. The banner slot must hold a BannerAd whose first child reads
 * 'Ad banner'. Paying from the dialog must close it and leave the user neither premium nor
 * ads-removed. Watching the video must turn on the ad-free flag without setting removal, and a new
 * BannerAd must then start hidden. The teardown clears two static singletons so state does not
 * carry between tests.
 */
package com.facebook.sdk.ad.view

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.facebook.sdk.ad.control.RewardedInventoryAd
import com.google.android.gms.ads.ez.IAPUtils
import com.huawei.ad.lib.BannerAd
import com.itextpdf.text.Document
import com.itextpdf.text.Paragraph
import com.itextpdf.text.pdf.PdfWriter
import com.pelveno.viewer.pdftool.reader.document.database.RealmManager
import com.pelveno.viewer.pdftool.reader.document.x_pdf_screen.PDFReaderActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AdFlowController
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
class OlderAdsTest {
    @After
    fun reset() {
        // Both statics are set to null so a later test does not reuse what this one set up.
        RewardedInventoryAd.INSTANCE = null
        RealmManager.mRealmManager = null
    }

    private fun reader(): PDFReaderActivity {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "a.pdf")
        // A minimal PDF with one paragraph, enough for the reader to open.
        Document().run { PdfWriter.getInstance(this, FileOutputStream(file)); open(); add(Paragraph("x")); close() }
        val intent = Intent(RuntimeEnvironment.getApplication(), PDFReaderActivity::class.java).setData(Uri.fromFile(file))
        return Robolectric.buildActivity(PDFReaderActivity::class.java, intent).setup().get()
    }

    @Test
    fun readerBannerShowsAnAdAndRemoveAdsDialogButtonsAct() {
        val reader = reader()
        // Runs the posted work so the banner has been added before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val banner = reader.lnlbannerAd.getChildAt(0) as BannerAd
        assertEquals("Ad banner", (banner.getChildAt(0) as TextView).text)

        reader.ivRemoveAds.performClick()
        var dialog = ShadowDialog.getLatestDialog() as DialogRemoveAds
        dialog.btnPay.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        // Either flag being true fails the test: the pay button must grant neither premium nor ad
        // removal.
        assertFalse(IAPUtils.getInstance().isPremium || AdFlowController.isAdsRemoved())

        reader.ivRemoveAds.performClick()
        dialog = ShadowDialog.getLatestDialog() as DialogRemoveAds
        assertTrue(dialog.btnWatchVideo.isEnabled)
        dialog.btnWatchVideo.performClick()
        assertTrue(AdFlowController.isAdFree())
        assertFalse(AdFlowController.isAdsRemoved())
        // A BannerAd made after the video must start GONE, which ties banner visibility to the
        // ad-free state.
        assertEquals(View.GONE, BannerAd(reader).visibility)
    }
}

package com.ellaren.pdfscanner2.screen.ocr

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.ellaren.pdfscanner2.R
import com.ellaren.pdfscanner2.ScannerTestApp
import com.ellaren.pdfscanner2.common.CameraType
import com.ellaren.pdfscanner2.idleUntil
import com.ellaren.pdfscanner2.model.ImageEdit
import com.ellaren.pdfscanner2.resetScanner
import com.ellaren.pdfscanner2.screen.edit.EditActivity
import com.ellaren.pdfscanner2.screen.edit.FragmentItemEdit
import com.ellaren.pdfscanner2.viewmodel.GlobalViewModel
import com.google.android.gms.ads.ez.IAPUtils
import com.sun.net.httpserver.HttpServer
import loopback.VisionOcr
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = ScannerTestApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OcrActivityTest {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext(VisionOcr.PATH) { VisionOcr.serve(it, it.requestURI.path, it.requestBody.readBytes()) }
        start()
    }

    @After
    fun tearDown() {
        server.stop(0)
        System.clearProperty("cloud.server")
        IAPUtils::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        resetScanner()
    }

    @Test
    fun aPremiumUserGetsThePrintedWordsOfThePage() {
        System.setProperty("cloud.server", "http://127.0.0.1:${server.address.port}")
        // paid, by test code only
        val listener = IAPUtils::class.java.getDeclaredField("purchasesUpdatedListener").apply { isAccessible = true }
        (listener.get(IAPUtils.getInstance()) as PurchasesUpdatedListener).onPurchasesUpdated(
            BillingResult(BillingClient.BillingResponseCode.OK, ""),
            listOf(Purchase("""{"productId":"premium_2","purchaseState":1,"acknowledged":true}""", ""))
        )
        val words = Bitmap.createBitmap(900, 200, Bitmap.Config.ARGB_8888).apply {
            Canvas(this).apply {
                drawColor(Color.WHITE)
                drawText("SCAN THIS PAGE", 40f, 120f, Paint().apply { textSize = 80f; color = Color.BLACK; isAntiAlias = true })
            }
        }
        KoinJavaComponent.get<GlobalViewModel>(GlobalViewModel::class.java).apply {
            cameraType = CameraType.IMAGE_TO_TEXT
            listPhotoDocumentEdit.value = mutableListOf(ImageEdit(Uri.EMPTY, bmOriginal = words, bmRotate = words))
        }
        val edit = Robolectric.buildActivity(EditActivity::class.java).setup().get()
        idleUntil { edit.supportFragmentManager.fragments.any { it is FragmentItemEdit && it.isResumed } }
        edit.findViewById<View>(R.id.iv_done).performClick()
        idleUntil { shadowOf(edit).peekNextStartedActivity() != null }

        val intent = shadowOf(edit).nextStartedActivity
        assertEquals(OcrActivity::class.java.name, intent.component!!.className)
        val ocr = Robolectric.buildActivity(OcrActivity::class.java, intent).setup().get()
        val result = ocr.findViewById<TextView>(R.id.tv_result)
        idleUntil(30_000) { result.text.isNotEmpty() }
        assertTrue(result.text.toString(), result.text.contains("SCAN THIS PAGE"))
    }
}

/*
 * Runs the image-to-text flow end to end for a premium user. A local LoopbackServer is started on
 * a temporary folder, and a purchase is pushed into IAPUtils' private billing listener. A bitmap
 * with printed words is then given as the only page, with cameraType set to IMAGE_TO_TEXT.
 * Pressing done on EditActivity must start OcrActivity, which is built from that intent and must
 * show the printed words in its result view. The teardown stops the server, clears a system
 * property and empties the billing singleton, so other tests start unpaid.
 */
package com.ellaren.pdfscanner2.screen.ocr

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.ellaren.pdfscanner2.R
import com.ellaren.pdfscanner2.common.CameraType
import com.ellaren.pdfscanner2.idleUntil
import com.ellaren.pdfscanner2.model.ImageEdit
import com.ellaren.pdfscanner2.screen.edit.EditActivity
import com.ellaren.pdfscanner2.screen.edit.FragmentItemEdit
import com.ellaren.pdfscanner2.viewmodel.GlobalViewModel
import com.google.android.gms.ads.ez.IAPUtils
import loopback.LoopbackServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OcrActivityTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var server: LoopbackServer

    @After
    fun tearDown() {
        server.stop()
        // Cleared so no later test in the same JVM sees a value left behind by this one.
        System.clearProperty("cloud.server")
        // Reflection sets the static instance field to null, so the purchase made here does not
        // stay on an object that later tests read through that field.
        IAPUtils::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun aPremiumUserGetsThePrintedWordsOfThePage() {
        server = LoopbackServer.startLocal(folder.root)
        shadowOf(Looper.getMainLooper()).idle() // the store's first answer (no purchases) comes before the purchase
        // paid, by test code only
        val listener = IAPUtils::class.java.getDeclaredField("purchasesUpdatedListener").apply { isAccessible = true }
        (listener.get(IAPUtils.getInstance()) as PurchasesUpdatedListener).onPurchasesUpdated(
            BillingResult(BillingClient.BillingResponseCode.OK, ""),
            listOf(Purchase("""{"productId":"premium_2","purchaseState":1,"acknowledged":true}""", ""))
        )
        // A white 900x200 bitmap with black anti-aliased text, 80 in size, drawn at (40,120). The
        // text is large and high in contrast, so recognition gets clear input.
        val words = Bitmap.createBitmap(900, 200, Bitmap.Config.ARGB_8888).apply {
            Canvas(this).apply {
                drawColor(Color.WHITE)
                drawText("SCAN THIS PAGE", 40f, 120f, Paint().apply { textSize = 80f; color = Color.BLACK; isAntiAlias = true })
            }
        }
        KoinJavaComponent.get<GlobalViewModel>(GlobalViewModel::class.java).apply {
            cameraType = CameraType.IMAGE_TO_TEXT
            // The page has no file behind it, only the bitmap, given as both the original and the
            // rotated image.
            listPhotoDocumentEdit.value = mutableListOf(ImageEdit(Uri.EMPTY, bmOriginal = words, bmRotate = words))
        }
        val edit = Robolectric.buildActivity(EditActivity::class.java).setup().get()
        // Done is pressed only after the page fragment is resumed, so the screen has a page to
        // pass on.
        idleUntil { edit.supportFragmentManager.fragments.any { it is FragmentItemEdit && it.isResumed } }
        edit.findViewById<View>(R.id.iv_done).performClick()
        idleUntil { shadowOf(edit).peekNextStartedActivity() != null }

        val intent = shadowOf(edit).nextStartedActivity
        assertEquals(OcrActivity::class.java.name, intent.component!!.className)
        // OcrActivity is built from the exact intent EditActivity sent, so it gets whatever extras
        // that intent carries.
        val ocr = Robolectric.buildActivity(OcrActivity::class.java, intent).setup().get()
        val result = ocr.findViewById<TextView>(R.id.tv_result)
        // Waits up to 30 000 ms, longer than elsewhere, since the words must be recognised before
        // the view fills.
        idleUntil(30_000) { result.text.isNotEmpty() }
        assertTrue(result.text.toString(), result.text.contains("SCAN THIS PAGE"))
        idleUntil { result.getGlobalVisibleRect(Rect()) } // on screen, in place of the page
    }
}

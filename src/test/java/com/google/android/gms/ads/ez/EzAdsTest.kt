/*
 * Exercises the ad layer with EzApplication as the application. It covers load and show through
 * EzAdControl, fallback between tiers and premium state driven by billing. It also covers the
 * UniversalAdPool's name mapping, aging and per-type caps, the inline, full-screen and collapsible
 * native views, and the resume ad after ActMain. Each test records what happened as strings in
 * events, fed both by the load and show callbacks and by a MyObserver attached to the MySubject
 * singleton, so one list shows the order of callbacks and broadcasts. Results arrive on the main
 * looper, so tests call idle() between steps. The teardown detaches the observer and clears the
 * singletons, partly through reflection.
 */
package com.google.android.gms.ads.ez

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.gms.ads.ez.admob.AdmobOpenUtils3
import com.google.android.gms.ads.ez.admob.AdmobUtils3
import com.google.android.gms.ads.ez.admob.EzInterLoader
import com.google.android.gms.ads.ez.adparam.AdUnitFactory
import com.google.android.gms.ads.ez.adpool.pool.AdType
import com.google.android.gms.ads.ez.adpool.pool.AdWrapper
import com.google.android.gms.ads.ez.adpool.pool.UniversalAdPool
import com.google.android.gms.ads.ez.listenner.LoadAdCallback
import com.google.android.gms.ads.ez.listenner.NativeAdListener
import com.google.android.gms.ads.ez.listenner.ShowAdCallback
import com.google.android.gms.ads.ez.nativead.AdmobNativeFullView
import com.google.android.gms.ads.ez.nativead.CollapsibleNativeView
import com.google.android.gms.ads.ez.nativead.AdmobNativeNewTest
import com.google.android.gms.ads.ez.observer.MyObserver
import com.google.android.gms.ads.ez.observer.MySubject
import com.google.android.gms.ads.ez.remote.AppConfigs
import org.junit.After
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
import java.util.concurrent.TimeUnit

/** Named like the app's home screen, where EzApplication starts a session. */
class ActMain : Activity()

@RunWith(RobolectricTestRunner::class)
@Config(application = EzApplication::class)
class EzAdsTest {
    /**
     * Built once per test instance. JUnit makes a new instance for each test, so each test gets
     * its own activity and event list.
     */
    private val controller = Robolectric.buildActivity(Activity::class.java).setup()
    private val activity: Activity = controller.get()
    private val events = mutableListOf<String>()
    private val observer = MyObserver { events += it }

    init {
        // Attached right after the activity is built, before any test body runs, so no broadcast
        // from the test's own calls is missed.
        MySubject.getInstance().attach(observer)
    }

    @After
    fun resetSingletons() {
        MySubject.getInstance().detach(observer)
        AdmobUtils3.clearInstance()
        AdmobOpenUtils3.clearInstance()
        EzInterLoader.getInstance().clearAllCache()
        // Sets static fields to null by name through reflection. A renamed field makes
        // getDeclaredField throw here.
        listOf(
            IAPUtils::class.java to "instance", UniversalAdPool::class.java to "INSTANCE",
            EzAdControl::class.java to "instance", AdUnitFactory::class.java to "INSTANCE"
        ).forEach { (c, f) -> c.getDeclaredField(f).apply { isAccessible = true }.set(null, null) }
    }

    /**
     * Runs everything due on the paused main looper, where the ad callbacks are delivered.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Sets or clears FLAG_DEBUGGABLE on the live ApplicationInfo. OR adds the bit, and AND with
     * its complement removes only that bit, leaving every other flag as it was.
     */
    private fun debuggable(on: Boolean) {
        val info: ApplicationInfo = EzApplication.getInstance()!!.applicationInfo
        info.flags = if (on) info.flags or ApplicationInfo.FLAG_DEBUGGABLE else info.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
    }

    /**
     * Records each load result as a 'loaded' or 'error' entry.
     */
    private val load = object : LoadAdCallback {
        override fun onLoaded() { events += "loaded" }
        override fun onError() { events += "error" }
    }

    /**
     * Records show results as 'display', 'display_failed' or 'closed'. The 'close_ads' and
     * purchase entries come from the observer instead.
     */
    private val show = object : ShowAdCallback() {
        override fun onDisplay() { events += "display" }
        override fun onDisplayFaild() { events += "display_failed" }
        override fun onClosed() { events += "closed" }
    }

    /** Test code alone makes the billing service report a bought monthly plan. */
    private fun buyMonthlyPlan() {
        val field = IAPUtils::class.java.getDeclaredField("purchasesUpdatedListener").apply { isAccessible = true }
        val purchase = Purchase("""{"productId":"premium_2","purchaseState":1,"acknowledged":true}""", "")
        (field.get(IAPUtils.getInstance()) as PurchasesUpdatedListener)
            .onPurchasesUpdated(BillingResult(BillingClient.BillingResponseCode.OK, ""), listOf(purchase))
    }

    @Test
    fun splashOpenAdAnswersOnTheMainLooperThenShowsAndCloses() {
        debuggable(true)
        EzAdControl.getInstance(activity).setAdsName("splash_open").setLoadAdCallback(load).loadAd()
        // Nothing is reported at once: the load answer is posted to the main looper, and only
        // idle() runs it.
        assertTrue(events.isEmpty())
        idle()
        EzAdControl.getInstance(activity).setAdsName("splash_open").setShowAdCallback(show).showOpenAds()
        idle()
        // The observer's 'close_ads' falls between the show callback's display and closed.
        assertEquals(listOf("loaded", "display", "close_ads", "closed"), events)
    }

    @Test
    fun interstitialFallsBackThroughItsTiersAndFailsWithoutAnyUnitId() {
        // With the debuggable flag off, int_edit_act finds no unit id in any tier and reports
        // error.
        debuggable(false)
        EzAdControl.getInstance(activity).setAdsName("int_edit_act").setLoadAdCallback(load).loadAd()
        idle()
        // Stores a unit id under the placement name in the config preferences. commit() writes it
        // before the next load reads it.
        activity.getSharedPreferences(AppConfigs.PREFS, Context.MODE_PRIVATE).edit().putString("int_scan_act", "unit-scan").commit()
        EzAdControl.getInstance(activity).setAdsName("int_scan_act").setLoadAdCallback(load).loadAd()
        idle()
        EzAdControl.getInstance(activity).setAdsName("int_scan_act").setShowAdCallback(show).showAds()
        idle()
        // Worked: the first load fails ('error') and the second finds unit-scan ('loaded'). The
        // show then gives display, the observer's close_ads and closed.
        assertEquals(listOf("error", "loaded", "display", "close_ads", "closed"), events)
    }

    @Test
    fun paidPurchaseSetByTestCodeStopsAdsAndHidesNativeViews() {
        // Created before the purchase, so the test can see an existing view hide when premium
        // arrives.
        val nativeView = AdmobNativeNewTest(activity, 0, "native_item", null)
        buyMonthlyPlan()
        idle()
        assertTrue(IAPUtils.getInstance().isPremium)
        assertEquals(View.GONE, nativeView.visibility)
        EzAdControl.getInstance(activity).setAdsName("splash_open").setLoadAdCallback(load).loadAd()
        EzAdControl.getInstance(activity).setShowAdCallback(show).showOpenAds()
        idle()
        // Once the user is premium, the purchase is broadcast, the load reports error and the show
        // reports display_failed, with no ad shown in between.
        assertEquals(listOf("purchase_success", "error", "display_failed"), events)
    }

    @Test
    fun purchaseFromRemoveAdsDialogEndsUnpaid() {
        // Runs the pending start-up work before the dialog is shown.
        idle()
        val dialog = DialogRemoveAds(activity).apply { show() }
        dialog.findViewById<View>(R.id.clMonthly).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertFalse(IAPUtils.getInstance().isPremium)
        // The only event is purchase_fail: the click reports a failed purchase, and nothing
        // ad-related follows.
        assertEquals(listOf("purchase_fail"), events)
    }

    @Test
    fun poolShowsTheSplashAdStoredUnderItsMappedNameAndDropsAdsOlderThan55Minutes() {
        val pool = UniversalAdPool.getInstance()
        // Loads two APP_OPEN placements. The pool stores each one under a mapped name, which the
        // test reads back through originId.
        pool.loadAds(activity, "open_other", AdType.APP_OPEN, null)
        pool.loadAds(activity, "splash_open", AdType.APP_OPEN, null)
        idle()
        @Suppress("UNCHECKED_CAST")
        val stock = (UniversalAdPool::class.java.getDeclaredField("universalPool").apply { isAccessible = true }
            .get(pool) as Map<AdType, MutableList<AdWrapper>>)[AdType.APP_OPEN]!!
        // 56 minutes back is past the 55-minute limit, so this wrapper must be dropped.
        val aged = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(56)
        // Put first, so a pool that takes the head of the list would pick it if age were not
        // checked.
        stock.add(0, AdWrapper(Any(), "open_aged_high", "unit", 1, AdType.APP_OPEN, aged))
        pool.showAds(activity, "splash_open", AdType.APP_OPEN, show)
        idle()
        // Worked: the aged entry is dropped and the splash entry is used for the show, which
        // leaves only open_other's entry.
        assertEquals(listOf("open_other_high"), stock.map { it.originId })
        assertEquals(listOf("display", "closed"), events)
    }

    @Test
    fun aPlacementHeldBackByTheTwoFlowCapOfItsTypeLoadsWhenAFlowEnds() {
        val pool = UniversalAdPool.getInstance()
        // Three placements of one type are loaded. With at most two flows at once the third waits
        // for one to end, yet all three must still report loaded.
        listOf("open_a", "open_b", "open_c").forEach { pool.loadAds(activity, it, AdType.APP_OPEN, load) }
        idle()
        assertEquals(listOf("loaded", "loaded", "loaded"), events)
    }

    @Test
    fun inlineNativeViewRendersThePooledAdWhenOnScreen() {
        var loaded = false
        val view = AdmobNativeNewTest(activity, 0, "native_item", object : NativeAdListener() {
            override fun onLoaded(view: RelativeLayout?) { loaded = true }
            override fun onError() {}
        })
        activity.setContentView(view)
        // Three rounds of idling and a pre-draw pass give the view its chances to see itself on
        // screen and bind the pooled ad.
        repeat(3) { idle(); view.viewTreeObserver.dispatchOnPreDraw() }
        assertTrue(loaded)
        assertEquals("Test Ad", view.findViewById<TextView>(R.id.ad_headline).text.toString())
    }

    @Test
    fun resumeAdShowsWhenTheAppReturnsToTheForegroundAfterMain() {
        debuggable(true)
        // Sends the first activity to the background before ActMain exists.
        controller.pause().stop()
        val main = Robolectric.buildActivity(ActMain::class.java).setup()
        main.pause().stop()
        // Going to the background alone must not record any event.
        idle()
        assertTrue(events.isEmpty())
        // Starting ActMain again is the return to the foreground. The resume ad then shows, and
        // its close_ads is the only event.
        main.start()
        idle()
        assertEquals(listOf("close_ads"), events)
    }

    @Test
    fun fullNativeAdCoversTheScreenAndClosesOnItsIconAfterTheCountdown() {
        // Puts an overlay on the window's decor view, tagged with the placement name.
        AdmobNativeFullView.show(activity, "native_language", object : NativeAdListener() {
            override fun onLoaded(view: RelativeLayout?) {}
            override fun onError() { events += "error" }
            override fun clickCloseAd() { events += "close_clicked" }
        })
        idle()
        val decor = activity.window.decorView as ViewGroup
        val overlay = decor.findViewWithTag<View>("AdmobNativeFullView_native_language")
        assertEquals("Test Ad", overlay.findViewById<TextView>(R.id.ad_headline).text.toString())
        // The 4 s idle lets the countdown pass before the close icon is clicked. The 1 s idle
        // afterwards lets the removal run.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS)
        overlay.findViewById<View>(R.id.iconCenter).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(listOf("close_clicked"), events)
        assertNull(decor.findViewWithTag<View>("AdmobNativeFullView_native_language"))
    }

    @Test
    fun collapsibleNativeViewRendersTheExpandedAdOnLoad() {
        val view = CollapsibleNativeView(activity, "native_language", null)
        view.nativeAdListener = object : NativeAdListener() {
            override fun onLoaded(view: RelativeLayout?) { events += "loaded" }
            override fun onError() { events += "error" }
        }
        activity.setContentView(view)
        // The listener is set before loadAd(), so the load result reaches it.
        view.loadAd()
        idle()
        assertEquals(listOf("loaded"), events)
        // The expanded layout's big headline view carries the ad text.
        assertEquals("Test Ad", view.findViewById<TextView>(R.id.ad_headline_big).text.toString())
    }
}

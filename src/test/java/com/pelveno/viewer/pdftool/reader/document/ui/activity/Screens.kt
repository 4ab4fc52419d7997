package com.pelveno.viewer.pdftool.reader.document.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.ez.AdChecker
import com.pelveno.viewer.pdftool.reader.document.R
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** What the screen tests share: letting time pass, reading and tapping what a screen shows. */
object Screens {
    /** Lets time pass on the main looper (100 ms a turn) and background work run until [value] answers. */
    fun <T> waitFor(value: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            Thread.sleep(10)
        }
        error("timed out")
    }

    fun nextStarted(activity: Activity): Intent = waitFor { shadowOf(activity).nextStartedActivity }

    fun texts(v: View): List<String> = (if (v is TextView && v.isShown) listOf(v.text.toString()) else emptyList()) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    /** Taps the shown text as a person would: the click goes to the nearest clickable view holding it. */
    fun tap(activity: Activity, text: String) {
        var v: View? = find(activity.window.decorView, text) ?: error("no \"$text\" shown")
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
    }

    private fun find(v: View, text: String): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }

    /** Waits for the full-screen native ad, lets its count-down pass and closes it; an ad held back by the cap shows not at all. */
    fun closeFullAd(activity: Activity) {
        if (!AdChecker(activity).checkShowAds()) return
        waitFor {
            activity.window.decorView.findViewWithTag<View>("AdmobNativeFullView_native_language")?.findViewById<View>(R.id.iconCenter)?.takeIf { it.isShown }
        }.performClick()
    }
}

/*
 * A single test that leafs ActIntro, launched with the action "open_recent", through its pages and
 * checks where Done leads. Three Next taps move the pager from index 0 to 3, the fourth page. Done
 * then passes the full-screen ad through Screens.closeFullAd, and the screen started next must be
 * ActMain carrying the same action.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.activity.intro

import android.content.Intent
import com.pelveno.viewer.pdftool.reader.document.ui.activity.Screens
import com.pelveno.viewer.pdftool.reader.document.ui.activity.home.ActMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ActIntroTest {
    @Test
    fun nextLeafsThroughTheFourPagesThenDonePassesTheAdAndOpensTheNextScreen() {
        val app = RuntimeEnvironment.getApplication()
        val intro = Robolectric.buildActivity(ActIntro::class.java, Intent(app, ActIntro::class.java).setAction("open_recent")).setup().get()
        repeat(3) { Screens.tap(intro, "Next") }
        assertEquals(3, intro.binding.viewpager.currentItem)

        Screens.tap(intro, "Done")
        Screens.closeFullAd(intro)
        val next = Screens.nextStarted(intro)
        assertEquals(ActMain::class.java.name, next.component?.className)
        assertEquals("open_recent", next.action)
    }
}

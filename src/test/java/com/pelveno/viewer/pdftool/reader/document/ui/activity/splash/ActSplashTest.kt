package com.pelveno.viewer.pdftool.reader.document.ui.activity.splash

import android.Manifest
import android.app.AppOpsManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelveno.viewer.pdftool.reader.document.ProgramRunner
import com.pelveno.viewer.pdftool.reader.document.ui.activity.home.ActMain
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActSplashTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun launcherStartPassesTheOpenAdAndEndsOnActMainListingTheDeviceDocuments() {
        val download = File(ProgramRunner.mountStorage(app, AppOpsManager.MODE_ALLOWED), "Download").apply { mkdirs() }
        File(download, "report.pdf").writeText("%PDF-1.4")
        File(download, "notes.txt").writeText("notes")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        val splash = Robolectric.buildActivity(ActSplash::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        val next: Intent = waitFor { shadowOf(splash).nextStartedActivity }
        assertEquals(ActMain::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)

        val main = Robolectric.buildActivity(ActMain::class.java, next).setup().get()
        waitFor { texts(main.window.decorView).takeIf { it.containsAll(listOf("report", "notes")) } }
    }

    /** Lets the main looper and background work run until [value] answers, for at most 10 s. */
    private fun <T> waitFor(value: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        error("timed out")
    }

    private fun texts(v: View): List<String> = (if (v is TextView && v.isShown) listOf(v.text.toString()) else emptyList()) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())
}

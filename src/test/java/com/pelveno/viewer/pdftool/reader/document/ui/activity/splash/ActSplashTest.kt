package com.pelveno.viewer.pdftool.reader.document.ui.activity.splash

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelveno.viewer.pdftool.reader.document.ProgramRunner
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.ui.activity.home.ActMain
import java.io.File
import java.time.Duration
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
    private fun fileNames(view: View): List<String> = when {
        view.id == R.id.tvFileName && view.isShown -> listOf((view as TextView).text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { fileNames(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun launcherStartGoesThroughSplashToMainListingTheDownloadedDocumentsAndTheSamples() {
        val app = RuntimeEnvironment.getApplication()
        File(Environment.getExternalStorageDirectory(), "Download").apply { mkdirs() }.resolve("report.pdf").writeText("%PDF-1.4")
        Robolectric.setupContentProvider(ProgramRunner.MediaIndex::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(ActSplash::class.java, launcher).setup().get()
        // the open ad stand-in answers on the main looper; the routing then reads the database off it
        var next: Intent? = null
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            next = shadowOf(splash).nextStartedActivity ?: continue.also { Thread.sleep(100) }
            break
        }
        assertEquals(ActMain::class.java.name, next!!.component!!.className)

        val main = Robolectric.buildActivity(ActMain::class.java, next).setup().get()
        var names = emptyList<String>()
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            names = fileNames(main.window.decorView)
            if ("report" in names && "Sample PDF" in names) break
            Thread.sleep(100)
        }
        assertTrue(names.toString(), names.containsAll(listOf("report", "Sample PDF", "Sample Word", "Sample Text")))
    }
}

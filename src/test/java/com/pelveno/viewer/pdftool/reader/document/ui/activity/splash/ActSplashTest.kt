/*
 * Tests of ActSplash started by the launcher intent. With all-files access allowed and no
 * onboarding flags, the splash starts ActMain and finishes, and ActMain lists the device's
 * documents. firstScreen sets only the named remote-config flags, starts the splash with
 * SKIP_OPEN_ADS and returns the class of the first screen it starts. The results show the order:
 * intro, then language, then permission, then ActMain.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.activity.splash

import android.Manifest
import android.app.AppOpsManager
import com.google.android.gms.ads.ez.remote.AppConfigs
import com.pelveno.viewer.pdftool.reader.document.ProgramRunner
import com.pelveno.viewer.pdftool.reader.document.ui.activity.Screens
import com.pelveno.viewer.pdftool.reader.document.ui.activity.home.ActMain
import com.pelveno.viewer.pdftool.reader.document.ui.activity.intro.ActIntro
import com.pelveno.viewer.pdftool.reader.document.ui.activity.language.ActLanguage
import com.pelveno.viewer.pdftool.reader.document.ui.activity.permission.ActPermission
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
    /**
     * The launcher intent comes from the package manager; !! fails the test if the manifest
     * declares none.
     */
    private fun launcher() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    @Test
    fun launcherStartPassesTheOpenAdAndEndsOnActMainListingTheDeviceDocuments() {
        // mountStorage returns the storage root, and the documents go into its Download folder.
        val download = File(ProgramRunner.mountStorage(app, AppOpsManager.MODE_ALLOWED), "Download").apply { mkdirs() }
        File(download, "report.pdf").writeText("%PDF-1.4")
        File(download, "notes.txt").writeText("notes")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        val splash = Robolectric.buildActivity(ActSplash::class.java, launcher()).setup().get()
        // nextStarted lets main-looper time pass until the splash starts another activity.
        val next = Screens.nextStarted(splash)
        assertEquals(ActMain::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)

        val main = Robolectric.buildActivity(ActMain::class.java, next).setup().get()
        // Both names, without extensions, must be shown somewhere in ActMain's view tree.
        Screens.waitFor { Screens.texts(main.window.decorView).takeIf { it.containsAll(listOf("report", "notes")) } }
    }

    @Test
    fun startFlagsOpenTheFirstOnboardingScreenThatIsOn() {
        ProgramRunner.mountStorage(app, AppOpsManager.MODE_DEFAULT)
        fun firstScreen(vararg flagsOn: String): String? {
            // clear drops every key, including the flags from the previous call, before the given
            // flags are set.
            app.getSharedPreferences(AppConfigs.PREFS, 0).edit().clear().apply { flagsOn.forEach { putBoolean(it, true) } }.commit()
            val splash = Robolectric.buildActivity(ActSplash::class.java, launcher().putExtra("SKIP_OPEN_ADS", true)).setup().get()
            return Screens.nextStarted(splash).component?.className
        }
        assertEquals(ActIntro::class.java.name, firstScreen("show_intro", "show_language", "show_permission"))
        assertEquals(ActLanguage::class.java.name, firstScreen("show_language", "show_permission"))
        // With only show_permission set and access still at MODE_DEFAULT, the permission screen
        // comes first.
        assertEquals(ActPermission::class.java.name, firstScreen("show_permission"))
        assertEquals(ActMain::class.java.name, firstScreen())
        ProgramRunner.allFilesAccess(app, AppOpsManager.MODE_ALLOWED)
        // The same flag no longer leads to ActPermission once all-files access is allowed.
        assertEquals(ActMain::class.java.name, firstScreen("show_permission"))
    }
}

/*
 * Tests of ActPermission with storage mounted under the MODE_DEFAULT app-op. Continue must open
 * the system all-files-access settings; the test then allows access, returns that result to the
 * screen and expects ActMain, which must list the placed PDF. Skip must open ActMain anyway, and
 * its Home page must show the permission panel.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.activity.permission

import android.app.Activity
import android.app.AppOpsManager
import android.provider.Settings
import android.view.View
import com.pelveno.viewer.pdftool.reader.document.ProgramRunner
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.ui.activity.Screens
import com.pelveno.viewer.pdftool.reader.document.ui.activity.home.ActMain
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActPermissionTest {
    private val app = RuntimeEnvironment.getApplication()
    private val storage = ProgramRunner.mountStorage(app, AppOpsManager.MODE_DEFAULT)

    @Test
    fun continueAsksForAllFilesAccessAndActMainListsTheDocumentsOnceGranted() {
        File(storage, "Download").mkdirs()
        // The file is placed before any screen starts, and ActMain must find it once access is
        // allowed.
        File(storage, "Download/report.pdf").writeText("%PDF-1.4")
        val screen = Robolectric.buildActivity(ActPermission::class.java).setup().get()
        Screens.tap(screen, "Continue")
        val settings = Screens.nextStarted(screen)
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.action)

        // Access is allowed before the result arrives, so the screen sees it granted when it
        // checks on return.
        ProgramRunner.allFilesAccess(app, AppOpsManager.MODE_ALLOWED)
        shadowOf(screen).receiveResult(settings, Activity.RESULT_OK, null)
        val next = Screens.nextStarted(screen)
        assertEquals(ActMain::class.java.name, next.component?.className)
        val main = Robolectric.buildActivity(ActMain::class.java, next).setup().get()
        // The row shows the name without its extension.
        Screens.waitFor { Screens.texts(main.window.decorView).takeIf { "report" in it } }
    }

    @Test
    fun skipOpensActMainWhoseHomeShowsThePermissionPanelWhileAccessIsMissing() {
        val screen = Robolectric.buildActivity(ActPermission::class.java).setup().get()
        Screens.tap(screen, "Skip")
        val main = Robolectric.buildActivity(ActMain::class.java, Screens.nextStarted(screen)).setup().get()
        // waitFor keeps passing time until the panel is shown and fails after its 300 turns.
        Screens.waitFor { main.findViewById<View>(R.id.ctrPermission)?.takeIf { it.isShown } }
    }
}

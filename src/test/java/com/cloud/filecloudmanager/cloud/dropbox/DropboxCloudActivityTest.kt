/*
 * Runs the robot's full script against the server's dropbox folder, then checks that logging out
 * empties the stored token. Two more tests check a download queued after an empty file and that a
 * confirmation does not survive recreating the screen.
 */
package com.cloud.filecloudmanager.cloud.dropbox

import android.os.Environment
import android.os.Looper
import com.cloud.filecloudmanager.R
import com.cloud.filecloudmanager.cloud.CloudBrowserRobot
import com.cloud.filecloudmanager.dialog.DialogMessage
import com.cloud.filecloudmanager.utlis.PreferencesHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DropboxCloudActivityTest {
    private val robot = CloudBrowserRobot()
    private val dropbox = File(robot.root, "dropbox")
    private fun start() = Robolectric.buildActivity(DropboxCloudActivity::class.java).setup().get()

    /**
     * The token is stored before any screen starts, so the screen starts with a token.
     */
    init {
        PreferencesHelper.putString("dropbox token", "t")
    }

    @After
    fun stop() = robot.stop()

    @Test
    fun eachJobChangesTheServerFolder() {
        robot.triesEachJob(dropbox, ::start)
        // Logout shows as the stored token reading back as an empty string.
        robot.waitFor("logout") { PreferencesHelper.getString("dropbox token").isEmpty() }
    }

    @Test
    fun aDownloadQueuedBehindAnEmptyFileStillRuns() {
        dropbox.mkdirs()
        // empty.txt has zero bytes; the b.txt download confirmed after it must still save its
        // three bytes.
        File(dropbox, "empty.txt").writeText("")
        File(dropbox, "b.txt").writeText("bee")
        robot.activity = start()
        robot.waitFor("list") { robot.rows().toSet() == setOf("empty.txt", "b.txt") }
        robot.tap("empty.txt"); robot.confirm()
        robot.tap("b.txt"); robot.confirm()
        val saved = File(Environment.getExternalStorageDirectory(), "Download/" + robot.activity.getString(R.string.folder_save) + "/b.txt")
        robot.waitFor("download after the empty file") { saved.takeIf { it.isFile }?.readText() == "bee" }
    }

    @Test
    fun aConfirmationOpenWhenTheScreenIsRecreatedCloses() {
        dropbox.mkdirs()
        File(dropbox, "b.txt").writeText("bee")
        val screen = Robolectric.buildActivity(DropboxCloudActivity::class.java).setup()
        robot.activity = screen.get()
        robot.waitFor("list") { robot.rows() == listOf("b.txt") }
        // The tap opens the download confirmation; after recreate, the new activity's fragment
        // manager must hold no DialogMessage.
        robot.tap("b.txt")
        shadowOf(Looper.getMainLooper()).idle()
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<DialogMessage>(), screen.get().supportFragmentManager.fragments.filterIsInstance<DialogMessage>())
    }
}

package com.cloud.filecloudmanager.cloud.dropbox

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import com.cloud.filecloudmanager.R
import com.cloud.filecloudmanager.cloud.CloudBrowserRobot
import com.cloud.filecloudmanager.utlis.PreferencesHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DropboxCloudActivityTest {
    private val robot = CloudBrowserRobot()
    private val dropbox = File(robot.root, "dropbox")

    @After
    fun stop() = robot.stop()

    @Test
    fun browsesAndChangesTheServerFolder() = with(robot) {
        File(dropbox, "Docs").mkdirs()
        File(dropbox, "Docs/inner.pdf").writeText("%PDF-1.4 inner")
        File(dropbox, "b.txt").writeText("bee")
        PreferencesHelper.putString("dropbox token", "t")
        activity = Robolectric.buildActivity(DropboxCloudActivity::class.java).setup().get()
        waitFor("list") { rows() == listOf("Docs", "b.txt") || rows() == listOf("b.txt", "Docs") }

        tool(R.id.iv_add_folder); enterName("New")
        waitFor("new folder") { File(dropbox, "New").isDirectory && "New" in rows() }

        menu("b.txt", R.id.menu_rename); enterName("renamed")
        waitFor("rename") { File(dropbox, "renamed.txt").takeIf { it.isFile }?.readText() == "bee" && "renamed.txt" in rows() }

        refresh()
        waitFor("refresh") { rows().toSet() == setOf("Docs", "New", "renamed.txt") }

        menu("renamed.txt", R.id.menu_share_link)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        waitFor("link") { clipboard.primaryClip?.getItemAt(0)?.text?.endsWith("/renamed.txt") == true }

        menu("renamed.txt", R.id.menu_copy)
        tap("New"); waitFor("open folder") { rows().isEmpty() }
        tool(R.id.iv_paste)
        waitFor("paste") { File(dropbox, "New/renamed.txt").takeIf { it.isFile }?.readText() == "bee" && rows() == listOf("renamed.txt") }

        tap("renamed.txt"); confirm()
        val saved = File(Environment.getExternalStorageDirectory(), "Download/" + activity.getString(R.string.folder_save) + "/renamed.txt")
        waitFor("download") { saved.isFile && saved.takeIf { it.isFile }?.readText() == "bee" }
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager::class.java)).allNotifications.isNotEmpty())

        val upload = File(Environment.getExternalStorageDirectory(), "up.pdf").apply { writeText("%PDF up") }
        tool(R.id.im_upload)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("list file select", arrayListOf(upload.path)))
        waitFor("upload") { File(dropbox, "New/up.pdf").takeIf { it.isFile }?.readText() == "%PDF up" && "up.pdf" in rows() }

        menu("up.pdf", R.id.menu_delete); confirm()
        waitFor("delete") { !File(dropbox, "New/up.pdf").exists() && "up.pdf" !in rows() }

        activity.onBackPressed()
        waitFor("back to root") { "Docs" in rows() }
        tool(R.id.iv_logout); confirm()
        waitFor("logout") { PreferencesHelper.getString("dropbox token").isEmpty() }
        assertFalse(File(dropbox, "b.txt").exists())
    }
}

package com.cloud.filecloudmanager.cloud.googleDrive

import android.accounts.Account
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import com.cloud.filecloudmanager.R
import com.cloud.filecloudmanager.cloud.CloudBrowserRobot
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GoogleDriverCloudActivityTest {
    private val robot = CloudBrowserRobot()
    private val drive = File(robot.root, "drive")

    @After
    fun stop() {
        robot.stop()
        DriveServiceHelper.clearInstance()
    }

    @Test
    fun browsesAndChangesTheServerFolder() = with(robot) {
        File(drive, "Docs").mkdirs()
        File(drive, "b.txt").writeText("bee")
        File(drive, "skip.bin").writeText("x")
        val credential = GoogleAccountCredential.usingOAuth2(RuntimeEnvironment.getApplication(), listOf("drive"))
            .setSelectedAccount(Account("local@localhost", "com.google"))
        DriveServiceHelper.init(Drive.Builder(AndroidHttp.newCompatibleTransport(), GsonFactory(), credential).build())
        activity = Robolectric.buildActivity(GoogleDriverCloudActivity::class.java).setup().get()
        waitFor("list") { rows() == listOf("Docs", "b.txt") }

        tool(R.id.iv_add_folder); enterName("New")
        waitFor("new folder") { File(drive, "New").isDirectory && "New" in rows() }

        menu("b.txt", R.id.menu_rename); enterName("renamed")
        waitFor("rename") { File(drive, "renamed.txt").isFile && "renamed.txt" in rows() }

        menu("renamed.txt", R.id.menu_share_link)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        waitFor("link") { clipboard.primaryClip?.getItemAt(0)?.text?.startsWith(server.url()) == true }

        menu("renamed.txt", R.id.menu_cut)
        tap("New"); waitFor("open folder") { rows().isEmpty() }
        tool(R.id.iv_paste)
        waitFor("paste") { File(drive, "New/renamed.txt").isFile && !File(drive, "renamed.txt").exists() && rows() == listOf("renamed.txt") }

        val upload = File(Environment.getExternalStorageDirectory(), "up.pdf").apply { writeText("%PDF up") }
        tool(R.id.im_upload)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("list file select", arrayListOf(upload.path)))
        waitFor("upload") { File(drive, "New/up.pdf").takeIf { it.isFile }?.readText() == "%PDF up" && "up.pdf" in rows() }

        menu("up.pdf", R.id.menu_delete); confirm()
        waitFor("delete") { !File(drive, "New/up.pdf").exists() && "up.pdf" !in rows() }

        tool(R.id.iv_logout); confirm()
        waitFor("logout") { DriveServiceHelper.getInstance() == null }
        assertNull(com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(activity))
    }
}

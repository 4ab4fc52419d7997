/*
 * Runs the robot's script and a download cancel against the server's drive folder. A Drive client
 * built in init is handed to DriveServiceHelper, so the screen starts with a service. After
 * logout, both the helper instance and the last signed-in Google account must be null.
 */
package com.cloud.filecloudmanager.cloud.googleDrive

import android.accounts.Account
import com.cloud.filecloudmanager.cloud.CloudBrowserRobot
import com.google.android.gms.auth.api.signin.GoogleSignIn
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
import java.io.File
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class GoogleDriverCloudActivityTest {
    private val robot = CloudBrowserRobot()
    private val drive = File(robot.root, "drive")
    private fun start() = Robolectric.buildActivity(GoogleDriverCloudActivity::class.java).setup().get()

    init {
        val credential = GoogleAccountCredential.usingOAuth2(RuntimeEnvironment.getApplication(), listOf("drive"))
            .setSelectedAccount(Account("local@localhost", "com.google"))
        DriveServiceHelper.init(Drive.Builder(AndroidHttp.newCompatibleTransport(), GsonFactory(), credential).build())
    }

    @After
    fun stop() {
        robot.stop()
        // Clears the helper so the next test does not start with this client.
        DriveServiceHelper.clearInstance()
    }

    @Test
    fun eachJobChangesTheServerFolder() {
        robot.triesEachJob(drive, ::start)
        robot.waitFor("logout") { DriveServiceHelper.getInstance() == null }
        assertNull(GoogleSignIn.getLastSignedInAccount(robot.activity))
    }

    @Test
    fun cancelStopsARunningDownload() {
        // The file id is the unpadded URL-safe Base64 of "/big.pdf", and the slow handler is
        // served at the Drive download route for that id.
        val id = Base64.getUrlEncoder().withoutPadding().encodeToString("/big.pdf".toByteArray())
        robot.cancelsADownload(drive, "/download/drive/v3/files/$id", start = ::start)
    }
}

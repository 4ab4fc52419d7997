/*
 * Runs the robot's script and a download cancel against the server's onedrive folder. init gives
 * OneDriveHelper an authentication result built from a lambda returning "t", so the screen starts
 * with a token. Logout shows as that result becoming null, and @After clears it for later tests.
 */
package com.cloud.filecloudmanager.cloud.oneDrive

import com.cloud.filecloudmanager.cloud.CloudBrowserRobot
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class OneDriveCloudActivityTest {
    private val robot = CloudBrowserRobot()
    private val drive = File(robot.root, "onedrive")
    private fun start() = Robolectric.buildActivity(OneDriveCloudActivity::class.java).setup().get()

    init {
        OneDriveHelper.getInstance().setiAuthenticationResult { "t" }
    }

    @After
    fun stop() {
        robot.stop()
        OneDriveHelper.getInstance().setiAuthenticationResult(null)
    }

    @Test
    fun eachJobChangesTheServerFolder() {
        robot.triesEachJob(drive, ::start)
        robot.waitFor("logout") { OneDriveHelper.getInstance().getiAuthenticationResult() == null }
    }

    @Test
    fun cancelStopsARunningDownload() {
        // The item id is the unpadded URL-safe Base64 of "/big.pdf".
        val id = Base64.getUrlEncoder().withoutPadding().encodeToString("/big.pdf".toByteArray())
        robot.cancelsADownload(drive, "/v1.0/me/drive/items/$id/content", start = ::start)
    }
}

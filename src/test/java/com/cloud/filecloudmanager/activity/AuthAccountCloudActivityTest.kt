/*
 * Starts AuthAccountCloudActivity with each of its three cloud actions and follows each sign-in
 * through to that cloud's browser screen. For Dropbox it runs the started AuthActivity, and for
 * Google Drive it plays back the sign-in hub's result. For OneDrive it only drains the main
 * looper. Each part then checks the stored account state and the next started activity.
 */
package com.cloud.filecloudmanager.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.cloud.filecloudmanager.cloud.dropbox.DropboxCloudActivity
import com.cloud.filecloudmanager.cloud.dropbox.authen.DropboxAuthen
import com.cloud.filecloudmanager.cloud.googleDrive.DriveServiceHelper
import com.cloud.filecloudmanager.cloud.googleDrive.GoogleDriverCloudActivity
import com.cloud.filecloudmanager.cloud.oneDrive.OneDriveCloudActivity
import com.cloud.filecloudmanager.cloud.oneDrive.OneDriveHelper
import com.cloud.filecloudmanager.utlis.PreferencesHelper
import com.dropbox.core.android.AuthActivity
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthAccountCloudActivityTest {
    /**
     * Runs for each test instance: the preferences store must be set up before tokens are read,
     * and DropboxAuthen is reset before any screen starts.
     */
    init {
        PreferencesHelper.init(RuntimeEnvironment.getApplication())
        DropboxAuthen.getInstance(RuntimeEnvironment.getApplication()).resetInstance()
    }

    /**
     * Clears the Drive helper and the OneDrive result this test left, so later tests start without
     * either.
     */
    @After
    fun reset() {
        DriveServiceHelper.clearInstance()
        OneDriveHelper.getInstance().setiAuthenticationResult(null)
    }

    private fun start(action: String) =
        Robolectric.buildActivity(AuthAccountCloudActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AuthAccountCloudActivity::class.java).setAction(action))

    @Test
    fun eachCloudSignsInTheLocalAccountAndOpensItsBrowser() {
        val dropbox = start(AuthAccountCloudActivity.DROPBOX).setup()
        val signIn = shadowOf(dropbox.get()).nextStartedActivity
        assertEquals(AuthActivity::class.java.name, signIn.component!!.className)
        // Running the sign-in activity from the started intent completes the sign-in. The screen
        // is then paused and resumed, as when returning from it, before its next start is
        // expected.
        Robolectric.buildActivity(AuthActivity::class.java, signIn).setup()
        dropbox.pause().resume()
        assertEquals(DropboxCloudActivity::class.java.name, shadowOf(dropbox.get()).nextStartedActivity.component!!.className)
        assertEquals("local-token-YOUR_DROPBOX_APP_KEY", PreferencesHelper.getString("dropbox token"))

        val google = start(AuthAccountCloudActivity.GOOGLE_DRIVE).setup().get()
        val request = shadowOf(google).nextStartedActivityForResult
        assertEquals(SignInHubActivity::class.java.name, request.intent.component!!.className)
        val hub = Robolectric.buildActivity(SignInHubActivity::class.java, request.intent).setup().get()
        // Feeds the hub's result code and intent back to the waiting screen, as returning from a
        // started-for-result activity would.
        shadowOf(google).receiveResult(request.intent, shadowOf(hub).resultCode, shadowOf(hub).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(DriveServiceHelper.getInstance())
        assertEquals(GoogleDriverCloudActivity::class.java.name, shadowOf(google).nextStartedActivity.component!!.className)

        val oneDrive = start(AuthAccountCloudActivity.ONE_DRIVE).setup().get()
        // Nothing else is started for OneDrive; draining the looper is enough for the token and
        // the browser start to be expected.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("local-token", OneDriveHelper.getInstance().getiAuthenticationResult().accessToken)
        assertEquals(OneDriveCloudActivity::class.java.name, shadowOf(oneDrive).nextStartedActivity.component!!.className)
    }
}

/*
 * A started, unbound service that posts a custom notification when the app's task is removed;
 * tapping it reopens the splash screen. onCreate registers the notification channel and calls
 * ServiceHelper.acquireWakeLock, and onDestroy calls ServiceHelper.releaseWakeLock, so that pair
 * spans the service's lifetime. onTaskRemoved is the only trigger: it builds a NotificationModel
 * and a splash Intent and hands both to NotificationHelper under this service's fixed channel and
 * notification id.
 */
package com.pelveno.viewer.pdftool.reader.document.notification

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Log
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.ui.activity.splash.ActSplash

class AppKillDetectionService : Service() {
    companion object {
        const val NOTIFICATION_ID = 3001
        const val CHANNEL_ID = "app_kill_notification_channel"
        const val CHANNEL_NAME = "App Kill Notifications"
        const val TAG="AppKillDetectionService"
        /**
         * Lives in the companion object, so it is one process-wide value shared by every caller
         * rather than per service instance.
         */
        var isReading : Boolean = false
    }

    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "Service created")
        // Runs in onCreate so the channel exists before onTaskRemoved posts to CHANNEL_ID; on
        // Android 8 and later a notification posted to a missing channel is not shown.
        setupNotificationChannels()
        // Matched by releaseWakeLock in onDestroy, so the acquire and release bracket the
        // service's lifetime.
        ServiceHelper.acquireWakeLock(this)
    }

    private fun setupNotificationChannels() {
        NotificationHelper.createNotificationChannel(
            context = this,
            CHANNEL_ID,
            CHANNEL_NAME,
            "Channel for notifications when app is killed"
        )
    }

    override fun onDestroy() {
        Log.d(TAG, "Service destroyed")
        ServiceHelper.releaseWakeLock()
        super.onDestroy()
    }

    /**
     * Returning null means clients cannot bind, so the service only runs when started.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * The system calls this when the user removes the task from recents while this service is
     * still running.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        Log.d(TAG, "App was removed from recent apps or killed")
        showAppKillNotification()
        super.onTaskRemoved(rootIntent)
    }

    private fun showAppKillNotification() {
        // Create notification model
        val notificationModel = NotificationModel(
            title = R.string.noti_title11,
            description = R.string.noti_des11,
            textButton = R.string.noti_text_btn11
        )

        // Create intent for notification action
        val intent = Intent(this, ActSplash::class.java).apply {
            // NEW_TASK is needed to start an activity from a service context, and CLEAR_TASK drops
            // any existing task so the splash screen becomes its root.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // These extras let the splash screen tell that it was opened from this notification.
            putExtra("from_notification", true)
            putExtra("FROM_SCREEN", "From notification")
        }

        // Show notification
        NotificationHelper.showCustomNotification(
            context = this,
            channelId = CHANNEL_ID,
            notificationId = NOTIFICATION_ID,
            notificationIntent = intent,
            notificationModel = notificationModel
        )
    }
}

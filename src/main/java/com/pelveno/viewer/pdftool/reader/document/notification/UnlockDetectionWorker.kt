/*
 * Runs a one-off window of download watching for when the service cannot run in the foreground. It
 * starts a DownloadFolderObserver, blocks its worker thread for 30 seconds, then stops the
 * observer and reports success. Each download change in that window updates
 * UnlockDetectionService's shared file fields and posts the download notification. Screenshot
 * callbacks do nothing.
 */
package com.pelveno.viewer.pdftool.reader.document.notification

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.pelveno.viewer.pdftool.reader.document.ui.activity.splash.ActSplash

/**
 * Worker for background unlock detection when foreground service cannot be started
 */
class UnlockDetectionWorker(
    private val context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    companion object {
        private const val TAG = "UnlockDetectionWorker"
    }

    /**
     * Any exception while observing or sleeping returns failure, and WorkManager does not retry a
     * failed result.
     */
    override fun doWork(): Result {
        Log.d(TAG, "Starting background unlock detection work")

        return try {
            // Initialize download folder observer
            val observer = DownloadFolderObserver(context, object : DownloadFolderObserver.DownloadFileChangeListener {
                // Posts on every change with no check for a null path, the foreground state or
                // file permission.
                override fun onDownloadFileChanged(displayName: String?, path: String?) {
                    Log.d(TAG, "onDownloadFileChanged: $displayName $path")
                    UnlockDetectionService.filePath = path
                    UnlockDetectionService.fileName = displayName
                    showDownloadNotification()
                }

                override fun onScreenShot(displayName: String?, path: String?) {
                }
            })

            // Start observing for a limited time to detect changes
            observer.startObserving()

            try {
                // Sleep for 30 seconds to collect changes
                Thread.sleep(30000)
            } finally {
                observer.stopObserving()
            }

            Log.d(TAG, "Background unlock detection work completed successfully")
            Result.success()

        } catch (e: Exception) {
            Log.e(TAG, "Error in background unlock detection work: ${e.message}")
            Result.failure()
        }
    }

    private fun showDownloadNotification() {
        try {
            // Uses the service's download channel id and notification id 5001, so a post here
            // replaces one posted by the service. That channel is created in the service's
            // onCreate.
            val intent = Intent(context, ActSplash::class.java).apply {
                this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                this.putExtra("from_notification", true)
                this.putExtra("FROM_SCREEN", "From notification")
            }

            NotificationHelper.showCustomNotification(
                context = context,
                channelId = "download_detection_channel",
                notificationId = 5001,
                notificationIntent = intent,
                notificationModel = notiDownload
            )
        } catch (e: Exception) {
            // Errors are logged and swallowed, so one failed post does not end the observation
            // window.
            Log.e(TAG, "Error showing download notification: ${e.message}")
        }
    }
}

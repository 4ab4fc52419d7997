/*
 * Runs as a long-lived service that watches for device unlocks and for new files in downloads and
 * screenshots, and posts notifications that open the splash screen. onCreate builds the channels,
 * registers the unlock receiver, takes a wake lock and builds the folder observer. onStartCommand
 * then starts observing and tries to promote the service to foreground, falling back to a one-time
 * UnlockDetectionWorker when promotion is refused or throws. The companion's filePath and fileName
 * are shared state: observer callbacks here and in the worker write them, and the download intent
 * reads them. onDestroy releases the wake lock, stops the observer and unregisters the receivers.
 */
package com.pelveno.viewer.pdftool.reader.document.notification

import android.Manifest
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.pelveno.viewer.pdftool.reader.document.DocumentApplication
import com.pelveno.viewer.pdftool.reader.document.ui.activity.splash.ActSplash
import com.pelveno.viewer.pdftool.reader.document.ui.bottomsheet.widget.SharedPrefs

class UnlockDetectionService : Service() {
    /**
     * Null until onCreate runs; callers use safe calls, so a start request before creation does
     * nothing.
     */
    var observer: DownloadFolderObserver? = null
    companion object {
        private const val TAG = "UnlockDetectionService"

        /**
         * Channel for the notification that startForeground needs; it is created only on API 26
         * and above, at minimum importance.
         */
        private const val FOREGROUND_CHANNEL_ID = "notification_foreground_channel"

        private const val UNLOCK_CHANNEL_ID = "unlock_detection_channel"

        private const val DOWNLOAD_CHANNEL_ID = "download_detection_channel"
        private const val SCREENSHOT_CHANNEL_ID = "screenshot_detection_channel"

        /**
         * Each kind of notification has its own id, so a new post of one kind replaces the earlier
         * post of that kind without touching the others.
         */
        private const val FOREGROUND_NOTIFICATION_ID = 1002
        private const val NOTIFICATION_ID = 1001
        private const val DOWNLOAD_NOTIFICATION_ID = 5001
        private const val SCREENSHOT_NOTIFICATION_ID = 5002
        private const val FOREGROUND_CHANNEL_NAME = "Notification Foreground"

        private const val UNLOCK_CHANNEL_NAME = "Unlock Notifications"
        private const val DOWNLOAD_CHANNEL_NAME = "Download Notifications"
        private const val SCREENSHOT_CHANNEL_NAME = "Screenshot Notifications"

        /**
         * Process-wide values overwritten by every download callback, from this service or from
         * the worker. The download intent reads filePath when it is built, so it always carries
         * the latest change.
         */
        var filePath: String? = null
        var fileName: String? = null
    }

    /**
     * The receivers are kept so onDestroy can unregister the same instances; null means there is
     * nothing to unregister.
     */
    private var unlockReceiver: BroadcastReceiver? = null
    private var notificationActionReceiver: BroadcastReceiver? = null

    /**
     * Channels are created before anything can post. The observer is built here but only starts in
     * onStartCommand.
     */
    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "Service created")

        // Setup notification channels
        setupNotificationChannels()

        // Register unlock detection receiver
        registerUnlockReceiver()

        // Acquire wake lock
        ServiceHelper.acquireWakeLock(this)
        observer = DownloadFolderObserver(this, object : DownloadFolderObserver.DownloadFileChangeListener {
            override fun onDownloadFileChanged(displayName: String?, path: String?) {
                // A change without a path is dropped. Otherwise the shared companion fields are
                // updated before the foreground check, so they change even when no notification is
                // posted.
                if (path==null) return
                Log.d(TAG, "onDownloadFileChanged:  $displayName $path")
                filePath = path
                fileName = displayName
                // Download and screenshot notifications are posted only while the app is not in
                // the foreground.
                if (!DocumentApplication.isAppInForeground) {
                    showDownloadNotification()
                }
            }

            override fun onScreenShot(displayName: String?, path: String?) {
                // A screenshot needs both a name and a path; the name becomes the notification
                // title.
                if (path == null || displayName == null) return
                if (!DocumentApplication.isAppInForeground) {
                    showScreenshotNotification(displayName, path)
                }
            }

        })


    }

    private fun setupNotificationChannels() {
        // Create unlock detection notification channel
        NotificationHelper.createNotificationChannel(
            this,
            UNLOCK_CHANNEL_ID,
            UNLOCK_CHANNEL_NAME,
            "Channel for unlock"
        )

        // Create download detection notification channel
        NotificationHelper.createNotificationChannel(
            this,
            DOWNLOAD_CHANNEL_ID,
            DOWNLOAD_CHANNEL_NAME,
            "Channel for download"
        )
        // Create screenshot detection notification channel
        NotificationHelper.createNotificationChannel(
            this,
            SCREENSHOT_CHANNEL_ID,
            SCREENSHOT_CHANNEL_NAME,
            "Channel for screenshot"
        )

        // Create foreground service notification channel for Android O and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Minimum importance, no badge and secret lockscreen visibility keep the
            // foreground-service notification as quiet as the platform allows.
            val channel = NotificationChannel(
                FOREGROUND_CHANNEL_ID,
                FOREGROUND_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_MIN
            ).apply {
                setShowBadge(false)
                lockscreenVisibility = Notification.VISIBILITY_SECRET
            }
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun registerUnlockReceiver() {
        unlockReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                when (intent?.action) {
                    Intent.ACTION_USER_PRESENT -> {
                        // Measures the time since the last unlock notification, which
                        // showUnlockNotification stores, using the helper's units.
                        val timeFromLastTimeShow =
                            DateTimeUtils.getTimeSecondsDifferenceFromTimestamp(
                                NotificationHelper.getTimeShowNotification(this@UnlockDetectionService)
                            )
                        // The comparison is strict, so a difference of exactly 1800 still
                        // suppresses the notification. The timestamp is saved before each post, so
                        // unlocks inside that window after a post show nothing.
                        if (timeFromLastTimeShow > 1800) {
                            showUnlockNotification()
                        }

                    }
                }
            }
        }

        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_USER_PRESENT)
        }
        // Stays registered until onDestroy unregisters it.
        registerReceiver(unlockReceiver, filter)
    }

    /**
     * The show time is stored first, so the 1800 check in the receiver counts from this call.
     */
    private fun showUnlockNotification() {
        NotificationHelper.setTimeShowNotification(
            this,
            time = System.currentTimeMillis()
        )
        val sharedPrefs = SharedPrefs(this)
        // Rotates through noti1 while all-files access is missing and through noti2 once it is
        // granted. Each list has its own saved counter.
        val notificationData:NotificationModel = if (!sharedPrefs.getAccessAllFilePermission()) {
            val count = sharedPrefs.getNotification1Count()
            // An out-of-range counter wraps to index 0, and apply then increments it. With a
            // three-entry list, counts 0, 1 and 2 show entries 0, 1 and 2. Count 3 resets to 0,
            // shows entry 0 and stores 1. The list must not be empty, because index 0 is read on
            // wrap.
            if (count> noti1.size-1){
                sharedPrefs.setNotification1Count(0)
                noti1[0]
            } else{
                noti1[count]
            }.apply {
                sharedPrefs.setNotification1Count(sharedPrefs.getNotification1Count() + 1)
                sharedPrefs.getOpenScreenActive()
            }
        } else{
            val count = sharedPrefs.getNotification2Count()
            if (count> noti2.size-1){
                sharedPrefs.setNotification2Count(0)
                noti2[0]
            } else{
                noti2[count]
            }.apply {
                sharedPrefs.setNotification2Count(sharedPrefs.getNotification2Count() + 1)
            }
        }

        // Use NotificationHelper to show custom notification
        val intent = Intent(this, ActSplash::class.java).apply {
            // NEW_TASK is required to start an activity from a service context. CLEAR_TASK makes
            // the splash screen the root of a fresh task.
            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // These extras tell the splash screen that the launch came from a notification.
            this.putExtra("from_notification", true)
            this.putExtra("FROM_SCREEN", "From notification")
        }
        NotificationHelper.showCustomNotification(
            context = this,
            channelId = UNLOCK_CHANNEL_ID,
            notificationId = NOTIFICATION_ID,
            notificationIntent = intent,
            notificationModel = notificationData
        )
    }

    private fun showDownloadNotification() {
        // Download notifications are posted only when all-files access is granted.
        if (SharedPrefs(this).getAccessAllFilePermission().not()) return
        Log.d(TAG, "showDownloadNotification: ")
        // Use NotificationHelper to show custom notification for download
        val intent = Intent(this, ActSplash::class.java).apply {
            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            this.putExtra("from_notification", true)
            // Carries the path stored by the most recent download callback.
            this.putExtra("FROM_SHORTCUT", filePath)
            this.putExtra("FROM_SCREEN", "From notification")
        }
        NotificationHelper.showCustomNotification(
            context = this,
            channelId = DOWNLOAD_CHANNEL_ID,
            notificationId = DOWNLOAD_NOTIFICATION_ID,
            notificationIntent = intent,
            notificationModel = notiDownload
        )
    }

    private fun showScreenshotNotification(title: String, imagePath: String) {
        if (SharedPrefs(this).getAccessAllFilePermission().not()) return
        val intent = Intent(this, ActSplash::class.java).apply {
            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            this.putExtra("from_notification", true)
            // Here FROM_SHORTCUT carries the screenshot's own path, passed in rather than read
            // from the companion.
            this.putExtra("FROM_SHORTCUT", imagePath)
            this.putExtra("FROM_SCREEN", "From notification")
        }
        NotificationHelper.showScreenshotNotification(
            this,
            SCREENSHOT_CHANNEL_ID,
            SCREENSHOT_NOTIFICATION_ID,
            intent,
            title,
            imagePath
        )
    }

    /**
     * The notification comes from the app's own NotificationManager class in utils, not the
     * platform class of the same name.
     */
    private fun createForegroundNotification(): Notification {
        // Build the foreground service notification with the app's document notification manager
        val notificationManager = com.pelveno.viewer.pdftool.reader.document.utils.NotificationManager(this)
        return notificationManager.showDocumentTypesNotification()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * On API 26 and above the observer starts first and promotion is then attempted; below API 26
     * this method starts nothing. Every path returns START_STICKY, so the system recreates the
     * service after killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "Service started")

        // Check if we can start as foreground service
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                observer?.startObserving()

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) { // Android 14+
                    // Check if app is in foreground or has appropriate system exemption
                    if (!isAppInForeground() && !isSystemExempted()) {
                        Log.w(TAG, "Cannot start as foreground service, starting as regular service")
                        // Fallback: Start as regular service without foreground promotion
                        observer?.startObserving()
                        startBackgroundWork()
                        return START_STICKY
                    }
                }

                // Try to start as foreground service
                startForeground(FOREGROUND_NOTIFICATION_ID, createForegroundNotification())

                } catch (e: Exception) {
                Log.e(TAG, "Error starting foreground service: ${e.message}")

                // Fallback: Start as regular service with WorkManager
                observer?.startObserving()
                startBackgroundWork()
            }
        }

        return START_STICKY
    }

    /**
     * Check if the app is currently in foreground
     */
    private fun isAppInForeground(): Boolean {
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list counts as not in the foreground.
        val runningAppProcesses = activityManager.runningAppProcesses ?: return false

        for (appProcess in runningAppProcesses) {
            // Matches only the process whose name equals the package name, and only at
            // IMPORTANCE_FOREGROUND.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                && appProcess.processName == packageName) {
                return true
            }
        }
        return false
    }

    /**
     * Check if the service is exempted from foreground service restrictions
     */
    private fun isSystemExempted(): Boolean {
        // A granted FOREGROUND_SERVICE_SPECIAL_USE permission is treated as the exemption.
        return checkSelfPermission(Manifest.permission.FOREGROUND_SERVICE_SPECIAL_USE) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Start background work using WorkManager as fallback
     */
    private fun startBackgroundWork() {
        try {
            // A one-time request with no constraints; each fallback path enqueues a new one.
            val unlockWorkRequest = OneTimeWorkRequestBuilder<UnlockDetectionWorker>()
                .build()

            WorkManager.getInstance(this).enqueue(unlockWorkRequest)
            Log.d(TAG, "Background work scheduled successfully")
        } catch (e: Exception) {
            // Scheduling errors are logged and swallowed, so onStartCommand still returns
            // START_STICKY.
            Log.e(TAG, "Error scheduling background work: ${e.message}")
        }
    }

    override fun onDestroy() {
        Log.d(TAG, "Service destroyed")

        // Release wake lock
        ServiceHelper.releaseWakeLock()

        observer?.stopObserving()

        // Unregister broadcast receiver
        unlockReceiver?.let {
            // Each unregister is wrapped because unregistering a receiver that is not registered
            // throws IllegalArgumentException. The field is cleared only when the call succeeds.
            try {
                unregisterReceiver(it)
                unlockReceiver = null
            } catch (e: Exception) {
                Log.e(TAG, "Error unregistering unlock receiver: ${e.message}")
            }
        }

        notificationActionReceiver?.let {
            try {
                unregisterReceiver(it)
                notificationActionReceiver = null
            } catch (e: Exception) {
                Log.e(TAG, "Error unregistering notification action receiver: ${e.message}")
            }
        }

        super.onDestroy()
    }
}

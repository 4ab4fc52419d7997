/*
 * Posts a daily reminder notification and keeps it recurring by chaining one-time WorkManager
 * requests instead of a periodic one. Each run shows the notification and reads its own
 * "Notification_" tag to tell whether it is the 9:00 or 21:00 job. It then enqueues a fresh
 * request under that same tag, delayed to the next time that hour comes round. The tag is also the
 * unique work name, so the morning and evening chains stay separate.
 */
package com.pelveno.viewer.pdftool.reader.document.schedule

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.ui.activity.splash.ActSplash
import java.util.Calendar
import java.util.concurrent.TimeUnit

class NotificationWorker(private val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    companion object {
        /**
         * Shared by createChannel and the builder in createNotification; on Android 8+ the two
         * must match for the notification to land in the channel that was created.
         */
        private const val CHANNEL_ID = "daily_notification"
    }

    override fun doWork(): Result {
        // Show notification
        showNotification()

        // Find tag and reschedule
        val tag = tags.firstOrNull { it.startsWith("Notification_") }
            ?: return Result.success()

        // Any tag other than exactly "Notification_9" maps to 21. A run without a "Notification_"
        // tag returns above without rescheduling, which ends its chain.
        val nextHour = if (tag == "Notification_9") 9 else 21
        scheduleNext(nextHour, tag)

        return Result.success()
    }

    private fun scheduleNext(hour: Int, tag: String) {
        val delay = calculateDelayTo(hour)

        val request = OneTimeWorkRequest.Builder(NotificationWorker::class.java)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .addTag(tag)
            .build()

        // Because the tag is the unique work name, REPLACE keeps at most one pending request per
        // tag.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(tag, ExistingWorkPolicy.REPLACE, request)
    }

    private fun calculateDelayTo(hour: Int): Long {
        val now = Calendar.getInstance()
        val target = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        // A target at or after now is kept for today, and an earlier one moves to tomorrow. For
        // example, at 22:30 with hour 21 the target becomes 21:00 the next day, and the delay is
        // 22.5 h = 81,000,000 ms.
        if (target.before(now))
            target.add(Calendar.DAY_OF_YEAR, 1)

        return target.timeInMillis - now.timeInMillis
    }

    private fun showNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createChannel()

        val notification = createNotification()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The id is taken from the clock, so successive notifications usually get different ids
        // and stack instead of replacing each other.
        val notificationId = System.currentTimeMillis().toInt()
        manager.notify(notificationId, notification)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel() {
        val manager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val channel = NotificationChannel(
            CHANNEL_ID,
            context.getString(R.string.app_name),
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            setShowBadge(false)
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        }
        manager.createNotificationChannel(channel)
    }

    private fun createNotification(): Notification {
        val intent = Intent(context, ActSplash::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("FROM_SCREEN", "From notification")
        }
        // With request code 0 and FLAG_UPDATE_CURRENT, every notification shares one PendingIntent
        // whose extras are refreshed; FLAG_IMMUTABLE is required from Android 12.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val largeBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.cover)

        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setContentIntent(pendingIntent)
            .setColor(ContextCompat.getColor(context, R.color.background_primary))
            .setSmallIcon(R.drawable.ic_noti)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOnlyAlertOnce(true)
            .setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(largeBitmap)
                    .setSummaryText(context.getString(R.string.notification_content))
            )
            .setContentText(context.getString(R.string.notification_content))
            .setContentTitle(context.getString(R.string.notification_title))
            .build()
    }
}

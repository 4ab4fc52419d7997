/*
 * Builds and posts the app's notifications through the system NotificationManager, and reads or
 * writes a stored Long through SharedPrefs. Channels come from createNotificationChannel on API 26
 * and above. Neither show method creates a channel, so the channel id passed in must already
 * exist. showCustomNotification fills collapsed and expanded RemoteViews from a
 * NotificationModel's string ids, and showScreenshotNotification fills image layouts from a caller
 * title and a decoded file. Both wrap the caller's Intent in a PendingIntent, build a decorated
 * custom-view notification and post it under the caller's id.
 */
package com.pelveno.viewer.pdftool.reader.document.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.ui.bottomsheet.widget.SharedPrefs

object NotificationHelper {
    /**
     * A new SharedPrefs is built from the context on every call, so this object caches nothing
     * between reads and writes.
     */
    fun getTimeShowNotification(context: Context): Long {
        return SharedPrefs(context).getTimeShowNotification()
    }

    fun setTimeShowNotification(context: Context, time: Long) {
        SharedPrefs(context).setTimeShowNotification(time)
    }

    // Tạo Notification Channel
    fun createNotificationChannel(context: Context, channelId: String, channelName: String, description: String = "Notification channel") {
        // Channels exist only from API 26, so below that the method does nothing and the builder
        // priority applies instead. Creating a channel whose id already exists does not change its
        // importance, so IMPORTANCE_HIGH takes effect only on first creation, though the name and
        // description can still be updated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(channelId, channelName, importance).apply {
                this.description = description
                enableLights(true)
                lightColor = Color.BLUE
                enableVibration(true)
            }
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    // Tạo Foreground Notification (cho Service)
    fun createForegroundNotification(
        context: Context,
        channelId: String,
        title: String,
        content: String,
        smallIconResId: Int
    ): NotificationCompat.Builder {
        // The builder is returned unbuilt so the caller can add more before calling build().
        // PRIORITY_LOW matters only below API 26, because from 26 on the channel's importance
        // decides.
        return NotificationCompat.Builder(context, channelId)
            .setContentTitle(title)
            .setContentText(content)
            .setSmallIcon(smallIconResId)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
    }

    // Hiển thị thông báo tùy chỉnh
    fun showCustomNotification(
        context: Context,
        channelId: String,
        notificationId: Int,
        notificationIntent: Intent,
        notificationModel: NotificationModel
    ) {
        // RemoteViews cho collapsed layout
        val remoteViewCollapsed = RemoteViews(context.packageName, R.layout.notification_collapsed).apply {
            setTextViewText(R.id.noti_title, context.getString(notificationModel.title))
            setTextViewText(R.id.noti_description, context.getString(notificationModel.description))
            setTextViewText(R.id.noti_btn, context.getString(notificationModel.textButton))
        }

        // RemoteViews cho expanded layout
        val remoteViewExpanded = RemoteViews(context.packageName, R.layout.notification_expanded).apply {
            setTextViewText(R.id.noti_title, context.getString(notificationModel.title))
            // Only the expanded description takes a format argument. For the first entry of noti1,
            // appNameParams is true, so noti_des1 is formatted with R.string.app_name as its first
            // argument. The isNotiDownload branch and the fallback both return the plain string.
            val description = when {
                notificationModel.appNameParams -> context.getString(notificationModel.description, context.getString(R.string.app_name))
                notificationModel.isNotiDownload -> context.getString(notificationModel.description)
                else -> context.getString(notificationModel.description)
            }
            setTextViewText(R.id.noti_description, description)
            setTextViewText(R.id.noti_btn, context.getString(notificationModel.textButton))
        }

        // Tạo PendingIntent
        val pendingIntent = PendingIntent.getActivity(
            context,
            notificationId,
            notificationIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Xây dựng thông báo tùy chỉnh
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_noti) // Đảm bảo có icon nhỏ
            .setCustomContentView(remoteViewCollapsed)
            .setCustomBigContentView(remoteViewExpanded)
            .setCustomHeadsUpContentView(remoteViewCollapsed)
            .setContentIntent(pendingIntent)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setAutoCancel(true)
            .setOngoing(true)
            .setGroup("GROUP_ID")
            .setSortKey("2")
            .setGroupSummary(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .build()

        // Hiển thị thông báo
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posting under an id already in use replaces that notification. The PendingIntent uses
        // the notification id as request code with FLAG_UPDATE_CURRENT, so only an earlier post
        // under the same id has its extras replaced by this call's.
        // FLAG_IMMUTABLE stops the sender from altering the intent.
        notificationManager.notify(notificationId, notification)
    }

    /**
     * Image variant: the title and image path come from the caller, the description always comes
     * from notiScreenshot, and the expanded button always reads R.string.open_file.
     */
    fun showScreenshotNotification(
        context: Context,
        channelId: String,
        notificationId: Int,
        notificationIntent: Intent,
        title: String,
        imagePath: String
    ) {
        // The image is decoded downsampled to the notification image bounds and is null when the
        // path cannot be decoded. The same Bitmap, null or not, goes into both layouts.
        val bitmap = decodeSampledBitmap(context, imagePath)
        // RemoteViews cho collapsed layout
        val remoteViewCollapsed = RemoteViews(context.packageName, R.layout.notification_collapsed_image).apply {
            setTextViewText(R.id.noti_title, title)
            setImageViewBitmap(R.id.noti_image, bitmap)
            // Only notiScreenshot.description is read here; its title and textButton are 0 and are
            // never resolved.
            setTextViewText(R.id.noti_description, context.getString(notiScreenshot.description))
        }

        // RemoteViews cho expanded layout
        val remoteViewExpanded = RemoteViews(context.packageName, R.layout.notification_expanded_image).apply {
            setTextViewText(R.id.noti_title, title)
            setTextViewText(R.id.noti_btn, context.getString(R.string.open_file))
            setImageViewBitmap(R.id.noti_image, bitmap)
            setTextViewText(R.id.noti_description, context.getString(notiScreenshot.description))
        }

        // Tạo PendingIntent
        val pendingIntent = PendingIntent.getActivity(
            context,
            notificationId,
            notificationIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Xây dựng thông báo tùy chỉnh
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_noti) // Đảm bảo có icon nhỏ
            .setCustomContentView(remoteViewCollapsed)
            .setCustomBigContentView(remoteViewExpanded)
            .setCustomHeadsUpContentView(remoteViewCollapsed)
            .setContentIntent(pendingIntent)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setAutoCancel(true)
            .setOngoing(true)
            .setGroup("GROUP_ID")
            .setSortKey("2")
            .setGroupSummary(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .build()

        // Hiển thị thông báo
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, notification)
    }

    private fun decodeSampledBitmap(context: Context, imagePath: String): Bitmap? {
        val maxWidth = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)
        val maxHeight = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height)
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imagePath, options)
        var sampleSize = 1
        while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
            sampleSize *= 2
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
        return BitmapFactory.decodeFile(imagePath, options)
    }
}

/*
 * Builds the app's document-types notification. It uses a custom RemoteViews layout whose four
 * buttons each open ActMain with a distinct action, plus a plain fallback for when the user has
 * turned notifications off. Constructing the class registers the channel first, so every builder
 * here can rely on CHANNEL_ID existing on Android O and later. The show methods only build and
 * return Notification objects and leave posting to the caller. The cancel methods remove what was
 * posted under NOTIFICATION_ID, or everything from the app.
 */
package com.pelveno.viewer.pdftool.reader.document.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.ui.activity.home.ActMain

class NotificationManager(private val context: Context) {

    companion object {
        private const val TAG = "NotificationManager"
        private const val CHANNEL_ID = "document_types_channel"
        private const val CHANNEL_NAME = "Document Types"
        private const val CHANNEL_DESCRIPTION = "Shows available document types"
        private const val NOTIFICATION_ID = 1001

        /**
         * Each button's PendingIntent gets its own request code alongside its own action string.
         */
        private const val REQUEST_PDF = 1001
        private const val REQUEST_WORD = 1002
        private const val REQUEST_EXCEL = 1003
        private const val REQUEST_PPT = 1004
    }

    /**
     * This runs on every construction. Creating a channel that already exists with the same id
     * does not create a second one; it only updates the channel's name and description.
     */
    init {
        createNotificationChannel()
    }

    private fun createNotificationChannel() {
        // Channels exist only from API 26. On older versions the channel id passed to the builders
        // is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val importance = android.app.NotificationManager.IMPORTANCE_DEFAULT
                val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance).apply {
                    description = CHANNEL_DESCRIPTION
                    setShowBadge(false)
                }

                val notificationManager = context.getSystemService(android.app.NotificationManager::class.java)
                notificationManager.createNotificationChannel(channel)
                Log.d(TAG, "Notification channel created successfully")
            } catch (e: Exception) {
                Log.e(TAG, "Error creating notification channel: ${e.message}")
            }
        }
    }

    /**
     * The same custom layout serves as both the collapsed and the expanded view, so the four
     * buttons show in either state. The full notification is always built, but if notifications
     * are disabled for the app the result of showSimpleNotification is returned instead. Neither
     * notification is posted here.
     */
    fun showDocumentTypesNotification(): Notification {
        val customLayout = RemoteViews(context.packageName, R.layout.notification_document_types).apply {
            setupNotificationClickListeners(this)
        }

        // The notification is marked as the summary of group GROUP_ID with sort key "1".
        // setOngoing(true) keeps the user from swiping it away. On API 26 and later the channel's
        // importance, not PRIORITY_MAX, governs how prominently it shows.
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_noti)
            .setCustomBigContentView(customLayout)
            .setCustomContentView(customLayout)
            .setAutoCancel(true)
            .setOngoing(true)
            .setGroup("GROUP_ID")
            .setSortKey("1")
            .setGroupSummary(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)


        val notification = builder.build()

        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return showSimpleNotification()
        } else {
            return notification
        }
    }

    /**
     * Wires each button of the layout to a PendingIntent that starts ActMain. NEW_TASK plus
     * CLEAR_TASK starts ActMain in a fresh task and clears any activities already in it. Each
     * intent carries a different action string: open_pdf, open_word, open_excel or open_ppt.
     * FLAG_IMMUTABLE supplies the mutability flag that Android 12 and later require.
     * FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take the new intent's extras.
     */
    private fun setupNotificationClickListeners(customLayout: RemoteViews) {
        val pdfIntent = Intent(context, ActMain::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            action = "open_pdf"
        }
        val pdfPendingIntent = PendingIntent.getActivity(
            context,
            REQUEST_PDF,
            pdfIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        customLayout.setOnClickPendingIntent(R.id.btn_pdf, pdfPendingIntent)

        val wordIntent = Intent(context, ActMain::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            action = "open_word"
        }
        val wordPendingIntent = PendingIntent.getActivity(
            context,
            REQUEST_WORD,
            wordIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        customLayout.setOnClickPendingIntent(R.id.btn_word, wordPendingIntent)

        val excelIntent = Intent(context, ActMain::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            action = "open_excel"
        }
        val excelPendingIntent = PendingIntent.getActivity(
            context,
            REQUEST_EXCEL,
            excelIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        customLayout.setOnClickPendingIntent(R.id.btn_excel, excelPendingIntent)

        val pptIntent = Intent(context, ActMain::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            action = "open_ppt"
        }
        val pptPendingIntent = PendingIntent.getActivity(
            context,
            REQUEST_PPT,
            pptIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        customLayout.setOnClickPendingIntent(R.id.btn_ppt, pptPendingIntent)
    }


    /**
     * Standard notification with a title, text and big-text expansion. Tapping it opens ActMain in
     * a fresh cleared task with no action set. Unlike the custom notification, it is neither
     * ongoing nor grouped.
     */
    fun showSimpleNotification(): Notification {
        val intent = Intent(context, ActMain::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_noti)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_noti))
            .setContentTitle("Document Reader")
            .setContentText("Available document types")
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText("Open app to view PDF, Word, Excel, and PPT documents")
            )
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setOngoing(false)



        return builder.build()
    }

    /**
     * Removes only the notification posted under NOTIFICATION_ID and leaves this app's other
     * notifications in place.
     */
    fun cancelNotification() {
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID)
    }

    /**
     * Removes every notification this app has posted, not only those built by this class.
     */
    fun cancelAllNotifications() {
        NotificationManagerCompat.from(context).cancelAll()
    }
}

/*
 * Progress and failure notifications of cloud transfers. Uploads use id 11111, downloads 11112;
 * the Cancel action posts EvbProgressCancel, which stops the running transfer.
 */
package com.cloud.filecloudmanager.utlis;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.cloud.filecloudmanager.R;
import com.cloud.filecloudmanager.listener.ObserverUtils;
import com.cloud.filecloudmanager.listener.eventModel.EvbProgressCancel;

public class NotificaionUtil {
    private static final String CHANNEL = "cloud transfer";
    private static NotificaionUtil instance;
    private final Context context;

    /**
     * Keeps the application context, so the singleton holds no activity; the context passed on
     * later calls is ignored.
     */
    public static synchronized NotificaionUtil getInstance(Context context) {
        if (instance == null) {
            instance = new NotificaionUtil(context.getApplicationContext());
        }
        return instance;
    }

    private NotificaionUtil(Context context) {
        this.context = context;
        // Channels exist only from Android O; IMPORTANCE_LOW shows progress without sound, and
        // creating a channel that already exists does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.cloud_channel), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void showNotificationProgress(boolean isDownload, int percent, String fileName) {
        // Each call replaces the notification of its kind, because the id depends only on
        // isDownload; setOnlyAlertOnce keeps these updates from alerting again.
        NotificationCompat.Builder builder = builder(isDownload ? R.string.cloud_downloading : R.string.cloud_uploading, fileName)
                .setProgress(100, percent, false)
                .setOngoing(percent < 100);
        // Below 100 the notification is ongoing and offers Cancel; at 100 or more it can be swiped
        // away. For example, 40 shows a bar at 40/100 with Cancel, and 100 shows a full bar
        // without it.
        if (percent < 100) {
            Intent cancel = new Intent(context, CancelReceiver.class);
            // The intent has no extras and uses request code 0, so uploads and downloads share one
            // PendingIntent; FLAG_IMMUTABLE is required when targeting Android 12 or later.
            builder.addAction(0, context.getString(R.string.cancel), PendingIntent.getBroadcast(context, 0, cancel,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        notify(isDownload, builder);
    }

    /**
     * This uses the same id as the progress notification of that kind, so it replaces it; it is
     * not ongoing, so it can be dismissed.
     */
    public void showNotificationResultFail(boolean isDownload, String fileName) {
        notify(isDownload, builder(isDownload ? R.string.cloud_download_fail : R.string.cloud_upload_fail, fileName));
    }

    /**
     * fileName fills the format argument of the title resource; the system download icon is used
     * for both directions.
     */
    private NotificationCompat.Builder builder(int title, String fileName) {
        return new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(context.getString(title, fileName))
                .setOnlyAlertOnce(true);
    }

    private void notify(boolean isDownload, NotificationCompat.Builder builder) {
        NotificationManagerCompat.from(context).notify(isDownload ? 11112 : 11111, builder.build());
    }

    public static class CancelReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // onReceive runs on the main thread, so observers handle the event there before the
            // receiver returns.
            ObserverUtils.getInstance().notifyObservers(new EvbProgressCancel());
        }
    }
}

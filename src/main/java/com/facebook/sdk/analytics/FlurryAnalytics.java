/*
 * Static helpers that store the first launch time once and write events to logcat or to a short
 * toast.
 */
package com.facebook.sdk.analytics;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import unnamed.PrefsHelper;

public class FlurryAnalytics {
    public static final boolean isShowLog = true;
    public static void startSession(Context context) {
        // A stored 0 counts as no first run yet, so later sessions keep the first timestamp.
        if (PrefsHelper.getLong(context, "first_running") ==0) {
            PrefsHelper.putLong(context, "first_running",System.currentTimeMillis());
        }
    }

    public static void logEvent(String logEvent) {
        // isShowLog is a constant true, so logEvent always logs, the same as showLog.
        if (isShowLog)
            Log.d("FlurryAnalytics", logEvent);
    }


    public static void showLog(String logEvent) {
        Log.d("FlurryAnalytics", logEvent);
    }

    public static void toastLog(Context context, String event) {
        Toast.makeText(context, event, Toast.LENGTH_SHORT).show();
    }
}

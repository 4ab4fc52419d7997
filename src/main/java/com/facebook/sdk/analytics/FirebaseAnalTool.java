package com.facebook.sdk.analytics;

import android.content.Context;

/**
 * Analytics events of the older reader, written to the log.
 */
public class FirebaseAnalTool {
    private static FirebaseAnalTool instance;

    public static FirebaseAnalTool getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalTool();
        return instance;
    }

    public void trackEvent(String category, String action, String label) {
        FlurryAnalytics.showLog(category + " " + action + " " + label);
    }
}

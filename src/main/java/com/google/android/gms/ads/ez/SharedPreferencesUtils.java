/*
 * One preferences file for every value the ad library keeps (e.g. key_open_value, is_full_ads,
 * the install referrer), read and written through the application context.
 */
package com.google.android.gms.ads.ez;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    private static final String PREFS = "ez_ads_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setTagBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void setTagLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void setTagString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getTagString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static long getTagLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }
}

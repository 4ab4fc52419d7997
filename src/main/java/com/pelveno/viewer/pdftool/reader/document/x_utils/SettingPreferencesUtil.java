package com.pelveno.viewer.pdftool.reader.document.x_utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the older reader, kept in the default preferences.
 */
public class SettingPreferencesUtil {
    private static SharedPreferences prefs(Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static boolean isTagEnable(Context context, String tag) {
        return isTagEnable(context, tag, false);
    }

    public static boolean isTagEnable(Context context, String tag, boolean def) {
        return prefs(context).getBoolean(tag, def);
    }

    public static void setTagEnable(Context context, String tag, boolean value) {
        prefs(context).edit().putBoolean(tag, value).apply();
    }

    public static int getTagValueInt(Context context, String tag) {
        return prefs(context).getInt(tag, 0);
    }

    public static void setTagValueInt(Context context, String tag, int value) {
        prefs(context).edit().putInt(tag, value).apply();
    }

    public static void setTagValueLong(Context context, String tag, long value) {
        prefs(context).edit().putLong(tag, value).apply();
    }
}

/*
 * Reads a boolean from the app's default shared preferences through the application context,
 * returning def when the key is absent.
 */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.preference.PreferenceManager;

public class SharedPreferencesUtils {
    public static boolean getTagBoolean(Context context, String key, boolean def) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(key, def);
    }
}

/*
 * Wraps one private SharedPreferences file, named by NAME, behind static getters and putters for
 * booleans, strings, ints and longs. init must run with a Context before any other call, since
 * every method reads the static field it sets.
 */
package com.cloud.filecloudmanager.utlis;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHelper {
    private static SharedPreferences sharedPreferences;
    private static final String NAME = "MyPref";

    public static final String SHOW_FULL_NAME = "show full name";
    public static final String SHOW_FILE_SIZE = "show file size";
    public static final String SHOW_DIVIDERS = "show dividers in explorer";

    public static void init(Context context) {
        sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each put builds a fresh Editor and applies one value, so each write is its own asynchronous
     * commit. The in-memory value is visible to the getters at once.
     */
    private static SharedPreferences.Editor editor() {
        return sharedPreferences.edit();
    }

    public static void putBoolean(String key, boolean value) {
        editor().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        editor().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        editor().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        editor().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Returns "" rather than null when the key is absent.
     */
    public static String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }
}

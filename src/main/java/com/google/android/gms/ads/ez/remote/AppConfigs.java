/*
 * Remote configuration of the app and its ads. There is no remote config service here: values are
 * the local defaults (the start flags as bool resources, res/values/remote_config.xml; the default
 * ad units below, on AdMob's test units), overridden by any value stored in the device's
 * "remote_config" preferences (where fetched values would be kept). A missing key reads as "", 0
 * or false, as remote config answers.
 */
package com.google.android.gms.ads.ez.remote;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.ez.EzApplication;
import com.google.android.gms.ads.ez.adparam.AdsParamUtilsTest;

import java.util.HashMap;
import java.util.Map;

public class AppConfigs {
    public static final String PREFS = "remote_config";
    private static final Map<String, Object> DEFAULTS = new HashMap<>();
    private static AppConfigs instance;

    static {
        DEFAULTS.put("admob_open_id", AdsParamUtilsTest.OPEN_ID);
        DEFAULTS.put("admob_inter_id", AdsParamUtilsTest.INTER_ID);
        DEFAULTS.put("admob_native_id", AdsParamUtilsTest.NATIVE_ID);
        DEFAULTS.put("admob_banner_id", AdsParamUtilsTest.BANNER_ID);
        DEFAULTS.put("admob_rewarded_id", AdsParamUtilsTest.REWARDED_ID);
    }

    public static AppConfigs getInstance(Context context) {
        if (instance == null) instance = new AppConfigs();
        return instance;
    }

    private static Object value(String key) {
        if (key == null) return null;
        EzApplication app = EzApplication.getInstance();
        if (app != null) {
            SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (prefs.contains(key)) return prefs.getAll().get(key);
            int id = app.getResources().getIdentifier(key, "bool", app.getPackageName());
            if (id != 0) return app.getResources().getBoolean(id);
        }
        return DEFAULTS.get(key);
    }

    public static boolean hasRemoteKey(String key) {
        return value(key) != null;
    }

    public static String getString(String key) {
        Object v = value(key);
        return v == null ? "" : String.valueOf(v);
    }

    public static boolean getBoolean(String key) {
        Object v = value(key);
        return v instanceof Boolean ? (Boolean) v : Boolean.parseBoolean(getString(key));
    }

    public static long getLong(String key) {
        Object v = value(key);
        if (v instanceof Number) return ((Number) v).longValue();
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static int getInt(String key) {
        return (int) getLong(key);
    }
}

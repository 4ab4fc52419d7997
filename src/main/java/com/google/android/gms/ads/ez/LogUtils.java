/*
 * Debug log of the ad library, tagged with the simple name of the class (or of the object's class)
 * that logs. A null message is logged as "null".
 */
package com.google.android.gms.ads.ez;

import android.util.Log;

public class LogUtils {
    public static void logString(Object owner, String msg) {
        Class<?> c = owner instanceof Class ? (Class<?>) owner : owner == null ? LogUtils.class : owner.getClass();
        String tag = c.getSimpleName().isEmpty() ? c.getName() : c.getSimpleName();
        Log.d(tag, String.valueOf(msg));
    }
}

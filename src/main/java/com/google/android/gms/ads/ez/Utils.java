/*
 * Small helpers of the ad library.
 */
package com.google.android.gms.ads.ez;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {
    /** The installed version code, or -1 without a context or package info. */
    public static int getVersionCode(Context context) {
        if (context == null) return -1;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}

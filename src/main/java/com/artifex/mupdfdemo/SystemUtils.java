/*
 * Turns on and reads the system-wide auto-rotate setting.
 */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.provider.Settings;

public class SystemUtils {
    public static void setAutoOrientationEnabled(Context context){
        // Writes 1, which turns auto rotation on.
        Settings.System.putInt(context.getContentResolver(),Settings.System.ACCELEROMETER_ROTATION,1);
    }

    /**
     * True only when the setting equals 1; an absent setting counts as 0, so false.
     */
    public static boolean isAutoOrientaitonEnable(Context context){
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }
}

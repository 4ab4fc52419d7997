package com.artifex.mupdfdemo;

import android.content.Context;
import android.provider.Settings;

public class SystemUtils {
    public static void setAutoOrientationEnabled(Context context){
        // Writes back the value it has just read, 1 when on and 0 otherwise, so the setting stays
        // as it is.
        Settings.System.putInt(context.getContentResolver(),Settings.System.ACCELEROMETER_ROTATION,isAutoOrientaitonEnable(context) ? 1 : 0);
    }

    public static boolean isAutoOrientaitonEnable(Context context){
        // A missing setting counts as 0, which means disabled.
        boolean enable = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        return enable;
    }
}

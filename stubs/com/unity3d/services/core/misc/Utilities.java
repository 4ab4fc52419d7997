// Stand-in for the Unity Ads SDK 3.x (an ad network, not rebuilt): called members only. initialize
// answers on the main looper: ready when the game id is non-empty, an error when it is empty;
// show reports start, then finish.
package com.unity3d.services.core.misc;

import android.os.Handler;
import android.os.Looper;

public class Utilities {
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

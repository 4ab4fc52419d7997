// Stand-in for the Unity Ads SDK 3.x (an ad network, not rebuilt): called members only. initialize
// answers on the main looper: ready when the game id is non-empty, an error when it is empty;
// show reports start, then finish.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
    private static final String PLACEMENT = "video";
    private static IUnityAdsListener listener;
    private static boolean ready;

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INITIALIZE_FAILED, SHOW_ERROR }

    public static void initialize(Activity activity, final String gameId, IUnityAdsListener l, boolean testMode) {
        listener = l;
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = gameId != null && !gameId.isEmpty();
            if (listener == null) return;
            if (ready) listener.onUnityAdsReady(PLACEMENT);
            else listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "empty game id");
        });
    }

    public static boolean isReady() {
        return ready;
    }

    public static void show(Activity activity) {
        if (listener == null) return;
        if (!ready) {
            listener.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, "not ready");
            return;
        }
        listener.onUnityAdsStart(PLACEMENT);
        listener.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
    }
}

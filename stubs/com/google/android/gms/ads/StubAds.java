/*
 * Stand-in for the AdMob SDK (play-services-ads, v20+ API): shared helpers of the stand-in, not an
 * SDK class. Every load answers later on the main looper, never synchronously: loaded with a plain
 * ad when the unit id is non-empty, failed when it is empty. A show reports shown, then dismissed.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class StubAds {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StubAds() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static boolean canLoad(String adUnitId) {
        return adUnitId != null && !adUnitId.isEmpty();
    }

    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill: empty ad unit id");
    }

    /** Shown, then dismissed, each on its own main-looper turn. */
    public static void showFullScreen(FullScreenContentCallback callback) {
        post(() -> {
            if (callback == null) return;
            callback.onAdShowedFullScreenContent();
            post(callback::onAdDismissedFullScreenContent);
        });
    }

    /** What the app-open ad and the interstitial share: the unit id, the callbacks and the show. */
    public abstract static class FullScreenAd {
        private final String adUnitId;
        private FullScreenContentCallback fullScreenContentCallback;
        private OnPaidEventListener onPaidEventListener;

        protected FullScreenAd(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public String getAdUnitId() {
            return adUnitId;
        }

        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            fullScreenContentCallback = callback;
        }

        public void setOnPaidEventListener(OnPaidEventListener listener) {
            onPaidEventListener = listener;
        }

        public void show(Activity activity) {
            showFullScreen(fullScreenContentCallback);
        }
    }
}

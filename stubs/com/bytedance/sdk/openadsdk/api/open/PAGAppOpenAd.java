/*
 * Stand-in for the Pangle SDK's PAGAppOpenAd. loadAd answers on the main looper (loaded when the
 * placement id is non-empty, an error when empty); show reports shown, then dismissed.
 */
package com.bytedance.sdk.openadsdk.api.open;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PAGAppOpenAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private PAGAppOpenAdInteractionListener listener;

    public static void loadAd(String placementId, PAGAppOpenRequest request, PAGAppOpenAdLoadListener loadListener) {
        MAIN.post(() -> {
            if (placementId != null && !placementId.isEmpty()) loadListener.onAdLoaded(new PAGAppOpenAd());
            else loadListener.onError(20001, "no fill: empty placement id");
        });
    }

    public void setAdInteractionListener(PAGAppOpenAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        PAGAppOpenAdInteractionListener l = listener;
        MAIN.post(() -> {
            if (l == null) return;
            l.onAdShowed();
            MAIN.post(l::onAdDismissed);
        });
    }
}

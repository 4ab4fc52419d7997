/*
 * Stand-in for the Pangle SDK's PAGInterstitialAd. loadAd answers on the main looper (loaded when the
 * placement id is non-empty, an error when empty); show reports shown, then dismissed.
 */
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PAGInterstitialAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private PAGInterstitialAdInteractionListener listener;

    public static void loadAd(String placementId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener loadListener) {
        MAIN.post(() -> {
            if (placementId != null && !placementId.isEmpty()) loadListener.onAdLoaded(new PAGInterstitialAd());
            else loadListener.onError(20001, "no fill: empty placement id");
        });
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        PAGInterstitialAdInteractionListener l = listener;
        MAIN.post(() -> {
            if (l == null) return;
            l.onAdShowed();
            MAIN.post(l::onAdDismissed);
        });
    }
}

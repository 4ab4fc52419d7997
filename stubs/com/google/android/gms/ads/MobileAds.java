/* Stand-in for the AdMob SDK class of the same name (v20+ API): initialisation completes on the main looper. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) StubAds.post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    // pre-20 API
    private static com.google.android.gms.ads.reward.RewardedVideoAd rewardedVideoAd;

    public static void initialize(Context context, String applicationId) {
    }

    public static synchronized com.google.android.gms.ads.reward.RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) rewardedVideoAd = new com.google.android.gms.ads.reward.RewardedVideoAd();
        return rewardedVideoAd;
    }
}

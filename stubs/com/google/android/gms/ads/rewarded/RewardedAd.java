/*
 * Stand-in for the AdMob SDK class of the same name (v20+ API): a rewarded ad. load answers on the
 * main looper (loaded when the unit id is non-empty, failed when empty); show reports shown, then
 * the reward, then dismissed.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StubAds;

public class RewardedAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        StubAds.post(() -> {
            if (StubAds.canLoad(adUnitId)) callback.onAdLoaded(new RewardedAd());
            else callback.onAdFailedToLoad(StubAds.noFill());
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        FullScreenContentCallback cb = fullScreenContentCallback;
        StubAds.post(() -> {
            if (cb != null) cb.onAdShowedFullScreenContent();
            StubAds.post(() -> {
                if (listener != null) listener.onUserEarnedReward(new RewardItem(1, "reward"));
                if (cb != null) StubAds.post(cb::onAdDismissedFullScreenContent);
            });
        });
    }
}

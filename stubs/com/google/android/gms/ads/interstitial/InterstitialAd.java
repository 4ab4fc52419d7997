/*
 * Stand-in for the AdMob SDK class of the same name (v20+ API): an interstitial. load answers on the
 * main looper (loaded when the unit id is non-empty, failed when empty); show reports shown, then
 * dismissed.
 */
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StubAds;

public class InterstitialAd extends StubAds.FullScreenAd {
    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        StubAds.post(() -> {
            if (StubAds.canLoad(adUnitId)) callback.onAdLoaded(new InterstitialAd(adUnitId));
            else callback.onAdFailedToLoad(StubAds.noFill());
        });
    }
}

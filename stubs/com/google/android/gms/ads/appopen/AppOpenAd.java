/*
 * Stand-in for the AdMob SDK class of the same name (v20+ API): an app-open ad. load answers on the
 * main looper (loaded when the unit id is non-empty, failed when empty); show reports shown, then
 * dismissed.
 */
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.StubAds;

public class AppOpenAd extends StubAds.FullScreenAd {
    private AppOpenAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        StubAds.post(() -> {
            if (StubAds.canLoad(adUnitId)) callback.onAdLoaded(new AppOpenAd(adUnitId));
            else callback.onAdFailedToLoad(StubAds.noFill());
        });
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}

/*
 * Loads and shows AdMob interstitial ads under the AdWorker contract. loadProviderAd asks the SDK
 * for an ad by unit ID. On success it packs the InterstitialAd with its key, unit ID, priority,
 * type and delivery time into an AdWrapper for the InternalLoadCallback, and any failure becomes a
 * bare onError. showProviderAd takes such a wrapper back, attaches listeners and displays it,
 * mapping SDK events onto ShowAdCallback. The worker stores nothing between calls, so the wrapper
 * must carry everything the show step needs.
 */
package com.google.android.gms.ads.ez.adpool.worker;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ez.LogUtils;
import com.google.android.gms.ads.ez.adpool.pool.AdType;
import com.google.android.gms.ads.ez.adpool.pool.AdWrapper;
import com.google.android.gms.ads.ez.adpool.pool.InternalLoadCallback;
import com.google.android.gms.ads.ez.analytics.FirebaseAnalTool;
import com.google.android.gms.ads.ez.listenner.ShowAdCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Worker cấp phát quảng cáo AdMob Interstitial.
 */
public class AdmobInterWorker implements AdWorker {

    private static final String TAG_P = "[WORKER_INTER] ";

    private void logDebug(String message) {
        LogUtils.logString(AdmobInterWorker.class, TAG_P + message);
    }

    @Override
    public void loadProviderAd(
            Activity activity,
            String adUnitId,
            int externalPriority,
            String adKey,
            AdType type,
            InternalLoadCallback callback
    ) {
        // A null or empty unit ID fails at once, synchronously and before any SDK call. The
        // callback may be null, so every notification checks it first.
        if (adUnitId == null || adUnitId.isEmpty()) {
            if (callback != null) callback.onError();
            return;
        }

        logDebug("Đang xin Google cấp ID: " + adKey + " | " + adUnitId);

        AdRequest request = new AdRequest.Builder().build();
        // The load is asynchronous, so this method returns at once and the outcome arrives later
        // through one of the two overrides below.
        InterstitialAd.load(activity, adUnitId, request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The timestamp is taken when the SDK delivers the ad, not when the request
                // started.
                AdWrapper wrapper = new AdWrapper(
                        interstitialAd,
                        adKey,
                        adUnitId,
                        externalPriority,
                        type,
                        System.currentTimeMillis()
                );
                if (callback != null) callback.onLoaded(wrapper);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                logDebug("Google từ chối ID " + adKey + " | Lỗi: " + loadAdError.getMessage());
                // Only the log gets the error message, so the callback learns that this ID failed
                // but not why.
                if (callback != null) callback.onError();
            }
        });
    }

    @Override
    public void showProviderAd(
            Activity activity,
            AdWrapper adWrapper,
            String placementName,
            ShowAdCallback callback
    ) {
        // The instanceof test also rejects a null adObject and wrappers holding another ad type,
        // such as a NativeAd, without touching the SDK.
        if (adWrapper == null || !(adWrapper.adObject instanceof InterstitialAd)) {
            if (callback != null) callback.onDisplayFaild();
            return;
        }

        InterstitialAd interstitialAd = (InterstitialAd) adWrapper.adObject;
        // Listeners are attached before show() so that this display's shown, failed and dismissed
        // events reach this callback.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                logDebug("User đóng quảng cáo: " + adWrapper.originId);
                if (callback != null) callback.onClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                logDebug("Lỗi hiển thị Ad: " + adError.getMessage());
                if (callback != null) callback.onDisplayFaild();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                logDebug("Hiển thị thành công: " + adWrapper.originId);
                if (callback != null) callback.onDisplay();
            }
        });

        // Revenue events are tagged "Inter" and sent through the analytics helper obtained from
        // the showing activity.
        interstitialAd.setOnPaidEventListener(value -> {
            FirebaseAnalTool.getInstance(activity).loadDailyAdsRevenue(value, "Inter");
        });
        interstitialAd.show(activity);
    }

    @Override
    public void destroyAd(Object adObject) {
        logDebug("Đã clear reference InterstitialAd rác.");
    }
}

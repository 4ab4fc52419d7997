/*
 * Loads and shows AdMob app open ads with the same flow as the interstitial worker. A null or
 * empty unit ID fails immediately, and a delivered ad becomes an AdWrapper passed to
 * InternalLoadCallback. A later show call attaches listeners before displaying. SDK events map
 * onto onLoaded/onError and onDisplay/onDisplayFaild/onClosed, and every notification is skipped
 * when the callback is null. The worker keeps no state, so one instance can serve any number of
 * loads and shows.
 */
package com.google.android.gms.ads.ez.adpool.worker;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.ez.LogUtils;
import com.google.android.gms.ads.ez.adpool.pool.AdType;
import com.google.android.gms.ads.ez.adpool.pool.AdWrapper;
import com.google.android.gms.ads.ez.adpool.pool.InternalLoadCallback;
import com.google.android.gms.ads.ez.analytics.FirebaseAnalTool;
import com.google.android.gms.ads.ez.listenner.ShowAdCallback;

/**
 * Worker cấp phát quảng cáo AdMob App Open (Màn hình khởi động).
 */
public class AdmobOpenWorker implements AdWorker {

    /**
     * Prefixes log lines so app open output stands apart from the interstitial and native workers.
     */
    private static final String TAG_P = "[WORKER_OPEN] ";

    private void logDebug(String message) {
        LogUtils.logString(AdmobOpenWorker.class, TAG_P + message);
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
        // This guard returns before logging or building a request, reporting onError
        // synchronously.
        if (adUnitId == null || adUnitId.isEmpty()) {
            if (callback != null) callback.onError();
            return;
        }

        logDebug("Đang xin Google cấp ID Open: " + adKey + " | " + adUnitId);

        AdRequest request = new AdRequest.Builder().build();
        // The request runs asynchronously, and exactly one of the overrides below reports the
        // outcome later.
        AppOpenAd.load(activity, adUnitId, request, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                logDebug("Google đã cấp ID Open thành công: " + adKey);
                // The wrapper records the delivery time in milliseconds together with the key,
                // unit ID, priority and type the caller supplied.
                AdWrapper wrapper = new AdWrapper(
                        appOpenAd,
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
                // The failure reason goes only to the log, since onError carries no arguments.
                logDebug("Google từ chối ID Open " + adKey + " | Lỗi: " + loadAdError.getMessage());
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
        // Rejects null wrappers, null adObject and wrappers holding other ad types before any
        // cast.
        if (adWrapper == null || !(adWrapper.adObject instanceof AppOpenAd)) {
            if (callback != null) callback.onDisplayFaild();
            return;
        }

        AppOpenAd appOpenAd = (AppOpenAd) adWrapper.adObject;
        // The full-screen callback is set before show() so no display event for this call is
        // missed.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                logDebug("User đóng App Open: " + adWrapper.originId);
                if (callback != null) callback.onClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                logDebug("Lỗi hiển thị App Open: " + adError.getMessage());
                if (callback != null) callback.onDisplayFaild();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                logDebug("Hiển thị App Open thành công: " + adWrapper.originId);
                if (callback != null) callback.onDisplay();
            }
        });

        // Revenue from this display is tagged "AppOpen" and reported through the analytics helper
        // for the showing activity.
        appOpenAd.setOnPaidEventListener(value -> {
            FirebaseAnalTool.getInstance(activity).loadDailyAdsRevenue(value, "AppOpen");
        });

        appOpenAd.show(activity);
    }

    @Override
    public void destroyAd(Object adObject) {
        logDebug("Đã giải phóng tham chiếu AppOpenAd.");
    }
}

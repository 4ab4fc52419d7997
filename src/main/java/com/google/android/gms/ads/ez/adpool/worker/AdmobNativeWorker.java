/*
 * Loads AdMob native ads and hands them out for display, following the same AdWorker contract as
 * the full-screen workers. loadProviderAd builds an AdLoader with two paths. Its native-ad handler
 * wraps each delivered NativeAd in an AdWrapper for the InternalLoadCallback, and its ad listener
 * turns load failures into onError. Revenue tracking is attached at load time, because showing
 * never calls into the ad object. destroyAd is the only step that frees a NativeAd once its
 * wrapper is no longer needed.
 */
package com.google.android.gms.ads.ez.adpool.worker;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ez.LogUtils;
import com.google.android.gms.ads.ez.adpool.pool.AdType;
import com.google.android.gms.ads.ez.adpool.pool.AdWrapper;
import com.google.android.gms.ads.ez.adpool.pool.InternalLoadCallback;
import com.google.android.gms.ads.ez.analytics.FirebaseAnalTool;
import com.google.android.gms.ads.ez.listenner.ShowAdCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdmobNativeWorker implements AdWorker {

    private static final String TAG_P = "[WORKER_NATIVE] ";

    /**
     * Prefixes every log line so native-worker output can be told apart from the other workers'
     * output.
     */
    private void logDebug(String message) {
        LogUtils.logString(AdmobNativeWorker.class, TAG_P + message);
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
        // A null or empty unit ID reports onError synchronously and skips the SDK entirely.
        if (adUnitId == null || adUnitId.isEmpty()) {
            if (callback != null) callback.onError();
            return;
        }

        logDebug("Đang xin Google cấp ID Native: " + adKey + " | ID: " + adUnitId);

        // The builder chain sets the ad handler, the failure listener and the options before any
        // request is sent. The options put the AdChoices icon top-right and request custom
        // mute-this-ad.
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(nativeAd -> {
                    // The paid-event listener is bound here rather than in showProviderAd, since
                    // that method only checks the wrapper.
                    nativeAd.setOnPaidEventListener(value -> {
                        FirebaseAnalTool.getInstance(activity).loadDailyAdsRevenue(value, "Native");
                    });

                    // The timestamp records when the SDK delivered this ad, not when loading
                    // began.
                    AdWrapper wrapper = new AdWrapper(
                            nativeAd,
                            adKey,
                            adUnitId,
                            externalPriority,
                            type,
                            System.currentTimeMillis()
                    );

                    logDebug("Google cấp Native Ad thành công: " + adKey);

                    if (callback != null) callback.onLoaded(wrapper);
                })
                .withAdListener(new AdListener() {
                    // Load failures surface only through this listener, never through the
                    // native-ad handler, and the error text is logged but not passed on.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        logDebug("Google từ chối Native ID " + adKey + " | Lỗi: " + loadAdError.getMessage());
                        if (callback != null) callback.onError();
                    }

                    // Clicks are only logged, and no callback hears about them.
                    @Override
                    public void onAdClicked() {
                        logDebug("User click Native Ad: " + adKey);
                    }
                })
                .withNativeAdOptions(
                        new NativeAdOptions.Builder()
                                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                                .setRequestCustomMuteThisAd(true)
                                .build()
                )
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void showProviderAd(Activity activity, AdWrapper adWrapper, String placementName, ShowAdCallback callback) {
        // Null wrappers and wrappers holding anything other than a NativeAd report onDisplayFaild,
        // so onDisplay means only that the type matched.
        if (adWrapper == null || !(adWrapper.adObject instanceof NativeAd)) {
            if (callback != null) callback.onDisplayFaild();
            return;
        }

        // Native Ad không có hoạt ảnh mở toàn màn hình (Full screen content).
        // Worker sẽ chỉ trả về thành công nếu Wrapper này hợp lệ.
        if (callback != null) callback.onDisplay();
    }

    @Override
    public void destroyAd(Object adObject) {
        // Only NativeAd objects are destroyed, and a null or any other object passes through
        // untouched.
        if (adObject instanceof NativeAd) {
            ((NativeAd) adObject).destroy();
            logDebug("Đã giải phóng NativeAd.");
        }
    }
}

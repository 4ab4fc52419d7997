/*
 * Keeps one AdMob native ad preloaded and passes it to one waiting listener. The pair
 * nativeAdmobIsLoaded and nativeAdmobIsLoading tracks the state: idle, loading, or an ad cached.
 * The constructor starts the first load. getNativeAd either hands over the cached ad, reports an
 * error and starts a new load, or, while a load is pending, stores its listener for the load
 * callback. adDisplayListenner hears every load result.
 */
package com.facebook.sdk.ad.control;

import android.content.Context;

import com.facebook.ads.NativeAd;
import com.facebook.sdk.analytics.FlurryAnalytics;
import com.facebook.sdk.utils.AdDisplayListenner;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeInventoryAd {
    public static final String ADMOB_AD_UNIT_ID = "YOUR_NATIVE_AD_UNIT_ID";
    public boolean nativeFBIsLoaded;
    public boolean nativeFBIsLoading;
    public boolean nativeAdmobIsLoaded;
    public boolean nativeAdmobIsLoading;
    public static NativeInventoryAd INSTANCE;
    public NativeAd fbNativeAd;
    public UnifiedNativeAd nativeAd;
    public Context mContext;
    public OnLoadNativeAdListenner nativeAdListenner;
    public AdDisplayListenner adDisplayListenner;
    /**
     * With no instance yet, the constructor sets INSTANCE and starts a load, so later calls get
     * that same object.
     */
    public static NativeInventoryAd getInstance(Context context){
        if (INSTANCE == null){
            return new NativeInventoryAd(context);
        } else {
            return INSTANCE;
        }
    }

    public void setAdDisplayListenner(AdDisplayListenner adDisplayListenner) {
        this.adDisplayListenner = adDisplayListenner;
    }

    public interface OnLoadNativeAdListenner {
        void onFbAdLoaded(NativeAd nativeAd);
        void onAdmobAdLoaded(UnifiedNativeAd nativeAd);
        void onError();
    }

    public NativeInventoryAd(Context context) {
        // Set here rather than in getInstance, so a direct constructor call also replaces the
        // shared instance.
        INSTANCE = this;
        this.mContext = context;
        loadAdmobNative();
    }

    private void loadAdmobNative() {
        // No new request is made while an ad is cached or a request is pending.
        if (nativeAdmobIsLoaded || nativeAdmobIsLoading) return;
        AdLoader.Builder builder = new AdLoader.Builder(mContext, ADMOB_AD_UNIT_ID);
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        nativeAdmobIsLoaded = true;
                        nativeAdmobIsLoading = false;
                        nativeAd = unifiedNativeAd;
                        // With no waiting listener, the ad stays cached and loaded stays true, so
                        // the next getNativeAd call gets it.
                        if (nativeAdListenner != null){
                            nativeAdListenner.onAdmobAdLoaded(unifiedNativeAd);
                            // Cleared after one delivery, so each caller gets at most one
                            // callback.
                            nativeAdListenner = null;
                        }
                        if (adDisplayListenner != null){
                            adDisplayListenner.onSuccess();
                        }
                    }
                });
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Both flags are cleared, so the next getNativeAd call reports an error and starts
                // a new request.
                nativeAdmobIsLoaded = false;
                nativeAdmobIsLoading = false;
                if (nativeAdListenner != null){
                    nativeAdListenner.onError();
                    nativeAdListenner = null;
                }
                if (adDisplayListenner != null){
                    adDisplayListenner.onFailure();
                }
            }
        })
                .build();
        // Marked loading before the request, so getNativeAd calls made meanwhile keep their
        // listener for the callback.
        nativeAdmobIsLoading = true;
        nativeAdmobIsLoaded = false;
        adLoader.loadAd(new AdRequest.Builder().build());
        FlurryAnalytics.showLog("request_native_ad");
    }

    /**
     * The listener is stored first; a call made while loading is answered later by the load
     * callback. Handing over a cached ad marks it used but starts no reload. So a second call
     * right after gets onError and starts the load, and a third call made during that load gets
     * the new ad. With a null listener, a cached ad stays cached.
     */
    public void getNativeAd(OnLoadNativeAdListenner adLoadListenner){
        this.nativeAdListenner = adLoadListenner;
        if (!nativeAdmobIsLoading && nativeAdmobIsLoaded){
            if (adLoadListenner != null) {
                adLoadListenner.onAdmobAdLoaded(nativeAd);
                nativeAdmobIsLoaded = false;
                nativeAdListenner = null;
            }
        } else {
            // The error is reported now and the listener is cleared, so the ad this load brings
            // goes to a later caller.
            if (!nativeAdmobIsLoaded && !nativeAdmobIsLoading){
                if (adLoadListenner != null) {
                    adLoadListenner.onError();
                    nativeAdListenner = null;
                }
                loadAdmobNative();
            }
        }
    }

}

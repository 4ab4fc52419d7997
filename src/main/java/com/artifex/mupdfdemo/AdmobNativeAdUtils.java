/*
 * Requests one Google native ad and keeps the result in a process-wide shared instance. Loading
 * starts as soon as the object is built and is skipped when the removed-ads flag is set. The ad
 * arrives asynchronously into nativeAd, while the optional listener hears only success or failure.
 * Callers poll getNativeAd, which stays null until an ad has loaded.
 */
package com.artifex.mupdfdemo;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdmobNativeAdUtils {
    public static AdmobNativeAdUtils INSTANCE;
    public static final String ADMOB_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public Context mContext;
    public UnifiedNativeAd nativeAd;

    public LoadAdListenner mListener;

    /**
     * The context matters only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static AdmobNativeAdUtils getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new AdmobNativeAdUtils(context);
        }
        return INSTANCE;
    }

    public AdmobNativeAdUtils(Context context) {
        this.mContext = context;
        // Registering here means calling the constructor directly also replaces the shared
        // instance.
        INSTANCE = this;
        loadAd();
    }

    public UnifiedNativeAd getNativeAd(){
        return nativeAd;
    }


    /**
     * Returns this so it can be chained after getInstance; the listener is read only when a
     * callback fires.
     */
    public AdmobNativeAdUtils setListener(LoadAdListenner listener) {
        mListener = listener;
        return this;
    }


    public void loadAd() {
        // Nothing to load once the user has removed ads
        if (SharedPreferencesUtils.getTagBoolean(mContext, "tag_removed_ads", false)) {
            return;
        }else{
            // Cleared first so getNativeAd returns null until this new request delivers an ad.
            nativeAd = null;
            AdLoader.Builder builder = new AdLoader.Builder(mContext, ADMOB_AD_UNIT_ID);
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    nativeAd = ad;
                }
            });
            // Video content in the ad starts muted.
            NativeAdOptions options = new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).build();
            builder.withNativeAdOptions(options);
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    if (mListener != null) mListener.onFailure();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (mListener != null) mListener.onSuccess();
                }
            }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }


    }




}

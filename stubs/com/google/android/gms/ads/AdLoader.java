/*
 * Stand-in for the AdMob SDK class of the same name (v20+ API): loads one native ad. The answer
 * comes on the main looper: a plain NativeAd when the unit id is non-empty, a failure otherwise.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * On a later main-looper turn, loadAd ignores the request and hands a new ad to each native
 * listener set, or, for a null or empty unit id, reports failure to the ad listener alone.
 */
public class AdLoader {
    private final Context context;
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    private final com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;

    private AdLoader(Builder b) {
        context = b.context;
        adUnitId = b.adUnitId;
        nativeListener = b.nativeListener;
        adListener = b.adListener;
        unifiedListener = b.unifiedListener;
    }

    public void loadAd(AdRequest request) {
        StubAds.post(() -> {
            if (StubAds.canLoad(adUnitId)) {
                if (adListener != null) adListener.onAdLoaded();
                if (nativeListener != null) nativeListener.onNativeAdLoaded(new NativeAd(context));
                if (unifiedListener != null) unifiedListener.onUnifiedNativeAdLoaded(new com.google.android.gms.ads.formats.UnifiedNativeAd());
            } else if (adListener != null) {
                adListener.onAdFailedToLoad(StubAds.noFill());
            }
        });
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;
        private com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * This stub ignores the options, unlike the SDK, which applies them to the ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        // pre-20 API
        public Builder forUnifiedNativeAd(com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            unifiedListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(com.google.android.gms.ads.formats.NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}

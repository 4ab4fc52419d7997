/*
 * Wraps one Ad Manager interstitial behind a process-wide instance. Callers set the AdsParam,
 * whose value is used as the ad unit ID, and an optional listener. They then call loadAdx and
 * later showAds. Load, close, failure and impression events go to the listener. Closing an ad
 * starts a fresh load, so the next showAds can succeed.
 */
package com.facebook.sdk.ad.control;

import android.content.Context;

import com.facebook.sdk.ad.newcontrol.AdListener;
import com.facebook.sdk.entity.AdsParam;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class AdxUtils {
    public static AdxUtils INSTANCE;
    public AdListener mListener;
    /**
     * The first context passed is kept for the life of the instance; contexts in later calls are
     * ignored.
     */
    public static AdxUtils getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new AdxUtils(context);
        }
        return INSTANCE;
    }

    public AdxUtils(Context context) {
        mContext = context;
    }

    public AdsParam adsParam;
    public Context mContext;
    public PublisherInterstitialAd mPublisherInterstitialAd;
    public AdxUtils setAdsParam(AdsParam adsParam) {
        this.adsParam = adsParam;
        return this;
    }

    public AdxUtils setmListener(AdListener mListener) {
        this.mListener = mListener;
        return this;
    }

    /**
     * Precondition: setAdsParam must have been called, or the null adsParam throws. Each call
     * replaces the previous interstitial object.
     */
    public void loadAdx() {
        String idAds = this.adsParam.getValue();
        mPublisherInterstitialAd = new PublisherInterstitialAd(mContext);
        mPublisherInterstitialAd.setAdUnitId(idAds);
        mPublisherInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                if (AdxUtils.this.mListener != null) {
                    AdxUtils.this.mListener.onLoaded();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (AdxUtils.this.mListener != null) {
                    AdxUtils.this.mListener.onClosed();
                }
                // The reload after a close reuses the current adsParam and listener.
                loadAdx();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (AdxUtils.this.mListener != null) {
                    AdxUtils.this.mListener.onError();
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                if (AdxUtils.this.mListener != null) {
                    AdxUtils.this.mListener.onDisplay();
                }
            }
        });
        mPublisherInterstitialAd.loadAd(new PublisherAdRequest.Builder().build());

        // A second request goes out only if the first left the ad neither loaded nor loading.
        if (!mPublisherInterstitialAd.isLoaded() && !mPublisherInterstitialAd.isLoading()) {
            mPublisherInterstitialAd.loadAd(new PublisherAdRequest.Builder().build());
        }
    }

    /**
     * Returns false when loadAdx never ran or the ad is not ready yet, leaving any fallback to the
     * caller.
     */
    public boolean showAds() {
        if (mPublisherInterstitialAd != null && mPublisherInterstitialAd.isLoaded()) {
            mPublisherInterstitialAd.show();
            return true;
        }
        return false;
    }
}

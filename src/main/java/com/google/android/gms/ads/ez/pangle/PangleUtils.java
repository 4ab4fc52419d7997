/*
 * Starts the Pangle SDK, then loads and shows a Pangle interstitial ad behind the AdsFactory2
 * contract. init builds a config from the app id in AdUnit and starts the SDK; its success
 * callback triggers loading. loadAdNetwork refuses to send any request until the SDK reports that
 * init succeeded. The load listener keeps the ad in interstitialAd and reports the outcome through
 * the inherited state setters. showAds checks that state, attaches an interaction listener and
 * shows the ad on mContext.
 */
package com.google.android.gms.ads.ez.pangle;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.google.android.gms.ads.ez.AdsFactory2;
import com.google.android.gms.ads.ez.LogUtils;
import com.google.android.gms.ads.ez.R;
import com.google.android.gms.ads.ez.adparam.AdUnit;

public class PangleUtils extends AdsFactory2 {
    public static PangleUtils INSTANCE = null;
    private final String TAG = "ApplovinUtils";
    PAGInterstitialAd interstitialAd;

    /**
     * Lazily creates the shared instance and rebinds mContext to the latest caller's Activity on
     * every call.
     */
    public static PangleUtils getInstance(Activity context) {
        if (INSTANCE == null) {
            INSTANCE = new PangleUtils(context);
        }
        INSTANCE.mContext = context;
        return INSTANCE;
    }

    /**
     * Clears the old instance before dropping it, so the next getInstance builds a fresh one
     * holding no ad.
     */
    public static synchronized void clearInstance() {
        if (INSTANCE != null) {
            INSTANCE.clear();
            INSTANCE = null;
        }
    }

    public PangleUtils(Activity context) {
        super(context);
    }

    private static PAGConfig buildNewConfig(Context context) {

        // Debug logging is always on, and the app icon comes from this library's own drawable
        // resource.
        PAGConfig config = new PAGConfig.Builder()
                .appId(AdUnit.getPangleAppId())
                .debugLog(true)
                .appIcon(R.drawable.ic_tag_ads)
                .build();

        return config;
    }

    /**
     * init must succeed before any load can go out. A failure is only logged, with no retry, so
     * later loadAdNetwork calls keep returning false.
     */
    public void init() {

        PAGConfig config = buildNewConfig(mContext);
        PAGSdk.init(mContext, config, new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
                Log.e(TAG, "pangle init success: ");
                loadAds();
                PangleUtils.getInstance(mContext).loadAds();
            }

            @Override
            public void fail(int code, String msg) {
                Log.e(TAG, "pangle init fail: " + code);
            }
        });
    }

    @Override
    public boolean loadAdNetwork() {
        String id = AdUnit.getPangleInterId();
        LogUtils.logString(PangleUtils.class, "LoadAdsNetwork " + this.getNameAd() + " With Id " + id);
        // Until init succeeds, this returns false without sending a request and without setting an
        // error state.
        if (!PAGSdk.isInitSuccess()) {
            LogUtils.logString(this, "LoadAdsNetwork Chua init");
            return false;
        }
        PAGInterstitialRequest request = new PAGInterstitialRequest();
        // The true returned below only means the request was sent; the outcome arrives through
        // onError or onAdLoaded, which update interstitialAd before reporting.
        PAGInterstitialAd.loadAd(id, request, new PAGInterstitialAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.logString(PangleUtils.class, "onError " + message);
                interstitialAd = null;
                setAdError();
                LogUtils.logString(PangleUtils.class, "onError " + stateOption.isLoading());
            }

            @Override
            public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                LogUtils.logString(PangleUtils.class, "onAdLoaded");
                interstitialAd = pagInterstitialAd;
                setAdLoaded();
            }
        });
        return true;
    }

    @Override
    public String getNameAd() {
        return "Inter Pangle";
    }

    @Override
    public boolean showAds() {
        // showAds needs loaded state, a context and an ad that has not been shown. Because
        // onAdShowed nulls interstitialAd, the same ad cannot be shown twice.
        if (!stateOption.isLoaded() || mContext == null || interstitialAd == null) {
            LogUtils.logString(PangleUtils.class, "Not Accept show ads");
            return false;
        }
        if (interstitialAd != null) {
            // The listener is set before show so the display, click and dismiss events are all
            // caught.
            interstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                @Override
                public void onAdShowed() {
                    LogUtils.logString(PangleUtils.class, "Display Success");
                    interstitialAd = null;
                    setAdDisplay();
                }

                @Override
                public void onAdClicked() {
                    setAdClick();
                }

                @Override
                public void onAdDismissed() {
                    interstitialAd = null;
                    setAdClosed();
                }
            });
            if (interstitialAd != null) {
                interstitialAd.show(mContext);
            }
        }
        // The true means show was requested, not that the ad actually appeared.
        return true;
    }

    @Override
    public void onClear() {
        // Dropping the ad makes showAds fail its null check until a new load succeeds.
        interstitialAd = null;
    }

}

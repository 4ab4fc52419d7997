/*
 * Loads and shows a Pangle app-open ad as one network behind the AdsFactory2 contract.
 * loadAdNetwork sends an asynchronous request whose listener stores the ad in openlAd and reports
 * the outcome through the inherited state setters. showAds checks that state and the stored ad,
 * then shows it on mContext. The Pangle SDK must already be initialised, which PangleUtils.init
 * starts; otherwise loading returns false.
 */
package com.google.android.gms.ads.ez.pangle;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;
import com.google.android.gms.ads.ez.AdsFactory2;
import com.google.android.gms.ads.ez.LogUtils;
import com.google.android.gms.ads.ez.adparam.AdUnit;

public class PangleOpenUtils extends AdsFactory2 {
    public static PangleOpenUtils INSTANCE = null;
    PAGAppOpenAd openlAd;

    /**
     * Lazily creates the shared instance and rebinds mContext on every call, so the ad shows on
     * whichever Activity asked last.
     */
    public static PangleOpenUtils getInstance(Activity context) {
        if (INSTANCE == null) {
            INSTANCE = new PangleOpenUtils(context);
        }
        INSTANCE.mContext = context;
        return INSTANCE;
    }

    /**
     * Clears the old instance before dropping it, so the next getInstance starts with no loaded
     * ad.
     */
    public static synchronized void clearInstance() {
        if (INSTANCE != null) {
            INSTANCE.clear();
            INSTANCE = null;
        }
    }

    public PangleOpenUtils(Activity context) {
        super(context);
    }

    @Override
    public boolean loadAdNetwork() {
        String id = AdUnit.getPangleOpenId();
        LogUtils.logString(PangleOpenUtils.class, "LoadAdsNetwork " + this.getNameAd() + " With Id " + id);
        // An empty id is reported as an error and no request is sent.
        if (id.equals("")) {
            setAdError();
            return false;
        }
        // Before SDK init succeeds, no request is made and no error state is set; the caller sees
        // only false.
        if (!PAGSdk.isInitSuccess()) {
            LogUtils.logString(this, "LoadAdsNetwork Chua init");
            return false;
        }
        PAGAppOpenRequest request = new PAGAppOpenRequest();
        request.setTimeout(5000);
        // The true returned below only means the request went out; the result arrives later
        // through onError or onAdLoaded.
        PAGAppOpenAd.loadAd(id, request, new PAGAppOpenAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.logString(PangleOpenUtils.class, "onError");
                openlAd = null;
                setAdError();
            }

            @Override
            public void onAdLoaded(PAGAppOpenAd pagAppOpenAd) {
                LogUtils.logString(PangleOpenUtils.class, "onAdLoaded");
                openlAd = pagAppOpenAd;
                setAdLoaded();
            }
        });
        return true;
    }

    @Override
    public String getNameAd() {
        return "Open Pangle";
    }

    @Override
    public boolean showAds() {
        // showAds needs loaded state, a context and an ad that has not yet been shown. Because
        // onAdShowed nulls openlAd, a second call after display returns false.
        if (!stateOption.isLoaded() || mContext == null || openlAd == null) {
            LogUtils.logString(PangleOpenUtils.class, "Not Accept show ads");
            return false;
        }
        if (openlAd != null) {
            // The listener is attached before show so the display, click and dismiss events are
            // all caught.
            openlAd.setAdInteractionListener(new PAGAppOpenAdInteractionListener() {
                @Override
                public void onAdShowed() {
                    LogUtils.logString(PangleOpenUtils.class, "Display Success");
                    openlAd = null;
                    setAdDisplay();
                }

                @Override
                public void onAdClicked() {
                    setAdClick();
                }

                @Override
                public void onAdDismissed() {
                    openlAd = null;
                    setAdClosed();
                }
            });
            if (openlAd != null) {
                openlAd.show(mContext);
            }
        }
        return true;
    }

    @Override
    public void onClear() {
        // Dropping the ad makes showAds fail its null check until a new load succeeds.
        openlAd = null;
    }

}

/*
 * Base class for one ad format. A subclass loads and shows the ad, then reports each outcome
 * through the protected setAd* methods. Those methods update the shared StateOption, record when
 * the load happened and forward the result to the registered callbacks. Callers configure the ad
 * with the chained setters, call loadAds, check isLoaded and then call showAds. The load callback
 * fires at most once per load, while the show callback stays registered for display and clicks
 * until the ad closes or fails to display.
 */
package com.google.android.gms.ads.ez;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.ez.listenner.LoadAdCallback;
import com.google.android.gms.ads.ez.listenner.ShowAdCallback;
import com.google.android.gms.ads.ez.utils.StateOption;

public abstract class AdsFactory3 {
    protected ShowAdCallback showAdCallback;
    protected LoadAdCallback loadAdCallback;
    protected StateOption stateOption;
    /**
     * Zero means no successful load has been recorded since construction. Only setAdLoaded sets a
     * real value.
     */
    private long loadTimestamp = 0; // Lưu thời gian load thành công (ms)
    protected String adsName;
    protected Activity mContext;

    public AdsFactory3(Activity context) {
        this.mContext = context;
        this.stateOption = new StateOption();
    }

    public AdsFactory3 setAdsName(String adsName) {
        this.adsName = adsName;
        return this;
    }

    public AdsFactory3 setLoadAdCallback(LoadAdCallback loadAdCallback) {
        this.loadAdCallback = loadAdCallback;
        return this;
    }


    public abstract void loadAds();

    public AdsFactory3 setShowAdCallback(ShowAdCallback showAdCallback) {
        this.showAdCallback = showAdCallback;
        Log.e("TAG", "setShowAdCallback: +FirebaseAnalTool" );

        return this;
    }

    public abstract boolean showAds();

    /**
     * Check xem Ads đã quá hạn sử dụng chưa (1 giờ)
     */
    public boolean isExpired() {

        // If the state is not loaded, the ad counts as expired, so isExpired alone is enough to
        // reject an ad that never loaded.
        if (!stateOption.isLoaded()) return true;

        if (loadTimestamp == 0) return true;

        long currentTime = System.currentTimeMillis();

        // Ads are valid for 3,600,000 ms. For example, an ad loaded at t and checked at t +
        // 3,600,001 ms is expired, while at exactly t + 3,600,000 ms it is still valid.
        return (currentTime - loadTimestamp) > (60 * 60 * 1000); // 60 phút
    }
    public String getAdsName() {
        return this.adsName;
    }
    public boolean isLoading() {
        return this.stateOption.isLoading();
    }

    // Khi check isLoaded() cần có điều kiện không hết hạn
    public boolean isLoaded() {
        // The expiry check means a stale ad reports false even when StateOption still says loaded.
        return stateOption.isLoaded() && !isExpired();
    }

    protected void setAdLoaded() {
        // The timestamp and state are set before onLoaded runs, so a callback that checks isLoaded
        // or shows the ad at once sees a fresh, loaded ad.
        loadTimestamp = System.currentTimeMillis(); // Lưu thời gian load
        this.stateOption.setOnLoaded();
        if (loadAdCallback != null) {
            loadAdCallback.onLoaded();
        }
        // The callback is dropped after one result, so a later load must register a new one and a
        // repeated result for the same load goes nowhere.
        loadAdCallback = null;
    }

    protected void setAdError() {
        this.stateOption.setOnFailed();
        if (loadAdCallback != null) {
            loadAdCallback.onError();
        }
        loadAdCallback = null;
    }

    protected void setAdDisplay() {
        LogUtils.logString(getClass(), "Show " + getAdsName() + " Success ");
        // The show callback is kept here because click and close events for the same display still
        // need it.
        stateOption.setShowAd();
        if (showAdCallback != null) {
            showAdCallback.onDisplay();
        }
    }

    protected void setAdDisplayFailed(String mess) {
        LogUtils.logString(getClass(), "Show " + getAdsName() + " failed mess: " + mess);
        if (showAdCallback != null) {
            showAdCallback.onDisplayFaild();
        }
        // A failed display ends the show cycle, so the callback is released.
        showAdCallback = null;
    }

    protected void setAdClosed() {
        LogUtils.logString(getClass(), getAdsName() + " closed");
        this.stateOption.setDismisAd();
        if (showAdCallback != null) {
            showAdCallback.onClosed();
        }
        // Closing ends the show cycle, so the callback is dropped after onClosed.
        showAdCallback = null;
    }

    protected void setAdClick() {
        LogUtils.logString(getClass(), getAdsName() + " click");
        if (showAdCallback != null) {
            showAdCallback.onClickAd();
        }
    }

    protected void clear() {
        LogUtils.logString(getClass(), "clear() base called");
        this.loadAdCallback = null;
        this.showAdCallback = null;
        this.mContext = null;
        if (this.stateOption != null) {
            this.stateOption.reset();
        }

        // The subclass hook runs last, after the callbacks, the activity and the state have
        // already been reset by the base class.
        onClear();
    }

    public abstract void onClear();

    public StateOption getStateOption() {
        return stateOption;
    }
}

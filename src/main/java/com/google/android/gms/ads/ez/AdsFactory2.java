/*
 * Base class for one ad format of the other networks (AdX open, Pangle), of the same shape as
 * AdsFactory3: loadAds starts loadAdNetwork when the state accepts a load, and the subclass reports
 * each outcome through the protected setAd* methods, which move the shared StateOption on. A
 * network that cannot load yet (loadAdNetwork false without an error) leaves the loading state.
 */
package com.google.android.gms.ads.ez;

import android.app.Activity;

import com.google.android.gms.ads.ez.utils.StateOption;

public abstract class AdsFactory2 {
    protected Activity mContext;
    protected StateOption stateOption = new StateOption();

    public AdsFactory2(Activity context) {
        this.mContext = context;
    }

    public abstract boolean loadAdNetwork();

    public abstract String getNameAd();

    public abstract boolean showAds();

    public abstract void onClear();

    public void loadAds() {
        if (mContext == null || !stateOption.isAcceptedLoadAd()) return;
        stateOption.setOnLoading();
        if (!loadAdNetwork() && stateOption.isLoading()) stateOption.reset();
    }

    public boolean isLoaded() {
        return stateOption.isLoaded();
    }

    protected void setAdLoaded() {
        stateOption.setOnLoaded();
    }

    protected void setAdError() {
        stateOption.setOnFailed();
    }

    protected void setAdDisplay() {
        LogUtils.logString(getClass(), "Show " + getNameAd() + " Success");
        stateOption.setShowAd();
    }

    protected void setAdDisplayFailed(String mess) {
        LogUtils.logString(getClass(), "Show " + getNameAd() + " failed mess: " + mess);
        stateOption.reset();
    }

    protected void setAdClosed() {
        stateOption.setDismisAd();
    }

    protected void setAdClick() {
        LogUtils.logString(getClass(), getNameAd() + " click");
    }

    protected void clear() {
        mContext = null;
        stateOption.reset();
        onClear();
    }
}

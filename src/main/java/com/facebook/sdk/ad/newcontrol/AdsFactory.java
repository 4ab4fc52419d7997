/*
 * Base for each ad network wrapper: it holds the context, the listener that receives load and
 * display events, and the ad parameters. Its setters are chainable, so callers set the listener
 * and params before calling loadAds.
 */
package com.facebook.sdk.ad.newcontrol;

import android.content.Context;

import com.facebook.sdk.entity.AdsParam;

public abstract class AdsFactory {
    public AdListener mListener;
    public Context mContext;
    public boolean isLoading = false;
    public AdsParam adsParam;

    public AdsFactory(Context mContext) {
        this.mContext = mContext;
    }

    public AdsFactory setListener(AdListener mListener) {
        this.mListener = mListener;
        return this;
    }

    public AdsFactory setAdsParam(AdsParam adsParam){
        this.adsParam = adsParam;
        return this;
    }

    public abstract void loadAds();

    public abstract boolean showAds();

}

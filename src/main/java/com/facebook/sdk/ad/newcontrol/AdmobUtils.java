/*
 * Wraps a Google Mobile Ads interstitial behind the AdsFactory load and show contract, held as a
 * lazily created singleton. loadAds reads the ad unit id from the inherited adsParam, so
 * setAdsParam must be called first. It then requests an ad and relays the network's events to
 * mListener. When the ad closes, it asks MasterAds2 to start a new load, and each click updates a
 * stored click counter and timestamp in preferences.
 */
package com.facebook.sdk.ad.newcontrol;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import unnamed.PrefsHelper;

public class AdmobUtils extends AdsFactory {

    /**
     * Created on the first getInstance call; later calls ignore their context and keep the first
     * one.
     */
    public static AdmobUtils INSTANCE;
    public InterstitialAd admobInterstitialAd;

    public static AdmobUtils getInstance(Context mContext) {
        if (INSTANCE == null) {
            INSTANCE = new AdmobUtils(mContext);
        }

        return INSTANCE;
    }

    public AdmobUtils(Context mContext) {
        super(mContext);
    }


    @Override
    public void loadAds() {
        String id = adsParam.getValue();
        // A new ad object is made only for a non-empty id that differs from the current ad's id,
        // so repeated loads with the same id reuse the ad and keep its loaded state. An empty id
        // with no earlier ad leaves the field null and ends in onError below.
        if(!id.equals("") && (admobInterstitialAd == null || !id.equals(admobInterstitialAd.getAdUnitId()))) {
            admobInterstitialAd = new InterstitialAd(mContext);
            admobInterstitialAd.setAdUnitId(id);
        }
        if (admobInterstitialAd == null) {
            if (mListener != null) {
                mListener.onError();
            }
            return;
        }
        // Requests only when idle. An already loaded ad reports onLoaded at once, and one still
        // loading reports nothing here but reaches onAdLoaded through the listener set below.
        if (!admobInterstitialAd.isLoaded() && !admobInterstitialAd.isLoading()) {
            AdRequest request = new AdRequest.Builder()
                    .addTestDevice("EF0343AA480F6C60789ACB0A7E45D204")
                    .build();
            admobInterstitialAd.loadAd(request);
        } else if (admobInterstitialAd.isLoaded() && mListener != null) {
            mListener.onLoaded();
        }

        // The callbacks read mListener when they fire, so a later setListener redirects them
        // without another load.
        admobInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("AdmobUtils", "onAdLoaded: ");
                if (mListener!=null){
                    mListener.onLoaded();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (mListener!=null){
                    mListener.onClosed();
                }
                // Closing an interstitial starts the next load through the coordinator, so one is
                // being prepared for the next show.
                MasterAds2.getInstance(mContext).reloadAds();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("AdmobUtils", "onAdFailedToLoad: "+i);
                if (mListener!=null){
                    mListener.onError();
                }
            }
            @Override
            public void onAdOpened() {
                super.onAdImpression();
                if (mListener != null) {
                    mListener.onDisplay();
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.e("AdmobUtils", "onAdClicked: ");
                // Track click count and time of the last click
                int num = PrefsHelper.getInt(mContext,"number_click");
                num++;
                PrefsHelper.putInt(mContext,"number_click",num);
                PrefsHelper.putLong(mContext,"last_click",System.currentTimeMillis());
            }
        });
    }



    @Override
    public boolean showAds() {
        Log.e("SplashActivity", "showAds: show ads masteradmob" );
        // Shows only a fully loaded ad and otherwise returns false, letting the caller try another
        // network.
        if (admobInterstitialAd != null && admobInterstitialAd.isLoaded()) {
            if (mContext != null) {
                admobInterstitialAd.show();
                return true;
            }
        }
        return false;
    }
}

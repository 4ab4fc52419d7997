/*
 * Wraps an Audience Network interstitial behind the AdsFactory load and show contract, held as a
 * lazily created singleton. loadAds discards the previous ad, builds a new one and attaches a
 * listener that relays loaded, displayed, dismissed and error events to mListener, then starts the
 * request. Dismissal triggers a new load through MasterAds2. showAds reports success only when a
 * loaded ad that has not been invalidated was shown.
 */
package com.facebook.sdk.ad.newcontrol;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookUtils extends AdsFactory {
    /**
     * Set on the first getInstance call only; contexts passed in later are ignored here.
     */
    public static FacebookUtils INSTANCE;
    public InterstitialAd admobInterstitialAd;
    public static final String TAG = "FacebookUtils";
    public static FacebookUtils getInstance(Context mContext) {
        if (INSTANCE == null) {
            INSTANCE = new FacebookUtils(mContext);
        }

        return INSTANCE;
    }

    public FacebookUtils(Context mContext) {
        super(mContext);
    }


    @Override
    public void loadAds() {
        // Every load builds a fresh ad object, which replaces and destroys any earlier one.
        if (admobInterstitialAd != null) {
            admobInterstitialAd.destroy();
        }
        admobInterstitialAd = new InterstitialAd(mContext, "YOUR_PLACEMENT_ID");
        if (admobInterstitialAd == null) {
            if (mListener != null) {
                mListener.onError();
            }
            return;
        }
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
                if(mListener != null){
                    mListener.onDisplay();
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
                if(mListener!=null){
                    mListener.onClosed();
                }
                // Closing the ad immediately asks the coordinator for the next load, so a fresh ad
                // can be ready for the next show.
                MasterAds2.getInstance(mContext).reloadAds();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Called for load failures; MasterAds2 treats this as its cue to fall back to the
                // next network.
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                if(mListener!=null){
                    mListener.onError();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                if (mListener!=null){
                    mListener.onLoaded();
                }
            }

            // Clicks and logged impressions are only written to the log and are not passed on to
            // mListener.
            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };
        admobInterstitialAd.setAdListener(adListener);
        // Loading is asynchronous, so the result arrives only through the listener attached above.
        admobInterstitialAd.loadAd();
    }


    @Override
    public boolean showAds() {
        Log.e(TAG, "showAds: show ads masteradmob" );
        if (admobInterstitialAd != null && admobInterstitialAd.isAdLoaded()) {
            // An ad that loaded but has since been invalidated is refused, which makes the caller
            // fall through to the next network.
            if (admobInterstitialAd.isAdInvalidated()) {
                return false;
            }
            admobInterstitialAd.show();
            return true;
        }
        return false;
    }
}

/*
 * Keeps one interstitial ad loaded from a primary AdsParam and shows whichever ad is ready. The
 * primary may be AdMob or Facebook, and if it fails to load, a default AdsParam is tried once in
 * its place. loadAdsParam must run first, because it creates the AdChecker that showAdsParam needs
 * and starts the load. The load callbacks and the show path share isLoadingAds and
 * isShowAdsDefault. showAdsParam tries the loaded Facebook ad, then AdMob, then Unity, then a
 * promo dialog, and afterwards reloads the primary.
 */
package com.facebook.sdk.ad.control;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.sdk.entity.AdsParam;
import com.facebook.sdk.entity.MoreApp;
import com.facebook.sdk.utils.DeviceUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.UnityAds;

public class MasterAds {
    /**
     * Created on the first getInstance call and returned to every later caller.
     */
    public static MasterAds INSTANCE;
    public Activity activity;
    public Context mContext;
    public static boolean isFirst = true;
    public AdsParam adsParam;
    public AdsParam adsDefault;
    /**
     * Set once the default ad has been started, so a failing default cannot start another
     * fallback; each loadAdsParam call clears it.
     */
    public boolean isShowAdsDefault = false;
    public AdChecker adChecker;
    public PromoChecker promoChecker;
    /**
     * True from a load request until that ad's loaded or failed callback; showAdsParam reloads
     * only when it is false.
     */
    private boolean isLoadingAds = false;

    public static MasterAds getInstance(){
        if (INSTANCE == null){
            INSTANCE = new MasterAds();
        }
        return INSTANCE;
    }

    public InterstitialAd interstitialAdFb;
    public static final int FB_ADS = 1;
    public static final int ADMOB_ADS = 2;
    public static final int UNITY_ADS = 3;
    public static final int NATIVE_FB = 4;

    /**
     * A new AdChecker is made on every call, and the fallback flag is reset. A null, status 0 or
     * disabled primary loads nothing. Types other than ADMOB_ADS and FB_ADS also load nothing, and
     * no fallback is tried for them.
     */
    public void loadAdsParam(Context context, AdsParam adsParam, AdsParam adsDefault){
        this.adsParam = adsParam;
        this.adsDefault = adsDefault;
        this.mContext = context;
        adChecker = new AdChecker(mContext);
        isShowAdsDefault = false;
        if (adsParam == null || adsParam.getStatus() == 0 || !adsParam.isEnable()){
            return;
        }
        switch (adsParam.getType()){
            case ADMOB_ADS:
                loadAdmob(adsParam);
                break;
            case FB_ADS:
                loadFBAd(adsParam);
                break;
        }
    }

    /**
     * Returns true only when the default load was actually started. For example, a Facebook
     * primary fails, onError calls this, and an enabled AdMob default with nonzero status is
     * loaded. If that load fails too, its name check and the set flag stop any further fallback.
     */
    private boolean loadAdsDefault(){
        if (adsDefault == null || (adsParam != null && !adsParam.isShowDefault()) ){
            return false;
        }
        if (isShowAdsDefault){
            return false;
        }
        if (adsDefault.getStatus() == 0){
            return false;
        }
        if (!adsDefault.isEnable()){
            return false;
        }
        // Set before the load starts, so a failure callback of the default sees it.
        isShowAdsDefault = true;
        switch (adsDefault.getType()){
            case ADMOB_ADS:
                loadAdmob(adsDefault);
                break;
            case FB_ADS:
                loadFBAd(adsDefault);
                break;
        }

        return true;
    }

    private void loadFBAd(final AdsParam ads) {
        String id = ads.getValue();
        // Replaces any earlier Facebook interstitial; showAdsParam checks this field first.
        interstitialAdFb = new InterstitialAd(mContext, id);
        interstitialAdFb.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                isLoadingAds = false;
                // A failed ad whose name is "default" does not start the fallback.
                if (!ads.getName().equals("default"))
                loadAdsDefault();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                isLoadingAds = false;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }
        });
        // Set before loadAd, so a callback that runs during the call is not overwritten
        // afterwards.
        isLoadingAds = true;
        interstitialAdFb.loadAd();
    }

    /**
     * Returns with nothing shown if loadAdsParam has not run or the AdChecker refuses. Only a real
     * ad show is recorded with setShowAds; the promo dialog is not recorded.
     */
    public void showAdsParam(Context context) {
        this.mContext = context;
        if (adChecker == null) return;
        if (!adChecker.checkShowAds()) return;
        if (interstitialAdFb != null && interstitialAdFb.isAdLoaded()) {
            interstitialAdFb.show();
            adChecker.setShowAds();
        } else if (this.mInterstitialAdAdmob != null && mInterstitialAdAdmob.isLoaded()) {
            this.mInterstitialAdAdmob.show();
            adChecker.setShowAds();
        } else if (UnityAds.isReady()) {
            UnityAds.show(activity);
            adChecker.setShowAds();
        } else {
            showPromoAds();
        }
        // After each show attempt with no load pending, the primary is reloaded, which also resets
        // the one-shot fallback flag.
        if (!isLoadingAds && mContext != null && adsDefault != null && adsParam != null){
            loadAdsParam(mContext, adsParam, adsDefault);
        }
    }

    private void showPromoAds() {
        MoreApp moreApp = MoreApp.getMoreApp(mContext);
        // The promo shows only when a MoreApp is stored, its full image is non-empty and the
        // device is online.
        if (moreApp != null && !moreApp.getImageFull().equals("") && DeviceUtils.isInternetOnline()){
            MoreAppDialog moreAppDialog = new MoreAppDialog(mContext, moreApp);
            moreAppDialog.show();
        }
    }

    /**
     * Replaced on each loadAdmob call; second in the show order.
     */
    public com.google.android.gms.ads.InterstitialAd mInterstitialAdAdmob;

    private void loadAdmob(final AdsParam ads){
        String id = ads.getValue();
        mInterstitialAdAdmob = new com.google.android.gms.ads.InterstitialAd(mContext);
        mInterstitialAdAdmob.setAdUnitId(id);
        isLoadingAds = true;
        mInterstitialAdAdmob.loadAd(new AdRequest.Builder().build());
        mInterstitialAdAdmob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                isLoadingAds = false;
            }

            @Override
            public void onAdFailedToLoad(int i) {
                isLoadingAds = false;
                if (!ads.getName().equals("default"))
                loadAdsDefault();
            }
        });
    }
}

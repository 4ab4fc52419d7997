/*
 * Keeps up to one ready Facebook banner and one ready AdMob banner, and hands one out per
 * getBanner call, preferring Facebook. Each network has a pair of loaded/loading flags, updated by
 * the load methods and the listener callbacks. A network loads only when its AdsParam ("fb_banner"
 * or "admob_banner") has a non-empty value. Handing a banner over clears its loaded flag and calls
 * both load methods. AdMob loading starts only from getBanner after a banner has been handed over.
 */
package com.facebook.sdk.ad.control;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.sdk.analytics.FlurryAnalytics;
import com.facebook.sdk.entity.AdsParam;
import com.facebook.sdk.utils.AdDisplayListenner;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BannerInventoryAd {
    public static BannerInventoryAd INSTANCE;
    public Context mContext;
    public com.facebook.ads.AdView fbBanner;
    public AdView admobBanner;
    public AdDisplayListenner adDisplayListenner;

    public boolean admobBannerIsLoaded = false;
    public boolean admobBannerIsLoading = false;

    public boolean fbBannerIsLoaded = false;
    public boolean fbBannerIsLoading = false;
    /**
     * The constructor makes the new object the shared instance, so the object getInstance creates
     * is also what later getInstance calls return.
     */
    public BannerInventoryAd(Context mContext) {
        INSTANCE = this;
        this.mContext = mContext;
        loadFbBanner();
    }

    public static BannerInventoryAd getInstance(Context context) {
        if (INSTANCE == null) {
            return new BannerInventoryAd(context);
        }
        return INSTANCE;
    }

    public void setAdDisplayListenner(AdDisplayListenner adDisplayListenner) {
        this.adDisplayListenner = adDisplayListenner;
    }

    public void loadFbBanner() {
        // The guard stops a second request while one is pending or while a loaded banner has not
        // yet been handed out.
        if (fbBannerIsLoaded || fbBannerIsLoading) return;
        AdsParam adsParam = AdsParam.getAdsParam(mContext, "fb_banner");
        // A missing param or a null or empty value means no Facebook banner is requested.
        if (null == adsParam || adsParam.getValue() == null || adsParam.getValue().equals("")) {
            return;
        }
        fbBanner = new com.facebook.ads.AdView(mContext, "YOUR_FB_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        fbBanner.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Both flags are cleared on error, so the next loadFbBanner call can start a new
                // request.
                fbBannerIsLoading = false;
                fbBannerIsLoaded = false;
                if (adDisplayListenner != null) {
                    adDisplayListenner.onFailure();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                fbBannerIsLoading = false;
                fbBannerIsLoaded = true;
                if (adDisplayListenner != null) {
                    adDisplayListenner.onSuccess();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("adclick", "onAdClicked: ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        if (fbBannerIsLoaded || fbBannerIsLoading)  return;
        fbBannerIsLoading = true;
        fbBannerIsLoaded = false;
        fbBanner.loadAd();
    }


    /**
     * Calls exactly one of the three callbacks, except when Facebook is not ready and AdMob is
     * still loading; then none is called.
     */
    public void getBanner(OnLoadBannerAdListenner adListenner) {
        // use the Facebook banner if one is ready
        if (!fbBannerIsLoading) {
            if (fbBannerIsLoaded) {
                // Clearing the loaded flag before the hand-over lets loadFbBanner's guard pass, so
                // a new banner is requested at once.
                fbBannerIsLoaded = false;
                adListenner.onFbAdLoaded(fbBanner);
                loadFbBanner();
                loadAdmobBanner();
                return;
            } else {
                FlurryAnalytics.showLog("Bannerxxx_ fb error");
            }
        }

        // Reached when the Facebook banner is loading, or is idle with nothing loaded.
        if (admobBannerIsLoading) {
            FlurryAnalytics.showLog("Bannerxxx_ admob dang load do");
        } else {
            if (admobBannerIsLoaded) {
                admobBannerIsLoaded = false;
                adListenner.onAdmobAdLoaded(admobBanner);
                FlurryAnalytics.showLog("Bannerxxx_ show admob luon k can load lai");
                loadFbBanner();
                loadAdmobBanner();
            } else {
                FlurryAnalytics.showLog("Bannerxxx_ admob load lai");
                adListenner.onError();
            }
        }

    }


    private void loadAdmobBanner() {
        // Same flag guard and parameter check as loadFbBanner, keyed by "admob_banner".
        if (admobBannerIsLoading || admobBannerIsLoaded) return;
        AdsParam adsParam = AdsParam.getAdsParam(mContext, "admob_banner");
        if (null == adsParam || adsParam.getValue() == null || adsParam.getValue().equals("")) {
            return;
        }
        admobBanner = new AdView(mContext);
        admobBanner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        admobBanner.setAdUnitId("ca-app-pub-3940256099942544/6300978111");

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        if (admobBannerIsLoaded || admobBannerIsLoading)  return;
        FlurryAnalytics.showLog("Bannerxxx_ admob bat dau load");
        admobBannerIsLoading = true;
        admobBannerIsLoaded = false;
        admobBanner.loadAd(adRequest);
        admobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                admobBannerIsLoading = false;
                admobBannerIsLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A failure resets both flags, so a later hand-over from getBanner can start a new
                // load.
                admobBannerIsLoading = false;
                admobBannerIsLoaded = false;
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }


    /**
     * Receives the outcome of getBanner; after the hand-over, the instance's field points to the
     * new banner from the reload started right after.
     */
    public interface OnLoadBannerAdListenner {
        void onFbAdLoaded(com.facebook.ads.AdView ads);
        void onAdmobAdLoaded(AdView ads);
        void onError();
    }
}

/*
 * Loads and shows a single app-open ad and reports its lifecycle through AdsFactory2.
 * loadAdNetwork starts an asynchronous AppOpenAd load and stores the ad together with a load
 * timestamp. showAds shows the ad only when it exists and is less than four hours old. Once a show
 * starts, the stored reference is cleared, and dismissing the ad starts the next load through
 * loadAds. One shared instance is kept and rebound to the latest Activity.
 */
package com.google.android.gms.ads.ez.admob;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.ez.AdsFactory2;
import com.google.android.gms.ads.ez.LogUtils;
import com.google.android.gms.ads.ez.SharedPreferencesUtils;
import com.google.android.gms.ads.ez.adparam.AdUnit;
import com.google.android.gms.ads.ez.analytics.FirebaseAnalTool;

import java.util.Date;

public class AdxOpenUtils extends AdsFactory2 {
    /**
     * Shared instance; getInstance creates it on first use and replaces mContext on every later
     * call.
     */
    private static AdxOpenUtils INSTANCE = null;
    /**
     * Ad ready to show. It is null before any load, after a failed load, once shown, after a show
     * failure and after onClear.
     */
    private AppOpenAd admobOpenAd = null;
    /**
     * Epoch milliseconds of the last successful load. It is 0 until then, so the age check in
     * showAds fails before the first load.
     */
    private long loadTime = 0;

    public static AdxOpenUtils getInstance(Activity mContext) {
        if (INSTANCE == null) {
            // The first call gives the Activity to the constructor and returns without reaching
            // the reassignment below.
            return INSTANCE = new AdxOpenUtils(mContext);
        }
        INSTANCE.mContext = mContext;
        return INSTANCE;
    }

    public static synchronized void clearInstance() {
        if (INSTANCE != null) {
            INSTANCE.clear();
            INSTANCE = null;
        }
    }

    public AdxOpenUtils(Activity mContext) {
        super(mContext);
    }

    @Override
    public boolean loadAdNetwork() {
        // An empty id ends in the error state and returns false without any request.
        String theAdsId = AdUnit.getAdxOpenId();
        LogUtils.logString(this, "LoadAdsNetwork " + getNameAd() + " With Id " + theAdsId);
        if (theAdsId.equals("")) {
            this.setAdError();
            return false;
        }
        AdRequest request = new AdRequest.Builder().build();
        // Returning true means only that a request was started; the result arrives later through
        // onAdLoaded or onAdFailedToLoad.
        AppOpenAd.load(mContext, theAdsId, request, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                super.onAdLoaded(appOpenAd);
                LogUtils.logString(AdxOpenUtils.class, "Adx Loaded ");
                admobOpenAd = appOpenAd;
                // Set before setAdLoaded, so a show triggered from the loaded state passes the age
                // check.
                loadTime = (new Date()).getTime();
                setAdLoaded();

                appOpenAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        // A paid event worth zero micros stores "is_full_ads" as false in shared
                        // preferences; nonzero values are only logged.
                        if (adValue.getValueMicros() == 0) {
                            SharedPreferencesUtils.setTagBoolean(mContext,
                                    "is_full_ads",
                                    false);
                        }
                        Log.e("Is_ads_", "onPaidEvent:1 " + adValue.getValueMicros());
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                LogUtils.logString(AdxOpenUtils.class, "Adx Failed " + loadAdError);
                admobOpenAd = null;
                setAdError();
            }
        });
        return true;
    }

    @Override
    public String getNameAd() {
        return "Adx Open";
    }

    @Override
    public boolean showAds() {
        LogUtils.logString(AdxOpenUtils.class, "Show Adx Open Ads " + admobOpenAd + "  " + wasLoadTimeLessThanNHoursAgo(4));
        // Worked example: an ad loaded 3 h 59 min ago is shown, while one loaded 4 h or more ago
        // is not, and false is returned.
        if (admobOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)) {
            LogUtils.logString(AdxOpenUtils.class, "Accept show ads");
            FullScreenContentCallback callback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    admobOpenAd = null;
                    setAdClosed();
                    // Dismissal starts a reload at once, so a fresh ad can be ready for the next
                    // show.
                    loadAds();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    admobOpenAd = null;
                    setAdDisplayFailed(adError.getMessage());
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // This runs before the reference is cleared on the next line. Paid events
                    // after display are sent as "Open" revenue.
                    admobOpenAd.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(AdValue adValue) {

                            FirebaseAnalTool.getInstance(mContext).loadDailyAdsRevenue(adValue, "Open");
                        }
                    });
                    admobOpenAd = null;
                    setAdDisplay();
                }
            };
            admobOpenAd.setFullScreenContentCallback(callback);
            admobOpenAd.show(mContext);
            return true;
        } else {
            LogUtils.logString(AdxOpenUtils.class, "Not Accept show ads");
            return false;
        }
    }

    @Override
    public void onClear() {
        admobOpenAd = null;
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // With numHours 4 the limit is 14,400,000 ms, and the difference must be strictly below
        // it.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }
}

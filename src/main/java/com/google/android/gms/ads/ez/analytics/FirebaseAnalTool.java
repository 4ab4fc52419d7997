/*
 * Analytics front of the ad library. Ad events go to RtEventTracker (started on first use), ad
 * revenue to AppsFlyer, and app events to the log, as no analytics service is linked.
 */
package com.google.android.gms.ads.ez.analytics;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdValue;

public class FirebaseAnalTool {
    private static FirebaseAnalTool instance;

    private FirebaseAnalTool() {
    }

    public static FirebaseAnalTool getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalTool();
        if (context != null) RtEventTracker.init(context);
        return instance;
    }

    public void trackEvent(String name, String value) {
        Log.d("FirebaseAnalTool", name + " = " + value);
    }

    public void trackEventAds(String eventName) {
        RtEventTracker.trackEventAds(eventName);
    }

    public void loadDailyAdsRevenue(AdValue adValue, String adType) {
        AppsflyerAnalytics.get().logAdRevenueFromAdmob(adValue, adType);
    }
}

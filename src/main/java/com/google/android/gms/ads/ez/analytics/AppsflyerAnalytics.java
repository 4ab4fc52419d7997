/*
 * Wraps the AppsFlyer SDK in one process-wide instance that starts the SDK once and then forwards
 * a customer user id, the debug-log flag, plain events and AdMob ad revenue to it. init must run
 * first: it creates the instance under double-checked locking and starts the SDK, and get throws
 * until that has happened. Both revenue methods turn an AdValue in micros into whole currency
 * units. One sends it through logAdRevenue. The static one sends it as a custom event and needs no
 * instance.
 */
package com.google.android.gms.ads.ez.analytics;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.AFAdRevenueData;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.MediationNetwork;
import com.google.android.gms.ads.AdValue;

import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppsflyerAnalytics {

    private final String devKey;
    private final Context appContext;
    /**
     * Set only after the SDK has been started, so repeated init calls do not initialise or start
     * it again; reads and writes happen inside the synchronized internalInit.
     */
    private boolean inited = false;

    /**
     * volatile is required for the double-checked locking in init, so another thread never sees a
     * partly constructed instance.
     */
    @Nullable
    private static volatile AppsflyerAnalytics INSTANCE;

    private static final String APPSFLYER_DEV_KEY = "";

    // --------- Private ctor ---------
    private AppsflyerAnalytics(@NonNull Context context, @Nullable String devKey) {
        // Only the application context is kept, so this long-lived static instance does not hold
        // on to the Activity or Application passed in.
        this.appContext = context.getApplicationContext();
        this.devKey = devKey;
    }

    // --------- API ---------
    public static AppsflyerAnalytics init(@NonNull Application app,
                                          @Nullable AppsFlyerConversionListener listener,
                                          boolean debug) {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each building an instance.
        if (INSTANCE == null) {
            synchronized (AppsflyerAnalytics.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppsflyerAnalytics(app, APPSFLYER_DEV_KEY);
                }
            }
        }
        // Runs on every init call, but it returns early after the first success, so the listener
        // and debug flag from later calls are ignored.
        INSTANCE.internalInit(app, listener, debug);
        return INSTANCE;
    }

    @NonNull
    public static AppsflyerAnalytics get() {
        if (INSTANCE == null) {
            throw new IllegalStateException("AppsflyerAnalytics is not initialized. Call init() in Application.onCreate()");
        }
        return INSTANCE;
    }
    // --------- Core init ---------
    private synchronized void internalInit(@NonNull Application app,
                                           @Nullable AppsFlyerConversionListener listener,
                                           boolean debug) {
        if (inited) return;
        AppsFlyerLib af = AppsFlyerLib.getInstance();

        af.setDebugLog(debug);
        if (listener != null) {
            af.init(devKey, listener, app);
        } else {
            af.init(devKey, null, app);
        }

        // inited is set only after start returns, so if init or start throws, the flag stays false
        // and the next init call tries again.
        af.start(app);
        inited = true;
    }

    // --------- Các tiện ích khác ---------
    public void setCustomerUserId(@Nullable String uid) {
        final AppsFlyerLib af = AppsFlyerLib.getInstance();
        af.setCustomerUserId(uid);
    }

    public void setDebug(boolean enabled) {
        AppsFlyerLib.getInstance().setDebugLog(enabled);
    }

    // Gọi khi bạn log sự kiện thường (không phải revenue)
    public void logEvent(@NonNull String eventName, @Nullable Map<String, Object> params) {
        AppsFlyerLib.getInstance().logEvent(appContext, eventName, params);
    }

    /**
     * Gửi ad revenue của AdMob qua logAdRevenue.
     */
    public void logAdRevenueFromAdmob(@NonNull AdValue adValue, @Nullable String adType) {
        final String currency = safeCurrency(adValue.getCurrencyCode());
        // Micros are divided by one million, for example 1_250_000 micros gives 1.25 in the
        // currency from safeCurrency.
        final double revenue = adValue.getValueMicros() / 1_000_000.0d;

        final String monetizationNetwork = "admob";                                 // ad_network

        AFAdRevenueData afdata = new AFAdRevenueData(
                monetizationNetwork,
                MediationNetwork.GOOGLE_ADMOB
                , currency,
                revenue
        );

        Map<String, Object> evParams = new HashMap<>();
        // A null adType becomes an empty string, so the params map never holds a null value.
        evParams.put("ad_type", adType != null ? adType : "");

        AppsFlyerLib.getInstance().logAdRevenue(afdata, evParams);
    }

    /**
     * Log doanh thu AdMob dưới dạng sự kiện custom "af_ad_impression".
     */
    public static void logAdmobAsPurchase(@NonNull Context ctx,
                                          @NonNull AdValue adValue,
                                          @Nullable String adType) {
        double revenue = adValue.getValueMicros() / 1_000_000.0d;
        // Unlike safeCurrency, this path falls back only on null; a blank code is sent as is, and
        // adType may be put into the map as null.
        String currency = adValue.getCurrencyCode() != null ? adValue.getCurrencyCode() : "USD";

        Map<String, Object> p = new HashMap<>();
        p.put("af_revenue", revenue);
        p.put("af_currency", currency);
        // Ta tự đặt 1 content type riêng cho ad revenue
        p.put("af_content_type", "ad_revenue");
        p.put("ad_type", adType);

        AppsFlyerLib.getInstance().logEvent(ctx.getApplicationContext(),
                "af_ad_impression", p);
    }

    private static String safeCurrency(@Nullable String code) {
        // A non-blank code is trimmed and upper-cased, so " usd " becomes "USD". Null or blank
        // codes fall back to the default locale's currency. If Currency.getInstance throws, for
        // example for a locale with no country, the result is "USD".
        if (code != null && !code.trim().isEmpty()) return code.trim().toUpperCase(Locale.US);
        try {
            return Currency.getInstance(Locale.getDefault()).getCurrencyCode();
        } catch (Exception e) {
            return "USD";
        }
    }
}

/*
 * Stand-in for the AppsFlyer SDK's AppsFlyerLib: attribution and event logging with no server.
 * Events and ad revenue are written to the log only.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerStub";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private boolean debug;
    private String customerUserId;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setDebugLog(boolean debug) {
        this.debug = debug;
    }

    /**
     * Ignores all arguments; the real SDK keeps the dev key and reports conversion data to the
     * listener.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        return this;
    }

    public void start(Context context) {
        if (debug) Log.d(TAG, "start");
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    /**
     * Only logs, and only in debug mode; nothing is sent anywhere.
     */
    public void logEvent(Context context, String eventName, Map<String, Object> values) {
        if (debug) Log.d(TAG, "event " + eventName + " " + values);
    }

    public void logAdRevenue(AFAdRevenueData data, Map<String, Object> params) {
        if (debug) Log.d(TAG, "revenue " + data.getRevenue() + " " + data.getCurrencyIso4217Code() + " " + params);
    }
}

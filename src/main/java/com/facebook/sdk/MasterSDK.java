/*
 * Static entry point for ad setup, kept in shared preferences. init records first-run and
 * last-active times. addAdsDefault stores a local ad configuration only when none exists under
 * that ID. The first loadAds call fetches configurations from the server; later calls read the
 * stored ones and log them. requestAdsInfo saves the server list, then posts the result to a
 * main-thread handler. The handler notifies adsRequestListenner and calls loadAds again. showAds
 * delegates to the MasterAds2 instance.
 */
package com.facebook.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.facebook.ads.AdSettings;
import com.facebook.sdk.ad.newcontrol.AdDisplayListener;
import com.facebook.sdk.ad.newcontrol.AdListener;
import com.facebook.sdk.ad.newcontrol.MasterAds2;
import com.facebook.sdk.analytics.FlurryAnalytics;
import com.facebook.sdk.entity.AdsParam;
import com.facebook.sdk.http.AppDataAPI;
import com.facebook.sdk.utils.AdRequestListenner;

import java.util.ArrayList;

import unnamed.PrefsHelper;

public class MasterSDK {
    public static String KEY_PUSH_ADS = "key_push_ads";
    public static String KEY_TIME_REQUEST = "key_time_request";
    public static AdListener mAdListener;
    public static AdRequestListenner adsRequestListenner;


    /** MasterSDK.init(context)
     1: set first running time (only once)
     2: set last active time
     */
    public static void init(Context context) {
        // A stored zero means unset, so first_running is written once and never overwritten, while
        // active_app is refreshed on every call.
        long firstRunning = PrefsHelper.getLong(context, "first_running");
        if (firstRunning == 0) {
            PrefsHelper.putLong(context, "first_running", System.currentTimeMillis());
        }

        PrefsHelper.putLong(context, "active_app", System.currentTimeMillis());
    }

    // set ads listener
    public static void setAdsListener(AdListener listener) {
        mAdListener = listener;
    }

    public static void addAdsDefault(Context context, String ID, String value, int type, long timeShowAds, long timeAfterInstallApp, int countToShow, long timeAfterActive, int maxShowPerDay) {
        AdsParam param = new AdsParam();
        param.setName(ID);
        param.setValue(value);
        // Only the ID "default" gets showDefault false; ID must be non-null or equals throws.
        boolean showDefault = !ID.equals("default");
        param.setShowDefault(showDefault);
        param.setType(type);
        param.setEnable(true);
        param.setTimeShow(timeShowAds);
        param.setTimeAfterInstall(timeAfterInstallApp);
        param.setMaxShow(maxShowPerDay);
        param.setStatus(1);
        param.setCountShow(countToShow);
        param.setLastActive(timeAfterActive);

        // A parameter already stored under this ID, whether seeded earlier or saved from the
        // server, is kept; this call never overwrites it.
        if (AdsParam.getAdsParam(context, ID) == null) {
            // neu ads nay k co ben server thi add
            AdsParam.saveAdsParam(context, param);
        }
    }

    // get ADS PARAM
    public static AdsParam getAdsParam(Context context, String ads_default) {
        return AdsParam.getAdsParam(context, ads_default);
    }

    public static void loadAds(Context context, String ID) {
        FlurryAnalytics.startSession(context);
        boolean firstLoad = PrefsHelper.getBoolean(context, "first_load_ads");
        // The flag is set before the request is sent, so the handler's own loadAds call and every
        // later call take the else branch; a failed request is not retried from here.
        if (!firstLoad) {
            PrefsHelper.putBoolean(context, "first_load_ads", true);
            requestAdsInfo(context, ID);
        } else {
            AdsParam adsParam = AdsParam.getAdsParam(context, ID);
            AdsParam adsDefault = AdsParam.getAdsParam(context, "default");
            // The params are concatenated into the log text, so a missing entry logs as "null".
            FlurryAnalytics.showLog("Log_ads_" + adsParam);
            FlurryAnalytics.showLog("Log_ads_" + adsDefault);
        }
    }


    public static void showAds(Context context) {
        // Both overloads go through the MasterAds2 instance; the second registers the display
        // listener first.
        MasterAds2.getInstance(context).showAds();
    }

    public static void showAds(Context context, AdDisplayListener adDisplayListener) {
        MasterAds2.getInstance(context).setDisplayListener(adDisplayListener).showAds();
    }

    // request ads info to server
    public static void requestAdsInfo(final Context context, final String ID) {
        // handler request
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The handler uses the main looper, so the listener callbacks run on the main
                // thread whatever thread AppDataAPI calls back on; the request time is written on
                // success and failure alike, even with no listener set.
                PrefsHelper.putLong(context, KEY_TIME_REQUEST, System.currentTimeMillis());
                if (adsRequestListenner != null) {
                    // arg1 is 0 for failure and 1 for success, as set by the callbacks below.
                    if (msg.arg1 == 0) {
                        adsRequestListenner.onFailure();
                    } else {
                        PrefsHelper.putBoolean(context, "first_load_ads", true);
                        Bundle bundle = msg.getData();
                        ArrayList<AdsParam> lst = (ArrayList<AdsParam>) bundle.getSerializable(KEY_PUSH_ADS);
                        adsRequestListenner.onSuccess(lst);
                    }
                }

                // Runs after either outcome; since first_load_ads is already true, this only logs
                // the stored params.
                loadAds(context, ID);
            }
        };

        // get list ads param
        AppDataAPI.getAdsParam(context, new AdRequestListenner() {
            @Override
            public void onFailure() {
                Message message = handler.obtainMessage();
                message.arg1 = 0;
                message.sendToTarget();
            }

            @Override
            public void onSuccess(ArrayList<AdsParam> listAdsParam) {
                // The list is saved before the message is posted, so the stored params are in
                // place when the handler calls loadAds.
                AdsParam.saveAdsParam(context, listAdsParam);
                Message message = handler.obtainMessage();
                message.arg1 = 1;
                Bundle bundle = new Bundle();
                bundle.putSerializable(KEY_PUSH_ADS, listAdsParam);
                message.setData(bundle);
                message.sendToTarget();
            }
        });
    }


    public static void addTestDevice(String hashTestDevice) {
        AdSettings.addTestDevice(hashTestDevice);
    }
}

/*
 * Loads and shows one interstitial through the shared EzInterLoader cache, trying ad slots in a
 * fixed order and sending an analytics event for each step. loadAds records the start time, then
 * requests adsName+"_high_1". Each failure moves on to "_high_2" and finally to the plain name.
 * The first success records which slot loaded in adsNameSuccess, and setLoadAdsSuccess then
 * reports the result through AdsFactory3. showAds passes the base name to the loader, which picks
 * the cached slot itself, and tags its events with adsNameSuccess from the latest load. A single
 * instance is kept in INSTANCE and rebound to the newest Activity on each getInstance call.
 */
package com.google.android.gms.ads.ez.admob;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ez.AdsFactory3;
import com.google.android.gms.ads.ez.LogUtils;
import com.google.android.gms.ads.ez.analytics.FirebaseAnalTool;
import com.google.android.gms.ads.ez.listenner.LoadAdCallback;
import com.google.android.gms.ads.ez.listenner.ShowAdCallback;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdmobUtils3 extends AdsFactory3 {
    /**
     * Shared instance. getInstance creates it once, and clearInstance calls clear before dropping
     * it, so the next getInstance builds a new one.
     */
    public static AdmobUtils3 INSTANCE;
    /**
     * Wall-clock milliseconds at which loadAds last started; isTimeout and checkTimeLoad measure
     * elapsed time from it.
     */
    private long timeLoadAds = 0;
    /**
     * Full name of the slot that last loaded, e.g. "splash_inter_high_2". It stays "" until a load
     * succeeds, so a show event sent before that reads "admob_inter__show_success".
     */
    private String adsNameSuccess = "";
    /**
     * Set when a load succeeded while no load callback was registered; setLoadAdCallback then
     * sends an extra event. Nothing in this class sets it back to false.
     */
    private boolean isLoadAdsCallbackNull = false;
    public AdmobUtils3(Activity mContext) {
        super(mContext);
    }

    @Override
    public void onClear() {

    }

    /**
     * Always replaces the stored Activity with the one passed, so later loads and analytics use
     * the newest Activity. On the first call the same Activity also goes to the constructor.
     */
    public static AdmobUtils3 getInstance(Activity mContext) {
        if (INSTANCE == null) {
            INSTANCE = new AdmobUtils3(mContext);
        }
        INSTANCE.mContext = mContext;
        return INSTANCE;
    }

    public static void clearInstance() {
        if (INSTANCE != null) {
            INSTANCE.clear();
            INSTANCE = null;
        }
    }

    @Override
    public AdsFactory3 setAdsName(String theAdsName) {
        // "splash_open" is mapped to "splash_inter", so that slot loads as an interstitial.
        // theAdsName must not be null because equals is called on it.
        if(theAdsName.equals("splash_open")){
            theAdsName="splash_inter";
        }
        return super.setAdsName(theAdsName);
    }

    @Override
    public void loadAds() {
        // The timestamp is taken before any request, so isTimeout covers the whole fallback chain
        // and not just the last attempt.
        timeLoadAds = System.currentTimeMillis();
        this.stateOption.setOnLoading();
        FirebaseAnalTool.getInstance(mContext).
                trackEventAds("admob_inter_start_load_request");
        LogUtils.logString(AdmobUtils3.class, "Load Ads: "+adsName+"_high_1");
        FirebaseAnalTool.getInstance(mContext).
                trackEventAds("admob_inter_"+adsName+"_high_1_load_request");
        // Fallback chain: _high_1, then _high_2, then the plain ad name
        EzInterLoader.getInstance().loadAds(mContext, adsName+"_high_1", new LoadAdCallback() {
            @Override
            public void onError() {
                FirebaseAnalTool.getInstance(mContext).
                        trackEventAds("admob_inter_"+adsName+"_high_1_load_fail");
                LogUtils.logString(AdmobUtils3.class, "Load Ads: "+adsName+"_high_2");
                FirebaseAnalTool.getInstance(mContext).
                        trackEventAds("admob_inter_"+adsName+"_high_2_load_request");
                EzInterLoader.getInstance().loadAds(mContext, adsName+"_high_2", new LoadAdCallback() {
                    @Override
                    public void onError() {
                        FirebaseAnalTool.getInstance(mContext).
                                trackEventAds("admob_inter_"+adsName+"_high_2_load_fail");
                        LogUtils.logString(AdmobUtils3.class, "Load Ads: "+adsName);
                        FirebaseAnalTool.getInstance(mContext).
                                trackEventAds("admob_inter_"+adsName+"_load_request");
                        EzInterLoader.getInstance().loadAds(mContext, adsName, new LoadAdCallback() {
                            @Override
                            public void onError() {
                                FirebaseAnalTool.getInstance(mContext).
                                        trackEventAds("admob_inter_"+adsName+"_load_fail");
                                LogUtils.logString(AdmobUtils3.class, "Admob Failed ");
                                // Reached only after all three slots failed; no further retry
                                // happens here.
                                setAdError();
                            }

                            @Override
                            public void onLoaded() {
                                // "_timeout" is appended when more than 8 seconds have passed
                                // since loadAds began. For example, a success after 9 s sends
                                // "admob_inter_home_load_success_timeout".
                                FirebaseAnalTool.getInstance(mContext).
                                        trackEventAds("admob_inter_"+adsName+"_load_success" +
                                                (isTimeout()?"_timeout":""));
                                // The plain name is recorded so that the show events name the slot
                                // that actually loaded.
                                adsNameSuccess = adsName;
                                setLoadAdsSuccess();
                            }
                        });
                    }

                    @Override
                    public void onLoaded() {
                        FirebaseAnalTool.getInstance(mContext).
                                trackEventAds("admob_inter_"+adsName+"_high_2_load_success"+
                                        (isTimeout()?"_timeout":""));
                        adsNameSuccess = adsName+"_high_2";
                        setLoadAdsSuccess();
                    }
                });
            }

            @Override
            public void onLoaded() {
                FirebaseAnalTool.getInstance(mContext).
                        trackEventAds("admob_inter_"+adsName+"_high_1_load_success"+
                                (isTimeout()?"_timeout":""));
                adsNameSuccess = adsName+"_high_1";
                setLoadAdsSuccess();
            }
        });


    }

    /**
     * True when more than 8000 ms have passed since timeLoadAds. Exactly 8000 ms counts as not
     * timed out.
     */
    private boolean isTimeout() {
        long lTimeOut = 8 * 1000;
        long timeNow = System.currentTimeMillis();
        if (timeNow - timeLoadAds > lTimeOut) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Whole seconds since loadAds started, truncated by integer division: 8999 ms gives 8.
     */
    private long checkTimeLoad() {
        long timeNow = System.currentTimeMillis();
        return (timeNow - timeLoadAds)/1000;
    }
    public void init() {
        // Starts the Mobile Ads SDK. Completion only sends an analytics event and nothing waits on
        // it, so loadAds does not depend on init having finished.
        MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

                FirebaseAnalTool.getInstance(mContext).
                        trackEventAds("admob_init_succes");
            }
        });
    }

    @Override
    public AdsFactory3 setLoadAdCallback(LoadAdCallback callback) {

        FirebaseAnalTool.getInstance(mContext).
                trackEventAds("admob_inter_set_load_ad_callback ");

        // Sends an extra event when the callback arrives after a load already completed with no
        // callback to notify.
        if(this.isLoadAdsCallbackNull){
            FirebaseAnalTool.getInstance(mContext).
                    trackEventAds("admob_inter_set_load_ad_callback_after_load_success");
        }


        return super.setLoadAdCallback(callback);
    }

    @Override
    public boolean showAds() {
        FirebaseAnalTool.getInstance(mContext).
                trackEventAds("admob_inter_start_show_request ");

        // The base name is passed, not adsNameSuccess. The loader tries adsName+"_high_1", then
        // "_high_2", then the base name, and removes the ad it shows from the cache. A second
        // showAds without a new load therefore reports a display failure.
        EzInterLoader.getInstance().showAds(mContext, adsName, new ShowAdCallback() {
            @Override
            public void onDisplay() {
                FirebaseAnalTool.getInstance(mContext).
                        trackEventAds("admob_inter_"+adsNameSuccess+"_show_success");
                LogUtils.logString(AdmobUtils3.class, "Admob Display Success");
                setAdDisplay();
            }

            @Override
            public void onDisplayFaild() {
                FirebaseAnalTool.getInstance(mContext).
                        trackEventAds("admob_inter_"+adsNameSuccess+"_show_fail");
                LogUtils.logString(AdmobUtils3.class, "Admob Display Fail ");
                setAdDisplayFailed("");
            }

            @Override
            public void onClosed() {
                FirebaseAnalTool.getInstance(mContext).
                        trackEventAds("admob_inter_"+adsNameSuccess+"_show_close");
                LogUtils.logString(AdmobUtils3.class, "Admob Closed");
                setAdClosed();
            }

            @Override
            public void onClickAd() {
                // The ShowAdCallback default runs first, then setAdClick reports the click through
                // AdsFactory3.
                super.onClickAd();
                setAdClick();
            }
        });
        // Always returns true, even when nothing was cached. The real outcome arrives through
        // onDisplay or onDisplayFaild, which the loader may call synchronously before this line
        // runs.
        return true;
    }
    /**
     * Shared end of all three success branches. It records whether a load callback was registered
     * at that moment, then setAdLoaded moves the state on in AdsFactory3.
     */
    private void setLoadAdsSuccess() {
        FirebaseAnalTool.getInstance(mContext).
                trackEventAds("admob_inter_set_load_success");
        LogUtils.logString(AdmobUtils3.class, "Admob Loaded ");

        if(this.loadAdCallback==null){
            FirebaseAnalTool.getInstance(mContext).
                    trackEventAds("admob_inter_callback_null");
            this.isLoadAdsCallbackNull = true;
        }
        else {
            FirebaseAnalTool.getInstance(mContext).
                    trackEventAds("admob_inter_callback_success");
        }
        setAdLoaded();
    }


}

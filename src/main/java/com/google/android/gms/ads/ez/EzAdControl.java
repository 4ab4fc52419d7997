/*
 * Front of the ad library for the screens. Set a placement name and a callback, then load or show.
 * Names with "open" (such as "splash_open") are app-open ads from UniversalAdPool; other names are
 * interstitials through AdmobUtils3 and its tiered slots. The resume ad goes through
 * AdmobOpenUtils3. Every load and show is answered: premium users, a missing activity or a missing
 * name get onError / onDisplayFaild on the main looper. Closing a full-screen ad sends "close_ads".
 */
package com.google.android.gms.ads.ez;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.ez.admob.AdmobOpenUtils3;
import com.google.android.gms.ads.ez.admob.AdmobUtils3;
import com.google.android.gms.ads.ez.adpool.pool.AdType;
import com.google.android.gms.ads.ez.adpool.pool.UniversalAdPool;
import com.google.android.gms.ads.ez.listenner.LoadAdCallback;
import com.google.android.gms.ads.ez.listenner.ShowAdCallback;
import com.google.android.gms.ads.ez.observer.MySubject;

public class EzAdControl {
    private static final String OPEN_RESUME = "open_resume";
    private static EzAdControl instance;
    private static boolean adInitialized;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private String adsName;
    private LoadAdCallback loadAdCallback;
    private ShowAdCallback showAdCallback;

    public static EzAdControl getInstance(Context context) {
        if (instance == null) instance = new EzAdControl();
        if (context != null) instance.context = context;
        return instance;
    }

    public static void initAd(Activity activity) {
        adInitialized = true;
        AdmobUtils3.getInstance(activity).init();
    }

    public boolean isAdInitialized() {
        return adInitialized;
    }

    public EzAdControl setAdsName(String adsName) {
        this.adsName = adsName;
        return this;
    }

    public EzAdControl setLoadAdCallback(LoadAdCallback loadAdCallback) {
        this.loadAdCallback = loadAdCallback;
        return this;
    }

    public EzAdControl setShowAdCallback(ShowAdCallback showAdCallback) {
        this.showAdCallback = showAdCallback;
        return this;
    }

    /** The activity to show on, or null when ads must not run now (premium user, no activity). */
    private Activity adActivity() {
        if (IAPUtils.getInstance().isPremium()) return null;
        Activity a = context instanceof Activity ? (Activity) context : null;
        return a == null || a.isFinishing() ? null : a;
    }

    private boolean isOpenAd() {
        return adsName.contains("open");
    }

    public void loadAd() {
        LoadAdCallback cb = loadAdCallback;
        loadAdCallback = null;
        Activity a = adActivity();
        if (a == null || adsName == null) {
            if (cb != null) main.post(cb::onError);
        } else if (isOpenAd()) {
            UniversalAdPool.getInstance().loadAds(a, adsName, AdType.APP_OPEN, cb);
        } else {
            AdmobUtils3.getInstance(a).setAdsName(adsName).setLoadAdCallback(cb).loadAds();
        }
    }

    public void showAds() {
        show(adsName != null && isOpenAd());
    }

    public void showOpenAds() {
        show(true);
    }

    private void show(boolean openAd) {
        ShowAdCallback cb = closing(showAdCallback);
        showAdCallback = null;
        Activity a = adActivity();
        if (a == null || adsName == null) {
            main.post(cb::onDisplayFaild);
        } else if (openAd) {
            UniversalAdPool.getInstance().showAds(a, adsName, AdType.APP_OPEN, cb);
        } else {
            AdmobUtils3.getInstance(a).setAdsName(adsName).setShowAdCallback(cb).showAds();
        }
    }

    public void preloadOpenResume() {
        Activity a = adActivity();
        if (a == null) return;
        AdmobOpenUtils3 open = AdmobOpenUtils3.getInstance(a);
        open.setAdsName(OPEN_RESUME);
        open.preload();
    }

    public void showOpenResume() {
        Activity a = adActivity();
        if (a == null) return;
        AdmobOpenUtils3 open = AdmobOpenUtils3.getInstance(a);
        open.setAdsName(OPEN_RESUME);
        if (open.isReadyToShow()) {
            open.setShowAdCallback(closing(null));
            open.showAds();
        } else {
            open.preload();
        }
    }

    /** Passes every event on to the caller's callback (if any) and sends "close_ads" on close. */
    private static ShowAdCallback closing(ShowAdCallback cb) {
        return new ShowAdCallback() {
            @Override
            public void onClosed() {
                MySubject.getInstance().notifyChange("close_ads");
                if (cb != null) cb.onClosed();
            }

            @Override
            public void onDisplay() {
                if (cb != null) cb.onDisplay();
            }

            @Override
            public void onClickAd() {
                if (cb != null) cb.onClickAd();
            }

            @Override
            public void onEarnedReward() {
                if (cb != null) cb.onEarnedReward();
            }

            @Override
            public void onDisplayFaild() {
                if (cb != null) cb.onDisplayFaild();
            }
        };
    }
}

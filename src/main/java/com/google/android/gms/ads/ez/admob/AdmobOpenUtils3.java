/*
 * Loads and shows one AdMob app-open ad through a single shared instance built on the AdsFactory3
 * load/show state. preload() and loadAds() both lead into loadAdsInternal, which gets the unit id
 * from remote config, marks the state as loading and, once the async load ends, either stores the
 * ad and calls setAdLoaded or calls setAdError. showAds attaches full-screen callbacks and then
 * shows the ad. The stored ad is dropped when it is dismissed or fails to show, so each show needs
 * a new load. Every getInstance call replaces the held Activity.
 */
package com.google.android.gms.ads.ez.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.ez.AdsFactory3;
import com.google.android.gms.ads.ez.IAPUtils;
import com.google.android.gms.ads.ez.LogUtils;
import com.google.android.gms.ads.ez.SharedPreferencesUtils;
import com.google.android.gms.ads.ez.adparam.AdUnit;
import com.google.android.gms.ads.ez.analytics.FirebaseAnalTool;
import com.google.android.gms.ads.ez.remote.AppConfigs;

public class AdmobOpenUtils3 extends AdsFactory3 {

    private AppOpenAd admobOpenAd = null;
    /**
     * volatile so that, under the double-checked lock in getInstance, other threads see only a
     * fully built instance.
     */
    private static volatile AdmobOpenUtils3 INSTANCE;

    // hỗ trợ preload gọn nhẹ:
    private long lastPreloadMs = 0L;                 // chống gọi liên hoàn
    /**
     * Example: a preload that starts at t=10000 sets lastPreloadMs; a call at t=12000 gives 2000 <
     * 3000 and is skipped, while a call at t=13000 goes ahead.
     */
    private static final long PRELOAD_THROTTLE_MS = 3000L; // khoảng thời gian tối thiểu giữa 2 lần preload

    public AdmobOpenUtils3(Activity context) {
        super(context);
    }

    /**
     * The instance is built once, from the first Activity passed in; later calls do not rebuild it
     * but do point it at the newest Activity.
     */
    public static AdmobOpenUtils3 getInstance(Activity mContext) {
        if (INSTANCE == null) {
            synchronized (AdmobOpenUtils3.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AdmobOpenUtils3(mContext);
                }
            }
        }
        // This runs outside the lock on every call, so loads and shows always use the Activity
        // from the latest getInstance call.
        INSTANCE.mContext = mContext;
        return INSTANCE;
    }

    public static synchronized void clearInstance() {
        if (INSTANCE != null) {
            INSTANCE.clear();
            INSTANCE = null;
        }
    }

    @Override
    public AdsFactory3 setAdsName(String adsName) {
        return super.setAdsName(adsName);
    }

    /**
     * Uses the default open unit id when the key is null, the remote value is null or empty, or
     * test mode is on; in test mode the remote id is never used.
     */
    private String getAdsIdFromFB(String stringKey) {
        String adID = AppConfigs.getString(stringKey);
        if (stringKey == null || adID == null || adID.isEmpty() || AdUnit.isTEST()) {
            adID = AdUnit.getAdmobOpenId();
        }
        return adID;
    }

    /**
     * Preload bình thường: bỏ qua khi premium, activity không hợp lệ, đang throttle,
     * đã có ad sẵn hoặc đang load.
     */
    public void preload() {
        if (mContext == null) return;

        // Skip for premium
        if (IAPUtils.getInstance().isPremium()) {
            LogUtils.logString(this, "preload skip: premium");
            return;
        }

        // Activity còn sống?
        if (mContext.isFinishing() || mContext.isDestroyed()) {
            LogUtils.logString(this, "preload skip: activity invalid");
            return;
        }

        long now = System.currentTimeMillis();
        if (now - lastPreloadMs < PRELOAD_THROTTLE_MS) {
            LogUtils.logString(this, "preload skip: throttle");
            return;
        }

        // Đã có sẵn hoặc đang load?
        if (isReadyToShow()) {
            LogUtils.logString(this, "preload skip: already ready");
            return;
        }
        if (stateOption.isLoading()) {
            LogUtils.logString(this, "preload skip: loading");
            return;
        }

        // Xóa callback cũ trước khi preload
        setLoadAdCallback(null);

        // Set only when a load really starts, so skipped calls do not move the throttle window.
        lastPreloadMs = now;
        loadAdsInternal("preload"); // nội bộ, dùng chung pipeline với loadAds()
    }

    @Override
    public void loadAds() {
        if (mContext == null) return;

        // Chỉ load khi state cho phép
        if (!stateOption.isAcceptedLoadAd()) {
            LogUtils.logString(this, "Skip loadAds: " + stateOption);
            return;
        }
        loadAdsInternal("load");
    }

    private void loadAdsInternal(String reason) {
        String admob_open_id = getAdsIdFromFB(adsName);

        LogUtils.logString(this, "LoadAdsNetwork(" + reason + ") " + adsName + " id=" + admob_open_id);
        // Marked before the async request, so a preload made while it is in flight sees isLoading
        // and skips.
        stateOption.setOnLoading();

        AdRequest request = new AdRequest.Builder().build();
        // The callbacks use reason only for logging; both outcomes go through the shared state
        // setters.
        AppOpenAd.load(mContext, admob_open_id, request, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                super.onAdLoaded(appOpenAd);
                LogUtils.logString(AdmobOpenUtils3.class, "Admob Open Loaded (" + reason + ")");
                setLoadAdsSuccess(appOpenAd);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                LogUtils.logString(AdmobOpenUtils3.class, "Admob Open Failed (" + reason + ") " + loadAdError);
                // Drops any earlier ad on failure, so isReadyToShow returns false until a later
                // load succeeds.
                admobOpenAd = null;
                setAdError();
            }
        });
    }

    private void setLoadAdsSuccess(AppOpenAd appOpenAd) {
        admobOpenAd = appOpenAd;
        setAdLoaded();
        // Stores each paid value in preferences, and a value of zero micros clears is_full_ads.
        // onAdShowedFullScreenContent replaces this listener.
        admobOpenAd.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                SharedPreferencesUtils.setTagLong(mContext, "key_open_value", adValue.getValueMicros());
                if (adValue.getValueMicros() == 0) {
                    SharedPreferencesUtils.setTagBoolean(mContext, "is_full_ads", false);
                }
            }
        });
    }

    @Override
    public boolean showAds() {
        if (mContext == null) {
            setAdDisplayFailed("activity_null");
            return false;
        }
        if (mContext.isFinishing() || mContext.isDestroyed()) {
            setAdDisplayFailed("activity_invalid");
            return false;
        }

        LogUtils.logString(this, "Show AOA ad=" + admobOpenAd + " isLoaded=" + isLoaded());
        // Needs both the stored ad and the loaded flag from the base state.
        if (admobOpenAd == null || !isLoaded()) {
            setAdDisplayFailed("null_or_expired");
            return false;
        }

        admobOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Cleared so the same ad is never shown twice; a new load must follow.
                admobOpenAd = null;
                setAdClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                admobOpenAd = null;
                setAdDisplayFailed(adError.getMessage());
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Replaces the load-time listener with one that reports revenue to analytics. Any
                // Throwable raised while setting it is ignored, so setAdDisplay still runs.
                try {
                    admobOpenAd.setOnPaidEventListener(adValue ->
                            FirebaseAnalTool.getInstance(mContext)
                                    .loadDailyAdsRevenue(adValue, "Open"));
                } catch (Throwable ignore) {}
                setAdDisplay();
            }
        });

        admobOpenAd.show(mContext);
        // true means only that the show has started; the result comes later through the callbacks
        // above.
        return true; // showAds asynchronous
    }

    /** Trả về true nếu đã có ad sẵn để show từ lần preload/load trước. */
    public boolean isReadyToShow() {
        // preload uses this to skip loading when an ad is already waiting.
        return admobOpenAd != null && isLoaded();
    }

    @Override
    public void onClear() {
        admobOpenAd = null;
        // Resets the throttle, so the first preload after clearing is never skipped for timing.
        lastPreloadMs = 0L; // reset throttle cho sạch sẽ
    }
}

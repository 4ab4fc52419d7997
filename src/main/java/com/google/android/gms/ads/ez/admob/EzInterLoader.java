/*
 * Process-wide cache of loaded interstitial ads keyed by slot name, used by the AdmobUtils3
 * fallback chain. loadAds answers from the cache when it can: first from an exact key hit, or else
 * by moving any cached "_high_1" ad under the requested name. Only when neither applies does it
 * look up a unit id and start a network load, which fills the cache on success. showAds picks the
 * best cached ad for a base name, removes it from the cache and shows it, so each loaded ad is
 * shown at most once. Access to the map goes through synchronized blocks on adsCache.
 */
package com.google.android.gms.ads.ez.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ez.LogUtils;
import com.google.android.gms.ads.ez.SharedPreferencesUtils;
import com.google.android.gms.ads.ez.adparam.AdUnit;
import com.google.android.gms.ads.ez.analytics.FirebaseAnalTool;
import com.google.android.gms.ads.ez.listenner.LoadAdCallback;
import com.google.android.gms.ads.ez.listenner.ShowAdCallback;
import com.google.android.gms.ads.ez.remote.AppConfigs;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.HashMap;
import java.util.Map;

public class EzInterLoader {

    /**
     * Created lazily by getInstance; the constructor is private.
     */
    private static EzInterLoader instance;

    // key: tên adsName (ví dụ: splash_inter_high_1 / splash_inter)
    private final Map<String, InterstitialAd> adsCache = new HashMap<>();

    private EzInterLoader() {}

    public static EzInterLoader getInstance() {
        if (instance == null) {
            instance = new EzInterLoader();
        }
        return instance;
    }

    private static final String HIGH_1_TOKEN = "_high_1";

    /**
     * Callbacks may run synchronously (null Activity, cache hit, re-key, missing id) or later from
     * the SDK. A null callback is allowed and is skipped everywhere.
     */
    public void loadAds(final Activity activity, final String adsName, final LoadAdCallback callback) {
        LogUtils.logString(this, "Load Ads " + adsName);
        if (activity == null) {
            LogUtils.logString(this, "Activity null");
            if (callback != null) callback.onError();
            return;
        }

        // log nội dung cache hiện tại
        for (Map.Entry<String, InterstitialAd> entry : adsCache.entrySet()) {
            LogUtils.logString(this, "Ads Cache " + entry.getKey() + "  " + entry.getValue());
        }

        synchronized (adsCache) {
            // 1) Nếu cache đã đúng adsName → trả luôn
            if (adsCache.containsKey(adsName)) {
                LogUtils.logString(this, "Cache HIT " + adsName);
                if (callback != null) callback.onLoaded();
                return;
            }
        }

        // Worked example: the cache holds "splash_inter_high_1" and "home_high_2" is requested.
        // The first key containing "_high_1" wins, so the splash ad is moved under "home_high_2"
        // and reported as loaded. Any "_high_1" entry qualifies whatever its base name, and
        // HashMap iteration order decides which one is taken when several exist.
        synchronized (adsCache) {
            // 2) Dùng lại quảng cáo _high_1 đã có trong cache
            String foundKey = null;
            InterstitialAd foundAd = null;

            for (Map.Entry<String, InterstitialAd> entry : adsCache.entrySet()) {
                String key = entry.getKey();
                InterstitialAd ad = entry.getValue();

                if (key != null && ad != null && key.contains(HIGH_1_TOKEN)) {
                    foundKey = key;
                    foundAd = ad;
                    break;
                }
            }

            if (foundAd != null) {
                adsCache.remove(foundKey);        // bỏ key cũ
                adsCache.put(adsName, foundAd);   // gán lại theo adsName mới

                LogUtils.logString(this, "Reuse cached HIGH_1: " + foundKey + " -> " + adsName);

                if (callback != null) callback.onLoaded();
                return;
            }
        }

        // 3) Chưa có trong cache → lấy id rồi load mới
        final String adId = getAdsIdFromFB(adsName);
        if (adId == null || adId.isEmpty()) {
            LogUtils.logString(this, "Id null for " + adsName);
            if (callback != null) callback.onError();
            return;
        }

        LogUtils.logString(this, "Load new inter " + adsName + "  " + adId);
        InterstitialAd.load(
                activity,
                adId,
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        LogUtils.logString(this, "onAdLoaded " + adsName);
                        synchronized (adsCache) {
                            // Stored under the requested name, overwriting any ad already stored
                            // there.
                            adsCache.put(adsName, ad);
                        }
                        if (callback != null) callback.onLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        LogUtils.logString(this, "onAdFailedToLoad " + adsName + " err=" + loadAdError);
                        synchronized (adsCache) {
                            // Removes any entry under this name, including one placed there by a
                            // re-key while this request was running.
                            adsCache.remove(adsName);
                        }
                        if (callback != null) callback.onError();
                    }
                }
        );
    }

    // Ưu tiên adsName_high_1, rồi adsName_high_2, rồi adsName; xoá key đã dùng khỏi cache trước khi show
    public boolean showAds(final Activity activity, String adsName, final ShowAdCallback showCallback) {
        // A null Activity fails at once through onDisplayFaild without touching the cache.
        if (activity == null) {
            if (showCallback != null) showCallback.onDisplayFaild();
            return false;
        }
        String adsNameHigh1 = adsName+"_high_1";
        String adsNameHigh2 = adsName+"_high_2";
        InterstitialAd ad;
        // Worked example: for "home", "home_high_1" is tried first, then "home_high_2", then
        // "home". The first non-null entry is used, and adsName is rewritten to its key so that
        // the removal below deletes exactly that entry.
        synchronized (adsCache) {
            ad = adsCache.get(adsNameHigh1);
            if (ad != null){
                adsName = adsNameHigh1;
            }else {
                ad = adsCache.get(adsNameHigh2);
                if (ad != null){
                    adsName = adsNameHigh2;
                }else {
                    ad = adsCache.get(adsName);
                    if (ad == null) {
                        adsName = null;
                    }
                }
            }
            if (ad == null) {
                if (showCallback != null) showCallback.onDisplayFaild();
                return false;
            }
            // xoá đúng key đã dùng trước khi show
            adsCache.remove(adsName);
        }

        // Effectively final copy, so the callback can reach the ad to attach the paid listener.
        final InterstitialAd finalAd = ad;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdClicked() {
                if (showCallback != null) showCallback.onClickAd();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if (showCallback != null) showCallback.onClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                if (showCallback != null) showCallback.onDisplayFaild();
            }

            @Override
            public void onAdShowedFullScreenContent() {

                // Attached once the ad is on screen. A zero-micro payment stores "is_full_ads" as
                // false, and every payment is sent as "Inter" revenue.
                finalAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        if (adValue.getValueMicros()==0){
                            SharedPreferencesUtils.setTagBoolean(activity,
                                    "is_full_ads",
                                    false);
                        }
                        FirebaseAnalTool.getInstance(activity).loadDailyAdsRevenue(adValue, "Inter");
                    }
                });

                if (showCallback != null) showCallback.onDisplay();
            }
        });

        // Called outside the lock. The entry is already removed, so a second showAds during this
        // display finds nothing under that key.
        ad.show(activity);
        return true;
    }

    /**
     * When AdUnit.isTEST() is true, the AppConfigs value is ignored and AdUnit.getAdmobInterId()
     * is returned. Otherwise the AppConfigs value is returned unchanged, possibly null or empty,
     * which loadAds treats as an error.
     */
    private String getAdsIdFromFB(String adsName) {
        // lấy id từ AppConfigs; ở chế độ test dùng id inter của AdUnit
        String id = AppConfigs.getString(adsName);
        LogUtils.logString(EzInterLoader.class, id);
        if (AdUnit.isTEST()){
            return AdUnit.getAdmobInterId();
        }else {
            return id;
        }
    }

    /**
     * Drops every cached ad. Later showAds calls then fail, and loadAds calls go to the network.
     */
    public void clearAllCache() {
        synchronized (adsCache) {
            adsCache.clear();
        }
    }

    /**
     * Number of cached entries, read under the same lock as other map access.
     */
    public int cacheSize() {
        synchronized (adsCache) {
            return adsCache.size();
        }
    }
}

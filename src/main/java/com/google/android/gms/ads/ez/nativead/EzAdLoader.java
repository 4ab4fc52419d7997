/*
 * Preloads and hands out AdMob native ads keyed by remote-config names, through a process-wide
 * singleton. loadNativeIntro starts one network load per key in listKeyReload and records each
 * outcome in hashNativeAd. loadAdmobNative then serves those keys from the cache once and loads
 * every other key straight from the network. Both paths resolve the ad unit id through
 * getAdsIdFromFB and load through loadByAdUnitId, which reports back via LoadNativeCallback. A
 * cached ad is found only if loadNativeIntro was called and its load finished before the request.
 */
package com.google.android.gms.ads.ez.nativead;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.ez.LogUtils;
import com.google.android.gms.ads.ez.SharedPreferencesUtils;
import com.google.android.gms.ads.ez.adparam.AdUnit;
import com.google.android.gms.ads.ez.remote.AppConfigs;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EzAdLoader {

    /**
     * Created on the first getInstance call; later calls reuse it and only replace the stored
     * context.
     */
    private static EzAdLoader INSTANCE;
    /**
     * Always an application context, both in the constructor and when getInstance refreshes it.
     */
    private Context mContext;

    /**
     * Keys preloaded by loadNativeIntro; loadAdmobNative compares requests against these trimmed
     * entries to choose between the cache and the network.
     */
    private final List<String> listKeyReload = new ArrayList<String>() {
        {
            add("int3_native");
            add("int1_native");
            add("int1_native_high_1");
            add("lfo_native");
            add("lfo_native_high_1");
        }
    };

    /**
     * Preload result per key: a NativeAd on success, a null value when the id was empty or the
     * load failed, and no entry while the load is still running or after the entry was consumed.
     */
    private final HashMap<String, NativeAd> hashNativeAd = new HashMap<>();

    private EzAdLoader(Context context) {
        this.mContext = context.getApplicationContext();
        LogUtils.logString(EzAdLoader.class, "EzAdLoader Init");
    }

    /**
     * Each call replaces the stored context with the caller's application context, so later loads
     * build their AdLoader with the most recent one.
     */
    public static EzAdLoader getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new EzAdLoader(context);
        } else {
            INSTANCE.mContext = context.getApplicationContext();
        }
        return INSTANCE;
    }
    /**
     * Reads the unit id stored under the given config key. In test mode the config value is only
     * logged and AdUnit's native id is returned instead, so every key maps to that one id.
     */
    private String getAdsIdFromFB(String adsNameKey) {
        String id = AppConfigs.getString(adsNameKey);
        LogUtils.logString(EzAdLoader.class, "getAdsIdFromFB key=" + adsNameKey + " id=" + id);
        if (AdUnit.isTEST()) {
            return AdUnit.getAdmobNativeId();
        }
        return id;
    }

    /**
     * Starts all loads without waiting, one per key; each result lands in hashNativeAd when its
     * callback fires. Null or blank keys are skipped. A key with no configured id is cached as
     * null right away, so later requests get preload_failed_or_null rather than preload_miss.
     */
    public void loadNativeIntro() {
        LogUtils.logString(EzAdLoader.class, "loadNativeIntro START totalKeys=" + listKeyReload.size());

        for (String rawKey : listKeyReload) {
            LogUtils.logString(EzAdLoader.class, "loadNativeIntro LOOP rawKey=" + rawKey);
            if (rawKey == null) {
                LogUtils.logString(EzAdLoader.class, "loadNativeIntro SKIP key=null");
                continue;
            }

            final String finalKey = rawKey.trim();
            if (finalKey.isEmpty()) {
                LogUtils.logString(EzAdLoader.class, "loadNativeIntro SKIP key empty");
                continue;
            }

            LogUtils.logString(EzAdLoader.class, "loadNativeIntro PRELOAD key=" + finalKey);

            String admobNativeId = getAdsIdFromFB(finalKey);
            if (admobNativeId == null || admobNativeId.trim().isEmpty()) {
                LogUtils.logString(EzAdLoader.class, "loadNativeIntro ERROR id_empty key=" + finalKey + " -> cache null");
                hashNativeAd.put(finalKey, null);
                continue;
            }

            // The callback captures finalKey, so each result is stored under the key that started
            // it even when loads finish out of order.
            loadByAdUnitId(admobNativeId, new LoadNativeCallback() {
                @Override
                public void onLoaded(NativeAd nativeAd) {
                    LogUtils.logString(EzAdLoader.class, "loadNativeIntro LOADED preload_success key=" + finalKey + " -> cache save");
                    hashNativeAd.put(finalKey, nativeAd);
                }

                @Override
                public void onError(String errorMsg) {
                    LogUtils.logString(EzAdLoader.class, "loadNativeIntro ERROR preload_network key=" + finalKey + " err=" + errorMsg + " -> cache null");
                    hashNativeAd.put(finalKey, null);
                }
            });
        }
    }

    /**
     * Once past the null-callback check, every path ends in one onLoaded or onError on the
     * callback. Example: " lfo_native " trims to "lfo_native", matches a preload key and is
     * answered from the cache without a network call; a key not in the list goes through a fresh
     * load.
     */
    public void loadAdmobNative(String adsNameKey, final LoadNativeCallback callback) {
        if (callback == null) {
            LogUtils.logString(EzAdLoader.class, "loadAdmobNative ERROR callback null -> ignore");
            return;
        }

        if (adsNameKey == null) {
            LogUtils.logString(EzAdLoader.class, "loadAdmobNative ERROR adsNameKey_null");
            callback.onError("adsNameKey_null");
            return;
        }

        final String finalAdsNameKey = adsNameKey.trim();
        if (finalAdsNameKey.isEmpty()) {
            LogUtils.logString(EzAdLoader.class, "loadAdmobNative ERROR adsNameKey_empty");
            callback.onError("adsNameKey_empty");
            return;
        }

        LogUtils.logString(EzAdLoader.class, "loadAdmobNative START key=" + finalAdsNameKey);

        boolean isPreloadKey = listContainsKey(finalAdsNameKey);
        LogUtils.logString(EzAdLoader.class, "loadAdmobNative CHECK isPreloadKey=" + isPreloadKey + " key=" + finalAdsNameKey);

        if (isPreloadKey) {
            // No entry means the preload has not finished, was never started or was already handed
            // out; the caller gets preload_miss and no network load is tried.
            if (!hashNativeAd.containsKey(finalAdsNameKey)) {
                LogUtils.logString(EzAdLoader.class, "loadAdmobNative ERROR preload_miss key=" + finalAdsNameKey);
                callback.onError("preload_miss");
                return;
            }

            NativeAd nativeAd = hashNativeAd.get(finalAdsNameKey);
            if (nativeAd != null) {
                LogUtils.logString(EzAdLoader.class, "loadAdmobNative LOADED from_cache key=" + finalAdsNameKey);
                callback.onLoaded(nativeAd);
            } else {
                LogUtils.logString(EzAdLoader.class, "loadAdmobNative ERROR preload_failed_or_null key=" + finalAdsNameKey);
                callback.onError("preload_failed_or_null");
            }

            // The entry is removed after success and failure alike, so each preload result is
            // single-use: a second request for the same key gets preload_miss until
            // loadNativeIntro runs again.
            hashNativeAd.remove(finalAdsNameKey);
            LogUtils.logString(EzAdLoader.class, "loadAdmobNative CACHE_REMOVE key=" + finalAdsNameKey);
            return;
        }

        // Keys outside the preload list are never cached; every call sends a new request.
        String admobNativeId = getAdsIdFromFB(finalAdsNameKey);
        if (admobNativeId == null || admobNativeId.trim().isEmpty()) {
            LogUtils.logString(EzAdLoader.class, "loadAdmobNative ERROR id_empty key=" + finalAdsNameKey);
            callback.onError("id_empty");
            return;
        }

        LogUtils.logString(EzAdLoader.class, "loadAdmobNative NETWORK_LOAD key=" + finalAdsNameKey + " id=" + admobNativeId);

        loadByAdUnitId(admobNativeId, new LoadNativeCallback() {
            @Override
            public void onLoaded(NativeAd nativeAd) {
                LogUtils.logString(EzAdLoader.class, "loadAdmobNative LOADED network key=" + finalAdsNameKey);
                callback.onLoaded(nativeAd);
            }

            @Override
            public void onError(String errorMsg) {
                LogUtils.logString(EzAdLoader.class, "loadAdmobNative ERROR network key=" + finalAdsNameKey + " err=" + errorMsg);
                callback.onError(errorMsg);
            }
        });
    }

    public void loadAdmobNative(String adsNameKey) {
        loadAdmobNative(adsNameKey, null);
    }

    /**
     * Each list entry is trimmed before comparing, while the key arrives already trimmed by the
     * caller; null entries are skipped.
     */
    private boolean listContainsKey(String key) {
        boolean found = false;
        for (String x : listKeyReload) {
            if (x == null) continue;
            if (key.equals(x.trim())) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Builds a fresh AdLoader for the given id, with video starting muted. Success arrives through
     * forNativeAd and failure through the AdListener with the LoadAdError message. A null cb is
     * tolerated on both paths.
     */
    private void loadByAdUnitId(String admobNativeId, final LoadNativeCallback cb) {
        LogUtils.logString(EzAdLoader.class, "loadByAdUnitId REQUEST id=" + admobNativeId);

        AdLoader.Builder builder = new AdLoader.Builder(mContext, admobNativeId)
                .forNativeAd(ad -> {
                    LogUtils.logString(EzAdLoader.class, "loadByAdUnitId LOADED id=" + admobNativeId);
                    // Any paid event on this ad sets the is_full_ads flag in shared preferences to
                    // false.
                    ad.setOnPaidEventListener(adValue ->
                            SharedPreferencesUtils.setTagBoolean(mContext, "is_full_ads", false));
                    if (cb != null) cb.onLoaded(ad);
                });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                LogUtils.logString(EzAdLoader.class, "loadByAdUnitId ERROR id=" + admobNativeId + " err=" + error);
                if (cb != null) cb.onError(error.getMessage());
            }
        });

        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Callers must subclass this and implement both methods.
     */
    public abstract static class LoadNativeCallback {
        public abstract void onLoaded(NativeAd nativeAd);
        public abstract void onError(String errorMsg);
    }
}

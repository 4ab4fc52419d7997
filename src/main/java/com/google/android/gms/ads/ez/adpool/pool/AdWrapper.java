/*
 * Immutable record of one loaded ad as the pool stores it, with the placement id it was loaded
 * for, its tier and its load time.
 */
package com.google.android.gms.ads.ez.adpool.pool;

/** @noinspection ALL*/
public class AdWrapper {
    public final Object adObject;
    public final String originId;
    public final String adUnitId;
    public final int tier; // 1: High, 2: Normal
    public final AdType adType;
    /**
     * The pool compares this with System.currentTimeMillis to expire ads and to pick the oldest
     * one.
     */
    public final long loadTime;

    public AdWrapper(Object adObject, String originId, String adUnitId, int tier, AdType adType, long loadTime) {
        this.adObject = adObject;
        this.originId = originId;
        this.adUnitId = adUnitId;
        this.tier = tier;
        this.adType = adType;
        this.loadTime = loadTime;
    }
}

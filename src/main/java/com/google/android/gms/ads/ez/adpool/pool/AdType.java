/*
 * Lists the ad formats that the pool keeps its stock and its quotas by.
 */
package com.google.android.gms.ads.ez.adpool.pool;

/** @noinspection ALL*/
public enum AdType {
    INTERSTITIAL,
    APP_OPEN,
    NATIVE,
    BANNER,
    REWARDED
}

/*
 * Frequency cap of full-screen ads: at most AdUnit.getLimitShowAds() a day (no cap when it is 0 or
 * less) and at least AdUnit.getTimeLastShowAds() seconds after the last one. setShowAds records a
 * show.
 */
package com.google.android.gms.ads.ez;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.ez.adparam.AdUnit;

public class AdChecker {
    private static final String PREFS = "ez_ad_checker";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private final SharedPreferences prefs;

    public AdChecker(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private int countToday(long now) {
        return prefs.getLong("day", -1) == now / DAY_MS ? prefs.getInt("count", 0) : 0;
    }

    public boolean checkShowAds() {
        long now = System.currentTimeMillis();
        int limit = AdUnit.getLimitShowAds();
        if (limit > 0 && countToday(now) >= limit) return false;
        long last = prefs.getLong("last", 0);
        return last == 0 || now - last >= AdUnit.getTimeLastShowAds() * 1000L;
    }

    public void setShowAds() {
        long now = System.currentTimeMillis();
        prefs.edit().putLong("day", now / DAY_MS).putInt("count", countToday(now) + 1).putLong("last", now).apply();
    }
}

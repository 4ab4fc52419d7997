package com.facebook.sdk.ad.control;

import android.content.Context;

import com.facebook.sdk.entity.AdsParam;

import unnamed.PrefsHelper;

/**
 * Whether a full-screen ad may show now, by the "default" ad config: enabled, past the wait after
 * the first run, past the gap since the last show, and under the daily limit. With no config
 * stored there is no limit. getBreakPos() tells which check failed last (0: none).
 */
public class AdChecker {
    private final Context context;
    private int breakPos = 0;

    public AdChecker(Context context) {
        this.context = context;
    }

    public boolean checkShowAds() {
        breakPos = 0;
        AdsParam param = AdsParam.getAdsParam(context, "default");
        if (param == null) return true;
        long now = System.currentTimeMillis();
        if (param.getStatus() == 0 || !param.isEnable()) breakPos = 1;
        else if (now - PrefsHelper.getLong(context, "first_running") < param.getTimeAfterInstall() * 1000) breakPos = 2;
        else if (now - PrefsHelper.getLong(context, "last_show_ads") < param.getTimeShow() * 1000) breakPos = 3;
        else if (param.getMaxShow() > 0 && PrefsHelper.getInt(context, dayKey()) >= param.getMaxShow()) breakPos = 4;
        return breakPos == 0;
    }

    public void setShowAds() {
        PrefsHelper.putLong(context, "last_show_ads", System.currentTimeMillis());
        PrefsHelper.putInt(context, dayKey(), PrefsHelper.getInt(context, dayKey()) + 1);
    }

    public int getBreakPos() {
        return breakPos;
    }

    private static String dayKey() {
        return "count_show_ads_" + System.currentTimeMillis() / 86400000;
    }
}

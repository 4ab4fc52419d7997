/*
 * Supplies production settings by reading each value from AppConfigs under a fixed key. Nothing is
 * stored on this object, so every call queries AppConfigs again. Constructing it through
 * AdUnitFactory.getInstance(false) makes it the shared factory. Two getters differ from the rest:
 * getTimeLastShowAds also depends on the installed app version, and getCountShowAds is a constant.
 */
package com.google.android.gms.ads.ez.adparam;

import com.google.android.gms.ads.ez.EzApplication;
import com.google.android.gms.ads.ez.Utils;
import com.google.android.gms.ads.ez.remote.AppConfigs;

public class AdsParamUtils extends AdUnitFactory{
    @Override
    public String getFacebookBannerId() {
        // Each getter passes its key string straight to AppConfigs, so a key must match the remote
        // config spelling exactly; nothing here checks for a missing or empty result.
        return AppConfigs.getString("fb_banner_id");
    }

    @Override
    public String getFacebookInterId() {
        return AppConfigs.getString("fb_inter_id");
    }

    @Override
    public String getFacebookNativeId() {
        return AppConfigs.getString("fb_native_id");
    }

    @Override
    public int getTemplateVersion() {
        return AppConfigs.getInt("template_version");
    }

    @Override
    public String getAppnextInterID() {
        return AppConfigs.getString("appnext_inter_id");
    }

    @Override
    public String getAdxInterId() {
        return AppConfigs.getString("adx_inter_id");
    }

    @Override
    public String getAdxBannerId() {
        return AppConfigs.getString("adx_banner_id");
    }

    @Override
    public String getAdxNativeId() {
        return AppConfigs.getString("adx_native_id");
    }

    @Override
    public String getAdxOpenId() {
        return AppConfigs.getString("adx_open_id");
    }

    @Override
    public String getMasterAdsNetwork() {
        return AppConfigs.getString("master_ads_network");
    }

    @Override
    public String getMasterOpenAdsNetwork() {
        return AppConfigs.getString("master_open_ads_network");
    }

    @Override
    public String getMasterListReloadNative() {
        return AppConfigs.getString("master_list_reload_native");
    }

    @Override
    public String getAdmobOpenId() {
        return AppConfigs.getString("admob_open_id");
    }

    @Override
    public String getApplovinBannerId() {
        return AppConfigs.getString("applovin_banner_id");
    }

    @Override
    public String getApplovinInterId() {
        return AppConfigs.getString("applovin_inter_id");
    }

    @Override
    public String getApplovinMrecId() {
        return AppConfigs.getString("applovin_mrec_id");
    }

    @Override
    public String getApplovinRewardId() {
        // The key is applovin_rewarded_id, which is spelled differently from the method name.
        return AppConfigs.getString("applovin_rewarded_id");
    }

    @Override
    public String getAdmobBannerId() {
        return AppConfigs.getString("admob_banner_id");
    }

    @Override
    public String getAdmobInterId() {
        return AppConfigs.getString("admob_inter_id");
    }

    @Override
    public String getAdmobNativeId() {
        return AppConfigs.getString("admob_native_id");
    }

    @Override
    public String getAdmobRewardedId() {
        return AppConfigs.getString("admob_rewarded_id");
    }

    @Override
    public String getPangleAppId() {
        return AppConfigs.getString("pangle_app_id");
    }

    @Override
    public String getPangleInterId() {
        return AppConfigs.getString("pangle_inter_id");
    }

    @Override
    public String getPangleOpenId() {
        return AppConfigs.getString("pangle_open_id");
    }

    @Override
    public int getLimitShowAds() {
        // The value comes from the key max_show_day, not from a key named after the method.
        return AppConfigs.getInt("max_show_day");
    }

    @Override
    public long getTimeLastShowAds() {
        // The version code is taken from EzApplication's current activity, so a current activity
        // is assumed to be available when this runs.
        int maxVersionWork = AppConfigs.getInt("app_update_version");
        // When the configured app_update_version equals the running version code, a fixed 50
        // replaces the remote value. For example, a config of 120 with installed code 120 gives
        // 50, while installed code 119 falls through to time_show_ads.
        if(maxVersionWork == Utils.getVersionCode(EzApplication.getInstance().getCurrentActivity())){
            return 50;
        }
        // The int from time_show_ads is widened to long; no unit conversion happens here.
        return AppConfigs.getInt("time_show_ads");
    }

    @Override
    public String getPangleBannerId() {
        return AppConfigs.getString("pangle_banner_id");
    }

    @Override
    public String getPangleNativeId() {
        return AppConfigs.getString("pangle_native_id");
    }

    @Override
    public Long getProjectId() {
        // Unlike the snake_case keys elsewhere, this key is camelCase projectId, and the result is
        // returned as a boxed Long.
        return AppConfigs.getLong("projectId");
    }

    @Override
    public String getResource() {
        return AppConfigs.getString("resource");
    }

    @Override
    public String getTokenApi() {
        return AppConfigs.getString("tokenApi");
    }

    @Override
    public boolean getForceWaitApplovin() {
        return AppConfigs.getBoolean("force_wait_applovin");
    }

    @Override
    public int getCountShowAds() {
        // Fixed at 1 and never read from AppConfigs, unlike getLimitShowAds.
        return 1;
    }

    @Override
    public boolean allowShowCMP() {
        return AppConfigs.getBoolean("allow_show_cmp");
    }
}

/*
 * Declares every ad unit ID, network choice and show-limit setting that callers read, and keeps
 * one shared instance for the process. The first getInstance call builds a concrete subclass, and
 * that subclass's constructor stores itself in INSTANCE. Every later call then returns that same
 * object, whatever flag is passed.
 */
package com.google.android.gms.ads.ez.adparam;

public abstract class AdUnitFactory {
    /**
     * Only the constructor assigns this, so it always holds the subclass instance constructed most
     * recently.
     */
    private static AdUnitFactory INSTANCE;

    /**
     * The isTest flag only matters while nothing has been constructed yet; e.g. getInstance(true)
     * followed by getInstance(false) returns the same AdsParamUtilsTest object both times.
     */
    public static AdUnitFactory getInstance(boolean isTest) {
        if (INSTANCE != null) return INSTANCE;
        else if (isTest)
            return new AdsParamUtilsTest();
        else return new AdsParamUtils();
    }

    public abstract boolean allowShowCMP();

    /**
     * Registering here means constructing any subclass directly, outside getInstance, also
     * replaces the shared instance.
     */
    public AdUnitFactory() {
        INSTANCE = this;
    }

    public abstract String getAdmobBannerId();

    public abstract String getAdmobInterId();

    public abstract String getAdmobNativeId();

    public abstract String getAdmobRewardedId();

    public abstract String getFacebookBannerId();

    public abstract String getFacebookInterId();

    public abstract String getFacebookNativeId();

    public abstract String getPangleAppId();

    public abstract String getPangleInterId();

    public abstract String getPangleOpenId();

    public abstract String getPangleBannerId();

    public abstract String getPangleNativeId();

    public abstract Long getProjectId();

    public abstract String getResource();

    public abstract String getTokenApi();

    public abstract int getTemplateVersion();

    public abstract String getAppnextInterID();

    public abstract String getAdxInterId();

    public abstract String getAdxBannerId();

    public abstract String getAdxNativeId();

    public abstract String getAdxOpenId();

    public abstract String getMasterAdsNetwork();

    public abstract String getMasterOpenAdsNetwork();

    public abstract String getMasterListReloadNative();

    public abstract String getAdmobOpenId();

    public abstract String getApplovinBannerId();

    public abstract String getApplovinInterId();

    public abstract String getApplovinMrecId();

    public abstract String getApplovinRewardId();

    public abstract int getLimitShowAds();

    public abstract long getTimeLastShowAds();

    public abstract boolean getForceWaitApplovin();

    public abstract int getCountShowAds();

}

/*
 * Test ad parameters: AdMob's public sample unit ids, fixed template settings for the local
 * template server, no other networks, and a loose show cap (100 a day, 10 s apart).
 */
package com.google.android.gms.ads.ez.adparam;

/**
 * Every override returns a constant, so each call gives the same value and no device or network
 * state is read.
 */
public class AdsParamUtilsTest extends AdUnitFactory {
    /**
     * The five AdMob ids are public static so AppConfigs can use them as its default ad units
     * without an instance; changing one changes both this set and the fallback id read under the
     * matching key there.
     */
    public static final String BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
    public static final String INTER_ID = "ca-app-pub-3940256099942544/1033173712";
    public static final String NATIVE_ID = "ca-app-pub-3940256099942544/2247696110";
    public static final String REWARDED_ID = "ca-app-pub-3940256099942544/5224354917";
    public static final String OPEN_ID = "ca-app-pub-3940256099942544/9257395921";

    @Override public boolean allowShowCMP() { return false; }

    @Override public String getAdmobBannerId() { return BANNER_ID; }

    @Override public String getAdmobInterId() { return INTER_ID; }

    @Override public String getAdmobNativeId() { return NATIVE_ID; }

    @Override public String getAdmobRewardedId() { return REWARDED_ID; }

    @Override public String getAdmobOpenId() { return OPEN_ID; }

    /**
     * Every id of the other networks, and the resource and reload list below, is an empty string;
     * only the AdMob getters return a unit id.
     */
    @Override public String getFacebookBannerId() { return ""; }

    @Override public String getFacebookInterId() { return ""; }

    @Override public String getFacebookNativeId() { return ""; }

    @Override public String getPangleAppId() { return ""; }

    @Override public String getPangleInterId() { return ""; }

    @Override public String getPangleOpenId() { return ""; }

    @Override public String getPangleBannerId() { return ""; }

    @Override public String getPangleNativeId() { return ""; }

    @Override public Long getProjectId() { return 1L; }

    @Override public String getResource() { return ""; }

    @Override public String getTokenApi() { return "test-token"; }

    @Override public int getTemplateVersion() { return 1; }

    @Override public String getAppnextInterID() { return ""; }

    @Override public String getAdxInterId() { return ""; }

    @Override public String getAdxBannerId() { return ""; }

    @Override public String getAdxNativeId() { return ""; }

    @Override public String getAdxOpenId() { return ""; }

    /**
     * Both master network choices name AdMob, the only network with ids in this set.
     */
    @Override public String getMasterAdsNetwork() { return "admob"; }

    @Override public String getMasterOpenAdsNetwork() { return "admob"; }

    @Override public String getMasterListReloadNative() { return ""; }

    @Override public String getApplovinBannerId() { return ""; }

    @Override public String getApplovinInterId() { return ""; }

    @Override public String getApplovinMrecId() { return ""; }

    @Override public String getApplovinRewardId() { return ""; }

    /**
     * Limit 100, spacing value 10 and count 1 reach callers unchanged through AdUnit while isTEST
     * is true.
     */
    @Override public int getLimitShowAds() { return 100; }

    @Override public long getTimeLastShowAds() { return 10; }

    /**
     * Applovin ids are empty here and no wait for Applovin is forced.
     */
    @Override public boolean getForceWaitApplovin() { return false; }

    @Override public int getCountShowAds() { return 1; }
}

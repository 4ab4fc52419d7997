/*
 * Static front of the ad parameters: each getter asks the shared AdUnitFactory, which is the test
 * set while isTEST() is true. This build has no store release, so it always runs on test units.
 */
package com.google.android.gms.ads.ez.adparam;

public class AdUnit {
    public static boolean isTEST() {
        return true;
    }

    private static AdUnitFactory factory() {
        return AdUnitFactory.getInstance(isTEST());
    }

    public static String getAdmobOpenId() { return factory().getAdmobOpenId(); }

    public static String getAdxOpenId() { return factory().getAdxOpenId(); }

    public static String getAdmobInterId() { return factory().getAdmobInterId(); }

    public static String getAdmobNativeId() { return factory().getAdmobNativeId(); }

    public static String getAdmobBannerId() { return factory().getAdmobBannerId(); }

    public static String getAdmobRewardedId() { return factory().getAdmobRewardedId(); }

    public static String getPangleOpenId() { return factory().getPangleOpenId(); }

    public static String getPangleInterId() { return factory().getPangleInterId(); }

    public static String getPangleAppId() { return factory().getPangleAppId(); }

    public static int getVersionTemplate() { return factory().getTemplateVersion(); }

    public static String getTokenApi() { return factory().getTokenApi(); }

    public static Long getProjectId() { return factory().getProjectId(); }

    public static int getLimitShowAds() { return factory().getLimitShowAds(); }

    public static long getTimeLastShowAds() { return factory().getTimeLastShowAds(); }

    public static int getCountShowAds() { return factory().getCountShowAds(); }
}

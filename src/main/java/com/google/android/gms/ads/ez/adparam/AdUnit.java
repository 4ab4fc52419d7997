/*
 * Static front of the ad parameters: each getter asks the shared AdUnitFactory, which is the test
 * set (test ad units) while isTEST() is true, i.e. in a debuggable build of the app.
 */
package com.google.android.gms.ads.ez.adparam;

import android.content.pm.ApplicationInfo;

import com.google.android.gms.ads.ez.EzApplication;

public class AdUnit {
    /**
     * Before EzApplication has an instance this answers false, so the factory is asked for the
     * non-test set.
     */
    public static boolean isTEST() {
        EzApplication app = EzApplication.getInstance();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Nothing is cached here: each getter asks again, so it follows isTEST at the moment it runs.
     */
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

    /**
     * Forwards the factory's getTemplateVersion under another name.
     */
    public static int getVersionTemplate() { return factory().getTemplateVersion(); }

    public static String getTokenApi() { return factory().getTokenApi(); }

    public static Long getProjectId() { return factory().getProjectId(); }

    /**
     * The show-limit values pass through unchanged; in the test set they are 100, 10 and 1.
     */
    public static int getLimitShowAds() { return factory().getLimitShowAds(); }

    public static long getTimeLastShowAds() { return factory().getTimeLastShowAds(); }

    public static int getCountShowAds() { return factory().getCountShowAds(); }
}

/*
 * Returns fixed ad unit ids for the older ad views, one getter per ad kind; every getter returns a
 * string constant except getInmobiBannerId, which returns a long.
 */
package unnamed;

/**
 * Ad unit ids of the older ad views.
 */
public class AdUnitIds {
    public static String getBannerId() {
        return "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    }

    public static String getInterstitialId() {
        return "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
    }

    public static String getNativeId() {
        return "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
    }

    public static String getDisplayBannerId() {
        return "YOUR_DISPLAY_BANNER_PLACEMENT_ID";
    }

    public static long getInmobiBannerId() {
        return 1584796855126L;
    }

    public static String getMopubBannerId() {
        return "YOUR_MOPUB_BANNER_AD_UNIT_ID";
    }
}

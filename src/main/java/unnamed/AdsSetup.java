package unnamed;

import android.app.Activity;

import com.facebook.sdk.ad.control.RewardedInventoryAd;
import com.facebook.sdk.ad.newcontrol.MasterAds2;

/**
 * Sets up the older ad helpers for a screen and preloads the rewarded video and the interstitial.
 */
public class AdsSetup {
    public static void init(Activity activity) {
        AdFlowController.init(activity);
        RewardedInventoryAd.getInstance(activity.getApplicationContext());
        MasterAds2.getInstance(activity.getApplicationContext()).loadAds();
    }
}

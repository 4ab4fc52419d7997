package unnamed;

import android.app.Activity;

import com.facebook.sdk.ad.control.RewardedInventoryAd;

/**
 * Sets up the older ad helpers for a screen and preloads the rewarded video.
 */
public class AdsSetup {
    public static void init(Activity activity) {
        AdFlowController.init(activity);
        RewardedInventoryAd.getInstance(activity.getApplicationContext());
    }
}

package unnamed;

import android.app.Activity;

/**
 * Sets up the older ad helpers for a screen.
 */
public class AdsSetup {
    public static void init(Activity activity) {
        AdFlowController.init(activity);
    }
}

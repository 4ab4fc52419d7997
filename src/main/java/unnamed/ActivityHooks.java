package unnamed;

import android.app.Activity;

/**
 * Makes a screen the one that ad-removal purchases start from.
 */
public class ActivityHooks {
    public static void apply(Activity activity) {
        AdFlowController.init(activity);
    }
}

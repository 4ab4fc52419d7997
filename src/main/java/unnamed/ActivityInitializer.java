package unnamed;

import android.app.Activity;

/**
 * Prepares a screen of the older reader for ads.
 */
public class ActivityInitializer {
    private final Activity activity;

    private ActivityInitializer(Activity activity) {
        this.activity = activity;
    }

    public static ActivityInitializer getInstance(Activity activity) {
        return new ActivityInitializer(activity);
    }

    public void initialize() {
        AdsSetup.init(activity);
    }
}

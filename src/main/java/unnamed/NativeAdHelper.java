package unnamed;

import android.view.View;

/**
 * Makes a loaded native ad view ready to be placed.
 */
public class NativeAdHelper {
    public static void prepareView(View view) {
        ViewUtils.detachFromParent(view);
        view.setVisibility(View.VISIBLE);
    }
}

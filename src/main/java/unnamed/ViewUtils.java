/*
 * Removes a view from its parent when that parent is a ViewGroup; otherwise nothing changes.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    public static void detachFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}

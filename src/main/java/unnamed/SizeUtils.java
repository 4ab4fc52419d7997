/*
 * Returns a dimension resource's size in pixels from the context's resources.
 */
package unnamed;

import android.content.Context;

public class SizeUtils {
    public static int getDimensionPixelSize(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }
}

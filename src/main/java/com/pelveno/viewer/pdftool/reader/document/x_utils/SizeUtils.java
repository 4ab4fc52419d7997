/*
 * Helpers that measure text against a pixel width and read screen size and dimension resources.
 */
package com.pelveno.viewer.pdftool.reader.document.x_utils;

import android.content.Context;
import android.widget.TextView;

public class SizeUtils {

    // Returns true when the text fits within maxWidth
    public static boolean fitsWidth(TextView text, String newText, int maxWidth) {
        // Measures with the TextView's own paint, so its current font and text size apply. The
        // strict comparison means text exactly maxWidth wide does not fit.
        float textWidth = text.getPaint().measureText(newText);
        return (textWidth < maxWidth);
    }

    /**
     * Tries prefixes from the full length down and returns the first length that fits. For
     * example, if "Hello" is too wide but "Hell" fits, it returns 4. When maxWidth is 0 or less,
     * nothing fits and it returns 0.
     */
    public static int getLengthStringMax(TextView tv, String text, int maxWidth) {
        for (int index = text.length(); index >= 0; index--) {
            if (fitsWidth(tv, text.substring(0, index), maxWidth))
                return index;
        }
        return 0;
    }

    public static int getWidthScreen(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightScreen(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * dpId is a dimension resource id, not a dp number. The size is returned as whole pixels.
     */
    public static int convertSdpToPixel(Context context, int dpId) {
        return context.getResources().getDimensionPixelSize(dpId);
    }

}

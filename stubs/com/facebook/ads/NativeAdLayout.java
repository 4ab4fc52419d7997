// Stand-in for the Audience Network SDK (4.x and 5.x API in one; an ad network, not rebuilt): called
// members only. A load answers on the main looper: loaded when the placement id is non-empty,
// failed when it is empty; show reports shown, then dismissed.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context) {
        super(context);
    }

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

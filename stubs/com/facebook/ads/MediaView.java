// Stand-in for the Audience Network SDK (4.x and 5.x API in one; an ad network, not rebuilt): called
// members only. A load answers on the main looper: loaded when the placement id is non-empty,
// failed when it is empty; show reports shown, then dismissed.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF8B9DC3);
    }

    public void setNativeAd(NativeAd nativeAd) {
        setBackgroundColor(0xFF8B9DC3);
    }
}

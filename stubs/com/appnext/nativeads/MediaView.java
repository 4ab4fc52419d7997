// Stand-in for the AppNext native ads SDK (an ad network, not rebuilt): called members only. A load
// answers on the main looper: loaded when the placement id is non-empty, failed when it is empty.
package com.appnext.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF80CBC4);
    }
}

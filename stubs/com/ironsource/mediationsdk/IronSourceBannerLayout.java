// Stand-in for the IronSource SDK (an ad network, not rebuilt): the banner layout only; the calls
// go through the own unnamed.IronSourceBanner* helpers.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

public class IronSourceBannerLayout extends FrameLayout {
    private Object listener;

    public IronSourceBannerLayout(Activity activity) {
        super(activity);
    }

    public void setBannerListener(Object listener) {
        this.listener = listener;
    }

    public Object getBannerListener() {
        return listener;
    }
}

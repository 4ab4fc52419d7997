/*
 * Builds an empty RelativeLayout that requests no ad and adds no child views of its own.
 */
package com.huawei.ad.lib.appnext;

import android.content.Context;
import android.widget.RelativeLayout;

import unnamed.BannerListener;

public class AppnextBannerPartial extends RelativeLayout {

    public AppnextBannerPartial(Context context) {
        super(context);
    }

    // The listener is not used.
    public void setListener(BannerListener listener) {
    }
}

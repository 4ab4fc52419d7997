// Stand-in for the AppNext native ads SDK (an ad network, not rebuilt): called members only. A load
// answers on the main looper: loaded when the placement id is non-empty, failed when it is empty.
package com.appnext.nativeads;

import android.widget.ImageView;
import android.view.View;

public class NativeAd {
    public void downloadAndDisplayImage(ImageView view, String url) {
        view.setImageDrawable(new android.graphics.drawable.ColorDrawable(0xFF00897B));
    }

    public String getIconURL() {
        return "";
    }

    public String getAdTitle() {
        return "Ad title";
    }

    public String getStoreRating() {
        return "5";
    }

    public String getAdDescription() {
        return "Ad text";
    }

    public void setMediaView(MediaView view) {
    }

    public void registerClickableViews(View view) {
    }

    public void setNativeAdView(NativeAdView view) {
    }
}

// Stand-in for the MoPub SDK (an ad network, not rebuilt): called members only. A load answers on
// the main looper: loaded when the ad unit id is non-empty, failed when it is empty.
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {
    final MoPubStaticNativeAdRenderer renderer;
    private MoPubNativeEventListener listener;

    NativeAd(MoPubStaticNativeAdRenderer renderer) {
        this.renderer = renderer;
    }

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.listener = listener;
    }
}

// Stand-in for the InMobi SDK (an ad network, not rebuilt): called members only. A load answers on
// the main looper: loaded when the placement id is non-zero, failed when it is zero.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.inmobi.ads.listeners.BannerAdEventListener;

public class InMobiBanner extends TextView {
    private final long placementId;
    private BannerAdEventListener listener;

    public enum AnimationType { ROTATE_HORIZONTAL_AXIS, ANIMATION_OFF }

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setAnimationType(AnimationType type) {
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (placementId != 0) {
                setText("Ad banner");
                listener.onAdLoadSucceeded(this);
            } else {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus("No fill"));
            }
        });
    }
}

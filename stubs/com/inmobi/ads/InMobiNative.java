// Stand-in for the InMobi SDK (an ad network, not rebuilt): called members only. A load answers on
// the main looper: loaded when the placement id is non-zero, failed when it is zero.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.inmobi.ads.listeners.NativeAdEventListener;

public class InMobiNative {
    private final long placementId;
    private final NativeAdEventListener listener;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId != 0) {
                listener.onAdReceived(this);
                listener.onAdLoadSucceeded(this);
            } else {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus("No fill"));
            }
        });
    }

    public String getAdTitle() {
        return "Ad title";
    }

    public String getAdIconUrl() {
        return "";
    }

    public String getAdDescription() {
        return "Ad text";
    }

    public String getAdCtaText() {
        return "Open";
    }

    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        TextView view = new TextView(context);
        view.setText("Ad");
        return view;
    }

    public void reportAdClickAndOpenLandingPage() {
    }
}

// Stand-in for the AdMob SDK (pre-20 API; an ad network, not rebuilt): called members only. A load
// answers on the main looper: loaded when the ad unit id is non-empty, failed when it is empty;
// show reports opened, then closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize size) {
        setHeight((int) (size.getHeight() * getResources().getDisplayMetrics().density));
        setGravity(Gravity.CENTER);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        StubAds.post(() -> {
            if (StubAds.canLoad(adUnitId)) {
                setText("Ad banner");
                setBackgroundColor(0xFF1A73E8);
                setTextColor(0xFFFFFFFF);
                if (listener != null) listener.onAdLoaded();
            } else if (listener != null) {
                listener.onAdFailedToLoad(StubAds.noFill());
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}

// Stand-in for the Mintegral SDK (an ad network, not rebuilt): called members only. A load answers
// on the main looper: loaded when the unit id is non-empty, failed when it is empty.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

public class MTGBannerView extends TextView {
    private String unitId;
    private BannerAdListener listener;

    public MTGBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(BannerSize size, String unitId) {
        this.unitId = unitId;
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (unitId != null && !unitId.isEmpty()) {
                setText("Ad banner");
                listener.onLoadSuccessed();
            } else {
                listener.onLoadFailed("No fill");
            }
        });
    }
}

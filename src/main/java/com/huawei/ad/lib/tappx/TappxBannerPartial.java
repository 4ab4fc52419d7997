package com.huawei.ad.lib.tappx;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.BannerListener;

/**
 * Tappx banner, the last source of the banner chain. No Tappx SDK is part of the program, so the
 * banner is a plain one, answered on the main looper like the other ad sources: loaded when the
 * ad key is non-empty, failed when it is empty.
 */
public class TappxBannerPartial extends RelativeLayout {
    public static String tappxKey = "YOUR_TAPPX_KEY";
    private BannerListener listener;

    public TappxBannerPartial(Context context) {
        super(context);
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (tappxKey == null || tappxKey.isEmpty()) {
                    if (listener != null) listener.onError();
                    return;
                }
                TextView banner = new TextView(getContext());
                banner.setGravity(Gravity.CENTER);
                banner.setBackgroundColor(Color.rgb(0xF5, 0x7C, 0x00));
                banner.setTextColor(Color.WHITE);
                banner.setText("Ad banner");
                addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density)));
                if (listener != null) listener.onLoaded();
            }
        });
    }
}

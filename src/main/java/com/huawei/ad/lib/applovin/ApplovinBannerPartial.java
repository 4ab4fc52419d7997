/*
 * Wraps one AppLovin banner view that starts loading as soon as this layout is constructed and
 * reports the outcome to an optional BannerListener. The ad view is added to the layout before the
 * request, so it takes its full height while loading.
 */
package com.huawei.ad.lib.applovin;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdkUtils;

import unnamed.BannerListener;

public class ApplovinBannerPartial extends RelativeLayout {
    private Context context;
    private BannerListener listener;

    public ApplovinBannerPartial(Context context) {
        super(context);
        this.context = context;
        loadAd();
    }

    public ApplovinBannerPartial(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadAd();
    }

    /**
     * The callbacks read listener when they fire, so a result that arrives before this is set is
     * not reported. Passing null stops further reports.
     */
    public void setListener(BannerListener bannerListener) {
        this.listener = bannerListener;
    }

    private void loadAd() {
        // Create the AppLovinAdView
        AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER, context);

        // Set the desired height for the AppLovinAdView depending on whether the device is a tablet or phone
        boolean isTablet = AppLovinSdkUtils.isTablet(context);
        // Height is 90 dp on tablets and 50 dp otherwise, converted to pixels for this device;
        // width fills the parent.
        int heightPx = AppLovinSdkUtils.dpToPx(context, isTablet ? 90 : 50);
        adView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, heightPx));
        addView(adView);
        // Both outcomes only forward to the listener; the null checks let the banner work without
        // one. The AppLovin error code is neither logged nor passed on.
        adView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                Log.e("ApplovinBannerPartial", "adReceived: ");
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                Log.e("ApplovinBannerPartial", "failedToReceiveAd: ");
                if (listener != null) {
                    listener.onError();
                }
            }
        });

        adView.loadNextAd();
    }
}

/*
 * Creates an InMobi banner for the configured banner id inside this layout and starts loading it
 * from either constructor. Load success and failure are forwarded to the BannerListener, while
 * click, display, dismiss, leave-app and reward events are only logged. Because loading starts in
 * the constructor, a listener set later with setListener is notified only if the load finishes
 * after it was set.
 */
package com.huawei.ad.lib.inmobi;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.Map;

import unnamed.AdUnitIds;
import unnamed.BannerListener;

public class InmobiBannerPartial extends RelativeLayout {

    public Context context;
    public InMobiBanner banner;
    public BannerListener listener;

    /**
     * Registered on the banner built in loadAd. It reads the listener field when each callback
     * fires, so it reports to whichever listener is current at that moment.
     */
    public BannerAdEventListener adListener = new BannerAdEventListener() {
        /**
         * Called when an ad is successfully loaded.
         */
        @Override
        public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {
            super.onAdLoadSucceeded(inMobiBanner);
            Log.e("InmobiBannerPartial", "onAdLoadSucceeded" );
            if (listener!=null){
                listener.onLoaded();
            }
        }

        /**
         * Called when an ad has failed to load.
         */
        @Override
        public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus requestStatus) {
            super.onAdLoadFailed(inMobiBanner, requestStatus);
            Log.e("InmobiBannerPartial", "Banner ad failed to load with error: " + requestStatus.getMessage());
            if (listener !=null){
                listener.onError();
            }
        }

        /**
         * Called when the ad is clicked.
         */
        @Override
        public void onAdClicked(InMobiBanner inMobiBanner, Map<Object, Object> params) {
            super.onAdClicked(inMobiBanner, params);
            Log.e("InmobiBannerPartial", "onAdClicked" );

        }

        /**
         * Called when an ad is displayed.
         */
        @Override
        public void onAdDisplayed(InMobiBanner inMobiBanner) {
            super.onAdDisplayed(inMobiBanner);
            Log.e("InmobiBannerPartial", "onAdDisplayed" );

        }

        /**
         * Called when the ad is dismissed.
         */
        @Override
        public void onAdDismissed(InMobiBanner inMobiBanner) {
            super.onAdDismissed(inMobiBanner);
            Log.e("InmobiBannerPartial", "onAdDismissed" );

        }

        /**
         * Called when the user has been taken outside the app.
         */
        @Override
        public void onUserLeftApplication(InMobiBanner inMobiBanner) {
            super.onUserLeftApplication(inMobiBanner);
            Log.e("InmobiBannerPartial", "onUserLeftApplication" );

        }

        /**
         * Called when the user has been rewarded.
         */
        @Override
        public void onRewardsUnlocked(InMobiBanner inMobiBanner, Map<Object, Object> rewards) {
            super.onRewardsUnlocked(inMobiBanner, rewards);
            Log.e("InmobiBannerPartial", "onRewardsUnlocked" );

        }
    };

    /**
     * Each constructor calls loadAd exactly once, so a new view holds one banner child unless
     * loadAd is called again.
     */
    public InmobiBannerPartial(Context context) {
        super(context);
        this.context = context;
        loadAd();
    }


    public InmobiBannerPartial(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        loadAd();
    }

    public void setListener(BannerListener listener){
        this.listener = listener;
    }

    /**
     * Each call builds a new banner and adds it as another child. Earlier banners are not removed.
     */
    public void loadAd(){
        Log.e("InmobiBannerPartial", "loadAd: ");
        banner = new InMobiBanner(context, AdUnitIds.getInmobiBannerId());
        banner.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);

        banner.setListener(adListener);
        this.addView(banner);
        banner.load();
    }

}

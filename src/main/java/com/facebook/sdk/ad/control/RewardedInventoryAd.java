/*
 * Wraps AdMob's rewarded video object and keeps it loaded. The constructor registers the instance,
 * sets the SDK listener, and requests the first ad. After each close or reward, a new ad is
 * loaded. The loaded, failed and rewarded events go to a single GetRewardedListener. isLoading
 * blocks overlapping requests from the moment one is sent until its loaded or failed callback.
 */
package com.facebook.sdk.ad.control;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class RewardedInventoryAd {

    public static RewardedInventoryAd INSTANCE;
    public RewardedVideoAd mRewardedVideoAd;
    public Context mContext;
    public final String TAG = "RewardedInventoryAd";
    public boolean isLoading = false;
    public RewardedInventoryAd(Context context){
        this.mContext = context;
        INSTANCE = this;
        loadAd();
    }

    /**
     * Returns the instance the constructor registered, so only the first call builds one and
     * starts a load.
     */
    public static RewardedInventoryAd getInstance(Context context){
        if (INSTANCE == null){
            return new RewardedInventoryAd(context);
        }
        return INSTANCE;
    }

    private void loadAd() {
        // The SDK listener is set before the first loadRewardedVideo call, so that load's
        // callbacks are received.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mContext);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e(TAG, "onRewardedVideoAdLoaded: " );
                isLoading = false;
                if (rewardedVideoAdListener != null){
                    rewardedVideoAdListener.adLoaded();
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Reloads after the user closes the ad, so the next showRewarded has an ad ready.
                loadRewardedVideo();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // The next load is requested before the app is told about the reward.
                loadRewardedVideo();
                if (rewardedVideoAdListener != null){
                    rewardedVideoAdListener.adRewarded();
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                Log.e(TAG, "onRewardedVideoAdFailedToLoad: " );
                // Clears the flag but does not retry; the next showRewarded or loadRewardedVideo
                // call requests again.
                isLoading = false;
                if (rewardedVideoAdListener != null){
                    rewardedVideoAdListener.adFailed();
                }
            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
        loadRewardedVideo();
    }

    public interface GetRewardedListener {
        void adLoaded();
        void adFailed();
        void adRewarded();
    }

    public GetRewardedListener rewardedVideoAdListener;

    /**
     * Holds one listener only; setting another replaces it, and null stops forwarding.
     */
    public void setRewardedVideoAdListener(GetRewardedListener rewardedVideoAdListener) {
        this.rewardedVideoAdListener = rewardedVideoAdListener;
    }

    /**
     * Returns null unless an ad is loaded.
     */
    public RewardedVideoAd getRewardedVideo(){
        if (mRewardedVideoAd.isLoaded()){
            return mRewardedVideoAd;
        } else {
            return null;
        }
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isLoaded(){
        return mRewardedVideoAd.isLoaded();
    }

    /**
     * Shows a loaded ad; otherwise it only starts a load if none is pending, and nothing is shown
     * on this call.
     */
    public void showRewarded(){
        if (isLoaded()){
            mRewardedVideoAd.show();
        } else if (!isLoading){
            loadRewardedVideo();
        }
    }

    public void loadRewardedVideo(){
        // Repeat calls are dropped while a request is pending, until the loaded or failed callback
        // clears isLoading.
        if (!isLoading){
            mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
            isLoading = true;
        }
    }
}

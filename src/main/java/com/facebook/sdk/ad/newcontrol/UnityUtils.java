/*
 * Wraps Unity Ads behind the AdsFactory contract as a lazily created singleton that needs an
 * Activity. loadAds either initializes the SDK with a listener that relays ready and error events
 * to mListener, or reports onLoaded straight away when an ad is already ready. showAds plays an ad
 * on the stored activity only if the SDK reports one is ready.
 */
package com.facebook.sdk.ad.newcontrol;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import unnamed.UnityConfig;

public class UnityUtils extends AdsFactory {
    public static UnityUtils INSTANCE;
    /**
     * Taken from the first context, which must be an Activity or the constructor's cast throws
     * ClassCastException. Later getInstance calls replace it only when they are given an Activity.
     */
    public Activity mActivity;
    public static final String TAG = "UnityUtils1";
    public static int ordinal = 1;

    public static UnityUtils getInstance(Context mContext) {
        if (INSTANCE == null) {
            INSTANCE = new UnityUtils(mContext);
        } else if (mContext instanceof Activity) {
            INSTANCE.mActivity = (Activity) mContext;
        }

        return INSTANCE;
    }

    public UnityUtils(Context mContext) {
        super(mContext);
        mActivity = (Activity) mContext;
    }


    @Override
    public void loadAds() {
        Log.e(TAG, "loadAds: ");
        IUnityAdsListener unityAdsListener = new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {
                Log.e(TAG, "onUnityAdsReady: " + s);
                if (mListener != null) {
                    mListener.onLoaded();
                }
            }

            // Start and finish events are not forwarded, so listeners get no display or close
            // callback from this network.
            @Override
            public void onUnityAdsStart(String s) {

            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                Log.e(TAG, "onUnityAdsFinish: ");
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                Log.e(TAG, "onUnityAdsError: ");
                if (mListener != null) {
                    mListener.onError();
                }
            }
        };
        // Initializes only while no ad is ready, and the passed listener is what reports readiness
        // or errors; an ad that is already ready is reported at once.
        if (!UnityAds.isReady()) {
            UnityAds.initialize(mActivity, UnityConfig.gameId, unityAdsListener, true);
        } else if (mListener != null) {
            mListener.onLoaded();
        }
    }

    @Override
    public boolean showAds() {
        Log.e(TAG, "showAds: ");
        // Returns false when nothing is ready so the caller can try another network.
        if (UnityAds.isReady()) {
            UnityAds.show(mActivity);
            return true;
        }
        return false;
    }
}

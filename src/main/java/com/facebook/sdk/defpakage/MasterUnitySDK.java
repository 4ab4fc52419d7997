/*
 * Initializes Unity Ads for an activity and shows an ad as soon as one is ready, reporting
 * readiness and errors to a static AdListener. The constructor calls loadUnity, which either
 * initializes the SDK with a listener or shows an ad at once if one is already ready. isShowAds
 * stops a single instance from showing more than once. Each show sends a mediation ordinal from a
 * counter shared across instances. showUnityAds starts MyUnityAdActivity and stores the listener
 * in the static field that the callbacks read.
 */
package com.facebook.sdk.defpakage;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.facebook.sdk.ad.newcontrol.AdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MediationMetaData;
import com.unity3d.services.core.misc.Utilities;

import unnamed.UnityConfig;

public class MasterUnitySDK {
    public Activity mActivity;
    public boolean isShowAds = false;

    public MasterUnitySDK(Activity context) {
        this.mActivity = context;
        loadUnity();
    }

    private void loadUnity() {
        IUnityAdsListener listener = new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {
                if (mListener != null)
                    mListener.onLoaded();
                // showAds displays an ad over the activity, so it is posted to the UI thread
                // through Utilities.runOnUiThread.
                Utilities.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAds();
                    }
                });
            }

            @Override
            public void onUnityAdsStart(String s) {

            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                if (mListener != null)
                    mListener.onError();
                Log.e("XXX","onUnityAdsError: " + isShowAds);
            }
        };
        if (!UnityAds.isReady()) {
            UnityAds.initialize(mActivity, UnityConfig.gameId, listener, true);
            // Clearing the flag lets the first ready callback show an ad.
            isShowAds = false;
        } else
            showAds();
    }

    private void showAds() {
        if (!isShowAds) {
            if (UnityAds.isReady()) {
                // The flag is set before UnityAds.show, so a later ready callback on this instance
                // does not show a second ad.
                isShowAds = true;
                final MediationMetaData ordinalMetaData = new MediationMetaData(mActivity);
                // The post-increment sends 1 on the first show and 2 on the next. Because ordinal
                // is static, the count carries across instances.
                ordinalMetaData.setOrdinal(ordinal++);
                ordinalMetaData.commit();
                UnityAds.show(mActivity);
            }
        }
    }

    public static AdListener mListener;
    public static int ordinal = 1;
    public static void showUnityAds(Context context, AdListener listener) {
        MyUnityAdActivity.startActivity(context);
        // The callbacks read mListener only when they fire, and it is replaced on each call to
        // showUnityAds.
        mListener = listener;
    }
}

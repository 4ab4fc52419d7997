/*
 * Wraps an IronSource banner in a RelativeLayout. When it is built with an Activity context, the
 * constructor creates a default-size banner through IronSourceBannerFactory, attaches a listener,
 * adds the banner as the first child and starts loading it with the string "Startup". Load success
 * and failure go to the AdFactoryListener set with setListener, while clicks and leaving the app
 * are only logged. Loading starts inside the constructor, so a listener set later only hears
 * results that arrive after setListener runs.
 */
package com.huawei.ad.lib.ironsource;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.unity3d.services.core.misc.Utilities;

import unnamed.IronSourceBannerFactory;
import unnamed.AdFactoryListener;
import unnamed.BannerLoadError;
import unnamed.IronSourceBannerListener;
import unnamed.IronSourceBannerSizes;

public class IronSouceBannerPartial extends RelativeLayout {
    /**
     * Set only when the constructor gets an Activity. With any other Context it stays null,
     * initBanner never runs and the layout stays empty.
     */
    private Activity activity;
    private String tag = "IronSouceBannerPartial";
    private IronSourceBannerLayout bannerLayout;
    private AdFactoryListener listener;

    public IronSouceBannerPartial(Context context) {
        super(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
            initBanner();
        }
    }

    public IronSouceBannerPartial(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            activity = (Activity) context;
            initBanner();
        }
    }

    public void setListener(AdFactoryListener listener) {
        this.listener = listener;
    }

    /**
     * Uses the activity field, so it depends on the constructor having found an Activity context.
     * It is public and each call creates another banner, replaces bannerLayout and inserts the new
     * banner at index 0, ahead of any earlier one.
     */
    public void initBanner() {
        //Get a reference to the banner object
        bannerLayout = IronSourceBannerFactory.createBanner(
                activity, IronSourceBannerSizes.DEFAULT);

        //Create a new LayoutParams for your container in order to position it correctly inside your layout
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);

        bannerLayout.setBannerListener(new IronSourceBannerListener() {

            @Override
            public void onBannerAdLoaded() {
                Log.e(tag, "onBannerAdLoaded: ");
                // listener stays null until setListener is called, and loading began in the
                // constructor, so an early result is only logged.
                if (listener != null)
                    listener.onLoaded();
            }


            @Override
            public void onBannerAdLoadFailed(BannerLoadError ironSourceError) {
                Log.e(tag, "onBannerAdLoadFailed: ");
                if (listener != null) {
                    listener.onError();
                }
                Utilities.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }


            @Override
            public void onBannerAdClicked() {
                Log.e(tag, "onBannerAdClicked: ");
            }


            @Override
            public void onBannerAdLeftApplication() {
                Log.e(tag, "onBannerAdLeftApplication: ");
            }
        });
        //Add the newly created banner object to the layout.
        addView(bannerLayout, 0, layoutParams);

        // The request is sent only after the listener is attached and the banner is in the layout,
        // so callbacks always find it already added.
        IronSourceBannerFactory.loadBanner(bannerLayout, "Startup");
    }
}

/*
 * Requests one banner through AdController for the display banner placement and adds the returned
 * view to itself once the provider reports it loaded. Nothing loads until loadAds is called, and a
 * listener set before that call receives every outcome. The flow runs from the request to the
 * received provider, then the provider load, then a second placement lookup for the view. The
 * uninitialized controller, a placement lookup error, a provider load exception, a failed load and
 * no ads each call onError when a listener is set. Success calls onLoaded.
 */
package com.huawei.ad.lib.display;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import unnamed.Ad;
import unnamed.AdController;
import unnamed.AdError;
import unnamed.AdException;
import unnamed.AdLoadListener;
import unnamed.AdPlacement;
import unnamed.AdProvider;
import unnamed.AdRequest;
import unnamed.AdRequestListener;
import unnamed.AdUnitIds;
import unnamed.BannerAdPlacement;
import unnamed.BannerListener;

public class DisplayBanner extends RelativeLayout {
    public BannerListener listener;
    public Context context;
    public String tag = "DisplayBanner";

    public DisplayBanner(Context context) {
        super(context);
        this.context = context;
    }

    public DisplayBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setListener(BannerListener listener){
        this.listener = listener;
    }

    /**
     * Returns early with onError while AdController is not initialized, so no placement lookup
     * happens before initialization.
     */
    public void loadAds(){
        Log.e(tag, "loadAds: "+AdController.getInstance().isInitialized() +"   "+listener);

        if (!AdController.getInstance().isInitialized()){
            if (listener !=null) {
                Log.e(tag, "loadAds: errror" );
                listener.onError();
            }
            return;
        }
        AdPlacement bannerPlacement = null;
        // A failed placement lookup is reported to the listener as an error before returning.
        try {
            bannerPlacement = AdController.getInstance().getPlacement(AdUnitIds.getDisplayBannerId());
        } catch (AdException e) {
            Log.e(tag, e.getLocalizedMessage());
            if (listener != null) {
                listener.onError();
            }
            return;
        }

        // The inner load callback reads this request's id to ask the placement for the matching
        // view.
        final AdRequest adRequest = bannerPlacement.newAdRequest();

        adRequest.setAdRequestListener(new AdRequestListener() {
            @Override
            public void onAdReceived(AdProvider adProvider) {
                adProvider.setAdLoadListener(new AdLoadListener() {
                    @Override
                    public void onLoaded(Ad ad) {
                        // onLoaded is sent before the view is added, so the listener runs even if
                        // the view lookup below then fails.
                        if (listener!=null){
                            listener.onLoaded();
                        }
                        try {
                            // The placement is looked up again and cast to BannerAdPlacement. A
                            // lookup failure here is only printed: no onError is sent and no view
                            // is added.
                            BannerAdPlacement bannerPlacement = (BannerAdPlacement) AdController.getInstance().getPlacement(AdUnitIds.getDisplayBannerId());
                            View view = bannerPlacement.getView(context, adRequest.getId());
                            addView(view);
                            setVisibility(VISIBLE);
                        } catch (AdException e) {
                            e.printStackTrace();
                        }

                        Log.e(tag, "onLoaded: ");
                    }

                    @Override
                    public void onFailedToLoad(AdError error) {
                        if (listener!=null){
                            listener.onError();
                        }
                        Toast.makeText(context, "Ad for placement " + " failed to load", Toast.LENGTH_LONG).show();
                        Log.e(tag, "onFailedToLoad: ");
                    }
                });
                try {
                    adProvider.loadAd();
                } catch (AdException e) {
                    Log.e(tag, e.getLocalizedMessage());
                    if (listener != null) {
                        listener.onError();
                    }
                }
            }

            @Override
            public void onNoAds(AdError error) {
                // A no-fill result is shown as a toast and reported through the same onError as
                // the other failures.
                Toast.makeText(context, "No Ads placement ", Toast.LENGTH_LONG).show();
                if (listener!=null){
                    listener.onError();
                }
            }
        });
        adRequest.requestAd();

    }
}

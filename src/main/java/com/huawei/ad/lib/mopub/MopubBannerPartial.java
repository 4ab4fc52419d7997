/*
 * Shows a MoPub banner and falls back to a native banner when it fails. The constructor inflates
 * R.layout.mopub_banner, finds the MoPubView and calls loadBanner, which sets the ad unit id from
 * AdUnitIds, turns off auto-refresh, sets the size and starts the request. A loaded banner is
 * reported to the listener. A failed one creates a MopubNativeBannerPartial, adds it as a child
 * and hands it the same listener, so that fallback decides whether onLoaded or onError is
 * reported.
 */
package com.huawei.ad.lib.mopub;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.huawei.ad.lib.R;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import unnamed.AdFactoryListener;
import unnamed.AdUnitIds;

public class MopubBannerPartial extends RelativeLayout {
    private MoPubView bannerView;
    private String tag = "MopubBannerPartial";
    private AdFactoryListener listener;
    private Context context;

    public MopubBannerPartial(Context context) {
        super(context);
        this.context = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.mopub_banner, this);

        bannerView = findViewById(R.id.banner_mopubview);

        //set the parameters of the AdView
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                bannerView.getLayoutParams();
        bannerView.setLayoutParams(params);

        //set the parameters of the AdView
        bannerView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_250);

        loadBanner();
    }

    public void setListener(AdFactoryListener listener) {
        this.listener = listener;
    }


    private void loadBanner() {
        Log.e(tag, "Load Banner");
        //initialise
        bannerView.setAdUnitId(AdUnitIds.getMopubBannerId()); //Mopub ID
        Log.e(tag, "loadAd: " + AdUnitIds.getMopubBannerId());
        // With auto-refresh off, the view does not request new ads on a timer.
        bannerView.setAutorefreshEnabled(false);
        bannerView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);

        bannerView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                Log.e(tag, "onBannerLoaded: ");
                if (listener != null)
                    listener.onLoaded();
            }

            // Failure is not reported to the listener directly; the fallback view reports to it.
            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                Log.e(tag, "onBannerFailed: ");
                // fall back to a native banner
                MopubNativeBannerPartial mopubNativeBannerPartial = new MopubNativeBannerPartial(context);
                mopubNativeBannerPartial.setListener(listener);
                // The fallback is added next to the MoPubView rather than replacing it.
                addView(mopubNativeBannerPartial);
            }

            @Override
            public void onBannerClicked(MoPubView banner) {

            }

            @Override
            public void onBannerExpanded(MoPubView banner) {

            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {

            }
        });
        bannerView.loadAd();
    }
}

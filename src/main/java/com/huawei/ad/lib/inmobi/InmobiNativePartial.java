/*
 * Inflates a native ad layout, loads an InMobi native ad, and fills the layout's icon, title,
 * description, action button and media area when a load succeeds. Failed loads are retried on a
 * fixed sequence of placement ids tracked by loadAttempts. onError is sent only on the third
 * failure. Loading is skipped with onError when ConfigManager reports it is not initialized. The
 * two constructors differ only in whether the listener is set before loading starts.
 */
package com.huawei.ad.lib.inmobi;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ad.lib.R;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.squareup.picasso.Picasso;

import unnamed.BannerListener;
import unnamed.ConfigManager;
import unnamed.SizeUtils;

public class InmobiNativePartial extends RelativeLayout {
    public BannerListener listener;
    public InMobiNative nativeAd;
    public Context context;
    /**
     * Counts failed loads across all placements. Nothing here resets it, so failures after a later
     * success continue from the old count.
     */
    public int loadAttempts = 0;
    public NativeAdEventListener adListener = new NativeAdEventListener() {
        /**
         * Called when an ad is received.
         */
        @Override
        public void onAdReceived(InMobiNative inMobiNative) {
            super.onAdReceived(inMobiNative);
            Log.e("InmobiNativePartial", "onAdReceived: ");
        }

        /**
         * Called when an ad is successfully loaded.
         */
        @Override
        public void onAdLoadSucceeded(InMobiNative inMobiNative) {
            super.onAdLoadSucceeded(inMobiNative);
            Log.e("InmobiNativePartial", "onAdLoadSucceeded: ");
            if (listener !=null){
                listener.onLoaded();
            }
            // Views are filled from the nativeAd field, which holds the most recently requested
            // ad.
            updateViews();

        }

        /**
         * Called when an ad has failed to load.
         */
        @Override
        public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus requestStatus) {
            super.onAdLoadFailed(inMobiNative, requestStatus);
            loadAttempts++;
            Log.e("InmobiNativePartial", "onAdLoadFailed: "+requestStatus.getMessage() +"  "+loadAttempts);
            // Retry with fallback placements before reporting an error.
            if (loadAttempts==1){
                loadNativeAd(1586359931291L);
            } else if (loadAttempts==2){
                loadNativeAd(1584901447282L);
            }else {
                if (listener!=null){
                    listener.onError();
                }
            }
        }
    };

    public InmobiNativePartial(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.inmobi_native, this);
        loadNativeAd(1584796855126L);
    }

    public InmobiNativePartial(Context context, BannerListener bannerListener){
        super(context);
        this.context = context;
        listener = bannerListener;
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.inmobi_native, this);
        loadNativeAd(1584796855126L);
    }

    public void setAdListener(BannerListener adListener){
        this.listener = adListener;
    }

    public final void loadNativeAd(Long placementId) {
        ConfigManager configManager = ConfigManager.getInstance(context);
        boolean isInit = configManager.isInitialized();
        // When not initialized, onError is sent without touching loadAttempts. A retry started
        // from onAdLoadFailed also stops here.
        if (!isInit){
            if(listener!=null){
                listener.onError();
            }
            return;
        }
        // Replaces the previous nativeAd, so updateViews reads the latest request.
        nativeAd = new InMobiNative(context, placementId, adListener);
        nativeAd.load();
    }

    public final void updateViews(){
        ImageView adIcon = findViewById(R.id.adIcon);
        TextView adTitle = findViewById(R.id.adTitle);
        TextView adDescription = findViewById(R.id.adDescription);
        Button adAction = findViewById(R.id.adAction);
        RelativeLayout adMedia = findViewById(R.id.adContent);
        Log.e("InmobiNativePartial", "setViews: "+nativeAd.getAdTitle());

        // Picasso fetches the icon in the background and sets it into the image view.
        Picasso.get().load(nativeAd.getAdIconUrl()).into(adIcon);
        adTitle.setText(nativeAd.getAdTitle());
        adDescription.setText(nativeAd.getAdDescription());
        adAction.setText(nativeAd.getAdCtaText());
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Media width is the screen width minus the _40sdp dimension. For example, a 1080 px
        // screen with that dimension at 120 px gives a 960 px primary view. Each success adds
        // another child to adMedia.
        adMedia.addView(nativeAd.getPrimaryViewOfWidth(context, adMedia , this, dm.widthPixels - SizeUtils.getDimensionPixelSize(context, R.dimen._40sdp)));
        // A tap on the action button reports the click and opens the landing page through the
        // current nativeAd.
        adAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeAd.reportAdClickAndOpenLandingPage();
            }
        });


    }
}

/*
 * Loads native ads through the Appnext AdLoader into a shared list and binds the first one to
 * views inflated from one of two layouts. The constructor starts loading at once, and the load
 * callback only appends each ad to ads. Nothing here binds an ad on arrival, so a caller must
 * later call refreshForType, or inflateViews and then setViews, to fill the views. A single static
 * instance is shared: getInstance creates it on the first call, attaching fills the slot when it
 * is empty, and detaching clears the slot when it holds this view.
 */
package com.huawei.ad.lib.appnext;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.nativeads.AdLoader;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.huawei.ad.lib.R;

import java.util.ArrayList;

public class AppnextNativePartial extends RelativeLayout {
    /**
     * Shared view read by getInstance and refreshForType. It is set on creation or attach and
     * cleared on detach, so a later getInstance builds a new view and starts a new load.
     */
    public static AppnextNativePartial instance;

    public NativeAdView nativeAdView;
    public ImageView iconView;
    public  TextView titleView;
    public  TextView ratingView;
    public  TextView descriptionView;
    public  Button installButton;
    public  MediaView mediaView;
    public   ProgressBar progressBar;
    /**
     * True only after setViews found a non-null first ad. It is false when the list was empty or
     * its head was null.
     */
    public boolean adReady;

    public Context context;



    /**
     * Builds the shared view with the given context on the first call. Later calls ignore their
     * context argument and return the existing view.
     */
    public static AppnextNativePartial getInstance(Context context) {
        Log.e("AppnextNativePartial", "getInstance: "+instance );
        if (instance == null) {
            instance = new AppnextNativePartial(context);
            return instance;
        } else {
            return instance;
        }
    }
    /**
     * Returns null until getInstance has created the instance, and again after that instance has
     * been detached from its window. Each call inflates another layout
     * into the same view, and the view fields then point at the first matching ids found.
     */
    public static AppnextNativePartial refreshForType(int type){
        if (instance !=null){
            instance.inflateViews(type);
            instance.setViews();
            return instance;
        } else {
            return null;
        }

    }

    /**
     * Stores the context before loadAds, which passes it to AdLoader. No views are inflated here,
     * so setViews must come after inflateViews or its view fields are still null.
     */
    public AppnextNativePartial(Context context) {
        super(context);
        this.context = context;

        loadAds();
    }

    /**
     * Filled by the load callback in arrival order. setViews reads only index 0, and nothing here
     * removes entries.
     */
    public ArrayList<NativeAd> ads = new ArrayList<>();

    public final void setViews(){
        Log.e("AppnextNativePartial", "setViews: "+ads.size() );
        if (ads.size()<1) {
            adReady = false;
            return;
        }
        // The first ad is used even when later ones exist, so repeated refreshes show the same ad.
        NativeAd ad = ads.get(0);
        if (ad == null) {
            adReady = false;
            return;
        } else {
            adReady = true;
        }
        // The spinner is hidden only once an ad is present. On the early returns above it stays as
        // laid out.
        progressBar.setVisibility(GONE);
        ad.downloadAndDisplayImage(iconView, ad.getIconURL());
        Log.e("AppnextNativePartial", "setViews: " +ad.getAdTitle() );
        titleView.setText(ad.getAdTitle());
            ad.setMediaView(mediaView);
            ratingView.setText(ad.getStoreRating());
            descriptionView.setText(ad.getAdDescription());
            // Clicks are registered on the whole native ad view, and the ad is then attached to
            // that same view.
            ad.registerClickableViews(nativeAdView);
            ad.setNativeAdView(nativeAdView);
    }
    public final void inflateViews(int type){
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Type 1 picks the full native layout. Every other value, including 0 and negatives, picks
        // the item layout.
        if (type == 1) {
            mInflater.inflate(R.layout.partial_appnext_native ,this);
        }else{
            mInflater.inflate(R.layout.partial_appnext_native_item ,this);
        }
        // findViewById returns the first match in the tree, so after a second inflate these fields
        // still point at the earlier children.
        nativeAdView = (NativeAdView) findViewById(R.id.na_view);
        iconView = (ImageView) findViewById(R.id.na_icon);
        titleView = (TextView) findViewById(R.id.na_title);
        mediaView = (MediaView) findViewById(R.id.na_media);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        installButton = (Button) findViewById(R.id.install);
        ratingView = (TextView) findViewById(R.id.rating);
        descriptionView = (TextView) findViewById(R.id.description);

        ArrayList<View> viewArrayList = new ArrayList<View>();
        viewArrayList.add(installButton);
        viewArrayList.add(mediaView);
    }

    public final void loadAds() {
        Log.e("AppnextNativePartial", "loadAds: " );
        NativeAdRequest request = new NativeAdRequest()
                .setPostback("")
                .setCategories("")
                .setCachingPolicy(NativeAdRequest.CachingPolicy.ALL)
                .setCreativeType(NativeAdRequest.CreativeType.ALL)
                .setVideoLength(NativeAdRequest.VideoLength.SHORT)
                .setVideoQuality(NativeAdRequest.VideoQuality.HIGH);

        AdLoader.load(context, "YOUR_APPNEXT_PLACEMENT_ID", request, new NativeAdListener () {

            @Override
            public void onAdLoaded(NativeAd ad, AppnextAdCreativeType creativeType) {
                super.onAdLoaded(ad, creativeType);
                // The ad is only stored here. The views change on the next setViews call.
                ads.add(ad);
                Log.e("AppnextNativePartial", "onAdLoaded: " );
            }
            @Override
            public void onAdClicked(NativeAd ad) {
                super.onAdClicked(ad);
                Log.e("AppnextNativePartial", "onAdClicked: " );
            }

            @Override
            public void onError(NativeAd ad, AppnextError error) {
                super.onError(ad, error);
                // Errors are only logged. adReady keeps its value and no retry is made.
                Log.e("AppnextNativePartial", "onError: "+error );
            }

            @Override
            public void adImpression(NativeAd ad) {
                super.adImpression(ad);
                Log.e("AppnextNativePartial", "adImpression: " );
            }
        }, 2);
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Takes the shared slot only when it is empty, so a second attached view does not replace
        // the first.
        if (instance == null) {
            instance = this;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the slot only when this view owns it, so detaching another view leaves the
        // current shared one in place.
        if (instance == this) {
            instance = null;
        }
    }

    public boolean isAdReady() {
        return adReady;
    }

}

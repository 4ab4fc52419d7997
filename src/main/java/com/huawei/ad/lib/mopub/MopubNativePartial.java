/*
 * Loads a MoPub static native ad into this layout, falling back through four ad unit ids, with two
 * flags that keep requests from overlapping. The XML constructor starts loadAds with the first id.
 * Each loadAds call builds a new MoPubNative with a renderer bound to
 * R.layout.native_ad_list_item, hides an empty or default sponsored label if one is already in
 * this layout, and requests only when no load is running and no ad has loaded. Success renders and
 * adds the ad and reports onLoaded when listener is non-null. Failure clears loading and retries
 * with the next id, reporting onError after the fourth failure.
 */
package com.huawei.ad.lib.mopub;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ad.lib.R;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import unnamed.AdFactoryListener;

public class MopubNativePartial extends RelativeLayout {
    private Context context;
    private MoPubNative nativeLoader;
    private RequestParameters requestParameters;
    private AdFactoryListener listener;
    /**
     * Shared by every retry on this instance and never reset, so the list of ids is walked once.
     */
    private int failCount = 0;
    /**
     * loading and adLoaded together gate makeRequest, which is sent only when both are false. A
     * loadAds call made while a request is pending, or after an ad has shown, builds a loader but
     * sends nothing.
     */
    private boolean loading;
    private boolean adLoaded;
    /**
     * native_sponsored_text_view may be absent; loadAds looks it up during construction and skips
     * it when missing, because nothing is inflated here.
     */
    public MopubNativePartial(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadAds("YOUR_MOPUB_NATIVE_AD_UNIT_ID");
    }

    /**
     * Public and can be called again, but once adLoaded is true further calls send no request.
     */
    public void loadAds(String adUnitId) {
        Log.e("MopubNativePartial", "loadAds: " + failCount);
        //load the ads from mobPub library
        nativeLoader = new MoPubNative(context, adUnitId, new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                Log.e("MopubNativePartial", "onNativeLoad:xxx ");
                // Setting adLoaded blocks any further request from loadAds on this instance.
                adLoaded = true;
                loading = false;

                NativeAd.MoPubNativeEventListener moPubNativeEventListener = new NativeAd.MoPubNativeEventListener() {
                    @Override
                    public void onImpression(View view) {

                    }
                    @Override
                    public void onClick(View view) {

                    }
                };


                AdapterHelper helper = new AdapterHelper(context, 0, 2);
                View view = helper.getAdView(null, null, nativeAd, new ViewBinder.Builder(0).build());
                nativeAd.setMoPubNativeEventListener(moPubNativeEventListener);
                addView(view);
                if (listener != null)
                    listener.onLoaded();
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                Log.e("MopubNativePartial", "onNativeFail: " + errorCode);
                // retry with the next fallback ad unit
                failCount++;
                // Cleared before the retry so the next loadAds passes its !loading && !adLoaded
                // check. Without it the retry would build a loader but never send a request.
                loading = false;
                // Example: failures one, two and three move on to the _2, _3 and _4 ids. A fourth
                // failure leaves failCount at 4, falls to the else branch and reports onError.
                if (failCount == 1) {
                    loadAds("YOUR_MOPUB_NATIVE_AD_UNIT_ID_2");
                } else if (failCount == 2) {
                    loadAds("YOUR_MOPUB_NATIVE_AD_UNIT_ID_3");
                } else if (failCount == 3) {
                    loadAds("YOUR_MOPUB_NATIVE_AD_UNIT_ID_4");
                } else {
                    adLoaded = false;
                    loading = false;
                    if (listener != null) {
                        Log.e("MopubNativePartial", "onNativeFail: Call onError");
                        listener.onError();
                    }
                }
            }
        });

        //implementing a custom view binder from the mopub sdk
        ViewBinder viewBinder = new ViewBinder.Builder(R.layout.native_ad_list_item)
                .titleId(R.id.native_title)
                .textId(R.id.native_text)
                .mainImageId(R.id.native_main_image)
                .iconImageId(R.id.native_icon_image)
                .callToActionId(R.id.native_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .sponsoredTextId(R.id.native_sponsored_text_view)
                .build();

        MoPubStaticNativeAdRenderer adRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
        //hide sponsored text if empty or the default text
        TextView tvSponsored = findViewById(R.id.native_sponsored_text_view);
        // Hides the label when its text is null, empty or exactly "Sponsored", leaving any other
        // sponsor text visible.
        if (tvSponsored != null && (tvSponsored.getText() == null || tvSponsored.getText().equals("") || tvSponsored.getText().equals("Sponsored"))) {
            tvSponsored.setVisibility(GONE);
        }

        nativeLoader.registerAdRenderer(adRenderer);
        Log.e("MopubNativePartial", "loadAds: " + adLoaded + "   " + loading);
        // Example: the first call has both flags false and sends the request. A retry from
        // onNativeFail arrives with loading already cleared and adLoaded still false, so it sends
        // a request too.
        if (!loading && !adLoaded) {
            adLoaded = false;
            loading = true;
            nativeLoader.makeRequest(requestParameters);
        }
    }

}

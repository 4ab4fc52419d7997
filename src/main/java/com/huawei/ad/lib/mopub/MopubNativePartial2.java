/*
 * Holds one process-wide MoPub native ad view, created on the first getInstance call with the
 * application context. The constructor inflates R.layout.native_ad_list_item into the layout and
 * calls loadAds with a single ad unit id. loadAds builds a MoPubNative with a renderer for the
 * same layout, hides the inflated sponsored label when it is empty or reads "Sponsored", and
 * requests only when no load is pending and no ad has loaded. Success adds the rendered ad and
 * reports onLoaded; failure clears both flags and reports onError without trying another id.
 */
package com.huawei.ad.lib.mopub;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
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

public class MopubNativePartial2 extends RelativeLayout {
    /**
     * The static field lives for the rest of the process, so it is built on the application
     * context, never on an Activity.
     */
    private static MopubNativePartial2 instance;
    private Context context;
    private MoPubNative nativeLoader;
    private RequestParameters requestParameters;
    private AdFactoryListener listener;
    /**
     * loading and adLoaded gate makeRequest in loadAds. A failure clears both flags, but a success
     * keeps adLoaded true, so later loadAds calls send nothing.
     */
    private boolean loading;
    private boolean adLoaded;

    public MopubNativePartial2(Context context) {
        super(context);
        this.context = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.native_ad_list_item, this);
        loadAds("YOUR_MOPUB_NATIVE_AD_UNIT_ID_5");
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards; the context
     * passed on later calls is ignored.
     */
    public static MopubNativePartial2 getInstance(Context context) {
        if (instance == null) {
            instance = new MopubNativePartial2(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * The ad request starts inside the constructor, so a result that arrives before a listener is
     * set is only logged. The shared instance keeps whichever listener was set last.
     */
    public void setListener(AdFactoryListener adFactoryListener) {
        this.listener = adFactoryListener;
    }

    /**
     * Can be called again after a failure, because onNativeFail clears both flags. After a success
     * it builds a loader but sends no request.
     */
    public void loadAds(String adUnitId) {
        //load the ads from mobPub library
        nativeLoader = new MoPubNative(context, adUnitId, new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                Log.e("MopubNativePartial2", "onNativeLoad:xxx ");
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
                // Each success adds another child next to the layout inflated in the constructor
                // rather than replacing it.
                addView(view);
                if (listener != null)
                    listener.onLoaded();
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                Log.e("MopubNativePartial2", "onNativeFail: " + errorCode);
                // Clearing both flags is what lets a later loadAds call send a new request.
                adLoaded = false;
                loading = false;
                if (listener != null) {
                    listener.onError();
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
        // The layout inflated in the constructor must contain native_sponsored_text_view, since
        // the lookup result is used here without a null check.
        if (tvSponsored.getText() == null || tvSponsored.getText().equals("") || tvSponsored.getText().equals("Sponsored")) {
            tvSponsored.setVisibility(GONE);
        }

        nativeLoader.registerAdRenderer(adRenderer);

        if (!loading && !adLoaded) {
            adLoaded = false;
            loading = true;
            nativeLoader.makeRequest(requestParameters);
        }
    }
}

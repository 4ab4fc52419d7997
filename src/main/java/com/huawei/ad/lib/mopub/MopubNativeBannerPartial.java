/*
 * Loads a MoPub static native ad and shows it as a child of this layout, trying up to four ad unit
 * ids in turn. Each constructor calls loadAd with the first id. loadAd builds a MoPubNative whose
 * listener renders the ad through AdapterHelper, adds it and reports onLoaded on success, and
 * calls loadAd again with the next id on failure. Every loadAd call creates a fresh loader with a
 * renderer bound to R.layout.mopub_native_banner and sends a request, and failCount is shared
 * across all these calls.
 */
package com.huawei.ad.lib.mopub;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.ad.lib.R;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import unnamed.AdFactoryListener;

public class MopubNativeBannerPartial extends RelativeLayout {
    private Context context;
    private MoPubNative nativeLoader;
    private RequestParameters requestParameters;
    private AdFactoryListener listener;
    /**
     * Counts failures across all retries on this instance and is never reset, so the chain of
     * fallback ids is walked only once per view.
     */
    private int failCount = 0;

    public MopubNativeBannerPartial(Context context) {
        super(context);
        this.context = context;
        loadAd("YOUR_MOPUB_NATIVE_BANNER_AD_UNIT_ID");
    }
    public MopubNativeBannerPartial(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadAd("YOUR_MOPUB_NATIVE_BANNER_AD_UNIT_ID");
    }

    public void setListener(AdFactoryListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces nativeLoader on each call. The renderer is registered before makeRequest so that a
     * loaded ad has a renderer for R.layout.mopub_native_banner.
     */
    public void loadAd(String adUnitId) {
        nativeLoader = new MoPubNative(context, adUnitId, new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                Log.e("MopubNativeBanner", "onNativeLoad:xxx ");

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
                // Each success adds another child view; it does not replace an ad shown earlier.
                addView(view);
                if (listener != null)
                    listener.onLoaded();

            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                Log.e("MopubNativeBanner", "onNativeFail: ");
                // retry with the next fallback ad unit
                failCount++;
                // Trace: the first failure sets failCount to 1 and tries the _2 id, the second
                // tries _3, the third tries _4. The fourth failure reaches the else branch and
                // reports onError, so at most four requests are made.
                if (failCount == 1) {
                    loadAd("YOUR_MOPUB_NATIVE_BANNER_AD_UNIT_ID_2");
                } else if (failCount == 2) {
                    loadAd("YOUR_MOPUB_NATIVE_BANNER_AD_UNIT_ID_3");
                } else if (failCount == 3) {
                    loadAd("YOUR_MOPUB_NATIVE_BANNER_AD_UNIT_ID_4");
                } else {
                    // onError fires only after the last id fails, and only if a listener has been
                    // set by then.
                    if (listener != null) {
                        listener.onError();
                    }
                }
            }
        });

        ViewBinder viewBinder = new ViewBinder.Builder(R.layout.mopub_native_banner)
                .titleId(R.id.native_title)
                .textId(R.id.native_text)
                .mainImageId(R.id.native_main_image)
                .iconImageId(R.id.native_icon_image)
                .callToActionId(R.id.native_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .build();

        MoPubStaticNativeAdRenderer adRenderer = new MoPubStaticNativeAdRenderer(viewBinder);

        nativeLoader.registerAdRenderer(adRenderer);
        nativeLoader.makeRequest(requestParameters);
    }
}

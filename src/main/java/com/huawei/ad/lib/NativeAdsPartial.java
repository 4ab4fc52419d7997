/*
 * Fills one shared view with an ad that is already prepared. A ready Display banner from
 * DisplayBannerManager is used if there is one; otherwise an Appnext native view is used. Both are
 * detached from any earlier parent and moved under this layout. getInstance keeps a single
 * instance built on the application context, and a remove_ads event or the AdPolicy check hides
 * it.
 */
package com.huawei.ad.lib;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.huawei.ad.lib.appnext.AppnextNativePartial;

import unnamed.AdEvents;
import unnamed.AdObserver;
import unnamed.AdPolicy;
import unnamed.DisplayBannerManager;
import unnamed.ViewUtils;

public class NativeAdsPartial extends RelativeLayout {
    private Context context;
    /**
     * Static instance built from the application context of the first caller.
     */
    private static NativeAdsPartial instance;
    private AppnextNativePartial appnextAd;
    private DisplayBannerManager displayBanner;

    AdObserver removeAdsListener = new AdObserver() {
        @Override
        public void update(String eventName) {
            if (eventName.equals("remove_ads")) {
                hide();
            }
        }
    };
    public NativeAdsPartial(Context context) {
        super(context);
        AdEvents.getInstance().addObserver(removeAdsListener);
        this.context = context;
        if (AdPolicy.shouldHideAds()) {
            hide();
            return;
        }
        Log.e("NativeAdsPartial", "NativeAdsPartial: da qua " );

        loadDisplay();
    }

    private void hide() {
        this.removeAllViews();
        this.setVisibility(GONE);
    }

    /**
     * Lazily creates one instance on the application context, so the cached view does not hold the
     * caller's Activity. The first call fixes its content: if ads were hidden or nothing was ready
     * then, later calls get that same instance unchanged.
     */
    public static NativeAdsPartial getInstance(Context context) {
        if (instance == null) {
            instance = new NativeAdsPartial(context.getApplicationContext());
        }
        return instance;
    }

    private void loadDisplay() {
        Log.e("NativeAdsPartial", "loadDisplay: " );

        displayBanner = DisplayBannerManager.getInstance(context);
        if (displayBanner.isReady()) {
            // A View can have only one parent and addView throws if it already has one, so the
            // shared view is detached from wherever it was shown before.
            ViewUtils.detachFromParent(displayBanner.getView());
            addView(displayBanner.getView());
        } else {
            loadAppnext();
        }
    }
    private void loadAppnext() {
        Log.e("NativeAdsPartial", "loadAppnext: " );

        // If no Appnext view is available, getInstance is called with the context and the lookup
        // is tried once more. A second null leaves this layout empty.
        appnextAd = AppnextNativePartial.refreshForType(1);
        if (appnextAd == null) {
            AppnextNativePartial.getInstance(context);
            appnextAd = AppnextNativePartial.refreshForType(1);
        }
        if (appnextAd == null) return;
        // A view that exists but is not ready is kept in appnextAd without being added.
        if (appnextAd.isAdReady()) {
            ViewUtils.detachFromParent(appnextAd);
            addView(appnextAd);
        }
    }


    /**
     * Checked live rather than at construction, so the answer can change later. It is true only
     * when one source is ready and AdPolicy does not currently hide ads.
     */
    public boolean hasAd() {
        if (displayBanner != null && displayBanner.isReady()) return !AdPolicy.shouldHideAds();
        if (appnextAd != null && appnextAd.isAdReady()) return !AdPolicy.shouldHideAds();
        return false;
    }
}

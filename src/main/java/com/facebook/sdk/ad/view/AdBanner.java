/*
 * A banner container that requests a Facebook Audience Network banner and requests an AdMob banner
 * only when the Facebook one reports an error. Whichever banner loads replaces any child views in
 * this layout. Both constructors store the context and start the Facebook request right away, so
 * loading begins as soon as the view is built, including when it is inflated from XML. The two ad
 * views are kept in fields so destroyAds can release them. A static helper finds the banner in an
 * activity by the resource id named banner_id and destroys it.
 */
package com.facebook.sdk.ad.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdBanner extends LinearLayout {
    public Context mContext;
    /**
     * Assigned by showFBBanner during construction, so it is set once either constructor returns.
     */
    public com.facebook.ads.AdView fbBanner;
    /**
     * Stays null until the Facebook banner reports an error, which is why destroyAds checks it.
     */
    public com.google.android.gms.ads.AdView admobBanner;

    public AdBanner(Context context) {
        super(context);
        mContext = context;
        showFBBanner();
    }

    public AdBanner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        showFBBanner();
    }

    private void showAdmobBanner() {
        // Each Facebook error builds a new AdMob view and overwrites this field.
        admobBanner = new com.google.android.gms.ads.AdView(mContext);
        admobBanner.setAdSize(AdSize.BANNER);
        admobBanner.setAdUnitId("");
        AdRequest adRequest = new AdRequest.Builder().build();
        admobBanner.loadAd(adRequest);
        admobBanner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLoaded() {
                // Clearing the layout first leaves the AdMob view as its only child.
                removeAllViews();
                addView(admobBanner);
            }

            @Override
            public void onAdOpened() {

            }
        });
    }

    private void showFBBanner() {
        // The listener is attached before loadAd is called, so the load callbacks reach it.
        fbBanner = new com.facebook.ads.AdView(mContext, "YOUR_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        fbBanner.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // fall back to AdMob when the Facebook banner fails
                showAdmobBanner();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // This drops anything shown before, keeping at most one banner as a child.
                removeAllViews();
                addView(fbBanner);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        fbBanner.loadAd();
    }

    /**
     * Destroys the Facebook banner and, if one was created, the AdMob banner.
     */
    public void destroyAds() {
        if (fbBanner != null)
            fbBanner.destroy();
        if (admobBanner != null)
            admobBanner.destroy();
    }

    public static void destroyBannerAds(Activity activity) {
        // The id is resolved by name at runtime, so the activity layout must contain an AdBanner
        // with id banner_id.
        AdBanner adView = activity.findViewById(AdBanner.getIdFromName(activity, "banner_id"));
        adView.destroyAds();
    }

    public static int getIdFromName(Context mContext, String name) {
        // getIdentifier returns 0 when no resource of type id with this name exists in the app
        // package.
        return mContext.getResources().getIdentifier(name, "id", mContext.getPackageName());
    }
}

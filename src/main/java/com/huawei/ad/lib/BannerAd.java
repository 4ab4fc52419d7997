/*
 * Shows one banner slot that tries ad networks in a fixed chain. Facebook goes first, then MoPub,
 * then Display, then Tappx, and the slot collapses to GONE when Tappx also fails. Each later
 * network is created only from the previous one's error callback, so the networks are tried one
 * after another. A remove_ads event from AdEvents, or AdPolicy asking for hidden ads at
 * construction, clears the children and hides the view. Later sources clear any earlier children
 * before adding their own view.
 */
package com.huawei.ad.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.huawei.ad.lib.display.DisplayBanner;
import com.huawei.ad.lib.mopub.MopubNativeBannerPartial;
import com.huawei.ad.lib.tappx.TappxBannerPartial;

import unnamed.AdEvents;
import unnamed.AdObserver;
import unnamed.AdPolicy;
import unnamed.AdUnitIds;
import unnamed.BannerListener;

public class BannerAd extends RelativeLayout {
    private Context context;
    private AdView adView;
    /**
     * Registered with AdEvents in both constructors before the hide-ads check, so even a banner
     * hidden at creation still reacts to later events.
     */
    AdObserver removeAdsListener = removeAdsObserver(this);

    /**
     * Static, so the anonymous observer captures no implicit reference to the banner. It holds
     * only a WeakReference, so once the banner is otherwise unreachable, get() returns null and
     * the event is ignored.
     */
    private static AdObserver removeAdsObserver(BannerAd bannerAd) {
        final WeakReference<BannerAd> bannerRef = new WeakReference<>(bannerAd);
        return new AdObserver() {

            @Override
            public void update(String eventName) {
                BannerAd banner = bannerRef.get();
                // Events other than remove_ads are ignored. equals is called on eventName, so a
                // null event name throws here.
                if (banner != null && eventName.equals("remove_ads")) {
                    banner.hide();
                }
            }
        };
    }

    public BannerAd(Context context) {
        super(context);
        AdEvents.getInstance().addObserver(removeAdsListener);
        this.context = context;
        // When ads are to be hidden, no request is made and the layout params below are never
        // applied, so the view keeps whatever params it already had.
        if (AdPolicy.shouldHideAds()) {
            hide();
            return;
        }
        loadFacebookBanner();
        // LinearLayout params only take effect under a LinearLayout parent, where they make the
        // banner full width, as tall as its content, and centred.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
    }

    public BannerAd(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        AdEvents.getInstance().addObserver(removeAdsListener);
        this.context = context;
        if (AdPolicy.shouldHideAds()) {
            hide();
            return;
        }
        loadFacebookBanner();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
    }

    /**
     * Shared by the policy check and the remove_ads event; dropping all children also discards any
     * network view already shown.
     */
    private void hide() {
        this.removeAllViews();
        this.setVisibility(GONE);
    }

    //Ads cua facebook
    private void loadFacebookBanner() {
        // Fixed 50 dp banner size, with the unit id taken from AdUnitIds.
        adView = new AdView(context, AdUnitIds.getBannerId(), AdSize.BANNER_HEIGHT_50);
        AdListener adListener = new AdListener() {
            // Ad clicked callback
            @Override
            public void onAdClicked(Ad ad) {
            }

            // Ad error callback
            @Override
            public void onError(Ad ad, AdError adError) {
                // Any Facebook failure moves on to MoPub. The Facebook AdView is never added in
                // that case, so the layout stays empty until a later source loads.
                loadMopubBanner();
            }

            // Ad loaded callback
            @Override
            public void onAdLoaded(Ad ad) {
                // Added without clearing first, since on this path nothing else has been added
                // yet.
                addView(adView);
            }

            // Ad impression logged callback
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        adView.setAdListener(adListener);

// Request an ad
        adView.loadAd();
    }
    private void loadMopubBanner() {
        MopubNativeBannerPartial mopubNativeBannerPartial = new MopubNativeBannerPartial(context);
        // The MoPub view is added only when its listener reports a load; its error callback moves
        // on to the Display banner.
        mopubNativeBannerPartial.setListener(new BannerListener() {
            @Override
            public void onLoaded() {
                Log.e("BannerAd", "onError: Mopub onLoaded " );
                // Clears whatever an earlier source left, so only one banner is shown at a time.
                removeAllViews();
                addView(mopubNativeBannerPartial);
            }

            @Override
            public void onError() {
                Log.e("BannerAd", "onError: Mopub onError " );
                loadDisplayBanner();
            }
        });
    }
    private void loadDisplayBanner() {
        DisplayBanner displayBanner = new DisplayBanner(context);
        displayBanner.setListener(new BannerListener() {
            @Override
            public void onLoaded() {
                Log.e("BannerAd", "onError: Display onLoaded " );

                removeAllViews();
                addView(displayBanner);
            }

            @Override
            public void onError() {
                Log.e("BannerAd", "onError: Display onError " );

                // A Display failure hands over to Tappx, the last source in the chain.
                loadTappxBanner();
            }
        });
        displayBanner.loadAds();
    }
    private void loadTappxBanner() {
        TappxBannerPartial tappxBannerPartial = new TappxBannerPartial(context);
        tappxBannerPartial.setListener(new BannerListener() {
            @Override
            public void onLoaded() {
                Log.e("BannerAd", "onError: Tappx onLoaded " );

                removeAllViews();
                addView(tappxBannerPartial);
            }

            @Override
            public void onError() {
                Log.e("BannerAd", "onError: Tappx onError" );
                // With every source failed, the banner takes no space. This uses setVisibility
                // directly rather than hide(), so existing children are left in place.
                setVisibility(GONE);
            }
        });
        tappxBannerPartial.loadAd();
    }
}

package com.huawei.ad.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdUnitIds;
import unnamed.BannerListener;

/**
 * Facebook native ad layout; reports load or failure through an optional BannerListener.
 */
public class FacebookNativeAds extends NativeAdLayout {
    private Context context;
    private final String tag = FacebookNativeAds.class.getSimpleName();
    private NativeAd nativeAd;
    private  BannerListener  listener;

    /**
     * This constructor keeps no context and loads nothing; the context field stays null.
     */
    public FacebookNativeAds(Context context) {
        super(context);
    }

    public FacebookNativeAds(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Loading starts in the constructor, so a listener set later can miss a result that
        // arrives first.
        loadNativeAd();
    }

    /**
     * May be set after loading has started; callbacks check for null each time.
     */
    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    private void loadNativeAd() {
        Log.e(tag, "loadNativeAd: " + AdUnitIds.getNativeId());
        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(getContext(), AdUnitIds.getNativeId());

        // Set a listener to get notified on changes or when the user interact with the ad.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(tag, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(tag, "Native ad failed to load: " + adError.getErrorMessage());
                // The listener is optional, so failures with no listener are only logged.
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(tag, "Native ad is loaded and ready to be displayed!");
                // Ignores a callback for any ad other than the current one, for example after
                // nativeAd was replaced.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                renderNativeAd(nativeAd);
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(tag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(tag, "Native ad impression logged!");
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }


    /**
     * Inflates the layout into this view and binds the ad's fields; a second call would inflate
     * the layout again.
     */
    private void renderNativeAd(NativeAd nativeAd) {
        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the Ad view.
        inflater.inflate(R.layout.partial_fb_native, this);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        // Ad choices view placed first in its container; the container is emptied first so it
        // holds exactly one.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, this);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // The call-to-action stays in layout when absent (INVISIBLE), so the layout does not
        // shift.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and call-to-action are clickable; the body and social text are not.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                this,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }
}

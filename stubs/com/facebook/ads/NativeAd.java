// Stand-in for the Audience Network SDK (4.x and 5.x API in one; an ad network, not rebuilt): called
// members only. A load answers on the main looper: loaded when the placement id is non-empty,
// failed when it is empty; show reports shown, then dismissed.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd extends LoadableAd<NativeAdListener> {

    public static class Image {
    }

    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public String getAdvertiserName() {
        return "Advertiser";
    }

    public String getAdTitle() {
        return "Ad title";
    }

    public String getAdBodyText() {
        return "Ad text";
    }

    public String getAdBody() {
        return getAdBodyText();
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public Image getAdIcon() {
        return new Image();
    }

    public static void downloadAndDisplayImage(Image image, ImageView view) {
        view.setImageDrawable(new android.graphics.drawable.ColorDrawable(0xFF4267B2));
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickable) {
        registerViewForInteraction(view, clickable);
    }

    public void registerViewForInteraction(View view, List<View> clickable) {
        if (listener != null) listener.onLoggingImpression(this);
    }

    public void unregisterView() {
    }
}

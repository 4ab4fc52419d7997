/*
 * Builds a list row that inflates an ad item layout into this LinearLayout and fills it from a
 * Facebook NativeAd, for use inside the PDF list adapter. The constructor inflates the layout, and
 * initViews binds the views and then calls showAd. The whole row is registered with the ad, while
 * only the media view and the call-to-action button are clickable. A close icon is wired to the
 * adapter's removeNativeAds but starts out hidden.
 */
package com.pelveno.viewer.pdftool.reader.document.ad.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.pelveno.viewer.pdftool.reader.document.R;
import com.pelveno.viewer.pdftool.reader.document.x_partial.RCVPdfAdapter;

import java.util.ArrayList;
import java.util.List;

public class FbNative extends LinearLayout {
    private NativeAd nativeAd;
    private MediaView nativeAdMedia;
    private TextView tvTitle;
    private TextView tvBody;
    private ImageView ivIcon;
    private ImageView ivClose;
    private LinearLayout adChoicesContainer;
    private Button nativeAdCallToAction;
    private RCVPdfAdapter mRcv;
    private Context mContext;

    public FbNative(Context context, RCVPdfAdapter rcv, NativeAd nativeAd) {
        super(context);
        this.nativeAd = nativeAd;
        mRcv = rcv;
        mContext = context;
        // Inflating with this as the root attaches the layout's children directly to the row,
        // which lets initViews find them with findViewById.
        LayoutInflater.from(context).inflate(R.layout.item_native_ad, this);
        initViews();
    }

    private void initViews() {
        // Create native UI using the ad metadata.
        nativeAdMedia = findViewById(R.id.media_item_native_ads);
        tvTitle = findViewById(R.id.tv_item_native_ads_title);
        // The ad title replaces this text when showAd runs at the end of this method.
        tvTitle.setText("title1");
        tvBody = findViewById(R.id.tv_item_native_ads_body);
        ivIcon = findViewById(R.id.iv_item_native_ads_icon);
        ivClose = findViewById(R.id.iv_item_native_ads_close);
        adChoicesContainer = findViewById(R.id.lnl_item_native_ads_choices_container);
        nativeAdCallToAction = findViewById(R.id.btn_item_native_ads_action);
        // The click listener below stays attached but can only fire once the icon is made visible.
        ivClose.setVisibility(View.GONE);
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is handed to the adapter passed to the constructor, because the row
                // cannot remove itself from the list.
                mRcv.removeNativeAds();
            }
        });
        showAd();
    }

    public void showAd() {
        // Set the Text.
        nativeAdMedia.setNativeAd(nativeAd);
        tvTitle.setText(nativeAd.getAdTitle());
        tvBody.setText(nativeAd.getAdBody());

        // Download and display the ad icon.
        NativeAd.Image adIcon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, ivIcon);

        // Add the AdChoices icon
        AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
        // Clears the container first, so calling showAd again does not add a second AdChoices
        // icon.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView);

        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);

        // Register the media view and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                this,
                clickableViews);
    }
}

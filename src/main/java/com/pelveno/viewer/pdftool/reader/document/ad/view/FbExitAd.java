/*
 * Shows a Facebook native ad in a full-width dialog that offers to leave the host activity: Exit
 * dismisses the dialog and finishes the activity, and Cancel only dismisses it. The constructor
 * sets the layout and window size, then initViews binds the views and wires both buttons. It ends
 * by calling showNativeAd, which fills the ad fields, registers the clickable views and shows the
 * dialog itself. Building the dialog is therefore enough to display it, and the NativeAd's fields
 * are read during construction.
 */
package com.pelveno.viewer.pdftool.reader.document.ad.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.pelveno.viewer.pdftool.reader.document.R;
import com.pelveno.viewer.pdftool.reader.document.x_utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FbExitAd extends Dialog {
    private NativeAd nativeAd;
    private MediaView mediaItemNativeAds;
    private LinearLayout lnlPartialNativeFullAdChoicesContainer;
    private ImageView ivPartialNativeFullAdIcon;
    private TextView tvPartialNativeFullAdTitle;
    private TextView tvPartialNativeFullAdSponsored;
    private TextView tvPartialNativeFullAdBody;
    private Button btnPartialNativeFullAdAction;
    private Button btnPartialNativeFullExit;
    private Button btnPartialNativeFullCancel;
    private Context mContext;
    private Activity mActivity;

    /**
     * The same activity is kept twice: as a Context for building views and as an Activity for
     * finish() and isFinishing(). The layout must be set before initViews, because findViewById
     * only works once the content view exists.
     */
    public FbExitAd(Activity context, NativeAd nativeAd) {
        super(context, R.style.alert_dialog);
        this.nativeAd = nativeAd;
        mActivity = context;
        mContext = context;
        setContentView(R.layout.native_full_ad);
        // Sets the width to the screen width reported by Utils, and lets the height wrap the ad
        // content.
        getWindow().setLayout(Utils.getWidthScreen(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    /**
     * Only delegates to Dialog.show(); showNativeAd calls this at the end of construction.
     */
    @Override
    public void show() {
        super.show();
    }

    private void initViews() {
        mediaItemNativeAds = findViewById(R.id.media_item_native_ads__);
        lnlPartialNativeFullAdChoicesContainer = findViewById(R.id.lnl_partial_native_full_ad__choices_container);
        ivPartialNativeFullAdIcon = findViewById(R.id.iv_partial_native_full_ad__icon);
        tvPartialNativeFullAdTitle = findViewById(R.id.tv_partial_native_full_ad__title);
        tvPartialNativeFullAdSponsored = findViewById(R.id.tv_partial_native_full_ad__sponsored);
        tvPartialNativeFullAdBody = findViewById(R.id.tv_partial_native_full_ad__body);
        btnPartialNativeFullAdAction = findViewById(R.id.btn_partial_native_full_ad__action);
        btnPartialNativeFullExit = findViewById(R.id.btn_partial_native_full_ad__exit);
        btnPartialNativeFullCancel = findViewById(R.id.btn_partial_native_full_ad__cancel);
        // Cancel closes the dialog only, and the host activity stays open.
        btnPartialNativeFullCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Exit dismisses the dialog first, so its window is gone before the activity it is
        // attached to finishes.
        btnPartialNativeFullExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                mActivity.finish();
            }
        });
        showNativeAd();
    }

    /**
     * Public and repeatable: each call binds the same ad again and ends with another show().
     */
    public void showNativeAd() {
        mediaItemNativeAds.setNativeAd(nativeAd);

        tvPartialNativeFullAdTitle.setText(nativeAd.getAdTitle());
        tvPartialNativeFullAdBody.setText(nativeAd.getAdBody());

        // Downloading and setting the ad icon.
        NativeAd.Image adIcon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, ivPartialNativeFullAdIcon);

        AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
        // The container is cleared before the AdChoices view is added, so repeated calls do not
        // stack icons.
        lnlPartialNativeFullAdChoicesContainer.removeAllViews();
        lnlPartialNativeFullAdChoicesContainer.addView(adChoicesView);

        // Setting the Text.
        tvPartialNativeFullAdSponsored.setText(nativeAd.getAdSocialContext());
        btnPartialNativeFullAdAction.setText(nativeAd.getAdCallToAction());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(mediaItemNativeAds);
        clickableViews.add(btnPartialNativeFullAdAction);

        // Register the media view and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(btnPartialNativeFullAdAction, clickableViews);

        // A dialog cannot be shown on an activity that is already finishing, so the fields are
        // bound but show() is skipped in that case.
        if (mActivity.isFinishing()) {
            return;
        }
        show();
    }
}

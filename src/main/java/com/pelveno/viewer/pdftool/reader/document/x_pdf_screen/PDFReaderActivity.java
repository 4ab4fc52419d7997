/*
 * Opens a PDF through the inherited MuPDF reader and adds app behaviour around it. onCreate saves
 * the open time in preferences, asks for storage permissions, and stores the file passed in the
 * intent as a recent item in Realm. When the inherited favorite, remove-ads and banner views all
 * exist, it fills the banner slot, wires a favorite toggle and opens the remove-ads dialog on tap.
 * The static instance is set in onCreate and cleared in onDestroy. Every button click goes through
 * onClickToButton, which also logs an analytics event.
 */
package com.pelveno.viewer.pdftool.reader.document.x_pdf_screen;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.artifex.mupdfdemo.MuPDFCore;
import com.facebook.ads.AdView;
import com.facebook.sdk.ad.view.DialogRemoveAds;
import com.facebook.sdk.analytics.FirebaseAnalTool;
import com.huawei.ad.lib.BannerAd;
import com.pelveno.viewer.pdftool.reader.document.R;
import com.pelveno.viewer.pdftool.reader.document.database.RealmManager;
import com.pelveno.viewer.pdftool.reader.document.model.FileInfo;
import com.pelveno.viewer.pdftool.reader.document.x_partial.x_dialog.DialogGoToPage;
import com.pelveno.viewer.pdftool.reader.document.x_partial.x_dialog.DialogProperties;
import com.pelveno.viewer.pdftool.reader.document.x_utils.Const;
import com.pelveno.viewer.pdftool.reader.document.x_utils.SettingPreferencesUtil;

import unnamed.ActivityHooks;
import unnamed.ActivityInitializer;
import unnamed.AdFlowController;

public class PDFReaderActivity extends MuPDFActivity {

   public Context mContext;
   /**
    * Request code for the storage prompt. It differs from PermissionUtils' 10001, so a result
    * handler can tell which caller asked.
    */
   public int MY_PERMISSIONS_REQUEST = 10002;
   public FileInfo fileInfo;

   /**
    * Holds the most recently created reader. It is assigned in onCreate and cleared in onDestroy.
    */
   public static PDFReaderActivity instance;


    /**
     * May return null before any reader is created or after the current one is destroyed.
     */
    public static PDFReaderActivity getInstance() {
        return instance;
    }

    @Override
    public void onDestroy() {
        // Clears the field only if it still points to this activity. If a newer reader was created
        // before this one was destroyed, its reference stays.
        if (instance == this) instance = null;
        super.onDestroy();
    }


     public AdView adView;
     public Toolbar myToolbar;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityInitializer.getInstance(this).initialize();
        instance = this;
        mContext = this;
        // Saves the open time in seconds since the epoch under "showtime".
        SettingPreferencesUtil.setTagValueLong(this,"showtime", System.currentTimeMillis()/1000);
        checkPermission();
        ActivityHooks.apply(this);
        Log.e("PDFFFF", "onCreate: 1"+ ivFavorite );
        // This is null when the intent has no KEY_PDF_INFO extra. The try block below then fails
        // on setTimeAdd, and the recent entry is skipped.
        fileInfo = (FileInfo) getIntent().getSerializableExtra(Const.KEY_PDF_INFO);
        try {
            // The catch covers both a missing fileInfo and a failing Realm write, so neither one
            // stops onCreate.
            fileInfo.setTimeAdd(System.currentTimeMillis()/1000);
            fileInfo.setType(FileInfo.TYPE_RECENT);
            RealmManager.getInstance(mContext).addItemPDF(fileInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Log.e("PDFFFF", "onCreate: "+ ivFavorite );
        // If any of the three inherited views is null, the banner, the favorite toggle and the
        // remove-ads button are all left unwired.
        if (ivFavorite!=null && ivRemoveAds!=null && lnlbannerAd!=null){
            BannerAd bannerAd = new BannerAd(PDFReaderActivity.this);
            lnlbannerAd.removeAllViews();
            lnlbannerAd.addView(bannerAd);

            if (fileInfo != null) {
                // Picks the filled or empty heart to match what Realm currently holds for this
                // file.
                boolean isFavorite = RealmManager.getInstance(PDFReaderActivity.this).checkFavoritePDF(fileInfo);
                ivFavorite.setImageResource(isFavorite ? R.drawable.ic_favorite : R.drawable.ic_favorite_none);
            }

            ivFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickToButton("btnFavorite");
                    // onClickToButton runs first, so the tap is logged even when there is no file
                    // to toggle.
                    if (fileInfo == null) return;
                    // Realm is read again on every tap, so the result follows changes made since
                    // onCreate.
                    if (RealmManager.getInstance(mContext).checkFavoritePDF(fileInfo)) {
                        ivFavorite.setImageResource(R.drawable.ic_favorite_none);
                        fileInfo.setType(FileInfo.TYPE_FAVORITE);
                        RealmManager.getInstance(mContext).removeFavoritePDF(fileInfo);
                        Toast.makeText(mContext, "PDF Was remove to favorite", Toast.LENGTH_SHORT).show();
                    } else {
                        ivFavorite.setImageResource(R.drawable.ic_favorite);
                        // Adding a favorite refreshes the time and goes through the same
                        // addItemPDF call used for recent items, with the type now set to
                        // favorite.
                        fileInfo.setTimeAdd(System.currentTimeMillis()/1000);
                        fileInfo.setType(FileInfo.TYPE_FAVORITE);
                        RealmManager.getInstance(mContext).addItemPDF(fileInfo);
                        Toast.makeText(mContext, "PDF Was added to favorite", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            // Only the visibility changes. The click listener below is still attached.
            if (AdFlowController.isAdsRemoved())
                ivRemoveAds.setVisibility(View.GONE);


            ivRemoveAds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickToButton("btnRemoveAds");
                    DialogRemoveAds removeAds = new DialogRemoveAds(mContext, false);
                    removeAds.show();
                }
            });



        }

    }

    // Checking Permission
    private void checkPermission() {
        // Both permissions are requested together, even if only one is missing.
        String[] listPermission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // isOn is true when either permission is not yet granted.
        boolean isOn = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) isOn = true;
        if (isOn) ActivityCompat.requestPermissions(this, listPermission, MY_PERMISSIONS_REQUEST);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Hands the loaded core to the instance recreated after a configuration change. Clearing
        // the field means this instance no longer holds it.
        MuPDFCore mycore = core;
        core = null;
        return mycore;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_act_pdf_reader, menu);

        // Each menu title shows the flag currently saved in preferences. The title is set when the
        // menu is built, not when a setting changes.
        boolean isSwipeVertical = SettingPreferencesUtil.isTagEnable(mContext,Const.KEY_ENABLE_VERTICAL_MODE);
        MenuItem item = menu.findItem(R.id.menu_act_pdf_reader__orientation_mode);
        item.setTitle(isSwipeVertical ? "Vertical mode" : "Horizontal mode");

        boolean isNightMode = SettingPreferencesUtil.isTagEnable(mContext,Const.KEY_ENABLE_NIGHT_MODE);
        item = menu.findItem(R.id.menu_act_pdf_reader__night_mode);
        item.setTitle(isNightMode ? "Disable night node" : "Enable night mode");

        return true;
    }

    /**
     * The dialog is always built, but it is only shown when fileInfo is non-null.
     */
    private void showProperties() {
        DialogProperties dialogProperties = new DialogProperties(mContext, fileInfo);
        if (fileInfo != null)
            dialogProperties
                    .OkButtonOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogProperties.dismiss();
                        }
                    })
                    .build()
                    .show();
    }

    private void goToPage() {
        // Both buttons only dismiss the dialog. No page change happens here.
        final DialogGoToPage dialogGoToPage = new DialogGoToPage(this);
        dialogGoToPage
                .OkButtonOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogGoToPage.dismiss();
                    }
                })
                .CancelButtonOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogGoToPage.dismiss();
                    }
                })
                .build()
                .show();
    }

    @Override
    public void onClickToButton(String txt) {
        super.onClickToButton(txt);
        // The event label is the button tag with a prefix. For example, "btnFavorite" is logged as
        // "click_to_button_btnFavorite".
        FirebaseAnalTool.getInstance(PDFReaderActivity.this).trackEvent("PDFReaderAct", "action_in_app", "click_to_button_" + txt);
    }
}

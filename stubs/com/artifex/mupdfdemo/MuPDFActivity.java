// Stand-in for MuPDF's MuPDFActivity (a native PDF reader screen, not rebuilt here): opens the file
// of the intent's data Uri through MuPDFCore and shows a toolbar (title, favourite and remove-ads
// buttons), the page count and one plain placeholder per page, with a banner container below.
package com.artifex.mupdfdemo;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;

public class MuPDFActivity extends AppCompatActivity {
    public ImageView ivFavorite;
    public View ivRemoveAds;
    public ViewGroup lnlbannerAd;
    public MuPDFCore core;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        String path = uri == null ? null : uri.getPath();
        core = (MuPDFCore) getLastCustomNonConfigurationInstance();
        if (core == null && path != null) {
            try {
                core = new MuPDFCore(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setBackgroundColor(Color.rgb(0xC6, 0x28, 0x28));
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(path == null ? "" : new File(path).getName());
        ivFavorite = new ImageView(this);
        ivFavorite.setId(id("mupdf_favorite"));
        ivFavorite.setContentDescription("Favorite");
        ivRemoveAds = new TextView(this);
        ivRemoveAds.setId(id("mupdf_remove_ads"));
        ((TextView) ivRemoveAds).setText("Remove ads");
        ((TextView) ivRemoveAds).setTextColor(Color.WHITE);
        ((TextView) ivRemoveAds).setPadding(16, 0, 16, 0);
        toolbar.addView(ivFavorite, new Toolbar.LayoutParams(Gravity.END));
        toolbar.addView(ivRemoveAds, new Toolbar.LayoutParams(Gravity.END));
        root.addView(toolbar);
        setSupportActionBar(toolbar);

        TextView info = new TextView(this);
        info.setId(id("mupdf_page_count"));
        info.setPadding(24, 16, 24, 16);
        info.setText(core == null ? "Cannot open this file" : core.countPages() + " pages");
        root.addView(info);

        ScrollView scroll = new ScrollView(this);
        scroll.setBackgroundColor(Color.LTGRAY);
        LinearLayout pages = new LinearLayout(this);
        pages.setOrientation(LinearLayout.VERTICAL);
        int count = core == null ? 0 : core.countPages();
        // Stands in for page rendering: each page is a fixed 400-pixel-high text placeholder,
        // whereas MuPDF draws the page content itself.
        for (int n = 1; n <= count; n++) {
            TextView page = new TextView(this);
            page.setText("Page " + n + " / " + count);
            page.setGravity(Gravity.CENTER);
            page.setBackgroundColor(Color.WHITE);
            page.setTextColor(Color.DKGRAY);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400);
            lp.setMargins(24, 12, 24, 12);
            pages.addView(page, lp);
        }
        scroll.addView(pages);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout banner = new LinearLayout(this);
        banner.setId(id("mupdf_banner"));
        banner.setOrientation(LinearLayout.VERTICAL);
        lnlbannerAd = banner;
        root.addView(banner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private int id(String name) {
        int id = getResources().getIdentifier(name, "id", getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    public void onClickToButton(String txt) {
    }
}

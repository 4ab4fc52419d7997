package com.facebook.sdk.ad.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.facebook.sdk.entity.MoreApp;
import com.pelveno.viewer.pdftool.reader.document.R;
import com.pelveno.viewer.pdftool.reader.document.x_utils.Utils;
import com.squareup.picasso.Picasso;

public class MoreAppDialog extends Dialog {
    public Context mContext;
    public ImageView ivMoreApp;
    public MoreApp moreApp;

    public MoreAppDialog(Context context, MoreApp moreApp) {
        super(context, R.style.alert_dialog);
        this.mContext = context;
        this.moreApp = moreApp;
        setContentView(R.layout.more_app_dialog);
        ivMoreApp = findViewById(R.id.iv_more_app_dialog__);
        Picasso.get().load(moreApp.getImageFull()).into(ivMoreApp);
        ivMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.launcherMarket(context, moreApp.getPackageName());
            }
        });
        // Both sides come from the screen width: for 1080 px, the dialog is 864 px wide and 1296
        // px tall.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = (int) (metrics.widthPixels*0.8);
        int height = (int) (metrics.widthPixels * 0.8 * 1.5);
        getWindow().setLayout(width, height);
    }

    @Override
    public void show() {
        // Shows only for an Activity context that is not finishing; any other context skips the
        // show without notice.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()){
            super.show();
        }
    }
}

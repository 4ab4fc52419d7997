/*
 * A dialog that offers three ways out of ads: pay, skip, or watch a rewarded video that grants one
 * hour without ads. Construction inflates the layout, binds the views, starts the countdown
 * message and wires the buttons to the shared RewardedInventoryAd instance. The ad-free expiry is
 * kept as epoch milliseconds under remove_ads_one_hour in PrefsHelper. setMessage reads that value
 * once a second and shows the remaining time until the expiry passes or the dialog is dismissed.
 * show does nothing while AdFlowController reports the app as ad-free.
 */
package com.facebook.sdk.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.sdk.ad.control.RewardedInventoryAd;
import com.pelveno.viewer.pdftool.reader.document.R;

import unnamed.AdFlowController;
import unnamed.PrefsHelper;

public class DialogRemoveAds extends Dialog {
    public Context mContext;
    public Button btnWatchVideo;
    public TextView tvMessage;
    public Button btnSkip;
    public Button btnPay;

    public boolean isDismiss = false;
    public boolean isShowAd = false;

    public DialogRemoveAds(Context context, boolean isShowAds) {
        super(context, R.style.alert_dialog);
        mContext = context;
        this.isShowAd = isShowAds;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_remove_ads_legacy);
        findViews();
    }

    /**
     * Hours appear only when nonzero: 3725000 ms gives l=3725, h=1, m=2, s=5, shown as 01:02:05;
     * 65000 ms gives 01:05.
     */
    private String converTime(long time) {
        long l = time / 1000;
        int h = (int) (l / 3600);
        String hh = String.format("%02d", h);
        int m = (int) ((l % 3600) / 60);
        String mm = String.format("%02d", m);
        int s = (int) ((l % 3600) % 60);
        String ss = String.format("%02d", s);

        return (h == 0 ? "" : hh + ":") + mm + ":" + ss;
    }

    private void setMessage() {
        if (isDismiss)
            return;

        // This is a one-shot one-second timer. onFinish calls setMessage again while the expiry is
        // in the future, which gives a once-a-second loop that ends on dismiss or expiry.
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                long timeWatchVideo = PrefsHelper.getLong(mContext, "remove_ads_one_hour");
                // Once the stored expiry is in the past, the loop stops and the default text
                // stays.
                if (timeWatchVideo >= System.currentTimeMillis()) {
                    tvMessage.setText("You will not see ads in " + converTime(timeWatchVideo - System.currentTimeMillis()));
                    setMessage();
                } else
                    tvMessage.setText("If you remove ads, you can still choose to watch ads additional");
            }
        }.start();
    }

    private void findViews() {
        tvMessage = findViewById(R.id.tv_dialog_remove_ads__message);
        btnWatchVideo = findViewById(R.id.btn_dialog_remove_ads__watch_video);
        btnSkip = findViewById(R.id.btn_dialog_remove_ads__skip);
        btnPay = findViewById(R.id.btn_dialog_remove_ads__pay);
        // This runs after tvMessage is bound, because the timer writes to it.
        setMessage();
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdFlowController.onPurchase("remove_ads");
                dismiss();
            }
        });

        // The initial state reflects an ad that is already loaded; the listener below updates it
        // on later loads or failures.
        if (RewardedInventoryAd.getInstance(mContext).isLoaded()) {
            btnWatchVideo.setEnabled(true);
        } else
            btnWatchVideo.setEnabled(false);

        RewardedInventoryAd.getInstance(mContext).setRewardedVideoAdListener(new RewardedInventoryAd.GetRewardedListener() {
            @Override
            public void adLoaded() {
                btnWatchVideo.setEnabled(true);
            }

            @Override
            public void adFailed() {
                btnWatchVideo.setEnabled(false);
            }

            @Override
            public void adRewarded() {
                // The reward is an hour without ads.
                PrefsHelper.putLong(mContext, "remove_ads_one_hour", System.currentTimeMillis() + 3600 * 1000);
                // This restarts the countdown so the message shows the new hour, unless dismiss
                // has already set isDismiss.
                setMessage();
            }
        });

        btnWatchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first sets isDismiss, which stops the countdown loop before the video
                // is shown.
                dismiss();
                RewardedInventoryAd.getInstance(mContext).showRewarded();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The flag is checked by setMessage, so the next timer tick ends the loop.
        isDismiss = true;
    }

    @Override
    public void show() {
        if (!AdFlowController.isAdFree()) {
            super.show();
        }
    }
}

/*
 * Shows a subscription offer for removing ads, and displays it only when IAPUtils reports that the
 * user is not premium. Each show call binds three pay buttons to the free_trial, one_month and
 * one_year subscription ids and fills the price texts from the same ids. A button starts the
 * purchase when the context is an Activity, then dismisses the dialog. isDismiss records that
 * dismiss has run.
 */
package com.weldator.ezpdflib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.anjlab.android.iab.v3.SkuDetails;
import com.weldator.ezpdflib.R;
import com.huawei.newad.IAPUtils;
import com.huawei.newad.views.PartialRemoveAdsPrice;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DialogRemoveAds extends Dialog {

    private Context mContext;
    /**
     * Set to true by every dismiss and not reset in this class.
     */
    private boolean isDismiss = false;
    private boolean isShowAd = false;
    private Button btnSkip;

    private TextView tvPrice1, tvPrice2, tvPrice3;
    private Button btnPay1, btnPay2, btnPay3;


    private PartialRemoveAdsPrice partial1Month, partial3Months, partial6Months, partialLifeTime;

    private String txtTimeSub = "six_month";

    public DialogRemoveAds(Context context, boolean isShowAds) {
        super(context, R.style.alert_dialog);
        this.mContext = context;
        isShowAd = isShowAds;
        // Clears the window background so only what the layout draws is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setContentView(R.layout.dialog_remove_ads);
    }

    /**
     * Formats milliseconds as HH:MM:SS, or MM:SS when under an hour. For example, 3,725,000 ms is
     * 3725 s, giving hour 1 and 125 s left, so "01:02:05"; 125,000 ms gives "02:05". Hours are
     * padded to at least two digits.
     */
    private String converTime(long time) {
        long seconds = time / 1000;
        int hour = (int) (seconds / 3600);

        String sHour = "" + String.format("%02d", hour);

        int timeLeft = (int) (seconds % 3600);
        String sMin = String.format("%02d", timeLeft / 60);
        String sSec = String.format("%02d", timeLeft % 60);

        return (hour == 0 ? "" : sHour + ":") + sMin + ":" + sSec;
    }

    /**
     * Returns priceValue times time, truncated to an int before formatting. A null detail gives
     * "0.0". If formatting throws, the untruncated double product is returned as text; for
     * example, priceValue 2.5 and time 12 give "30.0".
     */
    private String getDiscount(SkuDetails oneDetail, int time) {
        if (oneDetail == null) {
            return "0.0";
        }
        try {
            // The pattern takes the default locale's decimal separator, but the formatter's
            // symbols are then replaced with Locale.ROOT ones.
            char decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
            DecimalFormat formatter = new DecimalFormat("#.##0".replace('.', decimalSeparator));
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ROOT);
            formatter.setDecimalFormatSymbols(symbols);
            return formatter.format((int) (oneDetail.priceValue * time));
        } catch (Exception e) {
            e.printStackTrace();
            return String.valueOf(oneDetail.priceValue * time);
        }
    }

    private void findViews() {
        tvPrice1 = (TextView) findViewById(R.id.tv_dialog_remove_ads__price1);
        tvPrice2 = (TextView) findViewById(R.id.tv_dialog_remove_ads__price2);
        tvPrice3 = (TextView) findViewById(R.id.tv_dialog_remove_ads__price3);
        btnPay1 = (Button) findViewById(R.id.btn_dialog_remove_ads__pay1);
        btnPay2 = (Button) findViewById(R.id.btn_dialog_remove_ads__pay2);
        btnPay3 = (Button) findViewById(R.id.btn_dialog_remove_ads__pay3);

        // A purchase starts only when the dialog was built with an Activity context; the dialog
        // dismisses in every case.
        btnPay1.setOnClickListener(view -> {
            if (mContext instanceof Activity) {
                IAPUtils.getInstance().callSubcriptions((Activity) mContext, "free_trial");
            }
            dismiss();
        });
        btnPay2.setOnClickListener(view -> {
            if (mContext instanceof Activity) {
                IAPUtils.getInstance().callSubcriptions((Activity) mContext, "one_month");
            }
            dismiss();
        });
        btnPay3.setOnClickListener(view -> {
            if (mContext instanceof Activity) {
                IAPUtils.getInstance().callSubcriptions((Activity) mContext, "one_year");
            }
            dismiss();
        });

        // All three lookups share one try, so an exception from any of them leaves the later texts
        // unset, while texts already set keep their values.
        try {
            String offerPrice = IAPUtils.getInstance().getSubcriptionById("free_trial").getPrice();
            // The free_trial price is shown as the yearly charge that follows the trial.
            tvPrice1.setText("Then " + offerPrice + "/year after trial ends");
            tvPrice2.setText(IAPUtils.getInstance().getSubcriptionById("one_month").getPrice());
            tvPrice3.setText(IAPUtils.getInstance().getSubcriptionById("one_year").getPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Set after super.dismiss returns.
        isDismiss = true;
    }

    @Override
    public void show() {
        //Check is purchased
        boolean isBought = IAPUtils.getInstance().isPremium();
        // For premium users, show does nothing, so the dialog stays hidden and its views are never
        // bound.
        if (!isBought) {
            super.show();
            // Runs after super.show and again on every later show, which re-registers the
            // listeners and re-reads the prices.
            findViews();
        }
    }

}

/*
 * Dialog offering three purchase plans, shown centered at nearly full screen width. The prices for
 * the three product IDs come from IAPUtils. Each plan's button starts a purchase through IAPUtils
 * with the host activity and then dismisses the dialog. The close icon only dismisses it.
 */
package com.google.android.gms.ads.ez;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.ez.databinding.DialogRemoveAdsBinding;

public class DialogRemoveAds extends Dialog {
    private Activity activity;
    private DialogRemoveAdsBinding binding;

    public DialogRemoveAds(Activity activity) {
        super(activity);
        this.activity = activity;
        binding = DialogRemoveAdsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The width is then replaced by the explicit
        // pixel width set below.
        window.setLayout(-1, -2);
        window.setBackgroundDrawableResource(R.drawable.bg_white_radius);
        WindowManager.LayoutParams winAttr = new WindowManager.LayoutParams();
        // Copying the current attributes keeps gravity and the other window settings, so only
        // width and height change.
        winAttr.copyFrom(window.getAttributes());
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // This leaves a 100 px margin in total. For example, a 1080 px wide screen gives a 980 px
        // dialog.
        winAttr.width = metrics.widthPixels - 100;
        winAttr.height = -2;
        window.setAttributes(winAttr);

        initView();
    }

    private void initView() {
        // If a price lookup throws, the exception is caught and the remaining text keeps the
        // layout defaults. The click listeners below are still attached.
        try {
            binding.tvFreeTrial.setText(getContext().getString(R.string.txt_try_free_trial, IAPUtils.getInstance().getPriceByID("premium_1")));
            binding.tvMonthlyPrice.setText(IAPUtils.getInstance().getPriceByID("premium_2"));
            binding.tvYearlyPrice.setText(IAPUtils.getInstance().getPriceByID("premium_3"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.btnStartFreeTrial.setOnClickListener(view -> {
            // The dialog closes as soon as the purchase is started, whatever its result.
            IAPUtils.getInstance().purchase(activity, "premium_1");
            dismiss();
        });
        binding.clMonthly.setOnClickListener(view -> {
            IAPUtils.getInstance().purchase(activity, "premium_2");
            dismiss();
        });
        binding.clYearly.setOnClickListener(view -> {
            IAPUtils.getInstance().purchase(activity, "premium_3");
            dismiss();
        });
        binding.ivClose.setOnClickListener(view -> {
            dismiss();
        });
    }

}

/*
 * Star-rating dialog that also decides when to prompt. Tapping one to three stars shows a
 * thank-you toast and closes the dialog after half a second, optionally finishing the activity.
 * Tapping four or five opens the app's store page, stores the rated flag in preferences and closes
 * at once. The static helpers read that flag and a shared call counter through
 * SettingPreferencesUtil to choose between this dialog, a remove-ads dialog, or nothing.
 */
package com.pelveno.viewer.pdftool.reader.document.x_partial.x_dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.facebook.sdk.ad.view.DialogRemoveAds;
import com.pelveno.viewer.pdftool.reader.document.R;
import com.pelveno.viewer.pdftool.reader.document.x_utils.SettingPreferencesUtil;
import com.pelveno.viewer.pdftool.reader.document.x_utils.Utils;

public class DialogRateApp extends Dialog implements View.OnClickListener {
    /**
     * Set only by the Activity constructor; when true, the low-rating path finishes mActivity
     * after dismissing.
     */
    public boolean isBack = false;
    /**
     * These are preference keys: one for the number of showRateAndRemoveAd calls, one for whether
     * openRate has been reached.
     */
    public static String TAG_COUNT_SHOW_RATE = "TAG_COUNT_SHOW_RATE";
    public static String TAG_SHOW_RATE = "TAG_SHOW_RATE";
    public Activity mActivity;
    public LinearLayout llListStar;
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;
    public TextView txvContentText;

    /**
     * If the activity is already finishing, the constructor returns before wiring the stars,
     * isBack and mActivity, so the stars do not respond to taps.
     */
    public DialogRateApp(@NonNull Activity context, boolean isFinish) {
        super(context);
        setContentView(R.layout.dialog_rate);
        if (context.isFinishing()) return;
        findViews();
        isBack = isFinish;
        mActivity = context;
    }

    /**
     * Leaves mActivity null and isBack false, so exitRate never finishes an activity for dialogs
     * built here.
     */
    public DialogRateApp(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_rate);
        findViews();
    }

    private void findViews() {
        star1 = findViewById(R.id.star_1);
        star2 = findViewById(R.id.star_2);
        star3 = findViewById(R.id.star_3);
        star4 = findViewById(R.id.star_4);
        star5 = findViewById(R.id.star_5);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case starts the exit or store action and then fills the stars up to the tapped one.
        // With stars 1 to 3, exitRate's timer keeps the filled stars visible for 500 ms; with
        // stars 4 and 5, openRate dismisses right away.
        switch (v.getId()) {
            case R.id.star_1:
                exitRate();
                star1.setImageResource(R.drawable.ic_star_select);
                star2.setImageResource(R.drawable.ic_star_unselect);
                star3.setImageResource(R.drawable.ic_star_unselect);
                star4.setImageResource(R.drawable.ic_star_unselect);
                star5.setImageResource(R.drawable.ic_star_unselect);
                break;
            case R.id.star_2:
                exitRate();
                star1.setImageResource(R.drawable.ic_star_select);
                star2.setImageResource(R.drawable.ic_star_select);
                star3.setImageResource(R.drawable.ic_star_unselect);
                star4.setImageResource(R.drawable.ic_star_unselect);
                star5.setImageResource(R.drawable.ic_star_unselect);
                break;
            case R.id.star_3:
                exitRate();
                star1.setImageResource(R.drawable.ic_star_select);
                star2.setImageResource(R.drawable.ic_star_select);
                star3.setImageResource(R.drawable.ic_star_select);
                star4.setImageResource(R.drawable.ic_star_unselect);
                star5.setImageResource(R.drawable.ic_star_unselect);
                break;
            case R.id.star_4:
                openRate();
                star1.setImageResource(R.drawable.ic_star_select);
                star2.setImageResource(R.drawable.ic_star_select);
                star3.setImageResource(R.drawable.ic_star_select);
                star4.setImageResource(R.drawable.ic_star_select);
                star5.setImageResource(R.drawable.ic_star_unselect);
                break;
            case R.id.star_5:
                openRate();
                star1.setImageResource(R.drawable.ic_star_select);
                star2.setImageResource(R.drawable.ic_star_select);
                star3.setImageResource(R.drawable.ic_star_select);
                star4.setImageResource(R.drawable.ic_star_select);
                star5.setImageResource(R.drawable.ic_star_select);
                break;
            default:
                break;
        }
    }

    public void exitRate() {
        Toast.makeText(getContext(), "Thank for review", Toast.LENGTH_SHORT).show();
        // The single 500 ms tick delays dismissal so the selection and toast can be seen; tapping
        // another star within that time starts a second timer.
        new CountDownTimer(500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                DialogRateApp.this.dismiss();
                if (isBack)
                    mActivity.finish();
            }
        }.start();
    }

    public void openRate() {
        // The rated flag is set as soon as the store is launched, whether or not a review is
        // submitted, so neither static helper shows this dialog again.
        Utils.launcherMarket(getContext(), getContext().getPackageName());
        SettingPreferencesUtil.setTagEnable(getContext(), TAG_SHOW_RATE, true);
        dismiss();
    }

    // Shows the rate dialog every 3rd call until rated, then the remove-ads dialog every 4th call
    public static boolean showRateAndRemoveAd(Context context) {
        boolean haveRated = SettingPreferencesUtil.isTagEnable(context, TAG_SHOW_RATE);
        int countRate = SettingPreferencesUtil.getTagValueInt(context, TAG_COUNT_SHOW_RATE);
        if (!haveRated) {
            countRate++;
            SettingPreferencesUtil.setTagValueInt(context, TAG_COUNT_SHOW_RATE, countRate);
            // Trace without a rating: stored counts 0, 1 and 2 become 1, 2 and 3, so only the
            // third call shows the dialog, then the sixth, ninth and so on. The >= 3 check keeps a
            // count of 0 or below from matching.
            if (countRate >= 3 && countRate % 3 == 0) {
                new DialogRateApp(context).show();
                return true;
            }
        } else {
            // The counter carries on from its pre-rating value. If the user rated at count 5,
            // calls 6 and 7 show nothing and count 8 shows the remove-ads dialog.
            countRate++;
            SettingPreferencesUtil.setTagValueInt(context, TAG_COUNT_SHOW_RATE, countRate);
            if (countRate >= 4 && countRate % 4 == 0) {
                DialogRemoveAds dialog = new DialogRemoveAds(context, true);
                dialog.show();
                return true;
            }
        }
        // true means this call showed a dialog; false means nothing was shown.
        return false;
    }

    /**
     * Shows the rate dialog on every call until rated, passing true so that a rating of one to
     * three stars also finishes the activity. A rating of four or five stars dismisses without
     * finishing.
     */
    public static boolean showRateBackPressed(Activity context) {
        boolean isRated = SettingPreferencesUtil.isTagEnable(context, TAG_SHOW_RATE, false);
        if (!isRated) {
            new DialogRateApp(context, true).show();
            return true;
        }
        return false;
    }
}

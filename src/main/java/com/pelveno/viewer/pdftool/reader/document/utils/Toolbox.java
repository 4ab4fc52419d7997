/*
 * Static helpers for activity windows and display metrics, plus small string and time formatting.
 * The status-bar helpers write a system UI visibility value to the decor view, then clear the
 * translucent-status flag through setWindowFlag before making the status bar transparent. They
 * cast the activity to AppCompatActivity, so they need one. Other helpers read the status bar and
 * screen heights in pixels, build a solid-color RecyclerView divider, and scale a value by display
 * density.
 */
package com.pelveno.viewer.pdftool.reader.document.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;

public class Toolbox {
    public static String getTitleWebview(String text) {
        // Null or empty text returns an empty string before any replace runs.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.replace("https://", "").replace("https://www.", "").replace("http://", "").replace("http://www.", "").replace("www.", "");
    }

    /**
     * Takes milliseconds and shows hours only when nonzero, e.g. 3725000 gives 01:02:05 and 65000
     * gives 01:05; hours are not wrapped at 24.
     */
    public static String formatDurationInt(final int duration) {
            String result = "";
            final long hours = duration / 3600000;
            final long minutes = (duration % 3600000) / 60000;
            final long seconds = (duration % 60000) / 1000;
            if (hours != 0L) {
                result = String.format("%02d:%02d:%02d", new Object[] { hours, minutes, seconds });
            } else {
                result = String.format("%02d:%02d", new Object[] { minutes, seconds });
            }
            return result;
        }

    private static final long K = 1024;
    private static final long M = K * K;
    private static final long G = M * K;
    private static final long T = G * K;

    public static void setWindowStatusDark(FragmentActivity fragmentActivity, boolean isShowStatusBar) {
        View decorView = fragmentActivity.getWindow().getDecorView();
        if (isShowStatusBar) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView.setSystemUiVisibility(0);
        }
    }

    /**
     * Picks one of two visibility values by isShowStatusBar, then clears the translucent flag
     * before setting the transparent status color.
     */
    public static void setStatusBarHomeTransfer(FragmentActivity fragmentActivity, boolean isShowStatusBar) {
        Window window = fragmentActivity.getWindow();
        if (isShowStatusBar) {
            window.getDecorView().setSystemUiVisibility(1280);
        } else {
            window.getDecorView().setSystemUiVisibility(9472);
        }
        setWindowFlag((AppCompatActivity) fragmentActivity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Same sequence as setStatusBarHomeTransfer but with a fixed visibility value, and it also
     * paints the navigation bar black.
     */
    public static void setStatusBarHomeTransferHiderNav(FragmentActivity fragmentActivity) {
        Window window = fragmentActivity.getWindow();
        window.setNavigationBarColor(Color.BLACK);
        window.getDecorView().setSystemUiVisibility(9474);
        setWindowFlag((AppCompatActivity) fragmentActivity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setStatusBarLightHomeTransfer(FragmentActivity fragmentActivity) {
        Window window = fragmentActivity.getWindow();
        window.setNavigationBarColor(Color.BLACK);
        window.getDecorView().setSystemUiVisibility(1280);
        setWindowFlag((AppCompatActivity) fragmentActivity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static int getHeightStatusBar(@NonNull Context context) {
        // Looks up the platform dimension by name at runtime; when it is not found the identifier
        // is 0 and the method returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static void hideStatusBar(@NonNull Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(4102);
    }

    // Shows or hides the navigation bar
    public static void showHideNavigation(@NonNull Activity activity, boolean isShow){
        activity.getWindow().getDecorView().setSystemUiVisibility(isShow ? 12288 : 12294);
    }

    public static int getHeightScreen(Activity activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Reads the metrics of the default display, so the returned height is in pixels.
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * When on is true the bits are ORed into the window flags; otherwise only those bits are
     * cleared and the rest are kept. The updated params are then written back with setAttributes.
     */
    public static void setWindowFlag(final AppCompatActivity activity, final int bits, boolean on) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);
    }

    public static DividerItemDecoration simpleDividerItemDecoration(Context context, int orientaton, float size, int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // Converts size from dp to pixels and uses it for both width and height, so the divider
        // has that thickness in either orientation; e.g. 1dp at density 3 gives 3px.
        int sizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, context.getResources().getDisplayMetrics());
        gradientDrawable.setSize(sizePx, sizePx);
        gradientDrawable.setColor(color);
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(context, orientaton);
        itemDecoration.setDrawable(gradientDrawable);
        return itemDecoration;
    }

    /**
     * Multiplies dp by density with no division, e.g. 10 at density 2.5 returns 25.0.
     */
    public static float convertDpToPixels(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales the value by the display density
        return dp * metrics.density;
    }
}

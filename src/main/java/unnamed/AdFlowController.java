package unnamed;

import android.app.Activity;
import android.content.Context;

import com.huawei.newad.IAPUtils;

import java.lang.ref.WeakReference;

/**
 * Ad removal state of the older screens: bought (the purchase state of IAPUtils) or an ad-free
 * period earned by a rewarded video (pref "remove_ads_one_hour" holds its end).
 */
public class AdFlowController {
    private static Context appContext;
    private static WeakReference<Activity> activity = new WeakReference<>(null);

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        if (context instanceof Activity) activity = new WeakReference<>((Activity) context);
    }

    public static boolean isAdsRemoved() {
        return IAPUtils.getInstance().isPremium();
    }

    public static boolean isAdFree() {
        return isAdsRemoved()
                || (appContext != null && PrefsHelper.getLong(appContext, "remove_ads_one_hour") > System.currentTimeMillis());
    }

    public static boolean isBlocked() {
        return isAdFree();
    }

    /**
     * Starts the purchase of sku from the last screen that called init.
     */
    public static void onPurchase(String sku) {
        Activity a = activity.get();
        if (a != null) IAPUtils.getInstance().callSubcriptions(a, sku);
    }
}

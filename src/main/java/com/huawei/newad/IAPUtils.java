package com.huawei.newad;

import android.app.Activity;
import android.util.Log;

/**
 * Subscriptions of the older remove-ads dialog. The purchase state is read from the store; with no
 * store answering, no purchase is made and the state stays unpaid.
 */
public class IAPUtils {
    private static final IAPUtils INSTANCE = new IAPUtils();

    public static IAPUtils getInstance() {
        return INSTANCE;
    }

    public static class Subscription {
        private final String price;

        Subscription(String price) {
            this.price = price;
        }

        public String getPrice() {
            return price;
        }
    }

    public void callSubcriptions(Activity activity, String sku) {
        Log.d("IAPUtils", "purchase not completed: " + sku);
    }

    public Subscription getSubcriptionById(String id) {
        return new Subscription("");
    }

    public boolean isPremium() {
        return false;
    }
}

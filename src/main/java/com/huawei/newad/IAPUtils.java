package com.huawei.newad;

import android.app.Activity;

import com.google.android.gms.ads.ez.observer.MySubject;

import unnamed.AdObserverManager;

/**
 * Subscriptions of the older remove-ads dialogs, over the app's store helper
 * (com.google.android.gms.ads.ez.IAPUtils): one purchase state for the whole app. A completed
 * purchase is passed on to the older ad views as the "remove_ads" event.
 */
public class IAPUtils {
    private static IAPUtils instance;

    public static IAPUtils getInstance() {
        if (instance == null) instance = new IAPUtils();
        return instance;
    }

    private IAPUtils() {
        MySubject.getInstance().attach(event -> {
            if (com.google.android.gms.ads.ez.IAPUtils.KEY_PURCHASE_SUCCESS.equals(event)) {
                AdObserverManager.getInstance().notifyObservers("remove_ads");
            }
        });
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

    /**
     * The store's product id of an older sku name.
     */
    private static String productId(String sku) {
        switch (sku) {
            case "free_trial":
                return com.google.android.gms.ads.ez.IAPUtils.SKU_TRIAL;
            case "one_month":
                return com.google.android.gms.ads.ez.IAPUtils.SKU_MONTHLY;
            case "one_year":
                return com.google.android.gms.ads.ez.IAPUtils.SKU_YEARLY;
            default:
                return sku;
        }
    }

    public void callSubcriptions(Activity activity, String sku) {
        com.google.android.gms.ads.ez.IAPUtils.getInstance().purchase(activity, productId(sku));
    }

    /**
     * Throws when the store has no price for the sku.
     */
    public Subscription getSubcriptionById(String id) {
        String price = com.google.android.gms.ads.ez.IAPUtils.getInstance().getPriceByID(productId(id));
        if (price == null) throw new IllegalStateException("No price for " + id);
        return new Subscription(price);
    }

    public boolean isPremium() {
        return com.google.android.gms.ads.ez.IAPUtils.getInstance().isPremium();
    }
}

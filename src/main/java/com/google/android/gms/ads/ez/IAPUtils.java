/*
 * Wraps the Play Billing client as a single shared instance that connects, loads details for four
 * subscription products, launches purchases and tracks which of them the user owns. init builds
 * the client and starts connecting. Once setup reports OK, product details are cached in
 * productDetailsMap and owned subscriptions are loaded into purchasedSkus. purchase uses the
 * cached details to open the billing flow, and the result comes back through
 * purchasesUpdatedListener to handlePurchase, which acknowledges new purchases. Outcomes are
 * broadcast through MySubject as KEY_PURCHASE_SUCCESS or KEY_PURCHASE_FAIL, while isPremium and
 * the price getters read the shared caches.
 */
package com.google.android.gms.ads.ez;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.ads.ez.observer.MySubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IAPUtils {

    /**
     * Product IDs that are all queried as SUBS products; isPremium treats owning any one of them
     * as premium.
     */
    public final static String SKU_YEARLY = "premium_3";
    public final static String SKU_MONTHLY = "premium_2";
    public final static String SKU_TRIAL = "premium_1";
    public final static String SKU_SALE = "premium_4";
    /**
     * Event keys passed to MySubject.notifyChange so observers learn the outcome of a purchase
     * attempt.
     */
    public final static String KEY_PURCHASE_SUCCESS = "purchase_success";
    public final static String KEY_PURCHASE_FAIL = "purchase_fail";
    private static final String TAG = "IAPUtils";
    /**
     * volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly constructed object.
     */
    private static volatile IAPUtils instance;

    private Application application;
    private BillingClient billingClient;
    /**
     * Product IDs from purchases in PURCHASED state. queryPurchases rebuilds it from scratch,
     * while handlePurchase only appends, so an ID may appear more than once; contains checks are
     * unaffected by that.
     */
    private final List<String> purchasedSkus = new ArrayList<>();
    /**
     * Keyed by product ID and filled only by queryAvailableProducts. Until the first successful
     * query it is empty, so purchase reports failure and the price getters return null.
     */
    private final Map<String, ProductDetails> productDetailsMap = new HashMap<>();

    /**
     * Blocks overlapping startConnection calls; both setup callbacks reset it so a later attempt
     * can run.
     */
    private boolean isConnecting = false;

    private IAPUtils() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static IAPUtils getInstance() {
        if (instance == null) {
            synchronized (IAPUtils.class) {
                if (instance == null) {
                    instance = new IAPUtils();
                }
            }
        }
        return instance;
    }

    /**
     * A ready client is reused and only its caches are refreshed. Otherwise, including when a
     * client exists but is not connected, a new client is built with pending one-time purchases
     * enabled, and connection starts; the product and purchase queries then run from the setup
     * callback.
     */
    public void init(Application application) {
        this.application = application;
        if (billingClient != null && billingClient.isReady()) {
            queryAvailableProducts();
            queryPurchases();
        } else {
            billingClient = BillingClient.newBuilder(application)
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .build();
            startConnectionIfNeeded();
        }
    }

    /**
     * Returns without doing anything when there is no client, it is already connected, or an
     * attempt is in flight, so repeated calls from the queries and purchase never stack
     * connections.
     */
    private void startConnectionIfNeeded() {
        if(billingClient == null){
            return;
        }
        if (billingClient.isReady()) return;

        if (isConnecting) return;
        isConnecting = true;

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Cleared before checking the result so a failed setup can be retried by the next
                // caller.
                isConnecting = false;
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.e(TAG, "Billing Client connected.");
                    queryAvailableProducts();
                    queryPurchases();
                } else {
                    Log.w(TAG, "Billing setup failed: " + billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // No reconnect is attempted here; the next purchase or query call triggers
                // startConnectionIfNeeded again.
                isConnecting = false;
                Log.w(TAG, "Billing service disconnected.");
            }
        });
    }

    /**
     * When the client is not ready this only starts connecting and returns; the successful setup
     * callback calls this method again, which is when the details actually load.
     */
    private void queryAvailableProducts() {
        if (billingClient == null) {
            return;
        }
        if (!billingClient.isReady()) {
            startConnectionIfNeeded();
            return;
        }

        // All four IDs go in one request. An ID Play does not recognise simply produces no entry
        // in the result, leaving it missing from the map.
        List<QueryProductDetailsParams.Product> productList = Arrays.asList(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(SKU_MONTHLY)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(SKU_YEARLY)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(SKU_TRIAL)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(SKU_SALE)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
        );

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        // Runs asynchronously. Entries are added or overwritten but never removed, so details from
        // an earlier successful query stay available if a later one fails.
        billingClient.queryProductDetailsAsync(params, (billingResult, queryResult) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && queryResult != null) {
                List<ProductDetails> productDetailsList = queryResult.getProductDetailsList();
                for (ProductDetails pd : productDetailsList) {
                    productDetailsMap.put(pd.getProductId(), pd);
                    // Debug log
                    Log.e(TAG, "------------------------------");
                    Log.e(TAG, "Product ID       : " + pd.getProductId());
                    Log.e(TAG, "Title            : " + pd.getTitle());
                    Log.e(TAG, "Description      : " + pd.getDescription());
                    Log.e(TAG, "Name             : " + pd.getName());

                    // Only the logging depends on offers here; the map entry is stored even for a
                    // product without subscription offers, and purchase rejects such a product
                    // later.
                    if (pd.getSubscriptionOfferDetails() != null) {
                        List<ProductDetails.SubscriptionOfferDetails> offers = pd.getSubscriptionOfferDetails();
                        for (int i = 0; i < offers.size(); i++) {
                            ProductDetails.SubscriptionOfferDetails offer = offers.get(i);
                            Log.e(TAG, "  Offer #" + (i + 1) + ":");
                            Log.e(TAG, "    Offer Token: " + offer.getOfferToken());

                            List<ProductDetails.PricingPhase> phases = offer.getPricingPhases().getPricingPhaseList();
                            for (int j = 0; j < phases.size(); j++) {
                                ProductDetails.PricingPhase phase = phases.get(j);
                                Log.e(TAG, "    Pricing Phase #" + (j + 1) + ":");
                                Log.e(TAG, "      Price            : " + phase.getFormattedPrice());
                                Log.e(TAG, "      Billing Period   : " + phase.getBillingPeriod());
                                Log.e(TAG, "      Recurrence Mode  : " + phase.getRecurrenceMode());
                                Log.e(TAG, "      Billing Cycle Cnt: " + phase.getBillingCycleCount());
                            }
                        }
                    } else {
                        Log.e(TAG, "\u274c No subscription offers found.");
                    }

                    Log.e(TAG, "------------------------------");
                }
            } else {
                Log.w(TAG, "queryProductDetailsAsync failed: " + billingResult.getDebugMessage());
            }
        });
    }

    /**
     * Failure is reported immediately through MySubject when there is no client, it is not
     * connected, details are not cached, or the product has no offers. Success is never reported
     * here; it arrives later via purchasesUpdatedListener. A disconnected client is also told to
     * reconnect, so a retry may succeed.
     */
    public void purchase(Activity activity, String sku) {
        if(billingClient == null){
            MySubject.getInstance().notifyChange(KEY_PURCHASE_FAIL);
            return;
        }
        if (!billingClient.isReady()) {
            startConnectionIfNeeded();
            MySubject.getInstance().notifyChange(KEY_PURCHASE_FAIL);
            return;
        }

        ProductDetails productDetails = productDetailsMap.get(sku);
        if (productDetails == null) {
            Log.w(TAG, "ProductDetails not loaded for: " + sku);
            MySubject.getInstance().notifyChange(KEY_PURCHASE_FAIL);
            return;
        }

        List<ProductDetails.SubscriptionOfferDetails> offerDetailsList = productDetails.getSubscriptionOfferDetails();
        if (offerDetailsList == null || offerDetailsList.isEmpty()) {
            LogUtils.logString(IAPUtils.class, "No subscription offer found for: " + sku);
            MySubject.getInstance().notifyChange(KEY_PURCHASE_FAIL);
            return;
        }

        // The first entry in Play's offer list decides which base plan or offer is sold, so the
        // order of that list matters.
        String offerToken = offerDetailsList.get(0).getOfferToken(); // choose first offer

        BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(offerToken)
                .build();

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(productParams))
                .build();

        // The purchase outcome is delivered asynchronously to purchasesUpdatedListener, registered
        // when the client was built in init.
        billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    /**
     * Any non-OK code, user cancellation included, is reported as KEY_PURCHASE_FAIL. With OK, each
     * purchase is handled separately, so observers may get one notification per purchase.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else {
            Log.e(TAG, "Purchase failed: " + billingResult.getDebugMessage());
            MySubject.getInstance().notifyChange(KEY_PURCHASE_FAIL);
        }
    };

    /**
     * Only PURCHASED counts; a pending or other state reports failure. Products are recorded
     * before acknowledgement, so isPremium turns true at once. An unacknowledged purchase is
     * acknowledged and success is announced only if that returns OK; an already acknowledged one
     * reports success straight away.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            purchasedSkus.addAll(purchase.getProducts());
            if (!purchase.isAcknowledged()) {
                if (billingClient == null) {
                    MySubject.getInstance().notifyChange(KEY_PURCHASE_FAIL);
                } else {
                    AcknowledgePurchaseParams ackParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
                    billingClient.acknowledgePurchase(ackParams, billingResult -> {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            LogUtils.logString(IAPUtils.class, "Purchase acknowledged.");
                            MySubject.getInstance().notifyChange(KEY_PURCHASE_SUCCESS);
                        } else {
                            LogUtils.logString(IAPUtils.class, "Purchase Fail.");
                            MySubject.getInstance().notifyChange(KEY_PURCHASE_FAIL);
                        }
                    });
                }

            } else {
                LogUtils.logString(IAPUtils.class, "Purchase acknowledged 2.");
                MySubject.getInstance().notifyChange(KEY_PURCHASE_SUCCESS);
            }
        } else {
            LogUtils.logString(IAPUtils.class, "Purchase Fail 2.");
            MySubject.getInstance().notifyChange(KEY_PURCHASE_FAIL);
        }
    }

    /**
     * Replaces purchasedSkus with the subscriptions Play currently reports as PURCHASED. Only SUBS
     * are queried, so one-time products never appear.
     */
    private void queryPurchases() {
        if (billingClient == null) {
            return;
        }
        if (!billingClient.isReady()) {
            startConnectionIfNeeded();
            return;
        }

        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                (billingResult, purchases) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // Cleared inside the OK branch, so a failed query keeps the previous list
                        // instead of wiping premium status.
                        purchasedSkus.clear();
                        for (Purchase purchase : purchases) {
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                purchasedSkus.addAll(purchase.getProducts());
                            }
                        }
                    } else {
                        Log.w(TAG, "queryPurchasesAsync failed: " + billingResult.getDebugMessage());
                    }
                }
        );
    }

    /**
     * False until queryPurchases or a completed purchase has filled the list, so an early call
     * during startup returns false even for a subscriber.
     */
    public boolean isPremium() {
        return purchasedSkus.contains(SKU_MONTHLY) || purchasedSkus.contains(SKU_YEARLY) || purchasedSkus.contains(SKU_SALE) || purchasedSkus.contains(SKU_TRIAL);
    }

    /**
     * Returns null when the ID was not in a successful details query or the query has not finished
     * yet.
     */
    public ProductDetails getProductDetails(String skuId) {
        return productDetailsMap.get(skuId);
    }

    /**
     * Returns the first INFINITE_RECURRING phase price found across offers in Play's order;
     * failing that, the first FINITE_RECURRING one; otherwise null. Example: offers [A: FINITE
     * intro at 0.99, INFINITE at 4.99], [B: INFINITE at 3.99] yields 4.99 from offer A, because
     * the first loop stops at the first match and the intro phase is skipped. A product whose
     * phases are all NON_RECURRING yields null.
     */
    public String getPriceByID(String id) {
        ProductDetails productDetails = productDetailsMap.get(id);
        if (productDetails == null) return null;

        List<ProductDetails.SubscriptionOfferDetails> offerList = productDetails.getSubscriptionOfferDetails();
        if (offerList == null || offerList.isEmpty()) return null;

        // Prefer the price of an INFINITE_RECURRING phase
        for (ProductDetails.SubscriptionOfferDetails offer : offerList) {
            List<ProductDetails.PricingPhase> phases = offer.getPricingPhases().getPricingPhaseList();
            for (ProductDetails.PricingPhase phase : phases) {
                if (phase.getRecurrenceMode() == ProductDetails.RecurrenceMode.INFINITE_RECURRING) {
                    return phase.getFormattedPrice();
                }
            }
        }

        // Otherwise fall back to a FINITE_RECURRING phase
        for (ProductDetails.SubscriptionOfferDetails offer : offerList) {
            List<ProductDetails.PricingPhase> phases = offer.getPricingPhases().getPricingPhaseList();
            for (ProductDetails.PricingPhase phase : phases) {
                if (phase.getRecurrenceMode() == ProductDetails.RecurrenceMode.FINITE_RECURRING) {
                    return phase.getFormattedPrice();
                }
            }
        }
        return null;
    }
}

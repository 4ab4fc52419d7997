/*
 * Stand-in for Play Billing's ProductDetails and its nested offer and pricing types. The billing
 * stand-in offers no products, so none is ever made outside tests.
 */
package com.android.billingclient.api;

import java.util.List;

public class ProductDetails {
    public static final class RecurrenceMode {
        public static final int INFINITE_RECURRING = 1;
        public static final int FINITE_RECURRING = 2;
        public static final int NON_RECURRING = 3;
    }

    private final String productId;
    private final String title;
    private final List<SubscriptionOfferDetails> offers;

    public ProductDetails(String productId, String title, List<SubscriptionOfferDetails> offers) {
        this.productId = productId;
        this.title = title;
        this.offers = offers;
    }

    public String getProductId() { return productId; }

    public String getTitle() { return title; }

    /**
     * Gives the title, as getDescription below does; Play Billing returns separate name, title and
     * description values.
     */
    public String getName() { return title; }

    public String getDescription() { return title; }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() { return offers; }

    public static class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        public SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        public String getOfferToken() { return offerToken; }

        public PricingPhases getPricingPhases() { return pricingPhases; }
    }

    public static class PricingPhases {
        private final List<PricingPhase> list;

        public PricingPhases(List<PricingPhase> list) {
            this.list = list;
        }

        public List<PricingPhase> getPricingPhaseList() { return list; }
    }

    public static class PricingPhase {
        private final String formattedPrice;
        private final String billingPeriod;
        private final int recurrenceMode;
        private final int billingCycleCount;

        public PricingPhase(String formattedPrice, String billingPeriod, int recurrenceMode, int billingCycleCount) {
            this.formattedPrice = formattedPrice;
            this.billingPeriod = billingPeriod;
            this.recurrenceMode = recurrenceMode;
            this.billingCycleCount = billingCycleCount;
        }

        public String getFormattedPrice() { return formattedPrice; }

        public String getBillingPeriod() { return billingPeriod; }

        public int getRecurrenceMode() { return recurrenceMode; }

        public int getBillingCycleCount() { return billingCycleCount; }
    }
}

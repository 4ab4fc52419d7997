/* Stand-in for Play Billing's ProductDetailsResponseListener (Billing 8 shape). */
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result);
}

// Stand-in for Play Billing's ProductDetailsResponseListener: gets the details of the products
// asked for from the stand-in store.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}

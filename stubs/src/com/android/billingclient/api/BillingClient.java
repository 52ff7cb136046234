// Stand-in for Play Billing's BillingClient: talks to BillingStandInStore on this machine instead of
// Google Play. Unpaid unless test code says otherwise; answers arrive on the main thread, as from Play.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    /**
     * Lists only some of Play Billing's response codes. The library also has others, such as
     * BILLING_UNAVAILABLE (3) and ITEM_NOT_OWNED (8), which this stub never answers.
     */
    public @interface BillingResponseCode {
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready = false;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing in this stub, whereas the library uses this call to enable pending
         * purchases.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (context == null || listener == null) {
                throw new IllegalArgumentException("Context and PurchasesUpdatedListener are required.");
            }
            return new BillingClient(listener);
        }
    }

    /**
     * Unlike Play, connecting here always succeeds at once, and this stub never calls
     * onBillingServiceDisconnected.
     */
    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!ready) {
            return disconnected();
        }
        if (FeatureType.SUBSCRIPTIONS.equals(feature)) {
            return result(BillingResponseCode.OK, "");
        }
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Feature not supported: " + feature);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onProductDetailsResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        BillingResult billingResult = result(BillingResponseCode.OK, "");
        try {
            for (QueryProductDetailsParams.Product product : params.productList) {
                details.add(BillingStandInStore.details(product.productId, product.productType));
            }
        } catch (JSONException e) {
            details.clear();
            billingResult = result(BillingResponseCode.ERROR, e.toString());
        }
        BillingResult answer = billingResult;
        mainHandler.post(() -> listener.onProductDetailsResponse(answer, details));
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<Purchase> purchases = BillingStandInStore.purchases(productType);
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
    }

    public void queryPurchaseHistoryAsync(String productType, PurchaseHistoryResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onPurchaseHistoryResponse(disconnected(), null));
            return;
        }
        List<PurchaseHistoryRecord> records;
        BillingResult billingResult;
        try {
            records = BillingStandInStore.history(productType);
            billingResult = result(BillingResponseCode.OK, "");
        } catch (JSONException e) {
            records = null;
            billingResult = result(BillingResponseCode.ERROR, e.toString());
        }
        List<PurchaseHistoryRecord> answerRecords = records;
        BillingResult answer = billingResult;
        mainHandler.post(() -> listener.onPurchaseHistoryResponse(answer, answerRecords));
    }

    /**
     * Starts the flow and returns at once; its outcome reaches the PurchasesUpdatedListener on the
     * main thread: already owned, cancelled by the user, or (only when test code lets the user pay)
     * the new purchase.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        if (params.productDetailsParamsList.isEmpty() || params.productDetailsParamsList.get(0).productDetails == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "No product details to buy.");
        }
        ProductDetails details = params.productDetailsParamsList.get(0).productDetails;
        String productType = details.getProductType();
        if (BillingStandInStore.holds(details.getProductId())) {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item already owned."), null));
            return result(BillingResponseCode.OK, "");
        }
        Purchase bought;
        try {
            // Only the first product is bought, and its offer token is ignored by this stub.
            bought = BillingStandInStore.pay(activity.getPackageName(), details.getProductId(), productType,
                    params.obfuscatedAccountId);
        } catch (JSONException e) {
            return result(BillingResponseCode.ERROR, e.toString());
        }
        if (bought == null) {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    result(BillingResponseCode.USER_CANCELED, "User canceled."), null));
        } else {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    result(BillingResponseCode.OK, ""), Collections.singletonList(bought)));
        }
        return result(BillingResponseCode.OK, "");
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }
}

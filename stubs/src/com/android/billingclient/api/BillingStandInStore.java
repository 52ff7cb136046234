// Not part of Play Billing: the store behind the stand-in BillingClient. It starts unpaid (no
// purchases, no history) and a purchase flow ends with the user cancelling. Only test code (src/test)
// may call its public methods to hold purchases or let the user pay; nothing in src/main or the start does.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public final class BillingStandInStore {
    // Subscriptions the account holds now, and history entries of ones it no longer holds.
    private static final List<Purchase> heldSubscriptions = new ArrayList<>();
    private static final List<PurchaseHistoryRecord> pastSubscriptions = new ArrayList<>();
    private static boolean userPaysInFlow = false;
    private static int orders = 0;

    private BillingStandInStore() {
    }

    /** Test hook: the account holds this subscription (it is also in the purchase history). */
    public static synchronized void holdSubscription(Purchase purchase) {
        heldSubscriptions.add(purchase);
    }

    /** Test hook: a subscription bought earlier and no longer held (expired or cancelled). */
    public static synchronized void addPastSubscription(PurchaseHistoryRecord record) {
        pastSubscriptions.add(record);
    }

    /** Test hook: whether the user pays in the next purchase flows (false: the user cancels). */
    public static synchronized void setUserPaysInFlow(boolean pays) {
        userPaysInFlow = pays;
    }

    /** Test hook: the subscriptions the account holds, e.g. one bought in a flow. */
    public static synchronized List<Purchase> heldSubscriptions() {
        return new ArrayList<>(heldSubscriptions);
    }

    /** Test hook: back to unpaid. */
    public static synchronized void reset() {
        heldSubscriptions.clear();
        pastSubscriptions.clear();
        userPaysInFlow = false;
    }

    static synchronized List<Purchase> purchases(String productType) {
        if (!BillingClient.ProductType.SUBS.equals(productType)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(heldSubscriptions);
    }

    /** Newest first: the held subscriptions and the past ones. */
    static synchronized List<PurchaseHistoryRecord> history(String productType) throws JSONException {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        if (!BillingClient.ProductType.SUBS.equals(productType)) {
            return records;
        }
        for (Purchase purchase : heldSubscriptions) {
            records.add(new PurchaseHistoryRecord(purchase.originalJson, purchase.signature));
        }
        records.addAll(pastSubscriptions);
        records.sort(Comparator.comparingLong(PurchaseHistoryRecord::getPurchaseTime).reversed());
        return records;
    }

    static synchronized boolean holds(String productId) {
        for (Purchase purchase : heldSubscriptions) {
            if (purchase.getProducts().contains(productId)) {
                return true;
            }
        }
        return false;
    }

    /** The store knows a product by the ID asked for; it has no offers or prices to list. */
    static ProductDetails details(String productId, String productType) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("productId", productId);
        json.put("type", productType);
        if (BillingClient.ProductType.SUBS.equals(productType)) {
            json.put("subscriptionOfferDetails", new org.json.JSONArray());
        }
        return new ProductDetails(json.toString());
    }

    /**
     * The end of a purchase flow: null when the user cancels; when test code lets the user pay, a new
     * paid purchase of the product, recorded with the flow's account ID as developer payload, held
     * from now on.
     */
    static synchronized Purchase pay(String packageName, String productId, String productType, String accountId)
            throws JSONException {
        if (!userPaysInFlow) {
            return null;
        }
        orders++;
        JSONObject json = new JSONObject();
        json.put("orderId", "GPA.STANDIN-" + orders);
        json.put("packageName", packageName);
        json.put("productId", productId);
        json.put("purchaseTime", System.currentTimeMillis());
        json.put("purchaseState", 0);
        json.put("purchaseToken", UUID.randomUUID().toString());
        json.put("quantity", 1);
        json.put("autoRenewing", BillingClient.ProductType.SUBS.equals(productType));
        json.put("acknowledged", false);
        json.put("developerPayload", accountId == null ? "" : accountId);
        Purchase purchase = new Purchase(json.toString(), "");
        if (BillingClient.ProductType.SUBS.equals(productType)) {
            heldSubscriptions.add(purchase);
        }
        return purchase;
    }
}

// Stand-in for Play Billing's PurchaseHistoryRecord: one entry of the stand-in store's purchase
// history, read from the same JSON as a Purchase.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class PurchaseHistoryRecord {
    final String originalJson;
    final String signature;
    private final JSONObject json;

    public PurchaseHistoryRecord(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public List<String> getProducts() {
        return Purchase.productsOf(json);
    }

    public String getDeveloperPayload() {
        return json.optString("developerPayload");
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }
}

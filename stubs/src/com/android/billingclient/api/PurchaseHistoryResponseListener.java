// Stand-in for Play Billing's PurchaseHistoryResponseListener: gets the stand-in store's purchase
// history of the account.
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList);
}

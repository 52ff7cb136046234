// Stand-in for Play Billing's PurchasesResponseListener: gets the purchases the stand-in store
// holds for the account.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}

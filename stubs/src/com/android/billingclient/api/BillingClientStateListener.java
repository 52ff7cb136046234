// Stand-in for Play Billing's BillingClientStateListener: told when the stand-in client has
// connected (or lost the connection).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}

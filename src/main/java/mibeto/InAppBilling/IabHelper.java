package mibeto.InAppBilling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import mibeto.MeetingRoomSchedule.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * In-app billing for the premium subscription, on the Play Billing library's BillingClient.
 *
 * initialize connects to the billing service; then queryInventoryAsyncBilling fetches, in one go,
 * the details of the app's subscription products, the subscriptions the account holds and its
 * purchase history, and launchPurchaseFlow buys one product. Only one of these two asynchronous
 * operations runs at a time (IabAsyncInProgressException otherwise). Listeners are called on the
 * main thread, where the billing library answers.
 *
 * The helper decides nothing about the licence: the callers check the purchases (developer
 * payload, product, time, renewal) themselves; it only records, as the preference
 * "licenseValidated", whether the last purchase flow found the product already owned. The public
 * key they pass is not used here: the billing library leaves signature checks to a server.
 */
public class IabHelper {

    static final String TAG = "IabHelper";

    boolean mSetupDone = false;
    boolean mDisposed = false;
    boolean mDisposeAfterAsync = false;
    boolean mSubscriptionsSupported = false;

    // Set while a query or a purchase flow runs; mAsyncOperation names it in the exception.
    boolean mAsyncInProgress = false;
    String mAsyncOperation = "";

    Context mContext;
    BillingClient mBillingClient;

    // The purchase flow under way: its listener and product
    OnIabPurchaseFinishedListener mPurchaseListener;
    String mPurchasingSku;

    /**
     * Thrown when an asynchronous operation is started while another one still runs.
     */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, List<Purchase> inv,
                                      List<PurchaseHistoryRecord> purchases, List<ProductDetails> allSkuDetails);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx.getApplicationContext();
    }

    /**
     * Connects to the billing service. The listener hears whether billing and subscriptions can be
     * used; on success isSetupDone() is true from then on.
     */
    public void initialize(final OnIabSetupFinishedListener listener) {
        checkNotDisposed();
        if (mSetupDone) throw new IllegalStateException("IAB helper is already set up.");

        mBillingClient = BillingClient.newBuilder(mContext)
                .setListener(mPurchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (mDisposed) return;
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    listener.onIabSetupFinished(new IabResult(billingResult.getResponseCode(),
                            "Error checking for billing support: " + billingResult.getDebugMessage()));
                    return;
                }
                mSubscriptionsSupported = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
                        .getResponseCode() == BillingClient.BillingResponseCode.OK;
                Log.d(TAG, "Subscriptions supported: " + mSubscriptionsSupported);
                mSetupDone = true;
                listener.onIabSetupFinished(new IabResult(BillingClient.BillingResponseCode.OK, "Setup successful."));
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Nothing can be queried or bought until a new helper connects again.
                mSetupDone = false;
            }
        });
    }

    public boolean isSetupDone() {
        return mSetupDone;
    }

    public boolean isAsyncInProgress() {
        return mAsyncInProgress;
    }

    public boolean subscriptionsSupported() {
        return mSubscriptionsSupported;
    }

    /**
     * Fetches the details of the app's subscription products (the premium monthly product first),
     * the subscriptions the account holds and its subscription purchase history, and hands all
     * three to the listener. A failed step ends the query with a failure result and what was
     * fetched until then.
     */
    public void queryInventoryAsyncBilling(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        flagStartAsync("refresh inventory");

        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String productId : subscriptionProductIds()) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build());
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();

        mBillingClient.queryProductDetailsAsync(params, (detailsResult, productDetailsList) -> {
            if (detailsResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                finishInventory(listener, new IabResult(detailsResult.getResponseCode(),
                        "Error refreshing inventory (querying product details): " + detailsResult.getDebugMessage()),
                        null, null, productDetailsList);
                return;
            }
            mBillingClient.queryPurchasesAsync(BillingClient.ProductType.SUBS, (purchasesResult, purchases) -> {
                if (purchasesResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    finishInventory(listener, new IabResult(purchasesResult.getResponseCode(),
                            "Error refreshing inventory (querying owned subscriptions): " + purchasesResult.getDebugMessage()),
                            purchases, null, productDetailsList);
                    return;
                }
                mBillingClient.queryPurchaseHistoryAsync(BillingClient.ProductType.SUBS, (historyResult, purchaseHistoryRecordList) -> {
                    IabResult result;
                    if (historyResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        result = new IabResult(historyResult.getResponseCode(),
                                "Error refreshing inventory (querying purchase history): " + historyResult.getDebugMessage());
                    } else {
                        result = new IabResult(BillingClient.BillingResponseCode.OK, "Inventory refresh successful.");
                    }
                    finishInventory(listener, result, purchases, purchaseHistoryRecordList, productDetailsList);
                });
            });
        });
    }

    private void finishInventory(QueryInventoryFinishedListener listener, IabResult result, List<Purchase> purchases,
                                 List<PurchaseHistoryRecord> purchaseHistoryRecordList, List<ProductDetails> productDetailsList) {
        flagEndAsync();
        if (!mDisposed && listener != null) {
            listener.onQueryInventoryFinished(result, purchases, purchaseHistoryRecordList, productDetailsList);
        }
    }

    /**
     * Starts the billing library's purchase flow for sku, using its details from productDetailsList
     * (as the inventory query returned them). extraData (the developer payload) is recorded with the
     * purchase as its account ID. The listener hears the outcome: the purchase, or a failure result
     * (cancelled, already owned, pending payment, product unknown). requestCode is kept in the
     * signature for callers; the billing library answers through its listener, not through
     * onActivityResult.
     */
    public void launchPurchaseFlow(Activity act, String sku, String itemType, List<ProductDetails> productDetailsList,
                                   int requestCode, OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        flagStartAsync("launchPurchaseFlow");

        if (BillingClient.ProductType.SUBS.equals(itemType) && !mSubscriptionsSupported) {
            flagEndAsync();
            listener.onIabPurchaseFinished(new IabResult(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
                    "Subscriptions are not available."), null);
            return;
        }

        ProductDetails productDetails = null;
        if (productDetailsList != null) {
            for (ProductDetails details : productDetailsList) {
                if (details != null && sku.equals(details.getProductId())) {
                    productDetails = details;
                    break;
                }
            }
        }
        if (productDetails == null) {
            flagEndAsync();
            listener.onIabPurchaseFinished(new IabResult(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                    "Product not found: " + sku), null);
            return;
        }

        BillingFlowParams.ProductDetailsParams.Builder productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails);
        List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
        if (offers != null && !offers.isEmpty()) {
            productParams.setOfferToken(offers.get(0).getOfferToken());
        }
        BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(productParams.build()));
        if (extraData != null) {
            flowParams.setObfuscatedAccountId(extraData);
        }

        mPurchaseListener = listener;
        mPurchasingSku = sku;
        BillingResult launchResult = mBillingClient.launchBillingFlow(act, flowParams.build());
        if (launchResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            mPurchaseListener = null;
            flagEndAsync();
            listener.onIabPurchaseFinished(new IabResult(launchResult.getResponseCode(),
                    "Unable to buy item: " + launchResult.getDebugMessage()), null);
        }
    }

    // The outcome of the purchase flow, from the billing library
    PurchasesUpdatedListener mPurchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            OnIabPurchaseFinishedListener listener = mPurchaseListener;
            // An update with no flow of ours under way is not for a listener.
            if (listener == null) return;
            mPurchaseListener = null;
            flagEndAsync();

            int response = billingResult.getResponseCode();
            // A flow that finds the product already owned by the account validates its licence: Help
            // reads this on the flow's failure result and resets it.
            mContext.getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE).edit()
                    .putString("licenseValidated", String.valueOf(response == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED))
                    .apply();
            if (response == BillingClient.BillingResponseCode.OK && purchases != null && !purchases.isEmpty()) {
                Purchase purchase = purchases.get(0);
                for (Purchase candidate : purchases) {
                    if (candidate.getProducts().contains(mPurchasingSku)) {
                        purchase = candidate;
                        break;
                    }
                }
                // A pending purchase is not paid yet, so it does not count as bought.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    listener.onIabPurchaseFinished(new IabResult(BillingClient.BillingResponseCode.ERROR,
                            "Purchase is pending."), null);
                    return;
                }
                listener.onIabPurchaseFinished(new IabResult(BillingClient.BillingResponseCode.OK, "Success"), purchase);
            } else if (response == BillingClient.BillingResponseCode.USER_CANCELED) {
                listener.onIabPurchaseFinished(new IabResult(response, "User canceled."), null);
            } else {
                listener.onIabPurchaseFinished(new IabResult(response == BillingClient.BillingResponseCode.OK
                        ? BillingClient.BillingResponseCode.ERROR : response,
                        "Purchase failed: " + billingResult.getDebugMessage()), null);
            }
        }
    };

    /**
     * Purchase results come through the billing library's listener, never as an activity result,
     * so no activity result is the helper's: always false, and the caller handles it itself.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data, Context context) {
        return false;
    }

    /**
     * Ends the connection now, or when the running query or purchase flow has ended.
     */
    public void disposeWhenFinished() {
        if (mAsyncInProgress) {
            mDisposeAfterAsync = true;
        } else {
            dispose();
        }
    }

    private void dispose() {
        mSetupDone = false;
        if (mBillingClient != null) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
        mPurchaseListener = null;
        mDisposed = true;
    }

    /** The app's subscription products from its resources: the monthly one, the 25 numbered ones, the yearly one. */
    private List<String> subscriptionProductIds() {
        int[] ids = {
                R.string.PremiumFeatureMonthly,
                R.string.PremiumFeatureMonthly1, R.string.PremiumFeatureMonthly2, R.string.PremiumFeatureMonthly3,
                R.string.PremiumFeatureMonthly4, R.string.PremiumFeatureMonthly5, R.string.PremiumFeatureMonthly6,
                R.string.PremiumFeatureMonthly7, R.string.PremiumFeatureMonthly8, R.string.PremiumFeatureMonthly9,
                R.string.PremiumFeatureMonthly10, R.string.PremiumFeatureMonthly11, R.string.PremiumFeatureMonthly12,
                R.string.PremiumFeatureMonthly13, R.string.PremiumFeatureMonthly14, R.string.PremiumFeatureMonthly15,
                R.string.PremiumFeatureMonthly16, R.string.PremiumFeatureMonthly17, R.string.PremiumFeatureMonthly18,
                R.string.PremiumFeatureMonthly19, R.string.PremiumFeatureMonthly20, R.string.PremiumFeatureMonthly21,
                R.string.PremiumFeatureMonthly22, R.string.PremiumFeatureMonthly23, R.string.PremiumFeatureMonthly24,
                R.string.PremiumFeatureMonthly25,
                R.string.PremiumFeatureYearly
        };
        List<String> productIds = new ArrayList<>();
        for (int id : ids) {
            String productId = mContext.getString(id);
            if (!productId.equals("") && !productIds.contains(productId)) {
                productIds.add(productId);
            }
        }
        return productIds;
    }

    private void checkNotDisposed() {
        if (mDisposed) throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
    }

    private void checkSetupDone(String operation) {
        if (!mSetupDone) throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
    }

    private void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (mAsyncInProgress) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + mAsyncOperation + ") is in progress.");
        }
        mAsyncOperation = operation;
        mAsyncInProgress = true;
    }

    private void flagEndAsync() {
        mAsyncOperation = "";
        mAsyncInProgress = false;
        if (mDisposeAfterAsync) {
            dispose();
        }
    }
}

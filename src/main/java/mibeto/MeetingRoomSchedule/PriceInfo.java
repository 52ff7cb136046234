package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.google.firebase.auth.FirebaseUser;

import mibeto.InAppBilling.IabHelper;
import mibeto.InAppBilling.IabResult;
import mibeto.roomdisplay.powerbutton.AppContext;
import java.util.List;

public class PriceInfo extends Activity {

    /**
     * PRICE_INFO and ADMIN_PREF name the same preference file, so both settings objects opened
     * with them read and write shared keys.
     */
    public static final String PRICE_INFO = "MyPreferenceFile";
    public static final String ADMIN_PREF = "MyPreferenceFile";

    public ProgressDialog statusDialog;
    static final int TANK_MAX = 4;
    SharedPreferences admin_settings, priceInfo;
    ScrollView scrollViewPricing;

    TextView TVReadMore, FreePriceInfo, PremiumPriceInfo, PriceInfoHeading, PriceInfo1, PriceInfo2, PriceInfo3, PriceInfo4, PriceInfo5, PriceInfo6,
            PriceInfo7, PriceInfo8, PriceInfo9, PriceInfo10, PriceInfo11, PriceInfo12, PriceInfo13, PriceInfo14, PriceInfo15, PriceInfo16,
            PriceInfo17, PriceInfo18, PriceInfo19,PriceInfo20,PriceInfo21, Bullet1, Bullet2, Bullet3, Bullet4, Bullet5, Bullet6, Bullet7,
            Bullet8, Bullet9, Bullet10, Bullet11, Bullet12, Bullet13, Bullet14, Bullet15, Bullet16, Bullet17, Bullet18, Bullet19,
            Bullet20, Bullet21;

    EditText freeTrialActivationCode;

    LinearLayout linearLayout10, linearLayout22, linearLayout23, linearLayout24, linearLayout25,
            linearLayout6, linearLayout13, linearLayout16,ll_premiumInfo, ll_functionsOfOD;

    String PremiumFeatureYearly;
    Button freeTrialActivated, freeTrialFirebase, freeTrialActivationNew, licenseActivationFirebase,
            package1Purchased;
    TextView subPriceInfo1, subBullet1, subBullet15, subBullet2,  subPriceInfo15, subPriceInfo2;

    String language;
    private Boolean updateState = false;
    boolean showMoreText = false;
    boolean queryFinished = false;
    String prev_app_save_email, PremiumFeatureMonthly;
    String  MonthlyPremiumPrice = "";

    private fireBase fBase = new fireBase();

    /**
     * Starts empty rather than null, so it can be compared or shown before any date is loaded.
     */
    private String fireBaseUserFree_Trial_End_Date = "";
    private FirebaseAnalyticsClass firebaseAnalyticsClass;

    // (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 10001;

    int mTank;

    // Does the user have an active subscription to the premium feature?
    boolean mSubscribedToPremiumFeature = false;

    // Will the subscription auto-renew?
    boolean mAutoRenewEnabled = false;

    // Is it a promotional premium feature?
    boolean mIsPromoPremium = false;

    // Premium sku for monthly subscription.
    String mPremiumMonthlySku = "";
    String mSubsPremiumMonthlySku = "";

    String PremiumFeatureMonthlyArray[];

    // SKU of the promotional premium feature
    String SKU_PROMO_PREMIUM;

    // Used to select the monthly subscription period to purchase
    String mFirstChoiceSku = "";
    String mSecondChoiceSku = "";
    String mSelectedSubscriptionPeriod = "";

    String OK = "Ok";
    String CANCEL = "Cancel";

    FirebaseUser user;
    Context context = this;
    // Debug tag, for logging
    static final String TAG = "PremiumFeature";

    IabHelper mHelper;

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Only hands the query result on; unlike mGotInventoryListenerForPurchase it shows no
        // chooser.
        public void onQueryInventoryFinished(IabResult result, List<Purchase> inv,
                                             List<PurchaseHistoryRecord> purchases, List<ProductDetails> allSkuDetails) {
            // Posted to the UI thread so the work on views and dialogs runs on the main thread,
            // whatever thread delivers the callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    queryPurchasedItemsForPurchase(result, inv, purchases, allSkuDetails);
                }
            });

        }
    };

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListenerForPurchase
            = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, List<Purchase> inv,
                                             List<PurchaseHistoryRecord> purchases, List<ProductDetails> allSkuDetails) {
            // Posted to the UI thread because the handler builds and shows an AlertDialog.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This runs before anything below reads mSubscribedToPremiumFeature,
                    // mAutoRenewEnabled or the SKU fields, and before the subscription-support
                    // check, so it happens even when subscriptions are unsupported.
                    queryPurchasedItemsForPurchase(result, inv, purchases, allSkuDetails);

                    // Without subscription support there is nothing to offer.
                    if (mHelper.subscriptionsSupported() == false) {
                        complain("Subscriptions not supported on your device yet. Sorry!");
                        return;
                    }

                    // Show the available subscription period for the user to choose from
                    CharSequence[] items = new CharSequence[1];
                    // The index of the item that is checked by default.
                    int selectedItemIndex = 0;

                    // A user without a subscription is offered mPremiumMonthlySku. An existing
                    // subscriber is offered mSubsPremiumMonthlySku instead, with no second choice.
                    if (mSubscribedToPremiumFeature == false) {
                        items[0] = getString(R.string.subscription_period_monthly);
                        mFirstChoiceSku = mPremiumMonthlySku;
                        mSecondChoiceSku = PremiumFeatureYearly;
                    } else if (mSubscribedToPremiumFeature == true) {
                        items[0] = getString(R.string.subscription_period_monthly);
                        mFirstChoiceSku = mSubsPremiumMonthlySku;
                        mSecondChoiceSku = "";
                    }

                    int dialogTitle;
                    // A subscriber whose renewal is switched off gets the re-signup title;
                    // everyone else gets the period prompt.
                    if ((mSubscribedToPremiumFeature == true) && (mAutoRenewEnabled == false)) {
                        dialogTitle = R.string.subscription_resignup_prompt;
                    } else {
                        dialogTitle = R.string.subscription_period_prompt;
                    }
                    Log.d(TAG, "App registered email : " + prev_app_save_email);

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PriceInfo.this);
                    dialogBuilder.setTitle(dialogTitle)
                            .setSingleChoiceItems(items, selectedItemIndex,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int item) {
                                            if (item == 0) {
                                                mSelectedSubscriptionPeriod = mFirstChoiceSku;
                                            } else if (item == 1) {
                                                mSelectedSubscriptionPeriod = mSecondChoiceSku;
                                            }
                                        }
                                    }
                            )
                            .setPositiveButton(R.string.subscription_prompt_continue,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // The device id string is passed as the purchase
                                            // payload.
                                            String payload = AppContext.getInstance().getDeviceIdString();

                                            Log.d(TAG, "payload : " + payload);

                                            // Take action based on the item that is selected
                                            if (TextUtils.isEmpty(mSelectedSubscriptionPeriod)) {
                                                mSelectedSubscriptionPeriod = mFirstChoiceSku;
                                            }

                                            // An empty SKU means there is nothing to buy, so no
                                            // purchase flow is started and the user gets an alert.
                                            if (!"".equals(mSelectedSubscriptionPeriod)) {
                                                Log.d(TAG, "Launching purchase flow for Premium subscription.");
                                                try {
                                                    // This is a "subs" purchase. It uses the product
                                                    // details from this same query and reports back
                                                    // through mPurchaseFinishedListener under
                                                    // RC_REQUEST.
                                                    mHelper.launchPurchaseFlow(
                                                            PriceInfo.this,
                                                            mSelectedSubscriptionPeriod, "subs",
                                                            allSkuDetails, RC_REQUEST,
                                                            mPurchaseFinishedListener, payload);
                                                } catch (IabHelper.IabAsyncInProgressException e) {
                                                    complain("Error launching purchase flow. Another async operation in progress.");
                                                }

                                                // Cleared whether or not the launch threw, so the
                                                // next chooser starts with no leftover selection or
                                                // SKUs.
                                                mSelectedSubscriptionPeriod = "";
                                                mFirstChoiceSku = "";
                                                mSecondChoiceSku = "";
                                            } else {
                                                // The alert text depends on connectivity: offline
                                                // users get the connection-failure message rather
                                                // than the no-subscriptions one.
                                                boolean isConnected = new chkInternetConn().isConnected(getApplicationContext());
                                                if (isConnected) {
                                                    alert("Sorry no more subscriptions available. Please contact us at 'support@company.example' ");
                                                } else
                                                    alert(getString(R.string.ConnInternetFail));
                                            }
                                        }
                                    });
                    dialogBuilder.setNegativeButton(CANCEL, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    // getButton returns null until the dialog has been shown, so show() must come
                    // before the buttons below are styled.
                    AlertDialog alertDialog = dialogBuilder.create();
                    alertDialog.show();

                    alertDialog.getWindow().getAttributes();

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    param.setMargins(20, 20, 10, 0);

                    Button buttonbackground = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    buttonbackground.setTextSize(20);
                    buttonbackground.setLayoutParams(param);
                    buttonbackground.setPadding(20, 0, 20, 0);
                    buttonbackground.setBackgroundResource(R.drawable.rounded_corner_small);

                    int colorWhite = Color.parseColor("#FFFFFF");
                    buttonbackground.setTextColor(Integer.parseInt(String.valueOf(colorWhite)));

                    Button buttonCancel = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    // param is the same LayoutParams object already given to the positive button,
                    // so this call also changes that button's margins to 20, 20, 0, 0.
                    param.setMargins(20, 20, 0, 0);
                    buttonCancel.setTextSize(20);
                    buttonCancel.setLayoutParams(param);
                    buttonCancel.setPadding(20, 0, 20, 0);
                    buttonCancel.setBackgroundResource(R.drawable.rounded_corner_white_backgrnd);

                    int colorGreen = Color.parseColor("#2e7971");
                    buttonCancel.setTextColor(Integer.parseInt(String.valueOf(colorGreen)));

                }
            });
        }
    };

}

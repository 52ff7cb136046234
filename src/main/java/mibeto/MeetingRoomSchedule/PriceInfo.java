/*
 * Runs the pricing screen and keeps premium access, stored as string flags in one shared
 * preferences file, in step with billing or with a remote customer record. onCreate picks a path
 * by build toggle. withoutFirebase sets up the billing helper, queries owned subscriptions and
 * purchase history, and offers a subscription or a local free trial. withFirebase reads the
 * device's customer record and checks trial or license end dates. Both paths end in
 * openPremiumFeatures or lockPremiumFeatures, which write the same flag keys, and report changes
 * through fireBase.updateCustomerTable and mails sent with SendMailGunTask.
 */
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
import android.view.View;
import com.google.firebase.auth.FirebaseAuth;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import android.os.Bundle;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.widget.Toast;
import org.apache.commons.lang.time.DateUtils;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import java.security.SecureRandom;
import org.apache.commons.lang.RandomStringUtils;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.Calendar;
import java.util.Iterator;

/**
 * The activity owns the billing helper and the field state that the billing callbacks share: SKU
 * choices, subscription flags and the cached price. Those callbacks, the button listeners and the
 * remote-record callbacks all write the same preference file, so each entitlement flag ends up
 * holding whatever the last writer applied. Views are bound once in onCreate. After that they are
 * shown, hidden, relabelled or given listeners.
 */
public class PriceInfo extends Activity {

    /**
     * Names the same file as ADMIN_PREF. The getSharedPreferences calls in this class pass that
     * file name as a literal, so admin settings and pricing keys sit side by side in one file.
     */
    public static final String PRICE_INFO = "MyPreferenceFile";
    public static final String ADMIN_PREF = "MyPreferenceFile";

    public ProgressDialog statusDialog;
    /**
     * Matches the value that mTank gets in both successful purchase branches of
     * mPurchaseFinishedListener.
     */
    static final int TANK_MAX = 4;
    /**
     * onCreate opens both handles on the same file, so a key put through one editor is read back
     * through the other. For example, readingGoogleFirebaseDatabase writes FreeTrialButtonPressed
     * through an admin_settings handle, and withoutFirebase reads that key through priceInfo.
     */
    SharedPreferences admin_settings, priceInfo;
    ScrollView scrollViewPricing;

    /**
     * Bound to layout ids in onCreate. withFirebase, withoutFirebase and the read-more listener
     * hide or show these views to switch between the short and long feature lists. Some names do
     * not match their ids: FreePriceInfo holds R.id.PriceInfo1, while the field PriceInfo1 holds
     * R.id.subPriceInfo1.
     */
    TextView TVReadMore, FreePriceInfo, PremiumPriceInfo, PriceInfoHeading, PriceInfo1, PriceInfo2, PriceInfo3, PriceInfo4, PriceInfo5, PriceInfo6,
            PriceInfo7, PriceInfo8, PriceInfo9, PriceInfo10, PriceInfo11, PriceInfo12, PriceInfo13, PriceInfo14, PriceInfo15, PriceInfo16,
            PriceInfo17, PriceInfo18, PriceInfo19,PriceInfo20,PriceInfo21, Bullet1, Bullet2, Bullet3, Bullet4, Bullet5, Bullet6, Bullet7,
            Bullet8, Bullet9, Bullet10, Bullet11, Bullet12, Bullet13, Bullet14, Bullet15, Bullet16, Bullet17, Bullet18, Bullet19,
            Bullet20, Bullet21;

    EditText freeTrialActivationCode;

    /**
     * Rows of the pricing layout. toggle_HOS hides four of them in onCreate, withFirebase hides
     * the 22 to 25 rows and ll_functionsOfOD, and the read-more listener shows or hides
     * linearLayout25 and ll_premiumInfo.
     */
    LinearLayout linearLayout10, linearLayout22, linearLayout23, linearLayout24, linearLayout25,
            linearLayout6, linearLayout13, linearLayout16,ll_premiumInfo, ll_functionsOfOD;

    /**
     * Read from resources in withoutFirebase. The purchase dialog stores it as the second choice
     * for a user who has no subscription yet.
     */
    String PremiumFeatureYearly;
    /**
     * package1Purchased starts the billing purchase flow. freeTrialActivated starts the local
     * trial, and freeTrialActivationNew completes it once an activation code has been typed into
     * freeTrialActivationCode. The two Firebase buttons drive the remote-record trial and license
     * requests of the withFirebase path.
     */
    Button freeTrialActivated, freeTrialFirebase, freeTrialActivationNew, licenseActivationFirebase,
            package1Purchased;
    /**
     * Bound to the same ids as PriceInfo1, PriceInfo2, PriceInfo15 and Bullet1, Bullet2, Bullet15.
     * Changing visibility through either name therefore changes the same view; the read-more
     * listener uses these names.
     */
    TextView subPriceInfo1, subBullet1, subBullet15, subBullet2,  subPriceInfo15, subPriceInfo2;

    String language;
    /**
     * Set to true when the user confirms a purchase or an activation. openPremiumFeatures writes
     * the extra *State keys only while this is true, so the entitlement checks that run when the
     * screen opens can unlock features without also switching those settings on.
     */
    private Boolean updateState = false;
    /**
     * Records whether the read-more list is expanded. It starts false, so the first tap on
     * TVReadMore expands the list.
     */
    boolean showMoreText = false;
    boolean queryFinished = false;
    /**
     * prev_app_save_email holds the registered address, or the sentinel "empty", as read in
     * onCreate. The purchase button and the trial and license buttons check for "empty" and send
     * the user to the login screen instead. PremiumFeatureMonthly is read from resources in
     * withoutFirebase.
     */
    String prev_app_save_email, PremiumFeatureMonthly;
    /**
     * Formatted subscription price taken from product details in queryPurchasedItemsForPurchase.
     * It is cached under the MonthlyPremiumPrice key for use when a later query fails, and
     * updatingGoogleDatabaseLicense sends it as the subscription price. It stays empty until a
     * product details lookup succeeds.
     */
    String  MonthlyPremiumPrice = "";

    /**
     * One instance is reused: each updating* method fills it through its setters and then calls
     * updateCustomerTable.
     */
    private fireBase fBase = new fireBase();

    private String fireBaseUserFree_Trial_End_Date = "";
    private FirebaseAnalyticsClass firebaseAnalyticsClass;

    // (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 10001;

    /**
     * Set to 4 in both successful purchase branches of mPurchaseFinishedListener.
     */
    int mTank;

    // Does the user have an active subscription to the premium feature?
    boolean mSubscribedToPremiumFeature = false;

    // Will the subscription auto-renew?
    boolean mAutoRenewEnabled = false;

    // Is it a promotional premium feature?
    boolean mIsPromoPremium = false;

    // Premium sku for monthly subscription.
    // The SKU product for the one-month purchase
    String mPremiumMonthlySku = "";
    // The SKU product for the one-month purchase recurring
    String mSubsPremiumMonthlySku = "";

    /**
     * Tier SKUs, 25 entries, loaded in withoutFirebase. queryPurchasedItemsForPurchase indexes
     * this array by the number of purchase history records, so the tier offered rises with each
     * earlier purchase. A history of 25 or more records indexes past the end; the exception is
     * caught by that method's outer catch, and mPremiumMonthlySku keeps its previous value.
     */
    String PremiumFeatureMonthlyArray[];

    // SKU of the promotional premium feature
    String SKU_PROMO_PREMIUM;

    // Used to select the monthly subscription period to purchase
    String mFirstChoiceSku = "";
    /**
     * Second list entry of the purchase dialog: PremiumFeatureYearly for a user without a
     * subscription, empty for a subscriber. It is cleared together with the other two choice
     * fields after each launch attempt.
     */
    String mSecondChoiceSku = "";
    /**
     * SKU picked in the purchase dialog. An empty value means the list has not been tapped, and
     * the Continue handler then falls back to mFirstChoiceSku.
     */
    String mSelectedSubscriptionPeriod = "";

    /**
     * Dialog button labels. These literals stay until onCreate runs. onCreate swaps in localized
     * resources when MultiLanguagePurchased is "true" and the stored language matches a known
     * name, and the English resources when that flag is not "true". A multi-language user whose
     * language is not matched keeps these literals.
     */
    String OK = "Ok";
    String CANCEL = "Cancel";

    FirebaseUser user;
    /**
     * Set during construction to the activity itself, so anonymous listeners and callbacks can
     * pass it wherever a Context is needed.
     */
    Context context = this;
    // Debug tag, for logging
    static final String TAG = "PremiumFeature";

    // The helper object
    IabHelper mHelper;

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Used by queryPurchasedItems when the screen opens. It only refreshes entitlement state
        // and the shown price, and shows no dialog. The work is posted to the UI thread because
        // queryPurchasedItemsForPurchase changes views, which Android allows only from that
        // thread.
        public void onQueryInventoryFinished(IabResult result, List<Purchase> inv,
                                             List<PurchaseHistoryRecord> purchases, List<ProductDetails> allSkuDetails) {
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
        // Used by the package1 button. It first refreshes state in the same way as
        // mGotInventoryListener, and then builds the subscription dialog from the SKU fields that
        // the refresh has just set. Swapping these two steps would build the dialog from stale or
        // empty SKUs.
        public void onQueryInventoryFinished(IabResult result, List<Purchase> inv,
                                             List<PurchaseHistoryRecord> purchases, List<ProductDetails> allSkuDetails) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This call must come first: it sets mPremiumMonthlySku,
                    // mSubsPremiumMonthlySku, mSubscribedToPremiumFeature and mAutoRenewEnabled,
                    // and the dialog below reads all of them. On a failed query it returns early,
                    // and the SKU fields keep whatever values they already held.
                    queryPurchasedItemsForPurchase(result, inv, purchases, allSkuDetails);

                    // Without subscription support there is nothing to offer.
                    if (mHelper.subscriptionsSupported() == false) {
                        // Without subscription support the user sees an error alert and no dialog
                        // is built.
                        complain("Subscriptions not supported on your device yet. Sorry!");
                        return;
                    }

                    // Show the available subscription period for the user to choose from
                    CharSequence[] items = new CharSequence[1];
                    // The index of the item that is checked by default.
                    int selectedItemIndex = 0;

                    // A user without a subscription is offered the tier SKU chosen from purchase
                    // history, with the yearly SKU as second choice. A subscriber is offered the
                    // SKU of the subscription already owned, with no second choice. Both branches
                    // show the same monthly label.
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
                    // The re-signup title appears only for a subscriber whose renewal is off.
                    // Renewing subscribers and users without a subscription see the period prompt.
                    if ((mSubscribedToPremiumFeature == true) && (mAutoRenewEnabled == false)) {
                        dialogTitle = R.string.subscription_resignup_prompt;
                    } else {
                        dialogTitle = R.string.subscription_period_prompt;
                    }
                    // Logs the address read in onCreate. The purchase button has already rejected
                    // the "empty" sentinel before this dialog could open.
                    Log.d(TAG, "App registered email : " + prev_app_save_email);

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PriceInfo.this);
                    dialogBuilder.setTitle(dialogTitle)
                            .setSingleChoiceItems(items, selectedItemIndex,
                                    new DialogInterface.OnClickListener() {
                                        // The list built above has a single entry, so a tap
                                        // reports item 0 and stores the first choice.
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
                                        // Continue handler. It resolves the SKU, starts the
                                        // billing flow tagged with the device id as payload, and
                                        // then clears the choice fields so the next dialog starts
                                        // clean.
                                        public void onClick(DialogInterface dialog, int id) {
                                            // This payload later reaches verifyDeveloperPayload,
                                            // which accepts a purchase whose payload contains the
                                            // Android id from AppContext.
                                            String payload = AppContext.getInstance().getDeviceIdString();

                                            Log.d(TAG, "payload : " + payload);

                                            // Take action based on the item that is selected
                                            if (TextUtils.isEmpty(mSelectedSubscriptionPeriod)) {
                                                // Pressing Continue without tapping the list leaves
                                                // the selection empty, so the preselected first
                                                // entry is used.
                                                mSelectedSubscriptionPeriod = mFirstChoiceSku;
                                            }

                                            // The SKU can still be empty at this point, for
                                            // example when the state refresh failed before any
                                            // tier SKU was set. In that case no flow starts and
                                            // the user gets a message instead.
                                            if (!"".equals(mSelectedSubscriptionPeriod)) {
                                                Log.d(TAG, "Launching purchase flow for Premium subscription.");
                                                try {
                                                    // RC_REQUEST tags the launch so that
                                                    // onActivityResult can hand the returned result to
                                                    // mHelper. mPurchaseFinishedListener is passed as
                                                    // the receiver of the outcome, along with the
                                                    // product details from this query.
                                                    mHelper.launchPurchaseFlow(
                                                            PriceInfo.this,
                                                            mSelectedSubscriptionPeriod, "subs",
                                                            allSkuDetails, RC_REQUEST,
                                                            mPurchaseFinishedListener, payload);
                                                } catch (IabHelper.IabAsyncInProgressException e) {
                                                    // The helper allows one async operation at a time. A
                                                    // launch while a query or another purchase is still
                                                    // running is refused, and the user sees this error.
                                                    complain("Error launching purchase flow. Another async operation in progress.");
                                                }

                                                // Reset after every launch attempt, including one
                                                // that threw, so the next dialog does not start from
                                                // this SKU.
                                                mSelectedSubscriptionPeriod = "";
                                                mFirstChoiceSku = "";
                                                mSecondChoiceSku = "";
                                            } else {
                                                // With no SKU to offer, the message depends on
                                                // connectivity. When online, the user is told
                                                // nothing more is on offer; when offline, the
                                                // message points to the connection.
                                                boolean isConnected = new chkInternetConn().isConnected(getApplicationContext());
                                                if (isConnected) {
                                                    alert("Sorry no more subscriptions available. Please contact us at 'support@company.example' ");
                                                } else
                                                    alert(getString(R.string.ConnInternetFail));
                                            }
                                        }
                                    });
                    // Cancel only dismisses the dialog; no field is cleared here, and the next
                    // dialog sets them afresh.
                    dialogBuilder.setNegativeButton(CANCEL, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    // The dialog must be shown before getButton is called, because getButton
                    // returns null until the dialog has been created and shown. The styling below
                    // depends on that order.
                    AlertDialog alertDialog = dialogBuilder.create();
                    alertDialog.show();

                    alertDialog.getWindow().getAttributes();

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    // Margins, padding and text size are set in raw units rather than dp, so the
                    // buttons scale with screen density rather than keeping a fixed physical size.
                    param.setMargins(20, 20, 10, 0);

                    Button buttonbackground = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    buttonbackground.setTextSize(20);
                    buttonbackground.setLayoutParams(param);
                    buttonbackground.setPadding(20, 0, 20, 0);
                    buttonbackground.setBackgroundResource(R.drawable.rounded_corner_small);

                    int colorWhite = Color.parseColor("#FFFFFF");
                    // Integer.parseInt(String.valueOf(c)) returns c unchanged. For example,
                    // "#FFFFFF" parses to -1, which becomes the string "-1" and then -1 again, an
                    // opaque white.
                    buttonbackground.setTextColor(Integer.parseInt(String.valueOf(colorWhite)));

                    // The negative button gets the same LayoutParams object with new margins and
                    // the white rounded background, which gives it a different look from the
                    // filled Continue button.
                    Button buttonCancel = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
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

    /**
     * Receives the outcome of the flow started in the dialog. On success it unlocks features,
     * stores the expiry, mails the feedback or admin address, and writes the license record. The
     * branch taken depends on whether the bought product is the tier SKU of a new subscriber or
     * the owned SKU of a returning one.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
            = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // The editor is taken before the null check, and its puts are applied in batches
            // below. apply makes the values readable in memory at once and writes them to disk in
            // the background.
            SharedPreferences.Editor editor = priceInfo.edit();


            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            // Every failure, whether the user cancelled or billing returned an error, ends here
            // with the same message and leaves preferences untouched.
            if (result.isFailure()) {
                alert("Purchase Canceled");
                return;
            }



            // Purchase successful
            Log.d("PremiumFeature", "Purchase successful.");

            // Recipient of the purchase notification e-mail

            String userEmailName;
            // Debug builds send the purchase notice to the feedback address resource, and release
            // builds send it to the admin address resource.
            if (Toggle.toggle_Debug) {
                userEmailName = getString(R.string.feedbackEmail);
            } else {
                userEmailName = getString(R.string.AdminSettingsEmailMessage1Temp);
            }

            // Detailed purchase logging runs only in debug builds.
            if (Toggle.toggle_Debug) {

                Log.d("PremiumFeature", "Purchase finished: " + result + ", purchase: " + purchase);
                Log.d("PremiumFeature", "Purchase finished: " + result
                        + ", purchase.getProducts: " + purchase.getProducts());
            }


            // getProducts lists the bought product ids. The tier SKU set by the last inventory
            // query marks a new subscription, and the owned SKU marks a renewed one. A purchase
            // that matches neither is ignored and leaves state unchanged.
            if (purchase.getProducts().contains(mPremiumMonthlySku)) {


                // A user who was on the local free trial is told by mail that the trial ends with
                // this purchase. The toggle_OD variant leaves out the contact link and the
                // support-link list that the other variant includes.
                if ("Yes".equals(priceInfo.getString("premiumStatusFreeTrial", "No"))) {
                    if (Toggle.toggle_OD) {
                        new SendMailGunTask(PriceInfo.this).execute(
                                getString(R.string.AdminSettingsMailGunMessage1),
                                admin_settings.getString("mailGunPassword", ""),
                                admin_settings.getString("aap_email", "null"),
                                getString(R.string.PriceInfoFreeTrialCancellationSub),
                                "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n"
                                        + "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head>"
                                        + "<body><p>" + getString(R.string.AdminSettingsEmailMessage4) + "<br/><br/>"
                                        + getString(R.string.PriceInfoFreeTrialActivationEmailMessage4)
                                        + "<br/><br/>" + "Room Name: " + admin_settings.getString("roomName", "")
                                        + "<br/><br/>" + getString(R.string.AdminSettingsEmailMessage7) +
                                        "<br><b> " + getString(R.string.AdminSettingsEmailMessage8) + "</b><br/>"
                                        + getString(R.string.AdminSettingsEmailMessage9) +
                                        " <a href=" + getString(R.string.AdminSettingsEmailMessageFreeTrial10) + ">"
                                        + getString(R.string.AdminSettingsEmailMessage11) + "</a>" +
                                        "<br/> <a href=" + getString(R.string.AdminSettingsEmailMessageFreeTrial26) + ">"
                                        + getString(R.string.AdminSettingsEmailMessage19) + "</a>" +
                                        "<br/></p>" +
                                        "</body></html>"
                        );
                    } else {
                        new SendMailGunTask(PriceInfo.this).execute(
                                getString(R.string.AdminSettingsMailGunMessage1),
                                admin_settings.getString("mailGunPassword", ""),
                                admin_settings.getString("aap_email", "null"),
                                getString(R.string.PriceInfoFreeTrialCancellationSub),
                                "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n"
                                        + "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head>"
                                        + "<body><p>" + getString(R.string.AdminSettingsEmailMessage4) + "<br/><br/>"
                                        + getString(R.string.PriceInfoFreeTrialActivationEmailMessage4)
                                        + "<br/><br/>" + getString(R.string.AdminSettingsEmailMessage27) + "  <a href="
                                        + getString(R.string.AdminSettingsEmailMessage28)
                                        + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage1Temp) + "</a>"
                                        + "<br/><br/>" + "Room Name: " + admin_settings.getString("roomName", "") + "<br/><br/>"
                                        + getString(R.string.AdminSettingsEmailMessage7) +
                                        "<br><b> " + getString(R.string.AdminSettingsEmailMessage8) + "</b><br/>"
                                        + getString(R.string.AdminSettingsEmailMessage9) +
                                        " <a href=" + getString(R.string.AdminSettingsEmailMessageFreeTrial10) + ">"
                                        + getString(R.string.AdminSettingsEmailMessage11) + "</a>" +
                                        "<br/> <a href=" + getString(R.string.AdminSettingsEmailMessageFreeTrial26) + ">"
                                        + getString(R.string.AdminSettingsEmailMessage19) + "</a><br/>" +
                                        "<br>" + getString(R.string.AdminSettingsEmailMessage12) + "<br/>" +
                                        "</p><ul style=\"list-style-type:disc\">" +
                                        " <li>" + getString(R.string.AdminSettingsEmailMessage13) + "  <a href="
                                        + getString(R.string.AdminSettingsEmailMessageFreeTrial20)
                                        + "target=\"_blank\">"
                                        + getString(R.string.AdminSettingsEmailMessage21) + "</a>" +
                                        "</li> <li>" + getString(R.string.AdminSettingsEmailMessage14) + "</li>" +
                                        " <li>" + getString(R.string.AdminSettingsEmailMessage15) + "  <a href="
                                        + getString(R.string.AdminSettingsEmailMessageFreeTrial23) + "target=\"_blank\">"
                                        + getString(R.string.AdminSettingsEmailMessage22) + "</a> or  "
                                        + " <a href=" + getString(R.string.AdminSettingsEmailMessageFreeTrial25)
                                        + "target=\"_blank\">"
                                        + getString(R.string.AdminSettingsEmailMessage24) + "</a>"
                                        + "</li></ul>" + getString(R.string.AdminSettingsEmailMessage16) + "  <a href="
                                        + getString(R.string.AdminSettingsEmailMessage17) + "target=\"_blank\">"
                                        + getString(R.string.AdminSettingsEmailMessage18) + "</a>" +
                                        "<br/></body></html>"
                        );

                    }
                }
                // updateState is already true from the package1 click, so openPremiumFeatures
                // writes the *State keys as well as the feature flags.
                openPremiumFeatures();
                freeTrialActivated.setVisibility(View.GONE);
                // premiumStatusFreeTrial is cleared here, after the check above has read it, so
                // the trial-cancellation mail is sent once for this purchase. subscribedSKU later
                // supplies the subscription name in updatingGoogleDatabaseLicense.
                editor.putString("premiumStatus", "Yes");
                editor.putString("premiumStatusFreeTrial", "No");
                editor.putString("subscribedSKU", mPremiumMonthlySku);
                editor.apply();

                // Billing reports milliseconds. The arithmetic from here on works in seconds.
                long purchaseTimeSecFIAB=(purchase.getPurchaseTime())/1000;
                // Stores the purchase time plus five weeks, in milliseconds, under
                // oneWeekToleranceInPurchaseTime; see addOneWeekTolerance.
                addOneWeekTolerance(purchaseTimeSecFIAB);
                // The oneMonthInMillis resource is added to a value in seconds, and the sum is
                // then multiplied by 1000, so the resource acts as a count of seconds here.
                // Example with resource value N: a purchase at 1,000,000 ms gives 1,000 s, then
                // (1,000 + N) * 1000 ms.
                String expFIAB=String.valueOf(((purchaseTimeSecFIAB + Long.parseLong(context.getResources().getString(R.string.oneMonthInMillis))) * 1000));

                // Despite its name, this key holds the computed expiry instant in milliseconds.
                // The non-renewing branch of queryPurchasedItemsForPurchase reads it back as the
                // expiry.
                editor.putString("subscriptionPurchaseTime",expFIAB);
                // updatingGoogleDatabaseLicense reads LicenseStartDateIAB below as the license
                // start. The dumpFile* keys are diagnostic copies.
                editor.putString("LicenseStartDateIAB",new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date()));
                editor.putString("dumpFileIABPremPurchaseTime",new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date()));

                // expFIAB is already a string of milliseconds, so it is parsed straight into a
                // Date. The dd-MMM-yyyy text uses the US locale, the same pattern the expiry
                // checks parse.
                Date date_exp = new Date(Long.parseLong(String.valueOf(expFIAB)));
                editor.putString("LicenseExpiryDate",new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(date_exp));
                editor.putString("dumpFileIABPremExpiryTime",new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(date_exp));
                // Second apply on the same editor. It adds the date keys to the flags already
                // applied above.
                editor.apply();


                // give user access to premium content and update the UI
                Log.d("PremiumFeature", "Premium Feature subscription purchased.");
                alert("Thank you for subscribing to Premium");
                // These flags live on the activity. A later inventory query can set
                // mSubscribedToPremiumFeature to true but never resets it to false, so the next
                // dialog in this session takes the subscriber branch.
                mSubscribedToPremiumFeature = true;
                // Copies the renewal state reported by the purchase, which decides the dialog
                // title the next time the dialog opens.
                mAutoRenewEnabled = purchase.isAutoRenewing();




                // send an e-mail
                new SendMailGunTask(PriceInfo.this).execute(
                        getString(R.string.AdminSettingsMailGunMessage1),
                        admin_settings.getString("mailGunPassword", ""),
                        userEmailName,
                        getString(R.string.appTypeInEmailSub) + " "
                                + getString(R.string.PriceInfoPremiumPurchasedSub),
                        "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n"
                                + "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head>"
                                + "<body><p>" + "UID: " + MainActivity.strUserID + "<br/>"
                                + "EMAIL: " + admin_settings.getString("aap_email", "null") + "<br/>"
                                + "First Name: " + admin_settings.getString("FirstName", "null") + "<br/>"
                                + "Family Name: " + admin_settings.getString("LastName", "null") + "<br/>"
                                + "Room Name: " + admin_settings.getString("roomName", "") + "<br/>"
                                + "Product id: " + mPremiumMonthlySku + "<br/>"
                                + "</p>"
                                + "</body></html>"
                );

                // Must come after the puts above: the license record reads LicenseStartDateIAB,
                // LicenseExpiryDate and subscribedSKU from the file, and apply has already made
                // them readable.
                updatingGoogleDatabaseLicense();
                user = FirebaseAuth.getInstance().getCurrentUser();
                mTank = 4;



            } else if (purchase.getProducts().contains(mSubsPremiumMonthlySku)) {
                // Renewal of an owned SKU gets the same unlocking and expiry as above, but
                // LicenseStartDateIAB is not rewritten. The license record therefore keeps the
                // earlier start date, or uses today when none is stored.
                openPremiumFeatures();
                freeTrialActivated.setVisibility(View.GONE);
                editor.putString("premiumStatus", "Yes");
                editor.putString("premiumStatusFreeTrial", "No");
                editor.putString("subscribedSKU", mSubsPremiumMonthlySku);
                editor.apply();

                long purchaseTimeSecFIAB=(purchase.getPurchaseTime())/1000;
                addOneWeekTolerance(purchaseTimeSecFIAB);
                // Same arithmetic as in the first branch: purchase seconds plus the resource
                // value, times 1000, gives the expiry in milliseconds.
                String expFIAB=String.valueOf(((purchaseTimeSecFIAB + Long.parseLong(context.getResources().getString(R.string.oneMonthInMillis))) * 1000));

                editor.putString("subscriptionPurchaseTime",expFIAB);

                Date date_exp = new Date(Long.parseLong(String.valueOf(expFIAB)));
                editor.putString("LicenseExpiryDate",new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(date_exp));
                editor.putString("dumpFileIABPremExpiryTime",new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(date_exp));
                editor.apply();

                // give user access to premium content and update the UI
                Log.d("PremiumFeature", "Premium Feature subscription purchased.");
                alert("Thank you for subscribing to Premium");
                mSubscribedToPremiumFeature = true;
                // The renewal state decides whether the next dialog shows the re-signup title.
                mAutoRenewEnabled = purchase.isAutoRenewing();


                // send an e-mail
                new SendMailGunTask(PriceInfo.this).execute(
                        getString(R.string.AdminSettingsMailGunMessage1),
                        admin_settings.getString("mailGunPassword", ""),
                        userEmailName,
                        getString(R.string.appTypeInEmailSub) + " "
                                + getString(R.string.PriceInfoPremiumReactivatedSub),
                        "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n"
                                + "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head>"
                                + "<body><p>" + "UID: " + MainActivity.strUserID + "<br/>"
                                + "EMAIL: " + admin_settings.getString("aap_email", "null") + "<br/>"
                                + "First Name: " + admin_settings.getString("FirstName", "null") + "<br/>"
                                + "Family Name: " + admin_settings.getString("LastName", "null") + "<br/>"
                                + "Room Name: " + admin_settings.getString("roomName", "") + "<br/>"
                                + "Product id: " + mSubsPremiumMonthlySku + "<br/>"
                                + "</p>"
                                + "</body></html>"
                );

                // Writes the license record with a new random license key and the price cached by
                // the last successful query.
                updatingGoogleDatabaseLicense();
                user = FirebaseAuth.getInstance().getCurrentUser();
                mTank = 4;


            }
        }
    };


    /**
     * Builds a Google Analytics tracker and sends one event and one screen view. df is used as the
     * screen name and event category, ef as the action and ff as the label. selectEvent picks
     * which metric or dimension block runs, and some blocks run once per flag reset because they
     * clear their own aap_GA_metrics_Flag key.
     */
    public void startAnalyticsTrack(String df,String ef, String ff,int selectEvent) {
        // Uses the deprecated Date getters. getYear counts from 1900, hence the +1900 below. Each
        // part is left-padded to two digits, so 7 becomes "07".
        Date c = new Date();
        String DAY_OF_MONTH = Integer.toString(c.getDate());
        if (DAY_OF_MONTH.length() == 1){
            DAY_OF_MONTH = "0"+ DAY_OF_MONTH;
        }
        String MONTH = Integer.toString(c.getMonth() + 1);  // Trong Java month se tu 0 den 11 nen +1 de ve dung ngay thang
        if (MONTH.length() == 1){
            MONTH = "0"+ MONTH;
        }
        String YEAR = Integer.toString(c.getYear()+1900);

        String HOUR = Integer.toString(c.getHours());
        if (HOUR.length() == 1){
            HOUR = "0"+ HOUR;
        }

        String MINUTE = Integer.toString(c.getMinutes());
        if (MINUTE.length() == 1){
            MINUTE = "0"+ MINUTE;
        }

        String SECOND = Integer.toString(c.getSeconds());
        if (SECOND.length() == 1){
            SECOND = "0"+ SECOND;
        }

        // Only hour and minute reach the tracker, as dimension cd9; 9:05 gives "09.05".
        String strDateFull = HOUR+"."+MINUTE;

        //app preferences
        SharedPreferences prefs = getSharedPreferences("MyPreferenceFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();



        // The flags are strings, and a block fires only on the exact value "true". A missing key
        // reads as "", which never equals "true".
        String valFlag1 =  prefs.getString("aap_GA_metrics_Flag1", "");
        String valFlag2 =  prefs.getString("aap_GA_metrics_Flag2", "");
        String valFlag3 =  prefs.getString("aap_GA_metrics_Flag3", "");
        String valFlag4 =  prefs.getString("aap_GA_metrics_Flag4", "");
        String valFlag5 =  prefs.getString("aap_GA_metrics_Flag5", "");
        String valFlag6 =  prefs.getString("aap_GA_metrics_Flag6", "");
        String valFlag7 =  prefs.getString("aap_GA_metrics_Flag7", "");
        String valFlag8 =  prefs.getString("aap_GA_metrics_Flag8", "");
        String valFlag9 =  prefs.getString("aap_GA_metrics_Flag9", "");
        String valFlag10 =  prefs.getString("aap_GA_metrics_Flag10", "");
        String valFlag11 =  prefs.getString("aap_GA_metrics_Flag11", "");
        String valFlag12 =  prefs.getString("aap_GA_metrics_Flag12", "");
        String valFlag13 =  prefs.getString("aap_GA_metrics_Flag13", "");
        String valFlag14 =  prefs.getString("aap_GA_metrics_Flag14", "");
        String valFlag15 =  prefs.getString("aap_GA_metrics_Flag15", "");
        String valFlag16 =  prefs.getString("aap_GA_metrics_Flag16", "");
        String valFlag17 =  prefs.getString("aap_GA_metrics_Flag17", "");
        String valFlag18 =  prefs.getString("aap_GA_metrics_Flag18", "");
        String valFlag19 =  prefs.getString("aap_GA_metrics_Flag19", "");
        String valFlag20 =  prefs.getString("aap_GA_metrics_Flag20", "");
        String valFlag21 =  prefs.getString("aap_GA_metrics_Flag21", "");


        //// Get the GA  tracker
        final Tracker tracker = GoogleAnalytics
                .getInstance(this)
                .newTracker(MainActivity.GATrackingNo);
        tracker.setScreenName(df);

        // The user id is sent both as the GA user id and as dimension cd1. cd2 to cd6 carry the
        // hardware fields held in MainActivity.
        tracker.set("&uid",MainActivity.strUserID);
        tracker.set("&cd1", MainActivity.strUserID);
        tracker.set("&cd2", MainActivity.hwManufacturer);
        tracker.set("&cd3", MainActivity.hwName);
        tracker.set("&cd4", MainActivity.hwModel);
        tracker.set("&cd5", MainActivity.hwCodeName);
        tracker.set("&cd6", MainActivity.hwDeviceName);
        tracker.set("&cd9", strDateFull);



        // The metric and dimension blocks run only when overlay permission has been granted.
        // Otherwise the event and screen view below carry only the values set above.
        if (MainActivity.grantedOverlayPermissionAll) {
            switch(selectEvent) {
                case 0:
                     break;
                case 1:
                    // One-shot block: the flag is cleared with commit, a synchronous write, so
                    // later calls skip this block until the flag holds "true" again.
                    if (valFlag1.equals("true")) {
                        editor.putString("aap_GA_metrics_Flag1","false");
                        editor.commit();
                        // "NR" marks an unregistered user: cm1 and cd7 become 0, otherwise 1.
                        // TEST_1_GA keeps the same result as text.
                        if(MainActivity.strUserEmail.equals(null) || MainActivity.strUserEmail.equals("NR")){
                            MainActivity.TEST_1_GA = "USER not REGISTERED";
                            tracker.set("&cm1",
                                    "0");
                            tracker.set("&cd7", "0");
                        } else{
                            tracker.set("&cm1",
                                    "1");
                            tracker.set("&cd7", "1");
                            MainActivity.TEST_1_GA = "USER REGISTERED";
                        }


                    }

                    break;
                case 2:
                    if (valFlag2.equals("true")) {
                        editor.putString("aap_GA_metrics_Flag2","false");
                        editor.commit();
                        // Kiosk state is reported the same way: cm2 and cd8 are 1 when KioskStatus
                        // is "ON", otherwise 0, and TEST_5_GA keeps the result as text.
                        if(MainActivity.KioskStatus.equals("ON")){
                            tracker.set("&cm2",
                                    "1");
                            tracker.set("&cd8", "1");
                            MainActivity.TEST_5_GA = "KIOSK_ON";
                        } else{
                            tracker.set("&cm2",
                                    "0");
                            tracker.set("&cd8", "0");
                            MainActivity.TEST_5_GA = "KIOSK_OFF";
                        }

                    }
                    break;
                case 3:
                    // Cases 3, 4, 5 and 7 have no flag and set their metric to 1 on every call
                    // with that selector.
                    tracker.set("&cm3",
                            "1");
                    break;
                case 4:
                    tracker.set("&cm4",
                            "1");
                    break;
                case 5:
                    tracker.set("&cm5",
                            "1");
                    break;
                case 6:
                    break;
                case 7:
                    tracker.set("&cm7",
                            "1");
                    // Counts case-7 calls in a static field and keeps its text copy in step.
                    MainActivity.STYLE_SETT_SV_CYCLE_COUNT = MainActivity.STYLE_SETT_SV_CYCLE_COUNT + 1;
                    if(MainActivity.STYLE_SETT_SV_CYCLE_COUNT == 0){
                        MainActivity.STYLE_SETT_SV_CYCLE_COUNT_STR = "0";
                    } else {
                        MainActivity.STYLE_SETT_SV_CYCLE_COUNT_STR =Integer.toString(MainActivity.STYLE_SETT_SV_CYCLE_COUNT);
                    }
                    break;
                case 8:
                    // Cases 8, 9, 10 and 21 report the connection type. One of cd10, cd11 and cd12
                    // is set to 1, or none for case 21. Then all four flags and their MainActivity
                    // mirrors are cleared, so after a reset only the first of these calls reports.
                    if (valFlag8.equals("true")){
                        tracker.set("&cm8",
                                "1");
                        tracker.set("&cd10", "1");
                        tracker.set("&cd11", "0");
                        tracker.set("&cd12", "0");
                        MainActivity.TEST_2_GA = "CONN_TYPE_EXCHANGE";

                        //ADD reset Flag accessFlagMetX
                        editor.putString("aap_GA_metrics_Flag8","false");
                        editor.putString("aap_GA_metrics_Flag9","false");
                        editor.putString("aap_GA_metrics_Flag10","false");
                        editor.putString("aap_GA_metrics_Flag21","false");
                        editor.commit();
                        MainActivity.accessFlagMet8 = false;
                        MainActivity.accessFlagMet9 = false;
                        MainActivity.accessFlagMet10 = false;
                        MainActivity.accessFlagMet21 = false;

                    }


                    break;
                case 9:
                    if (valFlag9.equals("true")){
                        tracker.set("&cm9",
                                "1");
                        tracker.set("&cd10", "0");
                        tracker.set("&cd11", "1");
                        tracker.set("&cd12", "0");
                        MainActivity.TEST_2_GA = "CONN_TYPE_LOCAL";

                        //ADD reset Flag accessFlagMetX
                        editor.putString("aap_GA_metrics_Flag8","false");
                        editor.putString("aap_GA_metrics_Flag9","false");
                        editor.putString("aap_GA_metrics_Flag10","false");
                        editor.putString("aap_GA_metrics_Flag21","false");
                        editor.commit();
                        MainActivity.accessFlagMet8 = false;
                        MainActivity.accessFlagMet9 = false;
                        MainActivity.accessFlagMet10 = false;
                        MainActivity.accessFlagMet21 = false;

                    }

                    break;
                case 10:
                    if (valFlag10.equals("true")){
                        tracker.set("&cm10",
                                "1");
                        tracker.set("&cd10", "0");
                        tracker.set("&cd11", "0");
                        tracker.set("&cd12", "1");
                        MainActivity.TEST_2_GA = "CONN_TYPE_SERVER";

                        //ADD reset Flag accessFlagMetX
                        editor.putString("aap_GA_metrics_Flag8","false");
                        editor.putString("aap_GA_metrics_Flag9","false");
                        editor.putString("aap_GA_metrics_Flag10","false");
                        editor.putString("aap_GA_metrics_Flag21","false");
                        editor.commit();
                        MainActivity.accessFlagMet8 = false;
                        MainActivity.accessFlagMet9 = false;
                        MainActivity.accessFlagMet10 = false;
                        MainActivity.accessFlagMet21 = false;

                    }

                    break;
                case 11:
                    // Cases 11 and 12 send strings prepared in MainActivity as the metric values.
                    tracker.set("&cm11",
                            MainActivity.strAvgOfEventsWeek);
                    break;
                case 12:
                    tracker.set("&cm12",
                            MainActivity.strTotalTimeConfigActivity);
                    break;
                case 13:

                    break;
                case 14:

                    break;
                case 15:

                    break;
                case 16:

                    break;
                case 17:

                    break;
                case 18:

                    break;
                case 19:

                    break;
                case 20:

                    break;
                case 21:
                    if (valFlag21.equals("true")){
                        tracker.set("&cd10", "0");
                        tracker.set("&cd11", "0");
                        tracker.set("&cd12", "0");
                        MainActivity.TEST_2_GA = "NO_CONN_TYPE_SELECTED";

                        //ADD reset Flag accessFlagMetX
                        editor.putString("aap_GA_metrics_Flag8","false");
                        editor.putString("aap_GA_metrics_Flag9","false");
                        editor.putString("aap_GA_metrics_Flag10","false");
                        editor.putString("aap_GA_metrics_Flag21","false");
                        editor.commit();
                        MainActivity.accessFlagMet8 = false;
                        MainActivity.accessFlagMet9 = false;
                        MainActivity.accessFlagMet10 = false;
                        MainActivity.accessFlagMet21 = false;

                    }

                    break;
            }

            //Custom Dimensions
            if (MainActivity.strUserEmail.equals(null) || MainActivity.strUserEmail.equals("NR")) {
                MainActivity.TEST_1_GA = "USER not REGISTERED";
                tracker.set("&cd7", "0");
            }else{
                tracker.set("&cd7", "1");
                MainActivity.TEST_1_GA = "USER REGISTERED";
            }
            if(MainActivity.KioskStatus.equals("ON")){
                tracker.set("&cd8", "1");
                MainActivity.TEST_5_GA = "KIOSK_ON";
            } else{
                tracker.set("&cd8", "0");
                MainActivity.TEST_5_GA = "KIOSK_OFF";
            }

            // ConnType 8, 9 and 10 each select one connection dimension. 21 and any other value
            // set all three to 0.
            if (MainActivity.ConnType == 10) {
                tracker.set("&cd10", "0");
                tracker.set("&cd11", "0");
                tracker.set("&cd12", "1");
            }else if (MainActivity.ConnType == 9) {
                tracker.set("&cd10", "0");
                tracker.set("&cd11", "1");
                tracker.set("&cd12", "0");
            }else if (MainActivity.ConnType == 8) {
                tracker.set("&cd10", "1");
                tracker.set("&cd11", "0");
                tracker.set("&cd12", "0");
            }
            else if (MainActivity.ConnType == 21) {
                tracker.set("&cd10", "0");
                tracker.set("&cd11", "0");
                tracker.set("&cd12", "0");
            }else {
                tracker.set("&cd10", "0");
                tracker.set("&cd11", "0");
                tracker.set("&cd12", "0");
            }

        }

        // Build and send an Event.
        tracker.send(new HitBuilders.EventBuilder()
                .setCustomMetric(1,
                        0)
                .setCustomMetric(2,
                        0)
                .setCustomMetric(3,
                        0)
                .setCustomMetric(4,
                        0)
                .setCustomMetric(5,
                        0)
                .setCustomMetric(6,
                        0)
                .setCustomMetric(7,
                        0)
                .setCustomMetric(8,
                        0)
                .setCustomMetric(9,
                        0)
                .setCustomMetric(10,
                        0)
                .setCustomMetric(11,
                        0)
                .setCustomMetric(12,
                        0)
                .setCategory(df)
                .setAction(ef)
                .setLabel(ff)
                .build());

        // Send a screen view
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

    }


    /**
     * Loads settings, localizes the dialog labels, binds the views, then hands over to
     * withoutFirebase or withFirebase according to toggle_OD. Both handles opened here point at
     * MyPreferenceFile, the file the other methods use too.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_info);
        // Records the screen visit both as a user property and as an event.
        firebaseAnalyticsClass = new FirebaseAnalyticsClass(getApplicationContext());
        firebaseAnalyticsClass.userProperty("Accessed_Screen_Prop","Price_Info");
        firebaseAnalyticsClass.analyticsInfo("Accessed_Screen","Price info");
        priceInfo = getSharedPreferences("MyPreferenceFile", 0);

        admin_settings = getSharedPreferences("MyPreferenceFile", 0);

        // Missing language setting reads as "English".
        language = admin_settings.getString("language", "English");

        // Localized labels depend on MultiLanguagePurchased, one of the keys that
        // openPremiumFeatures and lockPremiumFeatures write. A locked user therefore sees the
        // English resources whatever language is stored.
        if ("true".equals(admin_settings.getString("MultiLanguagePurchased", "false"))) {

            if (language.equalsIgnoreCase("English")) {
                CANCEL = getString(R.string.Cancel);
                OK = getString(R.string.OK);
            } else if (language.equalsIgnoreCase("T\u00fcrk\u00e7e")) {
                OK = getString(R.string.OK_tr);
                CANCEL = getString(R.string.Cancel_tr);
            } else if (language.equalsIgnoreCase("Deutsch")) {
                OK = getString(R.string.OK_de);
                CANCEL = getString(R.string.Cancel_de);
            } else if (language.equalsIgnoreCase("P\u0443\u0441\u0441\u043a\u0438\u0439")) {
                OK = getString(R.string.OK_ru);
                CANCEL = getString(R.string.Cancel_ru);
            } else if (language.equalsIgnoreCase("Dansk")) {
                CANCEL = getString(R.string.Cancel_da);
                OK = getString(R.string.OK_da);
            } else if (language.equalsIgnoreCase("Fran\u00e7ais")) {
                CANCEL = getString(R.string.Cancel_fr);
                OK = getString(R.string.OK_fr);
            } else if (language.equalsIgnoreCase("Portugu\u00eas")) {
                CANCEL = getString(R.string.Cancel_pr);
                OK = getString(R.string.OK_pr);
            } else if (language.equalsIgnoreCase("Norsk")) {
                CANCEL = getString(R.string.Cancel_no);
                OK = getString(R.string.OK_no);
            } else if (language.equalsIgnoreCase("Espa\u00f1ol")) {
                CANCEL = getString(R.string.Cancel_sp);
                OK = getString(R.string.OK_sp);
            } else if (language.equalsIgnoreCase("Dutch")) {
                CANCEL = getString(R.string.Cancel_du);
                OK = getString(R.string.OK_du);
            } else if (language.equalsIgnoreCase("Czech")) {
                CANCEL = getString(R.string.Cancel_cz);
                OK = getString(R.string.OK_cz);
            } else if (language.equalsIgnoreCase("Italiano")) {
                CANCEL = getString(R.string.Cancel_it);
                OK = getString(R.string.OK_it);
            }
        }
        else
        {
            CANCEL = getString(R.string.Cancel);
            OK = getString(R.string.OK);
        }



        // findViewById depends on setContentView having run above. An id missing from
        // activity_price_info gives null here, and the later setVisibility calls on that field
        // would throw.
        package1Purchased = (Button) findViewById(R.id.package1);
        freeTrialActivated = (Button) findViewById(R.id.freeTrial);
        freeTrialActivationNew = (Button) findViewById(R.id.freeTrialActivation);

        freeTrialActivationCode = (EditText)findViewById(R.id.freeTrialActivationCode);

        licenseActivationFirebase = (Button) findViewById(R.id.licenseActivationFirebase);
        freeTrialFirebase = (Button) findViewById(R.id.freeTrialFirebase);

        // The sentinel "empty" marks an unregistered device. It is read once here, so a login
        // completed elsewhere only takes effect when this activity is created again.
        prev_app_save_email = admin_settings.getString("aap_email","empty");

        PriceInfoHeading = (TextView) findViewById(R.id.PriceInfoHeading);
        // The ids cross over: FreePriceInfo and PremiumPriceInfo take the PriceInfo1 and
        // PriceInfo2 ids, while the fields PriceInfo1 onward and Bullet1 onward take the
        // subPriceInfo and subBullet ids.
        FreePriceInfo = (TextView) findViewById(R.id.PriceInfo1);
        Bullet1 = (TextView) findViewById(R.id.subBullet1);
        Bullet2 = (TextView) findViewById(R.id.subBullet2);
        Bullet3 = (TextView) findViewById(R.id.subBullet3);
        Bullet4 = (TextView) findViewById(R.id.subBullet4);
        Bullet5 = (TextView) findViewById(R.id.subBullet5);
        Bullet6 = (TextView) findViewById(R.id.subBullet6);
        Bullet7 = (TextView) findViewById(R.id.subBullet7);
        Bullet8 = (TextView) findViewById(R.id.subBullet8);
        Bullet9 = (TextView) findViewById(R.id.subBullet9);
        Bullet10 = (TextView) findViewById(R.id.subBullet10);
        Bullet11 = (TextView) findViewById(R.id.subBullet11);
        Bullet12 = (TextView) findViewById(R.id.subBullet12);
        Bullet13 = (TextView) findViewById(R.id.subBullet13);
        Bullet14 = (TextView) findViewById(R.id.subBullet14);
        Bullet15 = (TextView) findViewById(R.id.subBullet15);
        Bullet16 = (TextView) findViewById(R.id.subBullet16);
        Bullet18 = (TextView) findViewById(R.id.subBullet18);
        Bullet19 = (TextView) findViewById(R.id.subBullet19);
        Bullet20 = (TextView) findViewById(R.id.subBullet20);
        Bullet21 = (TextView) findViewById(R.id.subBullet21);
        PremiumPriceInfo = (TextView) findViewById(R.id.PriceInfo2);
        PriceInfo1 = (TextView) findViewById(R.id.subPriceInfo1);
        PriceInfo2 = (TextView) findViewById(R.id.subPriceInfo2);
        PriceInfo3 = (TextView) findViewById(R.id.subPriceInfo3);
        PriceInfo4 = (TextView) findViewById(R.id.subPriceInfo4);
        PriceInfo5 = (TextView) findViewById(R.id.subPriceInfo5);
        PriceInfo6 = (TextView) findViewById(R.id.subPriceInfo6);
        PriceInfo7 = (TextView) findViewById(R.id.subPriceInfo7);
        PriceInfo8 = (TextView) findViewById(R.id.subPriceInfo8);
        PriceInfo9 = (TextView) findViewById(R.id.subPriceInfo9);
        PriceInfo10 = (TextView) findViewById(R.id.subPriceInfo10);
        PriceInfo11 = (TextView) findViewById(R.id.subPriceInfo11);
        PriceInfo12 = (TextView) findViewById(R.id.subPriceInfo12);
        PriceInfo13 = (TextView) findViewById(R.id.subPriceInfo13);
        PriceInfo14 = (TextView) findViewById(R.id.subPriceInfo14);
        PriceInfo15 = (TextView) findViewById(R.id.subPriceInfo15);
        PriceInfo16 = (TextView) findViewById(R.id.subPriceInfo16);
        PriceInfo19 = (TextView) findViewById(R.id.subPriceInfo19);
        PriceInfo20 = (TextView) findViewById(R.id.subPriceInfo20);
        PriceInfo21 = (TextView) findViewById(R.id.subPriceInfo21);

        TVReadMore = (TextView) findViewById(R.id.readMore);

        linearLayout6 = (LinearLayout) findViewById(R.id.ll_linearLayout6);
        linearLayout10 = (LinearLayout) findViewById(R.id.ll_linearLayout10);
        linearLayout13 = (LinearLayout) findViewById(R.id.ll_linearLayout13);
        linearLayout16 = (LinearLayout) findViewById(R.id.ll_linearLayout16);
        linearLayout22 = (LinearLayout) findViewById(R.id.ll_linearLayout22);
        linearLayout23 = (LinearLayout) findViewById(R.id.ll_linearLayout23);
        linearLayout24 = (LinearLayout) findViewById(R.id.ll_linearLayout24);
        linearLayout25 = (LinearLayout) findViewById(R.id.ll_linearLayout25);
        ll_functionsOfOD = (LinearLayout) findViewById(R.id.ll_functionsOfOD);
        ll_premiumInfo = (LinearLayout) findViewById(R.id.ll_premiumInfo);
        scrollViewPricing = (ScrollView) findViewById(R.id.scrollViewPricing);
        // Second references to views already bound above, under the names the read-more listener
        // uses.
        subPriceInfo15 = (TextView) findViewById(R.id.subPriceInfo15);
        subBullet15 = (TextView) findViewById(R.id.subBullet15);
        subPriceInfo2 = (TextView) findViewById(R.id.subPriceInfo2);
        subBullet2 = (TextView) findViewById(R.id.subBullet2);
        subPriceInfo1 = (TextView) findViewById(R.id.subPriceInfo1);
        subBullet1 = (TextView) findViewById(R.id.subBullet1);

        // Logging only; none of the scroll checks in onCreate change any state.
        if (scrollViewPricing.canScrollVertically(1) || scrollViewPricing.canScrollVertically(-1)) {
            Log.d("scrollview", " : 759 possible");
        }

        // The toggle_HOS build hides four layout rows before either path runs.
        if (Toggle.toggle_HOS) {
            linearLayout6.setVisibility(View.GONE);
            linearLayout10.setVisibility(View.GONE);
            linearLayout13.setVisibility(View.GONE);
            linearLayout16.setVisibility(View.GONE);

        }

        Log.d("flavor","toggle"+Toggle.toggle_OD);
        // Exactly one path runs. With toggle_OD false the screen uses billing plus the
        // customer-record lookup; with it true the screen uses the remote trial and license
        // request buttons.
        if (!Toggle.toggle_OD)
        {
            Log.d("flavor","without firebase");
            withoutFirebase();
        }
        else {
            Log.d("flavor","with firebaase");
            withFirebase();
        }

        if (!scrollViewPricing.canScrollVertically(1)  && !scrollViewPricing.canScrollVertically(-1) ) {
            Log.d("scrollview", " : 780 not possible");
       } else {
            Log.d("scrollview", " : 778 possible");

        }



    }

    /**
     * Billing path. It sets button visibility from stored flags, hides the long feature rows,
     * loads the SKU resources, creates and initializes the billing helper, starts the
     * customer-record read, and wires the purchase, free-trial, read-more and activation-code
     * buttons. The helper's setup callback and the record read finish later, in either order, and
     * both may write FreeTrialButtonPressed and the feature flags.
     */
    private void withoutFirebase() {
        //for free trial
        if ("false".equals(priceInfo.getString("FreeTrialButtonPressed", "false"))) {
            freeTrialActivated.setVisibility(View.VISIBLE);
        } else {
            freeTrialActivated.setVisibility(View.GONE);
        }

        // activation code entry is only offered in the china build
        if(Toggle.toggle_china){
            // Once chineseGuy has stored freeTrialActivationCode as "true", the code entry is
            // shown again on every start of this screen. A successful code entry sets the key back
            // to "false".
            if ("true".equals(priceInfo.getString("freeTrialActivationCode", "false"))) {
                freeTrialActivationCode.setVisibility(View.VISIBLE);
                freeTrialActivationNew.setVisibility(View.VISIBLE);
                freeTrialActivated.setVisibility(View.GONE);
            } else {
                freeTrialActivationCode.setVisibility(View.GONE);
                freeTrialActivationNew.setVisibility(View.GONE);
            }
        }
        // The screen starts collapsed; the read-more listener shows these rows along with more.
        Bullet8.setVisibility(View.GONE);
        Bullet9.setVisibility(View.GONE);
        Bullet10.setVisibility(View.GONE);
        Bullet11.setVisibility(View.GONE);
        PriceInfo8.setVisibility(View.GONE);
        PriceInfo9.setVisibility(View.GONE);
        PriceInfo10.setVisibility(View.GONE);
        PriceInfo11.setVisibility(View.GONE);

        // The billing path shows the purchase button and hides both Firebase request buttons.
        package1Purchased.setVisibility(View.VISIBLE);
        licenseActivationFirebase.setVisibility(View.GONE);
        freeTrialFirebase.setVisibility(View.GONE);
        linearLayout25.setVisibility(View.GONE);

        TVReadMore.setText(getString(R.string.readMore));


        // Computes the screen diagonal in inches from pixel size and dpi. For example, 1920 x 1200
        // px at 224 dpi gives 8.57 by 5.36 in, and sqrt(73.5 + 28.7) is about 10.1 in.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;

        double wi = (double) widthPixels / (double) metrics.xdpi;
        double hi = (double) heightPixels / (double) metrics.ydpi;
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        double screenInches = Math.sqrt(x + y);

        // SKUs come from string resources. PremiumFeatureMonthly1 to 25 form the tier array that
        // is indexed by purchase count.
        SKU_PROMO_PREMIUM = getString(R.string.SKU_PROMO_PREMIUM);
        PremiumFeatureMonthly = getString(R.string.PremiumFeatureMonthly);
        PremiumFeatureYearly = getString(R.string.PremiumFeatureYearly);
        PremiumFeatureMonthlyArray = new String[]{
                getString(R.string.PremiumFeatureMonthly1),
                getString(R.string.PremiumFeatureMonthly2),
                getString(R.string.PremiumFeatureMonthly3),
                getString(R.string.PremiumFeatureMonthly4),
                getString(R.string.PremiumFeatureMonthly5),
                getString(R.string.PremiumFeatureMonthly6),
                getString(R.string.PremiumFeatureMonthly7),
                getString(R.string.PremiumFeatureMonthly8),
                getString(R.string.PremiumFeatureMonthly9),
                getString(R.string.PremiumFeatureMonthly10),
                getString(R.string.PremiumFeatureMonthly11),
                getString(R.string.PremiumFeatureMonthly12),
                getString(R.string.PremiumFeatureMonthly13),
                getString(R.string.PremiumFeatureMonthly14),
                getString(R.string.PremiumFeatureMonthly15),
                getString(R.string.PremiumFeatureMonthly16),
                getString(R.string.PremiumFeatureMonthly17),
                getString(R.string.PremiumFeatureMonthly18),
                getString(R.string.PremiumFeatureMonthly19),
                getString(R.string.PremiumFeatureMonthly20),
                getString(R.string.PremiumFeatureMonthly21),
                getString(R.string.PremiumFeatureMonthly22),
                getString(R.string.PremiumFeatureMonthly23),
                getString(R.string.PremiumFeatureMonthly24),
                getString(R.string.PremiumFeatureMonthly25)
        };
        final String TAG = "PremiumFeature";
        String key;
        // The billing public key comes from settings, chosen by toggle_HOS. It is copied to
        // base64EncodedPublicKey before the helper is built with it.
        if (Toggle.toggle_HOS) {
            key = admin_settings.getString("googlePlayKeyHOS", "");
        } else {
            key = admin_settings.getString("googlePlayKeyIAB", "");
        }
        // This local handle shadows the priceInfo field but opens the same file. editorPriceInfo
        // is captured by the setup callback and the purchase listener below.
        SharedPreferences priceInfo = getSharedPreferences("MyPreferenceFile", MODE_PRIVATE);
        final SharedPreferences.Editor editorPriceInfo = priceInfo.edit();
        editorPriceInfo.putString("base64EncodedPublicKey", key);
        editorPriceInfo.apply();
        Log.d(TAG, "Saved data: key = " + key);
        // The helper must exist before initialize is called. Its callback arrives later, which is
        // why the purchase button checks isSetupDone before querying.
        mHelper = new IabHelper(this, key);

        mHelper.initialize(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    Log.d(TAG, "Problem setting up In-app Billing: " + result);
                    // The setup outcome is kept in dumpFileIABHelperStatus; the branch below may
                    // overwrite it.
                    editorPriceInfo.putString("dumpFileIABHelperStatus", "Problem setting up In-app Billing");
                    editorPriceInfo.apply();
                }
                // mHelper is null only after onDestroy has run, that is, when the activity went
                // away before setup finished.
                if (mHelper == null) {
                    editorPriceInfo.putString("dumpFileIABHelperStatus", "IAB helper is null");
                    editorPriceInfo.apply();
                } else {
                    editorPriceInfo.putString("dumpFileIABHelperStatus", "IAB helper set up successfully");
                    editorPriceInfo.apply();
                    // The china build skips the startup query, so no billing state is refreshed
                    // when the screen opens there.
                    Log.d(TAG, "Setup successful. Querying inventory.");
                    // purchased items are not queried in the china build
                    if (!Toggle.toggle_china)
                        queryPurchasedItems();
                }
            }
        });
        // Started right after initialize, without waiting for it. The record read and the startup
        // inventory query finish in either order. The read may lock features, and the query may
        // lock or unlock them, so whichever finishes last decides the flags.
        readingGoogleFirebaseDatabase();

        // Purchase button. It needs a connection and a registered email. Then, if no async billing
        // call is running and setup has finished, it queries inventory with the dialog listener.
        // When the helper is busy or not yet set up, a tap does nothing visible.
        package1Purchased.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (new chkInternetConn().isConnected(context)) {
                    if (!prev_app_save_email.equals("empty")) {
                        // send request to buy package 1
                        updateState = true;
                        if (!mHelper.isAsyncInProgress()) {
                            if (mHelper.isSetupDone()) {
                                editorPriceInfo.putString("dumpFileIABHelperStart", "Starting query");
                                editorPriceInfo.apply();
                                try {
                                    // mGotInventoryListenerForPurchase refreshes state and then
                                    // shows the SKU dialog. The catch covers the helper refusing a
                                    // second async call.
                                    mHelper.queryInventoryAsyncBilling(mGotInventoryListenerForPurchase);
                                } catch (Exception e) {
                                    complain("Error querying inventory. Another async operation in progress.");
                                }
                            }
                        }
                    } else {
                        // Unregistered user: a dialog that cannot be cancelled, whose single
                        // button opens LogIn3.
                        AlertDialog.Builder builder = new AlertDialog.Builder(PriceInfo.this);
                        builder.setCancelable(false)
                                .setMessage(getString(R.string.appRegTitle))
                                .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // move to login page if empty
                                        Intent intent = new Intent(getApplicationContext(), LogIn3.class);
                                        // CLEAR_TOP removes activities above an existing LogIn3 in
                                        // the task instead of stacking another copy on top.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                        alertDialog.getWindow().getAttributes();
                        // The message view exists only after show(), so it is looked up here.
                        TextView textView = alertDialog.findViewById(android.R.id.message);
                        textView.setTextSize(20);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(20, 20, 10, 0);

                        Button btn1 = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        btn1.setTextSize(20);
                        btn1.setLayoutParams(layoutParams);
                        btn1.setPadding(20, 0, 20, 0);
                        btn1.setBackgroundResource(R.drawable.rounded_corner_white_backgrnd);
                        int btnColor1 = Color.parseColor("#2e7971");
                        btn1.setTextColor(Integer.parseInt(String.valueOf(btnColor1)));
                    }
                } else
                    Toast.makeText(PriceInfo.this, getString(R.string.ConnInternetFail), Toast.LENGTH_LONG).show();
            }
        });

        // Local free trial. After confirmation it starts a trial ending in one month, or two days
        // on the alpha toggle, unlocks features, writes the customer record, and mails the user
        // and the feedback or admin address. The china build goes through chineseGuy and an
        // activation code instead.
        freeTrialActivated.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (!prev_app_save_email.equals("empty")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PriceInfo.this);
                    builder.setCancelable(false)
                            .setMessage(getString(R.string.PriceInfoFreeTrialAlertTitle))
                            .setNegativeButton(CANCEL, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    updateState = true;
                                    if (Toggle.toggle_china)
                                        chineseGuy();
                                    else {
                                        // Editor on the priceInfo field, shadowing the one from
                                        // withoutFirebase; both edit the same file.
                                        final SharedPreferences.Editor editorPriceInfo = priceInfo.edit();
                                        Date futureDate = null;
                                        // DateUtils.addMonths works through Calendar.add, so a
                                        // trial started on the 31st ends on the last day of a
                                        // shorter following month.
                                        if (Toggle.toggle_AlphaVersion) {
                                            Date currentDate = new Date();
                                            futureDate = DateUtils.addDays(currentDate, 2);
                                        } else {
                                            Date currentDate = new Date();
                                            futureDate = DateUtils.addMonths(currentDate, 1);
                                        }
                                        // The expiry is stored as a dd-MMM-yyyy string in the US
                                        // locale, the format that freeTrialExpiry parses back.
                                        // Changing the pattern here would need the same change
                                        // there.
                                        editorPriceInfo.putString("premiumStatusFreeTrial", "Yes");
                                        final String currentDateTimeString = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(futureDate);
                                        editorPriceInfo.putString("FreeTrialExpiryDate", currentDateTimeString);
                                        editorPriceInfo.apply();
                                        Log.d("FreeTrialExpiry", "Monthly Premium Purchase Time and Date actual : " + futureDate + "  + current date:  " + new Date());
                                        // updatingGoogleDatabaseFreeTrial reads
                                        // FreeTrialExpiryDate from the file. apply above has
                                        // already made it readable, so the record gets this
                                        // expiry.
                                        openPremiumFeatures();
                                        updatingGoogleDatabaseFreeTrial();
                                        String recipient = null, subject = null, message = null;
                                        if (Toggle.toggle_Debug)
                                            recipient = getString(R.string.feedbackEmail);
                                        else
                                            recipient = getString(R.string.AdminSettingsEmailMessage1Temp);
                                        // send mail for premium user to admin settings mail address
                                        SendMailGunTask senduserMailTask = new SendMailGunTask(PriceInfo.this);
                                        String apikey = getString(R.string.AdminSettingsMailGunMessage1);
                                        String API = admin_settings.getString("mailGunPassword", "");
                                        String fromEmail = admin_settings.getString("aap_email", "null");
                                        subject = getString(R.string.PriceInfoFreeTrialActivationSub);
                                        message = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                                                "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>" +
                                                getString(R.string.AdminSettingsEmailMessage4) + "<br/><br/>" +
                                                getString(R.string.PriceInfoFreeTrialActivationEmailMessage1) +
                                                "<br/><br/>" +
                                                getString(R.string.AdminSettingsEmailMessage27) +
                                                "  <a href=" + getString(R.string.AdminSettingsEmailMessage28) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage1Temp) + "</a>" +
                                                "<br/><br/>Room Name: " + admin_settings.getString("roomName", "") + "<br/><br/>" +
                                                getString(R.string.AdminSettingsEmailMessage7) + "<br><b> " +
                                                getString(R.string.AdminSettingsEmailMessage8) + "</b><br/>" +
                                                getString(R.string.AdminSettingsEmailMessage9) + " <a href=" +
                                                getString(R.string.AdminSettingsEmailMessageFreeTrial10) + ">" + getString(R.string.AdminSettingsEmailMessage11) + "</a>" +
                                                "<br/> <a href=" + getString(R.string.AdminSettingsEmailMessageFreeTrial26) + ">" + getString(R.string.AdminSettingsEmailMessage19) + "</a>" +
                                                "<br/><br/>" +
                                                getString(R.string.AdminSettingsEmailMessage12) +
                                                "<br/>" +
                                                "</p><ul style=\"list-style-type:disc\"> " +
                                                "<li>" + getString(R.string.AdminSettingsEmailMessage13) + "  <a href=" +
                                                getString(R.string.AdminSettingsEmailMessageFreeTrial20) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage21) + "</a></li>" +
                                                " <li>" + getString(R.string.AdminSettingsEmailMessage14) + "</li>" +
                                                " <li>" + getString(R.string.AdminSettingsEmailMessage15) + "  <a href=" +
                                                getString(R.string.AdminSettingsEmailMessageFreeTrial23) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage22) + "</a>" +
                                                " or   <a href=" + getString(R.string.AdminSettingsEmailMessageFreeTrial25) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage24) + "</a></li>" +
                                                "</ul>" +
                                                getString(R.string.AdminSettingsEmailMessage16) + "  <a href=" +
                                                getString(R.string.AdminSettingsEmailMessage17) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage18) + "</a><br/></body></html>";
                                        senduserMailTask.execute(apikey, API, fromEmail, subject, message);
                                        // send activation details to the feedback address
                                        SendMailGunTask sendadminMailTask = new SendMailGunTask(PriceInfo.this);
                                        apikey = getString(R.string.AdminSettingsMailGunMessage1);
                                        API = admin_settings.getString("mailGunPassword", "");
                                        fromEmail = recipient;
                                        subject = getString(R.string.appTypeInEmailSub) + " " + getString(R.string.PriceInfoFreeTrialActivationFeedbackSub);
                                        message = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                                                "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>" +
                                                "UID: " + MainActivity.strUserID + "<br/>" +
                                                "EMAIL: " + admin_settings.getString("aap_email", "null") + "<br/>" +
                                                "First Name: " + admin_settings.getString("FirstName", "null") + "<br/>" +
                                                "Family Name: " + admin_settings.getString("LastName", "null") + "<br/>" +
                                                "Room Name: " + admin_settings.getString("roomName", "") + "<br/>" +
                                                "</p></body></html>";
                                        sendadminMailTask.execute(apikey, API, fromEmail, subject, message);
                                        Toast.makeText(PriceInfo.this.getApplicationContext(), getString(R.string.PriceInfoFreeTrialActivationSub), Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                    alertDialog.getWindow().getAttributes();
                    TextView textView = alertDialog.findViewById(android.R.id.message);
                    textView.setTextSize(20);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(20, 20, 10, 0);

                    Button btn1 = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    btn1.setTextSize(20);
                    btn1.setLayoutParams(layoutParams);
                    btn1.setPadding(20, 0, 20, 0);
                    btn1.setBackgroundResource(R.drawable.rounded_corner_white_backgrnd);
                    int btnColor1 = Color.parseColor("#2e7971");
                    btn1.setTextColor(Integer.parseInt(String.valueOf(btnColor1)));

                    // The same LayoutParams object is given new margins and handed to the negative
                    // button.
                    layoutParams.setMargins(20, 20, 0, 0);
                    Button btn2 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    btn2.setTextSize(20);
                    btn2.setLayoutParams(layoutParams);
                    btn2.setPadding(20, 0, 20, 0);
                    btn2.setBackgroundResource(R.drawable.rounded_corner_white_backgrnd);
                    int btnColor2 = Color.parseColor("#2e7971");
                    btn2.setTextColor(Integer.parseInt(String.valueOf(btnColor2)));
                } else {
                    // Unregistered user: the same login redirect as the purchase button.
                    AlertDialog.Builder builder = new AlertDialog.Builder(PriceInfo.this);
                    builder.setCancelable(false)
                            .setMessage(getString(R.string.appRegTitle))
                            .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // move to login page if empty
                                    Intent intent = new Intent(getApplicationContext(), LogIn3.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                    alertDialog.getWindow().getAttributes();
                    TextView textView = alertDialog.findViewById(android.R.id.message);
                    textView.setTextSize(20);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(20, 20, 10, 0);

                    Button btn1 = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    btn1.setTextSize(20);
                    btn1.setLayoutParams(layoutParams);
                    btn1.setPadding(20, 0, 20, 0);
                    btn1.setBackgroundResource(R.drawable.rounded_corner_white_backgrnd);
                    int btnColor1 = Color.parseColor("#2e7971");
                    btn1.setTextColor(Integer.parseInt(String.valueOf(btnColor1)));
                }
            }
        });

        // Toggles the long feature list. showMoreText records the current state, so each tap flips
        // it.
        TVReadMore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (showMoreText) {
                    showMoreText = false;
                    TVReadMore.setText(getString(R.string.readMore));
                    //Collapse less and more info
                    Bullet8.setVisibility(View.GONE);
                    Bullet9.setVisibility(View.GONE);
                    Bullet10.setVisibility(View.GONE);
                    Bullet11.setVisibility(View.GONE);
                    PriceInfo8.setVisibility(View.GONE);
                    PriceInfo9.setVisibility(View.GONE);
                    PriceInfo10.setVisibility(View.GONE);
                    PriceInfo11.setVisibility(View.GONE);
                    linearLayout25.setVisibility(View.GONE);

                    // Collapsing hides more than the initial state did: it also hides the headings
                    // and first rows that are visible when the screen opens.
                    ll_premiumInfo.setVisibility(View.GONE);
                    PriceInfo2.setVisibility(View.GONE);
                    subPriceInfo15.setVisibility(View.GONE);
                    subBullet15.setVisibility(View.GONE);

                    subPriceInfo2.setVisibility(View.GONE);
                    subBullet2.setVisibility(View.GONE);
                    subPriceInfo1.setVisibility(View.GONE);
                    subBullet1.setVisibility(View.GONE);

                    PriceInfo1.setVisibility(View.GONE);
                    FreePriceInfo.setVisibility(View.GONE);
                    PremiumPriceInfo.setVisibility(View.GONE);

                    // Expanding makes subPriceInfo2 focusable and requests focus on it, so the
                    // ScrollView scrolls it into view. Collapsing removes its focusability again.
                    subPriceInfo2.setFocusable(false);
                    subPriceInfo2.setFocusableInTouchMode(false);

                } else if (!showMoreText) {
                    TVReadMore.setText(getString(R.string.readLess));
                    showMoreText = true;

                    //Expand more info
                    Bullet8.setVisibility(View.VISIBLE);
                    Bullet9.setVisibility(View.VISIBLE);
                    Bullet10.setVisibility(View.VISIBLE);
                    Bullet11.setVisibility(View.VISIBLE);
                    PriceInfo8.setVisibility(View.VISIBLE);
                    PriceInfo9.setVisibility(View.VISIBLE);
                    PriceInfo10.setVisibility(View.VISIBLE);
                    PriceInfo11.setVisibility(View.VISIBLE);
                    linearLayout25.setVisibility(View.VISIBLE);

                    ll_premiumInfo.setVisibility(View.VISIBLE);
                    PriceInfo2.setVisibility(View.VISIBLE);
                    subPriceInfo15.setVisibility(View.VISIBLE);
                    subBullet15.setVisibility(View.VISIBLE);

                    subPriceInfo2.setVisibility(View.VISIBLE);
                    subBullet2.setVisibility(View.VISIBLE);
                    subPriceInfo1.setVisibility(View.VISIBLE);
                    subBullet1.setVisibility(View.VISIBLE);

                    PriceInfo1.setVisibility(View.VISIBLE);
                    FreePriceInfo.setVisibility(View.VISIBLE);
                    PremiumPriceInfo.setVisibility(View.VISIBLE);

                    subPriceInfo2.setFocusable(true);
                    subPriceInfo2.setFocusableInTouchMode(true);
                    subPriceInfo2.requestFocus();
                }
            }
        });

        // Checks the typed code against freeTrialActivationRandomCode, which chineseGuy stored. On
        // a match it hides the entry, records the trial like the free-trial button does, mails the
        // start and expiry dates, and returns to MainActivity. On a mismatch it shows a toast and
        // changes nothing.
        freeTrialActivationNew.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                updateState = true;
                // Today's date, captured before the trial is recorded, goes into the admin mail as
                // the start date.
                final String currentDateTimeString = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());
                if (freeTrialActivationCode.getText().toString().equals(priceInfo.getString("freeTrialActivationRandomCode", ""))) {
                    final SharedPreferences.Editor editorPriceInfo = priceInfo.edit();
                    Date futureDate = null;
                    if (Toggle.toggle_AlphaVersion) {
                        Date currentDate = new Date();
                        futureDate = DateUtils.addDays(currentDate, 2);
                    } else {
                        Date currentDate = new Date();
                        futureDate = DateUtils.addMonths(currentDate, 1);
                    }
                    // Hiding the entry and setting the code flags to "false" keeps withoutFirebase
                    // from showing the entry again on the next start.
                    freeTrialActivationCode.setVisibility(View.GONE);
                    freeTrialActivationNew.setVisibility(View.GONE);
                    freeTrialActivated.setVisibility(View.GONE);
                    editorPriceInfo.putString("freeTrialActivationCode", "false");
                    editorPriceInfo.putString("freeTrialActivationNew", "false");
                    // FreeTrialButtonPressed keeps the free-trial button hidden on the next start
                    // of the billing path.
                    editorPriceInfo.putString("FreeTrialButtonPressed", "true");
                    final String currentDateTimeString1 = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(futureDate);
                    editorPriceInfo.putString("premiumStatusFreeTrial", "Yes");
                    editorPriceInfo.putString("FreeTrialExpiryDate", currentDateTimeString1);
                    editorPriceInfo.apply();
                    Log.d("FreeTrialExpiry", "Monthly Premium Purchase Time and Date actual : " + futureDate + "  + current date:  " + new Date());
                    openPremiumFeatures();
                    String recipient = null, subject = null, message = null;
                    if (Toggle.toggle_Debug)
                        recipient = getString(R.string.feedbackEmail);
                    else
                        recipient = getString(R.string.AdminSettingsEmailMessage1Temp);
                    // send mail for premium user to admin settings mail address
                    SendMailGunTask senduserMailTask = new SendMailGunTask(PriceInfo.this);
                    String apikey = getString(R.string.AdminSettingsMailGunMessage1);
                    String API = admin_settings.getString("mailGunPassword", "");
                    String fromEmail = admin_settings.getString("aap_email", "null");
                    subject = getString(R.string.PriceInfoFreeTrialActivationSub);
                    message = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                            "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>" +
                            getString(R.string.AdminSettingsEmailMessage4) + "<br/><br/>" +
                            getString(R.string.PriceInfoFreeTrialActivationEmailMessage1) +
                            "<br/><br/>" +
                            getString(R.string.AdminSettingsEmailMessage27) +
                            "  <a href=" + getString(R.string.AdminSettingsEmailMessage28) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage1Temp) + "</a>" +
                            "<br/><br/>Room Name: " + admin_settings.getString("roomName", "") + "<br/><br/>" +
                            getString(R.string.AdminSettingsEmailMessage7) + "<br><b> " +
                            getString(R.string.AdminSettingsEmailMessage8) + "</b><br/>" +
                            getString(R.string.AdminSettingsEmailMessage9) + " <a href=" +
                            getString(R.string.AdminSettingsEmailMessageFreeTrial10) + ">" + getString(R.string.AdminSettingsEmailMessage11) + "</a>" +
                            "<br/> <a href=" + getString(R.string.AdminSettingsEmailMessageFreeTrial26) + ">" + getString(R.string.AdminSettingsEmailMessage19) + "</a>" +
                            "<br/><br/>" +
                            getString(R.string.AdminSettingsEmailMessage12) +
                            "<br/>" +
                            "</p><ul style=\"list-style-type:disc\"> " +
                            "<li>" + getString(R.string.AdminSettingsEmailMessage13) + "  <a href=" +
                            getString(R.string.AdminSettingsEmailMessageFreeTrial20) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage21) + "</a></li>" +
                            " <li>" + getString(R.string.AdminSettingsEmailMessage14) + "</li>" +
                            " <li>" + getString(R.string.AdminSettingsEmailMessage15) + "  <a href=" +
                            getString(R.string.AdminSettingsEmailMessageFreeTrial23) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage22) + "</a>" +
                            " or   <a href=" + getString(R.string.AdminSettingsEmailMessageFreeTrial25) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage24) + "</a></li>" +
                            "</ul>" +
                            getString(R.string.AdminSettingsEmailMessage16) + "  <a href=" +
                            getString(R.string.AdminSettingsEmailMessage17) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage18) + "</a><br/></body></html>";
                    senduserMailTask.execute(apikey, API, fromEmail, subject, message);
                    // send activation details to the feedback address
                    SendMailGunTask sendadminMailTask = new SendMailGunTask(PriceInfo.this);
                    apikey = getString(R.string.AdminSettingsMailGunMessage1);
                    API = admin_settings.getString("mailGunPassword", "");
                    fromEmail = recipient;
                    subject = getString(R.string.appTypeInEmailSub) + " " + getString(R.string.PriceInfoFreeTrialActivationFeedbackSub);
                    // The expiry in this mail is read back from the file after apply, so it is the
                    // value just stored.
                    message = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                            "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>" +
                            "UID: " + MainActivity.strUserID + "<br/>" +
                            "EMAIL: " + admin_settings.getString("aap_email", "null") + "<br/>" +
                            "First Name: " + admin_settings.getString("FirstName", "null") + "<br/>" +
                            "Family Name: " + admin_settings.getString("LastName", "null") + "<br/>" +
                            "Room Name: " + admin_settings.getString("roomName", "") + "<br/>" +
                            "Free trial start date: " + currentDateTimeString + "<br/>" +
                            "Free trial expiry date " + priceInfo.getString("FreeTrialExpiryDate", "null") + "<br/>" +
                            "</p></body></html>";
                    sendadminMailTask.execute(apikey, API, fromEmail, subject, message);
                    Toast.makeText(PriceInfo.this.getApplicationContext(), getString(R.string.PriceInfoFreeTrialActivationSub), Toast.LENGTH_LONG).show();
                    Intent theIntent = new Intent(getApplicationContext(), MainActivity.class);
                    theIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    theIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    PriceInfo.this.startActivity(theIntent);
                } else {
                    Toast.makeText(PriceInfo.this.getApplicationContext(), "Please enter correct activation code", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Fills fBase with the local trial: trial on from today until FreeTrialExpiryDate, license
     * off, user status from resources. It then writes the customer table and marks the trial
     * button as pressed.
     */
    private void updatingGoogleDatabaseFreeTrial(){
        SharedPreferences.Editor editor = priceInfo.edit();

        String deviceId = AppContext.getInstance().getDeviceIdString();
        String email = admin_settings.getString("aap_email", "null");
        String FirstName = admin_settings.getString("FirstName", "null");
        String LastName = admin_settings.getString("LastName", "null");
        String aap_version = admin_settings.getString("aap_version", "null");
        long firstInstallTime = 0;
        long lastUpdateTime = 0;
        // Both times come from the installed package. If the lookup fails they stay 0 and format
        // as the epoch day.
        try {
            firstInstallTime = context.getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
            lastUpdateTime = context.getPackageManager().getPackageInfo(getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String todayDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());
        // An empty string when no local trial expiry has been stored.
        String freeTrialExpiryDate = priceInfo.getString("FreeTrialExpiryDate", "");

        String UserId = MainActivity.strUserID;

        user = FirebaseAuth.getInstance().getCurrentUser();

        fBase.setDeviceID(deviceId);
        fBase.setEmail(email);
        fBase.setFirstName(FirstName);
        fBase.setLastName(LastName);
        fBase.setFreeTrialActivated("true");
        fBase.setFreeTrialStartDate(todayDate);
        fBase.setFreeTrialEndDate(freeTrialExpiryDate);
        fBase.setLicenseActivated("False");
        fBase.setLicenseStartDate("");
        fBase.setLicenseEndDate("");
        fBase.setLicenseKey("");
        fBase.setUserId(UserId);
        fBase.setPremiumPayment("False");
        fBase.setBuildNo(aap_version);
        // SimpleDateFormat.format accepts a Number and treats it as epoch milliseconds, so the
        // long install time formats directly.
        fBase.setInitialInstallDate(String.valueOf(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(firstInstallTime)));
        fBase.setLastUpdateDate(String.valueOf(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(lastUpdateTime)));
        fBase.setModeOfApp("online");
        fBase.setFlightBoardEnabled("false");
        fBase.setReportingEnabled("false");
        fBase.setRefreshRateIAB("20000");
        fBase.setUserStatus(getString(R.string.PriceInfoUserStatusFreeTrial));

        fBase.updateCustomerTable(Toggle.toggle_OD, true, false,false,false, this);

        // Local copies of the flags sent in the record. FreeTrialButtonPressed keeps the trial
        // button hidden on later starts.
        editor.putString("flightBoardEnabled", "false");
        editor.putString("reportingEnabled", "false");
        editor.putString("FreeTrialButtonPressed", "true");
        editor.apply();

        freeTrialActivated.setVisibility(View.GONE);
    }

    /**
     * Builds the license record after a purchase: start date from LicenseStartDateIAB or today,
     * end date from LicenseExpiryDate, a new random license key, the subscription name from
     * subscribedSKU and the cached price. It then writes the customer table.
     */
    private void updatingGoogleDatabaseLicense() {
        SharedPreferences.Editor editor = priceInfo.edit();

        String deviceId = AppContext.getInstance().getDeviceIdString();
        String email = admin_settings.getString("aap_email", "null");
        String FirstName = admin_settings.getString("FirstName", "null");
        String LastName = admin_settings.getString("LastName", "null");
        String aap_version = admin_settings.getString("aap_version", "null");
        long firstInstallTime = 0;
        long lastUpdateTime = 0;
        try {
            firstInstallTime = context.getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
            lastUpdateTime = context.getPackageManager().getPackageInfo(getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String todayDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());
        String licenseStartDate = priceInfo.getString("LicenseStartDateIAB", todayDate);
        String licenseExpiryDate = priceInfo.getString("LicenseExpiryDate", "");

        String randomString;
        // Keep generating random alphanumeric string while it contains "l" or "1".
        do {
            // Eight random letters and digits, lower-cased, drawn again until neither "l" nor "1"
            // appears. Because the check runs after lower-casing, an upper-case "L" is rejected as
            // well.
            randomString = RandomStringUtils.random(8, 0, 0, true, true, null, new SecureRandom()).toLowerCase();
            Log.d("random", " : generated");
        } while (randomString.contains("l") || randomString.contains("1"));

        String UserId = MainActivity.strUserID;

        fBase.setDeviceID(deviceId);
        fBase.setEmail(email);
        fBase.setFirstName(FirstName);
        fBase.setLastName(LastName);
        fBase.setFreeTrialActivated("License activated");
        fBase.setLicenseActivated("true");
        fBase.setLicenseStartDate(licenseStartDate);
        fBase.setLicenseEndDate(licenseExpiryDate);
        fBase.setLicenseKey(randomString);
        fBase.setUserId(UserId);
        fBase.setPremiumPayment("true");
        fBase.setBuildNo(aap_version);
        fBase.setInitialInstallDate(String.valueOf(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(firstInstallTime)));
        fBase.setLastUpdateDate(String.valueOf(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(lastUpdateTime)));
        fBase.setModeOfApp("online");
        fBase.setSubsDuration("monthly");
        fBase.setSubsName(priceInfo.getString("subscribedSKU", ""));
        // Empty until a product details lookup has succeeded in this activity instance.
        fBase.setSubsPrice(MonthlyPremiumPrice);
        fBase.setFlightBoardEnabled("false");
        fBase.setReportingEnabled("false");
        fBase.setRefreshRateIAB("20000");
        fBase.setUserStatus(getString(R.string.PriceInfoUserStatusPremiumSubs));

        fBase.updateCustomerTable(Toggle.toggle_OD, true, false,false,false, this);

        // Both button flags are set so that neither the trial nor the license request is offered
        // again on this device.
        editor.putString("LicenseActivationButtonPressed", "true");
        editor.putString("FreeTrialButtonPressed", "true");
        editor.putString("flightBoardEnabled", "false");
        editor.putString("reportingEnabled", "false");
        editor.apply();

        freeTrialFirebase.setVisibility(View.INVISIBLE);
    }

    /**
     * Reads the device's customer record and mirrors it. A license or a trial hides the trial
     * button, a trial also caches its end date, and a record with neither locks features. Without
     * a connection it shows a toast and nothing else.
     */
    private void readingGoogleFirebaseDatabase() {
        // This local shadows the admin_settings field; both name the same file.
        SharedPreferences admin_settings = getSharedPreferences("MyPreferenceFile", 0);
        if (new chkInternetConn().isConnected(context)) {

            final SharedPreferences.Editor editor = admin_settings.edit();

            String deviceId = AppContext.getInstance().getDeviceIdString();

            fireBase fb = new fireBase();
            // The callback receives the fetched record. The arguments match those that
            // readingFirebaseDatabaseMethod passes.
            fb.readCustomerTable(Toggle.toggle_OD, deviceId, true, false,false,false,false, context, new fireBase.firebaseDataCallback2() {
                @Override
                public void onCallBack(fireBaseFetchedUserDetails userDetails) {

                    try {

                        // A record with an empty email counts as no record and changes nothing. An
                        // exception anywhere in the callback, such as a missing field, shows a
                        // short toast, and puts made after the first apply stay unapplied.
                        if (!userDetails.getEmail().isEmpty()) {

                            // The mode is applied and then read straight back, so the check below
                            // sees the fetched mode. A mode other than "online" skips the
                            // entitlement checks.
                            editor.putString("modeOfAppFirebase", userDetails.getModeOfApp());
                            editor.apply();

                            if (admin_settings.getString("modeOfAppFirebase", "online").equalsIgnoreCase("online")) {

                                if (userDetails.getLicenseActivated().equalsIgnoreCase("true")) {
                                    editor.putString("FreeTrialButtonPressed", "true");
                                    freeTrialActivated.setVisibility(View.INVISIBLE);
                                }
                                else if(userDetails.getLicenseActivated().equalsIgnoreCase("false") && (userDetails.getFreeTrialActivated().equalsIgnoreCase("true") || userDetails.getFreeTrialActivated().equalsIgnoreCase("License activated"))) {

                                    editor.putString("FreeTrialButtonPressed", "true");

                                    freeTrialActivated.setVisibility(View.INVISIBLE);

                                    // Only caches the end date under FreeTrialExpiryDate. The
                                    // expiry itself is judged by freeTrialExpiry when the
                                    // inventory query finds no purchase.
                                    freeTrialExpiryFirebaseIAB(userDetails);

                                }
                                else {

                                    // No license and no trial: clear the local mirrors, show the
                                    // trial button and lock features.
                                    editor.putString("LicenseActivated", "false");
                                    editor.putString("FreeTrialActivated", "false");

                                    freeTrialActivated.setVisibility(View.VISIBLE);
                                    lockPremiumFeatures();
                                }
                            }

                            // Commits the button flag and the mirrors put in the branches above.
                            editor.apply();
                        }


                    } catch (Exception e) {
                        Toast.makeText(context, String.valueOf(e), Toast.LENGTH_SHORT).show();
                    }

                }

                // Writes through a separate editor on priceInfo, which edits the same file. An
                // empty end date is ignored, so an earlier stored expiry remains.
                private void freeTrialExpiryFirebaseIAB(fireBaseFetchedUserDetails userDetails) {

                    SharedPreferences.Editor editor = priceInfo.edit();

                    if (userDetails.getFreeTrialActivated().equalsIgnoreCase("true") || userDetails.getFreeTrialActivated().equalsIgnoreCase("License activated")) {
                        String freeTrialExpiry = userDetails.getFreeTrialEndDate();
                        if (!"".equals(freeTrialExpiry)) {
                            editor.putString("FreeTrialExpiryDate", freeTrialExpiry);
                            editor.apply();
                        }
                    }
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "Internet connection lost", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Remote-record path. It shows three short price rows with new texts and hides everything
     * else, including the billing buttons. It then reads entitlement through
     * readingNonGoogleDatabase and wires the trial and license request buttons.
     */
    private void withFirebase() {

        Bullet1.setVisibility(View.VISIBLE);
        Bullet2.setVisibility(View.VISIBLE);
        Bullet15.setVisibility(View.VISIBLE);
        Bullet4.setVisibility(View.GONE);
        Bullet5.setVisibility(View.GONE);
        Bullet6.setVisibility(View.GONE);
        Bullet7.setVisibility(View.GONE);
        Bullet8.setVisibility(View.GONE);
        Bullet9.setVisibility(View.GONE);
        Bullet10.setVisibility(View.GONE);
        Bullet11.setVisibility(View.GONE);
        Bullet12.setVisibility(View.GONE);
        Bullet13.setVisibility(View.GONE);
        Bullet14.setVisibility(View.GONE);
        Bullet16.setVisibility(View.GONE);
        Bullet18.setVisibility(View.GONE);
        Bullet19.setVisibility(View.GONE);
        Bullet20.setVisibility(View.GONE);
        Bullet21.setVisibility(View.GONE);


        PriceInfo1.setVisibility(View.VISIBLE);
        PriceInfo2.setVisibility(View.VISIBLE);
        PriceInfo15.setVisibility(View.VISIBLE);
        PriceInfo4.setVisibility(View.GONE);
        PriceInfo5.setVisibility(View.GONE);
        PriceInfo6.setVisibility(View.GONE);
        PriceInfo7.setVisibility(View.GONE);
        PriceInfo8.setVisibility(View.GONE);
        PriceInfo9.setVisibility(View.GONE);
        PriceInfo10.setVisibility(View.GONE);
        PriceInfo11.setVisibility(View.GONE);
        PriceInfo12.setVisibility(View.GONE);
        PriceInfo13.setVisibility(View.GONE);
        PriceInfo14.setVisibility(View.GONE);
        PriceInfo16.setVisibility(View.GONE);
        PriceInfo19.setVisibility(View.GONE);
        PriceInfo20.setVisibility(View.GONE);
        PriceInfo21.setVisibility(View.GONE);


        PremiumPriceInfo.setVisibility(View.GONE);
        FreePriceInfo.setVisibility(View.GONE);
        PriceInfoHeading.setVisibility(View.GONE);
        TVReadMore.setVisibility(View.GONE);
        package1Purchased.setVisibility(View.GONE);
        freeTrialActivated.setVisibility(View.GONE);
        freeTrialActivationNew.setVisibility(View.GONE);
        freeTrialActivationCode.setVisibility(View.GONE);
        linearLayout22.setVisibility(View.GONE);
        linearLayout23.setVisibility(View.GONE);
        linearLayout24.setVisibility(View.GONE);
        linearLayout25.setVisibility(View.GONE);
        ll_functionsOfOD.setVisibility(View.GONE);

        // Texts cross over: the PriceInfo15 row shows the subPriceInfo2 text, and PriceInfo2 shows
        // subPriceInfo3.
        PriceInfo1.setText(getString(R.string.subPriceInfo1));
        PriceInfo15.setText(getString(R.string.subPriceInfo2));
        PriceInfo2.setText(getString(R.string.subPriceInfo3));

        if (priceInfo.getString("FreeTrialButtonPressedFirebase", "false").equalsIgnoreCase("false")) {
            freeTrialFirebase.setVisibility(View.GONE);
        } else {
            freeTrialFirebase.setVisibility(View.GONE);
        }

        if (priceInfo.getString("LicenseActivationButtonPressedFirebase", "false").equalsIgnoreCase("false")) {
            licenseActivationFirebase.setVisibility(View.GONE);
        } else {
            licenseActivationFirebase.setVisibility(View.GONE);
        }

        // The entitlement check starts before the listeners are wired; its remote read completes
        // later.
        readingNonGoogleDatabase();

        //Click action for freeTrialFirebase button
        freeTrialFirebase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same registration gate as the billing path. Confirmation then calls
                // freeTrialActivationFirebase directly.
                if (!prev_app_save_email.equals("empty")) {
                    final AlertDialog.Builder freetrailpress = new AlertDialog.Builder(PriceInfo.this);
                    freetrailpress
                            .setCancelable(false)
                            .setMessage(getString(R.string.PriceInfoFreeTrialAlertTitle))
                            .setNegativeButton(CANCEL, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface di, int arg1) {
                                    di.dismiss();
                                }
                            })
                            .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    updateState = true;
                                    if (Toggle.toggle_china) {
                                        chineseGuy();
                                    } else {
                                        SharedPreferences.Editor editor = priceInfo.edit();
                                        String email = admin_settings.getString("aap_email", "null");
                                        String Password = admin_settings.getString("firebaseAuthenticationPassword", "");
                                        String adminEmail = getString(R.string.firebaseAdminEmail);
                                        // Records the trial locally and remotely and unlocks
                                        // features at once; see freeTrialActivationFirebase.
                                        freeTrialActivationFirebase();
                                    }
                                }
                            });
                    AlertDialog freetrialdialog = freetrailpress.create();
                    freetrialdialog.show();
                    Window window = freetrialdialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    TextView textAlert = freetrialdialog.findViewById(android.R.id.message);
                    textAlert.setTextSize(20);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(20, 20, 10, 0);

                    Button positiveButton = freetrialdialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton.setTextSize(20);
                    positiveButton.setLayoutParams(params);
                    positiveButton.setPadding(20, 0, 20, 0);
                    positiveButton.setBackgroundResource(R.drawable.rounded_corner_white_backgrnd);
                    positiveButton.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#2e7971"))));

                    Button neutralButton = freetrialdialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    params.setMargins(20, 20, 0, 0);
                    neutralButton.setTextSize(20);
                    neutralButton.setLayoutParams(params);
                    neutralButton.setPadding(20, 0, 20, 0);
                    neutralButton.setBackgroundResource(R.drawable.rounded_corner_white_backgrnd);
                    neutralButton.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#2e7971"))));

                } else {
                    AlertDialog.Builder freetrailpress = new AlertDialog.Builder(PriceInfo.this);
                    freetrailpress
                            .setCancelable(false)
                            .setMessage(getString(R.string.appRegTitle))
                            .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    Intent i = new Intent(getApplicationContext(), LogIn3.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);

                                }
                            });
                    AlertDialog freetrialdialog = freetrailpress.create();
                    freetrialdialog.show();
                    Window window = freetrialdialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    TextView textAlert = freetrialdialog.findViewById(android.R.id.message);
                    textAlert.setTextSize(20);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(20, 20, 10, 0);

                    Button positiveButton1 = freetrialdialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton1.setTextSize(20);
                    positiveButton1.setLayoutParams(params);
                    positiveButton1.setPadding(20, 0, 20, 0);
                    positiveButton1.setBackgroundResource(R.drawable.rounded_corner_white_backgrnd);
                    positiveButton1.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#2e7971"))));
                }
            }
        });

        //Click action for licenseActivationFirebase button
        licenseActivationFirebase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // License request: the same registration gate and dialog styling as the trial
                // button.
                if (!prev_app_save_email.equals("empty")) {
                    final AlertDialog.Builder licenseactpress = new AlertDialog.Builder(PriceInfo.this);
                    licenseactpress
                            .setCancelable(false)
                            .setMessage(getString(R.string.PriceInfoLicenseActivationFirebaseAlertTitle))
                            .setNegativeButton(CANCEL, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface di, int arg1) {
                                    di.dismiss();
                                }
                            })
                            .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    updateState = true;

                                    if (Toggle.toggle_china) {
                                        chineseGuy();

                                    } else if ("true".equalsIgnoreCase(admin_settings.getString("LicenseActivationButtonPressedFirebase", "false"))) {

                                        alert(getString(R.string.PriceInfoLicenseActivationReqMessage));

                                    } else {

                                        SharedPreferences.Editor editor = priceInfo.edit();
                                        String email = admin_settings.getString("aap_email", "null");
                                        String Password = admin_settings.getString("firebaseAuthenticationPassword", "");
                                        String adminEmail = getString(R.string.firebaseAdminEmail);

                                        // Stores the end date, writes the request record, unlocks
                                        // features and mails the request; see
                                        // licenseActivationFirebaseMethod.
                                        licenseActivationFirebaseMethod();

                                    }


                                }
                            });
                    AlertDialog licenseactdialog = licenseactpress.create();
                    licenseactdialog.show();
                    Window window = licenseactdialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    TextView textAlert = licenseactdialog.findViewById(android.R.id.message);
                    textAlert.setTextSize(20);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(20, 20, 10, 0);

                    Button positiveButton = licenseactdialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton.setTextSize(20);
                    positiveButton.setLayoutParams(params);
                    positiveButton.setPadding(20, 0, 20, 0);
                    positiveButton.setBackgroundResource(R.drawable.rounded_corner_white_backgrnd);
                    positiveButton.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#2e7971"))));

                    Button neutralButton = licenseactdialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    params.setMargins(20, 20, 0, 0);
                    neutralButton.setTextSize(20);
                    neutralButton.setLayoutParams(params);
                    neutralButton.setPadding(20, 0, 20, 0);
                    neutralButton.setBackgroundResource(R.drawable.rounded_corner_white_backgrnd);
                    neutralButton.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#2e7971"))));

                } else {
                    AlertDialog.Builder licenseactpress = new AlertDialog.Builder(PriceInfo.this);
                    licenseactpress
                            .setCancelable(false)
                            .setMessage(getString(R.string.appRegTitle))
                            .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    Intent i = new Intent(getApplicationContext(), LogIn3.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);

                                }
                            });
                    AlertDialog licenseactdialog = licenseactpress.create();
                    licenseactdialog.show();
                    Window window = licenseactdialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    TextView textAlert = licenseactdialog.findViewById(android.R.id.message);
                    textAlert.setTextSize(20);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(20, 20, 10, 0);

                    Button positiveButton1 = licenseactdialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton1.setTextSize(20);
                    positiveButton1.setLayoutParams(params);
                    positiveButton1.setPadding(20, 0, 20, 0);
                    positiveButton1.setBackgroundResource(R.drawable.rounded_corner_white_backgrnd);
                    positiveButton1.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#2e7971"))));
                }
            }
        });
    }

    /**
     * Signs in with email and password by POSTing a JSON body to the Identity Toolkit REST
     * endpoint. A reply with registered "true" passes localId and idToken to
     * firebaseAuthentication, together with the three flags that pick the follow-up. Other replies
     * end after the toast.
     */
    private void firebaseAuthRestApi(final String email, final String firebasePassword, final boolean freeTrial, final boolean licenseActivation, final boolean readingFirebaseDatabase) {

        String firebaseAPIkey = admin_settings.getString("firebaseAPIkey","");
        RequestQueue requestQueue = AppContext.getInstance().getRequestQueue();
        // The API key comes from settings and is appended as the key query parameter.
        String firebaseLoginUrl = getString(R.string.firebaseIdentityToolkitUrl) + "verifyPassword?key="+firebaseAPIkey;

        StringRequest stringRequest;
        stringRequest = new StringRequest(Request.Method.POST, firebaseLoginUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                try {
                    JSONObject objects = new JSONObject(s);
                    String isRegistered;
                    // A reply that has no "registered" field is treated as not registered.
                    if (objects.has("registered")) {
                        isRegistered = objects.getString("registered");
                    } else {
                        isRegistered = "false";
                    }

                    // Shows the registration result to the user whatever its value.
                    Toast.makeText(PriceInfo.this.context, "is registered : "+isRegistered, Toast.LENGTH_LONG).show();

                    if (isRegistered.equalsIgnoreCase("true")) {
                        String localId = objects.getString("localId");
                        String idToken = objects.getString("idToken");

                        firebaseAuthentication(localId, idToken, freeTrial, licenseActivation, readingFirebaseDatabase);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("volleyLib", volleyError.toString());
                Log.d("volleyLib", volleyError.toString());
                // Every network or HTTP error shows the same user-not-found toast.
                Toast.makeText(getApplicationContext(), getString(R.string.PriceInfoFirebaseUserNotFound), Toast.LENGTH_LONG).show();

            }
        }) {


            @Override
            public Map getHeaders() throws AuthFailureError {
                Map params = new HashMap();
                params.put("Content-Type", "application/json");
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // built as JSON so that quotes in the credentials stay escaped
                JSONObject requestBody = new JSONObject();
                try {
                    requestBody.put("email", email);
                    requestBody.put("password", firebasePassword);
                    // returnSecureToken asks the service to include the idToken that
                    // firebaseAuthentication uses for the database read.
                    requestBody.put("returnSecureToken", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // getBytes uses the platform default charset, which is UTF-8 on Android and
                // matches the declared content type.
                return requestBody.toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Reads /users/<localId>.json with the idToken as the auth parameter. Any non-null response
     * body triggers exactly one follow-up: freeTrial is checked first, then licenseActivation,
     * then readingFirebaseDatabase. The body itself is not inspected.
     */
    private void firebaseAuthentication(String localId, String idToken, final boolean freeTrial, final boolean licenseActivation, final boolean readingFirebaseDatabase) {
        RequestQueue requestQueue = AppContext.getInstance().getRequestQueue();

        String firebaseUrl = getString(R.string.firebaseDatabaseRestUrl) + "/users/";
        String uid = localId;
        String firebase = ".json?auth=";
        String firebaseAuthToken = idToken;

        // For localId abc the path becomes /users/abc.json?auth= followed by the token.
        String firebaseRestApiUrl = firebaseUrl + uid + firebase + firebaseAuthToken;

        Log.d("volleyLib", "uid: " + uid);
        // Only the fact that a token arrived is logged, not the token itself.
        Log.d("volleyLib", "idToken received");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, firebaseRestApiUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (response != null) {
                    if (freeTrial) {
                        freeTrialActivationFirebase();
                    }
                    else if (licenseActivation) {
                        licenseActivationFirebaseMethod();
                    }
                    else if (readingFirebaseDatabase) {
                        readingFirebaseDatabaseMethod();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("volleyLib", volleyError.toString());
                // Any error on the database read shows the same user-not-found toast as a failed
                // sign-in.
                Toast.makeText(getApplicationContext(), getString(R.string.PriceInfoFirebaseUserNotFound), Toast.LENGTH_LONG).show();

            }
        });
        requestQueue.add(stringRequest);
    }



    /* FREE TRIAL */
    private void freeTrialActivationFirebase() {

        // Trial start for the remote-record path. It stores a one-month expiry, or two days on
        // alpha, under the Firebase keys, writes the customer record, unlocks features, and mails
        // both the user and the feedback or admin address.
        SharedPreferences.Editor editor = priceInfo.edit();

        final Date freeTrialExpiryDay;
        boolean toggle_AlphaVersion = Toggle.toggle_AlphaVersion;
        if (toggle_AlphaVersion) {
            freeTrialExpiryDay = DateUtils.addDays(new Date(),2);
        }
        else {
            freeTrialExpiryDay = DateUtils.addMonths(new Date(), 1);
        }

        // These keys are kept apart from the billing path's. FreeTrialExpiryDateFirebase feeds
        // updatingNonGoogleDatabaseFreeTrial, and StoredExpiryDateFirebase holds a copy of the
        // same date.
        editor.putString("premiumStatusFreeTrialFirebase","Yes");
        editor.putString("FreeTrialExpiryDateFirebase", new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(freeTrialExpiryDay));
        editor.putString("freeTrialActivationButtonFirebase", "true");

        editor.putString("StoredExpiryDateFirebase",new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(freeTrialExpiryDay));
        // apply makes these keys readable at once. updatingNonGoogleDatabaseFreeTrial, called
        // next, relies on this when it reads the expiry.
        editor.apply();

        Log.d("FreeTrialExpiry", "Monthly Premium Purchase Time and Date actual : " +freeTrialExpiryDay+ "  + current date:  " + new Date());

        /* updating non_google database */
        updatingNonGoogleDatabaseFreeTrial();

        /* to open the premium feature tabs */
        openPremiumFeatures();



        /* email part */

        // notifying activation status by email
        String developerMail;
        // Debug builds notify the feedback address resource, and release builds notify the admin
        // address resource.
        boolean toggle_Debug = Toggle.toggle_Debug;
        if (toggle_Debug){
            developerMail = getString(R.string.feedbackEmail);
        }else {
            developerMail = getString(R.string.AdminSettingsEmailMessage1Temp);
        }

        //sending an email message to the user
        new SendMailGunTask(PriceInfo.this).execute(getString(R.string.AdminSettingsMailGunMessage1),
                admin_settings.getString("mailGunPassword",""),
                admin_settings.getString("aap_email", "null"),
                getString(R.string.PriceInfoFreeTrialActivationSub),
                "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                        "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>"+getString(R.string.AdminSettingsEmailMessage4)


                        +"<br/><br/>" +getString(R.string.PriceInfoFreeTrialActivationEmailMessage1)+
                        "<br/><br/>Room Name: "+admin_settings.getString("roomName", "")+"<br/><br/>" +
                        getString(R.string.AdminSettingsEmailMessage7) + "<br><b> " +getString(R.string.AdminSettingsEmailMessage8)+"</b><br/>" + getString(R.string.AdminSettingsEmailMessage9)+" <a href="+getString(R.string.AdminSettingsEmailMessageFreeTrial10)+">" +getString(R.string.AdminSettingsEmailMessage11)+"</a><br/> <a href="+getString(R.string.AdminSettingsEmailMessageFreeTrial26)+">" +getString(R.string.AdminSettingsEmailMessage19)+"</a><br/></p></body></html>");

        /* End of email part */

        /* sending email to developer */
        new SendMailGunTask(PriceInfo.this).execute(getString(R.string.AdminSettingsMailGunMessage1),
                admin_settings.getString("mailGunPassword",""),
                developerMail,
                getString(R.string.appTypeInEmailSub) + " " + getString(R.string.PriceInfoFreeTrialActivationFeedbackSub),
                "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                        "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>UID: "+MainActivity.strUserID+
                        "<br/>EMAIL: "+admin_settings.getString("aap_email","null")

                        +"<br/>First Name: "+admin_settings.getString("FirstName","null")
                        +"<br/>Family Name: "+admin_settings.getString("LastName","null")
                        +"<br/>Room Name: "+admin_settings.getString("roomName","")+"<br/></p></body></html>");

        // Confirms the activation to the user once both mails have been handed to their tasks.
        Toast.makeText(getApplicationContext(), getString(R.string.PriceInfoFreeTrialActivationSub), Toast.LENGTH_LONG).show();
    }




    /* License */
    private void licenseActivationFirebaseMethod() {

        // License request for the remote-record path. It stores a one-month end date, or two days
        // on alpha, writes a license record with a new key, unlocks features, shows the request
        // message, and mails the request to the feedback or admin address, or to the white-label
        // contact when that toggle is on.
        SharedPreferences.Editor editor = priceInfo.edit();

        final Date licenseExpiryDay;
        boolean toggle_AlphaVersion = Toggle.toggle_AlphaVersion;
        if (toggle_AlphaVersion) {
            licenseExpiryDay = DateUtils.addDays(new Date(),2);
        }
        else {
            licenseExpiryDay = DateUtils.addMonths(new Date(), 1);
        }

        // The trial flag is set to "No" and applied before the mail check below reads it.
        editor.putString("premiumStatusFreeTrialFirebase","No");
        // updatingNonGoogleDatabaseLicense reads LicenseExpiryDateFirebase as the license end
        // date.
        editor.putString("LicenseExpiryDateFirebase", new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(licenseExpiryDay));

        editor.putString("StoredExpiryDateFirebase",new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(licenseExpiryDay));
        editor.apply();

        Log.d("FreeTrialExpiry", "Monthly Premium Purchase Time and Date actual : " +licenseExpiryDay+ "  + current date:  " + new Date());

        /* updating non_google database */
        updatingNonGoogleDatabaseLicense();

        /* to open the premium feature tabs */
        openPremiumFeatures();

        /* email part */

        //sending an email message
        // notifying activation status by email
        String developerMail;
        boolean toggle_Debug = Toggle.toggle_Debug;
        if (toggle_Debug){
            developerMail = getString(R.string.feedbackEmail);
        }else {
            developerMail = getString(R.string.AdminSettingsEmailMessage1Temp);
        }

        // With the white-label toggle on, the request goes to the stored contact address instead,
        // which reads as empty when none is set.
        boolean toggle_WhiteLabel_OD = Toggle.toggle_WhiteLabel_OD;
        if (toggle_WhiteLabel_OD){
            developerMail = admin_settings.getString("whiteLabelContactEmail","");
        }

        //sending an email message
        if ("Yes".equals(priceInfo.getString("premiumStatusFreeTrialFirebase", "No"))){
            // toggle_OD builds send the shorter mail, without the contact link and the support
            // list.
            boolean toggle_OD = Toggle.toggle_OD;
            if (toggle_OD){
                new SendMailGunTask(PriceInfo.this).execute(getString(R.string.AdminSettingsMailGunMessage1),
                        admin_settings.getString("mailGunPassword",""),
                        admin_settings.getString("aap_email", "null"),
                        getString(R.string.PriceInfoFreeTrialCancellationSub),
                        "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                                "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>"+getString(R.string.AdminSettingsEmailMessage4)


                                +"<br/><br/>" +getString(R.string.PriceInfoFreeTrialActivationEmailMessage4)+

                                "<br/><br/>Room Name: "+admin_settings.getString("roomName", "")+"<br/><br/>" +
                                getString(R.string.AdminSettingsEmailMessage7) + "<br><b> " +getString(R.string.AdminSettingsEmailMessage8)+"</b><br/>" + getString(R.string.AdminSettingsEmailMessage9)+" <a href="+getString(R.string.AdminSettingsEmailMessageFreeTrial10)+">" +getString(R.string.AdminSettingsEmailMessage11)+"</a><br/>" +
                                " <a href="+getString(R.string.AdminSettingsEmailMessageFreeTrial26)+">" +getString(R.string.AdminSettingsEmailMessage19)+"</a><br/>" +
                                "</p></body></html>");
            }else {
                new SendMailGunTask(PriceInfo.this).execute(getString(R.string.AdminSettingsMailGunMessage1),
                        admin_settings.getString("mailGunPassword",""),
                        admin_settings.getString("aap_email", "null"),
                        getString(R.string.PriceInfoFreeTrialCancellationSub),
                        "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                                "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>"+getString(R.string.AdminSettingsEmailMessage4)

                                +"<br/><br/>" +getString(R.string.PriceInfoFreeTrialActivationEmailMessage4)+

                                "<br/><br/>"+getString(R.string.AdminSettingsEmailMessage27)+"  <a href="+getString(R.string.AdminSettingsEmailMessage28)+"target=\"_blank\">"+getString(R.string.AdminSettingsEmailMessage1Temp)+"</a>"+
                                "<br/><br/>Room Name: "+admin_settings.getString("roomName", "")+"<br/><br/>" +
                                getString(R.string.AdminSettingsEmailMessage7) + "<br><b> " +getString(R.string.AdminSettingsEmailMessage8)+"</b><br/>" + getString(R.string.AdminSettingsEmailMessage9)+" <a href="+getString(R.string.AdminSettingsEmailMessageFreeTrial10)+">" +getString(R.string.AdminSettingsEmailMessage11)+"</a><br/>" +
                                " <a href="+getString(R.string.AdminSettingsEmailMessageFreeTrial26)+">" +getString(R.string.AdminSettingsEmailMessage19)+"</a><br/>" +
                                "<br/>"+getString(R.string.AdminSettingsEmailMessage12)+"<br/>" +
                                "</p><ul style=\"list-style-type:disc\">" +
                                " <li>"+ getString(R.string.AdminSettingsEmailMessage13)+"  <a href="+getString(R.string.AdminSettingsEmailMessageFreeTrial20)+"target=\"_blank\">"+ getString(R.string.AdminSettingsEmailMessage21)+"</a></li>" +
                                " <li>"+getString(R.string.AdminSettingsEmailMessage14)+"</li>" +
                                " <li>"+getString(R.string.AdminSettingsEmailMessage15)+"  <a href="+getString(R.string.AdminSettingsEmailMessageFreeTrial23)+"target=\"_blank\">"+getString(R.string.AdminSettingsEmailMessage22)+"</a> or  " +
                                " <a href="+getString(R.string.AdminSettingsEmailMessageFreeTrial25)+"target=\"_blank\">"+getString(R.string.AdminSettingsEmailMessage24)+"</a></li>" +
                                "</ul>" +
                                getString(R.string.AdminSettingsEmailMessage16) +"  <a href="+getString(R.string.AdminSettingsEmailMessage17)+"target=\"_blank\">"+getString(R.string.AdminSettingsEmailMessage18)+"</a><br/>" +
                                "</body></html>");
            }
        }
        /* End of email part */

        // Allowing Premium Features for subscribers only
        editor.putString("premiumStatus","Yes");
        // Premium access is granted at request time, before any confirmation arrives.
        editor.putString("premiumStatusFreeTrial","No");
        editor.apply();
        Log.d("PremiumFeature", "Premium Feature subscription purchased.");



        /* notifying Activation Request */

        /* sending Activation Request Email to developer */

        if (Toggle.toggle_WhiteLabel_OD) {
            // The white-label message names the same contact address that receives the request
            // mail.
            alert(getString(R.string.W_L_PriceInfoLicenseActivationReqMessage1) + " " + developerMail + " " + getString(R.string.W_L_PriceInfoLicenseActivationReqMessage2));
        } else {
            alert(getString(R.string.PriceInfoLicenseActivationReqMessage));
        }

        //sending an email message
        new SendMailGunTask(PriceInfo.this).execute(getString(R.string.AdminSettingsMailGunMessage1),
                admin_settings.getString("mailGunPassword",""),
                developerMail,
                getString(R.string.appTypeInEmailSub)+" OD activation request",
                "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                        "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>UID: "+MainActivity.strUserID+
                        "<br/>EMAIL: "+admin_settings.getString("aap_email","null")

                        +"<br/>First Name: "+admin_settings.getString("FirstName","null")
                        +"<br/>Family Name: "+admin_settings.getString("LastName","null")
                        +"<br/>Room Name: "+admin_settings.getString("roomName","")+"<br/></p></body></html>");
    }

    /*
     * Activity that reads the customer record from Firebase, decides whether the free
     * trial or license is still valid, and saves the customer record back to Firebase.
     */

    private void readingFirebaseDatabaseMethod(){
        // Reads the device's record. In online mode it judges license or trial from the record and
        // caches the end date in expiryDateFirebase. In any other mode it judges from the flags
        // and the date cached by earlier online reads. The nested helpers below use their own
        // editors on the same file.
        SharedPreferences.Editor editor = admin_settings.edit();

        fireBase fbase = new fireBase();
        String deviceID = AppContext.getInstance().getDeviceIdString();

        fbase.readCustomerTable(Toggle.toggle_OD, deviceID, true, false,
                false, false, false, context, new fireBase.firebaseDataCallback2() {
            @Override
            public void onCallBack(fireBaseFetchedUserDetails user) {

                try {
                    // A record with an empty email counts as no record. A missing field throws and
                    // shows as a short toast.
                    if (!user.getEmail().isEmpty()) {

                        editor.putString("modeOfAppFirebase", user.getModeOfApp());
                        editor.apply();
                        // The mode was applied just above, so this read sees the fetched mode.
                        if(admin_settings.getString("modeOfAppFirebase", "online").equalsIgnoreCase("online")){

                            // A licensed record sets the license and button mirrors and hides both
                            // request buttons before its end date is checked.
                            if (user.getLicenseActivated().equalsIgnoreCase("true")) {

                                editor.putString("LicenseActivatedFirebase", "true");
                                editor.putString("LicenseActivationButtonPressedFirebase", "true");
                                editor.putString("FreeTrialButtonPressedFirebase", "true");
                                licenseActivationFirebase.setVisibility(View.INVISIBLE);
                                freeTrialFirebase.setVisibility(View.INVISIBLE);


                                licenseActivationExpiryFirebase(user);

                            } else if (user.getLicenseActivated().equalsIgnoreCase("false") && (user.getFreeTrialActivated().equalsIgnoreCase("true") || user.getFreeTrialActivated().equalsIgnoreCase("License activation request"))){

                                editor.putString("LicenseActivatedFirebase", "false");
                                editor.putString("FreeTrialActivatedFirebase", "true");
                                editor.putString("FreeTrialButtonPressedFirebase", "true");
                                freeTrialFirebase.setVisibility(View.INVISIBLE);

                                freeTrialExpiryFirebase(user);

                            } else {

                                // Neither license nor trial: clear the mirrors and lock features.
                                editor.putString("LicenseActivatedFirebase", "false");
                                editor.putString("FreeTrialActivatedFirebase", "false");

                                lockPremiumFeatures();
                            }
                        } else {
                            // The fallback for other modes uses the mirrors and the
                            // expiryDateFirebase value saved by earlier online reads.
                            if (admin_settings.getString("LicenseActivatedFirebase", "false").equalsIgnoreCase("true")){


                                licenseActivationFirebase.setVisibility(View.INVISIBLE);
                                freeTrialFirebase.setVisibility(View.INVISIBLE);
                                editor.putString("LicenseActivationButtonPressedFirebase", "true");
                                editor.putString("FreeTrialButtonPressedFirebase", "true");
                                licenseActivationExpiryFirebaseOffline();

                            } else if (admin_settings.getString("LicenseActivatedFirebase", "false").equalsIgnoreCase("false") && (admin_settings.getString("FreeTrialActivatedFirebase", "false").equalsIgnoreCase("true") || admin_settings.getString("FreeTrialActivatedFirebase", "false").equalsIgnoreCase("License activation request"))) {

                                editor.putString("FreeTrialButtonPressedFirebase", "true");
                                freeTrialFirebase.setVisibility(View.INVISIBLE);

                                freeTrialExpiryFirebaseOffline();
                            } else {
                                lockPremiumFeatures();
                            }
                        }
                        // One apply commits the mirrors put in whichever branch ran.
                        editor.apply();
                    }
                } catch (Exception e) {
                    Toast.makeText(context, String.valueOf(e), Toast.LENGTH_SHORT).show();
                }
            }

            // Trial check for other modes, against the expiryDateFirebase value cached by an
            // earlier record-based check. A key that was never cached falls back to a fixed date
            // string.
            private void freeTrialExpiryFirebaseOffline() {
                SharedPreferences pref = getSharedPreferences("MyPreferenceFile", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                String freeTrialExpiryDate = pref.getString("expiryDateFirebase", "01-May-2019");
                if (!"".equals(freeTrialExpiryDate)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                    String CURR_DATE_FORMAT = "dd-MMM-yyyy";
                    SimpleDateFormat sdfBooking = new SimpleDateFormat(CURR_DATE_FORMAT, Locale.US);
                    Date freeTrialExpiryDateTime = null;
                    Date currTime = null;
                    try {

                        freeTrialExpiryDateTime = sdfBooking.parse(freeTrialExpiryDate);
                        Log.d("FreeTrialExpiry", "Monthly Premium Purchase Time and Date actual : " + freeTrialExpiryDateTime);

                        // Formatting and then parsing drops the time of day, so both Dates fall at
                        // midnight. after() is strict, so on the expiry day itself the trial still
                        // counts as active.
                        String currentFreeTrialExpiryDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());
                        currTime = sdf.parse(currentFreeTrialExpiryDate);
                        Log.d("FreeTrialExpiry", "currTime : " + currTime.getTime());
                        Log.d("FreeTrialExpiry", "FreeTrialExpiryDateTime.getTime() : " + freeTrialExpiryDateTime.getTime());
                    } catch (Exception e) {
                        Log.d("FreeTrialExpiry", "exception : " + e);
                    }
                    if (currTime.after(freeTrialExpiryDateTime)) {
                        Log.d("FreeTrialExpiry", "FreeTrialExpiry more than 1 month : " + freeTrialExpiryDateTime);

                        lockPremiumFeatures();

                        // premiumStatus keeps a readable reason after locking.
                        editor.putString("premiumStatus", "free Trial expired");
                        editor.apply();
                        Toast.makeText(getApplicationContext(), "free Trial expired", Toast.LENGTH_LONG).show();

                    } else {
                        openPremiumFeatures();

                        editor.putString("premiumStatusFreeTrialFirebase", "Yes");
                        editor.apply();
                        Log.d("FreeTrialExpiry", "FreeTrialExpiry less than 1 month : " + freeTrialExpiryDateTime);
                        if (Toggle.toggle_Debug) {
                            Toast.makeText(getApplicationContext(), "free Trial active", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

            // The same test for a license. An active license stores its end date as premiumStatus
            // instead of "Yes".
            private void licenseActivationExpiryFirebaseOffline() {
                SharedPreferences pref = getSharedPreferences("MyPreferenceFile", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                String licenseExpiryDate = pref.getString("expiryDateFirebase", "01-May-2019");
                if (!"".equals(licenseExpiryDate)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                    String CURR_DATE_FORMAT = "dd-MMM-yyyy";
                    SimpleDateFormat sdfBooking = new SimpleDateFormat(CURR_DATE_FORMAT, Locale.US);
                    Date licenseExpiryDateTime = null;
                    Date currTime = null;
                    try {

                        licenseExpiryDateTime = sdfBooking.parse(licenseExpiryDate);
                        Log.d("licenseExpiry", "Monthly Premium Purchase Time and Date actual : " + licenseExpiryDateTime);

                        String currentFreeTrialExpiryDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());
                        currTime = sdf.parse(currentFreeTrialExpiryDate);
                        Log.d("licenseExpiry", "currTime : " + currTime.getTime());
                        Log.d("licenseExpiry", "FreeTrialExpiryDateTime.getTime() : " + licenseExpiryDateTime.getTime());
                    } catch (Exception e) {
                        Log.d("licenseExpiry", "exception : " + e);
                    }
                    if (currTime.after(licenseExpiryDateTime)) {
                        Log.d("licenseExpiry", "FreeTrialExpiry more than 1 month : " + licenseExpiryDateTime);

                        lockPremiumFeatures();

                        editor.putString("premiumStatus", "License expired");
                        editor.apply();
                        Toast.makeText(getApplicationContext(), "license expired", Toast.LENGTH_LONG).show();
                    } else {
                        openPremiumFeatures();

                        editor.putString("premiumStatus", licenseExpiryDate);
                        editor.apply();
                        Log.d("licenseExpiry", "FreeTrialExpiry less than 1 month : " + licenseExpiryDateTime);
                        if (Toggle.toggle_Debug) {
                            Toast.makeText(getApplicationContext(), "license active", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

            // Caches the record's trial end date in expiryDateFirebase for later offline checks,
            // then compares it with today. A record without a trial marker locks features with
            // "free Trial not activated". An empty end date leaves everything unchanged.
            private void freeTrialExpiryFirebase(fireBaseFetchedUserDetails user) {
                SharedPreferences.Editor editor = priceInfo.edit();
                if (user.getFreeTrialActivated().equalsIgnoreCase("true") || user.getFreeTrialActivated().equalsIgnoreCase("License activation request")) {

                    String freeTrialExpiryDate = user.getFreeTrialEndDate();
                    if (!"".equals(freeTrialExpiryDate)) {
                        editor.putString("expiryDateFirebase", freeTrialExpiryDate);
                        editor.apply();
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                        String CURR_DATE_FORMAT = "dd-MMM-yyyy";
                        SimpleDateFormat sdfBooking = new SimpleDateFormat(CURR_DATE_FORMAT, Locale.US);
                        Date freeTrialExpiryDateTime = null;
                        Date currTime = null;
                        try {

                            freeTrialExpiryDateTime = sdfBooking.parse(freeTrialExpiryDate);
                            Log.d("FreeTrialExpiry", "Monthly Premium Purchase Time and Date actual : " + freeTrialExpiryDateTime);

                            String currentFreeTrialExpiryDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());
                            currTime = sdf.parse(currentFreeTrialExpiryDate);
                            Log.d("FreeTrialExpiry", "currTime : " + currTime.getTime());
                            Log.d("FreeTrialExpiry", "FreeTrialExpiryDateTime.getTime() : " + freeTrialExpiryDateTime.getTime());
                        } catch (Exception e) {
                            Log.d("FreeTrialExpiry", "exception : " + e);
                        }
                        // On the day after the stored day, after() turns true and features lock;
                        // on the stored day itself they stay open.
                        if (currTime.after(freeTrialExpiryDateTime)) {
                            Log.d("FreeTrialExpiry", "FreeTrialExpiry more than 1 month : " + freeTrialExpiryDateTime);

                            lockPremiumFeatures();

                            editor.putString("premiumStatus", "free Trial expired");
                            editor.apply();
                            Toast.makeText(getApplicationContext(), "free Trial expired", Toast.LENGTH_LONG).show();

                        } else {
                            openPremiumFeatures();

                            editor.putString("premiumStatusFreeTrialFirebase", "Yes");
                            editor.apply();
                            Log.d("FreeTrialExpiry", "FreeTrialExpiry less than 1 month : " + freeTrialExpiryDateTime);
                            if (Toggle.toggle_Debug) {
                                Toast.makeText(getApplicationContext(), "free Trial active", Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                } else {

                    lockPremiumFeatures();

                    editor.putString("premiumStatus", "free Trial not activated");
                    editor.apply();
                }
            }

            // Requires both LicenseActivated and PremiumPayment to equal "true", ignoring case, so
            // the "True" written by updatingNonGoogleDatabaseLicense passes. It then caches and
            // checks the end date in the same way as the trial check.
            private void licenseActivationExpiryFirebase(fireBaseFetchedUserDetails user) {
                SharedPreferences.Editor editor = priceInfo.edit();
                String officeLicenseActivation = user.getLicenseActivated();
                String premiumPayment = user.getPremiumPayment();

                if (user.getLicenseActivated().equalsIgnoreCase("true") && user.getPremiumPayment().equalsIgnoreCase("true")) {

                    String licenseExpiryDate = user.getLicenseEndDate();
                    if (!"".equals(licenseExpiryDate)) {
                        // Cached for the offline checks, which read the same key.
                        editor.putString("expiryDateFirebase", licenseExpiryDate);
                        editor.apply();


                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                        String CURR_DATE_FORMAT = "dd-MMM-yyyy";
                        SimpleDateFormat sdfBooking = new SimpleDateFormat(CURR_DATE_FORMAT, Locale.US);
                        Date licenseExpiryDateTime = null;
                        Date currTime = null;
                        try {

                            licenseExpiryDateTime = sdfBooking.parse(licenseExpiryDate);
                            Log.d("licenseExpiry", "Monthly Premium Purchase Time and Date actual : " + licenseExpiryDateTime);

                            String currentLicenseExpiryDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());
                            currTime = sdf.parse(currentLicenseExpiryDate);
                            Log.d("licenseExpiry", "currTime : " + currTime.getTime());
                            Log.d("licenseExpiry", "FreeTrialExpiryDateTime.getTime() : " + licenseExpiryDateTime.getTime());
                        } catch (Exception e) {
                            Log.d("licenseExpiry", "exception : " + e);
                        }
                        if (currTime.after(licenseExpiryDateTime)) {
                            Log.d("licenseExpiry", "FreeTrialExpiry more than 1 month : " + licenseExpiryDateTime);

                            lockPremiumFeatures();

                            editor.putString("premiumStatus", "License expired");
                            editor.apply();
                            Toast.makeText(getApplicationContext(), "license expired", Toast.LENGTH_LONG).show();

                        } else {
                            openPremiumFeatures();

                            editor.putString("premiumStatus", licenseExpiryDate);
                            editor.apply();
                            Log.d("licenseExpiry", "FreeTrialExpiry less than 1 month : " + licenseExpiryDateTime);
                            if (Toggle.toggle_Debug) {
                                Toast.makeText(getApplicationContext(), "license active", Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                } else {

                    lockPremiumFeatures();

                    // Failing either field locks features and records the reason.
                    editor.putString("premiumStatus", "License not activated");
                    editor.apply();
                    Toast.makeText(getApplicationContext(), "license not activated", Toast.LENGTH_LONG).show();

                }
            }
        });
    }

    /**
     * Writes the remote-record trial: start today, end from FreeTrialExpiryDateFirebase, license
     * off, the OD refresh rate. It then marks the trial request as made and hides its button.
     */
    private void updatingNonGoogleDatabaseFreeTrial() {
        SharedPreferences.Editor editor = priceInfo.edit();
        String deviceID = AppContext.getInstance().getDeviceIdString();
        String email = admin_settings.getString("aap_email", "null");
        String firstName = admin_settings.getString("FirstName", "null");
        String lastName = admin_settings.getString("LastName", "null");
        // The key was written and applied by freeTrialActivationFirebase just before this call.
        String FreeTrialExpiryDateFirebase = priceInfo.getString("FreeTrialExpiryDateFirebase", "");
        String buildNo = admin_settings.getString("aap_version", "null");
        long initialInstallDate = 0;
        long lastUpdateDate = 0;
        try {
            initialInstallDate = context.getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
            lastUpdateDate = context.getPackageManager().getPackageInfo(getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String currentDate1 = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());

        String userId = MainActivity.strUserID;
        user = FirebaseAuth.getInstance().getCurrentUser();

        fBase.setDeviceID(deviceID);
        fBase.setEmail(email);
        fBase.setFirstName(firstName);
        fBase.setLastName(lastName);
        fBase.setFreeTrialActivated("true");
        fBase.setFreeTrialStartDate(currentDate1);
        fBase.setFreeTrialEndDate(FreeTrialExpiryDateFirebase);
        fBase.setLicenseActivated("False");
        fBase.setLicenseStartDate("");
        fBase.setLicenseEndDate("");
        fBase.setLicenseKey("");
        fBase.setUserId(userId);
        fBase.setPremiumPayment("False");
        fBase.setBuildNo(buildNo);
        fBase.setInitialInstallDate(String.valueOf(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(initialInstallDate)));
        fBase.setLastUpdateDate(String.valueOf(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(lastUpdateDate)));
        fBase.setModeOfApp("online");
        fBase.setFlightBoardEnabled("false");
        fBase.setReportingEnabled("false");

        // This path sets the OD refresh rate, while the billing path's updaters set the IAB rate.
        fBase.setRefreshRateOD("20000");

        fBase.setUserStatus(getString(R.string.PriceInfoUserStatusFreeTrial));
        fBase.updateCustomerTable(Toggle.toggle_OD, true, false,
                false, false, this);

        editor.putString("FreeTrialButtonPressedFirebase", "true");
        editor.putString("flightBoardEnabled", "false");
        editor.putString("reportingEnabled", "false");

        editor.apply();


        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        freeTrialFirebase.setVisibility(View.INVISIBLE);
    }

    /**
     * Writes the license request record: marker "License activation request", license and payment
     * "True", start today, end from LicenseExpiryDateFirebase, a new key, and an install-update
     * expiry one year from now.
     */
    private void updatingNonGoogleDatabaseLicense() {

        SharedPreferences.Editor editor = priceInfo.edit();
        String deviceID = AppContext.getInstance().getDeviceIdString();
        String email = admin_settings.getString("aap_email", "null");
        String firstName = admin_settings.getString("FirstName", "null");
        String lastName = admin_settings.getString("LastName", "null");
        String LicenseExpiryDateFirebase = priceInfo.getString("LicenseExpiryDateFirebase", "");

        String buildNo = admin_settings.getString("aap_version", "null");
        long initialInstallDate = 0;
        long lastUpdateDate = 0;
        // Computed inside the try, so a failed package lookup also leaves it empty.
        String expiryOfAppUpdate = "";
        try {
            initialInstallDate = context.getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
            lastUpdateDate = context.getPackageManager().getPackageInfo(getPackageName(), 0).lastUpdateTime;
            Calendar c = Calendar.getInstance();
            c.add(Calendar.YEAR, 1);
            expiryOfAppUpdate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(c.getTime());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String currentDate1 = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());

        // Regenerate until the key holds neither 'l' nor '1'
        String licenseKey = "";
        do {
            licenseKey = RandomStringUtils.random(8, 0, 0, true, true, null, new SecureRandom()).toLowerCase();
            Log.d("random", " : license key generated");
        }while(licenseKey.contains("l") || licenseKey.contains("1"));

        String userId = MainActivity.strUserID;
        fBase.setDeviceID(deviceID);
        fBase.setEmail(email);
        fBase.setFirstName(firstName);
        fBase.setLastName(lastName);
        // readingFirebaseDatabaseMethod accepts this marker as a trial state when the license flag
        // reads false.
        fBase.setFreeTrialActivated("License activation request");
        // Written as capitalized "True"; the readers compare while ignoring case.
        fBase.setLicenseActivated("True");
        fBase.setLicenseStartDate(currentDate1);
        fBase.setLicenseEndDate(LicenseExpiryDateFirebase);
        fBase.setLicenseKey(licenseKey);
        fBase.setUserId(userId);
        fBase.setPremiumPayment("True");
        fBase.setBuildNo(buildNo);
        fBase.setInitialInstallDate(String.valueOf(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(initialInstallDate)));
        fBase.setLastUpdateDate(String.valueOf(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(lastUpdateDate)));
        fBase.setModeOfApp("online");
        fBase.setFlightBoardEnabled("false");
        fBase.setReportingEnabled("false");

        fBase.setRefreshRateOD("20000");

        fBase.setUserStatus(getString(R.string.PriceInfoUserStatusPremiumSubs));
        fBase.setExpiryOfInstallUpdateOD(expiryOfAppUpdate);
        fBase.updateCustomerTable(Toggle.toggle_OD, true, false, false, false, this);

        // LicenseActivationButtonPressedFirebase makes a second tap on the license button show
        // only the pending-request message.
        editor.putString("LicenseActivationButtonPressedFirebase", "true");
        editor.putString("FreeTrialButtonPressedFirebase", "true");
        editor.putString("flightBoardEnabled", "false");
        editor.putString("reportingEnabled", "false");

        editor.apply();


        freeTrialFirebase.setVisibility(View.INVISIBLE);
    }

    /**
     * With a connection, the full remote read runs. Without one, the decision comes from the
     * Firebase mirrors and the cached expiryDateFirebase, through the no-argument checks below.
     */
    private void readingNonGoogleDatabase(){

        SharedPreferences pref = getSharedPreferences("MyPreferenceFile", MODE_PRIVATE);


        if(new chkInternetConn().isConnected(context)){

            readingFirebaseDatabaseMethod();

        } else {
            // The mirrors tested here were written by earlier online reads in
            // readingFirebaseDatabaseMethod.
            if (pref.getString("LicenseActivatedFirebase", "false").equalsIgnoreCase("true")){

                licenseActivationExpiryFirebase();

            } else if(pref.getString("LicenseActivatedFirebase", "false").equalsIgnoreCase("false") && pref.getString("FreeTrialActivatedFirebase", "false").equalsIgnoreCase("true")){

                freeTrialExpiryFirebase();

            } else {
                lockPremiumFeatures();
            }
        }
    }

    //Check the free trial expiry date received from Firebase
    private void freeTrialExpiryFirebase() {
        // Offline version that reads expiryDateFirebase straight from the file. The decision
        // matches the record-based version: a today strictly after the expiry day locks features,
        // otherwise they are unlocked and the trial is marked active.
        SharedPreferences pref = getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        String FreeTrialExpiryDate = pref.getString("expiryDateFirebase", "01-May-2019");
        if (!"".equals(FreeTrialExpiryDate)) {

            Date FreeTrialExpiryDateTime = null;
            Date currTime = null;
            //Parse the expiry date and today's date without the time of day
            try {
                FreeTrialExpiryDateTime = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(FreeTrialExpiryDate);
                Log.d("FreeTrialExpiry", "Monthly Premium Purchase Time and Date actual : " + FreeTrialExpiryDateTime);

                String strCurrTime = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());
                currTime = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(strCurrTime);

                Log.d("FreeTrialExpiry", "currTime : " + currTime.getTime());
                Log.d("FreeTrialExpiry", "FreeTrialExpiryDateTime.getTime() : " + FreeTrialExpiryDateTime.getTime());

            } catch (Exception e) {
                Log.d("FreeTrialExpiry", "exception : " + e);
            }

            // Both Dates are midnight values, so the expiry day itself still counts as active.
            if (currTime.after(FreeTrialExpiryDateTime)) {
                //"Your free trial expired"
                Log.d("FreeTrialExpiry", "FreeTrialExpiry more than 1 month : " + FreeTrialExpiryDateTime);
                lockPremiumFeatures();
                editor.putString("premiumStatus", "free Trial expired");
                editor.apply();
                Toast.makeText(getApplicationContext(), "free Trial expired", Toast.LENGTH_LONG).show();
            } else {
                //"Your free trial activated"
                openPremiumFeatures();
                editor.putString("premiumStatusFreeTrialFirebase", "Yes");
                editor.apply();
                Log.d("FreeTrialExpiry", "FreeTrialExpiry less than 1 month : " + FreeTrialExpiryDateTime);
                if(Toggle.toggle_Debug)
                {
                    Toast.makeText(getApplicationContext(), "free Trial active", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    //Check the license expiry date received from Firebase
    private void licenseActivationExpiryFirebase() {
        // Offline license check. It reads the same expiryDateFirebase key, since the license and
        // trial checks cache their end date there.
        SharedPreferences pref = getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        String FreeTrialExpiryDate = pref.getString("expiryDateFirebase", "01-May-2019");
        if (!"".equals(FreeTrialExpiryDate)) {

            Date FreeTrialExpiryDateTime = null;
            Date currTime = null;
            //Parse the expiry date and today's date without the time of day
            try {
                FreeTrialExpiryDateTime = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(FreeTrialExpiryDate);
                Log.d("licenseExpiry", "Monthly Premium Purchase Time and Date actual : " + FreeTrialExpiryDateTime);

                String strCurrTime = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());
                currTime = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(strCurrTime);

                Log.d("licenseExpiry", "currTime : " + currTime.getTime());
                Log.d("licenseExpiry", "FreeTrialExpiryDateTime.getTime() : " + FreeTrialExpiryDateTime.getTime());

            } catch (Exception e) {
                Log.d("licenseExpiry", "exception : " + e);
            }


            if (currTime.after(FreeTrialExpiryDateTime)) {
                //"Your license expired"
                Log.d("licenseExpiry", "FreeTrialExpiry more than 1 month : " + FreeTrialExpiryDateTime);
                lockPremiumFeatures();
                editor.putString("premiumStatus", "License expired");
                editor.apply();
                Toast.makeText(getApplicationContext(), "license expired", Toast.LENGTH_LONG).show();
            } else {
                //"Your license is active"
                openPremiumFeatures();
                // An active license stores its end date as premiumStatus.
                editor.putString("premiumStatus", FreeTrialExpiryDate);
                editor.apply();
                Log.d("licenseExpiry", "FreeTrialExpiry less than 1 month : " + FreeTrialExpiryDateTime);
                if(Toggle.toggle_Debug)
                {
                    Toast.makeText(getApplicationContext(), "license active", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    //Check if the Free Trial has expired
    private void freeTrialExpiry()
    {
        // Local trial check for the billing path, run when the inventory has no matching purchase.
        // No stored FreeTrialExpiryDate locks features with "free Trial not activated". A past
        // expiry day locks them with "free trial expired", in lower case unlike the remote path.
        // Otherwise features are unlocked.
        SharedPreferences.Editor editor = priceInfo.edit();
        String FreeTrialExpiryDate = priceInfo.getString("FreeTrialExpiryDate", "");
        if (!"".equalsIgnoreCase(FreeTrialExpiryDate)) {

            Date FreeTrialExpiryDateTime = null;
            Date currTime = null;
            //Parse the expiry date and today's date without the time of day
            try
            {
                FreeTrialExpiryDateTime = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(FreeTrialExpiryDate);
                Log.d("FreeTrialExpiry", "Monthly Premium Purchase Time and Date actual : " + FreeTrialExpiryDateTime);

                String strCurrTime = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());
                currTime = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(strCurrTime);

                Log.d("FreeTrialExpiry", "currTime : " + currTime.getTime());
                Log.d("FreeTrialExpiry", "FreeTrialExpiryDateTime.getTime() : " + FreeTrialExpiryDateTime.getTime());

            } catch (Exception e)
            {
                Log.d("FreeTrialExpiry", "exception : " + e);
            }


            // With the expiry stored as day D, both midnights are equal on day D and features stay
            // open; on D+1 after() is true and they lock.
            if (currTime.after(FreeTrialExpiryDateTime))
            {
                //"Your free trial expired"
                Log.d("FreeTrialExpiry", "FreeTrialExpiry more than 1 month : " + FreeTrialExpiryDateTime);
                lockPremiumFeatures();
                editor.putString("premiumStatus", "free trial expired");
                editor.apply();
            } else
            {
                //"Your free trial activated"
                openPremiumFeatures();
                editor.putString("premiumStatusFreeTrial", "Yes");
                editor.apply();
                Log.d("FreeTrialExpiry", "FreeTrialExpiry less than 1 month : " + FreeTrialExpiryDateTime);
            }
        } else
        {
            lockPremiumFeatures();
            editor.putString("premiumStatus", "free Trial not activated");
            editor.apply();
        }

    }

    //Query Inventory
    private void queryPurchasedItemsForPurchase(IabResult result, List<Purchase> inv, List<PurchaseHistoryRecord> purchaseHistoryRecordList, List<ProductDetails> productDetailsList) {
        // Shared by both inventory listeners. It shows the price, picks the tier SKU to offer from
        // the purchase-history count, and takes the first history record it accepts as the owned
        // subscription. It checks renewal and expiry against current purchases, then opens or
        // locks features. When no owned purchase is matched it falls back to the local trial
        // check.
        SharedPreferences.Editor editor = priceInfo.edit();

        Log.d("PremiumFeature", "Query inventory finished.");
        // The dumpFile* keys only record progress for diagnostics.
        editor.putString("dumpFileIABQueryInv1", "Query inventory finished");
        // A helper disposed by onDestroy ends the handling here.
        if (mHelper == null) {
            editor.putString("dumpFileIABHelperStatus","IAB helper is null");
            editor.apply();
            return;
        }
        editor.putString("dumpFileIABHelperStatus","IAB helper set up successfully");

        // On a failed query the price comes from the last cached value, and entitlement stays as
        // stored: nothing is locked or unlocked.
        if (result.isFailure()) {

            String RemoveAdPrice = priceInfo.getString("MonthlyPremiumPrice",MonthlyPremiumPrice);

            PremiumPriceInfo.setText(getString(R.string.PriceInfo2_1) + " " + RemoveAdPrice + " " + getString(R.string.PriceInfo2_2));
            editor.putString("dumpFileIABQueryInv2","Failed to query inventory: " + result);
            editor.apply();
            Log.d("PremiumFeature", "Failed to query inventory: " + result);
            return;
        }

        Log.d("PremiumFeature", "Query inventory was successful.");
        editor.putString("dumpFileIABQueryInv2", "Query inventory was successful");
        editor.apply();

        try {
            // The price comes from the first product's offers: the first pricing phase of offer 0,
            // replaced by that of offer 1 when there are two or more offers. With offers [intro,
            // base], base's first-phase price is shown. A missing list throws and is logged; the
            // old price is kept and saved below.
            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetailsList = productDetailsList.get(0).getSubscriptionOfferDetails();
            MonthlyPremiumPrice = subscriptionOfferDetailsList.get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
            if(subscriptionOfferDetailsList.size() > 1){
                MonthlyPremiumPrice = subscriptionOfferDetailsList.get(1).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
            }
            PremiumPriceInfo.setText(getString(R.string.PriceInfo2_1) + " " + MonthlyPremiumPrice + " " + getString(R.string.PriceInfo2_2));
            editor.putString("dumpFileIABQuerySubsPrice",String.valueOf(MonthlyPremiumPrice));
            if(scrollViewPricing.canScrollVertically(1) || scrollViewPricing.canScrollVertically(-1)){
                Log.d("scrollview", " : " + 3127 + " possible");
            }else{
                Log.d("scrollview", " : " + 3129 + " not possible");
            }

        } catch (Exception e) {
            Log.d("PremiumFeature", e.toString());
        }
        editor.putString("MonthlyPremiumPrice",MonthlyPremiumPrice);
        editor.apply();

        Purchase premiumPurchase = null;
        boolean premiumPurchaseOK;
        boolean expired = false;
        try {
            if (!result.isFailure()) {
                // With no history, tier 0 is offered. Otherwise the history size is the index:
                // three earlier purchases offer PremiumFeatureMonthlyArray[3], the fourth tier.
                if (purchaseHistoryRecordList == null || purchaseHistoryRecordList.size() == 0) {
                    //Free Trial
                    mPremiumMonthlySku = PremiumFeatureMonthlyArray[0];
                    Log.d("PremiumFeature", "SKU Found : " + mPremiumMonthlySku);
                } else {
                    //The SKU to offer depends on the number of earlier purchases
                    mPremiumMonthlySku = PremiumFeatureMonthlyArray[purchaseHistoryRecordList.size()];
                    Log.d("PremiumFeature", "SKU Found : " + mPremiumMonthlySku);


                    // Walks the history in order and stops at the first record it accepts, either
                    // by a payload containing the Android id or, when there is no payload, by a
                    // stored subscriptionName.
                    for (int i = 0; i < purchaseHistoryRecordList.size(); i++) {
                        // A payload that is null, empty or the text "null" counts as absent.
                        if (purchaseHistoryRecordList.get(i).getDeveloperPayload() != null && !purchaseHistoryRecordList.get(i).getDeveloperPayload().equalsIgnoreCase("") && !purchaseHistoryRecordList.get(i).getDeveloperPayload().equalsIgnoreCase("null")) {
                            premiumPurchaseOK = verifyDeveloperPayload(purchaseHistoryRecordList.get(i).getDeveloperPayload());
                            if (premiumPurchaseOK) {
                                if (purchaseHistoryRecordList.get(i).getProducts() != null && purchaseHistoryRecordList.get(i).getProducts().size() > 0) {
                                    mSubsPremiumMonthlySku = purchaseHistoryRecordList.get(i).getProducts().get(0);
                                }
                            }

                        } else {
                            // Without a payload, the stored subscriptionName both accepts the
                            // record and becomes the owned SKU.
                            if(!priceInfo.getString("subscriptionName","").equalsIgnoreCase(""))
                            {
                                mSubsPremiumMonthlySku = priceInfo.getString("subscriptionName","");
                                premiumPurchaseOK = true;
                            }else
                            {
                                premiumPurchaseOK = false;
                            }
                        }
                        if (premiumPurchaseOK) {
                            mSubscribedToPremiumFeature = true;
                            Log.d("PremiumFeature", "Subscriber Found : " + mSubsPremiumMonthlySku);
                            // A found subscriber no longer sees the trial button, now or on later
                            // starts.
                            editor.putString("FreeTrialButtonPressed", "true");
                            editor.apply();
                            freeTrialActivated.setVisibility(View.INVISIBLE);

                            //Auto renew check
                            Iterator<Purchase> iterator = null;
                            // Renewal is read from the current purchase whose first product equals
                            // the owned SKU. Each purchase that does not match resets the flag to
                            // false, and the loop stops at the match.
                            if (inv != null) {
                                iterator = inv.iterator();
                            }

                            if (inv != null) {
                                while (iterator.hasNext()) {
                                    Purchase purchase = iterator.next();
                                    if (Toggle.toggle_Debug) {
                                        Log.d("iabLib6", "\n\n *** purchase : " + purchase);
                                        Log.d("iabLib6", "Order ID: " + purchase.getOrderId());
                                        Log.d("iabLib6", "Package Name: " + purchase.getPackageName());
                                        Log.d("iabLib6", "Product ID: " + purchase.getProducts().get(0));
                                        Log.d("iabLib6", "Purchase Time: " + purchase.getPurchaseTime());
                                        Log.d("iabLib6", "Purchase State: " + purchase.getPurchaseState());
                                        Log.d("iabLib6", "Purchase Token: " + purchase.getPurchaseToken());
                                        Log.d("iabLib6", "Quantity: " + purchase.getQuantity());
                                        Log.d("iabLib6", "Auto Renewing: " + purchase.isAutoRenewing());
                                        Log.d("iabLib6", "Acknowledged: " + purchase.isAcknowledged());
                                    }
                                    if (purchase.getProducts() != null && purchase.getProducts().size() > 0 && purchase.getProducts().get(0).equalsIgnoreCase(mSubsPremiumMonthlySku)) {
                                        premiumPurchase = purchase;
                                        if (premiumPurchase.isAutoRenewing()) {
                                            mAutoRenewEnabled = true;
                                            Log.d("PremiumFeature", "Subscriber Auto Renew : ");
                                        } else {
                                            mAutoRenewEnabled = false;
                                            Log.d("PremiumFeature", "Subscriber Not Auto Renew 6096 ");
                                        }
                                        break;
                                    }
                                    mAutoRenewEnabled = false;
                                    Log.d("PremiumFeature", "Subscriber Not Auto Renew 6101 ");
                                }
                            } else {
                                // No current purchase list: the record is marked expired and the
                                // history loop is left with premiumPurchase still null, so the
                                // final step runs freeTrialExpiry.
                                mAutoRenewEnabled = false;
                                Log.d("PremiumFeature", "Subscriber Not Auto Renew : ");
                                expired = true;
                                break;
                            }

                            //Calculate Next Payment Date
                            Date MonthlyPremiumPurchaseTime = null;
                            // Auto-renewing: the next payment day starts at the purchase day's
                            // midnight and moves forward one period at a time until it lies
                            // strictly after today's midnight. With a period of N seconds and
                            // today at purchase + 2.5N, the steps give +N, +2N, +3N and stop at
                            // +3N.
                            if (mAutoRenewEnabled) {
                                //Valid subscription.
                                Calendar Monthlycalendar = Calendar.getInstance();
                                long MonthlyTime = purchaseHistoryRecordList.get(i).getPurchaseTime();

                                Monthlycalendar.setTimeInMillis(MonthlyTime);
                                Monthlycalendar.set(Calendar.HOUR_OF_DAY, 0);
                                Monthlycalendar.set(Calendar.MINUTE, 0);
                                Monthlycalendar.set(Calendar.SECOND, 0);
                                Monthlycalendar.set(Calendar.MILLISECOND, 0);
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

                                Log.d("PremiumFeature", "Expiry date : " + dateFormat.format(Monthlycalendar.getTimeInMillis()));

                                Calendar now = Calendar.getInstance();
                                now.set(Calendar.HOUR_OF_DAY, 0);
                                now.set(Calendar.MINUTE, 0);
                                now.set(Calendar.SECOND, 0);
                                now.set(Calendar.MILLISECOND, 0);
                                long millisCheck = 0;
                                millisCheck = Monthlycalendar.getTimeInMillis() / 1000;
                                long MonthlyTimeNow = now.getTimeInMillis() / 1000;

                                //Step forward one period at a time until past today
                                while (millisCheck < MonthlyTimeNow || millisCheck == MonthlyTimeNow) {
                                    // The resource value is added to seconds here, matching its
                                    // use in the purchase listener.
                                    millisCheck += Long.parseLong(getString(R.string.oneMonthInMillis));
                                }
                                // Converted back to milliseconds and stored as both the instant
                                // and the dd-MMM-yyyy LicenseExpiryDate.
                                millisCheck *= 1000;
                                editor.putString("subscriptionPurchaseTime", String.valueOf(millisCheck));
                                Log.d("PremiumFeature", "Monthly Premium Purchase Time and Date actual : " + dateFormat.format(millisCheck));
                                String strDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(millisCheck);
                                editor.putString("LicenseExpiryDate", strDate);
                                editor.apply();
                            } else {
                                // Not renewing: the expiry instant stored by
                                // mPurchaseFinishedListener decides, or the purchase time when
                                // none is stored. Any whole second past that instant marks the
                                // subscription expired.
                                String purchaseTime = String.valueOf(purchaseHistoryRecordList.get(i).getPurchaseTime());
                                Log.d("PremiumFeature", "Monthly Premium Purchase Time and Date actual : " + new Date(Long.parseLong(purchaseTime)));
                                final String newRemovePurchaseTime = String.valueOf(priceInfo.getString("subscriptionPurchaseTime", purchaseTime));
                                MonthlyPremiumPurchaseTime = new Date(Long.parseLong(newRemovePurchaseTime));
                                Log.d("PremiumFeature", "Monthly Premium Purchase Time and Date actual new : " + MonthlyPremiumPurchaseTime);


                                Date now = new Date();
                                long oneMonthInMilli = 0L;
                                if (Toggle.toggle_AlphaVersion)
                                    oneMonthInMilli = Long.parseLong(getString(R.string.twoDaysInMillis));
                                else
                                    oneMonthInMilli = Long.parseLong(getString(R.string.oneMonthInMillis));
                                long diff = 0;
                                try {
                                    diff = now.getTime() - MonthlyPremiumPurchaseTime.getTime();
                                    Log.d("PremiumFeature", "Monthly Premium Purchase Time Diiference : " + String.valueOf(diff / 1000));
                                } catch (Exception e) {
                                }
                                // Integer division: 999 ms past the expiry gives 0 and counts as
                                // valid, while 1000 ms gives 1 and counts as expired.
                                if (diff / 1000 > (0)) {
                                    Log.d("PremiumFeature", "Monthly Premium Purchase Time Difference is greater than one month : ");
                                    expired = true;
                                } else {
                                    expired = false;
                                }

                                // Stores the expiry instant as the shown expiry date.
                                editor.putString("LicenseExpiryDate", new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(MonthlyPremiumPurchaseTime));
                                editor.apply();
                            }

                            //Acknowledged Code
                            if (premiumPurchase.isAcknowledged()) {
                                Log.d("PremiumFeature", "Subscriber is acknowledged");
                            } else {
                                Log.d("PremiumFeature", "Subscriber is not acknowledged");
                            }
                            // Only the first accepted history record is examined.
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For a user without a subscription, the renewal SKU falls back to the tier SKU, so the
        // purchase listener's first branch matches either way.
        if (!mSubscribedToPremiumFeature) {
            mSubsPremiumMonthlySku = mPremiumMonthlySku;
        }
        if ("".equals(mPremiumMonthlySku) && "".equals(mSubsPremiumMonthlySku)) {
            Log.d("PremiumFeature", "Subscriber / SKU Not found : ");
        }

        // Diagnostic copies of the matched purchase, stored under dumpFile keys.
        if (premiumPurchase != null) {
            String MonthlyPremiumPurchaseTimeActual = String.valueOf(premiumPurchase.getPurchaseTime());
            String MonthlyPremiumPurchaseState = String.valueOf(premiumPurchase.getPurchaseState());
            String MonthlyPremiumPurchase = String.valueOf(premiumPurchase);
            Log.d("PremiumFeature", "Monthly Premium Purchase Time : " + MonthlyPremiumPurchaseTimeActual);
            Log.d("PremiumFeature", "Monthly Premium Purchase state : " + MonthlyPremiumPurchaseState);
            Log.d("PremiumFeature", "Monthly Premium Purchase : " + MonthlyPremiumPurchase);

            String MonthlyPremiumDeveloperPayload;
            if (!premiumPurchase.getDeveloperPayload().equalsIgnoreCase("") && !premiumPurchase.getDeveloperPayload().equalsIgnoreCase("null")) {
                MonthlyPremiumDeveloperPayload = premiumPurchase.getDeveloperPayload();
            } else {
                MonthlyPremiumDeveloperPayload = "not found for: " + priceInfo.getString("subscriptionName","");
            }
            Log.d("PremiumFeature", "Monthly Premium Developer payload : " + MonthlyPremiumDeveloperPayload);
            editor.putString("dumpFileIABPremPurchaseState", MonthlyPremiumPurchaseState);
            editor.putString("dumpFileIABPremDevPayload", MonthlyPremiumDeveloperPayload);
            editor.putString("dumpFileIABPremPurchase", MonthlyPremiumPurchase);
            editor.putString("MonthlyPremiumPurchaseTimeActual", MonthlyPremiumPurchaseTimeActual);
            editor.apply();
        }

        // Final decision for a matched purchase: features open when the payload passes and the
        // subscription has not expired; otherwise they lock, with the reason stored in
        // premiumStatus. Either way the trial button is hidden.
        if (premiumPurchase != null) {
            if (!premiumPurchase.getDeveloperPayload().equalsIgnoreCase("") && !premiumPurchase.getDeveloperPayload().equalsIgnoreCase("null")) {
                premiumPurchaseOK = verifyDeveloperPayload(premiumPurchase.getDeveloperPayload());
            } else {
                priceInfo.getString("subscriptionName","");
                premiumPurchaseOK = true;
            }

            if (premiumPurchaseOK && !expired) {
                openPremiumFeatures();
                editor.putString("premiumStatus", "Yes");
                editor.putString("premiumStatusFreeTrial", "No");
                editor.apply();
            } else if (!premiumPurchaseOK || expired) {
                if (expired) {
                    Log.d("PremiumFeature", "Purchased Expired");
                    editor.putString("premiumStatus", "subscription expired");
                    editor.apply();
                } else {
                    Log.d("PremiumFeature", "Developer payload not matched");
                    editor.putString("premiumStatus", "developer payload not matched");
                    editor.apply();
                }
                lockPremiumFeatures();
            }
            editor.putString("FreeTrialButtonPressed", "true");
            editor.apply();
            freeTrialActivated.setVisibility(View.INVISIBLE);
        } else if (premiumPurchase == null) {
            Log.d("PremiumFeature", "premium feature is null");
            freeTrialExpiry();
        }
    }

    /*
     * Screen where user can inquire a code for Free Trial and/or purchase the IAB
     * code.
     *
     */

    private void openPremiumFeatures() {
        // Writes "true" to the same 37 feature keys that lockPremiumFeatures sets to "false", plus
        // a refresh rate under IabRefreshRate. lockPremiumFeatures writes its rate under
        // RefreshRateIAB, a different key. All puts go out in a single apply.
        SharedPreferences.Editor iabConnection = priceInfo.edit();

        Log.d("PremiumFeature", "user have purchased premium feature");
        iabConnection.putString("IabRefreshRate", "20000");
        iabConnection.putString("package1Purchased", "true");
        iabConnection.putString("backgroundPurchased", "true");
        iabConnection.putString("logoPurchased", "true");
        iabConnection.putString("logoResizePurchased", "true");
        iabConnection.putString("daySeparatorPurchased", "true");
        iabConnection.putString("delegateAccessPurchased", "true");
        iabConnection.putString("customClientIdPurchased", "true");
        iabConnection.putString("checkInPurchased", "true");
        iabConnection.putString("showBusyEarlierPurchased", "true");
        iabConnection.putString("BookRoomPurchased", "true");
        iabConnection.putString("autoReleasePurchased", "true");
        iabConnection.putString("releasePurchased", "true");
        iabConnection.putString("cancelEventUpdatePurchased", "true");
        iabConnection.putString("screenOnOffTimerPurchased", "true");
        iabConnection.putString("updateOrganizerPurchased", "true");
        iabConnection.putString("updateAttendeePurchased", "true");
        iabConnection.putString("updateReportingPersonPurchased", "true");
        iabConnection.putString("FlightBoardPurchased", "true");
        iabConnection.putString("customHeaderPurchased", "true");
        iabConnection.putString("MeetBookFromTabSubPurchased", "true");
        iabConnection.putString("seatCapacityPurchased", "true");
        iabConnection.putString("ContactInfoPurchased", "true");
        iabConnection.putString("LedStripsPurchased", "true");
        iabConnection.putString("rfidAuthPurchased", "true");
        // MultiLanguagePurchased also decides in onCreate whether the dialog labels are localized.
        iabConnection.putString("MultiLanguagePurchased", "true");
        iabConnection.putString("KioskPurchased", "true");
        iabConnection.putString("acousticSignalPurchased", "true");
        iabConnection.putString("ShowDescriptionFromEventsPurchased", "true");
        iabConnection.putString("ShowOnlyAcceptedEventsPurchased", "true");
        iabConnection.putString("dailyBlocksPurchased", "true");
        iabConnection.putString("attendeeInfoPurchased", "true");
        iabConnection.putString("attendeeInfoEmailPurchased", "true");
        iabConnection.putString("attendeesPurchased", "true");
        iabConnection.putString("organizerPurchased", "true");
        iabConnection.putString("hideMenuBarPurchased", "true");
        iabConnection.putString("attendeeInfoOnScreenPurchased", "true");
        iabConnection.putString("rearrangeCompanyLogoPurchased", "true");

        // The *State keys switch on the settings of some features and are written only after a
        // user action. lockPremiumFeatures leaves them as they are.
        if (updateState) {

            iabConnection.putString("bookroomState", "true");
            iabConnection.putString("releaseState", "true");
            iabConnection.putString("attendeeInfoStateDemo", "true");
            iabConnection.putString("attendeeInfoState", "true");
            iabConnection.putString("attendeeInfoEmailStateDemo", "true");
            iabConnection.putString("attendeeInfoEmailState", "true");
            iabConnection.putString("attendeeInfoOnScreenState", "true");
        }
        iabConnection.apply();
    }

    /**
     * Writes "false" to each feature key that openPremiumFeatures sets, and 60000 under
     * RefreshRateIAB, all in a single apply.
     */
    private void lockPremiumFeatures() {
        SharedPreferences.Editor iabConnection = priceInfo.edit();
        iabConnection.putString("RefreshRateIAB", "60000");
        iabConnection.putString("package1Purchased", "false");
        iabConnection.putString("backgroundPurchased", "false");
        iabConnection.putString("logoResizePurchased", "false");
        iabConnection.putString("daySeparatorPurchased", "false");
        iabConnection.putString("delegateAccessPurchased", "false");
        iabConnection.putString("customClientIdPurchased", "false");
        iabConnection.putString("logoPurchased", "false");
        iabConnection.putString("checkInPurchased", "false");
        iabConnection.putString("showBusyEarlierPurchased", "false");
        iabConnection.putString("BookRoomPurchased", "false");
        iabConnection.putString("autoReleasePurchased", "false");
        iabConnection.putString("releasePurchased", "false");
        iabConnection.putString("cancelEventUpdatePurchased", "false");
        iabConnection.putString("screenOnOffTimerPurchased", "false");
        iabConnection.putString("updateOrganizerPurchased", "false");
        iabConnection.putString("updateAttendeePurchased", "false");
        iabConnection.putString("updateReportingPersonPurchased", "false");
        iabConnection.putString("FlightBoardPurchased", "false");
        iabConnection.putString("customHeaderPurchased", "false");
        iabConnection.putString("MeetBookFromTabSubPurchased", "false");
        iabConnection.putString("seatCapacityPurchased", "false");
        iabConnection.putString("ContactInfoPurchased", "false");
        iabConnection.putString("LedStripsPurchased", "false");
        iabConnection.putString("rfidAuthPurchased", "false");
        iabConnection.putString("MultiLanguagePurchased", "false");
        iabConnection.putString("KioskPurchased", "false");
        iabConnection.putString("acousticSignalPurchased", "false");
        iabConnection.putString("ShowDescriptionFromEventsPurchased", "false");
        iabConnection.putString("ShowOnlyAcceptedEventsPurchased", "false");
        iabConnection.putString("dailyBlocksPurchased", "false");
        iabConnection.putString("attendeeInfoPurchased", "false");
        iabConnection.putString("attendeeInfoEmailPurchased", "false");
        iabConnection.putString("attendeesPurchased", "false");
        iabConnection.putString("organizerPurchased", "false");
        iabConnection.putString("hideMenuBarPurchased", "false");
        iabConnection.putString("attendeeInfoOnScreenPurchased", "false");
        iabConnection.putString("rearrangeCompanyLogoPurchased", "false");

        iabConnection.apply();
    }

    /**
     * Activation-code trial for the china build. After the user confirms, it shows the code entry
     * and saves its visibility, generates a code, stores it for freeTrialActivationNew to compare
     * against, and mails it with the user's details to two fixed support addresses.
     */
    private void chineseGuy() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false).setMessage("You will receive the activation code shortly from support@company.example")
                .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        freeTrialActivationCode.setVisibility(View.VISIBLE);
                        freeTrialActivationNew.setVisibility(View.VISIBLE);
                        freeTrialActivated.setVisibility(View.GONE);

                        SharedPreferences.Editor editTextVisibility = priceInfo.edit();
                        // These flags make withoutFirebase show the code entry again on later
                        // starts, and keep the trial button hidden.
                        editTextVisibility.putString("freeTrialActivationCode", "true");
                        editTextVisibility.putString("freeTrialActivationNew", "true");
                        editTextVisibility.putString("FreeTrialButtonPressed", "true");

                        // create random activation code without the easily confused "l" and "1"
                        String randomString;
                        // Same rule as for license keys: eight lower-cased letters and digits,
                        // drawn again while "l" or "1" appears.
                        do {
                            randomString = RandomStringUtils.random(8, 0, 0, true, true, null, new SecureRandom()).toLowerCase();
                            Log.d("random", " : activation code generated");
                        } while (randomString.contains("l") || randomString.contains("1"));

                        // The code is stored locally, and freeTrialActivationNew compares the
                        // typed text against it.
                        editTextVisibility.putString("freeTrialActivationRandomCode", randomString);
                        editTextVisibility.apply();

                        String deviceId = AppContext.getInstance().getDeviceIdString();

                        final String adminEmail = admin_settings.getString("aap_email", "null");
                        final String firstName = admin_settings.getString("FirstName", "null");
                        final String familyName = admin_settings.getString("LastName", "null");

                        final SendMailGunTask taskfreeTrialToChineseguy = new SendMailGunTask(PriceInfo.this);
                        taskfreeTrialToChineseguy.execute(getString(R.string.AdminSettingsMailGunMessage1),
                                admin_settings.getString("mailGunPassword", ""),
                                "support@company.example", "Free Trial activation code, to be sent to the customer",

                                "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n"
                                        + "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>UID: "
                                        + MainActivity.strUserID + "<br/>"
                                        + "EMAIL: " + adminEmail + "<br/>"
                                        + "First Name: " + firstName + "<br/>"
                                        + "Family Name: " + familyName + "<br/>"
                                        + "Room Name: " + admin_settings.getString("roomName", "") + "<br/>"
                                        + "Device Id: " + deviceId + "<br/>"
                                        + "<br/>" + "Free trial activation code: " + randomString + "<br/>"
                                        + "</p></body></html>");

                        final SendMailGunTask taskfreeTrialToChineseguyCopy = new SendMailGunTask(PriceInfo.this);
                        taskfreeTrialToChineseguyCopy.execute(getString(R.string.AdminSettingsMailGunMessage1),
                                admin_settings.getString("mailGunPassword", ""),
                                "person@mail.example", "Free Trial activation code, to be sent to the customer",

                                "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n"
                                        + "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>UID: "
                                        + MainActivity.strUserID + "<br/>"
                                        + "EMAIL: " + adminEmail + "<br/>"
                                        + "First Name: " + firstName + "<br/>"
                                        + "Family Name: " + familyName + "<br/>"
                                        + "Room Name: " + admin_settings.getString("roomName", "") + "<br/>"
                                        + "Device Id: " + deviceId + "<br/>"
                                        + "<br/>" + "Free trial activation code: " + randomString + "<br/>"
                                        + "</p></body></html>");

                    }
                });
        final AlertDialog chineseGuyAlert = builder.create();

        // The dialog is shown before its message view and button are looked up, because they exist
        // only afterwards.
        chineseGuyAlert.show();
        final TextView messageText = chineseGuyAlert.findViewById(android.R.id.message);
        chineseGuyAlert.getWindow().getAttributes();
        messageText.setTextSize(20);

        final LinearLayout.LayoutParams layoutButtons = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutButtons.setMargins(20, 20, 10, 0);

        final Button okButton = chineseGuyAlert.getButton(DialogInterface.BUTTON_POSITIVE);
        okButton.setTextSize(20);
        okButton.setLayoutParams(layoutButtons);
        okButton.setPadding(20, 0, 20, 0);
        okButton.setBackgroundResource(R.drawable.rounded_corner_white_backgrnd);
        okButton.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#2e7971"))));

    }

    /**
     * Startup query with the listener that refreshes state without showing a dialog. A busy helper
     * leads to the error alert through complain.
     */
    private void queryPurchasedItems() {
        try {
            mHelper.queryInventoryAsyncBilling(mGotInventoryListener);

        } catch (final Exception e) {
            complain("Error querying inventory. Another async operation in progress.");
        }
    }

    // < Billing related onActivity result

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Billing results must go to mHelper first; only results it does not claim reach the
        // default handling. With a null helper after onDestroy, the result is dropped.
        Log.d("PremiumFeature", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Pass on the activity result to the IabHelper for handling
        if (mHelper == null) {
            // not initialized
            return;
        } else if (!mHelper.handleActivityResult(requestCode, resultCode, data, context)) {
            // mHelper.handleActivityResult returned false, this means that the
            // result was not for on billing. So we should handle it normally.
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d("PremiumFeature", "onActivityResult handled by IABUtil.");
        }
        // < end billing
    }

    /**
     * Verifies the developer payload of a purchase.
     */
    @SuppressWarnings("unused")
    boolean verifyDeveloperPayload(final String data) {

        /*
         * WARNING: Locally generating a random string when starting a purchase
         * and verifying it here might seem like a good approach, but this will
         * fail in the case where the user purchases an item on one device and
         * then uses your app on a different device, because on the other device
         * you will not have access to the random string you originally
         * generated.
         */
        String androidId;
        // Accepts a payload that contains the Android id from AppContext. Null data, an id lookup
        // that throws, or no match all return false. The payload set at launch is the device id
        // string, so the two ids must match for a purchase to pass.
        try {
            androidId = AppContext.getInstance().getAndroidId();
            Log.d("PremiumFeature", "Payload of purchase : " + data);
            if (data != null && data.contains(androidId)) {
                return true;
            }

        } catch (final Exception e) {
        } // ok, nothing to do. Return false.

        return false;
    }

    // store the purchase time plus a tolerance of five weeks, in milliseconds
    private void addOneWeekTolerance(final long timeInMillis) {
        // The parameter is in seconds, since callers pass purchase time / 1000; the stored result
        // is in milliseconds. For example, 1,000,000 s gives (1,000,000 + 3,024,000) * 1000 =
        // 4,024,000,000 ms.
        final SharedPreferences sharedPreferences = getSharedPreferences("MyPreferenceFile", MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        long oneWeekInSeconds = 604800L * 5L; // five weeks
        if (Toggle.toggle_AlphaVersion) {
            oneWeekInSeconds = 604800L * 5L; // five weeks
        } else {
            oneWeekInSeconds = 604800L * 5L; // five weeks
        }
        final long oneWeekLaterTimeInMillis = (timeInMillis + oneWeekInSeconds) * 1000;

        editor.putString("oneWeekToleranceInPurchaseTime", String.valueOf(oneWeekLaterTimeInMillis));
        editor.apply();

    }

    /**
     * Disposes the helper and nulls the field, so listener callbacks that arrive afterwards see
     * null and return early.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("PremiumFeature", "Destroying helper.");
        if (mHelper != null) {
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
    }

    /**
     * Logs the message as an error and shows it in an alert.
     */
    void complain(final String message) {
        Log.e("PremiumFeature", "**** TrivialDrive Error: " + message);
        alert("Error: " + message);
    }

    /**
     * A one-button alert that cannot be cancelled, styled like the other dialogs. The button and
     * message view must be fetched after show().
     */
    void alert(final String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCancelable(false).setMessage(message)
                .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();

                    }
                });
        final AlertDialog alertToast = builder.create();

        alertToast.show();
        final TextView messageText = alertToast.findViewById(android.R.id.message);
        alertToast.getWindow().getAttributes();
        messageText.setTextSize(20);

        final LinearLayout.LayoutParams layoutButtons = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutButtons.setMargins(20, 20, 10, 0);

        final Button okButton = alertToast.getButton(DialogInterface.BUTTON_POSITIVE);
        okButton.setTextSize(20);
        okButton.setLayoutParams(layoutButtons);
        okButton.setPadding(20, 0, 20, 0);
        okButton.setBackgroundResource(R.drawable.rounded_corner_white_backgrnd);
        okButton.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#2e7971"))));
    }
}

package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import mibeto.Constants.Constants;
import mibeto.FlightBoard.Settings;
import mibeto.InAppBilling.IabHelper;
import mibeto.InAppBilling.IabResult;
import mibeto.roomdisplay.powerbutton.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * As an Activity, it holds state that its callbacks share. mHelper lives from onCreate until
 * onDestroy, and the billing callbacks check it for null and stop. alertDialogExit holds the most
 * recently created contact or feature dialog, whose listeners reach it through the field. The SKU
 * fields are written by queryPurchasedItemsForPurchase and read by the purchase code that runs
 * right after it.
 */
public class Help extends Activity {

    /**
     * ADMIN_PREF, LogIn3 and PRICE_INFO all hold the same file name, so getSharedPreferences
     * returns one store for each of them. For example, the "subscriptionName" and
     * "subscriptionPurchaseTime" values read through PRICE_INFO in queryPurchasedItemsForPurchase
     * live in the same file that the ADMIN_PREF editors write.
     */
    public static final String ADMIN_PREF = "MyPreferenceFile";
    public static final String LogIn3 = "MyPreferenceFile";
    public static String PRICE_INFO = "MyPreferenceFile";

    /**
     * Log tag shared by the billing paths: helper setup, inventory query, purchase result and
     * payload checks.
     */
    static final String TAG = "PremiumFeature";
    /**
     * SKU_PROMO_PREMIUM, PremiumFeatureMonthly and PremiumFeatureYearly are loaded from string
     * resources in onCreate, and only in builds where Toggle.toggle_OD is false; in other builds
     * they stay null. PremiumFeatureYearly becomes mSecondChoiceSku for non-subscribers.
     */
    String SKU_PROMO_PREMIUM;
    String PremiumFeatureMonthly;
    String PremiumFeatureYearly;
    /**
     * Holds the 25 monthly SKU strings loaded in onCreate, indexed 0 to 24.
     * queryPurchasedItemsForPurchase uses the number of purchase history records as the index. A
     * device with no history is offered entry 0, and one with three past records is offered entry
     * 3, which is the PremiumFeatureMonthly4 resource.
     */
    String[] PremiumFeatureMonthlyArray;

    // InAppPurchase
    boolean mSubscribedToPremiumFeature = false;
    /**
     * True when the active purchase matching the subscriber SKU is auto-renewing.
     * queryPurchasedItemsForPurchase uses it to choose how LicenseExpiryDate is computed, and the
     * purchase listener copies it from the finished purchase.
     */
    boolean mAutoRenewEnabled = false;
    boolean mIsPromoPremium = false;

    /**
     * SKU offered for a new purchase, chosen from PremiumFeatureMonthlyArray by purchase history
     * size. The purchase listener checks it first, so a purchase whose SKU list contains it takes
     * the new-purchase branch even when it also equals mSubsPremiumMonthlySku.
     */
    String mPremiumMonthlySku = "";
    /**
     * SKU of an existing subscription, taken from the stored subscriptionName or from the first
     * product of a verified history record. When no subscriber is found it is set to
     * mPremiumMonthlySku, so both fields then name the same SKU.
     */
    String mSubsPremiumMonthlySku = "";
    /**
     * Both choice fields are filled in the inventory listener just before a purchase launch and
     * cleared right after it. Only the first choice is passed to the purchase flow.
     */
    String mFirstChoiceSku = "";
    String mSecondChoiceSku = "";
    String MonthlyPremiumPrice = "";
    /**
     * The SKU to purchase. The inventory listener fills it with mFirstChoiceSku only when it is
     * empty, launches the flow with it, and then resets it to an empty string, so the next
     * inventory result starts from the first choice again.
     */
    String mSelectedSubscriptionPeriod = "";

    // Help Contact
    String RadioButtonText;
    /**
     * Re-assigned each time GetInContactAlertDialog builds a dialog. radioButton is re-pointed at
     * the checked button on every check change, and that button's text is copied into
     * RadioButtonText for the email body.
     */
    public RadioGroup radioGroup;
    public RadioButton radioButton;
    Tracker tracker;
    String language;
    String CANCEL = "Cancel";
    String SUBMIT = "Submit";
    String OK = "Ok";

    /**
     * Captured when the instance is created, so it is this activity itself. Toasts, the helper's
     * handleActivityResult call and the license update all use it.
     */
    Context context = this;
    /**
     * Shared by GetInContactAlertDialog and FeatureRequest. Their click listeners and text
     * watchers read this field rather than a local, so they act on whichever of those dialogs was
     * created last. The field is assigned before show(), which comes before any of those listeners
     * can fire.
     */
    AlertDialog alertDialogExit = null;

    /**
     * Created in onCreate. The submit handlers of the contact and feature dialogs log their
     * analytics through it.
     */
    private FirebaseAnalyticsClass firebaseAnalyticsClass;
    // Setting Configuration
    LinearLayout flightboardLayout;
    /**
     * Both layouts are hidden with GONE in onCreate when Toggle.toggle_HOS is set. Their buttons
     * are still wired, but a hidden row cannot be tapped.
     */
    LinearLayout shiftConfigLayout;

    // Google Analytics
    public void startAnalyticsTrack(String setScreenName, String action, String label, int metricNo)
    {

        // Builds the local time as a zero-padded HH.mm string for custom dimension 9. At 9:05,
        // hours becomes "09" and minutes "05", so time is "09.05".
        Date whatsDate = new Date();
        String hours = Integer.toString(whatsDate.getHours());
        if (hours.length() == 1) {
            hours = "0" + hours;
        }
        String minutes = Integer.toString(whatsDate.getMinutes());
        if (minutes.length() == 1) {
            minutes = "0" + minutes;
        }
        String time = hours + '.' + minutes;

        // The flags read below act as once-only switches. Each holds "true" until its metric is
        // sent; then the matching case writes "false" with a synchronous commit, so a later call
        // with the same metric number skips that case. A flag that was never stored reads as "",
        // so its case body never runs.
        SharedPreferences preferences = getSharedPreferences(ADMIN_PREF, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();

        String isItFirstTimeAppAccessEvent = preferences.getString("aap_GA_metrics_Flag1", "");
        String isItFirstTimeConnTypeEventAccess = preferences.getString("aap_GA_metrics_Flag2", "");
        String isItFirstDelanActivityEvent = preferences.getString("aap_GA_metrics_Flag8", "");
        String isItFirstGoogleActivityEvent = preferences.getString("aap_GA_metrics_Flag9", "");
        String isItFirstServerActivityEvent = preferences.getString("aap_GA_metrics_Flag10", "");
        String isItFirstNoActivityEvent = preferences.getString("aap_GA_metrics_Flag21", "");

        // A new tracker is created on every call from the tracking ID in MainActivity. This local
        // shadows the activity's tracker field, which stays untouched. The uid and dimension
        // values set on it apply to the hits this call sends.
        Tracker tracker =
                GoogleAnalytics.getInstance(this).newTracker(MainActivity.GATrackingNo);


        tracker.setScreenName(setScreenName);

        // Setting user Id and custom dimensions (cd) for all events
        tracker.set("&uid", MainActivity.strUserID);
        tracker.set("&cd1", MainActivity.strUserID); // Individual user level
        tracker.set("&cd2",MainActivity.hwManufacturer); // Device Manufacturer level
        tracker.set("&cd3",MainActivity.hwName); // Device Name level
        tracker.set("&cd4",MainActivity.hwModel); // Device Model level
        tracker.set("&cd5",MainActivity.hwCodeName); // Device Code Name level
        tracker.set("&cd6",MainActivity.hwDeviceName); // Device Retail
        tracker.set("&cd9",time); // Current time

        // All metric and connection-dimension logic below runs only when
        // MainActivity.grantedOverlayPermissionAll is true. Otherwise the event and the screen
        // view are still sent at the end, carrying only the uid, dimensions 1 to 6 and the time
        // dimension.
        if(MainActivity.grantedOverlayPermissionAll) {

            // Each case sets the metric for the given metricNo. Numbers without a case, such as 6,
            // set nothing here and rely on the common dimension code after the switch.
            switch (metricNo) {

                // Metric 1 is sent once, while flag 1 still reads "true". The flag is cleared
                // first; then metric 1 and dimension 7 become 1 for a registered user and 0 for
                // others.
                case 1:
                    if (isItFirstTimeAppAccessEvent.equalsIgnoreCase("true")) {

                        editor.putString("aap_GA_metrics_Flag1", "false");
                        editor.commit();

                        // A user counts as registered when MainActivity.strUserEmail is anything
                        // other than "NR", compared without regard to case.
                        if (!MainActivity.strUserEmail.equals(null) && !MainActivity.strUserEmail.equalsIgnoreCase("NR")) {

                            tracker.set("&cm1","1");
                            tracker.set("&cd7","1");
                            MainActivity.TEST_1_GA = "USER REGISTERED";
                        }
                        else {
                            MainActivity.TEST_1_GA = "USER not REGISTERED";
                            tracker.set("&cm1","0");
                            tracker.set("&cd7","0");
                        }

                    }
                    break;
                // Metric 2 follows the same once-only pattern with flag 2. Metric 2 and dimension
                // 8 become 1 when MainActivity.KioskStatus is "ON" (in any case), else 0.
                case 2:
                    if (isItFirstTimeConnTypeEventAccess.equalsIgnoreCase("true")) {

                        editor.putString("aap_GA_metrics_Flag2", "false");
                        editor.commit();

                        if (MainActivity.KioskStatus.equalsIgnoreCase("ON")) {
                            tracker.set("&cm2","1");
                            tracker.set("&cd8","1");
                            MainActivity.TEST_5_GA = "KIOSK_ON";
                        }
                        else {
                            tracker.set("&cm2","0");
                            tracker.set("&cd8","0");
                            MainActivity.TEST_5_GA = "KIOSK_OFF";
                        }

                    }
                    break;
                // Metrics 3, 4 and 5 have no flag and are set to 1 on every call with those
                // numbers.
                case 3:
                    tracker.set("&cm3","1");
                    break;
                case 4:
                    tracker.set("&cm4","1");
                    break;
                case 5:
                    tracker.set("&cm5","1");
                    break;
                // Metric 7 also counts calls in MainActivity.STYLE_SETT_SV_CYCLE_COUNT and keeps a
                // string copy of it: a count of 4 becomes 5, and the string becomes "5".
                case 7:
                    tracker.set("&cm7","1");
                    MainActivity.STYLE_SETT_SV_CYCLE_COUNT = MainActivity.STYLE_SETT_SV_CYCLE_COUNT + 1;
                    if (MainActivity.STYLE_SETT_SV_CYCLE_COUNT == 0) {
                        MainActivity.STYLE_SETT_SV_CYCLE_COUNT_STR = "0";
                    }
                    else {
                        MainActivity.STYLE_SETT_SV_CYCLE_COUNT_STR = Integer.toString(MainActivity.STYLE_SETT_SV_CYCLE_COUNT);
                    }
                    break;
                // Metrics 8, 9, 10 and 21 mark the connection type. Whichever of them fires while
                // its own flag is "true" clears all four flags, both in the preferences and in the
                // MainActivity accessFlagMet fields. After one of them fires, none of the four
                // cases runs again until those flags are set back to "true". Dimensions 10 to 12
                // form a one-hot triple, and metric 8 gives 1,0,0.
                case 8:
                    if (isItFirstDelanActivityEvent.equalsIgnoreCase("true")) {
                        tracker.set("&cm8","1");
                        tracker.set("&cd10","1");
                        tracker.set("&cd11","0");
                        tracker.set("&cd12","0");
                        editor.putString("aap_GA_metrics_Flag8", "false");
                        editor.putString("aap_GA_metrics_Flag9", "false");
                        editor.putString("aap_GA_metrics_Flag10", "false");
                        editor.putString("aap_GA_metrics_Flag21", "false");
                        editor.commit();
                        MainActivity.TEST_2_GA = "CONN_TYPE_EXCHANGE";
                        MainActivity.accessFlagMet8 = false;
                        MainActivity.accessFlagMet9 = false;
                        MainActivity.accessFlagMet10 = false;
                        MainActivity.accessFlagMet21 = false;
                    }
                    break;
                // Metric 9 gives the connection triple 0,1,0 and reports the local connection
                // type.
                case 9:
                    if (isItFirstGoogleActivityEvent.equalsIgnoreCase("true")) {
                        tracker.set("&cm9","1");
                        tracker.set("&cd10","0");
                        tracker.set("&cd11","1");
                        tracker.set("&cd12","0");
                        editor.putString("aap_GA_metrics_Flag8", "false");
                        editor.putString("aap_GA_metrics_Flag9", "false");
                        editor.putString("aap_GA_metrics_Flag10", "false");
                        editor.putString("aap_GA_metrics_Flag21", "false");
                        editor.commit();
                        MainActivity.TEST_2_GA = "CONN_TYPE_LOCAL";
                        MainActivity.accessFlagMet8 = false;
                        MainActivity.accessFlagMet9 = false;
                        MainActivity.accessFlagMet10 = false;
                        MainActivity.accessFlagMet21 = false;
                    }
                    break;
                // Metric 10 gives the connection triple 0,0,1 and reports the server connection
                // type.
                case 10:
                    if (isItFirstServerActivityEvent.equalsIgnoreCase("true")) {
                        tracker.set("&cm10","1");
                        tracker.set("&cd10","0");
                        tracker.set("&cd11","0");
                        tracker.set("&cd12","1");
                        editor.putString("aap_GA_metrics_Flag8", "false");
                        editor.putString("aap_GA_metrics_Flag9", "false");
                        editor.putString("aap_GA_metrics_Flag10", "false");
                        editor.putString("aap_GA_metrics_Flag21", "false");
                        editor.commit();
                        MainActivity.TEST_2_GA = "CONN_TYPE_SERVER";
                        MainActivity.accessFlagMet8 = false;
                        MainActivity.accessFlagMet9 = false;
                        MainActivity.accessFlagMet10 = false;
                        MainActivity.accessFlagMet21 = false;
                    }
                    break;
                // Metrics 11 and 12 take their values as strings from MainActivity instead of a
                // fixed 1.
                case 11:
                    tracker.set("&cm11",MainActivity.strAvgOfEventsWeek);
                    break;
                case 12:
                    tracker.set("&cm12",MainActivity.strTotalTimeConfigActivity);
                    break;
                // Metric 21 sends no metric of its own; it sets all three connection dimensions to
                // 0 and clears the same four flags.
                case 21:
                    if (isItFirstNoActivityEvent.equalsIgnoreCase("true")) {
                        tracker.set("&cd10","0");
                        tracker.set("&cd11","0");
                        tracker.set("&cd12","0");
                        editor.putString("aap_GA_metrics_Flag8", "false");
                        editor.putString("aap_GA_metrics_Flag9", "false");
                        editor.putString("aap_GA_metrics_Flag10", "false");
                        editor.putString("aap_GA_metrics_Flag21", "false");
                        editor.commit();
                        MainActivity.TEST_2_GA = "NO_CONN_TYPE_SELECTED";
                        MainActivity.accessFlagMet8 = false;
                        MainActivity.accessFlagMet9 = false;
                        MainActivity.accessFlagMet10 = false;
                        MainActivity.accessFlagMet21 = false;
                    }
                    break;
            }

            // After the switch, dimensions 7 and 8 are recomputed from the current state on every
            // call, so they are sent even when the once-only cases above were skipped. For metrics
            // 1 and 2 this writes the same values those cases just set.
            if (!MainActivity.strUserEmail.equals(null) && !MainActivity.strUserEmail.equalsIgnoreCase("NR")) {

                tracker.set("&cd7","1");
                MainActivity.TEST_1_GA = "USER REGISTERED";
            }
            else {
                MainActivity.TEST_1_GA = "USER not REGISTERED";
                tracker.set("&cd7","0");
            }
            if (MainActivity.KioskStatus.equalsIgnoreCase("ON")) {


                tracker.set("&cd8","1");
                MainActivity.TEST_5_GA = "KIOSK_ON";
            }
            else {

                tracker.set("&cd8","0");
                MainActivity.TEST_5_GA = "KIOSK_OFF";
            }
            // Dimensions 10 to 12 are overwritten here from MainActivity.ConnType, so the triple
            // sent follows the current connection rather than the case above. ConnType 10 gives
            // 0,0,1; 9 gives 0,1,0; 8 gives 1,0,0; 21 or any other value gives 0,0,0.
            if (MainActivity.ConnType == 10) {
                tracker.set("&cd10", "0");
                tracker.set("&cd11", "0");
                tracker.set("&cd12", "1");
            } else if (MainActivity.ConnType == 9) {
                tracker.set("&cd10", "0");
                tracker.set("&cd11", "1");
                tracker.set("&cd12", "0");
            } else if (MainActivity.ConnType == 8) {
                tracker.set("&cd10", "1");
                tracker.set("&cd11", "0");
                tracker.set("&cd12", "0");
            } else if (MainActivity.ConnType == 21) {
                tracker.set("&cd10", "0");
                tracker.set("&cd11", "0");
                tracker.set("&cd12", "0");
            }
            else {
                tracker.set("&cd10", "0");
                tracker.set("&cd11", "0");
                tracker.set("&cd12", "0");
            }
        }
        // The event hit uses the screen name as its category plus the given action and label, and
        // sets custom metrics 1 to 12 to 0 on the builder.
        tracker.send(new HitBuilders.EventBuilder()
                .setCustomMetric(1,0)
                .setCustomMetric(2,0)
                .setCustomMetric(3,0)
                .setCustomMetric(4,0)
                .setCustomMetric(5,0)
                .setCustomMetric(6,0)
                .setCustomMetric(7,0)
                .setCustomMetric(8,0)
                .setCustomMetric(9,0)
                .setCustomMetric(10,0)
                .setCustomMetric(11,0)
                .setCustomMetric(12,0)
                .setCategory(setScreenName)
                .setAction(action)
                .setLabel(label)
                .build()
        );

        // A second hit, a screen view, is sent right after the event, using the screen name set at
        // the start of the method.
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the screen in a fixed order: localized button labels from the language
        // preference, billing setup in non-OD builds, menu visibility in hospitality builds, the
        // screen-access analytics, and then one click listener per entry.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        final Activity activity = this;



        // prev_app_save_email is read once here. The license button checks this snapshot, so a
        // user who registers while this screen stays open is still treated as unregistered until
        // the activity is created again.
        final SharedPreferences admin_settings = getSharedPreferences(ADMIN_PREF, MODE_PRIVATE);
        final SharedPreferences.Editor editor = admin_settings.edit();
        final String prev_app_save_email = admin_settings.getString("aap_email", "empty");

        language = admin_settings.getString("language", "English");

        // Localized labels are used only when MultiLanguagePurchased is "true". In that case the
        // stored language picks the resource set, and a language value that matches none of the
        // branches keeps the field defaults "Cancel", "Submit" and "Ok". Without the purchase, the
        // unsuffixed resources are used.
        if ("true".equalsIgnoreCase(admin_settings.getString("MultiLanguagePurchased", "false"))) {
            if (language.equalsIgnoreCase("English")) {
                CANCEL = getString(R.string.Cancel);
                SUBMIT = getString(R.string.Submit);
                OK = getString(R.string.OK);
            }
            else if (language.equalsIgnoreCase("Türkçe")) {
                CANCEL = getString(R.string.Cancel_tr);
                SUBMIT = getString(R.string.Submit_tr);
                OK = getString(R.string.OK_tr);
            }
            else if (language.equalsIgnoreCase("Deutsch")) {
                CANCEL = getString(R.string.Cancel_de);
                SUBMIT = getString(R.string.Submit_de);
                OK = getString(R.string.OK_de);
            }
            else if (language.equalsIgnoreCase("P\u0443\u0441\u0441\u043a\u0438\u0439")) {
                CANCEL = getString(R.string.Cancel_ru);
                SUBMIT = getString(R.string.Submit_ru);
                OK = getString(R.string.OK_ru);
            }
            else if (language.equalsIgnoreCase("Dansk")) {
                CANCEL = getString(R.string.Cancel_da);
                SUBMIT = getString(R.string.Submit_da);
                OK = getString(R.string.OK_da);
            }
            else if (language.equalsIgnoreCase("Français")) {
                CANCEL = getString(R.string.Cancel_fr);
                SUBMIT = getString(R.string.Submit_fr);
                OK = getString(R.string.OK_fr);
            }
            else if (language.equalsIgnoreCase("Português")) {
                CANCEL = getString(R.string.Cancel_pr);
                SUBMIT = getString(R.string.Submit_pr);
                OK = getString(R.string.OK_pr);
            }
            else if (language.equalsIgnoreCase("Norsk")) {
                CANCEL = getString(R.string.Cancel_no);
                SUBMIT = getString(R.string.Submit_no);
                OK = getString(R.string.OK_no);
            }
            else if (language.equalsIgnoreCase("Español")) {
                CANCEL = getString(R.string.Cancel_sp);
                SUBMIT = getString(R.string.Submit_sp);
                OK = getString(R.string.OK_sp);
            }
            else if (language.equalsIgnoreCase("Dutch")) {
                CANCEL = getString(R.string.Cancel_du);
                SUBMIT = getString(R.string.Submit_du);
                OK = getString(R.string.OK_du);
            }
            else if (language.equalsIgnoreCase("Czech")) {
                SUBMIT = getString(R.string.Submit_cz);
                CANCEL = getString(R.string.Cancel_cz);
                OK = getString(R.string.OK_cz);
            } else if (language.equalsIgnoreCase("Italiano")) {
                SUBMIT = getString(R.string.Submit_it);
                CANCEL = getString(R.string.Cancel_it);
                OK = getString(R.string.OK_it);
            }
        } else {
            CANCEL = getString(R.string.Cancel);
            SUBMIT = getString(R.string.Submit);
            OK = getString(R.string.OK);
        }


        // Each help entry is an ImageView used as a button. The flight board and shift
        // configuration rows are kept in fields so the hospitality check below can hide them.
        ImageView validateLicBtnImage = (ImageView) findViewById(R.id.validateLicBtnImage);
        ImageView hardwareBtnImage = (ImageView) findViewById(R.id.hardwareBtnImage);
        ImageView counselingBtnImage = (ImageView) findViewById(R.id.counselingBtnImage);
        ImageView contactBtnImage = (ImageView) findViewById(R.id.contactBtnImage);
        ImageView featureBtnImage = (ImageView) findViewById(R.id.featureBtnImage);
        ImageView chatBtnImage = (ImageView) findViewById(R.id.chatBtnImage);
        ImageView dumpFileBtnImage = (ImageView) findViewById(R.id.dumpFileBtnImage);
        ImageView flightBoardBtnImage = (ImageView) findViewById(R.id.flightBoardBtnImage);
        ImageView shiftConfigBtnImage = (ImageView) findViewById(R.id.shiftConfigBtnImage);
        ImageView userAgreementBtnImage = (ImageView) findViewById(R.id.userAgreementBtnImage);
        flightboardLayout = (LinearLayout) findViewById(R.id.rl_flightboard);
        shiftConfigLayout = (LinearLayout) findViewById(R.id.ll_shiftConfig);

        // OD white label build
        if (!Toggle.toggle_OD) {

            // The license button is enabled and mHelper created only in builds where
            // Toggle.toggle_OD is false. In the other builds the button is disabled, so its
            // listener, which uses mHelper, does not fire.
            validateLicBtnImage.setEnabled(true);
            validateLicBtnImage.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default));
            // In app billing SKUs
            SKU_PROMO_PREMIUM = getString(R.string.SKU_PROMO_PREMIUM);
            // The SKU strings are read from resources here, before any inventory query can use
            // them.
            PremiumFeatureMonthly = getString(R.string.PremiumFeatureMonthly);
            PremiumFeatureYearly = getString(R.string.PremiumFeatureYearly);

            PremiumFeatureMonthlyArray = new String[] {getString(R.string.PremiumFeatureMonthly1),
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

            // Public key used by the billing helper to verify purchase signatures
            final String base64EncodedPublicKey;

            // Hospitality builds read the public key from a different preference. If neither was
            // stored, the empty default is passed to the helper and saved.
            if (Toggle.toggle_HOS) {
                base64EncodedPublicKey = admin_settings.getString("googlePlayKeyHOS", "");
            }
            else {
                base64EncodedPublicKey = admin_settings.getString("googlePlayKeyIAB", "");
            }

            // The chosen key is copied to base64EncodedPublicKey with apply(), which writes
            // asynchronously but updates the in-memory preferences at once.
            editor.putString("base64EncodedPublicKey",base64EncodedPublicKey);
            editor.apply();

            Log.d(TAG, "Saved data: key = " + base64EncodedPublicKey);
            // Create the helper, passing it our context and the public key to verify signatures with
            mHelper = new IabHelper(this, base64EncodedPublicKey);

            // Start setup. This is asynchronous and the specified listener
            // will be called once setup completes.
            mHelper.initialize(new IabHelper.OnIabSetupFinishedListener()
            {

                // Setup runs asynchronously, and a failure is only logged. The license button
                // returns early while mHelper.isSetupDone() is false.
                public void onIabSetupFinished(IabResult result) {

                    if (!result.isSuccess()) {
                        Log.d(TAG, "Problem setting up In-app Billing: " + result);
                    }

                    // Have we been disposed of in the meantime? If so, quit.
                    if (mHelper == null) return;

                    Log.d(TAG, "Setup successful. Querying inventory.");

                }
            });
        }
        else {

            // OD builds grey out the license button with the disabled background, and no billing
            // helper is created.
            validateLicBtnImage.setEnabled(false);
            validateLicBtnImage.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));
        }

        // MENU ITEMS SHOWN/HIDDEN BASED ON HOSPITALITY/default
        if (Toggle.toggle_HOS) {
            // Hospitality builds hide the flight board and shift configuration rows with GONE, so
            // they take no space in the layout.
            flightboardLayout.setVisibility(View.GONE);
            shiftConfigLayout.setVisibility(View.GONE);
        }


        // The application context is used here, so the analytics object gets no reference to this
        // activity through it.
        firebaseAnalyticsClass = new FirebaseAnalyticsClass(getApplicationContext());

        // Records both a user property and an event for each visit to this screen.
        firebaseAnalyticsClass.userProperty("Accessed_Screen_Prop", "Help");
        firebaseAnalyticsClass.analyticsInfo("Accessed_Screen", "Help");

        // On click (Validate License) button.
        validateLicBtnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation needs a registered email. The check uses the value captured when the
                // screen was created, where "empty" is the default for a missing key.
                if (!prev_app_save_email.equalsIgnoreCase("empty")) {

                    // Returns silently while another helper operation is running or before setup
                    // has finished, so repeated taps during a query do nothing.
                    if (mHelper.isAsyncInProgress() || !mHelper.isSetupDone()) return;

                    try {
                        // Starts an asynchronous inventory query. Its result goes to
                        // mGotInventoryListenerForPurchase, which may launch the purchase flow.
                        // Any exception thrown while starting the query is swallowed.
                        mHelper.queryInventoryAsyncBilling(mGotInventoryListenerForPurchase);
                    } catch (Exception e) {
                    }
                }
                else
                {
                    // Unregistered users get a non-cancelable message whose OK button opens
                    // LogIn3, so back presses and outside taps do not close it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Help.this);
                    builder.setCancelable(false)
                            .setMessage(getString(R.string.appRegTitle))
                            .setPositiveButton(OK,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // FLAG_ACTIVITY_CLEAR_TOP reuses a LogIn3 already in
                                            // this task and closes the activities above it;
                                            // without one in the task, a new LogIn3 starts.
                                            Intent i = new Intent(getApplicationContext(),LogIn3.class);
                                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(i);
                                        }
                                    });

                    AlertDialog alert = builder.create();
                    alert.show();

                    alert.getWindow().getAttributes();


                    // Styling happens after show(), because the message view and the dialog
                    // buttons exist only once the dialog is shown; getButton called before show()
                    // returns null.
                    TextView textView = (TextView) alert.findViewById(android.R.id.message);
                    textView.setTextSize(20);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(20, 20, 10, 0);
                    Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton.setTextSize(20);
                    positiveButton.setLayoutParams(params);
                    positiveButton.setPadding(20, 0, 20, 0);
                    positiveButton.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                    positiveButton.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }
        });

        // On click (Hardware) button.
        hardwareBtnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shows a fixed advice message as HTML with links. White-label builds show a
                // single mail link to the stored contact address instead of the external help
                // pages.
                AlertDialog.Builder builder = new AlertDialog.Builder(Help.this);

                String message;

                if(Toggle.toggle_WhiteLabel_OD) {
                    String contactEmail = admin_settings.getString("whiteLabelContactEmail", "");
                    message = "You need advice on HW?<br>" +
                            "You need advice on Wiring?<br>" +
                            "You're not sure how to set up your calendar?<br>" +
                            "Ask for support <a href =\"mailto:"+contactEmail+"?subject=In-app support request\">"+contactEmail+"</a><br>";
                }
                else {
                    message = "You need advice on HW? <a href =\"http://vendor.example/commercial-tablets?utm_source=Meeting%20Room%20Schedule%20App&utm_medium=app&utm_campaign=hardware%20suggestion&utm_content=which_hardware_where_to_get_from_email\">Read here</a><br>" +
                            "You need advice on Wiring? <a href =\"http://vendor.example/tablet-wall-mounts-hiding-cables?utm_source=Meeting%20Room%20Schedule%20App&utm_medium=app&utm_campaign=mounting%20and%20hiding&utm_content=mounting_hiding_from_email\">Read here</a><br>" +
                            "You're not sure how to set up your calendar? <a href =\"http://vendor.example/ms-exchange-config?utm_source=Meeting%20Room%20Schedule%20App&utm_medium=app&utm_campaign=exchange_connection&utm_content=exchange_connection_from_email\">Microsoft Exchange</a> OR <a href =\"http://vendor.example/google-calendar-integration?utm_source=Meeting%20Room%20Schedule%20App&utm_medium=app&utm_campaign=google_connection&utm_content=google_connection_from_email\">Google</a><br>" +
                            "Ask for support <a href =\"mailto:support@vendor.example?subject=In-app support request\">support@vendor.example</a><br>";
                }

                // Html.fromHtml turns the anchors into link spans. The LinkMovementMethod set
                // after show() is what makes them respond to taps; without it they render as plain
                // text.
                builder.setCancelable(false)
                        .setMessage(Html.fromHtml(message))
                        .setPositiveButton(OK,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });

                AlertDialog alert = builder.create();
                alert.show();

                alert.getWindow().getAttributes();

                TextView textView = (TextView) alert.findViewById(android.R.id.message);
                textView.setTextSize(20);
                textView.setMovementMethod(LinkMovementMethod.getInstance());

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(20, 20, 10, 0);
                Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                positiveButton.setTextSize(20);
                positiveButton.setLayoutParams(params);
                positiveButton.setPadding(20, 0, 20, 0);
                positiveButton.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                positiveButton.setTextColor(Color.parseColor("#ffffff"));

            }
        });

        // On click (Photo of the room) button.
        counselingBtnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Support is blocked when no email is registered and either verification-free
                // access is off or no admin email is stored. Example: with aap_email missing,
                // allowWithoutVerification true and aap_email_adminSetting stored as any value
                // other than "null", the user gets through. With allowWithoutVerification false,
                // the login prompt appears instead.
                if (admin_settings.getString("aap_email", "empty").equalsIgnoreCase("empty") && (!admin_settings.getBoolean("allowWithoutVerification", false) || admin_settings.getString("aap_email_adminSetting", "null").equalsIgnoreCase("null"))) {
                    alert(getString(R.string.appSupportTitle), true);
                } else {
                    String contactEmail;

                    if(Toggle.toggle_WhiteLabel_OD){
                        contactEmail = admin_settings.getString("whiteLabelContactEmail", "");
                    }
                    else {
                        contactEmail = "support@vendor.example";
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(Help.this);
                    builder.setCancelable(false)
                            .setMessage(Html.fromHtml("Send us a photo of your meeting room door area - we'll get back to you personally <a href =\"mailto:"+contactEmail+"?subject=In-app support request\">"+contactEmail+"</a>"))
                            .setPositiveButton(OK,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });

                    AlertDialog alert = builder.create();
                    alert.show();

                    alert.getWindow().getAttributes();

                    TextView textView = (TextView) alert.findViewById(android.R.id.message);
                    textView.setTextSize(20);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(20, 20, 10, 0);
                    Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton.setTextSize(20);
                    positiveButton.setLayoutParams(params);
                    positiveButton.setPadding(20, 0, 20, 0);
                    positiveButton.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                    positiveButton.setTextColor(Color.parseColor("#ffffff"));

                }
            }
        });

        // On click (Contact) button.
        contactBtnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same registration gate as the photo button. A blocked user gets alert(...,
                // true), whose OK button opens LogIn3.
                if (admin_settings.getString("aap_email", "empty").equalsIgnoreCase("empty") && (!admin_settings.getBoolean("allowWithoutVerification", false) || admin_settings.getString("aap_email_adminSetting", "null").equalsIgnoreCase("null"))) {
                    alert(getString(R.string.appSupportTitle), true);
                } else {
                    // The "contact" argument is not "EXIT", so submitting this dialog sends the
                    // mail without finishing the activity.
                    GetInContactAlertDialog("contact");
                }



            }
        });

        // On click (Feature) button.
        featureBtnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same registration gate again; an allowed user gets the free-text feature request
                // dialog.
                if (admin_settings.getString("aap_email", "empty").equalsIgnoreCase("empty") && (!admin_settings.getBoolean("allowWithoutVerification", false) || admin_settings.getString("aap_email_adminSetting", "null").equalsIgnoreCase("null"))) {
                    alert(getString(R.string.appSupportTitle), true);
                } else {
                    FeatureRequest("feature");
                }
            }
        });

        // On click (chat) button.
        chatBtnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat entry shows a single link in a non-cancelable dialog. Unlike the
                // support entries, it is not gated by registration.
                AlertDialog.Builder builder = new AlertDialog.Builder(Help.this);
                builder.setCancelable(false)
                        .setMessage(Html.fromHtml(" <a href =\"http://vendor.example/?utm_source=Meeting%20Room%20Schedule%20App&utm_medium=app&utm_campaign=Chat%20with%20us\">Chat with us (“Click here and activate chat on bottom right of browser page”)</a>"))
                        .setPositiveButton(OK,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });

                AlertDialog alert = builder.create();
                alert.show();

                alert.getWindow().getAttributes();

                TextView textView = (TextView) alert.findViewById(android.R.id.message);
                textView.setTextSize(20);
                textView.setMovementMethod(LinkMovementMethod.getInstance());

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout
                        .LayoutParams.WRAP_CONTENT);
                params.setMargins(20, 20, 10, 0);
                Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                positiveButton.setTextSize(20);
                positiveButton.setLayoutParams(params);
                positiveButton.setPadding(20, 0, 20, 0);
                positiveButton.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                positiveButton.setTextColor(Color.parseColor("#ffffff"));
            }
        });


        dumpFileBtnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes this activity explicitly, because sendDumpFileButtonClicked reads
                // preferences and strings from its argument.
                sendDumpFileButtonClicked(activity);

            }
        });

        flightBoardBtnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the flight board Settings activity without extra flags, so it is pushed on
                // top of this screen.
                Intent settings_flightboard = new Intent(getApplicationContext(), Settings.class);
                startActivity(settings_flightboard);

            }
        });

        shiftConfigBtnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uploads the stored configuration. When called from here,
                // uploadConfigOnCloudMethod also shows a progress dialog and uploads the picture
                // files.
                uploadConfigOnCloud();

            }
        });

        userAgreementBtnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the licenses screen through showOpenSourceLicenses, with the same flag
                // pair that onBackPressed uses for the settings screen.
                showOpenSourceLicenses();

            }
        });
    }

    /**
     * Gathers diagnostic values that other parts of the app stored under dumpFile and related
     * keys, logs some of them in debug builds, and mails all of them as one HTML message. The work
     * is fire-and-forget: both mail tasks run asynchronously, and the toast appears at once.
     */
    public void sendDumpFileButtonClicked(Activity activity2) {

        // Preferences and strings come from activity2, so any activity can be passed in; only the
        // attachment task below is built with this Help instance.
        SharedPreferences preferences = activity2.getSharedPreferences(ADMIN_PREF, Context.MODE_PRIVATE);

        String userId = MainActivity.strUserID;
        String registeredEmail = preferences.getString("aap_email","");
        String buildNo = preferences.getString("aap_version","");

        // Every value uses "" as its default, so a key that was never written appears in the mail
        // with nothing after its label.
        String parseException = preferences.getString("dumpFileParseException", "");
        String serviceException = preferences.getString("dumpFileServiceException", "");
        String exception = preferences.getString("dumpFileException", "");
        String internetConnectivity = preferences.getString("dumpFileInternetConnectivity", "");
        String calendarConn = preferences.getString("dumpFileCalendarConnection", "");
        String googleConnectionError = preferences.getString("dumpFileGoogleConnectionError", "");
        // Ten separate connection-reset slots are read for each connection type, and each is
        // listed on its own line in the mail body.
        String connResetCounterGoogle1 = preferences.getString("dumpFileConnResetCounterGoogle1","");
        String connResetCounterGoogle2 = preferences.getString("dumpFileConnResetCounterGoogle2","");
        String connResetCounterGoogle3 = preferences.getString("dumpFileConnResetCounterGoogle3","");
        String connResetCounterGoogle4 = preferences.getString("dumpFileConnResetCounterGoogle4","");
        String connResetCounterGoogle5 = preferences.getString("dumpFileConnResetCounterGoogle5","");
        String connResetCounterGoogle6 = preferences.getString("dumpFileConnResetCounterGoogle6","");
        String connResetCounterGoogle7 = preferences.getString("dumpFileConnResetCounterGoogle7","");
        String connResetCounterGoogle8 = preferences.getString("dumpFileConnResetCounterGoogle8","");
        String connResetCounterGoogle9 = preferences.getString("dumpFileConnResetCounterGoogle9","");
        String connResetCounterGoogle10 = preferences.getString("dumpFileConnResetCounterGoogle10","");
        String serverConnectionError = preferences.getString("dumpFileServerConnectionError", "");
        String exchangeConnectionError = preferences.getString("dumpFileExchangeConnectionError", "");
        String connResetExcCurr1 = preferences.getString("dumpFileConnResetExcCurr1","");
        String connResetExcCurr2 = preferences.getString("dumpFileConnResetExcCurr2","");
        String connResetExcCurr3 = preferences.getString("dumpFileConnResetExcCurr3","");
        String connResetExcCurr4 = preferences.getString("dumpFileConnResetExcCurr4","");
        String connResetExcCurr5 = preferences.getString("dumpFileConnResetExcCurr5","");
        String connResetExcCurr6 = preferences.getString("dumpFileConnResetExcCurr6","");
        String connResetExcCurr7 = preferences.getString("dumpFileConnResetExcCurr7","");
        String connResetExcCurr8 = preferences.getString("dumpFileConnResetExcCurr8","");
        String connResetExcCurr9 = preferences.getString("dumpFileConnResetExcCurr9","");
        String connResetExcCurr10 = preferences.getString("dumpFileConnResetExcCurr10","");
        String exTokenRefreshErrorStored = preferences.getString("exchangeTokenRefreshErrorStored", "");
        String currMeetingListSize = preferences.getString("dumpFileCurrentMeetingListSize", "");
        String lastModifiedFetchedMeetingSize = preferences.getString("dumpFileLastModifiedFetchedMeetingSize", "");
        String normalyFetchedMeetingSize = preferences.getString("dumpFileNormalyFetchedMeetingSize", "");
        String currMeetExcAppointmentListSize = preferences.getString("dumpFileCurrMeetExcAppointmentsSize", "");
        String exchangeRoom = preferences.getString("dumpFileExchangeRoom", "");
        String currEventsSummOrAttendeeExc = preferences.getString("dumpFileCurrEventsSummOrAttendeeExc", "");
        String currEventsTimeZoneConvExc = preferences.getString("dumpFileCurrEventsTimeZoneConvExc", "");
        String currEventsForLoopStartTimeComp = preferences.getString("dumpFileCurrEventsComparisonExc", "");
        String exchangeSummary = preferences.getString("dumpFileExchangeSummary", "");
        String onGoingMeetStartTime = preferences.getString("dumpFileonGoingMeetStartTime", "");
        String onGoingMeetEndTime = preferences.getString("dumpFileonGoingMeetEndTime", "");
        String multiCurrEventIssue = preferences.getString("dumpFileMultipleCurrEvent", "");
        String currMeetCountForErr = preferences.getString("dumpFileCurrMeetCount", "");
        String currMeeting = preferences.getString("dumpFileCurrentMeeting", "");
        String currentlyAvailable = preferences.getString("dumpFileCurrentlyAvailable", "");
        String countVal_isExcRoomModifyFlag = preferences.getString("dumpFileCountValueNonExchange", "");
        String normalyFetchedMeetingSizeNM = preferences.getString("dumpFileNormalyFetchedNextMeetingSize", "");
        String nextMeetingListFromMeeting = preferences.getString("dumpFileNextMeetingList", "");
        String serviceExcNM = preferences.getString("dumpFileServiceExceptionNextMeet", "");
        String parseExcNM = preferences.getString("dumpFileParseExceptionNextMeet", "");
        String testSToreCVNM = preferences.getString("dumpFileCountValueNextMeet", "");
        String nextMeetings = preferences.getString("dumpFileNextMeetings", "");
        String exchangeSummaryNextMeet = preferences.getString("dumpFileExchangeSummaryNextMeeting", "");
        String currMeetSumOrAttExc = preferences.getString("dumpFileNextMeetSummOrAttendeeExc", "");
        String currMeetTimeZoneExc = preferences.getString("dumpFileNextMeetTimeZoneConvExc", "");
        String currMeetStartTimeExc = preferences.getString("dumpFileNextMeetComparisonExc", "");
        // Device and screen metrics come from values stored elsewhere; nothing is measured here.
        String deviceModel = preferences.getString("dumpFileDeviceModel","");
        String androidVersion = preferences.getString("dumpFileAndroidVersion","");
        String screenOrientation = preferences.getString("dumpFileScreenOrientation","");
        String scaledDensity = preferences.getString("dumpFileScaledDensity","");
        String density = preferences.getString("dumpFileDensity","");
        String densityDpi = preferences.getString("dumpFileDensityDpi","");
        String xDpi = preferences.getString("dumpFileXDpi","");
        String yDpi = preferences.getString("dumpFileYDpi","");
        String width = preferences.getString("dumpFileScreenWidth","");
        String height = preferences.getString("dumpFileScreenHeight","");
        String screenSizeAuto = preferences.getString("dumpFileScreenSize","");
        String screenSizeManual = preferences.getString("dumpFileManualScreenSize","");
        String gooCalIDsSizeBef = preferences.getString("dumpFileGooCalendarIDsSizeBefore", "");
        String gooCalIDsStringBef = preferences.getString("dumpFileGooCalendarIDsStringBefore", "");
        String gooCalSize = preferences.getString("dumpFileGooCalendarSize", "");
        String gooCalNamesSizeBef = preferences.getString("dumpFileGooCalendarNamesSizeBefore", "");
        String gooCalNamesStringBef = preferences.getString("dumpFileGooCalendarNameStringBefore", "");
        String gooCalIDsSizeAfter = preferences.getString("dumpFileGooCalendarIDsSizeAfter", "");
        String gooCalIDsStringAfter = preferences.getString("dumpFileGooCalendarIDsStringAfter", "");
        String gooCalNameSizeAfter = preferences.getString("dumpFileGooCalendarNamesSizeAfter", "");
        String gooCalNamesStringAfter = preferences.getString("dumpFileGooCalendarNameStringAfter", "");
        String gooSelectedCalID = preferences.getString("dumpFileGooSelectedCalendarID", "");
        // Billing diagnostics written during helper setup and inventory queries. iabHelper reads
        // dumpFileIabHelper, which is a different key from the dumpFileIABHelperStatus read into
        // iabHelperIniStatus.
        String iabHelperIniStatus = preferences.getString("dumpFileIABHelperStatus", "");
        String iabHelperOnIabSetupStatus = preferences.getString("dumpFileIABHelperStart", "");
        String iabQueryInventoryAllSkuStatus = preferences.getString("dumpFileIABQueryInv1", "");
        String iabQueryUpdateStatus = preferences.getString("dumpFileIABQueryInv2", "");
        String iabQueryQuerySubsPriceJson = preferences.getString("dumpFileIABQuerySubsPrice", "");
        String iabQuerySKUFound = preferences.getString("dumpFileIABQuerySKUFound", "");
        String iabPremPurchaseTimeNew = preferences.getString("dumpFileIABPremPurchaseTimeNew", "");
        String iabQuerySUBSFound = preferences.getString("dumpFileIABQuerySUBSFound", "");
        String iabPremPurchaseTime = preferences.getString("dumpFileIABPremPurchaseTime", "");
        String iabPremExpiryTime = preferences.getString("dumpFileIABPremExpiryTime", "");
        String iabPremPurchaseState = preferences.getString("dumpFileIABPremPurchaseState", "");
        String iabPremDevPayload = preferences.getString("dumpFileIABPremDevPayload", "");
        String iabPremPurchase = preferences.getString("dumpFileIABPremPurchase", "");
        String iabHelper = preferences.getString("dumpFileIabHelper", "");
        // The variable names here differ from their keys: loginStatus reads
        // dumpFileTimerScreenOnTime, counterOnIabSetupFinish reads dumpFileTimerTimeNow, and
        // dailyBlocksState reads dumpFileTimerScreenOnStored. The mail labels follow the keys.
        String loginStatus = preferences.getString("dumpFileTimerScreenOnTime", "");
        String counterOnIabSetupFinish = preferences.getString("dumpFileTimerTimeNow", "");
        String dailyBlocksState = preferences.getString("dumpFileTimerScreenOnStored", "");
        String checkLanguage = preferences.getString("dumpFileCheckLanguage", "");
        String screenSizeExpName = preferences.getString("dumpFileScreenSizeExp", "");
        String screenInches = preferences.getString("dumpFileScreenInches", "");
        String checkInVisExp = preferences.getString("dumpFileCheckInVisibility", "");
        String bookRoomVisExp = preferences.getString("dumpFileBookroomVisibility", "");
        String releaseVisExp = preferences.getString("dumpFileReleaseVisibility", "");
        String fontSizeAndColorExp = preferences.getString("dumpFileFontSizeAndColor", "");
        String bakgroundPictureExp = preferences.getString("dumpFileBackgroundPicture", "");
        String headersColorExp = preferences.getString("dumpFileHeadersColor", "");
        String dateFormatandEventHeadersExp = preferences.getString("dumpFileDateFormatAndEventHeaders", "");
        String companyLogoExp = preferences.getString("dumpFileDateFormatCompLogo", "");
        String screenOnOffTimerExp = preferences.getString("dumpFileScreenOnOffTimer", "");
        String reportingPersonExp = preferences.getString("dumpFileReportingPerson","");
        String currentlyAvailableHeaderExp = preferences.getString("dumpFileCurrentlyAvailableHeader","");
        String dumpFileRfidUserError = preferences.getString("dumpFileRfidUserError","");
        String dumpFileRfidUserName = preferences.getString("dumpFileRfidUserName","");
        String dumpFileRfidScanStart = preferences.getString("dumpFileRfidScanStart","");
        String dumpFileRfidScanResult = preferences.getString("dumpFileRfidScanResult","");
        String dumpFilePhilipsLedStripsCount = preferences.getString("dumpFilePhilipsLEDLights","");
        String dumpFileRockchipYsLedStripsCount = preferences.getString("dumpFileRockchipYsLEDLights","");


        // Debug builds log only a subset of the values. The connection-reset slots, user ID,
        // registered email, build number and the timer, language, screen experiment, RFID and LED
        // entries are mailed but not logged.
        if (Toggle.toggle_Debug) {
            Log.d("dumpFile : ", parseException);
            Log.d("dumpFile : ", serviceException);
            Log.d("dumpFile : ", exception);
            Log.d("dumpFile : ", currMeetingListSize);
            Log.d("dumpFile : ", lastModifiedFetchedMeetingSize);
            Log.d("dumpFile : ", normalyFetchedMeetingSize);
            Log.d("dumpFile : ", currMeetExcAppointmentListSize);
            Log.d("dumpFile : ", exchangeRoom);
            Log.d("dumpFile : ", currEventsSummOrAttendeeExc);
            Log.d("dumpFile : ", currEventsTimeZoneConvExc);
            Log.d("dumpFile : ", currEventsForLoopStartTimeComp);
            Log.d("dumpFile : ", exchangeSummary);
            Log.d("dumpFile : ", onGoingMeetStartTime);
            Log.d("dumpFile : ", onGoingMeetEndTime);
            Log.d("dumpFile : ", multiCurrEventIssue);
            Log.d("dumpFile : ", currMeetCountForErr);
            Log.d("dumpFile : ", currMeeting);
            Log.d("dumpFile : ", currentlyAvailable);
            Log.d("dumpFile : ", countVal_isExcRoomModifyFlag);
            Log.d("dumpFile : ", normalyFetchedMeetingSizeNM);
            Log.d("dumpFile : ", serviceExcNM);
            Log.d("dumpFile : ", nextMeetingListFromMeeting);
            Log.d("dumpFile : ", parseExcNM);
            Log.d("dumpFile : ", testSToreCVNM);
            Log.d("dumpFile : ", nextMeetings);
            Log.d("dumpFile : ", currMeetSumOrAttExc);
            Log.d("dumpFile : ", currMeetTimeZoneExc);
            Log.d("dumpFile : ", currMeetStartTimeExc);
            Log.d("dumpFile : ", exchangeSummaryNextMeet);
            Log.d("dumpFile : ", deviceModel);
            Log.d("dumpFile : ", androidVersion);
            Log.d("dumpFile : ", screenOrientation);
            Log.d("dumpFile : ", scaledDensity);
            Log.d("dumpFile : ", density);
            Log.d("dumpFile : ", densityDpi);
            Log.d("dumpFile : ", xDpi);
            Log.d("dumpFile : ", yDpi);
            Log.d("dumpFile : ", width);
            Log.d("dumpFile : ", height);
            Log.d("dumpFile : ", screenSizeAuto);
            Log.d("dumpFile : ", screenSizeManual);
            Log.d("dumpFile : ", calendarConn);
            Log.d("dumpFile : ", internetConnectivity);
            Log.d("dumpFile : ", exchangeConnectionError);
            Log.d("dumpFile : ", exTokenRefreshErrorStored);
            Log.d("dumpFile : ", serverConnectionError);
            Log.d("dumpFile : ", googleConnectionError);
            Log.d("dumpFile : ", gooCalSize);
            Log.d("dumpFile : ", gooCalNamesSizeBef);
            Log.d("dumpFile : ", gooCalIDsSizeBef);
            Log.d("dumpFile : ", gooCalNamesStringBef);
            Log.d("dumpFile : ", gooCalIDsStringBef);
            Log.d("dumpFile : ", gooCalNameSizeAfter);
            Log.d("dumpFile : ", gooCalNamesStringAfter);
            Log.d("dumpFile : ", gooCalIDsSizeAfter);
            Log.d("dumpFile : ", gooCalIDsStringAfter);
            Log.d("dumpFile : ", gooSelectedCalID);
            Log.d("dumpFile : ", iabHelperIniStatus);
            Log.d("dumpFile : ", iabHelperOnIabSetupStatus);
            Log.d("dumpFile : ", iabQueryInventoryAllSkuStatus);
            Log.d("dumpFile : ", iabQueryUpdateStatus);
            Log.d("dumpFile : ", iabQueryQuerySubsPriceJson);
            Log.d("dumpFile : ", iabQuerySKUFound);
            Log.d("dumpFile : ", iabPremPurchaseTimeNew);
            Log.d("dumpFile : ", iabQuerySUBSFound);
            Log.d("dumpFile : ", iabPremPurchaseTime);
            Log.d("dumpFile : ", iabPremExpiryTime);
            Log.d("dumpFile : ", iabPremPurchaseState);
            Log.d("dumpFile : ", iabPremDevPayload);
            Log.d("dumpFile : ", iabPremPurchase);

        }
        // Recipient rule: debug builds use the feedbackEmail resource and others use
        // AdminSettingsEmailMessage18. White-label builds then replace either with the stored
        // whiteLabelContactEmail.
        String buSub;
        if (Toggle.toggle_Debug) {
            buSub = activity2.getString(R.string.feedbackEmail);
        } else {
            buSub = activity2.getString(R.string.AdminSettingsEmailMessage18);
        }

        if(Toggle.toggle_WhiteLabel_OD) {
            buSub = preferences.getString("whiteLabelContactEmail", "");
        }

        // Calling async task to send email
        SendMailGunTask sendMailGunTask = new SendMailGunTask(activity2);

        // Creating array for parameters
        String[] field = new String[5];
        // The five positions are, in order: the AdminSettingsMailGunMessage1 resource, the stored
        // mailGunPassword, the recipient, the subject and the HTML body. Every SendMailGunTask
        // call in this class passes its arguments in this same order.
        field[0] = activity2.getString(R.string.AdminSettingsMailGunMessage1);
        field[1] = preferences.getString("mailGunPassword","");
        field[2] = buSub;
        // The subject is the app type resource and the dump subject, joined by one space.
        field[3] = activity2.getString(R.string.appTypeInEmailSub) + " " + activity2.getString(R.string.dumpFileSendSub);

        // Stored values are inserted into the HTML as they are, without escaping, so any markup
        // inside them becomes part of the message.
        String mailBody = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>"
                + "UID : " + userId + "<br/>"
                + "Registered email : " + registeredEmail + "<br/>"
                + "Build no : " + buildNo + "<br/>"

                + "Parse Exception : " + parseException + "<br/>"
                + "Service Exception : " + serviceException + "<br/>"
                + "Exception : " + exception + "<br/>"

                + "Internet connectivity : " + internetConnectivity + "<br/>"
                + "Connection type : " + calendarConn + "<br/>"

                + "Google Connection type error: " + googleConnectionError + "<br/>"
                + "Google Connection reset by peer error: " + connResetCounterGoogle1 + "<br/>"
                + "Google Connection reset by peer error: " + connResetCounterGoogle2 + "<br/>"
                + "Google Connection reset by peer error: " + connResetCounterGoogle3 + "<br/>"
                + "Google Connection reset by peer error: " + connResetCounterGoogle4 + "<br/>"
                + "Google Connection reset by peer error: " + connResetCounterGoogle5 + "<br/>"
                + "Google Connection reset by peer error: " + connResetCounterGoogle6 + "<br/>"
                + "Google Connection reset by peer error: " + connResetCounterGoogle7 + "<br/>"
                + "Google Connection reset by peer error: " + connResetCounterGoogle8 + "<br/>"
                + "Google Connection reset by peer error: " + connResetCounterGoogle9 + "<br/>"
                + "Google Connection reset by peer error: " + connResetCounterGoogle10 + "<br/>"

                + "Server Connection type error: " + serverConnectionError + "<br/>"

                + "Exchange Connection type error: " + exchangeConnectionError + "<br/>"
                + "Exchange Connection token refresh error: " + exTokenRefreshErrorStored + "<br/>"
                + "Exchange Connection reset by peer error: " + connResetExcCurr1 + "<br/>"
                + "Exchange Connection reset by peer error: " + connResetExcCurr2 + "<br/>"
                + "Exchange Connection reset by peer error: " + connResetExcCurr3 + "<br/>"
                + "Exchange Connection reset by peer error: " + connResetExcCurr4 + "<br/>"
                + "Exchange Connection reset by peer error: " + connResetExcCurr5 + "<br/>"
                + "Exchange Connection reset by peer error: " + connResetExcCurr6 + "<br/>"
                + "Exchange Connection reset by peer error: " + connResetExcCurr7 + "<br/>"
                + "Exchange Connection reset by peer error: " + connResetExcCurr8 + "<br/>"
                + "Exchange Connection reset by peer error: " + connResetExcCurr9 + "<br/>"
                + "Exchange Connection reset by peer error: " + connResetExcCurr10 + "<br/>"

                // Current events
                + "Current Meeting List Size : " + currMeetingListSize + "<br/>"
                + "Last Modified Fetched Meeting Size : " + lastModifiedFetchedMeetingSize + "<br/>"
                + "Normaly Fetched Meeting Size : " + normalyFetchedMeetingSize + "<br/>"
                + "Current Meeting Exc Appointments Size : " + currMeetExcAppointmentListSize + "<br/>"
                + "Exchange Room : " + exchangeRoom + "<br/>"
                + "Current Meeting Summary Or Attendee Exception : " + currEventsSummOrAttendeeExc + "<br/>"
                + "Current Meeting Time Zone Exception : " + currEventsTimeZoneConvExc + "<br/>"
                + "Current Meeting Start Time Comparison Exception : " + currEventsForLoopStartTimeComp + "<br/>"

                // Current events ongoing error
                + "onGoing Meeting Start Time : " + onGoingMeetStartTime + "<br/>"
                + "onGoing Meeting End Time : " + onGoingMeetEndTime + "<br/>"
                + "Multiple Current Event : " + multiCurrEventIssue + "<br/>"
                + "Current Meeting Count : " + currMeetCountForErr + "<br/>"
                + "Current Meeting : " + currMeeting + "<br/>"
                + "Currently Available : " + currentlyAvailable + "<br/>"
                + "Count Value For Google/Server connection : " + countVal_isExcRoomModifyFlag + "<br/>"

                // Next events
                + "Normally Fetched Next Meeting Size : " + normalyFetchedMeetingSizeNM + "<br/>"
                + "Service Exception Next Meeting : " + serviceExcNM + "<br/>"
                + "Parse Exception Next Meeting : " + parseExcNM + "<br/>"
                + "Count Value Next Meet : " + testSToreCVNM + "<br/>"
                + "Next Meetings : " + nextMeetings + "<br/>"
                + "Next Meetings Summary Or Attendee Exception : " + currMeetSumOrAttExc + "<br/>"
                + "Next Meeting Time Zone Exception : " + currMeetTimeZoneExc + "<br/>"
                + "Next Meeting Start Time Comparison Exception : " + currMeetStartTimeExc + "<br/>"
                + "Last Next Meetings Summary : " + exchangeSummaryNextMeet + "<br/>"
                // Device info
                + "Device Model : " + deviceModel + "<br/>"
                + "Android Version : " + androidVersion + "<br/>"
                + "Screen Orientation : " + screenOrientation + "<br/>"
                + "Scaled Density : " + scaledDensity + "<br/>"
                + "Density : " + density + "<br/>"
                + "Density Dpi : " + densityDpi + "<br/>"
                + "Screen XDpi : " + xDpi + "<br/>"
                + "Screen YDpi : " + yDpi + "<br/>"
                + "Screen Width : " + width + "<br/>"
                + "Screen Height : " + height + "<br/>"
                + "Screen Size Auto: " + screenSizeAuto + "<br/>"
                + "Screen Size Manual: " + screenSizeManual + "<br/>"

                // Google settings info
                + "Google calendar size : " + gooCalSize + "<br/>"
                + "Google calendar IDs size Before: " + gooCalIDsSizeBef + "<br/>"
                + "Google calendar IDs string before: " + gooCalIDsStringBef + "<br/>"
                + "Google calendar names size before: " + gooCalNamesSizeBef + "<br/>"
                + "Google calendar names string before : " + gooCalNamesStringBef + "<br/>"
                + "Google calendar IDs size after : " + gooCalIDsSizeAfter + "<br/>"
                + "Google calendar IDs string after: " + gooCalIDsStringAfter + "<br/>"
                + "Google calendar names size after: " + gooCalNameSizeAfter + "<br/>"
                + "Google calendar names string after: " + gooCalNamesStringAfter + "<br/>"
                + "Google calendar selected ID: " + gooSelectedCalID + "<br/>"

                // In-App Billing
                + "IAB helper status: " + iabHelperIniStatus + "<br/>"
                + "IAB helper setup: " + iabHelper + "<br/>"
                + "Query: " + iabHelperOnIabSetupStatus + "<br/>"
                + "Query: " + iabQueryInventoryAllSkuStatus + "<br/>"
                + "Query: " + iabQueryUpdateStatus + "<br/>"
                + "Subscription price: " + iabQueryQuerySubsPriceJson + "<br/>"
                + "SKU: " + iabQuerySKUFound + "<br/>"

                + "Subscriber: " + iabQuerySUBSFound + "<br/>"
                + "Actual purchase time: " + iabPremPurchaseTime + "<br/>"
                + "Actual purchase expiry time: " + iabPremExpiryTime + "<br/>"
                + "Purchase state: " + iabPremPurchaseState + "<br/>"
                + "Developer payload: " + iabPremDevPayload + "<br/>"
                + "Premium purchase: " + iabPremPurchase + "<br/>"

                // Screen On Off Timer
                + "Screen On Time: " + loginStatus + "<br/>"
                + "Time now: " + counterOnIabSetupFinish + "<br/>"
                + "Screen On Time Stored : " + dailyBlocksState + "<br/>"
                + "Check language : " + checkLanguage + "<br/>"
                + "Screen size : " + screenSizeExpName + "<br/>"
                + "Screen inch : " + screenInches + "<br/>"
                + "Checkin visibility exp : " + checkInVisExp + "<br/>"
                + "Bookroom visibility exp : " + bookRoomVisExp + "<br/>"
                + "Release visibility exp : " + releaseVisExp + "<br/>"
                + "Font size and color exp : " + fontSizeAndColorExp + "<br/>"
                + "Background picture exp : " + bakgroundPictureExp + "<br/>"
                + "Event header colors exp : " + headersColorExp + "<br/>"
                + "Date format and event headers exp : " + dateFormatandEventHeadersExp + "<br/>"
                + "Company logo exp: " + companyLogoExp + "<br/>"
                + "Screen on off timer exp : " +  screenOnOffTimerExp + "<br/>"
                + "Reporting person exp : " + reportingPersonExp + "<br/>"
                + "Currently available header exp : " + currentlyAvailableHeaderExp + "<br/>"
                + "RFID/NFC error : " + dumpFileRfidUserError + "<br/>"
        + "RFID/NFC user name : " + dumpFileRfidUserName + "<br/>"
        + "RFID/NFC scan start : " + dumpFileRfidScanStart + "<br/>"
        + "RFID/NFC scan result : " + dumpFileRfidScanResult + "<br/>"
        + "Philips LED light status : " + dumpFilePhilipsLedStripsCount + "<br/>"
        + "Rockchip Ys LED light status : " + dumpFileRockchipYsLedStripsCount + "<br/>"

                + "</p></body></html>";



        field[4] = mailBody;

        // execute() starts the task in the background and returns at once; this method never
        // learns whether the mail was sent.
        sendMailGunTask.execute(field);

        /** If debugExpLog is true, then, attach debug file to email.
         */
        if(preferences.getString("debugExpLog","false").equalsIgnoreCase("true")) {

            // A second mail carrying the debug log file is sent only when debugExpLog is "true"
            // and a file path was stored. Its body is plain text with the user ID, registered
            // email and build number, and the file is sent under the name debugLog.txt.
            String filepathTemp = preferences.getString("filePathDebugExpLog", "");
            if (!filepathTemp.equalsIgnoreCase("")) {
                SendMailGunTaskAttachment sendMailDebugLog = new SendMailGunTaskAttachment(this);
                sendMailDebugLog.execute(activity2.getString(R.string.AdminSettingsMailGunMessage1), preferences.getString("mailGunPassword", ""), buSub, activity2.getString(R.string.dumpFileSendSub), "UID : " + userId + "\n" + "Registered email : " + registeredEmail + "\n" + "Build no : " + buildNo, filepathTemp, "debugLog.txt");

            }
        }

        // The toast appears right after the tasks are started, before either has finished.
        Toast toast = Toast.makeText(activity2, "Dump file send", Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Opens the open source licenses activity with FLAG_ACTIVITY_CLEAR_TOP and
     * FLAG_ACTIVITY_REORDER_TO_FRONT.
     */
    private void showOpenSourceLicenses() {
        Intent intent = new Intent(getApplicationContext(), OpenSourceLicenses.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    private void uploadConfigOnCloud() {

        new fireBase();

        // Passes this activity, whose toString contains "Help", so uploadConfigOnCloudMethod takes
        // its Help-only path: the progress dialog, the picture uploads and the done toast.
        uploadConfigOnCloudMethod(this);

    }

    // Receive firebase api key, sign up or sign in the user
    private void firebaseAuthRestApi(final String email, final String firebasePassword, final boolean signUp, final boolean signIn, final boolean downloadConfig, final boolean uploadConfig, final int tryAgainCounter) {

        // Requests run only while tryAgainCounter is 0, 1 or 2. A first call with 0 that keeps
        // failing sends requests with 0, 1 and 2. The third error calls again with 3, which lands
        // in the else branch and shows the AdminSettingsToast13 message.
        if(tryAgainCounter <= 2) {

            SharedPreferences preferences = getSharedPreferences(ADMIN_PREF, Context.MODE_PRIVATE);

            String API_key = preferences.getString("firebaseAPIkey", "");

            // Uses the app-wide Volley queue from AppContext, so the request outlives this method
            // and its callbacks are delivered on the main thread.
            RequestQueue queue = AppContext.getInstance().getRequestQueue();

            // signIn is checked first, so it wins when both flags are true; when neither is set,
            // no endpoint is chosen.
            String url = "";
            if (signIn) {
                url = getString(R.string.firebaseIdentityToolkitUrl) + "verifyPassword?key=" + API_key;
            } else if (signUp) {
                url = getString(R.string.firebaseIdentityToolkitUrl) + "signupNewUser?key=" + API_key;
            }

            // Request a string response from the provided URL.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        String emailTemp;
                        if (signUp) {

                            if (jsonObject.has("email")) {
                                jsonObject.getString("email").equalsIgnoreCase(email);
                            }

                        } else if (signIn) {
                            // Sign-in success is read from the "registered" field, which defaults
                            // to "false" when absent. Only "true", in any case, moves on.
                            emailTemp = jsonObject.has("registered") ? jsonObject.getString("registered") : "false";

                            if (emailTemp.equalsIgnoreCase("true")) {

                                String uid = jsonObject.getString("localId");
                                String token = jsonObject.getString("idToken");

                                // firebaseAuthentication receives the same downloadConfig and
                                // uploadConfig flags this call got, and those flags decide whether
                                // it reads the user node and uploads.
                                firebaseAuthentication(uid, token, downloadConfig, uploadConfig);

                            } else {
                                Toast.makeText(context, "email not registered" + email, Toast.LENGTH_LONG).show();
                            }
                        }

                    } catch (JSONException e) {
                        // A malformed response is only printed; no retry and no message follow.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("volleyLib", error.toString());

                    // Every failure, from sign-in or sign-up, calls this method again with the
                    // counter raised by one, with signUp true and all other flags false. A sign-up
                    // failure first shows PriceInfoFirebaseUserNotFound.
                    int tryAg = tryAgainCounter + 1;

                    if (signUp) {
                        Toast.makeText(getApplicationContext(), getString(R.string.PriceInfoFirebaseUserNotFound), Toast.LENGTH_LONG).show();
                    }

                    firebaseAuthRestApi(email, firebasePassword, true, false, false, false, tryAg);

                }
            }) {
                /**
                 * Passing some request headers
                 * */
                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json");
                    return headers;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    // The body is a JSON object with email, password and returnSecureToken set to
                    // true. A JSONException while building it is printed, and whatever fields were
                    // already added are sent.
                    JSONObject body = new JSONObject();
                    try {
                        body.put("email", email);
                        body.put("password", firebasePassword);
                        body.put("returnSecureToken", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // getBytes() without a charset uses the platform default, which is UTF-8 on
                    // Android and matches getBodyContentType.
                    return body.toString().getBytes();
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

            };

            // Add the request to the RequestQueue.
            queue.add(stringRequest);
        }
        else {

            // runOnUiThread lets the toast be shown even when this branch is reached from a
            // callback off the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast13), Toast.LENGTH_LONG).show();

                }
            });
        }
    }


    // Read the user entry from the firebase database and upload the configuration if requested
    private void firebaseAuthentication(String uid, String token, boolean downloadConfig, final boolean uploadConfig) {

        // Does nothing unless a download or an upload was requested.
        if(downloadConfig || uploadConfig){

            // Same shared Volley queue as the sign-in request.
            RequestQueue queue = AppContext.getInstance().getRequestQueue();


            // Reads the user's node under /users/<uid> from the database REST URL, authorized by
            // the ID token from sign-in.
            String url = getString(R.string.firebaseDatabaseRestUrl) + "/users/" + uid + ".json?auth=" + token;

            Log.d("volleyLib", "uid: " + uid);

            // Request a string response from the provided URL.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            // Any non-null response triggers the upload when uploadConfig is set;
                            // the response body is not inspected. With only downloadConfig set,
                            // the result is discarded.
                            if(response != null && uploadConfig){
                                uploadConfigOnCloudMethod(Help.this);
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("volleyLib", error.toString());

                    // A failed read shows PriceInfoFirebaseUserNotFound.
                    Toast.makeText(getApplicationContext(), getString(R.string.PriceInfoFirebaseUserNotFound), Toast.LENGTH_LONG).show();

                }
            });

            // Add the request to the RequestQueue.
            queue.add(stringRequest);

        }
    }

    /**
     * Reads the full display configuration from preferences, converts the stored colors to hex,
     * and sends everything through one fireBase object's updateCustomerTable call. The caller is
     * told apart by context.toString(): one containing "Help" also gets a progress dialog, picture
     * uploads and a done toast, and one containing "MainActivity" skips the upload timestamp.
     */
    public void uploadConfigOnCloudMethod(Context context) {

        // Stays null for callers other than Help; the dismiss step later checks for null before
        // using it.
        ProgressDialog dialog = null;

        if(context != null){
            // The default toString() of an Activity starts with its class name, and this check
            // relies on that.
            if(context.toString().contains("Help")){
                SpannableString spannableString = new SpannableString(getString(R.string.AdminSettingsMessage41));
                // Scales the whole message text to 1.5 times its normal size.
                spannableString.setSpan(new RelativeSizeSpan(1.5f), 0, spannableString.length(), 0);
                dialog = new ProgressDialog(context);
                dialog.setMessage(spannableString);
                dialog.setIndeterminate(false);
                dialog.setCancelable(true);
                dialog.show();
            }
        }

        SharedPreferences admin_settings = context.getSharedPreferences(ADMIN_PREF, MODE_PRIVATE);
        final SharedPreferences.Editor editor = admin_settings.edit();

        // The device ID string keys both the customer entry and the picture paths under
        // images/<deviceId>/.
        String deviceIdString = AppContext.getInstance().getDeviceIdString();

        String email = admin_settings.getString("aap_email", "");
        String flightBoardGroupPwd = admin_settings.getString("flightBoardGroupPwd","");
        // Default office hours are 07:30 and 18:30. A stored empty string is replaced with these
        // defaults below, because getString returns a stored "" instead of its default.
        String officeOpenHour = admin_settings.getString("flightBoardOfficeOpenHour","07:30");
        String officeCloseHour = admin_settings.getString("flightBoardOfficeCloseHour","18:30");
        String fontSize = admin_settings.getString("flightBoardFontSize","16");
        String tableVerticalAlignment = admin_settings.getString("flightBoardTableVerticalAlignment","Center");
        String tableHorizontalAlignment = admin_settings.getString("flightBoardTableHorizontalAlignment","Center");
        String arrowDirection = admin_settings.getString("arrowDirection","Left");
        String showStatus = admin_settings.getString("showStatusOnFlightBoard","True");
        // Colors are stored as decimal strings of the signed ARGB int from Color.parseColor, and
        // stringToHex turns them into #AARRGGBB text for upload.
        String colorFont = admin_settings.getString("flightBoardFontColor",String.valueOf(Color.parseColor("#FF000000")));
        String colorBg = admin_settings.getString("flightBoardBackgroundColor",String.valueOf(Color.parseColor("#FFDFE2DB")));
        String colorTable = admin_settings.getString("flightBoardTableLinesColor",String.valueOf(Color.parseColor("#FFFFFFFF")));

        if(officeOpenHour.equalsIgnoreCase("")){
            officeOpenHour = "07:30";
        }
        if(officeCloseHour.equalsIgnoreCase("")){
            officeCloseHour = "18:30";
        }

        // Flight board colors are converted once here. Each must be a stored integer string, or
        // stringToHex throws.
        String colorFontHex = stringToHex(colorFont);
        String colorBgHex = stringToHex(colorBg);
        String colorTableHex = stringToHex(colorTable);

        String userId = MainActivity.strUserID;

        StorageReference mStorageRef;
        // The storage reference is only used by the SDK upload path, which runs when Google Play
        // services are available.
        mStorageRef = FirebaseStorage.getInstance().getReference();

        // One fireBase object collects every setter call below, and nothing is sent until
        // updateCustomerTable.
        fireBase firebase = new fireBase();

        // Falls back to the admin-settings email when no app email is registered.
        if(email.equalsIgnoreCase("")){
            email = admin_settings.getString("aap_email_adminSetting", "");
        }

        // Default font sizes depending on the screen size
        String topFontSize;
        // Font defaults depend on the screen-size flags in MainActivity. The four-inch branch sets
        // the top and current-event sizes to 24 and leaves NEFontSize at 16; without it, all four
        // sizes start empty. The seven, ten and fifteen inch checks run afterwards, so the last
        // true flag wins. Example: with only tenInch true, top is 48, current-event 48, next-event
        // 28, and the compNameSize default is 28.
        String compNameSize;
        String ceFontSize;
        String NEFontSize = "16";

        if(MainActivity.fourInch){
            compNameSize = admin_settings.getString("compNameSize","16");
            fontSize = admin_settings.getString("flightBoardFontSize","16");
            topFontSize = "24";
            ceFontSize = "24";
        }
        else {
            // With no size flag set, these empty strings become the defaults for the Font_Size
            // preferences read below.
            NEFontSize = "";
            topFontSize = "";
            ceFontSize = "";
            compNameSize = "";
        }

        // Seven-inch values: top and current-event 36, next-event 20, company name default 24.
        if(MainActivity.sevenInch){
            compNameSize = admin_settings.getString("compNameSize","24");
            fontSize = admin_settings.getString("flightBoardFontSize","24");
            NEFontSize = "20";
            topFontSize = "36";
            ceFontSize = "36";
        }

        if(MainActivity.tenInch){
            compNameSize = admin_settings.getString("compNameSize","28");
            fontSize = admin_settings.getString("flightBoardFontSize","24");
            topFontSize = "48";
            NEFontSize = "28";
            ceFontSize = "48";
        }
        // Fifteen-inch values: top and current-event 36, next-event 28, company name default 28.
        // Because this check runs last, it wins over the others when several flags are true.
        if(MainActivity.fifteenInch){
            compNameSize = admin_settings.getString("compNameSize","28");
            fontSize = admin_settings.getString("flightBoardFontSize","24");
            ceFontSize = "36";
            topFontSize = "36";
            NEFontSize = "28";
        }

        // Picture computation
        String topHeaderInfo_Prev = admin_settings.getString("topHeaderInfoPicture", "");

        // Background and logo paths default to "@mipmap" names. Both upload methods skip those
        // paths when they contain "mipmap", so the bundled default pictures are not uploaded.
        String backgroundimg_Prev = admin_settings.getString("filepath", "@mipmap/simple");

        String compLogo_Prev = admin_settings.getString("filepath2","@mipmap/ic_launcher3_border");
        String companyName = admin_settings.getString("CompanyName","MEETING ROOM SCHEDULE");

        // White-label builds use the stored white-label logo path and company name as the
        // fallbacks instead of the bundled ones.
        if(Toggle.toggle_WhiteLabel_OD){
            compLogo_Prev = admin_settings.getString("filepath2",admin_settings.getString("whiteLabelFilepath2", ""));
            companyName = admin_settings.getString("CompanyName", admin_settings.getString("whiteLabelCompName", ""));
        }

        // Company name font, number of next events, day separator, logo enlargement, access
        // timeout and orientation are sent as stored strings with these defaults.
        String compNameFont = admin_settings.getString("compNameFont","OpenSans");
        String noOfNextEvents = admin_settings.getString("noOfNextEventsDisplay","2");
        String daySeparator = admin_settings.getString("daySeparatorState","false");
        String logoResize = admin_settings.getString("EnlargeLogoState","false");
        String accessGrantTimeout = admin_settings.getString("accessGrantTimeout","10");
        String screenOrientation = admin_settings.getString("screenOrientation","Landscape");

        String manualScreenSize = admin_settings.getString("manualScreenSize","");
        // The boolean is sent as the text "true" or "false", like every other setting here.
        boolean manualScreenSizeSelected = admin_settings.getBoolean("manualScreenSizeSelected",false);
        String manualScreenSizeSelectedStr;

        if(manualScreenSizeSelected){
            manualScreenSizeSelectedStr = "true";
        }
        else {
            manualScreenSizeSelectedStr = "false";
        }

        // Each section's size preference falls back to the computed screen-size default. The top
        // header uses topFontSize, the current-event header and both next-event sizes use
        // NEFontSize, and the current-event detail uses ceFontSize.
        String fontSizeTop = admin_settings.getString("Font_Size_Toph",topFontSize);
        String fontStyleTop = admin_settings.getString("Font_Style_Toph","Normal");
        String fontFamilyTop = admin_settings.getString("Font_Family_Toph","OpenSans");
        String colorTop = admin_settings.getString("color_Toph",String.valueOf(Color.parseColor("#FFFFFFFF")));
        String colorTopHex = stringToHex(colorTop);

        String fontSizeCEH = admin_settings.getString("Font_Size_CEH",NEFontSize);
        String fontStyleCEH = admin_settings.getString("Font_Style_CEH","Bold");
        String fontFamilyCEH = admin_settings.getString("Font_Family_CEH","OpenSans");
        String colorCEH = admin_settings.getString("color_CEH",String.valueOf(Color.parseColor("#FFFFFFFF")));
        String colorCEHHex = stringToHex(colorCEH);

        String fontSizeCED = admin_settings.getString("Font_Size_CED",ceFontSize);
        String fontStyleCED = admin_settings.getString("Font_Style_CED","Normal");
        String fontFamilyCED = admin_settings.getString("Font_Family_CED","OpenSans");
        String colorCED = admin_settings.getString("color_CED",String.valueOf(Color.parseColor("#FFFFFFFF")));
        String colorCEDHex = stringToHex(colorCED);

        String fontSizeNEH = admin_settings.getString("Font_Size_NEH",NEFontSize);
        String fontStyleNEH = admin_settings.getString("Font_Style_NEH","Bold");
        String fontFamilyNEH = admin_settings.getString("Font_Family_NEH","OpenSans");
        String colorNEH = admin_settings.getString("color_NEH",String.valueOf(Color.parseColor("#FFFFFFFF")));
        String colorNEHHex = stringToHex(colorNEH);

        String fontSizeNED = admin_settings.getString("Font_Size_NED",NEFontSize);
        String fontStyleNED = admin_settings.getString("Font_Style_NED","Normal");
        String fontFamilyNED = admin_settings.getString("Font_Family_NED","OpenSans");
        String colorNED = admin_settings.getString("color_NED",String.valueOf(Color.parseColor("#FFFFFFFF")));
        String colorNEDHex = stringToHex(colorNED);

        // This local language shadows the field set in onCreate; the uploaded value is read
        // directly from preferences.
        String dateFormat = admin_settings.getString("dateFormat","Month day");

        String language = admin_settings.getString("language","English");

        String CurrMeetBackgrndcolor = admin_settings.getString("CurrMeetBackgrndcolor", String.valueOf(Color.parseColor("#0017375E")));
        String MainScreenBackgrndcolor = admin_settings.getString("MainScreenBackgrndcolor", String.valueOf(Color.parseColor("#DFE2DB")));
        String StatusBarcolor = admin_settings.getString("StatusBarcolor", String.valueOf(Color.parseColor("#842E3535")));
        String StatusBarBusyColor = admin_settings.getString("StatusBarBusycolor", String.valueOf(Color.parseColor(Constants.STATUS_BAR_BUSY_COLOR_VALUE)));
        String TopEvntBakgrndcolor = admin_settings.getString("TopEvntBakgrndcolor", String.valueOf(Color.parseColor("#00A6A6A6")));
        String NextEvntBakgrndcolor = admin_settings.getString("NextEvntBakgrndcolor", String.valueOf(Color.parseColor("#00A6A6A6")));
        String LogoTitleBakgrndcolor = admin_settings.getString("LogoTitleBakgrndcolor", String.valueOf(Color.parseColor("#FFFFFFFF")));
        String LogoTitleFontcolor = admin_settings.getString("LogoTitleFontcolor", String.valueOf(Color.parseColor("#FF17375E")));
        String InteractiveButtonsColor = admin_settings.getString(Constants.INTERACTIVE_BUTTONS_COLOR_KEY, String.valueOf(Color.parseColor(Constants.INTERACTIVE_BUTTONS_COLOR_VALUE)));
        // Nine screen colors are converted, including the busy status bar and interactive button
        // colors, whose defaults come from Constants.
        String CurrMeetBackgrndcolorHex = stringToHex(CurrMeetBackgrndcolor);
        String MainScreenBackgrndcolorHex = stringToHex(MainScreenBackgrndcolor);
        String StatusBarcolorHex = stringToHex(StatusBarcolor);
        String StatusBarBusyColorHex = stringToHex(StatusBarBusyColor);
        String TopEvntBakgrndcolorHex = stringToHex(TopEvntBakgrndcolor);
        String NextEvntBakgrndcolorHex = stringToHex(NextEvntBakgrndcolor);
        String LogoTitleBakgrndcolorHex = stringToHex(LogoTitleBakgrndcolor);
        String LogoTitleFontcolorHex = stringToHex(LogoTitleFontcolor);
        String InteractiveButtonsColorHex = stringToHex(InteractiveButtonsColor);

        String mainScreenBackgrndColorStatus = admin_settings.getString("MainScreenBackgrndColorStatus", "disable");

        // Upload time is formatted as dd-MM-yyyy HH:mm:ss with a US locale. It is sent only when
        // the caller's toString does not contain "MainActivity".
        String configUploadTimeStamp = String.valueOf(new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(System.currentTimeMillis()));

        // Checkin booking functionality
        String checkInState = admin_settings.getString("checkInState", "false");
        // Check-in, booking, LED, RFID and PIN settings are read as strings with fixed defaults
        // and sent unchanged; none of them is parsed or checked here.
        String checkInReminderState = admin_settings.getString("checkInReminderState", "false");
        String checkInForLongerEventsState = admin_settings.getString("checkInForLongerEventsState", "false");
        String checkInForLongerEventsDuration = admin_settings.getString("checkInForLongerEventsDuration", "2");
        String checkInNotificationEmailToOrganizerState = admin_settings.getString("checkInNotificationEmailToOrganizerState", "true");
        String reCheckInNotificationEmailToOrganizerState = admin_settings.getString("reCheckInNotificationEmailToOrganizerState", "true");
        String checkinVisibleTimeInMinutes = admin_settings.getString("checkinVisibleTimeInMinutes", "14");
        String checkinRemainingMinutesWarningInMinutes = admin_settings.getString("checkinRemainingMinutesWarningInMinutes", "5");
        String checkInReminderEmailSubject = admin_settings.getString("checkInReminderEmailSubject", "Checkin required for");
        String checkInReminderEmailBody = admin_settings.getString("checkInReminderEmailBody", "Go to the door display and press the checkin button on the Meeting Room Schedule app.<br><br>Auto release at");

        // Bookroom for now + n mins
        String bookroomState = admin_settings.getString("bookroomState", "true");

        // LED light functionality
        String LedStripsState = admin_settings.getString("LedStripsState", "false");
        String LedStripsDevice = admin_settings.getString("LedStripsDevice", "");
        String hopestarLedBrightness = admin_settings.getString("hopestarLedBrightness", "15");

        // RFID NFC authentication functionality
        String rfidAuthState = admin_settings.getString("rfidAuthState", "false");
        String rfidAuthBookingFunctionality = admin_settings.getString("rfidAuthBookingFunctionality", "true");

        // PIN authentication functionality
        String pinAuthState = admin_settings.getString("pinAuthState", "false");
        String pinAuthBookingFunctionality = admin_settings.getString("pinAuthBookingFunctionality", "true");
        String pinAccessOnTouch = admin_settings.getString("pinAccessOnTouch", "Interactive buttons");
        String pinAccessRights = admin_settings.getString("pinAccessRights", "Employees");


        // Summary Functionality
        String HideEmailsFromSummaryState = admin_settings.getString("HideEmailsFromSummaryState", "false");
        String ShowTodaysNextEventsState = admin_settings.getString("ShowTodaysNextEventsState", "false");
        String ShowPrivateSubjectState = admin_settings.getString("ShowPrivateSubjectState", "true");

        // Book room later only for today
        String bookRoomLaterOnlyForTodayState = admin_settings.getString("bookRoomLaterOnlyForTodayState", "false");

        // Enable/Disable attendees
        String attendeesState = admin_settings.getString("attendeesState", "false");

        // Enable/Disable organizers
        String organizerState = admin_settings.getString("organizerState", "false");

        // Enable/Disable release
        String releaseState = admin_settings.getString("releaseState", "true");

        // Rearrange company logo
        String rearrangeCompanyLogoState = admin_settings.getString("rearrangeCompanyLogoState", "false");

        // Send Cancel Event Update
        String cancelEventUpdateState = admin_settings.getString("cancelEventUpdateState", "false");

        // Screen on off timer
        String screenOnOffTimerState = admin_settings.getString("screenOnOffTimerState", "false");
        // Timer and daily-block defaults come from the hint string resources, read through the
        // given context.
        String screenOnTimerState = admin_settings.getString("screenOnTimerState", context.getString(R.string.tv_screenOnTimeHint));
        String screenOffTimerState = admin_settings.getString("screenOffTimerState", context.getString(R.string.tv_screenOffTimeHint));

        // Acoustic signal
        String acousticSignalState = admin_settings.getString("acousticSignalState", "false");

        // Show description from events
        String ShowDescriptionFromEventsState = admin_settings.getString("ShowDescriptionFromEventsState", "false");

        // Show only Accepted Events
        String ShowOnlyAcceptedEventsState = admin_settings.getString("ShowOnlyAcceptedEventsState", "false");

        // Daily blocks
        String dailyBlocksState = admin_settings.getString("dailyBlocksState", "false");
        String morningBlockStartTime = admin_settings.getString("morningBlockStartTime", context.getString(R.string.tv_morningStartTimeHint));
        String morningBlockEndTime = admin_settings.getString("morningBlockEndTime", context.getString(R.string.tv_morningEndTimeHint));
        String afternoonBlockStartTime = admin_settings.getString("afternoonBlockStartTime", context.getString(R.string.tv_afternoonStartTimeHint));
        String afternoonBlockEndTime = admin_settings.getString("afternoonBlockEndTime", context.getString(R.string.tv_afternoonEndTimeHint));
        String fullDayBlockStartTime = admin_settings.getString("fullDayBlockStartTime", context.getString(R.string.tv_fullDayStartTimeHint));
        String fullDayBlockEndTime = admin_settings.getString("fullDayBlockEndTime", context.getString(R.string.tv_fullDayEndTimeHint));

        // Hide menu bar
        String hideMenuBarState = admin_settings.getString("hideMenuBarState", "false");

        // Update Organizer
        String updateOrganizerState = admin_settings.getString("updateOrganizerState", "false");

        // Update Attendee
        String updateAttendeeState = admin_settings.getString("updateAttendeeState", "false");

        // Update Reporting Person
        String updateReportingPersonState = admin_settings.getString("updateReportingPersonState", "false");

        // Show special features on admin web
        String showSpecialFeaturesOnAdminWebState = admin_settings.getString(Constants.SHOW_SPECIAL_FEATURES_ON_ADMIN_WEB_STATE_KEY, Constants.SHOW_SPECIAL_FEATURES_ON_ADMIN_WEB_STATE_VALUE);

        // Show door lock on admin web
        String showDoorLockFeaturesOnAdminWebState = admin_settings.getString(Constants.SHOW_DOOR_LOCK_FEATURES_ON_ADMIN_WEB_STATE_KEY, Constants.SHOW_DOOR_LOCK_FEATURES_ON_ADMIN_WEB_STATE_VALUE);

        // Reporting person email
        String reportingPersonEmail = admin_settings.getString("reportingPersonEmail", "");

        // Auto release time
        String autoReleaseTime = admin_settings.getString("autoReleaseTime", "15");

        // No of regular events
        String noOfRegularEvents = admin_settings.getString("NoOfRegularEvents", "1");

        // No of all day events
        String noOfAllDayEvents = admin_settings.getString("NoOfAllDayEvents", "1");

        // Location
        String location = admin_settings.getString("location", "Room Name");

        // MeetBookFromTabSub
        String MeetBookFromTabSub = admin_settings.getString("MeetBookFromTabSub", context.getString(R.string.BookRoomSubject));

        // Seat capacity
        String seatCapacity = admin_settings.getString("seatCapacity", "20");

        // Display default subject
        String DisplayDefaultSubState = admin_settings.getString("DisplayDefaultSubState", "false");
        String DisplayDefaultSub = admin_settings.getString("DisplayDefaultSub", context.getString(R.string.DisplayDefaultSub));

        // Customized header name
        String CheckinBy = admin_settings.getString("CheckedinBy", "");
        String CurrentlyAvailable = admin_settings.getString("CurrentlyAvailable", "");
        String CurrentEvent = admin_settings.getString("CurrentEvent", "");
        String NextEvents = admin_settings.getString("NextEvents", "");

        // Contact info
        String ContactInfo = admin_settings.getString("ContactInfo", "");

        // Tap bubbles state
        String TapBubblesState = admin_settings.getString(Constants.TAP_BUBBLES_STATE, Constants.TAP_BUBBLES_STATE_VALUE);

        // App password
        String appPassword = admin_settings.getString("aap_password","");

        // flightboard state
        String flightBoardState = admin_settings.getString("flightBoardState","false");

        // resource booking state
        String resourceBookingEnabled = admin_settings.getString("resourceBookingEnabled","false");

        // Override connection details and location
        String connDetailsAndLoc = admin_settings.getString("connDetailsState","false");

        String topHeaderInfoState = admin_settings.getString("topHeaderInfoState","false");
        String topHeaderInfoText = admin_settings.getString("topHeaderInfoText","Default text");
        // Countdown values are stored and uploaded as text, for instance "21000" under
        // countDownTimerTwentySecs, without parsing.
        String countDownTimerTwentySeconds = admin_settings.getString("countDownTimerTwentySecs","21000");
        String countDownTimerFifteenSeconds = admin_settings.getString("countDownTimerFifteenSecs","15000");
        String countDownTimerThirtySeconds = admin_settings.getString("countDownTimerThirtySecs","31000");
        String countDownTimerFourSeconds = admin_settings.getString("countDownTimerFourSecs","4000");
        String countDownTimerTenSecs = admin_settings.getString("countDownTimerTenSecs","11000");
        String countDownTimerOneSecs = admin_settings.getString("countDownTimerOneSecs","1000");
        String countDownTimerSixtySecs = admin_settings.getString("countDownTimerSixtySecs","61000");
        String countDownTimerInterval = admin_settings.getString("countDownTimerInterval","1000");
        String exTokenRefreshMaxTries = admin_settings.getString("exchangeTokenRefreshMaxTries","5");
        String hideLogoAreaText = admin_settings.getString("hideLogoArea","false");

        String topHeaderTextAlign = admin_settings.getString("topHeaderAlignment","left");
        String dateTextAlign = admin_settings.getString("dateAlignment","right");
        String topHeaderHideState = admin_settings.getString("hideTopHeader","false");
        String dateHideState = admin_settings.getString("hideDate","false");
        String allowedFastRefreshRate = admin_settings.getString(Constants.ALLOWED_FAST_REFRESH_RATE_KEY, "");

        String testMessage = admin_settings.getString("debugTestMessage", "false");
        String displayExpDebugLog = admin_settings.getString("debugExpLog","false");
        String displayExpDebugLogDurationInMillis = admin_settings.getString("debugExpLogDurationInMillis","300000");

        // Exchange Connection Details
        String exchangeSettingsUpdated = admin_settings.getString("exchangeSettingsUpdated", "false");
        // The Exchange and connection values are read here, but their real values are uploaded
        // only when exchangeSettingsUpdated or connDetailsState is "true". Otherwise "N/A" or
        // "+00:00" is sent in their place.
        String exchangeTenant = admin_settings.getString("ExchangeTenant",context.getString(R.string.ConnExchangeTenantDemo));
        String exchangeUser = admin_settings.getString("ExchangeUser","");
        String exchangeUrl = admin_settings.getString("ExchangeUrl","");
        String exchangePwd = admin_settings.getString("ExchangePwd","");
        String exchangeResource = admin_settings.getString("ExchangeResource","");
        String customClientId = admin_settings.getString("CustomClientID","");
        String defaultSetting = admin_settings.getString("defaultSetting","");
        String customizedState = admin_settings.getString("excResourceState","false");
        String customClientIdState = admin_settings.getString("customClientIdState","false");

        // Exchange "More settings" section
        String SelectedCalendarExchange = admin_settings.getString("SelectedCalendarExchange", "");
        String SelectedCalendarAddressExchange = admin_settings.getString("SelectedCalendarAddressExchange", "");
        String CalendarArrayExchange = admin_settings.getString("calendarArrayExchange", "");
        String CalendarArrayAddressExchange = admin_settings.getString("calendarArrayAddressExchange", "");
        String CalendarIdsArrayExchange = admin_settings.getString("calendarIdsArrayExchange", "");
        String SaveAndExit = admin_settings.getString("Save&Exit", "");
        String IsExchangeResourceModifiedCurrMeet = admin_settings.getString("IsExchangeResourceModifiedCurrMeet", "true");
        String IsExchangeResourceModifiedNextMeet = admin_settings.getString("IsExchangeResourceModifiedNextMeet", "true");
        String DefaultColor = admin_settings.getString("defaultColor", "false");

        // Connection "More settings" section
        String Conn_Sett_DefaultColor = admin_settings.getString("Conn_Sett_defaultColor", "false");

        // Google Connection Details
        String GoogleUser = admin_settings.getString("GoogleUser", "");
        String SelectedCalendarGoogle = admin_settings.getString("SelectedCalendar", "");
        // Time zone value for connection google
        String timeZoneValueConnectionGoogle = admin_settings.getString("timeZoneValueGoogle","+00:00");
        String CalendarArrayGoogle = admin_settings.getString("calendarArray", "");
        String CalendarIdsArrayGoogle = admin_settings.getString("calendarIdsArray", "");

        // Local Connection Details
        String LocalPath = admin_settings.getString("LocalPath", "");

        // Server Connection Details
        String ConnSetMainActCheck = admin_settings.getString("ConnSetMainActCheck", "false");
        String ServerUser = admin_settings.getString("ServerUser", "");
        String ServerUrl = admin_settings.getString("ServerUrl", "");
        String ServerPwd = admin_settings.getString("ServerPwd", "");
        // Time zone value for regular events for connection server
        String timeZoneRegularValueConnectionServer = admin_settings.getString("timeZoneRegularValueServer","+00:00");

        // Time zone values
        String timeZoneValue = admin_settings.getString("timeZoneValue", "+00:00");
        String timeZoneStartValue =  admin_settings.getString("timeZoneStartValue", "+00:00");
        String timeZoneEndValue =  admin_settings.getString("timeZoneEndValue", "+00:00");

        // Show location from events
        String showLocationFromEventsState =  admin_settings.getString("ShowLocationFromEventsState", "true");


        // One-time default: the first upload sends flightBoardEnabled as "false" and marks the
        // flag, so later uploads skip that setter. Reporting and search-and-install below follow
        // the same pattern.
        String flightBoardEnabledFlagSet = admin_settings.getString("flightBoardEnabledFlagSet", "false");
        if(flightBoardEnabledFlagSet.equalsIgnoreCase("false")){
            firebase.setFlightBoardEnabled("false");
            editor.putString("flightBoardEnabledFlagSet", "true").apply();
        }

        String reportingEnabledFlagSet = admin_settings.getString("reportingEnabledFlagSet", "false");

        if(reportingEnabledFlagSet.equalsIgnoreCase("false")){

            firebase.setReportingEnabled("false");
            editor.putString("reportingEnabledFlagSet", "true").apply();
        }

        // reportingEnabled and aap_email are read fresh here; aap_email is not the
        // fallback-adjusted email used elsewhere in this method.
        String reportingEnabled = admin_settings.getString("reportingEnabled", "false");
        String aap_email = admin_settings.getString("aap_email","");

        String reportingEntryFlagSet = admin_settings.getString("reportingEntryFlagSet", "false");
        // A reporting entry is created only when reporting is enabled, an app email exists, the
        // build is OD, and reportingEntryFlagSet is still "false". This method does not change
        // that flag.
        if(reportingEnabled.equalsIgnoreCase("true") && !aap_email.equalsIgnoreCase("") && Toggle.toggle_OD && reportingEntryFlagSet.equalsIgnoreCase("false")){

            ReportingOnBackend reportingOnBackend = new ReportingOnBackend();
            reportingOnBackend.setSharedPreferences(admin_settings);
            reportingOnBackend.setContext(context);
            reportingOnBackend.setEmail(aap_email);
            reportingOnBackend.createReportingEntry();

        }

        String searchAndInstallUpdateFlagSet = admin_settings.getString("searchAndInstallUpdateFlagSet", "false");
        if(searchAndInstallUpdateFlagSet.equalsIgnoreCase("false")){
            firebase.setSearchAndInstallUpdate("false");
            editor.putString("searchAndInstallUpdateFlagSet", "true").apply();
        }

        // Attendee info on screen
        String attendeeInfoOnScreenState = admin_settings.getString("attendeeInfoOnScreenState", "true");

        // Show remaining and available minutes
        String availableRemainingMinutesState = admin_settings.getString(Constants.AVAILABLE_REMAINING_MINUTES_STATE_KEY, Constants.AVAILABLE_REMAINING_MINUTES_STATE_VALUE);

        // Attendee info overlay
        String attendeeInfoState;
        String attendeeInfoEmailState;
        // When the demo is selected, the attendee info values come from the Demo-suffixed keys
        // instead.
        if("true".equalsIgnoreCase(admin_settings.getString("demoSelected", "") )) {
             attendeeInfoState = admin_settings.getString("attendeeInfoStateDemo", "true");
             attendeeInfoEmailState = admin_settings.getString("attendeeInfoEmailStateDemo", "true");
        }
        else {
             attendeeInfoState = admin_settings.getString("attendeeInfoState", "true");
             attendeeInfoEmailState = admin_settings.getString("attendeeInfoEmailState", "true");
        }

        // From here, each value read above is copied into the fireBase object. Order matters only
        // where a field is set twice, as the connection fields below are.
        firebase.setDeviceID(deviceIdString);
        firebase.setEmail(email);
        firebase.setUserId(userId);
        firebase.setScreenOrientation(screenOrientation);
        firebase.setManualScreenSize(manualScreenSize);
        firebase.setManualScreenSizeSelected(manualScreenSizeSelectedStr);
        firebase.setFontSizeTH(fontSizeTop);
        firebase.setFontStyleTH(fontStyleTop);
        firebase.setFontFamilyTH(fontFamilyTop);
        firebase.setColorTH(colorTopHex);
        firebase.setFontSizeCEH(fontSizeCEH);
        firebase.setFontStyleCEH(fontStyleCEH);
        firebase.setFontFamilyCEH(fontFamilyCEH);
        firebase.setColorCEH(colorCEHHex);
        firebase.setFontSizeCED(fontSizeCED);
        firebase.setFontStyleCED(fontStyleCED);
        firebase.setFontFamilyCED(fontFamilyCED);
        firebase.setColorCED(colorCEDHex);
        firebase.setFontSizeNEH(fontSizeNEH);
        firebase.setFontStyleNEH(fontStyleNEH);
        firebase.setFontFamilyNEH(fontFamilyNEH);
        firebase.setColorNEH(colorNEHHex);
        firebase.setFontSizeNED(fontSizeNED);
        firebase.setFontStyleNED(fontStyleNED);
        firebase.setFontFamilyNED(fontFamilyNED);
        firebase.setColorNED(colorNEDHex);
        firebase.setDateFormat(dateFormat);
        firebase.setLanguage(language);
        firebase.setCurrMeetBackgrndcolor(CurrMeetBackgrndcolorHex);
        firebase.setMainScreenBackgrndcolor(MainScreenBackgrndcolorHex);
        firebase.setStatusBarcolor(StatusBarcolorHex);
        firebase.setStatusBarBusyColor(StatusBarBusyColorHex);
        firebase.setTopEvntBakgrndcolor(TopEvntBakgrndcolorHex);
        firebase.setNextEvntBakgrndcolor(NextEvntBakgrndcolorHex);
        firebase.setLogoTitleBakgrndcolor(LogoTitleBakgrndcolorHex);
        firebase.setLogoTitleFontcolor(LogoTitleFontcolorHex);
        firebase.setInteractiveButtonsColor(InteractiveButtonsColorHex);
        firebase.setEnlargeLogoState(logoResize);
        firebase.setAccessGrantTimeout(accessGrantTimeout);
        firebase.setMainScrnBakgrndColorStatus(mainScreenBackgrndColorStatus);

        firebase.setCompName(companyName);
        firebase.setCompNameSize(compNameSize);
        firebase.setNoOfNextEventsDisplay(noOfNextEvents);
        firebase.setDaySeparatorState(daySeparator);
        firebase.setCompNameFont(compNameFont);
        firebase.setCheckInState(checkInState);
        firebase.setCheckInReminderState(checkInReminderState);
        firebase.setCheckInForLongerEventsState(checkInForLongerEventsState);
        firebase.setCheckInForLongerEventsDuration(checkInForLongerEventsDuration);
        firebase.setCheckInNotificationEmailToOrganizerState(checkInNotificationEmailToOrganizerState);
        firebase.setReCheckInNotificationEmailToOrganizerState(reCheckInNotificationEmailToOrganizerState);
        firebase.setCheckinVisibleTimeInMinutes(checkinVisibleTimeInMinutes);
        firebase.setCheckinRemainingMinutesWarningInMinutes(checkinRemainingMinutesWarningInMinutes);
        firebase.setCheckInReminderEmailSubject(checkInReminderEmailSubject);
        firebase.setCheckInReminderEmailBody(checkInReminderEmailBody);
        firebase.setBookroomState(bookroomState);
        firebase.setLedStripsState(LedStripsState);
        firebase.setRfidAuthState(rfidAuthState);
        firebase.setRfidAuthBookingFunctionality(rfidAuthBookingFunctionality);
        firebase.setPinAuthState(pinAuthState);
        firebase.setPinAuthBookingFunctionality(pinAuthBookingFunctionality);
        firebase.setPinAccessOnTouch(pinAccessOnTouch);
        firebase.setPinAccessRights(pinAccessRights);
        firebase.setLedStripsDevice(LedStripsDevice);
        firebase.setHopestarLedBrightness(hopestarLedBrightness);
        firebase.setHideEmailsFromSummaryState(HideEmailsFromSummaryState);
        firebase.setShowTodaysNextEventsState(ShowTodaysNextEventsState);
        firebase.setShowPrivateSubjectState(ShowPrivateSubjectState);
        firebase.setBookRoomLaterOnlyForTodayState(bookRoomLaterOnlyForTodayState);
        firebase.setAttendeesState(attendeesState);
        firebase.setOrganizerState(organizerState);
        firebase.setReleaseState(releaseState);
        firebase.setRearrangeCompanyLogoState(rearrangeCompanyLogoState);
        firebase.setCancelEventUpdateState(cancelEventUpdateState);
        firebase.setScreenOnOffTimerState(screenOnOffTimerState);
        firebase.setScreenOnTimerState(screenOnTimerState);
        firebase.setScreenOffTimerState(screenOffTimerState);
        firebase.setAcousticSignalState(acousticSignalState);
        firebase.setShowDescriptionFromEventsState(ShowDescriptionFromEventsState);
        firebase.setShowOnlyAcceptedEventsState(ShowOnlyAcceptedEventsState);
        firebase.setDailyBlocksState(dailyBlocksState);
        firebase.setMorningBlockStartTime(morningBlockStartTime);
        firebase.setMorningBlockEndTime(morningBlockEndTime);
        firebase.setAfternoonBlockStartTime(afternoonBlockStartTime);
        firebase.setAfternoonBlockEndTime(afternoonBlockEndTime);
        firebase.setFullDayBlockStartTime(fullDayBlockStartTime);
        firebase.setFullDayBlockEndTime(fullDayBlockEndTime);
        firebase.setAttendeeInfoOnScreenState(attendeeInfoOnScreenState);
        firebase.setAvailableRemainingMinutesState(availableRemainingMinutesState);
        firebase.setAttendeeInfoState(attendeeInfoState);
        firebase.setAttendeeInfoEmailState(attendeeInfoEmailState);
        firebase.setHideMenuBarState(hideMenuBarState);
        firebase.setUpdateOrganizerState(updateOrganizerState);
        firebase.setUpdateAttendeeState(updateAttendeeState);
        firebase.setUpdateReportingPersonState(updateReportingPersonState);
        firebase.setShowSpecialFeaturesOnAdminWebState(showSpecialFeaturesOnAdminWebState);
        firebase.setShowDoorLockFeaturesOnAdminWebState(showDoorLockFeaturesOnAdminWebState);
        firebase.setReportingPersonEmail(reportingPersonEmail);
        firebase.setAutoReleaseTime(autoReleaseTime);
        firebase.setNoOfRegularEvents(noOfRegularEvents);
        firebase.setNoOfAllDayEvents(noOfAllDayEvents);
        firebase.setMeetBookFromTabSub(MeetBookFromTabSub);
        firebase.setSeatCapacity(seatCapacity);
        firebase.setDisplayDefaultSubState(DisplayDefaultSubState);
        firebase.setDisplayDefaultSub(DisplayDefaultSub);
        firebase.setCurrentlyAvailable(CurrentlyAvailable);
        firebase.setCheckinBy(CheckinBy);
        firebase.setCurrentEvent(CurrentEvent);
        firebase.setNextEvents(NextEvents);
        firebase.setContactInfo(ContactInfo);
        firebase.setTapBubblesState(TapBubblesState);
        firebase.setAppPassword(appPassword);
        firebase.setLocation(location);
        firebase.setConfigCloningAndFlightboardState(flightBoardState);
        firebase.setResourceBookingEnabled(resourceBookingEnabled);
        firebase.setOverrideConnDetailsAndLocationState(connDetailsAndLoc);
        firebase.setTopHeaderInfoState(topHeaderInfoState);
        firebase.setTopHeaderInfoText(topHeaderInfoText);
        firebase.setCountDownTimerTwentySecs(countDownTimerTwentySeconds);
        firebase.setCountDownTimerFifteenSecs(countDownTimerFifteenSeconds);
        firebase.setCountDownTimerThirtySecs(countDownTimerThirtySeconds);
        firebase.setCountDownTimerFourSecs(countDownTimerFourSeconds);
        firebase.setCountDownTimerTenSecs(countDownTimerTenSecs);
        firebase.setCountDownTimerOneSecs(countDownTimerOneSecs);
        firebase.setCountDownTimerSixtySecs(countDownTimerSixtySecs);
        firebase.setCountDownTimerInterval(countDownTimerInterval);
        firebase.setExchangeTokenRefreshMaxTries(exTokenRefreshMaxTries);
        firebase.setHideLogoArea(hideLogoAreaText);
        firebase.setTopHeaderAlignment(topHeaderTextAlign);
        firebase.setDateAlignment(dateTextAlign);
        firebase.setHideTopHeader(topHeaderHideState);
        firebase.setHideDate(dateHideState);
        firebase.setAllowedFastRefreshRateState(allowedFastRefreshRate);
        firebase.setDebugTestMessage(testMessage);
        firebase.setDebugExpLog(displayExpDebugLog);
        firebase.setDebugExpLogDurationInMillis(displayExpDebugLogDurationInMillis);
        // The flag is sent in both cases, together with either the real values or "N/A".
        firebase.setExchangeSettingsUpdated(exchangeSettingsUpdated);
        // Exchange connection fields get their stored values only when exchangeSettingsUpdated is
        // "true"; otherwise each is set to "N/A".
        if(exchangeSettingsUpdated.equalsIgnoreCase("true")){
            firebase.setExchangeDomain(exchangeTenant);
            firebase.setExchangeUser(exchangeUser);
            firebase.setExchangeUrl(exchangeUrl);
            firebase.setExchangePwd(exchangePwd);
            firebase.setExchangeResource(exchangeResource);
            firebase.setCustomClientID(customClientId);
            firebase.setDefaultSetting(defaultSetting);
            firebase.setExcResourceState(customizedState);
            firebase.setCustomClientIdState(customClientIdState);
        }
        else {
            firebase.setExchangeDomain("N/A");
            firebase.setExchangeUser("N/A");
            firebase.setExchangeUrl("N/A");
            firebase.setExchangePwd("N/A");
            firebase.setExchangeResource("N/A");
            firebase.setCustomClientID("N/A");
            firebase.setDefaultSetting("N/A");
            firebase.setExcResourceState("N/A");
            firebase.setCustomClientIdState("N/A");
        }

        // The two branches differ only in the upload timestamp, which is set unless the caller's
        // toString contains "MainActivity".
        if(context != null) {
            if (context.toString().contains("MainActivity")) {
                firebase.setFilePathBakGrnd(backgroundimg_Prev);
                firebase.setFilePathCompLogo(compLogo_Prev);
                firebase.setTopHeaderInfoPicture(topHeaderInfo_Prev);
            } else {
                firebase.setConfigUploadTime(configUploadTimeStamp);
                firebase.setFilePathBakGrnd(backgroundimg_Prev);
                firebase.setFilePathCompLogo(compLogo_Prev);
                firebase.setTopHeaderInfoPicture(topHeaderInfo_Prev);
            }
        }
        // This block runs after the exchangeSettingsUpdated block and sets the same nine Exchange
        // fields again. So a connDetailsState of "true" sends the real values even when
        // exchangeSettingsUpdated is "false" and those fields were first set to "N/A".
        if(connDetailsAndLoc.equalsIgnoreCase("true")){

            firebase.setExchangeDomain(exchangeTenant);
            firebase.setExchangeUser(exchangeUser);
            firebase.setExchangeUrl(exchangeUrl);
            firebase.setExchangePwd(exchangePwd);
            firebase.setExchangeResource(exchangeResource);
            firebase.setCustomClientID(customClientId);
            firebase.setDefaultSetting(defaultSetting);
            firebase.setExcResourceState(customizedState);
            firebase.setCustomClientIdState(customClientIdState);
            firebase.setSelectedCalendarExchange(SelectedCalendarExchange);
            firebase.setSelectedCalendarAddressExchange(SelectedCalendarAddressExchange);
            firebase.setCalendarArrayExchange(CalendarArrayExchange);
            firebase.setCalendarArrayAddressExchange(CalendarArrayAddressExchange);
            firebase.setCalendarIdsArrayExchange(CalendarIdsArrayExchange);
            firebase.setSaveAndExit(SaveAndExit);
            firebase.setIsExcResModifyCurrMeet(IsExchangeResourceModifiedCurrMeet);
            firebase.setIsExcResoModifyNextMeet(IsExchangeResourceModifiedNextMeet);
            firebase.setDefaultColor(DefaultColor);
            firebase.setConnSettDefaultColor(Conn_Sett_DefaultColor);
            firebase.setGoogleUser(GoogleUser);
            firebase.setSelectedCalendarGoogle(SelectedCalendarGoogle);
            firebase.setTimeZoneValueGoogle(timeZoneValueConnectionGoogle);
            firebase.setCalendarArrayGoogle(CalendarArrayGoogle);
            firebase.setCalendarIdsArrayGoogle(CalendarIdsArrayGoogle);
            firebase.setLocalPath(LocalPath);
            firebase.setConnSetMainActCheck(ConnSetMainActCheck);
            firebase.setServerUser(ServerUser);
            firebase.setServerUrl(ServerUrl);
            firebase.setServerPwd(ServerPwd);
            firebase.setTimeZoneRegularValueServer(timeZoneRegularValueConnectionServer);
            firebase.setTimeZoneValue(timeZoneValue);
            firebase.setTimeZoneStartValue(timeZoneStartValue);
            firebase.setTimeZoneEndValue(timeZoneEndValue);
            firebase.setShowLocationFromEventsState(showLocationFromEventsState);

        }
        else {
            // Without the override, the calendar and server fields become "N/A" and the time zones
            // "+00:00"; the show-location setting is sent either way.
            firebase.setSelectedCalendarExchange("N/A");
            firebase.setSelectedCalendarAddressExchange("N/A");
            firebase.setCalendarArrayExchange("N/A");
            firebase.setCalendarArrayAddressExchange("N/A");
            firebase.setCalendarIdsArrayExchange("N/A");
            firebase.setSaveAndExit("N/A");
            firebase.setIsExcResModifyCurrMeet("N/A");
            firebase.setIsExcResoModifyNextMeet("N/A");
            firebase.setDefaultColor("N/A");
            firebase.setConnSettDefaultColor("N/A");
            firebase.setGoogleUser("N/A");
            firebase.setSelectedCalendarGoogle("N/A");
            firebase.setTimeZoneValueGoogle("+00:00");
            firebase.setCalendarArrayGoogle("N/A");
            firebase.setCalendarIdsArrayGoogle("N/A");
            firebase.setLocalPath("N/A");
            firebase.setConnSetMainActCheck("N/A");
            firebase.setServerUser("N/A");
            firebase.setServerUrl("N/A");
            firebase.setServerPwd("N/A");
            firebase.setTimeZoneRegularValueServer("+00:00");
            firebase.setTimeZoneValue("+00:00");
            firebase.setTimeZoneStartValue("+00:00");
            firebase.setTimeZoneEndValue("+00:00");
            firebase.setShowLocationFromEventsState(showLocationFromEventsState);
        }

        // Flight board settings are sent in every upload, with the office hours already replaced
        // by their defaults when empty.
        firebase.setFlightBoardPassword(flightBoardGroupPwd);
        firebase.setOfficeOpenHour(officeOpenHour);
        firebase.setOfficeCloseHour(officeCloseHour);
        firebase.setFlightBoardFontSize(fontSize);
        firebase.setFlightBoardTableVerticalAlignment(tableVerticalAlignment);
        firebase.setFlightBoardTableHorizontalAlignment(tableHorizontalAlignment);
        firebase.setArrowDirection(arrowDirection);
        firebase.setShowStatusOnFlightBoard(showStatus);
        firebase.setFlightBoardFontColor(colorFontHex);
        firebase.setFlightBoardBackgroundColor(colorBgHex);
        firebase.setFlightBoardTableLinesColor(colorTableHex);

        // Combined key of the email and the flight board group password joined by "_": email "a"
        // with password "b" gives "a_b".
        firebase.setEmailAndFlightBoardPassword(email + "_" + flightBoardGroupPwd);

        // For update status directly on website, set true
        firebase.setUpdateInfoChangedToAdminWebsite("true");

        firebase.updateCustomerTable(Toggle.toggle_OD, true, true, true, false, context);

        // Picture upload, dialog dismissal and the done toast happen only for the Help caller.
        if(context != null) {
            if (context.toString().contains("Help")) {

                // Without Google Play services the pictures go through the storage REST endpoint
                // via Volley; with them, through the Firebase Storage SDK. Both write to the same
                // object names.
                if (!firebase.isGooglePlayServicesAvailable(context)) {
                    uploadImagesToTheStorageRestApi(backgroundimg_Prev, compLogo_Prev, topHeaderInfo_Prev);
                }
                else {
                    uploadImagesToTheStorage(mStorageRef, backgroundimg_Prev, compLogo_Prev, topHeaderInfo_Prev);
                }

                // The dialog is dismissed as soon as the uploads have been started, not when they
                // finish.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                // The done toast is shown right after the uploads are queued.
                Toast.makeText(context, getString(R.string.InfoAdmin11), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Uploads up to three pictures as raw POST bodies to the storage REST endpoint, one Volley
     * request each. Background and logo are skipped when their path is empty or contains "mipmap";
     * the top header picture is skipped only when its path is empty.
     */
    private void uploadImagesToTheStorageRestApi(final String backgroundimg_prev, final String compLogo_prev, final String topHeaderInfo_prev) {

        // The device ID is read once and used in all three object names.
        String deviceId = AppContext.getInstance().getDeviceIdString();

        // Background image
        if(!backgroundimg_prev.contains("mipmap") && !backgroundimg_prev.equalsIgnoreCase("")) {

            RequestQueue queue = AppContext.getInstance().getRequestQueue();

            // %2F is an encoded slash, so the object name is
            // images/<deviceId>/Background_Image.png; uploadType=media sends the request body as
            // the object content.
            String url = getString(R.string.firebaseStorageRestUrl) + "images%2F" + deviceId + "%2FBackground_Image.png?uploadType=media";

            // Request a string response from the provided URL.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // The response is only logged.
                        Log.d("volleyLib", response.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors are logged and shown as a long toast with the error text.
                    Log.d("volleyLib", error.toString());
                    Toast.makeText(getApplicationContext(), "Error in uploading background picture: "+error.toString(), Toast.LENGTH_LONG).show();

                }

            }) {
                /**
                 * Passing some request headers
                 * */
                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "image/png");
                    return headers;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    // Each time Volley asks for the body, the file is decoded and re-encoded with
                    // Bitmap.compress at quality 100, so the bytes sent are the re-encoded image,
                    // not the original file.
                    Bitmap bm = BitmapFactory.decodeFile(backgroundimg_prev);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);

                    byte[] data = bos.toByteArray();

                    return data;
                }

            };

            // 5000 ms timeout, 0 retries and backoff multiplier 1, so each picture gets exactly
            // one attempt.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000,
                    0,
                    1f));
            // Add the request to the RequestQueue.
            queue.add(stringRequest);
        }

        // Company logo
        if(!compLogo_prev.contains("mipmap") && !compLogo_prev.equalsIgnoreCase("")) {

            RequestQueue queue = AppContext.getInstance().getRequestQueue();

            // The company logo goes to images/<deviceId>/Company_Logo.png with the same request
            // setup.
            String url = getString(R.string.firebaseStorageRestUrl) + "images%2F" + deviceId + "%2FCompany_Logo.png?uploadType=media";

            // Request a string response from the provided URL.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.d("volleyLib", response.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("volleyLib", error.toString());
                    Toast.makeText(getApplicationContext(), "Error in uploading company logo: "+ error.toString(), Toast.LENGTH_LONG).show();
                }
            })
            {
                /**
                 * Passing some request headers
                 * */
                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "image/png");

                    return headers;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    Bitmap bm = BitmapFactory.decodeFile(compLogo_prev);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);

                    byte[] data = bos.toByteArray();

                    return data;
                }

            };

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000,
                    0,
                    1f));
            // Add the request to the RequestQueue.
            queue.add(stringRequest);
        }

        // Top header info image
        if(!topHeaderInfo_prev.equalsIgnoreCase("")) {

            RequestQueue queue = AppContext.getInstance().getRequestQueue();

            // The top header picture goes to images/<deviceId>/Top_Header_Info_Picture.png with
            // the same request setup.
            String url = getString(R.string.firebaseStorageRestUrl) + "images%2F" + deviceId + "%2FTop_Header_Info_Picture.png?uploadType=media";

            // Request a string response from the provided URL.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.d("volleyLib", response.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("volleyLib", error.toString());
                    Toast.makeText(getApplicationContext(), "Error in uploading room amenities: " + error.toString(), Toast.LENGTH_LONG).show();
                }
            })
            {
                /**
                 * Passing some request headers
                 * */
                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "image/png");
                    return headers;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    Bitmap bm = BitmapFactory.decodeFile(topHeaderInfo_prev);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);

                    byte[] data = bos.toByteArray();

                    return data;
                }

            };

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000,
                    0,
                    1f));
            // Add the request to the RequestQueue.
            queue.add(stringRequest);
        }
    }

    /**
     * SDK counterpart of the REST upload: each picture file is uploaded with putFile to the same
     * object paths, logo first, then background, then top header. The uploads run asynchronously
     * and independently of each other, and a failure is logged and shown as a toast.
     */
    private void uploadImagesToTheStorage(StorageReference mStorageRef, String backgroundimg_prev, String compLogo_prev, String topHeaderInfo_prev) {

        final String deviceId = AppContext.getInstance().getDeviceIdString();
        Log.d("StorageReference", "");

        // Upload file compLogo_prev
        if(!compLogo_prev.contains("mipmap") && !compLogo_prev.equalsIgnoreCase("")) {
            // Uri.fromFile makes putFile send the file bytes as they are, unlike the REST path,
            // which re-encodes them.
            Uri file = Uri.fromFile(new File(compLogo_prev));
            StorageReference compLogoRef = mStorageRef.child("images/" + deviceId + "/Company_Logo.png");

            compLogoRef.putFile(file)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            Log.d("StorageReference", "" + taskSnapshot.getUploadSessionUri());
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Log.d("StorageReference", "" + e);
                            // The toast uses the context field, which is this activity.
                            Toast.makeText(context, "" + e, Toast.LENGTH_LONG).show();
                        }
                    });

        }

        // Upload file backgroundimg_prev
        if(!backgroundimg_prev.contains("mipmap") && !backgroundimg_prev.equalsIgnoreCase("")) {
            Uri file = Uri.fromFile(new File(backgroundimg_prev));
            StorageReference backgroundimgRef = mStorageRef.child("images/" + deviceId + "/Background_Image.png");

            backgroundimgRef.putFile(file)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            Log.d("StorageReference", "" + taskSnapshot.getUploadSessionUri());
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Log.d("StorageReference", "" + e);
                            Toast.makeText(context, "" + e, Toast.LENGTH_LONG).show();
                        }
                    });
        }


        // Upload file topHeaderInfo_prev
        if(!topHeaderInfo_prev.equalsIgnoreCase("")) {
            Uri file = Uri.fromFile(new File(topHeaderInfo_prev));
            StorageReference roomAmenityRef = mStorageRef.child("images/" + deviceId + "/Top_Header_Info_Picture.png");

            roomAmenityRef.putFile(file)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            Log.d("StorageReference", "" + taskSnapshot.getUploadSessionUri());
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Log.d("StorageReference", "" + e);
                            Toast.makeText(context, "" + e, Toast.LENGTH_LONG).show();
                        }
                    });
        }


    }

    /**
     * Parses the decimal ARGB string and prints it as eight uppercase hex digits after "#".
     * Example: black, stored as "-16777216", becomes "#FF000000". A value that is not an integer
     * throws NumberFormatException, which uploadConfigOnCloudMethod does not catch, so that upload
     * stops.
     */
    private String stringToHex(String color) {
        return String.format("#%08X", Integer.parseInt(color) & 0xFFFFFFFF);
    }

    /**
     * Shows the contact dialog with three reason radio buttons, a free-text field, and Submit and
     * Cancel. Submit logs analytics for the reason and the text, mails the choice and text with
     * the user ID, build and registration status, then closes the dialog. Submit stays disabled
     * until a radio button is checked or text is entered.
     */
    public void GetInContactAlertDialog(final String button) {

        // Default reason sent when no radio button is checked, because only the check-change
        // listener overwrites it.
        RadioButtonText = "Other";

        final SharedPreferences admin_settings = getSharedPreferences(ADMIN_PREF, MODE_PRIVATE);
        // An email equal to "empty" in any case, which is also the missing-key default, is
        // reported as "Not Registered".
        String userEmail = admin_settings.getString("aap_email", "empty");
        if (userEmail.equalsIgnoreCase("empty")){
            userEmail = "Not Registered";
        }
        final String registrationStatus = userEmail;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        // A fresh view is inflated for each dialog, supplying user_input, radioGroup and radio_1
        // to radio_3.
        final View promptsView = inflater.inflate(R.layout.activity_help_contact, null);
        final EditText userInput = (EditText) promptsView.findViewById(R.id.user_input);
        // The field is re-pointed at the new dialog's group, replacing any earlier one.
        radioGroup = (RadioGroup) promptsView.findViewById(R.id.radioGroup);
        final RadioButton radioButton1 = (RadioButton) promptsView.findViewById(R.id.radio_1);
        final RadioButton radioButton2 = (RadioButton) promptsView.findViewById(R.id.radio_2);
        final RadioButton radioButton3 = (RadioButton) promptsView.findViewById(R.id.radio_3);

        builder.setView(promptsView);

        // Tapping the field adds window flags that let the dialog show over the lock screen, turn
        // the screen on and go fullscreen.
        userInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userInput.requestFocus();
                alertDialogExit.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
                alertDialogExit.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                alertDialogExit.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                alertDialogExit.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The checked button is looked up in the inflated view by its id, and its label
                // becomes the reason text.
                int selectedIdOfRadioButton = radioGroup.getCheckedRadioButtonId();
                radioButton = (RadioButton) promptsView.findViewById(selectedIdOfRadioButton);

                RadioButtonText = (String) radioButton.getText();
                // Checking a reason enables Submit even when the text field is empty.
                alertDialogExit.getButton(alertDialogExit.BUTTON_POSITIVE).setEnabled(true);
            }
        });

        builder.setPositiveButton(SUBMIT,

                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Only a caller passing "EXIT" finishes the activity, and the rest of the
                        // handler still runs after finish().
                        if (button.equalsIgnoreCase("EXIT")) {
                            // close activity
                            finish();
                        }

                        // One analytics property and one event per chosen reason; with no reason
                        // checked, nothing is logged here.
                        if (radioButton1.isChecked()) {
                            firebaseAnalyticsClass.userProperty("Contact_Us_Prop", "Hardware_Wiring");
                            firebaseAnalyticsClass.analyticsInfo("Hardware_Wiring", "Help screen");
                        } else if (radioButton2.isChecked()) {
                            firebaseAnalyticsClass.userProperty("Contact_Us_Prop", "Calendar_Connection");
                            firebaseAnalyticsClass.analyticsInfo("Calendar_Connection", "Help screen");
                        } else if (radioButton3.isChecked()) {
                            firebaseAnalyticsClass.userProperty("Contact_Us_Prop", "Settings");
                            firebaseAnalyticsClass.analyticsInfo("Settings", "Help screen");
                        }

                        // Free text longer than 35 characters is cut to its first 30, so 40
                        // characters become 30 while 33 stay 33. The result is logged as the
                        // Contact_Us_Prop property.
                        if (!TextUtils.isEmpty(userInput.getText())) {
                            String st = userInput.getText().toString();
                            if(userInput.getText().length() > 35)
                                st = st.substring(0, 30);
                            // Firebase "Other" reason
                            firebaseAnalyticsClass.userProperty("Contact_Us_Prop", st);
                            firebaseAnalyticsClass.analyticsInfo("Other_Reason", "Main screen");
                        }

                        // The build number and registration status go into the mail body along
                        // with the chosen reason and the text.
                        String buildNo = admin_settings.getString("aap_version", "");

                        // Same recipient rule as the dump mail: the debug resource, the normal
                        // resource, then the white-label address when that toggle is set.
                        String buSub;
                        if (Toggle.toggle_Debug) {
                            buSub = getString(R.string.feedbackEmail);
                        } else {
                            buSub = getString(R.string.AdminSettingsEmailMessage18);
                        }

                        if(Toggle.toggle_WhiteLabel_OD) {
                            buSub = admin_settings.getString("whiteLabelContactEmail", "");
                        }

                        // Send Email
                        new SendMailGunTask(Help.this).execute(getString(R.string.AdminSettingsMailGunMessage1), admin_settings.getString("mailGunPassword", ""), buSub, getString(R.string.appTypeInEmailSub) +" " + getString(R.string.issueByTheUser), "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                                "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>"
                                + "UID: " + MainActivity.strUserID + "<br/>" + "Build No: "
                                + buildNo + "<br/>" +
                                "Choice/Commentary: " + RadioButtonText + "/ " + userInput.getText() + "<br/>" +
                                "Registration info: " + registrationStatus + "<br/>" +
                                "</p></body></html>");
                        // The toast is shown right after the mail task starts, before it finishes.
                        Toast.makeText(getApplicationContext(), getString(R.string.help_contact_toast), Toast.LENGTH_LONG).show();
                        // Closes the dialog through the shared field.
                        alertDialogExit.cancel();
                    }
                });
        // Cancel first focuses the field so hasFocus() is true, hides the soft keyboard through
        // the field's window token, then closes the dialog.
        builder.setNegativeButton(CANCEL,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        userInput.requestFocus();
                        if (userInput.hasFocus()) {
                            ((InputMethodManager) Help.this.getSystemService(Activity.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(userInput.getWindowToken(), 0);
                        }
                        alertDialogExit.cancel();
                        dialog.dismiss();

                    }
                });

        // Non-cancelable, so only the two buttons close it.
        builder.setCancelable(false);

        // Stored in the shared field before show(), because the listeners above reach the dialog
        // through that field.
        alertDialogExit = builder.create();
        alertDialogExit.show();
        // Submit starts disabled. This has to happen after show(), when the button exists.
        alertDialogExit.getButton(alertDialogExit.BUTTON_POSITIVE).setEnabled(false);

        // The watcher keeps Submit tied to the text: empty text disables it even if a reason was
        // checked earlier, and typing again enables it. So checking a reason and then clearing the
        // text leaves Submit disabled.
        userInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    alertDialogExit.getButton(alertDialogExit.BUTTON_POSITIVE)
                            .setEnabled(false);
                } else {
                    alertDialogExit.getButton(alertDialogExit.BUTTON_POSITIVE)
                            .setEnabled(true);
                }
            }
        });

        // Styling is applied after show(), when getButton returns the real buttons.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(20, 0, 0, 0);

        // The cancel button gets size, padding, color and background, but keeps its own layout
        // params.
        Button negativeButton = alertDialogExit.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextSize(20);
        negativeButton.setPadding(20, 0, 20, 0);
        negativeButton.setTextColor(Color.parseColor("#ffffff"));
        negativeButton.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);

        Button positiveButton = alertDialogExit.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextSize(20);
        params.setMargins(20, 0, 10, 0);
        positiveButton.setLayoutParams(params);

        positiveButton.setPadding(20, 0, 20, 0);
        positiveButton.setTextColor(Color.parseColor("#ffffff"));
        positiveButton.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);

        Button neutralButton = alertDialogExit.getButton(DialogInterface.BUTTON_NEUTRAL);
        neutralButton.setTextSize(20);
        neutralButton.setPadding(20, 0, 20, 0);
        params.setMargins(20, 20, 20, 0);
        neutralButton.setLayoutParams(params);
        neutralButton.setTextColor(Color.parseColor("#ffffff"));
        neutralButton.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);

    }

    /**
     * Feature request dialog with one free-text field; Submit is enabled only while the text is
     * not empty. Submit logs the text to analytics, mails it with the user ID, build and
     * registration status, then closes the dialog.
     */
    public void FeatureRequest(String button){

        final SharedPreferences admin_settings = getSharedPreferences(ADMIN_PREF, MODE_PRIVATE);
        // Same registration text rule as the contact dialog.
        String userEmail = admin_settings.getString("aap_email", "empty");
        if (userEmail.equalsIgnoreCase("empty")){
            userEmail = "Not Registered";
        }
        final String registrationStatus = userEmail;


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View promptsView = inflater.inflate(R.layout.activity_help_feature_req, null);
        final EditText userInput = (EditText) promptsView.findViewById(R.id.user_input);

        builder.setView(promptsView);

        // Tapping the field adds the same lock-screen and fullscreen flags as in the contact
        // dialog.
        userInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userInput.requestFocus();
                alertDialogExit.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
                alertDialogExit.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                alertDialogExit.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                alertDialogExit.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            }
        });

        builder.setPositiveButton(SUBMIT,

                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        if (!userInput.getText().equals("")) {
                            // Same truncation rule as the contact dialog: text longer than 35
                            // characters keeps its first 30.
                            String st = userInput.getText().toString();
                            if(userInput.getText().length() > 35)
                                st = st.substring(0, 30);

                            // Firebase feature request
                            firebaseAnalyticsClass.userProperty("Feature_Request_Prop", st);
                            firebaseAnalyticsClass.analyticsInfo("Feature_Request", "Main screen");
                        }

                        String buildNo = admin_settings.getString("aap_version", "");

                        // Same recipient rule as the other mails in this class.
                        String buSub;
                        if (Toggle.toggle_Debug) {
                            buSub = getString(R.string.feedbackEmail);
                        } else {
                            buSub = getString(R.string.AdminSettingsEmailMessage18);
                        }

                        if(Toggle.toggle_WhiteLabel_OD) {
                            buSub = admin_settings.getString("whiteLabelContactEmail", "");
                        }

                        // Send Email
                        new SendMailGunTask(Help.this).execute(getString(R.string.AdminSettingsMailGunMessage1), admin_settings.getString("mailGunPassword", ""), buSub, getString(R.string.appTypeInEmailSub) +" " + getString(R.string.featureRequest), "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                                "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>"
                                + "UID: " + MainActivity.strUserID + "<br/>" + "Build No: "
                                + buildNo + "<br/>" +
                                "Commentary: " + userInput.getText() + "<br/>" +
                                "Registration info: " + registrationStatus + "<br/>" +
                                "</p></body></html>");
                        Toast.makeText(getApplicationContext(), getString(R.string.help_contact_toast), Toast.LENGTH_LONG).show();
                        alertDialogExit.cancel();
                    }
                });
        builder.setNegativeButton(CANCEL,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        userInput.requestFocus();
                        if (userInput.hasFocus()) {
                            ((InputMethodManager) Help.this.getSystemService(Activity.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(userInput.getWindowToken(), 0);
                        }
                        alertDialogExit.cancel();
                        dialog.dismiss();

                    }
                });

        builder.setCancelable(false);

        alertDialogExit = builder.create();
        alertDialogExit.show();
        // Unlike in the contact dialog, the text watcher below is the only thing that enables
        // Submit.
        alertDialogExit.getButton(alertDialogExit.BUTTON_POSITIVE).setEnabled(false);

        userInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    alertDialogExit.getButton(alertDialogExit.BUTTON_POSITIVE)
                            .setEnabled(true);
                } else {
                    alertDialogExit.getButton(alertDialogExit.BUTTON_POSITIVE)
                            .setEnabled(false);


                }
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        Button negativeButton = alertDialogExit.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextSize(20);
        negativeButton.setPadding(20, 0, 20, 0);
        negativeButton.setTextColor(Color.parseColor("#ffffff"));
        negativeButton.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);

        Button positiveButton = alertDialogExit.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextSize(20);
        params.setMargins(20, 0, 10, 0);
        positiveButton.setLayoutParams(params);

        positiveButton.setPadding(20, 0, 20, 0);
        positiveButton.setTextColor(Color.parseColor("#ffffff"));
        positiveButton.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);

        Button neutralButton = alertDialogExit.getButton(DialogInterface.BUTTON_NEUTRAL);
        neutralButton.setTextSize(20);
        neutralButton.setPadding(20, 0, 20, 0);
        params.setMargins(20, 20, 20, 0);
        neutralButton.setLayoutParams(params);
        neutralButton.setTextColor(Color.parseColor("#ffffff"));
        neutralButton.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);


    }

    /**
     * Back opens Main_Settings with CLEAR_TOP and REORDER_TO_FRONT instead of calling super, so
     * the back press itself does not finish this activity.
     */
    @Override
    public void onBackPressed(){
        Intent i = new Intent(this, Main_Settings.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) ;
        startActivity(i);
    }

    // We're being destroyed. It's important to dispose of the helper here!
    @Override
    public void onDestroy() {
        // The base class runs first, and the helper is released afterwards.
        super.onDestroy();

        Log.d(TAG, "Destroying helper.");
        // After disposal the field is set to null, and the billing callbacks in this class check
        // for null and return.
        if (mHelper != null) {
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
    }



    // InAppBillingImplementation
    // The helper object
    IabHelper mHelper;

    // (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 10001;

    /**
     * mTank is set to TANK_MAX at the end of each successful purchase branch.
     */
    static final int TANK_MAX = 4;
    int mTank;

    /**
     * Returns early when the helper is gone. Otherwise the helper sees the result first, and only
     * results it does not handle reach the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (mHelper == null) return;

        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data, context)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }


    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListenerForPurchase = new IabHelper.QueryInventoryFinishedListener() {
        // Posts its work with runOnUiThread, so the inventory processing and the purchase UI
        // launch happen on the main thread.
        public void onQueryInventoryFinished(final IabResult result, final java.util.List<Purchase> activePurchasesList, final java.util.List<PurchaseHistoryRecord> purchaseHistoryRecordsList, final java.util.List<ProductDetails> skuDetailsList) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Runs first, so the SKU fields and mSubscribedToPremiumFeature are current
                    // before the choice below.
                    queryPurchasedItemsForPurchase(result, activePurchasesList, purchaseHistoryRecordsList, skuDetailsList);

                    // Have we been disposed of in the meantime? If so, quit.
                    if (mHelper == null || !mHelper.subscriptionsSupported()) return;

                    final CharSequence[] items = new CharSequence[1];

                    // Non-subscribers are offered mPremiumMonthlySku; subscribers are offered
                    // their own subscription SKU again.
                    if (!mSubscribedToPremiumFeature) {

                        items[0] = getString(R.string.subscription_period_monthly);
                        mFirstChoiceSku = mPremiumMonthlySku;
                        mSecondChoiceSku = PremiumFeatureYearly;

                    } else if (mSubscribedToPremiumFeature)

                    {

                        items[0] = getString(R.string.subscription_period_monthly);
                        mFirstChoiceSku = mSubsPremiumMonthlySku;
                        mSecondChoiceSku = "";

                    }

                    // The device ID string is passed as the developer payload of the purchase.
                    String payload = AppContext.getInstance().getDeviceIdString();

                    Log.d(TAG, "payload : " + payload);

                    // When no period was selected before, the first choice is used.
                    if (TextUtils.isEmpty(mSelectedSubscriptionPeriod)) {
                        // subscription period was never changed. Just use the first choice.
                        mSelectedSubscriptionPeriod = mFirstChoiceSku;
                    }

                    // Fails only when the first choice itself was empty, in which case no purchase
                    // flow starts.
                    if (!"".equalsIgnoreCase(mSelectedSubscriptionPeriod)) {

                        // launch the premium purchase UI flow.
                        // We will be notified of completion via mPurchaseFinishedListener
                        Log.d(TAG, "Launching purchase flow for Premium subscription.");
                        // Exceptions while launching are swallowed, and the fields below are reset
                        // either way.
                        try {
                            mHelper.launchPurchaseFlow(Help.this, mSelectedSubscriptionPeriod, "subs",
                                    skuDetailsList, RC_REQUEST, mPurchaseFinishedListener, payload);
                        } catch (Exception e) {
                        }

                        // reset the subscription period to empty
                        mSelectedSubscriptionPeriod = "";
                        mFirstChoiceSku = "";
                        mSecondChoiceSku = "";

                    }
                }
            });
        }
    };


    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

        // Handles the purchase result. A failure may still count as a license validation. A
        // success for the new-purchase SKU or for the existing subscription SKU unlocks the
        // premium flags, stores expiry data, shows a thank-you alert and mails a notification.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            // Both reads and writes go to the shared preference file.
            final SharedPreferences settingsInfo = getSharedPreferences(ADMIN_PREF, MODE_PRIVATE);
            final SharedPreferences.Editor edit = settingsInfo.edit();

            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            // A failed result counts as a successful validation when licenseValidated is "true":
            // premium features are unlocked, a confirmation is shown, and the flag is reset to
            // "false". Otherwise the user is told that the purchase or validation was canceled.
            if (result.isFailure()) {
                if("true".equalsIgnoreCase(settingsInfo.getString("licenseValidated","false"))) {
                    openPremiumFeatures();
                    alert("License validated", false);
                    edit.putString("licenseValidated","false");
                    edit.apply();
                }
                else {
                    alert("Purchase/Validation Canceled", false);
                }
                return;
            }

            Log.d(TAG, "Purchase successful.");

            // mPremiumMonthlySku is checked first, so when both SKU fields hold the same value, as
            // they do for non-subscribers, this new-purchase branch handles the purchase.
            if (purchase.getSkus().contains(mPremiumMonthlySku)) {

                // A user on a free trial (premiumStatusFreeTrial "Yes") is first mailed at the
                // registered address; OD builds get a shorter body than other builds.
                if ("Yes".equalsIgnoreCase(settingsInfo.getString("premiumStatusFreeTrial", "No"))) {

                    if (Toggle.toggle_OD) {

                        new SendMailGunTask(Help.this).execute(getString(R.string.AdminSettingsMailGunMessage1), settingsInfo.getString("mailGunPassword", ""), settingsInfo.getString("aap_email", "null"), getString(R.string.PriceInfoFreeTrialCancellationSub), "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                                "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>"
                                + getString(R.string.AdminSettingsEmailMessage4) + "<br/><br/>"
                                + getString(R.string.PriceInfoFreeTrialActivationEmailMessage4) + "<br/><br/>"
                                + "Room Name: " + settingsInfo.getString("roomName", "") + "<br/><br/>"
                                + getString(R.string.AdminSettingsEmailMessage7) + "<br>"
                                + "<b> " + getString(R.string.AdminSettingsEmailMessage8) + "</b>"
                                + "<br/>" + getString(R.string.AdminSettingsEmailMessage9)
                                + " <a href=" + getString(R.string.AdminSettingsEmailMessageFreeTrial10) + ">"
                                + getString(R.string.AdminSettingsEmailMessage11) + "</a>" + "<br/>"
                                + " <a href=" + getString(R.string.AdminSettingsEmailMessageFreeTrial26) + ">"
                                + getString(R.string.AdminSettingsEmailMessage19) + "</a>" + "<br/>"
                                + "</p></body></html>");

                    } else {


                        new SendMailGunTask(Help.this).execute(getString(R.string.AdminSettingsMailGunMessage1), settingsInfo.getString("mailGunPassword", ""), settingsInfo.getString("aap_email", "null"), getString(R.string.PriceInfoFreeTrialCancellationSub), "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                                "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>"
                                + getString(R.string.AdminSettingsEmailMessage4) + "<br/><br/>"
                                + getString(R.string.PriceInfoFreeTrialActivationEmailMessage4) + "<br/><br/>"
                                + getString(R.string.AdminSettingsEmailMessage27) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage28) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage1Temp) + "</a><br/><br/>"
                                + "Room Name: " + settingsInfo.getString("roomName", "") + "<br/><br/>"
                                + getString(R.string.AdminSettingsEmailMessage7) + "<br>"
                                + "<b> " + getString(R.string.AdminSettingsEmailMessage8) + "</b>"
                                + "<br/>" + getString(R.string.AdminSettingsEmailMessage9)
                                + " <a href=" + getString(R.string.AdminSettingsEmailMessageFreeTrial10) + ">"
                                + getString(R.string.AdminSettingsEmailMessage11) + "</a>" + "<br/>"
                                + " <a href=" + getString(R.string.AdminSettingsEmailMessageFreeTrial26) + ">"
                                + getString(R.string.AdminSettingsEmailMessage19) + "</a><br/><br/>"
                                + getString(R.string.AdminSettingsEmailMessage12) + "<br/>"
                                + "</p><ul style=\"list-style-type:disc\"> "

                                + "<li>" + getString(R.string.AdminSettingsEmailMessage13) + " "
                                + " <a href=" + getString(R.string.AdminSettingsEmailMessageFreeTrial20) + "target=\"_blank\">"
                                + getString(R.string.AdminSettingsEmailMessage21) + "</a>"
                                + "</li> "

                                + "<li>" + getString(R.string.AdminSettingsEmailMessage14)
                                + "</li> "

                                + "<li>" + getString(R.string.AdminSettingsEmailMessage15) + " "
                                + " <a href=" + getString(R.string.AdminSettingsEmailMessageFreeTrial23) + "target=\"_blank\">"
                                + getString(R.string.AdminSettingsEmailMessage22) + "</a>"
                                + " or  "
                                + " <a href=" + getString(R.string.AdminSettingsEmailMessageFreeTrial25) + "target=\"_blank\">"
                                + getString(R.string.AdminSettingsEmailMessage24) + "</a>"
                                + "</li>"

                                + "</ul>"

                                + getString(R.string.AdminSettingsEmailMessage16) + " "
                                + " <a href=" + getString(R.string.AdminSettingsEmailMessage17) + "target=\"_blank\">"
                                + getString(R.string.AdminSettingsEmailMessage18) + "</a>"
                                + "<br/>"
                                + "</body></html>");

                    }
                }

                // Premium account activated
                openPremiumFeatures();

                // Premium status is written with the purchased SKU and the free-trial flag
                // cleared; all these edits are saved by one apply() below.
                edit.putString("premiumStatus", "Yes");
                edit.putString("premiumStatusFreeTrial", "No");
                edit.putString("subscribedSKU", mPremiumMonthlySku);

                // Store the tolerance time based on the purchase time
                long purchaseTimeValue = purchase.getPurchaseTime();
                // The purchase time is converted from milliseconds to seconds, and
                // addOneWeekTolerance stores its own value based on this seconds figure.
                long purchaseTimeValueSeconds = purchaseTimeValue/1000;
                addOneWeekTolerance(purchaseTimeValueSeconds);

                // Add the subscription period to the purchase time
                long toAddVal;
                // The added period comes from a string resource parsed as a long; alpha builds use
                // the twoDaysInMillis resource.
                if (Toggle.toggle_AlphaVersion) {
                    toAddVal = Long.parseLong(context.getResources().getString(R.string.twoDaysInMillis));
                } else {
                    toAddVal = Long.parseLong(context.getResources().getString(R.string.oneMonthInMillis));
                }

                // Expiry is the seconds value plus the resource value, then multiplied by 1000.
                // Example: a purchase time of 1,700,000,000,000 ms gives 1,700,000,000 s; with a
                // resource value of 100, the stored subscriptionPurchaseTime is 1,700,000,100,000.
                long purchaseTimeValueModified = purchaseTimeValueSeconds + toAddVal;
                long purchaseTimeValueModified_WithTolerance_Milliseconds = purchaseTimeValueModified * 1000;

                edit.putString("subscriptionPurchaseTime", String.valueOf(purchaseTimeValueModified_WithTolerance_Milliseconds));

                // License start date
                DateFormat dateFormat1 = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                // The license start is today's date in dd-MMM-yyyy with a US locale, not the
                // purchase date.
                String goalDate_test = dateFormat1.format(new Date());
                edit.putString("LicenseStartDateIAB", goalDate_test);

                // License expiry date
                long theDate = Long.parseLong(String.valueOf(purchaseTimeValueModified_WithTolerance_Milliseconds));
                Date dateGreater = new Date(theDate);


                DateFormat dateFormatGreater = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                String goalDate_testGreater = dateFormatGreater.format(dateGreater);
                edit.putString("LicenseExpiryDate", goalDate_testGreater);

                edit.apply();

                Log.d(TAG, "Premium Feature subscription purchased.");
                // alert with false only dismisses the dialog.
                alert("Thank you for subscribing to Premium", false);
                // After success, the in-memory fields mark the user as subscribed and copy
                // auto-renew from the purchase, so a later license tap offers the subscriber SKU.
                mSubscribedToPremiumFeature = true;
                mAutoRenewEnabled = purchase.isAutoRenewing();

                // Get all the values for the user sending in an email
                String userId = MainActivity.strUserID;
                // Notification details for the product mailbox; missing names appear as "null".
                String email = settingsInfo.getString("aap_email", "null");
                String fName = settingsInfo.getString("FirstName", "null");
                String lName = settingsInfo.getString("LastName", "null");
                String productId = mPremiumMonthlySku;
                String roomName = settingsInfo.getString("roomName", "");

                // Feedback email
                String buSub;
                // This notification goes to AdminSettingsEmailMessage1Temp, or to feedbackEmail in
                // debug builds, with no white-label override.
                if (Toggle.toggle_Debug) {
                    buSub = getString(R.string.feedbackEmail);
                } else {
                    buSub = getString(R.string.AdminSettingsEmailMessage1Temp);
                }

                // The subject is the app type plus the premium-purchased text, and the body lists
                // the user's details as HTML lines.
                new SendMailGunTask(Help.this).execute(getString(R.string.AdminSettingsMailGunMessage1), settingsInfo.getString("mailGunPassword", ""), buSub, getString(R.string.appTypeInEmailSub) +" " + getString(R.string.PriceInfoPremiumPurchasedSub), "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                        "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>"

                        + "UID: " + userId + "<br/>"
                        + "EMAIL: " + email + "<br/>"
                        + "First Name: " + fName + "<br/>"
                        + "Family Name: " + lName + "<br/>"
                        + "Room Name: " + roomName + "<br/>"
                        + "Product id: " + productId + "<br/>"
                        + "</p></body></html>");
                mTank = TANK_MAX;

            } else if (purchase.getSkus().contains(mSubsPremiumMonthlySku)) {
                // Premium account activated
                openPremiumFeatures();

                // Reactivation branch for the existing subscription SKU. It makes the same status
                // and expiry writes as above, but sends no free-trial mail and stores no license
                // start date. It then sends a reactivation notice and updates the license through
                // updatingGoogleDatabaseLicense.
                edit.putString("premiumStatus", "Yes");
                edit.putString("premiumStatusFreeTrial", "No");
                edit.putString("subscribedSKU", mSubsPremiumMonthlySku);

                // Store the tolerance time based on the purchase time
                long purchaseTimeValue = purchase.getPurchaseTime();
                long purchaseTimeValueSeconds = purchaseTimeValue/1000;
                addOneWeekTolerance(purchaseTimeValueSeconds);


                // Add the subscription period to the purchase time
                long toAddVal;
                if (Toggle.toggle_AlphaVersion) {
                    toAddVal = Long.parseLong(context.getResources().getString(R.string.twoDaysInMillis));
                } else {
                    toAddVal = Long.parseLong(context.getResources().getString(R.string.oneMonthInMillis));
                }

                // Same expiry arithmetic as in the new-purchase branch.
                long purchaseTimeValueModified = purchaseTimeValueSeconds + toAddVal;
                long purchaseTimeValueModified_WithTolerance_Milliseconds = purchaseTimeValueModified * 1000;

                edit.putString("subscriptionPurchaseTime", String.valueOf(purchaseTimeValueModified_WithTolerance_Milliseconds));

                // License expiry date
                long theDate = Long.parseLong(String.valueOf(purchaseTimeValueModified_WithTolerance_Milliseconds));
                Date dateGreater = new Date(theDate);


                DateFormat dateFormatGreater = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                String goalDate_testGreater = dateFormatGreater.format(dateGreater);
                edit.putString("LicenseExpiryDate", goalDate_testGreater);

                edit.apply();

                Log.d(TAG, "Premium Feature subscription purchased.");
                alert("Thank you for subscribing to Premium", false);
                mSubscribedToPremiumFeature = true;
                mAutoRenewEnabled = purchase.isAutoRenewing();

                // Get all the values for the user for sending a notification email to admin
                String userId = MainActivity.strUserID;
                String email = settingsInfo.getString("aap_email", "null");
                String fName = settingsInfo.getString("FirstName", "null");
                String lName = settingsInfo.getString("LastName", "null");
                String productId = mSubsPremiumMonthlySku;
                String roomName = settingsInfo.getString("roomName", "");

                // Feedback email
                String buSub;
                if (Toggle.toggle_Debug) {
                    buSub = getString(R.string.feedbackEmail);
                } else {
                    buSub = getString(R.string.AdminSettingsEmailMessage1Temp);
                }
                // The reactivation notice uses the PriceInfoPremiumReactivatedSub subject and
                // otherwise matches the purchase notice.
                new SendMailGunTask(Help.this).execute(getString(R.string.AdminSettingsMailGunMessage1), settingsInfo.getString("mailGunPassword", ""), buSub, getString(R.string.appTypeInEmailSub) +" " + getString(R.string.PriceInfoPremiumReactivatedSub), "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                        "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>"
                        + "UID: " + userId + "<br/>"
                        + "EMAIL: " + email + "<br/>"
                        + "First Name: " + fName + "<br/>"
                        + "Family Name: " + lName + "<br/>"
                        + "Room Name: " + roomName + "<br/>"
                        + "Product id: " + productId + "<br/>"
                        + "</p></body></html>");

                // Update the license info in the customer table
                updatingGoogleDatabaseLicense();
                mTank = TANK_MAX;
            }
        }
    };


    /**
     * Reads the purchase history and active purchases to decide which SKU to offer and whether the
     * user already subscribes. For subscribers whose matching active purchase was checked, it
     * writes LicenseExpiryDate and subscriptionPurchaseTime. It runs on the main thread from the
     * inventory listener, and its field writes drive the purchase choice made right after it.
     */
    private void queryPurchasedItemsForPurchase(IabResult result, java.util.List<Purchase> activePurchaseList, java.util.List<PurchaseHistoryRecord> purchaseHistoryRecordList, java.util.List<ProductDetails> skuDetailsList) {

        // Have we been disposed of in the meantime? If so, quit.
        if (mHelper == null) return;

        // Is it a failure?
        if (result.isFailure()) {
            Log.d(TAG, "Failed to query inventory: " + result);
            return;
        }

        Log.d(TAG, "Query inventory was successful.");

        // Both preference objects point at the same file, since PRICE_INFO and ADMIN_PREF hold the
        // same name.
        final SharedPreferences settingsInfoPrice = getSharedPreferences(PRICE_INFO, MODE_PRIVATE);
        final SharedPreferences settingsInfo = getSharedPreferences(ADMIN_PREF, MODE_PRIVATE);
        final SharedPreferences.Editor edit = settingsInfo.edit();

        // Stays null unless an active purchase's first product equals the subscriber SKU.
        Purchase purchase = null;

        try {

            if (!result.isFailure()) {

                // With history, the SKU offered is the entry at index equal to the history size,
                // so sizes 1 to 24 select entries 1 to 24; without history, the else branch picks
                // entry 0. A size of 25 or more throws inside this try and lands in the catch
                // below.
                if (purchaseHistoryRecordList != null && purchaseHistoryRecordList.size() != 0) {

                    mPremiumMonthlySku = PremiumFeatureMonthlyArray[purchaseHistoryRecordList.size()];
                    Log.d(TAG, "SKU Found : "+mPremiumMonthlySku);

                    // Set once a subscriber was found and the active purchases were checked
                    boolean activePurchasesChecked = false;

                    // Declared outside the loop, so after the break below i still points at the
                    // subscriber record that the expiry code reads.
                    int i;
                    for (i = 0; i < purchaseHistoryRecordList.size(); i++) {

                        boolean subsFound = false;

                        // A record without a developer payload (null, empty or "null") counts as a
                        // subscriber only when a subscriptionName was stored, and that name
                        // becomes the subscriber SKU.
                        if (purchaseHistoryRecordList.get(i).getDeveloperPayload() == null || purchaseHistoryRecordList.get(i).getDeveloperPayload().equalsIgnoreCase("") || purchaseHistoryRecordList.get(i).getDeveloperPayload().equalsIgnoreCase("null")) {

                            if (!settingsInfoPrice.getString("subscriptionName", "").equalsIgnoreCase("")) {
                                mSubsPremiumMonthlySku = settingsInfoPrice.getString("subscriptionName", "");
                                subsFound = true;
                            }
                        }
                        else {

                            // A record with a payload must contain this device's Android ID; if it
                            // does, its first product, if any, becomes the subscriber SKU.
                            boolean devLoad = verifyDeveloperPayload(purchaseHistoryRecordList.get(i).getDeveloperPayload());

                            if (devLoad) {

                                if (purchaseHistoryRecordList.get(i).getProducts() != null && purchaseHistoryRecordList.get(i).getProducts().size() > 0) {
                                    mSubsPremiumMonthlySku = purchaseHistoryRecordList.get(i).getProducts().get(0);
                                }

                                subsFound = true;
                            }
                        }

                        // The first record that yields a subscriber ends the loop, and later
                        // records are not examined.
                        if (subsFound) {

                            // Nothing in this class sets this flag back to false, so it stays true
                            // for the rest of this instance.
                            mSubscribedToPremiumFeature = true;
                            Log.d(TAG, "Subscriber Found : "+mSubsPremiumMonthlySku);


                            // Each active purchase is compared by its first product. The first
                            // match is kept in purchase and sets mAutoRenewEnabled from
                            // isAutoRenewing(); each non-matching entry sets it to false before
                            // the loop moves on.
                            if (activePurchaseList != null && activePurchaseList.size() != 0) {
                                for (Purchase purchaseTemp : activePurchaseList) {

                                    if (Toggle.toggle_Debug) {
                                        Log.d("iabLib6", "\n\n *** purchase : " + purchaseTemp);

                                        Log.d("iabLib6", "Order ID: " + purchaseTemp.getOrderId());
                                        Log.d("iabLib6", "Package Name: " + purchaseTemp.getPackageName());
                                        Log.d("iabLib6", "Product ID: " + purchaseTemp.getProducts().get(0));
                                        Log.d("iabLib6", "Purchase Time: " + purchaseTemp.getPurchaseTime());
                                        Log.d("iabLib6", "Purchase State: " + purchaseTemp.getPurchaseState());
                                        Log.d("iabLib6", "Purchase Token: " + purchaseTemp.getPurchaseToken());
                                        Log.d("iabLib6", "Quantity: " + purchaseTemp.getQuantity());
                                        Log.d("iabLib6", "Auto Renewing: " + purchaseTemp.isAutoRenewing());
                                        Log.d("iabLib6", "Acknowledged: " + purchaseTemp.isAcknowledged());

                                    }

                                    if (purchaseTemp.getProducts() != null && purchaseTemp.getProducts().size() > 0 && purchaseTemp.getProducts().get(0).equalsIgnoreCase(mSubsPremiumMonthlySku)) {
                                        purchase = purchaseTemp;

                                        if (purchase.isAutoRenewing())  {
                                            mAutoRenewEnabled = true;
                                            Log.d(TAG, "Subscriber Auto Renew : ");
                                        }
                                        else {
                                            mAutoRenewEnabled = false;
                                            Log.d(TAG, "Subscriber Not Auto Renew 6096 ");
                                        }

                                        break;
                                    }
                                    else {
                                        mAutoRenewEnabled = false;
                                        Log.d(TAG, "Subscriber Not Auto Renew 6101 ");
                                    }
                                }
                                // Set after scanning any non-empty active list, whether or not a
                                // match was found.
                                activePurchasesChecked = true;
                            }
                            else {
                                // With no active purchases, activePurchasesChecked stays false and
                                // the expiry fields are left as they are.
                                mAutoRenewEnabled = false;
                                Log.d(TAG, "Subscriber Not Auto Renew : ");
                            }

                            break;

                        }
                    }

                    if (activePurchasesChecked) {

                        // For an auto-renewing subscription, the next renewal date is found by
                        // rolling the purchase date forward. Both dates are cut to local midnight,
                        // and the purchase seconds then grow by the oneMonthInMillis resource
                        // value until they pass today. Example with step S: purchase midnight P
                        // and today P + 2.5S give P + 3S, which is stored in milliseconds.
                        if (mAutoRenewEnabled) {
                            // Get the expiry time of the subscription
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(purchaseHistoryRecordList.get(i).getPurchaseTime());
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);

                            DateFormat dateFormatPurchaseTime = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                            String purchaseTimeDate = dateFormatPurchaseTime.format(calendar.getTimeInMillis());
                            Log.d(TAG, "Expiry date : " + purchaseTimeDate);

                            Calendar cal = Calendar.getInstance();
                            cal.set(Calendar.HOUR_OF_DAY, 0);
                            cal.set(Calendar.MINUTE, 0);
                            cal.set(Calendar.SECOND, 0);
                            cal.set(Calendar.MILLISECOND, 0);

                            long purchaseTimeActual = calendar.getTimeInMillis()/1000;
                            long timeNow = cal.getTimeInMillis()/1000;

                            // A value equal to today also advances, so the result always lies
                            // strictly after today's midnight.
                            while(purchaseTimeActual < timeNow || purchaseTimeActual == timeNow){

                                purchaseTimeActual = purchaseTimeActual + Long.parseLong(getString(R.string.oneMonthInMillis));
                            }

                            // Converted back to milliseconds before storing; LicenseExpiryDate is
                            // the same instant formatted as a date.
                            purchaseTimeActual = purchaseTimeActual * 1000;
                            edit.putString("subscriptionPurchaseTime",String.valueOf(purchaseTimeActual));

                            DateFormat dateFormatPurchaseTimeActual = new SimpleDateFormat("dd-MMM-yyyy",Locale.US);
                            String purchaseTimeDateActual = dateFormatPurchaseTimeActual.format(purchaseTimeActual);
                            Log.d(TAG, "Monthly Premium Purchase Time and Date actual : "+ purchaseTimeDateActual);

                            edit.putString("LicenseExpiryDate", purchaseTimeDateActual);
                            edit.apply();


                        }
                        else {

                            // A non-renewing subscription uses the stored subscriptionPurchaseTime
                            // as its expiry, falling back to the history record's purchase time
                            // when none is stored. The time difference computed below is only
                            // logged.
                            String purchaseTime = String.valueOf(purchaseHistoryRecordList.get(i).getPurchaseTime());


                            Date date_purchaseTime = new Date(Long.parseLong(purchaseTime));
                            Log.d(TAG, "Monthly Premium Purchase Time and Date actual : " + date_purchaseTime);

                            String purchaseTimeModifiedStr = settingsInfoPrice.getString("subscriptionPurchaseTime", purchaseTime);
                            Date newPurchaseTime = new Date(Long.parseLong(purchaseTimeModifiedStr));

                            Log.d(TAG, "Monthly Premium Purchase Time and Date actual new : " + newPurchaseTime);

                            Date todayDate = new Date();


                            long timeDiff;
                            long secondsTimeDiff = 0;
                            long oneMonthInMillis;

                            if (Toggle.toggle_AlphaVersion) {
                                oneMonthInMillis = Long.parseLong(getString(R.string.twoDaysInMillis));
                            } else {
                                oneMonthInMillis = Long.parseLong(getString(R.string.oneMonthInMillis));
                            }


                            try {

                                timeDiff = todayDate.getTime() - newPurchaseTime.getTime();
                                secondsTimeDiff = timeDiff / 1000;

                                Log.d(TAG, "Monthly Premium Purchase Time Diiference : " + String.valueOf(secondsTimeDiff));

                            } catch (Exception ignored) {
                            }

                            if (secondsTimeDiff > 0) {
                                Log.d(TAG, "Monthly Premium Purchase Time Difference is greater than one month : ");
                            }

                            // LicenseExpiryDate is the stored time formatted as dd-MMM-yyyy with a
                            // US locale.
                            DateFormat dateFormatPurchaseTimeModified = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                            String purchaseTimeDateModified = dateFormatPurchaseTimeModified.format(newPurchaseTime);
                            edit.putString("LicenseExpiryDate", purchaseTimeDateModified);
                            edit.apply();
                        }

                        if (purchase.isAcknowledged()) {
                            Log.d(TAG, "Subscriber is acknowledged");
                        }
                        else {
                            Log.d(TAG, "Subscriber is not acknowledged");
                        }
                    }

                }
                else {

                   //subscriber not found
                    mPremiumMonthlySku = PremiumFeatureMonthlyArray[0];
                    Log.d(TAG, "SKU Found : "+mPremiumMonthlySku);
                }

            }

        } catch (Exception e) {
            // Any exception in the block above is printed, and the steps below still run with
            // whatever fields were set before it.
            e.printStackTrace();
        }

        // Non-subscribers get the offered SKU as their subscription SKU too, so both fields match.
        if (!mSubscribedToPremiumFeature) {
            mSubsPremiumMonthlySku = mPremiumMonthlySku;
        }

        if ("".equalsIgnoreCase(mPremiumMonthlySku) && "".equalsIgnoreCase(mSubsPremiumMonthlySku)) {
            // Sku is not found
            Log.d(TAG, "Subscriber / SKU Not found : ");
        }

        // When a matching active purchase was found, its raw purchase time in milliseconds is
        // stored as MonthlyPremiumPurchaseTimeActual.
        if (purchase != null) {
            String purchaseTime = String.valueOf(purchase.getPurchaseTime());
            String purchaseState = String.valueOf(purchase.getPurchaseState());
            String purchaseFull = String.valueOf(purchase);

            Log.d(TAG, "Monthly Premium Purchase Time : " + purchaseTime);
            Log.d(TAG, "Monthly Premium Purchase state : " + purchaseState);
            Log.d(TAG, "Monthly Premium Purchase : " + purchaseFull);

            // Developer payload for verification

            if (purchase.getDeveloperPayload().equalsIgnoreCase("") || purchase.getDeveloperPayload().equalsIgnoreCase("null")) {

                Log.d(TAG, "Monthly Premium Developer payload : " + "not found for: " + settingsInfoPrice.getString("subscriptionName", ""));
            } else {

                Log.d(TAG, "Monthly Premium Developer payload : " + purchase.getDeveloperPayload());
            }
            edit.putString("MonthlyPremiumPurchaseTimeActual",purchaseTime);
            edit.apply();
        }
    }

    /**
     * Accepts a payload that contains the value from AppContext.getAndroidId() anywhere inside it;
     * for example, a payload "x-abc-y" passes for ID "abc". A null payload, or any exception while
     * reading the ID, gives false.
     */
    boolean verifyDeveloperPayload(String developerPayloadTemp) {

        String payload = "";

        try {
            // The ID is read inside the try, so a failure yields false instead of propagating.
            payload = AppContext.getInstance().getAndroidId();
            Log.d(TAG, "Payload of purchase : " + developerPayloadTemp);

            if (developerPayloadTemp != null && developerPayloadTemp.contains(payload)) {
                // developer payload has been set and verified

                return true;
            } else {
                return false;
            }

        } catch (Exception err) {
            return false;
        }
    }

    /**
     * Shows a non-cancelable, title-only dialog with one OK button. With buttonTriggered true, OK
     * also opens LogIn3 with CLEAR_TOP; in both cases the dialog is dismissed.
     */
    void alert(String message, boolean buttonTriggered) {
        final boolean bT = buttonTriggered;
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setCancelable(false)
                .setTitle(message)
                .setPositiveButton(OK,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (bT) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(getApplicationContext(), LogIn3.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                                dialog.dismiss();
                            }
                        });

        AlertDialog alert = bld.create();
        alert.show();

        alert.getWindow().getAttributes();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(20, 20, 10, 0);
        // Button styling comes after show(), when the button exists.
        Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextSize(20);
        positiveButton.setLayoutParams(params);
        positiveButton.setPadding(20, 0, 20, 0);
        positiveButton.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
        positiveButton.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Adds the fixed 3024000 to a purchase time in seconds and stores the result in milliseconds
     * under oneWeekToleranceInPurchaseTime. Example: 1,700,000,000 s becomes 1,703,024,000 s,
     * stored as "1703024000000".
     */
    private void addOneWeekTolerance(long purchaseTimeValue){

        final SharedPreferences settingsInfo = getSharedPreferences(ADMIN_PREF, MODE_PRIVATE);
        final SharedPreferences.Editor edit = settingsInfo.edit();

        long purchaseTimeModified_WithTolerance;
        long purchaseTimeModified_WithTolerance_Milliseconds;

        purchaseTimeModified_WithTolerance = purchaseTimeValue + Long.parseLong("3024000");

        purchaseTimeModified_WithTolerance_Milliseconds = purchaseTimeModified_WithTolerance*1000;
        edit.putString("oneWeekToleranceInPurchaseTime",String.valueOf(purchaseTimeModified_WithTolerance_Milliseconds));
        edit.apply();
        Log.d(TAG, "oneWeekToleranceInPurchaseTime: "+String.valueOf(purchaseTimeModified_WithTolerance_Milliseconds));
    }

    /**
     * Unlocks premium by writing "true" to each feature's purchased flag, saved with one apply().
     * It also turns bookroomState and releaseState on, replacing the stored choices, sets
     * RefreshRateIAB to "20000", and sets MultiLanguagePurchased, which makes onCreate use
     * localized labels on the next visit.
     */
    private void openPremiumFeatures(){

        final SharedPreferences settingsInfo = getSharedPreferences(ADMIN_PREF, MODE_PRIVATE);
        final SharedPreferences.Editor edit = settingsInfo.edit();

        Log.d(TAG, "user have purchased premium feature");
        edit.putString("RefreshRateIAB", "20000");
        edit.putString("package1Purchased", "true");
        edit.putString("backgroundPurchased", "true");
        edit.putString("logoPurchased", "true");
        edit.putString("logoResizePurchased", "true");
        edit.putString("daySeparatorPurchased", "true");
        edit.putString("delegateAccessPurchased", "true");
        edit.putString("customClientIdPurchased", "true");
        edit.putString("checkInPurchased", "true");
        edit.putString("BookRoomPurchased", "true");
        edit.putString("bookroomState", "true");
        edit.putString("autoReleasePurchased", "true");
        edit.putString("showBusyEarlierPurchased", "true");
        edit.putString("releasePurchased", "true");
        edit.putString("releaseState", "true");
        edit.putString("cancelEventUpdatePurchased", "true");
        // Organizer and Attendee
        edit.putString("updateOrganizerPurchased", "true");
        edit.putString("updateAttendeePurchased", "true");
        edit.putString("updateReportingPersonPurchased", "true");
        edit.putString("FlightBoardPurchased", "true");
        // Seat capacity custom header
        edit.putString("customHeaderPurchased", "true");
        edit.putString("MeetBookFromTabSubPurchased", "true");
        edit.putString("seatCapacityPurchased", "true");
        edit.putString("ContactInfoPurchased", "true");
        edit.putString("LedStripsPurchased", "true");
        edit.putString("rfidAuthPurchased", "true");
        edit.putString("MultiLanguagePurchased", "true");
        edit.putString("FreeTrialButtonPressed", "true");
        edit.putString("KioskPurchased", "true");
        edit.putString("acousticSignalPurchased", "true");
        edit.putString("ShowDescriptionFromEventsPurchased", "true");
        edit.putString("ShowOnlyAcceptedEventsPurchased", "true");

        edit.putString("dailyBlocksPurchased", "true");
        edit.putString("attendeeInfoPurchased", "true");
        edit.putString("attendeeInfoEmailPurchased", "true");
        edit.putString("attendeesPurchased", "true");
        edit.putString("organizerPurchased", "true");
        edit.putString("hideMenuBarPurchased", "true");
        edit.putString("rearrangeCompanyLogoPurchased", "true");
        edit.putString("attendeeInfoOnScreenPurchased", "true");
        edit.apply();
    }

    /**
     * Builds a fireBase record of the license with the user, names, build, install and update
     * dates, license end date and subscription name, and sends it with updateCustomerTable. It is
     * called after a reactivation purchase, once the new LicenseExpiryDate has been applied.
     */
    private void updatingGoogleDatabaseLicense(){


        SharedPreferences settingsInfo = getSharedPreferences(ADMIN_PREF, MODE_PRIVATE);

        String deviceId = AppContext.getInstance().getDeviceIdString();
        String aap_email = settingsInfo.getString("aap_email","null");
        String firstName = settingsInfo.getString("FirstName","null");
        String lastName = settingsInfo.getString("LastName","null");
        String buildNo = settingsInfo.getString("aap_version","null");
        // If the package lookup fails, both dates stay 0 and are formatted as the epoch day.
        long date1 = 0;
        long date2 = 0;

        try {
            date1 = context.getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
            date2 = context.getPackageManager().getPackageInfo(getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // apply() updates the in-memory preferences at once, so this read sees the expiry the
        // purchase listener wrote just before.
        String licenseEndDate = settingsInfo.getString("LicenseExpiryDate","");
        String userId = MainActivity.strUserID;

        fireBase firebase = new fireBase();

        firebase.setDeviceID(deviceId);
        firebase.setEmail(aap_email);
        firebase.setFirstName(firstName);
        firebase.setLastName(lastName);
        // Fixed license texts mark the record as a paid, activated license.
        firebase.setFreeTrialActivated("License activated");
        firebase.setLicenseActivated("true");
        firebase.setLicenseEndDate(licenseEndDate);
        firebase.setUserId(userId);
        firebase.setPremiumPayment("true");
        firebase.setBuildNo(buildNo);

        // Install and update times are formatted as dd-MMM-yyyy with a US locale.
        String initialInstallDateTime = String.valueOf(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(date1));
        String lastUpdateDateTime = String.valueOf(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(date2));

        firebase.setInitialInstallDate(initialInstallDateTime);
        firebase.setLastUpdateDate(lastUpdateDateTime);
        firebase.setModeOfApp("online");

        // The duration is sent as "monthly", and the name is the subscribedSKU written by the
        // purchase listener.
        firebase.setSubsDuration("monthly");
        firebase.setSubsName(settingsInfo.getString("subscribedSKU",""));
        // MonthlyPremiumPrice is sent as it stands on this instance.
        firebase.setSubsPrice(MonthlyPremiumPrice);
        firebase.setRefreshRateIAB("20000");

        firebase.updateCustomerTable(Toggle.toggle_OD, true, false, false, false, this);

    }

    private void encoding(String s) {}
}

package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import mibeto.InAppBilling.IabHelper;
import mibeto.InAppBilling.IabResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.apache.commons.lang.time.DateUtils;

public class PriceInfo extends Activity {
    private Boolean updateState = false;
    TextView PriceInfo1, FreePriceInfo, PremiumPriceInfo, subBullet1, subPriceInfo1, subBullet2
            , subPriceInfo2, PriceInfo2, subBullet15, subPriceInfo15;
    boolean showMoreText = false;
    TextView TVReadMore;
    TextView Bullet8, Bullet9, Bullet10, Bullet11, PriceInfo8, PriceInfo9, PriceInfo10
            , PriceInfo11;
    LinearLayout linearLayout25, ll_premiumInfo;
    Button freeTrialActivated, package1Purchased, freeTrialFirebase, licenseActivationFirebase, freeTrialActivationNew;
    EditText freeTrialActivationCode;

    SharedPreferences admin_settings;

    String prev_app_save_email;

    String SKU_PROMO_PREMIUM, PremiumFeatureMonthly, PremiumFeatureYearly;
    String[] PremiumFeatureMonthlyArray;
    IabHelper mHelper;

    String OK = "Ok", CANCEL = "Cancel";
    SharedPreferences priceInfo;
    Context context = this;
    private void withoutFirebase() {
        //for free trial
        if ("false".equals(priceInfo.getString("FreeTrialButtonPressed", "false"))) {
            freeTrialActivated.setVisibility(View.VISIBLE);
        } else {
            freeTrialActivated.setVisibility(View.GONE);
        }

        // activation code entry is only offered in the china build
        if(Toggle.toggle_china){
            if ("true".equals(priceInfo.getString("freeTrialActivationCode", "false"))) {
                freeTrialActivationCode.setVisibility(View.VISIBLE);
                freeTrialActivationNew.setVisibility(View.VISIBLE);
                freeTrialActivated.setVisibility(View.GONE);
            } else {
                freeTrialActivationCode.setVisibility(View.GONE);
                freeTrialActivationNew.setVisibility(View.GONE);
            }
        }
        Bullet8.setVisibility(View.GONE);
        Bullet9.setVisibility(View.GONE);
        Bullet10.setVisibility(View.GONE);
        Bullet11.setVisibility(View.GONE);
        PriceInfo8.setVisibility(View.GONE);
        PriceInfo9.setVisibility(View.GONE);
        PriceInfo10.setVisibility(View.GONE);
        PriceInfo11.setVisibility(View.GONE);

        package1Purchased.setVisibility(View.VISIBLE);
        licenseActivationFirebase.setVisibility(View.GONE);
        freeTrialFirebase.setVisibility(View.GONE);
        linearLayout25.setVisibility(View.GONE);

        TVReadMore.setText(getString(R.string.readMore));


        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;

        double wi = (double) widthPixels / (double) metrics.xdpi;
        double hi = (double) heightPixels / (double) metrics.ydpi;
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        double screenInches = Math.sqrt(x + y);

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
        if (Toggle.toggle_HOS) {
            key = admin_settings.getString("googlePlayKeyHOS", "");
        } else {
            key = admin_settings.getString("googlePlayKeyIAB", "");
        }
        SharedPreferences priceInfo = getSharedPreferences("MyPreferenceFile", MODE_PRIVATE);
        final SharedPreferences.Editor editorPriceInfo = priceInfo.edit();
        editorPriceInfo.putString("base64EncodedPublicKey", key);
        editorPriceInfo.apply();
        Log.d(TAG, "Saved data: key = " + key);
        mHelper = new IabHelper(this, key);

        mHelper.initialize(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    Log.d(TAG, "Problem setting up In-app Billing: " + result);
                    editorPriceInfo.putString("dumpFileIABHelperStatus", "Problem setting up In-app Billing");
                    editorPriceInfo.apply();
                }
                if (mHelper == null) {
                    editorPriceInfo.putString("dumpFileIABHelperStatus", "IAB helper is null");
                    editorPriceInfo.apply();
                } else {
                    editorPriceInfo.putString("dumpFileIABHelperStatus", "IAB helper set up successfully");
                    editorPriceInfo.apply();
                    Log.d(TAG, "Setup successful. Querying inventory.");
                    // purchased items are not queried in the china build
                    if (!Toggle.toggle_china)
                        queryPurchasedItems();
                }
            }
        });
        readingGoogleFirebaseDatabase();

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
                                    mHelper.queryInventoryAsyncBilling(mGotInventoryListenerForPurchase);
                                } catch (Exception e) {
                                    complain("Error querying inventory. Another async operation in progress.");
                                }
                            }
                        }
                    } else {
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
                } else
                    Toast.makeText(PriceInfo.this, getString(R.string.ConnInternetFail), Toast.LENGTH_LONG).show();
            }
        });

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
                                        final SharedPreferences.Editor editorPriceInfo = priceInfo.edit();
                                        Date futureDate = null;
                                        if (Toggle.toggle_AlphaVersion) {
                                            Date currentDate = new Date();
                                            futureDate = DateUtils.addDays(currentDate, 2);
                                        } else {
                                            Date currentDate = new Date();
                                            futureDate = DateUtils.addMonths(currentDate, 1);
                                        }
                                        editorPriceInfo.putString("premiumStatusFreeTrial", "Yes");
                                        final String currentDateTimeString = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(futureDate);
                                        editorPriceInfo.putString("FreeTrialExpiryDate", currentDateTimeString);
                                        editorPriceInfo.apply();
                                        Log.d("FreeTrialExpiry", "Monthly Premium Purchase Time and Date actual : " + futureDate + "  + current date:  " + new Date());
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

                    layoutParams.setMargins(20, 20, 0, 0);
                    Button btn2 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    btn2.setTextSize(20);
                    btn2.setLayoutParams(layoutParams);
                    btn2.setPadding(20, 0, 20, 0);
                    btn2.setBackgroundResource(R.drawable.rounded_corner_white_backgrnd);
                    int btnColor2 = Color.parseColor("#2e7971");
                    btn2.setTextColor(Integer.parseInt(String.valueOf(btnColor2)));
                } else {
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

        freeTrialActivationNew.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                updateState = true;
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
                    freeTrialActivationCode.setVisibility(View.GONE);
                    freeTrialActivationNew.setVisibility(View.GONE);
                    freeTrialActivated.setVisibility(View.GONE);
                    editorPriceInfo.putString("freeTrialActivationCode", "false");
                    editorPriceInfo.putString("freeTrialActivationNew", "false");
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
}

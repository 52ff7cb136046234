package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import mibeto.InAppBilling.IabHelper;
import mibeto.roomdisplay.powerbutton.AppContext;

import org.apache.commons.lang.RandomStringUtils;

import java.security.SecureRandom;

/**
 * Screen where user can inquire a code for Free Trial and/or purchase the IAB
 * code.
 *
 */

public class PriceInfo extends Activity {

    Context context = this;

    Button freeTrialActivated;
    Button freeTrialActivationNew;
    EditText freeTrialActivationCode;

    IabHelper mHelper;

    private Boolean updateState = false;

    SharedPreferences priceInfo;
    SharedPreferences admin_settings;

    String OK = "Ok";

    private void openPremiumFeatures() {
        SharedPreferences.Editor iabConnection = priceInfo.edit();

        // Every flag is stored as the string "true", not as a boolean, so readers have to compare
        // strings. apply() updates the in-memory values at once and writes to disk in the
        // background.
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

        // The State keys are switched on only when updateState is true. The purchase flags above
        // are written either way.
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

    private void lockPremiumFeatures() {
        // This sets the same purchase flags to "false". It leaves the State keys that
        // openPremiumFeatures may have set untouched.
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

    private void chineseGuy() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog is not cancelable, so it closes only through OK. The OK handler is also where
        // the code is generated, stored and mailed.
        builder.setCancelable(false).setMessage("You will receive the activation code shortly from support@company.example")
                .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        freeTrialActivationCode.setVisibility(View.VISIBLE);
                        freeTrialActivationNew.setVisibility(View.VISIBLE);
                        freeTrialActivated.setVisibility(View.GONE);

                        // These flags record that the code field and its button were made visible
                        // and that a free trial was requested.
                        SharedPreferences.Editor editTextVisibility = priceInfo.edit();
                        editTextVisibility.putString("freeTrialActivationCode", "true");
                        editTextVisibility.putString("freeTrialActivationNew", "true");
                        editTextVisibility.putString("FreeTrialButtonPressed", "true");

                        // create random activation code without the easily confused "l" and "1"
                        String randomString;
                        do {
                            // Eight letters and digits are drawn with SecureRandom and lowercased.
                            // Whenever an "l" or "1" appears, the loop draws a whole new code, so
                            // a stored code never contains either character. Three of the 62
                            // source characters are rejected ("l", "L" and "1"), so about two
                            // draws in three succeed on the first try: (59/62)^8 ≈ 0.67.
                            randomString = RandomStringUtils.random(8, 0, 0, true, true, null, new SecureRandom()).toLowerCase();
                            Log.d("random", " : activation code generated");
                        } while (randomString.contains("l") || randomString.contains("1"));

                        // The code is saved on the device before either mail task starts, so the
                        // stored copy does not depend on the mails being sent.
                        editTextVisibility.putString("freeTrialActivationRandomCode", randomString);
                        editTextVisibility.apply();

                        String deviceId = AppContext.getInstance().getDeviceIdString();

                        // Missing settings fall back to the literal text "null", which then
                        // appears as is in the mail body.
                        final String adminEmail = admin_settings.getString("aap_email", "null");
                        final String firstName = admin_settings.getString("FirstName", "null");
                        final String familyName = admin_settings.getString("LastName", "null");

                        // Two separate tasks send the same body and differ only in the recipient.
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

        // The dialog must be shown before its message view and positive button can be looked up,
        // because they are created by show().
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

    private void queryPurchasedItems() {
        try {
            // Any exception while starting the query ends in an error dialog rather than being
            // propagated.
            mHelper.queryInventoryAsyncBilling(mGotInventoryListener);

        } catch (final Exception e) {
            complain("Error querying inventory. Another async operation in progress.");
        }
    }

    // < Billing related onActivity result

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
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
        try {
            androidId = AppContext.getInstance().getAndroidId();
            Log.d("PremiumFeature", "Payload of purchase : " + data);
            // A null payload returns false. A null android id makes contains throw, and the empty
            // catch also turns that into false. So the result is true only when the payload
            // contains this device's id.
            if (data != null && data.contains(androidId)) {
                return true;
            }

        } catch (final Exception e) {
        } // ok, nothing to do. Return false.

        return false;
    }

    // store the purchase time plus a tolerance of five weeks, in milliseconds
    private void addOneWeekTolerance(final long timeInMillis) {
        // This writes to "MyPreferenceFile", not to the priceInfo preferences that hold the
        // feature flags.
        final SharedPreferences sharedPreferences = getSharedPreferences("MyPreferenceFile", MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // 604800 seconds is one week, so five weeks is 3,024,000 seconds.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("PremiumFeature", "Destroying helper.");
        // Clearing the reference makes later onActivityResult calls return early instead of
        // passing results to a disposed helper.
        if (mHelper != null) {
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
    }

    /**
     * Logs the message and then shows it in a dialog that only OK can close.
     */
    void complain(final String message) {
        Log.e("PremiumFeature", "**** TrivialDrive Error: " + message);
        alert("Error: " + message);
    }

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

        // As in the free-trial dialog, the message view and button lookups below depend on show()
        // having been called first.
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

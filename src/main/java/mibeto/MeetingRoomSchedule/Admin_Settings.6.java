package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import mibeto.roomdisplay.powerbutton.AppContext;
import java.security.SecureRandom;
import java.util.Date;

import org.apache.commons.lang.RandomStringUtils;

/**
 * Admin settings screen. Registration runs in two stages: appSignInCode emails an activation code
 * and switches to the code-entry layout, then finishRegistrationAndGotoMainActivity locks the form
 * and shows the password and settings views.
 */
public class Admin_Settings extends Activity {

    Button buttonclr1, buttonclr2, buttonpwd, registerButton, completeRegisterButton, resendCodeButton,
            btnShowMoreLess, buttonSendAdminWebDetails;
    EditText txtemail1, txtemail2, txtActivation, txtpwd1, txtpwd2, FirstName, LastName;

    TextView TV2, TVHideMenuBar, TVRfidUsers,
            TVsendAdminWebDetails, receiveEmailTV;

    LinearLayout LinearLayout1, LinearLayout3;
    View v2, v3, v4, v5, v6, v7, v8, v11, v12, v13, v14;

    ImageButton HelpImage2, HelpImage18,
            HelpSendAdminWebDetails;
    LinearLayout linearLayout3;
    RelativeLayout.LayoutParams LayoutParamsV14;

    ProgressDialog pdLoading;

    String ActCode1, OK = "Ok";
    private FirebaseAnalyticsClass firebaseAnalyticsClass;


    /**
     * Reads the preference keys that appSignInCode stores (aap_email_adminSetting, FirstName,
     * LastName), so it assumes that method has already run. acct may be null, in which case the
     * report mail simply has no Google lines.
     */
    private void finishRegistrationAndGotoMainActivity(GoogleSignInAccount acct) {
        SharedPreferences prefs = getSharedPreferences("MyPreferenceFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String licenseEndDateStatus = prefs.getString("licenseEndDateStatus","");
        String messageText = getString(R.string.PriceInfoLicenseActivationReqMessage);
        MainActivity.strUserEmail = prefs.getString("aap_email_adminSetting","");
        MainActivity.demoActSel = true;

        // The white-label check runs last, so it wins over the debug address. If
        // whiteLabelContactEmail was never stored, the recipient is an empty string.
        String toEmail = getString(R.string.AdminSettingsEmailMessage1Temp);
        if (Toggle.toggle_Debug){
            toEmail = getString(R.string.feedbackEmail);
        }

        if (Toggle.toggle_WhiteLabel_OD) {
            toEmail = prefs.getString("whiteLabelContactEmail","");
        }
        // Switches the app to the demo Exchange connection with the credentials from resources and
        // marks registration as complete.
        editor.putString("CompleteRegisterButtonPressed", "true")
                .putString("LogIn", "false")
                .putString("aap_email", prefs.getString("aap_email_adminSetting",""))
                .putString("demoSelected", "true")
                .putString("Save&Exit", "exchange")
                .putString("ConnSetMainActCheck", "false")
                .putString("ExchangeUser", getString(R.string.ConnExchangeUserDemo))
                .putString("ExchangeUrl", getString(R.string.ConnExchangeUrlDemo))
                .putString("ExchangePwd", getString(R.string.ConnExchangePsswdDemo))
                .apply();

        v4.setVisibility(View.GONE);
        v7.setVisibility(View.GONE);
        txtActivation.setVisibility(View.GONE);
        HelpImage18.setVisibility(View.GONE);
        LinearLayout1.setVisibility(View.GONE);
        buttonclr1.setVisibility(View.GONE);
        v11.setVisibility(View.GONE);
        v6.setVisibility(View.GONE);
        TV2.setVisibility(View.VISIBLE);
        TVHideMenuBar.setVisibility(View.VISIBLE);
        TVRfidUsers.setVisibility(View.VISIBLE);
        FirstName.setEnabled(false);
        LastName.setEnabled(false);
        txtemail1.setEnabled(false);
        txtemail2.setVisibility(View.GONE);
        HelpImage2.setVisibility(View.GONE);
        registerButton.setVisibility(View.GONE);
        v2.setVisibility(View.VISIBLE);
        v3.setVisibility(View.VISIBLE);
        v5.setVisibility(View.VISIBLE);
        v8.setVisibility(View.VISIBLE);
        v12.setVisibility(View.VISIBLE);
        v13.setVisibility(View.VISIBLE);
        buttonclr2.setVisibility(View.VISIBLE);
        buttonpwd.setVisibility(View.VISIBLE);
        txtpwd1.setVisibility(View.VISIBLE);
        txtpwd2.setVisibility(View.VISIBLE);
        LinearLayout3.setVisibility(View.VISIBLE);
        btnShowMoreLess.setVisibility(View.GONE);
        // The rule must be added before the params are reapplied; without setLayoutParams, v14
        // would not be laid out again below linearLayout3.
        LayoutParamsV14.addRule(RelativeLayout.BELOW, R.id.linearLayout3);
        v14.setLayoutParams(LayoutParamsV14);

        if (Toggle.toggle_OD) {
            TVsendAdminWebDetails.setVisibility(View.VISIBLE);
            HelpSendAdminWebDetails.setVisibility(View.VISIBLE);
            buttonSendAdminWebDetails.setVisibility(View.VISIBLE);
        }

        // Only "expired" swaps the dialog text. Any other value, including an unset one, keeps the
        // activation-required message.
        if (licenseEndDateStatus.equalsIgnoreCase("expired")){
            messageText = getString(R.string.PriceInfoLicenseExpiredMessage);
        }

        // Each missing Google field becomes an empty string rather than "null". For example, an
        // account with no photo gives "Google photo URL: " with nothing after it.
        String googleUserData = "";
        if (acct != null){
            if (acct.getId()!=null) {
                googleUserData = acct.getId();
                Log.d("googleUserData ", " getId: " + googleUserData);
            }
            String Google_photoURL = "";
            if (acct.getPhotoUrl()!=null){
                Google_photoURL = acct.getPhotoUrl().toString();
                Log.d("googleUserData ", " getPhotoUrl: " + Google_photoURL);
            }

            String Google_first_name = "";
            if (acct.getGivenName()!=null){
                Google_first_name = acct.getGivenName();
                Log.d("googleUserData ", " getGivenName: " + Google_first_name);
            }
            String Google_family_name = "";
            if (acct.getFamilyName()!=null){
                Google_family_name = acct.getFamilyName();
                Log.d("googleUserData ", " getFamilyName: " + Google_family_name);
            }

            googleUserData = "<br/>Google Id: " + googleUserData;
            googleUserData += "<br/>Google photo URL: " + Google_photoURL;
            googleUserData += "<br/>Google first name: " + Google_first_name;
            googleUserData += "<br/>Google family name: " + Google_family_name;
        }

        SendMailGunTask sendMailGunTask = new SendMailGunTask(this);
        // Same five-value order as the calls in appSignInCode: the MailGun message string, the
        // stored mailGunPassword, the recipient, the subject, then the HTML body.
        String[] str = new String[]{getString(R.string.AdminSettingsMailGunMessage1),prefs.getString("mailGunPassword", ""), toEmail,
                getString(R.string.appTypeInEmailSub) + " " + getString(R.string.AdminSettingsUserSuccessfullyRegistered), "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body>" +
                "<br/>Build no: "+ prefs.getString("aap_version","") +
                "<br/>UID: "+ prefs.getString("aap_UserID","") +
                "<br/>EMAIL: "+ prefs.getString("aap_email_adminSetting","") +
                "<br/>First Name: "+ prefs.getString("FirstName","") +
                "<br/>Family Name: "+ prefs.getString("LastName","")+googleUserData +
                "<br/>Room Name: " + prefs.getString("roomName","")+ "</body></html>" };
        sendMailGunTask.execute(str);

        if (Toggle.toggle_OD){
            checkAndSendBackendAdminEmail(this);
        }

        firebaseAnalyticsClass.userProperty("Registration_Status_Prop", "USER_SUCCESSFULLY_REGISTERED");
        firebaseAnalyticsClass.analyticsInfo("USER_SUCCESSFULLY_REGISTERED", "Admin_Settings");
        // When status is "extended", or when not in the OD build, the user goes straight to
        // MainActivity without a dialog.
        if (Toggle.toggle_OD && (!licenseEndDateStatus.equalsIgnoreCase("extended"))){
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);

                // Not cancelable, so MainActivity is reached only through the OK button.
                dialog.setCancelable(false).
                        setMessage(messageText)
                        .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                Toast.makeText(getApplicationContext(), getString(R.string.MainActivityTitle9), Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                            }
                        });

                // The message view and the positive button exist only once the dialog is shown.
                // Styling them before show() would find nothing.
                AlertDialog OneButtonAlert = dialog.create();

                OneButtonAlert.show();

                OneButtonAlert.getWindow().getAttributes();
                TextView tvSetMessage = (TextView) OneButtonAlert.findViewById(android.R.id.message);
                tvSetMessage.setTextSize(20);
                LinearLayout.LayoutParams LayoutParamsSetButton = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LayoutParamsSetButton.setMargins(20, 20, 10, 0);
                Button btnOK = OneButtonAlert.getButton(DialogInterface.BUTTON_POSITIVE);
                btnOK.setTextSize(20);
                btnOK.setLayoutParams(LayoutParamsSetButton);
                btnOK.setPadding(20, 0, 20, 0);
                btnOK.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                btnOK.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#ffffff"))));
        }
        else{
            Toast.makeText(getApplicationContext(), getString(R.string.MainActivityTitle9), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }

    /**
     * Creates an activation code, mails it to the user and a copy to the support address, stores
     * it in preferences, then switches the screen to code entry.
     */
    private void appSignInCode() {
        // Activation code without the easily confused characters 'l' and '1'
        do {
            // Eight letters or digits, lowercased before the check, so an uppercase L is rejected
            // as well. Three of the 62 possible characters fail the check, so one draw passes with
            // probability (59/62)^8, about 0.67, and the loop averages roughly 1.5 draws.
            ActCode1 = RandomStringUtils.random(8, 0, 0, true, true, null, new SecureRandom()).toLowerCase();
            Log.d("random", " : activation code generated");
        } while (ActCode1.contains("l") || ActCode1.contains("1"));


        String email = txtemail1.getText().toString();
        String firstNameTmp = FirstName.getText().toString();
        // Capitalises the first letter and lowercases the rest, e.g. "aNNa" becomes "Anna". A
        // single letter "j" becomes "J", because substring(1) is then empty. An empty field is
        // left unchanged.
        if (firstNameTmp != null && !firstNameTmp.equalsIgnoreCase("") && firstNameTmp.length() > 0) {
            firstNameTmp = firstNameTmp.substring(0, 1).toUpperCase() + firstNameTmp.substring(1).toLowerCase();
        }
        String lastNameTmp = LastName.getText().toString();
        if (lastNameTmp != null && !lastNameTmp.equalsIgnoreCase("") && lastNameTmp.length() > 0) {
            lastNameTmp = lastNameTmp.substring(0, 1).toUpperCase() + lastNameTmp.substring(1).toLowerCase();
        }
        //FIREBASE
        SharedPreferences sp_info = getSharedPreferences("MyPreferenceFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp_info.edit();
        fireBase fireB = new fireBase();
        String appVersionTrue = "";
        // Any failure here, including a package lookup error, skips the customer-table update. The
        // mails and the screen switch below still go ahead.
        try {
            appVersionTrue = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;

            fireB.setDeviceID(AppContext.getInstance().getDeviceIdString());
            fireB.setUserId(sp_info.getString("aap_UserID", ""));
            fireB.setBuildNo(appVersionTrue);
            fireB.setFirstName(firstNameTmp);
            fireB.setLastName(lastNameTmp);
            fireB.setEmail(email);
            fireB.setManuallyRegisterUser("false");
            fireB.setActivationCodeSend("true");
            fireB.setRegistrationMethod("Activation code");
            fireB.setPinAuthState("False");

            boolean createNewEntry = true;
            boolean exchangeDBTable = false;
            boolean settingsDBTable = false;
            boolean sharedPrefDBTable = true;
            boolean userEmail = false;

            // If the password cannot be built, this field stays unset and the table update still
            // runs.
            try {
                fireB.setEmailAndBackendAdminPassword(email + "_" + createBackendAdminPassword(email));
            } catch (Exception e) {
                e.printStackTrace();
            }

            fireB.updateCustomerTable(Toggle.toggle_OD, createNewEntry, exchangeDBTable, sharedPrefDBTable, userEmail, this);
        } catch (Exception e) {
            // Ignore the error
        }
        //FIREBASE END(above)
        String toEmail = getString(R.string.AdminSettingsEmailMessage1Temp);
        if (Toggle.toggle_Debug){
            toEmail = getString(R.string.feedbackEmail);
        }

        if (Toggle.toggle_WhiteLabel_OD) {
            toEmail = sp_info.getString("whiteLabelContactEmail","");
        }

        // Both variants send the activation code to the address typed by the user. The OD body
        // leaves out the extra help links.
        if (!Toggle.toggle_OD){
            (new SendMailGunTask(this)).execute(getString(R.string.AdminSettingsMailGunMessage1), sp_info.getString("mailGunPassword", ""), txtemail1.getText().toString(), getString(R.string.AdminSettingsEmailMessage3), ("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                    "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>" + getString(R.string.AdminSettingsEmailMessage30) + " " + firstNameTmp + " " + lastNameTmp + ",<br/><br/>" +
                    getString(R.string.AdminSettingsEmailMessage5) + " <b>" + ActCode1 + "</b><br/><br/>" +
                    getString(R.string.AdminSettingsEmailMessage27) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage28) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage1Temp) + "</a><br/><br/>" +
                    getString(R.string.AdminSettingsEmailMessage7) + "<br/><b> " + getString(R.string.AdminSettingsEmailMessage8) + "</b><br>" +
                    getString(R.string.AdminSettingsEmailMessage9) + " <a href=" + getString(R.string.AdminSettingsEmailMessage10) + ">" + getString(R.string.AdminSettingsEmailMessage11) + "</a><br/> <a href=" + getString(R.string.AdminSettingsEmailMessage26) + ">" + getString(R.string.AdminSettingsEmailMessage19) + "</a><br/><br/>" +
                    getString(R.string.AdminSettingsEmailMessage12) + "<br/></p><ul style=\"list-style-type:disc\"> <li>" + getString(R.string.AdminSettingsEmailMessage13) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage20) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage21) + "</a></li> <li>" + getString(R.string.AdminSettingsEmailMessage14) + "</li> <li>" + getString(R.string.AdminSettingsEmailMessage15) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage23) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage22) + "</a> or   <a href=" + getString(R.string.AdminSettingsEmailMessage25) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage24) + "</a></li></ul>" +
                    getString(R.string.AdminSettingsEmailMessage16) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage17) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage18) + "</a><br/></body></html>"));
        }

        else {
            (new SendMailGunTask(this)).execute(getString(R.string.AdminSettingsMailGunMessage1), sp_info.getString("mailGunPassword", ""), txtemail1.getText().toString(), getString(R.string.AdminSettingsEmailMessage3), ("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                    "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>" + getString(R.string.AdminSettingsEmailMessage30) + " " + firstNameTmp + " " + lastNameTmp + ",<br/><br/>" +
                    getString(R.string.AdminSettingsEmailMessage5) + " <b>" + ActCode1 + "</b><br/><br/>" +
                    getString(R.string.AdminSettingsEmailMessage7) + "<br><b> " + getString(R.string.AdminSettingsEmailMessage8) + "</b><br/>" + getString(R.string.AdminSettingsEmailMessage9) + " <a href=" + getString(R.string.AdminSettingsEmailMessage10) + ">" + getString(R.string.AdminSettingsEmailMessage11) + "</a><br/> <a href=" + getString(R.string.AdminSettingsEmailMessage26) + ">" + getString(R.string.AdminSettingsEmailMessage19) + "</a><br/></p></body></html>"));
        }
        //Task to Send copy of live application data(below)
        (new SendMailGunTask(this)).execute(getString(R.string.AdminSettingsMailGunMessage1), sp_info.getString("mailGunPassword", ""), toEmail, getString(R.string.appTypeInEmailSub) + " " + getString(R.string.AdminSettingsConfirmationCodeSend), ("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>Build no: " + sp_info.getString("aap_version", "") + "<br/>UID: " + MainActivity.strUserID + "<br/>EMAIL: " + txtemail1.getText().toString() + "<br/>First Name: " + firstNameTmp + "<br/>Family Name: " + lastNameTmp + "<br/>Activation code: " + ActCode1 + "<br/></p></body></html>"));
        //Task to Send copy of live application data(above)
        if (pdLoading != null && pdLoading.isShowing()) {
            // Dismissed only after all mail tasks are queued, so the spinner covers the whole send
            // step.
            pdLoading.dismiss();
        }
        Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast10), Toast.LENGTH_SHORT).show();

        Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast10), Toast.LENGTH_SHORT).show();
        Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast12), Toast.LENGTH_LONG).show();
        txtemail1.clearFocus();
        txtemail2.setVisibility(View.GONE);
        HelpImage2.setVisibility(View.GONE);
        FirstName.clearFocus();
        FirstName.setEnabled(false);
        LastName.clearFocus();
        LastName.setEnabled(false);
        v7.setVisibility(View.GONE);
        registerButton.setVisibility(View.GONE);
        completeRegisterButton.setVisibility(View.VISIBLE);
        resendCodeButton.setVisibility(View.VISIBLE);
        v6.setVisibility(View.VISIBLE);
        v11.setVisibility(View.VISIBLE);
        buttonclr1.setVisibility(View.VISIBLE);
        txtActivation.setVisibility(View.VISIBLE);
        HelpImage18.setVisibility(View.VISIBLE);
        txtActivation.requestFocus();
        receiveEmailTV.setVisibility(View.GONE);

        // Reapplies the shared params so v14 is laid out again after the visibility changes above.
        v14.setLayoutParams(LayoutParamsV14);
        // Date.toString uses the device's default time zone and a fixed English pattern.
        editor.putString("TimeRegButtonPress", (new Date().toString()));
        // The code is stored so the complete-registration step can compare it against what the
        // user enters. The email and names stored here are the values
        // finishRegistrationAndGotoMainActivity later reads back.
        editor.putString("RegButtonPress", "true")
                .putString("RegisterButtonPressed", "true")
                .putString("ActCode1", ActCode1)
                .putString("aap_email_adminSetting", email)
                .putString("FirstName", firstNameTmp)
                .putString("LastName", lastNameTmp)
                .putString("registrationMethod", "activationCode")
                .apply();

        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }


}

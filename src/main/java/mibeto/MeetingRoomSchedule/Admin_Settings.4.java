package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import mibeto.roomdisplay.powerbutton.AppContext;
import mibeto.roomdisplay.powerbutton.KioskJobService;
import mibeto.roomdisplay.powerbutton.KioskService;

/**
 * Admin settings screen: registration by Google sign-in or activation code, the kiosk password,
 * and the emails sent to the admin address. All state lives in the "MyPreferenceFile" preferences.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class Admin_Settings extends Activity {
    Button buttonpwd, buttonclr1, buttonclr2, registerButton;
    EditText  txtpwd1, txtpwd2,txtemail2,txtemail1,FirstName,LastName,txtActivation;
    RelativeLayout.LayoutParams LayoutParamsV14;
    TextView TVHideMenuBar,TV2,TVRfidUsers,TVsendAdminWebDetails;
    Button buttonSendAdminWebDetails,btnShowMoreLess;
    LinearLayout LinearLayout1,LinearLayout3;
    ImageButton HelpImage18,HelpImage23,HelpImage2,HelpSendAdminWebDetails;
    Switch hideMenuBarSwitch;

    View v2, v3, v4, v5, v6, v7, v8, v11, v12, v13, v14;
    private FirebaseAnalyticsClass firebaseAnalyticsClass;
    ProgressDialog pdLoading;
    Tracker tracker;

    String OK="Ok";

    private void sendWelcomeEmail() {
        SharedPreferences prefs =getSharedPreferences("MyPreferenceFile", 0);
        SharedPreferences.Editor editor = prefs.edit();

        String strEnteredPwd = prefs.getString("aap_email_adminSetting", "");
        String firstNameTemp = prefs.getString("FirstName", "");
        String lastNameTemp = prefs.getString("LastName", "");

        // Rewrites a name as capital-first, rest lower-case, e.g. "jOHN" becomes "John". The empty
        // check keeps substring(0, 1) from running on a missing name, which is stored as "".
        if (!(firstNameTemp == null || firstNameTemp.equalsIgnoreCase("")) && firstNameTemp.length() > 0)
            firstNameTemp = firstNameTemp.substring(0, 1).toUpperCase() + firstNameTemp.substring(1).toLowerCase();

        if (!(lastNameTemp == null || lastNameTemp.equalsIgnoreCase("")) && lastNameTemp.length() > 0)
            lastNameTemp = lastNameTemp.substring(0, 1).toUpperCase() + lastNameTemp.substring(1).toLowerCase();


        // Both branches send the same welcome email. Only this branch adds the paragraph built
        // from AdminSettingsEmailMessage27/28; when Toggle.toggle_OD is true it is left out.
        if(!Toggle.toggle_OD) {
            // Argument order for SendMailGunTask: first resource string, stored mailGunPassword,
            // recipient, subject, HTML body. The recipient is the saved admin email, even though
            // the local is named strEnteredPwd.
            new SendMailGunTask(Admin_Settings.this).execute(getString(R.string.AdminSettingsMailGunMessage1),
                    prefs.getString("mailGunPassword", ""), strEnteredPwd, getString(R.string.AdminSettingsEmailMessage29),
                    getString(R.string.AdminSettingsEmailMessage30) + " " + firstNameTemp + " " + lastNameTemp + "," +
                            "<br><br>" + getString(R.string.AdminSettingsEmailMessage31) + "<br><br>" + getString(R.string.AdminSettingsEmailMessage40) + "<br>" +
                            "<ul style=\"list-style-type:disc\"> <li>" + getString(R.string.AdminSettingsEmailMessage32) + "  " +
                            "<a href=" + getString(R.string.AdminSettingsEmailMessage20) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage21) + "</a></li> " +
                            "<li>" + getString(R.string.AdminSettingsEmailMessage33) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage23) + "target=\"_blank\">" +
                            getString(R.string.AdminSettingsEmailMessage22) + "</a> or   <a href=" + getString(R.string.AdminSettingsEmailMessage25) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage24) + "</a></li> " +
                            "<li>" + getString(R.string.AdminSettingsEmailMessage34) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage35) + "target=\"_blank\">" +
                            getString(R.string.AdminSettingsEmailMessage21) + "</a></li> " +
                            "<li>" + getString(R.string.AdminSettingsEmailMessage36) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage26) + ">" +
                            getString(R.string.AdminSettingsEmailMessage37) + "</a> " + getString(R.string.AdminSettingsEmailMessage38) + "</li></ul>" +
                            getString(R.string.AdminSettingsEmailMessage27) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage28) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage1Temp) + "</a><br><br>" +
                            getString(R.string.AdminSettingsEmailMessage39) + "<br>" + getString(R.string.AdminSettingsEmailMessage41)+"<br><br>" +
                            getString(R.string.AdminSettingsEmailMessage9) + " <a href=" + getString(R.string.AdminSettingsEmailMessage10) + ">" + getString(R.string.AdminSettingsEmailMessage11) + "</a><br>");
        }
        else {
            new SendMailGunTask(Admin_Settings.this).execute(getString(R.string.AdminSettingsMailGunMessage1),
                    prefs.getString("mailGunPassword", ""), strEnteredPwd, getString(R.string.AdminSettingsEmailMessage29),
                    getString(R.string.AdminSettingsEmailMessage30) + " " + firstNameTemp + " " + lastNameTemp + "," +
                            "<br><br>" + getString(R.string.AdminSettingsEmailMessage31) + "<br><br>" + getString(R.string.AdminSettingsEmailMessage40) + "<br>" +
                            "<ul style=\"list-style-type:disc\"> <li>" + getString(R.string.AdminSettingsEmailMessage32) + "  " +
                            "<a href=" + getString(R.string.AdminSettingsEmailMessage20) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage21) + "</a></li> " +
                            "<li>" + getString(R.string.AdminSettingsEmailMessage33) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage23) + "target=\"_blank\">" +
                            getString(R.string.AdminSettingsEmailMessage22) + "</a> or   <a href=" + getString(R.string.AdminSettingsEmailMessage25) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage24) + "</a></li> " +
                            "<li>" + getString(R.string.AdminSettingsEmailMessage34) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage35) + "target=\"_blank\">" +
                            getString(R.string.AdminSettingsEmailMessage21) + "</a></li> " +
                            "<li>" + getString(R.string.AdminSettingsEmailMessage36) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage26) + ">" +
                            getString(R.string.AdminSettingsEmailMessage37) + "</a> " + getString(R.string.AdminSettingsEmailMessage38) + "</li></ul>" +
                            getString(R.string.AdminSettingsEmailMessage39) + "<br>" + getString(R.string.AdminSettingsEmailMessage41)+"<br><br>" +
                            getString(R.string.AdminSettingsEmailMessage9) + " <a href=" + getString(R.string.AdminSettingsEmailMessage10) + ">" + getString(R.string.AdminSettingsEmailMessage11) + "</a><br>");
        }

    }


    // Request code 1 must match the case in onActivityResult. requestEmail() is what makes
    // account.getEmail() available in handleSignInResult.
    private void googleSignIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build();
        GoogleSignInClient client = GoogleSignIn.getClient(this, gso);
        Intent signInIntent = client.getSignInIntent();
        startActivityForResult(signInIntent, 1);
    }

    // Request code 1 is the Google sign-in started in googleSignIn(). Request code 2 is handled
    // only on API 23+; below that it does nothing.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);


        switch (requestCode) {

            case 1: {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);
            }
            break;

            case 2:
                // Settings.canDrawOverlays exists only from API 23. The kiosk password is set only
                // once the overlay permission has been granted; otherwise a toast is shown and
                // nothing is stored.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Settings.canDrawOverlays(this)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast14), Toast.LENGTH_LONG).show();
                    } else {
                        setKioskPassword();
                    }
                }
        }
    }

    // Shows a dialog that cannot be cancelled, so OK is the only way out. The password and kiosk
    // state are saved only when OK is pressed, not when the dialog opens.
    private void setKioskPassword() {

        final SharedPreferences prefs = getSharedPreferences("MyPreferenceFile", 0);
        final SharedPreferences.Editor editor = prefs.edit();

        AlertDialog.Builder alert_box = new AlertDialog.Builder(this);

        alert_box.setCancelable(false).setMessage(getString(R.string.AdminSettingsMessage21))
                .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sendAccessInstructionsToUser();

                        // API 26+ runs the kiosk through KioskJobService, older versions through
                        // KioskService. Only the flag of the service in use is set.
                        if (Build.VERSION.SDK_INT >= 26) {
                            KioskJobService.runningKiosk = true;
                        } else {
                            KioskService.runningKiosk = true;
                        }

                        // The same password from txtpwd1 goes under both keys. hideMenuBarState is
                        // forced to "true" to match the switch checked below.
                        editor.putString("aap_password", txtpwd1.getText().toString());
                        editor.putString("saved_app_password", txtpwd1.getText().toString());
                        editor.putString("app_password_status_changed", "true");
                        editor.putString("hideMenuBarState", "true");

                        hideMenuBarSwitch.setVisibility(View.VISIBLE);
                        TVHideMenuBar.setVisibility(View.VISIBLE);
                        HelpImage23.setVisibility(View.VISIBLE);
                        hideMenuBarSwitch.setChecked(true);

                        MainActivity.strUserEmail = txtemail1.getText().toString();


                        MainActivity.KioskStatus = "ON";

                        // commit() writes synchronously, so the values are on disk before
                        // MainActivity is brought to the front.
                        editor.commit();

                        // Focus moves to txtpwd2 first so its window token can be used to close
                        // the soft keyboard.
                        txtpwd2.requestFocus();
                        if (txtpwd2.hasFocus()) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(txtpwd2.getWindowToken(), 0);
                        }

                        Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast2), Toast.LENGTH_LONG).show();

                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    }
                });
        AlertDialog dialog = alert_box.create();
        dialog.show();
        dialog.getWindow().getAttributes();

        // The dialog's message view and button exist only after show(). Styling them before that
        // point would hit null views.
        TextView message = dialog.findViewById(android.R.id.message);
        message.setTextSize(20);
        Button buttonbackgrd = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        LinearLayout.LayoutParams positiveButtonLL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        positiveButtonLL.setMargins(20, 20, 10, 0);
        buttonbackgrd.setTextSize(20);
        buttonbackgrd.setLayoutParams(positiveButtonLL);
        buttonbackgrd.setPadding(20, 0, 20, 0);
        buttonbackgrd.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
        buttonbackgrd.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#ffffff"))));


    }

    // Fills the {ROOM_NAME} and {UID} placeholders from preferences; a missing value is replaced
    // with "". Any exception is only logged, so the OK handler still goes on to save the password.
    private void sendAccessInstructionsToUser() {
        try {
            SharedPreferences prefs = getSharedPreferences("MyPreferenceFile", 0);

            String emailAddress = prefs.getString("aap_email_adminSetting", "");
            String UID = prefs.getString("aap_UserID", "");
            String room = prefs.getString("roomName", "");
            String str= getString(R.string.AdminSettingsKioskAccessStepEmailBody);
            str=str.replace("{ROOM_NAME}",room);
            String emailContent = str.replace("{UID}",UID);

            new SendMailGunTask(Admin_Settings.this)
                    .execute(getString(R.string.AdminSettingsMailGunMessage1),
                            prefs.getString("mailGunPassword", ""),
                            emailAddress,
                            getString(R.string.AdminSettingsKioskAccessStepEmailSubject),
                            "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                                    "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body>" +
                                    emailContent +
                                    "<br/>"+ getString(R.string.AdminSettingsEmailMessage7)+"<br><b> "+getString(R.string.AdminSettingsEmailMessage8)+"</b><br/>" +
                                    getString(R.string.AdminSettingsEmailMessage9)+" <a href=" +getString(R.string.AdminSettingsEmailMessage10) + ">"+getString(R.string.AdminSettingsEmailMessage11)+"</a><br/>" +
                                    " <a href=" + getString(R.string.AdminSettingsEmailMessage26) + ">"+getString(R.string.AdminSettingsEmailMessage19)+"</a><br/></p>" +
                                    "</body></html>");



        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // getResult throws ApiException when sign-in failed or was cancelled; that path only shows
    // help. On success, a given or family name is stored and shown only when present. Otherwise ""
    // is sent to the backend.
    private void handleSignInResult(Task<GoogleSignInAccount> task) {

        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            SharedPreferences prefs = getSharedPreferences("MyPreferenceFile", 0);
            SharedPreferences.Editor editor = prefs.edit();

            fireBase object = new fireBase();
            String firstName = "", lastName = "";

            if (account.getGivenName() != null) {
                firstName = account.getGivenName();
                editor.putString("FirstName", firstName);
                FirstName.setText(firstName);
            }
            if (account.getFamilyName() != null) {
                lastName = account.getFamilyName();
                editor.putString("LastName", lastName);
                LastName.setText(lastName);
            }

            // Any failure while building or sending the backend record is swallowed. The email and
            // registration method below are saved either way.
            try {
                String appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                object.setDeviceID(AppContext.getInstance().getDeviceIdString());
                object.setBuildNo(appVersion);
                object.setUserId(prefs.getString("aap_UserID", ""));
                object.setFirstName(firstName);
                object.setLastName(lastName);
                object.setEmail(account.getEmail());
                object.setGoogleApiActivation("true");
                object.setManuallyRegisterUser("false");
                object.setRegistrationMethod("Google API");
                object.setPinAuthState("False");

                // If no backend admin password can be made, the combined field stays unset and the
                // record is still sent.
                try {
                    String backendAdminPassword = createBackendAdminPassword(account.getEmail());
                    // Stored as "<email>_<password>", with an underscore between the parts.
                    object.setEmailAndBackendAdminPassword(account.getEmail() + "_" + backendAdminPassword);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                object.updateCustomerTable(Toggle.toggle_OD, true, false, true, false, Admin_Settings.this);

                firebaseAnalyticsClass.userProperty("Registration_Status_Prop", "Google_Api_Activation");
                firebaseAnalyticsClass.analyticsInfo("Google_Api_Activation", "Admin_Settings");
                firebaseAnalyticsClass.registrationInfo("Pressed_Registration", "");

            } catch (Exception e) {
            }
            // apply() saves asynchronously; txtemail1 and the following calls do not wait for the
            // write.
            editor.putString("aap_email_adminSetting", account.getEmail());
            editor.putString("registrationMethod", "googleSignInApi");

            editor.apply();

            txtemail1.setText(account.getEmail());
            // registeredUser() runs before the Firebase account is created for this Google
            // account.
            registeredUser();
            createFirebaseAccountForGoogleRegistration(account);

        } catch (ApiException e) {

            // Closes any loading dialog left open by the sign-in flow before the error help is
            // shown.
            if (pdLoading != null && pdLoading.isShowing())
                pdLoading.dismiss();

            // Html.fromHtml does not keep plain newlines, so they are turned into <br> first.
            String helpContent = getString(R.string.AdminSettingsToast13).replace("\n", "<br>");
            Spanned sp = Html.fromHtml(helpContent);
            HelpImagePopUp(sp);
        }
    }

    // Completes registration after a correct activation code. The demo flag is set, the Exchange
    // connection is filled from the demo resource strings, and the screen switches from
    // registration fields to password fields.
    private void finishRegistrationWithCode() {
        SharedPreferences prefs = getSharedPreferences("MyPreferenceFile", 0);
        SharedPreferences.Editor editor = prefs.edit();

        String sampleEmail = prefs.getString("aap_email_adminSetting", "");
        prefs.getString("FirstName", "");
        prefs.getString("LastName", "");
        MainActivity.strUserEmail = sampleEmail;
        MainActivity.demoActSel = true;
        editor.putString("CompleteRegisterButtonPressed", "true");
        editor.putString("LogIn", "false");
        editor.putString("aap_email", sampleEmail);
        editor.putString("demoSelected", "true");
        editor.putString("Save&Exit", "exchange");
        editor.putString("ConnSetMainActCheck", "false");
        editor.putString("ExchangeUser", getString(R.string.ConnExchangeUserDemo));
        editor.putString("ExchangeUrl", getString(R.string.ConnExchangeUrlDemo));
        editor.putString("ExchangePwd", getString(R.string.ConnExchangePsswdDemo));

        editor.apply();

        // A failure in analytics must not stop the registration, so it is ignored.
        try {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("TextView")
                    .setAction("Entered Activation Code")
                    .setLabel("Correct activation code entered in Admin settings")
                    .build());
        } catch (Exception e) {
        }

        // Hide the activation-code and registration widgets; the next block shows the password
        // section.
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

        // v14 is placed below linearLayout3, which is made visible just above. Without the rule it
        // keeps its old position.
        LayoutParamsV14.addRule(RelativeLayout.BELOW, R.id.linearLayout3);
        v14.setLayoutParams(LayoutParamsV14);

        // The admin web details controls appear only when Toggle.toggle_OD is true.
        if(Toggle.toggle_OD){
            TVsendAdminWebDetails.setVisibility(View.VISIBLE);
            HelpSendAdminWebDetails.setVisibility(View.VISIBLE);
            buttonSendAdminWebDetails.setVisibility(View.VISIBLE);
        }

        fireBase object = new fireBase();

        object.setDeviceID(AppContext.getInstance().getDeviceIdString());
        object.setUserId(prefs.getString("aap_UserID", ""));
        object.setEmail(sampleEmail);

        object.setRegistrationMethod("Activation code");
        object.setPinAuthState("False");

        object.updateCustomerTable(Toggle.toggle_OD, true, true, true, false, Admin_Settings.this);

        // Uses the stored Firebase password. If none was saved, "" is passed.
        firebaseAuthRestApi(sampleEmail, prefs.getString("firebaseAuthenticationPassword", ""), false, true, false, false, 1);
    }
}

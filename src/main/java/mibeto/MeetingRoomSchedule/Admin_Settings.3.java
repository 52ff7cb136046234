package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import mibeto.roomdisplay.powerbutton.AppContext;
import java.util.Date;

/**
 * Screen where the admin registers through a Firebase email link. It also asks for overlay and
 * system-settings permissions and holds the collapsible settings sections.
 */
public class Admin_Settings extends Activity  {

    Context context = this;


    Button registerButton;
    Button completeRegisterButton;
    Button resendCodeButton;

    Button buttonclr1;
    View v14;
    View v11;
    View v15;
    View v5;
    View v7;
    TextView receiveEmailTV;

    EditText txtemail1;
    EditText txtemail2;

    EditText FirstName;
    EditText LastName;

    ImageButton HelpImage2;

    private FirebaseAnalyticsClass firebaseAnalyticsClass;

    ProgressDialog pdLoading;


    String ActCode1;

    Button btnShowMoreLess;

    LinearLayout LinearLayout3;

    RelativeLayout.LayoutParams LayoutParamsLinearLayout3;
    RelativeLayout.LayoutParams LayoutParamsV14;

    Button buttonSendAdminWebDetails;

    ImageButton HelpSendAdminWebDetails;

    TextView TVsendAdminWebDetails;



    private void setUpCollapseSettings(){
        //collapse customize settings
        final ToggleButton customizeToggleButton = findViewById(R.id.customizeContentToggleButton);
        final View customizeExpandableLayout = findViewById(R.id.customizeContentLayout);
        customizeToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Transition transition = new Fade();
                // A zero-length Fade makes beginDelayedTransition apply the visibility change at
                // once, with no visible animation. GONE rather than INVISIBLE lets the section
                // below move up into the freed space. The same pattern repeats for the security
                // and button sections.
                transition.setDuration(0);
                TransitionManager.beginDelayedTransition((ViewGroup) customizeExpandableLayout.getParent(), transition);
                customizeExpandableLayout.setVisibility(customizeToggleButton.isChecked() ? View.VISIBLE : View.GONE);
            }
        });
        //collapse security settings
        final ToggleButton securityButton = findViewById(R.id.securityToggleButton);
        final View securityLayout = findViewById(R.id.securityLayout);
        securityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Transition transition = new Fade();
                transition.setDuration(0);
                TransitionManager.beginDelayedTransition((ViewGroup) securityLayout.getParent(), transition);
                securityLayout.setVisibility(securityButton.isChecked() ? View.VISIBLE : View.GONE);
            }
        });
        //collapse button settings
        final ToggleButton buttonsButton = findViewById(R.id.buttonsToggleButton);
        final View buttonsLayout = findViewById(R.id.buttonsLayout);
        buttonsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Transition transition = new Fade();
                transition.setDuration(0);
                TransitionManager.beginDelayedTransition((ViewGroup) buttonsLayout.getParent(), transition);
                buttonsLayout.setVisibility(buttonsButton.isChecked() ? View.VISIBLE : View.GONE);
            }
        });


    }

    private void addPermissionsOverlay(){
        //check for overlay permission - not necessary for SDK less than 23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                setKioskPassword();
            } else {
                //If the draw over permission is not available open the settings screen
                //to grant the permission.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getApplicationContext().getPackageName()));
                // Request code 2 identifies this result when the settings screen returns.
                // setKioskPassword is not called on this path.
                startActivityForResult(intent, 2);
            }
        } else {
            setKioskPassword();
        }

    }

    private void checkSystemSettingsPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this)) {
                // permissions granted.
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getApplicationContext().getPackageName()));
                // Request code 3. Below API 23 nothing is requested, because writing system
                // settings needs no runtime grant there.
                startActivityForResult(intent, 3);
            }
        }
    }

    /**
     * Registers or re-sends the verification link, depending on registerOrResend. The UI,
     * preferences, backend record and emails are all updated only from the callback.
     */
    private void appSignInLink(final String registerOrResend){

        final SharedPreferences getShared = getSharedPreferences("MyPreferenceFile", 0);
        final SharedPreferences.Editor editor = getShared.edit();

        final String uid = MainActivity.strUserID;
        final String email = txtemail1.getText().toString();
        String fnameTemp = FirstName.getText().toString();
        String lnameTemp = LastName.getText().toString();
        final String finalFname;
        // Capitalises only the first letter and lowercases the rest, so "jOHN" becomes "John" and
        // "mcDonald" becomes "Mcdonald". The length check guards substring(0, 1). An empty field
        // stays empty, so two empty fields give the display name " ".
        if (fnameTemp != null && !fnameTemp.equalsIgnoreCase("") && fnameTemp.length() > 0) {
            fnameTemp = fnameTemp.substring(0, 1).toUpperCase() + fnameTemp.substring(1).toLowerCase();
            finalFname = fnameTemp;
        }else {finalFname = fnameTemp;}
        final String finalLname;
        if (lnameTemp != null && !lnameTemp.equalsIgnoreCase("") && lnameTemp.length() > 0) {
            lnameTemp = lnameTemp.substring(0, 1).toUpperCase() + lnameTemp.substring(1).toLowerCase();
            finalLname = lnameTemp;
        }else {finalLname = lnameTemp;}

        // Every outcome of sign-up arrives as a status string. Statuses not matched below only
        // dismiss the progress dialog.
        new fireBase().signUpUserWithEmailLink(email, getShared.getString("firebaseAuthenticationPassword", ""), finalFname+" "+finalLname, context,
                new fireBase.firebaseDataCallback5() {
                    @Override
                    public void onCallBack(String status) {
                        // The dialog is dismissed before branching, so it closes whichever status
                        // arrives.
                        if(pdLoading != null && pdLoading.isShowing()) {
                            pdLoading.dismiss();}
                        if (status.equalsIgnoreCase("verificationEmailSend")){
                            editor.putString("FirstName", finalFname).apply();
                            editor.putString("LastName", finalLname).apply();
                            editor.putString("aap_email_adminSetting", email).apply();

                            verificationEmailSend(uid, email, registerOrResend, status);

                            registeredUserButNotVerifiedYet(registerOrResend);

                            // toggle_Debug are we in DeBug mode?
                            String emailTo = Toggle.toggle_Debug
                                    ?
                                    // debug
                                    getString(R.string.feedbackEmail)
                                    :
                                    // release
                                    getString(R.string.AdminSettingsEmailMessage1Temp);

                            // The white-label address overrides both the debug and the release
                            // choice. It is empty when whiteLabelContactEmail was never stored.
                            if (Toggle.toggle_WhiteLabel_OD){
                                // is toggle_WhiteLabel_OD activated?
                                // send email to WhiteLabel user
                                emailTo = getShared.getString("whiteLabelContactEmail", "");
                            }



                            //Send email
                            new SendMailGunTask(Admin_Settings.this).execute(
                                    getString(R.string.AdminSettingsMailGunMessage1),
                                    getShared.getString("mailGunPassword", ""),emailTo,
                                    getString(R.string.appTypeInEmailSub) + " " + getString(R.string.AdminSettingsVerificationEmailSend),
                                    "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                                            "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>" +
                                            "Build no: " + getShared.getString("aap_version","") + "<br/>" + "UID: " + uid + "<br/>" + "EMAIL: " +
                                            txtemail1.getText().toString() + "<br/>" + "First Name: " + finalFname + "<br/>" + "Family Name: " + finalLname + "<br/>" +
                                            "</p></body></html>");

                            String pass = getString(R.string.AdminSettingsMessage4, ActCode1);
                            // Write a message to shared preferences
                            SharedPreferences getFeedbackPrefs = getSharedPreferences(MainActivity.MESSAGE_PREF, 0);
                            SharedPreferences.Editor editorFeedback = getFeedbackPrefs.edit();
                            editorFeedback.putString("AdminSettingEmailConfirmCode", pass);
                            // commit writes synchronously, so the confirm message is on disk
                            // before the analytics calls and the popup.
                            editorFeedback.commit();

                            firebaseAnalyticsClass.userProperty("Registration_Status_Prop", "Verification_Email_Send");
                            firebaseAnalyticsClass.analyticsInfo("Verification_Email_Send", "Admin_Settings");

                            String popup_activation;
                            if (Toggle.toggle_WhiteLabel_OD){
                                String contactEmail = getShared.getString("whiteLabelContactEmail", "");
                                popup_activation =  getString(R.string.W_L_AdminSettingsMessage39a) +
                                        " " + contactEmail + " " + getString(R.string.W_L_AdminSettingsMessage39b);
                            }else{
                                popup_activation =  getString(R.string.AdminSettingsMessage39);
                            }
                            // Html.fromHtml treats newlines as plain whitespace, so they are
                            // turned into <br> to keep the message's line breaks.
                            Spanned spanned_popup_activation = Html.fromHtml(popup_activation.replace("\n", "<br>"));
                            HelpImagePopUp(spanned_popup_activation);

                        }else if (status.equalsIgnoreCase("emailVerified")){
                            // The editor batches every put until apply, so the apply on the
                            // FirstName line already writes firebaseUserEmailVerified and
                            // registrationMethod too. The apply after email then writes the email.
                            editor.putString("firebaseUserEmailVerified", "true");
                            editor.putString("registrationMethod","firebaseVerificationLink");
                            editor.putString("FirstName", finalFname).apply();
                            editor.putString("LastName", finalLname).apply();
                            editor.putString("aap_email_adminSetting", email);
                            editor.apply();

                            verificationEmailSend(uid, email, registerOrResend, status);

                            registeredUser();

                            // The button is enabled first, then registration is completed straight
                            // away without waiting for a click.
                            completeRegisterButton.setEnabled(true);

                            completeRegistration(null);



                        }else if (status.equalsIgnoreCase("emailVerificationFailed")){

                            editor.putString("FirstName", finalFname).apply();
                            editor.putString("LastName", finalLname).apply();
                            editor.putString("aap_email_adminSetting", email);
                            editor.apply();


                            verificationEmailSend(uid, email, registerOrResend, status);

                            registeredUserButNotVerifiedYet(registerOrResend);

                            firebaseAnalyticsClass.userProperty("Registration_Status_Prop", "Verification_Email_Send");
                            firebaseAnalyticsClass.analyticsInfo("Verification_Email_Send", "Admin_Settings");

                            String popup_activation;
                            if (Toggle.toggle_WhiteLabel_OD){
                                String contactEmail = getShared.getString("whiteLabelContactEmail", "");
                                popup_activation =  getString(R.string.W_L_AdminSettingsMessage39a) +
                                        " " + contactEmail + " " + getString(R.string.W_L_AdminSettingsMessage39b);
                            }else{
                                popup_activation =  getString(R.string.AdminSettingsMessage39);
                            }
                            Spanned spanned_popup_activation = Html.fromHtml(popup_activation.replace("\n", "<br>"));
                            HelpImagePopUp(spanned_popup_activation);

                        }else if (status.equalsIgnoreCase("signUpFailed")||
                                status.equalsIgnoreCase("signInFailed")||
                                status.equalsIgnoreCase("verificationEmailFailed")){


                            Spanned spanned_popup_activation = Html.fromHtml(getString(
                                    R.string.AdminSettingsToast13).replace("\n", "<br>"));
                            HelpImagePopUp(spanned_popup_activation);
                            // Each of these three failure statuses sets this flag.
                            editor.putString("googlePlayServicesCorrupted", "true").apply();
                        }

                    }
                });

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    Toast.makeText(Admin_Settings.this,"Permission granted",Toast.LENGTH_SHORT).show();
                    // SCREEN_BRIGHTNESS takes a value from 0 to 255, so 20 is a dim setting.
                    final int brightness = 20;

                    //import and use permission android.permission.WRITE_SETTINGS in manifest
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
                    Toast.makeText(Admin_Settings.this,"settings brightness to 20",Toast.LENGTH_SHORT).show();
                } else {

                    // permission denied
                    Toast.makeText(Admin_Settings.this,"Permission denied to read your External storage",Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * Builds the customer record and pushes it through updateCustomerTable. The outer catch
     * discards every exception, including a missing package name, so on any failure the record is
     * silently not sent.
     */
    private void verificationEmailSend(String uid, String email, String registerOrResend, String status){

        SharedPreferences getShared = getSharedPreferences("MyPreferenceFile", 0);
        SharedPreferences.Editor editor = getShared.edit();
        String pinAuthState = "";
        // apply updates the in-memory preferences at once, so these reads see the names the
        // callback just stored, even before they reach disk.
        String Fname = getShared.getString("FirstName", "");
        String Lname = getShared.getString("LastName", "");

        fireBase data = new fireBase();

        try {
            PackageInfo pInfo1 = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo1.versionName;

            data.setDeviceID(AppContext.getInstance().getDeviceIdString());
            data.setUserId(uid);
            data.setBuildNo(version);
            data.setFirstName(Fname);
            data.setLastName(Lname);
            data.setEmail(email);
            data.setFirebaseAccountCreated("true");
            data.setManuallyRegisterUser("false");
            pinAuthState = "False";
            data.setVerificationEmailSend("true");
            // An exact, case-sensitive match, while registeredUserButNotVerifiedYet compares the
            // same value ignoring case.
            if (registerOrResend.equals("verificationEmailResend")){
                data.setVerificationEmailResend("true");
            }
            // Kept in its own try so that a failure while deriving the password still lets the
            // rest of the record be sent, just without that field.
            try {
                data.setEmailAndBackendAdminPassword(email +"_"+ createBackendAdminPassword(email));
            } catch (Exception e) {
                e.printStackTrace();
            }
            data.setRegistrationMethod("Firebase email verification link");
            data.setPinAuthState(pinAuthState);
            data.updateCustomerTable(Toggle.toggle_OD, true, true, true, false,this);
        } catch (Exception e) {
        }

    }

    /**
     * Switches the form to "waiting for verification" and records the registration attempt in
     * preferences.
     */
    private void registeredUserButNotVerifiedYet(String registerOrResend){

        SharedPreferences getShared = getSharedPreferences("MyPreferenceFile", 0);
        SharedPreferences.Editor editor = getShared.edit();
        String email = txtemail1.getText().toString();
        String fnameTemp = FirstName.getText().toString();
        String lnameTemp = LastName.getText().toString();
        final String finalFname;
        if (fnameTemp != null && !fnameTemp.equalsIgnoreCase("") && fnameTemp.length() > 0) {
            finalFname = fnameTemp.substring(0, 1).toUpperCase() + fnameTemp.substring(1).toLowerCase();
        }else{finalFname=fnameTemp;}

        final String finalLname;
        if (lnameTemp != null && !lnameTemp.equalsIgnoreCase("") && lnameTemp.length() > 0) {
            finalLname = lnameTemp.substring(0, 1).toUpperCase() + lnameTemp.substring(1).toLowerCase();
        }else{finalLname=lnameTemp;}

        // Changing the rule alone does not move the view. setLayoutParams must be called again to
        // trigger a new layout.
        LayoutParamsLinearLayout3.addRule(RelativeLayout.BELOW, R.id.vsrvr5);
        LinearLayout3.setLayoutParams(LayoutParamsLinearLayout3);
        LayoutParamsV14.addRule(RelativeLayout.BELOW, R.id.linearLayout3);
        v14.setLayoutParams(LayoutParamsV14);

        txtemail2.setVisibility(View.GONE);
        HelpImage2.setVisibility(View.GONE);

        completeRegisterButton.setVisibility(View.VISIBLE);
        // Shown but disabled. It is enabled only when the status "emailVerified" comes back.
        completeRegisterButton.setEnabled(false);
        completeRegisterButton.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));

        v7.setVisibility(View.GONE);
        registerButton.setVisibility(View.GONE);
        buttonclr1.setVisibility(View.GONE);
        v15.setVisibility(View.GONE);
        resendCodeButton.setVisibility(View.VISIBLE);
        resendCodeButton.setBackground(getResources().getDrawable(R.drawable.rounded_corner_small));
        resendCodeButton.setText(getString(R.string.verificationEmailResend));
        v11.setVisibility(View.VISIBLE);
        // Later calls win, so buttonclr1 ends up visible and v15 gone.
        buttonclr1.setVisibility(View.VISIBLE);
        v15.setVisibility(View.GONE);
        receiveEmailTV.setVisibility(View.GONE);
        v5.setVisibility(View.GONE);
        v11.setVisibility(View.VISIBLE);


        // Date.toString uses the default time zone and a fixed English pattern such as "Mon Jan 01
        // 10:00:00 GMT 2024". Whatever reads this key must parse that format.
        Date currentTimeRegButtonPress = new Date();
        editor.putString("TimeRegButtonPress", currentTimeRegButtonPress.toString());


        // These flags are stored as the string "true", not as booleans.
        String regButtonPress = "true";
        editor.putString("RegButtonPress", regButtonPress);
        String registerButtonPressed = "true";
        editor.putString("RegisterButtonPressed", registerButtonPressed);
        editor.putString("aap_email_adminSetting", email);
        editor.putString("FirstName", finalFname);
        editor.putString("LastName", finalLname);
        editor.putString("registrationMethod", "firebaseVerificationLink");


        editor.apply();


        // The welcome email goes out only on first registration, never on a resend.
        if(!registerOrResend.equalsIgnoreCase("verificationEmailResend")){
            sendWelcomeEmail();
        }

    }

    /**
     * Final registered state: the name and email fields are locked and the settings area is shown.
     */
    private void registeredUser(){

        SharedPreferences getShared = getSharedPreferences("MyPreferenceFile", 0);
        SharedPreferences.Editor editor = getShared.edit();
        String email = txtemail1.getText().toString();
        String fnameTemp = FirstName.getText().toString();
        String lnameTemp = LastName.getText().toString();
        if (fnameTemp != null && !fnameTemp.equalsIgnoreCase("") && fnameTemp.length() > 0) {
            fnameTemp = fnameTemp.substring(0, 1).toUpperCase() + fnameTemp.substring(1).toLowerCase();
        }
        if (lnameTemp != null && !lnameTemp.equalsIgnoreCase("") && lnameTemp.length() > 0) {
            lnameTemp = lnameTemp.substring(0, 1).toUpperCase() + lnameTemp.substring(1).toLowerCase();
        }

        LayoutParamsLinearLayout3.addRule(RelativeLayout.BELOW, R.id.vsrvr5);
        LinearLayout3.setLayoutParams(LayoutParamsLinearLayout3);
        LayoutParamsV14.addRule(RelativeLayout.BELOW, R.id.linearLayout3);
        v14.setLayoutParams(LayoutParamsV14);

        txtemail1.clearFocus();
        txtemail1.setEnabled(false);
        txtemail2.clearFocus();
        txtemail2.setVisibility(View.GONE);
        HelpImage2.setVisibility(View.GONE);

        FirstName.clearFocus();
        FirstName.setEnabled(false);
        LastName.clearFocus();
        LastName.setEnabled(false);

        v7.setVisibility(View.GONE);
        registerButton.setVisibility(View.GONE);
        buttonclr1.setVisibility(View.GONE);
        v15.setVisibility(View.GONE);
        LinearLayout3.setVisibility(View.VISIBLE);
        btnShowMoreLess.setVisibility(View.GONE);
        receiveEmailTV.setVisibility(View.GONE);

        // The controls for sending admin web details appear only when toggle_OD is set.
        if (Toggle.toggle_OD) {
            TVsendAdminWebDetails.setVisibility(View.VISIBLE);
            HelpSendAdminWebDetails.setVisibility(View.VISIBLE);
            buttonSendAdminWebDetails.setVisibility(View.VISIBLE);
        }


        Date currentTimeRegButtonPress = new Date();
        editor.putString("TimeRegButtonPress", currentTimeRegButtonPress.toString());


        String regButtonPress = "true";
        editor.putString("RegButtonPress", regButtonPress);
        String registerButtonPressed = "true";
        editor.putString("RegisterButtonPressed", registerButtonPressed);
        editor.putString("aap_email_adminSetting", email);
        editor.putString("FirstName", fnameTemp);
        editor.putString("LastName", lnameTemp);
        // commit, not apply, so the registration state is written before the welcome email is
        // sent.
        editor.commit();


        sendWelcomeEmail();

    }




}

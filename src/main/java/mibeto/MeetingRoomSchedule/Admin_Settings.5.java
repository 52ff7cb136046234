package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import mibeto.Constants.Constants;
import mibeto.roomdisplay.powerbutton.AppContext;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.time.DateUtils;

public class Admin_Settings extends Activity

{

    Button completeRegisterButton;
    ProgressDialog pdLoading;

    Context context = this;

    private void createFirebaseAccountForGoogleRegistration(GoogleSignInAccount account) {
        fireBase firebase;
        SharedPreferences settings = getSharedPreferences("MyPreferenceFile", 0); // 0 - for private mode
        SharedPreferences.Editor editor = settings.edit();
        String aapEmail = settings.getString("aap_email_adminSetting","");
        firebase = new fireBase();
        String firebasePassword = settings.getString("firebaseAuthenticationPassword","");
        completeRegisterButton.setEnabled(true);

        if (! firebase.isGooglePlayServicesAvailable(context)) {
            firebaseAuthRestApi(aapEmail,firebasePassword,false,true,false,
                    false,1);
        }
        else {
            firebase.signInFirebaseUser(aapEmail, firebasePassword, context, new fireBase.firebaseDataCallback4() {
                @Override
                public void onCallBack(boolean success) {
                    if (success) {
                        Dialog dialog = pdLoading;
                        if (dialog != null && dialog.isShowing()) {
                            pdLoading.dismiss();
                        }
                        completeRegisterButton.setEnabled(true);
                        completeRegistration(account);
                    } else {
                        firebase.createFirebaseUser(aapEmail, firebasePassword, context, new fireBase.firebaseDataCallback4() {
                            @Override
                            public void onCallBack(boolean success) {
                                Dialog dialog = pdLoading;
                                if (dialog != null && dialog.isShowing()) {
                                    pdLoading.dismiss();
                                }
                                completeRegisterButton.setEnabled(true);
                                if (success) {
                                    //store flag to firebase - firebase account created.
                                    fireBase firebase = new fireBase();
                                    firebase.setDeviceID(AppContext.getInstance().getDeviceIdString());
                                    firebase.setFirebaseAccountCreated("true");
                                    firebase.setManuallyRegisterUser("false");
                                    firebase.updateCustomerTable(Toggle.toggle_OD, true, false,false, false, Admin_Settings.this);
                                    completeRegistration(account) ;
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast13), Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        }
    }


    public void completeRegistration(GoogleSignInAccount account) {
        SharedPreferences settings = getSharedPreferences("MyPreferenceFile", 0); // 0 - for private mode
        SharedPreferences.Editor editor = settings.edit();
        fireBase firebase1 = new fireBase();
        try {
            //store flag to firebase
             firebase1.setDeviceID(AppContext.getInstance().getDeviceIdString());
             firebase1.setUserId(MainActivity.strUserID);
             firebase1.setFirstName(settings.getString("FirstName", ""));
             firebase1.setLastName(settings.getString("LastName", ""));
             firebase1.setEmail(settings.getString("aap_email_adminSetting", ""));
             firebase1.setUserSuccessfullyRegistered("true");
             firebase1.updateCustomerTable(Toggle.toggle_OD, true, true,true, false, Admin_Settings.this);
             checkAppModeAndActivateFreeTrialIfOD(account) ;
        }catch(Exception e){ e.printStackTrace(); }
    }

    private void checkAppModeAndActivateFreeTrialIfOD(GoogleSignInAccount account) {

        String DeviceID = AppContext.getInstance().getDeviceIdString();
        new fireBase().readCustomerTable(Toggle.toggle_OD, DeviceID, true, false,
                false, false,false, this, new fireBase.firebaseDataCallback2() {
                    @Override
                    public void onCallBack(fireBaseFetchedUserDetails value) {

                        SharedPreferences settings = getSharedPreferences("MyPreferenceFile", 0); // 0 - for private mode
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("licenseEndDateStatus", "").commit();

                        if (Toggle.toggle_OD) {
                            updatingNonGoogleDatabaseLicense(value);
                        }
                        finishRegistrationAndGotoMainActivity(account);
                    }
                });
    }

    private void updatingNonGoogleDatabaseLicense(fireBaseFetchedUserDetails value) {

        SharedPreferences settings = getSharedPreferences("MyPreferenceFile", 0); // 0 - for private mode
        SharedPreferences.Editor editor = settings.edit();

        fireBase fb = new fireBase();
        checkLicenseInfoFromDatabase(fb, value);
        checkUpdateAndInstallDateFromDatabase(fb, value);
        checkFlightBoardInfoFromDatabase(fb, value);
        checkReportingInfoFromDatabase(fb, value);

        //add few more to online storage apart from license info
        // store this value to firebase
        String DeviceID = AppContext.getInstance().getDeviceIdString();
        String email = settings.getString("aap_email_adminSetting", "null");
        String firstName = settings.getString("FirstName", "null");
        String lastName = settings.getString("LastName", "null");
        String buildNoStr = settings.getString("aap_version", "null");
        String userIdStr = settings.getString("aap_UserID", "");
        // set deviceId, version number etc. here.
        fb.setDeviceID(DeviceID);
        fb.setEmail(email);
        fb.setFirstName(firstName);
        fb.setLastName(lastName);
        fb.setUserId(userIdStr);
        fb.setBuildNo(buildNoStr);
        fb.setModeOfApp("online");
        //store the above values to firebase.
        fb.updateCustomerTable(Toggle.toggle_OD, true, false, false, false, Admin_Settings.this);
        //save these values in preference
        editor.putString("LicenseActivationButtonPressedFirebase","true");
        editor.putString("FreeTrialButtonPressedFirebase","true");
        editor.putString("premiumStatusFreeTrialFirebase","No");
        editor.apply();

    }

    private void checkLicenseInfoFromDatabase(fireBase fb,
                                              fireBaseFetchedUserDetails value) {

        SharedPreferences settings = getSharedPreferences("MyPreferenceFile", 0); // 0 - for private mode
        SharedPreferences.Editor editor = settings.edit();

        String FreeTrialActivated = Constants.LICENSE_ACTIVATION_REQUEST;

        String LicenseActivated = "true";
        String LicenseStartDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());
        String PremiumPayment = "true";
        String LicenseEndDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());
        String RefreshRateOD = "20000";
        String UserStatus = getString(R.string.PriceInfoUserStatusPremiumSubs);
        String LicenseKey = "";


        if (value.getFreeTrialActivated() != null && !value.getFreeTrialActivated().equalsIgnoreCase("")) {
            FreeTrialActivated = value.getFreeTrialActivated();
        }
        if (value.getLicenseActivated() != null && !value.getLicenseActivated().equalsIgnoreCase("")) {
            LicenseActivated = value.getLicenseActivated();
        }
        if (value.getLicenseStartDate() != null && !value.getLicenseStartDate().equalsIgnoreCase("")) {
            LicenseStartDate = value.getLicenseStartDate();
        }
        if (value.getLicenseEndDate() != null && !value.getLicenseEndDate().equalsIgnoreCase("")) {
            LicenseEndDate = value.getLicenseEndDate();
            Date ExpiryDate = null;
            Date CurrentDate = null;
            String fetchedRefreshRateOD = "20000";

            if (value.getRefreshRateOD() != null && !value.getRefreshRateOD().equalsIgnoreCase("")) {
                fetchedRefreshRateOD = value.getRefreshRateOD();
            }

            try {
                ExpiryDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(LicenseEndDate);
                CurrentDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            UserStatus = "free";
            PremiumPayment = "false";
            if (ExpiryDate != null && CurrentDate != null) {
                // current date is before free trial expiry date
                if (CurrentDate.before(ExpiryDate)) {
                    UserStatus = getString(R.string.PriceInfoUserStatusPremiumSubs);
                    PremiumPayment = "true";
                    editor.putString("licenseEndDateStatus", "extended").commit();

                } else {
                    editor.putString("licenseEndDateStatus", "expired").commit();
                    // an expired license takes the refresh rate stored in the database
                    RefreshRateOD = fetchedRefreshRateOD;
                }

            }else{
                editor.putString("licenseEndDateStatus", "expired").commit();
                RefreshRateOD = fetchedRefreshRateOD;

            }
        } else {
            Date licenseExpiryDateForMonthlyPremiumPurchase = null;

            if (Toggle.toggle_AlphaVersion) {
                licenseExpiryDateForMonthlyPremiumPurchase = DateUtils.addDays(new Date(), 2);
            } else {
                licenseExpiryDateForMonthlyPremiumPurchase = DateUtils.addMonths(new Date(), 1);
            }
            editor.putString("LicenseExpiryDateFirebase", new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(licenseExpiryDateForMonthlyPremiumPurchase));
            editor.putString("StoredExpiryDateFirebase", new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(licenseExpiryDateForMonthlyPremiumPurchase));
            editor.apply();

            Log.d("FreeTrialExpiry", "Monthly Premium Purchase Time and Date actual : " + licenseExpiryDateForMonthlyPremiumPurchase + "  + current date:  " + new Date());
            LicenseEndDate = settings.getString("LicenseExpiryDateFirebase", "");
            UserStatus = getString(R.string.PriceInfoUserStatusPremiumSubs);
            PremiumPayment = "true";
            editor.putString("licenseEndDateStatus", "").commit();

        }
        if (value.getLicenseKey() != null && !value.getLicenseKey().equalsIgnoreCase("")) {
            LicenseKey = value.getLicenseKey();
        } else {
            Boolean isLAllowedAsAFirstLetter = false;
            while (!isLAllowedAsAFirstLetter) {
                LicenseKey = RandomStringUtils.randomAlphanumeric(8).toLowerCase();
                Log.d("random", " : " + LicenseKey);
                if (LicenseKey.contains("l") || LicenseKey.contains("1")) {

                } else {
                    isLAllowedAsAFirstLetter = true;
                }
            }
        }


        fb.setFreeTrialActivated(FreeTrialActivated);
        fb.setLicenseActivated(LicenseActivated);
        fb.setLicenseStartDate(LicenseStartDate);
        fb.setPremiumPayment(PremiumPayment);
        fb.setLicenseEndDate(LicenseEndDate);
        fb.setRefreshRateOD(RefreshRateOD);
        fb.setUserStatus(UserStatus);
        fb.setLicenseKey(LicenseKey);


    }

    private void checkUpdateAndInstallDateFromDatabase(fireBase fb,
                                                       fireBaseFetchedUserDetails value) {
        String InitialInstallDate = "";
        String ExpiryOfInstallUpdateOD = "";
        String LastUpdateDate = "";

        try {
            if (value.getInitialInstallDate() != null && !value.getInitialInstallDate().equalsIgnoreCase("")) {
                InitialInstallDate = value.getInitialInstallDate();
            } else {
                long installTime = context.getPackageManager().getPackageInfo((getPackageName()), 0).firstInstallTime;
                String installedTime = String.valueOf(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(installTime));
                InitialInstallDate = installedTime;
            }

            long updateTime = context.getPackageManager().getPackageInfo((getPackageName()), 0).lastUpdateTime;
            String updatedTime = String.valueOf(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(updateTime));
            LastUpdateDate = updatedTime;

            if (value.getExpiryOfInstallUpdateOD() != null && !value.getExpiryOfInstallUpdateOD().equalsIgnoreCase("")) {
                ExpiryOfInstallUpdateOD = value.getExpiryOfInstallUpdateOD();
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, 1);
                String expiryOfInstallUpdateDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(calendar.getTime());
                ExpiryOfInstallUpdateOD = expiryOfInstallUpdateDate;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        fb.setInitialInstallDate(InitialInstallDate);
        fb.setLastUpdateDate(LastUpdateDate);
        fb.setExpiryOfInstallUpdateOD(ExpiryOfInstallUpdateOD);

    }

    private void checkFlightBoardInfoFromDatabase(fireBase fb,
                                                  fireBaseFetchedUserDetails value) {
        //Flight Board
        String flightBoardEnabled = "false";
        SharedPreferences settings = getSharedPreferences("MyPreferenceFile", 0); // 0 - for private mode
        SharedPreferences.Editor editor = settings.edit();


        if (value.getFlightBoardEnabled() !=null && !value.getFlightBoardEnabled().equalsIgnoreCase("")) {
            flightBoardEnabled = value.getFlightBoardEnabled();
            editor.putString("flightBoardEnabledFlagSet", "true").apply();
        }

        fb.setFlightBoardEnabled(flightBoardEnabled);

        editor.putString("flightBoardEnabled", flightBoardEnabled).apply();

    }

    private void checkReportingInfoFromDatabase(fireBase fb,
                                                fireBaseFetchedUserDetails value) {
        //Reporting
        String reportingEnabled = "false";
        SharedPreferences settings = getSharedPreferences("MyPreferenceFile", 0); // 0 - for private mode
        SharedPreferences.Editor editor = settings.edit();


        if (value.getFlightBoardEnabled() !=null && !value.getFlightBoardEnabled().equalsIgnoreCase("")) {
            reportingEnabled = value.getFlightBoardEnabled();
            editor.putString("reportingEnabledFlagSet", "true").apply();
        }

        fb.setReportingEnabled(reportingEnabled);

        editor.putString("reportingEnabled", reportingEnabled);

    }

    public void checkAndSendBackendAdminEmail(Activity mainActivity){

        new fireBase().readLookupTables(mainActivity, value ->  {
            String adminEmail =  value.get("Email") != null ? value.get("Email") : "";
            String adminPassword =  value.get("Password") != null ? value.get("Password") : "";
            Log.d("regEmail", "adminEmail : " + adminEmail);
            String password = "";
            if (adminEmail != null && !adminEmail.equalsIgnoreCase("")) {
                password = createBackendAdminPassword(adminEmail);
            }
            if (password.equals(adminPassword)) {
                sendBackendAdminEmail(mainActivity,true);
            }
        });
    }

    private void sendBackendAdminEmail(Activity context, boolean sendActualPassword) {

        SharedPreferences settings = context.getSharedPreferences("MyPreferenceFile", 0); // 0 - for private mode
        String userIdStr = settings.getString("aap_UserID", "");
        String regEmail = settings.getString("aap_email_adminSetting", "");
        String FirstName = settings.getString("FirstName", "");
        String FamilyName = settings.getString("LastName", "");
        if (FirstName != null && !FirstName.equalsIgnoreCase("") && FirstName.length() > 0) {
            FirstName = FirstName.substring(0, 1).toUpperCase() + FirstName.substring(1).toLowerCase();
        }
        if (FamilyName != null && !FamilyName.equalsIgnoreCase("") && FamilyName.length() > 0) {
            FamilyName = FamilyName.substring(0, 1).toUpperCase() + FamilyName.substring(1).toLowerCase();
        }
        String regPass = "<br/>Password: " + createBackendAdminPassword(regEmail);

        if (!sendActualPassword) {
            regPass = "";
        }

        String mailTo = Toggle.toggle_Debug ? context.getString(R.string.feedbackEmail) : context.getString(R.string.AdminSettingsEmailMessage1Temp);
        if (Toggle.toggle_WhiteLabel_OD) {
            mailTo = settings.getString("whiteLabelContactEmail", "");
        }

        SendMailGunTask sendMailGunTask = new SendMailGunTask(context);
        String[] params2 = {context.getString(R.string.AdminSettingsMailGunMessage1),
                settings.getString("mailGunPassword", ""),
                mailTo, context.getString(R.string.appTypeInEmailSub) + " " + context.getString(R.string.AdminSettingsEmailMessage42),
                "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n"
                        + "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body>"
                        + "<p>" + context.getString(R.string.AdminSettingsEmailMessage43) + "<br/>"
                        + context.getString(R.string.AdminSettingsEmailMessage44) + "<br/>"
                        + "Link: <a href=" + context.getString(R.string.AdminSettingsEmailMessage45) + ">" + context.getString(R.string.AdminSettingsEmailMessage46) + "</a><br/>"
                        + "Email: " + regEmail + regPass + "<br/>"
                        + "UID: " + userIdStr + "<br/>"
                        + "First Name: " + FirstName + "<br/>"
                        + "Family Name: " + FamilyName + "<br/>"
                        + "</p></body></html>"
        };
        sendMailGunTask.execute(params2);

        sendMailGunTask = new SendMailGunTask(context);
        String[] params3 = {context.getString(R.string.AdminSettingsMailGunMessage1),
                settings.getString("mailGunPassword", ""),
                regEmail, context.getString(R.string.AdminSettingsEmailMessage42),
                "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n"
                        + "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body>"
                        +context.getString(R.string.AdminSettingsEmailMessage30)+" "+FirstName+" "+FamilyName+","+"<br><br>"
                        + "<p>" + context.getString(R.string.AdminSettingsEmailMessage43) + "<br/>"
                        + context.getString(R.string.AdminSettingsEmailMessage44) + "<br/>"
                        + "Link: <a href=" + context.getString(R.string.AdminSettingsEmailMessage45) + ">" + context.getString(R.string.AdminSettingsEmailMessage46) + "</a><br/>"
                        + "Email: " + regEmail + regPass + "<br/>"
                        + "UID: " + userIdStr + "<br/>"
                        + "First Name: " + FirstName + "<br/>"
                        + "Family Name: " + FamilyName + "<br/>"
                        + "</p></body></html>"
        };
        sendMailGunTask.execute(params3);

        if (!sendActualPassword) {
            try {
                Toast.makeText(context, context.getString(R.string.sendAdminEmailFeedback), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    private String createBackendAdminPassword(String regEmail) {
        String pass = "";
        try {
            pass = "B" + (int) 1 + (regEmail.substring(0, 1)) + (int) 2 + (regEmail.substring(1, 2))
                    + (char) 0x6D + (regEmail.substring(2, 3));
        } catch (Exception ex) {
        }
        return pass;
    }


}

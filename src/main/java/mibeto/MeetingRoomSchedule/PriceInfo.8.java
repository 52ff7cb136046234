package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import mibeto.roomdisplay.powerbutton.AppContext;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang.RandomStringUtils;

/**
 * Activity that reads the customer record from Firebase, decides whether the free
 * trial or license is still valid, and saves the customer record back to Firebase.
 */
public class PriceInfo extends Activity {

    SharedPreferences admin_settings;
    Button freeTrialFirebase;
    Button licenseActivationFirebase;
    SharedPreferences priceInfo;
    FirebaseUser user;

    private fireBase fBase = new fireBase();

    Context context = this;

    private void readingFirebaseDatabaseMethod(){
        SharedPreferences.Editor editor = admin_settings.edit();

        fireBase fbase = new fireBase();
        String deviceID = AppContext.getInstance().getDeviceIdString();

        fbase.readCustomerTable(Toggle.toggle_OD, deviceID, true, false,
                false, false, false, context, new fireBase.firebaseDataCallback2() {
            @Override
            public void onCallBack(fireBaseFetchedUserDetails user) {

                try {
                    if (!user.getEmail().isEmpty()) {

                        editor.putString("modeOfAppFirebase", user.getModeOfApp());
                        editor.apply();
                        if(admin_settings.getString("modeOfAppFirebase", "online").equalsIgnoreCase("online")){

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

                                editor.putString("LicenseActivatedFirebase", "false");
                                editor.putString("FreeTrialActivatedFirebase", "false");

                                lockPremiumFeatures();
                            }
                        } else {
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
                        editor.apply();
                    }
                } catch (Exception e) {
                    Toast.makeText(context, String.valueOf(e), Toast.LENGTH_SHORT).show();
                }
            }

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

            private void licenseActivationExpiryFirebase(fireBaseFetchedUserDetails user) {
                SharedPreferences.Editor editor = priceInfo.edit();
                String officeLicenseActivation = user.getLicenseActivated();
                String premiumPayment = user.getPremiumPayment();

                if (user.getLicenseActivated().equalsIgnoreCase("true") && user.getPremiumPayment().equalsIgnoreCase("true")) {

                    String licenseExpiryDate = user.getLicenseEndDate();
                    if (!"".equals(licenseExpiryDate)) {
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

                    editor.putString("premiumStatus", "License not activated");
                    editor.apply();
                    Toast.makeText(getApplicationContext(), "license not activated", Toast.LENGTH_LONG).show();

                }
            }
        });
    }

    private void updatingNonGoogleDatabaseFreeTrial() {
        SharedPreferences.Editor editor = priceInfo.edit();
        String deviceID = AppContext.getInstance().getDeviceIdString();
        String email = admin_settings.getString("aap_email", "null");
        String firstName = admin_settings.getString("FirstName", "null");
        String lastName = admin_settings.getString("LastName", "null");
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

        fBase.setRefreshRateOD("20000");

        fBase.setUserStatus(getString(R.string.PriceInfoUserStatusFreeTrial));
        fBase.updateCustomerTable(Toggle.toggle_OD, true, false,
                false, false, this);

        editor.putString("FreeTrialButtonPressedFirebase", "true");
        editor.putString("flightBoardEnabled", "false");
        editor.putString("reportingEnabled", "false");

        editor.apply();


        freeTrialFirebase.setVisibility(View.INVISIBLE);
    }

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
        fBase.setFreeTrialActivated("License activation request");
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

        editor.putString("LicenseActivationButtonPressedFirebase", "true");
        editor.putString("FreeTrialButtonPressedFirebase", "true");
        editor.putString("flightBoardEnabled", "false");
        editor.putString("reportingEnabled", "false");

        editor.apply();


        freeTrialFirebase.setVisibility(View.INVISIBLE);
    }

    private void readingNonGoogleDatabase(){

        SharedPreferences pref = getSharedPreferences("MyPreferenceFile", MODE_PRIVATE);


        if(new chkInternetConn().isConnected(context)){

            readingFirebaseDatabaseMethod();

        } else {
            if (pref.getString("LicenseActivatedFirebase", "false").equalsIgnoreCase("true")){

                licenseActivationExpiryFirebase();

            } else if(pref.getString("LicenseActivatedFirebase", "false").equalsIgnoreCase("false") && pref.getString("FreeTrialActivatedFirebase", "false").equalsIgnoreCase("true")){

                freeTrialExpiryFirebase();

            } else {
                lockPremiumFeatures();
            }
        }
    }
}

package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import mibeto.roomdisplay.powerbutton.AppContext;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang.RandomStringUtils;

public class PriceInfo extends Activity {

    String prev_app_save_email;
    SharedPreferences admin_settings;
    FirebaseUser user;
    private Boolean updateState = false;
    String MonthlyPremiumPrice = "";
    private fireBase fBase = new fireBase();
    TextView TVReadMore, PriceInfoHeading, PremiumPriceInfo, FreePriceInfo;
    TextView Bullet1, Bullet2, Bullet4, Bullet5, Bullet6, Bullet7, Bullet8, Bullet9, Bullet10, Bullet11, Bullet12, Bullet13, Bullet14, Bullet15, Bullet16, Bullet18, Bullet19, Bullet20,Bullet21;
    TextView PriceInfo1, PriceInfo2, PriceInfo4, PriceInfo5, PriceInfo6, PriceInfo7, PriceInfo8, PriceInfo9, PriceInfo10, PriceInfo11, PriceInfo12, PriceInfo13, PriceInfo14, PriceInfo15, PriceInfo16, PriceInfo19, PriceInfo20,PriceInfo21;
    TextView subPriceInfo1, subPriceInfo2;

    SharedPreferences priceInfo;
    Button package1Purchased, freeTrialActivated, freeTrialActivationNew, licenseActivationFirebase, freeTrialFirebase;
    EditText freeTrialActivationCode;
    String OK = "Ok";
    String CANCEL = "Cancel";
    Context context = this;
    LinearLayout linearLayout22, linearLayout23, linearLayout24, linearLayout25,ll_functionsOfOD;

    private void updatingGoogleDatabaseFreeTrial(){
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
        fBase.setInitialInstallDate(String.valueOf(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(firstInstallTime)));
        fBase.setLastUpdateDate(String.valueOf(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(lastUpdateTime)));
        fBase.setModeOfApp("online");
        fBase.setFlightBoardEnabled("false");
        fBase.setReportingEnabled("false");
        fBase.setRefreshRateIAB("20000");
        fBase.setUserStatus(getString(R.string.PriceInfoUserStatusFreeTrial));

        fBase.updateCustomerTable(Toggle.toggle_OD, true, false,false,false, this);

        editor.putString("flightBoardEnabled", "false");
        editor.putString("reportingEnabled", "false");
        editor.putString("FreeTrialButtonPressed", "true");
        editor.apply();

        freeTrialActivated.setVisibility(View.GONE);
    }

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
        fBase.setSubsPrice(MonthlyPremiumPrice);
        fBase.setFlightBoardEnabled("false");
        fBase.setReportingEnabled("false");
        fBase.setRefreshRateIAB("20000");
        fBase.setUserStatus(getString(R.string.PriceInfoUserStatusPremiumSubs));

        fBase.updateCustomerTable(Toggle.toggle_OD, true, false,false,false, this);

        editor.putString("LicenseActivationButtonPressed", "true");
        editor.putString("FreeTrialButtonPressed", "true");
        editor.putString("flightBoardEnabled", "false");
        editor.putString("reportingEnabled", "false");
        editor.apply();

        freeTrialFirebase.setVisibility(View.INVISIBLE);
    }

    private void readingGoogleFirebaseDatabase() {
        SharedPreferences admin_settings = getSharedPreferences("MyPreferenceFile", 0);
        if (new chkInternetConn().isConnected(context)) {

            final SharedPreferences.Editor editor = admin_settings.edit();

            String deviceId = AppContext.getInstance().getDeviceIdString();

            fireBase fb = new fireBase();
            fb.readCustomerTable(Toggle.toggle_OD, deviceId, true, false,false,false,false, context, new fireBase.firebaseDataCallback2() {
                @Override
                public void onCallBack(fireBaseFetchedUserDetails userDetails) {

                    try {

                        if (!userDetails.getEmail().isEmpty()) {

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

                                    freeTrialExpiryFirebaseIAB(userDetails);

                                }
                                else {

                                    editor.putString("LicenseActivated", "false");
                                    editor.putString("FreeTrialActivated", "false");

                                    freeTrialActivated.setVisibility(View.VISIBLE);
                                    lockPremiumFeatures();
                                }
                            }

                            editor.apply();
                        }


                    } catch (Exception e) {
                        Toast.makeText(context, String.valueOf(e), Toast.LENGTH_SHORT).show();
                    }

                }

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

        readingNonGoogleDatabase();

        //Click action for freeTrialFirebase button
        freeTrialFirebase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

}

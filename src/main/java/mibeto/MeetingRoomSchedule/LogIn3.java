/*
 * Shows an intro screen that offers registration and a demo setup, and moves on to MainActivity
 * once an account email is stored. onCreate applies white-label branding from the shared
 * preferences file, can log frame timing one second after start, reports the screen to
 * FirebaseAnalyticsClass and wires the register button. onResume then either styles the two
 * buttons or starts MainActivity. DemoSrvrDisp and PriceInfoDisp take a View, so they can serve as
 * layout click handlers that start other activities. startAnalyticsTrack builds a Google Analytics
 * tracker from static fields on MainActivity, consumes one-shot flags kept in the same preferences
 * file, and sends an event hit followed by a screen view hit.
 */
package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.FrameMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Date;

public class LogIn3 extends Activity {
    Button Register;
    Button demoButton;

    /**
     * PREFS_FILE, LogIn3 and ADMIN_PREF all hold the same name, so every getSharedPreferences call
     * in this class opens one file, and a value written under one constant is read back under the
     * others.
     */
    public static final String PREFS_FILE = "MyPreferenceFile";

    public static final String LogIn3 = "MyPreferenceFile";
    public static final String ADMIN_PREF = "MyPreferenceFile";

    /**
     * Created in onCreate and used only there.
     */
    private FirebaseAnalyticsClass firebaseAnalyticsClass;

    ImageView logIn3CompanyLogo;
    TextView logIn3CompanyName;

    /**
     * Sends one event with category screenname, action eventCategory and label action, then a
     * screen view. CustomModeLevel picks which metric or flag is handled, but only while
     * MainActivity.grantedOverlayPermissionAll is true; otherwise just the user, device and time
     * dimensions are sent. Levels 0, 6, 13 to 20 and any value outside 0 to 21 do nothing inside
     * the switch.
     */
    public void startAnalyticsTrack(String screenname, String eventCategory, String action, int CustomModeLevel) {
        // Each date part uses the deprecated local-time getters and gets one leading zero when it
        // has a single digit; getMonth is zero-based and getYear counts from 1900, hence the +1
        // and +1900.
        Date now = new Date();
        String Date = Integer.toString(now.getDate());
        if (Date.length() == 1) {
            Date = "0" + Date;
        }
        String Month = Integer.toString(now.getMonth() + 1);
        if (Month.length() == 1) {
            Month = "0" + Month;
        }
        String Year = Integer.toString(now.getYear() + 1900);
        String Hour = Integer.toString(now.getHours());
        if (Hour.length() == 1) {
            Hour = "0" + Hour;
        }
        String Minute = Integer.toString(now.getMinutes());
        if (Minute.length() == 1) {
            Minute = "0" + Minute;
        }
        String Second = Integer.toString(now.getSeconds());
        if (Second.length() == 1) {
            Second = "0" + Second;
        }

        // Only hour and minute go into the time dimension; at 9:05 the padded parts give "09.05".
        String timestamp = Hour + "." + Minute;

        // Mode 0 is MODE_PRIVATE. The one editor is shared by every case below, and each case
        // commits its own changes synchronously.
        final SharedPreferences loadDigSign = getSharedPreferences(PREFS_FILE, 0);
        final SharedPreferences.Editor editor = loadDigSign.edit();

        // Flags are stored as the strings "true" or "false"; a missing key reads as the empty
        // string, which counts as not set.
        final String Foreground = loadDigSign.getString("aap_GA_metrics_Flag1", "");
        final String Background = loadDigSign.getString("aap_GA_metrics_Flag2", "");
        final String foregroundApp = loadDigSign.getString("aap_GA_metrics_Flag3", "");
        final String kioskMode = loadDigSign.getString("aap_GA_metrics_Flag4", "");
        final String CheckOut = loadDigSign.getString("aap_GA_metrics_Flag5", "");
        final String View3_1Launch = loadDigSign.getString("aap_GA_metrics_Flag6", "");
        final String View1_1Launch = loadDigSign.getString("aap_GA_metrics_Flag7", "");
        final String InternetConnectionLost = loadDigSign.getString("aap_GA_metrics_Flag8", "");
        final String LocalConnected = loadDigSign.getString("aap_GA_metrics_Flag9", "");
        final String ServerConnected = loadDigSign.getString("aap_GA_metrics_Flag10", "");
        final String ConfigActivityStatus = loadDigSign.getString("aap_GA_metrics_Flag11", "");
        final String ConfigActivityStartTime = loadDigSign.getString("aap_GA_metrics_Flag12", "");
        final String ConfigActivityStatus_2 = loadDigSign.getString("aap_GA_metrics_Flag13", "");
        final String ConfigActivityStartTime_2 = loadDigSign.getString("aap_GA_metrics_Flag14", "");
        final String ConfigActivityStatus_Onboarding = loadDigSign.getString("aap_GA_metrics_Flag15", "");
        final String ConfigActivityStartTime_Onboarding = loadDigSign.getString("aap_GA_metrics_Flag16", "");
        final String ConfigActivityStatus_0 = loadDigSign.getString("aap_GA_metrics_Flag17", "");
        final String ConfigActivityStartTime_0 = loadDigSign.getString("aap_GA_metrics_Flag18", "");
        final String ConfigActivityStatus_3 = loadDigSign.getString("aap_GA_metrics_Flag19", "");
        final String ConfigActivityStartTime_3 = loadDigSign.getString("aap_GA_metrics_Flag20", "");
        final String faultCondition = loadDigSign.getString("aap_GA_metrics_Flag21", "");

        // A new tracker is requested on each call with the tracking id held on MainActivity, so
        // the values set on it below apply to the two hits sent at the end of this call.
        Tracker GAtracker = GoogleAnalytics.getInstance(this).newTracker(MainActivity.GATrackingNo);

        GAtracker.setScreenName(screenname);
        // In the Measurement Protocol &uid is the user id, &cdN a custom dimension and &cmN a
        // custom metric; cd1 repeats the user id and cd2 to cd6 carry device details held on
        // MainActivity.
        GAtracker.set("&uid", MainActivity.strUserID);
        GAtracker.set("&cd1", MainActivity.strUserID);
        GAtracker.set("&cd2", MainActivity.hwManufacturer);
        GAtracker.set("&cd3", MainActivity.hwName);
        GAtracker.set("&cd4", MainActivity.hwModel);
        GAtracker.set("&cd5", MainActivity.hwCodeName);
        GAtracker.set("&cd6", MainActivity.hwDeviceName);
        GAtracker.set("&cd9", timestamp);

        // All level-specific handling, and the registration, kiosk and connection dimensions
        // below, depend on this permission flag.
        if (MainActivity.grantedOverlayPermissionAll == true) {
            switch (CustomModeLevel) {
                case 0:
                    break;
                // Levels 1 and 2 are one-shot: the metric is set only when its flag is "true", and
                // the flag is committed back to "false", so later calls with the same level add
                // nothing until the flag is set to "true" again.
                case 1:
                    if (Foreground.equals("true")) {
                        editor.putString("aap_GA_metrics_Flag1", "false");
                        editor.commit();
                        // An email of "NR" counts as not registered and gives cm1 and cd7 the
                        // value "0".
                        if (MainActivity.strUserEmail.equals(null) || MainActivity.strUserEmail.equals("NR")) {
                            MainActivity.TEST_1_GA = "USER not REGISTERED";
                            GAtracker.set("&cm1", "0");
                            GAtracker.set("&cd7", "0");
                        } else {
                            GAtracker.set("&cm1", "1");
                            GAtracker.set("&cd7", "1");
                            MainActivity.TEST_1_GA = "USER REGISTERED";
                        }
                    }
                    break;
                case 2:
                    if (Background.equals("true")) {
                        editor.putString("aap_GA_metrics_Flag2", "false");
                        editor.commit();

                        // Kiosk status must be exactly "ON" to give "1"; any other string gives
                        // "0".
                        if (MainActivity.KioskStatus.equals("ON")) {
                            GAtracker.set("&cm2", "1");
                            GAtracker.set("&cd8", "1");
                            MainActivity.TEST_5_GA = "KIOSK_ON";
                        } else {
                            GAtracker.set("&cm2", "0");
                            GAtracker.set("&cd8", "0");
                            MainActivity.TEST_5_GA = "KIOSK_OFF";
                        }
                    }
                    break;
                case 3:
                    GAtracker.set("&cm3", "1");
                    break;
                case 4:
                    GAtracker.set("&cm4", "1");
                    break;
                case 5:
                    GAtracker.set("&cm5", "1");
                    break;
                case 6:
                    break;
                // Increments the shared cycle counter on MainActivity and keeps its decimal string
                // in step; a counter that is 0 after the increment is written as "0".
                case 7:
                    GAtracker.set("&cm7", "1");
                    MainActivity.STYLE_SETT_SV_CYCLE_COUNT = MainActivity.STYLE_SETT_SV_CYCLE_COUNT + 1;
                    if (MainActivity.STYLE_SETT_SV_CYCLE_COUNT == 0) {
                        MainActivity.STYLE_SETT_SV_CYCLE_COUNT_STR = "0";
                    } else {
                        MainActivity.STYLE_SETT_SV_CYCLE_COUNT_STR = Integer.toString(MainActivity.STYLE_SETT_SV_CYCLE_COUNT);
                    }
                    break;
                // Levels 8, 9, 10 and 21 share one pattern: if that level's own flag is "true",
                // the three connection dimensions are set one-hot (cd10 for 8, cd11 for 9, cd12
                // for 10, none for 21), then all four connection flags are cleared and TEST_2_GA
                // records the connection kind.
                case 8:
                    if (InternetConnectionLost.equals("true")) {
                        GAtracker.set("&cm8", "1");
                        GAtracker.set("&cd10", "1");
                        GAtracker.set("&cd11", "0");
                        GAtracker.set("&cd12", "0");
                        // All four flags are cleared together, in preferences and in
                        // MainActivity's accessFlagMet fields, so a pending flag for another
                        // connection kind is dropped as well.
                        editor.putString("aap_GA_metrics_Flag8", "false");
                        editor.putString("aap_GA_metrics_Flag9", "false");
                        editor.putString("aap_GA_metrics_Flag10", "false");
                        editor.putString("aap_GA_metrics_Flag21", "false");
                        editor.commit();

                        MainActivity.accessFlagMet8 = false;
                        MainActivity.accessFlagMet9 = false;
                        MainActivity.accessFlagMet10 = false;
                        MainActivity.accessFlagMet21 = false;

                        MainActivity.TEST_2_GA = "CONN_TYPE_EXCHANGE";
                    }
                    break;
                case 9:
                    if (LocalConnected.equals("true")) {
                        GAtracker.set("&cm9", "1");
                        GAtracker.set("&cd10", "0");
                        GAtracker.set("&cd11", "1");
                        GAtracker.set("&cd12", "0");
                        editor.putString("aap_GA_metrics_Flag8", "false");
                        editor.putString("aap_GA_metrics_Flag9", "false");
                        editor.putString("aap_GA_metrics_Flag10", "false");
                        editor.putString("aap_GA_metrics_Flag21", "false");
                        editor.commit();

                        MainActivity.accessFlagMet8 = false;
                        MainActivity.accessFlagMet9 = false;
                        MainActivity.accessFlagMet10 = false;
                        MainActivity.accessFlagMet21 = false;

                        MainActivity.TEST_2_GA = "CONN_TYPE_LOCAL";
                    }
                    break;
                case 10:
                    if (ServerConnected.equals("true")) {
                        GAtracker.set("&cm10", "1");
                        GAtracker.set("&cd10", "0");
                        GAtracker.set("&cd11", "0");
                        GAtracker.set("&cd12", "1");
                        editor.putString("aap_GA_metrics_Flag8", "false");
                        editor.putString("aap_GA_metrics_Flag9", "false");
                        editor.putString("aap_GA_metrics_Flag10", "false");
                        editor.putString("aap_GA_metrics_Flag21", "false");
                        editor.commit();

                        MainActivity.accessFlagMet8 = false;
                        MainActivity.accessFlagMet9 = false;
                        MainActivity.accessFlagMet10 = false;
                        MainActivity.accessFlagMet21 = false;

                        MainActivity.TEST_2_GA = "CONN_TYPE_SERVER";
                    }
                    break;
                // Metrics 11 and 12 take string values straight from MainActivity, with no flag
                // check.
                case 11:
                    GAtracker.set("&cm11", MainActivity.strAvgOfEventsWeek);
                    break;
                case 12:
                    GAtracker.set("&cm12", MainActivity.strTotalTimeConfigActivity);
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
                    if (faultCondition.equals("true")) {
                        GAtracker.set("&cd10", "0");
                        GAtracker.set("&cd11", "0");
                        GAtracker.set("&cd12", "0");
                        editor.putString("aap_GA_metrics_Flag8", "false");
                        editor.putString("aap_GA_metrics_Flag9", "false");
                        editor.putString("aap_GA_metrics_Flag10", "false");
                        editor.putString("aap_GA_metrics_Flag21", "false");
                        editor.commit();

                        MainActivity.accessFlagMet8 = false;
                        MainActivity.accessFlagMet9 = false;
                        MainActivity.accessFlagMet10 = false;
                        MainActivity.accessFlagMet21 = false;

                        MainActivity.TEST_2_GA = "NO_CONN_TYPE_SELECTED";

                    }
                    break;
                default:
                    //Do nothing here
                    break;
            }
            // Runs for every level, so cd7 and cd8 always end up matching the current state, even
            // where cases 1 and 2 set them above.
            if (MainActivity.strUserEmail.equals(null) || MainActivity.strUserEmail.equals("NR")) {
                MainActivity.TEST_1_GA = "USER not REGISTERED";
                GAtracker.set("&cd7", "0");
            } else {
                GAtracker.set("&cd7", "1");
                MainActivity.TEST_1_GA = "USER REGISTERED";
            }

            if (MainActivity.KioskStatus.equals("ON")) {
                GAtracker.set("&cd8", "1");
                MainActivity.TEST_5_GA = "KIOSK_ON";
            } else {
                GAtracker.set("&cd8", "0");
                MainActivity.TEST_5_GA = "KIOSK_OFF";
            }

            // The connection dimensions are set again from MainActivity.ConnType, replacing
            // whatever the switch set: 10 marks cd12, 9 marks cd11, 8 marks cd10, and 21 or any
            // other value clears all three. For example ConnType 9 gives cd10 "0", cd11 "1", cd12
            // "0".
            if (MainActivity.ConnType == 10) {
                GAtracker.set("&cd10", "0");
                GAtracker.set("&cd11", "0");
                GAtracker.set("&cd12", "1");
            } else if (MainActivity.ConnType == 9) {
                GAtracker.set("&cd10", "0");
                GAtracker.set("&cd11", "1");
                GAtracker.set("&cd12", "0");
            } else if (MainActivity.ConnType == 8) {
                GAtracker.set("&cd10", "1");
                GAtracker.set("&cd11", "0");
                GAtracker.set("&cd12", "0");
            } else if (MainActivity.ConnType == 21) {
                GAtracker.set("&cd10", "0");
                GAtracker.set("&cd11", "0");
                GAtracker.set("&cd12", "0");
            } else {
                GAtracker.set("&cd10", "0");
                GAtracker.set("&cd11", "0");
                GAtracker.set("&cd12", "0");
            }


        }

        // The event hit sets custom metrics 1 to 12 to 0.0 on the hit itself, alongside the values
        // placed on the tracker above.
        GAtracker.send(new HitBuilders.EventBuilder()
                .setCustomMetric(1, 0.0f)
                .setCustomMetric(2, 0.0f)
                .setCustomMetric(3, 0.0f)
                .setCustomMetric(4, 0.0f)
                .setCustomMetric(5, 0.0f)
                .setCustomMetric(6, 0.0f)
                .setCustomMetric(7, 0.0f)
                .setCustomMetric(8, 0.0f)
                .setCustomMetric(9, 0.0f)
                .setCustomMetric(10, 0.0f)
                .setCustomMetric(11, 0.0f)
                .setCustomMetric(12, 0.0f)
                .setCategory(screenname) //Category
                .setAction(eventCategory)     //Action
                .setLabel(action)  //Label
                .build());

        //Send screen view tracking info
        GAtracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Switches the app into demo mode: the static demo flag is set and the demo Exchange user, URL
     * and password from string resources are stored, with "exchange" as the Save&Exit value,
     * before MainActivity is brought up.
     */
    public void DemoSrvrDisp(View v) {
        Intent login = new Intent(getApplicationContext(), MainActivity.class);
        // setFlags replaces any existing flags, then addFlags puts reorder-to-front on top of
        // clear-top.
        login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        login.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        MainActivity.demoActSel = true;

        SharedPreferences demoSel = getSharedPreferences(PREFS_FILE, 0);
        SharedPreferences.Editor editor1 = demoSel.edit();
        editor1.putString("demoSelected", "true");
        editor1.putString("Save&Exit", "exchange");
        editor1.putString("ConnSetMainActCheck", "false");
        editor1.putString("ExchangeUser", getString(R.string.ConnExchangeUserDemo));
        editor1.putString("ExchangeUrl", getString(R.string.ConnExchangeUrlDemo));
        editor1.putString("ExchangePwd", getString(R.string.ConnExchangePsswdDemo));
        // apply writes to disk asynchronously, but the in-memory preferences already hold the new
        // values, so MainActivity reading the same file sees them.
        editor1.apply();

        startActivity(login);
    }

    /**
     * Opens PriceInfo with the same clear-top and reorder-to-front flags as the demo handler; no
     * state is written.
     */
    public void PriceInfoDisp(View v) {
        Intent login = new Intent(getApplicationContext(), PriceInfo.class);
        login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        login.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(login);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.log_in_3);

        SharedPreferences Demo = getSharedPreferences(PREFS_FILE, 0);
        // Demo and admin_settings open the same file, since the constants are equal and mode 0
        // equals MODE_PRIVATE.
        SharedPreferences admin_settings = getSharedPreferences(ADMIN_PREF, MODE_PRIVATE);

        logIn3CompanyLogo = (ImageView) findViewById(R.id.LogIn3CompanyLogo);
        logIn3CompanyName = (TextView) findViewById(R.id.LogIn3TextView3);

        // With white-label branding on, the company name and logo come from preferences;
        // BitmapFactory.decodeFile returns null for an empty or unreadable path, which leaves the
        // logo view with no image.
        if(Toggle.toggle_WhiteLabel_OD){
            logIn3CompanyName.setText(admin_settings.getString("whiteLabelCompName",""));
            Bitmap logo;
            logo = BitmapFactory.decodeFile((admin_settings.getString("whiteLabelFilepath2","")));
            logIn3CompanyLogo.setImageBitmap(logo);
        }


        // FrameMetrics needs API 24 (N); the extra toggle keeps the listener off unless it is
        // enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Toggle.toggle_FrameMetrics) {
            // A one-element array lets the anonymous listener hand the latest frame to the delayed
            // runnable, because captured locals must be effectively final.
            final FrameMetrics[] metrics = new FrameMetrics[1];
            Handler handler = new Handler();

            this.getWindow().addOnFrameMetricsAvailableListener(new Window.OnFrameMetricsAvailableListener() {
                @Override
                public void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int dropCountSinceLastInvocation) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Each callback overwrites the slot, so only the most recent frame before
                        // the delay ends is logged.
                        metrics[0] = new FrameMetrics(frameMetrics);
                    }
                }
            }, handler);

            // After one second the latest frame, if any has arrived, is logged; durations are in
            // nanoseconds, so dividing by 10^6 gives milliseconds, e.g. 16,000,000 becomes 16.0.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && metrics[0] != null) {
                        Log.d("Metrics", "\n********* Login 3 *********");
                        Log.d("Metrics", "ANIMATION_DURATION: " + metrics[0].getMetric(FrameMetrics.ANIMATION_DURATION) / Math.pow(10, 6));
                        Log.d("Metrics", "COMMAND_ISSUE_DURATION: " + metrics[0].getMetric(FrameMetrics.COMMAND_ISSUE_DURATION) / Math.pow(10, 6));
                        Log.d("Metrics", "DRAW_DURATION: " + metrics[0].getMetric(FrameMetrics.DRAW_DURATION) / Math.pow(10, 6));
                        Log.d("Metrics", "FIRST_DRAW_FRAME: " + metrics[0].getMetric(FrameMetrics.FIRST_DRAW_FRAME) / Math.pow(10, 6));
                        Log.d("Metrics", "INPUT_HANDLING_DURATION: " + metrics[0].getMetric(FrameMetrics.INPUT_HANDLING_DURATION) / Math.pow(10, 6));
                        Log.d("Metrics", "LAYOUT_MEASURE_DURATION: " + metrics[0].getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION) / Math.pow(10, 6));
                        Log.d("Metrics", "SWAP_BUFFERS_DURATION: " + metrics[0].getMetric(FrameMetrics.SWAP_BUFFERS_DURATION) / Math.pow(10, 6));
                        Log.d("Metrics", "SYNC_DURATION: " + metrics[0].getMetric(FrameMetrics.SYNC_DURATION) / Math.pow(10, 6));
                        Log.d("Metrics", "TOTAL_DURATION: " + metrics[0].getMetric(FrameMetrics.TOTAL_DURATION) / Math.pow(10, 6));
                        Log.d("Metrics", "UNKNOWN_DELAY_DURATION: " + metrics[0].getMetric(FrameMetrics.UNKNOWN_DELAY_DURATION) / Math.pow(10, 6));
                        Log.d("Metrics", "*************************************\n");

                    }
                }
            }, 1000);
        }

        // Passes this screen to FirebaseAnalyticsClass as the "Intro_3" property value and the
        // "Intro 3" screen value.
        firebaseAnalyticsClass = new FirebaseAnalyticsClass(getApplicationContext());
        firebaseAnalyticsClass.userProperty("Accessed_Screen_Prop", "Intro_3");
        firebaseAnalyticsClass.analyticsInfo("Accessed_Screen", "Intro 3");


        Register = (Button) findViewById(R.id.LogIn3RegBtn);
        demoButton = (Button) findViewById(R.id.LogIn3DemoBtn);

        // The handler reuses the two preference objects captured from onCreate.
        Register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences.Editor editor = Demo.edit();

                // A stored aap_email (anything other than the "empty" default) marks the user as
                // registered, so LogIn is committed as "false" before Admin_Settings opens; with
                // no stored email the flag is left untouched.
                if (admin_settings.getString("aap_email", "empty").equals("empty")) {
                } else {
                    editor.putString("LogIn", "false");
                    editor.commit();
                }

                Intent admin = new Intent(getApplicationContext(), Admin_Settings.class);
                admin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                admin.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(admin);

            }
        });
    }

    /**
     * Runs after onCreate, so Register and demoButton are already bound. A registrationMethod of
     * "activationCode", matched case-insensitively, leaves the screen as it is.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences loginSp = getSharedPreferences(ADMIN_PREF, MODE_PRIVATE);
        SharedPreferences loginPrefs = getSharedPreferences(ADMIN_PREF, MODE_PRIVATE);

        if (loginPrefs.getString("registrationMethod", "").equalsIgnoreCase("activationCode")) {

        } else {
            // With no stored email, registration is shown as the filled primary button and demo as
            // the white secondary one; with an email stored, each resume of this screen starts
            // MainActivity instead.
            if (loginPrefs.getString("aap_email", "").equalsIgnoreCase("")) {
                Register.setBackgroundResource(R.drawable.rounded_corner);
                Register.setTextColor(Color.parseColor("#FFFFFFFF"));

                demoButton.setBackgroundResource(R.drawable.rounded_corner_white_backgrnd);
                demoButton.setTextColor(Color.parseColor("#2e7971"));

            } else {
                Intent login = new Intent(getApplicationContext(), MainActivity.class);
                login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                login.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                startActivity(login);
            }
        }

    }
}

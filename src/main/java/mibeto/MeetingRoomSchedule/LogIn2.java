/*
 * Shows the second introduction screen and reports analytics for it. onCreate sets the contact
 * text in white-label builds and can log frame timings one second after start. It also records the
 * screen in Firebase through FirebaseAnalyticsClass and wires the button to LogIn3.
 * startAnalyticsTrack builds Google Analytics hits from static fields of MainActivity and from
 * one-shot flags kept in shared preferences. Some branches switch those flags off, so later calls
 * skip those metrics.
 */
package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.FrameMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Date;

public class LogIn2 extends Activity {
    /**
     * Contact line on the layout. In white-label builds it shows the stored contact email.
     */
    TextView logIn2TextView13;
    /**
     * Name of the shared-preferences file. startAnalyticsTrack opens the same file by its literal
     * name.
     */
    public static final String ADMIN_PREF = "MyPreferenceFile";
    /**
     * Created in onCreate from the application context and used only there.
     */
    private FirebaseAnalyticsClass firebaseAnalyticsClass;

    /**
     * Sends one event hit and then one screen-view hit on a freshly made tracker. metricNumber
     * picks which custom metric or dimension is set. Numbers 1, 2, 8, 9, 10 and 21 act only while
     * their preference flag reads "true". Numbers 3, 4, 5, 7, 11 and 12 act on every call. Numbers
     * 6 and 13 to 20, or any other value, set nothing extra. All of this is skipped unless
     * MainActivity.grantedOverlayPermissionAll is true, but the common dimensions are set and both
     * hits are sent either way.
     */
    public void startAnalyticsTrack(String screenNameString, String category, String action, int metricNumber) {



        // Date's getters are used here. getMonth is zero-based and getYear counts from 1900, hence
        // the +1 and +1900.
        Date dateMetric = new Date();
        String strDay = Integer.toString(dateMetric.getDate());
        // Single-digit values get a leading zero, e.g. day 7 becomes "07". The same is done for
        // month, hour, minute and second.
        if (strDay.length() == 1) {
            strDay = '0' + strDay;
        }
        String strMonth = Integer.toString((dateMetric.getMonth()) + 1);
        if (strMonth.length() == 1) {
            strMonth = '0' + strMonth;
        }
        String strYear = Integer.toString(dateMetric.getYear() + 1900);
        String strHour = Integer.toString(dateMetric.getHours());
        if (strHour.length() == 1) {
            strHour = '0' + strHour;
        }
        String strMinute = Integer.toString(dateMetric.getMinutes());
        if (strMinute.length() == 1) {
            strMinute = '0' + strMinute;
        }
        String strSecond = Integer.toString(dateMetric.getSeconds());
        if (strSecond.length() == 1) {
            strSecond = '0' + strSecond;
        }
        // Time-of-day label sent as dimension 9. For example, 9:05:30 gives "09.05", with no
        // seconds.
        String strLabelMetric9 = strHour + '.' + strMinute;

        // Same file as ADMIN_PREF. The editor here switches one-shot flags off once their branch
        // has run.
        SharedPreferences prfs = getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prfs.edit();

        /*Custom Metric Flags*/
        String strMetricFlagCM1 = prfs.getString("aap_GA_metrics_Flag1", ""); // User Registration
        String strMetricFlagCM2 = prfs.getString("aap_GA_metrics_Flag2", ""); // KIOSK
        // Number of First Booking
        String strMetricFlagCM3 = prfs.getString("aap_GA_metrics_Flag3", "");

        // Number of Android Settings Clicks
        String strMetricFlagCM4 = prfs.getString("aap_GA_metrics_Flag4", "");

        // Number of Book From Email Link Clicks
        String strMetricFlagCM5 = prfs.getString("aap_GA_metrics_Flag5", "");

        // Number of 15 Minute Extension Clicks
        String strMetricFlagCM6 = prfs.getString("aap_GA_metrics_Flag6", "");

        // Number of Style Settings Android Settings Clicks
        String strMetricFlagCM7 = prfs.getString("aap_GA_metrics_Flag7", "");

        String strMetricFlagCM8 = prfs.getString("aap_GA_metrics_Flag8", ""); // Exchange Connection Type
        String strMetricFlagCM9 = prfs.getString("aap_GA_metrics_Flag9", ""); // Local Drive Connection Type
        String strMetricFlagCM10 = prfs.getString("aap_GA_metrics_Flag10", ""); // Server Connection Type
        String strMetricFlagCM11 = prfs.getString("aap_GA_metrics_Flag11", ""); // Average Number of Events Per Room Per Week
        String strMetricFlagCM12 = prfs.getString("aap_GA_metrics_Flag12", ""); //Total Time in Config Activity (s)
        String strMetricFlagCM13 = prfs.getString("aap_GA_metrics_Flag13", "");
        String strMetricFlagCM14 = prfs.getString("aap_GA_metrics_Flag14", "");
        String strMetricFlagCM15 = prfs.getString("aap_GA_metrics_Flag15", "");
        String strMetricFlagCM16 = prfs.getString("aap_GA_metrics_Flag16", "");
        String strMetricFlagCM17 = prfs.getString("aap_GA_metrics_Flag17", "");
        String strMetricFlagCM18 = prfs.getString("aap_GA_metrics_Flag18", "");
        String strMetricFlagCM19 = prfs.getString("aap_GA_metrics_Flag19", "");
        String strMetricFlagCM20 = prfs.getString("aap_GA_metrics_Flag20", "");
        String strMetricFlagCM21 = prfs.getString("aap_GA_metrics_Flag21", ""); //No connection type selected

        /*Custom Dimensions Flag*/

        Tracker mTracker = GoogleAnalytics.getInstance(this).newTracker(MainActivity.GATrackingNo);
        // A new tracker is made for MainActivity.GATrackingNo on each call. Fields set on it apply
        // to both hits sent at the end. The user id and five hardware strings go into the user id
        // field and dimensions 1 to 6.
        mTracker.setScreenName(screenNameString);
        mTracker.set("&uid", MainActivity.strUserID);
        mTracker.set("&cd1", MainActivity.strUserID);
        mTracker.set("&cd2", MainActivity.hwManufacturer);
        mTracker.set("&cd3", MainActivity.hwName);
        mTracker.set("&cd4", MainActivity.hwModel);
        mTracker.set("&cd5", MainActivity.hwCodeName);
        mTracker.set("&cd6", MainActivity.hwDeviceName);
        mTracker.set("&cd9", strLabelMetric9);
        // Metric values and dimensions 7, 8 and 10 to 12 are set only when overlay permission was
        // granted. Otherwise the hits carry just the fields above.
        if (MainActivity.grantedOverlayPermissionAll == true) {


            /*Custom Metrics*/

            if (metricNumber == 1) {
                // Registration is reported once. The flag is stored as "false" here, so later
                // calls with metric 1 skip this block until the flag reads "true" again. An email
                // of "NR" counts as not registered.
                if (strMetricFlagCM1.equals("true")) { // User Registration
                    editor.putString("aap_GA_metrics_Flag1", "false");
                    editor.apply();
                    if ((!MainActivity.strUserEmail.equals(null)) && (!MainActivity.strUserEmail.equals("NR"))) {
                        mTracker.set("&cm1", "1");
                        mTracker.set("&cd7", "1"); // User Registration Dimension
                        MainActivity.TEST_1_GA = "USER REGISTERED";
                    } else {

                        MainActivity.TEST_1_GA = "USER not REGISTERED";
                        mTracker.set("&cm1", "0");
                        mTracker.set("&cd7", "0"); // User Registration Dimension
                    }
                }

            } else if (metricNumber == 2) {
                // Kiosk state is reported once in the same way: 1 when KioskStatus is "ON", 0
                // otherwise. TEST_5_GA records which case ran.
                if (strMetricFlagCM2.equals("true")) { // KIOSK
                    editor.putString("aap_GA_metrics_Flag2", "false");
                    editor.apply();
                    if (MainActivity.KioskStatus.equals("ON")) {
                        mTracker.set("&cm2", "1");
                        mTracker.set("&cd8", "1"); //KIOSK
                        MainActivity.TEST_5_GA = "KIOSK_ON";
                    } else {
                        mTracker.set("&cm2", "0");
                        mTracker.set("&cd8", "0"); //KIOSK
                        MainActivity.TEST_5_GA = "KIOSK_OFF";
                    }
                }
            } else if (metricNumber == 3) {
                // Metrics 3, 4 and 5 send 1 on every call, with no flag check.
                mTracker.set("&cm3", "1"); // Number of First Booking
            } else if (metricNumber == 4) {
                mTracker.set("&cm4", "1"); // Number of Android Settings Clicks
            } else if (metricNumber == 5) {
                mTracker.set("&cm5", "1"); // Number of Book From Email Link Clicks
            } else if (metricNumber == 6) {
                // Number of 15 Minute Extension Clicks: not sent
            } else if (metricNumber == 7) {
                // Metric 7 sends 1 and also increments MainActivity's style-save cycle counter,
                // keeping its string form in step. For example, a count of 2 becomes 3 and "3".
                mTracker.set("&cm7", "1"); // Number of Style Settings Android Settings Clicks

                //Number of Style Settings Save Click Cycles
                MainActivity.STYLE_SETT_SV_CYCLE_COUNT = MainActivity.STYLE_SETT_SV_CYCLE_COUNT + 1;
                if (MainActivity.STYLE_SETT_SV_CYCLE_COUNT == 0) {
                    MainActivity.STYLE_SETT_SV_CYCLE_COUNT_STR = "0";
                } else {
                    MainActivity.STYLE_SETT_SV_CYCLE_COUNT_STR = Integer.toString(MainActivity.STYLE_SETT_SV_CYCLE_COUNT);
                }
            } else if (metricNumber == 8) {
                // The first connection-type report clears the flags for 8, 9, 10 and 21, plus the
                // matching accessFlagMet fields. After that, none of these four branches runs
                // again until a flag reads "true" again.
                if (strMetricFlagCM8.equals("true")) { // Exchange Connection Type
                    mTracker.set("&cm8", "1"); // Exchange Connection Type
                    mTracker.set("&cd10", "1"); // Exchange Connection Type Dimension
                    mTracker.set("&cd11", "0"); // Local Drive Connection Type Dimension
                    mTracker.set("&cd12", "0"); // Server Connection Type Dimension
                    editor.putString("aap_GA_metrics_Flag8", "false");
                    editor.putString("aap_GA_metrics_Flag9", "false");
                    editor.putString("aap_GA_metrics_Flag10", "false");
                    editor.putString("aap_GA_metrics_Flag21", "false");
                    editor.apply();
                    MainActivity.TEST_2_GA = "CONN_TYPE_EXCHANGE";
                    MainActivity.accessFlagMet8 = false;
                    MainActivity.accessFlagMet9 = false;
                    MainActivity.accessFlagMet10 = false;
                    MainActivity.accessFlagMet21 = false;
                }
            } else if (metricNumber == 9) {
                // Same one-shot pattern as metric 8, marking local drive as the connection type.
                if (strMetricFlagCM9.equals("true")) { // Local Drive Connection Type
                    mTracker.set("&cm9", "1"); // Local Drive Connection Type
                    mTracker.set("&cd10", "0"); // Exchange Connection Type Dimension
                    mTracker.set("&cd11", "1"); // Local Drive Connection Type Dimension
                    mTracker.set("&cd12", "0"); // Server Connection Type Dimension
                    editor.putString("aap_GA_metrics_Flag8", "false");
                    editor.putString("aap_GA_metrics_Flag9", "false");
                    editor.putString("aap_GA_metrics_Flag10", "false");
                    editor.putString("aap_GA_metrics_Flag21", "false");
                    editor.apply();
                    MainActivity.TEST_2_GA = "CONN_TYPE_LOCAL";
                    MainActivity.accessFlagMet8 = false;
                    MainActivity.accessFlagMet9 = false;
                    MainActivity.accessFlagMet10 = false;
                    MainActivity.accessFlagMet21 = false;
                }
            } else if (metricNumber == 10) {
                // Same one-shot pattern as metric 8, marking server as the connection type.
                if (strMetricFlagCM10.equals("true")) { // Server Connection Type
                    mTracker.set("&cm10", "1"); // Server Connection Type
                    mTracker.set("&cd10", "0"); // Exchange Connection Type Dimension
                    mTracker.set("&cd11", "0"); // Local Drive Connection Type Dimension
                    mTracker.set("&cd12", "1"); // Server Connection Type Dimension
                    editor.putString("aap_GA_metrics_Flag8", "false");
                    editor.putString("aap_GA_metrics_Flag9", "false");
                    editor.putString("aap_GA_metrics_Flag10", "false");
                    editor.putString("aap_GA_metrics_Flag21", "false");
                    editor.apply();
                    MainActivity.TEST_2_GA = "CONN_TYPE_SERVER";
                    MainActivity.accessFlagMet8 = false;
                    MainActivity.accessFlagMet9 = false;
                    MainActivity.accessFlagMet10 = false;
                    MainActivity.accessFlagMet21 = false;
                }
            } else if (metricNumber == 11) { //Average Number of Events Per Room Per Week
                // Metrics 11 and 12 take their values from strings prepared in MainActivity, sent
                // as they are.
                mTracker.set("&cm11", MainActivity.strAvgOfEventsWeek); // Average Number of Events Per Room Per Week
            } else if (metricNumber == 12) { //Total Time in Config Activity (s)
                mTracker.set("&cm12", MainActivity.strTotalTimeConfigActivity); //Total Time in Config Activity (s)
            } else if (metricNumber == 13) {
            } else if (metricNumber == 14) {
            } else if (metricNumber == 15) {
            } else if (metricNumber == 16) {
            } else if (metricNumber == 17) {
            } else if (metricNumber == 18) {
            } else if (metricNumber == 19) {
            } else if (metricNumber == 20) {
            } else if (metricNumber == 21) { // No connection type selected
                // With no connection type, only the three type dimensions are set to 0 and no
                // metric is sent. The four flags are cleared as in branches 8 to 10.
                if (strMetricFlagCM21.equals("true")) {
                    mTracker.set("&cd10", "0"); // Exchange Connection Type Dimension
                    mTracker.set("&cd11", "0"); // Local Drive Connection Type Dimension
                    mTracker.set("&cd12", "0"); // Server Connection Type Dimension
                    editor.putString("aap_GA_metrics_Flag8", "false");
                    editor.putString("aap_GA_metrics_Flag9", "false");
                    editor.putString("aap_GA_metrics_Flag10", "false");
                    editor.putString("aap_GA_metrics_Flag21", "false");
                    editor.apply();
                    MainActivity.TEST_2_GA = "NO_CONN_TYPE_SELECTED";
                    MainActivity.accessFlagMet8 = false;
                    MainActivity.accessFlagMet9 = false;
                    MainActivity.accessFlagMet10 = false;
                    MainActivity.accessFlagMet21 = false;
                }
            }

            // The registration and kiosk dimensions are recomputed on every call. Dimensions 7 and
            // 8 are therefore present even when the one-shot branches above are skipped.
            if ((!MainActivity.strUserEmail.equals(null)) && (!MainActivity.strUserEmail.equals("NR"))) {
                mTracker.set("&cd7", "1"); // User Registration Dimension
                MainActivity.TEST_1_GA = "USER REGISTERED";
            } else {
                MainActivity.TEST_1_GA = "USER not REGISTERED";
                mTracker.set("&cd7", "0"); // User Registration Dimension
            }
            if (MainActivity.KioskStatus.equals("ON")) {
                mTracker.set("&cd8", "1"); //KIOSK
                MainActivity.TEST_5_GA = "KIOSK_ON";
            } else {
                mTracker.set("&cd8", "0"); //KIOSK
                MainActivity.TEST_5_GA = "KIOSK_OFF";
            }

            // custom Dimensions of connection types

            if (MainActivity.ConnType == 10) {  // Server Connection Type
                // Dimensions 10 to 12 are set again here from MainActivity.ConnType, replacing
                // whatever the metric branches set. 8 marks Exchange, 9 local drive and 10 server;
                // 21 or any other value leaves all three at 0.
                mTracker.set("&cd10", "0"); // Exchange Connection Type Dimension
                mTracker.set("&cd11", "0"); // Local Drive Connection Type Dimension
                mTracker.set("&cd12", "1"); // Server Connection Type Dimension
            } else if (MainActivity.ConnType == 9) { // Local Drive Connection Type
                mTracker.set("&cd10", "0"); // Exchange Connection Type Dimension
                mTracker.set("&cd11", "1"); // Local Drive Connection Type Dimension
                mTracker.set("&cd12", "0"); // Server Connection Type Dimension
            } else if (MainActivity.ConnType == 8) { //Exchange Connection Type
                mTracker.set("&cd10", "1"); // Exchange Connection Type Dimension
                mTracker.set("&cd11", "0"); // Local Drive Connection Type Dimension
                mTracker.set("&cd12", "0"); // Server Connection Type Dimension
            } else if (MainActivity.ConnType == 21) { // No connection selected
                mTracker.set("&cd10", "0"); // Exchange Connection Type Dimension
                mTracker.set("&cd11", "0"); // Local Drive Connection Type Dimension
                mTracker.set("&cd12", "0"); // Server Connection Type Dimension
            } else {
                mTracker.set("&cd10", "0"); // Exchange Connection Type Dimension
                mTracker.set("&cd11", "0"); // Local Drive Connection Type Dimension
                mTracker.set("&cd12", "0"); // Server Connection Type Dimension
            }

        }
        // The event hit sets custom metrics 1 to 12 to 0 in its builder. screenNameString becomes
        // the event category, the category argument becomes the action and the action argument
        // becomes the label.
        mTracker.send(new HitBuilders.EventBuilder()

                .setCustomMetric(1, 0)
                .setCustomMetric(2, 0)
                .setCustomMetric(3, 0)
                .setCustomMetric(4, 0)
                .setCustomMetric(5, 0)

                .setCustomMetric(6, 0)
                .setCustomMetric(7, 0)
                .setCustomMetric(8, 0)
                .setCustomMetric(9, 0)
                .setCustomMetric(10, 0)
                .setCustomMetric(11, 0)
                .setCustomMetric(12, 0)

                .setCategory(screenNameString)
                .setAction(category)
                .setLabel(action)
                .build());

        // A second, plain screen-view hit follows, carrying the screen name and the fields set on
        // the tracker.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }
// google analytics metrics - to this point
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must define LogIn2TextView13 and LogIn2Button, which are looked up below.
        setContentView(R.layout.log_in_2);
        logIn2TextView13 = (TextView) findViewById(R.id.LogIn2TextView13);


        SharedPreferences prfs = getSharedPreferences(ADMIN_PREF, Context.MODE_PRIVATE);

/*WhiteLabel OD*/
        if (Toggle.toggle_WhiteLabel_OD == true) {
            // White-label builds show the contact email stored in preferences. A missing key shows
            // an empty line.
            String whiteCntctEmList = prfs.getString("whiteLabelContactEmail", "");
            logIn2TextView13.setText(whiteCntctEmList);

        }
        // Frame-timing logging runs only on API 24 and above, and only when
        // Toggle.toggle_FrameMetrics is set.
        if (android.os.Build.VERSION.SDK_INT >= 24 && Toggle.toggle_FrameMetrics) {
            // A one-element holder lets the listener pass its latest frame to the delayed logger.
            // Both run through the same handler created on this thread.
            final FrameMetrics[] frameMetricsHolder = new FrameMetrics[1];
            final Handler handler = new Handler();
            getWindow().addOnFrameMetricsAvailableListener(new Window.OnFrameMetricsAvailableListener() {
                @Override
                public void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int dropCount) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Each callback overwrites the holder with its own copy, so the logger
                        // reads the most recent frame reported before it runs.
                        frameMetricsHolder[0] = new FrameMetrics(frameMetrics);
                    }
                }
            }, handler);
            // About one second after onCreate, the last captured frame is logged once. Nothing is
            // logged if no frame has arrived by then.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && frameMetricsHolder[0] != null) {
                        Log.d("Metrics", "\n********* Info 2 *********");
                        // Durations are reported in nanoseconds, so dividing by 10^6 prints
                        // milliseconds. For example, 2,500,000 becomes 2.5.
                        double div = Math.pow(10, 6);
                        Log.d("Metrics", "ANIMATION_DURATION: " + frameMetricsHolder[0].getMetric(FrameMetrics.ANIMATION_DURATION) / div);
                        Log.d("Metrics", "COMMAND_ISSUE_DURATION: " + frameMetricsHolder[0].getMetric(FrameMetrics.COMMAND_ISSUE_DURATION) / div);
                        Log.d("Metrics", "DRAW_DURATION: " + frameMetricsHolder[0].getMetric(FrameMetrics.DRAW_DURATION) / div);
                        Log.d("Metrics", "FIRST_DRAW_FRAME: " + frameMetricsHolder[0].getMetric(FrameMetrics.FIRST_DRAW_FRAME) / div);
                        Log.d("Metrics", "INPUT_HANDLING_DURATION: " + frameMetricsHolder[0].getMetric(FrameMetrics.INPUT_HANDLING_DURATION) / div);
                        Log.d("Metrics", "LAYOUT_MEASURE_DURATION: " + frameMetricsHolder[0].getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION) / div);
                        Log.d("Metrics", "SWAP_BUFFERS_DURATION: " + frameMetricsHolder[0].getMetric(FrameMetrics.SWAP_BUFFERS_DURATION) / div);
                        Log.d("Metrics", "SYNC_DURATION: " + frameMetricsHolder[0].getMetric(FrameMetrics.SYNC_DURATION) / div);
                        Log.d("Metrics", "TOTAL_DURATION: " + frameMetricsHolder[0].getMetric(FrameMetrics.TOTAL_DURATION) / div);
                        Log.d("Metrics", "UNKNOWN_DELAY_DURATION: " + frameMetricsHolder[0].getMetric(FrameMetrics.UNKNOWN_DELAY_DURATION) / div);
                        Log.d("Metrics", "*************************************\n");
                    }
                }
            }, 1000);

        }

        // Reports this screen to Firebase twice: once as a user property and once through
        // analyticsInfo, with separate name and value strings.
        firebaseAnalyticsClass = new FirebaseAnalyticsClass(getApplicationContext());
        String nameSP = "Accessed_Screen_Prop";
        String dataSP = "Intro_2";
        firebaseAnalyticsClass.userProperty(nameSP, dataSP);
        nameSP = "Accessed_Screen";
        dataSP = "Intro 2";
        firebaseAnalyticsClass.analyticsInfo(nameSP, dataSP);

        Button logIn2Button = (Button) findViewById(R.id.LogIn2Button);


     /* physical screen size in inches */
        DisplayMetrics dm = new DisplayMetrics();
        // The diagonal in inches is found from the pixel count divided by pixels per inch on each
        // axis. For example, 1920 x 1200 pixels at 240 dpi gives 8 and 5 inches, and sqrt(89) is
        // about 9.43.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        double wi = (double) width / (double) dm.xdpi;
        double hi = (double) height / (double) dm.ydpi;
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        double screenInches = Math.sqrt(x + y);

        logIn2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens LogIn3 without finishing this activity, so this screen stays below it on
                // the back stack.
                Intent i = new Intent(getApplicationContext(), LogIn3.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
            }
        });

    }

}

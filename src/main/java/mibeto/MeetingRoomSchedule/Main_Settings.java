/*
 * Settings hub screen of the app: five image buttons each open another screen (style, connection,
 * admin, price info, help), and a 60-second timer started in onCreate closes this screen on its
 * own. The check flag decides whether that timer also brings MainActivity to the front before
 * finishing; onPause, onDestroy, onResume and onBackPressed flip it. On creation the screen
 * reports its access through FirebaseAnalyticsClass. On Android 7.0 or later with
 * Toggle.toggle_FrameMetrics set, it also logs one frame's rendering times after a second.
 * startAnalyticsTrack builds a Google Analytics hit from static MainActivity state and one-shot
 * flags kept in shared preferences, then sends an event and a screen view.
 */
package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.FrameMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Date;

public class Main_Settings extends Activity {

    /**
     * Delay in milliseconds before the auto-exit timer fires: 60000 ms is 60 seconds, counted from
     * onCreate; touching the screen does not restart it.
     */
    private static int TIME_OUT = 60000;
    /**
     * Name of the shared preferences file holding the aap_GA_metrics_Flag1 to
     * aap_GA_metrics_Flag21 strings that startAnalyticsTrack reads and clears; LogIn3 holds the
     * same name.
     */
    public static final String ADMIN_PREF = "MyPreferenceFile";
    public static final String LogIn3 = "MyPreferenceFile";

    Tracker tracker;

    public String exit_settings = null;
    private FirebaseAnalyticsClass firebaseAnalyticsClass;
    /**
     * Builds a new tracker on each call and sends two hits: an event with the given category,
     * action and label, then a screen view under the screen name category. Custom dimensions 1 to
     * 6 and 9 are always set. When MainActivity.grantedOverlayPermissionAll is true,
     * metricSendIndex picks one metric to set, and dimensions 7, 8 and 10 to 12 are filled from
     * current state. Some metrics are one-shot: their preference flag must read "true", and it is
     * set to "false" and committed before the value is set, so repeat calls add nothing until the
     * flag is stored as "true" again.
     */
    public void startAnalyticsTrack(String category, String action, String label, int metricSendIndex)
    {
        // The deprecated Date getters return fields in the device's local time zone.
        Date dateObj = new Date();
        String strPostDate, strPostMonth, strPostYear, strPostHour, strPostMin, strPostSec;

        strPostDate = Integer.toString(dateObj.getDate());
        if (strPostDate.length() == 1)
        {
            strPostDate.concat("0");
        }

        // getMonth counts from 0, so adding 1 turns January into "1".
        strPostMonth = Integer.toString(dateObj.getMonth() + 1);
        if (strPostMonth.length() == 1)
        {
            strPostMonth.concat("0");
        }

        // getYear counts years from 1900, so adding 1900 gives the full year.
        strPostYear = Integer.toString(dateObj.getYear() + 1900);

        // Hour and minute are padded to two digits by prefixing "0", e.g. 9 becomes "09" and 5
        // becomes "05".
        strPostHour = Integer.toString(dateObj.getHours());
        if (strPostHour.length() == 1)
        {
            strPostHour = "0" + strPostHour;
        }
        strPostMin = Integer.toString(dateObj.getMinutes());
        if (strPostMin.length() == 1)
        {
            strPostMin = "0" + strPostMin;
        }
        strPostSec = Integer.toString(dateObj.getSeconds());
        if (strPostSec.length() == 1)
        {
            strPostSec.concat("0");
        }


        // Google Analytics ************************
        final String strGAPostTime;
        // Send time as hour.minute, e.g. 09:05 gives "09.05"; it travels as custom dimension 9.
        strGAPostTime = strPostHour + "." + strPostMin;

        // The flags are read once, before any case runs. A key that was never stored reads as "",
        // which fails equalsIgnoreCase("true"), so its one-shot metric is not sent.
        SharedPreferences tkPref = getSharedPreferences(ADMIN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor tkEditor = tkPref.edit();
        final String strFlagMet1 = tkPref.getString("aap_GA_metrics_Flag1","");
        final String strFlagMet2 = tkPref.getString("aap_GA_metrics_Flag2","");
        final String strFlagMet3 = tkPref.getString("aap_GA_metrics_Flag3","");
        final String strFlagMet4 = tkPref.getString("aap_GA_metrics_Flag4","");
        final String strFlagMet5 = tkPref.getString("aap_GA_metrics_Flag5","");
        final String strFlagMet6 = tkPref.getString("aap_GA_metrics_Flag6","");
        final String strFlagMet7 = tkPref.getString("aap_GA_metrics_Flag7","");
        final String strFlagMet8 = tkPref.getString("aap_GA_metrics_Flag8","");
        final String strFlagMet9 = tkPref.getString("aap_GA_metrics_Flag9","");
        final String strFlagMet10 = tkPref.getString("aap_GA_metrics_Flag10","");
        final String strFlagMet11 = tkPref.getString("aap_GA_metrics_Flag11","");
        final String strFlagMet12 = tkPref.getString("aap_GA_metrics_Flag12","");
        final String strFlagMet13 = tkPref.getString("aap_GA_metrics_Flag13","");
        final String strFlagMet14 = tkPref.getString("aap_GA_metrics_Flag14","");
        final String strFlagMet15 = tkPref.getString("aap_GA_metrics_Flag15","");
        final String strFlagMet16 = tkPref.getString("aap_GA_metrics_Flag16","");
        final String strFlagMet17 = tkPref.getString("aap_GA_metrics_Flag17","");
        final String strFlagMet18 = tkPref.getString("aap_GA_metrics_Flag18","");
        final String strFlagMet19 = tkPref.getString("aap_GA_metrics_Flag19","");
        final String strFlagMet20 = tkPref.getString("aap_GA_metrics_Flag20","");
        final String strFlagMet21 = tkPref.getString("aap_GA_metrics_Flag21","");

        GoogleAnalytics analytics;
        // getInstance returns the shared GoogleAnalytics object. The tracker created from it below
        // is a local variable that hides the tracker field, which this method leaves unset.
        analytics = GoogleAnalytics.getInstance(this);

        // To set the tracking ID
        Tracker tracker = analytics.newTracker(MainActivity.GATrackingNo);
        // Screen name for the particular sub page of App
        tracker.setScreenName(category);

        // ** Introducing User-ID based analytics tracking
        tracker.set("&uid", MainActivity.strUserID);
        // ** Setting the user-dimension
        tracker.set("&cd1", MainActivity.strUserID);
        // ** Manufacturer
        tracker.set("&cd2", MainActivity.hwManufacturer);
        // ** Name
        tracker.set("&cd3", MainActivity.hwName);
        // ** Model
        tracker.set("&cd4", MainActivity.hwModel);
        // ** Code Name
        tracker.set("&cd5", MainActivity.hwCodeName);
        // ** Device Name
        tracker.set("&cd6", MainActivity.hwDeviceName);

        // Custom dimension 9 carries the hour.minute string built above, so every hit is stamped
        // with its local send time.
        tracker.set("&cd9",strGAPostTime);

        // Without this permission flag, no custom metric is set here and dimensions 7, 8 and 10 to
        // 12 are not set at all; the event and screen view are still sent.
        if (MainActivity.grantedOverlayPermissionAll == true) {
            // To setup the custom metrics tracking
            switch (metricSendIndex) {

                // Setting metrics for tracking
                case 0:
                    // Indexes 0, 6 and 13 to 20, and any value outside 0 to 21, set no metric
                    // here, but they still get the common dimensions after the switch.
                    break;
                case 1:
                    // One-shot registration metric: metric 1 is 1 when MainActivity.strUserEmail
                    // is anything other than "NR" in any case, else 0. Dimension 7, set here, is
                    // computed again by the same rule after the switch.
                    if (strFlagMet1.equalsIgnoreCase("true")) {
                        tkEditor.putString("aap_GA_metrics_Flag1", "false");
                        tkEditor.commit();
                        if (!(MainActivity.strUserEmail.equals(null))
                                && !(MainActivity.strUserEmail.equalsIgnoreCase("NR"))) {
                            tracker.set("&cm1", "1");
                            tracker.set("&cd7", "1");
                            MainActivity.TEST_1_GA = "USER REGISTERED";
                        } else {
                            MainActivity.TEST_1_GA = "USER not REGISTERED";
                            tracker.set("&cm1", "0");
                            tracker.set("&cd7", "0");
                        }
                    }
                    break;
                case 2:
                    // One-shot kiosk metric: metric 2 is 1 when MainActivity.KioskStatus equals
                    // "ON" ignoring case, else 0. Dimension 8 is computed again the same way after
                    // the switch.
                    if (strFlagMet2.equalsIgnoreCase("true")) {
                        tkEditor.putString("aap_GA_metrics_Flag2", "false");
                        tkEditor.commit();
                        if (MainActivity.KioskStatus.equalsIgnoreCase("ON")) {
                            tracker.set("&cm2", "1");
                            tracker.set("&cd8", "1");
                            MainActivity.TEST_5_GA = "KIOSK_ON";
                        } else {
                            tracker.set("&cm2", "0");
                            tracker.set("&cd8", "0");
                            MainActivity.TEST_5_GA = "KIOSK_OFF";
                        }
                    }
                    break;
                case 3:
                    // Cases 3, 4 and 5 carry no flag, so their metric is set to 1 on every call
                    // with that index.
                    tracker.set("&cm3", "1");
                    break;
                case 4:
                    tracker.set("&cm4", "1");
                    break;
                case 5:
                    tracker.set("&cm5", "1");
                    break;
                case 6:
                    break;
                case 7:
                    tracker.set("&cm7", "1");
                    // Counts calls with index 7 in a static field and keeps its text form. Both
                    // branches give the decimal string of the new count, e.g. 2 becomes 3 and "3",
                    // and -1 becomes 0 and "0".
                    MainActivity.STYLE_SETT_SV_CYCLE_COUNT = MainActivity.STYLE_SETT_SV_CYCLE_COUNT + 1;
                    if (MainActivity.STYLE_SETT_SV_CYCLE_COUNT == 0) {
                        MainActivity.STYLE_SETT_SV_CYCLE_COUNT_STR = "0";
                    } else {
                        MainActivity.STYLE_SETT_SV_CYCLE_COUNT_STR = Integer.toString(MainActivity.STYLE_SETT_SV_CYCLE_COUNT);
                    }
                    break;
                case 8:
                    // Cases 8, 9, 10 and 21 report the connection type once. Whichever runs first
                    // with its flag "true" sets flags 8, 9, 10 and 21 all to "false" and clears
                    // the matching MainActivity access flags, so later calls skip all four. Case 8
                    // sends metric 8 with dimension 10 at 1; case 9 sends metric 9 with dimension
                    // 11; case 10 sends metric 10 with dimension 12; case 21 sends no metric and
                    // sets all three dimensions to 0.
                    if (strFlagMet8.equalsIgnoreCase("true")) {
                        tracker.set("&cm8", "1");
                        tracker.set("&cd10", "1");
                        tracker.set("&cd11", "0");
                        tracker.set("&cd12", "0");
                        tkEditor.putString("aap_GA_metrics_Flag8", "false");
                        tkEditor.putString("aap_GA_metrics_Flag9", "false");
                        tkEditor.putString("aap_GA_metrics_Flag10", "false");
                        tkEditor.putString("aap_GA_metrics_Flag21", "false");
                        tkEditor.commit();
                        MainActivity.TEST_2_GA = "CONN_TYPE_EXCHANGE";
                        MainActivity.accessFlagMet8 = false;
                        MainActivity.accessFlagMet9 = false;
                        MainActivity.accessFlagMet10 = false;
                        MainActivity.accessFlagMet21 = false;
                    }
                    break;
                case 9:
                    if (strFlagMet9.equalsIgnoreCase("true")) {
                        tracker.set("&cm9", "1");
                        tracker.set("&cd10", "0");
                        tracker.set("&cd11", "1");
                        tracker.set("&cd12", "0");
                        tkEditor.putString("aap_GA_metrics_Flag8", "false");
                        tkEditor.putString("aap_GA_metrics_Flag9", "false");
                        tkEditor.putString("aap_GA_metrics_Flag10", "false");
                        tkEditor.putString("aap_GA_metrics_Flag21", "false");
                        tkEditor.commit();
                        MainActivity.TEST_2_GA = "CONN_TYPE_LOCAL";
                        MainActivity.accessFlagMet8 = false;
                        MainActivity.accessFlagMet9 = false;
                        MainActivity.accessFlagMet10 = false;
                        MainActivity.accessFlagMet21 = false;
                    }
                    break;
                case 10:
                    if (strFlagMet10.equalsIgnoreCase("true")) {
                        tracker.set("&cm10", "1");
                        tracker.set("&cd10", "0");
                        tracker.set("&cd11", "0");
                        tracker.set("&cd12", "1");
                        tkEditor.putString("aap_GA_metrics_Flag8", "false");
                        tkEditor.putString("aap_GA_metrics_Flag9", "false");
                        tkEditor.putString("aap_GA_metrics_Flag10", "false");
                        tkEditor.putString("aap_GA_metrics_Flag21", "false");
                        tkEditor.commit();
                        MainActivity.TEST_2_GA = "CONN_TYPE_SERVER";
                        MainActivity.accessFlagMet8 = false;
                        MainActivity.accessFlagMet9 = false;
                        MainActivity.accessFlagMet10 = false;
                        MainActivity.accessFlagMet21 = false;
                    }
                    break;
                case 11:
                    // Metrics 11 and 12 take their values as strings from MainActivity fields and
                    // are sent on every call with these indexes, with no flag.
                    tracker.set("&cm11", MainActivity.strAvgOfEventsWeek);
                    break;
                case 12:
                    tracker.set("&cm12", MainActivity.strTotalTimeConfigActivity);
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
                    if (strFlagMet21.equalsIgnoreCase("true")) {
                        tracker.set("&cd10", "0");
                        tracker.set("&cd11", "0");
                        tracker.set("&cd12", "0");
                        tkEditor.putString("aap_GA_metrics_Flag8", "false");
                        tkEditor.putString("aap_GA_metrics_Flag9", "false");
                        tkEditor.putString("aap_GA_metrics_Flag10", "false");
                        tkEditor.putString("aap_GA_metrics_Flag21", "false");
                        tkEditor.commit();
                        MainActivity.TEST_2_GA = "NO_CONN_TYPE_SELECTED";
                        MainActivity.accessFlagMet8 = false;
                        MainActivity.accessFlagMet9 = false;
                        MainActivity.accessFlagMet10 = false;
                        MainActivity.accessFlagMet21 = false;
                    }
                    break;
                default:
                    break;
            }
            // After the switch, dimensions 7, 8 and 10 to 12 are set again from current state for
            // every index, overwriting what the cases set. For example, case 8 sets dimension 10
            // to 1, but if MainActivity.ConnType is 9, these lines end with dimension 10 at 0 and
            // dimension 11 at 1.
            if (!(MainActivity.strUserEmail.equals(null))
                    && !(MainActivity.strUserEmail.equalsIgnoreCase("NR"))) {
                tracker.set("&cd7", "1");
                MainActivity.TEST_1_GA = "USER REGISTERED";
            } else {
                MainActivity.TEST_1_GA = "USER not REGISTERED";
                tracker.set("&cd7", "0");
            }
            if (MainActivity.KioskStatus.equalsIgnoreCase("ON")) {
                tracker.set("&cd8", "1");
                MainActivity.TEST_5_GA = "KIOSK_ON";
            } else {
                tracker.set("&cd8", "0");
                MainActivity.TEST_5_GA = "KIOSK_OFF";
            }
            // ConnType 8, 9 or 10 sets dimension 10, 11 or 12 to 1 and the other two to 0; 21 and
            // any other value leave all three at 0.
            if(MainActivity.ConnType == 10 ) {
                tracker.set("&cd10", "0");
                tracker.set("&cd11", "0");
                tracker.set("&cd12", "1");
            }
            else if(MainActivity.ConnType == 9 ) {
                tracker.set("&cd10", "0");
                tracker.set("&cd11", "1");
                tracker.set("&cd12", "0");
            }
          else if(MainActivity.ConnType == 8 ) {
                tracker.set("&cd10", "1");
                tracker.set("&cd11", "0");
                tracker.set("&cd12", "0");
            }
          else if(MainActivity.ConnType == 21 ) {
                tracker.set("&cd10", "0");
                tracker.set("&cd11", "0");
                tracker.set("&cd12", "0");
            }
          else  {
                tracker.set("&cd10", "0");
                tracker.set("&cd11", "0");
                tracker.set("&cd12", "0");
            }
        }

        // The event hit carries custom metrics 1 to 12 with value 0.0 from the builder, together
        // with category, action and label.
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();

        tracker.send(builder.setCustomMetric(1, 0.0f)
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
                .setCategory(category).setAction(action).setLabel(label).build());
        // A second hit: a screen view under the screen name set from category, using the same
        // tracker parameters.
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * True while the timeout may bring MainActivity forward; onResume sets it, and onPause,
     * onDestroy and onBackPressed clear it.
     */
    boolean check = true;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_main_settings);

        // FrameMetrics and the window listener exist only from Android 7.0 (API 24).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (Toggle.toggle_FrameMetrics == true) {

                // A one-element array lets the anonymous listener replace the latest frame's
                // metrics, which the delayed runnable later reads; each frame overwrites the
                // previous copy.
                final FrameMetrics[] metrics = new FrameMetrics[1];
                // The Handler is created on the main thread in onCreate, so the frame callbacks
                // and the one-second log both run on it.
                Handler handler = new Handler();
                getWindow().addOnFrameMetricsAvailableListener(new Window.OnFrameMetricsAvailableListener() {
                    @Override
                    public void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int i) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // A copy is stored so the values stay fixed after the callback
                            // returns.
                            metrics[0] = new FrameMetrics(frameMetrics);
                        }
                    }
                }, handler);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If no frame has been reported within the second, nothing is logged.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && metrics[0] != null) {
                            Log.d("Metrics", "\n********* Main Settings *********");
                            // Duration metrics come in nanoseconds; dividing by 10^6 logs
                            // milliseconds, e.g. 16,000,000 becomes 16.0.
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
        }

        // On every creation, records that this screen was opened, both as a user property and as
        // an analytics event.
        firebaseAnalyticsClass = new FirebaseAnalyticsClass(getApplicationContext());
        firebaseAnalyticsClass.userProperty("Accessed_Screen_Prop", "Main_Settings");
        firebaseAnalyticsClass.analyticsInfo("Accessed_Screen", "Main settings");
        // Each of the five buttons starts its own screen without finishing this one. This screen
        // is then paused, so check turns false while the other screen is shown.
        ImageView styleButton = (ImageView)findViewById(R.id.stylebtnImage);
        ImageView connButton = (ImageView)findViewById(R.id.connbtnImage);
        ImageView adminButton = (ImageView)findViewById(R.id.adminbtnImage);
        ImageView infoButton = (ImageView)findViewById(R.id.PriceInfoImage);
        ImageView helpButton = (ImageView)findViewById(R.id.HelpImage);


        styleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent style = new Intent(getApplicationContext(), Style_Settings.class);

                startActivity(style);
                }
        });

        connButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent conn = new Intent(getApplicationContext(), Conn_Settings_main.class);

                startActivity(conn);
            }
        });

        adminButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent admin = new Intent(getApplicationContext(), Admin_Settings.class);

                startActivity(admin);
            }
        });

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent price = new Intent(getApplicationContext(), PriceInfo.class);

                startActivity(price);
            }
        });

        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent help = new Intent(getApplicationContext(), Help.class);

                startActivity(help);
            }
        });

        // Auto exit when time Settings time-out
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs once, TIME_OUT after onCreate. If this screen is in front (check true),
                // MainActivity is brought forward with CLEAR_TOP and REORDER_TO_FRONT. finish runs
                // in either case, so this screen closes even when another screen lies on top of
                // it.
                if(check == true){
                    /* Create an Intent that will start the Menu-Activity. */
                    Intent mainIntent = new Intent(Main_Settings.this, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    Main_Settings.this.startActivity(mainIntent);
                }
                Main_Settings.this.finish();
            }
        }, TIME_OUT);

    }

    @Override
    protected void onPause()
    {
        // Clearing check here means a timeout while another screen covers this one only finishes
        // this activity, without pulling MainActivity forward.
        check = false;
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        check = false;
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        // Set again on return, so a timeout still pending will navigate back to MainActivity.
        check = true;
        super.onResume();
    }

    @Override
    public void onBackPressed()
    {
        // check is cleared first so the pending timeout does not start MainActivity a second time.
        // This method itself does not close the activity; the pending timeout still finishes it.
        check = false;
        /* Create an Intent that will start the Menu-Activity. */
        Intent mainIntent = new Intent(Main_Settings.this, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Main_Settings.this.startActivity(mainIntent);
    }






}

/*
 * Shows a connection settings screen with Exchange, server, local and Google buttons, each of
 * which starts its own activity, and also builds Google Analytics hits. onCreate reads one shared
 * preferences file to choose the dialog's OK label and the active-connection note, hides buttons
 * that Toggle switches off, and may schedule a one-time info dialog for 20 seconds later.
 * ConnSetMainActCheck is set to "true" on entry and to "false" by onBackPressed, and the delayed
 * task shows the dialog only while it still reads "true". startAnalyticsTrack turns static
 * MainActivity state and one-shot preference flags into an event hit and a screen view hit.
 */
package mibeto.MeetingRoomSchedule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.FrameMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.multidex.MultiDex;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Date;

/**
 * Uses FragmentActivity so the androidx AlertDialog and the multidex hook below work here; all
 * state it shares with other screens goes through SharedPreferences or static MainActivity fields.
 */
public class Conn_Settings_main extends FragmentActivity {

    Button exchangebtn, serverbtn, localbtn, googlebtn;
    int defaultColor;

    /**
     * This name and ADMIN_PREF point to the same preferences file, so every handle in this class
     * reads and writes one store.
     */
    public static final String Conn_Settings_Main = "MyPreferenceFile";
    /**
     * Filled by the delayed dialog task from the ConnSetMainActCheck preference and compared with
     * "true" to decide whether the dialog still appears.
     */
    String check = "true";
    String language;
    /**
     * Label for the dialog's positive button; it stays "Ok" when onCreate finds no matching
     * language.
     */
    String OK = "Ok";
    TextView tv_infoConn;

    /**
     * Delay in milliseconds (20 seconds) between onCreate and the check that may open the info
     * dialog.
     */
    private static int TIME_OUT = 20000;

    private FirebaseAnalyticsClass firebaseAnalyticsClass;

    public static final String ADMIN_PREF = "MyPreferenceFile";

    Tracker tracker;

    /**
     * Sends one event hit and one screen view hit, with the category also used as the screen name.
     * The flag picks which custom metric or dimension is added. Flags 1, 2, 8, 9, 10 and 21 act
     * only while their stored preference reads "true", and each sets it to "false" so that metric
     * goes out once. Flags 3, 4, 5, 7, 11 and 12 act on every call. Other flag values, such as 6,
     * add no branch value.
     */
    public void startAnalyticsTrack(String category, String action, String label, int flag) {

        // ********** date and time
        Date myDt = new Date();
        // getDate, getMonth, getYear and the other getters below are deprecated Date accessors
        // that read the device's local time zone.
        int tempInt = myDt.getDate();
        String tempStr = Integer.toString(tempInt);

        // Pads a single digit to two, so day 7 becomes "07"; the same padding is used for month,
        // hour, minute and second.
        if (tempStr.length() == 1) {
            tempStr = new StringBuilder().append("0").append(tempStr).toString();
        }

        // getMonth counts from 0, so adding 1 turns January into 1.
        int tempInt2 = myDt.getMonth() + 1;
        String tempStr2 = Integer.toString(tempInt2);

        if (tempStr2.length() == 1) {
            tempStr2 = new StringBuilder().append("0").append(tempStr2).toString();
        }
        // getYear counts from 1900, so the sum is the four-digit year.
        int tempInt4 = myDt.getYear() + 1900;
        String tempStr4 = Integer.toString(tempInt4);
        int tempInt5 = myDt.getHours();
        String tempStr5 = Integer.toString(tempInt5);

        if (tempStr5.length() == 1) {
            tempStr5 = "0" + tempStr5;
        }

        int tempInt6 = myDt.getMinutes();
        String tempStr6 = Integer.toString(tempInt6);

        if (tempStr6.length() == 1) {
            tempStr6 = "0" + tempStr6;
        }

        int tempInt7 = myDt.getSeconds();
        String tempStr7 = Integer.toString(tempInt7);

        if (tempStr7.length() == 1) {
            tempStr7 = new StringBuilder().append("0").append(tempStr7).toString();
        }

        // Only hours and minutes make up the time dimension; 9:05 gives "09.05".
        String tempStrXY1 = tempStr5 + "." + tempStr6;
        // **********

        SharedPreferences settings = getSharedPreferences(ADMIN_PREF, 0);
        SharedPreferences.Editor editor = settings.edit();
        // Each flag preference defaults to an empty string, which never equals "true", so a flag
        // that was never stored triggers nothing.
        String aap_GA_metrics_Flag1 = settings.getString("aap_GA_metrics_Flag1", "");
        String aap_GA_metrics_Flag2 = settings.getString("aap_GA_metrics_Flag2", "");
        String aap_GA_metrics_Flag3 = settings.getString("aap_GA_metrics_Flag3", "");
        String aap_GA_metrics_Flag4 = settings.getString("aap_GA_metrics_Flag4", "");
        String aap_GA_metrics_Flag5 = settings.getString("aap_GA_metrics_Flag5", "");
        String aap_GA_metrics_Flag6 = settings.getString("aap_GA_metrics_Flag6", "");
        String aap_GA_metrics_Flag7 = settings.getString("aap_GA_metrics_Flag7", "");
        String aap_GA_metrics_Flag8 = settings.getString("aap_GA_metrics_Flag8", "");
        String aap_GA_metrics_Flag9 = settings.getString("aap_GA_metrics_Flag9", "");
        String aap_GA_metrics_Flag10 = settings.getString("aap_GA_metrics_Flag10", "");
        String aap_GA_metrics_Flag11 = settings.getString("aap_GA_metrics_Flag11", "");
        String aap_GA_metrics_Flag12 = settings.getString("aap_GA_metrics_Flag12", "");
        String aap_GA_metrics_Flag13 = settings.getString("aap_GA_metrics_Flag13", "");
        String aap_GA_metrics_Flag14 = settings.getString("aap_GA_metrics_Flag14", "");
        String aap_GA_metrics_Flag15 = settings.getString("aap_GA_metrics_Flag15", "");
        String aap_GA_metrics_Flag16 = settings.getString("aap_GA_metrics_Flag16", "");
        String aap_GA_metrics_Flag17 = settings.getString("aap_GA_metrics_Flag17", "");
        String aap_GA_metrics_Flag18 = settings.getString("aap_GA_metrics_Flag18", "");
        String aap_GA_metrics_Flag19 = settings.getString("aap_GA_metrics_Flag19", "");
        String aap_GA_metrics_Flag20 = settings.getString("aap_GA_metrics_Flag20", "");
        String aap_GA_metrics_Flag21 = settings.getString("aap_GA_metrics_Flag21", "");

        // ***** Obtain a new tracker instance
        Tracker tracker = GoogleAnalytics.getInstance(this).newTracker(MainActivity.GATrackingNo);

        // ***** The screen name is the event category
        tracker.setScreenName(category);

        // *****  *********************************** *****
        // ***** Setting user and device identifiers *****
        // *****  *********************************** *****

        // ***** Unique ID
        tracker.set("&uid", MainActivity.strUserID);
        // The user ID is sent both as the user id field and as custom dimension 1.
        tracker.set("&cd1", MainActivity.strUserID);

        // ***** All Device Models
        tracker.set("&cd2", MainActivity.hwManufacturer);
        tracker.set("&cd3", MainActivity.hwName);
        tracker.set("&cd4", MainActivity.hwModel);
        tracker.set("&cd5", MainActivity.hwCodeName);
        tracker.set("&cd6", MainActivity.hwDeviceName);

        // ***** Time when interaction took place
        tracker.set("&cd9", tempStrXY1);

        // Without this static permission flag no metric or dimension 7, 8, 10, 11 or 12 is set,
        // but both hits are still sent with the user, device and time dimensions above.
        if(MainActivity.grantedOverlayPermissionAll) {
            if (flag == 1) { //FLAG 1: user registration

                // Clears the stored flag before setting the metric, so a second flag-1 call sends
                // no registration metric until the preference reads "true" again.
                if (aap_GA_metrics_Flag1.equals("true")) {
                    editor.putString("aap_GA_metrics_Flag1", "false");
                    editor.apply();
                    // ***** RETRIEVE AND SET CUSTOM METRIC *****

                    // ***** User REGISTERED or UNREGISTERED - it is always either/or
                    if (MainActivity.strUserEmail.equals(null) || MainActivity.strUserEmail.equals("NR")) {
                        MainActivity.TEST_1_GA = "USER not REGISTERED";
                        tracker.set("&cm1", "0");
                        tracker.set("&cd7", "0");
                    } else {
                        MainActivity.TEST_1_GA = "USER REGISTERED";
                        tracker.set("&cm1", "1");
                        tracker.set("&cd7", "1");
                    }
                }
            }

            else if (flag == 2) { //FLAG 2: kiosk goes on or off

                // Same one-shot pattern as flag 1, keyed on Flag2 and the KioskStatus text "ON".
                if (aap_GA_metrics_Flag2.equals("true")) {
                    editor.putString("aap_GA_metrics_Flag2", "false");
                    editor.apply();
                    // ***** RETRIEVE AND SET CUSTOM METRIC *****

                    // ***** Kiosk Mode ON or OFF - it is always either/or
                    if (MainActivity.KioskStatus.equals("ON")) {
                        MainActivity.TEST_5_GA = "KIOSK_ON";
                        tracker.set("&cm2", "1");
                        tracker.set("&cd8", "1");
                    } else {
                        MainActivity.TEST_5_GA = "KIOSK_OFF";
                        tracker.set("&cm2", "0");
                        tracker.set("&cd8", "0");
                    }
                }
            }

            else if (flag == 3) {
                tracker.set("&cm3", "1");
            }

            else if (flag == 4) {
                tracker.set("&cm4", "1");
            }

            else if (flag == 5) {
                tracker.set("&cm5", "1");
            }

            else if (flag == 7) { //FLAG 7: Screen Saver Config access
                tracker.set("&cm7", "1");
                // Counts screen saver config accesses in a static field; the text copy is "0" only
                // when the increment lands on zero, that is when the counter was -1 beforehand.
                MainActivity.STYLE_SETT_SV_CYCLE_COUNT++;
                if (MainActivity.STYLE_SETT_SV_CYCLE_COUNT == 0) {
                    MainActivity.STYLE_SETT_SV_CYCLE_COUNT_STR = "0";
                } else {
                    MainActivity.STYLE_SETT_SV_CYCLE_COUNT_STR = Integer.toString(MainActivity.STYLE_SETT_SV_CYCLE_COUNT);
                }
            }

            else if (flag == 8) { //FLAG 8: Exchange connection

                // Flags 8, 9, 10 and 21 clear all four connection flags together, so once any
                // connection type is reported none of them is reported again until one is stored
                // as "true" again. The static accessFlagMet fields are cleared to match.
                if (aap_GA_metrics_Flag8.equals("true")) {
                    editor.putString("aap_GA_metrics_Flag8", "false");
                    editor.putString("aap_GA_metrics_Flag9", "false");
                    editor.putString("aap_GA_metrics_Flag10", "false");
                    editor.putString("aap_GA_metrics_Flag21", "false");
                    editor.apply();
                    MainActivity.accessFlagMet8 = false;
                    MainActivity.accessFlagMet9 = false;
                    MainActivity.accessFlagMet10 = false;
                    MainActivity.accessFlagMet21 = false;
                    MainActivity.TEST_2_GA = "CONN_TYPE_EXCHANGE";
                    tracker.set("&cm8", "1");
                    // Dimensions 10, 11 and 12 are set as a one-hot triple for Exchange, local and
                    // server, so exactly one reads "1" here.
                    tracker.set("&cd10", "1");
                    tracker.set("&cd11", "0");
                    tracker.set("&cd12", "0");
                }
            }

            else if (flag == 9) { //FLAG 9: local connection

                if (aap_GA_metrics_Flag9.equals("true")) {
                    editor.putString("aap_GA_metrics_Flag8", "false");
                    editor.putString("aap_GA_metrics_Flag9", "false");
                    editor.putString("aap_GA_metrics_Flag10", "false");
                    editor.putString("aap_GA_metrics_Flag21", "false");
                    editor.apply();
                    MainActivity.accessFlagMet8 = false;
                    MainActivity.accessFlagMet9 = false;
                    MainActivity.accessFlagMet10 = false;
                    MainActivity.accessFlagMet21 = false;
                    MainActivity.TEST_2_GA = "CONN_TYPE_LOCAL";
                    tracker.set("&cm9", "1");
                    tracker.set("&cd10", "0");
                    tracker.set("&cd11", "1");
                    tracker.set("&cd12", "0");
                }
            }

            else if (flag == 10) { //FLAG 10: Server connection

                if (aap_GA_metrics_Flag10.equals("true")) {
                    editor.putString("aap_GA_metrics_Flag8", "false");
                    editor.putString("aap_GA_metrics_Flag9", "false");
                    editor.putString("aap_GA_metrics_Flag10", "false");
                    editor.putString("aap_GA_metrics_Flag21", "false");
                    editor.apply();
                    MainActivity.accessFlagMet8 = false;
                    MainActivity.accessFlagMet9 = false;
                    MainActivity.accessFlagMet10 = false;
                    MainActivity.accessFlagMet21 = false;
                    MainActivity.TEST_2_GA = "CONN_TYPE_SERVER";
                    tracker.set("&cm10", "1");
                    tracker.set("&cd10", "0");
                    tracker.set("&cd11", "0");
                    tracker.set("&cd12", "1");
                }
            }

            else if (flag == 11) { //FLAG 11: GA update with no. avg of events/week
                // The metric value is taken as a string straight from MainActivity, with no check
                // of its format here.
                tracker.set("&cm11", MainActivity.strAvgOfEventsWeek);
            }

            else if (flag == 12) { //FLAG 12: GA update with total amount of time in Configuration Activity
                tracker.set("&cm12", MainActivity.strTotalTimeConfigActivity);
            }

            else if (flag == 21) { //FLAG 21: set dimension, connection to NONE

                if (aap_GA_metrics_Flag21.equals("true")) {
                    editor.putString("aap_GA_metrics_Flag8", "false");
                    editor.putString("aap_GA_metrics_Flag9", "false");
                    editor.putString("aap_GA_metrics_Flag10", "false");
                    editor.putString("aap_GA_metrics_Flag21", "false");
                    // Unlike the other branches this one uses commit, which writes synchronously
                    // before the static flags are reset.
                    editor.commit();
                    MainActivity.accessFlagMet8 = false;
                    MainActivity.accessFlagMet9 = false;
                    MainActivity.accessFlagMet10 = false;
                    MainActivity.accessFlagMet21 = false;
                    MainActivity.TEST_2_GA = "NO_CONN_TYPE_SELECTED";

                    // Connection type "none" is shown by all three connection dimensions reading
                    // "0", and no metric is set.
                    tracker.set("&cd10", "0");
                    tracker.set("&cd11", "0");
                    tracker.set("&cd12", "0");
                }
            }

            // ***** Overview metrics *****

            if(!MainActivity.strUserEmail.equals(null) && !MainActivity.strUserEmail.equals("NR")) {
                MainActivity.TEST_1_GA = "USER REGISTERED";
                tracker.set("&cd7", "1");
            } else {
                MainActivity.TEST_1_GA = "USER not REGISTERED";
                tracker.set("&cd7", "0");
            }

            // ***** Kiosk Mode ON or OFF - it is always either/or
            if(MainActivity.KioskStatus.equals("ON")) {
                MainActivity.TEST_5_GA = "KIOSK_ON";
                tracker.set("&cd8", "1");
            } else {
                MainActivity.TEST_5_GA = "KIOSK_OFF";
                tracker.set("&cd8", "0");
            }

            // ***** Connection - it is always either/or/none
            if (MainActivity.ConnType == 8) {
                tracker.set("&cd10", "1");
                tracker.set("&cd11", "0");
                tracker.set("&cd12", "0");
            } else if(MainActivity.ConnType == 9) {
                tracker.set("&cd10", "0");
                tracker.set("&cd11", "1");
                tracker.set("&cd12", "0");
            } else if(MainActivity.ConnType == 10) {
                tracker.set("&cd10", "0");
                tracker.set("&cd11", "0");
                tracker.set("&cd12", "1");
            } else if(MainActivity.ConnType == 21){
                tracker.set("&cd10", "0");
                tracker.set("&cd11", "0");
                tracker.set("&cd12", "0");
            } else {
                tracker.set("&cd10", "0");
                tracker.set("&cd11", "0");
                tracker.set("&cd12", "0");
            }
        }

        // ***** add the metric to the event with "empty set" values so
        // ***** that values are captured only when set in their branches
        tracker.send(new HitBuilders.EventBuilder()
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
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());

        // ***** below is for the coded case of wanting to send a screenview
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, otherwise they return
        // null.
        setContentView(R.layout.activity_conn_settings_main);

        exchangebtn = (Button) findViewById(R.id.btnexg);
        serverbtn = (Button) findViewById(R.id.btnServer);
        localbtn = (Button) findViewById(R.id.btnlocal);
        googlebtn = (Button) findViewById(R.id.btnGoogle);
        tv_infoConn = (TextView) findViewById(R.id.InfoConn);

        SharedPreferences prev_settings = this.getSharedPreferences(
                Conn_Settings_Main, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prev_settings.edit();
        // An empty "message" means the info dialog has not been shown yet; the delayed task stores
        // "false" here after showing it.
        String message = prev_settings.getString("message", "");

        language = prev_settings.getString("language", "English");

        // Written with commit, not apply, so the value is on disk before the delayed task and
        // onBackPressed read or overwrite it.
        editor.putString("ConnSetMainActCheck", "true");
        editor.commit();

        String MultiLanguagePurchased = prev_settings.getString(
                "MultiLanguagePurchased", "false");
        // The localized OK label is used only when MultiLanguagePurchased is "true". For example
        // "Deutsch" selects OK_de, while a language missing from the list keeps the field's "Ok".
        if (("true").equals(MultiLanguagePurchased)) {
            if (language.equalsIgnoreCase("English")) {
                OK = getString(R.string.OK);
            } else if (language.equalsIgnoreCase("T\u00fcrk\u00e7e")) {
                OK = getString(R.string.OK_tr);
            } else if (language.equalsIgnoreCase("Deutsch")) {
                OK = getString(R.string.OK_de);
            } else if (language.equalsIgnoreCase("P\u0443\u0441\u0441\u043a\u0438\u0439")) {
                OK = getString(R.string.OK_ru);
            } else if (language.equalsIgnoreCase("Dansk")) {
                OK = getString(R.string.OK_da);
            } else if (language.equalsIgnoreCase("Fran\u00e7ais")) {
                OK = getString(R.string.OK_fr);
            } else if (language.equalsIgnoreCase("Portugu\u00eas")) {
                OK = getString(R.string.OK_pr);
            }  else if (language.equalsIgnoreCase("Norsk")) {
                OK = getString(R.string.OK_no);
            }  else if (language.equalsIgnoreCase("Espa\u00f1ol")) {
                OK = getString(R.string.OK_sp);
            }  else if (language.equalsIgnoreCase("Dutch")) {
                OK = getString(R.string.OK_du);
            }  else if (language.equalsIgnoreCase("Czech")) {
                OK = getString(R.string.OK_cz);
            }  else if (language.equalsIgnoreCase("Italiano")) {
                OK = getString(R.string.OK_it);
            }
        } else {
            OK = getString(R.string.OK);
        }

        // *** FRAME METRICS PART START ***

        //Add a listener to receive FrameMetrics info for the Window
        //Log it to the LogCat
        if (Build.VERSION.SDK_INT >= 24 && Toggle.toggle_FrameMetrics) {
            // A one-element array lets the anonymous listener store the latest frame while the
            // local reference stays final.
            final FrameMetrics[] frameMetricsHolder = new FrameMetrics[1];
            Handler myHandler = new Handler();
            // The listener runs on myHandler, which is tied to this thread's looper, so it and the
            // delayed logger below run on the same thread and do not overlap.
            getWindow().addOnFrameMetricsAvailableListener(new Window.OnFrameMetricsAvailableListener() {
                            @Override
                            public void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int dropCountSinceLastInvocation) {
                                if (Build.VERSION.SDK_INT >= 24) {
                                    // The FrameMetrics passed to the callback is valid only during
                                    // the callback, so a copy is kept; each new frame replaces the
                                    // previous copy.
                                    frameMetricsHolder[0] = new FrameMetrics(frameMetrics);
                                }
                            }
                        }
                    , myHandler);
            // One second after onCreate the latest copied frame is logged once; if no frame
            // arrived by then the holder is still null and nothing is logged.
            myHandler.postDelayed(new Runnable() {
                                      public void run() {
                                          if (Build.VERSION.SDK_INT >= 24 && frameMetricsHolder[0] != null) {
                                              Log.d("Metrics", "\n********* Connection settings main *********");
                                              // FrameMetrics values are in nanoseconds, so
                                              // dividing by 10^6 gives milliseconds, and
                                              // 16,000,000 ns logs as 16.0.
                                              Log.d("Metrics", "ANIMATION_DURATION: " + frameMetricsHolder[0].getMetric(FrameMetrics.ANIMATION_DURATION) / Math.pow(10, 6));
                                              Log.d("Metrics", "COMMAND_ISSUE_DURATION: " + frameMetricsHolder[0].getMetric(FrameMetrics.COMMAND_ISSUE_DURATION) / Math.pow(10, 6));
                                              Log.d("Metrics", "DRAW_DURATION: " + frameMetricsHolder[0].getMetric(FrameMetrics.DRAW_DURATION) / Math.pow(10, 6));
                                              Log.d("Metrics", "FIRST_DRAW_FRAME: " + frameMetricsHolder[0].getMetric(FrameMetrics.FIRST_DRAW_FRAME) / Math.pow(10, 6));
                                              Log.d("Metrics", "INPUT_HANDLING_DURATION: " + frameMetricsHolder[0].getMetric(FrameMetrics.INPUT_HANDLING_DURATION) / Math.pow(10, 6));
                                              Log.d("Metrics", "LAYOUT_MEASURE_DURATION: " + frameMetricsHolder[0].getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION) / Math.pow(10, 6));
                                              Log.d("Metrics", "SWAP_BUFFERS_DURATION: " + frameMetricsHolder[0].getMetric(FrameMetrics.SWAP_BUFFERS_DURATION) / Math.pow(10, 6));
                                              Log.d("Metrics", "SYNC_DURATION: " + frameMetricsHolder[0].getMetric(FrameMetrics.SYNC_DURATION) / Math.pow(10, 6));
                                              Log.d("Metrics", "TOTAL_DURATION: " + frameMetricsHolder[0].getMetric(FrameMetrics.TOTAL_DURATION) / Math.pow(10, 6));
                                              Log.d("Metrics", "UNKNOWN_DELAY_DURATION: " + frameMetricsHolder[0].getMetric(FrameMetrics.UNKNOWN_DELAY_DURATION) / Math.pow(10, 6));
                                              Log.d("Metrics", "*************************************\n");
                                          }
                                      }
                                  }
                    , 1000); // ***** triggered after 1 second
        }

        // *** FRAME METRICS PART END ***

        // *** Hide Connection Buttons ***

        if(!Toggle.toggle_ExchangeConnection) {
            exchangebtn.setVisibility(View.GONE);
        }

        if(!Toggle.toggle_GoogleConnection) {
            googlebtn.setVisibility(View.GONE);
        }

        if(!Toggle.toggle_LocalConnection) {
            localbtn.setVisibility(View.GONE);
        }

        if(!Toggle.toggle_ServerConnection) {
            serverbtn.setVisibility(View.GONE);
        }

        SharedPreferences Admin_Settings = getSharedPreferences(ADMIN_PREF, 0);
        // Always "empty" by default; the value is read but not used further in this method.
        String aap_email_admin_was_set = Admin_Settings.getString("aap_email", "empty");

        TextView Link = (TextView) findViewById(R.id.Link);

        if (Toggle.toggle_WhiteLabel_OD) {
            String whiteLabelWebS = Admin_Settings.getString("whiteLabelCompWebsite", "");
            // Builds HTML with the admin's stored site as an http link after the W_L_Link text; an
            // empty site still produces the anchor, with an empty host.
            String s1 = getString(R.string.W_L_Link) + "<br><a href=\"" + "http://" + whiteLabelWebS + "/\"> " + whiteLabelWebS + "</a>";
            Spanned l = Html.fromHtml(s1);
            Link.setText(l);
        } else {
            Link.setText(getString(R.string.Link));
        }

        // Without a LinkMovementMethod, anchors in the TextView are shown but cannot be tapped.
        Link.setMovementMethod(LinkMovementMethod.getInstance());

        // The dialog is scheduled only while "message" is empty. Because "false" is written only
        // inside the task's "true" branch, leaving with Back before 20 seconds keeps it empty, so
        // a later visit schedules it again.
        if (message.isEmpty()) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    // Reads the flag at run time, not at scheduling, so a Back press during the 20
                    // seconds, which stores "false", stops the dialog.
                    check = prev_settings.getString("ConnSetMainActCheck", "true");

                    if ("true".equals(check)) {
                        Spanned welMe;

                        if (Toggle.toggle_WhiteLabel_OD) {
                            String websiteWLBranding = Admin_Settings.getString("whiteLabelCompWebsite", "");
                            String s1 = getString(R.string.W_L_Link) + "<br><a href=\"" + "http://" + websiteWLBranding + "/\"> " + websiteWLBranding + "</a>";
                            welMe = Html.fromHtml(s1);
                        } else {
                            // getText keeps the string resource's styling and spans, which a plain
                            // getString would drop.
                            welMe = (Spanned) getText(R.string.ConnSettingsMainMessage);
                            Link.setText(getString(R.string.Link));
                        }

                        // ***** Open dialog message alert *****
                        AlertDialog.Builder builder = new AlertDialog.Builder(Conn_Settings_main.this);
                        // Not cancelable, so Back or an outside tap cannot dismiss it; only the OK
                        // button can, and its empty listener relies on AlertDialog closing itself
                        // on a button click.
                        builder.setCancelable(false)
                            .setMessage(welMe)
                            .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                        
                        AlertDialog dia = builder.create();

                        // Skips showing when the activity is already finishing, since a dialog
                        // cannot be attached to a window that is closing.
                        if (!isFinishing()) {
                            try {
                                // The message view and the positive button are looked up after
                                // show because the dialog builds its views only then.
                                dia.show();

                                // ***** TEXT Properties *****
                                Window window = dia.getWindow();
                                WindowManager.LayoutParams lp = window.getAttributes();
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // Gives the OK button a 10 pixel right margin and lets it wrap its
                                // content.
                                params.setMargins(0, 0, 10, 0);

                                // ***** Message
                                TextView text = (TextView) dia.findViewById(android.R.id.message);
                                text.setTextSize(20);
                                // Makes links inside the message tappable; the transparent
                                // highlight hides the tap highlight color.
                                text.setMovementMethod(LinkMovementMethod.getInstance());
                                text.setHighlightColor(Color.TRANSPARENT);

                                // ***** OK button
                                Button okBtn = dia.getButton(AlertDialog.BUTTON_POSITIVE);
                                okBtn.setTextSize(20);
                                okBtn.setLayoutParams(params);
                                okBtn.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                                // Any exception thrown while showing or styling the dialog is
                                // caught and ignored, so the delayed task cannot crash the
                                // activity.
                                okBtn.setTextColor(Color.parseColor("#ffffff"));
                            } catch (Exception e) {
                            }
                        }

                        // Records that the dialog ran, even when isFinishing skipped it, so later
                        // visits do not schedule it again.
                        editor.putString("message", "false");
                        editor.commit();
                    }
                }
            }, TIME_OUT);
        }

        // Adds the stored active connection to the info text; when Save&Exit matches none of the
        // four values, the text from the layout stays as it is.
        if ("exchange".equals(prev_settings.getString("Save&Exit", ""))) {
            tv_infoConn.setText(getString(R.string.InfoConn) + " (active connection: Exchange/Microsoft 365)");
        } else if ("local".equals(prev_settings.getString("Save&Exit", ""))) {
            tv_infoConn.setText(getString(R.string.InfoConn) + " (actvie connection: ICS)");
        } else if ("server".equals(prev_settings.getString("Save&Exit", ""))) {
            tv_infoConn.setText(getString(R.string.InfoConn) + " (active connection: Server)");
        } else if ("google".equals(prev_settings.getString("Save&Exit", ""))) {
            tv_infoConn.setText(getString(R.string.InfoConn) + " active connection: Google");
        }

        // ***** Track screen
        firebaseAnalyticsClass = new FirebaseAnalyticsClass(getApplicationContext());
        // Reports this screen to FirebaseAnalyticsClass once per onCreate, both through
        // userProperty and through analyticsInfo.
        firebaseAnalyticsClass.userProperty("Accessed_Screen_Prop", "Connection_Settings");
        firebaseAnalyticsClass.analyticsInfo("Accessed_Screen", "Connection settings");

        exchangebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the Exchange button resets Conn_Sett_defaultColor before leaving; the other
                // buttons start their activity without touching preferences.
                editor.putString("Conn_Sett_defaultColor", "false");
                editor.commit();
                // This screen stays on the back stack, so returning from the connection activity
                // comes back here without running onCreate again.
                Intent i = new Intent(Conn_Settings_main.this, Conn_frag_exchange.class);
                startActivity(i);


            }
        });
        serverbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(Conn_Settings_main.this, Conn_frag_server.class);
                startActivity(i);


            }
        });
        localbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(Conn_Settings_main.this, Conn_frag_local.class);
                startActivity(i);


            }
        });
        googlebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(Conn_Settings_main.this, Conn_frag_google.class);
                startActivity(i);


            }
        });
    }

    //added for multidex
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so the base context is attached, letting MultiDex load classes from
        // secondary dex files on older Android versions.
        MultiDex.install(this);
    }

    @Override
    public void onBackPressed() {
        SharedPreferences prev_settings = this.getSharedPreferences(
                Conn_Settings_Main, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prev_settings.edit();
        // Cancels a pending info dialog by making the delayed task read "false"; commit writes it
        // at once, before the activity finishes.
        editor.putString("ConnSetMainActCheck", "false");
        editor.commit();

        // Calls finish directly instead of super.onBackPressed, so the activity closes and control
        // returns to the previous activity.
        finish();  //Closing the current activity and returning to previous activity
    }
}

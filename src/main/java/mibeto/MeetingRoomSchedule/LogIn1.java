/*
 * Runs the first log-in screen and, when toggled on and the package check passes, offers to pull
 * this device's saved configuration from Firebase and apply it. Control goes from the dialog to
 * addPermissions, possibly through onRequestPermissionsResult, to downloadConfigFromCloud. That
 * step either checks the Realtime Database directly or signs in over REST through
 * firebaseAuthRestApi and firebaseAuthentication, then reaches downloadConfigFromCloudMethod. That
 * method saves the fetched settings to the MyPreferenceFile preferences, starts three image
 * downloads and uploads the settings through uploadConfigOnCloud. Shared state is that preferences
 * file, MainActivity statics used by startAnalyticsTrack, and statusDialog, which launchMainScreen
 * dismisses once all three downloads report.
 */
package mibeto.MeetingRoomSchedule;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.FrameMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import mibeto.Constants.Constants;
import mibeto.roomdisplay.powerbutton.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps little state of its own: view references, two dialogs and a request code. Everything
 * downloaded goes into the shared preferences file named by ADMIN_PREF, so MainActivity, started
 * by launchMainScreen, works from those stored values rather than from anything held in this
 * object.
 */
public class LogIn1 extends Activity {

    /**
     * Name of the private preferences file that every method here reads and writes; the cloud
     * settings, license fields and saved image paths all end up under this one name.
     */
    public static final String ADMIN_PREF = "MyPreferenceFile";

    /**
     * Header views that onCreate fills in only when the white-label toggle is set; otherwise they
     * keep what the layout defines.
     */
    ImageView logIn1CompanyLogo;
    TextView logIn1CompanyName;

    /**
     * Kept as a field, not a local, because the Yes and No listeners are built before the dialog
     * exists and must reach it later to dismiss it. create() assigns it before show(), so it is
     * set before any click can arrive.
     */
    AlertDialog shiftIabToOdAlertDialog = null;
    // dialog shown while the configuration is being downloaded
    ProgressDialog statusDialog;
    /**
     * Created in onCreate from the application context and used there to record one user property
     * and one screen event.
     */
    private FirebaseAnalyticsClass firebaseAnalyticsClass;

    /**
     * Request code sent with each runtime permission request in addPermissions;
     * onRequestPermissionsResult ignores results with any other code, so both places must keep
     * using this field.
     */
    int PERMISSION_REQUEST_CODE = 1234;

    /**
     * Builds a new Google Analytics tracker on each call and sets user and hardware dimensions
     * from MainActivity statics. If overlay permission is granted, it also adds the metric chosen
     * by no and the current status dimensions, then sends an event hit and a screen-view hit. For
     * cases 1, 2, 8, 9, 10 and 21, the metric is applied only while its preference flag still
     * reads "true". The flag is cleared and committed at once, so later calls skip it until the
     * flag is set again.
     */
    public void startAnalyticsTrack(String category, String action, String label,int no) {
        //******************************************************************************************
        //Date
        //******************************************************************************************
        Date date = new Date();
        //date
        String Date = Integer.toString(date.getDate());
        // Pads a one-digit value with a leading zero so every part has two characters, e.g. day 7
        // becomes "07"; the same step repeats for month, hour, minute and second.
        if (Date.length() == 1) {
            Date = "0" + Date;
        }

        //month
        String month = Integer.toString(date.getMonth() + 1);
        if (month.length() == 1) {
            month = "0" + month;
        }

        //year
        String year = Integer.toString(date.getYear() + 1900);


        //******************************************************************************************
        //Time
        //******************************************************************************************
        //hours
        String hourInDay = Integer.toString(date.getHours());
        if (hourInDay.length() == 1) {
            hourInDay = "0" + hourInDay;
        }
        //minutes
        String minutesInDay = Integer.toString(date.getMinutes());
        if (minutesInDay.length() == 1) {
            minutesInDay = "0" + minutesInDay;
        }
        //Seconds
        String secondsInDay = Integer.toString(date.getSeconds());
        if (secondsInDay.length() == 1) {
            secondsInDay = "0" + secondsInDay;
        }
        // Only hour and minute go into the value sent as cd9, joined by a dot: 9:05:41 gives
        // "09.05".
        String DateFinal = hourInDay + "." + minutesInDay;



        // A single editor serves every branch below. Each branch that clears a flag calls commit,
        // which writes synchronously, so the cleared value is stored before the hits are sent.
        SharedPreferences admin_settings = getSharedPreferences(ADMIN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = admin_settings.edit();

        // A key that was never written reads as the empty string, which is not "true", so a flag
        // that was never set behaves like a cleared one and its metric is skipped.
        String aap_GA_metrics_Flag1 = admin_settings.getString("aap_GA_metrics_Flag1","");
        String aap_GA_metrics_Flag2 = admin_settings.getString("aap_GA_metrics_Flag2","");
        String aap_GA_metrics_Flag3 = admin_settings.getString("aap_GA_metrics_Flag3","");
        String aap_GA_metrics_Flag4 = admin_settings.getString("aap_GA_metrics_Flag4","");
        String aap_GA_metrics_Flag5 = admin_settings.getString("aap_GA_metrics_Flag5","");
        String aap_GA_metrics_Flag6 = admin_settings.getString("aap_GA_metrics_Flag6","");
        String aap_GA_metrics_Flag7 = admin_settings.getString("aap_GA_metrics_Flag7","");
        String aap_GA_metrics_Flag8 = admin_settings.getString("aap_GA_metrics_Flag8","");
        String aap_GA_metrics_Flag9 = admin_settings.getString("aap_GA_metrics_Flag9","");
        String aap_GA_metrics_Flag10 = admin_settings.getString("aap_GA_metrics_Flag10","");
        String aap_GA_metrics_Flag11 = admin_settings.getString("aap_GA_metrics_Flag11","");
        String aap_GA_metrics_Flag12 = admin_settings.getString("aap_GA_metrics_Flag12","");
        String aap_GA_metrics_Flag13 = admin_settings.getString("aap_GA_metrics_Flag13","");
        String aap_GA_metrics_Flag14 = admin_settings.getString("aap_GA_metrics_Flag14","");
        String aap_GA_metrics_Flag15 = admin_settings.getString("aap_GA_metrics_Flag15","");
        String aap_GA_metrics_Flag16 = admin_settings.getString("aap_GA_metrics_Flag16","");
        String aap_GA_metrics_Flag17 = admin_settings.getString("aap_GA_metrics_Flag17","");
        String aap_GA_metrics_Flag18 = admin_settings.getString("aap_GA_metrics_Flag18","");
        String aap_GA_metrics_Flag19 = admin_settings.getString("aap_GA_metrics_Flag19","");
        String aap_GA_metrics_Flag20 = admin_settings.getString("aap_GA_metrics_Flag20","");
        String aap_GA_metrics_Flag21 = admin_settings.getString("aap_GA_metrics_Flag21","");

        //initialise Google analytics
        Tracker mTracker = GoogleAnalytics.getInstance(this).newTracker(MainActivity.GATrackingNo);

        //set screen name
        mTracker.setScreenName(category);

        //Custom Dimensions
        mTracker.set("&uid", MainActivity.strUserID);

        // Custom dimensions 1 to 6 carry the user ID and five hardware strings from MainActivity
        // statics; they are set on every call, whatever no is.
        mTracker.set("&cd1", MainActivity.strUserID);
        mTracker.set("&cd2", MainActivity.hwManufacturer);
        mTracker.set("&cd3", MainActivity.hwName);
        mTracker.set("&cd4", MainActivity.hwModel);
        mTracker.set("&cd5", MainActivity.hwCodeName);
        mTracker.set("&cd6", MainActivity.hwDeviceName);

        // The hour.minute text built above goes out as dimension 9 on every call.
        mTracker.set("&cd9", DateFinal);

        // Every metric and status dimension below depends on
        // MainActivity.grantedOverlayPermissionAll; when it is false, the hits carry only the
        // screen name, the user, hardware and time values set above, and the event fields.
        if(MainActivity.grantedOverlayPermissionAll==true) {

            // Cases 0, 6 and 13 to 20 do nothing here, and any other value falls through every
            // test, so only the status dimensions after this chain are added.
            if (no == 0) {
            } else if (no == 1) {
                // One-shot metric: while the flag reads "true" it is switched to "false" and
                // committed, so the registration metric cm1 is set once until something sets the
                // flag again.
                if (aap_GA_metrics_Flag1.equals("true")) {
                    editor.putString("aap_GA_metrics_Flag1", "false");
                    editor.commit();
                    // A stored email of "NR" counts as not registered: cm1 and cd7 get "0" and
                    // TEST_1_GA takes its unregistered text; any other email gives "1".
                    if (MainActivity.strUserEmail.equals(null) || MainActivity.strUserEmail.equals("NR")) {
                        MainActivity.TEST_1_GA = "USER not REGISTERED";
                        mTracker.set("&cm1", "0");
                        //custom dimension set to 0
                        mTracker.set("&cd7", "0");
                    } else {
                        mTracker.set("&cm1", "1");
                        //custom dimension set to 1
                        mTracker.set("&cd7", "1");
                        MainActivity.TEST_1_GA = "USER REGISTERED";
                    }
                }
            } else if (no == 2) {
                // Same one-shot pattern for kiosk status: with flag 2 still "true", a KioskStatus
                // of "ON" gives cm2 and cd8 "1", anything else gives "0".
                if (aap_GA_metrics_Flag2.equals("true")) {
                    editor.putString("aap_GA_metrics_Flag2", "false");
                    editor.commit();
                    if (MainActivity.KioskStatus.equals("ON")) {
                        mTracker.set("&cm2", "1");
                        //custom dimension set to 1
                        mTracker.set("&cd8", "1");
                        MainActivity.TEST_5_GA = "KIOSK_ON";
                    } else {
                        mTracker.set("&cm2", "0");
                        //custom dimension set to 0
                        mTracker.set("&cd8", "0");
                        MainActivity.TEST_5_GA = "KIOSK_OFF";
                    }
                }
            } else if (no == 3) {
                // Cases 3, 4 and 5 set their metric to "1" on every call, with no flag to limit
                // them.
                mTracker.set("&cm3", "1");
            } else if (no == 4) {
                mTracker.set("&cm4", "1");
            } else if (no == 5) {
                mTracker.set("&cm5", "1");
            } else if (no == 6) {
            } else if (no == 7) {
                // Besides its metric, case 7 increments a shared MainActivity counter and mirrors
                // it as text, e.g. a count of 3 becomes 4 and the string "4".
                mTracker.set("&cm7", "1");
                MainActivity.STYLE_SETT_SV_CYCLE_COUNT++;
                if (MainActivity.STYLE_SETT_SV_CYCLE_COUNT == 0) {
                    MainActivity.STYLE_SETT_SV_CYCLE_COUNT_STR = "0";
                } else {
                    MainActivity.STYLE_SETT_SV_CYCLE_COUNT_STR = Integer.toString(MainActivity.STYLE_SETT_SV_CYCLE_COUNT);
                }
            } else if (no == 8) {
                // Cases 8, 9, 10 and 21 form one group. Whichever of them runs first with its own
                // flag still "true" clears all four flags and all four MainActivity.accessFlagMet
                // fields, so only one connection type is reported until the flags are set again.
                // Case 8 reports its type through cm8 and cd10.
                if (aap_GA_metrics_Flag8.equals("true")) {
                    mTracker.set("&cm8", "1");
                    mTracker.set("&cd10", "1");
                    mTracker.set("&cd11", "0");
                    mTracker.set("&cd12", "0");
                    editor.putString("aap_GA_metrics_Flag8", "false");
                    editor.putString("aap_GA_metrics_Flag9", "false");
                    editor.putString("aap_GA_metrics_Flag10", "false");
                    editor.putString("aap_GA_metrics_Flag21", "false");
                    editor.commit();
                    MainActivity.TEST_2_GA = "CONN_TYPE_EXCHANGE";
                    MainActivity.accessFlagMet8 = false;
					MainActivity.accessFlagMet9 = false;
					MainActivity.accessFlagMet10 = false;
					MainActivity.accessFlagMet21 = false;
                }
            } else if (no == 9) {
                // Reports its connection type through cm9 and cd11, clearing the same four flags
                // and fields as case 8.
                if (aap_GA_metrics_Flag9.equals("true")) {
                    mTracker.set("&cm9", "1");
                    mTracker.set("&cd10", "0");
                    mTracker.set("&cd11", "1");
                    mTracker.set("&cd12", "0");
                    editor.putString("aap_GA_metrics_Flag8", "false");
                    editor.putString("aap_GA_metrics_Flag9", "false");
                    editor.putString("aap_GA_metrics_Flag10", "false");
                    editor.putString("aap_GA_metrics_Flag21", "false");
                    editor.commit();
                    MainActivity.TEST_2_GA = "CONN_TYPE_LOCAL";
                    MainActivity.accessFlagMet8 = false;
                    MainActivity.accessFlagMet9 = false;
                    MainActivity.accessFlagMet10 = false;
                    MainActivity.accessFlagMet21 = false;
                }
            } else if (no == 10) {
                // Reports its connection type through cm10 and cd12, again clearing all four flags
                // of the group.
                if (aap_GA_metrics_Flag10.equals("true")) {
                    mTracker.set("&cm10", "1");
                    mTracker.set("&cd10", "0");
                    mTracker.set("&cd11", "0");
                    mTracker.set("&cd12", "1");
                    editor.putString("aap_GA_metrics_Flag8", "false");
                    editor.putString("aap_GA_metrics_Flag9", "false");
                    editor.putString("aap_GA_metrics_Flag10", "false");
                    editor.putString("aap_GA_metrics_Flag21", "false");
                    editor.commit();
                    MainActivity.TEST_2_GA = "CONN_TYPE_SERVER";
                    MainActivity.accessFlagMet8 = false;
                    MainActivity.accessFlagMet9 = false;
                    MainActivity.accessFlagMet10 = false;
                    MainActivity.accessFlagMet21 = false;
                }
            } else if (no == 11) {
                // Cases 11 and 12 pass MainActivity strings through unchanged as the metric value.
                mTracker.set("&cm11", MainActivity.strAvgOfEventsWeek);
            } else if (no == 12) {
                mTracker.set("&cm12", MainActivity.strTotalTimeConfigActivity);
            } else if (no == 13) {
            } else if (no == 14) {
            } else if (no == 15) {
            } else if (no == 16) {
            } else if (no == 17) {
            } else if (no == 18) {
            } else if (no == 19) {
            } else if (no == 20) {
            } else if (no == 21) {
                // Case 21 has no metric of its own; it sets all three connection dimensions to "0"
                // and clears the group's flags like cases 8 to 10.
                if (aap_GA_metrics_Flag21.equals("true")) {
                    mTracker.set("&cd10", "0");
                    mTracker.set("&cd11", "0");
                    mTracker.set("&cd12", "0");
                    editor.putString("aap_GA_metrics_Flag8", "false");
                    editor.putString("aap_GA_metrics_Flag9", "false");
                    editor.putString("aap_GA_metrics_Flag10", "false");
                    editor.putString("aap_GA_metrics_Flag21", "false");
                    editor.commit();
                    MainActivity.TEST_2_GA = "NO_CONN_TYPE_SELECTED";
                    MainActivity.accessFlagMet8 = false;
                    MainActivity.accessFlagMet9 = false;
                    MainActivity.accessFlagMet10 = false;
                    MainActivity.accessFlagMet21 = false;
                }
            }

            //registration status
            if (MainActivity.strUserEmail.equals(null) || MainActivity.strUserEmail.equals("NR")) {
                mTracker.set("&cd7", "0");
                MainActivity.TEST_1_GA = "USER not REGISTERED";
            } else {
                mTracker.set("&cd7", "1");
                MainActivity.TEST_1_GA = "USER REGISTERED";
            }

            //kiosk status
            if (MainActivity.KioskStatus.equals("ON")) {
                //custom dimension set to 1
                mTracker.set("&cd8", "1");
                MainActivity.TEST_5_GA = "KIOSK_ON";
            } else {
                mTracker.set("&cd8", "0");
                MainActivity.TEST_5_GA = "KIOSK_OFF";
            }


            //connection type
            if (MainActivity.ConnType == 10) {
                mTracker.set("&cd10", "0");
                mTracker.set("&cd11", "0");
                mTracker.set("&cd12", "1");
            } else if (MainActivity.ConnType == 9) {
                mTracker.set("&cd10", "0");
                mTracker.set("&cd11", "1");
                mTracker.set("&cd12", "0");
            } else if (MainActivity.ConnType == 8) {
                mTracker.set("&cd10", "1");
                mTracker.set("&cd11", "0");
                mTracker.set("&cd12", "0");
            } else if (MainActivity.ConnType == 21) {
                mTracker.set("&cd10", "0");
                mTracker.set("&cd11", "0");
                mTracker.set("&cd12", "0");
            } else {
                mTracker.set("&cd10", "0");
                mTracker.set("&cd11", "0");
                mTracker.set("&cd12", "0");
            }

        }

        //build event
        mTracker.send(new HitBuilders.EventBuilder()
                .setCustomMetric(1, (float) 0)
                .setCustomMetric(2, (float) 0)
                .setCustomMetric(3, (float) 0)
                .setCustomMetric(4, (float) 0)
                .setCustomMetric(5, (float) 0)
                .setCustomMetric(6, (float) 0)
                .setCustomMetric(7, (float) 0)
                .setCustomMetric(8, (float) 0)
                .setCustomMetric(9, (float) 0)
                .setCustomMetric(10, (float) 0)
                .setCustomMetric(11, (float) 0)
                .setCustomMetric(12, (float) 0)
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());

        // The event hit above carries the category, action and label, with custom metrics 1 to 12
        // set to 0 on its builder. This second hit is a screen view under the screen name taken
        // from category.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Sets up the screen, optional white-label branding, optional frame timing logs, analytics,
     * the log-in button and, when toggled, the offer to take over a stored configuration. Nothing
     * here waits on a network call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.log_in_1);

        SharedPreferences admin_settings = getSharedPreferences(ADMIN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = admin_settings.edit();

        logIn1CompanyLogo = findViewById(R.id.LogIn1CompanyLogo);
        logIn1CompanyName = findViewById(R.id.LogIn1CompanyName);

        // With the white-label toggle on, the header shows a string resource followed by the
        // stored company name. The logo is decoded from the path stored under whiteLabelFilepath2;
        // a missing key gives an empty path, decodeFile then returns null and the image view shows
        // nothing.
        if (Toggle.toggle_WhiteLabel_OD) {
            // set white label name
            String whiteLabelCompName = admin_settings.getString("whiteLabelCompName", "");
            logIn1CompanyName.setText(getString(R.string.W_L_OD_LogIn1CompanyName) + " " + whiteLabelCompName);

            // set logo from stored path
            String whiteLabelFilepath = admin_settings.getString("whiteLabelFilepath2", "");
            Bitmap myBitmap = BitmapFactory.decodeFile(whiteLabelFilepath);
            logIn1CompanyLogo.setImageBitmap(myBitmap);
        }

        // Frame metrics listeners exist only from API 24 (N), so this block is guarded by version
        // as well as by the toggle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {            // frame rates of this screen are logged

            if(Toggle.toggle_FrameMetrics){

                // One-element array so the anonymous listener can replace the captured value; each
                // new frame overwrites it, leaving only the latest frame for the log.
                final FrameMetrics[] metrics = new FrameMetrics[1];
                final Handler handler = new Handler();
                Window.OnFrameMetricsAvailableListener listener = new Window.OnFrameMetricsAvailableListener() {
                    @Override
                    public void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int dropCountSinceLastInvocation) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // A copy is kept, so the values read a second later come from a
                            // snapshot of that frame rather than from the object handed to the
                            // callback.
                            metrics[0] = new FrameMetrics(frameMetrics);
                        }
                    }
                };
                // The handler is created on the main thread here, so the listener and the delayed
                // log both run on that thread and metrics[0] needs no locking.
                getWindow().addOnFrameMetricsAvailableListener(listener, handler);
                // After 1000 ms the latest frame's durations are logged. getMetric returns
                // nanoseconds, so dividing by 10^6 gives milliseconds, e.g. 16,600,000 becomes
                // 16.6. If no frame has arrived yet, metrics[0] is null and nothing is logged.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && metrics[0] != null) {
                            Log.d("Metrics", "\n********* Info 1 *********");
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


        // implement firebase analytics
        firebaseAnalyticsClass = new FirebaseAnalyticsClass(getApplicationContext());
        // set user property
        firebaseAnalyticsClass.userProperty("Accessed_Screen_Prop", "Intro_1");
        // store screen data
        firebaseAnalyticsClass.analyticsInfo("Accessed_Screen", "Intro 1");


        //Initialize log in button
        Button LogInButton = findViewById(R.id.LogIn1Button);
        // Opens LogIn2 with the same CLEAR_TOP and REORDER_TO_FRONT flags that launchMainScreen
        // uses for MainActivity; finish is not called, so this screen stays beneath it in the
        // task.
        LogInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LogIn2.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });


        // get IAB info if installed and add it to current app configuration
        if(Toggle.toggle_OD && IabInstalled(this, "mibeto.MeetingRoomSchedule")){
            // Both conditions must hold before the takeover dialog appears: the OD toggle and the
            // package check for the name passed. Otherwise the screen offers only the log-in
            // button.
            shiftIabConfigToOd();
        }
    }


    // check whether the IAB app is installed
    private boolean IabInstalled(Context context, String packageName){
        // Installed means getApplicationInfo finds the package; a NameNotFoundException means it
        // is absent. Flags 0 asks for no extra data.
        PackageManager packageManager = context.getPackageManager();
        try{
            packageManager.getApplicationInfo(packageName, 0);
            return true;
        }catch(PackageManager.NameNotFoundException e){
            return false;
        }
    }

    // ask the user whether the IAB configuration should be taken over
    private void shiftIabConfigToOd() {

        // The toggle is tested again here, so the method does nothing when the toggle is off.
        if(Toggle.toggle_OD){
            // true selects the compact dialog layout, used when the screen diagonal is under 6
            // inches.
            boolean screenSmallerThan600dp = getScreenSize();

            LayoutInflater inflater = LayoutInflater.from(LogIn1.this);
            final View mView;

            if(screenSmallerThan600dp){
                // inflating the view with xml dialog layout
                mView = inflater.inflate(R.layout.shift_iab_config_to_od_layout_small, null);
            }
            else{
                // inflating the view with xml dialog layout
                mView = inflater.inflate(R.layout.shift_iab_config_to_od_layout, null);
            }

            final TextView meetingTitle = mView.findViewById(R.id.meetingTitle);
            final TextView meetingName = mView.findViewById(R.id.meetingName);
            final TextView timerCountDown = mView.findViewById(R.id.timer);

            final Button ok = mView.findViewById(R.id.ok);
            final Button cancel = mView.findViewById(R.id.cancel);

            // The layout's buttons are relabeled so the dialog reads as a yes-or-no question.
            ok.setText(getString(R.string.YES));
            cancel.setText(getString(R.string.NO));

            // Building an alert dialog with the custom layout
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(LogIn1.this);

            mBuilder.setView(mView);


            // Declining only closes the dialog; nothing is downloaded and the screen stays as it
            // is.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shiftIabToOdAlertDialog.dismiss();
                }
            });

            // Accepting closes the dialog first, then starts the permission check that leads to
            // the download.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    shiftIabToOdAlertDialog.dismiss();

                    // go further with the configuration
                    addPermissions();
                }
            });

            // create() must run before show() and before any click, because both listeners dismiss
            // through this field.
            shiftIabToOdAlertDialog = mBuilder.create();
            shiftIabToOdAlertDialog.show();
        }
    }

    // request storage permission, then download the configuration
    private void addPermissions(){
        // Picks the storage permission to request by API level. It goes straight to
        // downloadConfigFromCloud when the permission is already granted or not needed. When a
        // request is made, the download continues from onRequestPermissionsResult instead.
        SharedPreferences admin_settings = getSharedPreferences(ADMIN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = admin_settings.edit();

        String tmpAcc1 = admin_settings.getString("aap_tmpAcc1","");

        // Runtime permissions start at API 23 (M); on older versions the install-time grant is
        // enough and the download starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {               // Check Android Permissions on runtime

            // Below API 29 (Q) the image files are written to shared external storage, so write
            // access is requested. From Q on they go to the app's own external folder, and read
            // access is requested instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                //input permissions
                if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    // show pop up message
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PERMISSION_REQUEST_CODE);
                }else {


                    // The permission is already granted, so no system dialog appears and the
                    // download starts here.
                    downloadConfigFromCloud();

                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // For Reading Data from the Storage
                if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)){
                    // show pop up message
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            PERMISSION_REQUEST_CODE);
                }
                else {


                    downloadConfigFromCloud();

                }
            }
        } else {                                                            // Below Android M, RunTime Permissions checks are not required

            downloadConfigFromCloud();

        }


    }

    /**
     * Only the result for PERMISSION_REQUEST_CODE is handled, and only grantResults[0] is checked
     * because each request asks for one permission. An empty array, as on a cancelled request,
     * counts as denied and shows a toast without downloading.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadConfigFromCloud();
            } else {
                Toast.makeText(this,getString(R.string.grantStoragePermission),Toast.LENGTH_SHORT).show();
            }
        }
    }


    // returns true if the screen diagonal is below 6 inches
    private boolean getScreenSize() {

        // Physical size in inches is pixels divided by dots per inch on each axis; the diagonal
        // follows from Pythagoras. At 1080 by 1920 pixels and 480 dpi the sides are 2.25 and 4.0,
        // diagonal about 4.59, so true. At 1200 by 1920 and 213 dpi they are about 5.63 and 9.01,
        // diagonal about 10.6, so false.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int h = metrics.heightPixels;
        int w = metrics.widthPixels;

        double x = w / metrics.xdpi;
        double y = h / metrics.ydpi;

        double screenDiagonal = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));

        // Only a diagonal under 6.00 returns true; the 6 to 8, 8 to 10 and larger ranges all
        // return false.
        if (screenDiagonal < 6.00) {
            return true;
        } else if (screenDiagonal >= 6.00 && screenDiagonal < 8.00) {
            return false;
        } else if (screenDiagonal >= 8.00 && screenDiagonal < 10.00) {
            return false;
        }

        return false;
    }


    //load initial settings from cloud
    private void downloadConfigFromCloud() {
        // Chooses the path by whether Google Play services is present. With it, the Firebase SDK
        // checks for this device's record directly; without it, the REST sign-in path runs first.
        SharedPreferences admin_settings = getSharedPreferences(ADMIN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = admin_settings.edit();

        // Stored password under firebaseAuthenticationPassword, sent only on the REST path as the
        // sign-in password.
        String uid1 = admin_settings.getString("firebaseAuthenticationPassword","");

        String userEmail = admin_settings.getString("aap_email","null");

        fireBase fireBase = new fireBase();

        // Admin account email from string resources, the account the REST path signs in with.
        final String regEmail = getString(R.string.firebaseAdminEmail);

        if (fireBase.isGooglePlayServicesAvailable(this)) {

            // The device ID string keys the record; the same ID is used later for the settings
            // read and for the image paths in storage.
            String deviceId = AppContext.getInstance().getDeviceIdString();


            // Reads Google_Play_Customer/<deviceId> once; a single-value listener is dropped after
            // its first result, so later changes in the database do not trigger the download
            // again.
            FirebaseDatabase.getInstance().getReference("Google_Play_Customer")
                    .child(deviceId)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Only existence is checked here; the settings themselves are fetched
                            // separately in downloadConfigFromCloudMethod.
                            if (dataSnapshot.exists()) {

                                downloadConfigFromCloudMethod();

                            } else {
                                // A missing record and a cancelled read both show the same
                                // settings-not-found toast and end the chain; runOnUiThread keeps
                                // the toast on the main thread.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(LogIn1.this, getString(R.string.settingsNotFound), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                            // show data not found msg
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(LogIn1.this, getString(R.string.settingsNotFound), Toast.LENGTH_LONG).show();
                                }
                            });

                        }
                    });
        }else{   // if non google phone, revert to REST API
            // Arguments: no sign-up, sign in, download once authenticated, no upload, and attempt
            // counter 1.
            firebaseAuthRestApi(regEmail, uid1, false, true, true, false, 1);
        }

    }


    /**
     * Signs in or signs up through the Identity Toolkit REST endpoints with Volley and retries by
     * calling itself. Only counters 1 and 2 send a request. Attempt 1 signs in; if it fails,
     * attempt 2 signs up with the download flag off. If that fails too, the call with counter 3
     * shows the AdminSettingsToast13 message and stops. Only a successful sign-in continues to
     * firebaseAuthentication.
     */
    private void firebaseAuthRestApi(final String email, final String uid1, final boolean signUp, boolean signIn, final boolean downloadConfigFromCloud, final boolean uploadAdminSettings, final int temyCounter) {


        if (temyCounter <= 2) {

            SharedPreferences admin_settings = getSharedPreferences(ADMIN_PREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = admin_settings.edit();

            // The API key from preferences is appended to the endpoint URL as its key parameter.
            String firebaseAPIkey = admin_settings.getString("firebaseAPIkey","");

            RequestQueue queue = AppContext.getInstance().getRequestQueue();
            String firebaseAuthUrl = "";

            // signIn takes precedence when both flags are set; with neither set, the URL stays
            // empty.
            if (signIn) {
                firebaseAuthUrl = getString(R.string.firebaseIdentityToolkitUrl) + "verifyPassword?key=" + firebaseAPIkey;
            } else {
                if (signUp) {
                    firebaseAuthUrl = getString(R.string.firebaseIdentityToolkitUrl) + "signupNewUser?key=" + firebaseAPIkey;
                }
            }

            StringRequest firebaseStringRequest = new StringRequest(Request.Method.POST, firebaseAuthUrl,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject json = new JSONObject(response);

                                // Defaults to "false", so a reply without the registered field
                                // counts as not registered.
                                String isUserRegistered="false";
                                if (signUp) {
                                    if (json.has("email")) {

                                    }
                                } else {
                                    if (signIn) {


                                        if (json.has("registered")) {
                                            isUserRegistered = json.getString("registered");
                                        }



                                        // Sign-in succeeds only when registered reads "true" in
                                        // any letter case. Then localId and idToken are passed on,
                                        // together with the download and upload flags this call
                                        // received.
                                        if(isUserRegistered.equalsIgnoreCase("true")){
                                            String localId = json.getString("localId");
                                            String idToken = json.getString("idToken");
                                            firebaseAuthentication(localId, idToken, downloadConfigFromCloud, uploadAdminSettings);
                                        }
                                        else{
                                            // Otherwise the email used is shown in a toast and the
                                            // chain ends here.
                                            Toast.makeText(LogIn1.this, "email not registered" + email, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                // A reply that is not valid JSON, or that lacks localId or
                                // idToken, lands here; the exception is printed and no retry
                                // follows.
                                e.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Error handling
                    Log.d("volleyLib", volleyError.toString());

                    // Any Volley error, network or HTTP status alike, moves to the next attempt.
                    // The counter goes up by one, and the retry asks for sign-up with download and
                    // upload off, whatever this attempt was.
                    int newTemyCounter = temyCounter + 1;

                    // The not-found toast appears only when the failing attempt was a sign-up,
                    // which is attempt 2 in the chain started by downloadConfigFromCloud.
                    if (signUp) {
                        Toast.makeText(LogIn1.this, getString(R.string.PriceInfoFirebaseUserNotFound), Toast.LENGTH_LONG).show();
                    }
                    firebaseAuthRestApi(email, uid1, true, false, false, false, newTemyCounter);
                }
            }) {
                // Raw Map types match Volley's getHeaders signature; the only header sent is the
                // JSON content type.
                @Override public Map getHeaders() throws AuthFailureError {
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    return headers;
                }
                @Override
                public byte[] getBody() throws AuthFailureError {

                    // The JSON body carries email, password and returnSecureToken set to true,
                    // which asks the endpoint to return the idToken that firebaseAuthentication
                    // uses.
                    String auth = "{\"email\":\"" + email + "\",\"password\":\"" + uid1 + "\",\"returnSecureToken\":true}";

                    // getBytes() uses the platform default charset, UTF-8 on Android, which
                    // matches the declared content type.
                    return auth.getBytes();
                }
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };
            // Added to the app-wide queue from AppContext; Volley delivers the callbacks on the
            // main thread, where the toasts are shown.
            queue.add(firebaseStringRequest);
        }
        else {
            // Reached when temyCounter is above 2, that is, after both the sign-in and the sign-up
            // retry have failed.
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast13), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    // do further firebase authentication before loading the configuration
    private void firebaseAuthentication(String globalId, String globalIdToken, boolean downloadConfigFromCloud, boolean uploadAdminSettings){

        // Does nothing unless one of the two flags is set. It reads /users/<localId>.json from the
        // Realtime Database REST URL, with the idToken as the auth query parameter. The body is
        // not parsed; a successful reply alone starts the download.
        if(downloadConfigFromCloud || uploadAdminSettings) {
            RequestQueue queue = AppContext.getInstance().getRequestQueue();
            String fireBaseUrl = getString(R.string.firebaseDatabaseRestUrl) + "/users/" + globalId + ".json?auth=" + globalIdToken;
            Log.d("volleyLib", "uid: " + globalId);
            StringRequest fireBaseStringRequest;
            fireBaseStringRequest = new StringRequest(Request.Method.GET, fireBaseUrl,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (response != null) {
                                if (downloadConfigFromCloud) {
                                    downloadConfigFromCloudMethod();
                                }
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Error handling
                    Log.d("volleyLib", volleyError.toString());
                    // An HTTP or network error shows the user-not-found toast and ends the chain;
                    // this step has no retry.
                    Toast.makeText(getApplicationContext(), getString(R.string.PriceInfoFirebaseUserNotFound), Toast.LENGTH_LONG).show();

                }
            });

            queue.add(fireBaseStringRequest);

        }
    }


    /**
     * Shows a progress dialog and reads this device's settings through fireBase.readCustomerTable.
     * In the callback it starts the three image downloads, saves the settings to preferences and
     * uploads them again. The dialog stays up until launchMainScreen or a failure path below
     * dismisses it.
     */
    private void downloadConfigFromCloudMethod(){
        //spinner
        SpannableString spannableString = new SpannableString(getString(R.string.AdminSettingsMessage29));
        // Enlarges the whole message by 1.5 times; the span runs from index 0 to the string's
        // length.
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 0, spannableString.length(), 0);
        statusDialog = new ProgressDialog(this);
        statusDialog.setMessage(spannableString);
        statusDialog.setIndeterminate(false);
        // Cancelable, so the user can close it with back; the callbacks still run and can launch
        // the main screen afterwards.
        statusDialog.setCancelable(true);
        // Shown before the read starts, so the dialog covers the whole fetch.
        statusDialog.show();

        final String deviceId = AppContext.getInstance().getDeviceIdString();

        //initialize shared preferences
        SharedPreferences admin_settings = getSharedPreferences(ADMIN_PREF, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = admin_settings.edit();

        fireBase fireBase = new fireBase();

        // Everything after this call happens inside the firebaseDataCallback2 callback, once the
        // record has been read.
        fireBase.readCustomerTable(false, deviceId, false, false,
                false, false,
                true, LogIn1.this, new fireBase.firebaseDataCallback2() {
                    @Override
                    public void onCallBack(fireBaseFetchedUserDetails fetchAdminSettings) {
                        try {
                            // attendeesState and screenOrientation act as the test that a stored
                            // configuration exists. If either is empty, nothing is saved and the
                            // LogIn1Info toast appears. A null from either getter throws and lands
                            // in the catch below.
                            String attendeesStateCheck = fetchAdminSettings.getAttendeesState();
                            String screenOrientationCheck = fetchAdminSettings.getScreenOrientation();

                            // check if data exist or not. If not stop going further
                            if (!attendeesStateCheck.isEmpty() && !attendeesStateCheck.equalsIgnoreCase("")
                                    && !screenOrientationCheck.equalsIgnoreCase("")) {

                                // The image downloads start before the preferences are written.
                                // They finish asynchronously and store their paths through editors
                                // of their own.
                                if (!fireBase.isGooglePlayServicesAvailable(LogIn1.this)) {
                                    downloadImagesFromTheStorageRestApi();
                                } else {
                                    downloadImagesFromTheStorage();
                                }
                                // Each value from the record is copied under its preference key.
                                // Colors pass through hexToString first, so a color
                                // Color.parseColor cannot read throws and aborts the whole save in
                                // the catch below. Since apply runs only at the end, none of these
                                // writes is kept then.
                                editor.putString("compNameSize", fetchAdminSettings.getCompNameSize());
                                editor.putString("CompanyName", fetchAdminSettings.getCompName());
                                editor.putString("compNameFont", fetchAdminSettings.getCompNameFont());
                                editor.putString("noOfNextEventsDisplay", fetchAdminSettings.getNoOfNextEventsDisplay());
                                editor.putString("daySeparatorState", fetchAdminSettings.getDaySeparatorState());
                                editor.putString("screenOrientation", fetchAdminSettings.getScreenOrientation());
                                editor.putString("manualScreenSize", fetchAdminSettings.getManualScreenSize());
                                // Stored as a real boolean: true only when the text is "true" in
                                // any letter case, anything else gives false.
                                editor.putBoolean("manualScreenSizeSelected", fetchAdminSettings.getManualScreenSizeSelected().equalsIgnoreCase("true"));
                                editor.putString("Font_Size_Toph", fetchAdminSettings.getFontSizeTH());
                                editor.putString("Font_Style_Toph", fetchAdminSettings.getFontStyleTH());
                                editor.putString("Font_Family_Toph", fetchAdminSettings.getFontFamilyTH());
                                editor.putString("color_Toph", hexToString(fetchAdminSettings.getColorTH()));
                                editor.putString("Font_Size_CEH", fetchAdminSettings.getFontSizeCEH());
                                editor.putString("Font_Style_CEH", fetchAdminSettings.getFontStyleCEH());
                                editor.putString("Font_Family_CEH", fetchAdminSettings.getFontFamilyCEH());
                                editor.putString("color_CEH", hexToString(fetchAdminSettings.getColorCEH()));
                                editor.putString("Font_Size_CED", fetchAdminSettings.getFontSizeCED());
                                editor.putString("Font_Style_CED", fetchAdminSettings.getFontStyleCED());
                                editor.putString("Font_Family_CED", fetchAdminSettings.getFontFamilyCED());
                                editor.putString("color_CED", hexToString(fetchAdminSettings.getColorCED()));
                                editor.putString("Font_Size_NEH", fetchAdminSettings.getFontSizeNEH());
                                editor.putString("Font_Style_NEH", fetchAdminSettings.getFontStyleNEH());
                                editor.putString("Font_Family_NEH", fetchAdminSettings.getFontFamilyNEH());
                                editor.putString("color_NEH", hexToString(fetchAdminSettings.getColorNEH()));
                                editor.putString("Font_Size_NED", fetchAdminSettings.getFontSizeNED());
                                editor.putString("Font_Style_NED", fetchAdminSettings.getFontStyleNED());
                                editor.putString("Font_Family_NED", fetchAdminSettings.getFontFamilyNED());
                                editor.putString("color_NED", hexToString(fetchAdminSettings.getColorNED()));
                                editor.putString("dateFormat", fetchAdminSettings.getDateFormat());
                                editor.putString("language", fetchAdminSettings.getLanguage());
                                editor.putString("CurrMeetBackgrndcolor", hexToString(fetchAdminSettings.getCurrMeetBackgrndcolor()));
                                editor.putString("MainScreenBackgrndcolor", hexToString(fetchAdminSettings.getMainScreenBackgrndcolor()));
                                editor.putString("StatusBarcolor", hexToString(fetchAdminSettings.getStatusBarcolor()));
                                editor.putString("StatusBarBusycolor", hexToString(fetchAdminSettings.getStatusBarBusyColor()));
                                editor.putString("TopEvntBakgrndcolor", hexToString(fetchAdminSettings.getTopEvntBakgrndcolor()));
                                editor.putString("NextEvntBakgrndcolor", hexToString(fetchAdminSettings.getNextEvntBakgrndcolor()));
                                editor.putString("LogoTitleBakgrndcolor", hexToString(fetchAdminSettings.getLogoTitleBakgrndcolor()));
                                editor.putString("LogoTitleFontcolor", hexToString(fetchAdminSettings.getLogoTitleFontcolor()));
                                editor.putString(Constants.INTERACTIVE_BUTTONS_COLOR_KEY, hexToString(fetchAdminSettings.getInteractiveButtonsColor()));
                                editor.putString("EnlargeLogoState", fetchAdminSettings.getEnlargeLogoState());
                                editor.putString("accessGrantTimeout", fetchAdminSettings.getAccessGrantTimeout());
                                editor.putString("MainScreenBackgrndColorStatus", fetchAdminSettings.getMainScrnBakgrndColorStatus());
                                editor.putString("checkInState", fetchAdminSettings.getCheckInState());
                                editor.putString("checkInReminderState", fetchAdminSettings.getCheckInReminderState());
                                editor.putString("checkInForLongerEventsState", fetchAdminSettings.getCheckInForLongerEventsState());
                                editor.putString("checkInForLongerEventsDuration", fetchAdminSettings.getCheckInForLongerEventsDuration());
                                editor.putString("checkInNotificationEmailToOrganizerState", fetchAdminSettings.getCheckInNotificationEmailToOrganizerState());
                                editor.putString("reCheckInNotificationEmailToOrganizerState", fetchAdminSettings.getReCheckInNotificationEmailToOrganizerState());
                                editor.putString("checkinVisibleTimeInMinutes", fetchAdminSettings.getCheckinVisibleTimeInMinutes());
                                editor.putString("checkinRemainingMinutesWarningInMinutes", fetchAdminSettings.getCheckinRemainingMinutesWarningInMinutes());
                                editor.putString("checkInReminderEmailSubject", fetchAdminSettings.getCheckInReminderEmailSubject());
                                editor.putString("checkInReminderEmailBody", fetchAdminSettings.getCheckInReminderEmailBody());
                                editor.putString("bookroomState", fetchAdminSettings.getBookroomState());
                                editor.putString("LedStripsState", fetchAdminSettings.getLedStripsState());
                                editor.putString("LedStripsDevice", fetchAdminSettings.getLedStripsDevice());
                                editor.putString("hopestarLedBrightness", fetchAdminSettings.getHopestarLedBrightness());
                                editor.putString("HideEmailsFromSummaryState", fetchAdminSettings.getHideEmailsFromSummaryState());
                                editor.putString("ShowTodaysNextEventsState", fetchAdminSettings.getShowTodaysNextEventsState());
                                editor.putString("ShowPrivateSubjectState", fetchAdminSettings.getShowPrivateSubjectState());
                                editor.putString("bookRoomLaterOnlyForTodayState", fetchAdminSettings.getBookRoomLaterOnlyForTodayState());
                                editor.putString("attendeesState", fetchAdminSettings.getAttendeesState());
                                editor.putString("organizerState", fetchAdminSettings.getOrganizerState());
                                editor.putString("releaseState", fetchAdminSettings.getReleaseState());
                                editor.putString("rearrangeCompanyLogoState", fetchAdminSettings.getRearrangeCompanyLogoState());
                                editor.putString("cancelEventUpdateState", fetchAdminSettings.getCancelEventUpdateState());
                                editor.putString("screenOnOffTimerState", fetchAdminSettings.getScreenOnOffTimerState());
                                editor.putString("screenOnTimerState", fetchAdminSettings.getScreenOnTimerState());
                                editor.putString("screenOffTimerState", fetchAdminSettings.getScreenOffTimerState());
                                editor.putString("updateOrganizerState", fetchAdminSettings.getUpdateOrganizerState());
                                editor.putString("updateAttendeeState", fetchAdminSettings.getUpdateAttendeeState());
                                editor.putString("updateReportingPersonState", fetchAdminSettings.getUpdateReportingPersonState());
                                editor.putString(Constants.SHOW_SPECIAL_FEATURES_ON_ADMIN_WEB_STATE_KEY, fetchAdminSettings.getShowSpecialFeaturesOnAdminWebState());
                                editor.putString(Constants.SHOW_DOOR_LOCK_FEATURES_ON_ADMIN_WEB_STATE_KEY, fetchAdminSettings.getShowDoorLockFeaturesOnAdminWebState());
                                editor.putString("reportingPersonEmail", fetchAdminSettings.getReportingPersonEmail());
                                editor.putString("acousticSignalState", fetchAdminSettings.getAcousticSignalState());
                                editor.putString("ShowDescriptionFromEventsState", fetchAdminSettings.getShowDescriptionFromEventsState());
                                editor.putString("ShowOnlyAcceptedEventsState", fetchAdminSettings.getShowOnlyAcceptedEventsState());
                                editor.putString("dailyBlocksState", fetchAdminSettings.getDailyBlocksState());
                                editor.putString("morningBlockStartTime", fetchAdminSettings.getMorningBlockStartTime());
                                editor.putString("morningBlockEndTime", fetchAdminSettings.getMorningBlockEndTime());
                                editor.putString("afternoonBlockStartTime", fetchAdminSettings.getAfternoonBlockStartTime());
                                editor.putString("afternoonBlockEndTime", fetchAdminSettings.getAfternoonBlockEndTime());
                                editor.putString("fullDayBlockStartTime", fetchAdminSettings.getFullDayBlockStartTime());
                                editor.putString("fullDayBlockEndTime", fetchAdminSettings.getFullDayBlockEndTime());
                                editor.putString("hideMenuBarState", fetchAdminSettings.getHideMenuBarState());
                                editor.putString("autoReleaseTime", fetchAdminSettings.getAutoReleaseTime());
                                editor.putString("NoOfRegularEvents", fetchAdminSettings.getNoOfRegularEvents());
                                editor.putString("NoOfAllDayEvents", fetchAdminSettings.getNoOfAllDayEvents());
                                editor.putString("MeetBookFromTabSub", fetchAdminSettings.getMeetBookFromTabSub());
                                editor.putString("seatCapacity", fetchAdminSettings.getSeatCapacity());
                                editor.putString("DisplayDefaultSubState", fetchAdminSettings.getDisplayDefaultSubState());
                                editor.putString("DisplayDefaultSub", fetchAdminSettings.getDisplayDefaultSub());
                                editor.putString("CheckedinBy", fetchAdminSettings.getCheckinBy());
                                editor.putString("CurrentlyAvailable", fetchAdminSettings.getCurrentlyAvailable());
                                editor.putString("CurrentEvent", fetchAdminSettings.getCurrentEvent());
                                editor.putString("NextEvents", fetchAdminSettings.getNextEvents());
                                editor.putString("ContactInfo", fetchAdminSettings.getContactInfo());
                                editor.putString(Constants.TAP_BUBBLES_STATE, fetchAdminSettings.getTapBubblesState());
                                editor.putString("aap_password", fetchAdminSettings.getAppPassword());
                                editor.putString("defaultSubjectsFromBackend", fetchAdminSettings.getDefaultSubjectsFromBackend());
                                editor.putString("defaultAttendeesFromBackend", fetchAdminSettings.getDefaultAttendeesFromBackend());
                                editor.putString("flightBoardState", fetchAdminSettings.getConfigCloningAndFlightboardState());
                                editor.putString("resourceBookingEnabled", fetchAdminSettings.getResourceBookingEnabled());
                                editor.putString("topHeaderInfoState", fetchAdminSettings.getTopHeaderInfoState());
                                editor.putString("topHeaderInfoText", fetchAdminSettings.getTopHeaderInfoText());
                                editor.putString("countDownTimerTwentySecs", fetchAdminSettings.getCountDownTimerTwentySecs());
                                editor.putString("countDownTimerFifteenSecs", fetchAdminSettings.getCountDownTimerFifteenSecs());
                                editor.putString("countDownTimerThirtySecs", fetchAdminSettings.getCountDownTimerThirtySecs());
                                editor.putString("countDownTimerFourSecs", fetchAdminSettings.getCountDownTimerFourSecs());
                                editor.putString("countDownTimerTenSecs", fetchAdminSettings.getCountDownTimerTenSecs());
                                editor.putString("countDownTimerOneSecs", fetchAdminSettings.getCountDownTimerOneSecs());
                                editor.putString("countDownTimerSixtySecs", fetchAdminSettings.getCountDownTimerSixtySecs());
                                editor.putString("countDownTimerInterval", fetchAdminSettings.getCountDownTimerInterval());
                                editor.putString("exchangeTokenRefreshMaxTries", fetchAdminSettings.getExchangeTokenRefreshMaxTries());
                                editor.putString("hideLogoArea", fetchAdminSettings.getHideLogoArea());
                                editor.putString("topHeaderAlignment", fetchAdminSettings.getTopHeaderAlignment());
                                editor.putString("dateAlignment", fetchAdminSettings.getDateAlignment());
                                editor.putString("hideTopHeader", fetchAdminSettings.getHideTopHeader());
                                editor.putString("hideDate", fetchAdminSettings.getHideDate());
                                editor.putString(Constants.ALLOWED_FAST_REFRESH_RATE_KEY, fetchAdminSettings.getAllowedFastRefreshRateState());
                                editor.putString("debugTestMessage", fetchAdminSettings.getDebugTestMessage());
                                editor.putString("debugExpLog", fetchAdminSettings.getDebugExpLog());
                                editor.putString("debugExpLogDurationInMillis", fetchAdminSettings.getDebugExpLogDurationInMillis());

                                //Flight Board
                                editor.putString("flightBoardGroupPwd", fetchAdminSettings.getFlightBoardPassword());
                                editor.putString("flightBoardOfficeOpenHour", fetchAdminSettings.getOfficeOpenHour());
                                editor.putString("flightBoardOfficeCloseHour", fetchAdminSettings.getOfficeCloseHour());
                                editor.putString("flightBoardFontSize", fetchAdminSettings.getFlightBoardFontSize());
                                editor.putString("flightBoardTableVerticalAlignment", fetchAdminSettings.getFlightBoardTableVerticalAlignment());
                                editor.putString("flightBoardTableHorizontalAlignment", fetchAdminSettings.getFlightBoardTableHorizontalAlignment());
                                editor.putString("arrowDirection", fetchAdminSettings.getArrowDirection());
                                editor.putString("showStatusOnFlightBoard", fetchAdminSettings.getShowStatusOnFlightBoard());
                                editor.putString("flightBoardFontColor", hexToString(fetchAdminSettings.getFlightBoardFontColor()));
                                editor.putString("flightBoardBackgroundColor", hexToString(fetchAdminSettings.getFlightBoardBackgroundColor()));
                                editor.putString("flightBoardTableLinesColor", hexToString(fetchAdminSettings.getFlightBoardTableLinesColor()));
                                editor.putString("attendeeInfoOnScreenState", fetchAdminSettings.getAttendeeInfoOnScreenState());

                                editor.putString(Constants.AVAILABLE_REMAINING_MINUTES_STATE_KEY, fetchAdminSettings.getAvailableRemainingMinutesState());
                                // attendee info is stored under the demo keys while the demo room is selected
                                String demoSelected = admin_settings.getString("demoSelected", "true");
                                if ("true".equalsIgnoreCase(demoSelected)) {
                                    editor.putString("attendeeInfoStateDemo", fetchAdminSettings.getAttendeeInfoState());
                                    editor.putString("attendeeInfoEmailStateDemo", fetchAdminSettings.getAttendeeInfoEmailState());
                                } else {
                                    editor.putString("attendeeInfoState", fetchAdminSettings.getAttendeeInfoState());
                                    editor.putString("attendeeInfoEmailState", fetchAdminSettings.getAttendeeInfoEmailState());
                                }

                                editor.putString("ShowLocationFromEventsState", fetchAdminSettings.getShowLocationFromEventsState());
                                editor.putString("location", fetchAdminSettings.getLocation());

                                // When the record says its Exchange settings were updated, they
                                // are stored under the Display keys only.
                                if (fetchAdminSettings.getExchangeSettingsUpdated().equalsIgnoreCase("true")) {
                                    editor.putString("ExchangeTenantDisplay", fetchAdminSettings.getExchangeDomain());
                                    editor.putString("ExchangeUserDisplay", fetchAdminSettings.getExchangeUser());
                                    editor.putString("ExchangeUrlDisplay", fetchAdminSettings.getExchangeUrl());
                                    editor.putString("ExchangePwdDisplay", fetchAdminSettings.getExchangePwd());
                                    editor.putString("ExchangeResourceDisplay", fetchAdminSettings.getExchangeResource());
                                    editor.putString("CustomClientIdDisplay", fetchAdminSettings.getCustomClientID());
                                }
                                // Any Save&Exit value other than "N/A" copies the full set of
                                // Exchange, Google and server connection values. Several of these
                                // keys are overwritten a few lines below with demo values.
                                if (!fetchAdminSettings.getSaveAndExit().equalsIgnoreCase("N/A")) {
                                    editor.putString("ExchangeTenant", fetchAdminSettings.getExchangeDomain());
                                    editor.putString("ExchangeUser", fetchAdminSettings.getExchangeUser());
                                    editor.putString("ExchangeUrl", fetchAdminSettings.getExchangeUrl());
                                    editor.putString("ExchangePwd", fetchAdminSettings.getExchangePwd());
                                    editor.putString("ExchangeResource", fetchAdminSettings.getExchangeResource());
                                    editor.putString("CustomClientID", fetchAdminSettings.getCustomClientID());
                                    editor.putString("defaultSetting", fetchAdminSettings.getDefaultSetting());
                                    editor.putString("excResourceState", fetchAdminSettings.getExcResourceState());
                                    editor.putString("customClientIdState", fetchAdminSettings.getCustomClientIdState());
                                    editor.putString("SelectedCalendarExchange", fetchAdminSettings.getSelectedCalendarExchange());
                                    editor.putString("SelectedCalendarAddressExchange", fetchAdminSettings.getSelectedCalendarAddressExchange());
                                    editor.putString("calendarArrayExchange", fetchAdminSettings.getCalendarArrayExchange());
                                    editor.putString("calendarArrayAddressExchange", fetchAdminSettings.getCalendarArrayAddressExchange());
                                    editor.putString("calendarIdsArrayExchange", fetchAdminSettings.getCalendarIdsArrayExchange());
                                    editor.putString("Save&Exit", fetchAdminSettings.getSaveAndExit());
                                    editor.putString("IsExchangeResourceModifiedCurrMeet", fetchAdminSettings.getIsExcResModifyCurrMeet());
                                    editor.putString("IsExchangeResourceModifiedNextMeet", fetchAdminSettings.getIsExcResoModifyNextMeet());

                                    editor.putString("defaultColor", fetchAdminSettings.getDefaultColor());
                                    editor.putString("Conn_Sett_defaultColor", fetchAdminSettings.getConnSettDefaultColor());
                                    editor.putString("GoogleUser", fetchAdminSettings.getGoogleUser());
                                    editor.putString("SelectedCalendar", fetchAdminSettings.getSelectedCalendarGoogle());
                                    editor.putString("timeZoneValueGoogle", fetchAdminSettings.getTimeZoneValueGoogle());
                                    editor.putString("calendarArray", fetchAdminSettings.getCalendarArrayGoogle());
                                    editor.putString("calendarIdsArray", fetchAdminSettings.getCalendarIdsArrayGoogle());
                                    editor.putString("LocalPath", fetchAdminSettings.getLocalPath());
                                    editor.putString("ConnSetMainActCheck", fetchAdminSettings.getConnSetMainActCheck());
                                    editor.putString("ServerUser", fetchAdminSettings.getServerUser());
                                    editor.putString("ServerUrl", fetchAdminSettings.getServerUrl());
                                    editor.putString("ServerPwd", fetchAdminSettings.getServerPwd());
                                    editor.putString("timeZoneRegularValueServer", fetchAdminSettings.getTimeZoneRegularValueServer());

                                    editor.putString("timeZoneValue", fetchAdminSettings.getTimeZoneValue());
                                    editor.putString("timeZoneStartValue", fetchAdminSettings.getTimeZoneStartValue());
                                    editor.putString("timeZoneEndValue", fetchAdminSettings.getTimeZoneEndValue());
                                }

                                // check in registration method, email verification link and activation code
                                if (fetchAdminSettings.getRegistrationMethod().contains("Google")) {
                                    editor.putString("registrationMethod", "googleSignInApi");
                                    // contains verification link for email verification
                                } else if (fetchAdminSettings.getRegistrationMethod().contains("verification link")) {
                                    // The verification-link method also marks the email as
                                    // verified.
                                    editor.putString("firebaseUserEmailVerified", "true");
                                    editor.putString("registrationMethod", "firebaseVerificationLink");
                                    // contains activation code
                                } else if (fetchAdminSettings.getRegistrationMethod().contains("Activation code")) {
                                    editor.putString("registrationMethod", "activationCode");
                                    // The activation-code method also stores the entered code
                                    // under ActCode1.
                                    editor.putString("ActCode1", fetchAdminSettings.getEnteredActivationCode());
                            }

                        // A non-empty email in the record marks registration as complete. The
                        // email is stored under both aap_email_adminSetting and aap_email, along
                        // with the first and last names.
                        if (!fetchAdminSettings.getEmail().equalsIgnoreCase("")) {
                            editor.putString("RegButtonPress", "true");
                            editor.putString("RegisterButtonPressed", "true");
                            editor.putString("aap_email_adminSetting", fetchAdminSettings.getEmail());
                            editor.putString("FirstName", fetchAdminSettings.getFirstName());
                            editor.putString("LastName", fetchAdminSettings.getLastName());
                            editor.putString("CompleteRegisterButtonPressed", "true");
                            editor.putString("aap_email", fetchAdminSettings.getEmail());
                        }

                        // These puts come after the copied values on the same editor, so they win.
                        // This path leaves the device in demo mode with Save&Exit "exchange", and
                        // ExchangeUser, ExchangeUrl and ExchangePwd hold the demo strings even
                        // when the record held others. The Display keys written earlier keep the
                        // downloaded values.
                        editor.putString("LogIn", "false");
                        editor.putString("demoSelected", "true");
                        editor.putString("Save&Exit", "exchange");
                        editor.putString("ConnSetMainActCheck", "false");
                        //demo purpose
                        editor.putString("ExchangeUser", getString(R.string.ConnExchangeUserDemo));
                        editor.putString("ExchangeUrl", getString(R.string.ConnExchangeUrlDemo));
                        editor.putString("ExchangePwd", getString(R.string.ConnExchangePsswdDemo));
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background. That is why uploadConfigOnCloud and the methods it calls
                        // can read these values back right away.
                        editor.apply();

                        // The settings go back up with license and registration fields added.
                        uploadConfigOnCloud(fetchAdminSettings, deviceId);

                    } else {
                        // In this branch no image download was started, so launchMainScreen will
                        // not run and the dialog has to be dismissed here.
                        if (statusDialog != null && statusDialog.isShowing()) {
                            statusDialog.dismiss();
                        }
                        Toast.makeText(LogIn1.this, getString(R.string.LogIn1Info), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // In the catch, the image downloads may already be running, since they start
                    // before the first color conversion, so launchMainScreen can still run
                    // afterwards.
                    if (statusDialog != null && statusDialog.isShowing()) {
                        statusDialog.dismiss();
                    }
                    Toast.makeText(LogIn1.this, "Error : " + e.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            });
    }

    /**
     * Fills a new fireBase object with the fetched settings, the device ID, the app's version name
     * and the stored user ID, then passes it to updateCustomerTable. When an email is present,
     * license activation first writes more fields into the same object. That step must stay ahead
     * of the update call for those fields to be included.
     */
    private void uploadConfigOnCloud(fireBaseFetchedUserDetails fetchAdminSettings, String deviceID){

        SharedPreferences admin_settings = getSharedPreferences(ADMIN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = admin_settings.edit();

        fireBase fireBase = new fireBase();

        //Getting the Version Name of application from android Manifest
        PackageInfo pinfo = null;
        try {
            // The version name comes from this app's own PackageInfo; a NameNotFoundException is
            // only printed and leaves pinfo null.
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String verNameApp = pinfo.versionName;
        String userEmail = fetchAdminSettings.getEmail();

        fireBase.setDeviceID(deviceID);
        fireBase.setBuildNo(verNameApp);
        fireBase.setFirstName(fetchAdminSettings.getFirstName());
        fireBase.setLastName(fetchAdminSettings.getLastName());
        // Mode is set to "online" here and again in licenseActivationFirebaseMethod.
        fireBase.setModeOfApp("online");
        // Flight board and reporting values come from the record here, but
        // licenseActivationFirebaseMethod sets both to "false" when an email is present.
        fireBase.setFlightBoardEnabled(fetchAdminSettings.getFlightBoardEnabled());
        fireBase.setReportingEnabled(fetchAdminSettings.getReportingEnabled());
        // Copied from the record; the verification-link branch below replaces it with "true".
        fireBase.setFirebaseAccountCreated(fetchAdminSettings.getFirebaseAccountCreated());

        // The user ID comes from local preferences, not from the fetched record.
        String userId = admin_settings.getString("aap_UserID", "");
        fireBase.setUserId(userId);

        // screen settings
        fireBase.setScreenOrientation(fetchAdminSettings.getScreenOrientation());
        fireBase.setManualScreenSize(fetchAdminSettings.getManualScreenSize());
        fireBase.setManualScreenSizeSelected(fetchAdminSettings.getManualScreenSizeSelected());

        // Header
        fireBase.setFontSizeTH(fetchAdminSettings.getFontSizeTH());
        fireBase.setFontStyleTH(fetchAdminSettings.getFontStyleTH());
        fireBase.setFontFamilyTH(fetchAdminSettings.getFontFamilyTH());
        fireBase.setColorTH(fetchAdminSettings.getColorTH());

        // Current Event Header
        fireBase.setFontSizeCEH(fetchAdminSettings.getFontSizeCEH());
        fireBase.setFontStyleCEH(fetchAdminSettings.getFontStyleCEH());
        fireBase.setFontFamilyCEH(fetchAdminSettings.getFontFamilyCEH());
        fireBase.setColorCEH(fetchAdminSettings.getColorCEH());

        // Current Event Details
        fireBase.setFontSizeCED(fetchAdminSettings.getFontSizeCED());
        fireBase.setFontStyleCED(fetchAdminSettings.getFontStyleCED());
        fireBase.setFontFamilyCED(fetchAdminSettings.getFontFamilyCED());
        fireBase.setColorCED(fetchAdminSettings.getColorCED());

        // Next Event Header
        fireBase.setFontSizeNEH(fetchAdminSettings.getFontSizeNEH());
        fireBase.setFontStyleNEH(fetchAdminSettings.getFontStyleNEH());
        fireBase.setFontFamilyNEH(fetchAdminSettings.getFontFamilyNEH());
        fireBase.setColorNEH(fetchAdminSettings.getColorNEH());

        // Next Event Details
        fireBase.setFontSizeNED(fetchAdminSettings.getFontSizeNED());
        fireBase.setFontStyleNED(fetchAdminSettings.getFontStyleNED());
        fireBase.setFontFamilyNED(fetchAdminSettings.getFontFamilyNED());
        fireBase.setColorNED(fetchAdminSettings.getColorNED());

        // Other settings
        fireBase.setDateFormat(fetchAdminSettings.getDateFormat());
        fireBase.setLanguage(fetchAdminSettings.getLanguage());
        fireBase.setCurrMeetBackgrndcolor(fetchAdminSettings.getCurrMeetBackgrndcolor());
        fireBase.setMainScreenBackgrndcolor(fetchAdminSettings.getMainScreenBackgrndcolor());
        fireBase.setStatusBarcolor(fetchAdminSettings.getStatusBarcolor());
        fireBase.setStatusBarBusyColor(fetchAdminSettings.getStatusBarBusyColor());
        fireBase.setTopEvntBakgrndcolor(fetchAdminSettings.getTopEvntBakgrndcolor());
        fireBase.setNextEvntBakgrndcolor(fetchAdminSettings.getNextEvntBakgrndcolor());
        fireBase.setLogoTitleBakgrndcolor(fetchAdminSettings.getLogoTitleBakgrndcolor());
        fireBase.setLogoTitleFontcolor(fetchAdminSettings.getLogoTitleFontcolor());
        fireBase.setInteractiveButtonsColor(fetchAdminSettings.getInteractiveButtonsColor());
        fireBase.setEnlargeLogoState(fetchAdminSettings.getEnlargeLogoState());
        fireBase.setAccessGrantTimeout(fetchAdminSettings.getAccessGrantTimeout());
        fireBase.setMainScrnBakgrndColorStatus(fetchAdminSettings.getMainScrnBakgrndColorStatus());

        fireBase.setCompName(fetchAdminSettings.getCompName());
        fireBase.setFilePathBakGrnd(fetchAdminSettings.getFilePathBakGrnd());
        fireBase.setFilePathCompLogo(fetchAdminSettings.getFilePathCompLogo());
        fireBase.setCompNameSize(fetchAdminSettings.getCompNameSize());
        fireBase.setNoOfNextEventsDisplay(fetchAdminSettings.getNoOfNextEventsDisplay());
        fireBase.setDaySeparatorState(fetchAdminSettings.getDaySeparatorState());
        fireBase.setCompNameFont(fetchAdminSettings.getCompNameFont());
        fireBase.setCheckInState(fetchAdminSettings.getCheckInState());
        fireBase.setCheckInReminderState(fetchAdminSettings.getCheckInReminderState());
        fireBase.setCheckInForLongerEventsState(fetchAdminSettings.getCheckInForLongerEventsState());
        fireBase.setCheckInForLongerEventsDuration(fetchAdminSettings.getCheckInForLongerEventsDuration());
        fireBase.setCheckInNotificationEmailToOrganizerState(fetchAdminSettings.getCheckInNotificationEmailToOrganizerState());
        fireBase.setReCheckInNotificationEmailToOrganizerState(fetchAdminSettings.getReCheckInNotificationEmailToOrganizerState());
        fireBase.setCheckinVisibleTimeInMinutes(fetchAdminSettings.getCheckinVisibleTimeInMinutes());
        fireBase.setCheckinRemainingMinutesWarningInMinutes(fetchAdminSettings.getCheckinRemainingMinutesWarningInMinutes());
        fireBase.setCheckInReminderEmailSubject(fetchAdminSettings.getCheckInReminderEmailSubject());
        fireBase.setCheckInReminderEmailBody(fetchAdminSettings.getCheckInReminderEmailBody());
        fireBase.setBookroomState(fetchAdminSettings.getBookroomState());
        fireBase.setLedStripsState(fetchAdminSettings.getLedStripsState());
        fireBase.setLedStripsDevice(fetchAdminSettings.getLedStripsDevice());
        fireBase.setHopestarLedBrightness(fetchAdminSettings.getHopestarLedBrightness());
        fireBase.setHideEmailsFromSummaryState(fetchAdminSettings.getHideEmailsFromSummaryState());
        fireBase.setShowTodaysNextEventsState(fetchAdminSettings.getShowTodaysNextEventsState());
        fireBase.setShowPrivateSubjectState(fetchAdminSettings.getShowPrivateSubjectState());
        fireBase.setBookRoomLaterOnlyForTodayState(fetchAdminSettings.getBookRoomLaterOnlyForTodayState());
        fireBase.setAttendeesState(fetchAdminSettings.getAttendeesState());
        fireBase.setOrganizerState(fetchAdminSettings.getOrganizerState());
        fireBase.setReleaseState(fetchAdminSettings.getReleaseState());
        fireBase.setRearrangeCompanyLogoState(fetchAdminSettings.getRearrangeCompanyLogoState());
        fireBase.setCancelEventUpdateState(fetchAdminSettings.getCancelEventUpdateState());
        fireBase.setScreenOnOffTimerState(fetchAdminSettings.getScreenOnOffTimerState());
        fireBase.setScreenOnTimerState(fetchAdminSettings.getScreenOnTimerState());
        fireBase.setScreenOffTimerState(fetchAdminSettings.getScreenOffTimerState());
        fireBase.setAcousticSignalState(fetchAdminSettings.getAcousticSignalState());
        fireBase.setShowDescriptionFromEventsState(fetchAdminSettings.getShowDescriptionFromEventsState());
        fireBase.setShowOnlyAcceptedEventsState(fetchAdminSettings.getShowOnlyAcceptedEventsState());
        fireBase.setDailyBlocksState(fetchAdminSettings.getDailyBlocksState());
        fireBase.setMorningBlockStartTime(fetchAdminSettings.getMorningBlockStartTime());
        fireBase.setMorningBlockEndTime(fetchAdminSettings.getMorningBlockEndTime());
        fireBase.setAfternoonBlockStartTime(fetchAdminSettings.getAfternoonBlockStartTime());
        fireBase.setAfternoonBlockEndTime(fetchAdminSettings.getAfternoonBlockEndTime());
        fireBase.setFullDayBlockStartTime(fetchAdminSettings.getFullDayBlockStartTime());
        fireBase.setFullDayBlockEndTime(fetchAdminSettings.getFullDayBlockEndTime());
        fireBase.setAttendeeInfoOnScreenState(fetchAdminSettings.getAttendeeInfoOnScreenState());

        fireBase.setAvailableRemainingMinutesState(fetchAdminSettings.getAvailableRemainingMinutesState());
        fireBase.setAttendeeInfoState(fetchAdminSettings.getAttendeeInfoState());
        fireBase.setAttendeeInfoEmailState(fetchAdminSettings.getAttendeeInfoEmailState());

        fireBase.setHideMenuBarState(fetchAdminSettings.getHideMenuBarState());

        fireBase.setUpdateOrganizerState(fetchAdminSettings.getUpdateOrganizerState());
        fireBase.setUpdateAttendeeState(fetchAdminSettings.getUpdateAttendeeState());
        fireBase.setUpdateReportingPersonState(fetchAdminSettings.getUpdateReportingPersonState());
        fireBase.setShowSpecialFeaturesOnAdminWebState(fetchAdminSettings.getShowSpecialFeaturesOnAdminWebState());
        fireBase.setShowDoorLockFeaturesOnAdminWebState(fetchAdminSettings.getShowDoorLockFeaturesOnAdminWebState());
        fireBase.setReportingPersonEmail(fetchAdminSettings.getReportingPersonEmail());

        fireBase.setAutoReleaseTime(fetchAdminSettings.getAutoReleaseTime());
        fireBase.setNoOfRegularEvents(fetchAdminSettings.getNoOfRegularEvents());
        fireBase.setNoOfAllDayEvents(fetchAdminSettings.getNoOfAllDayEvents());
        fireBase.setMeetBookFromTabSub(fetchAdminSettings.getMeetBookFromTabSub());
        fireBase.setSeatCapacity(fetchAdminSettings.getSeatCapacity());

        //Checkin Settings Details
        fireBase.setDisplayDefaultSubState(fetchAdminSettings.getDisplayDefaultSubState());
        fireBase.setDisplayDefaultSub(fetchAdminSettings.getDisplayDefaultSub());

        fireBase.setCheckinBy(fetchAdminSettings.getCheckinBy());
        fireBase.setCurrentlyAvailable(fetchAdminSettings.getCurrentlyAvailable());
        fireBase.setCurrentEvent(fetchAdminSettings.getCurrentEvent());
        fireBase.setNextEvents(fetchAdminSettings.getNextEvents());
        fireBase.setContactInfo(fetchAdminSettings.getContactInfo());
        fireBase.setTapBubblesState(fetchAdminSettings.getTapBubblesState());
        fireBase.setAppPassword(fetchAdminSettings.getAppPassword());
        // The upload time is copied from the record, not set to the current time.
        fireBase.setConfigUploadTime(fetchAdminSettings.getConfigUploadTime());
        fireBase.setShowLocationFromEventsState(fetchAdminSettings.getShowLocationFromEventsState());
        fireBase.setLocation(fetchAdminSettings.getLocation());

        fireBase.setTopHeaderInfoState(fetchAdminSettings.getTopHeaderInfoState());
        fireBase.setTopHeaderInfoText(fetchAdminSettings.getTopHeaderInfoText());
        fireBase.setCountDownTimerTwentySecs(fetchAdminSettings.getCountDownTimerTwentySecs());
        fireBase.setCountDownTimerFifteenSecs(fetchAdminSettings.getCountDownTimerFifteenSecs());
        fireBase.setCountDownTimerThirtySecs(fetchAdminSettings.getCountDownTimerThirtySecs());
        fireBase.setCountDownTimerFourSecs(fetchAdminSettings.getCountDownTimerFourSecs());
        fireBase.setCountDownTimerTenSecs(fetchAdminSettings.getCountDownTimerTenSecs());
        fireBase.setCountDownTimerOneSecs(fetchAdminSettings.getCountDownTimerOneSecs());
        fireBase.setCountDownTimerSixtySecs(fetchAdminSettings.getCountDownTimerSixtySecs());
        fireBase.setCountDownTimerInterval(fetchAdminSettings.getCountDownTimerInterval());
        fireBase.setExchangeTokenRefreshMaxTries(fetchAdminSettings.getExchangeTokenRefreshMaxTries());
        fireBase.setHideLogoArea(fetchAdminSettings.getHideLogoArea());
        fireBase.setTopHeaderAlignment(fetchAdminSettings.getTopHeaderAlignment());
        fireBase.setDateAlignment(fetchAdminSettings.getDateAlignment());
        fireBase.setHideTopHeader(fetchAdminSettings.getHideTopHeader());
        fireBase.setHideDate(fetchAdminSettings.getHideDate());
        fireBase.setAllowedFastRefreshRateState(fetchAdminSettings.getAllowedFastRefreshRateState());
        fireBase.setDebugTestMessage(fetchAdminSettings.getDebugTestMessage());
        fireBase.setDebugExpLog(fetchAdminSettings.getDebugExpLog());
        fireBase.setDebugExpLogDurationInMillis(fetchAdminSettings.getDebugExpLogDurationInMillis());

        // exchange Details
        if (fetchAdminSettings.getExchangeSettingsUpdated().equalsIgnoreCase("true")) {
            fireBase.setExchangeSettingsUpdated("true");
            fireBase.setExchangeDomain(fetchAdminSettings.getExchangeDomain());
            fireBase.setExchangeUser(fetchAdminSettings.getExchangeUser());
            fireBase.setExchangeUrl(fetchAdminSettings.getExchangeUrl());
            fireBase.setExchangePwd(fetchAdminSettings.getExchangePwd());
            fireBase.setExchangeResource(fetchAdminSettings.getExchangeResource());
            fireBase.setCustomClientID(fetchAdminSettings.getCustomClientID());
            fireBase.setDefaultSetting(fetchAdminSettings.getDefaultSetting());
            fireBase.setExcResourceState(fetchAdminSettings.getExcResourceState());
            fireBase.setCustomClientIdState(fetchAdminSettings.getCustomClientIdState());
        } else {
            fireBase.setExchangeSettingsUpdated("false");
            fireBase.setExchangeDomain("N/A");
            fireBase.setExchangeUser("N/A");
            fireBase.setExchangeUrl("N/A");
            fireBase.setExchangePwd("N/A");
            fireBase.setExchangeResource("N/A");
            fireBase.setCustomClientID("N/A");
            fireBase.setDefaultSetting("N/A");
            fireBase.setExcResourceState("N/A");
            fireBase.setCustomClientIdState("N/A");
        }
        // Second pass: any Save&Exit value other than "N/A" copies the Exchange fields again, so
        // they are uploaded as fetched even when the first pass set them to "N/A". Otherwise the
        // calendar, Google and server fields get "N/A", and the four time-zone fields get
        // "+00:00".
        if (!fetchAdminSettings.getSaveAndExit().equalsIgnoreCase("N/A")) {
            fireBase.setExchangeDomain(fetchAdminSettings.getExchangeDomain());
            fireBase.setExchangeUser(fetchAdminSettings.getExchangeUser());
            fireBase.setExchangeUrl(fetchAdminSettings.getExchangeUrl());
            fireBase.setExchangePwd(fetchAdminSettings.getExchangePwd());
            fireBase.setExchangeResource(fetchAdminSettings.getExchangeResource());
            fireBase.setCustomClientID(fetchAdminSettings.getCustomClientID());
            fireBase.setDefaultSetting(fetchAdminSettings.getDefaultSetting());
            fireBase.setExcResourceState(fetchAdminSettings.getExcResourceState());
            fireBase.setCustomClientIdState(fetchAdminSettings.getCustomClientIdState());
            fireBase.setSelectedCalendarExchange(fetchAdminSettings.getSelectedCalendarExchange());
            fireBase.setSelectedCalendarAddressExchange(fetchAdminSettings.getSelectedCalendarAddressExchange());
            fireBase.setCalendarArrayExchange(fetchAdminSettings.getCalendarArrayExchange());
            fireBase.setCalendarArrayAddressExchange(fetchAdminSettings.getCalendarArrayAddressExchange());
            fireBase.setCalendarIdsArrayExchange(fetchAdminSettings.getCalendarIdsArrayExchange());
            fireBase.setSaveAndExit(fetchAdminSettings.getSaveAndExit());
            fireBase.setIsExcResModifyCurrMeet(fetchAdminSettings.getIsExcResModifyCurrMeet());
            fireBase.setIsExcResoModifyNextMeet(fetchAdminSettings.getIsExcResoModifyNextMeet());
            fireBase.setDefaultColor(fetchAdminSettings.getDefaultColor());
            fireBase.setConnSettDefaultColor(fetchAdminSettings.getConnSettDefaultColor());
            fireBase.setGoogleUser(fetchAdminSettings.getGoogleUser());
            fireBase.setSelectedCalendarGoogle(fetchAdminSettings.getSelectedCalendarGoogle());
            fireBase.setTimeZoneValueGoogle(fetchAdminSettings.getTimeZoneValueGoogle());
            fireBase.setCalendarArrayGoogle(fetchAdminSettings.getCalendarArrayGoogle());
            fireBase.setCalendarIdsArrayGoogle(fetchAdminSettings.getCalendarIdsArrayGoogle());
            fireBase.setLocalPath(fetchAdminSettings.getLocalPath());
            fireBase.setConnSetMainActCheck(fetchAdminSettings.getConnSetMainActCheck());
            fireBase.setServerUser(fetchAdminSettings.getServerUser());
            fireBase.setServerUrl(fetchAdminSettings.getServerUrl());
            fireBase.setServerPwd(fetchAdminSettings.getServerPwd());
            fireBase.setTimeZoneRegularValueServer(fetchAdminSettings.getTimeZoneRegularValueServer());

            fireBase.setTimeZoneValue(fetchAdminSettings.getTimeZoneValue());
            fireBase.setTimeZoneStartValue(fetchAdminSettings.getTimeZoneStartValue());
            fireBase.setTimeZoneEndValue(fetchAdminSettings.getTimeZoneEndValue());
        } else {
            fireBase.setSelectedCalendarExchange("N/A");
            fireBase.setSelectedCalendarAddressExchange("N/A");
            fireBase.setCalendarArrayExchange("N/A");
            fireBase.setCalendarArrayAddressExchange("N/A");
            fireBase.setCalendarIdsArrayExchange("N/A");
            fireBase.setSaveAndExit("N/A");
            fireBase.setIsExcResModifyCurrMeet("N/A");
            fireBase.setIsExcResoModifyNextMeet("N/A");
            fireBase.setDefaultColor("N/A");
            fireBase.setConnSettDefaultColor("N/A");
            fireBase.setGoogleUser("N/A");
            fireBase.setSelectedCalendarGoogle("N/A");
            fireBase.setTimeZoneValueGoogle("N/A");
            fireBase.setCalendarArrayGoogle("N/A");
            fireBase.setCalendarIdsArrayGoogle("N/A");
            fireBase.setLocalPath("N/A");
            fireBase.setConnSetMainActCheck("N/A");
            fireBase.setServerUser("N/A");
            fireBase.setServerUrl("N/A");
            fireBase.setServerPwd("N/A");
            fireBase.setTimeZoneRegularValueServer("+00:00");

            fireBase.setTimeZoneValue("+00:00");
            fireBase.setTimeZoneStartValue("+00:00");
            fireBase.setTimeZoneEndValue("+00:00");
        }

        // check in registration method, email verification link and activation code
        if (fetchAdminSettings.getRegistrationMethod().contains("Google")) {
            fireBase.setGoogleApiActivation("true");
            fireBase.setRegistrationMethod("Google API");
        } else if (fetchAdminSettings.getRegistrationMethod().contains("verification link")) {
            fireBase.setFirebaseAccountCreated("true");
            fireBase.setVerificationEmailSend("true");
            fireBase.setRegistrationMethod("Firebase email verification link");
        } else if (fetchAdminSettings.getRegistrationMethod().contains("Activation code")) {
            fireBase.setActivationCodeSend("true");
            fireBase.setRegistrationMethod("Activation code");
        }

        // config cloning and flight board
        fireBase.setConfigCloningAndFlightboardState(fetchAdminSettings.getConfigCloningAndFlightboardState());
        fireBase.setResourceBookingEnabled(fetchAdminSettings.getResourceBookingEnabled());
        fireBase.setFlightBoardPassword(fetchAdminSettings.getFlightBoardPassword());
        fireBase.setOfficeOpenHour(fetchAdminSettings.getOfficeOpenHour());
        fireBase.setOfficeCloseHour(fetchAdminSettings.getOfficeCloseHour());
        fireBase.setFlightBoardFontSize(fetchAdminSettings.getFlightBoardFontSize());
        fireBase.setFlightBoardTableVerticalAlignment(fetchAdminSettings.getFlightBoardTableVerticalAlignment());
        fireBase.setFlightBoardTableHorizontalAlignment(fetchAdminSettings.getFlightBoardTableHorizontalAlignment());
        fireBase.setShowStatusOnFlightBoard(fetchAdminSettings.getShowStatusOnFlightBoard());
        fireBase.setArrowDirection(fetchAdminSettings.getArrowDirection());
        fireBase.setFlightBoardFontColor(fetchAdminSettings.getFlightBoardFontColor());
        fireBase.setFlightBoardBackgroundColor(fetchAdminSettings.getFlightBoardBackgroundColor());
        fireBase.setFlightBoardTableLinesColor(fetchAdminSettings.getFlightBoardTableLinesColor());

        fireBase.setEmailAndFlightBoardPassword(fetchAdminSettings.getEmailAndFlightBoardPassword());

        // Only a non-empty email triggers the registration extras: the backend admin credential,
        // the notification email and license activation.
        if (!userEmail.equalsIgnoreCase("")) {
            fireBase.setEmail(userEmail);
            fireBase.setUserSuccessfullyRegistered("true");

            // do backend information
            try {
                // The stored value joins the email and the generated password with an underscore,
                // e.g. name plus xyz gives name_xyz. If generation throws, the exception is
                // dropped and the field stays unset.
                String tempBackendPassword = Admin_Settings.createBackendAdminPassword(userEmail);
                String backendAdminEmailPassword = userEmail + "_" + tempBackendPassword;
                fireBase.setEmailAndBackendAdminPassword(backendAdminEmailPassword);
            } catch (Exception e) {

            }

            // send email to admin
            sendUserRegisterEmail();

            // do license activation
            licenseActivationFirebaseMethod(fireBase);
        }

        // The upload comes after every setter above, including those run inside
        // licenseActivationFirebaseMethod.
        fireBase.updateCustomerTable(true, true, true,
                true, false, this );

    }


    /**
     * Chooses the recipient and sends a registration notice in the background through
     * SendMailGunTask. With the OD toggle on, it also asks Admin_Settings to send its backend
     * admin email.
     */
    private void sendUserRegisterEmail(){
        SharedPreferences admin_settings = getSharedPreferences(ADMIN_PREF, Context.MODE_PRIVATE);

        // The HTML body reads build number, user ID, email, names and room location from
        // preferences. downloadConfigFromCloudMethod has just applied these in memory, so the
        // notice reflects the downloaded record.
        String recipientEmail = "";
        // The white-label contact email overrides both other choices when that toggle is on.
        // Otherwise toggle_Debug selects the feedback address and any other case the regular admin
        // address.
        if(Toggle.toggle_Debug) {
            recipientEmail = getString(R.string.feedbackEmail);
        }
        else{
            recipientEmail = getString(R.string.AdminSettingsEmailMessage1Temp);
        }

        if(Toggle.toggle_WhiteLabel_OD) {
            recipientEmail =  admin_settings.getString("whiteLabelContactEmail", "");
        }

        // send the email in a background task
        new SendMailGunTask(this).execute(getString(R.string.AdminSettingsMailGunMessage1),
                admin_settings.getString("mailGunPassword", ""),
                recipientEmail,
                getString(R.string.appTypeInEmailSub)  + " " +getString(R.string.AdminSettingsUserSuccessfullyRegistered),
                "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                        "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; " +
                        "charset=utf-8\" /></head><body><br/>Build no: " +
                        admin_settings.getString("aap_version","") + "<br/>UID: "+
                        admin_settings.getString("aap_UserID","") + "<br/>EMAIL: " +
                        admin_settings.getString("aap_email_adminSetting","") + "<br/>First Name: " +
                        admin_settings.getString("FirstName","") + "<br/>Family Name: " +
                        admin_settings.getString("LastName","") + "<br/>Room Name: " +
                        admin_settings.getString("location","") +
                        "</body></html>");
        // The OD toggle adds a second message through a new Admin_Settings instance, with this
        // activity as context.
        if(Toggle.toggle_OD) {
            new Admin_Settings().checkAndSendBackendAdminEmail(LogIn1.this);
        }



    }


    /**
     * Sets local license preferences, then fills the license fields of the fireBase object passed
     * in without uploading it, since the caller does that. It ends by unlocking the premium flags
     * locally through openPremiumFeatures.
     */
    private void licenseActivationFirebaseMethod(fireBase fireBase){
        SharedPreferences admin_settings = getSharedPreferences(ADMIN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = admin_settings.edit();

        String randomString = "";

        //---------- date calculation is below-----------------------------------------------------
        //variables to store date related info

        Date expiryDate = null;
        String expiryDateString = "";
        String todayDate = "";

        // Alpha builds expire two days from now, others one month from now. addMonths follows
        // Calendar rules, so a day that does not exist in the next month is clamped to that
        // month's last day, e.g. day 31 into a 30-day month gives day 30.
        if(Toggle.toggle_AlphaVersion) {
            expiryDate = DateUtils.addDays(new Date(), 2); // Alpha Version
        }else{
            expiryDate = DateUtils.addMonths(new Date(), 1); // monthly expiry date of plan
        }

        editor.putString("premiumStatusFreeTrialFirebase", "No");
        // Dates are stored as two-digit day, three-letter English month and four-digit year.
        // Locale.US keeps the month abbreviation the same whatever the device language.
        editor.putString("LicenseExpiryDateFirebase", new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(expiryDate));
        editor.putString("StoredExpiryDateFirebase", new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(expiryDate));

        editor.putString("LicenseActivationButtonPressedFirebase","true");
        editor.putString("FreeTrialButtonPressedFirebase","true");
        // Flight board and reporting are switched off locally, matching the values set on the
        // fireBase object below.
        editor.putString("flightBoardEnabled","false");
        editor.putString("reportingEnabled","false");
        editor.apply();
        Log.d("FreeTrialExpiry","Monthly Premium Purchase Time and Date actual : " + expiryDate + "  + current date:  " + new Date());

        //store app version values
        long installedTime = 0;
        long updatedTime = 0;
        String installedUpdatedDate = "";
        // Install and update times come from this app's PackageInfo as milliseconds since the
        // epoch; if the lookup fails they stay 0 and format as the epoch's first day.
        try
        {
            //for initial install date
            installedTime = getPackageManager().
                    getPackageInfo(getPackageName(), 0).
                    firstInstallTime;
            //for update date
            updatedTime = getPackageManager().
                    getPackageInfo(getPackageName(), 0).
                    lastUpdateTime;

            // calculate the date one year from today
            Calendar calendar = Calendar.getInstance();
            // installedUpdatedDate is not derived from the install time: it is one year from
            // today, formatted like the other dates.
            calendar.add(Calendar.YEAR,1);
            installedUpdatedDate = new SimpleDateFormat("dd-MMM-yyyy",
                    Locale.US).format(calendar.getTime());

        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        //get the required strings from userbase
        todayDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());
        // Read back right after apply; the in-memory update means this is the expiry just
        // computed.
        expiryDateString = admin_settings.getString("LicenseExpiryDateFirebase","");
        String installUpdate = installedUpdatedDate;

        //---------- End of date calculation -------------------------------------------------------

        //---------- Generate random license key without "l" and "1" --------------------------------
        int count = 8;
        // Draws 8 characters from letters and digits with SecureRandom, lowercases them and
        // redraws until neither "l" nor "1" appears. Lowercasing first means an uppercase L is
        // rejected too. Of 62 possible characters 3 are rejected, so a draw passes with
        // probability (59/62)^8, about 0.67, and the loop averages about 1.5 draws.
        SecureRandom secureRandom = new SecureRandom();
        do {
            // With start and end both 0 and the letter and digit flags set, the library uses its
            // default character range filtered to letters and digits.
            randomString = RandomStringUtils.random(count, 0, 0, true, true, null, secureRandom).toLowerCase();
            Log.d("random", " : " + randomString);
        } while (randomString.contains("l") || randomString.contains("1"));
        //---------- end of random key generation --------------------------------------------------

        String userId = admin_settings.getString("aap_UserID", "");

        fireBase.setFreeTrialActivated("License activation request");
        fireBase.setLicenseActivated("true");
        fireBase.setLicenseStartDate(todayDate);
        fireBase.setLicenseEndDate(expiryDateString);
        fireBase.setLicenseKey(randomString);
        fireBase.setUserId(userId);
        fireBase.setPremiumPayment("true");
        // SimpleDateFormat.format(Object) accepts a Long and treats it as milliseconds, so the
        // install and update times are formatted directly.
        fireBase.setInitialInstallDate(String.valueOf(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(installedTime)));
        fireBase.setLastUpdateDate(String.valueOf(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(updatedTime)));
        fireBase.setModeOfApp("online");
        // reduce features to initial state
        fireBase.setFlightBoardEnabled("false");
        fireBase.setReportingEnabled("false");

        // This 20000 is also stored locally under IabRefreshRate by openPremiumFeatures, so the
        // record and the device hold the same refresh rate.
        fireBase.setRefreshRateOD("20000");

        //storing user status inside data base
        fireBase.setUserStatus(getString(R.string.PriceInfoUserStatusPremiumSubs));

        fireBase.setExpiryOfInstallUpdateOD(installUpdate);

        openPremiumFeatures();
    }


    // unlock the premium features
    private void openPremiumFeatures() {
        // Writes "true" to every purchase flag listed and turns on booking, release and attendee
        // information. The attendee keys are set under both the demo and the regular names, so the
        // result is the same whichever mode is active.
        SharedPreferences admin_settings = getSharedPreferences(ADMIN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = admin_settings.edit();

        editor.putString("IabRefreshRate", "20000");

        //what was purchased is made true
        editor.putString("package1Purchased","true");
        editor.putString("backgroundPurchased","true");
        editor.putString("logoPurchased","true");

        editor.putString("logoResizePurchased","true");
        editor.putString("daySeparatorPurchased","true");
        editor.putString("delegateAccessPurchased","true");
        editor.putString("customClientIdPurchased","true");
        editor.putString("checkInPurchased","true");
        editor.putString("BookRoomPurchased","true");
        editor.putString("autoReleasePurchased","true");
        editor.putString("showBusyEarlierPurchased","true");
        editor.putString("releasePurchased","true");
        editor.putString("cancelEventUpdatePurchased","true");
        editor.putString("screenOnOffTimerPurchased","true");
        editor.putString("updateOrganizerPurchased","true");
        editor.putString("updateAttendeePurchased","true");
        editor.putString("updateReportingPersonPurchased","true");
        editor.putString("FlightBoardPurchased","true");
        editor.putString("customHeaderPurchased","true");
        editor.putString("MeetBookFromTabSubPurchased","true");
        editor.putString("seatCapacityPurchased","true");
        editor.putString("ContactInfoPurchased","true");
        editor.putString("LedStripsPurchased","true");
        editor.putString("rfidAuthPurchased","true");
        editor.putString("MultiLanguagePurchased","true");
        editor.putString("KioskPurchased","true");
        editor.putString("acousticSignalPurchased","true");
        editor.putString("ShowDescriptionFromEventsPurchased","true");
        editor.putString("ShowOnlyAcceptedEventsPurchased","true");
        editor.putString("dailyBlocksPurchased","true");
        editor.putString("attendeeInfoPurchased","true");
        editor.putString("attendeeInfoEmailPurchased","true");
        editor.putString("attendeesPurchased","true");
        editor.putString("organizerPurchased","true");
        editor.putString("hideMenuBarPurchased","true");

        // Feature states are set as well as purchase flags, so these features are switched on, not
        // only made available.
        editor.putString("bookroomState","true");
        editor.putString("releaseState","true");
        editor.putString("rearrangeCompanyLogoPurchased","true");
        editor.putString("attendeeInfoOnScreenState","true");
        editor.putString("attendeeInfoStateDemo","true");
        editor.putString("attendeeInfoState","true");
        editor.putString("attendeeInfoEmailStateDemo","true");
        editor.putString("attendeeInfoEmailState","true");
        editor.putString("attendeeInfoOnScreenPurchased","true");

        editor.apply();
    }


    //Downloading Images from Cloud Storage through the REST API and storing them locally
    private void downloadImagesFromTheStorageRestApi() {
        // Downloads the background, logo and top-header pictures for this device with Volley,
        // saves each as a file and records its path. Each picture has a finished flag, set on
        // success, on failure and on every error path. The callback that finds the other two flags
        // already set calls launchMainScreen: if logo, then background, then header finish, only
        // the header's callback finds both others set.
        final SharedPreferences.Editor[] editor = {getSharedPreferences(ADMIN_PREF, Context.MODE_PRIVATE).edit()};

        final String deviceID = AppContext.getInstance().getDeviceIdString();
        // One-element arrays let the anonymous callbacks set these flags; Volley delivers
        // callbacks on the main thread, so they never run at the same time.
        final boolean[] backGroundDownloadFinished = {false};
        final boolean[] logoDownloadFinished = {false};
        final boolean[] topHeaderInfoDownloadFinished = {false};

        // The object path images/<deviceId>/Background_Image.png is written with each slash
        // encoded as %2F, and alt=media asks for the file content rather than its metadata.
        String imageLink1 = getString(R.string.firebaseStorageRestUrl) + "images%2F"
                + deviceID + "%2F" + "Background_Image.png" + "?alt=media";
        RequestQueue requestQueue = AppContext.getInstance().getRequestQueue();


        ImageRequest imageRequest1 = new ImageRequest(imageLink1,
                new com.android.volley.Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        //perform your action on bitmap
                        try {
                            Log.d("volleyLib", bitmap.toString());
                            Log.d("volleyLib", "Background_Image");

                            // storing sharedpreference where the image is being saved

                            File sd = null;
                            File image = null;
                            File dir = null;
                            // Below API 29 the file goes to a folder at the root of shared
                            // external storage; from API 29 on, it goes to a folder under the
                            // app's own external Documents directory.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {        // USe for below Android 10

                                String state = Environment.getExternalStorageState();
                                // If shared storage is not mounted, the background is marked
                                // finished so the other two are not left waiting on it.
                                if (Environment.MEDIA_MOUNTED.equals(state)) {
                                    //We can read and write the media
                                    sd = Environment.getExternalStorageDirectory();
                                    dir = new File(sd.getAbsolutePath() + "/" + "APP_DATA_Meeting_Room_Schedule");
                                    // createNewFile runs only when the folder had to be made;
                                    // otherwise FileOutputStream below creates or truncates the
                                    // file.
                                    if (!dir.exists()) {
                                        dir.mkdirs();

                                        image = new File(dir, "Background_Image.png");
                                        image.createNewFile();
                                    } else {
                                        image = new File(dir, "Background_Image.png");
                                    }
                                } else {
                                    // mark the download as finished
                                    backGroundDownloadFinished[0] = true;
                                    if (logoDownloadFinished[0] && topHeaderInfoDownloadFinished[0]) {
                                        launchMainScreen();
                                    }
                                }
                            } else {              // Used for Android 10+
                                // This branch has no mounted check; getExternalFilesDir returns
                                // the app's own folder, which needs no storage permission from API
                                // 19 on.
                                File appSpecificExternalDir = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                                        + "/" + "APP_DATA_Meeting_Room_Schedule");
                                if (!appSpecificExternalDir.exists()) {
                                    appSpecificExternalDir.mkdirs();

                                    dir = appSpecificExternalDir;
                                    image = new File(dir, "Background_Image.png");
                                    image.createNewFile();
                                } else {
                                    dir = appSpecificExternalDir;
                                    image = new File(dir, "Background_Image.png");
                                }
                            }


                            // The decoded bitmap is re-encoded as JPEG at quality 100; the stream
                            // is flushed and closed before the path is recorded.
                            OutputStream outputStream = new FileOutputStream(image);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            outputStream.flush();
                            outputStream.close();

                            // store the path of the saved image
                            editor[0].putString("filepath", dir + "/" + "Background_Image.png");
                            editor[0].apply();

                            // mark the download as finished
                            backGroundDownloadFinished[0] = true;
                            if (logoDownloadFinished[0] && topHeaderInfoDownloadFinished[0]) {
                                launchMainScreen();
                            }

                        } catch (Exception e) {
                            // Any exception while saving, such as an unwritable folder, still
                            // marks the background finished so the launch does not stall; the user
                            // sees the not-found toast.
                            Log.d("volleyLib", e.toString());
                            e.printStackTrace();
                            Toast.makeText(LogIn1.this, getString(R.string.backgroundNotFound), Toast.LENGTH_LONG).show();
                            backGroundDownloadFinished[0] = true;
                            if (logoDownloadFinished[0] && topHeaderInfoDownloadFinished[0]) {
                                launchMainScreen();
                            }
                        }
                    }
                }, 0, 0, null,
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP failure, including a missing picture, is treated like
                        // a finished download.
                        Log.d("volleyLib", error.toString());
                        backGroundDownloadFinished[0] = true;
                        Toast.makeText(LogIn1.this, getString(R.string.backgroundNotFound), Toast.LENGTH_LONG).show();
                        if (logoDownloadFinished[0] && topHeaderInfoDownloadFinished[0]) {
                            launchMainScreen();
                        }
                    }
                });

        String imageLink2 = getString(R.string.firebaseStorageRestUrl) + "images%2F"
                + deviceID + "%2F" + "Company_Logo.png" + "?alt=media";

        // The logo follows the same steps as the background, saving Company_Logo.png and recording
        // its path under filepath2.
        ImageRequest imageRequest2 = new ImageRequest(imageLink2,
                new com.android.volley.Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        //perform your action on bitmap
                        try {
                            Log.d("volleyLib", bitmap.toString());
                            Log.d("volleyLib", "Company_Logo");

                            // storing sharedpreference where the image is being saved

                            File sd = null;
                            File image = null;
                            File dir = null;
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {        // USe for below Android 10

                                String state = Environment.getExternalStorageState();
                                if (Environment.MEDIA_MOUNTED.equals(state)) {
                                    //We can read and write the media
                                    sd = Environment.getExternalStorageDirectory();
                                    dir = new File(sd.getAbsolutePath() + "/" + "APP_DATA_Meeting_Room_Schedule");
                                    if (!dir.exists()) {
                                        dir.mkdirs();

                                        image = new File(dir, "Company_Logo.png");
                                        image.createNewFile();
                                    } else {
                                        image = new File(dir, "Company_Logo.png");
                                    }
                                } else {
                                    // mark the download as finished
                                    logoDownloadFinished[0] = true;
                                    if (backGroundDownloadFinished[0] && topHeaderInfoDownloadFinished[0]) {
                                        launchMainScreen();
                                    }
                                }
                            } else {              // Used for Android 10+
                                File appSpecificExternalDir = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                                        + "/" + "APP_DATA_Meeting_Room_Schedule");
                                if (!appSpecificExternalDir.exists()) {
                                    appSpecificExternalDir.mkdirs();

                                    dir = appSpecificExternalDir;
                                    image = new File(dir, "Company_Logo.png");
                                    image.createNewFile();
                                } else {
                                    dir = appSpecificExternalDir;
                                    image = new File(dir, "Company_Logo.png");
                                }
                            }


                            OutputStream outputStream = new FileOutputStream(image);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            outputStream.flush();
                            outputStream.close();

                            // store the path of the saved image
                            editor[0].putString("filepath2", dir + "/" + "Company_Logo.png");
                            editor[0].apply();

                            // mark the download as finished
                            logoDownloadFinished[0] = true;
                            if (backGroundDownloadFinished[0] && topHeaderInfoDownloadFinished[0]) {
                                launchMainScreen();
                            }

                        } catch (Exception e) {
                            Log.d("volleyLib", e.toString());
                            e.printStackTrace();
                            Toast.makeText(LogIn1.this, getString(R.string.logoNotFound), Toast.LENGTH_LONG).show();
                            logoDownloadFinished[0] = true;
                            if (backGroundDownloadFinished[0] && topHeaderInfoDownloadFinished[0]) {
                                launchMainScreen();
                            }
                        }
                    }
                }, 0, 0, null,
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("volleyLib", error.toString());
                        Toast.makeText(LogIn1.this, getString(R.string.logoNotFound), Toast.LENGTH_LONG).show();
                        logoDownloadFinished[0] = true;
                        if (backGroundDownloadFinished[0] && topHeaderInfoDownloadFinished[0]) {
                            launchMainScreen();
                        }
                    }
                });

        String imageLink3 = getString(R.string.firebaseStorageRestUrl) + "images%2F"
                + deviceID + "%2F" + "Top_Header_Info_Picture.png" + "?alt=media";

        // The top-header picture follows the same steps, with its path under topHeaderInfoPicture;
        // its failures show the room-amenities toast instead.
        ImageRequest imageRequest3 = new ImageRequest(imageLink3,
                new com.android.volley.Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        //perform your action on bitmap
                        try {
                            Log.d("volleyLib", bitmap.toString());
                            Log.d("volleyLib", "Top_Header_Info_Picture");

                            // storing sharedpreference where the image is being saved

                            File sd = null;
                            File image = null;
                            File dir = null;
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {        // USe for below Android 10

                                String state = Environment.getExternalStorageState();
                                if (Environment.MEDIA_MOUNTED.equals(state)) {
                                    //We can read and write the media
                                    sd = Environment.getExternalStorageDirectory();
                                    dir = new File(sd.getAbsolutePath() + "/" + "APP_DATA_Meeting_Room_Schedule");
                                    if (!dir.exists()) {
                                        dir.mkdirs();

                                        image = new File(dir, "Top_Header_Info_Picture.png");
                                        image.createNewFile();
                                    } else {
                                        image = new File(dir, "Top_Header_Info_Picture.png");
                                    }
                                } else {
                                    // mark the download as finished
                                    topHeaderInfoDownloadFinished[0] = true;
                                    if (backGroundDownloadFinished[0] && logoDownloadFinished[0]) {
                                        launchMainScreen();
                                    }
                                }
                            } else {              // Used for Android 10+
                                File appSpecificExternalDir = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                                        + "/" + "APP_DATA_Meeting_Room_Schedule");
                                if (!appSpecificExternalDir.exists()) {
                                    appSpecificExternalDir.mkdirs();

                                    dir = appSpecificExternalDir;
                                    image = new File(dir, "Top_Header_Info_Picture.png");
                                    image.createNewFile();
                                } else {
                                    dir = appSpecificExternalDir;
                                    image = new File(dir, "Top_Header_Info_Picture.png");
                                }
                            }


                            OutputStream outputStream = new FileOutputStream(image);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            outputStream.flush();
                            outputStream.close();

                            // store the path of the saved image
                            editor[0].putString("topHeaderInfoPicture", dir + "/" + "Top_Header_Info_Picture.png");
                            editor[0].apply();

                            // mark the download as finished
                            topHeaderInfoDownloadFinished[0] = true;
                            if (backGroundDownloadFinished[0] && logoDownloadFinished[0]) {
                                launchMainScreen();
                            }

                        } catch (Exception e) {
                            Log.d("volleyLib", e.toString());
                            e.printStackTrace();
                            Toast.makeText(LogIn1.this, getString(R.string.roomAmenitiesNotFound), Toast.LENGTH_LONG).show();
                            topHeaderInfoDownloadFinished[0] = true;
                            if (backGroundDownloadFinished[0] && logoDownloadFinished[0]) {
                                launchMainScreen();
                            }
                        }
                    }
                }, 0, 0, null,
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("volleyLib", error.toString());
                        // if this picture is not found, continue
                        Toast.makeText(LogIn1.this, getString(R.string.roomAmenitiesNotFound), Toast.LENGTH_LONG).show();
                        topHeaderInfoDownloadFinished[0] = true;
                        if (backGroundDownloadFinished[0] && logoDownloadFinished[0]) {
                            launchMainScreen();
                        }
                    }
                });

        // 5 second timeout without retries
        imageRequest1.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // With no retries, a slow or missing picture costs at most one timeout before its flag is
        // set, and the three requests wait on the queue independently.
        requestQueue.add(imageRequest1);

        imageRequest2.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(imageRequest2);

        imageRequest3.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(imageRequest3);

    }

    //Downloading Images from Cloud Storage through the Firebase SDK and storing them locally
    private void downloadImagesFromTheStorage() {
        // Fetches the same three pictures through the Firebase Storage SDK, which writes each
        // straight into a local file; the finished flags and the launch rule match the REST
        // version. Each file location is prepared synchronously before its download starts.
        final String deviceID = AppContext.getInstance().getDeviceIdString();
        final SharedPreferences admin_settings = getSharedPreferences(ADMIN_PREF, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = admin_settings.edit();

        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference storageRef = storage.getReference();

        final boolean[] backGroundDownloadFinished = {false};
        final boolean[] logoDownloadFinished = {false};
        final boolean[] topHeaderInfoDownloadFinished = {false};


        try {
            //downloading background image
            StorageReference restFbPic1 = storageRef.child("images/" + deviceID + "/Background_Image.png");
            // folder of the downloaded images, shared by all three downloads
            final File[] finalDir = {null};
            File image3 = null;
            File image = null;
            File dir = null;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {        // USe for below Android 10

                String state = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    //We can read and write the media
                    File sd = Environment.getExternalStorageDirectory();
                    dir = new File(sd.getAbsolutePath() + "/" + "APP_DATA_Meeting_Room_Schedule");
                    if (!dir.exists()) {
                        dir.mkdirs();

                        image = new File(dir, "Background_Image.png");
                        image.createNewFile();
                    } else {
                        image = new File(dir, "Background_Image.png");
                    }
                }
            } else {              // Used for Android 10+
                dir = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/" + "APP_DATA_Meeting_Room_Schedule");
                if (!dir.exists()) {
                    dir.mkdirs();

                    image = new File(dir, "Background_Image.png");
                    image.createNewFile();
                } else {
                    image = new File(dir, "Background_Image.png");
                }
            }
            // finalDir is reassigned before each of the three downloads, and the success callbacks
            // read it only when they fire. All three assignments build the same folder path, so
            // every callback gets that folder.
            finalDir[0] = dir;

            // getFile writes the stored object into the given local file; the path preference is
            // written only on success.
            restFbPic1.getFile(image)
                    .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                            editor.putString("filepath", finalDir[0] + "/" + "Background_Image.png");
                            editor.apply();
                            Log.d("StorageReference", "done");
                            // mark the download as finished
                            backGroundDownloadFinished[0] = true;
                            if (logoDownloadFinished[0] && topHeaderInfoDownloadFinished[0]) {
                                launchMainScreen();
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            Log.d("StorageReference", String.valueOf(exception));
                            Toast.makeText(LogIn1.this, getString(R.string.backgroundNotFound), Toast.LENGTH_LONG).show();
                            // mark the download as finished
                            backGroundDownloadFinished[0] = true;
                            if (logoDownloadFinished[0] && topHeaderInfoDownloadFinished[0]) {
                                launchMainScreen();
                            }
                        }
                    });


            //downloading logo image
            FirebaseStorage storage2 = FirebaseStorage.getInstance();
            StorageReference storageRef2 = storage2.getReference();

            StorageReference restFbPic2 = storageRef2.child("images/" + deviceID + "/Company_Logo.png");

            File image2 = null;
            File dir2 = null;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {        // USe for below Android 10

                String state2 = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equals(state2)) {
                    //We can read and write the media
                    File sd2 = Environment.getExternalStorageDirectory();
                    dir2 = new File(sd2.getAbsolutePath() + "/" + "APP_DATA_Meeting_Room_Schedule");
                    if (!dir2.exists()) {
                        dir2.mkdirs();

                        image2 = new File(dir2, "Company_Logo.png");
                        image2.createNewFile();
                    } else {
                        image2 = new File(dir2, "Company_Logo.png");
                    }
                }
            } else {              // Used for Android 10+
                dir2 = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/" + "APP_DATA_Meeting_Room_Schedule");
                if (!dir2.exists()) {
                    dir2.mkdirs();

                    image2 = new File(dir2, "Company_Logo.png");
                    image2.createNewFile();
                } else {
                    image2 = new File(dir2, "Company_Logo.png");
                }
            }
            finalDir[0] = dir2;

            // This reference comes from a separate getInstance call, which returns the same
            // default storage instance.
            restFbPic2.getFile(image2)
                    .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                            editor.putString("filepath2", finalDir[0] + "/" + "Company_Logo.png");
                            editor.apply();
                            Log.d("StorageReference", "done");
                            // mark the download as finished
                            logoDownloadFinished[0] = true;
                            if (backGroundDownloadFinished[0] && topHeaderInfoDownloadFinished[0]) {
                                launchMainScreen();
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            Log.d("StorageReference", String.valueOf(exception));
                            Toast.makeText(LogIn1.this, getString(R.string.logoNotFound), Toast.LENGTH_LONG).show();
                            // mark the download as finished
                            logoDownloadFinished[0] = true;
                            if (backGroundDownloadFinished[0] && topHeaderInfoDownloadFinished[0]) {
                                launchMainScreen();
                            }
                        }
                    });



            //downloading top header info image
            FirebaseStorage storage3 = FirebaseStorage.getInstance();
            StorageReference storageRef3 = storage3.getReference();

            StorageReference restFbPic3 = storageRef3.child("images/" + deviceID + "/" + "Top_Header_Info_Picture.png");

            File dir3 = null;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {        // USe for below Android 10

                String state3 = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equals(state3)) {
                    //We can read and write the media
                    File sd3 = Environment.getExternalStorageDirectory();
                    dir3 = new File(sd3.getAbsolutePath() + "/" + "APP_DATA_Meeting_Room_Schedule");
                    if (!dir3.exists()) {
                        dir3.mkdirs();

                        image3 = new File(dir3, "Top_Header_Info_Picture.png");
                        image3.createNewFile();
                    } else {
                        image3 = new File(dir3, "Top_Header_Info_Picture.png");
                    }
                }
            } else {              // Used for Android 10+
                dir3 = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/" + "APP_DATA_Meeting_Room_Schedule");
                if (!dir3.exists()) {
                    dir3.mkdirs();

                    image3 = new File(dir3, "Top_Header_Info_Picture.png");
                    image3.createNewFile();
                } else {
                    image3 = new File(dir3, "Top_Header_Info_Picture.png");
                }
            }
            finalDir[0] = dir3;

            restFbPic3.getFile(image3)
                    .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                            editor.putString("topHeaderInfoPicture", finalDir[0] + "/" + "Top_Header_Info_Picture.png");
                            // commit writes synchronously here, unlike apply in the other two
                            // callbacks; either way the path is visible in memory before the flag
                            // is set.
                            editor.commit();
                            Log.d("StorageReference", "done");
                            // mark the download as finished
                            topHeaderInfoDownloadFinished[0] = true;
                            if (backGroundDownloadFinished[0] && logoDownloadFinished[0]) {
                                launchMainScreen();
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            Log.d("StorageReference", String.valueOf(exception));
                            Toast.makeText(LogIn1.this, getString(R.string.roomAmenitiesNotFound), Toast.LENGTH_LONG).show();
                            // mark the download as finished
                            topHeaderInfoDownloadFinished[0] = true;
                            if (backGroundDownloadFinished[0] && logoDownloadFinished[0]) {
                                launchMainScreen();
                            }
                        }
                    });
        } catch (Exception e) {
            Log.d("StorageReference", String.valueOf(e));
            Toast.makeText(this, String.valueOf(e), Toast.LENGTH_LONG).show();
            // if the top header picture is not found, continue
            topHeaderInfoDownloadFinished[0] = true;
            if (backGroundDownloadFinished[0] && logoDownloadFinished[0]) {
                launchMainScreen();
            }
        }

    }

    /**
     * Ends the flow: a confirmation toast, the progress dialog dismissed if still showing,
     * MainActivity started and this activity finished.
     */
    private void launchMainScreen(){
        Toast.makeText(this, getString(R.string.InfoAdmin12), Toast.LENGTH_SHORT).show();

        if (statusDialog != null && statusDialog.isShowing()) {
            statusDialog.dismiss();
        }

        Intent intent = new Intent(getApplicationContext(),  MainActivity.class);
        // CLEAR_TOP removes activities above an existing MainActivity in the task, and finish
        // below closes this screen, so back from MainActivity does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    /**
     * Turns a color string into the decimal text of its ARGB int. "#FF0000" has no alpha part, so
     * full alpha is assumed and the value 0xFFFF0000 is stored as "-65536"; "#80FF0000" gives
     * "-2130771968". Color.parseColor throws IllegalArgumentException for text it cannot read.
     */
    private String hexToString(String color1) {
        return String.valueOf(Color.parseColor(color1));
    }

    /**
     * Back closes every activity of this task's affinity with finishAffinity and then ends the
     * process with System.exit(0), so no earlier screen is resumed.
     */
    @Override
    public void onBackPressed() {

        finishAffinity();
        System.exit(0);
    }

}

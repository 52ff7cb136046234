/*
 * Provides the settings screen that connects the room display to a calendar fetched over HTTP from
 * a URL, user name and password the user enters. onCreate loads saved values from preferences into
 * the fields, spinners and switch, and picks the dialog button labels for the chosen language. It
 * also attaches listeners that write each spinner and switch change straight back to preferences.
 * The save button passes a registration gate and a purchase gate, copies the three fields into
 * SrvrUrl, SrvrUser and SrvrPWD, and starts a frag_server task. That task probes the URL,
 * downloads the body into main.ics, test-parses it with ical4j and reports one status string in
 * StatusReturn. onPostExecute uses that string either to save the server connection and return to
 * MainActivity, or to show the toast that matches the failure.
 */
package mibeto.MeetingRoomSchedule;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.FrameMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import mibeto.AppErrorManagment.CalendarConnection;
import mibeto.Feedback.ToastMessage;
import mibeto.Utils.RefreshRateManagement;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import net.fortuna.ical4j.data.CalendarBuilder;
import net.fortuna.ical4j.data.ParserException;
import net.fortuna.ical4j.util.CompatibilityHints;

/**
 * Activity whose fields hold the state shared between the UI thread and the inner frag_server
 * task, such as the credential snapshot and StatusReturn.
 */
public class Conn_frag_server extends Activity {
    /**
     * All three constants hold the same name, so settings, Admin_Settings and every editor in this
     * class read and write one preferences file; a key read through Admin_Settings, such as
     * timeZoneStartValue, sits beside ServerUrl.
     */
    public static final String PREFS_FILE = "MyPreferenceFile";
    public static final String Conn_Settings_Main = "MyPreferenceFile";
    public static final String ADMIN_PREF = "MyPreferenceFile";
    /**
     * Result of the last frag_server run: 'yes', 'no', 'noInternet', 'IOException',
     * 'MalformedURLException', 'FileNotFoundException' or 'ParserException'; it is written on the
     * background thread and read in onPostExecute, where each value selects the outcome.
     */
    public String StatusReturn="no";
    EditText ServerUser, ServerUrl, ServerPwd;
    String ShowLocationFromEventsState, timeZoneRegularValue, timeZoneValue, timeZoneStartValue, timeZoneEndValue, language;
    /**
     * Snapshot of the three inputs taken on the save click, before the task starts; doInBackground
     * reads these rather than the EditTexts, so the request uses what was typed at click time.
     */
    public String SrvrUrl=null, SrvrUser=null, SrvrPWD=null;
    Switch ShowLocationFromEventsSwitch; // for displaying location from server
    Button btnSaveSr, btnClearSr, btnMscreenSr, btnPreviewSr, exchangebtn, googlebtn, localbtn, serverbtn;
    /**
     * These three and count are cleared at the start of every background run.
     */
    String curr_meet_data = null, next_meet_data = null, room_number = null;
    int count;
    /**
     * The task most recently started; each save click that passes all checks creates a new
     * instance, because an AsyncTask can be executed only once.
     */
    frag_server fragServer;
    TextView tv_infoConn;
    Context context;
    Spinner timeZoneRegular, timeZone, timeZoneStart, timeZoneEnd;
    private FirebaseAnalyticsClass firebaseAnalyticsClass;
    /**
     * Dialog button labels; these literals remain in use when the multi-language option is
     * purchased but the saved language matches none of the names listed in onCreate.
     */
    String NO = "No", YES = "Yes", OK = "Ok";
    public String SrstatusPrev = "no";

    Tracker tracker;

    @SuppressLint("HardwareIds")
    public void startAnalyticsTrack(String cat, String actName, String labelName, int metricNum) {
        //ANAYLTICS TRACKING
        Date now = new Date();
        // Date's legacy getters are used here: getDate is the day of the month, getMonth counts
        // from 0 and getYear counts from 1900, hence the +1 and +1900 below.
        String da = Integer.toString(now.getDate());
        // Zero-pads single digits so each part has two characters; for example, 7 becomes '07'.
        if (da.length() == 1) {
            da = "0" + da;
        }
        //Month starts with 0 so adding 1
        String mo = Integer.toString(now.getMonth() + 1);
        if (mo.length() == 1) {
            mo = "0" + mo;
        }
        String ye = Integer.toString((now.getYear() + 1900));

        String ho = Integer.toString(now.getHours());
        if (ho.length() == 1) {
            ho = "0" + ho;
        }
        String mi = Integer.toString(now.getMinutes());
        if (mi.length() == 1) {
            mi = "0" + mi;
        }
        String se = Integer.toString(now.getSeconds());
        if (se.length() == 1) {
            se = "0" + se;
        }
        // Only hours and minutes go into the hits, as 'HH.mm'; at 9:05, ho='09' and mi='05' give
        // '09.05', which is sent as custom dimension 9.
        String tie = ho + "." + mi;

        // A new tracker is built on every call, so values set with set() apply only to the two
        // hits sent from this call.
        Tracker t = GoogleAnalytics.getInstance(context).newTracker(MainActivity.GATrackingNo);
        // This screen name value will remain set on the tracker and sent with
        // hits until it is set to a new value or to null.
        t.setScreenName(cat);
        // &uid is the user id field; cd1 to cd6 are custom dimensions carrying the same id and the
        // device details held in MainActivity's static fields.
        t.set("&uid", MainActivity.strUserID);
        t.set("&cd1", MainActivity.strUserID);
        t.set("&cd2", MainActivity.hwManufacturer);
        t.set("&cd3", MainActivity.hwName);
        t.set("&cd4", MainActivity.hwModel);
        t.set("&cd5", MainActivity.hwCodeName);
        t.set("&cd6", MainActivity.hwDeviceName);
        t.set("&cd9", tie);

        // Custom metrics 8 to 10 and dimensions 10 to 12 record which of three cases metricNum
        // names; any other metricNum, or a false permission flag, leaves them unset on this
        // tracker.
        if (MainActivity.grantedOverlayPermissionAll) {
            if (metricNum == 8) {
                t.set("&cm8", "1");
                t.set("&cd10", "1");
                t.set("&cd11", "0");
                t.set("&cd12", "0");
            } else if (metricNum == 9) {
                t.set("&cm9", "1");
                t.set("&cd10", "0");
                t.set("&cd11", "1");
                t.set("&cd12", "0");
            } else if (metricNum == 10) {
                t.set("&cm10", "1");
                t.set("&cd10", "0");
                t.set("&cd11", "0");
                t.set("&cd12", "1");
            } else if (metricNum == 21) {
                t.set("&cd10", "0");
                t.set("&cd11", "0");
                t.set("&cd12", "0");
            }
        }

        // Build and send an Event.
        t.send(new HitBuilders.EventBuilder()
                .setCustomMetric(1, 0) //reset
                .setCustomMetric(2, 0) //reset
                .setCustomMetric(3, 0) //reset
                .setCustomMetric(4, 0) //reset
                .setCustomMetric(5, 0) //reset
                .setCustomMetric(6, 0) //reset
                .setCustomMetric(7, 0) //reset
                .setCustomMetric(8, 0) //reset
                .setCustomMetric(9, 0) //reset
                .setCustomMetric(10, 0) //reset
                .setCustomMetric(11, 0) //reset
                .setCustomMetric(12, 0) //reset
                .setCategory(cat)
                .setAction(actName)
                .setLabel(labelName)
                .build());

        // The screen view goes out after the event on the same tracker, so it carries the screen
        // name taken from cat and the same dimensions.
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @SuppressLint("PrivateResource")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate and setContentView must run before any findViewById below, or the lookups
        // find no views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conn_frag_server);

        // Kept in a field because the listeners and the inner task need an Activity context for
        // dialogs, preferences and the progress dialog.
        context = this;

        // Debug-only frame timing: the listener keeps a copy of the latest frame's metrics, and
        // one second later a single summary is logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Toggle.toggle_FrameMetrics) {
            // A one-element array, so the anonymous listener can replace the captured value while
            // the local itself stays final.
            final FrameMetrics[] metrics = new FrameMetrics[1];
            Handler handler = new Handler();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                getWindow().addOnFrameMetricsAvailableListener(new Window.OnFrameMetricsAvailableListener() {
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int i) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // A copy is stored because the FrameMetrics object passed to the
                            // callback is only meant to be read during the call.
                            metrics[0] = new FrameMetrics(frameMetrics);
                        }
                    }
                }, handler);
            }
            // Runs once, after 1000 ms; if no frame has been reported by then, nothing is logged.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && metrics[0] != null) {
                        Log.d("Metrics", "\n********* Server *********");
                        // Durations are reported in nanoseconds, so dividing by 10^6 gives
                        // milliseconds; for example, 16,600,000 is logged as 16.6.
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

        // The views are looked up once here and kept in fields that the listeners and
        // onPostExecute read later.
        btnSaveSr = (Button) findViewById(R.id.btnSaveServer);
        btnClearSr = (Button) findViewById(R.id.btnClrServer);
        ServerUser = (EditText) findViewById(R.id.etServerUsername);
        ServerUrl = (EditText) findViewById(R.id.etServerUrl);
        ServerPwd = (EditText) findViewById(R.id.etServerPasswd);
        // Masks the password text in code, whatever input type the layout declares.
        ServerPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

        exchangebtn = (Button) findViewById(R.id.btnexg);
        serverbtn = (Button) findViewById(R.id.btnServer);
        localbtn = (Button) findViewById(R.id.btnlocal);
        googlebtn = (Button) findViewById(R.id.btnGoogle);
        tv_infoConn = (TextView) findViewById(R.id.InfoConn);
        timeZoneRegular = (Spinner) findViewById(R.id.sptimeZoneRegular);
        timeZone = (Spinner) findViewById(R.id.sptimeZone);
        timeZoneStart = (Spinner) findViewById(R.id.sptimeZoneStart);
        timeZoneEnd = (Spinner) findViewById(R.id.sptimeZoneEnd);
        ShowLocationFromEventsSwitch = (Switch) findViewById(R.id.ShowLocationFromEventSwitch);

        // Feature toggles hide the tabs for connection types that are switched off; hidden buttons
        // still get listeners below but cannot be tapped.
        if (!Toggle.toggle_ExchangeConnection) {
            exchangebtn.setVisibility(View.GONE);
        }
        if (!Toggle.toggle_GoogleConnection) {
            googlebtn.setVisibility(View.GONE);
        }
        if (!Toggle.toggle_LocalConnection) {
            localbtn.setVisibility(View.GONE);
        }
        if (!Toggle.toggle_ServerConnection) {
            serverbtn.setVisibility(View.GONE);
        }

        // Mode 0 is MODE_PRIVATE; settings, Admin_Settings and editor all point to the same file
        // because the constants are equal.
        final SharedPreferences settings = getSharedPreferences(PREFS_FILE, 0);

        final SharedPreferences Admin_Settings = getSharedPreferences(ADMIN_PREF, 0);
        // One editor is shared by every spinner and switch listener below, and each listener
        // applies or commits after its own put.
        final SharedPreferences.Editor editor = getSharedPreferences(ADMIN_PREF, 0).edit();

        Admin_Settings.getString("aap_email", "empty");

        // Restores the saved connection; on first use the fields start empty.
        ServerUser.setText(settings.getString("ServerUser", ""));
        ServerUrl.setText(settings.getString("ServerUrl", ""));
        ServerPwd.setText(settings.getString("ServerPwd", ""));
        // The time zone offsets default to '+00:00'. These strings must match spinner entries
        // exactly, because the spinners are positioned below with ArrayAdapter.getPosition, which
        // returns -1 when there is no match.
        timeZoneRegularValue = settings.getString("timeZoneRegularValueServer", "+00:00");
        timeZoneValue = settings.getString("timeZoneValue", "+00:00");
        timeZoneStartValue = Admin_Settings.getString("timeZoneStartValue", "+00:00");
        timeZoneEndValue = Admin_Settings.getString("timeZoneEndValue", "+00:00");
        // Stored as the text 'true' or 'false', not as a boolean; the default 'true' starts the
        // switch on.
        ShowLocationFromEventsState = Admin_Settings.getString("ShowLocationFromEventsState", "true");
        // Defaults to 'English', which the label selection below treats like the default
        // resources.
        language = settings.getString("language", "English");

        // Passes this screen's identifiers to FirebaseAnalyticsClass, once as a user property and
        // once as an info entry.
        firebaseAnalyticsClass = new FirebaseAnalyticsClass(getApplicationContext());
        firebaseAnalyticsClass.userProperty("Accessed_Screen_Prop", "Server_Connection");
        firebaseAnalyticsClass.analyticsInfo("Accessed_Screen", "Server connection");

        // Localized labels are used only when MultiLanguagePurchased is 'true'; otherwise the
        // default resources apply. Names are compared case-insensitively, and a name outside this
        // list keeps the field literals 'No', 'Yes' and 'Ok'.
        if ("true".equalsIgnoreCase(Admin_Settings.getString("MultiLanguagePurchased", "false"))) {
            if (language.equalsIgnoreCase("English")) {
                NO = getString(R.string.NO);
                YES = getString(R.string.YES);
                OK = getString(R.string.OK);
            } else if (language.equalsIgnoreCase("T\u00fcrk\u00e7e")) {
                NO = getString(R.string.NO_tr);
                YES = getString(R.string.YES_tr);
                OK = getString(R.string.OK_tr);
            } else if (language.equalsIgnoreCase("Deutsch")) {
                NO = getString(R.string.NO_de);
                YES = getString(R.string.YES_de);
                OK = getString(R.string.OK_de);
            } else if (language.equalsIgnoreCase("P\u0443\u0441\u0441\u043a\u0438\u0439")) {
                NO = getString(R.string.NO_ru);
                YES = getString(R.string.YES_ru);
                OK = getString(R.string.OK_ru);
            } else if (language.equalsIgnoreCase("Dansk")) {
                NO = getString(R.string.NO_da);
                YES = getString(R.string.YES_da);
                OK = getString(R.string.OK_da);
            } else if (language.equalsIgnoreCase("Fran\u00e7ais")) {
                NO = getString(R.string.NO_fr);
                YES = getString(R.string.YES_fr);
                OK = getString(R.string.OK_fr);
            } else if (language.equalsIgnoreCase("Portugu\u00eas")) {
                NO = getString(R.string.NO_pr);
                YES = getString(R.string.YES_pr);
                OK = getString(R.string.OK_pr);
            } else if (language.equalsIgnoreCase("Norsk")) {
                NO = getString(R.string.NO_no);
                YES = getString(R.string.YES_no);
                OK = getString(R.string.OK_no);
            } else if (language.equalsIgnoreCase("Espa\u00f1ol")) {
                NO = getString(R.string.NO_sp);
                YES = getString(R.string.YES_sp);
                OK = getString(R.string.OK_sp);
            } else if (language.equalsIgnoreCase("Dutch")) {
                NO = getString(R.string.NO_du);
                YES = getString(R.string.YES_du);
                OK = getString(R.string.OK_du);
            } else if (language.equalsIgnoreCase("Czech")) {
                NO = getString(R.string.NO_cz);
                YES = getString(R.string.YES_cz);
                OK = getString(R.string.OK_cz);
            } else if (language.equalsIgnoreCase("Italiano")) {
                NO = getString(R.string.NO_it);
                YES = getString(R.string.YES_it);
                OK = getString(R.string.OK_it);
            }
        } else {
            // Without the purchase, the default-language strings are used whatever language is
            // saved.
            NO = getString(R.string.NO);
            YES = getString(R.string.YES);
            OK = getString(R.string.OK);
        }

        // Of the four tabs, only the server tab gets the small-corner background, which marks it
        // as the current screen.
        exchangebtn.setBackgroundResource(R.drawable.rounded_corner_default);
        localbtn.setBackgroundResource(R.drawable.rounded_corner_default);
        serverbtn.setBackgroundResource(R.drawable.rounded_corner_small);
        googlebtn.setBackgroundResource(R.drawable.rounded_corner_default);
        // Save&Exit holds the active connection type ('server' is written by this screen after a
        // successful save); any other value, including the empty default, leaves the label as the
        // layout sets it.
        if ("exchange".equals(settings.getString("Save&Exit", ""))) {
            tv_infoConn.setText(getString(R.string.InfoConn) + " (active connection: Exchange/Microsoft 365)");
        } else if ("local".equals(settings.getString("Save&Exit", ""))) {
            tv_infoConn.setText(getString(R.string.InfoConn) + " (actvie connection: ICS)");
        } else if ("server".equals(settings.getString("Save&Exit", ""))) {
            tv_infoConn.setText(getString(R.string.InfoConn) + " (active connection: Server)");
        } else if ("google".equals(settings.getString("Save&Exit", ""))) {
            tv_infoConn.setText(getString(R.string.InfoConn) + " active connection: Google");
        }

        // Set before the switch's listener is attached further down, so restoring the state
        // neither shows the info dialog nor writes preferences.
        if (ShowLocationFromEventsState.equalsIgnoreCase("false")) {
            ShowLocationFromEventsSwitch.setChecked(false);
        } else {
            ShowLocationFromEventsSwitch.setChecked(true);
        }

        // The checks run in order: registration, then purchase, then the input fields; only the
        // final branch can start a connection test.
        btnSaveSr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration gate: when no aap_email is saved ('empty' is the default), the user
                // is sent to LogIn3 unless allowWithoutVerification is true and
                // aap_email_adminSetting is present. For example, with no email, allow=true and
                // the admin email still 'null', the user is blocked.
                if (Admin_Settings.getString("aap_email", "empty").equalsIgnoreCase("empty") && (!Admin_Settings.getBoolean("allowWithoutVerification", false) || Admin_Settings.getString("aap_email_adminSetting", "null").equalsIgnoreCase("null"))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppThemeStyle);
                    // Not cancelable, so the only way out of this dialog is the button that opens
                    // LogIn3.
                    builder.setCancelable(false).setTitle(getString(R.string.appRegTitle)).setPositiveButton(OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Conn_frag_server.this, LogIn3.class);
                            // CLEAR_TOP reuses a LogIn3 already in the task and closes the
                            // activities above it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    alertDialog.getWindow().getAttributes();
                    // The buttons are styled after show(), because AlertDialog.getButton returns
                    // null until the dialog has been created.
                    LinearLayout.LayoutParams buttonLayoutParamsYES = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    buttonLayoutParamsYES.setMargins(20, 20, 10, 0);
                    Button nbutton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    nbutton.setTextSize(20);
                    nbutton.setLayoutParams(buttonLayoutParamsYES);
                    nbutton.setPadding(20, 0, 20, 0);
                    nbutton.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                    nbutton.setTextColor(Color.parseColor("#ffffff"));
                } else if (Toggle.toggle_OD && !(Toggle.toggle_OD && "true".equalsIgnoreCase(Admin_Settings.getString("package1Purchased", "false")))) {
                    Intent intent = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(intent);
                } else {
                    // Only the URL is required to start; an empty user name or password is passed
                    // on as it is.
                    if (!ServerUrl.getText().toString().equalsIgnoreCase("")) {
                        SrvrUrl = ServerUrl.getText().toString();
                        SrvrUser = ServerUser.getText().toString();
                        SrvrPWD = ServerPwd.getText().toString();

                        // The network is checked first, so an offline device gets an immediate
                        // toast instead of starting a task that would fail.
                        boolean hasInternet = new chkInternetConn().isConnected(context);
                        if (hasInternet) {
                            try {
                                fragServer = new frag_server();
                                // execute() returns at once; the result arrives later in
                                // onPostExecute, on the UI thread.
                                fragServer.execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(Conn_frag_server.this, getString(R.string.ConnInternetFail), Toast.LENGTH_LONG).show();
                        }
                    } else if (ServerUrl.getText().toString().equalsIgnoreCase("") && ServerUser.getText().toString().equalsIgnoreCase("") && ServerPwd.getText().toString().equalsIgnoreCase("")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppThemeStyle);

                        builder.setCancelable(false).setTitle(getString(R.string.ConnServerTitle)).setMessage(getString(R.string.ConnServerMessage)).setNegativeButton(NO, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(YES, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // A local editor on the same file. Save&Exit is left as it was, so
                                // the info label keeps naming the previous connection type.
                                SharedPreferences.Editor editor = settings.edit();
                                editor.putString("ServerUser", "");
                                editor.putString("ServerUrl", "");
                                editor.putString("ServerPwd", "");

                                editor.putString("ConnSetMainActCheck", "false");
                                editor.apply();
                                // CLEAR_TOP returns to a MainActivity already in the task and
                                // closes the screens above it.
                                Intent intent = new Intent(Conn_frag_server.this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        alertDialog.getWindow().getAttributes();
                        LinearLayout.LayoutParams buttonLayoutParamsYES = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        buttonLayoutParamsYES.setMargins(20, 20, 10, 0);
                        ((TextView) alertDialog.findViewById(android.R.id.message)).setTextSize(20);
                        // Styling is again applied after show(), for the same reason as in the
                        // registration dialog.
                        Button nbutton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        nbutton.setTextSize(20);
                        nbutton.setLayoutParams(buttonLayoutParamsYES);
                        nbutton.setPadding(20, 0, 20, 0);
                        nbutton.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                        nbutton.setTextColor(Color.parseColor("#ffffff"));
                        Button nbutton2 = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                        // buttonLayoutParamsYES is one object shared by both buttons, so these
                        // margins also apply to the positive button.
                        buttonLayoutParamsYES.setMargins(20, 20, 0, 0);
                        nbutton2.setTextSize(20);
                        nbutton2.setLayoutParams(buttonLayoutParamsYES);
                        nbutton2.setPadding(20, 0, 20, 0);
                        nbutton2.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                        nbutton2.setTextColor(Color.parseColor("#ffffff"));
                    } else if (ServerUrl.getText().toString().equalsIgnoreCase("") || ServerUser.getText().toString().equalsIgnoreCase("") || ServerPwd.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(Conn_frag_server.this, getString(R.string.ConnServerToast3), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Clears only the on-screen fields; the saved values remain until a successful save or the
        // all-empty confirmation.
        btnClearSr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServerUser.setText("");
                ServerUrl.setText("");
                ServerPwd.setText("");
            }
        });
        // Each spinner writes its choice at once through the shared editor; a programmatic
        // setSelection can also trigger this listener, which writes back the same value.
        timeZoneRegular.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                timeZoneRegularValue = timeZoneRegular.getSelectedItem().toString();
                // Saved under its own ...Server key, separate from the timeZoneValue key used by
                // the next spinner.
                editor.putString("timeZoneRegularValueServer", timeZoneRegularValue);
                editor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The adapter comes from the entries set in the layout, and the cast assumes it is an
        // ArrayAdapter; getPosition returns -1 when the saved text is not one of its items.
        ArrayAdapter timeZoneRegularArray_adapter = (ArrayAdapter) timeZoneRegular.getAdapter();
        int spinnerPositionTimeZoneRegular = timeZoneRegularArray_adapter.getPosition(timeZoneRegularValue);
        timeZoneRegular.setSelection(spinnerPositionTimeZoneRegular);

        timeZone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                timeZoneValue = timeZone.getSelectedItem().toString();
                editor.putString("timeZoneValue", timeZoneValue);
                editor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ArrayAdapter timeZoneArray_adapter = (ArrayAdapter) timeZone.getAdapter();
        // Same restore pattern: find the saved offset string among the adapter's items and select
        // it.
        int spinnerPositionTimeZone = timeZoneArray_adapter.getPosition(timeZoneValue);
        timeZone.setSelection(spinnerPositionTimeZone);

        timeZoneStart.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                timeZoneStartValue = timeZoneStart.getSelectedItem().toString();
                editor.putString("timeZoneStartValue", timeZoneStartValue);
                editor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ArrayAdapter timeZoneStartArray_adapter = (ArrayAdapter) timeZoneStart.getAdapter();
        // Same restore pattern for the start offset, read through Admin_Settings, which is the
        // same file.
        int spinnerPositionTimeZoneStart = timeZoneStartArray_adapter.getPosition(timeZoneStartValue);
        timeZoneStart.setSelection(spinnerPositionTimeZoneStart);

        timeZoneEnd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                timeZoneEndValue = timeZoneEnd.getSelectedItem().toString();
                editor.putString("timeZoneEndValue", timeZoneEndValue);
                // commit() writes synchronously, unlike the apply() calls in the other spinners;
                // in both cases the value ends up stored.
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ArrayAdapter timeZoneEndArray_adapter = (ArrayAdapter) timeZoneEnd.getAdapter();
        int spinnerPositionTimeZoneEnd = timeZoneEndArray_adapter.getPosition(timeZoneEndValue);
        timeZoneEnd.setSelection(spinnerPositionTimeZoneEnd);

        // Turning the switch on shows an info dialog. In both directions, the new state is stored
        // as text and committed within this call, without waiting for the dialog.
        ShowLocationFromEventsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Conn_frag_server.this);
                    builder.setCancelable(false).setMessage(getString(R.string.Infosrvr10)).setPositiveButton(OK, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    Objects.requireNonNull(alertDialog.getWindow()).getAttributes();
                    ((TextView) alertDialog.findViewById(android.R.id.message)).setTextSize(20);
                    LinearLayout.LayoutParams buttonLayoutParamsYES = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    buttonLayoutParamsYES.setMargins(20, 20, 10, 0);
                    Button nbutton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    nbutton.setTextSize(20);
                    nbutton.setLayoutParams(buttonLayoutParamsYES);
                    nbutton.setPadding(20, 0, 20, 0);
                    nbutton.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                    nbutton.setTextColor(Color.parseColor("#ffffff"));

                    editor.putString("ShowLocationFromEventsState", "true");
                } else {
                    editor.putString("ShowLocationFromEventsState", "false");
                }
                editor.commit();
            }
        });
        // Writes Conn_Sett_defaultColor 'false' before opening the Exchange screen; this activity
        // is not finished, so it stays in the back stack.
        exchangebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("Conn_Sett_defaultColor", "false");
                editor.commit();
                Intent intent = new Intent(Conn_frag_server.this, Conn_frag_exchange.class);
                startActivity(intent);

            }
        });
        // Has no action: this screen already shows the server settings, and its tab carries the
        // distinct background set above.
        serverbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The local (ICS) tab opens its own screen without writing any preferences.
        localbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Conn_frag_server.this, Conn_frag_local.class);
                startActivity(intent);
            }
        });
        // The Google tab likewise opens its screen and leaves preferences untouched.
        googlebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Conn_frag_server.this, Conn_frag_google.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("onpause", " called");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d("onDestroy", " called");
    }

    //To redirect page on back button press
    @Override
    public void onBackPressed() {
        // super is not called, so Back does not close this screen; it always opens Main_Settings
        // on top instead.
        startActivity(new Intent(this, Main_Settings.class));//start settings
    }


    /**
     * Runs the connection test off the UI thread and reports the result through the outer
     * StatusReturn field; as an inner class, it reads SrvrUrl, SrvrUser, SrvrPWD and the EditTexts
     * directly.
     */
    public class frag_server extends AsyncTask<Void, Void, Void> {
        /**
         * The field initializers run on the UI thread when the save click creates the task, so the
         * progress dialog is built there with the activity context.
         */
        final SharedPreferences settings = context.getSharedPreferences(PREFS_FILE, 0);
        SharedPreferences.Editor editor = settings.edit();
        ProgressDialog pdLoading = new ProgressDialog(context);
        private final SimpleDateFormat SDF = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US);

        //this method will be running on UI thread
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before doInBackground starts and dismissed in onPostExecute on every outcome.
            pdLoading.setMessage("\tLoading...");
            pdLoading.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            StringBuilder response = new StringBuilder();
            // Resets the shared outer fields so values from an earlier run do not carry over.
            curr_meet_data = null;
            next_meet_data = null;
            room_number = null;
            count = 0;

            // hasError becomes true only when the probe sees 200 or 302; from then on, true means
            // the URL answered, and the download phase runs.
            boolean hasError = false;

            try {
                // The credentials are handed to MyAuthenticator, and setDefault installs it as the
                // process-wide default Authenticator, which HttpURLConnection consults when a
                // server asks for authentication.
                MyAuthenticator.setPasswordAuthentication(SrvrUser, SrvrPWD);
                Authenticator.setDefault(new MyAuthenticator());

                URL url2 = new URL(SrvrUrl);
                // Probe request: only the status code is read, with 5-second limits on connecting
                // and reading, and the connection is closed right after.
                HttpURLConnection por = (HttpURLConnection) url2.openConnection();
                por.setRequestMethod("GET");
                por.setConnectTimeout(5000);
                por.setReadTimeout(5000);
                por.connect();
                int serverResponseCode = por.getResponseCode();
                por.disconnect();

                // Example: 200 or 302 go on to the download; 401 or 404 set StatusReturn to 'no'
                // and record 'Connection error' for diagnostics.
                if (serverResponseCode == HttpURLConnection.HTTP_OK || serverResponseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                    hasError = true; // true if status = HTTP_OK (200) or HTTP_MOVED_TEMP (302)
                }
                if (!hasError) {
                    StatusReturn = "no";
                    // dumpFileServerConnectionError always holds the text of the latest probe
                    // outcome, whether an error message or an exception string.
                    editor.putString("dumpFileServerConnectionError", "Connection error");
                    editor.apply();
                } else {
                    StatusReturn = "yes";
                }
            } catch (final SocketTimeoutException e) {
                Log.d("ics","1080 exp: "+e.toString());
                if (Toggle.toggle_Debug) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast custom_toast = Toast.makeText(getApplicationContext(), "Error: @1086: " + e.toString(), Toast.LENGTH_LONG);
                            custom_toast.setGravity(Gravity.BOTTOM, 0, 100);
                            custom_toast.show();
                        }
                    });
                }
                e.printStackTrace();
                StatusReturn = "noInternet";
                editor.putString("dumpFileServerConnectionError", String.valueOf(e.toString()));
                editor.apply();
            } catch (final Exception e) {
                Log.d("ics"," 1101 exp: "+e.toString());
                if (Toggle.toggle_Debug) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast custom_toast = Toast.makeText(getApplicationContext(), "Error: @1106: " + e.toString(), Toast.LENGTH_LONG);
                            custom_toast.setGravity(Gravity.BOTTOM, 0, 100);
                            custom_toast.show();
                        }
                    });
                }
                e.printStackTrace();
                StatusReturn = "no";
                editor.putString("dumpFileServerConnectionError", String.valueOf(e.toString()));
                editor.apply();
            }

            // Download phase. The stages run in sequence; after the read sets 'yes', each later
            // stage can only overwrite StatusReturn with a failure code, so the toast reflects the
            // last stage that failed.
            if (hasError) {

                try {
                    // Written before the download, so this note remains even if reading or parsing
                    // fails afterwards.
                    editor.putString("dumpFileServerConnectionError", "Server connected succesfully");
                    editor.apply();
                    URL url = new URL(SrvrUrl);
                    // A second request to the same URL, answered through the same default
                    // Authenticator; each line is kept with a trailing newline so the iCalendar
                    // line structure survives.
                    BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
                    try {
                        String inputLine;//reads the url
                        while ((inputLine = in.readLine()) != null) {
                            response.append(inputLine).append("\n");
                        }
                    } finally {
                        // Closed in finally, so the stream is released even when a read throws.
                        in.close();
                    }
                    Log.i("Praeda", response.toString());

                    StatusReturn = "yes";
                } catch (final MalformedURLException e) {
                    Log.d("ics","1137 exp: "+e.toString());
                    if (Toggle.toggle_Debug) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast custom_toast = Toast.makeText(getApplicationContext(), "Error: @1141: " + e.toString(), Toast.LENGTH_LONG);
                                custom_toast.setGravity(Gravity.BOTTOM, 0, 100);
                                custom_toast.show();
                            }
                        });
                    }
                    e.printStackTrace();
                    // A URL error here leaves response empty, yet the file stages below still run
                    // and overwrite main.ics with that content.
                    StatusReturn = "MalformedURLException";
                } catch (final IOException e) {
                    Log.d("ics","1155 exp: "+e.toString());
                    if (Toggle.toggle_Debug) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast custom_toast = Toast.makeText(getApplicationContext(), "Error: @1158: " + e.toString(), Toast.LENGTH_LONG);
                                custom_toast.setGravity(Gravity.BOTTOM, 0, 100);
                                custom_toast.show();
                            }
                        });
                    }
                    e.printStackTrace();
                    StatusReturn = "IOException";
                }

                // Writes the downloaded body, which may be partial after a read error, over
                // main.ics. Below API 29, the folder sits at the root of shared storage and needs
                // mounted media; from API 29, it lives in the app's own documents directory.
                try {
                    String outp = response.toString();
                    File folder;
                    File file1 = null;
                    if (Build.VERSION.SDK_INT < 29) {
                        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                            folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule");
                            if (!folder.exists()) {
                                folder.mkdirs();
                                // createNewFile runs only when the folder has just been made;
                                // FileWriter below creates or truncates the file in any case.
                                file1 = new File(folder, "main.ics");
                                file1.createNewFile();
                            } else {
                                file1 = new File(folder, "main.ics");
                            }
                        }
                    } else {
                        folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)+ "/APP_DATA_Meeting_Room_Schedule");
                        if (!folder.exists()) {
                            folder.mkdirs();
                            file1 = new File(folder, "main.ics");
                            file1.createNewFile();
                        } else {
                            file1 = new File(folder, "main.ics");
                        }
                    }
                    // FileWriter uses the platform default charset and replaces the whole content
                    // of the file.
                    FileWriter fw = new FileWriter(file1);
                    try {
                        fw.write(outp);
                    } finally {
                        fw.close();
                    }
                } catch (final IOException e) {
                    Log.d("ics", "1181 exp: "+e.toString());
                    if (Toggle.toggle_Debug) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast custom_toast = Toast.makeText(getApplicationContext(), "Error: @1183: " + e.toString(), Toast.LENGTH_LONG);
                                custom_toast.setGravity(Gravity.BOTTOM, 0, 100);
                                custom_toast.show();
                            }
                        });
                    }
                    e.printStackTrace();
                    // A failed write gives 'no', which shows the same toast as a failed probe.
                    StatusReturn = "no";
                }

                // Reopens the same path for reading, recreating the folder and an empty file if
                // they are missing; fin stays null when opening fails, and that skips the parse
                // below.
                FileInputStream fin = null;
                try {
                    File folder;
                    File file1 = null;
                    if (Build.VERSION.SDK_INT < 29) {
                        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                            folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule");
                            if (!folder.exists()) {
                                folder.mkdirs();
                                file1 = new File(folder, "main.ics");
                                file1.createNewFile();
                            } else {
                                file1 = new File(folder, "main.ics");
                            }
                        }
                    } else {
                        folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)+ "/APP_DATA_Meeting_Room_Schedule");
                        if (!folder.exists()) {
                            folder.mkdirs();
                            file1 = new File(folder, "main.ics");
                            file1.createNewFile();
                        } else {
                            file1 = new File(folder, "main.ics");
                        }
                    }
                    fin = new FileInputStream(file1);
                } catch (final Exception e) {
                    Log.d("ics", " 1206 exp: "+e.toString());
                    if (Toggle.toggle_Debug) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast custom_toast = Toast.makeText(getApplicationContext(), "Error: @1207 " + e.toString(), Toast.LENGTH_LONG);
                                custom_toast.setGravity(Gravity.BOTTOM, 0, 100);
                                custom_toast.show();
                            }
                        });
                    }
                    e.printStackTrace();
                    StatusReturn = "FileNotFoundException";
                }

                // The relaxed hints are global ical4j settings, enabled before build() so loosely
                // formatted or Outlook-style feeds still parse.
                CalendarBuilder builder = new CalendarBuilder();
                CompatibilityHints.setHintEnabled("ical4j.unfolding.relaxed", true);
                CompatibilityHints.setHintEnabled("ical4j.parsing.relaxed", true);
                CompatibilityHints.setHintEnabled("ical4j.compatibility.outlook", true);
                CompatibilityHints.setHintEnabled("ical4j.validation.relaxed", true);

                try {
                    if (fin != null) {
                        // The parsed calendar is not kept; the call only checks that the saved
                        // file parses, and any errors become the 'IOException' or
                        // 'ParserException' status.
                        builder.build(fin);
                    }
                } catch (final IOException e) {
                    Log.d("ics", "1236 exp: "+e.toString());
                    if (Toggle.toggle_Debug) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast custom_toast = Toast.makeText(getApplicationContext(), "Error: @1236: " + e.toString(), Toast.LENGTH_LONG);
                                custom_toast.setGravity(Gravity.BOTTOM, 0, 100);
                                custom_toast.show();
                            }
                        });
                    }
                    e.printStackTrace();
                    StatusReturn = "IOException";
                } catch (final ParserException e) {
                    Log.d("ics", " 1255 exp: "+e.toString());
                    if (Toggle.toggle_Debug) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast custom_toast = Toast.makeText(getApplicationContext(), "Error: @1254: " + e.toString(), Toast.LENGTH_LONG);
                                custom_toast.setGravity(Gravity.BOTTOM, 0, 100);
                                custom_toast.show();
                            }
                        });
                    }
                    e.printStackTrace();
                    StatusReturn = "ParserException";
                } finally {
                    // Closed in finally; a failure on close is ignored, because reading has
                    // already finished.
                    if (fin != null) {
                        try {
                            fin.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
            // Nothing is returned; the result travels only through StatusReturn and the
            // preferences.
            return null;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed first, so the loading dialog closes whatever the status.
            pdLoading.dismiss();
            // Success: saves the EditText contents as they are now, not the SrvrUrl snapshot;
            // Save&Exit set to 'server' makes onCreate show the server label next time.
            if (StatusReturn.equalsIgnoreCase("yes")) {
                editor.putString("demoSelected", "false");
                editor.putString("ServerUser", ServerUser.getText().toString());
                editor.putString("ServerUrl", ServerUrl.getText().toString());
                editor.putString("ServerPwd", ServerPwd.getText().toString());
                editor.putString("Save&Exit", "server");
                editor.putString("ConnSetMainActCheck", "false");

                //delete other connection settings when switching between connections
                editor.putString("ExchangeTenant", "");
                editor.putString("ExchangeUser", "");
                editor.putString("ExchangeUrl", "");
                editor.putString("ExchangePwd", "");
                editor.putString("ExchangeResource", "");
                editor.putString("IsExchangeResource", "false");
                editor.putString("SelectedCalendarExchange", "");
                editor.putString("SelectedCalendarAddressExchange", "");
                editor.putString("selectedCalendarIDExchange", "");
                editor.putString("calendarArrayExchange", "");
                editor.putString("calendarArrayAddressExchange", "");
                editor.putString("calendarIdsArrayExchange", "");
                editor.putString("LocalPath", "");
                editor.putString("GoogleUser", "");
                editor.putString("GooglePwd", "");
                editor.putString("SelectedCalendar", "");
                editor.putString("selectedCalendarID", "");
                editor.putString("calendarArray", "");
                editor.putString("calendarIdsArray", "");
                editor.putString("displayParsingMessage", "true");
                editor.putString("rearrangeCompanyLogoState", "true");
                editor.putString("bookroomState", "false");
                editor.putString("releaseState", "false");
                editor.putString("checkInState", "false");
                editor.putString("autoReleaseState", "false");
                // commit() writes synchronously, so MainActivity, started below, reads the new
                // values.
                editor.commit();
                ToastMessage toastMessage = new ToastMessage();
                toastMessage.setActivity(Conn_frag_server.this);
                toastMessage.setMessage(getString(R.string.ConnServerToast1));
                toastMessage.showToastMessage();

                // RefreshRateManagement receives this activity and the same preferences file
                // before its check runs.
                RefreshRateManagement refreshRateManagement = new RefreshRateManagement();
                refreshRateManagement.setActivity(Conn_frag_server.this);
                refreshRateManagement.setContext(Conn_frag_server.this);
                refreshRateManagement.setSharedPreferences(settings);
                refreshRateManagement.checkAndAllowFastRefreshRate();

                new CalendarConnection().resetExchangeTokenRefreshRetries();

                // Records the successful server connection with FirebaseAnalyticsClass, as a user
                // property and an info entry.
                firebaseAnalyticsClass.userProperty("Calendar_Connected_Prop", "Server_Connected");
                firebaseAnalyticsClass.analyticsInfo("Server_Connected", "Server connection");

                // Returns to the main display once the connection has been saved; CLEAR_TOP closes
                // the screens above an existing MainActivity.
                Intent intent = new Intent(Conn_frag_server.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);//startmain activity

            } else if (StatusReturn.equalsIgnoreCase("no")) {
                Toast.makeText(Conn_frag_server.this, getString(R.string.ConnServerToast2), Toast.LENGTH_LONG).show();
            } else if (StatusReturn.equalsIgnoreCase("noInternet")) {
                // Reached after a probe timeout, and shows the same message as the offline check
                // made before the task started.
                Toast.makeText(Conn_frag_server.this, getString(R.string.ConnInternetFail), Toast.LENGTH_LONG).show();
            } else if (StatusReturn.equalsIgnoreCase("IOException")) {
                Toast.makeText(Conn_frag_server.this, getString(R.string.ConnServerToast6), Toast.LENGTH_LONG).show();
            } else if (StatusReturn.equalsIgnoreCase("MalformedURLException")) {
                Toast.makeText(Conn_frag_server.this, getString(R.string.ConnServerToast7), Toast.LENGTH_LONG).show();
            } else if (StatusReturn.equalsIgnoreCase("FileNotFoundException")) {
                Toast.makeText(Conn_frag_server.this, getString(R.string.ConnServerToast8), Toast.LENGTH_LONG).show();
            } else if (StatusReturn.equalsIgnoreCase("ParserException")) {
                Toast.makeText(Conn_frag_server.this, getString(R.string.ConnServerToast9), Toast.LENGTH_LONG).show();
            }
        }
    }
}

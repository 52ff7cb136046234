/*
 * Runs the Exchange / Microsoft 365 calendar connection screen. onCreate restores the saved
 * fields, purchase-gated switches and stored calendar list from one preference file, then attaches
 * the touch, switch and button handlers. Save checks the form, asks a remote endpoint through
 * Volley whether OAuth is needed, and starts one of two background tasks: the resource task reads
 * a named mailbox's calendar, the direct task reads the signed-in user's own calendar. For a real
 * tenant both tasks run a device-code sign-in and block on adminConsentLock until onResume or the
 * loading dialog's dismiss button clears adminConsentWait. Both tasks report through the shared
 * ExstatusRet string; on "yes" they save the form, clear the keys of the other connection types
 * and return to MainActivity.
 */
package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.FrameMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.syterel.exchange.Appointment;
import com.syterel.exchange.AppointmentPropertyPath;
import com.syterel.exchange.CalendarView;
import com.syterel.exchange.DeviceAuthorizationCode;
import com.syterel.exchange.FindItemResponse;
import com.syterel.exchange.InstanceType;
import com.syterel.exchange.Mailbox;
import com.syterel.exchange.OAuthToken;
import com.syterel.exchange.RecurringMasterItemId;
import com.syterel.exchange.RequestServerVersion;
import com.syterel.exchange.Service;
import com.syterel.exchange.ServiceException;
import com.syterel.exchange.StandardFolder;
import com.syterel.exchange.StandardFolderId;

import mibeto.AppErrorManagment.CalendarConnection;
import mibeto.Utils.RefreshRateManagement;
import mibeto.roomdisplay.powerbutton.AppContext;

import java.net.URI;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Screen state lives in fields that the inner AsyncTask classes read and write directly. The tasks
 * are non-static inner classes, so they reach the views, the EUrl/EUser/EPwd working copies,
 * isMsOauthRequired and ExstatusRet of the enclosing activity instance.
 */
public class Conn_frag_exchange extends Activity {




    //For storing private data
    public static final String ADMIN_PREF = "MyPreferenceFile";
    /**
     * All four preference-name constants hold the same file name. settings, settings_Main and
     * admin_settings in onCreate are therefore one store under different names, and a key written
     * through one handle is visible through the others.
     */
    public static final String Conn_Settings_Main = "MyPreferenceFile";
    public static final String MESSAGE_PREF = "MyPreferenceFile";
    public static final String PREFS_FILE = "MyPreferenceFile";
    Button googlebtn, serverbtn, localbtn, exchangebtn;
    TextView tv_infoConn;

    int count;
    int defaultColor;
    Context context;
    LinearLayout exchangeDelegateLayout;
    LinearLayout customClientIDLayout;

    /**
     * Each help icon opens a help dialog. HelpImage4 and HelpImage8 are also shown or hidden
     * together with the delegate switch and the custom client ID switch.
     */
    ImageButton HelpImage1, HelpImage2, HelpImage3, HelpImage4, HelpImage5, HelpImage6, HelpImage7, HelpImage8;
    AutoCompleteTextView ExchangeTenant, ExchangeUser, ExchangeUrl, ExchangePwd, ExchangeResource, customClientID;
    Spinner excCalenderSpinner;
    Switch excResourceSwitch,customClientIdSwitch;
    Button btnSave, btnClear, btnSelectResource, btnPreview, btnMScreen;
    TextView Infoexg6,Infoexg8,Infoexg9,Infoexg10;
    private FirebaseAnalyticsClass firebaseAnalyticsClass;
    Tracker tracker;


    /**
     * Working copies of the form values. Each task's onPreExecute refreshes them from the views
     * and may replace them with demo credentials. The values saved to preferences on success are
     * taken from the views, not from these copies.
     */
    public String EUrl = null, EUser = null, EPwd = null,EResource=null;
    public String ETenant="", EcustomClientId="";

    /**
     * Result channel from doInBackground to onPostExecute in both OAuth tasks. It holds "yes" on
     * success, "no" on a date parse failure, "noResourceIdEntered", "serviceIsNull", or the text
     * of a caught exception. Every path through either doInBackground assigns it before returning.
     */
    public String ExstatusRet = "nothing";
    public String ExstatusRet_2 = "no";
    public String ExstatusPrev = "no";

    public String StatusReturn = "no";

    /**
     * Serialized calendar lists read from preferences in "[a, b]" form. onCreate strips the
     * brackets from the name and address strings before splitting them. On success the resource
     * task writes all three strings back.
     */
    public String calendarNameString,calendarAddressString,calendarIdsString;

    /**
     * selectedCalendar and selectedCalendarAddress start from the saved values and then follow the
     * spinner selection. The resource task saves them when a connection succeeds.
     */
    public String selectedCalendar, selectedCalendarAddress, selectedCalendarIDExchange;
    /**
     * Text flags "true"/"false" that mirror the two purchase-gated switches. The switch listeners
     * update them, but they are saved only on a successful connection, so leaving without
     * connecting keeps the old stored state.
     */
    String excResourceState, customClientIdState;

    /**
     * calendarNamesList and calendarAddresses are parallel lists filled in onCreate. Index i of
     * both describes the same calendar, and the spinner listener relies on this when it maps a
     * position to an address.
     */
    ArrayList<String> calendarIDs = new ArrayList<>();
    ArrayList<String> calendarAddresses = new ArrayList<>();
    ArrayList<String> calendarNamesList= new ArrayList<String>();

    /**
     * Reset at the start of each task. The direct task sets curr_meet_data to the first
     * appointment found running right now and sets room_number from appointment locations.
     */
    String curr_meet_data = null, next_meet_data = null;
    String room_number = null;
    /**
     * Read from preferences. An empty value means the stored connection is the demo one or nothing
     * is set: a demo connect writes "", a real connect or a full wipe writes "false". While it is
     * empty, onCreate shows the password unmasked when it is the demo placeholder and highlights
     * Clear.
     */
    String defaultSetting;
    /**
     * Dialog button captions. onCreate replaces them with the strings for the saved language when
     * multi-language is purchased; otherwise it sets the default resources.
     */
    String NO="No";
    String YES="Yes";
    String OK="Ok";
    String DISMISS="Dismiss";
    /**
     * Loading dialog shown while Save runs. The Volley error path and both tasks' onPostExecute
     * dismiss it. Its own dismiss button can also release a task that is waiting for consent.
     */
    AlertDialog pdLoadingDialogMsOauth;
    /**
     * Result of the remote check, stored as text. "true", the starting value, makes the tasks use
     * token sign-in. "false" makes them build a plain username/password Service. A response other
     * than true/false leaves the current value unchanged.
     */
    String isMsOauthRequired = "true";
    public  String language;


    @Override
    protected void onPause() {
        super.onPause();
        Log.d("msAuth", " onPause");
    }


    /**
     * Sends one Google Analytics event and then a screen view through a new tracker. Dimensions
     * cd1 to cd6 come from MainActivity's user and device fields, and cd9 holds the local time as
     * "HH.mm". Values 8, 9 or 10 set the matching metric to 1 and set exactly one of cd10 to cd12
     * to "1". Value 21 sets all three to "0". Any other value sets none of them, and none are set
     * unless overlay permission was granted everywhere.
     */
    public void startAnalyticsTrack(String Category, String Action, String Label, int customMetricDimension) {

        // Time for analytics
        Date date = new Date();
        String modifiedTime = "";

        int day = date.getDate();
        String dayString = Integer.toString(day);
        // Left-pads to two digits. 0+dayString is int-plus-String concatenation, so day 5 becomes
        // "05".
        if(dayString.length()==1)
        {
            dayString = 0+dayString;
        }

        int month = date.getMonth()+1;
        String monthString = Integer.toString(month);
        if(monthString.length()==1)
        {
            monthString= 0+monthString;
        }

        // getYear counts years from 1900, hence the offset. Only hour and minute reach the event
        // below.
        int year = date.getYear() + 1900;
        String yearString = Integer.toString(year);


        int hour = date.getHours();
        String hourString = Integer.toString(hour);
        if(hourString.length()==1){
            hourString = "0" + hourString;
        }

        int minutes = date.getMinutes();
        String minutesString = Integer.toString(minutes);
        if(minutesString.length()==1)
        {
            minutesString = "0" + minutesString;
        }

        int seconds = date.getSeconds();
        String secondsString = Integer.toString(seconds);
        if(secondsString.length()==1)
        {
            secondsString= 0+secondsString;
        }

        // Hour and minute joined with a dot: at 9:07:42 the padded parts "09" and "07" give
        // "09.07". Seconds and the date parts are not included.
        modifiedTime = hourString + "." + minutesString;
        Tracker myTracker = GoogleAnalytics.getInstance(context).newTracker(MainActivity.GATrackingNo);
        myTracker.setScreenName(Category);

        myTracker.set("&uid",MainActivity.strUserID);
        myTracker.set("&cd1",MainActivity.strUserID);
        myTracker.set("&cd2",MainActivity.hwManufacturer);
        myTracker.set("&cd3",MainActivity.hwName);
        myTracker.set("&cd4",MainActivity.hwModel);
        myTracker.set("&cd5",MainActivity.hwCodeName);
        myTracker.set("&cd6",MainActivity.hwDeviceName);
        myTracker.set("&cd9",modifiedTime);

        // The custom-dimension block applies only when overlay permission was granted and a
        // non-zero code was passed.
        if(MainActivity.grantedOverlayPermissionAll && customMetricDimension!=0) {

            if(customMetricDimension==8){
                myTracker.set("&cm8", "1");
                myTracker.set("&cd10", "1");
                myTracker.set("&cd11", "0");
                myTracker.set("&cd12", "0");
            }
            else if(customMetricDimension==9){
                myTracker.set("&cm9", "1");
                myTracker.set("&cd10", "0");
                myTracker.set("&cd11", "1");
                myTracker.set("&cd12", "0");
            }
            else if(customMetricDimension==10){
                myTracker.set("&cm10", "1");
                myTracker.set("&cd10", "0");
                myTracker.set("&cd11", "0");
                myTracker.set("&cd12", "1");
            }
            else if(customMetricDimension==21){
                myTracker.set("&cd10", "0");
                myTracker.set("&cd11", "0");
                myTracker.set("&cd12", "0");
            }

        }

        // The event explicitly carries custom metrics 1 through 12 as 0, along with the given
        // category, action and label.
        myTracker.send(new HitBuilders.EventBuilder()
                .setCustomMetric(1,0.0f)
                .setCustomMetric(2,0.0f)
                .setCustomMetric(3,0.0f)
                .setCustomMetric(4,0.0f)
                .setCustomMetric(5,0.0f)
                .setCustomMetric(6,0.0f)
                .setCustomMetric(7,0.0f)
                .setCustomMetric(8,0.0f)
                .setCustomMetric(9,0.0f)
                .setCustomMetric(10,0.0f)
                .setCustomMetric(11,0.0f)
                .setCustomMetric(12,0.0f)
                .setCategory(Category)
                .setAction(Action)
                .setLabel(Label)
                .build());

        // A separate screen-view hit follows. It is named by the Category that was set as the
        // screen name above.
        myTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }



    /**
     * Builds the screen in a fixed order: bind views, restore values from preferences, apply
     * feature toggles and purchase gates, and only then attach listeners. The order matters
     * because the restore steps call setText and setChecked. Listeners attached earlier would fire
     * on those calls, write preference keys, open the price screen or overwrite the URL field.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conn_frag_exchange);


        // Kept as a field because dialogs, the inner tasks and the help popups all build views and
        // preferences from it.
        context = Conn_frag_exchange.this; // Context variable


            Log.d("msAuth"," onCreate");
        //FrameMetrics
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Toggle.toggle_FrameMetrics){

            // Optional frame-timing dump. The listener keeps a copy of the latest frame's metrics,
            // and the runnable posted for one second later logs each duration. FrameMetrics values
            // are nanoseconds, so dividing by 10^6 logs milliseconds: 16,600,000 is logged as
            // 16.6. The one-element array lets the anonymous listener replace the captured value.
            final FrameMetrics[] metrics = new FrameMetrics[1];
            Handler handler1 = new Handler();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                getWindow().addOnFrameMetricsAvailableListener(new Window.OnFrameMetricsAvailableListener() {
                    @Override
                    public void onFrameMetricsAvailable(Window window,
                                                        FrameMetrics frameMetrics,
                                                        int dropCountSinceLastInvocation) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // Copies the metrics into the holder so the delayed log reads a stable
                            // snapshot, not the object handed to this callback.
                            metrics[0] = new FrameMetrics(frameMetrics);
                        }
                    }
                }, handler1);
            }

            // Runs once, one second after onCreate, on the same handler that receives the frame
            // callbacks.
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If no frame was delivered within that second, the holder is still null and
                    // nothing is logged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && metrics[0] != null) {
                        Log.d("Metrics", "\n********* Exchange *********");
                        Log.d("Metrics", "ANIMATION_DURATION: " + metrics[0].getMetric(FrameMetrics.ANIMATION_DURATION)/Math.pow(10,6));
                        Log.d("Metrics", "COMMAND_ISSUE_DURATION: " + metrics[0].getMetric(FrameMetrics.COMMAND_ISSUE_DURATION)/Math.pow(10,6));
                        Log.d("Metrics", "DRAW_DURATION: " + metrics[0].getMetric(FrameMetrics.DRAW_DURATION)/Math.pow(10,6));
                        Log.d("Metrics", "FIRST_DRAW_FRAME: " + metrics[0].getMetric(FrameMetrics.FIRST_DRAW_FRAME)/Math.pow(10,6));
                        Log.d("Metrics", "INPUT_HANDLING_DURATION: " + metrics[0].getMetric(FrameMetrics.INPUT_HANDLING_DURATION)/Math.pow(10,6));
                        Log.d("Metrics", "LAYOUT_MEASURE_DURATION: " + metrics[0].getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION)/Math.pow(10,6));
                        Log.d("Metrics", "SWAP_BUFFERS_DURATION: " + metrics[0].getMetric(FrameMetrics.SWAP_BUFFERS_DURATION)/Math.pow(10,6));
                        Log.d("Metrics", "SYNC_DURATION: " + metrics[0].getMetric(FrameMetrics.SYNC_DURATION)/Math.pow(10,6));
                        Log.d("Metrics", "TOTAL_DURATION: " + metrics[0].getMetric(FrameMetrics.TOTAL_DURATION)/Math.pow(10,6));
                        Log.d("Metrics", "UNKNOWN_DELAY_DURATION: " + metrics[0].getMetric(FrameMetrics.UNKNOWN_DELAY_DURATION)/Math.pow(10,6));
                        Log.d("Metrics", "*************************************\n");
                    }
                }
            }, 1000);
        }



        // Bind every view used by the listeners and tasks before anything is restored into them.
        btnSave = (Button) findViewById(R.id.btnSaveExg);
        btnClear = (Button) findViewById(R.id.btnClrExg);
        btnSelectResource = (Button) findViewById(R.id.btnSelectResource);
        HelpImage1 = (ImageButton) findViewById(R.id.HelpImage1);
        HelpImage2 = (ImageButton) findViewById(R.id.HelpImage2);
        HelpImage3 = (ImageButton) findViewById(R.id.HelpImage3);
        HelpImage4 = (ImageButton) findViewById(R.id.HelpImage4);
        HelpImage5 = (ImageButton) findViewById(R.id.HelpImage5);
        HelpImage6 = (ImageButton) findViewById(R.id.HelpImage6);
        HelpImage7 = (ImageButton) findViewById(R.id.HelpImage7);
        HelpImage8 = (ImageButton) findViewById(R.id.HelpImage8);
        ExchangeTenant = (AutoCompleteTextView) findViewById(R.id.etExgTenant);
        ExchangeUser = (AutoCompleteTextView) findViewById(R.id.etExgUsername);
        ExchangeUrl = (AutoCompleteTextView) findViewById(R.id.etExchangeUrl);
        ExchangePwd = (AutoCompleteTextView) findViewById(R.id.etExchangePasswd);
        ExchangeResource = (AutoCompleteTextView) findViewById(R.id.etExchangeResource);
        excResourceSwitch = (Switch) findViewById(R.id.resources_Switch);
        excCalenderSpinner = (Spinner) findViewById(R.id.ExchangeCalendarSpinner);
        exchangeDelegateLayout= (LinearLayout) findViewById(R.id.ll_exchangeDelegate);
        customClientID = (AutoCompleteTextView) findViewById(R.id.etCustomClientID);
        customClientIdSwitch = (Switch) findViewById(R.id.customClientID_Switch);
        customClientIDLayout= (LinearLayout) findViewById(R.id.ll_customClientID);

        exchangebtn=(Button)findViewById(R.id.btnexg);
        serverbtn=(Button)findViewById(R.id.btnServer);
        localbtn=(Button)findViewById(R.id.btnlocal);
        googlebtn=(Button)findViewById(R.id.btnGoogle);
        tv_infoConn = findViewById(R.id.InfoConn);

        // All three handles below open the same file under private mode 0, because the name
        // constants are equal.
        SharedPreferences settings = getSharedPreferences(PREFS_FILE, 0); // 0 - for private mode
        // Restore preferences
        SharedPreferences settings_Main = getSharedPreferences(Conn_Settings_Main, 0); // 0 - for private mode
        SharedPreferences admin_settings = getSharedPreferences(ADMIN_PREF, 0); // 0 - for private mode
        // Editor shared by the Volley callback and the Exchange tab listener. Each of those places
        // commits or applies its own writes.
        final SharedPreferences.Editor editor = getSharedPreferences(PREFS_FILE, 0).edit();

        Infoexg6 = (TextView)findViewById(R.id.Infoexg6);
        // White-label builds show their own website link, built from the stored
        // whiteLabelCompWebsite. LinkMovementMethod makes the HTML anchors in these info texts
        // tappable.
        if(Toggle.toggle_WhiteLabel_OD==true){
            String compWebsite = settings_Main.getString("whiteLabelCompWebsite","");
            Spanned sp = Html.fromHtml(getString(R.string.W_L_Infoexg6)+"<br><a href=\"http://"+ compWebsite +"/\"> " + compWebsite +"</a>");
            Infoexg6.setText(sp);
        }else{
            Infoexg6.setText(Html.fromHtml(getString(R.string.Infoexg6)));
        }
        Infoexg6.setMovementMethod(LinkMovementMethod.getInstance());

        Infoexg8 = (TextView)findViewById(R.id.Infoexg8);
        Infoexg8.setText(Html.fromHtml(getString(R.string.Infoexg8)));
        Infoexg8.setMovementMethod(LinkMovementMethod.getInstance());

        Infoexg9 = (TextView)findViewById(R.id.Infoexg9);
        Infoexg9.setText(Html.fromHtml(getString(R.string.Infoexg9)));
        Infoexg9.setMovementMethod(LinkMovementMethod.getInstance());

        Infoexg10 = (TextView)findViewById(R.id.Infoexg10);
        Infoexg10.setText(Html.fromHtml(getString(R.string.Infoexg10)));
        Infoexg10.setMovementMethod(LinkMovementMethod.getInstance());

        // Each connection-type tab is hidden when its feature toggle is off.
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

        String aap_email = admin_settings.getString("aap_email","empty");

        //*********************    Adding SharedPreferences for EditText fields   *************************************

         //Create a list of strings
        List<String> adapter1 = new ArrayList<String>();
        // Each autocomplete field gets a one-entry suggestion list. The URL field gets a fixed
        // endpoint; the others get the last saved display value, which may be "".
        adapter1.add("https://outlook.office365.com/EWS/Exchange.asmx");


        List<String> adapter2 = new ArrayList<String>();
        String domain = settings.getString("ExchangeTenantDisplay", "");
        adapter2.add(domain);

        List<String> adapter3 = new ArrayList<String>();
        String username = settings.getString("ExchangeUserDisplay", "");
        adapter3.add(username);

        List<String> adapter4 = new ArrayList<String>();
        String password = settings.getString("ExchangePwdDisplay", "");
        adapter4.add(password);


        List<String> adapter5 = new ArrayList<String>();
        String resource = settings.getString("ExchangeResourceDisplay", "");
        adapter5.add(resource);

        List<String> adapter6 = new ArrayList<String>();
        String customClientId = settings.getString("CustomClientIdDisplay", "");
        adapter6.add(customClientId);


        //For autofill of learned data into fields
        ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, adapter1);
        // A threshold of 1 shows suggestions after one typed character. The touch listeners below
        // also open the dropdown directly on release.
        ExchangeUrl.setThreshold(1);
        ExchangeUrl.setAdapter(arrayAdapter1);
        ExchangeUrl.setDropDownBackgroundResource(R.drawable.rounded_corner_default);

        ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, adapter2);
        ExchangeTenant.setThreshold(1);
        ExchangeTenant.setAdapter(arrayAdapter2);
        ExchangeTenant.setDropDownBackgroundResource(R.drawable.rounded_corner_default);

        ArrayAdapter<String> arrayAdapter3 = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, adapter3);
        ExchangeUser.setThreshold(1);
        ExchangeUser.setAdapter(arrayAdapter3);
        ExchangeUser.setDropDownBackgroundResource(R.drawable.rounded_corner_default);

        ArrayAdapter<String> arrayAdapter4 = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, adapter4);
        ExchangePwd.setThreshold(1);
        ExchangePwd.setAdapter(arrayAdapter4);
        ExchangePwd.setDropDownBackgroundResource(R.drawable.rounded_corner_default);

        ArrayAdapter<String> arrayAdapter5 = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, adapter5);
        ExchangeResource.setThreshold(1);
        ExchangeResource.setAdapter(arrayAdapter5);
        ExchangeResource.setDropDownBackgroundResource(R.drawable.rounded_corner_default);

        ArrayAdapter<String> arrayAdapter6 = new ArrayAdapter<String>(this,android.R.layout.select_dialog_item, adapter6);
        customClientID.setThreshold(1);
        customClientID.setAdapter(arrayAdapter6);
        customClientID.setDropDownBackgroundResource(R.drawable.rounded_corner_default);

        // Restore preferences
        ExchangeUser.setText(settings.getString("ExchangeUserDisplay", getString(R.string.ConnExchangeUserDemo)));

        // Restores the displayed values. With nothing saved, the user, URL, password and tenant
        // fields fall back to the demo placeholders. Those placeholders later trigger the demo
        // substitution in the tasks and the demo-tenant choice of sign-in.
        ExchangeUrl.setText(settings.getString("ExchangeUrlDisplay", getString(R.string.ConnExchangeUrlDemo)));

        ExchangePwd.setText(settings.getString("ExchangePwdDisplay", getString(R.string.ConnExchangePsswdDemo)));

        ExchangeTenant.setText(settings.getString("ExchangeTenantDisplay", getString(R.string.ConnExchangeTenantDemo)));

        ExchangeResource.setText(settings.getString("ExchangeResourceDisplay", ""));

        customClientID.setText(settings.getString("CustomClientIdDisplay",""));

        // defaultSetting, the two switch states and the saved calendar selection drive the
        // visibility and selection logic below.
        defaultSetting = settings.getString("defaultSetting", "");

        excResourceState = settings.getString("excResourceState", "false");

        customClientIdState = settings.getString("customClientIdState", "false");

        selectedCalendar = settings.getString("SelectedCalendarExchange", "");

        selectedCalendarAddress = settings.getString("SelectedCalendarAddressExchange", "");

        language = settings.getString("language","English");

        // HOS builds hide the whole delegate (resource) section.
        if(Toggle.toggle_HOS==true){
            exchangeDelegateLayout.setVisibility(View.GONE);
        }

        // Captions are localized only when multi-language is purchased. An unrecognized language
        // keeps the field defaults. For Español, Dutch, Czech and Italiano, DISMISS keeps its
        // default while the other three captions change.
        if("true".equals(admin_settings.getString("MultiLanguagePurchased", "false"))) {
            if(language.equalsIgnoreCase("English"))
            {
                NO = getString(R.string.NO);
                YES = getString(R.string.YES);
                OK = getString(R.string.OK);
                DISMISS = getString(R.string.Dismiss);
            }else if(language.equalsIgnoreCase("Türkçe"))
            {
                NO = getString(R.string.NO_tr);
                YES = getString(R.string.YES_tr);
                OK=getString(R.string.OK_tr);
                DISMISS=getString(R.string.Dismiss_tr);
            }else if(language.equalsIgnoreCase("Deutsch"))
            {
                NO = getString(R.string.NO_de);
                YES = getString(R.string.YES_de);
                OK=getString(R.string.OK_de);
                DISMISS=getString(R.string.Dismiss_de);
            }else if(language.equalsIgnoreCase("Pусский"))
            {
                NO = getString(R.string.NO_ru);
                YES = getString(R.string.YES_ru);
                OK=getString(R.string.OK_ru);
                DISMISS=getString(R.string.Dismiss_ru);
            }else if(language.equalsIgnoreCase("Dansk")){
                NO = getString(R.string.NO_da);
                YES = getString(R.string.YES_da);
                OK=getString(R.string.OK_da);
                DISMISS=getString(R.string.Dismiss_da);

            }else if(language.equalsIgnoreCase("Français")){
                NO = getString(R.string.NO_fr);
                YES = getString(R.string.YES_fr);
                OK=getString(R.string.OK_fr);
                DISMISS=getString(R.string.Dismiss_fr);
            }else if(language.equalsIgnoreCase("Português")){

                NO = getString(R.string.NO_pr);
                YES = getString(R.string.YES_pr);
                OK=getString(R.string.OK_pr);
                DISMISS=getString(R.string.Dismiss_pr);

            }else if(language.equalsIgnoreCase("Norsk")){
                NO = getString(R.string.NO_no);
                YES = getString(R.string.YES_no);
                OK=getString(R.string.OK_no);
                DISMISS=getString(R.string.Dismiss_no);
            }else if(language.equalsIgnoreCase("Español")){
                NO = getString(R.string.NO_sp);
                YES = getString(R.string.YES_sp);
                OK=getString(R.string.OK_sp);
            }else if(language.equalsIgnoreCase("Dutch")){
                NO = getString(R.string.NO_du);
                YES = getString(R.string.YES_du);
                OK=getString(R.string.OK_du);
            }else if(language.equalsIgnoreCase("Czech")){
                NO = getString(R.string.NO_cz);
                YES = getString(R.string.YES_cz);
                OK=getString(R.string.OK_cz);
            }else if(language.equalsIgnoreCase("Italiano")){
                NO = getString(R.string.NO_it);
                YES = getString(R.string.YES_it);
                OK=getString(R.string.OK_it);
            }

        }else{
            NO = getString(R.string.NO);
            YES = getString(R.string.YES);
            OK = getString(R.string.OK);
            DISMISS = getString(R.string.Dismiss);
        }


        // The spinner is rebuilt from the stored lists only if calendar IDs were saved. Otherwise
        // it shows a single hint entry, which the spinner listener then reports as the selected
        // name.
        calendarNameString = settings.getString("calendarArrayExchange", "");
        calendarAddressString = settings.getString("calendarArrayAddressExchange", "");
        calendarIdsString = settings.getString("calendarIdsArrayExchange", "");

        if (!"".equals(calendarIdsString)) {

            // Stripping the brackets and splitting on ", " recovers the items: "[Room A, Room B]"
            // becomes "Room A" and "Room B". A name that itself contains ", " would come out as
            // two entries.
            calendarNameString = calendarNameString.replace("[","");
            calendarNameString = calendarNameString.replace("]","");

            String[] calendarNames = calendarNameString.split(", ");

            calendarAddressString = calendarAddressString.replace("[","");
            calendarAddressString = calendarAddressString.replace("]","");

            String[] calendarAddresses = calendarAddressString.split(", ");

            Log.d("calendarArrayExchange", String.valueOf(calendarNameString));

            System.out.println(calendarNameString);

            // Pairs are taken up to the shorter array. Three names and two addresses give two
            // entries, which keeps the two lists index-aligned for the spinner listener.
            for (int i = 0; i < Math.min(calendarNames.length, calendarAddresses.length); i++) {
                calendarNamesList.add(calendarNames[i]);
                // Qualified with the outer instance because the local array above has the same
                // name and hides the field.
                Conn_frag_exchange.this.calendarAddresses.add(calendarAddresses[i]);
            }

            final ArrayAdapter<String> resourcesAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, calendarNamesList);
            excCalenderSpinner.setAdapter(resourcesAdapter);
            // Reselects the saved calendar by name, looked up in the list that backs the adapter.
            if (!"".equals(selectedCalendar)) {
                excCalenderSpinner.setSelection(resourcesAdapter.getPosition(selectedCalendar));
            }
        }
        else {
            List<String> selectResourceHint = new ArrayList<String>();
            selectResourceHint.add("Select resource");
            final ArrayAdapter<String> resourcesAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, selectResourceHint);
            excCalenderSpinner.setAdapter(resourcesAdapter);
        }


        // Delegate access is a purchase. Without it the switch is forced off and every resource
        // control is hidden. With it, the saved state decides. The on state shows the help icon
        // and resource field and switches the username hint to the delegate wording.
        if("true".equals(settings.getString("delegateAccessPurchased", "false"))) {

            if (excResourceState.equals("false")) {

                excResourceSwitch.setChecked(false);
                HelpImage4.setVisibility(View.GONE);
                excCalenderSpinner.setVisibility(View.GONE);
                btnSelectResource.setVisibility(View.GONE);
                ExchangeResource.setVisibility(View.GONE);
                ExchangeUser.setHint(getString(R.string.etExgUsername));

        }
        else {

            excResourceSwitch.setChecked(true);
            HelpImage4.setVisibility(View.VISIBLE);
            ExchangeResource.setVisibility(View.VISIBLE);
            ExchangeUser.setHint(getString(R.string.etExgDelegateUsernameHint));

        }

    }
    else {
            excResourceSwitch.setChecked(false);
            HelpImage4.setVisibility(View.GONE);
            excCalenderSpinner.setVisibility(View.GONE);
            btnSelectResource.setVisibility(View.GONE);
            ExchangeResource.setVisibility(View.GONE);
            ExchangeUser.setHint(getString(R.string.etExgUsername));

        }

        // The custom client ID follows the same pattern: the purchase flag is checked first, then
        // the saved switch state.
        if("true".equals(settings.getString("customClientIdPurchased", "false"))) {

            if (customClientIdState.equals("false")) {

                customClientIdSwitch.setChecked(false);
                HelpImage8.setVisibility(View.GONE);
                customClientID.setVisibility(View.GONE);

            }
            else {
                customClientIdSwitch.setChecked(true);
                HelpImage8.setVisibility(View.VISIBLE);
                customClientID.setVisibility(View.VISIBLE);

            }

        }
        else {
            customClientIdSwitch.setChecked(false);
            HelpImage8.setVisibility(View.GONE);
            customClientID.setVisibility(View.GONE);


        }

        // Snapshot of the restored values. The tasks read them from the views again before use.
        EUrl = ExchangeUrl.getText().toString();
        EUser = ExchangeUser.getText().toString();
        EPwd = ExchangePwd.getText().toString();
        ETenant = ExchangeTenant.getText().toString();

        // For a demo or unset connection, the password box shows the demo placeholder without
        // masking so it reads as plain text, and Clear gets the highlight. A real saved connection
        // always starts masked.
        if(defaultSetting.equalsIgnoreCase("")){

            if(ExchangePwd.getText().toString().equalsIgnoreCase(getString(R.string.ConnExchangePsswdDemo))) {
                ExchangePwd.setTransformationMethod (null);
            }else{
                ExchangePwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

            highlightClearButton();
        }
        else{
            ExchangePwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }



        // Records in Firebase that the Exchange connection screen was opened.
        firebaseAnalyticsClass = new FirebaseAnalyticsClass(getApplicationContext());
        firebaseAnalyticsClass.userProperty("Accessed_Screen_Prop", "Exchange_Connection");
        firebaseAnalyticsClass.analyticsInfo("Accessed_Screen", "Exchange connection");

        // Marks the Exchange tab as the current one and the other tabs as plain.
        exchangebtn.setBackgroundResource(R.drawable.rounded_corner_small);
        localbtn.setBackgroundResource(R.drawable.rounded_corner_default);
        serverbtn.setBackgroundResource(R.drawable.rounded_corner_default);
        googlebtn.setBackgroundResource(R.drawable.rounded_corner_default);


        // Appends the active connection type to the header. It reads the Save&Exit key, to which
        // this screen writes "exchange" on a successful connection.
        if("exchange".equals(settings.getString("Save&Exit", ""))) {
                tv_infoConn.setText(getString(R.string.InfoConn) + " (active connection: Exchange/Microsoft 365)");

            } else if("local".equals(settings.getString("Save&Exit", ""))) {
            tv_infoConn.setText(getString(R.string.InfoConn) + " (actvie connection: ICS)");

        } else if("server".equals(settings.getString("Save&Exit", ""))) {
            tv_infoConn.setText(getString(R.string.InfoConn) + " (active connection: Server)");

        } else if("google".equals(settings.getString("Save&Exit", ""))) {
            tv_infoConn.setText(getString(R.string.InfoConn) + " active connection: Google");

        }

        // The touch handlers pass the event to the view themselves and return true. The normal
        // focus and cursor handling still happens, while the listener also marks the form modified
        // and highlights Save.
        ExchangeUser.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                v.onTouchEvent(event);

                highlightSaveButton();

                // On the first touch of the username, a demo tenant placeholder is wiped, the
                // password is cleared, and this field is emptied and given the keyboard through
                // getInputFromUser. The flag limits this to once per activity instance.
                if (firstTimeExcUserTouch)
                {

                    if(ExchangeTenant.getText().toString().equalsIgnoreCase(getString(R.string.ConnExchangeTenantDemo))) {
                        ExchangeTenant.setText("");
                    }

                        ExchangePwd.setText("");
                        firstTimeExcUserTouch = false;
                        getInputFromUser(ExchangeUser, v);
                }

                if(event.getAction() == MotionEvent.ACTION_UP ) {
                    // The saved-username suggestion opens only when a real value exists, that is,
                    // when the list holds neither "" nor the demo placeholder.
                    if(!(adapter3.contains("")||adapter3.contains(getString(R.string.ConnExchangeUserDemo)))){
                        ExchangeUser.showDropDown();
                    }
                }
                return true;
            }
        });


        // onClick listener for autofill
        ExchangePwd.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                v.onTouchEvent(event);

                highlightSaveButton();

                // The first touch clears the placeholder and turns masking on, replacing the
                // plain-text demo display set up in onCreate.
                if (firstTimeExcPasswordTouch)
                {
                    firstTimeExcPasswordTouch = false;
                    getInputFromUser(ExchangePwd, v);

                    ExchangePwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                if(event.getAction() == MotionEvent.ACTION_UP ) {
                    // When a real saved password exists, its dropdown is closed on release, so the
                    // stored password is not shown as a visible suggestion.
                    if(!(adapter4.contains("")||adapter4.contains(getString(R.string.ConnExchangePsswdDemo)))){
                        ExchangePwd.dismissDropDown();
                    }
                }
                return true;
            }
        });


        ExchangeUrl.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                v.onTouchEvent(event);

                highlightSaveButton();

                if (firstTimeExcUrlTouch)
                {
                    firstTimeExcUrlTouch = false;
                    getInputFromUser(ExchangeUrl, v);
                }
                if(event.getAction() == MotionEvent.ACTION_UP ) {
                    // The URL field offers its fixed endpoint suggestion on every release.
                    ExchangeUrl.showDropDown();
                }
                return true;
            }
        });


        ExchangeTenant.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                v.onTouchEvent(event);

                highlightSaveButton();

                if (firstTimeExcTenantTouch)
                {
                    firstTimeExcTenantTouch = false;
                    getInputFromUser(ExchangeTenant, v);
                }
                if(event.getAction() == MotionEvent.ACTION_UP ) {
                    if(!(adapter2.contains("")||adapter2.contains(getString(R.string.ConnExchangeTenantDemo)))){
                        ExchangeTenant.showDropDown();
                    }
                }
                return true;
            }
        });


        // Fills the URL field with the default endpoint when the user starts typing into an empty
        // tenant field. isFirstLetterChanged is armed by any change that leaves exactly one
        // character. isFieldEmpty starts true and becomes true again whenever the field is
        // emptied. Trace: the first touch empties the field, the user types "c", length 1 arms the
        // flag, and afterTextChanged writes the URL and disarms both flags. Further letters change
        // nothing until the field is emptied again.
        ExchangeTenant.addTextChangedListener(new TextWatcher() {
            // One-element arrays give the anonymous watcher mutable state that persists across its
            // callbacks.
            final boolean[] isFirstLetterChanged = {false};  // Flag to track edit status
            final boolean[] isFieldEmpty = {true};  // Flag to track edit status

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // No action needed here
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s.length() between 1 and 1 arms the flag, whether the character was typed into
                // an empty field or left after deleting.
                if (!isFirstLetterChanged[0] && s.length() > 0 && s.length() < 2) {
                    // User has edited the EditText for the first time
                    isFirstLetterChanged[0] = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Fill in the default URL once the user starts typing into an empty field
                if (isFirstLetterChanged[0] && isFieldEmpty[0]) {
                    // Both flags are disarmed so later typing does not overwrite a URL the user
                    // may have edited.
                    isFirstLetterChanged[0] = false; // Reset the flag
                    isFieldEmpty[0] = false; // Reset the flag
                    ExchangeUrl.setText(getString(R.string.ConnExchangeUrl));
                }

                // An emptied field re-arms the auto-fill for the next first character.
                if (s.toString().length() < 1) {
                    // Field has been emptied
                    isFieldEmpty[0] = true;
                }



            }
        });

        // Same first-touch pattern for the resource field. Its suggestion opens only when a saved
        // resource exists.
        ExchangeResource.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                v.onTouchEvent(event);

                highlightSaveButton();

                if (firstTimeExcResourceTouch)
                {
                    firstTimeExcResourceTouch = false;
                    getInputFromUser(ExchangeResource, v);
                }
                if(event.getAction() == MotionEvent.ACTION_UP ) {
                    if(!(adapter5.contains(""))){
                        ExchangeResource.showDropDown();
                    }
                }
                return true;
            }
        });


        // Same first-touch pattern for the custom client ID field.
        customClientID.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                v.onTouchEvent(event);

                highlightSaveButton();

                if (firstTimeExcCustomClientIdTouch)
                {
                    firstTimeExcCustomClientIdTouch = false;
                    getInputFromUser(customClientID, v);
                }
                if(event.getAction() == MotionEvent.ACTION_UP ) {
                    if(!(adapter6.contains(""))){
                        customClientID.showDropDown();
                    }
                }
                return true;
            }
        });


        //Save button
        btnSave.setOnClickListener(new View.OnClickListener() {
            // Save runs a chain of gates, and each one ends the click when it fails: app
            // registration, plan purchase, required fields, connectivity, then custom client ID
            // format. Only after all of them pass does it show the loading dialog and ask the
            // server whether OAuth is required. The Volley callback then starts the resource or
            // the direct task, depending on the delegate switch.
            @Override
            public void onClick(View view) {

                Log.d("","");
                String aap_email = admin_settings.getString("aap_email","empty");

                // Registration gate. With no stored app email, Save is blocked unless
                // allowWithoutVerification is true and an admin email setting other than "null"
                // exists. OK in the prompt leads to LogIn3.
                if (aap_email.equals("empty") && (!admin_settings.getBoolean("allowWithoutVerification", false) || admin_settings.getString("aap_email_adminSetting", "null").equalsIgnoreCase("null"))) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppThemeStyle);
                    builder.setCancelable(false)
                            .setTitle(getString(R.string.appRegTitle))
                            .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent i = new Intent(Conn_frag_exchange.this, LogIn3.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getWindow().getAttributes();

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);



                    params.setMargins(20, 20, 10, 0);
                    // AlertDialog buttons exist only after show(), so styling is applied after the
                    // dialog is displayed.
                    Button btPositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);

                    btPositive.setTextSize(20);
                    btPositive.setLayoutParams(params);
                    btPositive.setPadding(20, 0, 20, 0);
                    btPositive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                    btPositive.setTextColor(Color.parseColor("#ffffff"));

                }else{

                    // The condition reduces to this: in an OD build, Save opens the price screen
                    // unless package1Purchased is "true".
                    if (Toggle.toggle_OD==true && !(Toggle.toggle_OD==true && "true".equalsIgnoreCase(admin_settings.getString("package1Purchased", "false")))) {

                        Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                        startActivity(i);

                    } else {

                        System.out.println("I am inside exchange frangment");

                        // A registered app resets the defaultColor flag before the connection
                        // attempt.
                        if (!aap_email.equals("empty")) {
                            editor.putString("defaultColor", "false");
                            editor.commit();

                        }

                        // URL, user and password are required. The tenant is not checked here, and
                        // the client ID is checked only after connectivity.
                        boolean validURL = ((!ExchangeUrl.getText().toString().equals("")) && (!ExchangeUser.getText().toString().equals("")) && (!ExchangePwd.getText().toString().equals("")));

                        // If all three required fields are empty, Save is read as a request to
                        // delete the stored connection and a confirmation is shown. If only some
                        // are empty, a toast names the problem.
                        if (!(validURL)) {
                            //Give a message when there the text fields are empty to make an inquiry of whether the user wants to delete everything
                            if ((ExchangeUrl.getText().toString().equals("")) && (ExchangeUser.getText().toString().equals("")) && (ExchangePwd.getText().toString().equals(""))) {

                                String message = getString(R.string.ConnExchangeMessage);

                                SharedPreferences.Editor editor = getSharedPreferences(PREFS_FILE, 0).edit();
                                editor.putString("ExchangeEmptyMessage", message);
                                editor.commit();

                                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppThemeStyle);
                                builder.setCancelable(false)
                                        .setTitle(getString(R.string.ConnExchangeTitle))
                                        .setMessage(message)
                                        .setNegativeButton(NO, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();

                                            }
                                        })
                                        .setPositiveButton(YES, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                                // YES wipes the live keys and the *Display copies,
                                                // plus the demo, consent and main-check flags. It
                                                // then starts MainActivity with CLEAR_TOP, which
                                                // removes activities above an existing instance.
                                                SharedPreferences.Editor editor = settings.edit();
                                                editor.putString("ExchangeTenant", "");
                                                editor.putString("ExchangeUser", "");
                                                editor.putString("ExchangeUrl", "");
                                                editor.putString("ExchangePwd", "");
                                                editor.putString("ExchangeResource", "");
                                                editor.putString("CustomClientID", "");
                                                editor.putString("ExchangeTenantDisplay", "");
                                                editor.putString("ExchangeUserDisplay", "");
                                                editor.putString("ExchangeUrlDisplay", "");
                                                editor.putString("ExchangePwdDisplay", "");
                                                editor.putString("ExchangeResourceDisplay", "");
                                                editor.putString("CustomClientIdDisplay", "");
                                                editor.putString("defaultSetting", "false");
                                                editor.putString("demoSelected", "false");
                                                editor.putString("ConnSetMainActCheck","false");
                                                editor.putString("adminConsent","false");
                                                editor.commit();

                                                Intent i = new Intent(Conn_frag_exchange.this, MainActivity.class);
                                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(i);

                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getWindow().getAttributes();

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);

                                TextView textView = (TextView) alert.findViewById(android.R.id.message);

                                params.setMargins(20, 20, 10, 0);
                                textView.setTextSize(20);

                                Button btPositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);

                                btPositive.setTextSize(20);
                                btPositive.setLayoutParams(params);
                                btPositive.setPadding(20, 0, 20, 0);
                                btPositive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                                btPositive.setTextColor(Color.parseColor("#ffffff"));

                                Button btNegative = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                                params.setMargins(20, 20, 0, 0); // left, top, right, bottom
                                btNegative.setTextSize(20);
                                btNegative.setLayoutParams(params);
                                btNegative.setPadding(20, 0, 20, 0);
                                btNegative.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                                btNegative.setTextColor(Color.parseColor("#ffffff"));

                            } else {

                                // Partial form: at least one of the three required fields is
                                // empty.
                                if ((ExchangeUrl.getText().toString().equals("")) || (ExchangeUser.getText().toString().equals("")) || (ExchangePwd.getText().toString().equals(""))) {

                                    Toast.makeText(Conn_frag_exchange.this, getString(R.string.ConnExchangeToast2), Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {

                            chkInternetConn isnet = new chkInternetConn();

                                // Offline mode in the admin settings bypasses the connectivity
                                // check, so the attempt runs even without a network.
                                if (isnet.isConnected(context) || (admin_settings.getString("modeOfAppFirebase","online").equalsIgnoreCase("offline"))) {
                                    try {
                                        // With the custom client ID switch on, the ID must be
                                        // exactly 36 characters after trimming. An empty value
                                        // fails as well and no task starts.
                                        if (customClientIdSwitch.isChecked() && (customClientID.getText().toString().trim().equalsIgnoreCase("") || customClientID.getText().toString().trim().length() != 36)) {
                                            Toast.makeText(Conn_frag_exchange.this, getString(R.string.ConnExchangeToast11), Toast.LENGTH_LONG).show();
                                        }
                                        else {
                                            // Cleared by the dialog's dismiss button, so a Volley
                                            // answer that arrives after the user gave up does not
                                            // start a task.
                                            boolean[] showMsOauth = {true};
                                            Log.d("msAuth", " EUrl = " + EUrl);
                                            LayoutInflater layoutInflater = LayoutInflater.from(Conn_frag_exchange.this);
                                            AlertDialog.Builder builder = new AlertDialog.Builder(Conn_frag_exchange.this);
                                            View promptsView = layoutInflater.inflate(R.layout.progress_dialog_black, null);

                                            builder.setView(promptsView);
                                            builder.setCancelable(false);
                                            final TextView Pleasewaitt = (TextView) promptsView
                                                    .findViewById(R.id.progressText);
                                            final Button dismisBt = (Button) promptsView
                                                    .findViewById(R.id.progressDismiss);

                                            Pleasewaitt.setText(getString(R.string.pleaseWait));
                                            // Kept in a field so the Volley error path and each
                                            // task's onPostExecute can close it.
                                            pdLoadingDialogMsOauth = builder.create();
                                            pdLoadingDialogMsOauth.show();

                                            try {
                                                dismisBt.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        // Dismiss also releases a task blocked waiting for
                                                        // consent, but only when OAuth is required and only
                                                        // while it waits. The released task then attempts
                                                        // the device-code token exchange at once.
                                                        if (pdLoadingDialogMsOauth != null && pdLoadingDialogMsOauth.isShowing()) {
                                                            pdLoadingDialogMsOauth.dismiss();
                                                            Log.d("msAuth", " onPreExecute adminConsentWait : " + adminConsentWait);

                                                            showMsOauth[0] = false;

                                                            if(isMsOauthRequired.equalsIgnoreCase("true") && adminConsentWait){
                                                                synchronized (adminConsentLock) {
                                                                    adminConsentWait = false;
                                                                    adminConsentLock.notifyAll();

                                                                }
                                                            }
                                                        }
                                                    }
                                                });
                                            }catch (Exception e){
                                                Log.d("msAuth", " exp : " + e);
                                            }
                                            // Volley delivers both callbacks on the main thread,
                                            // so starting an AsyncTask and touching views here
                                            // runs on the UI thread as these calls require.
                                            isMsOauthRequired(new VolleyCallback() {
                                                @Override
                                                public void onSuccess(String response) {

                                                    Log.d("isMsOauth", "Response: " + response);
                                                    if(showMsOauth[0]){
                                                        // Only the exact text true or false, in any case,
                                                        // changes the flag. Any other body keeps the current
                                                        // value, which starts as "true".
                                                        if(response.equalsIgnoreCase("true")){
                                                            isMsOauthRequired = "true";
                                                        }
                                                        else if(response.equalsIgnoreCase("false")){
                                                            isMsOauthRequired = "false";
                                                        }
                                                        // The answer is persisted under isMsOauthRequired
                                                        // before the task starts.
                                                        editor.putString("isMsOauthRequired",isMsOauthRequired).apply();
                                                        // The delegate switch picks the task. The resource
                                                        // task reads a named mailbox; the direct task reads
                                                        // the signed-in user's own calendar.
                                                        if (excResourceSwitch.isChecked()) {
                                                            new frag_exchange_OAuth_resource().execute();
                                                        }
                                                        else if (!excResourceSwitch.isChecked()) {
                                                            new frag_exchange_OAuth().execute();
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(String error) {
                                                    // A failed check closes the loader and shows the
                                                    // Volley error text. No task starts.
                                                    Log.e("isMsOauth", "Error: " + error);
                                                    if (pdLoadingDialogMsOauth != null && pdLoadingDialogMsOauth.isShowing()) {
                                                        pdLoadingDialogMsOauth.dismiss();
                                                    }
                                                    Toast.makeText(Conn_frag_exchange.this, error, Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        }
                                        }catch(Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                else{
                                    // No network and not in offline mode: only a toast, and the
                                    // loading dialog is never shown.
                                    Toast.makeText(Conn_frag_exchange.this, getString(R.string.ConnInternetFail), Toast.LENGTH_LONG).show();
                                }
                            }

                    }

                }




            }
        });

        // Clear only empties the form and sets modification to "clearSettings". Nothing is written
        // to preferences until Save, where an all-empty form asks to delete the stored connection.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                modification = "clearSettings";
                ExchangeUrl.setText("");
                ExchangeUser.setText("");
                ExchangePwd.setText("");
                ExchangeTenant.setText("");
                ExchangeResource.setText("");
                customClientID.setText("");
                ExchangePwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                excCalenderSpinner.setAdapter(null);
                // Set back to false only when a consent succeeds in one of the tasks.
                clearButtonPressed = true;

            }
        });

        // The Exchange tab is already the current screen, so it only resets
        // Conn_Sett_defaultColor.
        exchangebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editor.putString("Conn_Sett_defaultColor", "false");
                editor.commit();

            }
        });

            // The other tabs start their own screens without finishing this one.
            serverbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent i = new Intent(Conn_frag_exchange.this, Conn_frag_server.class);
                    startActivity(i);
                }
            });

            localbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent i = new Intent(Conn_frag_exchange.this, Conn_frag_local.class);
                    startActivity(i);
                }
            });

            googlebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent i = new Intent(Conn_frag_exchange.this, Conn_frag_google.class);
                    startActivity(i);
                }
            });


        // Select resource runs the find-resource task only when the delegate switch is on and the
        // device is online or the app is in offline mode. Any exception is swallowed.
        btnSelectResource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    chkInternetConn isnet = new chkInternetConn();

                    if (isnet.isConnected(context) || (admin_settings.getString("modeOfAppFirebase","online").equalsIgnoreCase("offline"))) {
                        try {

                            if (excResourceSwitch.isChecked()) {
                                new frag_exchange_find_resource().execute();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        Toast.makeText(Conn_frag_exchange.this, getString(R.string.ConnInternetFail), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }
            }
        });

        excCalenderSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                        selectedCalendar = excCalenderSpinner.getSelectedItem().toString();

                        // position indexes the parallel lists built in onCreate. The size check
                        // skips the mapping when the spinner shows only the hint, in which case
                        // selectedCalendar keeps the hint text from getSelectedItem.
                        if (calendarAddresses.size() > 0) {
                            selectedCalendarAddress = calendarAddresses.get(position);
                            selectedCalendar=calendarNamesList.get(position);
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });


        // Most help icons append the generic support footer through HelpButtonPopUp. HelpImage4
        // shows its text alone, and HelpImage5 uses the delegate footer of HelpButtonPopUp2.
        HelpImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String message = getString(R.string.ConnExchangeUserHelp);

                HelpButtonPopUp(message);

            }
        });

        HelpImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String message = getString(R.string.ConnExchangePasswordHelp);

                HelpButtonPopUp(message);
            }
        });

        HelpImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String message = getString(R.string.ConnExchangeasmxHelp);

                HelpButtonPopUp(message);

            }
        });

        HelpImage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String message = getString(R.string.ConnExchangeResourceHelp2);

                // Plain dialog with no footer. Its message size and button styling match the other
                // popups.
                AlertDialog.Builder builder = new AlertDialog.Builder(Conn_frag_exchange.this);
                builder.setCancelable(false)
                        .setMessage(message)
                        .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                alert.getWindow().getAttributes();


                TextView textView = (TextView) alert.findViewById(android.R.id.message);

                textView.setTextSize(20);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                params.setMargins(20, 20, 10, 0);

                Button btPositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                btPositive.setTextSize(20);
                btPositive.setLayoutParams(params);
                btPositive.setPadding(20, 0, 20, 0);
                btPositive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                btPositive.setTextColor(Color.parseColor("#ffffff"));


            }
        });

        HelpImage5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String message = getString(R.string.ConnExchangeResourceHelp);

                HelpButtonPopUp2(message);

            }
        });

        HelpImage6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String message = getString(R.string.ConnExchangeTenantHelp);

                HelpButtonPopUp(message);
            }
        });

        HelpImage7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String message = getString(R.string.CustomApplicationIdDescriptionHelp);

                HelpButtonPopUp(message);
            }
        });

        HelpImage8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String message = getString(R.string.CustomApplicationIdHelp);

                HelpButtonPopUp(message);
            }
        });

        // Turning the switch on without the delegate purchase reverts it and opens the price
        // screen. With the purchase, it shows or hides the resource controls and sets both
        // IsExchangeResourceModified keys to "true" on either change. excResourceState itself is
        // saved only after a successful connection.
        excResourceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                SharedPreferences sharedPreferences = getSharedPreferences(PREFS_FILE, 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                if ("true".equals(sharedPreferences.getString("delegateAccessPurchased", "false"))) {

                    if (isChecked) {

                        excResourceState = "true";
                        HelpImage4.setVisibility(View.VISIBLE);
                        ExchangeResource.setVisibility(View.VISIBLE);
                        ExchangeUser.setHint(getString(R.string.etExgDelegateUsernameHint));

                    } else {

                        excResourceState = "false";
                        HelpImage4.setVisibility(View.GONE);
                        excCalenderSpinner.setVisibility(View.GONE);
                        btnSelectResource.setVisibility(View.GONE);
                        ExchangeResource.setVisibility(View.GONE);
                        ExchangeUser.setHint(getString(R.string.etExgUsername));
                    }

                    editor.putString("IsExchangeResourceModifiedCurrMeet", "true");
                    editor.putString("IsExchangeResourceModifiedNextMeet", "true");
                    editor.commit();
                } else {
                    // setChecked(false) calls this listener again with isChecked false, and that
                    // call takes the same not-purchased branch.
                    excResourceSwitch.setChecked(false);
                    Intent intent = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(intent);
                }
            }
        });

        // Same purchase gate for the custom client ID. Turning it off also hides the spinner and
        // the Select button. The commit writes no keys; customClientIdState is saved only after a
        // successful connection.
        customClientIdSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                SharedPreferences sharedPreferences = getSharedPreferences(PREFS_FILE, 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                if ("true".equals(sharedPreferences.getString("customClientIdPurchased", "false"))) {

                    if (isChecked) {

                        customClientIdState = "true";
                        HelpImage8.setVisibility(View.VISIBLE);
                        customClientID.setVisibility(View.VISIBLE);

                    } else {

                        customClientIdState = "false";
                        HelpImage8.setVisibility(View.GONE);
                        excCalenderSpinner.setVisibility(View.GONE);
                        btnSelectResource.setVisibility(View.GONE);
                        customClientID.setVisibility(View.GONE);
                    }
                    editor.commit();
                } else {
                    customClientIdSwitch.setChecked(false);
                    Intent intent = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(intent);
                }
            }
        });

    }




    /**
     * Builds the check URL from the isMsOauthRequiredUrl resource, keeping its scheme, authority
     * and path and setting the query to ExchangeUrl=<current URL field>. The multi-argument URI
     * constructor percent-encodes characters that are not allowed in a query. The GET goes through
     * the app-wide Volley queue, and the body or the error text is passed to the callback. If
     * building the URI throws, the exception is logged and neither callback runs.
     */
    private void isMsOauthRequired(VolleyCallback callback){

        try {

            String ExchangeUrl = this.ExchangeUrl.getText().toString();
            Log.d("isMsOauth", "361");

            RequestQueue requestQueue = AppContext.getInstance().getRequestQueue();

            // Each call re-parses the same resource string to take one component from it.
            URI url3 = new URI(URI.create(getString(R.string.isMsOauthRequiredUrl)).getScheme(),
                    URI.create(getString(R.string.isMsOauthRequiredUrl)).getRawAuthority(),
                    URI.create(getString(R.string.isMsOauthRequiredUrl)).getPath(),
                    "ExchangeUrl=" + ExchangeUrl,
                    null);

            String url = url3.toString();

            Log.d("isMsOauth", "url: " + url);

            // Create a new StringRequest with the URL and response listener

            StringRequest stringRequest = new StringRequest(
                    Request.Method.GET,
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Handle the response here
                            Log.d("isMsOauth", " response : " + response.toString());
                            callback.onSuccess(response);
                        }
                    },

                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Log.d("isMsOauth",error.toString());

                            callback.onError(error.toString());

                        }
                    }
            );

            // Add the request to the RequestQueue.
            requestQueue.add(stringRequest);

            Log.d("isMsOauth", " finished ");
        }
        catch(Exception e){
            Log.d("isMsOauth",e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Result hooks for isMsOauthRequired. onSuccess receives the raw response body and onError the
     * VolleyError text.
     */
    public interface VolleyCallback {
        void onSuccess(String response);
        void onError(String error);
    }





    //Back press
    @Override
    public void onBackPressed() {

        // With no edits, modification is empty and Back goes straight to Main_Settings. Otherwise
        // it asks whether to save. YES replays the Save click, so every Save gate and the
        // connection attempt run; NO discards the edits and leaves.
        if(modification.equalsIgnoreCase("")){
            Intent intent = new Intent(Conn_frag_exchange.this, Main_Settings.class);
            startActivity(intent);
        }
        else{

            String message = getString(R.string.SaveConnExchangeMessage);

            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppThemeStyle);
            builder.setCancelable(false)

                    .setMessage(message)
                    .setNegativeButton(NO, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            modification = "";
                            Intent intent = new Intent(Conn_frag_exchange.this, Main_Settings.class);
                            startActivity(intent);

                        }
                    })
                    .setPositiveButton(YES, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            modification = "";
                            // modification is cleared before the replay, so a second Back during
                            // the attempt skips the prompt.
                            btnSave.performClick();

                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
            alert.getWindow().getAttributes();

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            TextView textView = (TextView) alert.findViewById(android.R.id.message);

            params.setMargins(20, 20, 10, 0);
            textView.setTextSize(20);

            Button btPositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);

            btPositive.setTextSize(20);
            btPositive.setLayoutParams(params);
            btPositive.setPadding(20, 0, 20, 0);
            btPositive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
            btPositive.setTextColor(Color.parseColor("#ffffff"));

            Button btNegative = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
            params.setMargins(20, 20, 0, 0); // left, top, right, bottom
            btNegative.setTextSize(20);
            btNegative.setLayoutParams(params);
            btNegative.setPadding(20, 0, 20, 0);
            btNegative.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
            btNegative.setTextColor(Color.parseColor("#ffffff"));
        }

    }


    /**
     * One-shot flags for the first touch of each field, plus adminConsentWait. adminConsentWait is
     * the condition guarded by adminConsentLock: each OAuth task's onPreExecute sets it true, the
     * device-code path of doInBackground waits while it is true, and onResume or the loading
     * dialog's dismiss button sets it false and calls notifyAll.
     */
    Boolean firstTimeExcUserTouch = true, firstTimeExcPasswordTouch = true, firstTimeExcUrlTouch = true, firstTimeExcTenantTouch = true, firstTimeExcResourceTouch = true, firstTimeExcCustomClientIdTouch = true, adminConsentWait = false;
    /**
     * Monitor object for the consent wait. It is final so every thread synchronizes on the same
     * instance.
     */
    private final Object adminConsentLock = new Object();

    //Method to highlight save button
    private void highlightSaveButton() {

        // Any field touch sets modification to "changeSettings", which makes Back ask before
        // leaving. setTextColor(-1) is opaque white, the same value as Color.WHITE, and the filled
        // drawable moves to Save.
        modification = "changeSettings";
        btnSave.setTextColor(-1);
        btnSave.setBackgroundResource(R.drawable.rounded_corner_small);

        btnClear.setTextColor(-1);
        btnClear.setBackgroundResource(R.drawable.rounded_corner_default);

    }

    Boolean clearButtonPressed = false;

    /**
     * Mirror of highlightSaveButton that leaves modification alone. onCreate uses it for a demo or
     * unset connection.
     */
    private void highlightClearButton() {

        btnClear.setTextColor(-1);
        btnClear.setBackgroundResource(R.drawable.rounded_corner_small);

        btnSave.setTextColor(-1);
        btnSave.setBackgroundResource(R.drawable.rounded_corner_default);

    }


    //getInputFromUser method for user inputs
    String modification = "";
    /**
     * Empties the field and opens the soft keyboard on it. It is called only from the first-touch
     * branches, so a stored or placeholder value is wiped once before typing, and the form counts
     * as modified.
     */
    private void getInputFromUser(EditText editText, View v){

        editText.setText("");
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager)   v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(v, 0);
        }
        modification = "changeSettings";
    }


    /**
     * After the device-code sign-in the user comes back from the browser, which resumes this
     * activity. If a task is waiting for consent, this releases it to exchange the device code for
     * a token.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Log.d("msAuth"," onresume adminConsentWait : " + adminConsentWait);

        // The check outside the lock only avoids an empty notify. The change itself is made inside
        // the lock so the waiting loop sees it.
        if(adminConsentWait){
            synchronized (adminConsentLock) {
                adminConsentWait = false;
                adminConsentLock.notifyAll();

            }
        }

    }


    // Keeps tokens and passwords out of the log output
    private static String maskSecret(String secret) {
        // Logs show only whether a secret was present: null prints "null", and any other value
        // prints "***".
        return secret == null ? "null" : "***";
    }


    //HelpButtonPopUp()
    public void HelpButtonPopUp(String message) {
        // Appends a fixed HTML help footer to message and shows it in a non-cancelable dialog.
        // White-label builds use the stored contact email in the footer. LinkMovementMethod makes
        // the anchors in the text tappable.
        SharedPreferences settings = context.getSharedPreferences(PREFS_FILE, 0); // 0 - for private mode

        String defaultMessageExchange = "";

        if (Toggle.toggle_WhiteLabel_OD == true) {
            String compEmail = settings.getString("whiteLabelContactEmail", "");
            defaultMessageExchange = "<br>You're not sure how to set up your calendar?" +
                    "<br>Ask for support <a " +
                    "href =\"mailto:" + compEmail + "?subject=In-app support request\">" + compEmail + "</a><br>";
        } else {
            defaultMessageExchange = "<br>You're not sure how to set up your calendar?" +
                    " <a href =\"http://vendor.example/ms-exchange-config?utm_source=Meeting%20Room%20Schedule%20App&utm_medium=app&utm_campaign=exchange_connection&utm_content=exchange_connection_from_email\">Microsoft Exchange</a>" +
                    "<br>The user is not allowed to give consent to the app, and admin approval is required?" +
                    " <a href =\"https://vendor.example/admin-approval-is-required-to-give-consent-to-the-app/?utm_source=Meeting%20Room%20Schedule%20App&utm_medium=app&utm_campaign=exchange_connection&utm_content=exchange_connection_from_email\">Admin approval request</a>" +
                    "<br>Ask for support <a " +
                    "href =\"mailto:support@vendor.example?subject=In-app-support-request\">support@vendor.example</a><br>";
        }

        // message comes first, so the footer always follows the specific help text.
        String messageAll = message + defaultMessageExchange;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false)
                .setMessage(Html.fromHtml(messageAll))
                .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        alert.getWindow().getAttributes();
        TextView textView = (TextView) alert.findViewById(android.R.id.message);
        textView.setTextSize(20);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(20, 20, 10, 0);

        Button btPositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        btPositive.setTextSize(20);
        btPositive.setLayoutParams(params);
        btPositive.setPadding(20, 0, 20, 0);
        btPositive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
        btPositive.setTextColor(Color.parseColor("#ffffff"));
    }

    //HelpButtonPopUp2()
    public void HelpButtonPopUp2(String message) {
        // Delegate variant of the help popup. It adds a read-more footer, or nothing in
        // white-label builds.
        SharedPreferences settings = context.getSharedPreferences(PREFS_FILE, 0); // 0 - for private mode

        String defaultMessageExchange = "";

        if (Toggle.toggle_WhiteLabel_OD == true) {
           String compEmail = settings.getString("whiteLabelContactEmail", "");
           defaultMessageExchange = "";
        } else {
            defaultMessageExchange = "<br><a " +
                    "href =\"https://vendor.example/o365-exchange-delegate-access\">Read more</a><br>";
        }

        String messageAll = message + defaultMessageExchange;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false)
                .setMessage(Html.fromHtml(messageAll))
                .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        alert.getWindow().getAttributes();
        TextView textView = (TextView) alert.findViewById(android.R.id.message);
        textView.setTextSize(20);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(20, 20, 10, 0);

        Button btPositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        btPositive.setTextSize(20);
        btPositive.setLayoutParams(params);
        btPositive.setPadding(20, 0, 20, 0);
        btPositive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
        btPositive.setTextColor(Color.parseColor("#ffffff"));
    }


    //Exchange calendar resource AsysnctaskClass
    public class frag_exchange_find_resource extends AsyncTask<Void, Void, String> {

        /**
         * Adapter that onPostExecute applies to the resource spinner.
         */
        android.widget.ArrayAdapter<String> adapter;

        /**
         * Created with the activity context when the task object is constructed. That happens on
         * the click, before onPreExecute shows it.
         */
        ProgressDialog pdLoading = new ProgressDialog(context);
        final SharedPreferences settings = context.getSharedPreferences(PREFS_FILE, 0);
        SharedPreferences.Editor editor = settings.edit();



        //this method will be running on UI thread
        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // Refreshes the form values from the views before deciding whether demo credentials
            // apply.
            EUrl = ExchangeUrl.getText().toString();
            EUser = ExchangeUser.getText().toString();
            EPwd = ExchangePwd.getText().toString();
            EResource = ExchangeResource.getText().toString();

            // Demo rule. The typed credentials are kept when all three are empty, when none equals
            // its demo placeholder, or when the demo server is off. Otherwise, when any one field
            // still shows its placeholder, the demo URL, the demo user and the stored demo
            // password replace all three. Example: the placeholder username with a typed password
            // still switches to demo credentials.
            if((EUser.isEmpty() && EPwd.isEmpty() && EUrl.isEmpty())
                    || (!(EUser.equalsIgnoreCase(getString(R.string.ConnExchangeUserDemo))) && !(EPwd.equalsIgnoreCase(getString(R.string.ConnExchangePsswdDemo))) && !(EUrl.equalsIgnoreCase(getString(R.string.ConnExchangeUrlDemo)))) || !Toggle.toggle_DemoServer)
            {

            }
            else{
                EUrl = getString(R.string.ConnExchangeUrl);
                EUser = getString(R.string.ConnExchangeUser2);
                EPwd = settings.getString("newExchangeDemoPassword", "");
            }


            pdLoading.setMessage("\tLoading...");
            pdLoading.show();

        }

        //this method will be running on background thread so don't update UI from here
        @Override
        protected String doInBackground(Void... params)
        {
            // Returns a fixed "success", so onPostExecute always takes the non-null branch.
            return "success";
        }

        private void showError(Exception ex){
            Toast.makeText(Conn_frag_exchange.this, ex.toString(),Toast.LENGTH_LONG).show();
            Log.d("Rooms: error : ",ex.toString());

        }


        //this method will be running on UI thread
        @Override
        protected void onPostExecute(String result)
        {
            // Closes the loader and, for a non-null result, applies adapter to the spinner. Both
            // branches mark StatusReturn "yes".
            pdLoading.dismiss();
            if (result==null){

                Toast.makeText(Conn_frag_exchange.this, getString(R.string.ConnGoogleToast6), Toast.LENGTH_LONG).show();
                StatusReturn = "yes";

                excCalenderSpinner.setAdapter(null);

            }else{

                StatusReturn = "yes";

                excCalenderSpinner.setAdapter(adapter);

                Toast.makeText(Conn_frag_exchange.this, getString(R.string.ConnGoogleToast7), Toast.LENGTH_LONG).show();


            }


        }
        //end of AsysnctaskClass
    }


    /**
     * Connects on behalf of a resource mailbox. onPreExecute snapshots the form and arms
     * adminConsentWait. doInBackground obtains a Service: a device-code token for a real tenant, a
     * username/password token for the demo tenant, or basic credentials when OAuth is off. It then
     * lists the next day of the resource's calendar, and onPostExecute acts on ExstatusRet.
     */
    public class frag_exchange_OAuth_resource  extends AsyncTask<Void, Void, Void> {

        final SharedPreferences settings = context.getSharedPreferences(PREFS_FILE, 0);

        /**
         * Editor on the same file as settings. It is used for both the consent writes and the
         * success writes.
         */
        final SharedPreferences.Editor editor = getSharedPreferences(PREFS_FILE, 0).edit();


        /**
         * True when the tenant field equals the demo tenant placeholder, ignoring case. It decides
         * between device-code and username/password sign-in.
         */
        Boolean demoTenant = true;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            EUrl = ExchangeUrl.getText().toString();
            EUser = ExchangeUser.getText().toString();
            EPwd = ExchangePwd.getText().toString();
            ETenant = ExchangeTenant.getText().toString();
            EResource = ExchangeResource.getText().toString();
            EcustomClientId = customClientID.getText().toString().trim();
            // Armed on the UI thread before the worker starts. A release that happens before the
            // worker reaches its wait is therefore seen as false and not missed. Only the
            // device-code path waits; on the demo path the flag stays set until the next onResume
            // or dismiss.
            adminConsentWait = true;

            if(ETenant.equalsIgnoreCase(getString(R.string.ConnExchangeTenantDemo))){
                demoTenant = true;
            }
            else{
                demoTenant = false;
            }


            // The password is masked in this log line. The URL, user, tenant and resource are
            // logged as typed.
            Log.d("exchangeResource: ",EUrl + " " + EUser + " " + maskSecret(EPwd) + " " + ETenant + " " + EResource);

            // Same demo rule as the find task. Here it also swaps in the demo tenant and drops any
            // custom client ID, so the demo path always signs in with the app's own client ID.
            if((EUser.isEmpty() && EPwd.isEmpty() && EUrl.isEmpty())
                    || (!(EUser.equalsIgnoreCase(getString(R.string.ConnExchangeUserDemo))) && !(EPwd.equalsIgnoreCase(getString(R.string.ConnExchangePsswdDemo))) && !(EUrl.equalsIgnoreCase(getString(R.string.ConnExchangeUrlDemo)))) || !Toggle.toggle_DemoServer)
            {

            }
            else{
                EUrl = getString(R.string.ConnExchangeUrl);
                EUser = getString(R.string.ConnExchangeUser2);
                EPwd = settings.getString("newExchangeDemoPassword", "");
                ETenant = getString(R.string.ConnExchangeTenant);
                EcustomClientId = "";
            }
        }

        protected Void doInBackground(Void... params) {

            // Clears meeting state from any earlier run before connecting.
            curr_meet_data = null;
            next_meet_data = null;
            room_number = null;
            count=0;

            // One-element arrays let the error texts recorded in the inner catches be read later
            // in the outer catches and in the UI runnables they create.
            String errorMessage_accessToken[] = {""};
            String errorMessage_admin_consent[] = {""};

            Log.d("exchangeResource: ", "background");


            try {

                String savedTenant = settings.getString("ExchangeTenant",getString(R.string.ConnExchangeTenantDemo) );
                String EUserDemo =  settings.getString("ExchangeUser",getString(R.string.ConnExchangeUser2) );
                String savedResource = settings.getString("ExchangeResource", "");
                Service service = null;


                // First stage, only when OAuth is required and the tenant is real: device-code
                // sign-in. Scopes request offline_access and EWS.AccessAsUser.All for the
                // configured tenant.
                if(isMsOauthRequired.equalsIgnoreCase("true")){

                    try {
                        if(!demoTenant) {

                            service = new Service(EUrl);
                            service.setRequestServerVersion(RequestServerVersion.EXCHANGE_2016);

                            // The custom client ID is used only when its switch is on and the
                            // trimmed field is not empty. Otherwise the app's delegate-connection
                            // ID applies.
                            if (customClientIdSwitch.isChecked() && (!EcustomClientId.equalsIgnoreCase(""))) {
                                service.setClientId(EcustomClientId);
                            } else {
                                service.setClientId(AppContext.EXCHANGE_OAUTH_CLIENT_ID_DELEGATE_CONNECTION);
                            }
                            service.setTenant(ETenant);
                            service.getScope().add("offline_access");
                            service.getScope().add("EWS.AccessAsUser.All");

                            // If this throws, the surrounding catch only logs it. service is
                            // already created at that point, so the second stage runs with a
                            // Service that has no device-code token.
                            DeviceAuthorizationCode deviceAuthorizationCode = service.getDeviceAuthorizationCode();

                            Log.d("msAuth", " code.getMessage = " + deviceAuthorizationCode.getMessage());
                            Log.d("msAuth", " code.getUserCode = " + deviceAuthorizationCode.getUserCode());


                            // Dialogs must be built on the UI thread. This one shows the user
                            // code, opens the device login page in a browser, and lets the code be
                            // copied with a long press.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(Conn_frag_exchange.this);
                                    View deviceCodeConfirmation = LayoutInflater.from(Conn_frag_exchange.this).inflate(R.layout.ms_oauth_device_code, null);

                                    TextView infoText = deviceCodeConfirmation.findViewById(R.id.tv_infoText);
                                    TextView deviceCode = deviceCodeConfirmation.findViewById(R.id.tv_deviceCode);
                                    infoText.setText(getString(R.string.ConnExchangeDeviceCode3)+getString(R.string.ConnExchangeDeviceCode2));
                                    deviceCode.setText(deviceAuthorizationCode.getUserCode());

                                    builder.setView(deviceCodeConfirmation);
                                    builder.setCancelable(false);
                                    final AlertDialog alertDialog = builder.create();
                                    alertDialog.show();

                                    Button openBrowserBtn = deviceCodeConfirmation.findViewById(R.id.bt_deviceCode);


                                    // Tapping the button opens the browser and closes the code
                                    // dialog. The background thread keeps waiting until the
                                    // activity resumes.
                                    openBrowserBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Uri uri = Uri.parse("https://microsoft.com/devicelogin");
                                                    // The page is opened only if some installed app can
                                                    // resolve the URI; otherwise a toast asks for a
                                                    // browser.
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                                                    // Check if there's an app that can handle the device login URI
                                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                                        startActivity(intent);
                                                    } else {
                                                        // Fallback: Show a toast or alert
                                                        Toast.makeText(Conn_frag_exchange.this, "No browser app found. Please enable or install a browser (e.g., Chrome, Firefox) in Settings > Apps and try again.", Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            });
                                            alertDialog.dismiss();
                                        }
                                    });

                                    // Set the code to be copied to clipboard
                                    deviceCode.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View view) {
                                            // Copies the user code so it can be pasted on the
                                            // login page.
                                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                            ClipData clip = ClipData.newPlainText("Copied text", deviceAuthorizationCode.getUserCode());
                                            clipboard.setPrimaryClip(clip);

                                            Toast.makeText(Conn_frag_exchange.this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                                            // Returning false leaves the long press unconsumed.
                                            return false;
                                        }
                                    });

                                }
                            });

                            try {

                                // Pauses this worker for one second before it blocks.
                                Thread.sleep(1000);

                                Log.d("msAuth"," AccessToken wait");

                                // Blocks the worker until adminConsentWait is cleared. The while
                                // loop re-checks after every wake-up, so a spurious wake-up does
                                // not end the wait.
                                synchronized (adminConsentLock) {
                                    while (adminConsentWait) {
                                        adminConsentLock.wait();
                                    }
                                }



                                Log.d("msAuth"," AccessToken wait over");


                                // Exchanges the device code for a token once the user is back.
                                // service.getOAuthToken() is read from here on.
                                OAuthToken oAuthToken = service.getOAuthTokenWithDeviceAuthorizationCode(deviceAuthorizationCode.getDeviceCode());

                                if (oAuthToken != null) {
                                    System.out.println("AccessToken = " + maskSecret(oAuthToken.getAccessToken()));
                                    System.out.println("AccessToken = " + maskSecret(service.getOAuthToken().getAccessToken()));
                                    Log.d("msAuth", " AccessToken webview = " + maskSecret(service.getOAuthToken().getAccessToken()));
                                    Log.d("msAuth", " getExpiresOn webview = " + service.getOAuthToken().getExpiresOn());
                                    Log.d("msAuth", " getRefreshToken webview = " + maskSecret(oAuthToken.getRefreshToken()));
                                    Log.d("msAuth", " getExpiresIn webview = " + service.getOAuthToken().getExpiresIn());

                                    // On success the consent is recorded on the UI thread:
                                    // adminConsent "true", the tenant as typed, and a status text
                                    // under dumpFileExchangeConnectionError.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(Conn_frag_exchange.this, "Permissions granted", Toast.LENGTH_LONG).show();
                                            editor.putString("dumpFileExchangeConnectionError", "Exchange Admin consent succesfull");
                                            editor.putString("ExchangeTenant", ExchangeTenant.getText().toString());
                                            editor.putString("adminConsent", "true");
                                            editor.commit();
                                            clearButtonPressed = false;
                                        }
                                    });
                                } else {
                                    Log.d("msAuth", " AccessToken webview = null");
                                }
                            } catch (Exception e) {

                                // Consent failures are kept with the "ConsentExp:" prefix, and the
                                // worker continues to the second stage.
                                Log.d("msAuth", " AccessToken error = " + e.toString());


                                String error = e.toString();
                                errorMessage_admin_consent[0] = "ConsentExp: " + error + "\n";

                                e.printStackTrace();
                            }
                        }
                    }catch (Exception e){
                            Log.e("isMsOauth","Error: " + e);
                    }
                }
                // Second stage. For the demo tenant it signs in with username and password, using
                // the same client ID rule. For a real tenant it only logs the token already held
                // by service. Any exception here is cut at "Trace ID" and stored with the
                // "AccessToken:" prefix, which later heads the error toast.
                if(isMsOauthRequired.equalsIgnoreCase("true")){
                    try {
                        if(demoTenant){
                            service = new Service(EUrl);
                            service.setRequestServerVersion(RequestServerVersion.EXCHANGE_2016);

                            if(customClientIdSwitch.isChecked() && (!EcustomClientId.equalsIgnoreCase(""))) {
                                service.setClientId(EcustomClientId);
                            }
                            else {
                                service.setClientId(AppContext.EXCHANGE_OAUTH_CLIENT_ID_DELEGATE_CONNECTION);
                            }

                            service.setTenant(ETenant);

                            service.getScope().add("offline_access");
                            service.getScope().add("EWS.AccessAsUser.All");

                            service.getOAuthTokenWithUsernamePassword(EUser, EPwd);
                        }
                        System.out.println("AccessToken = " + maskSecret(service.getOAuthToken().getAccessToken()));
                        Log.d("msAuth", " AccessToken webview = " + maskSecret(service.getOAuthToken().getAccessToken()));
                        Log.d("msAuth", " getExpiresOn webview = " + service.getOAuthToken().getExpiresOn());
                        Log.d("msAuth", " getRefreshToken webview = " + maskSecret(service.getOAuthToken().getRefreshToken()));
                        Log.d("msAuth", " getExpiresIn webview = " + service.getOAuthToken().getExpiresIn());
                    } catch (Exception e) {

                        Log.d("msAuth", " error: " + e.toString());
                        String error = e.toString();

                        if (error.contains("Trace ID")) {
                            // Keeps only the text before "Trace ID": "bad request Trace ID: 12"
                            // becomes "bad request ".
                            error = error.substring(0, error.indexOf("Trace ID"));
                        }

                        errorMessage_accessToken[0] = "AccessToken: " + error + "\n";
                    }
                }else{
                    // Without OAuth, the Service is built directly from URL, user and password.
                    service = new Service(EUrl, EUser, EPwd);
                }
                // Lists one day of the resource's calendar as the connection test.
                if (service != null) {


                    // The window runs from now to the same time tomorrow. Formatting and
                    // re-parsing with a seconds pattern drops the milliseconds, so 10:15:30.750
                    // becomes 10:15:30.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    Calendar cal1 = Calendar.getInstance();
                    System.out.println("time now from calendar : " + cal1.getTime());
                    cal1.add(Calendar.DATE, 1);
                    System.out.println("time after adding 1 hour from calendar :" + cal1.getTime());

                    Date date = new Date();
                    System.out.println("time now from date : " + date.getTime());
                    System.out.println("time now from date : " + date);
                    String from = format.format(date);
                    String to = format.format(cal1.getTime());

                    Date fromDate = sdf.parse(from);
                    Date endDate = sdf.parse(to);

                    CalendarView view = new CalendarView(fromDate, endDate);
                    System.out.println("Iam inside Exchange");

                    Log.d("timeoutvalue1 connect: ", String.valueOf(service.getConnectTimeout()));
                    Log.d("timeoutvalue1 read: ", String.valueOf(service.getReadTimeout()));

                    // Timeouts are set before the calendar query: 5000 for connect and 10000 for
                    // read.
                    service.setConnectTimeout(5000);
                    service.setReadTimeout(10000);


                    Log.d("timeoutvalue2 connect: ", String.valueOf(service.getConnectTimeout()));
                    Log.d("timeoutvalue2 read: ", String.valueOf(service.getReadTimeout()));

                    // An empty resource field skips the query and ends as noResourceIdEntered.
                    if (!EResource.equals("")) {

                        // The resource text is used as the mailbox whose calendar folder is
                        // queried.
                        Mailbox mailbox = new Mailbox(EResource);
                        StandardFolderId standardFolderId = new StandardFolderId(StandardFolder.CALENDAR, mailbox);




                        if(isMsOauthRequired.equalsIgnoreCase("true")){
                            FindItemResponse findItemResponse = service.findItem(standardFolderId, AppointmentPropertyPath.getAllPropertyPaths(), view);
                            // Items are only logged, and an appointment is logged only when its
                            // subject, times and plain body are all non-null. Success means
                            // findItem returned without an exception.
                            for(int i=0; i < findItemResponse.getItems().size(); i++){

                                if(findItemResponse.getItems().get(i)instanceof Appointment){

                                    Appointment item = (Appointment)findItemResponse.getItems().get(i);

                                    if(item.getSubject()!=null && item.getStartTime()!= null && item.getEndTime()!=null &&  item.getBodyPlainText()!=null ) {

                                        Log.d("Rooms: Subject = ", item.getSubject());
                                        Log.d("Rooms: StartTime = ", item.getStartTime().toString());
                                        Log.d("Rooms: EndTime = ", item.getEndTime().toString());
                                        Log.d("Rooms: Body Preview = ", item.getBodyPlainText());

                                    }

                                }

                            }

                            //Change the status variable to yes if connection was successful
                            ExstatusRet = "yes";

                            // The connected service is published through MainActivity's static
                            // field.
                            MainActivity.ExchangeService = service;

                            // The access token, refresh token and expiry time are stored under the
                            // exchange* keys.
                            if(isMsOauthRequired.equalsIgnoreCase("true")){
                                editor.putString("exchangeAccessToken",service.getOAuthToken().getAccessToken());
                                editor.putString("exchangeRefreshToken",service.getOAuthToken().getRefreshToken());
                                editor.putString("exchangeAccessTokenExpireOn", String.valueOf(service.getOAuthToken().getExpiresOn()));
                                editor.apply();
                            }

                        }else{

                            // Basic-credential branch: same query and logging, but there are no
                            // tokens to store.
                            FindItemResponse findItemResponse = service.findItem(standardFolderId, AppointmentPropertyPath.getAllPropertyPaths(), view);
                            for(int i=0; i < findItemResponse.getItems().size(); i++){

                                if(findItemResponse.getItems().get(i)instanceof Appointment){

                                    Appointment item = (Appointment)findItemResponse.getItems().get(i);

                                    if(item.getSubject()!=null && item.getStartTime()!= null && item.getEndTime()!=null &&  item.getBodyPlainText()!=null ) {

                                        Log.d("Rooms: Subject = ", item.getSubject());
                                        Log.d("Rooms: StartTime = ", item.getStartTime().toString());
                                        Log.d("Rooms: EndTime = ", item.getEndTime().toString());
                                        Log.d("Rooms: Body Preview = ", item.getBodyPlainText());

                                    }

                                }

                            }

                            //Change the status variable to yes if connection was successful
                            ExstatusRet = "yes";

                            MainActivity.ExchangeService = service;

                        }

                    } else {
                        // Shown in onPostExecute as ConnExchangeToast8.
                        ExstatusRet = "noResourceIdEntered";
                    }
                }else{
                    // Reached only with a null service. The non-OAuth branch always creates one,
                    // so this means neither OAuth stage managed to construct a Service.
                    if(service==null) {
                        ExstatusRet = "serviceIsNull";
                    }
                }



            }catch (ServiceException svcEx) {

                // Service errors: ExstatusRet gets the full exception text, the toast shows any
                // access-token error followed by the trimmed service text, and the full text is
                // stored under dumpFileExchangeConnectionError.
                Log.d("msAuth", " error: " +  svcEx.toString());
                svcEx.printStackTrace();
                String error = svcEx.toString();

                if (error.contains("Trace ID")) {
                    error = error.substring(0, error.indexOf("Trace ID"));
                }

                // The untrimmed text goes into ExstatusRet, so onPostExecute's exact-text
                // comparisons see the whole exception string.
                ExstatusRet = svcEx.toString();
                String errorMessage = error;
                String errorMessage1 = errorMessage_accessToken[0];
                String errorMessage2 = errorMessage_admin_consent[0];
                //show alert with proper message
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Conn_frag_exchange.this, errorMessage1+"ServiceExp: " + errorMessage,Toast.LENGTH_LONG).show();
                    }
                });
                editor.putString("dumpFileExchangeConnectionError", String.valueOf(svcEx.toString()));
                editor.apply();




            }catch (ParseException pEx) {

                // A date parse failure maps to "no", which onPostExecute reports with
                // ConnExchangeToast5.
                Log.d("exchangeResource: ","ParseException " + pEx.toString()) ;
                // something went wrong with parsing the event date let your user know
                pEx.printStackTrace();
                String error = pEx.toString();

                if (error.contains("Trace ID")) {
                    error = error.substring(0, error.indexOf("Trace ID"));
                }

                // Unlike the other catches, the status is the fixed "no" rather than the exception
                // text.
                ExstatusRet = "no";
                String errorMessage = error;
                String errorMessage1 = errorMessage_accessToken[0];
                String errorMessage2 = errorMessage_admin_consent[0];
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Conn_frag_exchange.this, errorMessage1+"ServiceExp: " + errorMessage,Toast.LENGTH_LONG).show();
                    }
                });
                editor.putString("dumpFileExchangeConnectionError", String.valueOf(pEx.toString()));
                editor.apply();

            } catch (Exception e) {
                //show user a error message and let them know something went wrong

                Log.d("exchangeResource: ","Exception " + e.toString()) ;
                e.printStackTrace();

                // Any other exception follows the same pattern as a service error: trimmed text in
                // the toast, full text in ExstatusRet and in the dump key.
                String error = e.toString();

                if (error.contains("Trace ID")) {
                    error = error.substring(0, error.indexOf("Trace ID"));
                }

                ExstatusRet = e.toString();

                String errorMessage = error;
                String errorMessage1 = errorMessage_accessToken[0];
                String errorMessage2 = errorMessage_admin_consent[0];
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Conn_frag_exchange.this, errorMessage1+"ServiceExp: "  + errorMessage,Toast.LENGTH_LONG).show();
                    }
                });
                editor.putString("dumpFileExchangeConnectionError", String.valueOf(e.toString()));
                editor.apply();

            }


            return null;
        }
        /**
         * Runs on the UI thread after the task. It closes the loading dialog and branches on
         * ExstatusRet.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.d("exchangeResource: ", "onPostExecute");
            Log.d("exchangeResource: ", "ExstatusRet: "+ ExstatusRet);

            try {
                // The dialog may already be gone if the user dismissed it to release the wait.
                if (pdLoadingDialogMsOauth != null && pdLoadingDialogMsOauth.isShowing()) {
                    pdLoadingDialogMsOauth.dismiss();
                }
            }catch (Exception e) {
                Log.d("msAuth", " exp : " + e);
            }

            if (ExstatusRet.equals("yes")){

                editor.putString("dumpFileExchangeConnectionError", "Exchange connected succesfully");
                editor.apply();

                // demoSelected is decided from the effective credentials, which are the demo ones
                // after substitution. defaultSetting "" for demo makes the next onCreate show the
                // demo look again.
                if(EUser.equals(getString(R.string.ConnExchangeUser2))&&EPwd.equals(settings.getString("newExchangeDemoPassword","")))
                {
                    editor.putString("demoSelected", "true");
                    editor.putString("defaultSetting", "");
                    editor.commit();
                }else{
                    editor.putString("demoSelected", "false");
                    editor.putString("defaultSetting", "false");
                    editor.commit();
                }

                // Saves the form exactly as typed, not the substituted values, under both the live
                // and the *Display keys. It also saves the switch states, the resource calendar
                // selection and the calendar lists.
                editor.putString("Save&Exit", "exchange");
                editor.putString("ConnSetMainActCheck","false");
                editor.putString("ExchangeTenant", ExchangeTenant.getText().toString());
                editor.putString("ExchangeUser", ExchangeUser.getText().toString());
                editor.putString("ExchangeUrl", ExchangeUrl.getText().toString());
                editor.putString("ExchangePwd", ExchangePwd.getText().toString());
                editor.putString("ExchangeResource", ExchangeResource.getText().toString());
                editor.putString("CustomClientID",customClientID.getText().toString());

                editor.putString("ExchangeTenantDisplay", ExchangeTenant.getText().toString());
                editor.putString("ExchangeUserDisplay", ExchangeUser.getText().toString());
                editor.putString("ExchangeUrlDisplay", ExchangeUrl.getText().toString());
                editor.putString("ExchangePwdDisplay", ExchangePwd.getText().toString());
                editor.putString("ExchangeResourceDisplay", ExchangeResource.getText().toString());
                editor.putString("CustomClientIdDisplay",customClientID.getText().toString());

                editor.putString("excResourceState", excResourceState);
                editor.putString("customClientIdState", customClientIdState);
                // "true" marks this as a resource connection; the direct task writes "false".
                editor.putString("IsExchangeResource","true");
                editor.putString("SelectedCalendarExchange",selectedCalendar);
                editor.putString("SelectedCalendarAddressExchange",selectedCalendarAddress);

                editor.putString("selectedCalendarIDExchange", selectedCalendarIDExchange);
                editor.putString("calendarArrayExchange", calendarNameString);
                editor.putString("calendarArrayAddressExchange", calendarAddressString);
                editor.putString("calendarIdsArrayExchange", calendarIdsString);

                editor.putString("exchangeConnectionChange","true");
                //Clearing the previous connection values
                editor.putString("ServerUser","");
                // Clears the server, local file and Google settings so only the Exchange
                // connection stays configured.
                editor.putString("ServerUrl","");
                editor.putString("ServerPwd","");
                editor.putString("LocalPath","");
                editor.putString("GoogleUser","");
                editor.putString("GooglePwd","");
                editor.putString("SelectedCalendar","");
                editor.putString("calendarArray","");
                editor.putString("selectedCalendarID","");
                editor.putString("calendarIdsArray","");
                editor.putString("displayParsingMessage","true");
                editor.commit();

                //Show toast message
                Toast.makeText(Conn_frag_exchange.this, getString(R.string.ConnExchangeToast4), Toast.LENGTH_LONG).show();

                // Passes this activity and the preferences to RefreshRateManagement and calls
                // checkAndAllowFastRefreshRate.
                RefreshRateManagement refreshRateManagement = new RefreshRateManagement();
                refreshRateManagement.setActivity(Conn_frag_exchange.this);
                refreshRateManagement.setContext(Conn_frag_exchange.this);
                refreshRateManagement.setSharedPreferences(settings);
                refreshRateManagement.checkAndAllowFastRefreshRate();

                // The token-refresh retry counter starts over for the new connection.
                CalendarConnection calendarConnectionObj = new CalendarConnection();
                calendarConnectionObj.resetExchangeTokenRefreshRetries();

                //Go back to main activity
                Intent i = new Intent(Conn_frag_exchange.this, MainActivity.class);
                // MainActivity is started with CLEAR_TOP, which removes activities above an
                // existing instance, together with REORDER_TO_FRONT.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);

            }

            else if(ExstatusRet.equals("no")){

                // Status "no" comes only from the date parse catch.
                Toast.makeText(Conn_frag_exchange.this, getString(R.string.ConnExchangeToast5), Toast.LENGTH_LONG).show();

            }
            else if(ExstatusRet.equalsIgnoreCase("not found")){

                Toast.makeText(Conn_frag_exchange.this, getString(R.string.ConnExchangeToast6), Toast.LENGTH_LONG).show();

            }
            else if(ExstatusRet.equalsIgnoreCase("unauthorized")){

            }

            else if(ExstatusRet.equalsIgnoreCase("noResourceIdEntered")){

                Toast.makeText(Conn_frag_exchange.this, getString(R.string.ConnExchangeToast8), Toast.LENGTH_LONG).show();

            }
            else if(ExstatusRet.equalsIgnoreCase("The SMTP address format is invalid.") || ExstatusRet.equalsIgnoreCase("The SMTP address has no mailbox associated with it.")){

                // Matches only when the stored exception text equals one of these messages
                // exactly, ignoring case.
                Toast.makeText(Conn_frag_exchange.this, getString(R.string.ConnExchangeToast9), Toast.LENGTH_LONG).show();

            } else if (ExstatusRet.equalsIgnoreCase("serviceIsNull")){

                // A null service returns to MainActivity without saving anything.
                Intent i = new Intent(Conn_frag_exchange.this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
            }
        }
    }



    //Exchange data loader AsyncTaskClass
    public class frag_exchange_OAuth extends AsyncTask<Void, Void, Void>{

        /**
         * Direct-connection task: the same stages as the resource task, but with the
         * direct-connection client ID and no resource field. It queries the user's own calendar
         * and finds the meeting running now.
         */
        final SharedPreferences settings = context.getSharedPreferences(PREFS_FILE, 0);

        final SharedPreferences.Editor editor = getSharedPreferences(PREFS_FILE, 0).edit();


        /**
         * Same demo-tenant test as the resource task.
         */
        Boolean demoTenant = true;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            EUrl = ExchangeUrl.getText().toString();
            EUser = ExchangeUser.getText().toString();
            EPwd = ExchangePwd.getText().toString();
            ETenant = ExchangeTenant.getText().toString();
            EcustomClientId = customClientID.getText().toString().trim();
            // Armed on the UI thread before the worker can wait. Only the device-code path waits
            // on it.
            adminConsentWait = true;

            if(ETenant.equalsIgnoreCase(getString(R.string.ConnExchangeTenantDemo))){
                demoTenant = true;
            }
            else{
                demoTenant = false;
            }

            // Same demo rule as the resource task, including the demo tenant and the dropped
            // custom client ID.
            if((EUser.isEmpty() && EPwd.isEmpty() && EUrl.isEmpty())
                    || (!(EUser.equalsIgnoreCase(getString(R.string.ConnExchangeUserDemo))) && !(EPwd.equalsIgnoreCase(getString(R.string.ConnExchangePsswdDemo))) && !(EUrl.equalsIgnoreCase(getString(R.string.ConnExchangeUrlDemo)))) || !Toggle.toggle_DemoServer)
            {

            }
            else{
                EUrl = getString(R.string.ConnExchangeUrl);
                EUser = getString(R.string.ConnExchangeUser2);
                EPwd = settings.getString("newExchangeDemoPassword", "");
                ETenant = getString(R.string.ConnExchangeTenant);
                EcustomClientId = "";
            }
        }

        /**
         * Resets the meeting state, then runs the same two sign-in stages and the calendar query.
         */
        protected Void doInBackground(Void... params) {

            curr_meet_data = null;
            next_meet_data = null;
            room_number = null;
            count=0;

            String errorMessage_accessToken[] = {""};
            String errorMessage_admin_consent[] = {""};



        try {

            String savedTenant = settings.getString("ExchangeTenant",getString(R.string.ConnExchangeTenantDemo));
            String EUserDemo =  settings.getString("ExchangeUser",getString(R.string.ConnExchangeUser2));

            Service service = null;

            if(isMsOauthRequired.equalsIgnoreCase("true")){
            try {

                // First stage for a real tenant: device-code sign-in, followed by the wait on
                // adminConsentLock.
                if(!demoTenant) {

                    service = new Service(EUrl);

                    service.setRequestServerVersion(RequestServerVersion.EXCHANGE_2016);

                    if (customClientIdSwitch.isChecked() && (!EcustomClientId.equalsIgnoreCase(""))) {
                        service.setClientId(EcustomClientId);
                    }
                    else {
                        // The direct connection uses the app's direct-connection client ID when no
                        // custom ID applies.
                        service.setClientId(AppContext.EXCHANGE_OAUTH_CLIENT_ID_DIRECT_CONNECTION);
                    }
                    service.setTenant(ETenant);
                    service.getScope().add("offline_access");
                    service.getScope().add("EWS.AccessAsUser.All");

                            // Failure here is only logged by the outer catch, which leaves a
                            // tokenless service for the second stage.
                            DeviceAuthorizationCode deviceAuthorizationCode = service.getDeviceAuthorizationCode();

                    Log.d("msAuth", " code.getMessage = " + deviceAuthorizationCode.getMessage());
                    Log.d("msAuth", " code.getUserCode = " + deviceAuthorizationCode.getUserCode());


                    // Same code dialog as the resource task. Only the first info string differs.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(Conn_frag_exchange.this);
                            View deviceCodeConfirmation = LayoutInflater.from(Conn_frag_exchange.this).inflate(R.layout.ms_oauth_device_code, null);

                            TextView infoText = deviceCodeConfirmation.findViewById(R.id.tv_infoText);
                            TextView deviceCode = deviceCodeConfirmation.findViewById(R.id.tv_deviceCode);
                            infoText.setText(getString(R.string.ConnExchangeDeviceCode1)+getString(R.string.ConnExchangeDeviceCode2));
                            deviceCode.setText(deviceAuthorizationCode.getUserCode());

                            builder.setView(deviceCodeConfirmation);
                            builder.setCancelable(false);
                            final AlertDialog alertDialog = builder.create();
                            alertDialog.show();

                            Button openBrowserBtn = deviceCodeConfirmation.findViewById(R.id.bt_deviceCode);


                            openBrowserBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Uri uri = Uri.parse("https://microsoft.com/devicelogin");
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                                            // Check if there's an app that can handle the device login URI
                                            if (intent.resolveActivity(getPackageManager()) != null) {
                                                startActivity(intent);
                                            } else {
                                                // Fallback: Show a toast or alert
                                                Toast.makeText(Conn_frag_exchange.this, "No browser app found. Please enable or install a browser (e.g., Chrome, Firefox) in Settings > Apps and try again.", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });
                                    alertDialog.dismiss();
                                }
                            });

                            // Set the code to be copied to clipboard
                            deviceCode.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View view) {
                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData clip = ClipData.newPlainText("Copied text", deviceAuthorizationCode.getUserCode());
                                    clipboard.setPrimaryClip(clip);

                                    Toast.makeText(Conn_frag_exchange.this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                                    return false;
                                }
                            });

                        }
                    });

                            try {

                                Thread.sleep(1000);

                                Log.d("msAuth"," AccessToken wait");

                                // The worker blocks here until onResume or the loading dialog's
                                // dismiss button clears the flag and notifies.
                                synchronized (adminConsentLock) {
                                    while (adminConsentWait) {
                                        adminConsentLock.wait();
                                    }
                                }


                                    // Exchanges the device code for a token. On success the
                                    // consent keys are written on the UI thread.
                                    OAuthToken oAuthToken = service.getOAuthTokenWithDeviceAuthorizationCode(deviceAuthorizationCode.getDeviceCode());


                                if (oAuthToken != null) {
                                        System.out.println("AccessToken = " + maskSecret(oAuthToken.getAccessToken()));
                                        System.out.println("AccessToken = " + maskSecret(service.getOAuthToken().getAccessToken()));
                                        Log.d("msAuth", " AccessToken webview = " + maskSecret(service.getOAuthToken().getAccessToken()));
                                        Log.d("msAuth", " getExpiresOn webview = " + service.getOAuthToken().getExpiresOn());
                                        Log.d("msAuth", " getRefreshToken webview = " + maskSecret(oAuthToken.getRefreshToken()));
                                        Log.d("msAuth", " getExpiresIn webview = " + service.getOAuthToken().getExpiresIn());

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(Conn_frag_exchange.this, "Permissions granted", Toast.LENGTH_LONG).show();

                                                editor.putString("dumpFileExchangeConnectionError", "Exchange Admin consent succesfull");
                                                editor.putString("ExchangeTenant", ExchangeTenant.getText().toString());
                                                editor.putString("adminConsent", "true");
                                                editor.commit();
                                                clearButtonPressed = false;
                                            }
                                        });
                                    } else {
                                        Log.d("msAuth", " AccessToken webview = null");
                                    }
                                } catch (Exception e) {

                                    Log.d("msAuth", " AccessToken error = " + e.toString());
                                    String error1 = e.toString();
                                    errorMessage_admin_consent[0] = "ConsentExp: " + error1 + "\n";
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {

                            // Device-code failures are only logged. The second stage still runs
                            // with whatever service exists.
                            Log.d("isMsOauth", " AccessToken error = " + e.toString());


                        }
                        }
            // Second stage. For the demo tenant it signs in with username and password; in every
            // case it logs the held token. Errors are cut at "Trace ID" and kept with the
            // "AccessToken:" prefix for the toast.
            if (isMsOauthRequired.equalsIgnoreCase("true")) {
                try {
                    if (demoTenant) {
                        Log.d("excConn", "Direct ");
                        service = new Service(EUrl);
                        service.setRequestServerVersion(RequestServerVersion.EXCHANGE_2016);

                        if (customClientIdSwitch.isChecked() && (!EcustomClientId.equalsIgnoreCase(""))) {
                            service.setClientId(EcustomClientId);
                        } else {
                            service.setClientId(AppContext.EXCHANGE_OAUTH_CLIENT_ID_DIRECT_CONNECTION);
                        }
                        service.setTenant(ETenant);
                        service.getScope().add("offline_access");
                        service.getScope().add("EWS.AccessAsUser.All");

                        service.getOAuthTokenWithUsernamePassword(EUser, EPwd);
                    }

                        System.out.println("AccessToken = " + maskSecret(service.getOAuthToken().getAccessToken()));
                        Log.d("msAuth", " AccessToken webview = " + maskSecret(service.getOAuthToken().getAccessToken()));
                        Log.d("msAuth", " getExpiresOn webview = " + service.getOAuthToken().getExpiresOn());
                        Log.d("msAuth", " getRefreshToken webview = " + maskSecret(service.getOAuthToken().getRefreshToken()));
                        Log.d("msAuth", " getExpiresIn webview = " + service.getOAuthToken().getExpiresIn());
                } catch (Exception e) {

                    String error = e.toString();

                    if (error.contains("Trace ID")) {
                        error = error.substring(0, error.indexOf("Trace ID"));
                    }

                    String errorMessage = error;
                    errorMessage_accessToken[0] = "AccessToken: " + errorMessage + "\n";
                    Log.d("msAuth", " error: " + e.toString());
                }
            }
            else{
                // Without OAuth, a basic-credential Service is built directly.
                service = new Service(EUrl, EUser, EPwd);
            }
            // Lists one day of the signed-in account's own calendar as the connection test.
            if (service != null) {


                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                // The window runs from now to the same time tomorrow, with milliseconds dropped by
                // the format-and-parse round trip.
                Calendar cal1 = Calendar.getInstance();
                System.out.println("time now from calendar : " + cal1.getTime());
                cal1.add(Calendar.DATE, 1);
                System.out.println("time after adding 1 hour from calendar :" + cal1.getTime());

                Date date = new Date();
                System.out.println("time now from date : " + date.getTime());
                System.out.println("time now from date : " + date);
                String from = format.format(date);
                String to = format.format(cal1.getTime());

                Date fromDate = sdf.parse(from);
                Date endDate = sdf.parse(to);

                CalendarView view = new CalendarView(fromDate, endDate);
                System.out.println("Iam inside Exchange");

                Log.d("timeoutvalue1 connect: ", String.valueOf(service.getConnectTimeout()));
                Log.d("timeoutvalue1 read: ", String.valueOf(service.getReadTimeout()));

                // Timeouts are set before the query: 5000 for connect and 10000 for read.
                service.setConnectTimeout(5000);
                service.setReadTimeout(10000);


                Log.d("timeoutvalue2 connect: ", String.valueOf(service.getConnectTimeout()));
                Log.d("timeoutvalue2 read: ", String.valueOf(service.getReadTimeout()));


                // StandardFolder.CALENDAR with no mailbox queries the signed-in account's own
                // calendar.
                FindItemResponse findItemResponse = service.findItem(StandardFolder.CALENDAR, AppointmentPropertyPath.getAllPropertyPaths(), view);

                String subject;

                Log.d("msAuth", " Read success: ");
                // The status becomes "yes" as soon as findItem returns, before the items are
                // inspected. An exception in the loop below still replaces it with the exception
                // text.
                ExstatusRet = "yes";
                MainActivity.ExchangeService = service;

                count=0;

                // Failures while storing the tokens are only logged and do not undo the success.
                if(isMsOauthRequired.equalsIgnoreCase("true")){
                    try {
                        editor.putString("exchangeAccessToken",service.getOAuthToken().getAccessToken());
                        editor.putString("exchangeRefreshToken",service.getOAuthToken().getRefreshToken());
                        editor.putString("exchangeAccessTokenExpireOn", String.valueOf(service.getOAuthToken().getExpiresOn()));
                        editor.apply();
                    }catch (Exception e){
                        Log.d("msAuth", " error: " + e.toString());
                    }
                }

                // Walks every appointment in the window. Non-appointment items are skipped.
                for (int i = 0; i < findItemResponse.getItems().size(); i++) {

                    if (findItemResponse.getItems().get(i) instanceof Appointment) {

                        Appointment findappt = (Appointment) findItemResponse.getItems().get(i);

                        if(findappt.getInstanceType() == InstanceType.OCCURRENCE) {

                            RecurringMasterItemId id = new RecurringMasterItemId(findappt.getItemId().getId(),
                                    findappt.getItemId().getChangeKey());


                        }

                        subject = findappt.getSubject();
                        // room_number ends as the location of the last appointment in the list,
                        // not of the current one.
                        room_number = findappt.getLocation();

                        // Start and end are turned into "dd-MMM-yyyy" and "HH:mm" strings with the
                        // US locale so they compare against today's strings in the same format.
                        Date startTime = findappt.getStartTime();
                        String meetingDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(startTime);

                        String timeStart = new SimpleDateFormat("HH:mm", Locale.US).format(startTime);

                        Date endTime = findappt.getEndTime();
                        SimpleDateFormat timeFormat1 = new SimpleDateFormat("HH:mm", Locale.US);
                        String timeEnd = timeFormat1.format(endTime);

                        String currentTime = new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
                        String currentDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());
                        String currentMeet = "";
                        // Current-meeting test on zero-padded strings, which compare like times.
                        // On the meeting's day with start 09:00, end 10:00 and now 09:30, "09:30"
                        // >= "09:00" and "10:00" > "09:30", so it matches. A meeting that started
                        // on an earlier day fails the date test.
                        if (meetingDate.equals(currentDate) && currentTime.compareTo(timeStart) >= 0 && timeEnd.compareTo(currentTime) > 0) {
                            if (curr_meet_data == null) {
                                currentMeet = subject + "\n" + timeStart + " - " + timeEnd + "\n";

                                // Only the first match is kept. It is stored as the subject and
                                // then "HH:mm - HH:mm", each followed by a newline.
                                curr_meet_data = currentMeet;

                            }
                        }
                    }
                }

            } else {
                // A null service here means neither OAuth stage produced one.
                ExstatusRet = "serviceIsNull";
            }
        }catch (ServiceException svcEx) {

                Log.d("msAuth", " Service error: " + svcEx.toString());
                svcEx.printStackTrace();
                // The full exception text becomes the status. The toast shows the trimmed text
                // after any access-token error.
                ExstatusRet = svcEx.toString();
                String error = svcEx.toString();

                if (error.contains("Trace ID")) {
                    error = error.substring(0, error.indexOf("Trace ID"));
                }

                String errorMessage = error;
                String errorMessage1 = errorMessage_accessToken[0];
                String errorMessage2 = errorMessage_admin_consent[0];
                //show alert with proper message
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Conn_frag_exchange.this, errorMessage1+"ServiceExp: " + errorMessage,Toast.LENGTH_LONG).show();
                    }
                });
                editor.putString("dumpFileExchangeConnectionError", String.valueOf(svcEx.toString()));
                editor.apply();


        }catch (ParseException pEx) {

                Log.d("Parse error : " ,pEx.toString()) ;
                // something went wrong with parsing the event date let your user know
                pEx.printStackTrace();
                String error = pEx.toString();

                // A date parse failure maps to "no", and its toast uses the "ParseExp:" prefix.
                ExstatusRet = "no";

                if (error.contains("Trace ID")) {
                    error = error.substring(0, error.indexOf("Trace ID"));
                }

                String errorMessage = error;
                String errorMessage1 = errorMessage_accessToken[0];
                String errorMessage2 = errorMessage_admin_consent[0];
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Conn_frag_exchange.this, errorMessage1+"ParseExp: " + errorMessage,Toast.LENGTH_LONG).show();
                    }
                });
                editor.putString("dumpFileExchangeConnectionError", String.valueOf(pEx.toString()));
                editor.apply();

        }catch (Exception e) {
                //show user a error message and let them know something went wrong

                Log.d("error : " ,e.toString()) ;
                e.printStackTrace();
                // Any other failure: the status holds the exception text, and the toast uses the
                // "Exp:" prefix.
                ExstatusRet = e.toString();
                String error = e.toString();

                if (error.contains("Trace ID")) {
                    error = error.substring(0, error.indexOf("Trace ID"));
                }

                String errorMessage = error;
                String errorMessage1 = errorMessage_accessToken[0];
                String errorMessage2 = errorMessage_admin_consent[0];
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Conn_frag_exchange.this, errorMessage1+"Exp: " + errorMessage,Toast.LENGTH_LONG).show();
                    }
                });
                editor.putString("dumpFileExchangeConnectionError", String.valueOf(e.toString()));
                editor.apply();

        }


        return null;
    }

        /**
         * Same outcome handling as the resource task, with three differences. IsExchangeResource
         * is saved as "false", no resource or calendar-selection keys are written, and the
         * connection is reported to Firebase.
         */
        protected void onPostExecute(Void result) {
        super.onPostExecute(result);


        try {
            if (pdLoadingDialogMsOauth != null && pdLoadingDialogMsOauth.isShowing()) {
                pdLoadingDialogMsOauth.dismiss();
            }
        }catch (Exception e) {
            Log.d("msAuth", " exp : " + e);
        }

        // Success saves the typed form, the switch states and the demo flags, then returns to
        // MainActivity.
        if (ExstatusRet.equals("yes")){

            editor.putString("dumpFileExchangeConnectionError", "Exchange connected succesfully");
            editor.apply();

            // demoSelected is decided from the effective, possibly substituted credentials, as in
            // the resource task.
            if(EUser.equals(getString(R.string.ConnExchangeUser2))&&EPwd.equals(settings.getString("newExchangeDemoPassword","")))
            {
                editor.putString("demoSelected", "true");
                editor.putString("defaultSetting", "");
                editor.commit();
            }else{
                editor.putString("demoSelected", "false");
                editor.putString("defaultSetting", "false");
                editor.commit();
            }

            // The typed values are saved under both the live and the *Display keys.
            // ExchangeResource is left as it was.
            editor.putString("Save&Exit", "exchange");
            editor.putString("ConnSetMainActCheck","false");
            editor.putString("ExchangeTenant", ExchangeTenant.getText().toString());
            editor.putString("ExchangeUser", ExchangeUser.getText().toString());
            editor.putString("ExchangeUrl", ExchangeUrl.getText().toString());
            editor.putString("ExchangePwd", ExchangePwd.getText().toString());
            editor.putString("CustomClientID",customClientID.getText().toString());

            editor.putString("ExchangeTenantDisplay", ExchangeTenant.getText().toString());
            editor.putString("ExchangeUserDisplay", ExchangeUser.getText().toString());
            editor.putString("ExchangeUrlDisplay", ExchangeUrl.getText().toString());
            editor.putString("ExchangePwdDisplay", ExchangePwd.getText().toString());
            editor.putString("CustomClientIdDisplay",customClientID.getText().toString());

            editor.putString("excResourceState", excResourceState);
            editor.putString("customClientIdState", customClientIdState);
            // Marks the saved connection as a direct one, not a resource one.
            editor.putString("IsExchangeResource","false");
            editor.putString("exchangeConnectionChange","true");
            //Clearing the previous connection values
            editor.putString("ServerUser","");
            // Clears the server, local file and Google settings so only the Exchange connection
            // stays configured.
            editor.putString("ServerUrl","");
            editor.putString("ServerPwd","");
            editor.putString("LocalPath","");
            editor.putString("GoogleUser","");
            editor.putString("GooglePwd","");
            editor.putString("SelectedCalendar","");
            editor.putString("selectedCalendarID","");
            editor.putString("calendarArray","");
            editor.putString("calendarIdsArray","");
            editor.putString("displayParsingMessage","true");
            editor.commit();

            //Show toast message
            Toast.makeText(Conn_frag_exchange.this, getString(R.string.ConnExchangeToast4), Toast.LENGTH_LONG).show();

            // Passes this activity and the preferences to RefreshRateManagement, then resets the
            // token-refresh retry counter.
            RefreshRateManagement refreshRateManagement = new RefreshRateManagement();
            refreshRateManagement.setActivity(Conn_frag_exchange.this);
            refreshRateManagement.setContext(Conn_frag_exchange.this);
            refreshRateManagement.setSharedPreferences(settings);
            refreshRateManagement.checkAndAllowFastRefreshRate();

            CalendarConnection calendarConnectionObj = new CalendarConnection();
            calendarConnectionObj.resetExchangeTokenRefreshRetries();

            // Connection events that only this direct task sends.
            firebaseAnalyticsClass.userProperty("Calendar_Connected_Prop", "Exchange_Connection");
            firebaseAnalyticsClass.analyticsInfo("Exhange_Connected", "Exchange connection");

            //Go back to main activity
            Intent i = new Intent(Conn_frag_exchange.this, MainActivity.class);
            // MainActivity is started with CLEAR_TOP and REORDER_TO_FRONT, as in the resource
            // task.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(i);

        }

        else if(ExstatusRet.equals("no")){

            // Status "no" comes only from the date parse catch.
            Toast.makeText(Conn_frag_exchange.this, getString(R.string.ConnExchangeToast5), Toast.LENGTH_LONG).show();

        }
        else if(ExstatusRet.equalsIgnoreCase("not found")){

            Toast.makeText(Conn_frag_exchange.this, getString(R.string.ConnExchangeToast6), Toast.LENGTH_LONG).show();

        }
        else if(ExstatusRet.equalsIgnoreCase("unauthorized")){

        } else if(ExstatusRet.equalsIgnoreCase("serviceIsNull")){

            // A null service returns to MainActivity without saving anything.
            Intent i = new Intent(Conn_frag_exchange.this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(i);

        }

    }
}


}

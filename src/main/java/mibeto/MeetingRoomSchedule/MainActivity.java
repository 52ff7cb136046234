/*
 * Runs the room display. onResume reads the stored settings, styles the views, starts the timers
 * and attaches the database listeners for the device's record, and onPause stops the timers and
 * detaches those listeners. On each refresh tick readtextfile gathers meetings from the active
 * connection (local ICS, server ICS, Exchange or Google) in the background, picks the running
 * meeting and the next few, and hands the chosen one to Buttons. Back on the UI thread it draws
 * the rows, colours the status bar and LEDs, and publishes the room's status and usage. Release
 * and Book Room change the connected calendar on their own threads, and released meetings are
 * remembered by meetingKey so later refreshes skip them. The connection services, the meeting
 * lists and releasedMeetingKeys are shared by the timer threads, readtextfile's background thread
 * and the UI thread.
 */
package mibeto.MeetingRoomSchedule;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.compose.ui.platform.ComposeView;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.calendar.CalendarScopes;
import com.google.api.services.calendar.model.Channel;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventDateTime;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.syterel.exchange.Appointment;
import com.syterel.exchange.AppointmentPropertyPath;
import com.syterel.exchange.Attendee;
import com.syterel.exchange.Body;
import com.syterel.exchange.CancelItem;
import com.syterel.exchange.CalendarView;
import com.syterel.exchange.FindItemResponse;
import com.syterel.exchange.Item;
import com.syterel.exchange.Mailbox;
import com.syterel.exchange.RequestServerVersion;
import com.syterel.exchange.Service;
import com.syterel.exchange.ServiceException;
import com.syterel.exchange.StandardFolder;
import com.syterel.exchange.StandardFolderId;

import net.fortuna.ical4j.data.CalendarBuilder;
import net.fortuna.ical4j.model.Component;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.component.VEvent;
import net.fortuna.ical4j.util.CompatibilityHints;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationService;

import org.apache.commons.lang.RandomStringUtils;

import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import mibeto.App_Updater_OD.AppUpdaterOD;
import mibeto.CalendarConnection.EventsInfo;
import mibeto.CalendarConnection.FindEventsFromTheCalendar;
import mibeto.Constants.Constants;
import mibeto.LedControl.Philips;
import mibeto.LedControl.RockchipYs.RockchipYsClass;
import mibeto.MainScreenButtons.Buttons;
import mibeto.MeetingRoomSchedule.Kotlin.Popups.ExampleKt;
import mibeto.ResourceBookingWebsite.SearchAllEvents;
import mibeto.AppErrorManagment.CalendarConnection;
import mibeto.roomdisplay.powerbutton.AppContext;
import mibeto.roomdisplay.powerbutton.KioskJobService;
import mibeto.roomdisplay.powerbutton.KioskService;
import mibeto.roomdisplay.powerbutton.PrefUtils;

/**
 * The room's main screen. A timer runs MainActivity$81, which fetches the connected calendar
 * (Google, Exchange or an ICS file at a URL); readtextfile turns what was fetched, or the local
 * ICS file, into the current meeting, the next meetings and the state of the check-in, release
 * and Book Room buttons. Nothing here is private: the MainActivity$... classes are separate
 * top-level classes that reach these members directly.
 */
public class MainActivity extends Activity {

    // All settings live in this one preference file, under several historical names.
    public static final String ADMIN_PREF = "MyPreferenceFile";
    /**
     * Every getSharedPreferences call in this class passes PREFS_FILE, so a value any screen saves
     * under one of these three names is read back here.
     */
    public static final String MESSAGE_PREF = "MyPreferenceFile";
    public static final String PREFS_FILE = "MyPreferenceFile";

    // Screen-size class, decided in applyStyle and read by the settings screens.
    public static boolean fourInch;
    public static boolean sevenInch;
    public static boolean tenInch;
    /**
     * applyStyle sets all four flags on every run. The ranges (below 6, 6 to 9, 9 to 12, from 12
     * inches) do not overlap, so afterwards exactly one of them is true.
     */
    public static boolean fifteenInch;

    // Set by Conn_frag_exchange or rebuilt by setConnection.
    public static volatile Service ExchangeService;
    /**
     * Consumed by netstatfunc, which lowers it and raises
     * FirebaseInstanceIdService.googlePushNotificationReceived in its place, so each raise is
     * handed on once.
     */
    public static boolean fetchEventsFromGooglePushNotification;
    /**
     * Keys are compared case-insensitively, so IDs that differ only in case reach the same
     * employee. userWithRight scans the values, and reportMeetings copies the map into a fresh
     * TreeMap before handing it on.
     */
    public static Map<String, EmployeesList> employeesListMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /**
     * userWithRight searches this list for a scanned card's hex tag before it tries the employees.
     * An empty list leaves only the employee IDs to match.
     */
    public static List<RfidFetchedUserDetails> rfidFetchedUserDetailsList = new ArrayList<>();

    // Registration and kiosk state; read by the intro and settings screens before this screen runs.
    public static boolean demoActSel;
    /**
     * readPreferences sets "ON" when an app password is stored and "OFF" otherwise.
     * leaveMainScreen resets the launcher only when it reads "ON".
     */
    public static String KioskStatus = "OFF";
    /**
     * readPreferences sets this on every resume: to "NR" when no aap_email is stored, otherwise to
     * that address.
     */
    public static String strUserEmail = "NR";
    public static String strUserID = "";

    // Analytics values of the settings screens.
    public static boolean accessFlagMet8;
    public static boolean accessFlagMet9;
    public static boolean accessFlagMet10;
    public static boolean accessFlagMet21;
    public static int ConnType = 21;
    public static String GATrackingNo = "UA-XXXXXXXX-X";
    public static boolean grantedOverlayPermissionAll;
    public static String hwManufacturer = Build.MANUFACTURER;
    public static String hwName = Build.PRODUCT;
    public static String hwModel = Build.MODEL;
    public static String hwCodeName = Build.DEVICE;
    public static String hwDeviceName = Build.HARDWARE;
    public static String strAvgOfEventsWeek = "0";
    public static String strTotalTimeConfigActivity = "0";
    public static int STYLE_SETT_PREM_FEATURE = 0;
    public static String STYLE_SETT_PREM_FEATURE_STR = "0";
    public static int STYLE_SETT_SV_CYCLE_COUNT = 0;
    public static String STYLE_SETT_SV_CYCLE_COUNT_STR = "0";
    public static String TEST_1_GA = "";
    public static String TEST_2_GA = "";
    public static String TEST_5_GA = "";

    // How often the meetings on screen are rebuilt, in ms.
    static final int NEXT_MEET_REFRESH_RATE = 10000;

    Context context;

    // Views of activity_main
    LinearLayout mainBackground;
    RelativeLayout statusBar;
    LinearLayout logoTitle;
    ImageView companyLogo;
    TextView companyName;
    TextView roomLocation;
    TextView digitalClock;
    TextView curr_meeting_label_row;
    TextView current_meeting_row;
    TextView locationdata;
    TextView next_meeting_label_row;
    TextView next_meeting_row;
    LinearLayout mainScreenLinearLayoutCurrMeeting;
    LinearLayout mainScreenLinearLayoutNextMeeting;
    FrameLayout popupContainer;
    Button checkIn;
    Button release;
    Button bookRoom;
    Button settingsButton;
    Button exitButton;

    // Style values; areas 0 top header, 1 current event header, 2 current event data,
    // 3 next events header, 4 next events data (the areas of Style_Settings).
    final float[] areaTextSize = new float[5];
    final int[] areaTextColor = new int[5];
    final Typeface[] areaTypeFace = new Typeface[5];
    final int[] areaTypeFaceStyle = new int[5];
    int currMeetBackgroundColor;
    int nextEventBackgroundColor;
    int topEventBackgroundColor;
    int statusBarColor;
    int statusBarBusyColor;
    /**
     * applyStyle copies these from area 1. onPostExecute uses them for the free-room label it
     * creates when no meeting is running.
     */
    Float currMeetingLabelTextSize;
    int currMeetingLabelTextColor;
    Typeface currMeetingLabelTypeFaceFamily;
    int currMeetingLabelTypeFaceStyle;
    int currMeetingLabelBackgroundColor;
    /**
     * Built lazily by onPostExecute and set back to null by readPreferences, so a changed locale,
     * 24-hour setting or date format takes effect on the next draw.
     */
    SimpleDateFormat dateFormatCurrMeet;
    SimpleDateFormat dateFormatNextMeet;
    /**
     * readPreferences chooses these: the resource text, or the custom text when that build toggle
     * is on and a text is stored. applyStyle and onPostExecute write them to the label rows.
     */
    String currentEventHeader;
    String nextEventsHeader;
    String demoPopupTextStr;

    // Display options
    boolean attendeeInfoOnScreenState;
    boolean attendeeInfoState;
    /**
     * These display switches stay as the stored strings. Every use compares them with "true",
     * ignoring case, so any other value means off.
     */
    String attendeesState = "false";
    String organizerState = "false";
    String daySeparatorState = "false";
    /**
     * summaryOf shows this text in place of every subject when DisplayDefaultSubState is "true",
     * and in place of any empty subject.
     */
    String DisplayDefaultSub = "";
    String DisplayDefaultSubState = "false";
    String HideEmailsFromSummaryState = "false";
    String ShowDescriptionFromEventsState = "false";
    String eventDateFormat = "Month day";
    String localeValue = "en";
    /**
     * The counts are kept as text. readExchange adds the three of them to size the Exchange
     * calendar view, e.g. 1 + 1 + 2 allows at most 4 items.
     */
    String NoOfAllDayEvents = "1";
    String NoOfRegularEvents = "1";
    /**
     * Caps the next list in doInBackground: "2" keeps the two earliest upcoming meetings that pass
     * the other filters.
     */
    String noOfNextEventsDisplay = "2";
    /**
     * Taken from the system's 24-hour setting, not from a stored option. It chooses between
     * "HH:mm" and "h:mm a" for the meeting rows, the booking choices and Buttons.
     */
    boolean timeHoursFormat24;
    /**
     * Offsets written as "+HH:MM" or "-HH:MM". readtextfile.offsetMinutes turns them into minutes,
     * and readIcsCalendar applies them to single ICS events.
     */
    String timeZoneValue = "+00:00";
    String timeZoneStartValue = "+00:00";
    String timeZoneEndValue = "+00:00";

    // Timers and threads
    Timer apiTimer;
    /**
     * createNextMeetTimer keeps the refresh timer here and its task in autoUpdate_For_NextM.
     * stopTimers cancels and nulls both.
     */
    Timer ApiTimerNextMeet;
    TimerTask autoUpdate_For_NextM;
    /**
     * Blinks the check-in button. It is created by checkInReminderFunction and cancelled by a
     * check-in, by a refresh that finds no meetings, and by stopTimers.
     */
    Timer checkInReminderTimer;
    TimerTask checkInReminderTimerTask;
    // The repeats of the check-in reminder toast (showToast) still to come.
    final Handler checkInToastHandler = new Handler(Looper.getMainLooper());
    /**
     * Started by startTimers, then interrupted and dropped by stopTimers.
     */
    MainActivity$16 netThread;
    long delay = 2000;
    /**
     * Period in ms of the calendar fetch timer outside the other distribution, reloaded from the
     * stored rate by readPreferences. With Toggle.toggle_OD, startTimers uses REFRESH_RATE_OD
     * instead.
     */
    int REFRESH_RATE_IAB = 20000;
    int REFRESH_RATE_OD = 20000;
    /**
     * Lowered by createNextMeetTimer and by netstatfunc. While it is raised, the next netstatfunc
     * call builds the refresh timer again.
     */
    boolean setRefreshRateBool;

    // Calendar services and connection state
    com.google.api.services.calendar.Calendar GoogleService;
    /**
     * The AppAuth state of the Google REST sign-in. setConnection restores it, and
     * checkGoogleCalendarRESTApiAuthToken refreshes and stores it.
     */
    AuthState mAuthState;
    /**
     * Set by the fetch timer for the ICS URL connection. readtextfile reads it for any stored
     * connection type other than local, exchange and google.
     */
    net.fortuna.ical4j.model.Calendar serverIcsCalendar;
    boolean apiCallFinish;
    /**
     * The last status calendarConnectivityStatus saw. It starts empty, so the first non-empty
     * status is always written.
     */
    String calendarConnectedStatus = "";
    /**
     * String form of the last connection boolean reported by the database listener attached in
     * onCreate.
     */
    String databaseConnectedStatus = "";
    String alertErrorMessageForNoGoogleAcc;
    String alertErrorMessageReconfigureGoogle;
    String internetConnLost;
    String serverConnectionLost;
    String googleConnectionLost;
    /**
     * Counts consecutive failed reads: readGoogle raises it on each failure and sets it to 0 after
     * a read that completes. The Exchange counter below does the same for readExchange.
     */
    int googleConnectionLostException;
    int exchangeConnectionLostException;
    int connResetErrorCounterExcCurr = 1;
    int connResetErrorCounterGoogle = 1;
    int noNetUrlStatusCount;
    List<Event> eventsItemsGoogle = new ArrayList<>();
    /**
     * Mailbox of the room's resource calendar. readExchange and bookMeeting use it only for a
     * resource connection whose delegate access is bought or whose tolerance week is still
     * running.
     */
    String ExgResource = "";
    String IsExchangeResource = "false";
    String IsExchangeResourceModifiedCurrMeet = "true";
    /**
     * Raised by cancelMeeting and bookMeeting after they change the Exchange calendar.
     */
    boolean fetchCurrMeetExcFlag = true;
    Date stored_date_for_logic_curr_meet;

    // Meetings and buttons
    List<ExcCurrentMeetings> currMeetingList = new ArrayList<>();
    /**
     * readExchange replaces this on each successful read with the appointments from now to the
     * same time tomorrow. sendAttendanceStatus searches it together with currMeetingList.
     */
    List<ExcCurrentMeetings> nextMeetingList = new ArrayList<>();
    /**
     * readGoogle turns these events into meetings. googleEventOf and sendAttendanceStatus find an
     * event again by its event id.
     */
    List<GoogleEvents> googleEvents = new ArrayList<>();
    /**
     * Created once in onCreate. readPreferences gives it the context, preferences and options on
     * every resume, and checkButtons gives it the meeting on every refresh.
     */
    Buttons mainScreenButtons;
    /**
     * The meeting checkButtons last gave to Buttons. It is null after a refresh with no meetings,
     * and then releaseButtonPressed does nothing.
     */
    ExcCurrentMeetings buttonsMeeting;
    /**
     * The meetingKey of buttonsMeeting. When a refresh yields another key, checkButtons clears the
     * organizer-mail flags for the new meeting.
     */
    String buttonsMeetingKey = "";
    /**
     * Keys of meetings released here, by hand or automatically. It is a concurrent set because the
     * release thread, readtextfile's background thread and the UI thread all touch it.
     * readtextfile and roomStatus skip these meetings, and cancelMeeting removes a key again when
     * its calendar call throws.
     */
    final Set<String> releasedMeetingKeys = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /**
     * checkButtons copies this from Buttons, and a refresh with no meetings forces it to true.
     * While it is false, bookRoomButtonPressed shows a toast instead of the booking choices.
     */
    boolean bookRoomNowVisible = true;
    boolean bookRoomVisible = true;
    Boolean checkin_visible = false;
    boolean bookroomState = true;
    /**
     * While true, purchasedOrDemo lets Release and Book Room through without a purchase.
     */
    boolean demoSelected;
    boolean bookRoomPurchased;

    // Licence and analytics state
    String userStatus = "";
    /**
     * Kept as text. Both decidedFreeUsers analytics methods need userStatus "free": one sends when
     * this is "true", the other when it is not.
     */
    String intensiveFreeUser = "false";
    /**
     * One-shot guards: each analytics method below sends its event at most once per activity
     * instance.
     */
    boolean permanentDisplaySent;
    boolean decidedFreeUsersSent;
    boolean decidedFreeUsersDropoutSent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.activity_main);
        context = this;

        mainBackground = findViewById(R.id.mainBackground);
        statusBar = findViewById(R.id.statusBar);
        logoTitle = findViewById(R.id.logoTitle);
        companyLogo = findViewById(R.id.companyLogo);
        companyName = findViewById(R.id.companyName);
        roomLocation = findViewById(R.id.room_location);
        digitalClock = findViewById(R.id.digital_clock);
        curr_meeting_label_row = findViewById(R.id.curr_meeting_label_row);
        current_meeting_row = findViewById(R.id.current_meeting_row);
        locationdata = findViewById(R.id.locationdata);
        next_meeting_label_row = findViewById(R.id.next_meeting_label_row);
        next_meeting_row = findViewById(R.id.next_meeting_row);
        mainScreenLinearLayoutCurrMeeting = findViewById(R.id.mainScreenLinearLayoutCurrMeeting);
        mainScreenLinearLayoutNextMeeting = findViewById(R.id.mainScreenLinearLayoutNextMeeting);
        popupContainer = findViewById(R.id.popupContainer);
        checkIn = findViewById(R.id.checkIn);
        release = findViewById(R.id.release);
        bookRoom = findViewById(R.id.bookRoom);
        settingsButton = findViewById(R.id.settingsButton);
        exitButton = findViewById(R.id.exitButton);

        // Check-in needs no purchase. It is gated only by the card or PIN authorisation, when that
        // is switched on.
        checkIn.setOnClickListener(v -> authorise("checkIn", this::checkInButtonPressed));
        release.setOnClickListener(v -> {
            // The purchase check comes before authorise, so an unbought button opens the pricing
            // screen without asking for a card or PIN.
            if (purchasedOrDemo("releasePurchased")) {
                authorise("release", this::releaseButtonPressed);
            }
        });
        bookRoom.setOnClickListener(v -> {
            if (purchasedOrDemo("BookRoomPurchased")) {
                authorise("bookRoom", this::bookRoomButtonPressed);
            }
        });
        settingsButton.setOnClickListener(v -> settingsButtonPressed());
        // EXIT takes the same path as Back and passes its own name to leaveMainScreen.
        exitButton.setOnClickListener(v -> leaveMainScreen("EXIT"));

        mainScreenButtons = new Buttons();

        // The Application is AppContext in the app; the localized connection messages need it.
        if (AppContext.getInstance() != null) {
            new Constants().updateAppLanguage();
        }
        // This message comes from Constants, after updateAppLanguage; the messages below come from
        // the string resources.
        internetConnLost = Constants.INTERNET_CONNECTION_LOST;
        serverConnectionLost = getString(R.string.main_server_connection_lost);
        googleConnectionLost = getString(R.string.main_google_connection_lost);
        alertErrorMessageForNoGoogleAcc = getString(R.string.main_no_google_account);
        alertErrorMessageReconfigureGoogle = getString(R.string.main_reconfigure_google);

        // The local ICS file and the files of the ICS URL connection are read from storage.
        String storagePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Runtime permission requests exist only from API 23; older versions grant the permission
        // at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(storagePermission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{storagePermission}, 1);
        }

        // The database connection state goes to this device's status (Settings/Database_Connected_status) on each change.
        new fireBase().attachListenerForDatabaseConnection((isConnected, currentTime) -> {
            databaseConnectedStatus = String.valueOf(isConnected);
            // A fresh fireBase for each change, carrying only the device id and this status, is
            // written by updateCustomerTable with this activity.
            fireBase status = new fireBase();
            status.setDeviceID(AppContext.getInstance().getDeviceIdString());
            status.setDatabaseConnectedStatus(databaseConnectedStatus);
            status.updateCustomerTable(Toggle.toggle_OD, false, true, false, false, this);
        });

        // The other distribution updates itself when its licence allows it.
        if (Toggle.toggle_OD) {
            searchAndInstallUpdate();
            // Stores reportingEnabled, which reportMeetings checks after every refresh.
            readReportingEnabled();
        }
        // A white-label build shows the company of the device's White_Label_OD entry.
        if (Toggle.toggle_WhiteLabel_OD) {
            // The three values of the device's White_Label_OD entry are saved under
            // whiteLabelCompName, whiteLabelCompWebsite and whiteLabelContactEmail.
            new fireBase().readWhiteLabelDetails(AppContext.getInstance().getDeviceIdString(), details -> getSharedPreferences(PREFS_FILE, MODE_PRIVATE).edit()
                    .putString("whiteLabelCompName", details.getWhiteLabelCompName()).putString("whiteLabelCompWebsite", details.getWhiteLabelCompWebstie())
                    .putString("whiteLabelContactEmail", details.getWhiteLabelContactEmail()).apply());
        }
        // The heartbeat: when the app started (App_Start_Time, the epoch ms AppContext stored).
        String started = getSharedPreferences(PREFS_FILE, MODE_PRIVATE).getString("appStartTime", "");
        // deviceStatus posts through runOnUiThread, and since onCreate already runs on the UI
        // thread, the write runs at once.
        deviceStatus(record -> record.setAppStartTime(started));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preferences are read first because applyStyle writes currentEventHeader and
        // nextEventsHeader, which readPreferences sets.
        readPreferences();
        applyStyle();
        SharedPreferences sp = getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
        // Save&Exit holds the saved connection type. This class compares it, ignoring case, with
        // exchange, google, local and server.
        String connectionType = sp.getString("Save&Exit", "");
        // Only a missing service is built again. setConnection does network work, so it runs on
        // its own thread, and the timers started next may begin before it finishes.
        if (("exchange".equalsIgnoreCase(connectionType) && ExchangeService == null)
                || ("google".equalsIgnoreCase(connectionType) && GoogleService == null)) {
            new Thread(this::setConnection).start();
        }
        // startTimers stops any running timers first, so a resume replaces them rather than adding
        // a second set.
        startTimers();
        // The device's record carries the backend's Google push flag (Settings/Fetch_Google_Events, raised when the
        // calendar's push channel reports a change) and the requests of the booking website and the flight board
        // group (Listener_For_Group). Their listeners stop at once where the node does not exist, so the device
        // writes the missing nodes first; a flag or command raised while the screen was covered is left for its
        // listener to carry out and lower.
        String deviceId = AppContext.getInstance().getDeviceIdString();
        boolean google = "google".equalsIgnoreCase(connectionType);
        // The record lives under a root that depends on the build: Non_Google_Play_Customer in the
        // other distribution, Home_Office_Customer when toggle_HOS is set, and
        // Google_Play_Customer otherwise.
        FirebaseDatabase.getInstance().getReference(Toggle.toggle_OD ? "Non_Google_Play_Customer" : Toggle.toggle_HOS ? "Home_Office_Customer" : "Google_Play_Customer")
                .child(deviceId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot device) {
                if (apiTimer == null || listenerForGroup != null) {
                    return; // paused before the record came, or an earlier read already attached the listeners
                }
                // This record carries only the defaults for the nodes found missing, which the
                // updateCustomerTable call below then writes.
                fireBase deviceRecord = new fireBase();
                deviceRecord.setDeviceID(deviceId);
                if (!device.child("Listener_For_Group").child("Selected_Listener").exists()) {
                    deviceRecord.setSelectedListener("");
                    deviceRecord.setSelectedListenerState("false");
                }
                // So do the admin website's change flag and its commands.
                if (!device.child("Device_Info_Changed").exists()) {
                    deviceRecord.setDeviceInfoChanged("false");
                }
                if (!device.child("Send_Dump_File_State").exists()) {
                    deviceRecord.setSendDumpFileState("false");
                }
                if (!device.child("Reset_Calendar_Connection_State").exists()) {
                    deviceRecord.setResetCalendarConnectionState("false");
                }
                // The push flag matters only for a Google connection, so only then is it written
                // and listened to.
                if (google && !device.child("Settings").child("Fetch_Google_Events").exists()) {
                    deviceRecord.setGooglePushNotificationsWithBackendFlag("false");
                }
                deviceRecord.updateCustomerTable(Toggle.toggle_OD, false, google, false, false, MainActivity.this);
                if (google) {
                    googlePushNotifications = deviceRecord.attachGooglePushNotificationsWithBackend(Toggle.toggle_OD, deviceId);
                }
                // Storing the listener here also arms the guard at the start of onDataChange, so a
                // second delivery attaches nothing more.
                listenerForGroup = deviceRecord.attachListenerForGroupWithBackend(Toggle.toggle_OD, deviceId, MainActivity.this, MainActivity.this::listenerForGroupRequest);
                // The device's RFID users (Rfid_Users), for the authorisation of the buttons and the admin settings' switch.
                rfidUsers = deviceRecord.attachRfidUsersNotificationWithBackend(Toggle.toggle_OD, deviceId);
                attachRemoteConfiguration(deviceId);
            }

            // A cancelled read attaches no listeners; the next resume tries again.
            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // A room on the flight board joins its group (the group e-mail and password of the flight board settings).
        // Joining empties the room's status there: the next refresh publishes it again.
        if (flightBoardOn()) {
            flightBoardOnBackend().updateFlightBoardGroup();
            // Emptied so that the next publishFlightBoardStatus sees a change and writes the full
            // status.
            publishedFlightBoardStatus = "";
        }
    }

    // The queries and listeners of the admin website's change flag and commands, while the screen shows.
    ArrayList<Object> deviceInfoChanged;
    ArrayList<Object> sendDumpFileState;
    ArrayList<Object> resetCalendarConnectionState;

    /**
     * Remote configuration: the settings the admin website changed under the device (Device_Info_Changed)
     * are applied and shown; the dump file is mailed (Send_Dump_File_State) and the calendar connection
     * built again (Reset_Calendar_Connection_State) when the website asks.
     */
    void attachRemoteConfiguration(String deviceId) {
        attachDeviceInfoChanged(deviceId);
        // Each command is acted on only when its flag arrives as true.
        sendDumpFileState = new fireBase().attachSendDumpFileStateWithBackend(Toggle.toggle_OD, deviceId, dumpFileState -> {
            if (dumpFileState) {
                new Help().sendDumpFileButtonClicked(this);
            }
        });
        resetCalendarConnectionState = new fireBase().attachResetCalendarConnectionStateWithBackend(Toggle.toggle_OD, deviceId, calendarConnectionState -> {
            if (calendarConnectionState) {
                // setConnection does network work, so it runs on its own thread and replaces the
                // service when it is done.
                new Thread(this::setConnection).start();
            }
        });
    }

    /**
     * Applying a change points the listening fireBase's myRef at another node (applySettings → getAttendees),
     * so the next change is listened for by a new fireBase.
     */
    void attachDeviceInfoChanged(String deviceId) {
        deviceInfoChanged = new fireBase().attachDeviceInfoNotificationsWithBackend(Toggle.toggle_OD, deviceId, this, isChanged -> {
            if (isChanged) {
                // Posted to the UI thread because applyStyle touches views. isActivityValidForUI
                // skips the work when the screen is finishing or destroyed.
                runOnUiThread(() -> {
                    if (isActivityValidForUI()) {
                        // A null field means removeRemoteConfiguration has already run, and then
                        // no new listener is attached.
                        if (deviceInfoChanged != null) {
                            new fireBase().removeDeviceInfoNotificationsWithBackend(deviceInfoChanged);
                            attachDeviceInfoChanged(deviceId);
                        }
                        readPreferences();
                        applyStyle();
                        // startTimers cancels the running timers first, so a refresh rate from the
                        // new settings takes effect at once.
                        startTimers();
                    }
                });
            }
        });
    }

    void removeRemoteConfiguration() {
        // One remover serves all three fields, and each field is nulled, so a second call finds
        // nothing to detach.
        fireBase remover = new fireBase();
        if (deviceInfoChanged != null) {
            remover.removeDeviceInfoNotificationsWithBackend(deviceInfoChanged);
            deviceInfoChanged = null;
        }
        if (sendDumpFileState != null) {
            remover.removeDeviceInfoNotificationsWithBackend(sendDumpFileState);
            sendDumpFileState = null;
        }
        if (resetCalendarConnectionState != null) {
            remover.removeDeviceInfoNotificationsWithBackend(resetCalendarConnectionState);
            resetCalendarConnectionState = null;
        }
    }

    // The query and listener of the RFID users, while the screen shows.
    ArrayList<Object> rfidUsers;

    // The query and listener of the Google push flag, while the screen shows.
    ArrayList<Object> googlePushNotifications;
    // The query and listener of the group's requests, while the screen shows.
    ArrayList<Object> listenerForGroup;

    /**
     * A request of the booking website: the day's events of the connected calendar go back through the
     * flight-board database (SearchAllEvents). With the flight board on, the group's requests: book this
     * room, its free slots, the attendees' answers.
     */
    void listenerForGroupRequest(String selectedListener, String selectedListenerState) {
        // Requests are told apart by the tag texts they contain. The booking website's tag is
        // checked first, so it is answered even when the flight board is off.
        if (selectedListener.contains(getString(R.string.searchAllEventsFromWebTag))) {
            SharedPreferences sp = getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
            SearchAllEvents searchAllEvents = new SearchAllEvents();
            searchAllEvents.setActivity(this);
            searchAllEvents.setContext(this);
            searchAllEvents.setRequestFromBookingWebsite(selectedListener);
            // The services are handed over as they are at this moment, and may be null when no
            // connection has been built yet.
            searchAllEvents.setConnectionType(sp.getString("Save&Exit", ""));
            searchAllEvents.setExchangeService(ExchangeService);
            searchAllEvents.setIsExchangeResource(IsExchangeResource);
            searchAllEvents.setExgResource(ExgResource);
            searchAllEvents.setGoogleService(GoogleService);
            searchAllEvents.setSelectedGoogleCalendarID(sp.getString("selectedCalendarID", ""));
            searchAllEvents.searchEvents();
        } else if (flightBoardOn()) {
            // The flight board group's requests.
            if (selectedListener.contains("bookOtherRoom")) {
                // bookOtherRoom is matched by this literal text; the other two requests are
                // matched by string-resource tags.
                bookOtherRoom();
            } else if (selectedListener.contains(getString(R.string.FBSearchDataTag))) {
                sendFreeSlots(selectedListener);
            } else if (selectedListener.contains(getString(R.string.attendanceStatusFromWebTag))) {
                sendAttendanceStatus(selectedListener);
            }
        }
    }

    /**
     * The flight board is on: bought (FlightBoardPurchased) and switched on in the admin settings
     * (flightBoardState).
     */
    boolean flightBoardOn() {
        // Both values default to "false", so the flight board stays off on a device that never
        // stored them.
        SharedPreferences sp = getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
        return "true".equalsIgnoreCase(sp.getString("FlightBoardPurchased", "false")) && "true".equalsIgnoreCase(sp.getString("flightBoardState", "false"));
    }

    FlightBoardOnBackend flightBoardOnBackend() {
        // A new FlightBoardOnBackend on every call; the callers set their results on it and send
        // them.
        FlightBoardOnBackend flightBoardOnBackend = new FlightBoardOnBackend();
        flightBoardOnBackend.setSharedPreferences(getSharedPreferences(PREFS_FILE, MODE_PRIVATE));
        flightBoardOnBackend.setActivity(this);
        flightBoardOnBackend.setContext(this);
        return flightBoardOnBackend;
    }

    /**
     * A booking of this room the flight board group asked for: fireBase stored its subject, organizer
     * and times (ms) in bookOtherRoom*; the meeting is created in the connected calendar.
     */
    void bookOtherRoom() {
        SharedPreferences sp = getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
        try {
            // An empty or non-numeric stored time throws NumberFormatException, which is caught
            // below, and then no booking is made.
            Date start = new Date(Long.parseLong(sp.getString("bookOtherRoomStartTime", "")));
            Date end = new Date(Long.parseLong(sp.getString("bookOtherRoomEndTime", "")));
            String subject = sp.getString("bookOtherRoomSubject", "");
            String organizer = sp.getString("bookOtherRoomOrganizer", "");
            // The calendar insert is network work, so it runs on its own thread. bookMeeting
            // reports success or failure with a toast.
            new Thread(() -> bookMeeting(start, end, subject, organizer)).start();
        } catch (NumberFormatException e) {
            Log.d("bookOtherRoom", e.toString());
        }
    }

    /**
     * The text between the first begin tag and the first finish tag of a request, or "".
     */
    String taggedValue(String request, int beginTag, int finishTag) {
        String begin = getString(beginTag);
        String finish = getString(finishTag);
        // Example with begin "[S]" and finish "[/S]": "x[S]1700[/S]y" gives "1700". A request
        // missing either tag, or whose first finish tag comes before its first begin tag, gives
        // "".
        if (!request.contains(begin) || !request.contains(finish) || request.indexOf(finish) < request.indexOf(begin)) {
            return "";
        }
        return request.substring(request.indexOf(begin) + begin.length(), request.indexOf(finish));
    }

    /**
     * The day's events of the connected calendar around the request's start (FindEventsFromTheCalendar,
     * as SearchAllEvents reads them).
     */
    void findEventsOfTheDay(String dayInMillis, FindEventsFromTheCalendar.EventsInfoSearchCallback callback) {
        SharedPreferences sp = getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
        String connectionType = sp.getString("Save&Exit", "");
        FindEventsFromTheCalendar find = new FindEventsFromTheCalendar();
        find.setActivity(this);
        find.setContext(this);
        find.setSharedPreferences(sp);
        find.setEventsDayInMillisString(dayInMillis);
        find.setIsExchangeResource(IsExchangeResource);
        find.setExgResource(ExgResource);
        // Only the active connection's service is passed; the other one is set to null.
        find.setExchangeService("exchange".equalsIgnoreCase(connectionType) ? ExchangeService : null);
        find.setGoogleService("google".equalsIgnoreCase(connectionType) ? GoogleService : null);
        find.setSelectedGoogleCalendarID(sp.getString("selectedCalendarID", ""));
        find.startSearch(callback);
    }

    /**
     * The free-slot search of the group ([StartDate] and [EndDate] in ms, [Organizer]): this room's free
     * slots in that time, each "[RoomName][StartDate][EndDate]" closed by [NextEvent], go back with the
     * search-data tag (FlightBoardOnBackend).
     */
    void sendFreeSlots(String request) {
        String from = taggedValue(request, R.string.eventStartDateBeginTag, R.string.eventStartDateFinishTag);
        String until = taggedValue(request, R.string.eventEndDateBeginTag, R.string.eventEndDateFinishTag);
        String organizer = taggedValue(request, R.string.eventOrganizerBeginTag, R.string.eventOrganizerFinishTag);
        long start;
        long end;
        try {
            // Without a numeric start and end there is nothing to measure, so such a request gets
            // no answer.
            start = Long.parseLong(from);
            end = Long.parseLong(until);
        } catch (NumberFormatException e) {
            Log.d("freeSlots", e.toString());
            return;
        }
        // The start text, in ms, also names the day that is searched.
        findEventsOfTheDay(from, events -> {
            // A failed search claims no free slots.
            if (events == null) {
                return;
            }
            List<EventsInfo> sorted = new ArrayList<>(events);
            // Sorted by start, because the sweep below relies on that order.
            Collections.sort(sorted, (a, b) -> Long.compare(a.getStartDateAndTimeInMillis(), b.getStartDateAndTimeInMillis()));
            String room = getSharedPreferences(PREFS_FILE, MODE_PRIVATE).getString("roomName", "Room Name");
            StringBuilder slots = new StringBuilder();
            long slotStart = start;
            // The sweep skips events that end by slotStart or start at or after end. A gap before
            // an overlapping event becomes a slot, and slotStart then moves past that event's end.
            // Example: window 9:00–12:00 with events 9:30–10:00 and 9:45–11:00 gives slot
            // 9:00–9:30, slotStart 10:00, no slot before the second event, slotStart 11:00, and
            // then 11:00–12:00 after the loop.
            for (EventsInfo event : sorted) {
                if (event.getEndDateAndTimeInMillis() <= slotStart || event.getStartDateAndTimeInMillis() >= end) {
                    continue;
                }
                if (event.getStartDateAndTimeInMillis() > slotStart) {
                    slots.append(freeSlot(room, slotStart, event.getStartDateAndTimeInMillis()));
                }
                slotStart = Math.max(slotStart, event.getEndDateAndTimeInMillis());
            }
            if (slotStart < end) {
                slots.append(freeSlot(room, slotStart, end));
            }
            FlightBoardOnBackend flightBoardOnBackend = flightBoardOnBackend();
            // An empty organizer is passed on as null.
            flightBoardOnBackend.setEventOrganizerFromWeb(organizer.equalsIgnoreCase("") ? null : organizer);
            flightBoardOnBackend.setSlotSearchResults(slots);
            flightBoardOnBackend.sendResultsForFlightBoard();
        });
    }

    String freeSlot(String room, long start, long end) {
        // Each slot holds the room, the start and the end in ms, each between its own begin and
        // finish tags, and ends with the next tag that separates slots.
        return getString(R.string.roomNameBeginTag) + room + getString(R.string.roomNameFinishTag)
                + getString(R.string.eventStartDateBeginTag) + start + getString(R.string.eventStartDateFinishTag)
                + getString(R.string.eventEndDateBeginTag) + end + getString(R.string.eventEndDateFinishTag)
                + getString(R.string.nextTag);
    }

    /**
     * The attendance question of the group ([EventId], [Organizer]): when the meeting is one of this
     * room's, its attendees' answers ("e-mail: status" each) go back with the attendance tag.
     */
    void sendAttendanceStatus(String request) {
        String eventId = taggedValue(request, R.string.eventRealIdInCloudBeginTag, R.string.eventRealIdInCloudFinishTag);
        String organizer = taggedValue(request, R.string.eventOrganizerBeginTag, R.string.eventOrganizerFinishTag);
        List<String> answers = new ArrayList<>();
        boolean found = false;
        try {
            // The loops run over snapshot copies, because the shared lists are filled or replaced
            // on other threads.
            for (GoogleEvents event : new ArrayList<>(googleEvents)) {
                if (eventId.equals(event.getEventID())) {
                    found = true;
                    if (event.getAttendees() != null) {
                        for (com.google.api.services.calendar.model.EventAttendee attendee : event.getAttendees()) {
                            answers.add(attendee.getEmail() + ": " + attendee.getResponseStatus());
                        }
                    }
                }
            }
            List<ExcCurrentMeetings> exchangeMeetings = new ArrayList<>(currMeetingList);
            exchangeMeetings.addAll(nextMeetingList);
            for (ExcCurrentMeetings meeting : exchangeMeetings) {
                // Exchange meetings are searched only when no Google event matched, and only the
                // first one with this item id counts.
                if (!found && meeting.getItemID() != null && eventId.equals(meeting.getItemID().getId())) {
                    found = true;
                    List<Attendee> attendees = new ArrayList<>();
                    if (meeting.getRequiredAttendees() != null) {
                        attendees.addAll(meeting.getRequiredAttendees());
                    }
                    if (meeting.getOptionalAttendees() != null) {
                        attendees.addAll(meeting.getOptionalAttendees());
                    }
                    for (Attendee attendee : attendees) {
                        // Each answer is the address followed by the response type as its toString
                        // prints it.
                        answers.add(attendee.getMailbox().getEmailAddress() + ": " + attendee.getResponseType());
                    }
                }
            }
        } catch (Exception e) {
            // A failure while collecting is logged, and the answers found so far are kept.
            Log.d("attendanceStatus", e.toString());
        }
        // No answer is sent for a meeting this device does not hold.
        if (!found) {
            return;
        }
        String room = getSharedPreferences(PREFS_FILE, MODE_PRIVATE).getString("roomName", "Room Name");
        // The answers are joined with ", ", so a meeting without attendees sends an empty status.
        StringBuilder results = new StringBuilder(getString(R.string.roomNameBeginTag) + room + getString(R.string.roomNameFinishTag)
                + getString(R.string.eventRealIdInCloudBeginTag) + eventId + getString(R.string.eventRealIdInCloudFinishTag)
                + getString(R.string.eventStatusBeginTag) + String.join(", ", answers) + getString(R.string.eventStatusFinishTag));
        FlightBoardOnBackend flightBoardOnBackend = flightBoardOnBackend();
        flightBoardOnBackend.setEventOrganizerFromWeb(organizer.equalsIgnoreCase("") ? null : organizer);
        flightBoardOnBackend.setAttendanceStatusResults(results);
        flightBoardOnBackend.sendResultsForFlightBoard();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timers stop first. Then every backend listener attached in onResume is detached and
        // its field nulled, so the next onResume attaches fresh ones.
        stopTimers();
        if (googlePushNotifications != null) {
            new fireBase().removeGooglePushNotificationsWithBackend(googlePushNotifications);
            googlePushNotifications = null;
        }
        if (listenerForGroup != null) {
            new fireBase().removeListenerForGroupWithBackend(listenerForGroup);
            listenerForGroup = null;
        }
        if (rfidUsers != null) {
            new fireBase().removeRfidUsersNotificationsWithBackend(rfidUsers);
            rfidUsers = null;
        }
        removeRemoteConfiguration();
    }

    @Override
    public void onBackPressed() {
        // Back does not just finish: it takes the same route as EXIT, including the feedback popup
        // and the launcher reset.
        leaveMainScreen("BACK");
    }

    /**
     * Reads the options the settings screens store and hands the button-related ones to
     * mainScreenButtons.
     */
    void readPreferences() {
        SharedPreferences sp = getSharedPreferences(PREFS_FILE, MODE_PRIVATE);

        // Stored flags are text, and only "true" in any case counts, so a missing key falls back
        // to the default given in each call.
        demoSelected = "true".equalsIgnoreCase(sp.getString("demoSelected", "false"));
        bookRoomPurchased = "true".equalsIgnoreCase(sp.getString("BookRoomPurchased", "false"));
        bookroomState = "true".equalsIgnoreCase(sp.getString("bookroomState", "true"));
        attendeeInfoOnScreenState = "true".equalsIgnoreCase(sp.getString("attendeeInfoOnScreenState", "true"));
        attendeeInfoState = "true".equalsIgnoreCase(sp.getString("attendeeInfoState", "true"));
        attendeesState = sp.getString("attendeesState", "false");
        organizerState = sp.getString("organizerState", "false");
        daySeparatorState = sp.getString("daySeparatorState", "false");
        DisplayDefaultSub = sp.getString("DisplayDefaultSub", getString(R.string.DisplayDefaultSub));
        DisplayDefaultSubState = sp.getString("DisplayDefaultSubState", "false");
        HideEmailsFromSummaryState = sp.getString("HideEmailsFromSummaryState", "false");
        ShowDescriptionFromEventsState = sp.getString("ShowDescriptionFromEventsState", "false");
        eventDateFormat = sp.getString("dateFormat", "Month day");
        NoOfRegularEvents = sp.getString("NoOfRegularEvents", "1");
        NoOfAllDayEvents = sp.getString("NoOfAllDayEvents", "1");
        noOfNextEventsDisplay = sp.getString("noOfNextEventsDisplay", "2");
        timeZoneValue = sp.getString("timeZoneValue", "+00:00");
        timeZoneStartValue = sp.getString("timeZoneStartValue", "+00:00");
        timeZoneEndValue = sp.getString("timeZoneEndValue", "+00:00");
        // Follows the system's 24-hour setting again on every resume.
        timeHoursFormat24 = DateFormat.is24HourFormat(this);
        ExgResource = sp.getString("ExchangeResource", "");
        IsExchangeResource = sp.getString("IsExchangeResource", "false");
        IsExchangeResourceModifiedCurrMeet = sp.getString("IsExchangeResourceModifiedCurrMeet", "true");
        localeValue = localeValueOf(sp);
        // The time and date formats of the meetings are built again with these values.
        dateFormatCurrMeet = null;
        dateFormatNextMeet = null;

        // Premium users refresh at the rate the purchase stored, others at the locked rate.
        if ("true".equalsIgnoreCase(sp.getString("package1Purchased", "false"))) {
            // The stored rates are parsed as whole milliseconds; the default gives 20 s between
            // fetches.
            REFRESH_RATE_IAB = Integer.parseInt(sp.getString("IabRefreshRate", "20000"));
        } else {
            REFRESH_RATE_IAB = Integer.parseInt(sp.getString("RefreshRateIAB", "20000"));
        }

        String email = sp.getString("aap_email", "");
        strUserEmail = email.equalsIgnoreCase("") ? "NR" : email;
        String connectionType = sp.getString("Save&Exit", "");
        // Codes: 8 for exchange, 9 for local, 10 for server, and 21 for anything else, Google
        // included.
        ConnType = "exchange".equalsIgnoreCase(connectionType) ? 8 : "local".equalsIgnoreCase(connectionType) ? 9 : "server".equalsIgnoreCase(connectionType) ? 10 : 21;

        // A stored app password means kiosk mode.
        boolean kiosk = !sp.getString("aap_password", "").equalsIgnoreCase("");
        // Any non-empty app password means kiosk mode. The same password gates the settings
        // button, and leaving the screen resets the launcher.
        KioskStatus = kiosk ? "ON" : "OFF";
        PrefUtils.setKioskModeActive(kiosk, this);
        // The watchdog and the power button follow the stored state after a restart too.
        KioskJobService.runningKiosk = kiosk;
        KioskService.runningKiosk = kiosk;

        currentEventHeader = getString(R.string.main_current_meeting);
        nextEventsHeader = getString(R.string.main_next_meetings);
        demoPopupTextStr = getString(R.string.main_currently_available);
        // Custom headers apply only in builds with Toggle.toggle_CstmHdr, and only for stored
        // texts that are not empty; otherwise the localized resources stay.
        if (Toggle.toggle_CstmHdr) {
            if (!sp.getString("CurrentEvent", "").equalsIgnoreCase("")) {
                currentEventHeader = sp.getString("CurrentEvent", "");
            }
            if (!sp.getString("NextEvents", "").equalsIgnoreCase("")) {
                nextEventsHeader = sp.getString("NextEvents", "");
            }
            if (!sp.getString("CurrentlyAvailable", "").equalsIgnoreCase("")) {
                demoPopupTextStr = sp.getString("CurrentlyAvailable", "");
            }
        }

        mainScreenButtons.setActivity(this);
        mainScreenButtons.setContext(this);
        // Buttons gets the same preferences and a fresh editor on every resume, and every option
        // below is read again from storage.
        mainScreenButtons.setSharedPreferences(sp);
        mainScreenButtons.setEditor(sp.edit());
        mainScreenButtons.setDemoSelected(demoSelected);
        mainScreenButtons.setBookRoomPurchased(bookRoomPurchased);
        mainScreenButtons.setBookRoomState(bookroomState);
        mainScreenButtons.setReleasePurchased("true".equalsIgnoreCase(sp.getString("releasePurchased", "false")));
        // Defaults when nothing is stored: check-in off, release on, auto-release off.
        mainScreenButtons.setCheckInState("true".equalsIgnoreCase(sp.getString("checkInState", "false")));
        mainScreenButtons.setReleaseState("true".equalsIgnoreCase(sp.getString("releaseState", "true")));
        mainScreenButtons.setAutoReleaseState("true".equalsIgnoreCase(sp.getString("autoReleaseState", "false")));
        mainScreenButtons.setTimeFormat24H(timeHoursFormat24);
        mainScreenButtons.setLangugae(sp.getString("language", "English"));
        mainScreenButtons.setCheckInForLongerEventsState(sp.getString("checkInForLongerEventsState", "false"));
        mainScreenButtons.setCheckInForLongerEventsDuration(sp.getString("checkInForLongerEventsDuration", "2"));
        mainScreenButtons.setShowBusyEarlierState("true".equalsIgnoreCase(sp.getString("showBusyEarlierState", "false")));
        mainScreenButtons.setShowBusyEarlierTimeInMinute(sp.getString("showBusyEarlierTimeInMinute", "15"));
        // The localized pieces of the auto-release and check-in warning toasts that Buttons is
        // given.
        mainScreenButtons.setToastMessageSubStr1(getString(R.string.main_auto_released_1));
        mainScreenButtons.setToastMessageSubStr2(getString(R.string.main_auto_released_2));
        mainScreenButtons.setToastMessageSubStr3(getString(R.string.main_check_in_warning_1));
        mainScreenButtons.setToastMessageSubStr4(getString(R.string.main_check_in_warning_minutes));
        mainScreenButtons.setToastMessageSubStr5(getString(R.string.main_check_in_warning_seconds));
    }

    /**
     * The locale for dates follows the stored language only when multi-language is bought, as in
     * the admin settings.
     */
    String localeValueOf(SharedPreferences sp) {
        if ("true".equalsIgnoreCase(sp.getString("MultiLanguagePurchased", "false"))) {
            String language = sp.getString("language", "English");
            // The names are matched, ignoring case and by position, to the locale resources on the
            // next line, so the two arrays must keep the same length and order.
            String[] languages = {"Türkçe", "Deutsch", "P\u0443\u0441\u0441\u043a\u0438\u0439", "Dansk", "Français", "Português", "Norsk", "Español", "Dutch", "Czech", "Italiano"};
            int[] locales = {R.string.localeValue_tr, R.string.localeValue_de, R.string.localeValue_ru, R.string.localeValue_da, R.string.localeValue_fr, R.string.localeValue_pr, R.string.localeValue_no, R.string.localeValue_sp, R.string.localeValue_du, R.string.localeValue_cz, R.string.localeValue_it};
            for (int i = 0; i < languages.length; i++) {
                if (language.equalsIgnoreCase(languages[i])) {
                    return getString(locales[i]);
                }
            }
        }
        // Without the purchase, or for a language not in the list, the default locale resource is
        // used.
        return getString(R.string.localeValue);
    }

    /**
     * Applies what Style_Settings stores: screen size class and font sizes, fonts, colours (only
     * with package1Purchased, as the style screen shows them), background, logo, company name,
     * room name and orientation.
     */
    void applyStyle() {
        SharedPreferences sp = getSharedPreferences(PREFS_FILE, MODE_PRIVATE);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The diagonal in inches is computed from the pixels over the dots per inch on each axis.
        // Example: 1280 by 800 pixels at 160 dpi each way gives 8 by 5 inches, a diagonal of about
        // 9.4, so tenInch.
        double inches = Math.sqrt(Math.pow(metrics.widthPixels / metrics.xdpi, 2) + Math.pow(metrics.heightPixels / metrics.ydpi, 2));
        if (sp.getBoolean("manualScreenSizeSelected", false) && sp.getString("manualScreenSize", "").equalsIgnoreCase(Constants.MANUAL_SCREEN_SIZE_VALUE)) {
            // The manual size choice forces the seven-inch class, whatever diagonal was measured.
            inches = 7;
        }
        fourInch = inches < 6;
        sevenInch = inches >= 6 && inches < 9;
        tenInch = inches >= 9 && inches < 12;
        fifteenInch = inches >= 12;
        // Default sizes per class. A 10.1-inch screen gets data 28, headers 48 and company name
        // 28; above 12 inches the data stays at 28 but the headers drop back to 36.
        String dataSize = fourInch ? "16" : sevenInch ? "20" : "28";
        String headerSize = fourInch ? "24" : sevenInch ? "36" : tenInch ? "48" : "36";
        String compNameSize = fourInch ? "16" : sevenInch ? "24" : "28";

        // Key i is area i, so Font_Size_CED styles area 2, the current meeting's data.
        String[] keys = {"Toph", "CEH", "CED", "NEH", "NED"};
        String[] sizes = {headerSize, dataSize, headerSize, dataSize, dataSize};
        String[] styles = {"normal", "Bold", "normal", "Bold", "normal"};
        boolean colorsPurchased = "true".equalsIgnoreCase(sp.getString("package1Purchased", "false"));
        for (int i = 0; i < keys.length; i++) {
            areaTextSize[i] = storedSize(sp, "Font_Size_" + keys[i], sizes[i]);
            areaTypeFace[i] = fontFamily(sp.getString("Font_Family_" + keys[i], "OpenSans"));
            areaTypeFaceStyle[i] = fontStyle(sp.getString("Font_Style_" + keys[i], styles[i]));
            // Colours are stored as decimal Color ints (negative for opaque colours, e.g. white is
            // "-1"). Without the purchase, all text is white.
            areaTextColor[i] = colorsPurchased ? Integer.parseInt(sp.getString("color_" + keys[i], String.valueOf(Color.WHITE))) : Color.WHITE;
        }
        currMeetBackgroundColor = storedColor(sp, colorsPurchased, "CurrMeetBackgrndcolor", Constants.CURRENT_EVENT_BACKGROUND_COLOR_VALUE);
        nextEventBackgroundColor = storedColor(sp, colorsPurchased, "NextEvntBakgrndcolor", Constants.NEXT_EVENT_BACKGROUND_COLOR_VALUE);
        topEventBackgroundColor = storedColor(sp, colorsPurchased, "TopEvntBakgrndcolor", Constants.TOP_EVENT_BACKGROUND_COLOR_VALUE);
        statusBarColor = storedColor(sp, colorsPurchased, "StatusBarcolor", Constants.STATUS_BAR_COLOR_VALUE);
        statusBarBusyColor = storedColor(sp, colorsPurchased, "StatusBarBusycolor", Constants.STATUS_BAR_BUSY_COLOR_VALUE);
        int mainScreenBackgroundColor = storedColor(sp, colorsPurchased, "MainScreenBackgrndcolor", Constants.MAIN_SCREEN_BACKGROUND_COLOR_VALUE);
        int logoTitleBackgroundColor = storedColor(sp, colorsPurchased, "LogoTitleBakgrndcolor", Constants.LOGO_TITLE_BACKGROUND_COLOR_VALUE);
        int logoTitleFontColor = storedColor(sp, colorsPurchased, "LogoTitleFontcolor", Constants.LOGO_TITLE_FONT_COLOR_VALUE);

        // The no-meeting placeholder uses the current event header style.
        currMeetingLabelTextSize = areaTextSize[1];
        currMeetingLabelTextColor = areaTextColor[1];
        currMeetingLabelTypeFaceFamily = areaTypeFace[1];
        currMeetingLabelTypeFaceStyle = areaTypeFaceStyle[1];
        currMeetingLabelBackgroundColor = currMeetBackgroundColor;

        // The room name and the clock both take area 0, the top header.
        styleText(roomLocation, 0);
        styleText(digitalClock, 0);
        styleText(curr_meeting_label_row, 1);
        styleText(current_meeting_row, 2);
        // locationdata shares area 2 with the current meeting text.
        styleText(locationdata, 2);
        styleText(next_meeting_label_row, 3);
        styleText(next_meeting_row, 4);
        roomLocation.setBackgroundColor(topEventBackgroundColor);
        digitalClock.setBackgroundColor(topEventBackgroundColor);
        curr_meeting_label_row.setBackgroundColor(currMeetBackgroundColor);
        mainScreenLinearLayoutCurrMeeting.setBackgroundColor(currMeetBackgroundColor);
        next_meeting_label_row.setBackgroundColor(nextEventBackgroundColor);
        mainScreenLinearLayoutNextMeeting.setBackgroundColor(nextEventBackgroundColor);
        statusBar.setBackgroundColor(statusBarColor);
        logoTitle.setBackgroundColor(logoTitleBackgroundColor);
        curr_meeting_label_row.setText(currentEventHeader);
        next_meeting_label_row.setText(nextEventsHeader);
        // The room name on screen comes from location, while the flight board and the slot answers
        // use roomName.
        roomLocation.setText(sp.getString("location", getString(R.string.RoomName)));

        // A chosen colour replaces the background image; an unreadable image gives the bundled one.
        String backgroundPath = sp.getString("filepath", "");
        // decodeFile gives null for an empty or unreadable path. Unless a colour is chosen, that
        // selects the bundled image.
        Bitmap background = BitmapFactory.decodeFile(backgroundPath);
        // MainScreenBackgrndColorStatus "enable" wins only together with the colour purchase.
        if (colorsPurchased && sp.getString("MainScreenBackgrndColorStatus", "disable").equalsIgnoreCase("enable")) {
            mainBackground.setBackgroundColor(mainScreenBackgroundColor);
        } else if (background == null) {
            mainBackground.setBackgroundResource(R.mipmap.simple);
        } else {
            mainBackground.setBackground(new BitmapDrawable(getResources(), background));
        }

        // Own logo and company name only with logoPurchased.
        Bitmap logo = BitmapFactory.decodeFile(sp.getString("filepath2", ""));
        // Your own logo needs both the purchase and a readable file; otherwise the bundled logo
        // shows.
        if ("true".equalsIgnoreCase(sp.getString("logoPurchased", "false")) && logo != null) {
            companyLogo.setImageBitmap(logo);
        } else {
            companyLogo.setImageResource(R.mipmap.ic_launcher3_border);
        }
        // With the purchase, an empty stored name hides the text; without it, the preview name
        // from the resources shows.
        String name = "true".equalsIgnoreCase(sp.getString("logoPurchased", "false")) ? sp.getString("CompanyName", "") : getString(R.string.CompanyNamePreview);
        companyName.setText(name);
        companyName.setVisibility(name.equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
        companyName.setTextSize(storedSize(sp, "compNameSize", compNameSize));
        // The company name takes area 0's style, with its own font family.
        companyName.setTypeface(fontFamily(sp.getString("compNameFont", "OpenSans")), areaTypeFaceStyle[0]);
        companyName.setTextColor(logoTitleFontColor);

        if (Toggle.toggle_Orientation) {
            // Values other than Portrait and Landscape leave the requested orientation as it was.
            String orientation = sp.getString(Constants.SCREEN_ORIENTATION_KEY, Constants.SCREEN_ORIENTATION_VALUE);
            if (orientation.equalsIgnoreCase("Portrait")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (orientation.equalsIgnoreCase("Landscape")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /** A stored font size; a missing or empty one (website settings without it) is the screen's default size. */
    float storedSize(SharedPreferences sp, String key, String defaultSize) {
        String size = sp.getString(key, "");
        // Example: with no Font_Size_CED on a seven-inch screen, the header default 36 is parsed.
        // A non-numeric stored text throws.
        return Float.parseFloat(size.isEmpty() ? defaultSize : size);
    }

    int storedColor(SharedPreferences sp, boolean purchased, String key, String defaultColor) {
        // The default is colour text that Color.parseColor accepts. With the purchase, the stored
        // int text replaces it, and a missing key returns the parsed default through its decimal
        // text.
        int color = Color.parseColor(defaultColor);
        return purchased ? Integer.parseInt(sp.getString(key, String.valueOf(color))) : color;
    }

    void styleText(TextView view, int area) {
        // setTextSize with a single float takes the size in scaled pixels (sp).
        view.setTextSize(areaTextSize[area]);
        view.setTextColor(areaTextColor[area]);
        view.setTypeface(areaTypeFace[area], areaTypeFaceStyle[area]);
    }

    /**
     * Style names as Style_Settings stores them: Bold 1, Italic 2, BoldItalic 3, anything else 0.
     */
    int fontStyle(String style) {
        // Compared, ignoring case, with the Bold, Italic and BoldItalic string resources.
        // applyStyle's defaults "Bold" and "normal" go through the same comparison.
        if (style.equalsIgnoreCase(getString(R.string.Bold))) {
            return Typeface.BOLD;
        } else if (style.equalsIgnoreCase(getString(R.string.Italic))) {
            return Typeface.ITALIC;
        } else if (style.equalsIgnoreCase(getString(R.string.BoldItalic))) {
            return Typeface.BOLD_ITALIC;
        }
        return Typeface.NORMAL;
    }

    /**
     * The font asset of a family name; an unknown name gives OpenSans.
     */
    Typeface fontFamily(String family) {
        // Names are matched ignoring case, and the spelling from this list is used in the asset
        // path, e.g. "roboto" loads fonts/Roboto.TTF.
        String[] fonts = {"Asap", "Gudea", "Khula", "Lora", "Merriweather", "Montserrat", "OpenSans", "PtMono", "PtSerif", "Questrial", "Quicksand", "Raleway", "Roboto", "RobotoSlab", "Ruda"};
        String font = "OpenSans";
        for (String f : fonts) {
            if (f.equalsIgnoreCase(family)) {
                font = f;
            }
        }
        // A new Typeface is loaded from the assets on every call; applyStyle calls this six times
        // per run.
        return Typeface.createFromAsset(getAssets(), "fonts/" + font + ".TTF");
    }

    /**
     * Starts the calendar fetch (MainActivity$81), the display refresh and the network thread.
     */
    void startTimers() {
        // Running stopTimers first means a repeated call replaces the timers instead of adding a
        // second set.
        stopTimers();
        SharedPreferences sp = getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
        String[] exgUser = {sp.getString("ExchangeUser", "")};
        apiTimer = new Timer();
        // The first run is at once, then every REFRESH_RATE_OD ms in the other distribution and
        // every REFRESH_RATE_IAB ms otherwise. The accounts and connection type are read now, so
        // later changes need another startTimers.
        apiTimer.schedule(new MainActivity$81(this, sp, exgUser, sp.getString("GoogleUser", ""), sp.getString("ServerUrl", ""),
                        sp.getString("Save&Exit", ""), sp.edit(), sp.getString("ServerUser", ""), sp.getString("ServerPwd", "")),
                0, Toggle.toggle_OD ? REFRESH_RATE_OD : REFRESH_RATE_IAB);
        createNextMeetTimer();
        netThread = new MainActivity$16(this);
        netThread.start();
    }

    void stopTimers() {
        // Each field is nulled after it is cancelled, so a second call does nothing and null means
        // stopped.
        if (apiTimer != null) {
            apiTimer.cancel();
            apiTimer = null;
        }
        if (ApiTimerNextMeet != null) {
            ApiTimerNextMeet.cancel();
            ApiTimerNextMeet = null;
        }
        if (autoUpdate_For_NextM != null) {
            autoUpdate_For_NextM.cancel();
            autoUpdate_For_NextM = null;
        }
        if (checkInReminderTimer != null) {
            checkInReminderTimer.cancel();
            checkInReminderTimer = null;
        }
        if (netThread != null) {
            netThread.interrupt();
            netThread = null;
        }
    }

    /**
     * The timer that rebuilds the screen with readtextfile. MainActivity$81 cancels it after a
     * Google or ICS fetch and raises setRefreshRateBool; netstatfunc then creates it again, so the
     * fresh data shows at once.
     */
    void createNextMeetTimer() {
        // Lowered here as well, so a direct call such as the one from startTimers also clears a
        // raise still pending.
        setRefreshRateBool = false;
        // Handed on once scheduled: a MainActivity$81 still running on its timer's thread cancels what it finds.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // This runs on the timer's thread. readtextfile is posted to the UI thread because
                // an AsyncTask must be executed from it.
                screenOnOffTimer();
                runOnUiThread(() -> new readtextfile().execute());
            }
        };
        // The first run is at once, then one every NEXT_MEET_REFRESH_RATE ms (10 s).
        timer.schedule(task, 0, NEXT_MEET_REFRESH_RATE);
        ApiTimerNextMeet = timer;
        autoUpdate_For_NextM = task;
    }

    /**
     * Called by MainActivity$16 every delay ms, off the UI thread.
     */
    void netstatfunc() {
        // The backend's push flag (fireBase) makes the next Google fetch of MainActivity$81 run.
        if (fetchEventsFromGooglePushNotification) {
            // Lowered before the hand-off, so one raise is handed on only once.
            fetchEventsFromGooglePushNotification = false;
            FirebaseInstanceIdService.googlePushNotificationReceived = true;
        }
        if (setRefreshRateBool) {
            // The flag is lowered here on the calling thread, before the timer is rebuilt on the
            // UI thread.
            setRefreshRateBool = false;
            runOnUiThread(this::createNextMeetTimer);
        }
    }

    boolean isActivityValidForUI() {
        // Guards callbacks that can arrive after finish() or destruction, before they touch views.
        return !isFinishing() && !isDestroyed();
    }

    /**
     * The calendar connection's state, mirrored to the device's status (Calendar_Connected_status) when
     * it changes. Called from the timer's thread.
     */
    void calendarConnectivityStatus(String status) {
        // Compared with the previous status before that is overwritten, so the same status twice
        // in a row writes only once.
        boolean changed = !status.equals(calendarConnectedStatus);
        calendarConnectedStatus = status;
        Log.d("calendarStatus", status);
        if (changed) {
            deviceStatus(record -> record.setCalendarConnectedStatus(status));
        }
    }

    /**
     * Writes what values sets into the device's status (Settings of the customer record), on the UI
     * thread (fireBase is an Activity and needs a looper).
     */
    void deviceStatus(java.util.function.Consumer<fireBase> values) {
        runOnUiThread(() -> {
            // A fresh fireBase for each write, carrying only the device id and what values sets.
            fireBase record = new fireBase();
            record.setDeviceID(AppContext.getInstance().getDeviceIdString());
            values.accept(record);
            record.updateCustomerTable(Toggle.toggle_OD, false, true, false, false, this);
        });
    }

    /**
     * The last touch of the screen (Device_Last_Touch_Time, epoch ms as App_Start_Time).
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Android calls this for each touch, key or trackball event before dispatching it, so each
        // of them queues a write.
        String now = String.valueOf(System.currentTimeMillis());
        deviceStatus(record -> record.setDeviceLastTouchTime(now));
    }

    // What the last refresh published, so that only changes are written; the day the reporting ran.
    String publishedFlightBoardStatus = "";
    String publishedUsage = "";
    /**
     * yyyyMMdd of the last day reportMeetings ran, so it runs at most once a day per activity
     * instance.
     */
    String reportingDay = "";
    // Meetings this screen released by itself (keys of meetingKey).
    final Set<String> autoReleasedMeetingKeys = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /**
     * After each refresh of the screen: the room's status to its flight board group, today's usage to
     * the device's status, the meetings to the reporting database.
     */
    void roomStatus(List<ExcCurrentMeetings> meetings, ExcCurrentMeetings current, List<ExcCurrentMeetings> next) {
        List<ExcCurrentMeetings> today = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        // The day as yyyyMMdd in the device's time zone. A meeting counts for today only by its
        // start, so one that began yesterday evening is left out.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        for (ExcCurrentMeetings meeting : meetings) {
            String key = meetingKey(meeting);
            // seen.add returns false for a repeated key, which drops the same meeting listed
            // twice; released meetings are left out as well.
            if (seen.add(key) && !releasedMeetingKeys.contains(key)
                    && day.equals(new SimpleDateFormat("yyyyMMdd", Locale.US).format(meeting.getStartTime()))) {
                today.add(meeting);
            }
        }
        // Sorted by start for publishFlightBoardStatus, whose scan stops at the first meeting
        // after the free time begins.
        Collections.sort(today, (a, b) -> a.getStartTime().compareTo(b.getStartTime()));
        if (flightBoardOn()) {
            publishFlightBoardStatus(today, current, next);
        }
        // Usage and reporting run whether or not the flight board is on.
        publishUsage(today);
        reportMeetings();
    }

    /**
     * The room's status on the flight board (fireBase.updateFlightBoardTable, and Flight_Board in the
     * customer record): free or busy, the running and the next meeting (times HH:mm), when it is free
     * next and for how many minutes (until the next meeting or the office closing hour). Written when
     * it changes: each write also tells the group's listeners to refresh (and empties their answers).
     */
    void publishFlightBoardStatus(List<ExcCurrentMeetings> today, ExcCurrentMeetings current, List<ExcCurrentMeetings> next) {
        SharedPreferences sp = getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
        // Both the account e-mail and the group password are needed, since both are written with
        // the status.
        if (sp.getString("aap_email", "").equalsIgnoreCase("") || sp.getString("flightBoardGroupPwd", "").equalsIgnoreCase("")) {
            return;
        }
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.US);
        String openHour = sp.getString("flightBoardOfficeOpenHour", "07:30");
        String closeHour = sp.getString("flightBoardOfficeCloseHour", "18:30");
        // freeFrom starts at the end of the running meeting, or now. Meetings that cover it push
        // it to their end, and the first later meeting caps freeUntil; without one, the closing
        // hour does. Example: running 9:00–10:00, then 10:00–10:30 and 11:00–12:00 give free from
        // 10:30 for 30 minutes.
        long freeFrom = current == null ? System.currentTimeMillis() : current.getEndTime().getTime();
        long freeUntil = blockTime(closeHour).getTime();
        for (ExcCurrentMeetings meeting : today) {
            if (meeting.getStartTime().getTime() <= freeFrom && meeting.getEndTime().getTime() > freeFrom) {
                freeFrom = meeting.getEndTime().getTime();
            } else if (meeting.getStartTime().getTime() > freeFrom) {
                freeUntil = Math.min(freeUntil, meeting.getStartTime().getTime());
                break;
            }
        }
        ExcCurrentMeetings nextMeeting = next.isEmpty() ? null : next.get(0);

        fireBase status = new fireBase();
        status.setDeviceID(AppContext.getInstance().getDeviceIdString());
        status.setUserId(sp.getString("aap_UserID", ""));
        status.setEmail(sp.getString("aap_email", ""));
        status.setFlightBoardPassword(sp.getString("flightBoardGroupPwd", ""));
        status.setRoomName(sp.getString("roomName", "Room Name"));
        status.setAvailabilityStatus(current == null ? "free" : "busy");
        status.setNextFreeSlotStartTime(time.format(new Date(freeFrom)));
        // Whole minutes, never negative: once freeFrom is past the closing hour, the value is 0.
        status.setFreeSlotAfterOnGoingMeet(String.valueOf(Math.max(0, (freeUntil - freeFrom) / 60000)));
        status.setOnGoingMeetStartTime(current == null ? "" : time.format(current.getStartTime()));
        status.setOnGoingMeetEndTime(current == null ? "" : time.format(current.getEndTime()));
        status.setOnGoingMeetSubject(current == null || current.getSubject() == null ? "" : current.getSubject());
        status.setOnGoingMeetOrganizer(organizerOf(current));
        status.setNextMeetStartTime(nextMeeting == null ? "" : time.format(nextMeeting.getStartTime()));
        status.setNextMeetEndTime(nextMeeting == null ? "" : time.format(nextMeeting.getEndTime()));
        status.setNextMeetSubject(nextMeeting == null || nextMeeting.getSubject() == null ? "" : nextMeeting.getSubject());
        status.setNextMeetOrganizer(organizerOf(nextMeeting));
        status.setOfficeOpenHour(openHour);
        status.setOfficeCloseHour(closeHour);
        status.setSeatCapacity(sp.getString("seatCapacity", "20"));
        // The comparison key of what was last written: availability, free slot, both meetings'
        // times, subjects and organizers, the office hours and the group password.
        String published = String.join("|", status.getAvailabilityStatus(), status.getNextFreeSlotStartTime(), status.getFreeSlotAfterOnGoingMeet(),
                status.getOnGoingMeetStartTime(), status.getOnGoingMeetEndTime(), status.getOnGoingMeetSubject(), status.getOnGoingMeetOrganizer(),
                status.getNextMeetStartTime(), status.getNextMeetEndTime(), status.getNextMeetSubject(), status.getNextMeetOrganizer(),
                openHour, closeHour, status.getFlightBoardPassword());
        if (!published.equals(publishedFlightBoardStatus)) {
            publishedFlightBoardStatus = published;
            // Written to the flight board table and to the customer record; a status equal to the
            // last one writes nothing.
            status.updateFlightBoardTable(this);
            status.updateCustomerTable(Toggle.toggle_OD, false, false, true, false, this);
        }
    }

    String organizerOf(ExcCurrentMeetings meeting) {
        // The name when present and not empty, otherwise the address, otherwise "".
        if (meeting == null || meeting.getOrganizer() == null) {
            return "";
        }
        Mailbox organizer = meeting.getOrganizer();
        return organizer.getName() != null && !organizer.getName().equalsIgnoreCase("") ? organizer.getName()
                : organizer.getEmailAddress() == null ? "" : organizer.getEmailAddress();
    }

    /**
     * Today's usage in the device's status: the meetings (Total_No_Of_Events), the share of the office
     * hours they take in percent (Usage_Of_Room), how many were booked on this display
     * (Usage_Of_Book_Room_Now) and how many it released by itself (Usage_Of_Auto_Release).
     */
    void publishUsage(List<ExcCurrentMeetings> today) {
        SharedPreferences sp = getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
        String openHour = sp.getString("flightBoardOfficeOpenHour", "07:30");
        String closeHour = sp.getString("flightBoardOfficeCloseHour", "18:30");
        // Today's opening and closing times, from the same settings the flight board uses.
        long open = blockTime(openHour).getTime();
        long close = blockTime(closeHour).getTime();
        long booked = 0;
        int bookedOnDisplay = 0;
        // An Exchange or Google meeting booked here has the UUID of its body (uuidFromBody); an ICS
        // meeting's is its UID, and none is booked here.
        String connectionType = sp.getString("Save&Exit", "");
        boolean bookable = "exchange".equalsIgnoreCase(connectionType) || "google".equalsIgnoreCase(connectionType);
        for (ExcCurrentMeetings meeting : today) {
            // Each meeting's time is clipped to the office hours. With opening at 07:30, a meeting
            // from 07:00 to 08:00 counts 30 minutes, and one wholly outside counts 0.
            booked += Math.max(0, Math.min(close, meeting.getEndTime().getTime()) - Math.max(open, meeting.getStartTime().getTime()));
            if (bookable && meeting.getMeetingUUID() != null && !meeting.getMeetingUUID().equalsIgnoreCase("")) {
                bookedOnDisplay++;
            }
        }
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        int autoReleased = 0;
        for (String key : autoReleasedMeetingKeys) {
            // Parses the start in ms that meetingKey puts after the last '|', so an auto-release
            // counts for the day its meeting started.
            if (day.equals(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(Long.parseLong(key.substring(key.lastIndexOf('|') + 1)))))) {
                autoReleased++;
            }
        }
        String total = String.valueOf(today.size());
        // Office hours 07:30–18:30 make 660 minutes, so 165 booked minutes give 25. Overlapping
        // meetings each add their own time, so the value is capped at 100; empty or reversed hours
        // give 0.
        String usage = String.valueOf(close > open ? Math.min(100, booked * 100 / (close - open)) : 0);
        String bookRoomNow = String.valueOf(bookedOnDisplay);
        String autoRelease = String.valueOf(autoReleased);
        String published = String.join("|", total, usage, bookRoomNow, autoRelease, openHour, closeHour);
        // Written only when one of these six values changes.
        if (!published.equals(publishedUsage)) {
            publishedUsage = published;
            deviceStatus(record -> {
                record.setReportingForTotalEvents(total);
                record.setReportingForUsagePercentage(usage);
                record.setReportingForUsageBookRoomNow(bookRoomNow);
                record.setReportingForUsageAutoRelease(autoRelease);
                record.setOfficeStartTime(openHour);
                record.setOfficeEndTime(closeHour);
            });
        }
    }

    /**
     * The other distribution's reporting (switched on by Reporting_Enabled in the licence record): once
     * a day the connected calendar's meetings and the office hours go to the reporting database
     * (ReportingOnBackend).
     */
    void reportMeetings() {
        SharedPreferences sp = getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
        String connectionType = sp.getString("Save&Exit", "");
        String email = sp.getString("aap_email", "");
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        boolean exchange = "exchange".equalsIgnoreCase(connectionType) && ExchangeService != null;
        boolean google = "google".equalsIgnoreCase(connectionType) && GoogleService != null;
        // Needs all of these: the other distribution, the reporting switch, an account e-mail, a
        // built Exchange or Google service for the active connection, and no report yet today.
        if (!Toggle.toggle_OD || !"true".equalsIgnoreCase(sp.getString("reportingEnabled", "false")) || email.equalsIgnoreCase("")
                || day.equals(reportingDay) || !(exchange || google)) {
            return;
        }
        // Marked before the report starts, so the same day is not reported twice.
        reportingDay = day;
        // A copy of the shared employee map, so the reporter works on a fixed snapshot.
        TreeMap<String, EmployeesList> employees = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        employees.putAll(employeesListMap);
        ReportingOnBackend reporting = new ReportingOnBackend();
        reporting.setSharedPreferences(sp);
        reporting.setActivity(this);
        reporting.setContext(this);
        reporting.setEmail(email);
        reporting.setEmployeesListMap(employees);
        if (exchange) {
            reporting.exchange(ExchangeService);
        } else {
            reporting.google(GoogleService, sp.getString("selectedCalendarID", ""));
        }
    }

    /**
     * The other distribution reads whether its reporting is on from its licence record
     * (Settings/Reporting_Enabled).
     */
    void readReportingEnabled() {
        // The licence record's Reporting_Enabled is saved as reportingEnabled, which
        // reportMeetings reads.
        new fireBase().readCustomerTable(Toggle.toggle_OD, AppContext.getInstance().getDeviceIdString(), true, false, false, false, false, this,
                details -> getSharedPreferences(PREFS_FILE, MODE_PRIVATE).edit().putString("reportingEnabled", details.getReportingEnabled()).apply());
    }

    /**
     * Builds the service of the active connection again from the stored settings.
     */
    void setConnection() {
        SharedPreferences sp = getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
        String connectionType = sp.getString("Save&Exit", "");
        try {
            if ("exchange".equalsIgnoreCase(connectionType)) {
                String url = sp.getString("ExchangeUrl", "");
                String user = sp.getString("ExchangeUser", "");
                String pwd = sp.getString("ExchangePwd", "");
                String tenant = sp.getString("ExchangeTenant", "");
                // The demo tenant signs in below with username and password, not with a refresh
                // token.
                boolean demoTenant = tenant.equalsIgnoreCase(getString(R.string.ConnExchangeTenantDemo));
                // The demo account is replaced by the demo room, as the Exchange screen does.
                if (Toggle.toggle_DemoServer && user.equalsIgnoreCase(getString(R.string.ConnExchangeUserDemo))
                        && pwd.equalsIgnoreCase(getString(R.string.ConnExchangePsswdDemo)) && url.equalsIgnoreCase(getString(R.string.ConnExchangeUrlDemo))) {
                    // The demo credentials are swapped for the demo room's URL, user and tenant,
                    // with the password stored as newExchangeDemoPassword.
                    url = getString(R.string.ConnExchangeUrl);
                    user = getString(R.string.ConnExchangeUser2);
                    pwd = sp.getString("newExchangeDemoPassword", "");
                    tenant = getString(R.string.ConnExchangeTenant);
                    demoTenant = true;
                }
                // OAuth is used unless isMsOauthRequired is exactly "false" (in any case), so a
                // missing value means OAuth.
                boolean oAuth = !"false".equalsIgnoreCase(sp.getString("isMsOauthRequired", "true"));
                Service service;
                if (oAuth) {
                    service = new Service(url);
                    service.setRequestServerVersion(RequestServerVersion.EXCHANGE_2016);
                    // Client id order: the custom id when it is switched on and not empty, then
                    // the delegate id for a resource connection, and otherwise the direct id.
                    if ("true".equalsIgnoreCase(sp.getString("customClientIdState", "false")) && !sp.getString("CustomClientID", "").equalsIgnoreCase("")) {
                        service.setClientId(sp.getString("CustomClientID", ""));
                    } else if ("true".equalsIgnoreCase(IsExchangeResource)) {
                        service.setClientId(AppContext.EXCHANGE_OAUTH_CLIENT_ID_DELEGATE_CONNECTION);
                    } else {
                        service.setClientId(AppContext.EXCHANGE_OAUTH_CLIENT_ID_DIRECT_CONNECTION);
                    }
                    service.setTenant(tenant);
                    // offline_access asks for a refresh token along with the access token;
                    // EWS.AccessAsUser.All grants Exchange Web Services access as the signed-in
                    // user.
                    service.getScope().add("offline_access");
                    service.getScope().add("EWS.AccessAsUser.All");
                } else {
                    // Without OAuth, the service takes the stored user and password directly.
                    service = new Service(url, user, pwd);
                }
                service.setConnectTimeout(5000);
                service.setReadTimeout(10000);
                // Set once the token request is done, failed or not: MainActivity$81 waits for a service,
                // and a failing one ends its run in the catch, which calls setConnection again.
                try {
                    if (oAuth) {
                        // The demo tenant signs in with its password; other tenants renew the stored
                        // refresh token of the device-code sign-in.
                        if (demoTenant) {
                            service.getOAuthTokenWithUsernamePassword(user, pwd);
                        } else {
                            service.getOAuthTokenWithRefreshToken(sp.getString("exchangeRefreshToken", ""));
                        }
                        // The new access token, refresh token and expiry are stored, so the next
                        // setConnection renews with the latest refresh token.
                        sp.edit().putString("exchangeAccessToken", service.getOAuthToken().getAccessToken())
                                .putString("exchangeRefreshToken", service.getOAuthToken().getRefreshToken())
                                .putString("exchangeAccessTokenExpireOn", String.valueOf(service.getOAuthToken().getExpiresOn()))
                                .apply();
                        // A successful token request clears the count of failures.
                        new CalendarConnection().resetExchangeTokenRefreshRetries();
                    }
                } catch (Exception e) {
                    // Each failed token request counts; at exchangeTokenRefreshMaxTries the screen shows the connection lost with the error.
                    CalendarConnection calendarConnection = new CalendarConnection();
                    calendarConnection.setActivity(this);
                    calendarConnection.checkExchangeTokenRefreshRetries(e.getMessage());
                } finally {
                    ExchangeService = service;
                }
            } else if ("google".equalsIgnoreCase(connectionType)) {
                // A stored AppAuth sign-in comes first; otherwise an account credential for the
                // stored Google account is used.
                mAuthState = restoreAuthState();
                if (mAuthState != null && mAuthState.isAuthorized()) {
                    checkGoogleCalendarRESTApiAuthToken();
                } else {
                    // The credential waits with exponential back-off between its retries.
                    GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(getApplicationContext(), Arrays.asList(CalendarScopes.CALENDAR)).setBackOff(new ExponentialBackOff());
                    credential.setSelectedAccountName(sp.getString("GoogleUser", ""));
                    GoogleService = new com.google.api.services.calendar.Calendar.Builder(AndroidHttp.newCompatibleTransport(), JacksonFactory.getDefaultInstance(), credential)
                            .setRootUrl(getString(R.string.googleCalendarRootUrl))
                            .setApplicationName("Google Calendar API")
                            .build();
                }
            }
        } catch (Exception e) {
            // Failures of the Google path, and of building the Exchange service, are only logged;
            // the services keep their previous values.
            Log.d("setConnection", e.toString());
        }
    }

    /**
     * The AppAuth state Conn_frag_google stored, or null.
     */
    AuthState restoreAuthState() {
        String json = getSharedPreferences(PREFS_FILE, MODE_PRIVATE).getString("googleCalendarRESTApiAuthState", "");
        // Nothing stored gives null, and so does stored text that does not deserialize.
        if (json.equalsIgnoreCase("")) {
            return null;
        }
        try {
            return AuthState.jsonDeserialize(json);
        } catch (Exception e) {
            Log.d("authtoken", e.toString());
            return null;
        }
    }

    /**
     * The Google service of the REST (AppAuth) path, with the current access token; an expired one is
     * first refreshed and the new state stored as Conn_frag_google.persistAuthState does.
     */
    void checkGoogleCalendarRESTApiAuthToken() throws InterruptedException {
        // A refresh happens only when AppAuth reports that the token needs one; otherwise the
        // stored token is used as it is.
        if (mAuthState.getNeedsTokenRefresh()) {
            CountDownLatch refreshed = new CountDownLatch(1);
            // A separate AuthorizationService serves this one request and is disposed in its
            // callback.
            AuthorizationService refresher = new AuthorizationService(this);
            refresher.performTokenRequest(mAuthState.createTokenRefreshRequest(), (tokenResponse, authException) -> {
                refresher.dispose();
                // update takes either the response or the exception, and the resulting state is
                // stored as text along with its access token.
                mAuthState.update(tokenResponse, authException);
                getSharedPreferences(PREFS_FILE, MODE_PRIVATE).edit()
                        .putString("googleCalendarRESTApiAuthState", mAuthState.jsonSerializeString())
                        .putString("googleCalendarRESTApiAccessToken", mAuthState.getAccessToken())
                        .putString("gooCalRESTAccessTokenForOldChannel", mAuthState.getAccessToken())
                        .apply();
                refreshed.countDown();
            });
            // The callback runs on the main thread; this runs on the refresh timer's thread.
            refreshed.await();
        }
        // Only the access token goes into the credential; renewal is the step above, on a later
        // call of this method.
        GoogleCredential credential = new GoogleCredential().setAccessToken(mAuthState.getAccessToken());
        GoogleService = new com.google.api.services.calendar.Calendar.Builder(AndroidHttp.newCompatibleTransport(), JacksonFactory.getDefaultInstance(), credential)
                .setRootUrl(getString(R.string.googleCalendarRootUrl))
                .build();
    }

    /**
     * Opens a new push channel on the calendar, as Conn_frag_google does, and stores it.
     */
    void createNewGooglePushNotifyChannel(String calendarId, SharedPreferences sharedPreferences) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        try {
            // A random 15-digit channel id, the token stored for notifications, and the webhook
            // address from the resources.
            Channel channel = new Channel().setId(RandomStringUtils.randomNumeric(15)).setType("web_hook")
                    .setToken(sharedPreferences.getString("channelTokenForNotification", ""))
                    .setAddress(getString(R.string.googleCalendarWebhookUrl));
            // A blocking network call after which Google sends change notifications for calendarId
            // to the webhook.
            Channel channelReturned = GoogleService.events().watch(calendarId, channel).execute();
            editor.putString("channelID", channelReturned.getId());
            editor.putString("channelKind", channelReturned.getKind());
            editor.putString("channelResourceID", channelReturned.getResourceId());
            // The expiration in epoch ms, as Google returns it.
            editor.putLong("channelTokenExpiry", channelReturned.getExpiration());
            editor.putString("oldChannelCreatedForAccount", sharedPreferences.getString("GoogleUser", ""));
            editor.apply();
        } catch (Exception e) {
            // The failure is kept for the dump file, and the stored channel values stay as they
            // were.
            editor.putString("dumpFileGoogleConnectionError", e.toString()).apply();
            Log.d("channel", e.toString());
        }
    }

    /**
     * The one-week tolerance after a purchase (stored by PriceInfo and Help) is still running.
     */
    void checkOneWeekTolerance() {
        SharedPreferences sp = getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
        String toleranceEnd = sp.getString("oneWeekToleranceInPurchaseTime", "");
        // The stored value is the end of the tolerance in epoch ms: it gives "true" until that
        // moment, and "false" when nothing is stored.
        boolean inTolerance = !toleranceEnd.equalsIgnoreCase("") && System.currentTimeMillis() < Long.parseLong(toleranceEnd);
        sp.edit().putString("isOneWeekToleranceTime", inTolerance ? "true" : "false").apply();
    }

    /**
     * Copies the appointments of an Exchange answer into ExcCurrentMeetings.
     */
    List<ExcCurrentMeetings> addAppointmentsCurrMeet(FindItemResponse response, Service service, boolean currentMeetings) {
        List<ExcCurrentMeetings> meetings = new ArrayList<>();
        for (Item item : response.getItems()) {
            // Items that are not appointments are skipped.
            if (!(item instanceof Appointment)) {
                continue;
            }
            Appointment appointment = (Appointment) item;
            ExcCurrentMeetings meeting = new ExcCurrentMeetings();
            meeting.setSubject(appointment.getSubject());
            meeting.setLocation(appointment.getLocation());
            meeting.setStartTime(appointment.getStartTime());
            meeting.setEndTime(appointment.getEndTime());
            meeting.setItemID(appointment.getItemId());
            if (appointment.getItemId() != null) {
                meeting.setChangeKey(appointment.getItemId().getChangeKey());
            }
            meeting.setOrganizer(appointment.getOrganizer());
            meeting.setRequiredAttendees(appointment.getRequiredAttendees());
            meeting.setOptionalAttendees(appointment.getOptionalAttendees());
            if (appointment.getTextBody() != null) {
                meeting.setBody(appointment.getTextBody().getText());
                // A meeting booked on this tablet gets back the UUID that bookMeeting wrote into
                // its body.
                meeting.setMeetingUUID(uuidFromBody(appointment.getTextBody().getText()));
            }
            // Organizer and attendee names, as the ICS path lists them.
            String people = "";
            // attendeesState lists the organizer and then the required attendees. organizerState
            // then replaces the list with the organizer alone, even when attendeesState is on.
            if (attendeesState.equalsIgnoreCase("true")) {
                if (appointment.getOrganizer() != null) {
                    people = people + "\n" + appointment.getOrganizer().getName();
                }
                for (Attendee attendee : appointment.getRequiredAttendees()) {
                    people = people + "\n" + attendee.getMailbox().getName();
                }
            }
            if (organizerState.equalsIgnoreCase("true") && appointment.getOrganizer() != null) {
                people = "\n" + appointment.getOrganizer().getName();
            }
            // trim drops the line break in front of the first name.
            meeting.setAttendeeEmailName(people.trim());
            meetings.add(meeting);
        }
        return meetings;
    }

    /**
     * Copies a Google event into GoogleEvents.
     */
    GoogleEvents addGoogleEvent(Event item) {
        GoogleEvents eventData = new GoogleEvents();
        // A timed event has a date-time and an all-day event only a date, so one of each pair is
        // null.
        eventData.setStartTime(item.getStart().getDateTime());
        eventData.setStartDate(item.getStart().getDate());
        eventData.setEndTime(item.getEnd().getDateTime());
        eventData.setEndDate(item.getEnd().getDate());
        eventData.setSubject(item.getSummary());
        eventData.setLocation(item.getLocation());
        eventData.setAttendees(item.getAttendees());
        eventData.setColorId(item.getColorId());
        eventData.setCreated(item.getCreated());
        eventData.setCreator(item.getCreator());
        eventData.setICalUID(item.getICalUID());
        eventData.setEventID(item.getId());
        eventData.setOrganizer(item.getOrganizer());
        eventData.setStatus(item.getStatus());
        eventData.setEventUpdatedDate(item.getUpdated());
        eventData.setVisibility(item.getVisibility());
        eventData.setDescription(item.getDescription());
        eventData.setBody(item.getDescription());
        // The description serves as the body, and it is where bookMeeting put the tablet tag and
        // the UUID.
        eventData.setMeetingUUID(uuidFromBody(item.getDescription()));
        return eventData;
    }

    /**
     * A meeting booked on this tablet carries the created-from-tablet tag and its UUID in its body.
     */
    String uuidFromBody(String body) {
        String tag = getString(R.string.MainActivityMessage27);
        if (body == null || !body.contains(tag)) {
            return "";
        }
        // Takes the text after the first tag, trims it, and cuts it at the first whitespace. With
        // tag T, the body "T  abc-123 more" gives "abc-123", and a body ending with the tag gives
        // "".
        return body.substring(body.indexOf(tag) + tag.length()).trim().split("\\s")[0];
    }

    void permanentDisplayAnalyticsLogic() {
        // Each of the three methods runs at most once per activity instance, guarded by its own
        // flag.
        if (!permanentDisplaySent) {
            permanentDisplaySent = true;
            new FirebaseAnalyticsClass(getApplicationContext()).permanentDisplay();
        }
    }

    void decidedFreeUsersAnalyticsLogic() {
        if (!decidedFreeUsersSent && userStatus.equalsIgnoreCase("free") && intensiveFreeUser.equalsIgnoreCase("true")) {
            decidedFreeUsersSent = true;
            new FirebaseAnalyticsClass(getApplicationContext()).decidedFreeUsers();
        }
    }

    void decidedFreeUsersDropoutAnalyticsLogic() {
        if (!decidedFreeUsersDropoutSent && userStatus.equalsIgnoreCase("free") && !intensiveFreeUser.equalsIgnoreCase("true")) {
            decidedFreeUsersDropoutSent = true;
            new FirebaseAnalyticsClass(getApplicationContext()).decidedFreeUsersDropOut();
        }
    }

    /**
     * Key of a meeting: its id (Exchange item id, Google event id kept as change key, ICS UID) and
     * start.
     */
    String meetingKey(ExcCurrentMeetings meeting) {
        // Example: Exchange item "A1" starting at 1700000000000 ms gives "A1|1700000000000".
        // Google meetings fall back to the event id in the change key, ICS meetings to the UID,
        // and occurrences of a recurring event differ by start.
        String id = meeting.getItemID() != null ? meeting.getItemID().getId() : meeting.getChangeKey() != null ? meeting.getChangeKey() : meeting.getMeetingUUID();
        return id + "|" + meeting.getStartTime().getTime();
    }

    // ---------------------------------------------------------------------------------------------
    // Buttons
    // ---------------------------------------------------------------------------------------------

    void checkInButtonPressed() {
        // The press is recorded in Buttons together with the meeting it was for.
        mainScreenButtons.setCheckInPressed(true);
        mainScreenButtons.setCheckInPressedForMeeting(mainScreenButtons.getCheckInMeetingData());
        mainScreenButtons.setCheckInVisibility(false);
        checkIn.setVisibility(View.INVISIBLE);
        // The reminder may have left the button faded, so its alpha is reset for the next time it
        // shows.
        checkIn.setAlpha(1f);
        // A check-in stops the blinking and any toast repeats still queued.
        if (checkInReminderTimer != null) {
            checkInReminderTimer.cancel();
            checkInReminderTimer = null;
        }
        checkInToastHandler.removeCallbacksAndMessages(null);
        Toast.makeText(this, getString(R.string.main_checked_in), Toast.LENGTH_LONG).show();
        // Refreshes at once, so the screen shows the check-in without waiting for the timer.
        new readtextfile().execute();
    }

    void releaseButtonPressed() {
        // buttonsMeeting is captured now, so the release thread keeps this meeting even if a
        // refresh replaces the field in the meantime.
        final ExcCurrentMeetings meeting = buttonsMeeting;
        if (meeting == null) {
            return;
        }
        // The dialog is also handed to Buttons; it is dismissed here once the calendar call has
        // returned.
        final ProgressDialog releaseDialog = new ProgressDialog(this);
        releaseDialog.setMessage(getString(R.string.main_releasing));
        releaseDialog.show();
        // Buttons takes the press for the meeting it was last given: both buttons go and Book
        // Room comes back.
        mainScreenButtons.setReleaseDialog(releaseDialog);
        mainScreenButtons.setReleasePressed(true);
        mainScreenButtons.Checkin();
        checkInToastHandler.removeCallbacksAndMessages(null);
        // The key is added before the calendar call, so refreshes during the call already hide the
        // meeting; cancelMeeting removes it again on failure.
        releasedMeetingKeys.add(meetingKey(meeting));
        // The calendar call is network work, so it runs off the UI thread; the screen refreshes on
        // the UI thread afterwards, whether or not the call succeeded.
        new Thread(() -> {
            cancelMeeting(meeting, "manual");
            runOnUiThread(() -> {
                releaseDialog.dismiss();
                new readtextfile().execute();
            });
        }).start();
    }

    /**
     * Sends the cancellation notice when the admin settings ask for one and ends the meeting in the
     * calendar (Google: delete; Exchange: a running meeting released by hand ends now, any other is
     * cancelled). Runs off the UI thread.
     */
    void cancelMeeting(ExcCurrentMeetings meeting, String releaseMode) {
        SharedPreferences sp = getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
        String connectionType = sp.getString("Save&Exit", "");
        try {
            SendMeetingCancellationUpdate update = new SendMeetingCancellationUpdate();
            update.setActivity(this);
            update.setSharedPreferences(sp);
            update.setRoomName(sp.getString("location", getString(R.string.RoomName)));
            update.setLocaleValue(localeValue);
            update.setReleaseMode(releaseMode);
            update.setMeetingCancelSub(getString(R.string.main_meeting_cancel_subject));
            update.setManualMeetingCancelBody(getString(R.string.main_manual_cancel_body));
            update.setAutoMeetingCancelBody(getString(R.string.main_auto_cancel_body));
            update.setManualReleaseStr(getString(R.string.main_manual_release));
            update.setAutoReleaseStr(getString(R.string.main_auto_release));
            update.setReportingPersonEmail(sp.getString("reportingPersonEmail", ""));
            update.setTimeHoursFormat24(timeHoursFormat24);
            update.setUpdateOrganizerState("true".equalsIgnoreCase(sp.getString("updateOrganizerState", "false")));
            update.setUpdateAttendeeState("true".equalsIgnoreCase(sp.getString("updateAttendeeState", "false")));
            update.setUpdateReportingPersonState("true".equalsIgnoreCase(sp.getString("updateReportingPersonState", "false")));
            // cancelEventUpdateState decides only whether the notice goes out; the calendar change
            // happens either way.
            boolean sendUpdate = "true".equalsIgnoreCase(sp.getString("cancelEventUpdateState", "false"));

            if ("exchange".equalsIgnoreCase(connectionType) && ExchangeService != null && meeting.getItemID() != null) {
                // The notice is sent first, while the item is still unchanged in the calendar.
                if (sendUpdate) {
                    update.setExchangeService(ExchangeService);
                    update.setRelease_appointment(meeting.getItemID());
                    update.exchange();
                }
                // A manual release of a meeting that has already started ends it now. An
                // auto-release, or a meeting that has not started yet, is cancelled instead.
                if ("manual".equalsIgnoreCase(releaseMode) && meeting.getStartTime().before(new Date())) {
                    ExchangeService.updateEndTime(meeting.getItemID(), new Date());
                } else {
                    ExchangeService.send(new CancelItem(meeting.getItemID()));
                }
                fetchCurrMeetExcFlag = true;
            } else if ("google".equalsIgnoreCase(connectionType) && GoogleService != null) {
                // When the event is not in googleEvents, nothing is sent or changed and the
                // meeting stays hidden as released.
                GoogleEvents googleEvent = googleEventOf(meeting);
                if (googleEvent != null) {
                    if (sendUpdate) {
                        update.setGoogleService(GoogleService);
                        update.setGoogleEvent(googleEvent);
                        update.google();
                    }
                    String calendarId = sp.getString("selectedCalendarID", "");
                    if ("manual".equalsIgnoreCase(releaseMode) && meeting.getStartTime().before(new Date())) {
                        // A running meeting ends now, as on Exchange.
                        com.google.api.services.calendar.model.Event ended = GoogleService.events().get(calendarId, googleEvent.getEventID()).execute();
                        ended.setEnd(new com.google.api.services.calendar.model.EventDateTime().setDateTime(new com.google.api.client.util.DateTime(new Date())));
                        GoogleService.events().update(calendarId, googleEvent.getEventID(), ended).execute();
                    } else {
                        GoogleService.events().delete(calendarId, googleEvent.getEventID()).execute();
                    }
                    // As with a push from the backend, this makes the next Google fetch run.
                    FirebaseInstanceIdService.googlePushNotificationReceived = true;
                }
            }
        } catch (Exception e) {
            // On any failure the key is removed again, so the meeting shows on the next refresh.
            releasedMeetingKeys.remove(meetingKey(meeting));
            Log.d("release", e.toString());
        }
    }

    GoogleEvents googleEventOf(ExcCurrentMeetings meeting) {
        // Returns the first event whose id equals the meeting's change key; only meetings built by
        // readGoogle carry an event id there.
        for (GoogleEvents event : googleEvents) {
            if (meeting.getChangeKey() != null && meeting.getChangeKey().equals(event.getEventID())) {
                return event;
            }
        }
        return null;
    }

    /**
     * Book Room: the durations and blocks of BookRoomNowData that end before the next meeting.
     */
    void bookRoomButtonPressed() {
        if (!bookRoomNowVisible) {
            Toast.makeText(this, getString(R.string.main_next_meeting_soon), Toast.LENGTH_LONG).show();
            return;
        }
        SharedPreferences sp = getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
        Date now = new Date();
        // The latest possible end is today at 23:59:00.
        Calendar endOfDay = Calendar.getInstance();
        endOfDay.set(Calendar.HOUR_OF_DAY, 23);
        endOfDay.set(Calendar.MINUTE, 59);
        endOfDay.set(Calendar.SECOND, 0);
        Date limit = endOfDay.getTime();
        // The earliest next meeting that is still to start today lowers that limit.
        for (ExcCurrentMeetings meeting : nextMeetingsOnScreen) {
            if (meeting.getStartTime().after(now) && meeting.getStartTime().before(limit)) {
                limit = meeting.getStartTime();
            }
        }
        SimpleDateFormat timeFormat = new SimpleDateFormat(timeHoursFormat24 ? "HH:mm" : "h:mm a", new Locale(localeValue));

        BookRoomNowData data = new BookRoomNowData();
        data.setMeetingStartTime(now);
        // Example: now 10:00 with the next meeting at 10:50 gives a limit of 10:50 and 50
        // available minutes.
        data.setAvailableMinutes(String.valueOf((limit.getTime() - now.getTime()) / 60000));
        int[] minutes = {15, 30, 45, 120, 240};
        Date[] ends = new Date[minutes.length];
        for (int i = 0; i < minutes.length; i++) {
            ends[i] = new Date(now.getTime() + minutes[i] * 60000L);
        }
        data.setMeetingEndTimeMinutes15(ends[0]);
        data.setMeetingDataMinutes15("15 " + getString(R.string.main_minutes_until) + " " + timeFormat.format(ends[0]));
        data.setMeetingEndTimeMinutes30(ends[1]);
        data.setMeetingDataMinutes30("30 " + getString(R.string.main_minutes_until) + " " + timeFormat.format(ends[1]));
        data.setMeetingEndTimeMinutes45(ends[2]);
        data.setMeetingDataMinutes45("45 " + getString(R.string.main_minutes_until) + " " + timeFormat.format(ends[2]));
        data.setMeetingEndTimeMinutes120(ends[3]);
        data.setMeetingDataMinutes120("120 " + getString(R.string.main_minutes_until) + " " + timeFormat.format(ends[3]));
        data.setMeetingEndTimeMinutes240(ends[4]);
        data.setMeetingDataMinutes240("240 " + getString(R.string.main_minutes_until) + " " + timeFormat.format(ends[4]));
        data.setMeetingEndTimeMinutesMax(limit);
        data.setMeetingDataMinutesMax(getString(R.string.main_until) + " " + timeFormat.format(limit));

        List<String> labels = new ArrayList<>();
        List<Date[]> times = new ArrayList<>();
        String[] durationLabels = {data.getMeetingDataMinutes15(), data.getMeetingDataMinutes30(), data.getMeetingDataMinutes45(), data.getMeetingDataMinutes120(), data.getMeetingDataMinutes240(), data.getMeetingDataMinutesMax()};
        Date[] durationEnds = {data.getMeetingEndTimeMinutes15(), data.getMeetingEndTimeMinutes30(), data.getMeetingEndTimeMinutes45(), data.getMeetingEndTimeMinutes120(), data.getMeetingEndTimeMinutes240(), data.getMeetingEndTimeMinutesMax()};
        for (int i = 0; i < durationEnds.length; i++) {
            // A duration is kept only when it ends after now and not after the limit. With the
            // limit at 10:50, that offers 15, 30 and 45 minutes and "until 10:50", but not 120 or
            // 240.
            if (!durationEnds[i].after(limit) && durationEnds[i].after(now)) {
                labels.add(durationLabels[i]);
                times.add(new Date[]{data.getMeetingStartTime(), durationEnds[i]});
            }
        }

        // The daily blocks of the admin settings, when switched on.
        if ("true".equalsIgnoreCase(sp.getString("dailyBlocksState", "false"))) {
            // Each block time must be "HH:MM", as blockTime reads it.
            data.setMorningBlockStartTimeMinutes(blockTime(sp.getString("morningBlockStartTime", getString(R.string.tv_morningStartTimeHint))));
            data.setMorningBlockEndTimeMinutes(blockTime(sp.getString("morningBlockEndTime", getString(R.string.tv_morningEndTimeHint))));
            data.setMeetingDataMorningBlock(getString(R.string.main_morning_block));
            data.setAfternoonBlockStartTimeMinutes(blockTime(sp.getString("afternoonBlockStartTime", getString(R.string.tv_afternoonStartTimeHint))));
            data.setAfternoonBlockEndTimeMinutes(blockTime(sp.getString("afternoonBlockEndTime", getString(R.string.tv_afternoonEndTimeHint))));
            data.setMeetingDataAfternoonBlock(getString(R.string.main_afternoon_block));
            data.setFullDayBlockStartTimeMinutes(blockTime(sp.getString("fullDayBlockStartTime", getString(R.string.tv_fullDayStartTimeHint))));
            data.setFullDayBlockEndTimeMinutes(blockTime(sp.getString("fullDayBlockEndTime", getString(R.string.tv_fullDayEndTimeHint))));
            data.setMeetingDataFullDayBlock(getString(R.string.main_full_day_block));
            String[] blockLabels = {data.getMeetingDataMorningBlock(), data.getMeetingDataAfternoonBlock(), data.getMeetingDataFullDayBlock()};
            Date[][] blocks = {{data.getMorningBlockStartTimeMinutes(), data.getMorningBlockEndTimeMinutes()},
                    {data.getAfternoonBlockStartTimeMinutes(), data.getAfternoonBlockEndTimeMinutes()},
                    {data.getFullDayBlockStartTimeMinutes(), data.getFullDayBlockEndTimeMinutes()}};
            for (int i = 0; i < blocks.length; i++) {
                // A block is offered when it ends after now and not after the limit, and its start
                // is clipped to now. Example: a morning block 08:00–12:00 at 10:00 is labelled
                // 08:00–12:00 but booked 10:00–12:00.
                if (blocks[i][1].after(now) && !blocks[i][1].after(limit)) {
                    labels.add(blockLabels[i] + " " + timeFormat.format(blocks[i][0]) + " - " + timeFormat.format(blocks[i][1]));
                    times.add(new Date[]{blocks[i][0].before(now) ? now : blocks[i][0], blocks[i][1]});
                }
            }
        }

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.main_book_room) + " (" + data.getAvailableMinutes() + " min)")
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    // labels and times grow together, so the chosen index selects the matching
                    // pair.
                    Date[] chosen = times.get(which);
                    new Thread(() -> bookMeeting(chosen[0], chosen[1])).start();
                })
                .setNegativeButton(getString(R.string.Cancel), null)
                .show();
    }

    /**
     * Today at an "HH:MM" time.
     */
    Date blockTime(String hhmm) {
        Calendar calendar = Calendar.getInstance();
        // Hours and minutes are read at fixed positions, so "07:30" gives today at 07:30:00.000
        // and a shorter text throws.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm.substring(0, 2)));
        calendar.set(Calendar.MINUTE, Integer.parseInt(hhmm.substring(3, 5)));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Creates the meeting in the connected calendar (Google insert; Exchange: in the calendar the
     * timer reads), tagged as created from the tablet with a UUID so that it needs no check-in. Runs
     * off the UI thread.
     */
    void bookMeeting(Date start, Date end) {
        // The subject is the stored MeetBookFromTabSub, with the resource subject as the default,
        // and nobody is named as booker.
        bookMeeting(start, end, getSharedPreferences(PREFS_FILE, MODE_PRIVATE).getString("MeetBookFromTabSub", getString(R.string.BookRoomSubject)), "");
    }

    /**
     * The same with the subject given; bookedBy (a booking the flight board group asked for) follows
     * the UUID in the body between the created-by tags, where the reporting reads the organizer.
     */
    void bookMeeting(Date start, Date end, String subject, String bookedBy) {
        SharedPreferences sp = getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
        String connectionType = sp.getString("Save&Exit", "");
        String uuid = UUID.randomUUID().toString();
        // The body is the tag, a space and the UUID, plus the created-by tags around bookedBy when
        // it is given. uuidFromBody reads the UUID back as the first word after the tag.
        String body = getString(R.string.MainActivityMessage27) + " " + uuid
                + (bookedBy.equalsIgnoreCase("") ? "" : " " + getString(R.string.createdByStartTag) + bookedBy + getString(R.string.createdByEndTag));
        boolean booked = false;
        try {
            if ("google".equalsIgnoreCase(connectionType) && GoogleService != null) {
                Event event = new Event().setSummary(subject).setDescription(body)
                        .setStart(new EventDateTime().setDateTime(new DateTime(start)))
                        .setEnd(new EventDateTime().setDateTime(new DateTime(end)));
                GoogleService.events().insert(sp.getString("selectedCalendarID", ""), event).execute();
                // Raised so that the next Google fetch runs and the new meeting shows soon.
                FirebaseInstanceIdService.googlePushNotificationReceived = true;
                booked = true;
            } else if ("exchange".equalsIgnoreCase(connectionType) && ExchangeService != null) {
                Appointment appointment = new Appointment();
                appointment.setSubject(subject);
                appointment.setBody(new Body(body));
                appointment.setStartTime(start);
                appointment.setEndTime(end);
                // The room's mailbox is used only for a resource connection whose delegate access
                // is bought or whose tolerance week is running, the same rule readExchange
                // follows.
                boolean roomCalendar = "true".equalsIgnoreCase(IsExchangeResource) && !("false".equalsIgnoreCase(sp.getString("delegateAccessPurchased", "false"))
                        && "false".equalsIgnoreCase(sp.getString("isOneWeekToleranceTime", "false")));
                // A null mailbox means the signed-in account's own calendar.
                ExchangeService.createItem(appointment, new StandardFolderId(StandardFolder.CALENDAR, roomCalendar ? new Mailbox(ExgResource) : null));
                fetchCurrMeetExcFlag = true;
                booked = true;
            }
        } catch (Exception e) {
            Log.d("bookRoom", e.toString());
        }
        // Buttons gets the new meeting's UUID and the first-match flag only when the calendar
        // accepted the meeting.
        if (booked) {
            mainScreenButtons.setMeetingCreated_UUID(uuid);
            mainScreenButtons.setFirstTimeMatched_UUID(true);
        }
        final boolean bookedFinal = booked;
        // The toast is posted, because this method runs off the UI thread.
        runOnUiThread(() -> Toast.makeText(this, getString(bookedFinal ? R.string.main_booked : R.string.main_booking_failed), Toast.LENGTH_LONG).show());
    }

    /**
     * Settings, behind the app password when one is stored (kiosk mode).
     */
    void settingsButtonPressed() {
        final String appPassword = getSharedPreferences(PREFS_FILE, MODE_PRIVATE).getString("aap_password", "");
        // With no password stored, the settings open at once.
        if (appPassword.equalsIgnoreCase("")) {
            startActivity(new Intent(this, Main_Settings.class));
            return;
        }
        final EditText password = new EditText(this);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.main_enter_password))
                .setView(password)
                .setPositiveButton(getString(R.string.OK), (dialog, which) -> {
                    // An exact, case-sensitive comparison with the stored password.
                    if (password.getText().toString().equals(appPassword)) {
                        startActivity(new Intent(this, Main_Settings.class));
                    } else {
                        Toast.makeText(this, getString(R.string.main_wrong_password), Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton(getString(R.string.Cancel), null)
                .show();
    }

    /**
     * Release and Book Room show before they are bought (Buttons); pressed then, they open the
     * pricing screen, except in the demo.
     */
    boolean purchasedOrDemo(String purchasedKey) {
        // The demo passes every purchase check. Otherwise the pricing screen opens and the caller
        // stops.
        if (demoSelected || "true".equalsIgnoreCase(getSharedPreferences(PREFS_FILE, MODE_PRIVATE).getString(purchasedKey, "false"))) {
            return true;
        }
        startActivity(new Intent(this, PriceInfo.class));
        return false;
    }

    /**
     * With RFID/NFC authorisation (rfidAuthState, bought as rfidAuthPurchased) or the employees' PIN
     * (pinAuthState, asked on the interactive buttons) switched on, a button's action runs only for a
     * user whose card or PIN grants it (right: checkIn, release or bookRoom): the device's RFID users
     * (rfidFetchedUserDetailsList) and the employees (employeesListMap) by the card's tag, the
     * employees by their ID as PIN.
     */
    void authorise(final String right, final Runnable action) {
        final SharedPreferences sp = getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
        // An empty rfidAuthPurchased counts as bought, as for the screen timer and the LED strips.
        String rfidPurchased = sp.getString("rfidAuthPurchased", "false");
        boolean rfid = "true".equalsIgnoreCase(sp.getString("rfidAuthState", "false"))
                && ("true".equalsIgnoreCase(rfidPurchased) || "".equalsIgnoreCase(rfidPurchased));
        // The PIN is asked only when pinAccessOnTouch is Interactive buttons, which is also the
        // default.
        boolean pin = "true".equalsIgnoreCase(sp.getString("pinAuthState", "false"))
                && "Interactive buttons".equalsIgnoreCase(sp.getString("pinAccessOnTouch", "Interactive buttons"));
        // With neither check switched on, the action runs at once.
        if (!rfid && !pin) {
            action.run();
            return;
        }
        final EditText pinField = new EditText(this);
        pinField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.main_auth_title))
                .setMessage(getString(rfid && pin ? R.string.main_auth_card_or_pin : rfid ? R.string.main_auth_card : R.string.main_auth_pin))
                .setNegativeButton(getString(R.string.Cancel), null);
        // Only a PIN check adds the field and the OK button; a card-only dialog has just Cancel.
        if (pin) {
            builder.setView(pinField).setPositiveButton(getString(R.string.OK), (dialog, which) ->
                    authorised(userWithRight(pinField.getText().toString(), right, false) != null, action));
        }
        final AlertDialog dialog = builder.create();
        // On a device without NFC the adapter is null, so only the PIN path can grant the action.
        final NfcAdapter nfcAdapter = rfid ? NfcAdapter.getDefaultAdapter(this) : null;
        if (nfcAdapter != null) {
            // The time the scan starts is kept for the dump file.
            sp.edit().putString("dumpFileRfidScanStart", new Date().toString()).apply();
            nfcAdapter.enableReaderMode(this, tag -> {
                StringBuilder tagId = new StringBuilder();
                // The tag id becomes uppercase hex, two digits per byte: bytes 0x04, 0xA1, 0x3F
                // give "04A13F".
                for (byte b : tag.getId()) {
                    tagId.append(String.format("%02X", b));
                }
                String name = userWithRight(tagId.toString(), right, true);
                sp.edit().putString("dumpFileRfidScanResult", tagId.toString())
                        .putString("dumpFileRfidUserName", name == null ? "" : name)
                        .putString("dumpFileRfidUserError", name == null ? "no user with the " + right + " right" : "").apply();
                // The verdict and the dismissal are posted to the UI thread.
                runOnUiThread(() -> {
                    dialog.dismiss();
                    authorised(name != null, action);
                });
            }, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_NFC_F | NfcAdapter.FLAG_READER_NFC_V, null);
            // Reader mode is switched off whenever the dialog closes, whether by a scan, Cancel or
            // OK.
            dialog.setOnDismissListener(d -> nfcAdapter.disableReaderMode(this));
        }
        dialog.show();
    }

    void authorised(boolean granted, Runnable action) {
        if (granted) {
            action.run();
        } else {
            Toast.makeText(this, getString(R.string.main_auth_refused), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The name of the user with this tag (card: RFID users and employees) or ID (PIN: employees)
     * whose right is "true", else null.
     */
    String userWithRight(String code, String right, boolean card) {
        // An empty code, such as no PIN typed or a tag without id bytes, matches nobody.
        if (code.equalsIgnoreCase("")) {
            return null;
        }
        if (card && rfidFetchedUserDetailsList != null) {
            for (RfidFetchedUserDetails user : rfidFetchedUserDetailsList) {
                // "checkIn" and "release" select their own switch; any other right name selects
                // the book-room switch.
                String granted = right.equals("checkIn") ? user.getCheckin() : right.equals("release") ? user.getRelease() : user.getBookroom();
                // RFID users are tried first, with the hex tag compared ignoring case.
                if (code.equalsIgnoreCase(user.getRfidTag()) && "true".equalsIgnoreCase(granted)) {
                    return user.getName();
                }
            }
        }
        if (employeesListMap != null) {
            for (EmployeesList employee : employeesListMap.values()) {
                String granted = right.equals("checkIn") ? employee.getEmployeeCheckinStatus() : right.equals("release") ? employee.getEmployeeReleaseStatus() : employee.getEmployeeBookroomStatus();
                // A card's hex tag and a typed PIN are both compared with the employee ID.
                if (code.equalsIgnoreCase(employee.getEmployeeID()) && "true".equalsIgnoreCase(granted)) {
                    return employee.getEmployeeName();
                }
            }
        }
        return null;
    }

    /**
     * EXIT and BACK: the early-leaver reason popup when the build has it, then the home launcher is
     * reset (kiosk) and the screen closes.
     */
    void leaveMainScreen(String button) {
        // Leaving is wrapped in one runnable, which is either run directly or handed to the popup.
        Runnable onResetLauncher = () -> {
            if (KioskStatus.equalsIgnoreCase("ON")) {
                LauncherActivity.resetPreferredLauncherAndOpenChooser(this);
            }
            finish();
        };
        // Builds without the feedback popup leave at once.
        if (!Toggle.toggle_popupFeedback) {
            onResetLauncher.run();
            return;
        }
        // The localized texts for the popup, under these keys.
        Map<String, String> strings = new HashMap<>();
        strings.put("submit", getString(R.string.Submit));
        strings.put("whereGoing", getString(R.string.main_where_going));
        strings.put("comingBack", getString(R.string.main_coming_back));
        strings.put("looksComplicated", getString(R.string.main_looks_complicated));
        strings.put("didNotLike", getString(R.string.main_did_not_like));
        strings.put("somethingElse", getString(R.string.main_something_else));
        strings.put("otherReason", getString(R.string.main_other_reason));
        ComposeView composeView = new ComposeView(this);
        // Any earlier popup is removed, so only one shows at a time.
        popupContainer.removeAllViews();
        popupContainer.addView(composeView);
        ExampleKt.setupReasonSelectionDialog(composeView, 0.8f, this, strings, new FirebaseAnalyticsClass(getApplicationContext()), button, onResetLauncher);
    }

    // How long the screen stays on without a touch between the timer's off and on times, in ms.
    static final int SCREEN_OFF_TIMER_TIMEOUT = 15000;

    /**
     * The screen on/off timer of the admin settings ("screenOnOffTimerState", with the switch's gate
     * "screenOnOffTimerPurchased"): from the off time to the on time the screen goes dark after
     * SCREEN_OFF_TIMER_TIMEOUT, otherwise the timeout the switch saved ("screenOffTimeoutDefault")
     * holds; an alarm at the next on time wakes the screen (ScreenOnOffAlarmReceiver). Runs with
     * each refresh of the screen.
     */
    void screenOnOffTimer() {
        SharedPreferences sp = getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
        String purchased = sp.getString("screenOnOffTimerPurchased", "false");
        if (!"true".equalsIgnoreCase(sp.getString("screenOnOffTimerState", "false"))
                || !("true".equalsIgnoreCase(purchased) || "".equalsIgnoreCase(purchased))
                || !Settings.System.canWrite(this)) {
            return;
        }
        Date now = new Date();
        Date on = blockTime(sp.getString("screenOnTimerState", getString(R.string.tv_screenOnTimeHint)));
        Date off = blockTime(sp.getString("screenOffTimerState", getString(R.string.tv_screenOffTimeHint)));
        // Example: off 20:00 and on 07:00 (off is not before on) make 20:00–07:00 dark across
        // midnight; off 01:00 and on 05:00 darken only 01:00–05:00.
        boolean dark = off.before(on) ? !now.before(off) && now.before(on) : !now.before(off) || now.before(on);
        int timeout = SCREEN_OFF_TIMER_TIMEOUT;
        if (!dark) {
            // Outside the dark hours, the timeout saved as screenOffTimeoutDefault is restored;
            // without it, the current system value is kept, or 15 s if the system has none.
            timeout = sp.getInt("screenOffTimeoutDefault", Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout));
        }
        // Written on every refresh while the feature is on, so a timeout changed elsewhere is put
        // back within one refresh period.
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);

        Calendar wake = Calendar.getInstance();
        wake.setTime(on);
        // The alarm targets the next on time: today's if it is still ahead, otherwise tomorrow's.
        if (!on.after(now)) {
            wake.add(Calendar.DATE, 1);
        }
        // The same request code and intent each time, with FLAG_UPDATE_CURRENT, so each set
        // replaces the pending alarm rather than adding another.
        PendingIntent screenOn = PendingIntent.getBroadcast(this, 0, new Intent(this, ScreenOnOffAlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, wake.getTimeInMillis(), screenOn);
    }

    /**
     * Shows the room's state on the LEDs the admin settings chose ("LedStripsState",
     * "LedStripsDevice", with the switch's gate "LedStripsPurchased"): a Philips display's LEDs over
     * its local SICP port, a Rockchip board's through its serial LED controller.
     */
    void ledStripsColor(String color) {
        SharedPreferences sp = getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
        String purchased = sp.getString("LedStripsPurchased", "false");
        if (!"true".equalsIgnoreCase(sp.getString("LedStripsState", "false"))
                || !("true".equalsIgnoreCase(purchased) || "".equalsIgnoreCase(purchased))) {
            return;
        }
        // Only "philips" and "rockchip_ys" drive LEDs; any other device value does nothing.
        String device = sp.getString("LedStripsDevice", "");
        if (device.equalsIgnoreCase("philips")) {
            Philips philips = new Philips();
            philips.setActivity(this);
            philips.setSharedPreferences(sp);
            philips.setLedStripsColor(color);
            philips.applyLedColor();
        } else if (device.equalsIgnoreCase("rockchip_ys")) {
            RockchipYsClass rockchipYs = new RockchipYsClass();
            rockchipYs.setActivity(this);
            rockchipYs.setSharedPreferences(sp);
            rockchipYs.setLedStripsColor(color);
            rockchipYs.applyLedColor();
        }
    }

    /**
     * The other distribution's self-update: when this device's licence record allows it
     * (Search_And_Install_Update, until Expiry_Of_Install_Update_OD) and Update_OD publishes
     * another version for this kind of device, AppUpdaterOD downloads and installs it.
     */
    void searchAndInstallUpdate() {
        new fireBase().readCustomerTable(Toggle.toggle_OD, AppContext.getInstance().getDeviceIdString(), true, false, false, true, false, this, details -> {
            try {
                // The expiry in the licence record is the day, an English month abbreviation and
                // the year. A parse or null failure is logged, and nothing is installed.
                Date expiry = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(details.getExpiryOfInstallUpdateOD());
                // Installs only when it is switched on, the expiry is today or later, and the
                // published version differs from the running one.
                if ("true".equalsIgnoreCase(details.getSearchAndInstallUpdate()) && !expiry.before(new Date())
                        && details.getUpdateVersionOD() != null && !details.getUpdateVersionOD().equalsIgnoreCase(BuildConfig.VERSION_NAME)) {
                    new AppUpdaterOD().installUpdate(this);
                }
            } catch (Exception e) {
                Log.d("appUpdate", e.toString());
            }
        });
    }

    // ---------------------------------------------------------------------------------------------
    // readtextfile
    // ---------------------------------------------------------------------------------------------

    // The next meetings the last readtextfile run showed; Book Room ends before the first.
    List<ExcCurrentMeetings> nextMeetingsOnScreen = new ArrayList<>();

    /**
     * Reads the meetings of the active connection (the local ICS file, the ICS the timer fetched,
     * currMeetingList and the next meetings of Exchange, googleEvents), decides the current and
     * next meetings and the buttons, and shows them. The MainActivity$readtextfile$N classes and
     * the six named runnables reach the activity as mainActivity.
     */
    class readtextfile extends AsyncTask<Void, Void, Void> {
        final MainActivity mainActivity = MainActivity.this;
        final SimpleDateFormat SDF = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US);
        /**
         * Parses date-only ICS values as midnight in the device's time zone.
         */
        final SimpleDateFormat SDFallDay = new SimpleDateFormat("yyyyMMdd", Locale.US);
        int count;
        String curr_meet_data = "";
        String curr_meet_data_room = "";
        String next_meet_data;

        /**
         * Captured when the task is created on the UI thread; doInBackground and the runnables
         * share this one editor.
         */
        final SharedPreferences sharedPreferences = getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        /**
         * Filled by the readers; onPostExecute hands the list to roomStatus.
         */
        final List<ExcCurrentMeetings> meetings = new ArrayList<>();
        ExcCurrentMeetings current;
        final List<ExcCurrentMeetings> next = new ArrayList<>();
        /**
         * Set by a failed read, after which onPostExecute neither draws nor publishes anything.
         */
        boolean readFailed;
        /**
         * Set when there is neither a current nor a next meeting. onPostExecute still colours and
         * publishes, but leaves the rows to NoMeetingsRunnable.
         */
        boolean noMeetings;

        @Override
        protected Void doInBackground(Void... voids) {
            String connectionType = sharedPreferences.getString("Save&Exit", "");
            try {
                if ("local".equalsIgnoreCase(connectionType)) {
                    String localPath = sharedPreferences.getString("LocalPath", "");
                    if (!localPath.equalsIgnoreCase("")) {
                        // ical4j keeps these hints process-wide, so the relaxed parsing also holds
                        // for later parses in the app.
                        CompatibilityHints.setHintEnabled(CompatibilityHints.KEY_RELAXED_UNFOLDING, true);
                        CompatibilityHints.setHintEnabled(CompatibilityHints.KEY_RELAXED_PARSING, true);
                        CompatibilityHints.setHintEnabled(CompatibilityHints.KEY_OUTLOOK_COMPATIBILITY, true);
                        CompatibilityHints.setHintEnabled(CompatibilityHints.KEY_RELAXED_VALIDATION, true);
                        net.fortuna.ical4j.model.Calendar calendar;
                        // try-with-resources closes the file even when parsing throws.
                        try (FileInputStream in = new FileInputStream(localPath)) {
                            calendar = new CalendarBuilder().build(in);
                        }
                        readIcsCalendar(calendar);
                    }
                } else if ("exchange".equalsIgnoreCase(connectionType)) {
                    readExchange();
                } else if ("google".equalsIgnoreCase(connectionType)) {
                    readGoogle();
                } else if (serverIcsCalendar != null) {
                    // The ICS URL connection: the file MainActivity$81 fetched and parsed.
                    readIcsCalendar(serverIcsCalendar);
                }
            } catch (Exception e) {
                // After a failed read the error goes to the dump-file key and to two runnables,
                // and the ranking below is skipped.
                readFailed = true;
                editor.putString("dumpFileICSException", String.valueOf(e)).apply();
                runOnUiThread(new MainActivity$readtextfile$18(this, e));
                runOnUiThread(new MainActivity$readtextfile$2(this));
                return null;
            }

            // Current: the first meeting running now that was not released; next: those to come.
            Collections.sort(meetings, (a, b) -> a.getStartTime().compareTo(b.getStartTime()));
            Date now = new Date();
            Calendar endOfToday = Calendar.getInstance();
            endOfToday.set(Calendar.HOUR_OF_DAY, 23);
            endOfToday.set(Calendar.MINUTE, 59);
            endOfToday.set(Calendar.SECOND, 59);
            // Next meetings are limited to today only when both the build toggle and the stored
            // switch are on; the cut-off is 23:59:59 today.
            boolean onlyToday = Toggle.toggle_ShowTodaysNextEvents && "true".equalsIgnoreCase(sharedPreferences.getString("ShowTodaysNextEventsState", "false"));
            int noOfNext = Integer.parseInt(noOfNextEventsDisplay);
            Set<String> seen = new HashSet<>();
            for (ExcCurrentMeetings meeting : meetings) {
                // A repeated key or a released key is skipped before the meeting is classified.
                if (!seen.add(meetingKey(meeting)) || releasedMeetingKeys.contains(meetingKey(meeting))) {
                    continue;
                }
                // In start order the first running meeting becomes current. Example: at 9:45,
                // 9:00–10:00 is current, and 9:30–11:00, though running, is neither current nor
                // next.
                if (!meeting.getStartTime().after(now) && meeting.getEndTime().after(now)) {
                    if (current == null) {
                        current = meeting;
                    }
                } else if (meeting.getStartTime().after(now) && next.size() < noOfNext
                        && (!onlyToday || meeting.getStartTime().before(endOfToday.getTime()))) {
                    next.add(meeting);
                }
            }

            if (current == null && next.isEmpty()) {
                noMeetings = true;
                runOnUiThread(new MainActivity$readtextfile$1(this, 20, 10, 20, 10));
                runOnUiThread(new NoMeetingsRunnable(this));
                // No meeting is given to Buttons, so Release has nothing to act on.
                buttonsMeeting = null;
                // With no meetings the room can be booked, whatever a released meeting left.
                bookRoomNowVisible = true;
                if (checkInReminderTimer != null) {
                    checkInReminderTimer.cancel();
                    checkInReminderTimer = null;
                }
                return null;
            }
            // The current meeting drives the buttons; without one, the earliest next meeting does.
            checkButtons(current != null ? current : next.get(0));
            return null;
        }

        /**
         * Buttons.Checkin for the current meeting, or the next one when none runs now, then the
         * buttons are shown by ButtonsAndCheckInRunnable. An auto-release the buttons report is
         * carried out once per meeting.
         */
        void checkButtons(ExcCurrentMeetings meeting) {
            String key = meetingKey(meeting);
            // A new meeting clears the organizer-mail flags, both stored and in Buttons, so its
            // reminder mails can be sent once more.
            if (!key.equals(buttonsMeetingKey)) {
                buttonsMeetingKey = key;
                editor.putString("checkInNotificationEmailToOrganizerSend", "false");
                editor.putString("reCheckInNotificationEmailToOrganizerSend", "false").apply();
                mainScreenButtons.setSendCheckInNotificationEmailToOrganizer("false");
                mainScreenButtons.setSendReCheckInNotificationEmailToOrganizer("false");
                mainScreenButtons.setLastMinuteOfEventBeforeAutoRelease("false");
            }
            buttonsMeeting = meeting;
            mainScreenButtons.setToast("");
            mainScreenButtons.setEventStartDate(meeting.getStartTime());
            mainScreenButtons.setEventEndDate(meeting.getEndTime());
            mainScreenButtons.setEventStartDateDisplay(meeting.getStartTime());
            mainScreenButtons.setCurrentMeetingStartTimeForBookRoomNow(meeting.getStartTime());
            mainScreenButtons.setCurrentMeetingID(meeting.getMeetingUUID() == null ? "" : meeting.getMeetingUUID());
            mainScreenButtons.setMeetingSummary(meeting.getSubject());
            mainScreenButtons.setDescription(meeting.getDescription());
            mainScreenButtons.setMeetingCounter(0);
            mainScreenButtons.setAppointmentItemId(meeting.getItemID());
            // Checkin is called after all the setters above, and its visibility results are read
            // straight after it.
            mainScreenButtons.Checkin();

            checkin_visible = mainScreenButtons.isCheckInVisibility();
            bookRoomVisible = mainScreenButtons.isBookRoomVisible();
            bookRoomNowVisible = mainScreenButtons.isBookRoomNowVisible();

            // The meeting's index in googleEvents, or 0 when it is not a Google event.
            int googleIndex = 0;
            GoogleEvents googleEvent = googleEventOf(meeting);
            if (googleEvent != null) {
                googleIndex = googleEvents.indexOf(googleEvent);
            }
            // An organizer without an address is passed as "".
            String organizer = meeting.getOrganizer() != null ? meeting.getOrganizer().getEmailAddress() : "";
            runOnUiThread(new ButtonsAndCheckInRunnable(this, sharedPreferences, editor, googleIndex,
                    new String[]{organizer == null ? "" : organizer}, new String[]{meeting.getSubject() == null ? "" : meeting.getSubject()},
                    new String[]{""}, new String[]{""}, 0));
            if (current == null) {
                runOnUiThread(new MainActivity$readtextfile$10(this));
                runOnUiThread(new MainActivity$readtextfile$11(this));
            }

            // The key guard means the auto-release is carried out once per meeting, even if
            // Buttons reports it again.
            if (mainScreenButtons.isMeetingCancelled() && !releasedMeetingKeys.contains(key)) {
                releasedMeetingKeys.add(key);
                mainScreenButtons.setMeetingCancelled(false);
                // The calendar call runs here on the background thread, so it does not block the
                // screen.
                cancelMeeting(meeting, "auto");
                autoReleasedMeetingKeys.add(key);
                runOnUiThread(new MainActivity$readtextfile$3(this));
                // Clearing current makes onPostExecute show the room as free.
                if (meeting == current) {
                    current = null;
                }
            }
        }

        /**
         * Every VEVENT of the calendar: recurring ones through ReadTextFileRunnable, single ones
         * here, both from today on.
         */
        void readIcsCalendar(net.fortuna.ical4j.model.Calendar calendar) throws Exception {
            // Parallel lists that ReadTextFileRunnable fills with one entry per occurrence, so
            // index i describes the same occurrence in every list.
            List<String> roomName = new ArrayList<>();
            List<String> description = new ArrayList<>();
            List<String> nextMeetUid = new ArrayList<>();
            List<String> nextMeetStartDateAndTime = new ArrayList<>();
            List<String> nextMeetStartDate = new ArrayList<>();
            List<String> nextMeetEndDate = new ArrayList<>();
            List<String> nextMeetTime = new ArrayList<>();
            List<String> nextMeetTime12H = new ArrayList<>();
            List<String> nextMeetStartInMillis = new ArrayList<>();
            List<String> nextMeetEndInMillis = new ArrayList<>();
            List<String> nextMeetSummary = new ArrayList<>();
            List<String> nextMeetAttendee = new ArrayList<>();
            List<String> nextMeetAttendeeResponseEmail = new ArrayList<>();
            List<String> nextMeetAttendeeResponseStatus = new ArrayList<>();
            List<String> ridBiweeklySumm = new ArrayList<>();

            // Today's midnight: single events that end by then are dropped.
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);

            for (Object object : calendar.getComponents(Component.VEVENT)) {
                VEvent event = (VEvent) object;
                // A date-only DTSTART value has 8 characters, while a date-time value is longer.
                boolean allDay = event.getStartDate().getValue().length() <= 8;
                Date start = allDay ? SDFallDay.parse(event.getStartDate().getValue()) : event.getStartDate().getDate();
                Date end = start;
                // Without DTEND the event ends where it starts, with zero length.
                if (event.getEndDate() != null) {
                    end = allDay ? SDFallDay.parse(event.getEndDate().getValue()) : event.getEndDate().getDate();
                }
                long duration = end.getTime() - start.getTime();

                // A recurring event is expanded on its own thread, which is joined at once, so its
                // entries exist before the copying below.
                if (event.getProperty(Property.RRULE) != null) {
                    int first = nextMeetStartInMillis.size();
                    Thread thread = new Thread(new ReadTextFileRunnable(this, event, editor, roomName, description, nextMeetUid,
                            nextMeetStartDateAndTime, nextMeetStartDate, nextMeetEndDate, nextMeetTime, nextMeetTime12H,
                            nextMeetStartInMillis, nextMeetEndInMillis, nextMeetSummary, nextMeetAttendee,
                            nextMeetAttendeeResponseEmail, nextMeetAttendeeResponseStatus, ridBiweeklySumm));
                    thread.start();
                    thread.join();
                    // Stops at the shorter of the two lists, so an entry with only one of them
                    // filled is left out.
                    for (int i = first; i < Math.min(nextMeetStartInMillis.size(), nextMeetSummary.size()); i++) {
                        ExcCurrentMeetings meeting = new ExcCurrentMeetings();
                        meeting.setStartTime(new Date(Long.parseLong(nextMeetStartInMillis.get(i))));
                        meeting.setEndTime(new Date(Long.parseLong(nextMeetEndInMillis.get(i))));
                        meeting.setSubject(nextMeetSummary.get(i));
                        meeting.setLocation(roomName.get(i).trim());
                        meeting.setDescription(description.get(i).trim());
                        meeting.setAttendeeEmailName(nextMeetAttendee.get(i).trim());
                        meeting.setMeetingUUID(nextMeetUid.get(i));
                        meetings.add(meeting);
                    }
                    continue;
                }

                // The same offsets ReadTextFileRunnable applies to recurring events.
                start = new Date(start.getTime() + (offsetMinutes(timeZoneValue) + offsetMinutes(timeZoneStartValue)) * 60000L);
                // Example: a 09:00–10:00 event with offsets +01:00, start +00:30 and end +00:45
                // starts at 10:30 and ends at 11:45, the original end plus 60 and 45 minutes.
                end = new Date(start.getTime() + duration + (offsetMinutes(timeZoneEndValue) - offsetMinutes(timeZoneStartValue)) * 60000L);
                // Anything ending after midnight is kept, so meetings already over today still
                // count for roomStatus.
                if (!end.after(today.getTime())) {
                    continue;
                }
                ExcCurrentMeetings meeting = new ExcCurrentMeetings();
                meeting.setStartTime(start);
                meeting.setEndTime(end);
                meeting.setSubject(summaryOf(event.getSummary() == null ? "" : event.getSummary().getValue()));
                meeting.setLocation(event.getLocation() == null ? "" : event.getLocation().getValue());
                if (event.getDescription() != null && ShowDescriptionFromEventsState.equalsIgnoreCase("true")) {
                    meeting.setDescription(event.getDescription().getValue().trim());
                }
                meeting.setAttendeeEmailName(peopleOf(event).trim());
                // The UID serves as the meeting's id for meetingKey.
                meeting.setMeetingUUID(event.getUid() == null ? "" : event.getUid().getValue());
                meetings.add(meeting);
            }
        }

        /**
         * Minutes of a "+HH:MM"/"-HH:MM" offset; "+00:00" and values without a sign give 0.
         */
        int offsetMinutes(String offset) {
            // Example: "-05:30" gives -330, while "+00:00" and "0530" without a sign give 0. Hours
            // and minutes are read at fixed positions.
            if (offset.equalsIgnoreCase("+00:00") || !(offset.contains("-") || offset.contains("+"))) {
                return 0;
            }
            int minutes = Integer.parseInt(offset.substring(1, 3)) * 60 + Integer.parseInt(offset.substring(4, 6));
            return offset.contains("-") ? -minutes : minutes;
        }

        /**
         * The subject rules of ReadTextFileRunnable: default subject, invitation suffix, e-mail
         * addresses hidden, 65 characters at most.
         */
        String summaryOf(String summary) {
            // The default subject replaces every subject when its switch is on, and replaces any
            // empty subject.
            if (DisplayDefaultSubState.equalsIgnoreCase("true") || summary.equalsIgnoreCase("")) {
                return DisplayDefaultSub;
            }
            // An invitation subject is cut at " @ ", so "Invitation: Review @ 10am" becomes
            // "Invitation: Review".
            if ((summary.contains("invitation") || summary.contains("Invitation")) && summary.contains(" @ ")) {
                summary = summary.substring(0, summary.indexOf(" @ "));
            }
            if (HideEmailsFromSummaryState.equalsIgnoreCase("true")) {
                // Removes anything shaped like an e-mail address. An address at the very start
                // leaves a leading space, which the next step cuts.
                summary = summary.replaceAll("([^.@\\s]+)(\\.[^.@\\s]+)*@([^.@\\s]+\\.)+([^.@\\s]+)", "");
                if (summary.startsWith(" ")) {
                    summary = summary.substring(1);
                }
            }
            // A 70-character subject becomes its first 64 characters plus "...", 67 in all; a
            // subject of exactly 65 stays as it is.
            if (summary.length() > 65) {
                summary = summary.substring(0, 64) + "...";
            }
            return summary;
        }

        /**
         * Organizer and attendee names, as ReadTextFileRunnable lists them.
         */
        String peopleOf(VEvent event) {
            String name = "";
            // Organizer and attendees are listed only when they carry a CN name.
            Property organizer = event.getProperty(Property.ORGANIZER);
            if (attendeesState.equalsIgnoreCase("true")) {
                if (organizer != null && organizer.getParameter("CN") != null) {
                    name = name + "\n" + organizer.getParameter("CN").getValue();
                }
                for (Object object : event.getProperties(Property.ATTENDEE)) {
                    net.fortuna.ical4j.model.property.Attendee attendee = (net.fortuna.ical4j.model.property.Attendee) object;
                    if (attendee.getParameter("CN") != null) {
                        name = name + "\n" + attendee.getParameter("CN").getValue();
                    }
                }
            }
            // As on the Exchange path, organizerState replaces the list with the organizer alone.
            if (organizerState.equalsIgnoreCase("true") && organizer != null && organizer.getParameter("CN") != null) {
                name = "\n" + organizer.getParameter("CN").getValue();
            }
            return name;
        }

        /**
         * currMeetingList from the timer, and the rest of the day's meetings, fetched here, for the
         * next meetings.
         */
        void readExchange() {
            // MainActivity$81 resets only the preference once it has refetched.
            IsExchangeResourceModifiedCurrMeet = sharedPreferences.getString("IsExchangeResourceModifiedCurrMeet", "true");
            // The meetings the timer stored come first; the rest of the day is added below.
            meetings.addAll(currMeetingList);
            // A local copy of the volatile service, so a setConnection running at the same time
            // cannot swap it during the read.
            Service service = ExchangeService;
            if (service == null) {
                return;
            }
            try {
                // From now to the same time tomorrow, with at most the three display counts added
                // together.
                Calendar until = Calendar.getInstance();
                until.add(Calendar.DATE, 1);
                CalendarView view = new CalendarView(new Date(), until.getTime(),
                        Integer.parseInt(NoOfRegularEvents) + Integer.parseInt(NoOfAllDayEvents) + Integer.parseInt(noOfNextEventsDisplay));
                FindItemResponse response;
                // The resource mailbox is used only when delegate access is bought or the
                // tolerance week is running, the same rule bookMeeting applies.
                if ("true".equalsIgnoreCase(IsExchangeResource) && !("false".equalsIgnoreCase(sharedPreferences.getString("delegateAccessPurchased", "false"))
                        && "false".equalsIgnoreCase(sharedPreferences.getString("isOneWeekToleranceTime", "false")))) {
                    response = service.findItem(new StandardFolderId(StandardFolder.CALENDAR, new Mailbox(ExgResource)), AppointmentPropertyPath.getAllPropertyPaths(), view);
                } else {
                    response = service.findItem(StandardFolder.CALENDAR, AppointmentPropertyPath.getAllPropertyPaths(), view);
                }
                // Replaced only by a successful read.
                nextMeetingList = addAppointmentsCurrMeet(response, service, false);
                meetings.addAll(nextMeetingList);
                exchangeConnectionLostException = 0;
            } catch (ServiceException e) {
                // Either kind of failure counts and reports through its runnables, with test
                // toasts only under the test toggle. The meetings from currMeetingList added above
                // stay and still show.
                exchangeConnectionLostException++;
                runOnUiThread(new MainActivity$readtextfile$13(this, e, editor));
                if (Toggle.toggle_TestMessages) {
                    runOnUiThread(new MainActivity$readtextfile$12(this, e));
                }
                runOnUiThread(new MainActivity$readtextfile$14(this));
            } catch (Exception e) {
                exchangeConnectionLostException++;
                runOnUiThread(new MainActivity$readtextfile$16(this, e));
                if (Toggle.toggle_TestMessages) {
                    runOnUiThread(new MainActivity$readtextfile$15(this, e));
                }
                runOnUiThread(new MainActivity$readtextfile$17(this));
            }
        }

        /**
         * googleEvents from the timer. The Google event id is kept as change key, so that release
         * finds the event again.
         */
        void readGoogle() {
            try {
                SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                for (GoogleEvents event : googleEvents) {
                    ExcCurrentMeetings meeting = new ExcCurrentMeetings();
                    // Timed events use their ms value; all-day events parse the yyyy-MM-dd date as
                    // local midnight.
                    Date start = event.getStartTime() != null ? new Date(event.getStartTime().getValue()) : dayFormat.parse(event.getStartDate().toStringRfc3339());
                    Date end = event.getEndTime() != null ? new Date(event.getEndTime().getValue()) : dayFormat.parse(event.getEndDate().toStringRfc3339());
                    // A duplicate start, when set, replaces the start while the end stays.
                    if (event.getDuplicateStartTime() != null) {
                        start = event.getDuplicateStartTime();
                    }
                    meeting.setStartTime(start);
                    meeting.setEndTime(end);
                    meeting.setSubject(summaryOf(event.getSubject() == null ? "" : event.getSubject()));
                    meeting.setLocation(event.getLocation());
                    // The text duplicateEventDaySeparator is a marker and is never shown as a
                    // description.
                    if (ShowDescriptionFromEventsState.equalsIgnoreCase("true") && !"duplicateEventDaySeparator".equals(event.getDescription())) {
                        meeting.setDescription(event.getDescription());
                    }
                    String people = "";
                    if (attendeesState.equalsIgnoreCase("true") && event.getAttendees() != null) {
                        for (int i = 0; i < event.getAttendees().size(); i++) {
                            // Google attendees are listed by e-mail address, where the ICS and
                            // Exchange paths list names.
                            people = people + "\n" + event.getAttendees().get(i).getEmail();
                        }
                    }
                    if (organizerState.equalsIgnoreCase("true") && event.getOrganizer() != null) {
                        people = "\n" + event.getOrganizer().getEmail();
                    }
                    meeting.setAttendeeEmailName(people.trim());
                    meeting.setMeetingUUID(event.getMeetingUUID());
                    // The event id goes into the change key, where meetingKey and googleEventOf
                    // read it.
                    meeting.setChangeKey(event.getEventID());
                    if (event.getOrganizer() != null) {
                        // An organizer Mailbox built from the address, for organizerOf and the
                        // buttons' organizer mail.
                        meeting.setOrganizer(new Mailbox(event.getOrganizer().getEmail()));
                    }
                    meetings.add(meeting);
                }
                googleConnectionLostException = 0;
            } catch (Exception e) {
                googleConnectionLostException++;
                runOnUiThread(new ConnectionErrorRunnable(this, e, editor));
                if (Toggle.toggle_TestMessages) {
                    runOnUiThread(new ExceptionToastRunnable(this, e));
                }
            }
        }

        /**
         * Shows the current meeting (or the free-room text) and the next meetings.
         */
        @Override
        protected void onPostExecute(Void unused) {
            // Nothing is drawn after a failed read or once the screen is going away.
            if (readFailed || !isActivityValidForUI()) {
                return;
            }
            // This run's own list, which Book Room reads until the next run replaces it.
            nextMeetingsOnScreen = next;
            // The status turns busy early when Buttons reports the busy-earlier window, even
            // before the meeting starts.
            boolean busy = current != null || mainScreenButtons.isShowBusyEarlier();
            statusBar.setBackgroundColor(busy ? statusBarBusyColor : statusBarColor);
            ledStripsColor(busy ? Constants.ledRedColor : Constants.ledGreenColor);
            // This runs even when no meetings were found, so the flight board sees the room as
            // free.
            roomStatus(meetings, current, next);
            if (noMeetings) {
                return;
            }
            Locale locale = new Locale(localeValue);
            // The formats are built lazily here and dropped by readPreferences when the settings
            // change.
            if (dateFormatCurrMeet == null) {
                dateFormatCurrMeet = new SimpleDateFormat(timeHoursFormat24 ? "HH:mm" : "h:mm a", locale);
            }
            if (dateFormatNextMeet == null) {
                dateFormatNextMeet = new SimpleDateFormat(eventDateFormat.equalsIgnoreCase("Month day") ? "MMM dd" : "dd MMM", locale);
            }
            curr_meeting_label_row.setText(currentEventHeader);
            next_meeting_label_row.setText(nextEventsHeader);

            // Cleared and rebuilt on every run, so an earlier free-room label does not stay beside
            // a meeting.
            mainScreenLinearLayoutCurrMeeting.removeAllViews();
            mainScreenLinearLayoutCurrMeeting.setBackgroundColor(currMeetBackgroundColor);
            if (current != null) {
                curr_meet_data = meetingText(current, false);
                curr_meet_data_room = current.getLocation() == null ? "" : current.getLocation();
                current_meeting_row.setText(curr_meet_data);
                current_meeting_row.setVisibility(View.VISIBLE);
                locationdata.setText(curr_meet_data_room);
                mainScreenLinearLayoutCurrMeeting.addView(current_meeting_row);
                mainScreenLinearLayoutCurrMeeting.addView(locationdata);
            } else {
                curr_meet_data = "";
                curr_meet_data_room = "";
                // A new label on each run; the clearing above removes the previous one.
                TextView freeLabel = new TextView(MainActivity.this);
                freeLabel.setText(demoPopupTextStr);
                freeLabel.setTextSize(currMeetingLabelTextSize);
                freeLabel.setTextColor(currMeetingLabelTextColor);
                freeLabel.setTypeface(currMeetingLabelTypeFaceFamily, currMeetingLabelTypeFaceStyle);
                mainScreenLinearLayoutCurrMeeting.addView(freeLabel);
            }
            StringBuilder nextText = new StringBuilder();
            for (ExcCurrentMeetings meeting : next) {
                // Next meetings are separated by a blank line.
                if (nextText.length() > 0) {
                    nextText.append("\n\n");
                }
                nextText.append(meetingText(meeting, true));
            }
            next_meet_data = nextText.toString();
            next_meeting_row.setText(next_meet_data);
            mainScreenLinearLayoutNextMeeting.removeAllViews();
            mainScreenLinearLayoutNextMeeting.addView(next_meeting_row);
        }

        /**
         * "10:00 - 11:00 Subject" with the organizer, attendees and description when shown; next
         * meetings on another day start with the date.
         */
        String meetingText(ExcCurrentMeetings meeting, boolean nextMeeting) {
            // Example in 24-hour mode: "10:00 - 11:00", then the subject on the next line.
            String text = dateFormatCurrMeet.format(meeting.getStartTime()) + " - " + dateFormatCurrMeet.format(meeting.getEndTime());
            Calendar start = Calendar.getInstance();
            start.setTime(meeting.getStartTime());
            Calendar today = Calendar.getInstance();
            // A next meeting on another calendar day gets its date in front, as MMM dd or dd MMM
            // depending on the date format setting.
            if (nextMeeting && (start.get(Calendar.YEAR) != today.get(Calendar.YEAR) || start.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR))) {
                text = dateFormatNextMeet.format(meeting.getStartTime()) + " " + text;
            }
            text = text + "\n" + (meeting.getSubject() == null ? "" : meeting.getSubject());
            // The people line shows when any of the three switches is on and the meeting has such
            // a line.
            if ((attendeeInfoOnScreenState || attendeesState.equalsIgnoreCase("true") || organizerState.equalsIgnoreCase("true"))
                    && meeting.getAttendeeEmailName() != null && !meeting.getAttendeeEmailName().equalsIgnoreCase("")) {
                text = text + "\n" + meeting.getAttendeeEmailName();
            }
            if (meeting.getDescription() != null && !meeting.getDescription().equalsIgnoreCase("")) {
                text = text + "\n" + meeting.getDescription();
            }
            return text;
        }

        /**
         * The blinking check-in reminder: every periodMs the button fades or comes back.
         */
        void checkInReminderFunction(int periodMs) {
            // Starting a new reminder cancels the previous timer, so only one blinks at a time.
            if (checkInReminderTimer != null) {
                checkInReminderTimer.cancel();
            }
            checkInReminderTimer = new Timer();
            checkInReminderTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Alternates the alpha between 1 and 0.3, so a 500 ms period gives one full
                    // blink per second.
                    runOnUiThread(() -> checkIn.setAlpha(checkIn.getAlpha() < 1f ? 1f : 0.3f));
                }
            };
            checkInReminderTimer.schedule(checkInReminderTimerTask, 0, periodMs);
        }

        /**
         * A toast kept on screen for about durationMs, in place of the repeats still pending of the one before.
         */
        void showToast(int durationMs, String text) {
            final Toast toast = Toast.makeText(MainActivity.this, text, Toast.LENGTH_LONG);
            // Pending repeats of an earlier toast are dropped first.
            checkInToastHandler.removeCallbacksAndMessages(null);
            // The same Toast is shown again every 3.5 s, about one LENGTH_LONG showing. Example:
            // 10000 ms posts showings at 0, 3500 and 7000 ms.
            for (int shown = 0; shown < durationMs; shown += 3500) {
                checkInToastHandler.postDelayed(() -> {
                    if (isActivityValidForUI()) {
                        toast.show();
                    }
                }, shown);
            }
        }

        /**
         * Reminds the organizer by mail that the meeting is released unless someone checks in.
         */
        void sendCheckInNotificationEmailToOrganizer(String organizerEmail, String subject, String autoReleaseTimeLocal, String autoReleaseTimeEnglish) {
            String room = sharedPreferences.getString("location", getString(R.string.RoomName));
            // The arguments in order: the sender from the resources, the stored mail password, the
            // organizer's address, the subject, and an HTML body with the room and both release
            // times.
            new SendMailGunTask(MainActivity.this).execute(getString(R.string.AdminSettingsMailGunMessage1), sharedPreferences.getString("mailGunPassword", ""),
                    organizerEmail, getString(R.string.main_check_in_mail_subject) + " " + subject,
                    "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>"
                            + getString(R.string.main_check_in_mail_body) + "<br/>" + subject + "<br/>" + room + "<br/>" + autoReleaseTimeLocal
                            + "<br/>(" + autoReleaseTimeEnglish + ")</p></body></html>");
            // Buttons only raises these flags; once the mail is out they wait for the next meeting or period.
            mainScreenButtons.setSendCheckInNotificationEmailToOrganizer("false");
            mainScreenButtons.setSendReCheckInNotificationEmailToOrganizer("false");
        }
    }

    /**
     * Started by MainActivity$81 when Toggle.toggle_floorPlan is on (it is off). No floor-plan
     * screen exists in this code to show the meetings of the plan, so there is nothing to fetch.
     */
    class fetchMeetingsForFloorPlan extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // Returns at once, having done nothing.
            return null;
        }
    }
}

package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.FrameMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Toast;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.FirebaseDatabase;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import mibeto.roomdisplay.powerbutton.KioskJobService;
import mibeto.roomdisplay.powerbutton.KioskService;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.widget.ToggleButton;
import mibeto.roomdisplay.powerbutton.AppContext;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import android.app.Dialog;
import mibeto.Constants.Constants;
import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.time.DateUtils;
import java.security.SecureRandom;
import com.example.elcapi.jnielc;
import java.io.OutputStream;
import java.net.Socket;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.graphics.Bitmap;
import android.os.Environment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.ImageRequest;
import java.io.File;
import java.io.FileOutputStream;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;
import android.graphics.BitmapFactory;
import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;
import com.google.firebase.storage.UploadTask;
import java.io.ByteArrayOutputStream;

// Admin settings activity: the screen's views, switches and stored state, and a method that
// sends Google Analytics hits for the settings screen.
@SuppressWarnings({"unchecked", "deprecation"})
public class Admin_Settings extends Activity {


    private FirebaseAnalyticsClass firebaseAnalyticsClass;

    String saveStr = "Save";
    /**
     * English fallbacks, replaced in onResume by localized strings.
     */
    String CANCEL = "Cancel";
    String OK = "Ok";

    RelativeLayout.LayoutParams LayoutParamsV14;
    /**
     * kept as fields so the show-more button can move v14 and LinearLayout3 after onCreate
     */
    RelativeLayout.LayoutParams LayoutParamsLinearLayout3;
    TextView TVattendeeInfoEmail;
    Spinner languageSpinner;
    Spinner dateFormatSpinner;
    Spinner regularEventsSpinner;
    Spinner allDayEventsSpinner;
    Spinner autoRelease;

    RelativeLayout allDayLayout;

    Switch releaseSwitch;
    Switch attendeesSwitch;

    Switch organizerSwitch;
    Switch dailyBlocksSwitch;
    RelativeLayout backendLayout;

    RelativeLayout autoReleaseLayout;
    LinearLayout checkinAutoReleaseLayout;
    Switch rearrangeCompanyLogoSwitch;
    Switch ConnDetailsSwitch;
    Switch bookRoomSwitch;
    Switch screenOnOffTimerSwitch;
    Switch updateAttendeeSwitch;
    Switch updateOrganizerSwitch;
    Switch rfidAuthSwitch;
    Switch updateReportingPersonSwitch;
    Switch mainScreenOrientSwitch;//main UI screen's orientation
    Switch acousticSignalSwitch;
    Switch attendeeInfoSwitch;
    Switch attendeeInfoEmailSwitch;
    Switch DisplayDefaultSubSwitch;
    Switch flightBoardSwitch;
    Switch LedStripsSwitch;
    Switch checkInSwitch;
    Switch cancelEventUpdateSwitch;
    Switch ShowDescriptionFromEventsSwitch;
    Switch hideMenuBarSwitch;
    Switch ShowPrivateSubjectSwitch;

    Switch ShowOnlyAcceptedEventsSwitch;
    Switch attendeeInfoOnScreenSwitch;

    RelativeLayout regularLayout;

    TextView TV2;
    TextView TVscreenOffTimer;
    TextView TVscreenOnTimer;
    LinearLayout screenTimerLayout;

    TextView TVmainScreenOrientation;//main UI screen's orientation
    TextView TVReadMore;

    Button btnShowMoreLess;

    TextView TVAutoelease;
    TextView TVCancelEventUpdate;
    TextView TVCheckInACtivation;
    TextView TVDateFormat;
    TextView TVDisplayOfParallel;
    TextView TVShowOnlyAcceptedEvents;
    TextView TVShowTodaysNextEvents;

    TextView TVseatCapacity;
    TextView TVLocation;
    TextView TVRegularEvent;
    TextView TVAllDayEvent;
    TextView bookroomTextView;
    TextView TVUpdateAttendee;
    TextView TVUpdateOrganizer;
    TextView TVRfidUsers;
    TextView TVUpdateReportingPerson;
    TextView TVattendees;
    TextView TVdailyBlocks;
    TextView TVledStrips;
    TextView TVfullDayBlockEndTime;
    TextView TVafternoonBlockEndTime;
    TextView TVmorningBlockEndTime;
    TextView TVfullDayBlockStartTime;
    TextView TVafternoonBlockStartTime;
    TextView TVmorningBlockStartTime;

    TextView TVfullDayBlockEndTimeHeading;
    TextView TVafternoonBlockEndTimeHeading;
    TextView TVmorningBlockEndTimeHeading;
    TextView TVfullDayBlockStartTimeHeading;
    TextView TVafternoonBlockStartTimeHeading;
    TextView TVmorningBlockStartTimeHeading;


    TextView Bullet8;
    TextView Bullet9;
    TextView Bullet10;
    TextView Bullet11;
    TextView Bullet12;
    TextView PriceInfo8;
    TextView PriceInfo9;
    TextView PriceInfo10;
    TextView PriceInfo11;
    TextView TVsendAdminWebDetails;

    String ShowOnlyAcceptedEventsState;

    Switch ShowTodaysNextEventsSwitch;
    String ShowTodaysNextEventsState;
    String ShowDescriptionFromEventsState;
    String hideMenuBarState;

    String ShowPrivateSubjectState;
    String DisplayDefaultSubState;
    String releaseState;
    String attendeesState;
    String organizerState;
    String dailyBlocksState;
    String connDetailsState;
    String rfidAuthState;
    String updateAttendeeState;
    String updateOrganizerState;
    String updateReportingPersonState;
    String cancelEventUpdateState;
    String attendeeInfoOnScreenState;
    String checkInState;
    String mainScreenOrientState;
    String screenOnOffTimerState;
    String screenOnTimerState;
    String screenOffTimerState;
    String autoReleaseTime;
    String dateFormat;

    String NoOfRegularEvents;
    /**
     * parallel event counts kept as numeric strings such as "1"; they are parsed with
     * Integer.parseInt wherever they are checked
     */
    String NoOfAllDayEvents;
    String rearrangeCompanyLogoState;
    String bookroomState;
    String acousticSignalState;
    String attendeeInfoState;
    String attendeeInfoEmailState;
    String flightBoardState;
    String LedStripsState;

    String afternoonBlockStartTime;
    String morningBlockStartTime;
    String fullDayBlockStartTime;
    String afternoonBlockEndTime;
    String morningBlockEndTime;
    String fullDayBlockEndTime;
    String appPassword;

    EditText DisplayDefaultSub;
    EditText MeetBookFromTabSub;
    EditText seatCapacity;
    EditText location;
    EditText CheckedinBy;
    EditText ContactInfo;
    EditText FirstName;
    EditText LastName;
    EditText NextEvents;
    EditText CurrentEvent;
    EditText flightBoardGroupPwd;
    EditText CurrentlyAvailable;
    LinearLayout LinearLayout1;
    LinearLayout LinearLayout3;
    TextView infoAdmin7;
    ProgressDialog statusDialog;
    LinearLayout linearLayout1;
    LinearLayout linearLayout2;
    LinearLayout linearLayout3;
    LinearLayout linearLayout4;
    LinearLayout linearLayout5;


    RelativeLayout hideMenuBarLayout;

    ImageButton HelpImage1;
    ImageButton HelpImage2;
    ImageButton HelpImage3;
    ImageButton HelpImage4;
    ImageButton HelpImage5;
    ImageButton HelpImage6;
    ImageButton HelpImage7;
    ImageButton HelpImage8;
    ImageButton HelpImage9;
    ImageButton HelpImage10;
    ImageButton HelpImage12;
    ImageButton HelpImage13;
    ImageButton HelpImage14;
    ImageButton HelpImage15;
    ImageButton HelpImage16;
    ImageButton HelpImage17;
    ImageButton HelpImage18;
    ImageButton HelpImage19;
    ImageButton HelpImage20;
    ImageButton HelpImage21;
    ImageButton HelpImage22;
    ImageButton HelpImage23;
    ImageButton HelpImage24;
    ImageButton HelpImage25;
    ImageButton HelpImage26;
    ImageButton HelpImage27;
    ImageButton HelpImage28;
    ImageButton HelpImage30;


    ImageButton HelpSendAdminWebDetails;
    ImageButton HelpImageRearrangeCompanyLogo;

    ImageButton HelpImageButtons;//Help for buttons UI
    ImageButton HelpImageDisplay;//Help for display UI
    ImageButton HelpImageDisplayAttendees;//Help for display attendees UI

    Button buttonSendAdminWebDetails;
    TextView receiveEmailTV;
    TextView TVHideEmailsFromSummary;
    TextView TVHideMenuBar;
    Switch HideEmailsFromSummarySwitch;
    String HideEmailsFromSummaryState;


    EditText txtemail1;
    EditText txtemail2;
    EditText txtpwd1;
    EditText txtpwd2;
    Button completeRegisterButton;
    Button registerButton;
    ImageView uploadConfigBtnImage;
    ImageView downloadConfigBtnImage;

    Button buttonpwd;
    Button buttonclr1;
    Button buttonclr2;
    ScrollView adminScrollBar;

    EditText txtActivation;
    Button resendCodeButton;
    public int resend_cnt = 0;
    /**
     * the code the complete-registration button compares against; loaded when the screen opens and
     * read again on resend
     */
    String ActCode1;
    TextView Security;
    EditText reportingPersonEmail;
    String localeValue = "US";
    Button RemovePasswordButton;
    Button btnRestCstmHdr;
    Date time_resend_eable;
    String savedAppPwd;

    LinearLayout cstmheaderlayout;
    boolean showMoreText=false;
    boolean showMoreButton = false;
    TextView cstmHeadrNames;

    View v2;
    View v3;
    View v4;
    View v5;
    View v6;
    View v7;
    View v8;
    View v11;
    View v12;
    View v13;
    View v14;
    View v15;

    ProgressDialog pdLoading;

    /**
     * Same file name as ADMIN_PREF. Keys written under either constant share one preferences file.
     */
    public static final String PRICE_INFO = "MyPreferenceFile";
    public static final String ADMIN_PREF = "MyPreferenceFile";
    String language;
    /**
     * Alias for the activity. The anonymous callback below uses it where "this" would mean the
     * callback object.
     * The activity itself, used as the context for toasts raised inside the listeners.
     * The Activity itself serves as the Context for the dialog, the toast and the Play Services
     * check.
     * This activity itself, used by the Firebase failure listeners to show toasts.
     */
    Context context = this;
    Tracker tracker;


     boolean test=true;
    final int RC_SIGN_IN = 1;
    final int RC_Draw_Overlays =2;
    final int RC_System_Settings =3;
    AlertDialog alertDialogKioskWarning = null;

    List<String> firebaseReceivedData;
    /**
     * The list starts empty, so it is never null once the activity exists.
     */
    public Admin_Settings() {
        firebaseReceivedData = new ArrayList<>();
    }

    /**
     * Sends one Analytics event and one screen view for Screen. customMetricsNo selects which
     * custom metric, if any, is reported and which one-shot flags are cleared.
     */
    public void startAnalyticsTrack (String Screen, String category, String action, int customMetricsNo) {

        int metricIndex = customMetricsNo;

        Date dateNow = new Date();
        int today = dateNow.getDate();
        String todayStr = Integer.toString(today);
        // A single digit gets a leading zero, so 7 becomes "07". Each part is then always two
        // characters.
        if (todayStr.length() == 1){
            todayStr = "0"+ todayStr;
        }

        // getMonth counts from 0, so adding one gives 1 to 12.
        int month = dateNow.getMonth() + 1;
        String monthStr = Integer.toString(month);
        if (monthStr.length() == 1){
            monthStr = "0"+ monthStr;
        }
        // getYear counts from 1900, so 2 digits of offset are added back. For example, 124 becomes
        // 2024.
        int year = dateNow.getYear()+1900;
        String yearStr = Integer.toString(year);
        int hours = dateNow.getHours();
        String hoursStr = Integer.toString(hours);
        if (hoursStr.length() == 1){
            hoursStr = "0"+ hoursStr;
        }
        int minutes = dateNow.getMinutes();
        String minutesStr = Integer.toString(minutes);
        if (minutesStr.length() == 1){
            minutesStr = "0"+ minutesStr;
        }
        int seconds = dateNow.getSeconds();
        String secondsStr = Integer.toString(seconds);
        if (secondsStr.length() == 1){
            secondsStr = "0"+ secondsStr;
        }

        // Only the time of day is sent, as custom dimension 9. For example, 9:05 gives "09.05".
        String todaysDate = hoursStr+"."+minutesStr;


        // Mode 0 is MODE_PRIVATE. ADMIN_PREF and PRICE_INFO name the same file, so both read and
        // write one store.
        SharedPreferences settings = getSharedPreferences(ADMIN_PREF,0);
        SharedPreferences.Editor editor = settings.edit();

        // Flags are stored as the strings "true" or "false". A missing key reads as "", which
        // never equals "true", so a one-shot metric stays silent until its flag has been stored as
        // "true".
        String metricsFlagFirstStartOfApp = settings.getString("aap_GA_metrics_Flag1", "");//1
        String metricsFlagKioskModeStatus = settings.getString("aap_GA_metrics_Flag2", "");//2

        String metricsFlagLocalIPReached = settings.getString("aap_GA_metrics_Flag3", "");//3
        String metricsFlagBookedViaRestAPi = settings.getString("aap_GA_metrics_Flag4", "");//4
        String metricsFlagBookedViaPhysicalDevice = settings.getString("aap_GA_metrics_Flag5", "");//5
        String metricsFlagScreenCycleCount = settings.getString("aap_GA_metrics_Flag6", "");//6
        String metricsFlagSetSystemQuestionAlive = settings.getString("aap_GA_metrics_Flag7", "");//7
        String metricsFlagConnTypeExchangeCount = settings.getString("aap_GA_metrics_Flag8", "");//8
        String metricsFlagConnTypeLocalCount = settings.getString("aap_GA_metrics_Flag9", "");//9
        String metricsFlagConnTypeOWCount = settings.getString("aap_GA_metrics_Flag10", "");//10
        String metricsFlagConnTypeAvgOfEventsWeek = settings.getString("aap_GA_metrics_Flag11", "");//11
        String metricsFlagConnTypeTotalTimeConfigActivity = settings.getString("aap_GA_metrics_Flag12", "");//12
        String metricsFlagConnTypeVendorCount = settings.getString("aap_GA_metrics_Flag13", "");//13
        String metricsFlagConnTypeBuildingCount = settings.getString("aap_GA_metrics_Flag14", "");//14
        String metricsFlagConnTypeUOMCount = settings.getString("aap_GA_metrics_Flag15", "");//15
        String metricsFlagConnTypePanasonicCount = settings.getString("aap_GA_metrics_Flag16", "");//16
        String metricsFlagConnTypeGoogleCount = settings.getString("aap_GA_metrics_Flag17", "");//17
        String metricsFlagConnTypeVmwareCount = settings.getString("aap_GA_metrics_Flag18", "");//18
        String metricsFlagConnTypeHPCount = settings.getString("aap_GA_metrics_Flag19", "");//19
        String metricsFlagConnTypeOTHERCount = settings.getString("aap_GA_metrics_Flag20", "");//20
        String metricsFlagConnTypeINACTIVECount = settings.getString("aap_GA_metrics_Flag21", "");//21



        // A new tracker is built on each call, so values set here do not carry over to the next
        // call. They do apply to both hits sent at the end.
        Tracker tracker = GoogleAnalytics.getInstance(this).newTracker(MainActivity.GATrackingNo);
        tracker.setScreenName(Screen);

        // The user ID goes both to the reserved user-id field and to custom dimension 1.
        tracker.set("&uid", MainActivity.strUserID);
        tracker.set("&cd1", MainActivity.strUserID);
        tracker.set("&cd2", MainActivity.hwManufacturer);
        tracker.set("&cd3", MainActivity.hwName);
        tracker.set("&cd4", MainActivity.hwModel);
        tracker.set("&cd5", MainActivity.hwCodeName);
        tracker.set("&cd6", MainActivity.hwDeviceName);
        tracker.set("&cd9", todaysDate);

        // Without overlay permission no metric or extra dimension is set. The hits still go out,
        // with only the screen name, user and hardware fields and the time set above.
        if (MainActivity.grantedOverlayPermissionAll) {

            // This local shadows the field of the same name for the rest of the block.
            boolean test;
            // Indices without a case, such as 6 and 13 to 20, add no metric here. The hit is still
            // sent.
            switch (metricIndex) {

                case 1:
                    // One-shot metric: the flag is cleared before reporting, so metric 1 goes out
                    // once per time the flag is set to "true".
                    test = metricsFlagFirstStartOfApp.equals("true");
                    if (test) {
                        editor.putString("aap_GA_metrics_Flag1", "false");
                        editor.apply();
                        if (MainActivity.strUserEmail.equals(null) || MainActivity.strUserEmail.equals("NR")){
                            MainActivity.TEST_1_GA = "USER not REGISTERED";
                            tracker.set("&cm1", "0");
                            tracker.set("&cd7", "0");
                        }else {
                            MainActivity.TEST_1_GA = "USER REGISTERED";
                            tracker.set("&cm1", "1");
                            tracker.set("&cd7", "1");
                        }
                    }
                    break;
                case 2:
                    // Same one-shot pattern as case 1. Metric 2 and dimension 8 are "1" only when
                    // KioskStatus is exactly "ON".
                    test = metricsFlagKioskModeStatus.equals("true");
                    if (test) {
                        editor.putString("aap_GA_metrics_Flag2", "false");
                        editor.apply();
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
                    break;
                case 3:
                    tracker.set("&cm3", "1");
                    break;
                case 4:
                    tracker.set("&cm4", "1");
                    break;
                case 5:
                    tracker.set("&cm5", "1");
                    break;
                // Unlike the flag-driven cases, this one reports on every call and bumps the
                // shared cycle counter. Its string form always matches the count, so a count of 3
                // gives "3".
                case 7:
                    tracker.set("&cm7", "1");
                    MainActivity.STYLE_SETT_SV_CYCLE_COUNT = MainActivity.STYLE_SETT_SV_CYCLE_COUNT + 1;
                    if(MainActivity.STYLE_SETT_SV_CYCLE_COUNT==0){
                        MainActivity.STYLE_SETT_SV_CYCLE_COUNT_STR = "0";
                    }else{
                        MainActivity.STYLE_SETT_SV_CYCLE_COUNT_STR = Integer.toString(MainActivity.STYLE_SETT_SV_CYCLE_COUNT);
                    }
                    break;
                case 8:
                    // Cases 8, 9, 10 and 21 form one group. Whichever fires first sets all four
                    // flags, and the matching MainActivity access flags, to false. Only one
                    // connection type is reported until a flag is set back to "true".
                    test = metricsFlagConnTypeExchangeCount.equals("true");
                    if (test) {
                        MainActivity.TEST_2_GA = "CONN_TYPE_EXCHANGE";
                        tracker.set("&cm8", "1");
                        tracker.set("&cd10", "1");
                        tracker.set("&cd11", "0");
                        tracker.set("&cd12", "0");
                        editor.putString("aap_GA_metrics_Flag8", "false");
                        editor.putString("aap_GA_metrics_Flag9", "false");
                        editor.putString("aap_GA_metrics_Flag10", "false");
                        editor.putString("aap_GA_metrics_Flag21", "false");
                        editor.apply();
                        MainActivity.accessFlagMet8 = false;
                        MainActivity.accessFlagMet9 = false;
                        MainActivity.accessFlagMet10 = false;
                        MainActivity.accessFlagMet21 = false;
                    }
                    break;
                case 9:
                    test = metricsFlagConnTypeLocalCount.equals("true");
                    if (test) {
                        MainActivity.TEST_2_GA = "CONN_TYPE_LOCAL";
                        tracker.set("&cm9", "1");
                        tracker.set("&cd10", "0");
                        tracker.set("&cd11", "1");
                        tracker.set("&cd12", "0");
                        editor.putString("aap_GA_metrics_Flag8", "false");
                        editor.putString("aap_GA_metrics_Flag9", "false");
                        editor.putString("aap_GA_metrics_Flag10", "false");
                        editor.putString("aap_GA_metrics_Flag21", "false");
                        editor.apply();
                        MainActivity.accessFlagMet8 = false;
                        MainActivity.accessFlagMet9 = false;
                        MainActivity.accessFlagMet10 = false;
                        MainActivity.accessFlagMet21 = false;
                    }

                    break;
                case 10:
                    test = metricsFlagConnTypeOWCount.equals("true");
                    if (test) {
                        MainActivity.TEST_2_GA = "CONN_TYPE_SERVER";
                        tracker.set("&cm10", "1");
                        tracker.set("&cd10", "0");
                        tracker.set("&cd11", "0");
                        tracker.set("&cd12", "1");
                        editor.putString("aap_GA_metrics_Flag8", "false");
                        editor.putString("aap_GA_metrics_Flag9", "false");
                        editor.putString("aap_GA_metrics_Flag10", "false");
                        editor.putString("aap_GA_metrics_Flag21", "false");
                        editor.apply();
                        MainActivity.accessFlagMet8 = false;
                        MainActivity.accessFlagMet9 = false;
                        MainActivity.accessFlagMet10 = false;
                        MainActivity.accessFlagMet21 = false;

                    }
                    break;
                case 11:
                        // Metrics 11 and 12 are sent as the strings held in MainActivity, not as
                        // counts of 1.
                        tracker.set("&cm11", MainActivity.strAvgOfEventsWeek);
                    break;
                case 12:
                        tracker.set("&cm12", MainActivity.strTotalTimeConfigActivity);
                    break;
                case 21:
                    test = metricsFlagConnTypeINACTIVECount.equals("true");
                    if (test) {
                        tracker.set("&cd10", "0");
                        tracker.set("&cd11", "0");
                        tracker.set("&cd12", "0");
                        MainActivity.TEST_2_GA = "NO_CONN_TYPE_SELECTED";
                        editor.putString("aap_GA_metrics_Flag8", "false");
                        editor.putString("aap_GA_metrics_Flag9", "false");
                        editor.putString("aap_GA_metrics_Flag10", "false");
                        editor.putString("aap_GA_metrics_Flag21", "false");
                        // commit writes the preferences before returning, where the other cases
                        // use apply, which writes in the background.
                        editor.commit();
                        MainActivity.accessFlagMet8 = false;
                        MainActivity.accessFlagMet9 = false;
                        MainActivity.accessFlagMet10 = false;
                        MainActivity.accessFlagMet21 = false;
                    }
                    break;
            }

            // Runs on every call with permission, so cd7 and cd8 are set even when the index is
            // not 1 or 2. They give the same values those cases give.
            if (MainActivity.strUserEmail.equals(null) || MainActivity.strUserEmail.equals("NR")){
                MainActivity.TEST_1_GA = "USER not REGISTERED";
                tracker.set("&cd7", "0");
            }else {
                MainActivity.TEST_1_GA = "USER REGISTERED";
                tracker.set("&cd7", "1");
            }
            if (MainActivity.KioskStatus.equals("ON")) {
                MainActivity.TEST_5_GA = "KIOSK_ON";
                tracker.set("&cd8", "1");
            } else {
                MainActivity.TEST_5_GA = "KIOSK_OFF";
                tracker.set("&cd8", "0");
            }

            // ConnType uses the same codes as metric indices 8, 9, 10 and 21. This block runs
            // after the switch and rewrites cd10 to cd12 from the current ConnType, so the stored
            // connection type decides the dimensions, not the index passed in. For example, index
            // 8 with ConnType 9 ends with cd10 "0" and cd11 "1".
            if (MainActivity.ConnType == 10) {//Server
                tracker.set("&cd10", "0");
                tracker.set("&cd11", "0");
                tracker.set("&cd12", "1");
            }else if (MainActivity.ConnType == 9) {//Local
                tracker.set("&cd10", "0");
                tracker.set("&cd11", "1");
                tracker.set("&cd12", "0");
            }else if (MainActivity.ConnType == 8) {//Exchange
                tracker.set("&cd10", "1");
                tracker.set("&cd11", "0");
                tracker.set("&cd12", "0");
            }else if (MainActivity.ConnType == 21) {//No connection type selected
                tracker.set("&cd10", "0");
                tracker.set("&cd11", "0");
                tracker.set("&cd12", "0");
            }else {//all other connections
                tracker.set("&cd10", "0");
                tracker.set("&cd11", "0");
                tracker.set("&cd12", "0");
            }
        }
        // Both hits go out on every call, whatever the index or permission state. The arguments
        // land one slot over from their names: Screen becomes the event category, category the
        // action, and action the label. The event also carries explicit zero values for custom
        // metrics 1 to 12.
        tracker.send(new HitBuilders.EventBuilder()
                .setCustomMetric(1, 0f)
                .setCustomMetric(2, 0f)
                .setCustomMetric(3, 0f)
                .setCustomMetric(4, 0f)
                .setCustomMetric(5, 0f)
                .setCustomMetric(6, 0f)
                .setCustomMetric(7, 0f)
                .setCustomMetric(8, 0f)
                .setCustomMetric(9, 0f)
                .setCustomMetric(10, 0f)
                .setCustomMetric(11, 0f)
                .setCustomMetric(12, 0f)

                .setCategory(Screen)
                .setAction(category)
                .setLabel(action)
                .build());

        tracker.send(new HitBuilders.ScreenViewBuilder().build());



    }

    /*
     * settings screen for the room display; every value is read from and written to the
     * "MyPreferenceFile" preferences, yes/no values as "true" or "false" strings, and most options are
     * gated by a matching ...Purchased key, opening PriceInfo when it is missing
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_settings);

        buttonpwd = (Button) findViewById(R.id.btnpwd);
        buttonclr1 = (Button) findViewById(R.id.btnClr1 );
        buttonclr2 = (Button) findViewById(R.id.btnClr2 );
        btnRestCstmHdr = (Button) findViewById(R.id.btnRestCstmHdr);

        registerButton = (Button) findViewById(R.id.btnRegister);
        completeRegisterButton = (Button) findViewById(R.id.btnCompRegister);
        resendCodeButton = (Button) findViewById(R.id.btnResendCode);
        RemovePasswordButton = (Button) findViewById(R.id.btnRemovePass);
        btnShowMoreLess =(Button) findViewById(R.id.showMoreLess);
        buttonSendAdminWebDetails = (Button) findViewById(R.id.b_sendAdminWebDetails);

        txtpwd1 = (EditText) findViewById(R.id.editPwd1);
        txtpwd2 = (EditText) findViewById(R.id.editPwd2);
        FirstName = (EditText) findViewById(R.id.editFname);
        LastName = (EditText) findViewById(R.id.editLname);
        txtemail1 = (EditText) findViewById(R.id.editEmail);
        txtemail2 = (EditText) findViewById(R.id.editEmail2);
        txtActivation = (EditText) findViewById(R.id.editEmailConfCode);
        location = (EditText)findViewById(R.id.etLocation);
        seatCapacity= (EditText)findViewById(R.id.et_seatCapacity);
        MeetBookFromTabSub = (EditText)findViewById(R.id.etMeetBookFromTabSub);
        flightBoardGroupPwd = (EditText)findViewById(R.id.etFlightBoardGroupPassword);
        DisplayDefaultSub = (EditText)findViewById(R.id.DisplayDefaultSub);
        CurrentlyAvailable = (EditText)findViewById(R.id.etCurrentlyavailable);
        CheckedinBy = (EditText)findViewById(R.id.etCheckedInBy);
        CurrentEvent = (EditText)findViewById(R.id.etCurrentEvent);
        NextEvents = (EditText)findViewById(R.id.etNextEvent);
        ContactInfo = (EditText)findViewById(R.id.etContactInfo);

        reportingPersonEmail = (EditText)findViewById(R.id.ReportingPersonEmail);


        HelpImage1 = (ImageButton) findViewById(R.id.HelpImage1);
        HelpImage2 = (ImageButton) findViewById(R.id.HelpImage2);
        HelpImage3 = (ImageButton) findViewById(R.id.HelpImage3);
        HelpImage4 = (ImageButton) findViewById(R.id.HelpImage4);
        HelpImage5 = (ImageButton) findViewById(R.id.HelpImage5);
        HelpImage6 = (ImageButton) findViewById(R.id.HelpImage6);
        HelpImage7 = (ImageButton) findViewById(R.id.HelpImage7);
        HelpImage8 = (ImageButton) findViewById(R.id.HelpImage8);
        HelpImage9 = (ImageButton) findViewById(R.id.HelpImage9);
        HelpImage10 = (ImageButton) findViewById(R.id.HelpImage10);
        HelpImage12 = (ImageButton) findViewById(R.id.HelpImage12);
        HelpImage13 = (ImageButton) findViewById(R.id.HelpImage13);
        HelpImage14 = (ImageButton) findViewById(R.id.HelpImage14);
        HelpImage15 = (ImageButton) findViewById(R.id.HelpImage15);
        HelpImage16 = (ImageButton) findViewById(R.id.HelpImage16);
        HelpImage17 = (ImageButton) findViewById(R.id.HelpImage17);
        HelpImage18 = (ImageButton) findViewById(R.id.HelpImage18);
        HelpImage19 = (ImageButton) findViewById(R.id.HelpImage19);
        HelpImage20 = (ImageButton) findViewById(R.id.HelpImage20);
        HelpImage21 = (ImageButton) findViewById(R.id.HelpImage21);
        HelpImage22 = (ImageButton) findViewById(R.id.HelpImage22);
        HelpImage23 = (ImageButton) findViewById(R.id.HelpImage23);
        HelpImage24 = (ImageButton) findViewById(R.id.HelpImage24);
        HelpImage25 = (ImageButton) findViewById(R.id.HelpImage25);
        HelpImage26 = (ImageButton) findViewById(R.id.HelpImage26);
        HelpImage27 = (ImageButton) findViewById(R.id.HelpImage27);
        HelpImage28 = (ImageButton) findViewById(R.id.HelpImage28);
        HelpImageDisplay = (ImageButton) findViewById(R.id.HelpImageDisplay);
        HelpImageButtons = (ImageButton) findViewById(R.id.HelpImageButtons);
        HelpImageDisplayAttendees = (ImageButton) findViewById(R.id.HelpImageDisplayAttendees);
        HelpImageRearrangeCompanyLogo = (ImageButton) findViewById(R.id.HelpImageDisplayOnlyLogo);
        HelpImage30 = (ImageButton) findViewById(R.id.HelpImage30);
        HelpSendAdminWebDetails=(ImageButton) findViewById(R.id.iv_sendAdminWebDetails);


        uploadConfigBtnImage = (ImageView) findViewById(R.id.uploadConfigBtnImage);
        downloadConfigBtnImage = (ImageView) findViewById(R.id.downloadConfigBtnImage);

        LinearLayout1 = (LinearLayout)findViewById(R.id.linearLayout1);
        LinearLayout3 = (LinearLayout)findViewById(R.id.linearLayout3);
        cstmheaderlayout = (LinearLayout) findViewById(R.id.cstmheadlayout);
        regularLayout = (RelativeLayout) findViewById(R.id.regularEventlayout);
        allDayLayout = (RelativeLayout) findViewById(R.id.allDayEventlayout);
        hideMenuBarLayout=(RelativeLayout) findViewById(R.id.rl_hideMenuBar);
        autoReleaseLayout = (RelativeLayout)findViewById(R.id.spAutoReleaseLayout);
        checkinAutoReleaseLayout = (LinearLayout) findViewById(R.id.ll_checkinAutoRelease);
        screenTimerLayout = (LinearLayout) findViewById(R.id.ll_screenTimer);
        linearLayout1 = (LinearLayout) findViewById(R.id.ll_linearLayout1);
        linearLayout2 = (LinearLayout)findViewById(R.id.ll_linearLayout2);
        linearLayout3 = (LinearLayout)findViewById(R.id.ll_linearLayout3);
        linearLayout4 = (LinearLayout)findViewById(R.id.ll_linearLayout4);
        linearLayout5 = (LinearLayout)findViewById(R.id.ll_linearLayout5);
        backendLayout=(RelativeLayout)findViewById(R.id.rl_backend);


        TV2 = (TextView)findViewById(R.id.textView2);
        cstmHeadrNames = (TextView) findViewById(R.id.textView24);
        bookroomTextView = (TextView)findViewById(R.id.textViewBookroom);
        receiveEmailTV = (TextView)findViewById(R.id.receiveEmailTV);
        Bullet8 = (TextView)findViewById(R.id.subBullet8);
        Bullet9 = (TextView)findViewById(R.id.subBullet9);
        Bullet10 = (TextView)findViewById(R.id.subBullet10);
        Bullet11 = (TextView)findViewById(R.id.subBullet11);
        Bullet12 = (TextView)findViewById(R.id.subBullet12);
        PriceInfo8 = (TextView)findViewById(R.id.subPriceInfo8);
        PriceInfo9 = (TextView)findViewById(R.id.subPriceInfo9);
        PriceInfo10 = (TextView)findViewById(R.id.subPriceInfo10);
        PriceInfo11 = (TextView)findViewById(R.id.subPriceInfo11);
        infoAdmin7 = (TextView)findViewById(R.id.InfoAdmin7);
        TVReadMore = (TextView)findViewById(R.id.readMore);
        TVDisplayOfParallel = (TextView)findViewById(R.id.textView13);
        TVRegularEvent = (TextView)findViewById(R.id.textView14);
        TVAllDayEvent = (TextView)findViewById(R.id.textView15);
        TVLocation = (TextView)findViewById(R.id.textView23);
        TVseatCapacity = (TextView)findViewById(R.id.tv_seatCapacity);
        TVCheckInACtivation = (TextView)findViewById(R.id.textView21);
        TVAutoelease = (TextView)findViewById(R.id.textView22);
        TVDateFormat = (TextView)findViewById(R.id.textView11);
        TVmainScreenOrientation= (TextView)findViewById(R.id.mainScreenOrientation);
        TVHideEmailsFromSummary= (TextView)findViewById(R.id.HideEmailsFromSummary);
        TVShowTodaysNextEvents = (TextView)findViewById(R.id.ShowTodaysNextEvents);
        TVShowOnlyAcceptedEvents= (TextView)findViewById(R.id.ShowOnlyAcceptedEvents);
        TVdailyBlocks = (TextView)findViewById(R.id.tv_dailyBlocks);
        TVattendees = (TextView)findViewById(R.id.textViewAttendees);
        TVCancelEventUpdate= (TextView)findViewById(R.id.textViewCancelEventUpdate);
        TVscreenOnTimer = (TextView)findViewById(R.id.tv_screenOnTime);
        TVscreenOffTimer = (TextView)findViewById(R.id.tv_screenOffTime);
        TVmorningBlockStartTime= (TextView)findViewById(R.id.tv_morningStartTime);
        TVmorningBlockEndTime= (TextView)findViewById(R.id.tv_morningEndTime);
        TVafternoonBlockStartTime= (TextView)findViewById(R.id.tv_afternoonStartTime);
        TVafternoonBlockEndTime= (TextView)findViewById(R.id.tv_afternoonEndTime);
        TVfullDayBlockStartTime= (TextView)findViewById(R.id.tv_fullDayStartTime);
        TVfullDayBlockEndTime= (TextView)findViewById(R.id.tv_fullDayEndTime);
        TVmorningBlockStartTimeHeading= (TextView)findViewById(R.id.tv_morningStartTimeHeading);
        TVmorningBlockEndTimeHeading= (TextView)findViewById(R.id.tv_morningEndTimeHeading);
        TVafternoonBlockStartTimeHeading= (TextView)findViewById(R.id.tv_afternoonStartTimeHeading);
        TVafternoonBlockEndTimeHeading= (TextView)findViewById(R.id.tv_afternoonEndTimeHeading);
        TVfullDayBlockStartTimeHeading= (TextView)findViewById(R.id.tv_fullDayStartTimeHeading);
        TVfullDayBlockEndTimeHeading= (TextView)findViewById(R.id.tv_fullDayEndTimeHeading);
        TVsendAdminWebDetails= (TextView)findViewById(R.id.tv_sendAdminWebDetails);
        TVUpdateOrganizer = (TextView)findViewById(R.id.textViewUpdateOrganizer);
        TVUpdateAttendee = (TextView)findViewById(R.id.textViewUpdateAttendee);
        TVUpdateReportingPerson = (TextView)findViewById(R.id.textViewUpdateReportingPerson);
        TVattendeeInfoEmail = (TextView)findViewById(R.id.tv_attendeeInfoEmail);
        TVledStrips = (TextView)findViewById(R.id.textViewLedStrips);
        TVHideMenuBar = (TextView)findViewById(R.id.textViewHideMenuBar);
        TVRfidUsers = (TextView)findViewById(R.id.textViewRfidAuth);
        v2 = (View)findViewById(R.id.vsrvr2);
        v3 = (View)findViewById(R.id.vsrvr3);
        v4 = (View)findViewById(R.id.vsrvr4);
        v5=(View)findViewById(R.id.vsrvr5);
        v6= (View)findViewById(R.id.vsrvr6);
        v7= (View)findViewById(R.id.vsrvr7);
        v8= (View)findViewById(R.id.vsrvr8);
        v11=(View) findViewById(R.id.vsrvr11);
        v12 = (View)findViewById(R.id.vsrvr12);
        v13 = (View)findViewById(R.id.vsrvr13);
        v14=(View) findViewById(R.id.vsrvr14);
        v15=(View) findViewById(R.id.vsrvr15);


        checkInSwitch = (Switch)findViewById((R.id.check_In_Switch));
        bookRoomSwitch = (Switch)findViewById((R.id.BookRoom_Switch));
        mainScreenOrientSwitch = (Switch)findViewById((R.id.mainScreenOrientationSwitch));
        HideEmailsFromSummarySwitch = (Switch)findViewById((R.id.HideEmailsFromSummarySwitch));
        ShowTodaysNextEventsSwitch = (Switch)findViewById((R.id.ShowTodaysNextEventsSwitch));
        ShowOnlyAcceptedEventsSwitch = (Switch)findViewById(R.id.ShowOnlyAcceptedEventsSwitch);
        attendeeInfoOnScreenSwitch = (Switch)findViewById(R.id.DisplayAttendeesSwitch);
        rearrangeCompanyLogoSwitch = (Switch)findViewById(R.id.DisplayOnlyLogoSwitch);
        ShowPrivateSubjectSwitch = (Switch)findViewById(R.id.ShowPrivateSubjectSwitch);
        attendeesSwitch = (Switch)findViewById(R.id.attendees_Switch);
        organizerSwitch = (Switch)findViewById(R.id.organizer_Switch);
        releaseSwitch = (Switch)findViewById((R.id.release_Switch));
        flightBoardSwitch = (Switch)findViewById(R.id.flightBoard_Switch);
        ConnDetailsSwitch = (Switch)findViewById((R.id.ConnDetails_Switch));
        LedStripsSwitch = (Switch)findViewById((R.id.LedStrips_Switch));
        rfidAuthSwitch = (Switch)findViewById((R.id.RfidAuth_Switch));
        DisplayDefaultSubSwitch = (Switch)findViewById(R.id.DisplayDefaultSubSwitch);
        cancelEventUpdateSwitch = (Switch)findViewById((R.id.CancelEventUpdate_Switch));
        updateOrganizerSwitch = (Switch)findViewById((R.id.updateOrganizer_Switch));
        updateAttendeeSwitch = (Switch)findViewById((R.id.updateAttendee_Switch));
        updateReportingPersonSwitch = (Switch)findViewById((R.id.updateReportingPerson_Switch));
        attendeeInfoSwitch = (Switch) findViewById(R.id.s_attendeeInfo);
        attendeeInfoEmailSwitch = (Switch) findViewById(R.id.s_attendeeInfoEmail);
        hideMenuBarSwitch = (Switch) findViewById(R.id.HideMenuBar_Switch);
        screenOnOffTimerSwitch = (Switch) findViewById(R.id.screen_on_off_timer_Switch);
        acousticSignalSwitch = (Switch) findViewById(R.id.AcousticSignal_Switch);
        ShowDescriptionFromEventsSwitch = (Switch) findViewById(R.id.ShowDescriptionFromEventSwitch);
        dailyBlocksSwitch = (Switch) findViewById(R.id.sw_dailyBlocks);


        autoRelease = (Spinner)findViewById(R.id.spAutoRelease);
        dateFormatSpinner = (Spinner)findViewById(R.id.dateFormat);
        languageSpinner = (Spinner)findViewById(R.id.languageSpinner);
        regularEventsSpinner = (Spinner)findViewById(R.id.regularEvent);
        allDayEventsSpinner = (Spinner)findViewById(R.id.allDayEvent);

        adminScrollBar = (ScrollView)findViewById(R.id.adminSettScrollBar);


        Bullet8.setVisibility(View.GONE);
        Bullet9.setVisibility(View.GONE);
        Bullet10.setVisibility(View.GONE);
        Bullet11.setVisibility(View.GONE);
        Bullet12.setVisibility(View.GONE);
        PriceInfo8.setVisibility(View.GONE);
        PriceInfo9.setVisibility(View.GONE);
        PriceInfo10.setVisibility(View.GONE);
        PriceInfo11.setVisibility(View.GONE);
        infoAdmin7.setVisibility(View.GONE);

        RelativeLayout.LayoutParams layoutParams =   (RelativeLayout.LayoutParams) cstmheaderlayout.getLayoutParams();
        LayoutParamsV14= (RelativeLayout.LayoutParams) v14.getLayoutParams();
        LayoutParamsLinearLayout3 = (RelativeLayout.LayoutParams) LinearLayout3.getLayoutParams();
        LinearLayout.LayoutParams autoReleaseLayoutParams = (LinearLayout.LayoutParams)  TVAutoelease.getLayoutParams();

        firebaseAnalyticsClass = new FirebaseAnalyticsClass(getApplicationContext());
        firebaseAnalyticsClass.userProperty("Accessed_Screen_Prop","Admin_Settings");
        firebaseAnalyticsClass.analyticsInfo("Accessed_Screen","Admin settings");

        // both names point to the same preference file; priceInfo is read only for the
        // ...Purchased keys, admin_settings for the settings themselves
        final SharedPreferences admin_settings = getSharedPreferences("MyPreferenceFile",0);
        final SharedPreferences priceInfo = getSharedPreferences("MyPreferenceFile",0);
        // this editor is shared by most listeners below, so a commit or apply in one listener also
        // saves any puts another listener has left pending
        final SharedPreferences.Editor editor = admin_settings.edit();

        // yes/no settings are compared ignoring case against "true"; most default to off, while
        // bookroomState and releaseState default to on
        ActCode1 = admin_settings.getString("ActCode1","");
        appPassword = admin_settings.getString("aap_password","");
        savedAppPwd= admin_settings.getString("saved_app_password","");
        checkInState=admin_settings.getString("checkInState","false");
        bookroomState=admin_settings.getString("bookroomState","true");
        cancelEventUpdateState = admin_settings.getString("cancelEventUpdateState", "false");
        updateOrganizerState = admin_settings.getString("updateOrganizerState", "false");
        updateAttendeeState = admin_settings.getString("updateAttendeeState", "false");
        updateReportingPersonState = admin_settings.getString("updateReportingPersonState", "false");
        hideMenuBarState = admin_settings.getString("hideMenuBarState","false");
        screenOnOffTimerState = admin_settings.getString("screenOnOffTimerState","false");
        acousticSignalState = admin_settings.getString("acousticSignalState","false");
        ShowDescriptionFromEventsState = admin_settings.getString("ShowDescriptionFromEventsState","false");
        dailyBlocksState= admin_settings.getString("dailyBlocksState","false");

        // these times are read back as HH:mm by character position further down, so stored values
        // and hint defaults must keep that two-digit form
        screenOnTimerState=admin_settings.getString("screenOnTimerState",getString(R.string.tv_screenOnTimeHint));
        screenOffTimerState=admin_settings.getString("screenOffTimerState",getString(R.string.tv_screenOffTimeHint));
        morningBlockStartTime=admin_settings.getString("morningBlockStartTime",getString(R.string.tv_morningStartTimeHint));
        morningBlockEndTime=admin_settings.getString("morningBlockEndTime",getString(R.string.tv_morningEndTimeHint));
        afternoonBlockStartTime=admin_settings.getString("afternoonBlockStartTime",getString(R.string.tv_afternoonStartTimeHint));
        afternoonBlockEndTime=admin_settings.getString("afternoonBlockEndTime",getString(R.string.tv_afternoonEndTimeHint));
        fullDayBlockStartTime=admin_settings.getString("fullDayBlockStartTime",getString(R.string.tv_fullDayStartTimeHint));
        fullDayBlockEndTime=admin_settings.getString("fullDayBlockEndTime",getString(R.string.tv_fullDayEndTimeHint));

        reportingPersonEmail.setText(admin_settings.getString("reportingPersonEmail", ""));

        mainScreenOrientState = admin_settings.getString("mainScreenOrientState","portrait");
        HideEmailsFromSummaryState= admin_settings.getString("HideEmailsFromSummaryState","false");
        ShowTodaysNextEventsState = admin_settings.getString("ShowTodaysNextEventsState","false");
        ShowOnlyAcceptedEventsState = admin_settings.getString("ShowOnlyAcceptedEventsState","false");
        // attendeeInfoOnScreenState and ShowPrivateSubjectState default to on
        attendeeInfoOnScreenState = admin_settings.getString("attendeeInfoOnScreenState","true");
        rearrangeCompanyLogoState = admin_settings.getString("rearrangeCompanyLogoState","false");
        ShowPrivateSubjectState = admin_settings.getString("ShowPrivateSubjectState","true");
        attendeesState = admin_settings.getString("attendeesState","false");
        organizerState = admin_settings.getString("organizerState","false");
        connDetailsState = admin_settings.getString("connDetailsState","false");
        DisplayDefaultSubState = admin_settings.getString("DisplayDefaultSubState","false");
        flightBoardState=admin_settings.getString("flightBoardState","false");
        LedStripsState=admin_settings.getString("LedStripsState","false");
        rfidAuthState = admin_settings.getString("rfidAuthState","false");

        releaseState=admin_settings.getString("releaseState","true");
        autoReleaseTime=admin_settings.getString("autoReleaseTime","15");
        dateFormat=admin_settings.getString("dateFormat","Month day");
        language=admin_settings.getString("language","English");

        NoOfRegularEvents = admin_settings.getString("NoOfRegularEvents","1");
        NoOfAllDayEvents  = admin_settings.getString("NoOfAllDayEvents", "1");


       MeetBookFromTabSub.setText(admin_settings.getString("MeetBookFromTabSub",getString(R.string.BookRoomSubject)));
        DisplayDefaultSub.setText(admin_settings.getString("DisplayDefaultSub",getString(R.string.DisplayDefaultSub)));
        flightBoardGroupPwd.setText(admin_settings.getString("flightBoardGroupPwd",""));
        CheckedinBy.setText(admin_settings.getString("CheckedinBy",""));
        CurrentlyAvailable.setText(admin_settings.getString("CurrentlyAvailable",""));
        CurrentEvent.setText(admin_settings.getString("CurrentEvent",""));
        NextEvents.setText(admin_settings.getString("NextEvents",""));
        seatCapacity.setText(admin_settings.getString("seatCapacity","20"));


        ContactInfo.setText(admin_settings.getString("ContactInfo",""));

        // white label builds place the white label contact email between the two parts of the hint
        if(Toggle.toggle_WhiteLabel_OD)
        {
            String WhiteLabelEmail = admin_settings.getString("whiteLabelContactEmail","");
            String etContactInfoHeader1 = getString(R.string.W_L_etContactInfo1);
            String etContactInfoHeader2 = getString(R.string.W_L_etContactInfo2);
            String etphotoContactInfoHint = etContactInfoHeader1 +" "+ WhiteLabelEmail +" "+etContactInfoHeader2;
            ContactInfo.setHint(etphotoContactInfoHint);

        }
        else
        {
            ContactInfo.setHint(getString(R.string.etContactInfo));
        }

        // "empty" marks an email or name that was never stored; the other keys use ""
        String registerButtonPressed = admin_settings.getString("RegisterButtonPressed","false");
        String completeRegisterPressed = admin_settings.getString("CompleteRegisterButtonPressed","false");
        String aap_email_adminSetting = admin_settings.getString("aap_email_adminSetting","empty");
        String aap_email = admin_settings.getString("aap_email","empty");
        String firstname = admin_settings.getString("FirstName","empty");
        String lastname = admin_settings.getString("LastName","empty");
        String activationCode = admin_settings.getString("activationCode","");
        String savedFlightBoardGroupPwd= admin_settings.getString("flightBoardGroupPwd","");

        // demo mode reads attendee info from its own ...Demo keys, so the real settings are kept
        // apart
        if("true".equalsIgnoreCase(admin_settings.getString("demoSelected","")))
        {
            attendeeInfoState = admin_settings.getString("attendeeInfoStateDemo","true");
            attendeeInfoEmailState = admin_settings.getString("attendeeInfoEmailStateDemo","true");
        }
        else
        {
            attendeeInfoState = admin_settings.getString("attendeeInfoState","true");
            attendeeInfoEmailState = admin_settings.getString("attendeeInfoEmailState","true");
        }

        // demo mode under Toggle.toggle_HOS starts with a blank room name instead of the stored
        // one
        if("true".equalsIgnoreCase(admin_settings.getString("demoSelected","")) && Toggle.toggle_HOS)
        {
            location.setText("");
        }
        else {
            location.setText(admin_settings.getString("location", getString(R.string.RoomName)));
        }


        // frame timings are logged once, one second after start; FrameMetrics values are in
        // nanoseconds, so dividing by 10^6 gives milliseconds, e.g. 16600000 becomes 16.6
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && Toggle.toggle_FrameMetrics) {
            final FrameMetrics[] metrics = new FrameMetrics[1];
            final Handler handler = new Handler();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                getWindow()
                        .addOnFrameMetricsAvailableListener(
                                new Window.OnFrameMetricsAvailableListener() {
                                    @Override
                                    public void onFrameMetricsAvailable(
                                            Window window,
                                            FrameMetrics frameMetrics,
                                            int dropCountSinceLastInvocation) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            // the frameMetrics passed in is valid only during this
                                            // callback, so a copy is kept for the delayed log
                                            metrics[0] = new FrameMetrics(frameMetrics);
                                        }
                                    }
                                },
                                handler);
            }


            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && metrics[0] != null) {

                        Log.d("Metrics", "\n********* Admin Settings *********");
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

        // Toggle.toggle_HOS builds hide the backend, check-in/auto-release, screen timer and LED
        // strip sections
        if(Toggle.toggle_HOS)
        {
          backendLayout.setVisibility(View.GONE);
          checkinAutoReleaseLayout.setVisibility(View.GONE);
          screenTimerLayout.setVisibility(View.GONE);
          linearLayout1.setVisibility(View.GONE);
          linearLayout4.setVisibility(View.GONE);
          linearLayout5.setVisibility(View.GONE);
          TVledStrips.setVisibility(View.GONE);
          HelpImage9.setVisibility(View.GONE);
          LedStripsSwitch.setVisibility(View.GONE);
        }

        if(Toggle.toggle_OD)
        {
            TVsendAdminWebDetails.setMovementMethod(LinkMovementMethod.getInstance());
            TVsendAdminWebDetails.setText(Html.fromHtml(getString(R.string.tv_sendAdminWebDetails)));

        buttonSendAdminWebDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // web details can be sent only after an email was entered on this screen;
                // otherwise the registration prompt is shown with its line breaks removed to fit a
                // toast
                String aap_email_adminSetting=admin_settings.getString("aap_email_adminSetting","");
                if (aap_email_adminSetting != null && !aap_email_adminSetting.equalsIgnoreCase("")) {

                    sendBackendAdminEmail(Admin_Settings.this,false);
                }else{

                    Toast.makeText(Admin_Settings.this,(getString(R.string.appRegTitle)).replace("\n",""),Toast.LENGTH_LONG).show();
                }

            }
        });
        }



        String readMore = getString(R.string.readMore);
        TVReadMore.setText(readMore);

        // on 24-hour devices the stored HH:mm text is shown as is; otherwise it is reformatted,
        // e.g. "14:30" shows as "2:30 PM" in an English locale; a parse failure skips the
        // remaining conversions, so those fields keep their previous text
        boolean format = DateFormat.is24HourFormat(this);
        if(format)
        {
            TVscreenOnTimer.setText(screenOnTimerState);
            TVscreenOffTimer.setText(screenOffTimerState);
            TVmorningBlockStartTime.setText(morningBlockStartTime);
            TVmorningBlockEndTime.setText(morningBlockEndTime);

            TVafternoonBlockStartTime.setText(afternoonBlockStartTime);
            TVafternoonBlockEndTime.setText(afternoonBlockEndTime);

            TVfullDayBlockStartTime.setText(fullDayBlockStartTime);
            TVfullDayBlockEndTime.setText(fullDayBlockEndTime);
        }
        else
        {
            try {
                SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm", new Locale(localeValue));
                SimpleDateFormat displayFormat = new SimpleDateFormat("h:mm a", new Locale(localeValue));
                TVscreenOnTimer.setText(displayFormat.format(parseFormat.parse(screenOnTimerState)));
                TVscreenOffTimer.setText(displayFormat.format(parseFormat.parse(screenOffTimerState)));

                TVmorningBlockStartTime.setText(displayFormat.format(parseFormat.parse(morningBlockStartTime)));
                TVmorningBlockEndTime.setText(displayFormat.format(parseFormat.parse(morningBlockEndTime)));

                TVafternoonBlockStartTime.setText(displayFormat.format(parseFormat.parse(afternoonBlockStartTime)));
                TVafternoonBlockEndTime.setText(displayFormat.format(parseFormat.parse(afternoonBlockEndTime)));

                TVfullDayBlockStartTime.setText(displayFormat.format(parseFormat.parse(fullDayBlockStartTime)));
                TVfullDayBlockEndTime.setText(displayFormat.format(parseFormat.parse(fullDayBlockEndTime)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // button labels and localeValue follow the saved language only when multi-language is
        // bought; otherwise the English labels are used
        if("true".equalsIgnoreCase(admin_settings.getString("MultiLanguagePurchased","false")))
        {
            if(language.equalsIgnoreCase("English"))
            {
                saveStr = getString(R.string.SAVE);
                CANCEL = getString(R.string.Cancel);
                OK = getString(R.string.OK);
                localeValue= getString(R.string.localeValue);

            }
            else if(language.equalsIgnoreCase("Türkçe"))
            {
                saveStr = getString(R.string.SAVE_tr);
                CANCEL = getString(R.string.Cancel_tr);
                OK = getString(R.string.OK_tr);
                localeValue = getString(R.string.localeValue_tr);
            }
            else if(language.equalsIgnoreCase("Deutsch"))
            {
                saveStr = getString(R.string.SAVE_de);
                CANCEL = getString(R.string.Cancel_de);
                OK = getString(R.string.OK_de);
                localeValue = getString(R.string.localeValue_de);
            }
            else if(language.equalsIgnoreCase("P\u0443\u0441\u0441\u043a\u0438\u0439"))
            {
                saveStr = getString(R.string.SAVE_ru);
                CANCEL = getString(R.string.Cancel_ru);
                OK = getString(R.string.OK_ru);
                localeValue = getString(R.string.localeValue_ru);
            }
            else if(language.equalsIgnoreCase("Dansk"))
            {
                saveStr = getString(R.string.SAVE_da);
                CANCEL = getString(R.string.Cancel_da);
                OK = getString(R.string.OK_da);
                localeValue = getString(R.string.localeValue_da);
            }
            else if(language.equalsIgnoreCase("Français"))
            {
                saveStr = getString(R.string.SAVE_fr);
                CANCEL = getString(R.string.Cancel_fr);
                OK = getString(R.string.OK_fr);
                localeValue = getString(R.string.localeValue_fr);
            }
            else if(language.equalsIgnoreCase("Português"))
            {
                saveStr = getString(R.string.SAVE_pr);
                CANCEL = getString(R.string.Cancel_pr);
                OK = getString(R.string.OK_pr);
                localeValue = getString(R.string.localeValue_pr);
            }
            else if(language.equalsIgnoreCase("Norsk"))
            {
                saveStr = getString(R.string.SAVE_no);
                CANCEL = getString(R.string.Cancel_no);
                OK = getString(R.string.OK_no);
                localeValue = getString(R.string.localeValue_no);
            }
            else if(language.equalsIgnoreCase("Español"))
            {
                saveStr = getString(R.string.SAVE_sp);
                CANCEL = getString(R.string.Cancel_sp);
                OK = getString(R.string.OK_sp);
                localeValue = getString(R.string.localeValue_sp);
            }
            else if(language.equalsIgnoreCase("Dutch"))
            {
                saveStr = getString(R.string.SAVE_du);
                CANCEL = getString(R.string.Cancel_du);
                OK = getString(R.string.OK_du);
                localeValue = getString(R.string.localeValue_du);
            }
            else if(language.equalsIgnoreCase("Czech"))
            {
                saveStr = getString(R.string.SAVE_cz);
                CANCEL = getString(R.string.Cancel_cz);
                OK = getString(R.string.OK_cz);
                localeValue = getString(R.string.localeValue_cz);
            }
            else if(language.equalsIgnoreCase("Italiano"))
            {
                saveStr = getString(R.string.SAVE_it);
                CANCEL = getString(R.string.Cancel_it);
                OK = getString(R.string.OK_it);
                localeValue = getString(R.string.localeValue_it);
            }

            // the saved language must match a spinner entry, or getPosition returns -1
            int language_position = ((ArrayAdapter)languageSpinner.getAdapter()).getPosition(language);
            languageSpinner.setSelection(language_position);

        }
        else
        {
            saveStr = getString(R.string.SAVE);
            CANCEL = getString(R.string.Cancel);
            OK = getString(R.string.OK);
            int language_position = ((ArrayAdapter)languageSpinner.getAdapter()).getPosition("English");
            languageSpinner.setSelection(language_position);
        }

        String checkedinBy  = admin_settings.getString("CheckedinBy","");
        String currentlyAvailable  = admin_settings.getString("CurrentlyAvailable","");
        String currentEvent= admin_settings.getString("CurrentEvent","");
        String nextEvents= admin_settings.getString("NextEvents","");
        String contactInfo=admin_settings.getString("ContactInfo","");
        String bookRoomSub= admin_settings.getString("MeetBookFromTabSub",getString(R.string.BookRoomSubject));
        String savedSeatCapacity= admin_settings.getString("seatCapacity","20");
        admin_settings.getString("autoReleaseTime","15");

              // everything up to the matching else is shown only when package1Purchased is "true";
              // the switch and text listeners are attached further down, so the setChecked and
              // setText calls in both branches change only what is shown and write nothing to
              // preferences
              if("true".equalsIgnoreCase(admin_settings.getString("package1Purchased","false")))
            {

                CheckedinBy.setText(checkedinBy);
                CurrentlyAvailable.setText(currentlyAvailable);
                CurrentEvent.setText(currentEvent);
                NextEvents.setText(nextEvents);
                MeetBookFromTabSub.setText(bookRoomSub);
                seatCapacity.setText(savedSeatCapacity);
                flightBoardGroupPwd.setText(savedFlightBoardGroupPwd);

                ContactInfo.setText(contactInfo);

                txtpwd1.setEnabled(true);
                txtpwd1.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                txtpwd2.setEnabled(true);
                txtpwd2.setBackground(getResources().getDrawable(R.drawable.color_edittext));

                if("true".equalsIgnoreCase(admin_settings.getString("customHeaderPurchased","false")))
                {

                    CheckedinBy.setEnabled(true);
                    CurrentlyAvailable.setEnabled(true);
                    CurrentEvent.setEnabled(true);
                    NextEvents.setEnabled(true);

                    CheckedinBy.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                    CurrentlyAvailable.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                    CurrentEvent.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                    NextEvents.setBackground(getResources().getDrawable(R.drawable.color_edittext));

                }

                if("true".equalsIgnoreCase(admin_settings.getString("MeetBookFromTabSubPurchased","false")))
                {

                    MeetBookFromTabSub.setEnabled(true);
                    MeetBookFromTabSub.setText(admin_settings.getString("MeetBookFromTabSub",getString(R.string.BookRoomSubject)));
                }

                if("true".equalsIgnoreCase(admin_settings.getString("seatCapacityPurchased","false")))
                {

                    seatCapacity.setEnabled(true);
                    seatCapacity.setText(admin_settings.getString("seatCapacity","20"));
                }

                // with check-in on, the auto-release time can be chosen, except in
                // Toggle.toggle_HOS builds where it stays disabled
                if(checkInState.equalsIgnoreCase("true"))
                {
                    checkInSwitch.setChecked(true);
                    if(Toggle.toggle_HOS){
                    autoRelease.setEnabled(false);
                    autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));
                    }else {

                        autoRelease.setEnabled(true);
                        autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default));
                    }
                }
                else
                {
                    autoRelease.setEnabled(false);
                    autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));
                }

                // the book-room subject can be edited only while book room is on
                if(bookroomState.equalsIgnoreCase("true"))
                {
                    bookRoomSwitch.setChecked(true);
                    MeetBookFromTabSub.setEnabled(true);
                    MeetBookFromTabSub.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                }
                else
                {
                    MeetBookFromTabSub.setEnabled(false);
                    MeetBookFromTabSub.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                }


                if(cancelEventUpdateState.equalsIgnoreCase("true"))
                {
                    cancelEventUpdateSwitch.setChecked(true);
                }
                else
                {
                    cancelEventUpdateSwitch.setChecked(false);
                }

                if(updateOrganizerState.equalsIgnoreCase("true"))
                {
                    updateOrganizerSwitch.setChecked(true);
                }
                else
                {
                    updateOrganizerSwitch.setChecked(false);
                }

                if(updateAttendeeState.equalsIgnoreCase("true"))
                {
                    updateAttendeeSwitch.setChecked(true);
                }
                else
                {
                    updateAttendeeSwitch.setChecked(false);
                }

                // the reporting person email can be edited only while that update target is on
                if(updateReportingPersonState.equalsIgnoreCase("true"))
                {
                    updateReportingPersonSwitch.setChecked(true);
                    reportingPersonEmail.setEnabled(true);
                    reportingPersonEmail.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                }
                else
                {
                    updateReportingPersonSwitch.setChecked(false);
                    reportingPersonEmail.setEnabled(false);
                    reportingPersonEmail.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                }

                 if(attendeeInfoState.equalsIgnoreCase("true"))
                   {
                       attendeeInfoSwitch.setChecked(true);
                   }
                  else
                   {
                       attendeeInfoSwitch.setChecked(false);
                   }

                if(attendeeInfoEmailState.equalsIgnoreCase("true"))
                {
                    attendeeInfoEmailSwitch.setChecked(true);
                }
                else
                {
                    attendeeInfoEmailSwitch.setChecked(false);
                }

                if(attendeeInfoOnScreenState.equalsIgnoreCase("true"))
                {
                    attendeeInfoOnScreenSwitch.setChecked(true);
                }
                else
                {
                    attendeeInfoOnScreenSwitch.setChecked(false);
                }

                if(hideMenuBarState.equalsIgnoreCase("true"))
                {
                    hideMenuBarSwitch.setChecked(true);
                }
                else
                {
                    hideMenuBarSwitch.setChecked(false);
                }

                if(attendeesState.equalsIgnoreCase("true"))
                {
                    attendeesSwitch.setChecked(true);
                }
                else
                {
                    attendeesSwitch.setChecked(false);
                }

                if(organizerState.equalsIgnoreCase("true"))
                {
                    organizerSwitch.setChecked(true);
                }
                else
                {
                    organizerSwitch.setChecked(false);
                }

                // the on and off times can be picked only while the screen timer is on
                if(screenOnOffTimerState.equalsIgnoreCase("true"))
                {
                    screenOnOffTimerSwitch.setChecked(true);
                    TVscreenOnTimer.setEnabled(true);
                    TVscreenOnTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                    TVscreenOffTimer.setEnabled(true);
                    TVscreenOffTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext));

                }
                else
                {
                    screenOnOffTimerSwitch.setChecked(false);
                    TVscreenOnTimer.setEnabled(false);
                    TVscreenOnTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                    TVscreenOffTimer.setEnabled(false);
                    TVscreenOffTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                }

                if(acousticSignalState.equalsIgnoreCase("true"))
                {
                    acousticSignalSwitch.setChecked(true);

                }
                else
                {
                    acousticSignalSwitch.setChecked(false);

                }


                if(ShowDescriptionFromEventsState.equalsIgnoreCase("true"))
                {
                    ShowDescriptionFromEventsSwitch.setChecked(true);
                }
                else
                {
                    ShowDescriptionFromEventsSwitch.setChecked(false);
                }

                if(ShowOnlyAcceptedEventsState.equalsIgnoreCase("true"))
                {
                    ShowOnlyAcceptedEventsSwitch.setChecked(true);
                }
                else
                {
                    ShowOnlyAcceptedEventsSwitch.setChecked(false);
                }

                // the six block time fields and their headings are shown only while daily blocks
                // are on
                if(dailyBlocksState.equalsIgnoreCase("true"))
                {
                    dailyBlocksSwitch.setChecked(true);
                    TVmorningBlockStartTimeHeading.setVisibility(View.VISIBLE);
                    TVmorningBlockStartTime.setVisibility(View.VISIBLE);
                    TVmorningBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                    TVmorningBlockEndTimeHeading.setVisibility(View.VISIBLE);
                    TVmorningBlockEndTime.setVisibility(View.VISIBLE);
                    TVmorningBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                    TVafternoonBlockStartTimeHeading.setVisibility(View.VISIBLE);
                    TVafternoonBlockStartTime.setVisibility(View.VISIBLE);
                    TVafternoonBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                    TVafternoonBlockEndTimeHeading.setVisibility(View.VISIBLE);
                    TVafternoonBlockEndTime.setVisibility(View.VISIBLE);
                    TVafternoonBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                    TVfullDayBlockStartTimeHeading.setVisibility(View.VISIBLE);
                    TVfullDayBlockStartTime.setVisibility(View.VISIBLE);
                    TVfullDayBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                    TVfullDayBlockEndTimeHeading.setVisibility(View.VISIBLE);
                    TVfullDayBlockEndTime.setVisibility(View.VISIBLE);
                    TVfullDayBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                }
                else
                {
                    dailyBlocksSwitch.setChecked(false);
                    TVmorningBlockStartTimeHeading.setVisibility(View.GONE);
                    TVmorningBlockStartTime.setVisibility(View.GONE);
                    TVmorningBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                    TVmorningBlockEndTimeHeading.setVisibility(View.GONE);
                    TVmorningBlockEndTime.setVisibility(View.GONE);
                    TVmorningBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                    TVafternoonBlockStartTimeHeading.setVisibility(View.GONE);
                    TVafternoonBlockStartTime.setVisibility(View.GONE);
                    TVafternoonBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                    TVafternoonBlockEndTimeHeading.setVisibility(View.GONE);
                    TVafternoonBlockEndTime.setVisibility(View.GONE);
                    TVafternoonBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                    TVfullDayBlockStartTimeHeading.setVisibility(View.GONE);
                    TVfullDayBlockStartTime.setVisibility(View.GONE);
                    TVfullDayBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                    TVfullDayBlockEndTime.setVisibility(View.GONE);
                    TVfullDayBlockEndTimeHeading.setVisibility(View.GONE);
                    TVfullDayBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                }

                // the cancel-update option is shown checked only with at least one target; with
                // none it is unchecked and its targets hidden, and preferences are left as they
                // are
                if (updateOrganizerSwitch.isChecked() == false && updateAttendeeSwitch.isChecked() == false && updateReportingPersonSwitch.isChecked() == false) {
                    cancelEventUpdateSwitch.setChecked(false);
                    TVUpdateOrganizer.setVisibility(View.GONE);
                    TVUpdateAttendee.setVisibility(View.GONE);
                    TVUpdateReportingPerson.setVisibility(View.GONE);
                    updateOrganizerSwitch.setVisibility(View.GONE);
                    updateAttendeeSwitch.setVisibility(View.GONE);
                    updateReportingPersonSwitch.setVisibility(View.GONE);
                    reportingPersonEmail.setVisibility(View.GONE);
                }

          // the attendee email option is shown only while attendee info or the email option itself
          // is on
          if(attendeeInfoSwitch.isChecked()==false && attendeeInfoEmailSwitch.isChecked()==false)
            {
              TVattendeeInfoEmail.setVisibility(View.GONE);
              attendeeInfoEmailSwitch.setVisibility(View.GONE);
            }

                // the group password can be edited only while the flight board is on
                if(flightBoardState.equalsIgnoreCase("true"))
                {
                    flightBoardSwitch.setChecked(true);
                    flightBoardGroupPwd.setEnabled(true);
                    flightBoardGroupPwd.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                }
                else
                {
                    flightBoardGroupPwd.setEnabled(false);
                    flightBoardGroupPwd.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                }

                // the switch is checked only for a stored "true"; otherwise it keeps its state
                // from the layout, as do LED strips, RFID and logo mode below
                if(releaseState.equalsIgnoreCase("true"))
                {
                    releaseSwitch.setChecked(true);
                }

                if("true".equalsIgnoreCase(admin_settings.getString("ContactInfoPurchased","false")))
                {

                    ContactInfo.setEnabled(true);
                    ContactInfo.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                }

                if(LedStripsState.equalsIgnoreCase("true"))
                {
                    LedStripsSwitch.setChecked(true);
                }

                if(rfidAuthState.equalsIgnoreCase("true"))
                {
                    rfidAuthSwitch.setChecked(true);
                }

                if(rearrangeCompanyLogoState.equalsIgnoreCase("true"))
                {
                    rearrangeCompanyLogoSwitch.setChecked(true);
                }
                else
                {
                    rearrangeCompanyLogoSwitch.setChecked(false);
                }
            }
            else
            {
                // without package1 the fields are blanked and the switches unchecked on screen
                // only; the stored values are not touched, so they show again once the package is
                // bought
                CheckedinBy.setText("");
                CurrentlyAvailable.setText("");
                CurrentEvent.setText("");
                NextEvents.setText("");
                MeetBookFromTabSub.setText(getString(R.string.BookRoomSubject));
                seatCapacity.setText("20");
                flightBoardGroupPwd.setText("");
                ContactInfo.setText("");

                txtpwd1.setEnabled(false);
                txtpwd1.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                txtpwd2.setEnabled(false);
                txtpwd2.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

                CheckedinBy.setEnabled(false);
                CurrentlyAvailable.setEnabled(false);
                CurrentEvent.setEnabled(false);
                NextEvents.setEnabled(false);
                ContactInfo.setEnabled(false);

                CheckedinBy.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                CurrentlyAvailable.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                CurrentEvent.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                NextEvents.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                ContactInfo.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

                bookRoomSwitch.setChecked(false);
                MeetBookFromTabSub.setEnabled(false);
                MeetBookFromTabSub.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

                seatCapacity.setEnabled(false);
                seatCapacity.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

                checkInSwitch.setChecked(false);
                autoRelease.setEnabled(false);
                autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));

                releaseSwitch.setChecked(false);
                cancelEventUpdateSwitch.setChecked(false);
                updateOrganizerSwitch.setChecked(false);
                updateAttendeeSwitch.setChecked(false);
                updateReportingPersonSwitch.setChecked(false);
                screenOnOffTimerSwitch.setChecked(false);

                acousticSignalSwitch.setChecked(false);
                ShowDescriptionFromEventsSwitch.setChecked(false);
                ShowOnlyAcceptedEventsSwitch.setChecked(false);

                dailyBlocksSwitch.setChecked(false);

                reportingPersonEmail.setEnabled(false);
                reportingPersonEmail.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

                TVUpdateOrganizer.setVisibility(View.GONE);
                TVUpdateAttendee.setVisibility(View.GONE);
                TVUpdateReportingPerson.setVisibility(View.GONE);
                updateOrganizerSwitch.setVisibility(View.GONE);
                updateAttendeeSwitch.setVisibility(View.GONE);
                updateReportingPersonSwitch.setVisibility(View.GONE);
                reportingPersonEmail.setVisibility(View.GONE);
                TVattendeeInfoEmail.setVisibility(View.GONE);

                hideMenuBarSwitch.setChecked(false);

                attendeeInfoOnScreenSwitch.setChecked(false);
                attendeesSwitch.setChecked(false);
                organizerSwitch.setChecked(false);

                flightBoardSwitch.setChecked(false);
                flightBoardGroupPwd.setEnabled(false);
                flightBoardGroupPwd.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

                LedStripsSwitch.setChecked(false);
                rfidAuthSwitch.setChecked(false);

                TVscreenOnTimer.setEnabled(false);
                TVscreenOnTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                TVscreenOffTimer.setEnabled(false);
                TVscreenOffTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

                TVmorningBlockStartTimeHeading.setVisibility(View.GONE);
                TVmorningBlockStartTime.setVisibility(View.GONE);
                TVmorningBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                TVmorningBlockEndTimeHeading.setVisibility(View.GONE);
                TVmorningBlockEndTime.setVisibility(View.GONE);
                TVmorningBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

                TVafternoonBlockStartTimeHeading.setVisibility(View.GONE);
                TVafternoonBlockStartTime.setVisibility(View.GONE);
                TVafternoonBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                TVafternoonBlockEndTimeHeading.setVisibility(View.GONE);
                TVafternoonBlockEndTime.setVisibility(View.GONE);
                TVafternoonBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));


                TVfullDayBlockStartTimeHeading.setVisibility(View.GONE);
                TVfullDayBlockStartTime.setVisibility(View.GONE);
                TVfullDayBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                TVfullDayBlockEndTime.setVisibility(View.GONE);
                TVfullDayBlockEndTimeHeading.setVisibility(View.GONE);
                TVfullDayBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

                rearrangeCompanyLogoSwitch.setChecked(false);
                // without package1, demo mode still shows the saved attendee info choices; outside
                // demo the email option is hidden and unchecked
                if("true".equalsIgnoreCase(admin_settings.getString("demoSelected","")))
                {
                if(attendeeInfoState.equalsIgnoreCase("true"))
                {
                    attendeeInfoSwitch.setChecked(true);
                }
                else
                {
                    attendeeInfoSwitch.setChecked(false);
                }

                if(attendeeInfoEmailState.equalsIgnoreCase("true"))
                {
                    attendeeInfoEmailSwitch.setChecked(true);
                }
                else
                {
                    attendeeInfoEmailSwitch.setChecked(false);
                }
                }else
                {
                    TVattendeeInfoEmail.setVisibility(View.GONE);
                    attendeeInfoEmailSwitch.setVisibility(View.GONE);
                    attendeeInfoEmailSwitch.setChecked(false);
                }
           // the email option stays hidden while both attendee switches are off
           if(attendeeInfoSwitch.isChecked()==false && attendeeInfoEmailSwitch.isChecked()==false) {
                   TVattendeeInfoEmail.setVisibility(View.GONE);
                   attendeeInfoEmailSwitch.setVisibility(View.GONE);
               }
            }

        // any orientation value other than "portrait" shows the switch as on
        if(mainScreenOrientState.equalsIgnoreCase("portrait"))
        {
            mainScreenOrientSwitch.setChecked(false);
        }
        else
        {
            mainScreenOrientSwitch.setChecked(true);
        }

        // these compare against "false", so an unexpected stored value shows as on, the reverse of
        // the checks above
        if(HideEmailsFromSummaryState.equalsIgnoreCase("false"))
        {
            HideEmailsFromSummarySwitch.setChecked(false);
        }
        else
        {
            HideEmailsFromSummarySwitch.setChecked(true);
        }

        if(attendeeInfoOnScreenState.equalsIgnoreCase("true"))
        {
            attendeeInfoOnScreenSwitch.setChecked(true);
        }
        else
        {
            attendeeInfoOnScreenSwitch.setChecked(false);
        }

        if (ShowTodaysNextEventsState.equalsIgnoreCase("false")) {
            ShowTodaysNextEventsSwitch.setChecked(false);
        } else {
            ShowTodaysNextEventsSwitch.setChecked(true);
        }

        if (ShowPrivateSubjectState.equalsIgnoreCase("false")) {
            ShowPrivateSubjectSwitch.setChecked(false);
        } else {
            ShowPrivateSubjectSwitch.setChecked(true);
        }

        if(connDetailsState.equalsIgnoreCase("false"))
        {
            ConnDetailsSwitch.setChecked(false);
        }
        else
        {
            ConnDetailsSwitch.setChecked(true);
        }

        // the default subject can be edited only while its switch is on
        if(DisplayDefaultSubState.equalsIgnoreCase("false"))
        {
            DisplayDefaultSubSwitch.setChecked(false);
            DisplayDefaultSub.setEnabled(false);
            DisplayDefaultSub.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
        }
        else
        {
            DisplayDefaultSubSwitch.setChecked(true);
            DisplayDefaultSub.setEnabled(true);
            DisplayDefaultSub.setBackground(getResources().getDrawable(R.drawable.color_edittext));
        }

        releaseSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile",0);
                final SharedPreferences.Editor edt = sp.edit();

                // purchase gate used by most switches below: a stored "true" or an empty string
                // counts as bought, while a missing key reads as "false" and the switch is reset
                // and PriceInfo opened instead
                if ("true".equalsIgnoreCase(priceInfo.getString("releasePurchased", "false"))
                        || "".equalsIgnoreCase(priceInfo.getString("releasePurchased", "false"))) {
                    if (isChecked) {
                        // the release buttons and the logo-only layout cannot both be on; while
                        // logo mode is active, the user must choose which one to keep
                        if(rearrangeCompanyLogoSwitch.isChecked() == false) {
                            edt.putString("releaseState", "true");
                        } else {
                            final AlertDialog alertDialog;
                            View view = LayoutInflater.from(Admin_Settings.this).inflate(R.layout.confirmation_box_grey, null);
                            TextView message = (TextView) view.findViewById(R.id.message);
                            Button okButton = (Button) view.findViewById(R.id.ok);
                            Button cancelButton = (Button) view.findViewById(R.id.cancel);

                            message.setText(getString(R.string.rearrangeCompanyLogoMessage));
                            okButton.setText(getString(R.string.keepButtonsMessage));
                            cancelButton.setText(getString(R.string.deactivateButtonsMessage));

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setView(view);

                            alertDialog = builder.create();

                            // cancel carries the "deactivate buttons" label: unchecking this
                            // switch re-enters this listener with isChecked false, which stores
                            // releaseState "false" and commits
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                    releaseSwitch.setChecked(false);
                                    saveInteractiveButtonsState();
                                    deactivateInteractiveButtons();
                                    Toast.makeText(getApplicationContext(), getString(R.string.buttonsDeactivatedMessage), Toast.LENGTH_LONG).show();
                                }
                            });

                            // ok carries the "keep buttons" label: logo mode is turned off and
                            // release turned on; the outer commit already ran before the dialog
                            // was answered, so these puts are saved by the apply below
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                    edt.putString("rearrangeCompanyLogoState", "false");
                                    rearrangeCompanyLogoSwitch.setChecked(false);
                                    edt.putString("releaseState", "true");
                                    releaseSwitch.setChecked(true);
                                    edt.apply();
                                }
                            });
                            alertDialog.show();

                        }
                    } else {
                        edt.putString("releaseState", "false");
                    }
                    // this commit runs at once, before any dialog answer; in the dialog path
                    // nothing has been put yet, so there the release state is written only by a
                    // dialog button
                    edt.commit();
                }else{
                    releaseSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }
            }
        });

        screenOnOffTimerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                if("true".equalsIgnoreCase(priceInfo.getString("screenOnOffTimerPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("screenOnOffTimerPurchased","false"))){

                    if (isChecked) {
                        // from Android 6 on, writing SCREEN_OFF_TIMEOUT needs the user's
                        // WRITE_SETTINGS grant; without it the user is sent to the grant screen
                        // and the switch is reset
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (Settings.System.canWrite(Admin_Settings.this)) {
                                try {
                                    int screenOffTimeoutDefault = 0;
                                    // the current system timeout is saved before the timer takes
                                    // over, so turning the timer off can put it back; the value is
                                    // in milliseconds, e.g. 30000 for 30 seconds
                                    screenOffTimeoutDefault = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
                                    Log.d("screenOnOffTimer", " screenOffTimeoutDefault:  Android 6+ " + screenOffTimeoutDefault);
                                    edt.putInt("screenOffTimeoutDefault", screenOffTimeoutDefault);
                                } catch (Settings.SettingNotFoundException e) {
                                    Log.d("screenOnOffTimer", " exc:  " + e);
                                    e.printStackTrace();
                                }
                                edt.putString("screenOnOffTimerState", "true");
                                TVscreenOnTimer.setEnabled(true);
                                TVscreenOnTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext));

                                TVscreenOffTimer.setEnabled(true);
                                TVscreenOffTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Admin_Settings.this);
                                builder.setCancelable(false).setMessage(getString(R.string.AdminSettingsMessage40)).setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        checkSystemSettingsPermission();
                                    }
                                });
                                AlertDialog alertDialog1 = builder.create();
                                alertDialog1.show();
                                Window window = alertDialog1.getWindow();
                                WindowManager.LayoutParams wlp = window.getAttributes();

                                // a dialog's message view and buttons exist only after show(), so
                                // the styling comes after it; the same order is used by the other
                                // info dialogs below
                                TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                                textView.setTextSize(20);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins(20, 20, 10, 0);
                                Button positive = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                                positive.setTextSize(20);
                                positive.setLayoutParams(params);
                                positive.setPadding(20, 0, 20, 0);
                                positive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                                positive.setTextColor(Color.parseColor("#ffffff"));
                                // unchecking here re-enters this listener with isChecked false;
                                // since canWrite is still false, no timeout is written and only
                                // the state "false" is stored
                                screenOnOffTimerSwitch.setChecked(false);

                            }
                        } else {
                            try {
                                int screenOffTimeoutDefault = 0;
                                screenOffTimeoutDefault = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
                                Log.d("screenOnOffTimer", " screenOffTimeoutDefault:  Android 6- " + screenOffTimeoutDefault);
                                edt.putInt("screenOffTimeoutDefault", screenOffTimeoutDefault);
                            } catch (Settings.SettingNotFoundException e) {
                                Log.d("screenOnOffTimer", " exc:  " + e);
                                e.printStackTrace();
                            }
                            edt.putString("screenOnOffTimerState", "true");
                            TVscreenOnTimer.setEnabled(true);
                            TVscreenOnTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext));

                            TVscreenOffTimer.setEnabled(true);
                            TVscreenOffTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                        }
                    } else {
                        try {
                            // turning the timer off writes back the timeout saved when it was
                            // turned on; if none was saved, the current system value is written
                            // back unchanged
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (Settings.System.canWrite(Admin_Settings.this)) {
                                    int screenOffTimeoutDefault = 0;
                                    screenOffTimeoutDefault = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
                                    Log.d("screenOnOffTimer", " screenOffTimeoutDefault:  Android 6+ " + sp.getInt("screenOffTimeoutDefault", screenOffTimeoutDefault));
                                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, sp.getInt("screenOffTimeoutDefault", screenOffTimeoutDefault));
                                }
                            } else {
                                int screenOffTimeoutDefault = 0;
                                screenOffTimeoutDefault = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
                                Log.d("screenOnOffTimer", " screenOffTimeoutDefault:  Android 6- " + sp.getInt("screenOffTimeoutDefault", screenOffTimeoutDefault));
                                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, sp.getInt("screenOffTimeoutDefault", screenOffTimeoutDefault));
                            }
                        } catch (Exception e) {
                            // a failed restore is only logged; the switch still turns off and its
                            // time fields are disabled
                            Log.d("screenOnOffTimer", " exc:  " + e);
                            e.printStackTrace();
                        }
                        edt.putString("screenOnOffTimerState", "false");
                        TVscreenOnTimer.setEnabled(false);
                        TVscreenOnTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

                        TVscreenOffTimer.setEnabled(false);
                        TVscreenOffTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

                    }
                    edt.commit();

                }else {

                    screenOnOffTimerSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }

            }
        });

        acousticSignalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                getSharedPreferences("MyPreferenceFile", 0);

                if("true".equalsIgnoreCase(priceInfo.getString("acousticSignalPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("acousticSignalPurchased","false"))){

                    if (isChecked) {
                        editor.putString("acousticSignalState", "true");
                    } else {
                        editor.putString("acousticSignalState", "false");
                    }
                    editor.commit();

                }else {
                    acousticSignalSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }
            }
        });

        ShowDescriptionFromEventsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                getSharedPreferences("MyPreferenceFile", 0);

                if("true".equalsIgnoreCase(priceInfo.getString("ShowDescriptionFromEventsPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("ShowDescriptionFromEventsPurchased","false"))){

                    if (isChecked) {
                        editor.putString("ShowDescriptionFromEventsState", "true");
                    } else {
                        editor.putString("ShowDescriptionFromEventsState", "false");
                    }
                    editor.commit();

                }else {
                    ShowDescriptionFromEventsSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }
            }
        });

        ShowOnlyAcceptedEventsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                getSharedPreferences("MyPreferenceFile", 0);

                if("true".equalsIgnoreCase(priceInfo.getString("ShowOnlyAcceptedEventsPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("ShowOnlyAcceptedEventsPurchased","false"))){

                    if (isChecked) {
                        editor.putString("ShowOnlyAcceptedEventsState", "true");
                    } else {
                        editor.putString("ShowOnlyAcceptedEventsState", "false");
                    }
                    editor.commit();

                }else {
                    ShowOnlyAcceptedEventsSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }
            }
        });

        dailyBlocksSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                getSharedPreferences("MyPreferenceFile", 0);

                if("true".equalsIgnoreCase(priceInfo.getString("dailyBlocksPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("dailyBlocksPurchased","false"))){

                    // the block time fields are shown and editable only while daily blocks are on;
                    // their stored times are kept when the fields are hidden
                    if (isChecked) {
                        editor.putString("dailyBlocksState", "true");
                        TVmorningBlockStartTimeHeading.setVisibility(View.VISIBLE);
                        TVmorningBlockStartTime.setVisibility(View.VISIBLE);
                        TVmorningBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                        TVmorningBlockEndTimeHeading.setVisibility(View.VISIBLE);
                        TVmorningBlockEndTime.setVisibility(View.VISIBLE);
                        TVmorningBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));

                        TVafternoonBlockStartTimeHeading.setVisibility(View.VISIBLE);
                        TVafternoonBlockStartTime.setVisibility(View.VISIBLE);
                        TVafternoonBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                        TVafternoonBlockEndTimeHeading.setVisibility(View.VISIBLE);
                        TVafternoonBlockEndTime.setVisibility(View.VISIBLE);
                        TVafternoonBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));

                        TVfullDayBlockStartTimeHeading.setVisibility(View.VISIBLE);
                        TVfullDayBlockStartTime.setVisibility(View.VISIBLE);
                        TVfullDayBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                        TVfullDayBlockEndTimeHeading.setVisibility(View.VISIBLE);
                        TVfullDayBlockEndTime.setVisibility(View.VISIBLE);
                        TVfullDayBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                    } else {

                        editor.putString("dailyBlocksState", "false");
                        TVmorningBlockStartTimeHeading.setVisibility(View.GONE);
                        TVmorningBlockStartTime.setVisibility(View.GONE);
                        TVmorningBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                        TVmorningBlockEndTimeHeading.setVisibility(View.GONE);
                        TVmorningBlockEndTime.setVisibility(View.GONE);
                        TVmorningBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

                        TVafternoonBlockStartTimeHeading.setVisibility(View.GONE);
                        TVafternoonBlockStartTime.setVisibility(View.GONE);
                        TVafternoonBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                        TVafternoonBlockEndTimeHeading.setVisibility(View.GONE);
                        TVafternoonBlockEndTime.setVisibility(View.GONE);
                        TVafternoonBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

                        TVfullDayBlockStartTimeHeading.setVisibility(View.GONE);
                        TVfullDayBlockStartTime.setVisibility(View.GONE);
                        TVfullDayBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                        TVfullDayBlockEndTime.setVisibility(View.GONE);
                        TVfullDayBlockEndTimeHeading.setVisibility(View.GONE);
                        TVfullDayBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                    }
                    editor.commit();

                }else {

                    dailyBlocksSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }
            }
        });

        TVscreenOnTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                 Calendar now = Calendar.getInstance();
                 final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                 final SharedPreferences.Editor edt = sp.edit();

                 Date date = new Date();
                 int minutes = date.getMinutes();
                 // rounds the picker's starting time up to the next quarter hour: at 10:07, 7 % 15
                 // = 7, so 15 - 7 = 8 minutes are added and the picker opens at 10:15; at exactly
                 // 10:15 a full 15 minutes are added, so the start is always later than now
                 int minutesInAlloteTime = minutes % 15;
                 now.setTime(date);
                 // Calendar.add carries across midnight, so 23:50 becomes 00:00 of the next day;
                 // only hour and minute are passed to the picker, so the date change is dropped
                 now.add(Calendar.MINUTE, 15 - minutesInAlloteTime);

                final int hours = now.get(now.HOUR_OF_DAY);
                final int minute = now.get(now.MINUTE);
                final int seconds = now.get(now.SECOND);
                String dateFormat=sp.getString("dateFormat", "Month day");
                boolean format=DateFormat.is24HourFormat(Admin_Settings.this);
                int stepSize;
                // debug builds step the minute wheel by 5, others by 15; the rounding above always
                // uses 15, so the first value offered is still on a quarter hour
                if (Toggle.toggle_Debug){stepSize = 5;}else{stepSize = 15;}
                final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

                        // %02d keeps the stored form at HH:mm, e.g. hour 7 and minute 5 become
                        // "07:05"; the block pickers below read stored times back with
                        // substring(0, 2) and substring(3, 5), so this width must not change
                        String hourString = String.format("%02d", hourOfDay);
                        String minuteString = String.format("%02d", minute);
                        String screenOnTime = hourString+":"+minuteString;

                            screenOnTimerState=screenOnTime;

                        if(DateFormat.is24HourFormat(Admin_Settings.this)){
                            TVscreenOnTimer.setText(screenOnTime);
                        }else {
                            try {
                                SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm", new Locale(localeValue));
                                SimpleDateFormat displayFormat = new SimpleDateFormat("h:mm a", new Locale(localeValue));
                                TVscreenOnTimer.setText(displayFormat.format(parseFormat.parse(screenOnTime)));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        edt.putString("screenOnTimerState",screenOnTimerState);
                        edt.apply();

                    }
                }, hours, minute, DateFormat.is24HourFormat(Admin_Settings.this));

                // the first argument is the hour interval and the second the minute interval, so
                // only the minute wheel is stepped
                timePickerDialog.setTimeInterval(1,stepSize);
                timePickerDialog.setAccentColor(Color.parseColor("#FF17375E"));
                timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        timePickerDialog.dismiss();
                    }
                });

                timePickerDialog.show(getFragmentManager(), "Time Picker");

            }

        });

        TVscreenOffTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar now = Calendar.getInstance();
                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                Date date = new Date();
                int minutes = date.getMinutes();
                int minutesInAlloteTime = minutes % 15;
                now.setTime(date);
                now.add(Calendar.MINUTE, 15 - minutesInAlloteTime);

                final int hours = now.get(now.HOUR_OF_DAY);
                final int minute = now.get(now.MINUTE);
                final int seconds = now.get(now.SECOND);
                String dateFormat=sp.getString("dateFormat", "Month day");
                boolean format=DateFormat.is24HourFormat(Admin_Settings.this);
                int stepSize;
                if (Toggle.toggle_Debug){stepSize = 5;}else{stepSize = 15;}
                final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

                        String hourString = String.format("%02d", hourOfDay);
                        String minuteString = String.format("%02d", minute);
                        String screenOffTime = hourString+":"+minuteString;

                       screenOffTimerState=screenOffTime;

                        if(DateFormat.is24HourFormat(Admin_Settings.this)){
                            TVscreenOffTimer.setText(screenOffTime);
                        }else {

                            try {
                                SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm", new Locale(localeValue));
                                SimpleDateFormat displayFormat = new SimpleDateFormat("h:mm a", new Locale(localeValue));
                                TVscreenOffTimer.setText(displayFormat.format(parseFormat.parse(screenOffTime)));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        edt.putString("screenOffTimerState",screenOffTimerState);
                        edt.apply();

                    }
                }, hours, minute, DateFormat.is24HourFormat(Admin_Settings.this));

                timePickerDialog.setTimeInterval(1,stepSize);
                timePickerDialog.setAccentColor(Color.parseColor("#FF17375E"));
                timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        timePickerDialog.dismiss();
                    }
                });
                timePickerDialog.show(getFragmentManager(), "Time Picker");

            }

        });


        TVmorningBlockStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar now = Calendar.getInstance();
                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                Date date = new Date();
                int minutes = date.getMinutes();
                int minutesInAlloteTime = minutes % 15;
                now.setTime(date);
                now.add(Calendar.MINUTE, 15 - minutesInAlloteTime);

                final int hours = now.get(now.HOUR_OF_DAY);
                final int minute = now.get(now.MINUTE);
                final int seconds = now.get(now.SECOND);
                String dateFormat=sp.getString("dateFormat", "Month day");
                boolean format=DateFormat.is24HourFormat(Admin_Settings.this);
                int stepSize;
                if (Toggle.toggle_Debug){stepSize = 5;}else{stepSize = 15;}
                final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

                        String hourString = String.format("%02d", hourOfDay);
                        String minuteString = String.format("%02d", minute);
                        String morningBlockStartTime_ =hourString+":"+minuteString;

                        try {
                            Calendar morningBlockEndTime = Calendar.getInstance();
                            // the stored end time is read at fixed positions of an HH:mm string; a
                            // stored value or hint default in any other shape throws here, and the
                            // catch below drops the pick without saving or showing a toast
                            int endHour=Integer.parseInt(sp.getString("morningBlockEndTime",getString(R.string.tv_morningEndTimeHint)).substring(0, 2));
                            int endMinute=Integer.parseInt(sp.getString("morningBlockEndTime",getString(R.string.tv_morningEndTimeHint)).substring(3, 5));
                            morningBlockEndTime.set(Calendar.HOUR_OF_DAY, endHour);
                            morningBlockEndTime.set(Calendar.MINUTE, endMinute);

                            // both calendars come from getInstance, so they share today's date and
                            // only hour and minute are replaced; seconds and milliseconds stay as
                            // they were when each calendar was created
                            Calendar TimeProvided = Calendar.getInstance();
                            TimeProvided.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourString));
                            TimeProvided.set(Calendar.MINUTE, Integer.parseInt(minuteString));

                            // a start is kept only if the stored end is later: with the end at
                            // "12:00", picking 11:45 is shown and saved, while picking 12:30 only
                            // shows the toast and leaves the old start in place
                            if (morningBlockEndTime.after(TimeProvided)) {
                                morningBlockStartTime=morningBlockStartTime_;
                    if(DateFormat.is24HourFormat(Admin_Settings.this)){
                        TVmorningBlockStartTime.setText(morningBlockStartTime);
                    }else {
                        try {
                            SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm", new Locale(localeValue));
                            SimpleDateFormat displayFormat = new SimpleDateFormat("h:mm a", new Locale(localeValue));
                            TVmorningBlockStartTime.setText(displayFormat.format(parseFormat.parse(morningBlockStartTime)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    edt.putString("morningBlockStartTime", morningBlockStartTime);
                    edt.apply();
                            }else{
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(Admin_Settings.this, "Morning block start time should be less than the morning block end time", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }




                    }
                }, hours, minute, DateFormat.is24HourFormat(Admin_Settings.this));


                timePickerDialog.setTimeInterval(1,stepSize);
                timePickerDialog.setAccentColor(Color.parseColor("#FF17375E"));
                timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        timePickerDialog.dismiss();
                    }
                });
                timePickerDialog.show(getFragmentManager(), "Time Picker");

            }

        });
        TVmorningBlockEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar now = Calendar.getInstance();
                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                Date date = new Date();
                int minutes = date.getMinutes();
                int minutesInAlloteTime = minutes % 15;
                now.setTime(date);
                now.add(Calendar.MINUTE, 15 - minutesInAlloteTime);

                final int hours = now.get(now.HOUR_OF_DAY);
                final int minute = now.get(now.MINUTE);
                final int seconds = now.get(now.SECOND);
                String dateFormat=sp.getString("dateFormat", "Month day");
                boolean format=DateFormat.is24HourFormat(Admin_Settings.this);
                int stepSize;
                if (Toggle.toggle_Debug){stepSize = 5;}else{stepSize = 15;}
                final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

                        String hourString = String.format("%02d", hourOfDay);
                        String minuteString = String.format("%02d", minute);
                        String morningBlockEndTime_ =hourString+":"+minuteString;

                        try {


                            Calendar morningBlockStartTime = Calendar.getInstance();
                            int startHour=Integer.parseInt(sp.getString("morningBlockStartTime",getString(R.string.tv_morningStartTimeHint)).substring(0, 2));
                            int startMinute=Integer.parseInt(sp.getString("morningBlockStartTime",getString(R.string.tv_morningStartTimeHint)).substring(3, 5));
                            morningBlockStartTime.set(Calendar.HOUR_OF_DAY, startHour);
                            morningBlockStartTime.set(Calendar.MINUTE, startMinute);

                            Calendar TimeProvided = Calendar.getInstance();
                            TimeProvided.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourString));
                            TimeProvided.set(Calendar.MINUTE, Integer.parseInt(minuteString));

                            // the end is checked against the stored start, not against the text
                            // shown, e.g. with a start of "08:00" a pick of 09:00 is saved and
                            // 07:30 is refused
                            if (TimeProvided.after(morningBlockStartTime)) {
                                morningBlockEndTime=morningBlockEndTime_;
                                if(DateFormat.is24HourFormat(Admin_Settings.this)){
                                    TVmorningBlockEndTime.setText(morningBlockEndTime);
                                }else {
                                    try {
                                        SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm", new Locale(localeValue));
                                        SimpleDateFormat displayFormat = new SimpleDateFormat("h:mm a", new Locale(localeValue));
                                        TVmorningBlockEndTime.setText(displayFormat.format(parseFormat.parse(morningBlockEndTime)));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                edt.putString("morningBlockEndTime",morningBlockEndTime);
                                edt.apply();
                            }else{
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(Admin_Settings.this, "Morning block end time should be greater than the morning block start time", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }



                    }
                }, hours, minute, DateFormat.is24HourFormat(Admin_Settings.this));


                timePickerDialog.setTimeInterval(1,stepSize);
                timePickerDialog.setAccentColor(Color.parseColor("#FF17375E"));
                timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        timePickerDialog.dismiss();
                    }
                });
                timePickerDialog.show(getFragmentManager(), "Time Picker");



            }

        });

        TVafternoonBlockStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar now = Calendar.getInstance();
                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                Date date = new Date();
                int minutes = date.getMinutes();
                int minutesInAlloteTime = minutes % 15;
                now.setTime(date);
                now.add(Calendar.MINUTE, 15 - minutesInAlloteTime);

                final int hours = now.get(now.HOUR_OF_DAY);
                final int minute = now.get(now.MINUTE);
                final int seconds = now.get(now.SECOND);
                String dateFormat=sp.getString("dateFormat", "Month day");
                boolean format=DateFormat.is24HourFormat(Admin_Settings.this);
                int stepSize;
                if (Toggle.toggle_Debug){stepSize = 5;}else{stepSize = 15;}
                final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

                        String hourString = String.format("%02d", hourOfDay);
                        String minuteString = String.format("%02d", minute);
                        String afternoonBlockStartTime_ =hourString+":"+minuteString;

                        try {                     

                            Calendar afternoonBlockEndTime = Calendar.getInstance();
                            int endHour=Integer.parseInt(sp.getString("afternoonBlockEndTime",getString(R.string.tv_afternoonEndTimeHint)).substring(0, 2));
                            int endMinute=Integer.parseInt(sp.getString("afternoonBlockEndTime",getString(R.string.tv_afternoonEndTimeHint)).substring(3, 5));
                            afternoonBlockEndTime.set(Calendar.HOUR_OF_DAY, endHour);
                            afternoonBlockEndTime.set(Calendar.MINUTE, endMinute);

                            Calendar TimeProvided = Calendar.getInstance();
                            TimeProvided.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourString));
                            TimeProvided.set(Calendar.MINUTE, Integer.parseInt(minuteString));


                            // same rule as the morning start: the afternoon start is saved only
                            // when the stored afternoon end is later
                            if (afternoonBlockEndTime.after(TimeProvided )){

                                afternoonBlockStartTime=afternoonBlockStartTime_;
                                if(DateFormat.is24HourFormat(Admin_Settings.this)){
                                    TVafternoonBlockStartTime.setText(afternoonBlockStartTime);
                                }else {
                                    try {
                                        SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm", new Locale(localeValue));
                                        SimpleDateFormat displayFormat = new SimpleDateFormat("h:mm a", new Locale(localeValue));
                                        TVafternoonBlockStartTime.setText(displayFormat.format(parseFormat.parse(afternoonBlockStartTime)));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                edt.putString("afternoonBlockStartTime",afternoonBlockStartTime);
                                edt.apply();
                            }else
                            {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(Admin_Settings.this, "Afternoon block start time should be less than the afternoon block end time", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                }, hours, minute, DateFormat.is24HourFormat(Admin_Settings.this));


                timePickerDialog.setTimeInterval(1,stepSize);
                timePickerDialog.setAccentColor(Color.parseColor("#FF17375E"));
                timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        timePickerDialog.dismiss();
                    }
                });
                timePickerDialog.show(getFragmentManager(), "Time Picker");



            }

        });

        TVafternoonBlockEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar now = Calendar.getInstance();
                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                Date date = new Date();
                int minutes = date.getMinutes();
                int minutesInAlloteTime = minutes % 15;
                now.setTime(date);
                now.add(Calendar.MINUTE, 15 - minutesInAlloteTime);

                final int hours = now.get(now.HOUR_OF_DAY);
                final int minute = now.get(now.MINUTE);
                final int seconds = now.get(now.SECOND);
                String dateFormat=sp.getString("dateFormat", "Month day");
                boolean format=DateFormat.is24HourFormat(Admin_Settings.this);
                int stepSize;
                if (Toggle.toggle_Debug){stepSize = 5;}else{stepSize = 15;}
                final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

                        String hourString = String.format("%02d", hourOfDay);
                        String minuteString = String.format("%02d", minute);
                        String afternoonBlockEndTime_ =hourString+":"+minuteString;

                        try {

                            Calendar afternoonBlockStartTime = Calendar.getInstance();
                            int startHour=Integer.parseInt(sp.getString("afternoonBlockStartTime",getString(R.string.tv_afternoonStartTimeHint)).substring(0, 2));
                            int startMinute=Integer.parseInt(sp.getString("afternoonBlockStartTime",getString(R.string.tv_afternoonStartTimeHint)).substring(3, 5));
                            afternoonBlockStartTime.set(Calendar.HOUR_OF_DAY, startHour);
                            afternoonBlockStartTime.set(Calendar.MINUTE, startMinute);

                            Calendar TimeProvided = Calendar.getInstance();
                            TimeProvided.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourString));
                            TimeProvided.set(Calendar.MINUTE, Integer.parseInt(minuteString));

                            // same rule as the morning end: the afternoon end is saved only when
                            // it is later than the stored afternoon start
                            if (TimeProvided.after(afternoonBlockStartTime)) {

                                afternoonBlockEndTime = afternoonBlockEndTime_;

                                if(DateFormat.is24HourFormat(Admin_Settings.this)){
                                    TVafternoonBlockEndTime.setText(afternoonBlockEndTime);
                                }else {
                                    try {
                                        SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm", new Locale(localeValue));
                                        SimpleDateFormat displayFormat = new SimpleDateFormat("h:mm a", new Locale(localeValue));
                                        TVafternoonBlockEndTime.setText(displayFormat.format(parseFormat.parse(afternoonBlockEndTime)));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }

                                edt.putString("afternoonBlockEndTime",afternoonBlockEndTime);
                                edt.apply();
                            }else
                            {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(Admin_Settings.this, "Afternoon block end time should be greater than the afternoon block start time", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                }, hours, minute, DateFormat.is24HourFormat(Admin_Settings.this));


                timePickerDialog.setTimeInterval(1,stepSize);
                timePickerDialog.setAccentColor(Color.parseColor("#FF17375E"));
                timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        timePickerDialog.dismiss();
                    }
                });
                timePickerDialog.show(getFragmentManager(), "Time Picker");

            }

        });

        TVfullDayBlockStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar now = Calendar.getInstance();
                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                Date date = new Date();
                int minutes = date.getMinutes();
                int minutesInAlloteTime = minutes % 15;
                now.setTime(date);
                now.add(Calendar.MINUTE, 15 - minutesInAlloteTime);

                final int hours = now.get(now.HOUR_OF_DAY);
                final int minute = now.get(now.MINUTE);
                final int seconds = now.get(now.SECOND);
                String dateFormat=sp.getString("dateFormat", "Month day");
                boolean format=DateFormat.is24HourFormat(Admin_Settings.this);
                int stepSize;
                if (Toggle.toggle_Debug){stepSize = 5;}else{stepSize = 15;}
                final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

                        String hourString = String.format("%02d", hourOfDay);
                        String minuteString = String.format("%02d", minute);
                        String fullDayBlockStartTime_ =hourString+":"+minuteString;

                        try {

                            Calendar fullDayBlockEndTime = Calendar.getInstance();
                            int endHour=Integer.parseInt(sp.getString("fullDayBlockEndTime",getString(R.string.tv_fullDayEndTimeHint)).substring(0, 2));
                            int endMinute=Integer.parseInt(sp.getString("fullDayBlockEndTime",getString(R.string.tv_fullDayEndTimeHint)).substring(3, 5));
                            fullDayBlockEndTime.set(Calendar.HOUR_OF_DAY, endHour);
                            fullDayBlockEndTime.set(Calendar.MINUTE, endMinute);

                            Calendar TimeProvided = Calendar.getInstance();
                            TimeProvided.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourString));
                            TimeProvided.set(Calendar.MINUTE, Integer.parseInt(minuteString));

                            // same rule as the morning start, applied to the full-day block
                            if (fullDayBlockEndTime .after(TimeProvided)) {

                                fullDayBlockStartTime = fullDayBlockStartTime_;
                                if(DateFormat.is24HourFormat(Admin_Settings.this)){
                                    TVfullDayBlockStartTime.setText(fullDayBlockStartTime);
                                }else {
                                    try {
                                        SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm", new Locale(localeValue));
                                        SimpleDateFormat displayFormat = new SimpleDateFormat("h:mm a", new Locale(localeValue));
                                        TVfullDayBlockStartTime.setText(displayFormat.format(parseFormat.parse(fullDayBlockStartTime)));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                edt.putString("fullDayBlockStartTime",fullDayBlockStartTime);
                                edt.apply();
                            }else{
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(Admin_Settings.this, "Fullday block start time should be less than the fullday block end time", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }



                    }
                }, hours, minute, DateFormat.is24HourFormat(Admin_Settings.this));


                timePickerDialog.setTimeInterval(1,stepSize);
                timePickerDialog.setAccentColor(Color.parseColor("#FF17375E"));
                timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        timePickerDialog.dismiss();
                    }
                });
                timePickerDialog.show(getFragmentManager(), "Time Picker");

            }

        });

        TVfullDayBlockEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar now = Calendar.getInstance();
                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                Date date = new Date();
                int minutes = date.getMinutes();
                int minutesInAlloteTime = minutes % 15;
                now.setTime(date);
                now.add(Calendar.MINUTE, 15 - minutesInAlloteTime);

                final int hours = now.get(now.HOUR_OF_DAY);
                final int minute = now.get(now.MINUTE);
                final int seconds = now.get(now.SECOND);
                String dateFormat=sp.getString("dateFormat", "Month day");
                boolean format=DateFormat.is24HourFormat(Admin_Settings.this);
                int stepSize;
                if (Toggle.toggle_Debug){stepSize = 5;}else{stepSize = 15;}
                final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

                        String hourString = String.format("%02d", hourOfDay);
                        String minuteString = String.format("%02d", minute);
                        String fullDayBlockEndTime_ =hourString+":"+minuteString;

                        try {

                            Calendar fullDayBlockStartTime = Calendar.getInstance();
                            int startHour=Integer.parseInt(sp.getString("fullDayBlockStartTime",getString(R.string.tv_fullDayStartTimeHint)).substring(0, 2));
                            int startMinute=Integer.parseInt(sp.getString("fullDayBlockStartTime",getString(R.string.tv_fullDayStartTimeHint)).substring(3, 5));
                            fullDayBlockStartTime.set(Calendar.HOUR_OF_DAY, startHour);
                            fullDayBlockStartTime.set(Calendar.MINUTE, startMinute);

                            Calendar TimeProvided = Calendar.getInstance();
                            TimeProvided.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourString));
                            TimeProvided.set(Calendar.MINUTE, Integer.parseInt(minuteString));

                            // same rule as the morning end, applied to the full-day block
                            if (TimeProvided.after(fullDayBlockStartTime)) {

                                fullDayBlockEndTime = fullDayBlockEndTime_;
                                if(DateFormat.is24HourFormat(Admin_Settings.this)){
                                    TVfullDayBlockEndTime.setText(fullDayBlockEndTime);
                                }else
                                {
                                    try {
                                        SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm", new Locale(localeValue));
                                        SimpleDateFormat displayFormat = new SimpleDateFormat("h:mm a", new Locale(localeValue));
                                        TVfullDayBlockEndTime.setText(displayFormat.format(parseFormat.parse(fullDayBlockEndTime)));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                }

                                edt.putString("fullDayBlockEndTime",fullDayBlockEndTime);
                                edt.apply();
                            }else
                            {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(Admin_Settings.this, "Fullday block end time should be greater than the fullday block start time", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                }, hours, minute, DateFormat.is24HourFormat(Admin_Settings.this));


                timePickerDialog.setTimeInterval(1,stepSize);
                timePickerDialog.setAccentColor(Color.parseColor("#FF17375E"));
                timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        timePickerDialog.dismiss();
                    }
                });
                timePickerDialog.show(getFragmentManager(), "Time Picker");

            }

        });

        attendeeInfoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                if("true".equalsIgnoreCase(priceInfo.getString("attendeeInfoPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("attendeeInfoPurchased","false")) || "true".equalsIgnoreCase(sp.getString("demoSelected","")))
                {

                    // demo mode keeps its own attendee info keys, so toggling in demo never
                    // changes the real settings; if the feature is also bought, both sets are
                    // written below
                    if("true".equalsIgnoreCase(sp.getString("demoSelected","")))
                    {
                        if (isChecked) {

                            edt.putString("attendeeInfoStateDemo", "true");
                            TVattendeeInfoEmail.setVisibility(View.VISIBLE);
                            attendeeInfoEmailSwitch.setVisibility(View.VISIBLE);

                        } else {
                            // turning attendee info off also turns off the email option that
                            // depends on it, and hides that option
                            edt.putString("attendeeInfoStateDemo", "false");
                            edt.putString("attendeeInfoEmailStateDemo", "false");
                            TVattendeeInfoEmail.setVisibility(View.GONE);
                            attendeeInfoEmailSwitch.setVisibility(View.GONE);

                        }
                    }

                    if("true".equalsIgnoreCase(priceInfo.getString("attendeeInfoPurchased","false"))
                            || "".equalsIgnoreCase(priceInfo.getString("attendeeInfoPurchased","false")))
                    {
                        if (isChecked) {
                            edt.putString("attendeeInfoState", "true");
                            TVattendeeInfoEmail.setVisibility(View.VISIBLE);
                            attendeeInfoEmailSwitch.setVisibility(View.VISIBLE);
                        }
                        else {

                            edt.putString("attendeeInfoState", "false");
                            edt.putString("attendeeInfoEmailState", "false");
                            TVattendeeInfoEmail.setVisibility(View.GONE);
                            attendeeInfoEmailSwitch.setVisibility(View.GONE);
                        }

                    }

                    edt.commit();

                }else {

                    attendeeInfoSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);}

            }
        });

        attendeeInfoEmailSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                // in demo mode only the ...Demo email key is written, otherwise only the real one
                if("true".equalsIgnoreCase(priceInfo.getString("attendeeInfoEmailPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("attendeeInfoEmailPurchased","false")) || "true".equalsIgnoreCase(sp.getString("demoSelected","")) ){
                    if ("true".equalsIgnoreCase(sp.getString("demoSelected","")))
                    {
                         if (isChecked) {

                            edt.putString("attendeeInfoEmailStateDemo", "true");

                    } else {
                            edt.putString("attendeeInfoEmailStateDemo", "false");

                    }
                    }else
                    {
                        if (isChecked) {
                            edt.putString("attendeeInfoEmailState", "true");

                        } else {

                            edt.putString("attendeeInfoEmailState", "false");

                        }

                    }

                    edt.commit();

                }else {

                    attendeeInfoEmailSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);}

            }
        });

        hideMenuBarSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                if("true".equalsIgnoreCase(priceInfo.getString("hideMenuBarPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("hideMenuBarPurchased","false"))){

                    if (isChecked)
                    {

                        edt.putString("hideMenuBarState", "true");

                    }
                    else
                    {
                        edt.putString("hideMenuBarState", "false");
                    }
                    edt.commit();

                }else {
                    hideMenuBarSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }

            }
        });

        cancelEventUpdateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                if("true".equalsIgnoreCase(priceInfo.getString("cancelEventUpdatePurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("cancelEventUpdatePurchased","false"))){

                    if (isChecked) {
                        edt.putString("cancelEventUpdateState", "true");
                        edt.putString("updateOrganizerState", "true"); //the organizer update is selected by default
                        TVUpdateOrganizer.setVisibility(View.VISIBLE);
                        TVUpdateAttendee.setVisibility(View.VISIBLE);
                        TVUpdateReportingPerson.setVisibility(View.VISIBLE);
                        reportingPersonEmail.setVisibility(View.VISIBLE);
                        // setChecked(true) runs the organizer listener, which stores organizer
                        // "true" and attendee "false" and commits through its own editor
                        updateOrganizerSwitch.setChecked(true);
                        updateOrganizerSwitch.setVisibility(View.VISIBLE);
                        updateAttendeeSwitch.setVisibility(View.VISIBLE);
                        updateReportingPersonSwitch.setVisibility(View.VISIBLE);
                    } else {
                        // turning the cancel update off clears all three update targets, both in
                        // preferences and on screen
                        edt.putString("cancelEventUpdateState", "false");
                        edt.putString("updateOrganizerState", "false");
                        edt.putString("updateAttendeeState", "false");
                        edt.putString("updateReportingPersonState", "false");
                        TVUpdateOrganizer.setVisibility(View.GONE);
                        TVUpdateAttendee.setVisibility(View.GONE);
                        TVUpdateReportingPerson.setVisibility(View.GONE);
                        updateOrganizerSwitch.setVisibility(View.GONE);
                        updateAttendeeSwitch.setVisibility(View.GONE);
                        updateReportingPersonSwitch.setVisibility(View.GONE);
                        reportingPersonEmail.setVisibility(View.GONE);
                        updateOrganizerSwitch.setChecked(false);
                        updateAttendeeSwitch.setChecked(false);
                        updateReportingPersonSwitch.setChecked(false);
                    }
                    edt.commit();

                }else {
                    cancelEventUpdateSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }

            }
        });

        updateOrganizerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                if("true".equalsIgnoreCase(priceInfo.getString("updateOrganizerPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("updateOrganizerPurchased","false"))){

                    // organizer and attendee updates exclude each other: checking one unchecks the
                    // other, and that switch's listener stores its "false"; the reporting person
                    // option is independent of both
                    if (isChecked) {

                        edt.putString("updateOrganizerState", "true");
                        edt.putString("updateAttendeeState", "false");
                        updateAttendeeSwitch.setChecked(false);

                    } else {
                        edt.putString("updateOrganizerState", "false");
                        updateOrganizerSwitch.setChecked(false);
                    }
                    edt.commit();

                }else {

                    updateOrganizerSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }

            }
        });

        updateAttendeeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                if("true".equalsIgnoreCase(priceInfo.getString("updateAttendeePurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("updateAttendeePurchased","false"))){

                    // mirror of the organizer rule: checking the attendee update turns the
                    // organizer update off
                    if (isChecked) {

                        edt.putString("updateAttendeeState", "true");
                        edt.putString("updateOrganizerState", "false");
                        updateOrganizerSwitch.setChecked(false);

                    } else
                        {
                        edt.putString("updateAttendeeState", "false");
                    }
                    edt.commit();
                }else {

                    updateAttendeeSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }

            }
        });

        updateReportingPersonSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                if("true".equalsIgnoreCase(priceInfo.getString("updateReportingPersonPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("updateReportingPersonPurchased","false"))){

                    // the reporting person email can be edited only while this option is on
                    if (isChecked) {

                        edt.putString("updateReportingPersonState", "true");
                        reportingPersonEmail.setEnabled(true);
                        reportingPersonEmail.setBackground(getResources().getDrawable(R.drawable.color_edittext));

                    } else {
                        edt.putString("updateReportingPersonState", "false");

                        reportingPersonEmail.setEnabled(false);
                        reportingPersonEmail.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                    }
                    edt.commit();

                }else {
                    updateReportingPersonSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }

            }
        });

        autoRelease.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // the stored value is the item text, e.g. "15"; Spinner reports its first
                // selection after layout, so this runs when the screen opens and saves the current
                // value again
                autoReleaseTime = autoRelease.getSelectedItem().toString();
                editor.putString("autoReleaseTime", autoReleaseTime);
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // getPosition returns -1 when the stored text is not an item of the adapter
        int position = ((ArrayAdapter)autoRelease.getAdapter()).getPosition(autoReleaseTime);
        autoRelease.setSelection(position);

        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                if("true".equalsIgnoreCase(priceInfo.getString("MultiLanguagePurchased","false")))
                {
                    language = languageSpinner.getSelectedItem().toString();
                    editor.putString("language", language);
                    editor.commit();

                    // only the button labels change here; localeValue keeps what onCreate set from
                    // the saved language
                    if(language.equalsIgnoreCase("English"))
                    {
                        saveStr = getString(R.string.SAVE);
                        CANCEL = getString(R.string.Cancel);
                        OK = getString(R.string.OK);
                    }
                    else if(language.equalsIgnoreCase("Türkçe"))
                    {
                        saveStr = getString(R.string.SAVE_tr);
                        CANCEL = getString(R.string.Cancel_tr);
                        OK = getString(R.string.OK_tr);
                    }
                    else if(language.equalsIgnoreCase("Deutsch"))
                    {
                        saveStr = getString(R.string.SAVE_de);
                        CANCEL = getString(R.string.Cancel_de);
                        OK = getString(R.string.OK_de);
                    }
                    else if(language.equalsIgnoreCase("P\u0443\u0441\u0441\u043a\u0438\u0439"))
                    {
                        saveStr = getString(R.string.SAVE_ru);
                        CANCEL = getString(R.string.Cancel_ru);
                        OK = getString(R.string.OK_ru);
                    }
                    else if(language.equalsIgnoreCase("Dansk"))
                    {
                        saveStr = getString(R.string.SAVE_da);
                        CANCEL = getString(R.string.Cancel_da);
                        OK = getString(R.string.OK_da);
                    }
                    else if(language.equalsIgnoreCase("Français"))
                    {
                        saveStr = getString(R.string.SAVE_fr);
                        CANCEL = getString(R.string.Cancel_fr);
                        OK = getString(R.string.OK_fr);
                    }
                    else if(language.equalsIgnoreCase("Português"))
                    {
                        saveStr = getString(R.string.SAVE_pr);
                        CANCEL = getString(R.string.Cancel_pr);
                        OK = getString(R.string.OK_pr);
                    }
                    else if(language.equalsIgnoreCase("Norsk"))
                    {
                        saveStr = getString(R.string.SAVE_no);
                        CANCEL = getString(R.string.Cancel_no);
                        OK = getString(R.string.OK_no);
                    }
                    else if(language.equalsIgnoreCase("Español"))
                    {
                        saveStr = getString(R.string.SAVE_sp);
                        CANCEL = getString(R.string.Cancel_sp);
                        OK = getString(R.string.OK_sp);
                    }
                    else if(language.equalsIgnoreCase("Dutch"))
                    {
                        saveStr = getString(R.string.SAVE_du);
                        CANCEL = getString(R.string.Cancel_du);
                        OK = getString(R.string.OK_du);
                    }
                    else if(language.equalsIgnoreCase("Czech"))
                    {
                        saveStr = getString(R.string.SAVE_cz);
                        CANCEL = getString(R.string.Cancel_cz);
                        OK = getString(R.string.OK_cz);
                    }
                    else if(language.equalsIgnoreCase("Italiano"))
                    {
                        saveStr = getString(R.string.SAVE_it);
                        CANCEL = getString(R.string.Cancel_it);
                        OK = getString(R.string.OK_it);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        languageSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // the spinner opens PriceInfo while multi-language is not bought; returning false
                // lets the spinner still handle the touch
                if("false".equalsIgnoreCase(priceInfo.getString("MultiLanguagePurchased","false")))
                {
                    Intent intent = new Intent(getApplicationContext(), PriceInfo.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return false;
            }
        });

        dateFormatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // stores the item text, e.g. the default "Month day"
                dateFormat = dateFormatSpinner.getSelectedItem().toString();
                editor.putString("dateFormat", dateFormat);
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // getPosition returns -1 when the stored format is not an item of the adapter
        int dateFormat_position = ((ArrayAdapter)dateFormatSpinner.getAdapter()).getPosition(dateFormat);
        dateFormatSpinner.setSelection(dateFormat_position);

        regularEventsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // the items are parsed with Integer.parseInt below, so every entry of this spinner
                // must be a whole number
                NoOfRegularEvents = regularEventsSpinner.getSelectedItem().toString();

                checkInState=admin_settings.getString("checkInState","false");

                // check-in and more than one parallel regular event are kept apart; checkInState
                // is read from preferences here, not from the switch
                if(Integer.parseInt(NoOfRegularEvents) > 1 && checkInState.equalsIgnoreCase("true"))
                {

                    final AlertDialog alertDialog;
                    View view1 = LayoutInflater.from(Admin_Settings.this).inflate(R.layout.confirmation_box_grey, null);
                    TextView message = (TextView)view1.findViewById(R.id.message);
                    Button okButton = (Button)view1.findViewById(R.id.ok);
                    Button cancelButton = (Button)view1.findViewById(R.id.cancel);

                    message.setText(getString(R.string.AdminSettingsMessage7));
                    okButton.setText(getString(R.string.AdminSettingsCheckInON));
                    cancelButton.setText(getString(R.string.AdminSettingsCheckInOff));

                    AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                    builder1.setView(view1);
                    builder1.setCancelable(false);

                    alertDialog = builder1.create();

                    // the "check-in off" button keeps the chosen count and turns check-in and
                    // auto-release off; unchecking the check-in switch also runs that switch's
                    // listener
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "check-in/Auto-Release deactivated", Toast.LENGTH_LONG).show();
                            editor.putString("checkInState", "false");
                            editor.putString("autoReleaseState", "false");
                            editor.putString("NoOfRegularEvents", NoOfRegularEvents);
                            checkInSwitch.setChecked(false);
                            autoRelease.setEnabled(false);
                            autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));
                            editor.apply();
                       }
                    });

                    // the "check-in on" button sets the count back to 1; setSelection re-enters
                    // this listener with "1", which stores that value, and logo mode is turned off
                    // as with any check-in activation
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();

                            int position = ((ArrayAdapter)regularEventsSpinner.getAdapter()).getPosition("1");
                            regularEventsSpinner.setSelection(position);

                            editor.putString("NoOfRegularEvents", "1");

                            if(Toggle.toggle_HOS){
                                editor.putString("autoReleaseState", "false");
                                autoRelease.setEnabled(false);
                                autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));
                            }else
                            {

                                autoRelease.setEnabled(true);
                                autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default));
                            }
                            rearrangeCompanyLogoSwitch.setChecked(false);
                            editor.putString("rearrangeCompanyLogoState","false");
                            editor.apply();
                        }
                    });
                    alertDialog.show();
                }
                else if(Integer.parseInt(NoOfRegularEvents) > 1 && checkInState.equalsIgnoreCase("false")) {

                    editor.putString("NoOfRegularEvents", NoOfRegularEvents);

                }else if(Integer.parseInt(NoOfRegularEvents) == 1)
                {
                    editor.putString("NoOfRegularEvents", "1");
                }
                // in the dialog path nothing has been put yet, so the new count is saved only once
                // a dialog button is pressed
                editor.commit();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        int regularEvents_position = ((ArrayAdapter)regularEventsSpinner.getAdapter()).getPosition(NoOfRegularEvents);
        regularEventsSpinner.setSelection(regularEvents_position);

        allDayEventsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                    NoOfAllDayEvents = allDayEventsSpinner.getSelectedItem().toString();
                editor.putString("NoOfAllDayEvents", NoOfAllDayEvents);
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        int allDayEvents_position = ((ArrayAdapter)allDayEventsSpinner.getAdapter()).getPosition(NoOfAllDayEvents);
        allDayEventsSpinner.setSelection(allDayEvents_position);

        // every change is stored with apply, so the saved room name always follows the field; the
        // fields below are stored the same way
        location.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            @Override
            public void afterTextChanged(Editable s)
            {
                editor.putString("location", location.getText().toString());
                editor.apply();
            }
        });

        seatCapacity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            @Override
            public void afterTextChanged(Editable s)
            {
                String getSeatCapacity= seatCapacity.getText().toString();
                try{
                    // only whole numbers are stored; an empty field or "12a" shows the toast and
                    // keeps the last saved capacity, while Integer.parseInt also accepts a sign,
                    // so "-5" is stored
                    Integer.parseInt(getSeatCapacity);
                    editor.putString("seatCapacity", getSeatCapacity);
                    editor.apply();

                }
                catch (Exception e)
                {
                    Toast.makeText(Admin_Settings.this,"Please enter number only",Toast.LENGTH_LONG).show();
                }

            }
        });

        MeetBookFromTabSub.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            @Override
            public void afterTextChanged(Editable s)
            {
                editor.putString("MeetBookFromTabSub", MeetBookFromTabSub.getText().toString());
                editor.apply();
            }
        });

        DisplayDefaultSub.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            @Override
            public void afterTextChanged(Editable s)
            {
                editor.putString("DisplayDefaultSub", DisplayDefaultSub.getText().toString());
                editor.apply();
            }
        });
        reportingPersonEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            @Override
            public void afterTextChanged(Editable s)
            {
                String reportingPersonEmailText= reportingPersonEmail.getText().toString();
                // spaces are removed and the address is lowercased before it is stored; the field
                // itself keeps the text as typed
                reportingPersonEmailText=reportingPersonEmailText.replaceAll(" ","");
                reportingPersonEmailText=reportingPersonEmailText.toLowerCase();

                editor.putString("reportingPersonEmail", reportingPersonEmailText);
                editor.apply();
            }
        });


        flightBoardGroupPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            @Override
            public void afterTextChanged(Editable s)
            {
                // characters that are not allowed in a database path are removed
                String groupPwd= flightBoardGroupPwd.getText().toString();
                if(groupPwd.contains(".")|| groupPwd.contains("#")|| groupPwd.contains("$")||
                        groupPwd.contains("[")|| groupPwd.contains("]"))
                {
                    groupPwd=groupPwd.replaceAll("\\.","");
                    groupPwd=groupPwd.replaceAll("#","");
                    groupPwd=groupPwd.replaceAll("\\$","");
                    groupPwd=groupPwd.replaceAll("\\[","");
                    groupPwd=groupPwd.replaceAll("]","");
                    Spanned alertMsg = Html.fromHtml(getString(R.string.invalidSpecialCharacter).replace("\n", "<br>"));
                    HelpImagePopUp(alertMsg);
                    // setText runs this watcher again with the cleaned text, which no longer
                    // matches the check above and is saved; setSelection keeps the cursor at the
                    // end after the text is replaced
                    flightBoardGroupPwd.setText(groupPwd);
                    flightBoardGroupPwd.setSelection(flightBoardGroupPwd.getText().length());
                }

                editor.putString("flightBoardGroupPwd", groupPwd);
                editor.apply();
            }
        });

        CheckedinBy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            @Override
            public void afterTextChanged(Editable s)
            {
                editor.putString("CheckedinBy", CheckedinBy.getText().toString());
                editor.apply();
            }
        });

        CurrentlyAvailable.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            @Override
            public void afterTextChanged(Editable s)
            {
                editor.putString("CurrentlyAvailable", CurrentlyAvailable.getText().toString());
                editor.apply();
            }
        });

        CurrentEvent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            @Override
            public void afterTextChanged(Editable s)
            {
                editor.putString("CurrentEvent", CurrentEvent.getText().toString());
                editor.apply();
            }
        });

        NextEvents.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            @Override
            public void afterTextChanged(Editable s)
            {
                editor.putString("NextEvents", NextEvents.getText().toString());
                editor.apply();
            }
        });

        ContactInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            @Override
            public void afterTextChanged(Editable s)
            {
                editor.putString("ContactInfo", ContactInfo.getText().toString());
                editor.apply();
            }
        });

        if(!Toggle.toggle_BookRoom)
        {
            bookRoomSwitch.setVisibility(View.GONE);
            // this put has no commit of its own; it is saved by the next commit or apply on the
            // shared editor, such as the spinner listeners that run once after layout
            editor.putString("bookroomState", "false");
            bookroomTextView.setVisibility(View.GONE);
        }

        if(!Toggle.toggle_CstmHdr)
        {
            CheckedinBy.setVisibility(View.GONE);
            CurrentlyAvailable.setVisibility(View.GONE);
            CurrentEvent.setVisibility(View.GONE);
            NextEvents.setVisibility(View.GONE);
            btnRestCstmHdr.setVisibility(View.GONE);
            cstmHeadrNames.setVisibility(View.GONE);
        }

        if(!Toggle.toggle_HideEmailsFromSummary)
        {

            HideEmailsFromSummarySwitch.setVisibility(View.GONE);
            TVHideEmailsFromSummary.setVisibility(View.GONE);

        }else {
            HideEmailsFromSummarySwitch.setVisibility(View.VISIBLE);
            TVHideEmailsFromSummary.setVisibility(View.VISIBLE);

        }

        if(!Toggle.toggle_ShowTodaysNextEvents)
        {

            ShowTodaysNextEventsSwitch.setVisibility(View.GONE);
            TVShowTodaysNextEvents.setVisibility(View.GONE);

        }else {
            ShowTodaysNextEventsSwitch.setVisibility(View.VISIBLE);
            TVShowTodaysNextEvents.setVisibility(View.VISIBLE);

        }


        if(!Toggle.toggle_MainScreenMode)
        {
            mainScreenOrientSwitch.setVisibility(View.GONE);
            TVmainScreenOrientation.setVisibility(View.GONE);
        }
        else
        {
            mainScreenOrientSwitch.setVisibility(View.VISIBLE);
            TVmainScreenOrientation.setVisibility(View.VISIBLE);

        }

        if(!Toggle.toggle_NoOfCurrEvents)
        {
            regularLayout.setVisibility(View.GONE);
            allDayLayout.setVisibility(View.GONE);
            TVDisplayOfParallel.setVisibility(View.GONE);
            TVRegularEvent.setVisibility(View.GONE);
            TVAllDayEvent.setVisibility(View.GONE);
            // the custom header block sits below the date format section when the event-count
            // controls are hidden, otherwise below the default subject; addRule replaces an
            // earlier BELOW rule on the same params
            layoutParams.addRule(RelativeLayout.BELOW, R.id.datefrmatelayout);
            cstmheaderlayout.setLayoutParams(layoutParams);

        }
        else
        {
            layoutParams.addRule(RelativeLayout.BELOW, R.id.DisplayDefaultSub);
            cstmheaderlayout.setLayoutParams(layoutParams);
            regularLayout.setVisibility(View.VISIBLE);
            allDayLayout.setVisibility(View.VISIBLE);
            TVDisplayOfParallel.setVisibility(View.VISIBLE);
            TVRegularEvent.setVisibility(View.VISIBLE);
            TVAllDayEvent.setVisibility(View.VISIBLE);
        }

        // registration not started yet
        if(registerButtonPressed.equalsIgnoreCase("false"))
        {
            completeRegisterButton.setVisibility(View.GONE);
            resendCodeButton.setVisibility(View.GONE);
            txtActivation.setVisibility(View.GONE);
            HelpImage18.setVisibility(View.GONE);
            v5.setVisibility(View.GONE);
            v6.setVisibility(View.GONE);
            v11.setVisibility(View.GONE);
        }
        else
        {
            // registration was started
            v7.setVisibility(View.GONE);
            v8.setVisibility(View.VISIBLE);

            txtemail2.setVisibility(View.GONE);
            HelpImage2.setVisibility(View.GONE);
            registerButton.setVisibility(View.GONE);
            FirstName.setEnabled(false);
            LastName.setEnabled(false);
            receiveEmailTV.setVisibility(View.GONE);
            buttonclr1.setVisibility(View.GONE);

            v15.setVisibility(View.GONE);

            String registrationMethod=admin_settings.getString("registrationMethod","");

            // "activationCode" registrations count as finished once CompleteRegisterButtonPressed
            // is "true", "firebaseVerificationLink" ones once firebaseUserEmailVerified is "true"
            if(registrationMethod.equalsIgnoreCase("activationCode")) {

                if (completeRegisterPressed.equalsIgnoreCase("true")) {
                    // registration completed with the activation code
                    TV2.setVisibility(View.VISIBLE);
                    TVHideMenuBar.setVisibility(View.VISIBLE);
                    TVRfidUsers.setVisibility(View.VISIBLE);

                    txtemail1.setEnabled(false);
                    FirstName.setEnabled(false);
                    LastName.setEnabled(false);

                    txtemail2.setVisibility(View.GONE);
                    HelpImage2.setVisibility(View.GONE);
                    registerButton.setVisibility(View.GONE);

                    v2.setVisibility(View.VISIBLE);
                    v3.setVisibility(View.VISIBLE);
                    v5.setVisibility(View.VISIBLE);
                    v8.setVisibility(View.VISIBLE);
                    v12.setVisibility(View.VISIBLE);
                    buttonclr2.setVisibility(View.VISIBLE);
                    buttonpwd.setVisibility(View.VISIBLE);
                    txtpwd1.setVisibility(View.VISIBLE);
                    txtpwd2.setVisibility(View.VISIBLE);

                    v4.setVisibility(View.GONE);
                    v7.setVisibility(View.GONE);
                    txtActivation.setVisibility(View.GONE);
                    HelpImage18.setVisibility(View.GONE);
                    LinearLayout1.setVisibility(View.GONE);
                    buttonclr1.setVisibility(View.GONE);
                    v11.setVisibility(View.GONE);
                    v6.setVisibility(View.GONE);

                    LinearLayout3.setVisibility(View.VISIBLE);
                    btnShowMoreLess.setVisibility(View.GONE);

                    // with the show-more button hidden, v14 is anchored below the expanded
                    // LinearLayout3
                    LayoutParamsV14.addRule(RelativeLayout.BELOW, R.id.linearLayout3);
                    v14.setLayoutParams(LayoutParamsV14);

                    if(Toggle.toggle_OD){
                        TVsendAdminWebDetails.setVisibility(View.VISIBLE);
                        HelpSendAdminWebDetails.setVisibility(View.VISIBLE);
                        buttonSendAdminWebDetails.setVisibility(View.VISIBLE);
                    }

                } else {
                    // waiting for the activation code
                    v6.setVisibility(View.VISIBLE);
                    txtActivation.setVisibility(View.VISIBLE);
                    HelpImage18.setVisibility(View.VISIBLE);
                    completeRegisterButton.setVisibility(View.VISIBLE);
                    resendCodeButton.setVisibility(View.VISIBLE);
                    v11.setVisibility(View.VISIBLE);
                    buttonclr1.setVisibility(View.VISIBLE);
                    txtActivation.setVisibility(View.VISIBLE);
                    HelpImage18.setVisibility(View.VISIBLE);
                    txtActivation.requestFocus();
                    receiveEmailTV.setVisibility(View.GONE);
                    v5.setVisibility(View.GONE);
                    v11.setVisibility(View.VISIBLE);

                }
            }
            else  if(registrationMethod.equalsIgnoreCase("firebaseVerificationLink"))
            {


                if(admin_settings.getString("firebaseUserEmailVerified","false").equalsIgnoreCase("true"))
                {
                    TV2.setVisibility(View.VISIBLE);
                    TVHideMenuBar.setVisibility(View.VISIBLE);
                    TVRfidUsers.setVisibility(View.VISIBLE);

                    txtemail1.setEnabled(false);
                    FirstName.setEnabled(false);
                    LastName.setEnabled(false);

                    txtemail2.setVisibility(View.GONE);
                    HelpImage2.setVisibility(View.GONE);
                    registerButton.setVisibility(View.GONE);

                    v2.setVisibility(View.VISIBLE);
                    v3.setVisibility(View.VISIBLE);
                    v5.setVisibility(View.VISIBLE);
                    v8.setVisibility(View.VISIBLE);
                    v12.setVisibility(View.VISIBLE);
                    buttonclr2.setVisibility(View.VISIBLE);
                    buttonpwd.setVisibility(View.VISIBLE);
                    txtpwd1.setVisibility(View.VISIBLE);
                    txtpwd2.setVisibility(View.VISIBLE);

                    v4.setVisibility(View.GONE);
                    v7.setVisibility(View.GONE);
                    txtActivation.setVisibility(View.GONE);
                    HelpImage18.setVisibility(View.GONE);
                    LinearLayout1.setVisibility(View.GONE);
                    buttonclr1.setVisibility(View.GONE);
                    v11.setVisibility(View.GONE);
                    v6.setVisibility(View.GONE);

                    LinearLayout3.setVisibility(View.VISIBLE);
                    btnShowMoreLess.setVisibility(View.GONE);

                    LayoutParamsV14.addRule(RelativeLayout.BELOW, R.id.linearLayout3);
                    v14.setLayoutParams(LayoutParamsV14);

                    if(Toggle.toggle_OD){
                        TVsendAdminWebDetails.setVisibility(View.VISIBLE);
                        HelpSendAdminWebDetails.setVisibility(View.VISIBLE);
                        buttonSendAdminWebDetails.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    completeRegisterButton.setVisibility(View.VISIBLE);
                    // until the link is confirmed, the complete button stays disabled and the
                    // resend button sends the verification mail again
                    completeRegisterButton.setEnabled(false);
                    resendCodeButton.setVisibility(View.VISIBLE);
                    resendCodeButton.setText(getString(R.string.verificationEmailResend));
                    completeRegisterButton.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));
                    resendCodeButton.setBackground(getResources().getDrawable(R.drawable.rounded_corner_small));
                    v11.setVisibility(View.VISIBLE);
                    buttonclr1.setVisibility(View.VISIBLE);
                    receiveEmailTV.setVisibility(View.GONE);
                    v5.setVisibility(View.GONE);
                    v11.setVisibility(View.VISIBLE);
                }


            }
        }

        // aap_email takes precedence over aap_email_adminSetting; "empty" is the default that
        // marks a key never written
        if(!(aap_email_adminSetting.equalsIgnoreCase("empty")) || !(aap_email.equalsIgnoreCase("empty")))
        {
            if(!(aap_email.equalsIgnoreCase("empty")))
            {
                txtemail1.setText(aap_email);
                txtemail2.setText(aap_email);
                FirstName.setText(firstname);
                LastName.setText(lastname);
            }
            else if(!(aap_email_adminSetting.equalsIgnoreCase("empty")))
            {
                txtemail1.setText(aap_email_adminSetting);
                txtemail2.setText(aap_email_adminSetting);
                FirstName.setText(firstname);
                LastName.setText(lastname);

            }
        }

        // without an app password there is nothing to remove, and the hide-menu-bar option is
        // hidden
        if(appPassword.equalsIgnoreCase("")){
            RemovePasswordButton.setVisibility(View.GONE);
            v13.setVisibility(View.GONE);
            hideMenuBarLayout.setVisibility(View.GONE);

        }
        else {
            buttonpwd.setTextColor(Color.WHITE);
            buttonpwd.setBackgroundResource(R.drawable.rounded_corner_default);
            txtpwd1.setText(appPassword);
            txtpwd2.setText(appPassword);
            hideMenuBarLayout.setVisibility(View.VISIBLE);
        }


        txtActivation.setText(activationCode);

        checkInSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                SharedPreferences sp = getSharedPreferences("MyPreferenceFile",0);
                NoOfRegularEvents = sp.getString("NoOfRegularEvents","1");

                if ("true".equalsIgnoreCase(priceInfo.getString("checkInPurchased", "false"))
                        || "".equalsIgnoreCase(priceInfo.getString("checkInPurchased", "false"))) {

                    if (isChecked) {

                        // check-in is turned on directly only with one parallel regular event;
                        // with more, the user chooses between check-in and the event count
                        if(Integer.parseInt(NoOfRegularEvents) == 1) {
                            if (Toggle.toggle_HOS) {

                                autoRelease.setEnabled(false);
                                autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));
                                editor.putString("autoReleaseState", "false");
                                editor.apply();
                            }else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Admin_Settings.this);
                                // outside Toggle.toggle_HOS builds the auto-release spinner is
                                // enabled only after this dialog is confirmed, while
                                // autoReleaseState is put as "true" right away
                                builder.setCancelable(false)
                                        .setMessage(getString(R.string.AdminSettingsMessage5))
                                        .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();

                                                autoRelease.setEnabled(true);
                                                autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default));

                                            }
                                        });
                                AlertDialog alertDialog1 = builder.create();
                                alertDialog1.show();
                                Window window = alertDialog1.getWindow();
                                WindowManager.LayoutParams wlp = window.getAttributes();

                                TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                                textView.setTextSize(20);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins(20, 20, 10, 0);
                                Button positive = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                                positive.setTextSize(20);
                                positive.setLayoutParams(params);
                                positive.setPadding(20, 0, 20, 0);
                                positive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                                positive.setTextColor(Color.parseColor("#ffffff"));
                                editor.putString("autoReleaseState", "true");
                            }
                            editor.putString("checkInState", "true");
                            // turning check-in on always turns logo mode off; setChecked runs that
                            // switch's listener as well
                            rearrangeCompanyLogoSwitch.setChecked(false);
                            editor.putString("rearrangeCompanyLogoState","false");
                            editor.apply();
                        }else if(Integer.parseInt(NoOfRegularEvents) > 1){

                            final AlertDialog alertDialog;
                            View view = LayoutInflater.from(Admin_Settings.this).inflate(R.layout.confirmation_box_grey, null);
                            TextView message = (TextView)view.findViewById(R.id.message);
                            Button okButton = (Button)view.findViewById(R.id.ok);
                            Button cancelButton = (Button)view.findViewById(R.id.cancel);

                            message.setText(getString(R.string.AdminSettingsMessage7));
                            okButton.setText(getString(R.string.AdminSettingsCheckInON));
                            cancelButton.setText(getString(R.string.AdminSettingsCheckInOff));

                            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                            builder1.setView(view);
                            builder1.setCancelable(false);

                            alertDialog = builder1.create();

                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                    checkInSwitch.setChecked(false);
                                    autoRelease.setEnabled(false);
                                    autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));
                                        Toast.makeText(getApplicationContext(), "check-in/Auto-Release deactivated", Toast.LENGTH_LONG).show();
                                        editor.putString("checkInState", "false");
                                        editor.putString("autoReleaseState", "false");
                                        editor.apply();

                                }
                            });

                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();

                                    // Toggle.toggle_HOS builds never enable auto-release, even
                                    // with check-in on
                                    if(Toggle.toggle_HOS) {
                                        autoRelease.setEnabled(false);
                                        autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));
                                        editor.putString("autoReleaseState", "false");
                                    }else {
                                        autoRelease.setEnabled(true);
                                        autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default));
                                        editor.putString("autoReleaseState", "true");
                                    }

                                        // selecting "1" also runs the regular events listener,
                                        // which stores the count of 1
                                        int position = ((ArrayAdapter)regularEventsSpinner.getAdapter()).getPosition("1");
                                        regularEventsSpinner.setSelection(position);
                                        editor.putString("checkInState", "true");
                                        editor.putString("NoOfRegularEvents", "1");
                                        checkInSwitch.setChecked(true);
                                        rearrangeCompanyLogoSwitch.setChecked(false);
                                        editor.putString("rearrangeCompanyLogoState","false");
                                        editor.apply();
                                }
                            });
                            alertDialog.show();
                        }
                    }
                    else
                    {
                        // turning check-in off always turns auto-release off with it
                        editor.putString("checkInState", "false");
                        editor.putString("autoReleaseState", "false");
                        autoRelease.setEnabled(false);
                        autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));
                    }
                    // this commit runs before any dialog answer; the dialog buttons save their own
                    // changes through apply
                    editor.commit();
                }else {
                    checkInSwitch.setChecked(false);
                    autoRelease.setEnabled(false);
                    autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }

            }
        });

        ShowTodaysNextEventsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);

                // this switch has no purchase gate; the dialog only informs, and the new state is
                // stored whether or not it is read
                if (isChecked) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Admin_Settings.this);
                    builder.setCancelable(false)
                            .setMessage(getString(R.string.AdminSettingsMessage11))
                            .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alertDialog1 = builder.create();
                    alertDialog1.show();
                    Window window = alertDialog1.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();

                    TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                    textView.setTextSize(20);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(20, 20, 10, 0);
                    Button positive = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                    positive.setTextSize(20);
                    positive.setLayoutParams(params);
                    positive.setPadding(20, 0, 20, 0);
                    positive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                    positive.setTextColor(Color.parseColor("#ffffff"));


                    editor.putString("ShowTodaysNextEventsState", "true");

                } else {

                    editor.putString("ShowTodaysNextEventsState", "false");

                }

                editor.commit();
            }
        });

        ShowPrivateSubjectSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);

                    // no purchase gate and no dialog; the state is stored directly
                    if (isChecked) {

                        editor.putString("ShowPrivateSubjectState", "true");


                    } else {

                        editor.putString("ShowPrivateSubjectState", "false");

                    }

                editor.commit();
            }
        });

        organizerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);

                if("true".equalsIgnoreCase(priceInfo.getString("organizerPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("organizerPurchased","false"))){

                    // the organizer and attendee displays exclude each other; the other switch is
                    // turned off only when this dialog is confirmed, and its own listener then
                    // stores its "false"
                    if (isChecked) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Admin_Settings.this);
                        builder.setCancelable(false)
                                .setMessage(getString(R.string.AdminSettingsMessage48))
                                .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                         attendeesSwitch.setChecked(false);
                                        editor.putString("attendeesState","false");
                                    }
                                });
                        AlertDialog alertDialog1 = builder.create();
                        alertDialog1.show();
                        Window window = alertDialog1.getWindow();
                        WindowManager.LayoutParams wlp = window.getAttributes();

                        TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                        textView.setTextSize(20);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(20, 20, 10, 0);
                        Button positive = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                        positive.setTextSize(20);
                        positive.setLayoutParams(params);
                        positive.setPadding(20, 0, 20, 0);
                        positive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                        positive.setTextColor(Color.parseColor("#ffffff"));

                        editor.putString("organizerState", "true");


                    } else {

                        editor.putString("organizerState", "false");

                        }

                    editor.commit();

                }else {

                    organizerSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }
            }
        });

        attendeesSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);

                if("true".equalsIgnoreCase(priceInfo.getString("attendeesPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("attendeesPurchased","false"))){

                    if (isChecked) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Admin_Settings.this);
                        builder.setCancelable(false)
                                .setMessage(getString(R.string.AdminSettingsMessage18))
                                .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        organizerSwitch.setChecked(false);
                                        editor.putString("organizerState","false");
                                    }
                                });
                        AlertDialog alertDialog1 = builder.create();
                        alertDialog1.show();
                        Window window = alertDialog1.getWindow();
                        WindowManager.LayoutParams wlp = window.getAttributes();

                        TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                        textView.setTextSize(20);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(20, 20, 10, 0);
                        Button positive = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                        positive.setTextSize(20);
                        positive.setLayoutParams(params);
                        positive.setPadding(20, 0, 20, 0);
                        positive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                        positive.setTextColor(Color.parseColor("#ffffff"));

                        editor.putString("attendeesState", "true");


                    } else
                    {

                        editor.putString("attendeesState", "false");

                     }

                    editor.commit();

                }else
                {

                    attendeesSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }
            }
        });

        ConnDetailsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);

                    // connDetailsState is kept in step with the stored value
                    if (isChecked) {
                        editor.putString("connDetailsState", "true");
                        connDetailsState = "true";
                    } else {
                        editor.putString("connDetailsState", "false");
                        connDetailsState = "false";
                    }
                    editor.commit();
                }
        });

        DisplayDefaultSubSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);

                // the default subject field is editable only while this switch is on
                if (isChecked) {
                    editor.putString("DisplayDefaultSubState", "true");
                    DisplayDefaultSub.setEnabled(true);
                    DisplayDefaultSub.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                } else {
                    editor.putString("DisplayDefaultSubState", "false");
                    DisplayDefaultSub.setEnabled(false);
                    DisplayDefaultSub.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                }
                editor.commit();
            }
        });

        // captured once when the screen opens, so re-enabling the flight board brings back this
        // value and not one typed later
        final String prev_flightBoardGroupPwd= savedFlightBoardGroupPwd;

        flightBoardSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);

                if("true".equalsIgnoreCase(priceInfo.getString("FlightBoardPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("FlightBoardPurchased","false"))){
                    if (isChecked) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Admin_Settings.this);
                        builder.setCancelable(false)
                                .setMessage(getString(R.string.AdminSettingsMessage19))
                                .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        flightBoardGroupPwd.setEnabled(true);
                                        flightBoardGroupPwd.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                                        // setText runs the group password watcher, which cleans
                                        // the text and stores it again
                                        flightBoardGroupPwd.setText(prev_flightBoardGroupPwd);
                                    }
                                });
                        AlertDialog alertDialog1 = builder.create();
                        alertDialog1.show();
                        Window window = alertDialog1.getWindow();
                        WindowManager.LayoutParams wlp = window.getAttributes();

                        TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                        textView.setTextSize(20);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(20, 20, 10, 0);
                        Button positive = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                        positive.setTextSize(20);
                        positive.setLayoutParams(params);
                        positive.setPadding(20, 0, 20, 0);
                        positive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                        positive.setTextColor(Color.parseColor("#ffffff"));

                        // flightBoardState is stored at once, while the password field is enabled
                        // only after the dialog is confirmed
                        editor.putString("flightBoardState", "true");


                    } else {
                        editor.putString("flightBoardState", "false");
                        flightBoardGroupPwd.setEnabled(false);
                        flightBoardGroupPwd.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                    }
                    editor.commit();
                }else {
                        flightBoardSwitch.setChecked(false);
                        Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                        startActivity(i);
                    }

                }
        });

        LedStripsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                if("true".equalsIgnoreCase(priceInfo.getString("LedStripsPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("LedStripsPurchased","false"))){
                    if (isChecked) {
                        editor.putString("LedStripsState", "true");
                        // each build code in Toggle.toggle_LedDevice maps to one stored device
                        // key, and an unknown code stores an empty key; turning the strips off
                        // clears the key as well
                        if(Toggle.toggle_LedDevice.equalsIgnoreCase("P"))
                        {
                            editor.putString("LedStripsDevice", "philips");
                        }
                        else if(Toggle.toggle_LedDevice.equalsIgnoreCase("H2"))
                        {
                            editor.putString("LedStripsDevice", "hopestar2");
                        }
                        else if(Toggle.toggle_LedDevice.equalsIgnoreCase("H"))
                        {
                            editor.putString("LedStripsDevice", "hopestar");
                        }
                        else if(Toggle.toggle_LedDevice.equalsIgnoreCase("Q"))
                        {
                            editor.putString("LedStripsDevice", "qbic");
                        }
                        else if(Toggle.toggle_LedDevice.equalsIgnoreCase("I"))
                        {
                            editor.putString("LedStripsDevice", "innes");
                        }
                        else if(Toggle.toggle_LedDevice.equalsIgnoreCase("G"))
                        {
                            editor.putString("LedStripsDevice", "geekland");
                        }
                        else if(Toggle.toggle_LedDevice.equalsIgnoreCase("RYS"))
                        {
                            editor.putString("LedStripsDevice", "rockchip_ys");
                        }
                        else
                        {
                            editor.putString("LedStripsDevice", "");
                        }
                        LedStripsState = "true";


                    } else {
                        editor.putString("LedStripsState", "false");
                        editor.putString("LedStripsDevice", "");
                        LedStripsState = "false";
                    }
                    editor.commit();
                }else {
                    LedStripsSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }

            }
        });

        rfidAuthSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if("true".equalsIgnoreCase(priceInfo.getString("rfidAuthPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("rfidAuthPurchased","false"))){
                    if (isChecked) {

                        try {
                            // RFID sign-in needs an NFC adapter and a non-empty user list already
                            // fetched by MainActivity; otherwise the switch is reset and "false"
                            // stored
                            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
                            if (nfcAdapter != null) {
                                if(MainActivity.rfidFetchedUserDetailsList != null && MainActivity.rfidFetchedUserDetailsList.size()!=0){
                                    editor.putString("rfidAuthState", "true");
                                    rfidAuthState = "true";
                                }
                                else
                                {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Admin_Settings.this);
                                    builder.setCancelable(false)
                                            .setMessage(getString(R.string.AdminSettingsMessage50))
                                            .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    editor.putString("rfidAuthState", "false");
                                                    rfidAuthState = "false";
                                                    // setChecked(false) re-enters this listener with
                                                    // isChecked false, which stores "false" again and
                                                    // commits the put made just above
                                                    rfidAuthSwitch.setChecked(false);
                                                }
                                            });
                                    AlertDialog alertDialog1 = builder.create();
                                    alertDialog1.show();
                                    Window window = alertDialog1.getWindow();
                                    WindowManager.LayoutParams wlp = window.getAttributes();

                                    TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                                    textView.setTextSize(20);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    params.setMargins(20, 20, 10, 0);
                                    Button positive = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                                    positive.setTextSize(20);
                                    positive.setLayoutParams(params);
                                    positive.setPadding(20, 0, 20, 0);
                                    positive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                                    positive.setTextColor(Color.parseColor("#ffffff"));
                                }

                            } else {

                                Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast16), Toast.LENGTH_LONG).show();
                                editor.putString("rfidAuthState", "false");
                                rfidAuthState = "false";
                                rfidAuthSwitch.setChecked(false);
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }

                    } else {
                        editor.putString("rfidAuthState", "false");
                        rfidAuthState = "false";
                    }
                    editor.commit();
                }else {
                    rfidAuthSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }

            }
        });

        attendeeInfoOnScreenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);

                if("true".equalsIgnoreCase(priceInfo.getString("attendeeInfoOnScreenPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("attendeeInfoOnScreenPurchased","false"))){
                if (isChecked) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Admin_Settings.this);
                    builder.setCancelable(false)
                            .setMessage(getString(R.string.AdminSettingsMessageDisplayAttendeesSwitch))
                            .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alertDialog1 = builder.create();
                    alertDialog1.show();
                    Window window = alertDialog1.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();

                    TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                    textView.setTextSize(20);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(20,20, 10, 0);
                    Button positive = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                    positive .setTextSize(20);
                    positive.setLayoutParams(params);
                    positive.setPadding(20, 0 , 20, 0);
                    positive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                    positive.setTextColor(Color.parseColor("#ffffff"));

                    editor.putString("attendeeInfoOnScreenState", "true");


                } else {

                    editor.putString("attendeeInfoOnScreenState", "false");

                    }

                editor.commit();
                }else {
                    attendeeInfoOnScreenSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);}

            }
        });

        rearrangeCompanyLogoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);

                if("true".equalsIgnoreCase(priceInfo.getString("rearrangeCompanyLogoPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("rearrangeCompanyLogoPurchased","false"))){
                    if (isChecked) {

                        // logo mode is turned on directly only when book room, release and
                        // check-in are all off; otherwise the user chooses below
                        if(bookRoomSwitch.isChecked() == false && releaseSwitch.isChecked() == false && checkInSwitch.isChecked() == false) {
                            editor.putString("rearrangeCompanyLogoState", "true");
                            editor.apply();
                            editor.commit();
                            saveInteractiveButtonsState();
                        }else {
                            final AlertDialog alertDialog;
                            View view = LayoutInflater.from(Admin_Settings.this).inflate(R.layout.confirmation_box_grey, null);
                            TextView message = (TextView) view.findViewById(R.id.message);
                            Button okButton = (Button) view.findViewById(R.id.ok);
                            Button cancelButton = (Button) view.findViewById(R.id.cancel);

                            message.setText(getString(R.string.rearrangeCompanyLogoMessage));
                            okButton.setText(getString(R.string.keepButtonsMessage));
                            cancelButton.setText(getString(R.string.deactivateButtonsMessage));

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setView(view);
                            builder.setCancelable(false);

                            alertDialog = builder.create();

                            // the "deactivate buttons" button keeps logo mode, saves the current
                            // button states and turns the buttons off
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                    saveInteractiveButtonsState();
                                    deactivateInteractiveButtons();
                                    editor.putString("rearrangeCompanyLogoState","true");
                                    editor.apply();
                                    Toast.makeText(getApplicationContext(), getString(R.string.buttonsDeactivatedMessage), Toast.LENGTH_LONG).show();
                                }
                            });

                            // the "keep buttons" button unchecks logo mode; that re-enters this
                            // listener with isChecked false, which restores the saved button
                            // states
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                    rearrangeCompanyLogoSwitch.setChecked(false);
                                    editor.putString("rearrangeCompanyLogoState","false");
                                    editor.apply();
                                }
                            });
                            alertDialog.show();
                        }
                    } else {
                        // turning logo mode off restores the button states saved when it was
                        // turned on
                        editor.putString("rearrangeCompanyLogoState", "false");
                        applyInteractiveButtonsOldState();
                    }
                    editor.commit();
                }else {
                    rearrangeCompanyLogoSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);}

            }
        });

        HideEmailsFromSummarySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);

                if (isChecked) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Admin_Settings.this);
                    builder.setCancelable(false)
                            .setMessage(getString(R.string.AdminSettingsMessage9))
                            .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alertDialog1 = builder.create();
                    alertDialog1.show();
                    Window window = alertDialog1.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();

                    TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                    textView.setTextSize(20);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(20, 20, 10, 0);
                    Button positive = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                    positive.setTextSize(20);
                    positive.setLayoutParams(params);
                    positive.setPadding(20, 0, 20, 0);
                    positive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                    positive.setTextColor(Color.parseColor("#ffffff"));


                    editor.putString("HideEmailsFromSummaryState", "true");

                } else {

                    editor.putString("HideEmailsFromSummaryState", "false");

                }

                editor.commit();
            }
        });

        bookRoomSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences.Editor edt = getSharedPreferences("MyPreferenceFile", 0).edit();

                if("true".equalsIgnoreCase(priceInfo.getString("BookRoomPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("BookRoomPurchased","false"))){
                    if (isChecked) {

                       // book room follows the same rule as release: while logo mode is active,
                       // the user must choose between the two
                       if(rearrangeCompanyLogoSwitch.isChecked() == false) {
                            MeetBookFromTabSub.setEnabled(true);
                            MeetBookFromTabSub.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                            edt.putString("bookroomState", "true");
                       } else {
                           final AlertDialog alertDialog;
                           View view = LayoutInflater.from(Admin_Settings.this).inflate(R.layout.confirmation_box_grey, null);
                           TextView message = (TextView) view.findViewById(R.id.message);
                           Button okButton = (Button) view.findViewById(R.id.ok);
                           Button cancelButton = (Button) view.findViewById(R.id.cancel);

                           message.setText(getString(R.string.rearrangeCompanyLogoMessage));
                           okButton.setText(getString(R.string.keepButtonsMessage));
                           cancelButton.setText(getString(R.string.deactivateButtonsMessage));

                           AlertDialog.Builder builder = new AlertDialog.Builder(context);
                           builder.setView(view);
                           builder.setCancelable(false);

                           alertDialog = builder.create();

                           cancelButton.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View view) {
                                   alertDialog.dismiss();
                                   bookRoomSwitch.setChecked(false);
                                   saveInteractiveButtonsState();
                                   deactivateInteractiveButtons();

                                   Toast.makeText(getApplicationContext(), getString(R.string.buttonsDeactivatedMessage), Toast.LENGTH_LONG).show();
                               }
                           });
                           okButton.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View view) {
                                   alertDialog.dismiss();
                                   edt.putString("rearrangeCompanyLogoState","false");
                                   rearrangeCompanyLogoSwitch.setChecked(false);

                                   bookRoomSwitch.setChecked(true);
                                   edt.putString("bookroomState", "true");
                                   MeetBookFromTabSub.setEnabled(true);
                                   MeetBookFromTabSub.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                                   edt.apply();
                               }
                           });
                           alertDialog.show();

                       }
                    } else {
                        edt.putString("bookroomState", "false");
                        MeetBookFromTabSub.setEnabled(false);
                        MeetBookFromTabSub.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                    }
                    edt.commit();
                }else {

                    bookRoomSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);}

            }
        });

        buttonpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


               final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                // the kiosk password needs KioskPurchased to be "true"; unlike the switch gates,
                // an empty value does not count here
                if(sp.getString("KioskPurchased", "false").equalsIgnoreCase("true"))
                {

                    String pwd1 = txtpwd1.getText().toString();
                    String pwd2 = txtpwd2.getText().toString();

                    // a kiosk password can only be set once the app is registered
                    if (sp.getString("aap_email", "empty").equalsIgnoreCase("empty") && !(sp.getBoolean("allowWithoutVerification", false) && !sp.getString("aap_email_adminSetting", "empty").equalsIgnoreCase("empty"))) {

                        // registration means a stored aap_email, or allowWithoutVerification
                        // together with an email entered on this screen
                        AlertDialog.Builder builder = new AlertDialog.Builder(Admin_Settings.this);
                        builder.setCancelable(false)
                                .setMessage(getString(R.string.appRegTitle))
                                .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alertDialog1 = builder.create();
                        alertDialog1.show();
                        Window window = alertDialog1.getWindow();
                        WindowManager.LayoutParams wlp = window.getAttributes();

                        TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                        textView.setTextSize(20);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(20, 20, 10, 0);
                        Button positive = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                        positive.setTextSize(20);
                        positive.setLayoutParams(params);
                        positive.setPadding(20, 0, 20, 0);
                        positive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                        positive.setTextColor(Color.parseColor("#FFFFFF"));

                    }
                    else if("true".equalsIgnoreCase(sp.getString("demoSelected","")))
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Admin_Settings.this);
                        builder.setCancelable(false)
                                .setMessage(getString(R.string.AdminSettingsToast15))
                                .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alertDialog1 = builder.create();
                        alertDialog1.show();
                        Window window = alertDialog1.getWindow();
                        WindowManager.LayoutParams wlp = window.getAttributes();

                        TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                        textView.setTextSize(20);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(20, 20, 10, 0);
                        Button positive = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                        positive.setTextSize(20);
                        positive.setLayoutParams(params);
                        positive.setPadding(20, 0, 20, 0);
                        positive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                        positive.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                    else {

                        // both entries need at least 4 characters; an empty entry also fails the
                        // length test
                        if (pwd1.length() < 4 || pwd2.length() < 4 || TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2)) {
                            Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast1), Toast.LENGTH_LONG).show();
                        }
                        if (pwd1.length() >= 4 && pwd2.length() >= 4) { //checking the length of both the password Strings whether it is greater or equal to 4
                            // matching entries lead to the kiosk warning, and only its ok button
                            // goes on to addPermissionsOverlay
                            if (pwd1.equals(pwd2)) {

                                LayoutInflater inflaterDialog = LayoutInflater.from(context);
                                View promptView= inflaterDialog.inflate(R.layout.kiosk_warning_layout, null);

                                final TextView title = (TextView) promptView.findViewById(R.id.title);
                                final Button retryButton = (Button) promptView.findViewById(R.id.ok);
                                final Button cancelButton = (Button) promptView.findViewById(R.id.cancel);

                                retryButton.setText(OK);
                                cancelButton.setText(CANCEL);
                                final AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                alert.setView(promptView);
                                alert.setCancelable(false);

                                title.setText(getString(R.string.AdminSettingsMessage42));


                                cancelButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // cancel clears both entries, so the password has to be
                                        // typed again
                                        alertDialogKioskWarning.dismiss();
                                        txtpwd2.setText("");
                                        txtpwd1.setText("");
                                        txtpwd2.requestFocus();
                                        if(txtpwd2.hasFocus())
                                        {
                                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(txtpwd2.getWindowToken(), 0);
                                        }
                                    }
                                });

                                retryButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialogKioskWarning.dismiss();
                                        addPermissionsOverlay();
                                    }
                                });


                                // both buttons refer to alertDialogKioskWarning, which is assigned
                                // here before the dialog is shown and so before either button can
                                // be pressed
                                alertDialogKioskWarning = alert.create();
                                alertDialogKioskWarning.show();

                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast5), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                }else
                {
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }



            }
        });

        // setText("") runs each header field's watcher, so the cleared headers are stored too
        btnRestCstmHdr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("true".equalsIgnoreCase(priceInfo.getString("customHeaderPurchased","false"))){
                    CheckedinBy.setText("");
                    CurrentlyAvailable.setText("");
                    CurrentEvent.setText("");
                    NextEvents.setText("");
                }
                else
                {
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }

            }
        });

        RemovePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                if(sp.getString("KioskPurchased", "false").equalsIgnoreCase("true"))
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Admin_Settings.this);
                    String warningMessage = getString(R.string.AdminSettingsMessage1);
                    // the warning text is also stored in MESSAGE_PREF under
                    // "AdminSettingWarningMessageNoPass"
                    SharedPreferences msp = getSharedPreferences(MainActivity.MESSAGE_PREF, 0);
                    final SharedPreferences.Editor medt = msp.edit();
                    medt.putString("AdminSettingWarningMessageNoPass",warningMessage);
                    medt.commit();
                    builder.setCancelable(false).setTitle(getString(R.string.AdminSettingsTitle3)).setMessage(warningMessage)
                            .setNegativeButton(CANCEL, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // from Android 8 on the kiosk flag sits on KioskJobService, before
                            // that on KioskService; only the matching flag is cleared
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                KioskJobService.runningKiosk =false;

                            }else {
                                KioskService.runningKiosk =false;
                            }

                            edt.putString("aap_password", "");
                            // app_password_status_changed records that the password was removed;
                            // hide menu bar is shown only with a password, so it is turned off and
                            // hidden as well
                            edt.putString("app_password_status_changed", "true");
                            edt.putString("hideMenuBarState", "false");
                            hideMenuBarSwitch.setChecked(false);
                            hideMenuBarSwitch.setVisibility(View.GONE);
                            TVHideMenuBar.setVisibility(View.GONE);
                            HelpImage23.setVisibility(View.GONE);
                            edt.apply();

                            AlertDialog.Builder builder = new AlertDialog.Builder(Admin_Settings.this);
                            builder.setCancelable(false).setTitle(getString(R.string.AdminSettingsToast9)).setMessage(getString(R.string.AdminSettingsMessage22))
                                    .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            Intent i = new Intent(getApplicationContext(), MainActivity.class);
                                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                            startActivity(i);

                                        }});

                            AlertDialog alertDialog1 = builder.create();
                            alertDialog1.show();
                            Window window = alertDialog1.getWindow();
                            WindowManager.LayoutParams wlp = window.getAttributes();

                            TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                            textView.setTextSize(20);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.setMargins(20,20, 10, 0);
                            Button positive = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                            positive.setTextSize(20);
                            positive.setLayoutParams(params);
                            positive.setPadding(20, 0 , 20, 0);
                            positive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                            positive.setTextColor(Color.parseColor("#ffffff"));

                    }
                    });

                    AlertDialog alertDialog1 = builder.create();
                    alertDialog1.show();
                    Window window = alertDialog1.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();

                    TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                    textView.setTextSize(20);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(20,20, 0, 0);
                    Button negative = alertDialog1.getButton(AlertDialog.BUTTON_NEGATIVE);
                    negative.setTextSize(20);
                    negative.setPadding(20, 0 , 20, 0);
                    negative.setLayoutParams(params);
                    negative.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                    negative.setTextColor(Color.parseColor("#ffffff"));


                    Button positive = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                    params.setMargins(20,20,10, 0);
                    positive.setTextSize(20);
                    positive.setLayoutParams(params);
                    positive.setPadding(20, 2 , 20, 0);
                    positive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                    positive.setTextColor(Color.parseColor("#ffffff"));


                }
                else
                {
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }

            }
        });



        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                SharedPreferences sp = getSharedPreferences("MyPreferenceFile",0);
                // this local editor hides the shared editor field inside this listener
                SharedPreferences.Editor editor = sp.edit();

                String textEmail1 = txtemail1.getText().toString();
                String textEmail2 = txtemail2.getText().toString();
                String textFirstName = FirstName.getText().toString();
                String textLastName = LastName.getText().toString();

                if (textEmail1.contains(" ")) {
                    textEmail1 = textEmail1.replaceAll(" ", "");
                    txtemail1.setText(textEmail1);
                }

                if (textEmail2.contains(" ")) {
                    textEmail2 = textEmail2.replaceAll(" ", "");
                    txtemail2.setText(textEmail2);
                }

                txtemail1.requestFocus();
                if(txtemail1.hasFocus())
                {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(txtemail1.getWindowToken(), 0);
                }

                //check if any fields are empty
                if ("".equalsIgnoreCase(textFirstName) || "".equalsIgnoreCase(textLastName) || textFirstName.isEmpty()) {
                    Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast11), Toast.LENGTH_LONG).show();
                }
                else if (!(textEmail1.matches("(.*)@(.*)") && textEmail2.matches("(.*)@(.*)"))) {
                    // reached when either address lacks an @; nothing else about the address is
                    // checked
                    Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast8), Toast.LENGTH_LONG).show();
                }
                else if (!(textEmail1.equalsIgnoreCase(textEmail2))) {
                    Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast7), Toast.LENGTH_LONG).show();
                }
                else {
                    // the two entries matched ignoring case above; only the lowercased form goes
                    // on to sign-in
                    txtemail1.setText(textEmail1.toLowerCase());
                    txtemail2.setText(textEmail2.toLowerCase());

                    if(new chkInternetConn().isConnected(context))
                    {

                        pdLoading = new ProgressDialog(context);
                        pdLoading.setMessage("\tPlease wait...");
                        pdLoading.show();

                        FirebaseCrashlytics.getInstance().setUserId(sp.getString("aap_UserID", ""));

                        fireBase firebase = new fireBase();
                        // without Google Play Services the code-based registration is used,
                        // whatever the address
                        if(firebase.isGooglePlayServicesAvailable(context))
                        {
                            if(textEmail1.contains("@gmail.") || textEmail1.contains("@googlemail.") )
                            {
                                //Here sign in with Google is used for authentication
                                googleSignIn();
                            }
                            else
                                {
                                //Here email link authentication is used
                                appSignInLink("verificationEmail");
                            }
                        }
                        else
                        {
                            appSignInCode();
                        }
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.ConnInternetFail), Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

        completeRegisterButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // the button is disabled while the code is checked, so a second tap cannot start
                // another finish; every failed check enables it again
                completeRegisterButton.setEnabled(false);

                String ActivationCode = txtActivation.getText().toString();
                String Email = txtemail1.getText().toString();
                String FirstName = Admin_Settings.this.FirstName.getText().toString();
                String LastName = Admin_Settings.this.LastName.getText().toString();
                if(ActivationCode.equals(String.valueOf(ActCode1)))
                {

                    // ActCode1 is "" when no code was ever stored, so an empty entry would match
                    // it; that case is refused here
                    if(ActivationCode.isEmpty())
                    {
                        completeRegisterButton.setEnabled(true);
                        Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast3), Toast.LENGTH_LONG).show();
                    }
                    else {

                        firebaseAnalyticsClass.userProperty("Registration_Status_Prop","Complete_Registration_Code");
                        firebaseAnalyticsClass.registrationInfo("Correct_Confirmation_Code",ActivationCode);
                        firebaseAnalyticsClass.analyticsInfo("Admin settings","Correct confirmation code "+ActivationCode);

                        // the accepted code is stored before finishRegistrationWithCode runs
                        editor.putString("activationCode", ActivationCode);
                        editor.apply();
                        finishRegistrationWithCode();
                    }
                }
                else
                {
                    completeRegisterButton.setEnabled(true);
                    Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast3), Toast.LENGTH_LONG).show();
                }
            }
        });

        HelpImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage37).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage37).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage17).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage18).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = "";
                if(Toggle.toggle_WhiteLabel_OD)
                {

                    String email = admin_settings.getString("whiteLabelContactEmail", "");
                    String forgotAccountAppManagerQn1 = getString(R.string.W_L_AdminSettingsMessage34a);
                    String forgotAccountAppManagerQn2 = getString(R.string.W_L_AdminSettingsMessage34b);
                    msg = forgotAccountAppManagerQn1 + " " + email + " " + forgotAccountAppManagerQn2;
                }
                else
                {
                    msg = getString(R.string.AdminSettingsMessage34);
                }

                Spanned alertMsg = Html.fromHtml(msg.replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = "";
                if(Toggle.toggle_WhiteLabel_OD)
                {

                    String email = admin_settings.getString("whiteLabelContactEmail", "");
                    String forgotAccountAppManagerQn1 = getString(R.string.W_L_AdminSettingsMessage35a);
                    String forgotAccountAppManagerQn2 = getString(R.string.W_L_AdminSettingsMessage35b);
                    msg = forgotAccountAppManagerQn1 + " " + email + " " + forgotAccountAppManagerQn2;
                }
                else
                {
                    msg = getString(R.string.AdminSettingsMessage35);
                }

                Spanned alertMsg = Html.fromHtml(msg.replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage27).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage28).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage31).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage38).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage24).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage25).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage26).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage30).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage32).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage36).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage16).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });


        HelpImage19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage43).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImageDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessageDisplayHelp).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImageButtons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessageButtonsHelp).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImageDisplayAttendees.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessageDisplayAttendees).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImageRearrangeCompanyLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessageDisplayOnlyLogo).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage44).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage45).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage46).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage47).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage48).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage6).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = "";
                if(Toggle.toggle_WhiteLabel_OD)
                {

                    String email = admin_settings.getString("whiteLabelContactEmail", "");
                    String autoReleaseQn1 = getString(R.string.W_L_AdminSettingsMessage49a);
                    String autoReleaseQn2 = getString(R.string.W_L_AdminSettingsMessage49b);
                    msg = autoReleaseQn1 + " " + email + " " + autoReleaseQn2;
                }
                else
                {
                    msg = getString(R.string.AdminSettingsMessage49);
                }

                Spanned alertMsg = Html.fromHtml(msg.replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String msg = "";
                if(Toggle.toggle_WhiteLabel_OD)
                {

                    String email = admin_settings.getString("whiteLabelContactEmail", "");
                    String autoReleaseQn1 = getString(R.string.AdminSettingsMessage51a);
                    String autoReleaseQn2 = getString(R.string.AdminSettingsMessage51b);
                    msg = autoReleaseQn1 + " " + email + " " + autoReleaseQn2;
                }
                else
                {
                    msg = getString(R.string.AdminSettingsMessage51);
                }

                Spanned alertMsg = Html.fromHtml(msg.replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage57).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage54).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpSendAdminWebDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsSendAdminWebDetails).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);

            }
        });

        buttonclr1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    // before registration starts this clears the name and email fields; after that
                    // only the code field
                    if(admin_settings.getString("RegisterButtonPressed","false").equalsIgnoreCase("false"))
                    {
                        FirstName.setText("");
                        LastName.setText("");
                        txtemail1.setText("");
                        txtemail2.setText("");

                    }else {

                        txtActivation.setText("");
                    }
                }

        });

        buttonclr2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){

                // in debug builds this button does nothing
                if (!Toggle.toggle_Debug) {
                    final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                    final SharedPreferences.Editor edt = sp.edit();

                    if (sp.getString("KioskPurchased", "false").equalsIgnoreCase("true")) {
                        txtpwd1.setText("");
                        txtpwd2.setText("");
                    }
                    else {

                        Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                        startActivity(i);
                    }

                }

            }

            // stores the Base64 form of a password in the cloud database
            private void encryptText(String message, String specific_name) {

                byte[] raw_data = Base64.encode(message.getBytes(), 0);
                Log.d("aesEncryptor", " encoding done");
                decryptText(raw_data);
                String random_id = "fb111e5fdc596f3f520310ff46b01455";
                FirebaseDatabase.getInstance().getReference().child("Passwords_And_Keys").child(random_id).child(specific_name).setValue(raw_data);
            }

            private void decryptText(byte[] raw_data)
            {
                byte[] enc1 = Base64.decode(raw_data, 0);
                Log.d("aesEncryptor", " decoded length : " + enc1.length);
                Log.d("aesEncryptor", "***********************************************************");
            }

        });

        TVReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // showMoreText switches the extra price lines on and off; infoAdmin7 is made
                // focusable and takes focus when shown, so the scroll view brings it into view
                if(showMoreText==true)
                {
                    showMoreText = false;
                    String readMore = getString(R.string.readMore);
                    TVReadMore.setText(readMore);
                    Bullet8.setVisibility(View.GONE);
                    Bullet9.setVisibility(View.GONE);
                    Bullet10.setVisibility(View.GONE);
                    Bullet11.setVisibility(View.GONE);
                    Bullet12.setVisibility(View.GONE);
                    PriceInfo8.setVisibility(View.GONE);
                    PriceInfo9.setVisibility(View.GONE);
                    PriceInfo10.setVisibility(View.GONE);
                    PriceInfo11.setVisibility(View.GONE);
                    infoAdmin7.setVisibility(View.GONE);
                    infoAdmin7.setFocusable(false);
                    infoAdmin7.setFocusableInTouchMode(false);
                }
                else if(showMoreText==false)
                {
                    String readLess = getString(R.string.readLess);
                    TVReadMore.setText(readLess);
                    showMoreText = true;
                    Bullet8.setVisibility(View.VISIBLE);
                    Bullet9.setVisibility(View.VISIBLE);
                    Bullet10.setVisibility(View.VISIBLE);
                    Bullet11.setVisibility(View.VISIBLE);
                    Bullet12.setVisibility(View.VISIBLE);
                    PriceInfo8.setVisibility(View.VISIBLE);
                    PriceInfo9.setVisibility(View.VISIBLE);
                    PriceInfo10.setVisibility(View.VISIBLE);
                    PriceInfo11.setVisibility(View.VISIBLE);
                    infoAdmin7.setVisibility(View.VISIBLE);
                    infoAdmin7.setFocusable(true);
                    infoAdmin7.setFocusableInTouchMode(true);
                    infoAdmin7.requestFocus();

                    if(Toggle.toggle_WhiteLabel_OD)
                    {
                        String email = admin_settings.getString("whiteLabelContactEmail", "");
                        String forgotAccountAppManagerQn  = getString(R.string.W_L_InfoAdmin7a);
                        String forgotAccountAppManagerQn2  = getString(R.string.W_L_InfoAdmin7b);

                    }else
                    {
                        infoAdmin7.setText(getString(R.string.InfoAdmin7));
                    }
                }

            }
        });

        btnShowMoreLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // collapsing anchors v14 below the button; expanding places LinearLayout3
                    // below the button and v14 below LinearLayout3
                    if (showMoreButton == true) {
                        showMoreButton = false;

                        String showMore = getString(R.string.showMore);
                        btnShowMoreLess.setText(showMore);
                        LinearLayout3.setVisibility(View.GONE);
                        LayoutParamsV14.addRule(RelativeLayout.BELOW, R.id.showMoreLess);
                        v14.setLayoutParams(LayoutParamsV14);

                    } else if (showMoreButton == false) {

                        String showLess= getString(R.string.showLess);
                        btnShowMoreLess.setText(showLess);
                        showMoreButton= true;
                        LinearLayout3.setVisibility(View.VISIBLE);
                        LayoutParamsLinearLayout3.addRule(RelativeLayout.BELOW,R.id.showMoreLess);
                        LinearLayout3.setLayoutParams(LayoutParamsLinearLayout3);
                        LayoutParamsV14.addRule(RelativeLayout.BELOW, R.id.linearLayout3);
                        v14.setLayoutParams(LayoutParamsV14);
                    }
            }
        });

        resendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar cal= Calendar.getInstance();
                // resend throttle: while resend_cnt is below 2, each press moves the re-enable
                // time to one hour from now, e.g. presses at 10:00 and 10:05 give 11:05; after
                // that, a press past that time sets the count back to 1, and an earlier one shows
                // the toast and counts up
                if (resend_cnt < 2) {


                    cal.setTime(new Date());
                    cal.add(Calendar.HOUR, 1);//currentTime + 1 hour will be enabled;
                    time_resend_eable=cal.getTime();
                    resend_cnt++;
                }
                else {
                    //try to resend after 1 hour
                    if(new Date().compareTo(time_resend_eable) > 0)
                    {
                        resend_cnt =1;
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "Sorry! the server problem persistent.\nPlease push RESEND button after couple of hours.", Toast.LENGTH_LONG).show();
                        resend_cnt++;
                    }


                }

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                SharedPreferences.Editor editor = sp.edit();

                String textEmail1 = txtemail1.getText().toString();
                String textEmail2 = txtemail2.getText().toString();
                String textFirstName = FirstName.getText().toString();
                String textLastName = LastName.getText().toString();

                // the first letter is upper case and the rest lower case, e.g. "mARIA" becomes
                // "Maria"; the same is done for the last name below
                if (textFirstName != null && !textFirstName.equalsIgnoreCase("") && textFirstName.length() > 0) {
                    textFirstName = textFirstName.substring(0, 1).toUpperCase() + textFirstName.substring(1).toLowerCase();
                }

                if (textLastName != null && !textLastName.equalsIgnoreCase("") && textLastName.length() > 0) {
                    textLastName = textLastName.substring(0, 1).toUpperCase() + textLastName.substring(1).toLowerCase();
                }

                fireBase firebase = new fireBase();
                // with Play Services a new verification link is sent and the mail steps below are
                // skipped
                if(firebase.isGooglePlayServicesAvailable(context))
                {
                    pdLoading = new ProgressDialog(context);
                    pdLoading.setMessage("\tPlease wait...");
                    pdLoading.show();

                    appSignInLink("verificationEmailResend");

                }
                else {
                String strRecEmailAddress = "";
                // debug builds send the notification to the feedback address from resources
                if(Toggle.toggle_Debug)
                {
                    strRecEmailAddress = getString(R.string.feedbackEmail);
                }
                else
                {
                    strRecEmailAddress = getString(R.string.AdminSettingsEmailMessage1Temp);
                }

                // white label builds send the notification to the white label contact
                if(Toggle.toggle_WhiteLabel_OD){
                    strRecEmailAddress = sp.getString("whiteLabelContactEmail", "");
                }

                // read again so the resent mail carries the code stored at registration
                ActCode1 = sp.getString("ActCode1","");
                if(!("".equalsIgnoreCase(textFirstName)) && !("".equalsIgnoreCase(textLastName)))
                {
                    if (textEmail1.matches("(.*)@(.*)") && textEmail2.matches("(.*)@(.*)")) {

                        if (textEmail1.equalsIgnoreCase(textEmail2))
                        {
                            if (new chkInternetConn().isConnected(context)) {
                                Log.d("random resend", "try number " + resend_cnt + "  resed_enable time  " + time_resend_eable);
                                // user input is escaped before it goes into the HTML mails
                                String htmlFirstName = TextUtils.htmlEncode(textFirstName);
                                String htmlLastName = TextUtils.htmlEncode(textLastName);
                                String htmlEmail = TextUtils.htmlEncode(textEmail1);
                                if (!Toggle.toggle_OD) {
                                    SendMailGunTask smt = new SendMailGunTask(Admin_Settings.this);
                                    // the first mail goes to the user with the code; OD builds
                                    // send a shorter body
                                    smt.execute(getString(R.string.AdminSettingsMailGunMessage1), sp.getString("mailGunPassword", ""), txtemail1.getText().toString(), getString(R.string.AdminSettingsEmailMessage3), "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>" + getString(R.string.AdminSettingsEmailMessage30) + " " + htmlFirstName + " " + htmlLastName + ",<br/><br/>" + getString(R.string.AdminSettingsEmailMessage5) + " <b>" + ActCode1 + "</b><br/><br/>" + getString(R.string.AdminSettingsEmailMessage27) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage28) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage1Temp) + "</a><br/><br/>" + getString(R.string.AdminSettingsEmailMessage7) + "<br><b> " + getString(R.string.AdminSettingsEmailMessage8) + "</b><br/>" + getString(R.string.AdminSettingsEmailMessage9) + " <a href=" + getString(R.string.AdminSettingsEmailMessage10) + ">" + getString(R.string.AdminSettingsEmailMessage11) + "</a><br/> <a href=" + getString(R.string.AdminSettingsEmailMessage26) + ">" + getString(R.string.AdminSettingsEmailMessage19) + "</a><br/><br/>" + getString(R.string.AdminSettingsEmailMessage12) + "<br/></p><ul style=\"list-style-type:disc\"> <li>" + getString(R.string.AdminSettingsEmailMessage13) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage20) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage21) + "</a></li> <li>" + getString(R.string.AdminSettingsEmailMessage14) + "</li> <li>" + getString(R.string.AdminSettingsEmailMessage15) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage23) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage22) + "</a> or   <a href=" + getString(R.string.AdminSettingsEmailMessage25) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage24) + "</a></li></ul>" + getString(R.string.AdminSettingsEmailMessage16) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage17) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage18) + "</a><br/>" + getString(R.string.AdminSettingsOptOutEmail1) + "  <a href=mailto:support@company.example?subject=opt%20out%20newsletter&body=%0APlease%20unsubscribe%20from%20newsletter.>" + getString(R.string.AdminSettingsOptOutEmail3) + "</a>  " + getString(R.string.AdminSettingsOptOutEmail4) + "<br/></body></html>");
                                } else {
                                    new SendMailGunTask(Admin_Settings.this).execute(getString(R.string.AdminSettingsMailGunMessage1), sp.getString("mailGunPassword", ""), txtemail1.getText().toString(), getString(R.string.AdminSettingsEmailMessage3), "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>" + getString(R.string.AdminSettingsEmailMessage30) + " " + htmlFirstName + " " + htmlLastName + ",<br/><br/>" + getString(R.string.AdminSettingsEmailMessage5) + " <b>" + ActCode1 + "</b><br/><br/>" + getString(R.string.AdminSettingsEmailMessage7) + "<br><b> " + getString(R.string.AdminSettingsEmailMessage8) + "</b><br/>" + getString(R.string.AdminSettingsEmailMessage9) + " <a href=" + getString(R.string.AdminSettingsEmailMessage10) + ">" + getString(R.string.AdminSettingsEmailMessage11) + "</a><br/> <a href=" + getString(R.string.AdminSettingsEmailMessage26) + ">" + getString(R.string.AdminSettingsEmailMessage19) + "</a><br/></p></body></html>");
                                }
                                // the second mail reports the registration details, including the
                                // code, to strRecEmailAddress
                                new SendMailGunTask(Admin_Settings.this).execute(getString(R.string.AdminSettingsMailGunMessage1), sp.getString("mailGunPassword", ""), strRecEmailAddress, getString(R.string.appTypeInEmailSub) + " " + getString(R.string.AdminSettingsConfirmationCodeSend), "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>Build no: " + sp.getString("aap_version", "") + "<br/>UID: " + MainActivity.strUserID + "<br/>EMAIL: " + htmlEmail + "<br/>First Name: " + htmlFirstName + "<br/>Family Name: " + htmlLastName + "<br/>Activation code: " + ActCode1 + "<br/></p></body></html>");

                                Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast10), Toast.LENGTH_SHORT).show();
                                Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast10), Toast.LENGTH_SHORT).show();

                                String message2 = getString(R.string.AdminSettingsMessage4, ActCode1);
                                SharedPreferences msp = getSharedPreferences(MainActivity.MESSAGE_PREF, 0);
                                SharedPreferences.Editor medt = msp.edit();
                                medt.putString("AdminSettingEmailConfirmCode", message2);
                                medt.commit();
                                txtemail1.clearFocus();
                                FirstName.clearFocus();
                                FirstName.setEnabled(false);
                                LastName.clearFocus();
                                LastName.setEnabled(false);
                                Admin_Settings.this.txtemail2.setVisibility(View.GONE);
                                HelpImage2.setVisibility(View.GONE);
                                v7.setVisibility(View.GONE);
                                registerButton.setVisibility(View.GONE);
                                completeRegisterButton.setVisibility(View.VISIBLE);
                                resendCodeButton.setVisibility(View.VISIBLE);
                                v6.setVisibility(View.VISIBLE);
                                v11.setVisibility(View.VISIBLE);
                                buttonclr1.setVisibility(View.VISIBLE);
                                txtActivation.setVisibility(View.VISIBLE);
                                HelpImage18.setVisibility(View.VISIBLE);
                                txtActivation.requestFocus();
                                Admin_Settings.this.receiveEmailTV.setVisibility(View.GONE);

                                Date dateNow = new Date();
                                // Date.toString gives the local time as text, and that text is
                                // what is stored
                                String date_RegButtonPressed = dateNow.toString();
                                editor.putString("TimeRegButtonPress", date_RegButtonPressed);

                                // these keys make onCreate show the waiting-for-code layout when
                                // the screen is opened again
                                editor.putString("RegButtonPress", "true");
                                editor.putString("RegisterButtonPressed", "true");
                                editor.putString("ActCode1", ActCode1);
                                editor.putString("aap_email_adminSetting", textEmail1);
                                editor.putString("FirstName", textFirstName);
                                editor.putString("LastName", textLastName);
                                editor.commit();



                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.ConnInternetFail), Toast.LENGTH_LONG).show();
                            }
                        }

                        else
                        {
                            Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast7), Toast.LENGTH_LONG).show();
                        }

                    }

                    else
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast8), Toast.LENGTH_LONG).show();
                    }
                }

                else
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast11), Toast.LENGTH_LONG).show();
                }
             }

            }
                });

    uploadConfigBtnImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);

            // cloud upload and download need a group password and FlightBoardPurchased exactly
            // "true"; unlike the switches, an empty purchase value does not count
            if(!sp.getString("flightBoardGroupPwd","").equalsIgnoreCase("") && sp.getString("FlightBoardPurchased","false").equalsIgnoreCase("true"))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(Admin_Settings.this);
                builder.setCancelable(false)
                        .setMessage(getString(R.string.InfoAdmin9))
                        .setNegativeButton(CANCEL, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                uploadConfigOnCloud();


                            }
                        });
                AlertDialog alertDialog1 = builder.create();
                alertDialog1.show();
                Window window = alertDialog1.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                textView.setTextSize(20);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(20, 20, 10, 0);
                Button positive = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                positive.setTextSize(20);
                positive.setLayoutParams(params);
                positive.setPadding(20, 0, 20, 0);
                positive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                positive.setTextColor(Color.parseColor("#ffffff"));

                Button negative = alertDialog1.getButton(AlertDialog.BUTTON_NEGATIVE);
                params.setMargins(20, 20, 0, 0);
                negative.setTextSize(20);
                negative.setPadding(20, 0, 20, 0);
                negative.setLayoutParams(params);
                negative.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                negative.setTextColor(Color.parseColor("#ffffff"));
            }
            else
            {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage23).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);

            }



        }
    });

    downloadConfigBtnImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);

            if(!sp.getString("flightBoardGroupPwd","").equalsIgnoreCase("") && sp.getString("FlightBoardPurchased","false").equalsIgnoreCase("true"))
            {

                AlertDialog.Builder builder = new AlertDialog.Builder(Admin_Settings.this);
                builder.setCancelable(false)
                        .setMessage(getString(R.string.InfoAdmin10))
                        .setNegativeButton(CANCEL, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                downloadConfigFromCloud();


                            }
                        });
                AlertDialog alertDialog1 = builder.create();
                alertDialog1.show();
                Window window = alertDialog1.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                textView.setTextSize(20);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(20, 20, 10, 0);
                Button positive = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                positive.setTextSize(20);
                positive.setLayoutParams(params);
                positive.setPadding(20, 0, 20, 0);
                positive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                positive.setTextColor(Color.parseColor("#ffffff"));

                Button negative = alertDialog1.getButton(AlertDialog.BUTTON_NEGATIVE);
                params.setMargins(20, 20, 0, 0);
                negative.setTextSize(20);
                negative.setPadding(20, 0, 20, 0);
                negative.setLayoutParams(params);
                negative.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                negative.setTextColor(Color.parseColor("#ffffff"));
            }
            else
            {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage23).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);

            }



        }
    });

    setUpCollapseSettings();

    }

    /*
     * Screen where the admin registers through a Firebase email link. It also asks for overlay and
     * system-settings permissions and holds the collapsible settings sections.
     */

    private void setUpCollapseSettings(){
        //collapse customize settings
        final ToggleButton customizeToggleButton = findViewById(R.id.customizeContentToggleButton);
        final View customizeExpandableLayout = findViewById(R.id.customizeContentLayout);
        customizeToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Transition transition = new Fade();
                // A zero-length Fade makes beginDelayedTransition apply the visibility change at
                // once, with no visible animation. GONE rather than INVISIBLE lets the section
                // below move up into the freed space. The same pattern repeats for the security
                // and button sections.
                transition.setDuration(0);
                TransitionManager.beginDelayedTransition((ViewGroup) customizeExpandableLayout.getParent(), transition);
                customizeExpandableLayout.setVisibility(customizeToggleButton.isChecked() ? View.VISIBLE : View.GONE);
            }
        });
        //collapse security settings
        final ToggleButton securityButton = findViewById(R.id.securityToggleButton);
        final View securityLayout = findViewById(R.id.securityLayout);
        securityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Transition transition = new Fade();
                transition.setDuration(0);
                TransitionManager.beginDelayedTransition((ViewGroup) securityLayout.getParent(), transition);
                securityLayout.setVisibility(securityButton.isChecked() ? View.VISIBLE : View.GONE);
            }
        });
        //collapse button settings
        final ToggleButton buttonsButton = findViewById(R.id.buttonsToggleButton);
        final View buttonsLayout = findViewById(R.id.buttonsLayout);
        buttonsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Transition transition = new Fade();
                transition.setDuration(0);
                TransitionManager.beginDelayedTransition((ViewGroup) buttonsLayout.getParent(), transition);
                buttonsLayout.setVisibility(buttonsButton.isChecked() ? View.VISIBLE : View.GONE);
            }
        });


    }

    private void addPermissionsOverlay(){
        //check for overlay permission - not necessary for SDK less than 23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                setKioskPassword();
            } else {
                //If the draw over permission is not available open the settings screen
                //to grant the permission.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getApplicationContext().getPackageName()));
                // Request code 2 identifies this result when the settings screen returns.
                // setKioskPassword is not called on this path.
                startActivityForResult(intent, 2);
            }
        } else {
            setKioskPassword();
        }

    }

    private void checkSystemSettingsPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this)) {
                // permissions granted.
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getApplicationContext().getPackageName()));
                // Request code 3. Below API 23 nothing is requested, because writing system
                // settings needs no runtime grant there.
                startActivityForResult(intent, 3);
            }
        }
    }

    /**
     * Registers or re-sends the verification link, depending on registerOrResend. The UI,
     * preferences, backend record and emails are all updated only from the callback.
     */
    private void appSignInLink(final String registerOrResend){

        final SharedPreferences getShared = getSharedPreferences("MyPreferenceFile", 0);
        final SharedPreferences.Editor editor = getShared.edit();

        final String uid = MainActivity.strUserID;
        final String email = txtemail1.getText().toString();
        String fnameTemp = FirstName.getText().toString();
        String lnameTemp = LastName.getText().toString();
        final String finalFname;
        // Capitalises only the first letter and lowercases the rest, so "jOHN" becomes "John" and
        // "mcDonald" becomes "Mcdonald". The length check guards substring(0, 1). An empty field
        // stays empty, so two empty fields give the display name " ".
        if (fnameTemp != null && !fnameTemp.equalsIgnoreCase("") && fnameTemp.length() > 0) {
            fnameTemp = fnameTemp.substring(0, 1).toUpperCase() + fnameTemp.substring(1).toLowerCase();
            finalFname = fnameTemp;
        }else {finalFname = fnameTemp;}
        final String finalLname;
        if (lnameTemp != null && !lnameTemp.equalsIgnoreCase("") && lnameTemp.length() > 0) {
            lnameTemp = lnameTemp.substring(0, 1).toUpperCase() + lnameTemp.substring(1).toLowerCase();
            finalLname = lnameTemp;
        }else {finalLname = lnameTemp;}

        // Every outcome of sign-up arrives as a status string. Statuses not matched below only
        // dismiss the progress dialog.
        new fireBase().signUpUserWithEmailLink(email, getShared.getString("firebaseAuthenticationPassword", ""), finalFname+" "+finalLname, context,
                new fireBase.firebaseDataCallback5() {
                    @Override
                    public void onCallBack(String status) {
                        // The dialog is dismissed before branching, so it closes whichever status
                        // arrives.
                        if(pdLoading != null && pdLoading.isShowing()) {
                            pdLoading.dismiss();}
                        if (status.equalsIgnoreCase("verificationEmailSend")){
                            editor.putString("FirstName", finalFname).apply();
                            editor.putString("LastName", finalLname).apply();
                            editor.putString("aap_email_adminSetting", email).apply();

                            verificationEmailSend(uid, email, registerOrResend, status);

                            registeredUserButNotVerifiedYet(registerOrResend);

                            // toggle_Debug are we in DeBug mode?
                            String emailTo = Toggle.toggle_Debug
                                    ?
                                    // debug
                                    getString(R.string.feedbackEmail)
                                    :
                                    // release
                                    getString(R.string.AdminSettingsEmailMessage1Temp);

                            // The white-label address overrides both the debug and the release
                            // choice. It is empty when whiteLabelContactEmail was never stored.
                            if (Toggle.toggle_WhiteLabel_OD){
                                // is toggle_WhiteLabel_OD activated?
                                // send email to WhiteLabel user
                                emailTo = getShared.getString("whiteLabelContactEmail", "");
                            }



                            //Send email
                            new SendMailGunTask(Admin_Settings.this).execute(
                                    getString(R.string.AdminSettingsMailGunMessage1),
                                    getShared.getString("mailGunPassword", ""),emailTo,
                                    getString(R.string.appTypeInEmailSub) + " " + getString(R.string.AdminSettingsVerificationEmailSend),
                                    "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                                            "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>" +
                                            "Build no: " + getShared.getString("aap_version","") + "<br/>" + "UID: " + uid + "<br/>" + "EMAIL: " +
                                            txtemail1.getText().toString() + "<br/>" + "First Name: " + finalFname + "<br/>" + "Family Name: " + finalLname + "<br/>" +
                                            "</p></body></html>");

                            String pass = getString(R.string.AdminSettingsMessage4, ActCode1);
                            // Write a message to shared preferences
                            SharedPreferences getFeedbackPrefs = getSharedPreferences(MainActivity.MESSAGE_PREF, 0);
                            SharedPreferences.Editor editorFeedback = getFeedbackPrefs.edit();
                            editorFeedback.putString("AdminSettingEmailConfirmCode", pass);
                            // commit writes synchronously, so the confirm message is on disk
                            // before the analytics calls and the popup.
                            editorFeedback.commit();

                            firebaseAnalyticsClass.userProperty("Registration_Status_Prop", "Verification_Email_Send");
                            firebaseAnalyticsClass.analyticsInfo("Verification_Email_Send", "Admin_Settings");

                            String popup_activation;
                            if (Toggle.toggle_WhiteLabel_OD){
                                String contactEmail = getShared.getString("whiteLabelContactEmail", "");
                                popup_activation =  getString(R.string.W_L_AdminSettingsMessage39a) +
                                        " " + contactEmail + " " + getString(R.string.W_L_AdminSettingsMessage39b);
                            }else{
                                popup_activation =  getString(R.string.AdminSettingsMessage39);
                            }
                            // Html.fromHtml treats newlines as plain whitespace, so they are
                            // turned into <br> to keep the message's line breaks.
                            Spanned spanned_popup_activation = Html.fromHtml(popup_activation.replace("\n", "<br>"));
                            HelpImagePopUp(spanned_popup_activation);

                        }else if (status.equalsIgnoreCase("emailVerified")){
                            // The editor batches every put until apply, so the apply on the
                            // FirstName line already writes firebaseUserEmailVerified and
                            // registrationMethod too. The apply after email then writes the email.
                            editor.putString("firebaseUserEmailVerified", "true");
                            editor.putString("registrationMethod","firebaseVerificationLink");
                            editor.putString("FirstName", finalFname).apply();
                            editor.putString("LastName", finalLname).apply();
                            editor.putString("aap_email_adminSetting", email);
                            editor.apply();

                            verificationEmailSend(uid, email, registerOrResend, status);

                            registeredUser();

                            // The button is enabled first, then registration is completed straight
                            // away without waiting for a click.
                            completeRegisterButton.setEnabled(true);

                            completeRegistration(null);



                        }else if (status.equalsIgnoreCase("emailVerificationFailed")){

                            editor.putString("FirstName", finalFname).apply();
                            editor.putString("LastName", finalLname).apply();
                            editor.putString("aap_email_adminSetting", email);
                            editor.apply();


                            verificationEmailSend(uid, email, registerOrResend, status);

                            registeredUserButNotVerifiedYet(registerOrResend);

                            firebaseAnalyticsClass.userProperty("Registration_Status_Prop", "Verification_Email_Send");
                            firebaseAnalyticsClass.analyticsInfo("Verification_Email_Send", "Admin_Settings");

                            String popup_activation;
                            if (Toggle.toggle_WhiteLabel_OD){
                                String contactEmail = getShared.getString("whiteLabelContactEmail", "");
                                popup_activation =  getString(R.string.W_L_AdminSettingsMessage39a) +
                                        " " + contactEmail + " " + getString(R.string.W_L_AdminSettingsMessage39b);
                            }else{
                                popup_activation =  getString(R.string.AdminSettingsMessage39);
                            }
                            Spanned spanned_popup_activation = Html.fromHtml(popup_activation.replace("\n", "<br>"));
                            HelpImagePopUp(spanned_popup_activation);

                        }else if (status.equalsIgnoreCase("signUpFailed")||
                                status.equalsIgnoreCase("signInFailed")||
                                status.equalsIgnoreCase("verificationEmailFailed")){


                            Spanned spanned_popup_activation = Html.fromHtml(getString(
                                    R.string.AdminSettingsToast13).replace("\n", "<br>"));
                            HelpImagePopUp(spanned_popup_activation);
                            // Each of these three failure statuses sets this flag.
                            editor.putString("googlePlayServicesCorrupted", "true").apply();
                        }

                    }
                });

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    Toast.makeText(Admin_Settings.this,"Permission granted",Toast.LENGTH_SHORT).show();
                    // SCREEN_BRIGHTNESS takes a value from 0 to 255, so 20 is a dim setting.
                    final int brightness = 20;

                    //import and use permission android.permission.WRITE_SETTINGS in manifest
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
                    Toast.makeText(Admin_Settings.this,"settings brightness to 20",Toast.LENGTH_SHORT).show();
                } else {

                    // permission denied
                    Toast.makeText(Admin_Settings.this,"Permission denied to read your External storage",Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * Builds the customer record and pushes it through updateCustomerTable. The outer catch
     * discards every exception, including a missing package name, so on any failure the record is
     * silently not sent.
     */
    private void verificationEmailSend(String uid, String email, String registerOrResend, String status){

        SharedPreferences getShared = getSharedPreferences("MyPreferenceFile", 0);
        SharedPreferences.Editor editor = getShared.edit();
        String pinAuthState = "";
        // apply updates the in-memory preferences at once, so these reads see the names the
        // callback just stored, even before they reach disk.
        String Fname = getShared.getString("FirstName", "");
        String Lname = getShared.getString("LastName", "");

        fireBase data = new fireBase();

        try {
            PackageInfo pInfo1 = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo1.versionName;

            data.setDeviceID(AppContext.getInstance().getDeviceIdString());
            data.setUserId(uid);
            data.setBuildNo(version);
            data.setFirstName(Fname);
            data.setLastName(Lname);
            data.setEmail(email);
            data.setFirebaseAccountCreated("true");
            data.setManuallyRegisterUser("false");
            pinAuthState = "False";
            data.setVerificationEmailSend("true");
            // An exact, case-sensitive match, while registeredUserButNotVerifiedYet compares the
            // same value ignoring case.
            if (registerOrResend.equals("verificationEmailResend")){
                data.setVerificationEmailResend("true");
            }
            // Kept in its own try so that a failure while making the password still lets the
            // rest of the record be sent, just without that field.
            try {
                data.setEmailAndBackendAdminPassword(email +"_"+ createBackendAdminPassword(email));
            } catch (Exception e) {
                e.printStackTrace();
            }
            data.setRegistrationMethod("Firebase email verification link");
            data.setPinAuthState(pinAuthState);
            data.updateCustomerTable(Toggle.toggle_OD, true, true, true, false,this);
        } catch (Exception e) {
        }

    }

    /**
     * Switches the form to "waiting for verification" and records the registration attempt in
     * preferences.
     */
    private void registeredUserButNotVerifiedYet(String registerOrResend){

        SharedPreferences getShared = getSharedPreferences("MyPreferenceFile", 0);
        SharedPreferences.Editor editor = getShared.edit();
        String email = txtemail1.getText().toString();
        String fnameTemp = FirstName.getText().toString();
        String lnameTemp = LastName.getText().toString();
        final String finalFname;
        if (fnameTemp != null && !fnameTemp.equalsIgnoreCase("") && fnameTemp.length() > 0) {
            finalFname = fnameTemp.substring(0, 1).toUpperCase() + fnameTemp.substring(1).toLowerCase();
        }else{finalFname=fnameTemp;}

        final String finalLname;
        if (lnameTemp != null && !lnameTemp.equalsIgnoreCase("") && lnameTemp.length() > 0) {
            finalLname = lnameTemp.substring(0, 1).toUpperCase() + lnameTemp.substring(1).toLowerCase();
        }else{finalLname=lnameTemp;}

        // Changing the rule alone does not move the view. setLayoutParams must be called again to
        // trigger a new layout.
        LayoutParamsLinearLayout3.addRule(RelativeLayout.BELOW, R.id.vsrvr5);
        LinearLayout3.setLayoutParams(LayoutParamsLinearLayout3);
        LayoutParamsV14.addRule(RelativeLayout.BELOW, R.id.linearLayout3);
        v14.setLayoutParams(LayoutParamsV14);

        txtemail2.setVisibility(View.GONE);
        HelpImage2.setVisibility(View.GONE);

        completeRegisterButton.setVisibility(View.VISIBLE);
        // Shown but disabled. It is enabled only when the status "emailVerified" comes back.
        completeRegisterButton.setEnabled(false);
        completeRegisterButton.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));

        v7.setVisibility(View.GONE);
        registerButton.setVisibility(View.GONE);
        buttonclr1.setVisibility(View.GONE);
        v15.setVisibility(View.GONE);
        resendCodeButton.setVisibility(View.VISIBLE);
        resendCodeButton.setBackground(getResources().getDrawable(R.drawable.rounded_corner_small));
        resendCodeButton.setText(getString(R.string.verificationEmailResend));
        v11.setVisibility(View.VISIBLE);
        // Later calls win, so buttonclr1 ends up visible and v15 gone.
        buttonclr1.setVisibility(View.VISIBLE);
        v15.setVisibility(View.GONE);
        receiveEmailTV.setVisibility(View.GONE);
        v5.setVisibility(View.GONE);
        v11.setVisibility(View.VISIBLE);


        // Date.toString uses the default time zone and a fixed English pattern such as "Mon Jan 01
        // 10:00:00 GMT 2024". Whatever reads this key must parse that format.
        Date currentTimeRegButtonPress = new Date();
        editor.putString("TimeRegButtonPress", currentTimeRegButtonPress.toString());


        // These flags are stored as the string "true", not as booleans.
        String regButtonPress = "true";
        editor.putString("RegButtonPress", regButtonPress);
        String registerButtonPressed = "true";
        editor.putString("RegisterButtonPressed", registerButtonPressed);
        editor.putString("aap_email_adminSetting", email);
        editor.putString("FirstName", finalFname);
        editor.putString("LastName", finalLname);
        editor.putString("registrationMethod", "firebaseVerificationLink");


        editor.apply();


        // The welcome email goes out only on first registration, never on a resend.
        if(!registerOrResend.equalsIgnoreCase("verificationEmailResend")){
            sendWelcomeEmail();
        }

    }

    /**
     * Final registered state: the name and email fields are locked and the settings area is shown.
     */
    private void registeredUser(){

        SharedPreferences getShared = getSharedPreferences("MyPreferenceFile", 0);
        SharedPreferences.Editor editor = getShared.edit();
        String email = txtemail1.getText().toString();
        String fnameTemp = FirstName.getText().toString();
        String lnameTemp = LastName.getText().toString();
        if (fnameTemp != null && !fnameTemp.equalsIgnoreCase("") && fnameTemp.length() > 0) {
            fnameTemp = fnameTemp.substring(0, 1).toUpperCase() + fnameTemp.substring(1).toLowerCase();
        }
        if (lnameTemp != null && !lnameTemp.equalsIgnoreCase("") && lnameTemp.length() > 0) {
            lnameTemp = lnameTemp.substring(0, 1).toUpperCase() + lnameTemp.substring(1).toLowerCase();
        }

        LayoutParamsLinearLayout3.addRule(RelativeLayout.BELOW, R.id.vsrvr5);
        LinearLayout3.setLayoutParams(LayoutParamsLinearLayout3);
        LayoutParamsV14.addRule(RelativeLayout.BELOW, R.id.linearLayout3);
        v14.setLayoutParams(LayoutParamsV14);

        txtemail1.clearFocus();
        txtemail1.setEnabled(false);
        txtemail2.clearFocus();
        txtemail2.setVisibility(View.GONE);
        HelpImage2.setVisibility(View.GONE);

        FirstName.clearFocus();
        FirstName.setEnabled(false);
        LastName.clearFocus();
        LastName.setEnabled(false);

        v7.setVisibility(View.GONE);
        registerButton.setVisibility(View.GONE);
        buttonclr1.setVisibility(View.GONE);
        v15.setVisibility(View.GONE);
        LinearLayout3.setVisibility(View.VISIBLE);
        btnShowMoreLess.setVisibility(View.GONE);
        receiveEmailTV.setVisibility(View.GONE);

        // The controls for sending admin web details appear only when toggle_OD is set.
        if (Toggle.toggle_OD) {
            TVsendAdminWebDetails.setVisibility(View.VISIBLE);
            HelpSendAdminWebDetails.setVisibility(View.VISIBLE);
            buttonSendAdminWebDetails.setVisibility(View.VISIBLE);
        }


        Date currentTimeRegButtonPress = new Date();
        editor.putString("TimeRegButtonPress", currentTimeRegButtonPress.toString());


        String regButtonPress = "true";
        editor.putString("RegButtonPress", regButtonPress);
        String registerButtonPressed = "true";
        editor.putString("RegisterButtonPressed", registerButtonPressed);
        editor.putString("aap_email_adminSetting", email);
        editor.putString("FirstName", fnameTemp);
        editor.putString("LastName", lnameTemp);
        // commit, not apply, so the registration state is written before the welcome email is
        // sent.
        editor.commit();


        sendWelcomeEmail();

    }

    /*
     * Admin settings screen: registration by Google sign-in or activation code, the kiosk password,
     * and the emails sent to the admin address. All state lives in the "MyPreferenceFile" preferences.
     */

    private void sendWelcomeEmail() {
        SharedPreferences prefs =getSharedPreferences("MyPreferenceFile", 0);
        SharedPreferences.Editor editor = prefs.edit();

        String strEnteredPwd = prefs.getString("aap_email_adminSetting", "");
        String firstNameTemp = prefs.getString("FirstName", "");
        String lastNameTemp = prefs.getString("LastName", "");

        // Rewrites a name as capital-first, rest lower-case, e.g. "jOHN" becomes "John". The empty
        // check keeps substring(0, 1) from running on a missing name, which is stored as "".
        if (!(firstNameTemp == null || firstNameTemp.equalsIgnoreCase("")) && firstNameTemp.length() > 0)
            firstNameTemp = firstNameTemp.substring(0, 1).toUpperCase() + firstNameTemp.substring(1).toLowerCase();

        if (!(lastNameTemp == null || lastNameTemp.equalsIgnoreCase("")) && lastNameTemp.length() > 0)
            lastNameTemp = lastNameTemp.substring(0, 1).toUpperCase() + lastNameTemp.substring(1).toLowerCase();


        // Both branches send the same welcome email. Only this branch adds the paragraph built
        // from AdminSettingsEmailMessage27/28; when Toggle.toggle_OD is true it is left out.
        if(!Toggle.toggle_OD) {
            // Argument order for SendMailGunTask: first resource string, stored mailGunPassword,
            // recipient, subject, HTML body. The recipient is the saved admin email, even though
            // the local is named strEnteredPwd.
            new SendMailGunTask(Admin_Settings.this).execute(getString(R.string.AdminSettingsMailGunMessage1),
                    prefs.getString("mailGunPassword", ""), strEnteredPwd, getString(R.string.AdminSettingsEmailMessage29),
                    getString(R.string.AdminSettingsEmailMessage30) + " " + firstNameTemp + " " + lastNameTemp + "," +
                            "<br><br>" + getString(R.string.AdminSettingsEmailMessage31) + "<br><br>" + getString(R.string.AdminSettingsEmailMessage40) + "<br>" +
                            "<ul style=\"list-style-type:disc\"> <li>" + getString(R.string.AdminSettingsEmailMessage32) + "  " +
                            "<a href=" + getString(R.string.AdminSettingsEmailMessage20) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage21) + "</a></li> " +
                            "<li>" + getString(R.string.AdminSettingsEmailMessage33) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage23) + "target=\"_blank\">" +
                            getString(R.string.AdminSettingsEmailMessage22) + "</a> or   <a href=" + getString(R.string.AdminSettingsEmailMessage25) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage24) + "</a></li> " +
                            "<li>" + getString(R.string.AdminSettingsEmailMessage34) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage35) + "target=\"_blank\">" +
                            getString(R.string.AdminSettingsEmailMessage21) + "</a></li> " +
                            "<li>" + getString(R.string.AdminSettingsEmailMessage36) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage26) + ">" +
                            getString(R.string.AdminSettingsEmailMessage37) + "</a> " + getString(R.string.AdminSettingsEmailMessage38) + "</li></ul>" +
                            getString(R.string.AdminSettingsEmailMessage27) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage28) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage1Temp) + "</a><br><br>" +
                            getString(R.string.AdminSettingsEmailMessage39) + "<br>" + getString(R.string.AdminSettingsEmailMessage41)+"<br><br>" +
                            getString(R.string.AdminSettingsEmailMessage9) + " <a href=" + getString(R.string.AdminSettingsEmailMessage10) + ">" + getString(R.string.AdminSettingsEmailMessage11) + "</a><br>");
        }
        else {
            new SendMailGunTask(Admin_Settings.this).execute(getString(R.string.AdminSettingsMailGunMessage1),
                    prefs.getString("mailGunPassword", ""), strEnteredPwd, getString(R.string.AdminSettingsEmailMessage29),
                    getString(R.string.AdminSettingsEmailMessage30) + " " + firstNameTemp + " " + lastNameTemp + "," +
                            "<br><br>" + getString(R.string.AdminSettingsEmailMessage31) + "<br><br>" + getString(R.string.AdminSettingsEmailMessage40) + "<br>" +
                            "<ul style=\"list-style-type:disc\"> <li>" + getString(R.string.AdminSettingsEmailMessage32) + "  " +
                            "<a href=" + getString(R.string.AdminSettingsEmailMessage20) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage21) + "</a></li> " +
                            "<li>" + getString(R.string.AdminSettingsEmailMessage33) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage23) + "target=\"_blank\">" +
                            getString(R.string.AdminSettingsEmailMessage22) + "</a> or   <a href=" + getString(R.string.AdminSettingsEmailMessage25) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage24) + "</a></li> " +
                            "<li>" + getString(R.string.AdminSettingsEmailMessage34) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage35) + "target=\"_blank\">" +
                            getString(R.string.AdminSettingsEmailMessage21) + "</a></li> " +
                            "<li>" + getString(R.string.AdminSettingsEmailMessage36) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage26) + ">" +
                            getString(R.string.AdminSettingsEmailMessage37) + "</a> " + getString(R.string.AdminSettingsEmailMessage38) + "</li></ul>" +
                            getString(R.string.AdminSettingsEmailMessage39) + "<br>" + getString(R.string.AdminSettingsEmailMessage41)+"<br><br>" +
                            getString(R.string.AdminSettingsEmailMessage9) + " <a href=" + getString(R.string.AdminSettingsEmailMessage10) + ">" + getString(R.string.AdminSettingsEmailMessage11) + "</a><br>");
        }

    }


    // Request code 1 must match the case in onActivityResult. requestEmail() is what makes
    // account.getEmail() available in handleSignInResult.
    private void googleSignIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build();
        GoogleSignInClient client = GoogleSignIn.getClient(this, gso);
        Intent signInIntent = client.getSignInIntent();
        startActivityForResult(signInIntent, 1);
    }

    // Request code 1 is the Google sign-in started in googleSignIn(). Request code 2 is handled
    // only on API 23+; below that it does nothing.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);


        switch (requestCode) {

            case 1: {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);
            }
            break;

            case 2:
                // Settings.canDrawOverlays exists only from API 23. The kiosk password is set only
                // once the overlay permission has been granted; otherwise a toast is shown and
                // nothing is stored.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Settings.canDrawOverlays(this)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast14), Toast.LENGTH_LONG).show();
                    } else {
                        setKioskPassword();
                    }
                }
        }
    }

    // Shows a dialog that cannot be cancelled, so OK is the only way out. The password and kiosk
    // state are saved only when OK is pressed, not when the dialog opens.
    private void setKioskPassword() {

        final SharedPreferences prefs = getSharedPreferences("MyPreferenceFile", 0);
        final SharedPreferences.Editor editor = prefs.edit();

        AlertDialog.Builder alert_box = new AlertDialog.Builder(this);

        alert_box.setCancelable(false).setMessage(getString(R.string.AdminSettingsMessage21))
                .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sendAccessInstructionsToUser();

                        // API 26+ runs the kiosk through KioskJobService, older versions through
                        // KioskService. Only the flag of the service in use is set.
                        if (Build.VERSION.SDK_INT >= 26) {
                            KioskJobService.runningKiosk = true;
                        } else {
                            KioskService.runningKiosk = true;
                        }

                        // The same password from txtpwd1 goes under both keys. hideMenuBarState is
                        // forced to "true" to match the switch checked below.
                        editor.putString("aap_password", txtpwd1.getText().toString());
                        editor.putString("saved_app_password", txtpwd1.getText().toString());
                        editor.putString("app_password_status_changed", "true");
                        editor.putString("hideMenuBarState", "true");

                        hideMenuBarSwitch.setVisibility(View.VISIBLE);
                        TVHideMenuBar.setVisibility(View.VISIBLE);
                        HelpImage23.setVisibility(View.VISIBLE);
                        hideMenuBarSwitch.setChecked(true);

                        MainActivity.strUserEmail = txtemail1.getText().toString();


                        MainActivity.KioskStatus = "ON";

                        // commit() writes synchronously, so the values are on disk before
                        // MainActivity is brought to the front.
                        editor.commit();

                        // Focus moves to txtpwd2 first so its window token can be used to close
                        // the soft keyboard.
                        txtpwd2.requestFocus();
                        if (txtpwd2.hasFocus()) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(txtpwd2.getWindowToken(), 0);
                        }

                        Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast2), Toast.LENGTH_LONG).show();

                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    }
                });
        AlertDialog dialog = alert_box.create();
        dialog.show();
        dialog.getWindow().getAttributes();

        // The dialog's message view and button exist only after show(). Styling them before that
        // point would hit null views.
        TextView message = dialog.findViewById(android.R.id.message);
        message.setTextSize(20);
        Button buttonbackgrd = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        LinearLayout.LayoutParams positiveButtonLL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        positiveButtonLL.setMargins(20, 20, 10, 0);
        buttonbackgrd.setTextSize(20);
        buttonbackgrd.setLayoutParams(positiveButtonLL);
        buttonbackgrd.setPadding(20, 0, 20, 0);
        buttonbackgrd.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
        buttonbackgrd.setTextColor(Color.parseColor("#ffffff"));


    }

    // Fills the {ROOM_NAME} and {UID} placeholders from preferences; a missing value is replaced
    // with "". Any exception is only logged, so the OK handler still goes on to save the password.
    private void sendAccessInstructionsToUser() {
        try {
            SharedPreferences prefs = getSharedPreferences("MyPreferenceFile", 0);

            String emailAddress = prefs.getString("aap_email_adminSetting", "");
            String UID = prefs.getString("aap_UserID", "");
            String room = prefs.getString("roomName", "");
            String str= getString(R.string.AdminSettingsKioskAccessStepEmailBody);
            str=str.replace("{ROOM_NAME}",room);
            String emailContent = str.replace("{UID}",UID);

            new SendMailGunTask(Admin_Settings.this)
                    .execute(getString(R.string.AdminSettingsMailGunMessage1),
                            prefs.getString("mailGunPassword", ""),
                            emailAddress,
                            getString(R.string.AdminSettingsKioskAccessStepEmailSubject),
                            "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                                    "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body>" +
                                    emailContent +
                                    "<br/>"+ getString(R.string.AdminSettingsEmailMessage7)+"<br><b> "+getString(R.string.AdminSettingsEmailMessage8)+"</b><br/>" +
                                    getString(R.string.AdminSettingsEmailMessage9)+" <a href=" +getString(R.string.AdminSettingsEmailMessage10) + ">"+getString(R.string.AdminSettingsEmailMessage11)+"</a><br/>" +
                                    " <a href=" + getString(R.string.AdminSettingsEmailMessage26) + ">"+getString(R.string.AdminSettingsEmailMessage19)+"</a><br/></p>" +
                                    "</body></html>");



        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // getResult throws ApiException when sign-in failed or was cancelled; that path only shows
    // help. On success, a given or family name is stored and shown only when present. Otherwise ""
    // is sent to the backend.
    private void handleSignInResult(Task<GoogleSignInAccount> task) {

        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            SharedPreferences prefs = getSharedPreferences("MyPreferenceFile", 0);
            SharedPreferences.Editor editor = prefs.edit();

            fireBase object = new fireBase();
            String firstName = "", lastName = "";

            if (account.getGivenName() != null) {
                firstName = account.getGivenName();
                editor.putString("FirstName", firstName);
                FirstName.setText(firstName);
            }
            if (account.getFamilyName() != null) {
                lastName = account.getFamilyName();
                editor.putString("LastName", lastName);
                LastName.setText(lastName);
            }

            // Any failure while building or sending the backend record is swallowed. The email and
            // registration method below are saved either way.
            try {
                String appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                object.setDeviceID(AppContext.getInstance().getDeviceIdString());
                object.setBuildNo(appVersion);
                object.setUserId(prefs.getString("aap_UserID", ""));
                object.setFirstName(firstName);
                object.setLastName(lastName);
                object.setEmail(account.getEmail());
                object.setGoogleApiActivation("true");
                object.setManuallyRegisterUser("false");
                object.setRegistrationMethod("Google API");
                object.setPinAuthState("False");

                // If no backend admin password can be made, the combined field stays unset and the
                // record is still sent.
                try {
                    String backendAdminPassword = createBackendAdminPassword(account.getEmail());
                    // Stored as "<email>_<password>", with an underscore between the parts.
                    object.setEmailAndBackendAdminPassword(account.getEmail() + "_" + backendAdminPassword);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                object.updateCustomerTable(Toggle.toggle_OD, true, false, true, false, Admin_Settings.this);

                firebaseAnalyticsClass.userProperty("Registration_Status_Prop", "Google_Api_Activation");
                firebaseAnalyticsClass.analyticsInfo("Google_Api_Activation", "Admin_Settings");
                firebaseAnalyticsClass.registrationInfo("Pressed_Registration", "");

            } catch (Exception e) {
            }
            // apply() saves asynchronously; txtemail1 and the following calls do not wait for the
            // write.
            editor.putString("aap_email_adminSetting", account.getEmail());
            editor.putString("registrationMethod", "googleSignInApi");

            editor.apply();

            txtemail1.setText(account.getEmail());
            // registeredUser() runs before the Firebase account is created for this Google
            // account.
            registeredUser();
            createFirebaseAccountForGoogleRegistration(account);

        } catch (ApiException e) {

            // Closes any loading dialog left open by the sign-in flow before the error help is
            // shown.
            if (pdLoading != null && pdLoading.isShowing())
                pdLoading.dismiss();

            // Html.fromHtml does not keep plain newlines, so they are turned into <br> first.
            String helpContent = getString(R.string.AdminSettingsToast13).replace("\n", "<br>");
            Spanned sp = Html.fromHtml(helpContent);
            HelpImagePopUp(sp);
        }
    }

    // Completes registration after a correct activation code. The demo flag is set, the Exchange
    // connection is filled from the demo resource strings, and the screen switches from
    // registration fields to password fields.
    private void finishRegistrationWithCode() {
        SharedPreferences prefs = getSharedPreferences("MyPreferenceFile", 0);
        SharedPreferences.Editor editor = prefs.edit();

        String sampleEmail = prefs.getString("aap_email_adminSetting", "");
        prefs.getString("FirstName", "");
        prefs.getString("LastName", "");
        MainActivity.strUserEmail = sampleEmail;
        MainActivity.demoActSel = true;
        editor.putString("CompleteRegisterButtonPressed", "true");
        editor.putString("LogIn", "false");
        editor.putString("aap_email", sampleEmail);
        editor.putString("demoSelected", "true");
        editor.putString("Save&Exit", "exchange");
        editor.putString("ConnSetMainActCheck", "false");
        editor.putString("ExchangeUser", getString(R.string.ConnExchangeUserDemo));
        editor.putString("ExchangeUrl", getString(R.string.ConnExchangeUrlDemo));
        editor.putString("ExchangePwd", getString(R.string.ConnExchangePsswdDemo));

        editor.apply();

        // A failure in analytics must not stop the registration, so it is ignored.
        try {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("TextView")
                    .setAction("Entered Activation Code")
                    .setLabel("Correct activation code entered in Admin settings")
                    .build());
        } catch (Exception e) {
        }

        // Hide the activation-code and registration widgets; the next block shows the password
        // section.
        v4.setVisibility(View.GONE);
        v7.setVisibility(View.GONE);
        txtActivation.setVisibility(View.GONE);
        HelpImage18.setVisibility(View.GONE);
        LinearLayout1.setVisibility(View.GONE);
        buttonclr1.setVisibility(View.GONE);
        v11.setVisibility(View.GONE);
        v6.setVisibility(View.GONE);

        TV2.setVisibility(View.VISIBLE);
        TVHideMenuBar.setVisibility(View.VISIBLE);
        TVRfidUsers.setVisibility(View.VISIBLE);

        FirstName.setEnabled(false);
        LastName.setEnabled(false);
        txtemail1.setEnabled(false);

        txtemail2.setVisibility(View.GONE);
        HelpImage2.setVisibility(View.GONE);
        registerButton.setVisibility(View.GONE);

        v2.setVisibility(View.VISIBLE);
        v3.setVisibility(View.VISIBLE);
        v5.setVisibility(View.VISIBLE);
        v8.setVisibility(View.VISIBLE);
        v12.setVisibility(View.VISIBLE);
        v13.setVisibility(View.VISIBLE);

        buttonclr2.setVisibility(View.VISIBLE);
        buttonpwd.setVisibility(View.VISIBLE);
        txtpwd1.setVisibility(View.VISIBLE);
        txtpwd2.setVisibility(View.VISIBLE);

        LinearLayout3.setVisibility(View.VISIBLE);
        btnShowMoreLess.setVisibility(View.GONE);

        // v14 is placed below linearLayout3, which is made visible just above. Without the rule it
        // keeps its old position.
        LayoutParamsV14.addRule(RelativeLayout.BELOW, R.id.linearLayout3);
        v14.setLayoutParams(LayoutParamsV14);

        // The admin web details controls appear only when Toggle.toggle_OD is true.
        if(Toggle.toggle_OD){
            TVsendAdminWebDetails.setVisibility(View.VISIBLE);
            HelpSendAdminWebDetails.setVisibility(View.VISIBLE);
            buttonSendAdminWebDetails.setVisibility(View.VISIBLE);
        }

        fireBase object = new fireBase();

        object.setDeviceID(AppContext.getInstance().getDeviceIdString());
        object.setUserId(prefs.getString("aap_UserID", ""));
        object.setEmail(sampleEmail);

        object.setRegistrationMethod("Activation code");
        object.setPinAuthState("False");

        object.updateCustomerTable(Toggle.toggle_OD, true, true, true, false, Admin_Settings.this);

        // Uses the stored Firebase password. If none was saved, "" is passed.
        firebaseAuthRestApi(sampleEmail, prefs.getString("firebaseAuthenticationPassword", ""), false, true, false, false, 1);
    }

    private void createFirebaseAccountForGoogleRegistration(GoogleSignInAccount account) {
        fireBase firebase;
        SharedPreferences settings = getSharedPreferences("MyPreferenceFile", 0); // 0 - for private mode
        SharedPreferences.Editor editor = settings.edit();
        String aapEmail = settings.getString("aap_email_adminSetting","");
        firebase = new fireBase();
        String firebasePassword = settings.getString("firebaseAuthenticationPassword","");
        completeRegisterButton.setEnabled(true);

        if (! firebase.isGooglePlayServicesAvailable(context)) {
            firebaseAuthRestApi(aapEmail,firebasePassword,false,true,false,
                    false,1);
        }
        else {
            firebase.signInFirebaseUser(aapEmail, firebasePassword, context, new fireBase.firebaseDataCallback4() {
                @Override
                public void onCallBack(boolean success) {
                    if (success) {
                        Dialog dialog = pdLoading;
                        if (dialog != null && dialog.isShowing()) {
                            pdLoading.dismiss();
                        }
                        completeRegisterButton.setEnabled(true);
                        completeRegistration(account);
                    } else {
                        firebase.createFirebaseUser(aapEmail, firebasePassword, context, new fireBase.firebaseDataCallback4() {
                            @Override
                            public void onCallBack(boolean success) {
                                Dialog dialog = pdLoading;
                                if (dialog != null && dialog.isShowing()) {
                                    pdLoading.dismiss();
                                }
                                completeRegisterButton.setEnabled(true);
                                if (success) {
                                    //store flag to firebase - firebase account created.
                                    fireBase firebase = new fireBase();
                                    firebase.setDeviceID(AppContext.getInstance().getDeviceIdString());
                                    firebase.setFirebaseAccountCreated("true");
                                    firebase.setManuallyRegisterUser("false");
                                    firebase.updateCustomerTable(Toggle.toggle_OD, true, false,false, false, Admin_Settings.this);
                                    completeRegistration(account) ;
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast13), Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        }
    }


    public void completeRegistration(GoogleSignInAccount account) {
        SharedPreferences settings = getSharedPreferences("MyPreferenceFile", 0); // 0 - for private mode
        SharedPreferences.Editor editor = settings.edit();
        fireBase firebase1 = new fireBase();
        try {
            //store flag to firebase
             firebase1.setDeviceID(AppContext.getInstance().getDeviceIdString());
             firebase1.setUserId(MainActivity.strUserID);
             firebase1.setFirstName(settings.getString("FirstName", ""));
             firebase1.setLastName(settings.getString("LastName", ""));
             firebase1.setEmail(settings.getString("aap_email_adminSetting", ""));
             firebase1.setUserSuccessfullyRegistered("true");
             firebase1.updateCustomerTable(Toggle.toggle_OD, true, true,true, false, Admin_Settings.this);
             checkAppModeAndActivateFreeTrialIfOD(account) ;
        }catch(Exception e){ e.printStackTrace(); }
    }

    private void checkAppModeAndActivateFreeTrialIfOD(GoogleSignInAccount account) {

        String DeviceID = AppContext.getInstance().getDeviceIdString();
        new fireBase().readCustomerTable(Toggle.toggle_OD, DeviceID, true, false,
                false, false,false, this, new fireBase.firebaseDataCallback2() {
                    @Override
                    public void onCallBack(fireBaseFetchedUserDetails value) {

                        SharedPreferences settings = getSharedPreferences("MyPreferenceFile", 0); // 0 - for private mode
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("licenseEndDateStatus", "").commit();

                        if (Toggle.toggle_OD) {
                            updatingNonGoogleDatabaseLicense(value);
                        }
                        finishRegistrationAndGotoMainActivity(account);
                    }
                });
    }

    private void updatingNonGoogleDatabaseLicense(fireBaseFetchedUserDetails value) {

        SharedPreferences settings = getSharedPreferences("MyPreferenceFile", 0); // 0 - for private mode
        SharedPreferences.Editor editor = settings.edit();

        fireBase fb = new fireBase();
        checkLicenseInfoFromDatabase(fb, value);
        checkUpdateAndInstallDateFromDatabase(fb, value);
        checkFlightBoardInfoFromDatabase(fb, value);
        checkReportingInfoFromDatabase(fb, value);

        //add few more to online storage apart from license info
        // store this value to firebase
        String DeviceID = AppContext.getInstance().getDeviceIdString();
        String email = settings.getString("aap_email_adminSetting", "null");
        String firstName = settings.getString("FirstName", "null");
        String lastName = settings.getString("LastName", "null");
        String buildNoStr = settings.getString("aap_version", "null");
        String userIdStr = settings.getString("aap_UserID", "");
        // set deviceId, version number etc. here.
        fb.setDeviceID(DeviceID);
        fb.setEmail(email);
        fb.setFirstName(firstName);
        fb.setLastName(lastName);
        fb.setUserId(userIdStr);
        fb.setBuildNo(buildNoStr);
        fb.setModeOfApp("online");
        //store the above values to firebase.
        fb.updateCustomerTable(Toggle.toggle_OD, true, false, false, false, Admin_Settings.this);
        //save these values in preference
        editor.putString("LicenseActivationButtonPressedFirebase","true");
        editor.putString("FreeTrialButtonPressedFirebase","true");
        editor.putString("premiumStatusFreeTrialFirebase","No");
        editor.apply();

    }

    private void checkLicenseInfoFromDatabase(fireBase fb,
                                              fireBaseFetchedUserDetails value) {

        SharedPreferences settings = getSharedPreferences("MyPreferenceFile", 0); // 0 - for private mode
        SharedPreferences.Editor editor = settings.edit();

        String FreeTrialActivated = Constants.LICENSE_ACTIVATION_REQUEST;

        String LicenseActivated = "true";
        String LicenseStartDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());
        String PremiumPayment = "true";
        String LicenseEndDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());
        String RefreshRateOD = "20000";
        String UserStatus = getString(R.string.PriceInfoUserStatusPremiumSubs);
        String LicenseKey = "";


        if (value.getFreeTrialActivated() != null && !value.getFreeTrialActivated().equalsIgnoreCase("")) {
            FreeTrialActivated = value.getFreeTrialActivated();
        }
        if (value.getLicenseActivated() != null && !value.getLicenseActivated().equalsIgnoreCase("")) {
            LicenseActivated = value.getLicenseActivated();
        }
        if (value.getLicenseStartDate() != null && !value.getLicenseStartDate().equalsIgnoreCase("")) {
            LicenseStartDate = value.getLicenseStartDate();
        }
        if (value.getLicenseEndDate() != null && !value.getLicenseEndDate().equalsIgnoreCase("")) {
            LicenseEndDate = value.getLicenseEndDate();
            Date ExpiryDate = null;
            Date CurrentDate = null;
            String fetchedRefreshRateOD = "20000";

            if (value.getRefreshRateOD() != null && !value.getRefreshRateOD().equalsIgnoreCase("")) {
                fetchedRefreshRateOD = value.getRefreshRateOD();
            }

            try {
                ExpiryDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(LicenseEndDate);
                CurrentDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            UserStatus = "free";
            PremiumPayment = "false";
            if (ExpiryDate != null && CurrentDate != null) {
                // current date is before free trial expiry date
                if (CurrentDate.before(ExpiryDate)) {
                    UserStatus = getString(R.string.PriceInfoUserStatusPremiumSubs);
                    PremiumPayment = "true";
                    editor.putString("licenseEndDateStatus", "extended").commit();

                } else {
                    editor.putString("licenseEndDateStatus", "expired").commit();
                    // an expired license takes the refresh rate stored in the database
                    RefreshRateOD = fetchedRefreshRateOD;
                }

            }else{
                editor.putString("licenseEndDateStatus", "expired").commit();
                RefreshRateOD = fetchedRefreshRateOD;

            }
        } else {
            Date licenseExpiryDateForMonthlyPremiumPurchase = null;

            if (Toggle.toggle_AlphaVersion) {
                licenseExpiryDateForMonthlyPremiumPurchase = DateUtils.addDays(new Date(), 2);
            } else {
                licenseExpiryDateForMonthlyPremiumPurchase = DateUtils.addMonths(new Date(), 1);
            }
            editor.putString("LicenseExpiryDateFirebase", new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(licenseExpiryDateForMonthlyPremiumPurchase));
            editor.putString("StoredExpiryDateFirebase", new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(licenseExpiryDateForMonthlyPremiumPurchase));
            editor.apply();

            Log.d("FreeTrialExpiry", "Monthly Premium Purchase Time and Date actual : " + licenseExpiryDateForMonthlyPremiumPurchase + "  + current date:  " + new Date());
            LicenseEndDate = settings.getString("LicenseExpiryDateFirebase", "");
            UserStatus = getString(R.string.PriceInfoUserStatusPremiumSubs);
            PremiumPayment = "true";
            editor.putString("licenseEndDateStatus", "").commit();

        }
        if (value.getLicenseKey() != null && !value.getLicenseKey().equalsIgnoreCase("")) {
            LicenseKey = value.getLicenseKey();
        } else {
            Boolean isLAllowedAsAFirstLetter = false;
            while (!isLAllowedAsAFirstLetter) {
                LicenseKey = RandomStringUtils.randomAlphanumeric(8).toLowerCase();
                Log.d("random", " : " + LicenseKey);
                if (LicenseKey.contains("l") || LicenseKey.contains("1")) {

                } else {
                    isLAllowedAsAFirstLetter = true;
                }
            }
        }


        fb.setFreeTrialActivated(FreeTrialActivated);
        fb.setLicenseActivated(LicenseActivated);
        fb.setLicenseStartDate(LicenseStartDate);
        fb.setPremiumPayment(PremiumPayment);
        fb.setLicenseEndDate(LicenseEndDate);
        fb.setRefreshRateOD(RefreshRateOD);
        fb.setUserStatus(UserStatus);
        fb.setLicenseKey(LicenseKey);


    }

    private void checkUpdateAndInstallDateFromDatabase(fireBase fb,
                                                       fireBaseFetchedUserDetails value) {
        String InitialInstallDate = "";
        String ExpiryOfInstallUpdateOD = "";
        String LastUpdateDate = "";

        try {
            if (value.getInitialInstallDate() != null && !value.getInitialInstallDate().equalsIgnoreCase("")) {
                InitialInstallDate = value.getInitialInstallDate();
            } else {
                long installTime = context.getPackageManager().getPackageInfo((getPackageName()), 0).firstInstallTime;
                String installedTime = String.valueOf(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(installTime));
                InitialInstallDate = installedTime;
            }

            long updateTime = context.getPackageManager().getPackageInfo((getPackageName()), 0).lastUpdateTime;
            String updatedTime = String.valueOf(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(updateTime));
            LastUpdateDate = updatedTime;

            if (value.getExpiryOfInstallUpdateOD() != null && !value.getExpiryOfInstallUpdateOD().equalsIgnoreCase("")) {
                ExpiryOfInstallUpdateOD = value.getExpiryOfInstallUpdateOD();
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, 1);
                String expiryOfInstallUpdateDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(calendar.getTime());
                ExpiryOfInstallUpdateOD = expiryOfInstallUpdateDate;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        fb.setInitialInstallDate(InitialInstallDate);
        fb.setLastUpdateDate(LastUpdateDate);
        fb.setExpiryOfInstallUpdateOD(ExpiryOfInstallUpdateOD);

    }

    private void checkFlightBoardInfoFromDatabase(fireBase fb,
                                                  fireBaseFetchedUserDetails value) {
        //Flight Board
        String flightBoardEnabled = "false";
        SharedPreferences settings = getSharedPreferences("MyPreferenceFile", 0); // 0 - for private mode
        SharedPreferences.Editor editor = settings.edit();


        if (value.getFlightBoardEnabled() !=null && !value.getFlightBoardEnabled().equalsIgnoreCase("")) {
            flightBoardEnabled = value.getFlightBoardEnabled();
            editor.putString("flightBoardEnabledFlagSet", "true").apply();
        }

        fb.setFlightBoardEnabled(flightBoardEnabled);

        editor.putString("flightBoardEnabled", flightBoardEnabled).apply();

    }

    private void checkReportingInfoFromDatabase(fireBase fb,
                                                fireBaseFetchedUserDetails value) {
        //Reporting
        String reportingEnabled = "false";
        SharedPreferences settings = getSharedPreferences("MyPreferenceFile", 0); // 0 - for private mode
        SharedPreferences.Editor editor = settings.edit();


        if (value.getReportingEnabled() !=null && !value.getReportingEnabled().equalsIgnoreCase("")) {
            reportingEnabled = value.getReportingEnabled();
            editor.putString("reportingEnabledFlagSet", "true").apply();
        }

        fb.setReportingEnabled(reportingEnabled);

        editor.putString("reportingEnabled", reportingEnabled).apply();

    }

    public void checkAndSendBackendAdminEmail(Activity mainActivity){

        new fireBase().readLookupTables(mainActivity, value ->  {
            String adminEmail =  value.get("Email") != null ? value.get("Email") : "";
            String adminPassword =  value.get("Password") != null ? value.get("Password") : "";
            Log.d("regEmail", "adminEmail : " + adminEmail);
            String password = "";
            if (adminEmail != null && !adminEmail.equalsIgnoreCase("")) {
                password = createBackendAdminPassword(adminEmail);
            }
            if (password.equals(adminPassword)) {
                sendBackendAdminEmail(mainActivity,true);
            }
        });
    }

    private void sendBackendAdminEmail(Activity context, boolean sendActualPassword) {

        SharedPreferences settings = context.getSharedPreferences("MyPreferenceFile", 0); // 0 - for private mode
        String userIdStr = settings.getString("aap_UserID", "");
        String regEmail = settings.getString("aap_email_adminSetting", "");
        String FirstName = settings.getString("FirstName", "");
        String FamilyName = settings.getString("LastName", "");
        if (FirstName != null && !FirstName.equalsIgnoreCase("") && FirstName.length() > 0) {
            FirstName = FirstName.substring(0, 1).toUpperCase() + FirstName.substring(1).toLowerCase();
        }
        if (FamilyName != null && !FamilyName.equalsIgnoreCase("") && FamilyName.length() > 0) {
            FamilyName = FamilyName.substring(0, 1).toUpperCase() + FamilyName.substring(1).toLowerCase();
        }
        String regPass = "<br/>Password: " + createBackendAdminPassword(regEmail);

        if (!sendActualPassword) {
            regPass = "";
        }

        String mailTo = Toggle.toggle_Debug ? context.getString(R.string.feedbackEmail) : context.getString(R.string.AdminSettingsEmailMessage1Temp);
        if (Toggle.toggle_WhiteLabel_OD) {
            mailTo = settings.getString("whiteLabelContactEmail", "");
        }

        SendMailGunTask sendMailGunTask = new SendMailGunTask(context);
        String[] params2 = {context.getString(R.string.AdminSettingsMailGunMessage1),
                settings.getString("mailGunPassword", ""),
                mailTo, context.getString(R.string.appTypeInEmailSub) + " " + context.getString(R.string.AdminSettingsEmailMessage42),
                "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n"
                        + "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body>"
                        + "<p>" + context.getString(R.string.AdminSettingsEmailMessage43) + "<br/>"
                        + context.getString(R.string.AdminSettingsEmailMessage44) + "<br/>"
                        + "Link: <a href=" + context.getString(R.string.AdminSettingsEmailMessage45) + ">" + context.getString(R.string.AdminSettingsEmailMessage46) + "</a><br/>"
                        + "Email: " + regEmail + regPass + "<br/>"
                        + "UID: " + userIdStr + "<br/>"
                        + "First Name: " + FirstName + "<br/>"
                        + "Family Name: " + FamilyName + "<br/>"
                        + "</p></body></html>"
        };
        sendMailGunTask.execute(params2);

        sendMailGunTask = new SendMailGunTask(context);
        String[] params3 = {context.getString(R.string.AdminSettingsMailGunMessage1),
                settings.getString("mailGunPassword", ""),
                regEmail, context.getString(R.string.AdminSettingsEmailMessage42),
                "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n"
                        + "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body>"
                        +context.getString(R.string.AdminSettingsEmailMessage30)+" "+FirstName+" "+FamilyName+","+"<br><br>"
                        + "<p>" + context.getString(R.string.AdminSettingsEmailMessage43) + "<br/>"
                        + context.getString(R.string.AdminSettingsEmailMessage44) + "<br/>"
                        + "Link: <a href=" + context.getString(R.string.AdminSettingsEmailMessage45) + ">" + context.getString(R.string.AdminSettingsEmailMessage46) + "</a><br/>"
                        + "Email: " + regEmail + regPass + "<br/>"
                        + "UID: " + userIdStr + "<br/>"
                        + "First Name: " + FirstName + "<br/>"
                        + "Family Name: " + FamilyName + "<br/>"
                        + "</p></body></html>"
        };
        sendMailGunTask.execute(params3);

        if (!sendActualPassword) {
            try {
                Toast.makeText(context, context.getString(R.string.sendAdminEmailFeedback), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * A random password per e-mail address, made once and kept in the preferences file, so that the
     * record, the admin mail and the lookup check all see the same one.
     */
    static String createBackendAdminPassword(String regEmail) {
        SharedPreferences settings = AppContext.getInstance().getSharedPreferences("MyPreferenceFile", 0);
        String pass = settings.getString("backendAdminPassword_" + regEmail, "");
        if (pass.equalsIgnoreCase("")) {
            pass = RandomStringUtils.random(8, 0, 0, true, true, null, new SecureRandom());
            settings.edit().putString("backendAdminPassword_" + regEmail, pass).commit();
        }
        return pass;
    }

    /*
     * Admin settings screen. Registration runs in two stages: appSignInCode emails an activation code
     * and switches to the code-entry layout, then finishRegistrationAndGotoMainActivity locks the form
     * and shows the password and settings views.
     */

    /**
     * Reads the preference keys that appSignInCode stores (aap_email_adminSetting, FirstName,
     * LastName), so it assumes that method has already run. acct may be null, in which case the
     * report mail simply has no Google lines.
     */
    private void finishRegistrationAndGotoMainActivity(GoogleSignInAccount acct) {
        SharedPreferences prefs = getSharedPreferences("MyPreferenceFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String licenseEndDateStatus = prefs.getString("licenseEndDateStatus","");
        String messageText = getString(R.string.PriceInfoLicenseActivationReqMessage);
        MainActivity.strUserEmail = prefs.getString("aap_email_adminSetting","");
        MainActivity.demoActSel = true;

        // The white-label check runs last, so it wins over the debug address. If
        // whiteLabelContactEmail was never stored, the recipient is an empty string.
        String toEmail = getString(R.string.AdminSettingsEmailMessage1Temp);
        if (Toggle.toggle_Debug){
            toEmail = getString(R.string.feedbackEmail);
        }

        if (Toggle.toggle_WhiteLabel_OD) {
            toEmail = prefs.getString("whiteLabelContactEmail","");
        }
        // Switches the app to the demo Exchange connection with the credentials from resources and
        // marks registration as complete.
        editor.putString("CompleteRegisterButtonPressed", "true")
                .putString("LogIn", "false")
                .putString("aap_email", prefs.getString("aap_email_adminSetting",""))
                .putString("demoSelected", "true")
                .putString("Save&Exit", "exchange")
                .putString("ConnSetMainActCheck", "false")
                .putString("ExchangeUser", getString(R.string.ConnExchangeUserDemo))
                .putString("ExchangeUrl", getString(R.string.ConnExchangeUrlDemo))
                .putString("ExchangePwd", getString(R.string.ConnExchangePsswdDemo))
                .apply();

        v4.setVisibility(View.GONE);
        v7.setVisibility(View.GONE);
        txtActivation.setVisibility(View.GONE);
        HelpImage18.setVisibility(View.GONE);
        LinearLayout1.setVisibility(View.GONE);
        buttonclr1.setVisibility(View.GONE);
        v11.setVisibility(View.GONE);
        v6.setVisibility(View.GONE);
        TV2.setVisibility(View.VISIBLE);
        TVHideMenuBar.setVisibility(View.VISIBLE);
        TVRfidUsers.setVisibility(View.VISIBLE);
        FirstName.setEnabled(false);
        LastName.setEnabled(false);
        txtemail1.setEnabled(false);
        txtemail2.setVisibility(View.GONE);
        HelpImage2.setVisibility(View.GONE);
        registerButton.setVisibility(View.GONE);
        v2.setVisibility(View.VISIBLE);
        v3.setVisibility(View.VISIBLE);
        v5.setVisibility(View.VISIBLE);
        v8.setVisibility(View.VISIBLE);
        v12.setVisibility(View.VISIBLE);
        v13.setVisibility(View.VISIBLE);
        buttonclr2.setVisibility(View.VISIBLE);
        buttonpwd.setVisibility(View.VISIBLE);
        txtpwd1.setVisibility(View.VISIBLE);
        txtpwd2.setVisibility(View.VISIBLE);
        LinearLayout3.setVisibility(View.VISIBLE);
        btnShowMoreLess.setVisibility(View.GONE);
        // The rule must be added before the params are reapplied; without setLayoutParams, v14
        // would not be laid out again below linearLayout3.
        LayoutParamsV14.addRule(RelativeLayout.BELOW, R.id.linearLayout3);
        v14.setLayoutParams(LayoutParamsV14);

        if (Toggle.toggle_OD) {
            TVsendAdminWebDetails.setVisibility(View.VISIBLE);
            HelpSendAdminWebDetails.setVisibility(View.VISIBLE);
            buttonSendAdminWebDetails.setVisibility(View.VISIBLE);
        }

        // Only "expired" swaps the dialog text. Any other value, including an unset one, keeps the
        // activation-required message.
        if (licenseEndDateStatus.equalsIgnoreCase("expired")){
            messageText = getString(R.string.PriceInfoLicenseExpiredMessage);
        }

        // Each missing Google field becomes an empty string rather than "null". For example, an
        // account with no photo gives "Google photo URL: " with nothing after it.
        String googleUserData = "";
        if (acct != null){
            if (acct.getId()!=null) {
                googleUserData = acct.getId();
                Log.d("googleUserData ", " getId: " + googleUserData);
            }
            String Google_photoURL = "";
            if (acct.getPhotoUrl()!=null){
                Google_photoURL = acct.getPhotoUrl().toString();
                Log.d("googleUserData ", " getPhotoUrl: " + Google_photoURL);
            }

            String Google_first_name = "";
            if (acct.getGivenName()!=null){
                Google_first_name = acct.getGivenName();
                Log.d("googleUserData ", " getGivenName: " + Google_first_name);
            }
            String Google_family_name = "";
            if (acct.getFamilyName()!=null){
                Google_family_name = acct.getFamilyName();
                Log.d("googleUserData ", " getFamilyName: " + Google_family_name);
            }

            googleUserData = "<br/>Google Id: " + googleUserData;
            googleUserData += "<br/>Google photo URL: " + Google_photoURL;
            googleUserData += "<br/>Google first name: " + Google_first_name;
            googleUserData += "<br/>Google family name: " + Google_family_name;
        }

        SendMailGunTask sendMailGunTask = new SendMailGunTask(this);
        // Same five-value order as the calls in appSignInCode: the MailGun message string, the
        // stored mailGunPassword, the recipient, the subject, then the HTML body.
        String[] str = new String[]{getString(R.string.AdminSettingsMailGunMessage1),prefs.getString("mailGunPassword", ""), toEmail,
                getString(R.string.appTypeInEmailSub) + " " + getString(R.string.AdminSettingsUserSuccessfullyRegistered), "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body>" +
                "<br/>Build no: "+ prefs.getString("aap_version","") +
                "<br/>UID: "+ prefs.getString("aap_UserID","") +
                "<br/>EMAIL: "+ prefs.getString("aap_email_adminSetting","") +
                "<br/>First Name: "+ prefs.getString("FirstName","") +
                "<br/>Family Name: "+ prefs.getString("LastName","")+googleUserData +
                "<br/>Room Name: " + prefs.getString("roomName","")+ "</body></html>" };
        sendMailGunTask.execute(str);

        if (Toggle.toggle_OD){
            checkAndSendBackendAdminEmail(this);
        }

        firebaseAnalyticsClass.userProperty("Registration_Status_Prop", "USER_SUCCESSFULLY_REGISTERED");
        firebaseAnalyticsClass.analyticsInfo("USER_SUCCESSFULLY_REGISTERED", "Admin_Settings");
        // When status is "extended", or when not in the OD build, the user goes straight to
        // MainActivity without a dialog.
        if (Toggle.toggle_OD && (!licenseEndDateStatus.equalsIgnoreCase("extended"))){
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);

                // Not cancelable, so MainActivity is reached only through the OK button.
                dialog.setCancelable(false).
                        setMessage(messageText)
                        .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                Toast.makeText(getApplicationContext(), getString(R.string.MainActivityTitle9), Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                            }
                        });

                // The message view and the positive button exist only once the dialog is shown.
                // Styling them before show() would find nothing.
                AlertDialog OneButtonAlert = dialog.create();

                OneButtonAlert.show();

                OneButtonAlert.getWindow().getAttributes();
                TextView tvSetMessage = (TextView) OneButtonAlert.findViewById(android.R.id.message);
                tvSetMessage.setTextSize(20);
                LinearLayout.LayoutParams LayoutParamsSetButton = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LayoutParamsSetButton.setMargins(20, 20, 10, 0);
                Button btnOK = OneButtonAlert.getButton(DialogInterface.BUTTON_POSITIVE);
                btnOK.setTextSize(20);
                btnOK.setLayoutParams(LayoutParamsSetButton);
                btnOK.setPadding(20, 0, 20, 0);
                btnOK.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                btnOK.setTextColor(Color.parseColor("#ffffff"));
        }
        else{
            Toast.makeText(getApplicationContext(), getString(R.string.MainActivityTitle9), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }

    /**
     * Creates an activation code, mails it to the user and a copy to the support address, stores
     * it in preferences, then switches the screen to code entry.
     */
    private void appSignInCode() {
        // Activation code without the easily confused characters 'l' and '1'
        do {
            // Eight letters or digits, lowercased before the check, so an uppercase L is rejected
            // as well. Three of the 62 possible characters fail the check, so one draw passes with
            // probability (59/62)^8, about 0.67, and the loop averages roughly 1.5 draws.
            ActCode1 = RandomStringUtils.random(8, 0, 0, true, true, null, new SecureRandom()).toLowerCase();
            Log.d("random", " : activation code generated");
        } while (ActCode1.contains("l") || ActCode1.contains("1"));


        String email = txtemail1.getText().toString();
        String firstNameTmp = FirstName.getText().toString();
        // Capitalises the first letter and lowercases the rest, e.g. "aNNa" becomes "Anna". A
        // single letter "j" becomes "J", because substring(1) is then empty. An empty field is
        // left unchanged.
        if (firstNameTmp != null && !firstNameTmp.equalsIgnoreCase("") && firstNameTmp.length() > 0) {
            firstNameTmp = firstNameTmp.substring(0, 1).toUpperCase() + firstNameTmp.substring(1).toLowerCase();
        }
        String lastNameTmp = LastName.getText().toString();
        if (lastNameTmp != null && !lastNameTmp.equalsIgnoreCase("") && lastNameTmp.length() > 0) {
            lastNameTmp = lastNameTmp.substring(0, 1).toUpperCase() + lastNameTmp.substring(1).toLowerCase();
        }
        //FIREBASE
        SharedPreferences sp_info = getSharedPreferences("MyPreferenceFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp_info.edit();
        fireBase fireB = new fireBase();
        String appVersionTrue = "";
        // Any failure here, including a package lookup error, skips the customer-table update. The
        // mails and the screen switch below still go ahead.
        try {
            appVersionTrue = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;

            fireB.setDeviceID(AppContext.getInstance().getDeviceIdString());
            fireB.setUserId(sp_info.getString("aap_UserID", ""));
            fireB.setBuildNo(appVersionTrue);
            fireB.setFirstName(firstNameTmp);
            fireB.setLastName(lastNameTmp);
            fireB.setEmail(email);
            fireB.setManuallyRegisterUser("false");
            fireB.setActivationCodeSend("true");
            fireB.setRegistrationMethod("Activation code");
            fireB.setPinAuthState("False");

            boolean createNewEntry = true;
            boolean exchangeDBTable = false;
            boolean settingsDBTable = false;
            boolean sharedPrefDBTable = true;
            boolean userEmail = false;

            // If the password cannot be built, this field stays unset and the table update still
            // runs.
            try {
                fireB.setEmailAndBackendAdminPassword(email + "_" + createBackendAdminPassword(email));
            } catch (Exception e) {
                e.printStackTrace();
            }

            fireB.updateCustomerTable(Toggle.toggle_OD, createNewEntry, exchangeDBTable, sharedPrefDBTable, userEmail, this);
        } catch (Exception e) {
            // Ignore the error
        }
        //FIREBASE END(above)
        String toEmail = getString(R.string.AdminSettingsEmailMessage1Temp);
        if (Toggle.toggle_Debug){
            toEmail = getString(R.string.feedbackEmail);
        }

        if (Toggle.toggle_WhiteLabel_OD) {
            toEmail = sp_info.getString("whiteLabelContactEmail","");
        }

        // Both variants send the activation code to the address typed by the user. The OD body
        // leaves out the extra help links.
        if (!Toggle.toggle_OD){
            (new SendMailGunTask(this)).execute(getString(R.string.AdminSettingsMailGunMessage1), sp_info.getString("mailGunPassword", ""), txtemail1.getText().toString(), getString(R.string.AdminSettingsEmailMessage3), ("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                    "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>" + getString(R.string.AdminSettingsEmailMessage30) + " " + firstNameTmp + " " + lastNameTmp + ",<br/><br/>" +
                    getString(R.string.AdminSettingsEmailMessage5) + " <b>" + ActCode1 + "</b><br/><br/>" +
                    getString(R.string.AdminSettingsEmailMessage27) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage28) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage1Temp) + "</a><br/><br/>" +
                    getString(R.string.AdminSettingsEmailMessage7) + "<br/><b> " + getString(R.string.AdminSettingsEmailMessage8) + "</b><br>" +
                    getString(R.string.AdminSettingsEmailMessage9) + " <a href=" + getString(R.string.AdminSettingsEmailMessage10) + ">" + getString(R.string.AdminSettingsEmailMessage11) + "</a><br/> <a href=" + getString(R.string.AdminSettingsEmailMessage26) + ">" + getString(R.string.AdminSettingsEmailMessage19) + "</a><br/><br/>" +
                    getString(R.string.AdminSettingsEmailMessage12) + "<br/></p><ul style=\"list-style-type:disc\"> <li>" + getString(R.string.AdminSettingsEmailMessage13) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage20) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage21) + "</a></li> <li>" + getString(R.string.AdminSettingsEmailMessage14) + "</li> <li>" + getString(R.string.AdminSettingsEmailMessage15) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage23) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage22) + "</a> or   <a href=" + getString(R.string.AdminSettingsEmailMessage25) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage24) + "</a></li></ul>" +
                    getString(R.string.AdminSettingsEmailMessage16) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage17) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage18) + "</a><br/></body></html>"));
        }

        else {
            (new SendMailGunTask(this)).execute(getString(R.string.AdminSettingsMailGunMessage1), sp_info.getString("mailGunPassword", ""), txtemail1.getText().toString(), getString(R.string.AdminSettingsEmailMessage3), ("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                    "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>" + getString(R.string.AdminSettingsEmailMessage30) + " " + firstNameTmp + " " + lastNameTmp + ",<br/><br/>" +
                    getString(R.string.AdminSettingsEmailMessage5) + " <b>" + ActCode1 + "</b><br/><br/>" +
                    getString(R.string.AdminSettingsEmailMessage7) + "<br><b> " + getString(R.string.AdminSettingsEmailMessage8) + "</b><br/>" + getString(R.string.AdminSettingsEmailMessage9) + " <a href=" + getString(R.string.AdminSettingsEmailMessage10) + ">" + getString(R.string.AdminSettingsEmailMessage11) + "</a><br/> <a href=" + getString(R.string.AdminSettingsEmailMessage26) + ">" + getString(R.string.AdminSettingsEmailMessage19) + "</a><br/></p></body></html>"));
        }
        //Task to Send copy of live application data(below)
        (new SendMailGunTask(this)).execute(getString(R.string.AdminSettingsMailGunMessage1), sp_info.getString("mailGunPassword", ""), toEmail, getString(R.string.appTypeInEmailSub) + " " + getString(R.string.AdminSettingsConfirmationCodeSend), ("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>Build no: " + sp_info.getString("aap_version", "") + "<br/>UID: " + MainActivity.strUserID + "<br/>EMAIL: " + txtemail1.getText().toString() + "<br/>First Name: " + firstNameTmp + "<br/>Family Name: " + lastNameTmp + "<br/>Activation code: " + ActCode1 + "<br/></p></body></html>"));
        //Task to Send copy of live application data(above)
        if (pdLoading != null && pdLoading.isShowing()) {
            // Dismissed only after all mail tasks are queued, so the spinner covers the whole send
            // step.
            pdLoading.dismiss();
        }
        Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast10), Toast.LENGTH_SHORT).show();

        Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast10), Toast.LENGTH_SHORT).show();
        Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast12), Toast.LENGTH_LONG).show();
        txtemail1.clearFocus();
        txtemail2.setVisibility(View.GONE);
        HelpImage2.setVisibility(View.GONE);
        FirstName.clearFocus();
        FirstName.setEnabled(false);
        LastName.clearFocus();
        LastName.setEnabled(false);
        v7.setVisibility(View.GONE);
        registerButton.setVisibility(View.GONE);
        completeRegisterButton.setVisibility(View.VISIBLE);
        resendCodeButton.setVisibility(View.VISIBLE);
        v6.setVisibility(View.VISIBLE);
        v11.setVisibility(View.VISIBLE);
        buttonclr1.setVisibility(View.VISIBLE);
        txtActivation.setVisibility(View.VISIBLE);
        HelpImage18.setVisibility(View.VISIBLE);
        txtActivation.requestFocus();
        receiveEmailTV.setVisibility(View.GONE);

        // Reapplies the shared params so v14 is laid out again after the visibility changes above.
        v14.setLayoutParams(LayoutParamsV14);
        // Date.toString uses the device's default time zone and a fixed English pattern.
        editor.putString("TimeRegButtonPress", (new Date().toString()));
        // The code is stored so the complete-registration step can compare it against what the
        // user enters. The email and names stored here are the values
        // finishRegistrationAndGotoMainActivity later reads back.
        editor.putString("RegButtonPress", "true")
                .putString("RegisterButtonPressed", "true")
                .putString("ActCode1", ActCode1)
                .putString("aap_email_adminSetting", email)
                .putString("FirstName", firstNameTmp)
                .putString("LastName", lastNameTmp)
                .putString("registrationMethod", "activationCode")
                .apply();

        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /*
     * Admin settings screen. Restores the saved settings into the screen controls when the
     * activity resumes, and sends LED commands either over a local socket (Philips) or through
     * the jnielc and broadcast interface (Hopestar).
     */

    /**
     * Refreshes every control from MyPreferenceFile each time the screen comes back to the front,
     * so edits that were never saved are overwritten. All flags are stored as the strings
     * "true"/"false" and compared case-insensitively. A missing key falls back to the default
     * given in each call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences settings = getSharedPreferences("MyPreferenceFile", 0);

        // language is dereferenced only in this branch, so it must be non-null whenever
        // MultiLanguagePurchased is "true". An unlisted language leaves the previous button labels
        // in place.
        if ("true".equalsIgnoreCase(settings.getString("MultiLanguagePurchased", "false"))) {
            if (language.equalsIgnoreCase("English")) {
                saveStr = getString(R.string.SAVE);
                CANCEL = getString(R.string.Cancel);
                OK = getString(R.string.OK);
            } else if (language.equalsIgnoreCase("Türkçe")) {
                saveStr = getString(R.string.SAVE_tr);
                CANCEL = getString(R.string.Cancel_tr);
                OK = getString(R.string.OK_tr);
            } else if (language.equalsIgnoreCase("Deutsch")) {
                saveStr = getString(R.string.SAVE_de);
                CANCEL = getString(R.string.Cancel_de);
                OK = getString(R.string.OK_de);
            } else if (language.equalsIgnoreCase("P\u0443\u0441\u0441\u043a\u0438\u0439")) {
                saveStr = getString(R.string.SAVE_ru);
                CANCEL = getString(R.string.Cancel_ru);
                OK = getString(R.string.OK_ru);
            } else if (language.equalsIgnoreCase("Dansk")) {
                saveStr = getString(R.string.SAVE_da);
                CANCEL = getString(R.string.Cancel_da);
                OK = getString(R.string.OK_da);
            } else if (language.equalsIgnoreCase("Français")) {
                saveStr = getString(R.string.SAVE_fr);
                CANCEL = getString(R.string.Cancel_fr);
                OK = getString(R.string.OK_fr);
            } else if (language.equalsIgnoreCase("Português")) {
                saveStr = getString(R.string.SAVE_pr);
                CANCEL = getString(R.string.Cancel_pr);
                OK = getString(R.string.OK_pr);
            } else if (language.equalsIgnoreCase("Norsk")) {
                saveStr = getString(R.string.SAVE_no);
                CANCEL = getString(R.string.Cancel_no);
                OK = getString(R.string.OK_no);
            } else if (language.equalsIgnoreCase("Español")) {
                saveStr = getString(R.string.SAVE_sp);
                CANCEL = getString(R.string.Cancel_sp);
                OK = getString(R.string.OK_sp);
            } else if (language.equalsIgnoreCase("Dutch")) {
                saveStr = getString(R.string.SAVE_du);
                CANCEL = getString(R.string.Cancel_du);
                OK = getString(R.string.OK_du);
            } else if (language.equalsIgnoreCase("Czech")) {
                saveStr = getString(R.string.SAVE_cz);
                CANCEL = getString(R.string.Cancel_cz);
                OK = getString(R.string.OK_cz);
            } else if (language.equalsIgnoreCase("Italiano")) {
                saveStr = getString(R.string.SAVE_it);
                CANCEL = getString(R.string.Cancel_it);
                OK = getString(R.string.OK_it);
            }

            // The spinner is moved to the entry whose text equals language, so the adapter entries
            // must match these language names exactly.
            ArrayAdapter myAdap = (ArrayAdapter) languageSpinner.getAdapter();
            int spinnerPosition = myAdap.getPosition(language);
            languageSpinner.setSelection(spinnerPosition);
        } else {
            saveStr = getString(R.string.SAVE);
            CANCEL = getString(R.string.Cancel);
            OK = getString(R.string.OK);

            ArrayAdapter myAdap = (ArrayAdapter) languageSpinner.getAdapter();
            int spinnerPosition = myAdap.getPosition("English");
            languageSpinner.setSelection(spinnerPosition);
        }

        String Editestring_CheckedinBy = settings.getString("CheckedinBy", "");
        String Editestring_CurrentlyAvailable = settings.getString("CurrentlyAvailable", "");
        String Editestring_CurrentEvent = settings.getString("CurrentEvent", "");
        String Editestring_NextEvents = settings.getString("NextEvents", "");
        String Editestring_ContactInfo = settings.getString("ContactInfo", "");
        String str_MeetBookFromTabSub = settings.getString("MeetBookFromTabSub", getString(R.string.BookRoomSubject));
        String str_seatCapacity = settings.getString("seatCapacity", "20");
        settings.getString("autoReleaseTime", "15");
        String str_flightBoardGroupPwd = settings.getString("flightBoardGroupPwd", "");

        String bookroomState = settings.getString("bookroomState", "true");
        String releaseState = settings.getString("releaseState", "true");
        String rearrangeCompanyLogoState = settings.getString("rearrangeCompanyLogoState", "false");

        String demoSelected = settings.getString("demoSelected", "");

        // Demo mode reads its own pair of keys, so demo choices never overwrite the normal
        // attendee-info settings.
        if ("true".equalsIgnoreCase(demoSelected)) {
            attendeeInfoState = settings.getString("attendeeInfoStateDemo", "true");
            attendeeInfoEmailState = settings.getString("attendeeInfoEmailStateDemo", "true");
        } else {
            attendeeInfoState = settings.getString("attendeeInfoState", "true");
            attendeeInfoEmailState = settings.getString("attendeeInfoEmailState", "true");
        }

        // Everything below is gated on package1Purchased. When it is not "true", the controls are
        // disabled and switches cleared on screen only; no preference is written here.
        if ("true".equalsIgnoreCase(settings.getString("package1Purchased", "false"))) {
            CheckedinBy.setText(Editestring_CheckedinBy);
            CurrentlyAvailable.setText(Editestring_CurrentlyAvailable);
            CurrentEvent.setText(Editestring_CurrentEvent);
            NextEvents.setText(Editestring_NextEvents);
            MeetBookFromTabSub.setText(str_MeetBookFromTabSub);
            seatCapacity.setText(str_seatCapacity);
            flightBoardGroupPwd.setText(str_flightBoardGroupPwd);

            ContactInfo.setText(Editestring_ContactInfo);

            txtpwd1.setEnabled(true);
            txtpwd1.setBackground(getResources().getDrawable(
                    R.drawable.color_edittext));

            txtpwd2.setEnabled(true);
            txtpwd2.setBackground(getResources().getDrawable(
                    R.drawable.color_edittext));

            if ("true".equalsIgnoreCase(settings.getString("customHeaderPurchased", "false"))) {
                CheckedinBy.setEnabled(true);
                CurrentlyAvailable.setEnabled(true);
                CurrentEvent.setEnabled(true);
                NextEvents.setEnabled(true);
                CheckedinBy.setBackground(getResources().getDrawable(
                        R.drawable.color_edittext));
                CurrentlyAvailable.setBackground(getResources()
                        .getDrawable(R.drawable.color_edittext));
                CurrentEvent.setBackground(getResources().getDrawable(
                        R.drawable.color_edittext));
                NextEvents.setBackground(getResources().getDrawable(
                        R.drawable.color_edittext));
            }

            if ("true".equalsIgnoreCase(settings.getString("MeetBookFromTabSubPurchased", "false"))) {
                MeetBookFromTabSub.setEnabled(true);
                MeetBookFromTabSub.setText(settings.getString("MeetBookFromTabSub", getString(R.string.BookRoomSubject)));
            }

            if ("true".equalsIgnoreCase(settings.getString("seatCapacityPurchased", "false"))) {
                seatCapacity.setEnabled(true);
                seatCapacity.setText(settings.getString("seatCapacity", "20"));
            }

            if ("true".equalsIgnoreCase(settings.getString("ContactInfoPurchased", "false"))) {
                ContactInfo.setEnabled(true);
                ContactInfo.setBackground(getResources().getDrawable(
                        R.drawable.color_edittext));
            }

            if (attendeeInfoState.equalsIgnoreCase("true")) {
                attendeeInfoSwitch.setChecked(true);
            } else {
                attendeeInfoSwitch.setChecked(false);
            }

            if (attendeeInfoEmailState.equalsIgnoreCase("true")) {
                attendeeInfoEmailSwitch.setChecked(true);
            } else {
                attendeeInfoEmailSwitch.setChecked(false);
            }

            // The email switch and its label are only ever hidden here, never made visible again.
            // They stay hidden while both switches are off.
            if ((attendeeInfoSwitch.isChecked()) || (attendeeInfoEmailSwitch.isChecked())) {

            } else {
                TVattendeeInfoEmail.setVisibility(View.GONE);
                attendeeInfoEmailSwitch.setVisibility(View.GONE);
            }

            // This runs after the MeetBookFromTabSubPurchased block, so the book-room state has
            // the final say on whether the subject field is editable.
            if (bookroomState.equalsIgnoreCase("true")) {
                bookRoomSwitch.setChecked(true);

                MeetBookFromTabSub.setEnabled(true);
                MeetBookFromTabSub.setBackground(getResources().getDrawable(
                        R.drawable.color_edittext));
            } else {
                MeetBookFromTabSub.setEnabled(false);
                MeetBookFromTabSub.setBackground(getResources().getDrawable(
                        R.drawable.color_edittext_disabled));
            }

            // releaseSwitch is only ever turned on here. A stored "false" leaves its current
            // checked state unchanged.
            if (releaseState.equalsIgnoreCase("true")) {
                releaseSwitch.setChecked(true);
            }

            if (rearrangeCompanyLogoState.equalsIgnoreCase("true")) {
                rearrangeCompanyLogoSwitch.setChecked(true);
            } else {
                rearrangeCompanyLogoSwitch.setChecked(false);
            }
        } else {
            // Unpurchased state: every paid field is disabled with the disabled background, and
            // every feature switch is cleared.
            txtpwd1.setEnabled(false);
            txtpwd1.setBackground(getResources().getDrawable(
                    R.drawable.color_edittext_disabled));

            txtpwd2.setEnabled(false);
            txtpwd2.setBackground(getResources().getDrawable(
                    R.drawable.color_edittext_disabled));

            CheckedinBy.setEnabled(false);
            CurrentlyAvailable.setEnabled(false);
            CurrentEvent.setEnabled(false);
            NextEvents.setEnabled(false);

            ContactInfo.setEnabled(false);

            CheckedinBy.setBackground(getResources().getDrawable(
                    R.drawable.color_edittext_disabled));
            CurrentlyAvailable.setBackground(getResources().getDrawable(
                    R.drawable.color_edittext_disabled));
            CurrentEvent.setBackground(getResources().getDrawable(
                    R.drawable.color_edittext_disabled));
            NextEvents.setBackground(getResources().getDrawable(
                    R.drawable.color_edittext_disabled));
            ContactInfo.setBackground(getResources().getDrawable(
                    R.drawable.color_edittext_disabled));

            MeetBookFromTabSub.setEnabled(false);
            MeetBookFromTabSub.setBackground(getResources().getDrawable(
                    R.drawable.color_edittext_disabled));

            seatCapacity.setEnabled(false);
            seatCapacity.setBackground(getResources().getDrawable(
                    R.drawable.color_edittext_disabled));

            checkInSwitch.setChecked(false);
            autoRelease.setEnabled(false);
            autoReleaseLayout.setBackground(getResources().getDrawable(
                    R.drawable.rounded_corner_default_disabled));

            bookRoomSwitch.setChecked(false);

            MeetBookFromTabSub.setEnabled(false);
            MeetBookFromTabSub.setBackground(getResources().getDrawable(
                    R.drawable.color_edittext_disabled));

            checkInSwitch.setChecked(false);
            autoRelease.setEnabled(false);
            autoReleaseLayout.setBackground(getResources().getDrawable(
                    R.drawable.rounded_corner_default_disabled));

            releaseSwitch.setChecked(false);
            cancelEventUpdateSwitch.setChecked(false);
            screenOnOffTimerSwitch.setChecked(false);
            acousticSignalSwitch.setChecked(false);

            ShowDescriptionFromEventsSwitch.setChecked(false);
            ShowOnlyAcceptedEventsSwitch.setChecked(false);
            dailyBlocksSwitch.setChecked(false);
            updateOrganizerSwitch.setChecked(false);
            updateAttendeeSwitch.setChecked(false);
            updateReportingPersonSwitch.setChecked(false);

            reportingPersonEmail.setEnabled(false);
            reportingPersonEmail.setBackground(getResources().getDrawable(
                    R.drawable.color_edittext_disabled));
            TVUpdateOrganizer.setVisibility(View.GONE);
            TVUpdateAttendee.setVisibility(View.GONE);
            TVUpdateReportingPerson.setVisibility(View.GONE);
            updateOrganizerSwitch.setVisibility(View.GONE);
            updateAttendeeSwitch.setVisibility(View.GONE);
            updateReportingPersonSwitch.setVisibility(View.GONE);
            reportingPersonEmail.setVisibility(View.GONE);

            attendeeInfoSwitch.setChecked(false);

            attendeeInfoEmailSwitch.setChecked(false);
            attendeeInfoEmailSwitch.setVisibility(View.GONE);
            TVattendeeInfoEmail.setVisibility(View.GONE);

            hideMenuBarSwitch.setChecked(false);
            attendeesSwitch.setChecked(false);
            organizerSwitch.setChecked(false);
            flightBoardSwitch.setChecked(false);

            flightBoardGroupPwd.setEnabled(false);
            flightBoardGroupPwd.setBackground(getResources().getDrawable(
                    R.drawable.color_edittext_disabled));

            LedStripsSwitch.setChecked(false);
            rfidAuthSwitch.setChecked(false);
            rearrangeCompanyLogoSwitch.setChecked(false);


            // Even without package1, demo mode still restores the two attendee-info switches from
            // the demo keys. Otherwise the email switch is hidden and unchecked.
            if ("true".equalsIgnoreCase(demoSelected)) {
                if (attendeeInfoState.equalsIgnoreCase("true")) {
                    attendeeInfoSwitch.setChecked(true);
                } else {
                    attendeeInfoSwitch.setChecked(false);
                }

                if (attendeeInfoEmailState.equalsIgnoreCase("true")) {
                    attendeeInfoEmailSwitch.setChecked(true);
                } else {
                    attendeeInfoEmailSwitch.setChecked(false);
                }

                if ((attendeeInfoSwitch.isChecked()) || (attendeeInfoEmailSwitch.isChecked())) {

                } else {
                    TVattendeeInfoEmail.setVisibility(View.GONE);
                    attendeeInfoEmailSwitch.setVisibility(View.GONE);
                }
            } else {
                TVattendeeInfoEmail.setVisibility(View.GONE);
                attendeeInfoEmailSwitch.setVisibility(View.GONE);
                attendeeInfoEmailSwitch.setChecked(false);
            }
        }

        // Runs for both branches, but the unpurchased branch clears this switch first, so only a
        // purchased setup with the logo option on reaches deactivateInteractiveButtons.
        if (rearrangeCompanyLogoSwitch.isChecked()) {
            deactivateInteractiveButtons();
        }
    }

    private boolean isPhilipsLed(String ledStripsColor,boolean ledStripsMode) {
        final boolean[] FunWorked = {false};

        if (Toggle.toggle_Debug)
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getApplicationContext(), "philips : ", Toast.LENGTH_SHORT).show();
                }

                ;
            });


        // The socket work runs on a separate thread because Android rejects network I/O on the
        // main thread. The caller still blocks on join below, so this method is synchronous.
        Thread thread = new Thread() {
            public void run() {

                // ledStripsColor must be a string Color.parseColor accepts, such as "#RRGGBB". The
                // conversion runs before the try block, so a parse failure is not caught there.
                int colorMode = Color.parseColor(ledStripsColor);
                int mode = ledStripsMode ? 1 : 0; /// On or Off
                int r = Color.red(colorMode);
                int g = Color.green(colorMode);
                int b = Color.blue(colorMode);
                // Frame layout: four fixed header bytes, then the on/off flag, red, green and
                // blue. These eight values are XORed into a ninth checksum byte that is sent last.
                List<Integer> bytesToCalculateChecksum = new ArrayList<Integer>();
                bytesToCalculateChecksum.clear();
                bytesToCalculateChecksum.add(9);
                bytesToCalculateChecksum.add(1);
                bytesToCalculateChecksum.add(0);
                bytesToCalculateChecksum.add(243);
                bytesToCalculateChecksum.add(mode);
                bytesToCalculateChecksum.add(r);
                bytesToCalculateChecksum.add(g);
                bytesToCalculateChecksum.add(b);
                // Worked example: "#FF0000" with mode 1 gives 9^1^0^243^1^255^0^0 = 5, so the
                // frame ends with byte 5. Each value is 0..255, so the XOR also stays within one
                // byte.
                int xor = 0;
                for (int i = 0; i < bytesToCalculateChecksum.size(); i++) {
                    xor ^= bytesToCalculateChecksum.get(i);
                }

                try {
                    Socket client = new Socket("127.0.0.1", 5000);
                    OutputStream outToServer = client.getOutputStream();
                    // OutputStream.write(int) keeps only the low eight bits, so the byte casts do
                    // not change what is sent for 243 or colour values above 127.
                    outToServer.write((byte) 9);
                    outToServer.write((byte) 1);
                    outToServer.write((byte) 0);
                    outToServer.write((byte) 243);
                    outToServer.write((byte) mode);
                    outToServer.write((byte) r);
                    outToServer.write((byte) g);
                    outToServer.write((byte) b);
                    outToServer.write((byte) xor);
                    outToServer.flush();

                    outToServer.close();
                    client.close();


                    // The same frame is sent a second time on a fresh connection, after a 100 ms
                    // pause. Success is reported only if both connections and both writes complete
                    // without an exception.
                    Socket client2 = new Socket("127.0.0.1", 5000);
                    OutputStream outToServer2 = client2.getOutputStream();
                    sleep(100);
                    outToServer2.write((byte) 9);
                    outToServer2.write((byte) 1);
                    outToServer2.write((byte) 0);
                    outToServer2.write((byte) 243);
                    outToServer2.write((byte) mode);
                    outToServer2.write((byte) r);
                    outToServer2.write((byte) g);
                    outToServer2.write((byte) b);
                    outToServer2.write((byte) xor);
                    outToServer2.flush();

                    outToServer2.close();
                    client2.close();

                    Log.d("tag : ", "color send new class");
                    // Any exception in either send leaves this false. The value reaches the caller
                    // only through the one-element array, because the anonymous thread cannot
                    // assign a captured local.
                    FunWorked[0] = true;
                } catch (Exception e) {
                    FunWorked[0] = false;
                    Log.d("tag : ", "exception : " + e.getMessage());
                    if (Toggle.toggle_Debug)
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "exception : " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                            ;
                        });
                    e.printStackTrace();
                }
            }
        };
        thread.start();

        try {
            // join makes the worker's write to FunWorked visible here. If the wait is interrupted,
            // the method can return before the worker finishes and report false.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (FunWorked[0]) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Drives the LEDs through jnielc and the "android.intent.action.ledctl" broadcast. It returns
     * false only when one of these calls throws; return values from jnielc are not inspected.
     */
    public boolean  isHopestar(int command, int mode, boolean colorMode){
        // Toast.makeText runs on the calling thread here, so with debug on this method must be
        // called from a thread that has a Looper.
        if(Toggle.toggle_Debug)
            Toast.makeText(getApplicationContext(),"Hopestar : ",Toast.LENGTH_LONG).show();

        boolean Success = true;

        int hanlde = jnielc.open();

        try {
            // Colour on: mix mode is selected, the seek to command is bracketed by
            // seekstart/seekstop, and then the broadcast carries mode at brightness 100.
            if(colorMode) {

                jnielc.ledmix(hanlde);

                jnielc.seekstart();

                jnielc.ledseek(command, 100);

                jnielc.seekstop();

                Intent led = new Intent("android.intent.action.ledctl");
                led.putExtra("led", mode);
                led.putExtra("ledbrightness", 100);
                sendBroadcast(led);

            }else{
                // Colour off: the broadcast goes out before the LEDs are switched off through the
                // handle.
                Intent led = new Intent("android.intent.action.ledctl");
                led.putExtra("led", mode);
                sendBroadcast(led);

                jnielc.ledoff(hanlde);
            }
        } catch (Exception e) {
            if(Toggle.toggle_Debug)
                Toast.makeText(getApplicationContext(),"Exception : "+e.toString(),Toast.LENGTH_LONG).show();
            Success = false;
        }

        return Success;
    }

    // Firebase REST calls for sign-in, sign-up and syncing configuration with the cloud.
    // Members declared elsewhere in this class and used here:
    //   private void sendWelcomeEmail()
    //   public void completeRegistration(GoogleSignInAccount account)
    //   private void downloadConfigFromCloudMethod()
    //   private void uploadConfigOnCloudMethod()

    /**
     * Sends the email and password to the Identity Toolkit sign-in or sign-up endpoint, with the
     * API key read from "firebaseAPIkey" in preferences.
     */
    private void firebaseAuthRestApi(final String inputParamFirebaseAdminEmail,
                                     final String inputParamFirebasePassword, final boolean signUpMethod,
                                     final boolean signInMethod, final boolean isConfigDownloadRequested,
                                     final boolean isConfigUploadRequested, final int tryAgainCounter) {
        // Only counters 0, 1 and 2 send a request, so a call starting at 0 makes at most three
        // attempts before the retry-limit toast is shown.
        if (tryAgainCounter <= 2) {
            String methodURL = "";
            String APIKEY = "";
            SharedPreferences settings = getSharedPreferences("MyPreferenceFile", 0);
            SharedPreferences.Editor editor = settings.edit();

            APIKEY = settings.getString("firebaseAPIkey", "");


            // Uses the app-wide Volley queue from AppContext rather than creating a queue for each
            // call.
            final RequestQueue mRequestQueue = AppContext.getInstance().getRequestQueue();

            // Sign-in takes precedence when both flags are set. If neither is set, the request
            // goes to an empty URL.
            if (signInMethod) {
                methodURL = getString(R.string.firebaseIdentityToolkitUrl) + "verifyPassword?key=" + APIKEY;
            } else if (signUpMethod) {
                methodURL = getString(R.string.firebaseIdentityToolkitUrl) + "signupNewUser?key=" + APIKEY;
            }

            StringRequest stringRequest = new StringRequest(Request.Method.POST, methodURL,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject json = new JSONObject(response);

                                // response is a successful signup
                                if (signUpMethod) {
                                    if (json.has("email")) {
                                        String jsonEmail = json.getString("email");
                                        // Registration continues only when the returned email
                                        // matches the one submitted, ignoring case. Any other
                                        // response is silently ignored.
                                        if (jsonEmail.equalsIgnoreCase(inputParamFirebaseAdminEmail)) {
                                            // cloud store some info
                                            fireBase myDB = new fireBase();
                                            myDB.setDeviceID(AppContext.getInstance().getDeviceIdString());
                                            myDB.setFirebaseAccountCreated("true");
                                            myDB.setManuallyRegisterUser("false");
                                            myDB.updateCustomerTable(Toggle.toggle_OD, true, false, false, false, Admin_Settings.this);
                                            sendWelcomeEmail();

                                            completeRegistration(null);
                                        }
                                    }
                                }

                                // response is a successful sign in authentication
                                else if (signInMethod) {
                                    // Defaults to "false", so a response without a "registered"
                                    // field is treated as an unregistered email.
                                    String isRespnseTrue = "false";
                                    if (json.has("registered")) {
                                        isRespnseTrue = json.getString("registered");
                                    }

                                    if (isRespnseTrue.equalsIgnoreCase("true")) {

                                        // The welcome email and registration run only for a plain
                                        // sign-in. When a sync is requested, the sign-in is used
                                        // just to get the token for the sync.
                                        if (!isConfigDownloadRequested && !isConfigUploadRequested) {
                                            sendWelcomeEmail();
                                            completeRegistration(null);
                                        }
                                        // A missing localId or idToken throws a JSONException,
                                        // which is caught below, so no sync starts and no message
                                        // is shown.
                                        firebaseAuthentication(json.getString("localId"),
                                                json.getString("idToken"),
                                                isConfigDownloadRequested, isConfigUploadRequested);
                                    } else {
                                        Toast.makeText(Admin_Settings.this.context,
                                                "email not registered" + inputParamFirebaseAdminEmail,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() { //create an error listener. error listener will handle what happens in case of error in API request.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("volleyLib", error.toString());

                            // Each failure re-enters with the counter raised by one, which is what
                            // eventually ends the retries at the check above.
                            final int Next_tryAgainCounter = tryAgainCounter + 1;
                            if (signUpMethod) {
                                Toast.makeText(getApplicationContext(),
                                        getString(R.string.PriceInfoFirebaseUserNotFound), Toast.LENGTH_LONG)
                                        .show();
                            }
                            if (Toggle.toggle_Debug) {
                                Toast.makeText(Admin_Settings.this, error.toString(), Toast.LENGTH_LONG).show();
                            }

                            // call the method one more time in background if failed in first try
                            firebaseAuthRestApi(inputParamFirebaseAdminEmail, inputParamFirebasePassword,
                                    true, false, false, false, Next_tryAgainCounter);
                        }
                    }
            ) {
                // set headers
                @Override
                public Map getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/json");


                    return params;
                }

                // set payload
                @Override
                public byte[] getBody() throws AuthFailureError {
                    JSONObject payload = new JSONObject();
                    try {
                        payload.put("email", inputParamFirebaseAdminEmail);
                        payload.put("password", inputParamFirebasePassword);
                        // With returnSecureToken set, the response carries the idToken and localId
                        // that the sign-in branch passes on.
                        payload.put("returnSecureToken", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String ps = payload.toString();
                    // Uses the platform default charset, which is UTF-8 on Android, matching the
                    // content type declared below.
                    return ps.getBytes();
                }

                // set content type
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

            };

            mRequestQueue.add(stringRequest); // send this request
        } else {
            // retry limit reached
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.AdminSettingsToast13), Toast.LENGTH_LONG)
                            .show();
                }
            });
        }
    }

    /**
     * Fetches the user record with the ID token and, only when that request succeeds, starts a
     * download or upload. Without a sync flag it sends nothing.
     */
    private void firebaseAuthentication(final String uid, final String idToken,
                                        final boolean isConfigDownloadRequested, final boolean isConfigUploadRequested) {
        if (isConfigDownloadRequested || isConfigUploadRequested) {
            //use a RequestQueue
            final RequestQueue mRequestQueue = AppContext.getInstance().getRequestQueue();
            // The database REST API takes the ID token as the auth query parameter. The uid
            // selects the user's node.
            final String URL = getString(R.string.firebaseDatabaseRestUrl) + "/users/"
                    + uid + ".json?auth=" + idToken;
            Log.d("volleyLib", "uid: " + uid);

            //a request for retrieving the user record from the provided URL
            StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The returned record is not read. A non-null response only confirms
                            // the token works. Download wins if both flags are set.
                            if (response != null) {
                                if (isConfigDownloadRequested) {
                                    downloadConfigFromCloudMethod();

                                } else if (isConfigUploadRequested) {
                                    uploadConfigOnCloudMethod();
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() { //create an error listener. error listener will handle what happens in case of error in API request.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("volleyLib", error.toString());

                            Toast.makeText(getApplicationContext(),
                                    getString(R.string.PriceInfoFirebaseUserNotFound), Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
            );


            //add the request object to the queue to be executed
            mRequestQueue.add(stringRequest);
        }
    }

    /**
     * Reads the stored credentials, then starts the download directly, without going through the
     * REST sign-in.
     */
    private void downloadConfigFromCloud() {
        SharedPreferences settings = getSharedPreferences("MyPreferenceFile", 0);

        // initialize firebase credentials

        String fireBaseAuthenticationPassword = settings.getString("firebaseAuthenticationPassword", "");

        String aap_email = "null";
        // The admin-setting email is read only when "aap_email" is absent or holds the literal
        // string "null".
        if( settings.getString("aap_email", "null").equalsIgnoreCase("null") ){
            aap_email = settings.getString("aap_email_adminSetting", "null");
        }

        fireBase myDB = new fireBase();
        String fireBaseAdminEmail = getString(R.string.firebaseAdminEmail);

        downloadConfigFromCloudMethod();
    }

    /*
     * Admin screen whose views mirror the settings kept in the "MyPreferenceFile" preferences. The
     * cloud download below writes those preferences and then pushes the same values into the widgets
     * declared here, so a key or view added to one side has to be added to the other.
     */

    // Loads the admin configuration from the cloud, stores it in shared preferences and updates the settings views.
    private void downloadConfigFromCloudMethod() {
        // The whole progress message is drawn at 1.5 times the normal text size. The span runs
        // from 0 to the full length, so a longer translated string is still scaled from end to
        // end.
        String msChina = getString(R.string.AdminSettingsMessage29);
        SpannableString ss2ChinaReason = new SpannableString(msChina);
        ss2ChinaReason.setSpan(new RelativeSizeSpan(1.5f), 0, ss2ChinaReason.length(), 0);
        statusDialog = new ProgressDialog(context);
        statusDialog.setMessage(ss2ChinaReason);
        statusDialog.setIndeterminate(false);
        // The dialog can be cancelled, so the user can close it while the cloud read is still
        // pending. Any later dismiss() calls check isShowing() for this reason.
        statusDialog.setCancelable(true);
        statusDialog.show();
        // Every key written below goes to this private file. Keys are plain strings, so a misspelt
        // key creates a new entry instead of failing.
        SharedPreferences adminLocPref = this.getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
        // One editor gathers all the writes. Nothing is stored until apply() is called near the
        // end of the success branch. If any step throws before that, the staged values are not
        // written by this callback.
        final SharedPreferences.Editor editorLocPref = adminLocPref.edit();
        final String roomEmail = AppContext.getInstance().getDeviceIdString();
        // The default is the four-letter text "null", not a Java null. The image download can
        // therefore receive the literal text "null" when the key has never been set.
        final String email = adminLocPref.getString("aap_email", "null");
        final String flightBoardGroupPwd = adminLocPref.getString("flightBoardGroupPwd", "null");
        // This same instance later checks for Google Play services inside the callback.
        final fireBase fBase = new fireBase();
        // The result arrives in the callback. Fields such as connDetailsState and appPassword are
        // read when the callback runs, not when this call is made.
        fBase.readCustomerTable(Toggle.toggle_OD,roomEmail,false, false,true,false,false, context, new fireBase.firebaseDataCallback2() {
            @Override
            public void onCallBack(fireBaseFetchedUserDetails fireBaseFetchedUserDetails) {
                try{
                    // A non-empty attendees state is the only test for whether the fetched record
                    // is used. Both halves of the condition check for emptiness. A null value
                    // throws here and ends up in the catch block with the same failure toast as an
                    // empty one.
                    if(!fireBaseFetchedUserDetails.getAttendeesState().isEmpty() && !fireBaseFetchedUserDetails.getAttendeesState().equalsIgnoreCase("")){
                        // Without Google Play services the images come through the REST-based
                        // download. Otherwise the Storage-based one is used. Both get the same
                        // email and group password.
                        if(!fBase.isGooglePlayServicesAvailable(context)){
                            downloadImagesFromTheStorageRestApi(email, flightBoardGroupPwd);
                        } else {
                            downloadImagesFromTheStorage(email, flightBoardGroupPwd);
                        }
                        // The fetched values are staged unchanged, except for colours and the one
                        // boolean below.
                        editorLocPref.putString("compNameSize", fireBaseFetchedUserDetails.getCompNameSize());
                        editorLocPref.putString("CompanyName",fireBaseFetchedUserDetails.getCompName());
                        editorLocPref.putString("compNameFont", fireBaseFetchedUserDetails.getCompNameFont());
                        editorLocPref.putString("noOfNextEventsDisplay", fireBaseFetchedUserDetails.getNoOfNextEventsDisplay());
                        editorLocPref.putString("daySeparatorState", fireBaseFetchedUserDetails.getDaySeparatorState());
                        editorLocPref.putString("screenOrientation", fireBaseFetchedUserDetails.getScreenOrientation());
                        editorLocPref.putString("manualScreenSize", fireBaseFetchedUserDetails.getManualScreenSize());
                        // Stored as a real boolean. Any value other than "true", in any letter
                        // case, is stored as false, including an empty string.
                        editorLocPref.putBoolean("manualScreenSizeSelected", fireBaseFetchedUserDetails.getManualScreenSizeSelected().equalsIgnoreCase("true"));
                        editorLocPref.putString("Font_Size_Toph", fireBaseFetchedUserDetails.getFontSizeTH());
                        editorLocPref.putString("Font_Style_Toph", fireBaseFetchedUserDetails.getFontStyleTH());
                        editorLocPref.putString("Font_Family_Toph", fireBaseFetchedUserDetails.getFontFamilyTH());
                        // Colour values pass through hexToString before they are stored. Plain
                        // values do not, so a colour key must not be copied with a plain putString
                        // of the raw value.
                        editorLocPref.putString("color_Toph", hexToString(fireBaseFetchedUserDetails.getColorTH()));
                        editorLocPref.putString("Font_Size_CEH", fireBaseFetchedUserDetails.getFontSizeCEH());
                        editorLocPref.putString("Font_Style_CEH", fireBaseFetchedUserDetails.getFontStyleCEH());
                        editorLocPref.putString("Font_Family_CEH", fireBaseFetchedUserDetails.getFontFamilyCEH());
                        editorLocPref.putString("color_CEH", hexToString(fireBaseFetchedUserDetails.getColorCEH()));
                        editorLocPref.putString("Font_Size_CED", fireBaseFetchedUserDetails.getFontSizeCED());
                        editorLocPref.putString("Font_Style_CED", fireBaseFetchedUserDetails.getFontStyleCED());
                        editorLocPref.putString("Font_Family_CED", fireBaseFetchedUserDetails.getFontFamilyCED());
                        editorLocPref.putString("color_CED", hexToString(fireBaseFetchedUserDetails.getColorCED()));
                        editorLocPref.putString("Font_Size_NEH", fireBaseFetchedUserDetails.getFontSizeNEH());
                        editorLocPref.putString("Font_Style_NEH", fireBaseFetchedUserDetails.getFontStyleNEH());
                        editorLocPref.putString("Font_Family_NEH", fireBaseFetchedUserDetails.getFontFamilyNEH());
                        editorLocPref.putString("color_NEH", hexToString(fireBaseFetchedUserDetails.getColorNEH()));
                        editorLocPref.putString("Font_Size_NED", fireBaseFetchedUserDetails.getFontSizeNED());
                        editorLocPref.putString("Font_Style_NED", fireBaseFetchedUserDetails.getFontStyleNED());
                        editorLocPref.putString("Font_Family_NED", fireBaseFetchedUserDetails.getFontFamilyNED());
                        editorLocPref.putString("color_NED", hexToString(fireBaseFetchedUserDetails.getColorNED()));
                        editorLocPref.putString("dateFormat", fireBaseFetchedUserDetails.getDateFormat());
                        editorLocPref.putString("language", fireBaseFetchedUserDetails.getLanguage());
                        editorLocPref.putString("CurrMeetBackgrndcolor", hexToString(fireBaseFetchedUserDetails.getCurrMeetBackgrndcolor()));
                        editorLocPref.putString("MainScreenBackgrndcolor", hexToString(fireBaseFetchedUserDetails.getMainScreenBackgrndcolor()));
                        editorLocPref.putString("StatusBarcolor", hexToString(fireBaseFetchedUserDetails.getStatusBarcolor()));
                        editorLocPref.putString("StatusBarBusycolor", hexToString(fireBaseFetchedUserDetails.getStatusBarBusyColor()));
                        editorLocPref.putString("TopEvntBakgrndcolor", hexToString(fireBaseFetchedUserDetails.getTopEvntBakgrndcolor()));
                        editorLocPref.putString("NextEvntBakgrndcolor", hexToString(fireBaseFetchedUserDetails.getNextEvntBakgrndcolor()));
                        editorLocPref.putString("LogoTitleBakgrndcolor", hexToString(fireBaseFetchedUserDetails.getLogoTitleBakgrndcolor()));
                        editorLocPref.putString("LogoTitleFontcolor", hexToString(fireBaseFetchedUserDetails.getLogoTitleFontcolor()));
                        editorLocPref.putString(Constants.INTERACTIVE_BUTTONS_COLOR_KEY, hexToString(fireBaseFetchedUserDetails.getInteractiveButtonsColor()));
                        editorLocPref.putString("EnlargeLogoState", fireBaseFetchedUserDetails.getEnlargeLogoState());
                        editorLocPref.putString("accessGrantTimeout", fireBaseFetchedUserDetails.getAccessGrantTimeout());
                        editorLocPref.putString("MainScreenBackgrndColorStatus", fireBaseFetchedUserDetails.getMainScrnBakgrndColorStatus());
                        editorLocPref.putString("checkInState", fireBaseFetchedUserDetails.getCheckInState());
                        editorLocPref.putString("rearrangeCompanyLogoState", fireBaseFetchedUserDetails.getRearrangeCompanyLogoState());
                        editorLocPref.putString("checkInReminderState", fireBaseFetchedUserDetails.getCheckInReminderState());
                        editorLocPref.putString("checkInForLongerEventsState", fireBaseFetchedUserDetails.getCheckInForLongerEventsState());
                        editorLocPref.putString("checkInForLongerEventsDuration", fireBaseFetchedUserDetails.getCheckInForLongerEventsDuration());
                        editorLocPref.putString("checkInNotificationEmailToOrganizerState", fireBaseFetchedUserDetails.getCheckInNotificationEmailToOrganizerState());
                        editorLocPref.putString("reCheckInNotificationEmailToOrganizerState", fireBaseFetchedUserDetails.getReCheckInNotificationEmailToOrganizerState());
                        editorLocPref.putString("checkinVisibleTimeInMinutes", fireBaseFetchedUserDetails.getCheckinVisibleTimeInMinutes());
                        editorLocPref.putString("checkinRemainingMinutesWarningInMinutes", fireBaseFetchedUserDetails.getCheckinRemainingMinutesWarningInMinutes());
                        editorLocPref.putString("checkInReminderEmailSubject", fireBaseFetchedUserDetails.getCheckInReminderEmailSubject());
                        editorLocPref.putString("checkInReminderEmailBody", fireBaseFetchedUserDetails.getCheckInReminderEmailBody());
                        editorLocPref.putString("bookroomState", fireBaseFetchedUserDetails.getBookroomState());
                        editorLocPref.putString("LedStripsState", fireBaseFetchedUserDetails.getLedStripsState());
                        editorLocPref.putString("LedStripsDevice", fireBaseFetchedUserDetails.getLedStripsDevice());
                        editorLocPref.putString("HideEmailsFromSummaryState", fireBaseFetchedUserDetails.getHideEmailsFromSummaryState());
                        editorLocPref.putString("ShowTodaysNextEventsState", fireBaseFetchedUserDetails.getShowTodaysNextEventsState());
                        editorLocPref.putString("ShowPrivateSubjectState", fireBaseFetchedUserDetails.getShowPrivateSubjectState());
                        editorLocPref.putString("bookRoomLaterOnlyForTodayState", fireBaseFetchedUserDetails.getBookRoomLaterOnlyForTodayState());
                        editorLocPref.putString("attendeesState", fireBaseFetchedUserDetails.getAttendeesState());
                        editorLocPref.putString("organizerState", fireBaseFetchedUserDetails.getOrganizerState());
                        editorLocPref.putString("releaseState", fireBaseFetchedUserDetails.getReleaseState());
                        editorLocPref.putString("cancelEventUpdateState", fireBaseFetchedUserDetails.getCancelEventUpdateState());
                        editorLocPref.putString("screenOnOffTimerState", fireBaseFetchedUserDetails.getScreenOnOffTimerState());
                        editorLocPref.putString("screenOnTimerState", fireBaseFetchedUserDetails.getScreenOnTimerState());
                        editorLocPref.putString("screenOffTimerState", fireBaseFetchedUserDetails.getScreenOffTimerState());
                        editorLocPref.putString("updateOrganizerState", fireBaseFetchedUserDetails.getUpdateOrganizerState());
                        editorLocPref.putString("updateAttendeeState", fireBaseFetchedUserDetails.getUpdateAttendeeState());
                        editorLocPref.putString("updateReportingPersonState", fireBaseFetchedUserDetails.getUpdateReportingPersonState());
                        editorLocPref.putString(Constants.SHOW_SPECIAL_FEATURES_ON_ADMIN_WEB_STATE_KEY, fireBaseFetchedUserDetails.getShowSpecialFeaturesOnAdminWebState());
                        editorLocPref.putString(Constants.SHOW_DOOR_LOCK_FEATURES_ON_ADMIN_WEB_STATE_KEY, fireBaseFetchedUserDetails.getShowDoorLockFeaturesOnAdminWebState());
                        editorLocPref.putString("reportingPersonEmail", fireBaseFetchedUserDetails.getReportingPersonEmail());
                        editorLocPref.putString("acousticSignalState", fireBaseFetchedUserDetails.getAcousticSignalState());
                        editorLocPref.putString("ShowDescriptionFromEventsState", fireBaseFetchedUserDetails.getShowDescriptionFromEventsState());
                        editorLocPref.putString("ShowOnlyAcceptedEventsState", fireBaseFetchedUserDetails.getShowOnlyAcceptedEventsState());
                        editorLocPref.putString("dailyBlocksState", fireBaseFetchedUserDetails.getDailyBlocksState());
                        editorLocPref.putString("morningBlockStartTime", fireBaseFetchedUserDetails.getMorningBlockStartTime());
                        editorLocPref.putString("morningBlockEndTime", fireBaseFetchedUserDetails.getMorningBlockEndTime());
                        editorLocPref.putString("afternoonBlockStartTime", fireBaseFetchedUserDetails.getAfternoonBlockStartTime());
                        editorLocPref.putString("afternoonBlockEndTime", fireBaseFetchedUserDetails.getAfternoonBlockEndTime());
                        editorLocPref.putString("hideMenuBarState", fireBaseFetchedUserDetails.getHideMenuBarState());
                        editorLocPref.putString("autoReleaseTime", fireBaseFetchedUserDetails.getAutoReleaseTime());
                        editorLocPref.putString("NoOfRegularEvents", fireBaseFetchedUserDetails.getNoOfRegularEvents());
                        editorLocPref.putString("NoOfAllDayEvents", fireBaseFetchedUserDetails.getNoOfAllDayEvents());
                        editorLocPref.putString("MeetBookFromTabSub", fireBaseFetchedUserDetails.getMeetBookFromTabSub());
                        editorLocPref.putString("seatCapacity", fireBaseFetchedUserDetails.getSeatCapacity());
                        editorLocPref.putString("DisplayDefaultSubState", fireBaseFetchedUserDetails.getDisplayDefaultSubState());
                        editorLocPref.putString("DisplayDefaultSub", fireBaseFetchedUserDetails.getDisplayDefaultSub());
                        editorLocPref.putString("CheckedinBy", fireBaseFetchedUserDetails.getCheckinBy());
                        editorLocPref.putString("CurrentlyAvailable", fireBaseFetchedUserDetails.getCurrentlyAvailable());
                        editorLocPref.putString("CurrentEvent", fireBaseFetchedUserDetails.getCurrentEvent());
                        editorLocPref.putString("NextEvents", fireBaseFetchedUserDetails.getNextEvents());
                        editorLocPref.putString("ContactInfo", fireBaseFetchedUserDetails.getContactInfo());
                        editorLocPref.putString(Constants.TAP_BUBBLES_STATE, fireBaseFetchedUserDetails.getTapBubblesState());
                        editorLocPref.putString("aap_password", fireBaseFetchedUserDetails.getAppPassword());
                        editorLocPref.putString("defaultSubjectsFromBackend", fireBaseFetchedUserDetails.getDefaultSubjectsFromBackend());
                        editorLocPref.putString("defaultAttendeesFromBackend", fireBaseFetchedUserDetails.getDefaultAttendeesFromBackend());
                        editorLocPref.putString("flightBoardOfficeOpenHour", fireBaseFetchedUserDetails.getOfficeOpenHour());
                        editorLocPref.putString("flightBoardOfficeCloseHour", fireBaseFetchedUserDetails.getOfficeCloseHour());
                        editorLocPref.putString("flightBoardFontSize", fireBaseFetchedUserDetails.getFlightBoardFontSize());
                        editorLocPref.putString("flightBoardTableVerticalAlignment", fireBaseFetchedUserDetails.getFlightBoardTableVerticalAlignment());
                        editorLocPref.putString("flightBoardTableHorizontalAlignment", fireBaseFetchedUserDetails.getFlightBoardTableHorizontalAlignment());
                        editorLocPref.putString("arrowDirection", fireBaseFetchedUserDetails.getArrowDirection());
                        editorLocPref.putString("showStatusOnFlightBoard", fireBaseFetchedUserDetails.getShowStatusOnFlightBoard());
                        editorLocPref.putString("flightBoardFontColor", hexToString(fireBaseFetchedUserDetails.getFlightBoardFontColor()));
                        editorLocPref.putString("flightBoardBackgroundColor", hexToString(fireBaseFetchedUserDetails.getFlightBoardBackgroundColor()));
                        editorLocPref.putString("flightBoardTableLinesColor", hexToString(fireBaseFetchedUserDetails.getFlightBoardTableLinesColor()));
                        // A missing "demoSelected" counts as "true". In that case the
                        // attendee-info states go to the "Demo" keys, and the non-demo keys keep
                        // their old values. Only one of the two key pairs is written per download.
                        if("true".equalsIgnoreCase(adminLocPref.getString("demoSelected", "true"))) {
                            editorLocPref.putString("attendeeInfoStateDemo", fireBaseFetchedUserDetails.getAttendeeInfoState());
                            editorLocPref.putString("attendeeInfoEmailStateDemo", fireBaseFetchedUserDetails.getAttendeeInfoEmailState());
                        } else {
                            editorLocPref.putString("attendeeInfoState", fireBaseFetchedUserDetails.getAttendeeInfoState());
                            editorLocPref.putString("attendeeInfoEmailState", fireBaseFetchedUserDetails.getAttendeeInfoEmailState());
                        }
                        // From here the views are refreshed from the fetched record, not from the
                        // staged preferences. Staged values are not readable until apply() runs.
                        txtemail1.setText(fireBaseFetchedUserDetails.getEmail());
                        TVscreenOnTimer.setText(fireBaseFetchedUserDetails.getScreenOnTimerState());
                        TVscreenOffTimer.setText(fireBaseFetchedUserDetails.getScreenOffTimerState());
                        TVmorningBlockStartTime.setText(fireBaseFetchedUserDetails.getMorningBlockStartTime());
                        TVmorningBlockEndTime.setText(fireBaseFetchedUserDetails.getMorningBlockEndTime());
                        TVafternoonBlockStartTime.setText(fireBaseFetchedUserDetails.getAfternoonBlockStartTime());
                        TVafternoonBlockEndTime.setText(fireBaseFetchedUserDetails.getAfternoonBlockEndTime());
                        // Check-in controls whether auto-release can be used. With check-in off,
                        // auto-release is always disabled. With it on, auto-release is enabled
                        // unless Toggle.toggle_HOS is set. The background drawable is changed
                        // together with the enabled state so the two always match.
                        if (fireBaseFetchedUserDetails.getCheckInState().equalsIgnoreCase("true")) {
                            checkInSwitch.setChecked(true);
                            if(Toggle.toggle_HOS) {
                                autoRelease.setEnabled(false);
                                autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));
                            } else {
                                autoRelease.setEnabled(true);
                                autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default));
                            }
                        } else {
                            checkInSwitch.setChecked(false);
                            autoRelease.setEnabled(false);
                            autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));
                        }
                        // The default-subject text is replaced only when the feature is on. When
                        // it is off, the field is disabled but keeps whatever text it already had.
                        if (fireBaseFetchedUserDetails.getDisplayDefaultSubState().equalsIgnoreCase("true")) {
                            DisplayDefaultSubSwitch.setChecked(true);
                            DisplayDefaultSub.setEnabled(true);
                            DisplayDefaultSub.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                            DisplayDefaultSub.setText(fireBaseFetchedUserDetails.getDisplayDefaultSub());
                        } else {
                            DisplayDefaultSubSwitch.setChecked(false);
                            DisplayDefaultSub.setEnabled(false);
                            DisplayDefaultSub.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

                        }
                        // Same pattern as the default subject. The booking subject text is
                        // replaced only when booking is on.
                        if (fireBaseFetchedUserDetails.getBookroomState().equalsIgnoreCase("true")) {
                            bookRoomSwitch.setChecked(true);
                            MeetBookFromTabSub.setEnabled(true);
                            MeetBookFromTabSub.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                            MeetBookFromTabSub.setText(fireBaseFetchedUserDetails.getMeetBookFromTabSub());
                        } else {
                            bookRoomSwitch.setChecked(false);
                            MeetBookFromTabSub.setEnabled(false);
                            MeetBookFromTabSub.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                        }
                        // These switches test for "false". Any other value, including an empty or
                        // unexpected string, leaves them checked. The switches from releaseSwitch
                        // on test for "true" and treat unknown values as unchecked. Keep each test
                        // as it is when adding cases.
                        if (fireBaseFetchedUserDetails.getLedStripsState().equalsIgnoreCase("false")) {
                            LedStripsSwitch.setChecked(false);
                        } else {
                            LedStripsSwitch.setChecked(true);
                        }
                        if (fireBaseFetchedUserDetails.getHideEmailsFromSummaryState().equalsIgnoreCase("false")) {
                            HideEmailsFromSummarySwitch.setChecked(false);
                        } else {
                            HideEmailsFromSummarySwitch.setChecked(true);
                        }
                        if (fireBaseFetchedUserDetails.getShowTodaysNextEventsState().equalsIgnoreCase("false")) {
                            ShowTodaysNextEventsSwitch.setChecked(false);
                        } else {
                            ShowTodaysNextEventsSwitch.setChecked(true);
                        }
                        if (fireBaseFetchedUserDetails.getShowPrivateSubjectState().equalsIgnoreCase("false")) {
                            ShowPrivateSubjectSwitch.setChecked(false);
                        } else {
                            ShowPrivateSubjectSwitch.setChecked(true);
                        }
                        // The attendees state cannot be empty here because the outer check already
                        // rejected that. Any value other than "false" checks this switch.
                        if (fireBaseFetchedUserDetails.getAttendeesState().equalsIgnoreCase("false")) {
                            attendeesSwitch.setChecked(false);
                        } else {
                            attendeesSwitch.setChecked(true);
                        }
                        if (fireBaseFetchedUserDetails.getOrganizerState().equalsIgnoreCase("false")) {
                            organizerSwitch.setChecked(false);
                        } else {
                            organizerSwitch.setChecked(true);
                        }
                        if (fireBaseFetchedUserDetails.getReleaseState().equalsIgnoreCase("true")) {
                            releaseSwitch.setChecked(true);
                        } else {
                            releaseSwitch.setChecked(false);
                        }
                        if (fireBaseFetchedUserDetails.getCancelEventUpdateState().equalsIgnoreCase("true")) {
                            cancelEventUpdateSwitch.setChecked(true);
                        } else {
                            cancelEventUpdateSwitch.setChecked(false);
                        }
                        // When the logo rearrangement is on, the interactive-button state is saved
                        // before the buttons are deactivated. The save therefore runs while the
                        // buttons are still in their earlier state. Turning the feature off here
                        // does not call either method.
                        if (fireBaseFetchedUserDetails.getRearrangeCompanyLogoState().equalsIgnoreCase("true")) {
                            rearrangeCompanyLogoSwitch.setChecked(true);
                            saveInteractiveButtonsState();
                            deactivateInteractiveButtons();
                        } else {
                            rearrangeCompanyLogoSwitch.setChecked(false);
                        }
                        // Both timer fields follow the master switch in enabled state and
                        // background. Their text was already set above whether or not the timer is
                        // on.
                        if (fireBaseFetchedUserDetails.getScreenOnOffTimerState().equalsIgnoreCase("true")) {
                            screenOnOffTimerSwitch.setChecked(true);
                            TVscreenOnTimer.setEnabled(true);
                            TVscreenOnTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                            TVscreenOffTimer.setEnabled(true);
                            TVscreenOffTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                        } else {
                            screenOnOffTimerSwitch.setChecked(false);
                            TVscreenOnTimer.setEnabled(false);
                            TVscreenOnTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                            TVscreenOffTimer.setEnabled(false);
                            TVscreenOffTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                        }
                        if (fireBaseFetchedUserDetails.getAcousticSignalState().equalsIgnoreCase("true")) {
                            acousticSignalSwitch.setChecked(true);
                        } else {
                            acousticSignalSwitch.setChecked(false);
                        }
                        if (fireBaseFetchedUserDetails.getShowDescriptionFromEventsState().equalsIgnoreCase("true")) {
                            ShowDescriptionFromEventsSwitch.setChecked(true);
                        } else {
                            ShowDescriptionFromEventsSwitch.setChecked(false);
                        }
                        if (fireBaseFetchedUserDetails.getShowOnlyAcceptedEventsState().equalsIgnoreCase("true")) {
                            ShowOnlyAcceptedEventsSwitch.setChecked(true);
                        } else {
                            ShowOnlyAcceptedEventsSwitch.setChecked(false);
                        }
                        // GONE hides the block-time fields and their headings and also frees their
                        // layout space. The backgrounds are still swapped so the right drawable
                        // shows when the fields are made visible again. All six fields and six
                        // headings must be handled in both branches.
                        if (fireBaseFetchedUserDetails.getDailyBlocksState().equalsIgnoreCase("true")) {
                            dailyBlocksSwitch.setChecked(true);
                            TVmorningBlockStartTimeHeading.setVisibility(View.VISIBLE);
                            TVmorningBlockStartTime.setVisibility(View.VISIBLE);
                            TVmorningBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                            TVmorningBlockEndTimeHeading.setVisibility(View.VISIBLE);
                            TVmorningBlockEndTime.setVisibility(View.VISIBLE);
                            TVmorningBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                            TVafternoonBlockStartTimeHeading.setVisibility(View.VISIBLE);
                            TVafternoonBlockStartTime.setVisibility(View.VISIBLE);
                            TVafternoonBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                            TVafternoonBlockEndTimeHeading.setVisibility(View.VISIBLE);
                            TVafternoonBlockEndTime.setVisibility(View.VISIBLE);
                            TVafternoonBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                            TVfullDayBlockStartTimeHeading.setVisibility(View.VISIBLE);
                            TVfullDayBlockStartTime.setVisibility(View.VISIBLE);
                            TVfullDayBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                            TVfullDayBlockEndTimeHeading.setVisibility(View.VISIBLE);
                            TVfullDayBlockEndTime.setVisibility(View.VISIBLE);
                            TVfullDayBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                        } else {
                            dailyBlocksSwitch.setChecked(false);
                            TVmorningBlockStartTimeHeading.setVisibility(View.GONE);
                            TVmorningBlockStartTime.setVisibility(View.GONE);
                            TVmorningBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                            TVmorningBlockEndTimeHeading.setVisibility(View.GONE);
                            TVmorningBlockEndTime.setVisibility(View.GONE);
                            TVmorningBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                            TVafternoonBlockStartTimeHeading.setVisibility(View.GONE);
                            TVafternoonBlockStartTime.setVisibility(View.GONE);
                            TVafternoonBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                            TVafternoonBlockEndTimeHeading.setVisibility(View.GONE);
                            TVafternoonBlockEndTime.setVisibility(View.GONE);
                            TVafternoonBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                            TVfullDayBlockStartTimeHeading.setVisibility(View.GONE);
                            TVfullDayBlockStartTime.setVisibility(View.GONE);
                            TVfullDayBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                            TVfullDayBlockEndTime.setVisibility(View.GONE);
                            TVfullDayBlockEndTimeHeading.setVisibility(View.GONE);
                            TVfullDayBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                        }
                        // The email option for attendee info is shown only when attendee info
                        // itself is on. When attendee info is off, the email switch is hidden and
                        // forced off, whatever the fetched email state says.
                        if (fireBaseFetchedUserDetails.getAttendeeInfoState().equalsIgnoreCase("true")) {
                            attendeeInfoSwitch.setChecked(true);
                            TVattendeeInfoEmail.setVisibility(View.VISIBLE);
                            attendeeInfoEmailSwitch.setVisibility(View.VISIBLE);
                            if(fireBaseFetchedUserDetails.getAttendeeInfoEmailState().equalsIgnoreCase("true")) {
                                attendeeInfoEmailSwitch.setChecked(true);
                            } else {
                                attendeeInfoEmailSwitch.setChecked(false);
                            }
                        } else {
                            attendeeInfoSwitch.setChecked(false);
                            TVattendeeInfoEmail.setVisibility(View.GONE);
                            attendeeInfoEmailSwitch.setVisibility(View.GONE);
                            attendeeInfoEmailSwitch.setChecked(false);
                        }
                        if (fireBaseFetchedUserDetails.getHideMenuBarState().equalsIgnoreCase("true")) {
                            hideMenuBarSwitch.setChecked(true);
                        } else {
                            hideMenuBarSwitch.setChecked(false);
                        }
                        if (fireBaseFetchedUserDetails.getUpdateOrganizerState().equalsIgnoreCase("true")) {
                            updateOrganizerSwitch.setChecked(true);
                        } else {
                            updateOrganizerSwitch.setChecked(false);
                        }
                        if (fireBaseFetchedUserDetails.getUpdateAttendeeState().equalsIgnoreCase("true")) {
                            updateAttendeeSwitch.setChecked(true);
                        } else {
                            updateAttendeeSwitch.setChecked(false);
                        }
                        // The reporting-person email field is enabled and filled only when
                        // updating the reporting person is on. Otherwise it is disabled and its
                        // old text stays.
                        if (fireBaseFetchedUserDetails.getUpdateReportingPersonState().equalsIgnoreCase("true")) {
                            updateReportingPersonSwitch.setChecked(true);
                            reportingPersonEmail.setEnabled(true);
                            reportingPersonEmail.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                            reportingPersonEmail.setText(fireBaseFetchedUserDetails.getReportingPersonEmail());
                        } else {
                            updateReportingPersonSwitch.setChecked(false);
                            reportingPersonEmail.setEnabled(false);
                            reportingPersonEmail.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                        }
                        // Each spinner is matched by the exact string stored in its adapter, so
                        // the cloud value has to equal one of the listed entries.
                        // ArrayAdapter.getPosition returns -1 when there is no match. Each cast
                        // assumes the adapter is an ArrayAdapter<String>. A different adapter type
                        // throws and lands in the catch block.
                        int positionD = ((ArrayAdapter<String>)dateFormatSpinner.getAdapter()).getPosition(fireBaseFetchedUserDetails.getDateFormat());
                        dateFormatSpinner.setSelection(positionD);
                        int positionL = ((ArrayAdapter<String>)languageSpinner.getAdapter()).getPosition(fireBaseFetchedUserDetails.getLanguage());
                        languageSpinner.setSelection(positionL);
                        int positionA = ((ArrayAdapter<String>)autoRelease.getAdapter()).getPosition(fireBaseFetchedUserDetails.getAutoReleaseTime());
                        autoRelease.setSelection(positionA);
                        int positionRE = ((ArrayAdapter<String>)regularEventsSpinner.getAdapter()).getPosition(fireBaseFetchedUserDetails.getNoOfRegularEvents());
                        regularEventsSpinner.setSelection(positionRE);
                        int positionAE = ((ArrayAdapter<String>)allDayEventsSpinner.getAdapter()).getPosition(fireBaseFetchedUserDetails.getNoOfAllDayEvents());
                        allDayEventsSpinner.setSelection(positionAE);
                        CheckedinBy.setText(fireBaseFetchedUserDetails.getCheckinBy());
                        CurrentlyAvailable.setText(fireBaseFetchedUserDetails.getCurrentlyAvailable());
                        CurrentEvent.setText(fireBaseFetchedUserDetails.getCurrentEvent());
                        NextEvents.setText(fireBaseFetchedUserDetails.getNextEvents());
                        // The fetched password only decides which branch runs. The text placed in
                        // both password fields comes from the activity's appPassword field. A
                        // non-empty password shows the remove button, the v13 view and the
                        // hide-menu-bar option. An empty one hides all three.
                        if (!fireBaseFetchedUserDetails.getAppPassword().equalsIgnoreCase("")) {
                            txtpwd1.setText(appPassword);
                            txtpwd2.setText(appPassword);
                            RemovePasswordButton.setVisibility(RemovePasswordButton.VISIBLE);
                            v13.setVisibility(View.VISIBLE);
                            hideMenuBarLayout.setVisibility(View.VISIBLE);
                            // Both branches flag "app_password_status_changed" as "true", so this
                            // is staged on every successful download whether or not a password is
                            // set.
                            editorLocPref.putString("app_password_status_changed", "true");
                        } else {
                            txtpwd1.setText("");
                            txtpwd2.setText("");
                            RemovePasswordButton.setVisibility(RemovePasswordButton.GONE);
                            v13.setVisibility(View.GONE);
                            hideMenuBarLayout.setVisibility(View.GONE);
                            editorLocPref.putString("app_password_status_changed", "true");
                        }
                        ContactInfo.setText(fireBaseFetchedUserDetails.getContactInfo());
                        // The "Display" copies of the connection details are refreshed only when
                        // the record says its Exchange settings were updated. Otherwise the
                        // earlier display values stay.
                        if(fireBaseFetchedUserDetails.getExchangeSettingsUpdated().equalsIgnoreCase("true")) {
                            editorLocPref.putString("ExchangeTenantDisplay", fireBaseFetchedUserDetails.getExchangeDomain());
                            editorLocPref.putString("ExchangeUserDisplay", fireBaseFetchedUserDetails.getExchangeUser());
                            editorLocPref.putString("ExchangeUrlDisplay", fireBaseFetchedUserDetails.getExchangeUrl());
                            editorLocPref.putString("ExchangePwdDisplay", fireBaseFetchedUserDetails.getExchangePwd());
                            editorLocPref.putString("ExchangeResourceDisplay", fireBaseFetchedUserDetails.getExchangeResource());
                            editorLocPref.putString("CustomClientIdDisplay", fireBaseFetchedUserDetails.getCustomClientID());
                        }

                        // The live connection and calendar keys are overwritten only when
                        // connDetailsState is "true" and the fetched Exchange user is not "N/A".
                        // connDetailsState must be set before the callback runs, because a null
                        // here throws into the catch block and nothing staged is saved.
                        if(connDetailsState.equalsIgnoreCase("true") && !fireBaseFetchedUserDetails.getExchangeUser().equalsIgnoreCase("N/A")) {
                            editorLocPref.putString("ExchangeTenant", fireBaseFetchedUserDetails.getExchangeDomain());
                            editorLocPref.putString("ExchangeUser", fireBaseFetchedUserDetails.getExchangeUser());
                            editorLocPref.putString("ExchangeUrl", fireBaseFetchedUserDetails.getExchangeUrl());
                            editorLocPref.putString("ExchangePwd", fireBaseFetchedUserDetails.getExchangePwd());
                            editorLocPref.putString("ExchangeResource", fireBaseFetchedUserDetails.getExchangeResource());
                            editorLocPref.putString("CustomClientID", fireBaseFetchedUserDetails.getCustomClientID());
                            editorLocPref.putString("defaultSetting", fireBaseFetchedUserDetails.getDefaultSetting());
                            editorLocPref.putString("excResourceState", fireBaseFetchedUserDetails.getExcResourceState());
                            editorLocPref.putString("customClientIdState", fireBaseFetchedUserDetails.getCustomClientIdState());
                            editorLocPref.putString("SelectedCalendarExchange", fireBaseFetchedUserDetails.getSelectedCalendarExchange());
                            editorLocPref.putString("SelectedCalendarAddressExchange", fireBaseFetchedUserDetails.getSelectedCalendarAddressExchange());
                            editorLocPref.putString("calendarArrayExchange", fireBaseFetchedUserDetails.getCalendarArrayExchange());
                            editorLocPref.putString("calendarArrayAddressExchange", fireBaseFetchedUserDetails.getCalendarArrayAddressExchange());
                            editorLocPref.putString("calendarIdsArrayExchange", fireBaseFetchedUserDetails.getCalendarIdsArrayExchange());
                            // The key really contains an ampersand. Readers of this value must use
                            // the same "Save&Exit" spelling.
                            editorLocPref.putString("Save&Exit", fireBaseFetchedUserDetails.getSaveAndExit());
                            editorLocPref.putString("IsExchangeResourceModifiedCurrMeet", fireBaseFetchedUserDetails.getIsExcResModifyCurrMeet());
                            editorLocPref.putString("IsExchangeResourceModifiedNextMeet", fireBaseFetchedUserDetails.getIsExcResoModifyNextMeet());
                            editorLocPref.putString("defaultColor", fireBaseFetchedUserDetails.getDefaultColor());
                            editorLocPref.putString("Conn_Sett_defaultColor", fireBaseFetchedUserDetails.getConnSettDefaultColor());
                            editorLocPref.putString("GoogleUser", fireBaseFetchedUserDetails.getGoogleUser());
                            editorLocPref.putString("SelectedCalendar", fireBaseFetchedUserDetails.getSelectedCalendarGoogle());
                            editorLocPref.putString("timeZoneValueGoogle", fireBaseFetchedUserDetails.getTimeZoneValueGoogle());
                            editorLocPref.putString("calendarArray", fireBaseFetchedUserDetails.getCalendarArrayGoogle());
                            editorLocPref.putString("calendarIdsArray", fireBaseFetchedUserDetails.getCalendarIdsArrayGoogle());
                            editorLocPref.putString("LocalPath", fireBaseFetchedUserDetails.getLocalPath());
                            editorLocPref.putString("ConnSetMainActCheck", fireBaseFetchedUserDetails.getConnSetMainActCheck());
                            editorLocPref.putString("ServerUser", fireBaseFetchedUserDetails.getServerUser());
                            editorLocPref.putString("ServerUrl", fireBaseFetchedUserDetails.getServerUrl());
                            editorLocPref.putString("ServerPwd", fireBaseFetchedUserDetails.getServerPwd());
                            editorLocPref.putString("timeZoneRegularValueServer", fireBaseFetchedUserDetails.getTimeZoneRegularValueServer());
                            editorLocPref.putString("timeZoneValue", fireBaseFetchedUserDetails.getTimeZoneValue());
                            editorLocPref.putString("timeZoneStartValue", fireBaseFetchedUserDetails.getTimeZoneStartValue());
                            editorLocPref.putString("timeZoneEndValue", fireBaseFetchedUserDetails.getTimeZoneEndValue());
                            editorLocPref.putString("ShowLocationFromEventsState", fireBaseFetchedUserDetails.getShowLocationFromEventsState());
                            editorLocPref.putString("location", fireBaseFetchedUserDetails.getLocation());
                        }
                        // One apply() commits every staged key together. The values can be read in
                        // memory right away, and the disk write happens in the background. It runs
                        // after the password branch so that "app_password_status_changed" is
                        // included.
                        editorLocPref.apply();
                    } else {
                        // An empty result stages nothing and applies nothing. The dialog is closed
                        // if it is still open, and the generic admin failure message is shown.
                        if(statusDialog!= null && statusDialog.isShowing()) {
                            statusDialog.dismiss();
                        }
                        Toast.makeText(context, getString(R.string.InfoAdmin13), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e){
                    // Any exception in the callback ends here: a null getter value, an adapter
                    // cast, or a missing view. Writes staged before the failure are not applied by
                    // this callback. Two toasts follow, the generic message and then the exception
                    // text.
                    if(statusDialog!= null && statusDialog.isShowing()) {
                        statusDialog.dismiss();
                    }
                    Toast.makeText(context, getString(R.string.InfoAdmin13), Toast.LENGTH_LONG).show();
                    Toast.makeText(context, "Error : " + e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    // Downloads the background, company logo and top header images and stores them locally;
    // the status dialog is closed once all three downloads have finished or failed.
    private void downloadImagesFromTheStorageRestApi(String path, String propertyFolder){
        // Single-element arrays let the anonymous listeners below set these flags, since captured
        // locals must be effectively final. Each of the three downloads sets its own flag on every
        // exit path, then checks the other two, so whichever finishes last closes the status
        // dialog. A new exit path that skips its flag leaves the dialog open.
        final boolean[] backGroundDownloadFinished = {false};
        final boolean[] logoDownloadFinished = {false};
        final boolean[] topHeaderInfoDownloadFinished = {false};

        // The background and the logo lie in the room folder, where the upload puts them for every
        // device of the room; the top header picture lies under the device id, one per device.
        String deviceIdString = AppContext.getInstance().getDeviceIdString();

        path.replace("@", "%40");
        // The Storage REST object name is URL-encoded, with %2F as the folder separator. For path
        // "a" and propertyFolder "b", this names the object images/a/b/Background_Image.png.
        // alt=media returns the file bytes rather than its metadata.
        String url = getString(R.string.firebaseStorageRestUrl) + "images%2F"+path+"%2F" + propertyFolder + "%2FBackground_Image.png?alt=media";
        String urlBackground = url;
        Log.d("volleyLib","started");

        // One editor is shared by the three callbacks. Each apply() writes the keys put so far, so
        // every saved path ends up stored whichever download finishes first.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPreferenceFile",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        RequestQueue volleyRequestQueue = AppContext.getInstance().getRequestQueue();
        // The two zeros for max width and height tell Volley not to scale the decoded bitmap, so
        // the image is kept at full size.
        ImageRequest imageRequestBackground = new ImageRequest(urlBackground, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                try{
                    Log.d("volleyLib",bitmap.toString());
                    Log.d("volleyLib", "Background_Image");
                    File file = null;
                    OutputStream fos = null;
                    // This local shadows the method's path parameter. Inside the listener, path
                    // means the local storage directory, not the remote folder.
                    String path = "";

                    // Below API 29 the image goes to a folder under the shared external storage
                    // root, and only when that storage is mounted. From API 29 on it goes under
                    // the app-specific Documents directory.
                    if(android.os.Build.VERSION.SDK_INT<29){
                        String state = Environment.getExternalStorageState();
                        if (Environment.MEDIA_MOUNTED.equals(state)) {
                            File file2 = Environment.getExternalStorageDirectory();
                            File dir = new File (file2.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule/" + propertyFolder);
                            path = dir.toString();
                            if(!dir.exists()) {
                                dir.mkdirs();
                                file = new File(dir, "Background_Image.png");
                                file.createNewFile();
                            }
                            else{
                                file = new File(dir, "Background_Image.png");
                            }
                        }else{
                            backGroundDownloadFinished[0] = true;
                            if(logoDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                                closeStatusDialog();
                            }
                        }
                    }else{
                        String pathCompanyLogoNew = (getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)) + "/APP_DATA_Meeting_Room_Schedule/"+propertyFolder;
                        File dir =new File(pathCompanyLogoNew);
                        path = dir.toString();
                        if(!dir.exists()) {
                            dir.mkdirs();
                            file = new File(dir, "Background_Image.png");
                            file.createNewFile();
                        }
                        else{
                            file = new File(dir, "Background_Image.png");
                        }
                    }
                    // FileOutputStream creates the file if needed and truncates an existing one,
                    // so a new download replaces the previous image.
                    fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    // Stores the full local file path, e.g.
                    // <dir>/APP_DATA_Meeting_Room_Schedule/<propertyFolder>/Background_Image.png.
                    // Code that reads this image back looks it up by this key.
                    editor.putString("filepath",path + "/Background_Image.png");
                    editor.apply();
                    backGroundDownloadFinished[0] = true;
                    if(logoDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                        closeStatusDialog();
                    }
                }catch (Exception e){
                    Log.d("volleyLib",e.toString());
                    e.printStackTrace();
                    // Only a missing background is reported to the user. Logo and header failures
                    // are logged without a toast.
                    Toast.makeText(context, getString(R.string.backgroundNotFound), Toast.LENGTH_LONG).show();
                    backGroundDownloadFinished[0] = true;
                    if(logoDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                        closeStatusDialog();
                    }
                }
            }
        }, 0, 0, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("volleyLib", error.toString());
                Toast.makeText(context, getString(R.string.backgroundNotFound), Toast.LENGTH_LONG).show();
                backGroundDownloadFinished[0] = true;
                if(logoDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                    closeStatusDialog();
                }
            }
        });

        // Same remote folder as the background, differing only in file name.
        String urlForLogo = getString(R.string.firebaseStorageRestUrl) + "images%2F"+path+"%2F" + propertyFolder + "%2FCompany_Logo.png?alt=media";

        ImageRequest imageRequestCompanyLogo = new ImageRequest(urlForLogo, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                try{
                    Log.d("volleyLib",bitmap.toString());
                    Log.d("volleyLib", "Company_Logo");
                    File file = null;
                    OutputStream fos = null;
                    String path = "";

                    if(android.os.Build.VERSION.SDK_INT<29){
                        String state = Environment.getExternalStorageState();
                        if (Environment.MEDIA_MOUNTED.equals(state)) {
                            File file2 = Environment.getExternalStorageDirectory();
                            File dir = new File (file2.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule/" + propertyFolder);
                            path = dir.toString();
                            if(!dir.exists()) {
                                dir.mkdirs();
                                file = new File(dir, "Company_Logo.png");
                                file.createNewFile();
                            }
                            else{
                                file = new File(dir, "Company_Logo.png");
                            }
                        }else{
                            logoDownloadFinished[0] = true;
                            if(backGroundDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                                closeStatusDialog();
                            }
                        }
                    }else{
                        String pathCompanyLogoNew = (getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)) + "/APP_DATA_Meeting_Room_Schedule/"+propertyFolder;
                        File dir =new File(pathCompanyLogoNew);
                        path = dir.toString();
                        if(!dir.exists()) {
                            dir.mkdirs();
                            file = new File(dir, "Company_Logo.png");
                            file.createNewFile();
                        }
                        else{
                            file = new File(dir, "Company_Logo.png");
                        }
                    }
                    fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    // The logo path is stored under its own key so it does not replace the
                    // background path.
                    editor.putString("filepath2",path + "/Company_Logo.png");
                    editor.apply();
                    logoDownloadFinished[0] = true;
                    if(backGroundDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                        closeStatusDialog();
                    }
                }catch (Exception e){
                    Log.d("volleyLib",e.toString());
                    e.printStackTrace();
                    logoDownloadFinished[0] = true;
                    if(backGroundDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                        closeStatusDialog();
                    }
                }
            }
        }, 0, 0, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("volleyLib", error.toString());
                logoDownloadFinished[0] = true;
                if(backGroundDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                    closeStatusDialog();
                }
            }
        });


        // The device's own folder below the room folder.
        String urlForTopHeaderInfoPicture = getString(R.string.firebaseStorageRestUrl) + "images%2F"+path+"%2F" + propertyFolder +"%2F"+deviceIdString+ "%2FTop_Header_Info_Picture.png?alt=media";
        ImageRequest imageRequestTopHeaderInfoPicture = new ImageRequest(urlForTopHeaderInfoPicture, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                try{
                    Log.d("volleyLib",bitmap.toString());
                    Log.d("volleyLib", "Top_Header_Info_Picture");
                    File file = null;
                    OutputStream fos = null;
                    String path = "";

                    if(android.os.Build.VERSION.SDK_INT<29){
                        String state = Environment.getExternalStorageState();
                        if (Environment.MEDIA_MOUNTED.equals(state)) {
                            File file2 = Environment.getExternalStorageDirectory();
                            File dir = new File (file2.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule/" + propertyFolder);
                            path = dir.toString();
                            if(!dir.exists()) {
                                dir.mkdirs();
                                file = new File(dir, "Top_Header_Info_Picture.png");
                                file.createNewFile();
                            }
                            else{
                                file = new File(dir, "Top_Header_Info_Picture.png");
                            }
                        }else{
                            topHeaderInfoDownloadFinished[0] = true;
                            if(backGroundDownloadFinished[0] && logoDownloadFinished[0]){
                                closeStatusDialog();
                            }
                        }
                    }else{
                        String pathCompanyLogoNew = (getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)) + "/APP_DATA_Meeting_Room_Schedule/"+propertyFolder;
                        File dir =new File(pathCompanyLogoNew);
                        path = dir.toString();
                        if(!dir.exists()) {
                            dir.mkdirs();
                            file = new File(dir, "Top_Header_Info_Picture.png");
                            file.createNewFile();
                        }
                        else{
                            file = new File(dir, "Top_Header_Info_Picture.png");
                        }
                    }
                    fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    // The header picture path is stored under its own key, separate from the
                    // background and logo entries.
                    editor.putString("topHeaderInfoPicture",path + "/Top_Header_Info_Picture.png");
                    editor.apply();
                    topHeaderInfoDownloadFinished[0] = true;
                    if(backGroundDownloadFinished[0] && logoDownloadFinished[0]){
                        closeStatusDialog();
                    }
                }catch (Exception e){
                    Log.d("volleyLib",e.toString());
                    e.printStackTrace();
                    topHeaderInfoDownloadFinished[0] = true;
                    if(backGroundDownloadFinished[0] && logoDownloadFinished[0]){
                        closeStatusDialog();
                    }
                }
            }
        }, 0, 0, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("volleyLib", error.toString());
                topHeaderInfoDownloadFinished[0] = true;
                if(backGroundDownloadFinished[0] && logoDownloadFinished[0]){
                    closeStatusDialog();
                }
            }
        });
        // Each request gets a 5000 ms timeout, zero retries and a backoff multiplier of 1, so one
        // slow or failed attempt goes straight to the error listener. The three requests are
        // queued together and may complete in any order.
        imageRequestBackground.setRetryPolicy(new DefaultRetryPolicy(5000, 0,1f));
        volleyRequestQueue.add(imageRequestBackground);
        imageRequestCompanyLogo.setRetryPolicy(new DefaultRetryPolicy(5000, 0,1f));
        volleyRequestQueue.add(imageRequestCompanyLogo);
        imageRequestTopHeaderInfoPicture.setRetryPolicy(new DefaultRetryPolicy(5000, 0,1f));
        volleyRequestQueue.add(imageRequestTopHeaderInfoPicture);
    }

    /*
     * Activity that fetches this tablet's display images from Firebase Storage and records where each
     * local copy lives in the "MyPreferenceFile" preferences.
     */

    /**
     * Downloads three images from images/<downloadFolder>/<fireBaseNode>/<device id>/ into a local
     * folder named after fireBaseNode. For example, downloadFolder "a", node "b" and id "x" give
     * images/a/b/x/Background_Image.png. On success the local path is saved under "filepath",
     * "filepath2" or "topHeaderInfoPicture".
     */
    private void downloadImagesFromTheStorage(String downloadFolder, String fireBaseNode) {

        File dir = null;

        // shared with the callbacks; the status dialog closes once all three downloads are finished
        boolean[] downloadFinishedBGImage = {false};
        // One-element arrays are used because the listeners can capture only effectively final
        // locals, while the array element itself stays writable.
        boolean[] downloadFinishedLogoImage = {false};
        boolean[] downloadFinishedHeaderImage = {false};

        // One editor is shared by all three success listeners, and each one writes and saves only
        // its own key.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        try {

            // The background is the room's, shared by its devices, as the upload stores it.
            String Id_Tablet = AppContext.getInstance().getDeviceIdString();

            StorageReference storageRefBG = FirebaseStorage.getInstance().getReference().child("images/" + downloadFolder + "/" + fireBaseNode + "/" + "Background_Image.png");

            File mypath = null;

            // Code, um das Image von der FireBase-Datenbank zu bekommen
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) { // android 10
                // Before Android 10 the file goes under the shared external storage root, and only
                // while that storage is mounted.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    String directory_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule/" + fireBaseNode;
                    dir = new File(directory_path);

                    if (!dir.exists()) {
                        dir.mkdirs();
                        mypath = new File(dir, "Background_Image.png");
                        boolean val = mypath.createNewFile();
                    } else {
                        mypath = new File(dir, "Background_Image.png");
                    }
                }
            } else {
                // From Android 10 on, the app-specific external directory is used, since scoped
                // storage restricts writes to the shared root.
                String directory_path = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/APP_DATA_Meeting_Room_Schedule/" + fireBaseNode;
                dir = new File(directory_path);

                if (!dir.exists()) {
                    dir.mkdirs();
                    mypath = new File(dir, "Background_Image.png");
                    boolean val = mypath.createNewFile();
                } else {
                    mypath = new File(dir, "Background_Image.png");
                }
            }

            // This is an effectively final copy so the success listener can build the stored path
            // from it.
            File finalDir = dir;
            StorageTask<FileDownloadTask.TaskSnapshot> orderTaskConfigs = storageRefBG.getFile(mypath).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {

                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    editor.putString("filepath", finalDir + "/Background_Image.png");
                    editor.apply();
                    Log.d("StorageReference", "done");

                    // Finishing is recorded on success and on failure alike, so a missing image
                    // never keeps the dialog open. The all-three check is repeated in every
                    // listener and catch block because the downloads can complete in any order.
                    downloadFinishedBGImage[0] = true;
                    if (downloadFinishedBGImage[0] && downloadFinishedLogoImage[0] && downloadFinishedHeaderImage[0]) {
                            closeStatusDialog();
                    }
                }
            });

            // Task listeners registered without an executor run on the main thread, so the flags
            // are only touched there.
            orderTaskConfigs.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    Log.d("StorageReference", String.valueOf(exception));
                    Toast.makeText(Admin_Settings.this, getString(R.string.backgroundNotFound), Toast.LENGTH_LONG).show();

                    downloadFinishedBGImage[0] = true;
                    if (downloadFinishedBGImage[0] && downloadFinishedLogoImage[0] && downloadFinishedHeaderImage[0]) {
                            closeStatusDialog();
                    }
                }
            });

        } catch (Exception e) {
            // Exceptions thrown while preparing the file or starting the download also count as
            // finished, so the dialog can still close.
            Log.d("StorageReference", String.valueOf(e));

            Toast.makeText(this, getString(R.string.backgroundNotFound), Toast.LENGTH_LONG).show();

            downloadFinishedBGImage[0] = true;
            if (downloadFinishedBGImage[0] && downloadFinishedLogoImage[0] && downloadFinishedHeaderImage[0]) {
                    closeStatusDialog();
            }
        }

        // Each image has its own try block, so a failure on the background image does not stop the
        // logo and header downloads.
        try {

            String Id_Tablet = AppContext.getInstance().getDeviceIdString();

            StorageReference storageRefCompanyLogo = FirebaseStorage.getInstance().getReference().child("images/" + downloadFolder + "/" + fireBaseNode + "/" + "Company_Logo.png");

            File dir2 = null;
            File mypath2 = null;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) { // android 10
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    File root = Environment.getExternalStorageDirectory();
                    String directory_path = root.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule/" + fireBaseNode;
                    dir2 = new File(directory_path);
                    if (!dir2.exists()) {
                        dir2.mkdirs();
                        mypath2 = new File(dir2, "Company_Logo.png");
                        boolean val = mypath2.createNewFile();
                    } else {
                        mypath2 = new File(dir2, "Company_Logo.png");
                    }
                }
            }else{
                String directory_path = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/APP_DATA_Meeting_Room_Schedule/" + fireBaseNode;
                dir2 = new File(directory_path);
                if (!dir2.exists()) {
                    dir2.mkdirs();
                    mypath2 = new File(dir2, "Company_Logo.png");
                    boolean val = mypath2.createNewFile();
                } else {
                    mypath2 = new File(dir2, "Company_Logo.png");
                }
            }

            File finalDir2 = dir2;
            StorageTask<FileDownloadTask.TaskSnapshot> orderTaskConfigsCompanyLogo = storageRefCompanyLogo.getFile(mypath2).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    // The logo path is stored under "filepath2", separate from the background's
                    // "filepath".
                    editor.putString("filepath2", finalDir2 + "/Company_Logo.png");
                    editor.apply();
                    Log.d("StorageReference", "done");
                    downloadFinishedLogoImage[0] = true;
                    if (downloadFinishedBGImage[0] && downloadFinishedLogoImage[0] && downloadFinishedHeaderImage[0]) {
                        closeStatusDialog();
                    }
                }
            });

            orderTaskConfigsCompanyLogo.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    Log.d("StorageReference", String.valueOf(exception));
                    Toast.makeText(context, getString(R.string.logoNotFound), Toast.LENGTH_LONG).show();

                    downloadFinishedLogoImage[0] = true;
                    if (downloadFinishedBGImage[0] && downloadFinishedLogoImage[0] && downloadFinishedHeaderImage[0]) {
                        closeStatusDialog();
                    }
                }
            });

        } catch (Exception e) {
            Log.d("StorageReference", String.valueOf(e));
            Toast.makeText(context, getString(R.string.logoNotFound), Toast.LENGTH_LONG).show();

            downloadFinishedLogoImage[0] = true;
            if (downloadFinishedBGImage[0] && downloadFinishedLogoImage[0] && downloadFinishedHeaderImage[0]) {
                    closeStatusDialog();
            }
        }

        // The header picture uses the same steps. Its reference and failure message are named
        // after room amenities, but the file fetched is Top_Header_Info_Picture.png.
        try {
            String Id_Tablet = AppContext.getInstance().getDeviceIdString();

            StorageReference storageRefRoomAmenities = FirebaseStorage.getInstance().getReference().child("images/" + downloadFolder + "/" + fireBaseNode + "/" + Id_Tablet + "/" + "Top_Header_Info_Picture.png");

            File dir4 = null;
            File mypath4 = null;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) { // android 10
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    String directory_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule/" + fireBaseNode;
                    dir4 = new File(directory_path);

                    if (!dir4.exists()) {
                        dir4.mkdirs();
                        mypath4 = new File(dir4, "Top_Header_Info_Picture.png");
                        boolean val = mypath4.createNewFile();
                    } else {
                        mypath4 = new File(dir4, "Top_Header_Info_Picture.png");
                    }
                }
            }else{
                String directory_path = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/APP_DATA_Meeting_Room_Schedule/" + fireBaseNode;
                dir4 = new File(directory_path);

                if (!dir4.exists()) {
                    dir4.mkdirs();
                    mypath4 = new File(dir4, "Top_Header_Info_Picture.png");
                    boolean val = mypath4.createNewFile();
                } else {
                    mypath4 = new File(dir4, "Top_Header_Info_Picture.png");
                }
            }

            File finalDir3 = dir4;

            storageRefRoomAmenities.getFile(mypath4).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                            editor.putString("topHeaderInfoPicture", finalDir3 + "/Top_Header_Info_Picture.png");
                            // commit() writes synchronously, whereas the other two listeners use
                            // apply(), which writes in the background.
                            editor.commit();
                            Log.d("StorageReference", "done");
                            downloadFinishedHeaderImage[0] = true;
                            if (downloadFinishedBGImage[0] && downloadFinishedLogoImage[0] && downloadFinishedHeaderImage[0]) {
                                closeStatusDialog();
                            }
                        }
                    })
                    .addOnFailureListener((OnFailureListener) exception -> {
                        Log.d("StorageReference", String.valueOf(exception));
                        Toast.makeText(Admin_Settings.this, getString(R.string.roomAmenitiesNotFound), Toast.LENGTH_LONG).show();

                        downloadFinishedHeaderImage[0] = true;
                        if (downloadFinishedBGImage[0] && downloadFinishedLogoImage[0] && downloadFinishedHeaderImage[0]) {
                                closeStatusDialog();
                        }

                    });

        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.roomAmenitiesNotFound), Toast.LENGTH_LONG).show();
            downloadFinishedHeaderImage[0] = true;
            if (downloadFinishedBGImage[0] && downloadFinishedLogoImage[0] && downloadFinishedHeaderImage[0]) {
                    closeStatusDialog();
            }
        }

    }

    /**
     * Shows the completion toast on every call and dismisses the dialog only when it exists and is
     * showing, so it tolerates a dialog that was never created or is already closed.
     */
    private void closeStatusDialog(){
        Toast.makeText(context, getString(R.string.InfoAdmin12), Toast.LENGTH_SHORT).show();
        if (statusDialog != null && statusDialog.isShowing()) {
            statusDialog.dismiss();
        }
    }

    /**
     * Reads the stored login values and then hands off to uploadConfigOnCloudMethod().
     */
    private void uploadConfigOnCloud() {

        SharedPreferences sharedPreferences = getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);

        // A missing email defaults to the text "null", not a null reference.
        String email = sharedPreferences.getString("aap_email", "null");
        fireBase fireBase = new fireBase();
        String pwd = sharedPreferences.getString("firebaseAuthenticationPassword", "");

        String firebaseAdminEmail = getString(R.string.firebaseAdminEmail);

        uploadConfigOnCloudMethod();
    }

    /*
     * This is the admin settings screen. The part shown here pushes the locally stored configuration
     * to the cloud.
     */

    /**
     * This gathers every display, check-in, connection and flight board setting from
     * "MyPreferenceFile", copies each into one fireBase object, uploads the logo, background and
     * header images, and then calls updateCustomerTable. Each setting falls back to the default
     * given here when its key is absent. A progress dialog is shown for the whole sequence and a
     * toast at the end.
     */
    private void uploadConfigOnCloudMethod() {
		SpannableString spanString = new SpannableString(getString(R.string.AdminSettingsMessage41));
		// The span covers the whole message, so the entire dialog text is drawn at 1.5 times
		// normal size.
		spanString.setSpan(new RelativeSizeSpan(1.5f), 0, spanString.length(), 0); //size

		final ProgressDialog ringProgressDialog = new ProgressDialog(context);
		ringProgressDialog.setMessage(spanString);
		ringProgressDialog.setIndeterminate(false);
		// Cancelable lets the back key close the dialog while the upload is still running.
		ringProgressDialog.setCancelable(true);
		ringProgressDialog.show();

		// Mode 0 is Context.MODE_PRIVATE. The file name must match the one used where these
		// settings are written.
		final SharedPreferences prefs = getSharedPreferences("MyPreferenceFile", 0);
		// Use the Editor object to make changes to the prefs file
		final SharedPreferences.Editor editor = prefs.edit();

		final AppContext appContext = AppContext.getInstance();
		final String deviceIdString = appContext.getDeviceIdString();

		//get the admin web portal email from internal memory
		final String email = prefs.getString("aap_email", "null");

		//get flight board group password from internal memory
		final String groupPassword = prefs.getString("flightBoardGroupPwd", "null");

		//flightboard
		final String officeOpenHour = prefs.getString("flightBoardOfficeOpenHour", "07:30");
		final String officeCloseHour = prefs.getString("flightBoardOfficeCloseHour", "18:30");
		// This read is replaced inside the screen-size branches below whenever any size flag is
		// set.
		String flightBoardFontSize = prefs.getString("flightBoardFontSize", "16");
		final String verticalAlignment = prefs.getString("flightBoardTableVerticalAlignment", "Center");
		final String horizontalAlignment = prefs.getString("flightBoardTableHorizontalAlignment", "Center");

		final String arrowDirection = prefs.getString("arrowDirection", "Left");
		final String showStatusOnFlightBoard = prefs.getString("showStatusOnFlightBoard", "true");

		// Colors are stored as the decimal form of a signed ARGB int, so each default is parsed
		// and turned back into that form to match. For example "#FFFFFFFF" gives "-1", and
		// "#FF000000" gives "-16777216". stringToHex always receives this decimal string.
		final String flightBoardFontColor = prefs.getString("flightBoardFontColor", String.valueOf(Color.parseColor("#FF000000")));
		final String flightBoardBackgroundColor = prefs.getString("flightBoardBackgroundColor", String.valueOf(Color.parseColor("#FFdfe2db")));
		final String flightBoardTableLinesColor = prefs.getString("flightBoardTableLinesColor", String.valueOf(Color.parseColor("#FFFFFFFF")));

		final String flightBoardFontColorStr = stringToHex(flightBoardFontColor);
		final String flightBoardBackgroundColorStr = stringToHex(flightBoardBackgroundColor);
		final String flightBoardTableLinesColorStr = stringToHex(flightBoardTableLinesColor);


		//get user ID value
		final String strUserID = MainActivity.strUserID;

		// Create a storage reference
		final FirebaseStorage storage = FirebaseStorage.getInstance();
		final StorageReference storageRef = storage.getReference();

		//Create an instance of fireBase class
		final fireBase fbObject = new fireBase();

		String FontSizeTemp = "";
		String compNameSize = "";


		// These are separate ifs, not else-ifs. If more than one size flag is true, the last match
		// wins (fifteenInch over tenInch, and so on). If none is true, FontSizeTemp and
		// compNameSize stay "", and flightBoardFontSize keeps the "16" default read above. A
		// stored value always beats any of these defaults.
		if(MainActivity.fourInch) {
			FontSizeTemp = "16";
			compNameSize = prefs.getString("compNameSize", "16");
			flightBoardFontSize = prefs.getString("flightBoardFontSize", "16");
		}
		if(MainActivity.sevenInch) {
			FontSizeTemp = "20";
			compNameSize = prefs.getString("compNameSize", "24");
			flightBoardFontSize = prefs.getString("flightBoardFontSize", "24");
		}
		if(MainActivity.tenInch) {
			FontSizeTemp = "28";
			compNameSize = prefs.getString("compNameSize", "28");
			flightBoardFontSize = prefs.getString("flightBoardFontSize", "24");
		}
		if(MainActivity.fifteenInch) {
			FontSizeTemp = "60";
			compNameSize = prefs.getString("compNameSize", "28");
			flightBoardFontSize = prefs.getString("flightBoardFontSize", "24");
		}

    	final String file2Url;
    	final String CompName;

		// The default is a resource reference string rather than a file path. It is handed on
		// unchanged to the fbObject setter and to the image uploaders below.
		final String file1Url = prefs.getString("filepath", "@mipmap/simple");// path

		// For white-label builds a stored filepath2 or CompanyName still wins. Only when it is
		// absent do the whiteLabel keys apply, and then "" if those are absent too.
		if (Toggle.toggle_WhiteLabel_OD) {
			file2Url = prefs.getString("filepath2", prefs.getString("whiteLabelFilepath2", ""));
			CompName = prefs.getString("CompanyName", prefs.getString("whiteLabelCompName", ""));
		} else {
			file2Url = prefs.getString("filepath2", "@mipmap/ic_launcher3_border");// path
			CompName = prefs.getString("CompanyName", "MEETING ROOM SCHEDULE");
		}

		final String CompNameFont = prefs.getString("compNameFont", "OpenSans");
		// Flags and counts here are kept as strings ("true"/"false", "2"). The comparisons below
		// use equalsIgnoreCase, so "TRUE" counts as true.
		final String NextMeetingCount = prefs.getString("noOfNextEventsDisplay", "2");
		final String DaySeparator = prefs.getString("daySeparatorState", "false");
		final String EnlargeLogoState = prefs.getString("EnlargeLogoState", "false");
		final String AccessGrantTimeout = prefs.getString("accessGrantTimeout", "10");

		final String ScreenOrientation = prefs.getString("screenOrientation", "Landscape");
		final String manualScreenSize = prefs.getString("manualScreenSize", "");

		// This flag is stored as a real boolean, unlike its neighbours, so it is turned into
		// "true"/"false" to match the String form every other fbObject value uses.
		final boolean manualScreenSizeSelected = prefs.getBoolean("manualScreenSizeSelected", false);
		final String manualScreenSizeSelectedStr = manualScreenSizeSelected ? "true" : "false";

////////////////////////////////////////////////////////////////////////////////////////////////////

		final String Font_Size_Toph = prefs.getString("Font_Size_Toph", FontSizeTemp);
		final String Font_Style_Toph = prefs.getString("Font_Style_Toph", "Normal");
		final String Font_Family_Toph = prefs.getString("Font_Family_Toph", "OpenSans");
		final String Font_Color_Toph = prefs.getString("color_Toph", String.valueOf(Color.parseColor("#FFFFFFFF")));
		final String Font_Color_Toph_Str = stringToHex(Font_Color_Toph);

////////////////////////////////////////////////////////////////////////////////////////////////////

		final String Font_Size_CEH = prefs.getString("Font_Size_CEH", FontSizeTemp);
		final String Font_Style_CEH = prefs.getString("Font_Style_CEH", "Bold");
		final String Font_Family_CEH = prefs.getString("Font_Family_CEH", "OpenSans");
		final String Font_Color_CEH = prefs.getString("color_CEH", String.valueOf(Color.parseColor("#FFFFFFFF")));
		final String Font_Color_CEH_Str = stringToHex(Font_Color_CEH);

////////////////////////////////////////////////////////////////////////////////////////////////////

		final String Font_Size_CED = prefs.getString("Font_Size_CED", FontSizeTemp);
		final String Font_Style_CED = prefs.getString("Font_Style_CED", "Normal");
		final String Font_Family_CED = prefs.getString("Font_Family_CED", "OpenSans");
		final String Font_Color_CED = prefs.getString("color_CED", String.valueOf(Color.parseColor("#FFFFFFFF")));
		final String Font_Color_CED_Str = stringToHex(Font_Color_CED);

////////////////////////////////////////////////////////////////////////////////////////////////////

		final String Font_Size_NEH = prefs.getString("Font_Size_NEH", FontSizeTemp);
		final String Font_Style_NEH = prefs.getString("Font_Style_NEH", "Bold");
		final String Font_Family_NEH = prefs.getString("Font_Family_NEH", "OpenSans");
		final String Font_Color_NEH = prefs.getString("color_NEH", String.valueOf(Color.parseColor("#FFFFFFFF")));
		final String Font_Color_NEH_Str = stringToHex(Font_Color_NEH);

///////////////////////////////////////////////////////////////////////////////////////////////////

		final String Font_Size_NED = prefs.getString("Font_Size_NED", FontSizeTemp);
		final String Font_Style_NED = prefs.getString("Font_Style_NED", "Normal");
		final String Font_Family_NED = prefs.getString("Font_Family_NED", "OpenSans");
		final String Font_Color_NED = prefs.getString("color_NED", String.valueOf(Color.parseColor("#FFFFFFFF")));
		final String Font_Color_NED_Str = stringToHex(Font_Color_NED);

///////////////////////////////////////////////////////////////////////////////////////////////////

		final String dateForm = prefs.getString("dateFormat", "Month day");
		final String languageForm = prefs.getString("language", "English");

///////////////////////////////////////////////////////////////////////////////////////////////////

		final String CurrMeetBackgrndcolor = prefs.getString("CurrMeetBackgrndcolor", String.valueOf(Color.parseColor("#A217375E")));
		final String CurrMeetBackgrndcolorStr = stringToHex(CurrMeetBackgrndcolor);
///////////////////////////////////////////////////////////////////////////////////////////////////

		final String MainScreenBackgrndcolor = prefs.getString("MainScreenBackgrndcolor", String.valueOf(Color.parseColor("#DFE2DB")));
		final String MainScreenBackgrndcolorStr = stringToHex(MainScreenBackgrndcolor);
////////////////////////////////////////////////////////////////////////////////////////////////////////

		final String statusBarColor = prefs.getString("StatusBarcolor", String.valueOf(Color.parseColor("#842E3535")));
		final String statusBarColorStr = stringToHex(statusBarColor);
////////////////////////////////////////////////////////////////////////////////////////////////////////////


		final String statusBarBusyColor = prefs.getString("StatusBarBusycolor", String.valueOf(Color.parseColor(Constants.STATUS_BAR_BUSY_COLOR_VALUE)));
		final String statusBarBusyColorStr = stringToHex(statusBarBusyColor);
////////////////////////////////////////////////////////////////////////////////////////////////////////////

		final String TopEvntBakgrndcolor = prefs.getString("TopEvntBakgrndcolor", String.valueOf(Color.parseColor("#00A6A6A6")));
		final String TopEvntBakgrndcolorStr = stringToHex(TopEvntBakgrndcolor);

		final String NextEvntBakgrndcolor = prefs.getString("NextEvntBakgrndcolor", String.valueOf(Color.parseColor("#00A6A6A6")));
		final String NextEvntBakgrndcolorStr = stringToHex(NextEvntBakgrndcolor);

		final String LogoTitleBakgrndcolor = prefs.getString("LogoTitleBakgrndcolor", String.valueOf(Color.parseColor("#FFFFFFFF")));
		final String LogoTitleBakgrndcolorStr = stringToHex(LogoTitleBakgrndcolor);

		final String LogoTitleFontcolor = prefs.getString("LogoTitleFontcolor", String.valueOf(Color.parseColor("#FF17375E")));
		final String LogoTitleFontcolorStr = stringToHex(LogoTitleFontcolor);

		final String interactiveButtonsColor = prefs.getString(Constants.INTERACTIVE_BUTTONS_COLOR_KEY, String.valueOf(Color.parseColor(Constants.INTERACTIVE_BUTTONS_COLOR_VALUE)));
		final String interactiveButtonsColorStr = stringToHex(interactiveButtonsColor);

///////////////////////////////////////////////////////////////////////////////////////////////////

		String MainScreenBackgrndColorStatus = prefs.getString("MainScreenBackgrndColorStatus", "disable");

		// Locale.US keeps the digits and separators in this format fixed whatever the device
		// language. The time zone is still the device default.
		final String UpdateOnCloudDate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(System.currentTimeMillis());

		final String rearrangeCompanyLogoState = prefs.getString("rearrangeCompanyLogoState", "false");

		final String checkInState = prefs.getString("checkInState", "false");

		final String checkInReminderState = prefs.getString("checkInReminderState", "false");

		final String checkInForLongerEventsState = prefs.getString("checkInForLongerEventsState", "false");

		final String checkInForLongerEventsDuration = prefs.getString("checkInForLongerEventsDuration", "2");

		final String checkInNotificationEmailToOrganizerState = prefs.getString("checkInNotificationEmailToOrganizerState", "true");

		final String reCheckInNotificationEmailToOrganizerState = prefs.getString("reCheckInNotificationEmailToOrganizerState", "true");

		final String checkinVisibleTimeInMinutes = prefs.getString("checkinVisibleTimeInMinutes", "14");

		final String checkinRemainingMinutesWarningInMinutes = prefs.getString("checkinRemainingMinutesWarningInMinutes", "5");

		final String checkInReminderEmailSubject = prefs.getString("checkInReminderEmailSubject", "Checkin required for");

		final String checkInReminderEmailBody = prefs.getString("checkInReminderEmailBody", "Go to the door display and press the checkin button on the Meeting Room Schedule app.<br><br>Auto release at");

		String bookroomState = prefs.getString("bookroomState", "true");

		String LedStripsState = prefs.getString("LedStripsState", "false");

		String LedStripsDevice = prefs.getString("LedStripsDevice", "");

		String HideEmailsFromSummaryState = prefs.getString("HideEmailsFromSummaryState", "false");

		String ShowTodaysNextEventsState = prefs.getString("ShowTodaysNextEventsState","false");

		String ShowPrivateSubjectState = prefs.getString("ShowPrivateSubjectState", "true");

		String bookRoomLaterOnlyForTodayState = prefs.getString("bookRoomLaterOnlyForTodayState", "false");

		String AttendeesState = prefs.getString("attendeesState", "false");

		String organizerState = prefs.getString("organizerState", "false");

		String releaseState = prefs.getString("releaseState", "true");

		String cancelEventUpdateState = prefs.getString("cancelEventUpdateState", "false");

		String screenOnOffTimerState = prefs.getString("screenOnOffTimerState", "false");

		// Defaults taken from string resources follow the device language, so the same missing key
		// can upload different text on different devices.
		String screenOnTimerState = prefs.getString("screenOnTimerState", getString(R.string.tv_screenOnTimeHint));

		String screenOffTimerState = prefs.getString("screenOffTimerState", getString(R.string.tv_screenOffTimeHint));

		String acousticSignalState = prefs.getString("acousticSignalState", "false");

		String showDescriptionFromEventsState = prefs.getString("ShowDescriptionFromEventsState", "false");

		String showOnlyAcceptedEventsState = prefs.getString("ShowOnlyAcceptedEventsState", "false");

		String dailyBlocksState = prefs.getString("dailyBlocksState", "false");

		String morningBlockStartTime = prefs.getString("morningBlockStartTime", getString(R.string.tv_morningStartTimeHint));

		String morningBlockEndTime = prefs.getString("morningBlockEndTime", getString(R.string.tv_morningEndTimeHint));

		String afternoonBlockStartTime = prefs.getString("afternoonBlockStartTime", getString(R.string.tv_afternoonStartTimeHint));

		String afternoonBlockEndTime = prefs.getString("afternoonBlockEndTime", getString(R.string.tv_afternoonEndTimeHint));

		String hideMenuBarState = prefs.getString("hideMenuBarState", "false");

		String updateOrganizerState = prefs.getString("updateOrganizerState", "false");

		String updateAttendeeState = prefs.getString("updateAttendeeState", "false");

		String updateReportingPersonState = prefs.getString("updateReportingPersonState", "false");

		String showSpecialFeaturesOnAdminWebState = prefs.getString(Constants.SHOW_SPECIAL_FEATURES_ON_ADMIN_WEB_STATE_KEY, Constants.SHOW_SPECIAL_FEATURES_ON_ADMIN_WEB_STATE_VALUE);

		String showDoorLockFeaturesOnAdminWebState = prefs.getString(Constants.SHOW_DOOR_LOCK_FEATURES_ON_ADMIN_WEB_STATE_KEY, Constants.SHOW_DOOR_LOCK_FEATURES_ON_ADMIN_WEB_STATE_VALUE);

		String reportingPersonEmail = prefs.getString("reportingPersonEmail", "");

		String autoReleaseTime = prefs.getString("autoReleaseTime", "15");

		String NoOfRegularEvents = prefs.getString("NoOfRegularEvents", "1");

		String NoOfAllDayEvents = prefs.getString("NoOfAllDayEvents", "1");

		String location = prefs.getString("location", getString(R.string.RoomName));

		String MeetBookFromTabSub = prefs.getString("MeetBookFromTabSub", getString(R.string.BookRoomSubject));

		String seatCapacity = prefs.getString("seatCapacity", "20");

		String DisplayDefaultSubState = prefs.getString("DisplayDefaultSubState", "false");

		String DisplayDefaultSub = prefs.getString("DisplayDefaultSub", getString(R.string.DisplayDefaultSub));

		String CheckedinBy = prefs.getString("CheckedinBy", "");

		String CurrentlyAvailable = prefs.getString("CurrentlyAvailable", "");

		String CurrentEvent = prefs.getString("CurrentEvent", "");

		String NextEvents = prefs.getString("NextEvents", "");

		String ContactInfo = prefs.getString("ContactInfo", "");

		String TapBubblesState = prefs.getString(Constants.TAP_BUBBLES_STATE, Constants.TAP_BUBBLES_STATE_VALUE);

		String appPassword = prefs.getString("aap_password", "");

		String flightBoardState = prefs.getString("flightBoardState", "false");

		String resourceBookingEnabled = prefs.getString("resourceBookingEnabled", "false");

		String OverrideConnDetailsState = prefs.getString("connDetailsState", "false");

		String topHeaderInfoState = prefs.getString("topHeaderInfoState", "false");

		String topHeaderInfoText = prefs.getString("topHeaderInfoText", "Default text");

		// The timer values are millisecond strings. Several defaults sit one second above the span
		// in their name (21000 for twenty, 11000 for ten, 31000, 61000), while the fifteen and
		// four second defaults do not.
		final String countDownTimerTwentySecs = prefs.getString("countDownTimerTwentySecs", "21000");

		final String countDownTimerFifteenSecs = prefs.getString("countDownTimerFifteenSecs", "15000");

		final String countDownTimerThirtySecs = prefs.getString("countDownTimerThirtySecs", "31000");

		final String countDownTimerFourSecs = prefs.getString("countDownTimerFourSecs", "4000");

		final String countDownTimerTenSecs = prefs.getString("countDownTimerTenSecs", "11000");

		final String countDownTimerOneSecs = prefs.getString("countDownTimerOneSecs", "1000");

		final String countDownTimerSixtySecs = prefs.getString("countDownTimerSixtySecs", "61000");

		final String countDownTimerInterval = prefs.getString("countDownTimerInterval", "1000");

		final String exchangeTokenRefreshMaxTries = prefs.getString("exchangeTokenRefreshMaxTries", "5");

		final String hideLogoArea = prefs.getString("hideLogoArea", "false");

		final String topHeaderAlignment = prefs.getString("topHeaderAlignment", "left");

		final String dateAlignment = prefs.getString("dateAlignment", "right");

		final String hideTopHeader = prefs.getString("hideTopHeader", "false");

		final String hideDate = prefs.getString("hideDate", "false");

		final String allowedFastRefreshRateState = prefs.getString(Constants.ALLOWED_FAST_REFRESH_RATE_KEY, "");

		final String debugTestMessage = prefs.getString("debugTestMessage", "false");

		final String debugExpLog = prefs.getString("debugExpLog", "false");

		final String debugExpLogDurationInMillis = prefs.getString("debugExpLogDurationInMillis", "300000");

		String topHeaderInfoPicture = prefs.getString("topHeaderInfoPicture", "");


		final String ExchangeSettingsUpdated = prefs.getString("exchangeSettingsUpdated", "false");

		final String ExchangeTenant = prefs.getString("ExchangeTenant", getString(R.string.ConnExchangeTenantDemo));

		final String ExchangeUser = prefs.getString("ExchangeUser", "");

		final String ExchangeUrl = prefs.getString("ExchangeUrl", "");

		final String ExchangePwd = prefs.getString("ExchangePwd", "");

		final String ExchangeResource = prefs.getString("ExchangeResource", "");

		final String CustomClientID = prefs.getString("CustomClientID", "");

		final String defaultSetting = prefs.getString("defaultSetting", "");

		final String excResourceState = prefs.getString("excResourceState", "false");

		final String customClientIdState = prefs.getString("customClientIdState", "false");

		final String SelectedCalendarExchange = prefs.getString("SelectedCalendarExchange", "");

		final String SelectedCalendarAddressExchange = prefs.getString("SelectedCalendarAddressExchange", "");

		final String calendarArrayExchange = prefs.getString("calendarArrayExchange", "");

		final String calendarArrayAddressExchange = prefs.getString("calendarArrayAddressExchange", "");

		final String calendarIdsArrayExchange = prefs.getString("calendarIdsArrayExchange", "");

		final String saveAndExit = prefs.getString("Save&Exit", "");

		final String isExcResourceModifyCurrentMeeting = prefs.getString("IsExchangeResourceModifiedCurrMeet", "true");

		final String isExcResourceModifyNextMeeting = prefs.getString("IsExchangeResourceModifiedNextMeet", "true");

		final String defaultColor = prefs.getString("defaultColor", "false");

		final String ConnSetdefaultColor = prefs.getString("Conn_Sett_defaultColor", "false");

		final String GoogleUser = prefs.getString("GoogleUser", "");

		final String SelectedCalendar = prefs.getString("SelectedCalendar", "");
		final String timeZoneValueGoogle = prefs.getString("timeZoneValueGoogle", "+00:00");
		final String calendarArray = prefs.getString("calendarArray", "");
		final String calendarIdsArray = prefs.getString("calendarIdsArray", "");

		final String LocalPath = prefs.getString("LocalPath", "");

		final String ConnSetMainActCheck = prefs.getString("ConnSetMainActCheck", "false");

		final String ServerUser = prefs.getString("ServerUser", "");

		final String ServerUrl = prefs.getString("ServerUrl", "");

		final String ServerPwd = prefs.getString("ServerPwd", "");

		final String timeZoneRegularValueServer = prefs.getString("timeZoneRegularValueServer", "+00:00");

		final String timeZoneValue = prefs.getString("timeZoneValue", "+00:00");

		final String timeZoneStartValue = prefs.getString("timeZoneStartValue", "+00:00");

		final String timeZoneEndValue = prefs.getString("timeZoneEndValue", "+00:00");

		final String ShowLocationFromEventsState = prefs.getString("ShowLocationFromEventsState", "true");


		String flightBoardEnabledFlagSet = prefs.getString("flightBoardEnabledFlagSet", "false");

		// This runs once per install. The first upload sends flight board enabled as "false", then
		// the flag is stored as "true", so later uploads leave that field unset on fbObject.
		// apply() writes to disk in the background, but prefs reflects the new value at once.
		if (flightBoardEnabledFlagSet.equalsIgnoreCase("false")) {
			fbObject.setFlightBoardEnabled("false");
			editor.putString("flightBoardEnabledFlagSet", "true").apply();
		}

		String reportingEnabledFlagSet = prefs.getString("reportingEnabledFlagSet", "false");

		// This is the same one-time pattern as the flight board flag. Reporting enabled is sent as
		// "false" only on the first upload.
		if (reportingEnabledFlagSet.equalsIgnoreCase("false")) {
			fbObject.setReportingEnabled("false");
			editor.putString("reportingEnabledFlagSet", "true").apply();
		}

		String AttendeeInfoOnScreenState = prefs.getString("attendeeInfoOnScreenState", "true");

		String AvailableRemainingMinutesState = prefs.getString(Constants.AVAILABLE_REMAINING_MINUTES_STATE_KEY, Constants.AVAILABLE_REMAINING_MINUTES_STATE_VALUE);

		String AttendeeInfoState, AttendeeInfoEmailState;
		//Demo account keeps its own attendee info states
		if ("true".equalsIgnoreCase(prefs.getString("demoSelected", ""))) {
			AttendeeInfoState = prefs.getString("attendeeInfoStateDemo", "true");
			AttendeeInfoEmailState = prefs.getString("attendeeInfoEmailStateDemo", "true");
		} else {
			AttendeeInfoState = prefs.getString("attendeeInfoState", "true");
			AttendeeInfoEmailState = prefs.getString("attendeeInfoEmailState", "true");
		}

		//update the deviceID, Email and userID on cloud
		fbObject.setDeviceID(deviceIdString);
		fbObject.setEmail(email);
		fbObject.setUserId(strUserID);
		fbObject.setScreenOrientation(ScreenOrientation);
		fbObject.setManualScreenSize(manualScreenSize);
		fbObject.setManualScreenSizeSelected(manualScreenSizeSelectedStr);

		//Top Header
		fbObject.setFontSizeTH(Font_Size_Toph);
		fbObject.setFontStyleTH(Font_Style_Toph);
		fbObject.setFontFamilyTH(Font_Family_Toph);
		fbObject.setColorTH(Font_Color_Toph_Str);
		//Current Event
		fbObject.setFontSizeCEH(Font_Size_CEH);
		fbObject.setFontStyleCEH(Font_Style_CEH);
		fbObject.setFontFamilyCEH(Font_Family_CEH);
		fbObject.setColorCEH(Font_Color_CEH_Str);
		//Current Event Detail
		fbObject.setFontSizeCED(Font_Size_CED);
		fbObject.setFontStyleCED(Font_Style_CED);
		fbObject.setFontFamilyCED(Font_Family_CED);
		fbObject.setColorCED(Font_Color_CED_Str);
		//Next Event Heading
		fbObject.setFontSizeNEH(Font_Size_NEH);
		fbObject.setFontStyleNEH(Font_Style_NEH);
		fbObject.setFontFamilyNEH(Font_Family_NEH);
		fbObject.setColorNEH(Font_Color_NEH_Str);
		//Next Event Detail
		fbObject.setFontSizeNED(Font_Size_NED);
		fbObject.setFontStyleNED(Font_Style_NED);
		fbObject.setFontFamilyNED(Font_Family_NED);
		fbObject.setColorNED(Font_Color_NED_Str);

		//update date format
		fbObject.setDateFormat(dateForm);
		fbObject.setLanguage(languageForm);

		//update color
		fbObject.setCurrMeetBackgrndcolor(CurrMeetBackgrndcolorStr);
		fbObject.setMainScreenBackgrndcolor(MainScreenBackgrndcolorStr);
		fbObject.setStatusBarcolor(statusBarColorStr);
		fbObject.setStatusBarBusyColor(statusBarBusyColorStr);
		fbObject.setTopEvntBakgrndcolor(TopEvntBakgrndcolorStr);
		fbObject.setNextEvntBakgrndcolor(NextEvntBakgrndcolorStr);
		fbObject.setLogoTitleBakgrndcolor(LogoTitleBakgrndcolorStr);
		fbObject.setLogoTitleFontcolor(LogoTitleFontcolorStr);
		fbObject.setInteractiveButtonsColor(interactiveButtonsColorStr);

		fbObject.setEnlargeLogoState(EnlargeLogoState);

		fbObject.setAccessGrantTimeout(AccessGrantTimeout);

		fbObject.setMainScrnBakgrndColorStatus(MainScreenBackgrndColorStatus);

		//Company name and logos 
		fbObject.setCompName(CompName);
		fbObject.setFilePathBakGrnd(file1Url);// path
		fbObject.setFilePathCompLogo(file2Url);// path

		fbObject.setCompNameSize(compNameSize);
		fbObject.setNoOfNextEventsDisplay(NextMeetingCount);
		fbObject.setDaySeparatorState(DaySeparator);
		fbObject.setCompNameFont(CompNameFont);

		fbObject.setRearrangeCompanyLogoState(rearrangeCompanyLogoState);

			fbObject.setCheckInState(checkInState);
			fbObject.setCheckInReminderState(checkInReminderState);
			fbObject.setCheckInForLongerEventsState(checkInForLongerEventsState);
			fbObject.setCheckInForLongerEventsDuration(checkInForLongerEventsDuration);
			fbObject.setCheckInNotificationEmailToOrganizerState(checkInNotificationEmailToOrganizerState);
			fbObject.setReCheckInNotificationEmailToOrganizerState(reCheckInNotificationEmailToOrganizerState);
			fbObject.setCheckinVisibleTimeInMinutes(checkinVisibleTimeInMinutes);
			fbObject.setCheckinRemainingMinutesWarningInMinutes(checkinRemainingMinutesWarningInMinutes);
			fbObject.setCheckInReminderEmailSubject(checkInReminderEmailSubject);
			fbObject.setCheckInReminderEmailBody(checkInReminderEmailBody);
			fbObject.setBookroomState(bookroomState);
			fbObject.setLedStripsState(LedStripsState);
			fbObject.setLedStripsDevice(LedStripsDevice);
			fbObject.setHideEmailsFromSummaryState(HideEmailsFromSummaryState);
			fbObject.setShowTodaysNextEventsState(ShowTodaysNextEventsState);
			fbObject.setShowPrivateSubjectState(ShowPrivateSubjectState);
			fbObject.setBookRoomLaterOnlyForTodayState(bookRoomLaterOnlyForTodayState);
			fbObject.setAttendeesState(AttendeesState);
			fbObject.setOrganizerState(organizerState);
			fbObject.setReleaseState(releaseState);
			fbObject.setCancelEventUpdateState(cancelEventUpdateState);
			fbObject.setScreenOnOffTimerState(screenOnOffTimerState);
			fbObject.setScreenOnTimerState(screenOnTimerState);
			fbObject.setScreenOffTimerState(screenOffTimerState);
			fbObject.setAcousticSignalState(acousticSignalState);
			fbObject.setShowDescriptionFromEventsState(showDescriptionFromEventsState);
			fbObject.setShowOnlyAcceptedEventsState(showOnlyAcceptedEventsState);
			fbObject.setDailyBlocksState(dailyBlocksState);
			fbObject.setMorningBlockStartTime(morningBlockStartTime);
			fbObject.setMorningBlockEndTime(morningBlockEndTime);
			fbObject.setAfternoonBlockStartTime(afternoonBlockStartTime);
			fbObject.setAfternoonBlockEndTime(afternoonBlockEndTime);

			fbObject.setAttendeeInfoOnScreenState(AttendeeInfoOnScreenState);
			fbObject.setAvailableRemainingMinutesState(AvailableRemainingMinutesState);
			fbObject.setAttendeeInfoState(AttendeeInfoState);
			fbObject.setAttendeeInfoEmailState(AttendeeInfoEmailState);
			fbObject.setHideMenuBarState(hideMenuBarState);
			fbObject.setUpdateOrganizerState(updateOrganizerState);
			fbObject.setUpdateAttendeeState(updateAttendeeState);
			fbObject.setUpdateReportingPersonState(updateReportingPersonState);
			fbObject.setShowSpecialFeaturesOnAdminWebState(showSpecialFeaturesOnAdminWebState);
			fbObject.setShowDoorLockFeaturesOnAdminWebState(showDoorLockFeaturesOnAdminWebState);
			fbObject.setReportingPersonEmail(reportingPersonEmail);
			fbObject.setAutoReleaseTime(autoReleaseTime);
			fbObject.setNoOfRegularEvents(NoOfRegularEvents);
			fbObject.setNoOfAllDayEvents(NoOfAllDayEvents);
			fbObject.setMeetBookFromTabSub(MeetBookFromTabSub);
			fbObject.setSeatCapacity(seatCapacity);
			fbObject.setDisplayDefaultSubState(DisplayDefaultSubState);
			fbObject.setDisplayDefaultSub(DisplayDefaultSub);
			fbObject.setCurrentlyAvailable(CurrentlyAvailable);
			fbObject.setCheckinBy(CheckedinBy);
			fbObject.setCurrentEvent(CurrentEvent);
			fbObject.setNextEvents(NextEvents);
			fbObject.setContactInfo(ContactInfo);
			fbObject.setTapBubblesState(TapBubblesState);

		// The app password is the one stored now, so a removed password goes up empty.
		fbObject.setAppPassword(appPassword);

			fbObject.setConfigUploadTime(UpdateOnCloudDate);
			fbObject.setConfigCloningAndFlightboardState(flightBoardState);

			fbObject.setResourceBookingEnabled(resourceBookingEnabled);
			fbObject.setOverrideConnDetailsAndLocationState(OverrideConnDetailsState);
			fbObject.setTopHeaderInfoState(topHeaderInfoState);
			fbObject.setTopHeaderInfoText(topHeaderInfoText);

			fbObject.setCountDownTimerTwentySecs(countDownTimerTwentySecs);
			fbObject.setCountDownTimerFifteenSecs(countDownTimerFifteenSecs);
			fbObject.setCountDownTimerThirtySecs(countDownTimerThirtySecs);
			fbObject.setCountDownTimerFourSecs(countDownTimerFourSecs);
			fbObject.setCountDownTimerTenSecs(countDownTimerTenSecs);
			fbObject.setCountDownTimerOneSecs(countDownTimerOneSecs);
			fbObject.setCountDownTimerSixtySecs(countDownTimerSixtySecs);
			fbObject.setCountDownTimerInterval(countDownTimerInterval);

			fbObject.setExchangeTokenRefreshMaxTries(exchangeTokenRefreshMaxTries);
			fbObject.setHideLogoArea(hideLogoArea);
			fbObject.setTopHeaderAlignment(topHeaderAlignment);
			fbObject.setDateAlignment(dateAlignment);
			fbObject.setHideTopHeader(hideTopHeader);
			fbObject.setHideDate(hideDate);
			fbObject.setAllowedFastRefreshRateState(allowedFastRefreshRateState);

			fbObject.setDebugTestMessage(debugTestMessage);
			fbObject.setDebugExpLog(debugExpLog);
			fbObject.setDebugExpLogDurationInMillis(debugExpLogDurationInMillis);

			fbObject.setTopHeaderInfoPicture(topHeaderInfoPicture);

		// The Exchange connection fields get real values only when exchangeSettingsUpdated is
		// "true" (any letter case). Otherwise each is sent as the literal "N/A", which is not the
		// same as an empty stored value.
		if (ExchangeSettingsUpdated.equalsIgnoreCase("true")) {
			fbObject.setExchangeDomain(ExchangeTenant);
			fbObject.setExchangeUser(ExchangeUser);
			fbObject.setExchangeUrl(ExchangeUrl);
			fbObject.setExchangePwd(ExchangePwd);
			fbObject.setExchangeResource(ExchangeResource);
			fbObject.setCustomClientID(CustomClientID);
			fbObject.setDefaultSetting(defaultSetting);
			fbObject.setExcResourceState(excResourceState);
			fbObject.setCustomClientIdState(customClientIdState);
		} else {
			fbObject.setExchangeDomain("N/A");
			fbObject.setExchangeUser("N/A");
			fbObject.setExchangeUrl("N/A");
			fbObject.setExchangePwd("N/A");
			fbObject.setExchangeResource("N/A");
			fbObject.setCustomClientID("N/A");
			fbObject.setDefaultSetting("N/A");
			fbObject.setExcResourceState("N/A");
			fbObject.setCustomClientIdState("N/A");
		}

			// This block runs after the ExchangeSettingsUpdated block and overwrites the same nine
			// Exchange fields, so when override is "true" the stored Exchange values are sent
			// whatever ExchangeSettingsUpdated says. When override is off, the else branch leaves
			// those nine fields as the previous block set them.
			if (OverrideConnDetailsState.equalsIgnoreCase("true")) {
				fbObject.setExchangeDomain(ExchangeTenant);
				fbObject.setExchangeUser(ExchangeUser);
				fbObject.setExchangeUrl(ExchangeUrl);
				fbObject.setExchangePwd(ExchangePwd);
				fbObject.setExchangeResource(ExchangeResource);
				fbObject.setCustomClientID(CustomClientID);
				fbObject.setDefaultSetting(defaultSetting);
				fbObject.setExcResourceState(excResourceState);
				fbObject.setCustomClientIdState(customClientIdState);

				fbObject.setSelectedCalendarExchange(SelectedCalendarExchange);
				fbObject.setSelectedCalendarAddressExchange(SelectedCalendarAddressExchange);
				fbObject.setCalendarArrayExchange(calendarArrayExchange);
				fbObject.setCalendarArrayAddressExchange(calendarArrayAddressExchange);
				fbObject.setCalendarIdsArrayExchange(calendarIdsArrayExchange);
				fbObject.setSaveAndExit(saveAndExit);
				fbObject.setIsExcResModifyCurrMeet(isExcResourceModifyCurrentMeeting);
				fbObject.setIsExcResoModifyNextMeet(isExcResourceModifyNextMeeting);
				fbObject.setDefaultColor(defaultColor);
				fbObject.setConnSettDefaultColor(ConnSetdefaultColor);

				fbObject.setGoogleUser(GoogleUser);
				fbObject.setSelectedCalendarGoogle(SelectedCalendar);
				fbObject.setTimeZoneValueGoogle(timeZoneValueGoogle);
				fbObject.setCalendarArrayGoogle(calendarArray);
				fbObject.setCalendarIdsArrayGoogle(calendarIdsArray);

				fbObject.setLocalPath(LocalPath);

				fbObject.setConnSetMainActCheck(ConnSetMainActCheck);

				fbObject.setServerUser(ServerUser);
				fbObject.setServerUrl(ServerUrl);
				fbObject.setServerPwd(ServerPwd);

				fbObject.setTimeZoneRegularValueServer(timeZoneRegularValueServer);

				fbObject.setTimeZoneValue(timeZoneValue);

				fbObject.setTimeZoneStartValue(timeZoneStartValue);

				fbObject.setTimeZoneEndValue(timeZoneEndValue);

				fbObject.setShowLocationFromEventsState(ShowLocationFromEventsState);
				fbObject.setLocation(location);
			} else {
				fbObject.setSelectedCalendarExchange("N/A");
				fbObject.setSelectedCalendarAddressExchange("N/A");
				fbObject.setCalendarArrayExchange("N/A");
				fbObject.setCalendarArrayAddressExchange("N/A");
				fbObject.setCalendarIdsArrayExchange("N/A");
				fbObject.setSaveAndExit("N/A");
				fbObject.setIsExcResModifyCurrMeet("N/A");
				fbObject.setIsExcResoModifyNextMeet("N/A");
				fbObject.setDefaultColor("N/A");
				fbObject.setConnSettDefaultColor("N/A");

				fbObject.setGoogleUser("N/A");
				fbObject.setSelectedCalendarGoogle("N/A");
				// The Google time zone is sent as stored even when override is off, unlike the
				// other Google fields next to it.
				fbObject.setTimeZoneValueGoogle(timeZoneValueGoogle);
				fbObject.setCalendarArrayGoogle("N/A");
				fbObject.setCalendarIdsArrayGoogle("N/A");

				fbObject.setLocalPath("N/A");

				fbObject.setConnSetMainActCheck("N/A");

				fbObject.setServerUser("N/A");
				fbObject.setServerUrl("N/A");
				fbObject.setServerPwd("N/A");

				// Time zone offsets and ShowLocationFromEventsState are sent with real values in
				// both branches. Only the calendar, account, server and location fields are
				// replaced by "N/A".
				fbObject.setTimeZoneRegularValueServer(timeZoneRegularValueServer);

				fbObject.setTimeZoneValue(timeZoneValue);

				fbObject.setTimeZoneStartValue(timeZoneStartValue);

				fbObject.setTimeZoneEndValue(timeZoneEndValue);

				fbObject.setShowLocationFromEventsState(ShowLocationFromEventsState);
				fbObject.setLocation("N/A");
			}


		//check for the availability of Google Play Services
		if(!(fbObject.isGooglePlayServicesAvailable(context))) {
    		//Without Google Play Services, use Firebase Storage REST API for uploading
    		uploadImagesToTheStorageRestApi(email, groupPassword, file1Url, file2Url, topHeaderInfoPicture);
    	}
		else{
			//Use Firebase Storage SDK to upload images on cloud
			uploadImagesToTheStorage(email, groupPassword, storageRef, file1Url, file2Url, topHeaderInfoPicture);
		}

		//update the flight board settings on cloud
		fbObject.setFlightBoardPassword(groupPassword);
		// The flight board values are set after the image uploads are started but still before
		// updateCustomerTable, so they are included in that call.
		fbObject.setOfficeOpenHour(officeOpenHour);
		fbObject.setOfficeCloseHour(officeCloseHour);
		fbObject.setFlightBoardFontSize(flightBoardFontSize);
		fbObject.setFlightBoardTableVerticalAlignment(verticalAlignment);
		fbObject.setFlightBoardTableHorizontalAlignment(horizontalAlignment);
		fbObject.setArrowDirection(arrowDirection);
		fbObject.setShowStatusOnFlightBoard(showStatusOnFlightBoard);

		fbObject.setFlightBoardFontColor(flightBoardFontColorStr);
		fbObject.setFlightBoardBackgroundColor(flightBoardBackgroundColorStr);
		fbObject.setFlightBoardTableLinesColor(flightBoardTableLinesColorStr);

		fbObject.setEmailAndFlightBoardPassword(email + "_" + groupPassword);

		// Every fbObject setter above must run before this call, because this is the one call in
		// this method made with the fully populated object.
		fbObject.updateCustomerTable(Toggle.toggle_OD, false, true, true, false, this);

        // The dialog is cancelable, so the user may already have closed it. The isShowing check
        // keeps dismiss from running on a dialog that is gone.
        if (ringProgressDialog.isShowing()) {
		    ringProgressDialog.dismiss();
		}
        Toast.makeText(context, getString(R.string.InfoAdmin11), Toast.LENGTH_SHORT).show();
	}

    /*
     * Admin settings screen. It uploads room images to Firebase Storage, converts colors between their
     * decimal-string and hex forms, and saves, disables and restores the interactive booking buttons.
     */

    private void uploadImagesToTheStorageRestApi(final String bserviceaccname, final String broomname, String backgroundimg_Prev, String compLogo_Prev, String topHeaderInfo_Prev) {

        // Only a non-empty value that does not contain "mipmap" is treated as a file path and
        // uploaded. Otherwise no request is made for this image.
        if(!backgroundimg_Prev.contains("mipmap") && !backgroundimg_Prev.equalsIgnoreCase("")){

            RequestQueue volleyQueue = AppContext.getInstance().getRequestQueue();
            // The account name goes into the URL path, so each '@' is percent-encoded as "%40".
            // The "%2F" separators below keep the whole images/account/room/file path as a single
            // object name.
            final String bserviceAccFin=bserviceaccname.replace("@", "%40");

            // Stores the object at images/<account>/<room>/Background_Image.png. The background
            // and the logo are shared by every device showing this room.
            String serverURL = getString(R.string.firebaseStorageRestUrl) + "images%2F"+ bserviceAccFin + "%2F" + broomname + "%2FBackground_Image.png?uploadType=media";

            StringRequest jsArrayRequest = new StringRequest(Request.Method.POST, serverURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.d("volleyLib",response.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() { //Create an error listener to handle errors appropriately.
                @Override
                public void onErrorResponse(VolleyError error) {

                    Log.d("volleyLib",error.toString());
                    Toast.makeText(getApplicationContext(),"Error in uploading background picture: "+error.toString(),Toast.LENGTH_LONG).show();
                }
            }){
                @Override
                public Map getHeaders() throws AuthFailureError {


                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "image/png");



                    return headers;
                }


                @Override
                public byte[] getBody() throws AuthFailureError {

                    // getBody runs when Volley builds the request, not when it is queued, so the
                    // file at this path is read at send time.
                    Bitmap imgBitmap = BitmapFactory.decodeFile(backgroundimg_Prev);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    imgBitmap.compress(Bitmap.CompressFormat.JPEG,100, bos);
                    byte[] img=bos.toByteArray();

                    return img;
                }



            };

            // Uses a 5000 ms timeout with zero retries, so a slow or failed upload produces
            // exactly one error toast and is not sent again.
            jsArrayRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            volleyQueue.add(jsArrayRequest);

        }

        // Follows the same skip rule as the background image, writing Company_Logo.png to the same
        // room folder.
        if(!compLogo_Prev.contains("mipmap") && !compLogo_Prev.equalsIgnoreCase("")){

            RequestQueue volleyQueue = AppContext.getInstance().getRequestQueue();
            final String bserviceAccFin=bserviceaccname.replace("@", "%40");

            String serverURL = getString(R.string.firebaseStorageRestUrl) + "images%2F"+ bserviceAccFin + "%2F" + broomname + "%2FCompany_Logo.png?uploadType=media";

            StringRequest jsArrayRequest = new StringRequest(Request.Method.POST, serverURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.d("volleyLib",response.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() { //Create an error listener to handle errors appropriately.
                @Override
                public void onErrorResponse(VolleyError error) {

                    Log.d("volleyLib",error.toString());
                    Toast.makeText(getApplicationContext(),"Error in uploading company logo: "+error.toString(),Toast.LENGTH_LONG).show();
                }
            }){
                @Override
                public Map getHeaders() throws AuthFailureError {


                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "image/png");



                    return headers;
                }


                @Override
                public byte[] getBody() throws AuthFailureError {

                    Bitmap imgBitmap = BitmapFactory.decodeFile(compLogo_Prev);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    imgBitmap.compress(Bitmap.CompressFormat.JPEG,100, bos);
                    byte[] img=bos.toByteArray();

                    return img;
                }



            };

            jsArrayRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            volleyQueue.add(jsArrayRequest);
        }

        // The top header picture is stored per device, under an extra device-ID folder, so each
        // device in a room keeps its own picture.
        String Device_ID=AppContext.getInstance().getDeviceIdString();
        // An empty value skips this upload. Unlike the other two images, there is no "mipmap"
        // check here.
        if(!topHeaderInfo_Prev.equalsIgnoreCase("")){

            RequestQueue volleyQueue = AppContext.getInstance().getRequestQueue();
            final String bserviceAccFin=bserviceaccname.replace("@", "%40");

            String serverURL = getString(R.string.firebaseStorageRestUrl) + "images%2F"+ bserviceAccFin + "%2F" + broomname + "%2F"+Device_ID+"%2FTop_Header_Info_Picture.png?uploadType=media";

            StringRequest jsArrayRequest = new StringRequest(Request.Method.POST, serverURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.d("volleyLib",response.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() { //Create an error listener to handle errors appropriately.
                @Override
                public void onErrorResponse(VolleyError error) {

                    Log.d("volleyLib",error.toString());
                    Toast.makeText(getApplicationContext(),"Error in uploading room amenities: "+error.toString(),Toast.LENGTH_LONG).show();
                }
            }){
                @Override
                public Map getHeaders() throws AuthFailureError {


                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "image/png");



                    return headers;
                }


                @Override
                public byte[] getBody() throws AuthFailureError {

                    Bitmap imgBitmap = BitmapFactory.decodeFile(topHeaderInfo_Prev);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    imgBitmap.compress(Bitmap.CompressFormat.JPEG,100, bos);
                    byte[] img=bos.toByteArray();

                    return img;
                }



            };

            jsArrayRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            volleyQueue.add(jsArrayRequest);
        }
    }

    /**
     * Uses the Firebase Storage SDK with the same object paths as the REST variant, with plain '/'
     * separators and no encoding. The three uploads start independently and are not ordered
     * relative to each other.
     */
    private void uploadImagesToTheStorage(final String bserviceaccname, final String broomname, StorageReference mStorageReference, final String backgroundimg_Prev, String compLogo_Prev, final String topHeaderInfo_Prev) {

        Log.d("StorageReference","");

        // Uses the same skip rule as the REST upload: a value that is empty or contains "mipmap"
        // is not uploaded.
        if(!compLogo_Prev.contains("mipmap") && !compLogo_Prev.equalsIgnoreCase("")){

            Uri file= Uri.fromFile(new File(compLogo_Prev));
            StorageReference imagesRef = mStorageReference.child("images/"+bserviceaccname+ "/" + broomname + "/Company_Logo.png");

            imagesRef.putFile(file)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                            Log.d("StorageReference",String.valueOf(taskSnapshot.getUploadSessionUri()));
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            Log.d("StorageReference",String.valueOf(exception));
                            Toast.makeText(context,String.valueOf(exception),Toast.LENGTH_LONG).show();
                        }
                    });


        }

        if(!backgroundimg_Prev.contains("mipmap") && !backgroundimg_Prev.equalsIgnoreCase("")){


            Uri file= Uri.fromFile(new File(backgroundimg_Prev));
            StorageReference imagesRef = mStorageReference.child("images/"+bserviceaccname+ "/" + broomname + "/Background_Image.png");



            imagesRef.putFile(file)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                            Log.d("StorageReference",String.valueOf(taskSnapshot.getUploadSessionUri()));
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            Log.d("StorageReference",String.valueOf(exception));
                            Toast.makeText(context,String.valueOf(exception),Toast.LENGTH_LONG).show();
                        }
                    });

        }

        if(!topHeaderInfo_Prev.equalsIgnoreCase("")) {

            String Device_ID=AppContext.getInstance().getDeviceIdString();

            Uri file= Uri.fromFile(new File(topHeaderInfo_Prev));
            // Like the REST variant, the top header picture goes into a per-device folder under
            // the room.
            StorageReference imagesRef = mStorageReference.child("images/"+bserviceaccname+ "/" + broomname + "/"+ Device_ID + "/Top_Header_Info_Picture.png");


            imagesRef.putFile(file)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                            Log.d("StorageReference",String.valueOf(taskSnapshot.getUploadSessionUri()));
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            Log.d("StorageReference",String.valueOf(exception));
                            Toast.makeText(context,String.valueOf(exception),Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    /**
     * Parses a decimal ARGB int and formats it as eight uppercase hex digits. A negative int
     * prints as its 32-bit two's complement: "-1" becomes "#FFFFFFFF", and "-16777216" becomes
     * "#FF000000". Non-numeric input throws NumberFormatException.
     */
    private String stringToHex(String rgbString) {

        Integer colorInt = Integer.parseInt( rgbString);
        return String.format("#%08X", colorInt & 0xFFFFFFFF);

    }

    /**
     * Performs the inverse of stringToHex: "#FF0000" becomes "-65536". Color.parseColor accepts
     * #RRGGBB, #AARRGGBB or a color name, and throws IllegalArgumentException for anything else.
     */
    private String hexToString(String hexString) {
        int colorInt = Color.parseColor(hexString);
        return String.valueOf(colorInt);

    }

    /**
     * Shows a non-cancelable help dialog with clickable links. Only when the message contains
     * AdminSettingsMessage39 does pressing Ok switch the app to the demo Exchange account and
     * return to MainActivity. For any other message, Ok just closes the dialog.
     */
    private void HelpImagePopUp(final Spanned spannedHelp) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder
                            .setCancelable(false)
                            .setMessage(spannedHelp)
                            .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();


                                    if(!spannedHelp.toString().contains(getString(R.string.AdminSettingsMessage39))){

                                    }
                                    else{
                                        SharedPreferences sharedPref = Admin_Settings.this.getSharedPreferences(
                                                "MyPreferenceFile", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        // Flags are stored as the strings "true"/"false" rather
                                        // than booleans.
                                        editor.putString("LogIn","false");
                                        editor.putString("demoSelected","true");
                                        editor.putString("Save&Exit","exchange");
                                        editor.putString("ConnSetMainActCheck","false");
                                        //Switch to the demo Exchange account
                                        editor.putString("ExchangeUser", getString(R.string.ConnExchangeUserDemo));
                                        editor.putString("ExchangeUrl", getString(R.string.ConnExchangeUrlDemo));
                                        editor.putString("ExchangePwd", getString(R.string.ConnExchangePsswdDemo));

                                        // apply writes to disk asynchronously but updates the
                                        // in-memory preferences at once, so MainActivity started
                                        // below already sees the demo settings.
                                        editor.apply();

                                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        startActivity(intent);
                                    }

                                }
                            });

                    //Show Pop-up
                    AlertDialog alert = builder.create();
                    // The dialog must be shown before findViewById and getButton, because its
                    // views are created on show. Before that, they return null.
                    alert.show();

                    Window window = alert.getWindow();
                    android.view.WindowManager.LayoutParams lp = window.getAttributes();

                    //Make Message TextView Clickable
                    TextView textView = (TextView) alert.findViewById(android.R.id.message);
                    textView.setTextSize(20);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());

                    //Set pop-up button parameters
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Margins and padding are in pixels, while setTextSize(20) is in sp.
                    layoutParams.setMargins(20,20,10,0);

                    //Style the positive button of the created Pop-up Alert
                    final Button button1 = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    button1.setTextSize(20);
                    button1.setLayoutParams(layoutParams);
                    button1.setPadding(20,0,20,0);
                    button1.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                    //Set Text Button Color
                    String stringValue = String.valueOf(Color.parseColor("#ffffff"));
                    button1.setTextColor(Integer.parseInt(stringValue));
    }
    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex must be installed here, before any class from a secondary dex file is loaded.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    //Remember the current state of the interactive buttons
    private void saveInteractiveButtonsState(){
        SharedPreferences sharedPref = getSharedPreferences("MyPreferenceFile",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString("bookRoomOldState",sharedPref.getString("bookroomState","true"));
        editor.putString("releaseOldState",sharedPref.getString("releaseState","true"));
        editor.putString("checkInOldState",sharedPref.getString("checkInState","false"));

        editor.apply();

    }

    /**
     * Turns all three interactive options off in both the UI and the preferences, and disables the
     * booking text field and the auto-release spinner.
     */
    private void deactivateInteractiveButtons() {
        SharedPreferences sharedPref = getSharedPreferences("MyPreferenceFile",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString("bookroomState","false");
        bookRoomSwitch.setChecked(false);
        MeetBookFromTabSub.setEnabled(false);
        MeetBookFromTabSub.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

        editor.putString("releaseState","false");
        releaseSwitch.setChecked(false);

        // Turning off check-in also turns off auto-release.
        editor.putString("checkInState","false");
        editor.putString("autoReleaseState","false");
        checkInSwitch.setChecked(false);
        autoRelease.setEnabled(false);
        autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));

        editor.apply();
    }

    /**
     * Restores the three switches from the *OldState keys. When an old key is missing, it falls
     * back to the current key, so with neither set all three end up enabled.
     */
    private void applyInteractiveButtonsOldState() {
        SharedPreferences sharedPref = getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        // Only "true", in any letter case, turns the option on. Any other stored value, including
        // "false", turns it off.
        if( "true".equalsIgnoreCase( sharedPref.getString("bookRoomOldState",sharedPref.getString("bookroomState","true")) ) ) {
            editor.putString("bookroomState","true");
            bookRoomSwitch.setChecked(true);
            MeetBookFromTabSub.setEnabled(true);
            MeetBookFromTabSub.setBackground(getResources().getDrawable(R.drawable.color_edittext));

        }
        else {
            editor.putString("bookroomState","false");
            bookRoomSwitch.setChecked(false);
            MeetBookFromTabSub.setEnabled(false);
            MeetBookFromTabSub.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

        }


        if( "true".equalsIgnoreCase( sharedPref.getString("releaseOldState",sharedPref.getString("releaseState","true")) ) ) {
            editor.putString("releaseState","true");
            releaseSwitch.setChecked(true);
        }
        else{
            editor.putString("releaseState","false");
            releaseSwitch.setChecked(false);
        }


        // Check-in and auto-release are switched together, and the auto-release spinner is only
        // usable while check-in is on.
        if( "true".equalsIgnoreCase( sharedPref.getString("checkInOldState",sharedPref.getString("checkInState","true")) ) ) {
            editor.putString("checkInState","true");
            editor.putString("autoReleaseState","true");
            checkInSwitch.setChecked(true);
            autoRelease.setEnabled(true);
            autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default));
        }
        else {
            editor.putString("checkInState","false");
            editor.putString("autoReleaseState","false");
            checkInSwitch.setChecked(false);
            autoRelease.setEnabled(false);
            autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));
        }
        editor.apply();
    }
}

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

// Admin settings activity: the screen's views, switches and stored state, and a method that
// sends Google Analytics hits for the settings screen.
public class Admin_Settings extends Activity {


    private FirebaseAnalyticsClass firebaseAnalyticsClass;

    String saveStr = "Save";
    String CANCEL = "Cancel";
    String OK = "Ok";

    RelativeLayout.LayoutParams LayoutParamsV14;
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


}

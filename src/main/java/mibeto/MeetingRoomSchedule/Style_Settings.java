package mibeto.MeetingRoomSchedule;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import mibeto.Constants.Constants;

import java.util.Date;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

/**
 * Style settings screen: holds the style fields and the analytics helper
 * that records screen views and events with their custom metrics.
 */
public class Style_Settings extends AppCompatActivity {

    // Preference file for the style settings
    public static final String STYLE_FILE = "MyPreferenceFile";


    final Context context = this;

    /**
     * All of these names point to the same preference file as STYLE_FILE, so their keys share one
     * namespace.
     */
    public static final String ADMIN_PREF = "MyPreferenceFile";
    public static final String PRICE_INFO = "MyPreferenceFile";
    public static final String MESSAGE_PREF = "MyPreferenceFile";

    TextView TopEvntBakgrnd;
    TextView CurrMeetBackgrnd;
    TextView NextEvntBakgrnd;
    TextView MainScreenBackgrnd;
    TextView StatusBar;
    TextView StatusBarBusy;
    TextView LogoTitleBakgrnd;
    TextView LogoTitleFont;
    TextView FontColorSected;
    Button Save_btn;
    Button DefaultBckgrnd;
    TextView NameLogoInfo;

    ColorPickerDialog colorPickerDialog;
    int color = Color.parseColor("#DFE2DB");
    int colorToph = Color.parseColor("#FFFFFFFF");
    int colorCurrEventHeader = Color.parseColor("#FFFFFFFF");
    int colorCurrEventData = Color.parseColor("#FFFFFFFF");
    int colorNextEventHeader = Color.parseColor("#FFFFFFFF");
    int colorNextEventData = Color.parseColor("#FFFFFFFF");
    /**
     * Eight hex digits are read as #AARRGGBB. An alpha of 00 makes this default fully transparent.
     */
    int CurrMeetBackgrndcolor = Color.parseColor("#002E2E2E");
    /**
     * Left unset, these int fields start at 0, which as an ARGB colour is fully transparent black.
     */
    int NextEvntBakgrndcolor;
    int LogoTitleBakgrndcolor;
    int MainScreenBackgrndcolor = Color.parseColor("#DFE2DB");
    /**
     * An alpha of 84 makes the status bar default partly transparent.
     */
    int StatusBarcolor = Color.parseColor("#842E3535");
    int StatusBarBusyColor = Color.parseColor(Constants.STATUS_BAR_BUSY_COLOR_VALUE);
    int TopEvntBakgrndcolor = Color.parseColor("#00A6A6A6");
    int LogoTitleFontcolor = Color.parseColor("#FF2E2E2E");

    String mainScrnBakgrndColorStatus, noOfNextEventsDisplay, compName = null, compNameSize,screenOrientation, daySeparatorState, EnlargeLogoState,
            rearrangeCompanyLogoState, compNameFont, language, Font_Family_Selected,
            Font_Family_Selected_CEH, Font_Family_Selected_CED,
            Font_Family_Selected_NEH, Font_Family_Selected_NED,
            Font_Family_Selected_TH, Font_Style_Selected,
            Font_Style_Selected_CEH, Font_Style_Selected_CED, Font_Style_Selected_NEH,
            Font_Style_Selected_NED, Font_Style_Selected_TH, Font_Size_Value,
            Font_Size_Value_CEH, Font_Size_Value_CED, Font_Size_Value_NEH, Font_Size_Value_NED,
            Font_Size_Value_TH, setScreenSizeCED = null, setScreenSizeTH = null, manualScreenSize,Date_Format_Selected;
    Switch daySeparatorSwitch, EnlargeLogoSwitch;
    EditText Comp_Name;
    private ActivityResultLauncher<String> requestPermissionLauncher;
    private ActivityResultLauncher<String> launcher;
    String filePathBakGrnd = null;// Background image file path
    private ActivityResultLauncher<Intent> pickImageLauncher;
    String filePathCompLogo = null;// Company logo file path
    String setScreenSize = null;
    String Area_to_apply;
    Spinner AreatoAppSpinner;

    Button Browse_btn;
    Button Browse_btn2;
    ImageView Comp_Logo;
    ImageView ImageSelected;
    boolean PremiumVersion = false;
    String saveStr="Save";
    String CANCEL="Cancel";
    String OK="Ok";
    String DISCARD="Discard";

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
    ImageButton HelpImage11;
    ImageButton HelpImage12;
    ImageButton HelpImage13;

    Spinner SizeSpinner;
    Spinner StyleSpinner;
    Spinner FontfamSpinner;
    Spinner compNameFontSpinner;
    Spinner compNameSpinner;
    Spinner screenOrientationSpinner;
    Spinner noOfNextEventsDisplaySpinner;

    Spinner manualScreenSizeSpinner;
    String rotationBundle="false";
    Boolean manualScreenSizeSelected=false;
    boolean modification = false;
    Button Reset_btn;
    Button Preview_btn;
    private String selectedImageView = ""; // Which image is being selected: company logo or background
    private String COMPANY_LOGO_IMAGE = "companyLogoImage";
    private String BACKGROUND_IMAGE = "backgroundImage";
    private static final int MAX_IMAGE_DIMENSION = 4096;
    private static final int PICK_IMAGE_REQUEST_CODE = 101;

    private FirebaseAnalyticsClass firebaseAnalyticsClass;

    Tracker tracker;

    public void startAnalyticsTrack(String pageName, String seetingsLevel, String countAction, int metrices){
        //Setting Time for each screen
        Date currentTime = new Date();
        // Date getters use the default time zone. getMonth is zero-based and getYear counts from
        // 1900, hence the +1 and +1900. Single digits are padded, so 7 becomes "07".
        String StrDateTrk = Integer.toString(currentTime.getDate());
        if(StrDateTrk.length()==1){
            StrDateTrk ="0"+StrDateTrk;
        }
        String StrMonthTrk = Integer.toString(currentTime.getMonth()+1);
        if(StrMonthTrk.length()==1){
            StrMonthTrk = "0"+StrMonthTrk;
        }
        String StrYearTrk = Integer.toString(currentTime.getYear()+1900);
        String StrHourTrk = Integer.toString(currentTime.getHours());
        if(StrHourTrk.length()==1){
            StrHourTrk = "0"+StrHourTrk;
        }
        String StrMinTrk = Integer.toString(currentTime.getMinutes());
        if(StrMinTrk.length()==1){
            StrMinTrk = "0"+StrMinTrk;
        }
        String StrSecTrk = Integer.toString(currentTime.getSeconds());
        if(StrSecTrk.length()==1){
            StrSecTrk = "0"+StrSecTrk;
        }
        // Only the hour and minute are sent. For example, 9:05:07 local time gives "09.05".
        String timeForMapDetails = StrHourTrk+"."+StrMinTrk;

        //Reading metric flags
        SharedPreferences sharedPrefGATrk = getSharedPreferences(STYLE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editorGATrk = sharedPrefGATrk.edit();
        String aclflag1      = sharedPrefGATrk.getString("aap_GA_metrics_Flag1", "");
        String aclFlag2      = sharedPrefGATrk.getString("aap_GA_metrics_Flag2", "");
        String aclFlag3 		= sharedPrefGATrk.getString("aap_GA_metrics_Flag3", "");
        String aclFlag4 		= sharedPrefGATrk.getString("aap_GA_metrics_Flag4", "");
        String aclFlag5 		= sharedPrefGATrk.getString("aap_GA_metrics_Flag5", "");
        String aclFlag6 		= sharedPrefGATrk.getString("aap_GA_metrics_Flag6", "");
        String aclFlag7 		= sharedPrefGATrk.getString("aap_GA_metrics_Flag7", "");
        String aclFlag8 		= sharedPrefGATrk.getString("aap_GA_metrics_Flag8", "");

        String aclFlag9 		= sharedPrefGATrk.getString("aap_GA_metrics_Flag9", "");
        String aclFlag10      = sharedPrefGATrk.getString("aap_GA_metrics_Flag10", "");
        String aclFlagAll  	= sharedPrefGATrk.getString("aap_GA_metrics_Flag11", "");
        String aclFlagAll2 	= sharedPrefGATrk.getString("aap_GA_metrics_Flag12", "");
        String aclFlagAll3 	= sharedPrefGATrk.getString("aap_GA_metrics_Flag13", "");
        String aclFlagAll4 	= sharedPrefGATrk.getString("aap_GA_metrics_Flag14", "");
        String aclFlagAll5 	= sharedPrefGATrk.getString("aap_GA_metrics_Flag15", "");
        String aclFlagAll6 	= sharedPrefGATrk.getString("aap_GA_metrics_Flag16", "");
        String aclFlagAll7 	= sharedPrefGATrk.getString("aap_GA_metrics_Flag17", "");
        String aclFlagAll8 	= sharedPrefGATrk.getString("aap_GA_metrics_Flag18", "");
        String aclFlagAll9 	= sharedPrefGATrk.getString("aap_GA_metrics_Flag19", "");
        String aclFlagAll10 	= sharedPrefGATrk.getString("aap_GA_metrics_Flag20", "");
        String aclFlagAll21 	= sharedPrefGATrk.getString("aap_GA_metrics_Flag21", "");

        // A new tracker is created on every call, and this local shadows the tracker field, so the
        // field is never assigned here. Everything set below stays on this tracker for both hits
        // sent at the end.
        Tracker tracker = GoogleAnalytics.getInstance(this).newTracker(MainActivity.GATrackingNo);
        // Sets the screen name
        tracker.setScreenName(pageName);
        // The user ID goes both to the user-id field and to custom dimension 1.
        tracker.set("&uid",MainActivity.strUserID);//setting the ID of user
        tracker.set("&cd1",MainActivity.strUserID);//setting the ID of user

        //devices parameters for all events
        tracker.set("&cd2",MainActivity.hwManufacturer);
        tracker.set("&cd3",MainActivity.hwName);
        tracker.set("&cd4",MainActivity.hwModel);
        tracker.set("&cd5",MainActivity.hwCodeName);
        tracker.set("&cd6",MainActivity.hwDeviceName);

        //Saving Time for event
        tracker.set("&cd9",timeForMapDetails);

        // All metric and dimension work depends on this permission flag. Without it, the hits
        // carry only the screen name, user ID, device dimensions and time.
        if(MainActivity.grantedOverlayPermissionAll) {

            // metrices picks which custom metric this call reports. 0 reports none. Values 13 to
            // 20, or any value not listed, match no case, so nothing is set.
            switch (metrices) {
                case 0:
                    break;
                case 1:
                    // One-time metric: it is sent only while the stored flag reads "true",
                    // ignoring case. It is then set to "false" so later calls skip it. A missing
                    // key reads as "", so it is never sent until the flag is stored as "true".
                    if (aclflag1.equalsIgnoreCase("true")) {
                        // apply() writes the preference asynchronously, but the in-memory editor
                        // value is visible at once to later reads of this file.
                        editorGATrk.putString("aap_GA_metrics_Flag1", "false");
                        editorGATrk.apply();
                        if (MainActivity.strUserEmail.equals(null) || MainActivity.strUserEmail.equalsIgnoreCase("NR")) {
                            MainActivity.TEST_1_GA = "USER not REGISTERED";
                            tracker.set("&cm1", "0");
                            int aclDimIsUserRegd = 7;
                            tracker.set("&cd" + aclDimIsUserRegd, "0");

                        } else {
                            tracker.set("&cm1", "1");
                            int aclDimIsUserRegd = 7;
                            tracker.set("&cd" + aclDimIsUserRegd, "1");
                            MainActivity.TEST_1_GA = "USER REGISTERED";
                        }
                    }
                    break;
                case 2:
                    // Same one-time pattern as metric 1, keyed on flag 2 and the kiosk status.
                    if (aclFlag2.equalsIgnoreCase("true")) {
                        editorGATrk.putString("aap_GA_metrics_Flag2", "false");
                        editorGATrk.apply();
                        if (MainActivity.KioskStatus.equalsIgnoreCase("ON")) {
                            tracker.set("&cm2", "1");
                            int aclDimKioskMode = 8;
                            tracker.set("&cd" + aclDimKioskMode, "1");
                            MainActivity.TEST_5_GA = "KIOSK_ON";
                        } else {
                            tracker.set("&cm2", "0");
                            int aclDimKioskMode = 8;
                            tracker.set("&cd" + aclDimKioskMode, "0");

                            MainActivity.TEST_5_GA = "KIOSK_OFF";
                        }
                    }
                    break;
                case 3:
                    // Metrics 3, 4 and 5 have no stored flag and are set on every call that passes
                    // these values.
                    tracker.set("&cm3", "1");
                    break;
                case 4:
                    tracker.set("&cm4", "1");
                    break;
                case 5:
                    tracker.set("&cm5", "1");
                    break;
                case 6:
                    tracker.set("&cm6", "1");
                    // This counter and its string copy are static, so they persist across calls
                    // for the life of the process. The string is the decimal value of the counter,
                    // for example 3 gives "3".
                    MainActivity.STYLE_SETT_PREM_FEATURE++;
                    if (MainActivity.STYLE_SETT_PREM_FEATURE == 0) {
                        MainActivity.STYLE_SETT_PREM_FEATURE_STR = "0";
                    } else {
                        MainActivity.STYLE_SETT_PREM_FEATURE_STR = Integer.toString(MainActivity.STYLE_SETT_PREM_FEATURE);
                    }
                    break;
                case 7:
                    tracker.set("&cm7", "1");
                    // Same counting as case 6, for the save cycle count.
                    MainActivity.STYLE_SETT_SV_CYCLE_COUNT++;
                    if (MainActivity.STYLE_SETT_SV_CYCLE_COUNT == 0) {
                        MainActivity.STYLE_SETT_SV_CYCLE_COUNT_STR = "0";
                    } else {
                        MainActivity.STYLE_SETT_SV_CYCLE_COUNT_STR = Integer.toString(MainActivity.STYLE_SETT_SV_CYCLE_COUNT);
                    }
                    break;
                case 8:
                    if (aclFlag8.equalsIgnoreCase("true")) {

                        // For EXCHANGE connection type
                        MainActivity.TEST_2_GA = "CONN_TYPE_EXCHANGE";
                        // cd10, cd11 and cd12 are one-hot. Exactly one is "1" for exchange, local
                        // or server, and all three are "0" when no type is chosen.
                        int aclDimConType = 10, aclDimConTypeLocal = 11, aclDimConTypeServer = 12;
                        tracker.set("&cm" + 8, "1");
                        tracker.set("&cd" + aclDimConType, "1");
                        tracker.set("&cd" + aclDimConTypeLocal, "0");
                        tracker.set("&cd" + aclDimConTypeServer, "0");

                        // Flags 8, 9, 10 and 21 are cleared together, so the connection types are
                        // exclusive: whichever of these cases runs first with its flag "true" is
                        // the only connection-type report. Later calls for any of the four send
                        // nothing from the switch.
                        editorGATrk.putString("aap_GA_metrics_Flag8", "false");
                        editorGATrk.putString("aap_GA_metrics_Flag9", "false");
                        editorGATrk.putString("aap_GA_metrics_Flag10", "false");
                        editorGATrk.putString("aap_GA_metrics_Flag21", "false");
                        editorGATrk.apply();

                        //Updating booleans so that metrics is not sent again
                        MainActivity.accessFlagMet8=false;
                        MainActivity.accessFlagMet9=false;
                        MainActivity.accessFlagMet10=false;
                        MainActivity.accessFlagMet21=false;
                    }
                    break;
                case 9:
                    if (aclFlag9.equalsIgnoreCase("true")) {
                        // For LOCAL connection type
                        MainActivity.TEST_2_GA = "CONN_TYPE_LOCAL";
                        int aclDimConType = 10, aclDimConTypeLocal = 11, aclDimConTypeServer = 12;
                        tracker.set("&cm" + 9, "1");
                        tracker.set("&cd" + aclDimConType, "0");
                        tracker.set("&cd" + aclDimConTypeLocal, "1");
                        tracker.set("&cd" + aclDimConTypeServer, "0");

                        editorGATrk.putString("aap_GA_metrics_Flag8", "false");
                        editorGATrk.putString("aap_GA_metrics_Flag9", "false");
                        editorGATrk.putString("aap_GA_metrics_Flag10", "false");
                        editorGATrk.putString("aap_GA_metrics_Flag21", "false");
                        editorGATrk.apply();

                        //Updating booleans so that metrics is not sent again
                        MainActivity.accessFlagMet8=false;
                        MainActivity.accessFlagMet9=false;
                        MainActivity.accessFlagMet10=false;
                        MainActivity.accessFlagMet21=false;
                    }
                    break;
                case 10:
                    if (aclFlag10.equalsIgnoreCase("true")) {

                        // For SERVER connection type
                        MainActivity.TEST_2_GA = "CONN_TYPE_SERVER";
                        int aclDimConType = 10, aclDimConTypeLocal = 11, aclDimConTypeServer = 12;
                        tracker.set("&cm" + 10, "1");
                        tracker.set("&cd" + aclDimConType, "0");
                        tracker.set("&cd" + aclDimConTypeLocal, "0");
                        tracker.set("&cd" + aclDimConTypeServer, "1");

                        editorGATrk.putString("aap_GA_metrics_Flag8", "false");
                        editorGATrk.putString("aap_GA_metrics_Flag9", "false");
                        editorGATrk.putString("aap_GA_metrics_Flag10", "false");
                        editorGATrk.putString("aap_GA_metrics_Flag21", "false");
                        editorGATrk.apply();

                        //Updating booleans so that metrics is not sent again
                        MainActivity.accessFlagMet8=false;
                        MainActivity.accessFlagMet9=false;
                        MainActivity.accessFlagMet10=false;
                        MainActivity.accessFlagMet21=false;
                    }
                    break;
                case 11:
                    // Metrics 11 and 12 carry the strings held in MainActivity as they are, with
                    // no one-time flag.
                    tracker.set("&cm11", MainActivity.strAvgOfEventsWeek);
                    break;
                case 12:
                    tracker.set("&cm12", MainActivity.strTotalTimeConfigActivity);
                    break;
                case 21:
                    // Unlike cases 8 to 10, this case sets no &cm value and only zeroes the
                    // connection dimensions.
                    if (aclFlagAll21.equalsIgnoreCase("true")) {
                        // No connection type selected
                        MainActivity.TEST_2_GA = "NO_CONN_TYPE_SELECTED";
                        int aclDimConType = 10, aclDimConTypeLocal = 11, aclDimConTypeServer = 12;
                        tracker.set("&cd" + aclDimConType, "0");
                        tracker.set("&cd" + aclDimConTypeLocal, "0");
                        tracker.set("&cd" + aclDimConTypeServer, "0");

                        editorGATrk.putString("aap_GA_metrics_Flag8", "false");
                        editorGATrk.putString("aap_GA_metrics_Flag9", "false");
                        editorGATrk.putString("aap_GA_metrics_Flag10", "false");
                        editorGATrk.putString("aap_GA_metrics_Flag21", "false");
                        editorGATrk.apply();

                        //Updating booleans so that metrics is not sent again
                        MainActivity.accessFlagMet8=false;
                        MainActivity.accessFlagMet9=false;
                        MainActivity.accessFlagMet10=false;
                        MainActivity.accessFlagMet21=false;
                    }
                    break;
            }
            // Dimension 7 is set again on every call, not only when case 1 reports. A user counts
            // as registered unless the email equals "NR", ignoring case.
            if (!MainActivity.strUserEmail.equals(null) && !MainActivity.strUserEmail.equalsIgnoreCase("NR")) {
                int aclDimIsUserRegd = 7;
                tracker.set("&cd"+aclDimIsUserRegd, "1");
                MainActivity.TEST_1_GA = "USER REGISTERED";
            } else {
                MainActivity.TEST_1_GA = "USER not REGISTERED";
                int aclDimIsUserRegd = 7;
                tracker.set("&cd"+aclDimIsUserRegd, "0");
            }

            // Dimension 8 is likewise set on every call from KioskStatus, so it holds even after
            // the one-time metric 2 has been sent.
            if (MainActivity.KioskStatus.equalsIgnoreCase("ON")) {
                int aclDimKioskMode = 8;
                tracker.set("&cd"+aclDimKioskMode, "1");

                MainActivity.TEST_5_GA = "KIOSK_ON";
            }else{
                int aclDimKioskMode = 8;
                tracker.set("&cd"+aclDimKioskMode, "0");

                MainActivity.TEST_5_GA = "KIOSK_OFF";
            }

            // Connection type dimensions:
            //&cd10= CONNECTION_TYPE (exchange) with possible values 1/0.
            //&cd11= CONNECTION_TYPE_LOCAL with possible values 1/0.
            //&cd12= CONNECTION_TYPE_SERVER with possible values 1/0.
            if (MainActivity.ConnType == 10){
                int aclDimConType = 10; // dimension for connection type
                tracker.set("&cd" + aclDimConType, "0");
                int aclDimConTypeLocal = 11; // dimension for connection type local
                tracker.set("&cd" + aclDimConTypeLocal, "0");
                int aclDimConTypeServer = 12; // dimension for connection type server
                tracker.set("&cd" + aclDimConTypeServer, "1");

            }else if (MainActivity.ConnType == 9){
                int aclDimConType = 10;
                tracker.set("&cd" + aclDimConType, "0");
                int aclDimConTypeLocal = 11;
                tracker.set("&cd" + aclDimConTypeLocal, "1");
                int aclDimConTypeServer = 12;
                tracker.set("&cd" + aclDimConTypeServer, "0");

            }else if (MainActivity.ConnType == 8){
                int aclDimConType = 10;
                tracker.set("&cd" + aclDimConType, "1");
                int aclDimConTypeLocal = 11;
                tracker.set("&cd" + aclDimConTypeLocal, "0");
                int aclDimConTypeServer = 12;
                tracker.set("&cd" + aclDimConTypeServer, "0");
            }else if (MainActivity.ConnType == 21){
                int aclDimConType = 10;
                tracker.set("&cd" + aclDimConType, "0");
                int aclDimConTypeLocal = 11;
                tracker.set("&cd" + aclDimConTypeLocal, "0");
                int aclDimConTypeServer = 12;
                tracker.set("&cd" + aclDimConTypeServer, "0");
            }else{
                int aclDimConType = 10;
                tracker.set("&cd" + aclDimConType, "0");
                int aclDimConTypeLocal = 11;
                tracker.set("&cd" + aclDimConTypeLocal, "0");
                int aclDimConTypeServer = 12;
                tracker.set("&cd" + aclDimConTypeServer, "0");
            }
        }

        // The event hit uses pageName as category, seetingsLevel as action and countAction as
        // label. Its builder sets custom metrics 1 to 12 to 0 for this hit.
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
                .setCategory(pageName)
                .setAction(seetingsLevel)
                .setLabel(countAction)
                .build());
        // The screen view is sent after the event and reuses the screen name and dimensions
        // already set on this tracker.
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}

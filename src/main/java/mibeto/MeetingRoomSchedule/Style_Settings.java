/*
 * Runs the style settings screen of the meeting room display. It reads fonts, colors, image paths
 * and layout choices from the shared preference file and shows them in spinners, color swatches
 * and switches. Edits stay in fields until SaveAndExitFn writes them back and brings MainActivity
 * forward. Each control's listener compares its new value with the stored one and raises the
 * modification flag, and onBackPressed uses that flag to offer Save or Discard. Paid features are
 * checked against purchase flags in the same file and open PriceInfo when the flag is missing.
 * Picking an image runs a permission check, the gallery, a MediaStore path lookup and a bitmap
 * decode, in that order.
 */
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
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

/**
 * Style settings screen: holds the style fields and the analytics helper
 * that records screen views and events with their custom metrics.
 */
public class Style_Settings extends AppCompatActivity {

    // Preference file for the style settings
    public static final String STYLE_FILE = "MyPreferenceFile";


    /**
     * Activity reference for the anonymous listeners and the font adapter, where this would mean
     * the inner class rather than the screen; the preview Dialog and the ArrayAdapter are built
     * with it.
     */
    final Context context = this;

    /**
     * ADMIN_PREF, PRICE_INFO and MESSAGE_PREF hold the same file name as STYLE_FILE, so style
     * settings, purchase flags and messages all live in one preference store. The rest of the
     * screen opens that file by its literal name.
     */
    public static final String ADMIN_PREF = "MyPreferenceFile";
    public static final String PRICE_INFO = "MyPreferenceFile";
    public static final String MESSAGE_PREF = "MyPreferenceFile";

    /**
     * Each of these TextViews acts as a color swatch. Its GradientDrawable background shows the
     * current color, and a click opens a color picker seeded with that color.
     */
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

    /**
     * Holds whichever picker is open. Each swatch click builds a fresh dialog and replaces this
     * reference, so only the latest dialog is kept.
     */
    ColorPickerDialog colorPickerDialog;
    /**
     * Receives the last value chosen in any background or status bar picker before it is copied
     * into the specific field. Only the specific fields are saved.
     */
    int color = Color.parseColor("#DFE2DB");
    int colorToph = Color.parseColor("#FFFFFFFF");
    int colorCurrEventHeader = Color.parseColor("#FFFFFFFF");
    int colorCurrEventData = Color.parseColor("#FFFFFFFF");
    int colorNextEventHeader = Color.parseColor("#FFFFFFFF");
    int colorNextEventData = Color.parseColor("#FFFFFFFF");
    /**
     * Defaults for each color. When saved, a color is written as the decimal string of its ARGB
     * int; for example opaque white 0xFFFFFFFF is stored as -1. onCreate and the Reset dialog
     * reapply these same literals.
     */
    int CurrMeetBackgrndcolor = Color.parseColor("#002E2E2E");
    /**
     * Assigned in onCreate before the stored values are read, and then replaced by stored values
     * when package1Purchased is true.
     */
    int NextEvntBakgrndcolor;
    int LogoTitleBakgrndcolor;
    int MainScreenBackgrndcolor = Color.parseColor("#DFE2DB");
    /**
     * An alpha of 84 makes the status bar default partly transparent.
     * Alpha 0x84 is 132 of 255, about 52% opaque.
     */
    int StatusBarcolor = Color.parseColor("#842E3535");
    /**
     * The busy status bar default comes from Constants, so the same value is shared with the Reset
     * path.
     */
    int StatusBarBusyColor = Color.parseColor(Constants.STATUS_BAR_BUSY_COLOR_VALUE);
    int TopEvntBakgrndcolor = Color.parseColor("#00A6A6A6");
    int LogoTitleFontcolor = Color.parseColor("#FF2E2E2E");

    /**
     * Working copies of the settings. The per-area font fields carry the suffixes TH, CEH, CED,
     * NEH and NED. The unsuffixed Font_Size_Value, Font_Style_Selected and Font_Family_Selected
     * hold each spinner's latest selection, which its listener copies into the suffixed field of
     * the current area. SaveAndExitFn writes only the suffixed fields.
     */
    String mainScrnBakgrndColorStatus, noOfNextEventsDisplay, compName = null, compNameSize,screenOrientation, daySeparatorState, EnlargeLogoState,
            rearrangeCompanyLogoState, compNameFont, language, Font_Family_Selected,
            Font_Family_Selected_CEH, Font_Family_Selected_CED,
            Font_Family_Selected_NEH, Font_Family_Selected_NED,
            Font_Family_Selected_TH, Font_Style_Selected,
            Font_Style_Selected_CEH, Font_Style_Selected_CED, Font_Style_Selected_NEH,
            Font_Style_Selected_NED, Font_Style_Selected_TH, Font_Size_Value,
            Font_Size_Value_CEH, Font_Size_Value_CED, Font_Size_Value_NEH, Font_Size_Value_NED,
            Font_Size_Value_TH, setScreenSizeCED = null, setScreenSizeTH = null, manualScreenSize,Date_Format_Selected;
    /**
     * Both switches are set from stored state before their listeners are attached, so the initial
     * setChecked calls do not mark the screen modified.
     */
    Switch daySeparatorSwitch, EnlargeLogoSwitch;
    EditText Comp_Name;
    private ActivityResultLauncher<String> requestPermissionLauncher;
    private ActivityResultLauncher<String> launcher;
    /**
     * Holds the path from storage, an empty string after Default background or Reset, or a path
     * returned by the image picker.
     */
    String filePathBakGrnd = null;// Background image file path
    private ActivityResultLauncher<Intent> pickImageLauncher;
    String filePathCompLogo = null;// Company logo file path
    /**
     * Default font sizes as strings, chosen in onCreate from MainActivity's screen-size flags.
     * They stay null when none of those flags is true.
     */
    String setScreenSize = null;
    /**
     * Label of the area that the font spinners and the font color swatch edit, taken from
     * AreatoAppSpinner. areaKeySuffix turns it into a preference key suffix such as CEH.
     */
    String Area_to_apply;
    Spinner AreatoAppSpinner;

    Button Browse_btn;
    Button Browse_btn2;
    ImageView Comp_Logo;
    ImageView ImageSelected;
    /**
     * Set to false again in onCreate, whatever PremiumVersion string is stored.
     */
    boolean PremiumVersion = false;
    /**
     * Dialog button labels. These English literals stay in place when the multi-language purchase
     * is active but the stored language matches none of the branches in onCreate.
     */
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
    /**
     * Becomes true once the user picks a screen size that differs from the stored one.
     * SaveAndExitFn stores it as a boolean next to manualScreenSize.
     */
    Boolean manualScreenSizeSelected=false;
    /**
     * Raised by any edit that differs from the stored value. It is cleared by saving, by Discard
     * and at the end of onCreate. onBackPressed prompts only while it is true. The area spinner
     * also reads it to choose between stored values and in-memory edits.
     */
    boolean modification = false;
    Button Reset_btn;
    Button Preview_btn;
    // tells the image picker whether the picked image is the background or the logo
    private String selectedImageView = ""; // Which image is being selected: company logo or background
    /**
     * Tags written into selectedImageView by the browse buttons. The pick result compares against
     * them to choose between the background, with key filepath, and the company logo, with key
     * filepath2.
     */
    private String COMPANY_LOGO_IMAGE = "companyLogoImage";
    private String BACKGROUND_IMAGE = "backgroundImage";
    /**
     * Same 4096-pixel limit that the decode checks in this class use. An image wider or taller
     * than this is decoded again at half size.
     */
    private static final int MAX_IMAGE_DIMENSION = 4096;
    /**
     * Matches the 101 passed to ActivityCompat.requestPermissions and checked in
     * onRequestPermissionsResult.
     */
    private static final int PICK_IMAGE_REQUEST_CODE = 101;

    /**
     * Created in onCreate from the application context. It records the screen access as a user
     * property and as an event.
     */
    private FirebaseAnalyticsClass firebaseAnalyticsClass;

    Tracker tracker;

    /**
     * Sends one event hit and one screen view for pageName, with seetingsLevel and countAction as
     * the event's action and label. Every hit carries the user ID and device dimensions. When
     * MainActivity.grantedOverlayPermissionAll is true, metrices selects which custom metric to
     * set, and the registration, kiosk and connection-type dimensions are added. Values set on the
     * tracker stay on it, so they go with both hits sent at the end.
     */
    public void startAnalyticsTrack(String pageName, String seetingsLevel, String countAction, int metrices){
        //Setting Time for each screen
        Date currentTime = new Date();
        // The deprecated Date getters still return local time fields. getMonth counts from 0, so 1
        // is added, and getYear counts from 1900. Single digits get a leading zero; for example
        // 9:05 becomes hour 09 and minute 05.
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
        // Only hour and minute reach the hit, joined by a dot. At 9:05 dimension 9 receives 09.05.
        // The padded day, month, year and seconds are computed but not sent.
        String timeForMapDetails = StrHourTrk+"."+StrMinTrk;

        //Reading metric flags
        SharedPreferences sharedPrefGATrk = getSharedPreferences(STYLE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editorGATrk = sharedPrefGATrk.edit();
        // Twenty-one flags are read, but the switch below checks only flags 1, 2, 8, 9, 10 and 21.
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

        // A new tracker is made on each call from the shared GoogleAnalytics instance, keyed by
        // MainActivity.GATrackingNo. Parameters set in this call therefore start on a fresh
        // tracker object.
        Tracker tracker = GoogleAnalytics.getInstance(this).newTracker(MainActivity.GATrackingNo);
        // Sets the screen name
        tracker.setScreenName(pageName);
        // &uid is the Measurement Protocol user ID, and &cd1 repeats it as custom dimension 1.
        // Dimensions 2 to 6 carry device details kept in MainActivity.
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

        // When this flag is false, only the screen name, user ID, device and time parameters above
        // are sent. All custom metrics and dimensions 7, 8 and 10 to 12 are skipped.
        if(MainActivity.grantedOverlayPermissionAll) {

            // metrices picks one custom metric; 0 and any unlisted value set none. Cases 1, 2, 8,
            // 9, 10 and 21 are one-shot: they act only when their flag is true, then store false
            // so that later calls skip them.
            switch (metrices) {
                case 0:
                    break;
                case 1:
                    // Metric 1 and dimension 7 are 1 for a registered user and 0 when the email is
                    // NR. The flag is written as false before the hit is sent, so a failed send is
                    // not retried.
                    if (aclflag1.equalsIgnoreCase("true")) {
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
                    if (aclFlag2.equalsIgnoreCase("true")) {
                        editorGATrk.putString("aap_GA_metrics_Flag2", "false");
                        editorGATrk.apply();
                        // A kiosk status of ON, in any letter case, gives 1 for metric 2 and
                        // dimension 8; any other status gives 0.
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
                // Metrics 3, 4 and 5 have no flag and are set to 1 on every call that selects
                // them.
                case 3:
                    tracker.set("&cm3", "1");
                    break;
                case 4:
                    tracker.set("&cm4", "1");
                    break;
                case 5:
                    tracker.set("&cm5", "1");
                    break;
                // Besides setting metric 6, this raises the shared counter in MainActivity and
                // mirrors it as a string; a counter of 2 becomes "2".
                case 6:
                    tracker.set("&cm6", "1");
                    MainActivity.STYLE_SETT_PREM_FEATURE++;
                    if (MainActivity.STYLE_SETT_PREM_FEATURE == 0) {
                        MainActivity.STYLE_SETT_PREM_FEATURE_STR = "0";
                    } else {
                        MainActivity.STYLE_SETT_PREM_FEATURE_STR = Integer.toString(MainActivity.STYLE_SETT_PREM_FEATURE);
                    }
                    break;
                // Follows the same pattern as case 6, for metric 7 and the save-cycle counter in
                // MainActivity.
                case 7:
                    tracker.set("&cm7", "1");
                    MainActivity.STYLE_SETT_SV_CYCLE_COUNT++;
                    if (MainActivity.STYLE_SETT_SV_CYCLE_COUNT == 0) {
                        MainActivity.STYLE_SETT_SV_CYCLE_COUNT_STR = "0";
                    } else {
                        MainActivity.STYLE_SETT_SV_CYCLE_COUNT_STR = Integer.toString(MainActivity.STYLE_SETT_SV_CYCLE_COUNT);
                    }
                    break;
                // Cases 8, 9, 10 and 21 report the connection type as dimensions 10, 11 and 12.
                // Case 8 sets 10 to 1, case 9 sets 11, case 10 sets 12, and case 21 leaves all
                // three at 0. Whichever case acts first clears all four flags and MainActivity's
                // matching booleans, so only one connection type is reported.
                case 8:
                    if (aclFlag8.equalsIgnoreCase("true")) {

                        // For EXCHANGE connection type
                        MainActivity.TEST_2_GA = "CONN_TYPE_EXCHANGE";
                        // Metric 8 is set through the key &cm8, built by joining the text with the
                        // number.
                        int aclDimConType = 10, aclDimConTypeLocal = 11, aclDimConTypeServer = 12;
                        tracker.set("&cm" + 8, "1");
                        tracker.set("&cd" + aclDimConType, "1");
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
                // Metrics 11 and 12 take string values kept in MainActivity instead of 1.
                case 11:
                    tracker.set("&cm11", MainActivity.strAvgOfEventsWeek);
                    break;
                case 12:
                    tracker.set("&cm12", MainActivity.strTotalTimeConfigActivity);
                    break;
                // Case 21 sets no metric. It only zeroes the three connection dimensions and
                // clears the shared flags.
                case 21:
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
            // Dimensions 7 and 8 are set again here from the current state, after the switch.
            // Their final values therefore do not depend on metrices, and cases 1 and 2 add only
            // their metric.
            if (!MainActivity.strUserEmail.equals(null) && !MainActivity.strUserEmail.equalsIgnoreCase("NR")) {
                int aclDimIsUserRegd = 7;
                tracker.set("&cd"+aclDimIsUserRegd, "1");
                MainActivity.TEST_1_GA = "USER REGISTERED";
            } else {
                MainActivity.TEST_1_GA = "USER not REGISTERED";
                int aclDimIsUserRegd = 7;
                tracker.set("&cd"+aclDimIsUserRegd, "0");
            }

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
                // ConnType uses the same codes as metrices: 10 is server, 9 local, 8 exchange and
                // 21 none, and any other value zeroes all three. This block runs after the switch,
                // so its values replace any dimensions that cases 8 to 21 set.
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

        // The event hit is built with custom metrics 1 to 12 set to 0 on the builder, and with
        // pageName, seetingsLevel and countAction as category, action and label. The screen view
        // that follows carries only the tracker's stored parameters.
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
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


	/**
	 * Reads all settings, fills the controls and then attaches the listeners. This order lets
	 * swatches and spinners show stored values before any listener compares against them. The two
	 * activity result launchers are registered at the end, still inside onCreate, because
	 * registration has to happen before the activity is started.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_style_settings);

		screenOrientationSpinner = (Spinner) findViewById(R.id.spScreenOrientation);
		manualScreenSizeSpinner = (Spinner) findViewById(R.id.spScreenSize);
		SizeSpinner = (Spinner) findViewById(R.id.spFsize);
		StyleSpinner = (Spinner) findViewById(R.id.spFstyle);
		FontfamSpinner = (Spinner) findViewById(R.id.spFamily);
		AreatoAppSpinner = (Spinner) findViewById(R.id.spApplyArea);
		Browse_btn = (Button) findViewById(R.id.btnBrowser);
		DefaultBckgrnd = (Button) findViewById(R.id.btnDefaultBackgrnd);
		Browse_btn2 = (Button) findViewById(R.id.btnBrowser2);
		compNameSpinner = (Spinner) findViewById(R.id.spCompName);
		noOfNextEventsDisplaySpinner = (Spinner) findViewById(R.id.spNextEventsDisplay);
		compNameFontSpinner = (Spinner) findViewById(R.id.spCompNameStyle);

		Save_btn = (Button) findViewById(R.id.btnSaveAndExit);
		Preview_btn = (Button) findViewById(R.id.btnPrev);
		Reset_btn = (Button) findViewById(R.id.btnReset);

		FontColorSected = (TextView) findViewById(R.id.SelectFontColor);
		CurrMeetBackgrnd = (TextView) findViewById(R.id.SelectCurrEvntColorBakgrnd);
		MainScreenBackgrnd = (TextView) findViewById(R.id.SelectColorBakgrnd);
		StatusBar = (TextView) findViewById(R.id.SelectColorStatusBar);
		StatusBarBusy = (TextView) findViewById(R.id.SelectColorStatusBarBusy);
		TopEvntBakgrnd = (TextView) findViewById(R.id.SelectTopEvntColorBakgrnd);
		NextEvntBakgrnd = (TextView) findViewById(R.id.SelectNextEvntColorBakgrnd);
		LogoTitleBakgrnd = (TextView) findViewById(R.id.SelectLogoTitleBakgrnd);
		LogoTitleFont = (TextView) findViewById(R.id.SelectColorLogoTitle);
		ImageSelected = (ImageView) findViewById(R.id.SelectedImage);
		NameLogoInfo = (TextView) findViewById(R.id.textView10);

		Comp_Name = (EditText) findViewById(R.id.DisplayCompanyName);
		Comp_Logo = (ImageView) findViewById(R.id.DisplayCompanyLogo);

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
		HelpImage11 = (ImageButton) findViewById(R.id.HelpImage11);
		HelpImage12 = (ImageButton) findViewById(R.id.HelpImage12);
		HelpImage13 = (ImageButton) findViewById(R.id.HelpImage13);
		EnlargeLogoSwitch = (Switch) findViewById(R.id.EnlargeLogo_Switch);
		daySeparatorSwitch = (Switch) findViewById(R.id.daySeparator_Switch);

		// Reports the screen access to Firebase before any setting is read, so the report is made
		// even if a later step fails.
		firebaseAnalyticsClass = new FirebaseAnalyticsClass(getApplicationContext());
		firebaseAnalyticsClass.userProperty("Accessed_Screen_Prop", "Style_Settings");
		firebaseAnalyticsClass.analyticsInfo("Accessed_Screen", "Style settings");

		// Language, style values and purchase flags all come from the same preference file, opened
		// here under three local names.
		SharedPreferences pref_lang = getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
		language = pref_lang.getString("language", "English");
		NextEvntBakgrndcolor = Color.parseColor("#00A6A6A6");
		LogoTitleBakgrndcolor = Color.parseColor("#FFFFFFFF");
		SharedPreferences style_settings = getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
		SharedPreferences priceInfo = getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
		manualScreenSizeSelected = style_settings.getBoolean("manualScreenSizeSelected", false);

		// Default font sizes for each screen class. These are separate ifs, so if more than one
		// flag were true the last would win, and with none true the three size fields stay null.
		// On a seven-inch device the top header and current event data default to 36, the other
		// areas to 20, and the company name to 24 unless a size is stored.
		if (MainActivity.fourInch) {
			setScreenSize = "16";
			setScreenSizeTH = "24";
			setScreenSizeCED = "24";
			compNameSize = style_settings.getString("compNameSize", "16");
		}
		if (MainActivity.sevenInch) {
			setScreenSize = "20";
			setScreenSizeTH = "36";
			setScreenSizeCED = "36";
			compNameSize = style_settings.getString("compNameSize", "24");
		}
		if (MainActivity.tenInch) {
			setScreenSize = "28";
			setScreenSizeTH = "48";
			setScreenSizeCED = "48";
			compNameSize = style_settings.getString("compNameSize", "28");
		}
		if (MainActivity.fifteenInch) {
			setScreenSize = "28";
			setScreenSizeTH = "36";
			setScreenSizeCED = "36";
			compNameSize = style_settings.getString("compNameSize", "28");
		}

		// Translated button labels apply only when MultiLanguagePurchased is true. The stored
		// language then picks the set, and a language matching no branch keeps the English
		// literals from the field initializers. Without the purchase, the default resource strings
		// are used.
		if ("true".equalsIgnoreCase(pref_lang.getString("MultiLanguagePurchased", "false"))) {
			if (language.equalsIgnoreCase("English")) {
				saveStr = getString(R.string.SAVE);
				CANCEL = getString(R.string.Cancel);
				OK = getString(R.string.OK);
				DISCARD = getString(R.string.DISCARD);
			} else if (language.equalsIgnoreCase("Türkçe")) {
				saveStr = getString(R.string.SAVE_tr);
				CANCEL = getString(R.string.Cancel_tr);
				OK = getString(R.string.OK_tr);
				DISCARD = getString(R.string.DISCARD_tr);
			} else if (language.equalsIgnoreCase("Deutsch")) {
				saveStr = getString(R.string.SAVE_de);
				CANCEL = getString(R.string.Cancel_de);
				OK = getString(R.string.OK_de);
				DISCARD = getString(R.string.DISCARD_de);
			} else if (language.equalsIgnoreCase("Pусский")) {//Pусский
				saveStr = getString(R.string.SAVE_ru);
				CANCEL = getString(R.string.Cancel_ru);
				OK = getString(R.string.OK_ru);
				DISCARD = getString(R.string.DISCARD_ru);
			} else if (language.equalsIgnoreCase("Dansk")) {
				saveStr = getString(R.string.SAVE_da);
				CANCEL = getString(R.string.Cancel_da);
				DISCARD = getString(R.string.DISCARD_da);
				OK = getString(R.string.OK_da);
			} else if (language.equalsIgnoreCase("Français")) {
				saveStr = getString(R.string.SAVE_fr);
				CANCEL = getString(R.string.Cancel_fr);
				DISCARD = getString(R.string.DISCARD_fr);
				OK = getString(R.string.OK_fr);
			} else if (language.equalsIgnoreCase("Português")) {
				saveStr = getString(R.string.SAVE_pr);
				CANCEL = getString(R.string.Cancel_pr);
				DISCARD = getString(R.string.DISCARD_pr);
				OK = getString(R.string.OK_pr);
			} else if (language.equalsIgnoreCase("Norsk")) {
				saveStr = getString(R.string.SAVE_no);
				CANCEL = getString(R.string.Cancel_no);
				OK = getString(R.string.OK_no);
				DISCARD = getString(R.string.DISCARD_no);
			} else if (language.equalsIgnoreCase("Español")) {//Español
				saveStr = getString(R.string.SAVE_sp);
				CANCEL = getString(R.string.Cancel_sp);
				OK = getString(R.string.OK_sp);
				DISCARD = getString(R.string.DISCARD_sp);
			} else if (language.equalsIgnoreCase("Dutch")) {//Dutch
				saveStr = getString(R.string.SAVE_du);
				CANCEL = getString(R.string.Cancel_du);
				OK = getString(R.string.OK_du);
				DISCARD = getString(R.string.DISCARD_du);
			} else if (language.equalsIgnoreCase("Czech")) {//Czech
				saveStr = getString(R.string.SAVE_cz);
				CANCEL = getString(R.string.Cancel_cz);
				OK = getString(R.string.OK_cz);
				DISCARD = getString(R.string.DISCARD_cz);
			}  else if (language.equalsIgnoreCase("Italiano")) {
				saveStr = getString(R.string.SAVE_it);
				CANCEL = getString(R.string.Cancel_it);
				OK = getString(R.string.OK_it);
				DISCARD = getString(R.string.DISCARD_it);
			}
		} else {
			saveStr = getString(R.string.SAVE);
			CANCEL = getString(R.string.Cancel);
			OK = getString(R.string.OK);
			DISCARD = getString(R.string.DISCARD);
		}

		//read preferences and store variable values
		String filepathBakgrndstored = style_settings.getString("filepath", "@mipmap/simple");
		String filepathcomploogostored;
		String CompnameLogostored;
		// In the white-label build, a missing stored logo path or company name falls back to the
		// white-label values, and after those to an empty string.
		if (Toggle.toggle_WhiteLabel_OD) {

			filepathcomploogostored = style_settings.getString("filepath2", style_settings.getString("whiteLabelFilepath2", ""));
			CompnameLogostored = style_settings.getString("CompanyName", style_settings.getString("whiteLabelCompName", ""));
		} else {
			filepathcomploogostored = style_settings.getString("filepath2", "@mipmap/ic_launcher3_border");
			CompnameLogostored = style_settings.getString("CompanyName", "MEETING ROOM SCHEDULE");
		}

		// Layout options are stored as strings, and their true/false states are compared with
		// equalsIgnoreCase further down.
		compNameFont = style_settings.getString("compNameFont", "OpenSans");
		screenOrientation = style_settings.getString("screenOrientation", "Landscape");
		noOfNextEventsDisplay = style_settings.getString("noOfNextEventsDisplay", "2");
		EnlargeLogoState = style_settings.getString("EnlargeLogoState", "false");
		daySeparatorState = style_settings.getString("daySeparatorState", "false");
		rearrangeCompanyLogoState = style_settings.getString("rearrangeCompanyLogoState", "false");

		// Empty when no size was ever chosen. getIndex then selects the first entry of the size
		// spinner.
		manualScreenSize = style_settings.getString("manualScreenSize", "");

		// Each area reads its size, style, family and color. Sizes default to the device values
		// above, and colors to the field defaults written as decimal ARGB strings.
		String ToHfont_size_stored = style_settings.getString("Font_Size_Toph", setScreenSizeTH);
		String ToHfont_Style_stored = style_settings.getString("Font_Style_Toph", "normal");
		String ToHfont_family_stored = style_settings.getString("Font_Family_Toph", "OpenSans");
		String ToHcolor = style_settings.getString("color_Toph", String.valueOf(colorToph));

		String CEHfont_size_stored = style_settings.getString("Font_Size_CEH", setScreenSize);
		String CEHfont_Style_stored = style_settings.getString("Font_Style_CEH", "Bold");
		String CEHfont_family_stored = style_settings.getString("Font_Family_CEH", "OpenSans");
		String CEHcolor = style_settings.getString("color_CEH", String.valueOf(colorCurrEventHeader));

		String CEDfont_size_stored = style_settings.getString("Font_Size_CED", setScreenSizeCED);
		String CEDfont_Style_stored = style_settings.getString("Font_Style_CED", "normal");
		String CEDfont_family_stored = style_settings.getString("Font_Family_CED", "OpenSans");
		String CEDcolor = style_settings.getString("color_CED", String.valueOf(colorCurrEventData));

		String NEHfont_size_stored = style_settings.getString("Font_Size_NEH", setScreenSize);
		String NEHfont_Style_stored = style_settings.getString("Font_Style_NEH", "Bold");
		String NEHfont_family_stored = style_settings.getString("Font_Family_NEH", "OpenSans");
		String NEHcolor = style_settings.getString("color_NEH", String.valueOf(colorNextEventHeader));

		String NEDfont_size_stored = style_settings.getString("Font_Size_NED", setScreenSize);
		String NEDfont_Style_stored = style_settings.getString("Font_Style_NED", "normal");
		String NEDfont_family_stored = style_settings.getString("Font_Family_NED", "OpenSans");
		String NEDcolor = style_settings.getString("color_NED", String.valueOf(colorNextEventData));

		// Any stored value other than Month day gives the day-first date in the preview.
		String Datefrmt_stored = style_settings.getString("dateFormat", "Day month");
		String CurrMeetBackgrndcolorStoredStr = style_settings.getString("CurrMeetBackgrndcolor", String.valueOf(CurrMeetBackgrndcolor));
		String MainScreenBackgrndcolorStoredStr = style_settings.getString("MainScreenBackgrndcolor", String.valueOf(MainScreenBackgrndcolor));
		String StatusBarcolorStr = style_settings.getString("StatusBarcolor", String.valueOf(StatusBarcolor));
		String StatusBbarBusyColorStr = style_settings.getString("StatusBarBusycolor", String.valueOf(StatusBarBusyColor));
		String TopEvntBackgrndcolorStoredStr = style_settings.getString("TopEvntBakgrndcolor", String.valueOf(TopEvntBakgrndcolor));
		String NextEvntBakgrndcolorStoredStr = style_settings.getString("NextEvntBakgrndcolor", String.valueOf(NextEvntBakgrndcolor));
		String LogoTitleBakgrndcolorStoredStr = style_settings.getString("LogoTitleBakgrndcolor", String.valueOf(LogoTitleBakgrndcolor));
		String LogoTitleFontcolorStoredStr = style_settings.getString("LogoTitleFontcolor", String.valueOf(LogoTitleFontcolor));
		String mainScrnBakgrndColorStatusStoredStr = style_settings.getString("MainScreenBackgrndColorStatus", "disable");
		String PremiumVersionStr = style_settings.getString("PremiumVersion", "");
		PremiumVersion = false;

		filePathBakGrnd = filepathBakgrndstored;
		filePathCompLogo = filepathcomploogostored;
		compName = CompnameLogostored;

		// Stored colors take effect only with package1Purchased. Otherwise every color returns to
		// its default even when other values are stored, and the solid main background is switched
		// off. Stored color strings must hold decimal integers, since Integer.valueOf parses them.
		if ("true".equalsIgnoreCase(priceInfo.getString("package1Purchased", "false"))) {
			colorToph = Integer.valueOf(ToHcolor);
			colorCurrEventHeader = Integer.valueOf(CEHcolor);
			colorCurrEventData = Integer.valueOf(CEDcolor);
			colorNextEventHeader = Integer.valueOf(NEHcolor);
			colorNextEventData = Integer.valueOf(NEDcolor);
			CurrMeetBackgrndcolor = Integer.valueOf(CurrMeetBackgrndcolorStoredStr);
			MainScreenBackgrndcolor = Integer.valueOf(MainScreenBackgrndcolorStoredStr);
			StatusBarcolor = Integer.valueOf(StatusBarcolorStr);
			StatusBarBusyColor = Integer.valueOf(StatusBbarBusyColorStr);
			TopEvntBakgrndcolor = Integer.valueOf(TopEvntBackgrndcolorStoredStr);
			NextEvntBakgrndcolor = Integer.valueOf(NextEvntBakgrndcolorStoredStr);
			LogoTitleBakgrndcolor = Integer.valueOf(LogoTitleBakgrndcolorStoredStr);
			LogoTitleFontcolor = Integer.valueOf(LogoTitleFontcolorStoredStr);
			mainScrnBakgrndColorStatus = mainScrnBakgrndColorStatusStoredStr;
		} else {
			colorToph = Color.parseColor("#FFFFFFFF");
			colorCurrEventHeader = Color.parseColor("#FFFFFFFF");
			colorCurrEventData = Color.parseColor("#FFFFFFFF");
			colorNextEventHeader = Color.parseColor("#FFFFFFFF");
			colorNextEventData = Color.parseColor("#FFFFFFFF");
			CurrMeetBackgrndcolor = Color.parseColor("#002E2E2E");
			MainScreenBackgrndcolor = Color.parseColor("#DFE2DB");
			StatusBarcolor = Color.parseColor("#842E3535");
			StatusBarBusyColor = Color.parseColor(Constants.STATUS_BAR_BUSY_COLOR_VALUE);
			TopEvntBakgrndcolor = Color.parseColor("#00A6A6A6");
			NextEvntBakgrndcolor = Color.parseColor("#00A6A6A6");
			LogoTitleBakgrndcolor = Color.parseColor("#FFFFFFFF");
			LogoTitleFontcolor = Color.parseColor("#FF2E2E2E");
			mainScrnBakgrndColorStatus = "disable";
		}
		//on start set the controls to the stored values
		Font_Size_Value_TH = ToHfont_size_stored;
		Font_Style_Selected_TH = ToHfont_Style_stored;
		Font_Family_Selected_TH = ToHfont_family_stored;

		Font_Size_Value_CEH = CEHfont_size_stored;
		Font_Style_Selected_CEH = CEHfont_Style_stored;
		Font_Family_Selected_CEH = CEHfont_family_stored;

		Font_Size_Value_CED = CEDfont_size_stored;
		Font_Style_Selected_CED = CEDfont_Style_stored;
		Font_Family_Selected_CED = CEDfont_family_stored;

		Font_Size_Value_NEH = NEHfont_size_stored;
		Font_Style_Selected_NEH = NEHfont_Style_stored;
		Font_Family_Selected_NEH = NEHfont_family_stored;

		Font_Size_Value_NED = NEDfont_size_stored;
		Font_Style_Selected_NED = NEDfont_Style_stored;
		Font_Family_Selected_NED = NEDfont_family_stored;

		Date_Format_Selected = Datefrmt_stored;

		// mutate() gives each swatch its own drawable state, so setting its color does not change
		// other views that share the same background resource.
		GradientDrawable CurrMeetBackgrndDrawable = (GradientDrawable) CurrMeetBackgrnd.getBackground().mutate();
		CurrMeetBackgrndDrawable.setColor(CurrMeetBackgrndcolor);
		GradientDrawable MainScreenBackgrndDrawable = (GradientDrawable) MainScreenBackgrnd.getBackground().mutate();
		MainScreenBackgrndDrawable.setColor(MainScreenBackgrndcolor);
		GradientDrawable StatusBarDrawable = (GradientDrawable) StatusBar.getBackground().mutate();
		StatusBarDrawable.setColor(StatusBarcolor);
		GradientDrawable StatusBarBusyDrawable = (GradientDrawable) StatusBarBusy.getBackground().mutate();
		StatusBarBusyDrawable.setColor(StatusBarBusyColor);
		GradientDrawable TopEvntDrawable = (GradientDrawable) TopEvntBakgrnd.getBackground().mutate();
		TopEvntDrawable.setColor(TopEvntBakgrndcolor);
		GradientDrawable NextEvntDrawable = (GradientDrawable) NextEvntBakgrnd.getBackground().mutate();
		NextEvntDrawable.setColor(NextEvntBakgrndcolor);
		GradientDrawable LogoTitleDrawable = (GradientDrawable) LogoTitleBakgrnd.getBackground().mutate();
		LogoTitleDrawable.setColor(LogoTitleBakgrndcolor);
		GradientDrawable LogoTitleFontDrawable = (GradientDrawable) LogoTitleFont.getBackground().mutate();
		LogoTitleFontDrawable.setColor(LogoTitleFontcolor);

		// The background is first decoded at full size. An empty path, the text null, or a null
		// bitmap shows the default image. If either side is over 4096 pixels, it is decoded again
		// with inSampleSize 2, which halves each side; for example 6000x4000 becomes 3000x2000.
		Bitmap mbitmapBckDrawable = BitmapFactory.decodeFile(filepathBakgrndstored);

		if (filePathBakGrnd.equals("") || filePathBakGrnd.equals("null") || mbitmapBckDrawable == null) {
			ImageSelected.setImageResource(R.mipmap.simple);
		} else {//decode at half size when the image is too large
			if (mbitmapBckDrawable.getHeight() > 4096 || mbitmapBckDrawable.getWidth() > 4096) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 2;
				Bitmap Bmap = BitmapFactory.decodeFile(filepathBakgrndstored, options);
				ImageSelected.setImageBitmap(Bmap);
			} else {
				ImageSelected.setImageBitmap(mbitmapBckDrawable);
			}
		}

		// The name field and the default-background button start disabled, and the purchase checks
		// below enable them.
		Comp_Name.setEnabled(false);
		Comp_Name.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
		DefaultBckgrnd.setEnabled(false);
		Comp_Logo.setVisibility(View.VISIBLE);
		// getIndex selects the stored value, or the first entry when the value is not in the
		// spinner's list.
		compNameSpinner.setSelection(getIndex(compNameSpinner, compNameSize));
		noOfNextEventsDisplaySpinner.setSelection(getIndex(noOfNextEventsDisplaySpinner, noOfNextEventsDisplay));

		// With logoPurchased, the name becomes editable and the stored logo is shown, using the
		// same 4096 half-size rule. An empty, null or undecodable path falls back to the
		// white-label logo or the built-in icon. Without the purchase, that fallback is used
		// directly.
		if ("true".equalsIgnoreCase(priceInfo.getString("logoPurchased", "false"))) {
			Comp_Name.setEnabled(true);
			Comp_Name.setBackground(getResources().getDrawable(R.drawable.color_edittext));
			Comp_Name.setText(compName);

			Bitmap mbitmap = BitmapFactory.decodeFile(filepathcomploogostored);

			if (mbitmap != null) {
				if (mbitmap.getHeight() > 4096 || mbitmap.getWidth() > 4096) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 2;
					mbitmap = BitmapFactory.decodeFile(filepathcomploogostored, options);
				}
			}

			if (filePathCompLogo.equals("") || filePathCompLogo.equals("null") || mbitmap == null) {
				if (Toggle.toggle_WhiteLabel_OD) {
					String compLogoUrl2 = priceInfo.getString("whiteLabelFilepath2", "");
					Bitmap compLogoBitmap = BitmapFactory.decodeFile(compLogoUrl2);
					Comp_Logo.setImageBitmap(compLogoBitmap);
				} else {
					Comp_Logo.setImageResource(R.mipmap.ic_launcher3_border);
				}
			} else {
				Comp_Logo.setImageBitmap(mbitmap);
			}
		} else {
			Comp_Name.setEnabled(false);
			Comp_Name.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
			if (Toggle.toggle_WhiteLabel_OD) {
				String compLogoUrl2 = priceInfo.getString("whiteLabelFilepath2", "");
				Bitmap compLogoBitmap = BitmapFactory.decodeFile(compLogoUrl2);
				Comp_Logo.setImageBitmap(compLogoBitmap);
			} else {
				Comp_Logo.setImageResource(R.mipmap.ic_launcher3_border);
			}
		}

		// Each switch shows its stored state only with the matching purchase and is off otherwise.
		// These calls run before the listeners are attached, so they do not raise modification.
		if ("true".equalsIgnoreCase(priceInfo.getString("logoResizePurchased", "false"))) {
			if (EnlargeLogoState.equalsIgnoreCase("true")) {
				EnlargeLogoSwitch.setChecked(true);
			} else {
				EnlargeLogoSwitch.setChecked(false);
			}
		} else {
			EnlargeLogoSwitch.setChecked(false);
		}
		// Runs after the enlarge state is set. When the logo is rearranged, this forces the switch
		// on and disables it, overriding the stored state.
		fixIfDisplayOnlyLogo();

		if ("true".equalsIgnoreCase(priceInfo.getString("daySeparatorPurchased", "false"))) {
			if (daySeparatorState.equalsIgnoreCase("true")) {
				daySeparatorSwitch.setChecked(true);
			} else {
				daySeparatorSwitch.setChecked(false);
			}
		} else {
			daySeparatorSwitch.setChecked(false);
		}

		// Without backgroundPurchased, the preview image shows the default even when a custom file
		// was decoded above.
		if ("true".equalsIgnoreCase(priceInfo.getString("backgroundPurchased", "false"))) {
			DefaultBckgrnd.setEnabled(true);
		} else {
			ImageSelected.setImageResource(R.mipmap.simple);
		}

		// A click on the name field counts as an edit. The typed text itself is read only when
		// saving or previewing.
		Comp_Name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				modification = true;
			}
		});

		// modification is raised when the new state differs from the stored value. Switching
		// back to the stored state keeps any other pending edit.
		EnlargeLogoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				SharedPreferences.Editor editor = style_settings.edit();
				// Without logoResizePurchased, the switch is turned back off and the price page
				// opens instead of the state being recorded.
				if ("true".equalsIgnoreCase(priceInfo.getString("logoResizePurchased", "false"))) {
					if (isChecked) {
						EnlargeLogoState = "true";

					} else {
						EnlargeLogoState = "false";
					}
					if (!style_settings.getString("EnlargeLogoState", "false").equalsIgnoreCase(EnlargeLogoState)) {
						modification = true;
					}
				} else {
					EnlargeLogoSwitch.setChecked(false);
					Intent PriceInfo = new Intent(getApplicationContext(), PriceInfo.class);
					startActivity(PriceInfo);
				}
			}
		});

		// Each of these touch listeners returns false, so the control still handles the touch
		// itself and its own click and selection logic runs.
		EnlargeLogoSwitch.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		daySeparatorSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				SharedPreferences.Editor editor = style_settings.edit();
				// Follows the enlarge-logo rule for the day separator: the state is recorded only
				// with daySeparatorPurchased, otherwise the switch is turned off and the price
				// page opens.
				if ("true".equalsIgnoreCase(priceInfo.getString("daySeparatorPurchased", "false"))) {
					if (isChecked) {
						daySeparatorState = "true";
					} else {
						daySeparatorState = "false";
					}
					if (!style_settings.getString("daySeparatorState", "false").equalsIgnoreCase(daySeparatorState)) {
						modification = true;
					}
				} else {
					daySeparatorSwitch.setChecked(false);
					Intent PriceInfo = new Intent(getApplicationContext(), PriceInfo.class);
					startActivity(PriceInfo);
				}
			}
		});

		daySeparatorSwitch.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		// Each browse button records which image the pick is for, then checks storage permissions.
		// Without the matching purchase, it opens the price page instead.
		Browse_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if ("true".equalsIgnoreCase(priceInfo.getString("backgroundPurchased", "false"))) {
					selectedImageView = BACKGROUND_IMAGE;
					checkAndRequestPermissions();
				} else {
					Intent PriceInfo = new Intent(getApplicationContext(), PriceInfo.class);
					startActivity(PriceInfo);
				}
			}
		});

		Browse_btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if ("true".equalsIgnoreCase(priceInfo.getString("logoPurchased", "false"))) {
					selectedImageView = COMPANY_LOGO_IMAGE;
					checkAndRequestPermissions();
				} else {
					Intent PriceInfo = new Intent(getApplicationContext(), PriceInfo.class);
					startActivity(PriceInfo);
				}
			}
		});

		/**************** Area to apply  *****************/
		AreatoAppSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// With no pending edit, the area's values come from storage; otherwise they come
				// from the in-memory fields, so unsaved edits stay visible. For example, after
				// choosing red for Top header, switching to another area and back brings the red
				// swatch back, because modification is true.
				Area_to_apply = AreatoAppSpinner.getSelectedItem().toString();
				String colorselected;
				String fontsizeselected, fontstyleselected, fontfamilyselected;
				SharedPreferences.Editor editor = style_settings.edit();
				// The area is matched against localized resource labels, so the spinner entries
				// must use the same strings.
				if (AreatoAppSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.TopH))) {

					if (!modification) {
						// Here only the top header color depends on package1Purchased. The other
						// areas read the stored color directly.
						if ("true".equalsIgnoreCase(priceInfo.getString("package1Purchased", "false"))) {
							colorselected = style_settings.getString("color_Toph", String.valueOf(colorToph));
						} else {
							colorselected = String.valueOf(colorToph);
						}
						fontsizeselected = style_settings.getString("Font_Size_Toph", setScreenSizeTH);
						fontstyleselected = style_settings.getString("Font_Style_Toph", getString(R.string.normal));
						fontfamilyselected = style_settings.getString("Font_Family_Toph", getString(R.string.OpenSans));
					} else {
						colorselected = String.valueOf(colorToph);
						fontsizeselected = Font_Size_Value_TH;
						fontstyleselected = Font_Style_Selected_TH;
						fontfamilyselected = Font_Family_Selected_TH;
					}
					// Setting the three spinners makes their listeners run, and those copy each
					// selection into this area's suffixed fields.
					GradientDrawable ToHFontDrawable = (GradientDrawable) FontColorSected.getBackground().mutate();
					ToHFontDrawable.setColor(Integer.valueOf(colorselected));
					SizeSpinner.setSelection(getIndex(SizeSpinner, fontsizeselected));
					StyleSpinner.setSelection(getIndex(StyleSpinner, fontstyleselected));
					FontfamSpinner.setSelection(getIndex(FontfamSpinner, fontfamilyselected));
					editor.putString("Font_Size_Toph", Font_Size_Value);
					editor.putString("Font_Style_Toph", Font_Style_Selected);
					editor.putString("Font_Family_Toph", Font_Family_Selected);
					editor.putString("color_Toph", String.valueOf(colorToph));
					// The flag is kept, so a pending edit survives the area switch.

				} else if (AreatoAppSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.CurrEventHeaders))) {
					// Same pattern for the current event header, whose style defaults to Bold and
					// whose size defaults to setScreenSize.
					if (!modification) {
						colorselected = style_settings.getString("color_CEH", String.valueOf(colorCurrEventHeader));
						fontsizeselected = style_settings.getString("Font_Size_CEH", setScreenSize);
						fontstyleselected = style_settings.getString("Font_Style_CEH", getString(R.string.Bold));
						fontfamilyselected = style_settings.getString("Font_Family_CEH", getString(R.string.OpenSans));
					} else {
						colorselected = String.valueOf(colorCurrEventHeader);
						fontsizeselected = Font_Size_Value_CEH;
						fontstyleselected = Font_Style_Selected_CEH;
						fontfamilyselected = Font_Family_Selected_CEH;

					}
					GradientDrawable CurrEventHeaderFontDrawable = (GradientDrawable) FontColorSected.getBackground().mutate();
					CurrEventHeaderFontDrawable.setColor(Integer.valueOf(colorselected));
					SizeSpinner.setSelection(getIndex(SizeSpinner, fontsizeselected));
					StyleSpinner.setSelection(getIndex(StyleSpinner, fontstyleselected));
					FontfamSpinner.setSelection(getIndex(FontfamSpinner, fontfamilyselected));
					editor.putString("Font_Size_CEH", Font_Size_Value);
					editor.putString("Font_Style_CEH", Font_Style_Selected);
					editor.putString("Font_Family_CEH", Font_Family_Selected);
					editor.putString("color_CEH", String.valueOf(colorCurrEventHeader));

				} else if (AreatoAppSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.CurrEventData))) {
					// Current event data uses setScreenSizeCED as its default size, the same value
					// as the top header on every screen class.
					if (!modification) {
						colorselected = style_settings.getString("color_CED", String.valueOf(colorCurrEventData));
						fontsizeselected = style_settings.getString("Font_Size_CED", setScreenSizeCED);
						fontstyleselected = style_settings.getString("Font_Style_CED", getString(R.string.normal));
						fontfamilyselected = style_settings.getString("Font_Family_CED", getString(R.string.OpenSans));
					} else {
						colorselected = String.valueOf(colorCurrEventData);
						fontsizeselected = Font_Size_Value_CED;
						fontstyleselected = Font_Style_Selected_CED;
						fontfamilyselected = Font_Family_Selected_CED;
					}
					GradientDrawable CurrEventDataFontDrawable = (GradientDrawable) FontColorSected.getBackground().mutate();
					CurrEventDataFontDrawable.setColor(Integer.valueOf(colorselected));
					SizeSpinner.setSelection(getIndex(SizeSpinner, fontsizeselected));
					StyleSpinner.setSelection(getIndex(StyleSpinner, fontstyleselected));
					FontfamSpinner.setSelection(getIndex(FontfamSpinner, fontfamilyselected));
					editor.putString("Font_Size_CED", Font_Size_Value);
					editor.putString("Font_Style_CED", Font_Style_Selected);
					editor.putString("Font_Family_CED", Font_Family_Selected);
					editor.putString("color_CED", String.valueOf(colorCurrEventData));

				} else if (AreatoAppSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.NextEventsHeaders))) {
					if (!modification) {
						colorselected = style_settings.getString("color_NEH", String.valueOf(colorNextEventHeader));
						fontsizeselected = style_settings.getString("Font_Size_NEH", setScreenSize);
						fontstyleselected = style_settings.getString("Font_Style_NEH", getString(R.string.Bold));
						fontfamilyselected = style_settings.getString("Font_Family_NEH", getString(R.string.OpenSans));
					} else {
						colorselected = String.valueOf(colorNextEventHeader);
						fontsizeselected = Font_Size_Value_NEH;
						fontstyleselected = Font_Style_Selected_NEH;
						fontfamilyselected = Font_Family_Selected_NEH;
					}
					GradientDrawable NextEventHeaderFontDrawable = (GradientDrawable) FontColorSected.getBackground().mutate();
					NextEventHeaderFontDrawable.setColor(Integer.valueOf(colorselected));
					SizeSpinner.setSelection(getIndex(SizeSpinner, fontsizeselected));
					StyleSpinner.setSelection(getIndex(StyleSpinner, fontstyleselected));
					FontfamSpinner.setSelection(getIndex(FontfamSpinner, fontfamilyselected));
					editor.putString("Font_Size_NEH", Font_Size_Value);
					editor.putString("Font_Style_NEH", Font_Style_Selected);
					editor.putString("Font_Family_NEH", Font_Family_Selected);
					editor.putString("color_NEH", String.valueOf(colorNextEventHeader));

				} else if (AreatoAppSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.NextEventsData))) {
					if (!modification) {
						colorselected = style_settings.getString("color_NED", String.valueOf(colorNextEventData));
						fontsizeselected = style_settings.getString("Font_Size_NED", setScreenSize);
						fontstyleselected = style_settings.getString("Font_Style_NED", getString(R.string.normal));
						fontfamilyselected = style_settings.getString("Font_Family_NED", getString(R.string.OpenSans));
					} else {
						colorselected = String.valueOf(colorNextEventData);
						fontsizeselected = Font_Size_Value_NED;
						fontstyleselected = Font_Style_Selected_NED;
						fontfamilyselected = Font_Family_Selected_NED;
					}
					GradientDrawable NextEventDataFontDrawable = (GradientDrawable) FontColorSected.getBackground().mutate();
					NextEventDataFontDrawable.setColor(Integer.valueOf(colorselected));
					SizeSpinner.setSelection(getIndex(SizeSpinner, fontsizeselected));
					StyleSpinner.setSelection(getIndex(StyleSpinner, fontstyleselected));
					FontfamSpinner.setSelection(getIndex(FontfamSpinner, fontfamilyselected));
					editor.putString("Font_Size_NED", Font_Size_Value);
					editor.putString("Font_Style_NED", Font_Style_Selected);
					editor.putString("Font_Family_NED", Font_Family_Selected);
					editor.putString("color_NED", String.valueOf(colorNextEventData));
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		AreatoAppSpinner.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		/**************** Font family  *****************/
		ArrayAdapter<CharSequence> fontfamADAP = new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line,
				getResources().getTextArray(R.array.font_family)) {
			// getView styles the closed spinner and getDropDownView styles each list row; both
			// pass the row through setFontTypeFace.
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				return setFontTypeFace(position, view);
			}

			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View view = super.getDropDownView(position, convertView, parent);
				return setFontTypeFace(position, view);
			}

			// Maps a row position to a font asset. Positions 0 to 14 must follow the order of
			// R.array.font_family, and any later position keeps the default typeface. A new
			// Typeface is loaded from assets on every call.
			private View setFontTypeFace(int position, View view) {
				if (position == 0) {
					((TextView) view).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Asap.TTF"));
				} else if (position == 1) {
					((TextView) view).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Gudea.TTF"));
				} else if (position == 2) {
					((TextView) view).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Khula.TTF"));
				} else if (position == 3) {
					((TextView) view).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Lora.TTF"));
				} else if (position == 4) {
					((TextView) view).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Merriweather.TTF"));
				} else if (position == 5) {
					((TextView) view).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat.TTF"));
				} else if (position == 6) {
					((TextView) view).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/OpenSans.TTF"));
				} else if (position == 7) {
					((TextView) view).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PtMono.TTF"));
				} else if (position == 8) {
					((TextView) view).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PtSerif.TTF"));
				} else if (position == 9) {
					((TextView) view).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Questrial.TTF"));
				} else if (position == 10) {
					((TextView) view).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Quicksand.TTF"));
				} else if (position == 11) {
					((TextView) view).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Raleway.TTF"));
				} else if (position == 12) {
					((TextView) view).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto.TTF"));
				} else if (position == 13) {
					((TextView) view).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/RobotoSlab.TTF"));
				} else if (position == 14) {
					((TextView) view).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Ruda.TTF"));
				}
				return view;
			}
		};
		// The same adapter is set on compNameFontSpinner further down, so both spinners list the
		// same fonts.
		FontfamSpinner.setAdapter(fontfamADAP);

		FontfamSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Raises modification when the family differs from the stored one for the current
				// area; for current event header the key is Font_Family_CEH. The family is then
				// copied into that area's field. The switch matches English labels, so a label
				// outside these five updates no field.
				Font_Family_Selected = FontfamSpinner.getSelectedItem().toString();
				System.out.println("Font_Family_value :" + Font_Family_Selected);
				if (!style_settings.getString("Font_Family_" + areaKeySuffix(), getString(R.string.OpenSans)).equalsIgnoreCase(Font_Family_Selected)) {
					modification = true;
				}
				style_settings.edit();
				switch (Area_to_apply) {
					case "Top header":
						Font_Family_Selected_TH = Font_Family_Selected;
						break;
					case "Current event header":
						Font_Family_Selected_CEH = Font_Family_Selected;
						break;
					case "Current event data":
						Font_Family_Selected_CED = Font_Family_Selected;
						break;
					case "Next events header":
						Font_Family_Selected_NEH = Font_Family_Selected;
						break;
					case "Next events data":
						Font_Family_Selected_NED = Font_Family_Selected;
						break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// Clears the pending-edit flag when this spinner loses its selection.
				modification = false;
			}
		});

		FontfamSpinner.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		/**************** Font size  *****************/
		SizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Font_Size_Value = SizeSpinner.getSelectedItem().toString();
				System.out.println("Font_Size_Value :" + Font_Size_Value);
				// The comparison default depends on the device: 16, 20, 28, or 60 on fifteen-inch.
				// It is used only when the area's key is missing. For example, with no stored
				// Font_Size_NED on a ten-inch device, selecting 28 leaves modification unchanged.
				String defaultScreenSizeStr = "";
				if (MainActivity.fourInch) {
					defaultScreenSizeStr = "16";
				} else if (MainActivity.sevenInch) {
					defaultScreenSizeStr = "20";
				} else if (MainActivity.tenInch) {
					defaultScreenSizeStr = "28";
				} else if (MainActivity.fifteenInch) {
					defaultScreenSizeStr = "60";
				}
				if (!style_settings.getString("Font_Size_" + areaKeySuffix(), defaultScreenSizeStr).equalsIgnoreCase(Font_Size_Value)) {
					modification = true;
				}
				style_settings.edit();
				switch (Area_to_apply) {
					case "Top header":
						Font_Size_Value_TH = Font_Size_Value;
						break;
					case "Current event header":
						Font_Size_Value_CEH = Font_Size_Value;
						break;
					case "Current event data":
						Font_Size_Value_CED = Font_Size_Value;
						break;
					case "Next events header":
						Font_Size_Value_NEH = Font_Size_Value;
						break;
					case "Next events data":
						Font_Size_Value_NED = Font_Size_Value;
						break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		SizeSpinner.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		/**************** Font style *****************/
		StyleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The comparison default is normal for every area. With no stored key, choosing
				// Bold raises modification even for areas whose displayed default is Bold.
				Font_Style_Selected = StyleSpinner.getSelectedItem().toString();
				System.out.println("Font_Style_Value :" + Font_Style_Selected);
				if (!style_settings.getString("Font_Style_" + areaKeySuffix(), getString(R.string.normal)).equalsIgnoreCase(Font_Style_Selected)) {
					modification = true;
				}
				style_settings.edit();
				switch (Area_to_apply) {
					case "Top header":
						Font_Style_Selected_TH = Font_Style_Selected;
						break;
					case "Current event header":
						Font_Style_Selected_CEH = Font_Style_Selected;
						break;
					case "Current event data":
						Font_Style_Selected_CED = Font_Style_Selected;
						break;
					case "Next events header":
						Font_Style_Selected_NEH = Font_Style_Selected;
						break;
					case "Next events data":
						Font_Style_Selected_NED = Font_Style_Selected;
						break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		StyleSpinner.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		compNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// defaultScreenSizeStr is itself read from the stored value. With the key missing,
				// the device default of 16, 24 or 28 is compared; with the key present, both reads
				// give the same value.
				compNameSize = compNameSpinner.getSelectedItem().toString();
				String defaultScreenSizeStr = "";
				if (MainActivity.fourInch) {
					defaultScreenSizeStr = style_settings.getString("compNameSize", "16");
				} else if (MainActivity.sevenInch) {
					defaultScreenSizeStr = style_settings.getString("compNameSize", "24");
				} else if (MainActivity.tenInch) {
					defaultScreenSizeStr = style_settings.getString("compNameSize", "28");
				} else if (MainActivity.fifteenInch) {
					defaultScreenSizeStr = style_settings.getString("compNameSize", "28");
				}

				if (!style_settings.getString("compNameSize", defaultScreenSizeStr).equalsIgnoreCase(compNameSize)) {
					modification = true;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		compNameSpinner.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		noOfNextEventsDisplaySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The number of next events is compared with the stored value, or with 2 when none
				// is stored.
				noOfNextEventsDisplay = noOfNextEventsDisplaySpinner.getSelectedItem().toString();
				String defaultNumberStr = "2";

				if (!style_settings.getString("noOfNextEventsDisplay", defaultNumberStr).equalsIgnoreCase(noOfNextEventsDisplay)) {
					modification = true;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		noOfNextEventsDisplaySpinner.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		compNameFontSpinner.setAdapter(fontfamADAP);
		// The selection is set before the listener is attached, so loading the stored font does
		// not go through the comparison.
		compNameFontSpinner.setSelection(getIndex(compNameFontSpinner, compNameFont));
		compNameFontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				compNameFont = compNameFontSpinner.getSelectedItem().toString();
				if (!style_settings.getString("compNameFont", "OpenSans").equalsIgnoreCase(compNameFont)) {
					modification = true;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		compNameFontSpinner.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		screenOrientationSpinner.setSelection(getIndex(screenOrientationSpinner, screenOrientation));
		screenOrientationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// A change from the stored orientation raises modification and shows a notice. The
				// new value stays in screenOrientation until SaveAndExitFn writes it.
				screenOrientation = screenOrientationSpinner.getSelectedItem().toString();
				SharedPreferences the_pref = getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
				if (!the_pref.getString("screenOrientation", "Landscape").equalsIgnoreCase(screenOrientation)) {
					modification = true;
					AlertDialog.Builder builder = new AlertDialog.Builder(Style_Settings.this);
					builder.setCancelable(false).setMessage(getString(R.string.AdminSettingsMessage8))
							.setPositiveButton(OK, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
					// The dialog's message view and buttons exist only after show(), so the
					// styling below has to come after that call; getButton returns null before it.
					TextView msgTxt = (TextView) alert.findViewById(android.R.id.message);

					//modification setting color of buttons - GO
					Window window = alert.getWindow();
					WindowManager.LayoutParams lp = window.getAttributes();
					msgTxt.setTextSize(20);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(20, 20, 10, 0);
					// positive button GO
					Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
					positiveButton.setTextSize(20);
					positiveButton.setLayoutParams(params);
					positiveButton.setPadding(20, 0, 20, 0);
					positiveButton.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
					positiveButton.setTextColor(Color.parseColor("#ffffff"));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		screenOrientationSpinner.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		manualScreenSizeSpinner.setSelection(getIndex(manualScreenSizeSpinner, manualScreenSize));
		manualScreenSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Like orientation, but it also sets manualScreenSizeSelected, so the save records
				// that a size was chosen by hand.
				manualScreenSize = manualScreenSizeSpinner.getSelectedItem().toString();
				SharedPreferences the_pref = getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
				if (!the_pref.getString("manualScreenSize", "").equalsIgnoreCase(manualScreenSize)) {
					modification = true;
					manualScreenSizeSelected = true;
					AlertDialog.Builder builder = new AlertDialog.Builder(Style_Settings.this);
					builder.setCancelable(false).setMessage(getString(R.string.AdminSettingsMessage8))
							.setPositiveButton(OK, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
					TextView msgTxt = (TextView) alert.findViewById(android.R.id.message);

					//modification setting color of buttons - GO
					Window window = alert.getWindow();
					WindowManager.LayoutParams lp = window.getAttributes();
					msgTxt.setTextSize(20);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(20, 20, 10, 0);
					// positive button GO
					Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
					positiveButton.setTextSize(20);
					positiveButton.setLayoutParams(params);
					positiveButton.setPadding(20, 0, 20, 0);
					positiveButton.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
					positiveButton.setTextColor(Color.parseColor("#ffffff"));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		manualScreenSizeSpinner.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		// Opens a picker seeded with the current area's color. Only a stored package1Purchased of
		// false, in any case, opens the price page; any other value opens the picker. Each color
		// change updates the field and the swatch at once, before the dialog closes.
		FontColorSected.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("false".equalsIgnoreCase(priceInfo.getString("package1Purchased", "false"))) {
					openPricePage();
				} else {
					switch (Area_to_apply) {
						case "Top header":
							colorPickerDialog = new ColorPickerDialog(Style_Settings.this, colorToph);
							colorPickerDialog.setAlphaSliderVisible(true);
							colorPickerDialog.setHexValueEnabled(true);
							colorPickerDialog.setTitle(getString(R.string.StyleSettingsTitle2));//Color picker title
							colorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
								public void onColorChanged(int color) {
									modification = true;
									colorToph = color;
									GradientDrawable Font_Drawable = (GradientDrawable) FontColorSected.getBackground().mutate();
									Font_Drawable.setColor(colorToph);
									System.out.println(colorToph);
								}
							});
							colorPickerDialog.show();
							break;
						case "Current event header":
							colorPickerDialog = new ColorPickerDialog(Style_Settings.this, colorCurrEventHeader);
							colorPickerDialog.setAlphaSliderVisible(true);
							colorPickerDialog.setHexValueEnabled(true);
							colorPickerDialog.setTitle(getString(R.string.StyleSettingsTitle2));//Color picker title
							colorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
								public void onColorChanged(int color) {
									modification = true;
									colorCurrEventHeader = color;
									GradientDrawable Font_Drawable = (GradientDrawable) FontColorSected.getBackground().mutate();
									Font_Drawable.setColor(colorCurrEventHeader);
									System.out.println(colorCurrEventHeader);
								}
							});
							colorPickerDialog.show();
							break;
						case "Current event data":
							colorPickerDialog = new ColorPickerDialog(Style_Settings.this, colorCurrEventData);
							colorPickerDialog.setAlphaSliderVisible(true);
							colorPickerDialog.setHexValueEnabled(true);
							colorPickerDialog.setTitle(getString(R.string.StyleSettingsTitle2));//Color picker title
							colorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
								public void onColorChanged(int color) {
									modification = true;
									colorCurrEventData = color;
									GradientDrawable Font_Drawable = (GradientDrawable) FontColorSected.getBackground().mutate();
									Font_Drawable.setColor(colorCurrEventData);
									System.out.println(colorCurrEventData);
								}
							});
							colorPickerDialog.show();
							break;
						case "Next events header":
							colorPickerDialog = new ColorPickerDialog(Style_Settings.this, colorNextEventHeader);
							colorPickerDialog.setAlphaSliderVisible(true);
							colorPickerDialog.setHexValueEnabled(true);
							colorPickerDialog.setTitle(getString(R.string.StyleSettingsTitle2));//Color picker title
							colorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
								public void onColorChanged(int color) {
									modification = true;
									colorNextEventHeader = color;
									GradientDrawable Font_Drawable = (GradientDrawable) FontColorSected.getBackground().mutate();
									Font_Drawable.setColor(colorNextEventHeader);
									System.out.println(colorNextEventHeader);
								}
							});
							colorPickerDialog.show();
							break;
						case "Next events data":
							colorPickerDialog = new ColorPickerDialog(Style_Settings.this, colorNextEventData);
							colorPickerDialog.setAlphaSliderVisible(true);
							colorPickerDialog.setHexValueEnabled(true);
							colorPickerDialog.setTitle(getString(R.string.StyleSettingsTitle2));//Color picker title
							colorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
								public void onColorChanged(int color) {
									modification = true;
									colorNextEventData = color;
									GradientDrawable Font_Drawable = (GradientDrawable) FontColorSected.getBackground().mutate();
									Font_Drawable.setColor(colorNextEventData);
									System.out.println(colorNextEventData);
								}
							});
							colorPickerDialog.show();
							break;
					}
				}
			}
		});

		// The background and status bar pickers share one pattern: seed with the current color,
		// store each change in color and in the specific field, set modification, and repaint the
		// swatch.
		CurrMeetBackgrnd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("false".equalsIgnoreCase(priceInfo.getString("package1Purchased", "false"))) {
					openPricePage();
				} else {
					colorPickerDialog = new ColorPickerDialog(Style_Settings.this, CurrMeetBackgrndcolor);
					colorPickerDialog.setAlphaSliderVisible(true);
					colorPickerDialog.setHexValueEnabled(true);
					colorPickerDialog.setTitle(getString(R.string.StyleSettingsTitle2));
					colorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
						public void onColorChanged(int c) {
							color = c;
							modification = true;
							CurrMeetBackgrndcolor = color;
							GradientDrawable CurrMeetBackgrndDrawable = (GradientDrawable) CurrMeetBackgrnd.getBackground().mutate();
							CurrMeetBackgrndDrawable.setColor(CurrMeetBackgrndcolor);
						}
					});
					colorPickerDialog.show();
				}
			}
		});

		StatusBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("false".equalsIgnoreCase(priceInfo.getString("package1Purchased", "false"))) {
					openPricePage();
				} else {
					colorPickerDialog = new ColorPickerDialog(Style_Settings.this, StatusBarcolor);
					colorPickerDialog.setAlphaSliderVisible(true);
					colorPickerDialog.setHexValueEnabled(true);
					colorPickerDialog.setTitle(getString(R.string.StyleSettingsTitle2));
					colorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
						public void onColorChanged(int c) {
							color = c;
							modification = true;
							StatusBarcolor = color;
							GradientDrawable StatusBarDrawable = (GradientDrawable) StatusBar.getBackground().mutate();
							StatusBarDrawable.setColor(StatusBarcolor);
						}
					});
					colorPickerDialog.show();
				}
			}
		});

		StatusBarBusy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("false".equalsIgnoreCase(priceInfo.getString("package1Purchased", "false"))) {
					openPricePage();
				} else {
					colorPickerDialog = new ColorPickerDialog(Style_Settings.this, StatusBarBusyColor);
					colorPickerDialog.setAlphaSliderVisible(true);
					colorPickerDialog.setHexValueEnabled(true);
					colorPickerDialog.setTitle(getString(R.string.StyleSettingsTitle2));
					colorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
						public void onColorChanged(int c) {
							color = c;
							modification = true;
							StatusBarBusyColor = color;
							GradientDrawable StatusBarBusyDrawable = (GradientDrawable) StatusBarBusy.getBackground().mutate();
							StatusBarBusyDrawable.setColor(StatusBarBusyColor);
						}
					});
					colorPickerDialog.show();
				}
			}
		});

		// Help texts come from resources or inline HTML. Html.fromHtml turns the anchors into
		// spans, and HelpImagePopUpSpanned makes them clickable.
		HelpImage1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Spanned message = Html.fromHtml(getString(R.string.StyleSettingsMessage5) + "<br>");
				HelpImagePopUpSpanned(message);
			}
		});

		HelpImage2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Spanned message;
				// In the white-label build the support link uses the contact email stored in
				// preferences, so an empty stored value gives an empty mailto target and link
				// text.
				if (Toggle.toggle_WhiteLabel_OD) {
					SharedPreferences priceInfo = getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
					String whiteLabelEmail = priceInfo.getString("whiteLabelContactEmail", "");
					message = Html.fromHtml("How to create an awesome custom background?" + "<br>Ask for support <a href =\"mailto:" + whiteLabelEmail + "?subject=In-app support request\">" + whiteLabelEmail + "</a><br>");
				} else {
					message = Html.fromHtml("How to create an awesome custom background?" + " <a href =\"http://www.roomsigns.example/blog/\">Read here</a><br>Ask for support <a href =\"mailto:support@roomsigns.example?subject=In-app support request\">support@roomsigns.example</a><br>");
				}
				HelpImagePopUpSpanned(message);
			}
		});

		HelpImage3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Spanned message;
				if (Toggle.toggle_WhiteLabel_OD) {
					SharedPreferences priceInfo = getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
					String whiteLabelEmail = priceInfo.getString("whiteLabelContactEmail", "");
					message = Html.fromHtml("How to customize font?" + "<br>Ask for support <a href =\"mailto:" + whiteLabelEmail + "?subject=In-app support request\">" + whiteLabelEmail + "</a><br>");
				} else {
					message = Html.fromHtml("How to customize font?" + " " +
							"<a href =\"http://www.roomsigns.example/font-customization/\">Read here</a><br>" +
							"Ask for support <a href =\"mailto:support@roomsigns.example?subject=In-app support request\">support@roomsigns.example</a><br>"
					);
				}
				HelpImagePopUpSpanned(message);
			}
		});

		HelpImage4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Spanned message;
				if (Toggle.toggle_WhiteLabel_OD) {
					SharedPreferences priceInfo = getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
					String whiteLabelEmail = priceInfo.getString("whiteLabelContactEmail", "");
					message = Html.fromHtml("How to create an awesome custom background?" + "<br>Ask for support <a href =\"mailto:" + whiteLabelEmail + "?subject=In-app support request\">" + whiteLabelEmail + "</a><br>");
				} else {
					message = Html.fromHtml("How to create an awesome custom background?" + " <a href =\"http://www.roomsigns.example/blog/\">Read here</a><br>Ask for support <a href =\"mailto:support@roomsigns.example?subject=In-app support request\">support@roomsigns.example</a><br>");
				}
				HelpImagePopUpSpanned(message);
			}
		});

		HelpImage5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Spanned message;
				if (Toggle.toggle_WhiteLabel_OD) {
					SharedPreferences priceInfo = getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
					String whiteLabelEmail = priceInfo.getString("whiteLabelContactEmail", "");
					message = Html.fromHtml("How to create an awesome custom background?" + "<br>Ask for support <a href =\"mailto:" + whiteLabelEmail + "?subject=In-app support request\">" + whiteLabelEmail + "</a><br>");
				} else {
					message = Html.fromHtml("How to create an awesome custom background?" + " <a href =\"http://www.roomsigns.example/blog/\">Read here</a><br>Ask for support <a href =\"mailto:support@roomsigns.example?subject=In-app support request\">support@roomsigns.example</a><br>");
				}
				HelpImagePopUpSpanned(message);
			}
		});

		HelpImage6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Spanned message;
				if (Toggle.toggle_WhiteLabel_OD) {
					SharedPreferences priceInfo = getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
					String whiteLabelEmail = priceInfo.getString("whiteLabelContactEmail", "");
					message = Html.fromHtml("How to create an awesome custom background?" + "<br>Ask for support <a href =\"mailto:" + whiteLabelEmail + "?subject=In-app support request\">" + whiteLabelEmail + "</a><br>");
				} else {
					message = Html.fromHtml("How to create an awesome custom background?" + " <a href =\"http://www.roomsigns.example/blog/\">Read here</a><br>Ask for support <a href =\"mailto:support@roomsigns.example?subject=In-app support request\">support@roomsigns.example</a><br>");
				}
				HelpImagePopUpSpanned(message);
			}
		});

		HelpImage7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Spanned message;
				if (Toggle.toggle_WhiteLabel_OD) {
					SharedPreferences priceInfo = getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
					String whiteLabelEmail = priceInfo.getString("whiteLabelContactEmail", "");
					message = Html.fromHtml("How to use color picker?" + "<br>Ask for support <a href =\"mailto:" + whiteLabelEmail + "?subject=In-app support request\">" + whiteLabelEmail + "</a><br>");
				} else {
					message = Html.fromHtml("How to use color picker?" + " " +
							"<a href =\"http://www.roomsigns.example/use-color-picker/\">Read here</a><br>" +
							"Ask for support <a href =\"mailto:support@roomsigns.example?subject=In-app support request\">support@roomsigns.example</a><br>"
					);
				}
				HelpImagePopUpSpanned(message);
			}
		});

		HelpImage8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Spanned message;
				if (Toggle.toggle_WhiteLabel_OD) {
					SharedPreferences priceInfo = getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
					String whiteLabelEmail = priceInfo.getString("whiteLabelContactEmail", "");
					message = Html.fromHtml("How to create an awesome custom background?" + "<br>Ask for support <a href =\"mailto:" + whiteLabelEmail + "?subject=In-app support request\">" + whiteLabelEmail + "</a><br>");
				} else {
					message = Html.fromHtml("How to create an awesome custom background?" + " <a href =\"http://www.roomsigns.example/blog/\">Read here</a><br>Ask for support <a href =\"mailto:support@roomsigns.example?subject=In-app support request\">support@roomsigns.example</a><br>");
				}
				HelpImagePopUpSpanned(message);
			}
		});

		HelpImage9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Spanned message;
				if (Toggle.toggle_WhiteLabel_OD) {
					SharedPreferences priceInfo = getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
					String whiteLabelEmail = priceInfo.getString("whiteLabelContactEmail", "");
					message = Html.fromHtml("How to create an awesome custom background?" + "<br>Ask for support <a href =\"mailto:" + whiteLabelEmail + "?subject=In-app support request\">" + whiteLabelEmail + "</a><br>");
				} else {
					message = Html.fromHtml("How to create an awesome custom background?" + " <a href =\"http://www.roomsigns.example/blog/\">Read here</a><br>Ask for support <a href =\"mailto:support@roomsigns.example?subject=In-app support request\">support@roomsigns.example</a><br>");
				}
				HelpImagePopUpSpanned(message);
			}
		});

		HelpImage10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Spanned message = Html.fromHtml(getString(R.string.StyleSettingsMessage6) + "<br>");
				HelpImagePopUpSpanned(message);
			}
		});

		HelpImage11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Spanned message = Html.fromHtml(getString(R.string.StyleSettingsMessage7) + "<br>");
				HelpImagePopUpSpanned(message);
			}
		});

		HelpImage12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Spanned message = Html.fromHtml(getString(R.string.StyleSettingsMessage8) + "<br>");
				HelpImagePopUpSpanned(message);
			}
		});

		HelpImage13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Spanned message = Html.fromHtml(getString(R.string.StyleSettingsMessage9) + "<br>");
				HelpImagePopUpSpanned(message);
			}
		});

		MainScreenBackgrnd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("false".equalsIgnoreCase(priceInfo.getString("package1Purchased", "false"))) {
					openPricePage();
				} else {
					// The status becomes enable as soon as the picker opens, even if no color is
					// chosen. From then on the preview and the save use the solid color instead of
					// a background image.
					mainScrnBakgrndColorStatus = "enable";
					colorPickerDialog = new ColorPickerDialog(Style_Settings.this, MainScreenBackgrndcolor);
					colorPickerDialog.setAlphaSliderVisible(true);
					colorPickerDialog.setHexValueEnabled(true);
					colorPickerDialog.setTitle(getString(R.string.StyleSettingsTitle2));
					colorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
						public void onColorChanged(int c) {
							color = c;
							modification = true;
							MainScreenBackgrndcolor = color;
							GradientDrawable MainScreenBackgrndDrawable = (GradientDrawable) MainScreenBackgrnd.getBackground().mutate();
							MainScreenBackgrndDrawable.setColor(MainScreenBackgrndcolor);
						}
					});
					colorPickerDialog.show();
				}
			}
		});


		TopEvntBakgrnd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("false".equalsIgnoreCase(priceInfo.getString("package1Purchased", "false"))) {
					openPricePage();
				} else {
					colorPickerDialog = new ColorPickerDialog(Style_Settings.this, TopEvntBakgrndcolor);
					colorPickerDialog.setAlphaSliderVisible(true);
					colorPickerDialog.setHexValueEnabled(true);
					colorPickerDialog.setTitle(getString(R.string.StyleSettingsTitle2));
					colorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
						public void onColorChanged(int c) {
							color = c;
							modification = true;
							TopEvntBakgrndcolor = color;
							GradientDrawable TopEvntBakgrndDrawable = (GradientDrawable) TopEvntBakgrnd.getBackground().mutate();
							TopEvntBakgrndDrawable.setColor(TopEvntBakgrndcolor);
						}
					});
					colorPickerDialog.show();
				}
			}
		});

		NextEvntBakgrnd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("false".equalsIgnoreCase(priceInfo.getString("package1Purchased", "false"))) {
					openPricePage();
				} else {
					colorPickerDialog = new ColorPickerDialog(Style_Settings.this, NextEvntBakgrndcolor);
					colorPickerDialog.setAlphaSliderVisible(true);
					colorPickerDialog.setHexValueEnabled(true);
					colorPickerDialog.setTitle(getString(R.string.StyleSettingsTitle2));
					colorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
						public void onColorChanged(int c) {
							color = c;
							modification = true;
							NextEvntBakgrndcolor = color;
							GradientDrawable NextEvntBakgrndDrawable = (GradientDrawable) NextEvntBakgrnd.getBackground().mutate();
							NextEvntBakgrndDrawable.setColor(NextEvntBakgrndcolor);
						}
					});
					colorPickerDialog.show();
				}
			}
		});

		LogoTitleBakgrnd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("false".equalsIgnoreCase(priceInfo.getString("package1Purchased", "false"))) {
					openPricePage();
				} else {
					colorPickerDialog = new ColorPickerDialog(Style_Settings.this, LogoTitleBakgrndcolor);
					colorPickerDialog.setAlphaSliderVisible(true);
					colorPickerDialog.setHexValueEnabled(true);
					colorPickerDialog.setTitle(getString(R.string.StyleSettingsTitle2));
					colorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
						public void onColorChanged(int c) {
							color = c;
							modification = true;
							LogoTitleBakgrndcolor = color;
							GradientDrawable LogoTitleBakgrndDrawable = (GradientDrawable) LogoTitleBakgrnd.getBackground().mutate();
							LogoTitleBakgrndDrawable.setColor(LogoTitleBakgrndcolor);
						}
					});
					colorPickerDialog.show();
				}
			}
		});

		LogoTitleFont.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("false".equalsIgnoreCase(priceInfo.getString("package1Purchased", "false"))) {
					openPricePage();
				} else {
					colorPickerDialog = new ColorPickerDialog(Style_Settings.this, LogoTitleFontcolor);
					colorPickerDialog.setAlphaSliderVisible(true);
					colorPickerDialog.setHexValueEnabled(true);
					colorPickerDialog.setTitle(getString(R.string.StyleSettingsTitle2));
					colorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
						public void onColorChanged(int c) {
							color = c;
							modification = true;
							LogoTitleFontcolor = color;
							GradientDrawable LogoTitleFontDrawable = (GradientDrawable) LogoTitleFont.getBackground().mutate();
							LogoTitleFontDrawable.setColor(LogoTitleFontcolor);
						}
					});
					colorPickerDialog.show();
				}
			}
		});

		Save_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SaveAndExitFn();
			}
		});

		// Sets the in-memory background path to empty. SaveAndExitFn stores that empty path, and
		// the preview treats it as no custom image.
		DefaultBckgrnd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ImageSelected.setEnabled(true);
				style_settings.edit().putString("filepath", "");
				ImageSelected.setImageResource(R.mipmap.simple);
				filePathBakGrnd = "";
			}
		});

		Preview_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds a preview dialog from in-memory values rather than stored ones, so
				// unsaved edits show. The layout depends on the current orientation and on whether
				// the device is in the four-inch class.
				final Dialog dialog = new Dialog(context);

				String currMeetingDiagString = getString(R.string.curr_meeting_diag);
				String nextMeetingDiagString = getString(R.string.next_meeting_diag_day_month);

				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					if (MainActivity.fourInch) {
						dialog.setContentView(R.layout.activity_style_preview_dialog_small_land_new);
					} else {
						dialog.setContentView(R.layout.activity_style_preview_dialog_land_new);
					}
				} else {
					if (MainActivity.fourInch) {
						dialog.setContentView(R.layout.activity_style_preview_dialog_small);
					} else {
						dialog.setContentView(R.layout.activity_style_preview_dialog);
					}
				}

				RelativeLayout mainSB_MPD = dialog.findViewById(R.id.statusBarDiag);
				LinearLayout mainBckgrnd_MPD = dialog.findViewById(R.id.dialog_content);
				dialog.setTitle(getString(R.string.StyleSettingsTitle3));
				TextView next_meetingLabel_MPD = dialog.findViewById(R.id.next_meeting_diag);
				TextView curr_meetingLabel_MPD = dialog.findViewById(R.id.curr_meeting_diag);
				TextView text = dialog.findViewById(R.id.title);
				TextView ToH_MPD = dialog.findViewById(R.id.room_location_diag);
				TextView current_meeting_label_diag = dialog.findViewById(R.id.curr_label_diag);
				TextView next_meeting_label_diag = dialog.findViewById(R.id.next_label_diag);
				RelativeLayout LogoTitle_MPD = (RelativeLayout) dialog.findViewById(R.id.LogoTitlePreview);
				TextView dateTimeDiag = (TextView) dialog.findViewById(R.id.digital_clock_diag);
				TextView compNameDiag = (TextView) dialog.findViewById(R.id.CompanyNamePreview);
				ImageView Comp_logo_MPD = (ImageView) dialog.findViewById(R.id.CompanyLogoPreview);
				ImageView release_MPD = dialog.findViewById(R.id.releasePreview);
				ImageView BookRoom_MPD = dialog.findViewById(R.id.BookRoomPreview);

				SharedPreferences style_settings = getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
				SharedPreferences priceInfo = getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
				SharedPreferences logo_Title = getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = style_settings.edit();

				String filepathbackgrndMPD = filePathBakGrnd;
				String filepathcomplogoMPD = filePathCompLogo;
				String Comp_logo_Title_MPD = logo_Title.getString("CompanyName", "");
				// Styles map to Typeface style constants: normal 0, Bold 1, Italic 2, BoldItalic
				// 3. They are matched against localized labels, and any other text gives 0.
				int ToH_style = 0;
				if (Font_Style_Selected_TH.equalsIgnoreCase(getString(R.string.Bold))) {
					ToH_style = 1;
				} else if (Font_Style_Selected_TH.equalsIgnoreCase(getString(R.string.Italic))) {
					ToH_style = 2;
				} else if (Font_Style_Selected_TH.equalsIgnoreCase(getString(R.string.BoldItalic))) {
					ToH_style = 3;
				}

				int CEH_style = 0;
				if (Font_Style_Selected_CEH.equalsIgnoreCase(getString(R.string.Bold))) {
					CEH_style = 1;
				} else if (Font_Style_Selected_CEH.equalsIgnoreCase(getString(R.string.Italic))) {
					CEH_style = 2;
				} else if (Font_Style_Selected_CEH.equalsIgnoreCase(getString(R.string.BoldItalic))) {
					CEH_style = 3;
				}

				int CED_style = 0;
				if (Font_Style_Selected_CED.equalsIgnoreCase(getString(R.string.Bold))) {
					CED_style = 1;
				} else if (Font_Style_Selected_CED.equalsIgnoreCase(getString(R.string.Italic))) {
					CED_style = 2;
				} else if (Font_Style_Selected_CED.equalsIgnoreCase(getString(R.string.BoldItalic))) {
					CED_style = 3;
				}

				int NEH_style = 0;
				if (Font_Style_Selected_NEH.equalsIgnoreCase(getString(R.string.Bold))) {
					NEH_style = 1;
				} else if (Font_Style_Selected_NEH.equalsIgnoreCase(getString(R.string.Italic))) {
					NEH_style = 2;
				} else if (Font_Style_Selected_NEH.equalsIgnoreCase(getString(R.string.BoldItalic))) {
					NEH_style = 3;
				}

				int NED_style = 0;
				if (Font_Style_Selected_NED.equalsIgnoreCase(getString(R.string.Bold))) {
					NED_style = 1;
				} else if (Font_Style_Selected_NED.equalsIgnoreCase(getString(R.string.Italic))) {
					NED_style = 2;
				} else if (Font_Style_Selected_NED.equalsIgnoreCase(getString(R.string.BoldItalic))) {
					NED_style = 3;
				}

				//Font Family
				Typeface ToH_type = setFontFamily(Font_Family_Selected_TH);
				Typeface CEH_type = setFontFamily(Font_Family_Selected_CEH);
				Typeface CED_type = setFontFamily(Font_Family_Selected_CED);
				Typeface NEH_type = setFontFamily(Font_Family_Selected_NEH);
				Typeface NED_type = setFontFamily(Font_Family_Selected_NED);
				Typeface compNameTypeface = setFontFamily(compNameFont);

				// set dialog text
				ToH_MPD.setTextColor(Integer.valueOf(colorToph));
				// Sizes are parsed from strings with Float.valueOf, so each must be numeric; for
				// example 36 becomes a 36 sp text size.
				ToH_MPD.setTextSize(Float.valueOf(Font_Size_Value_TH));
				ToH_MPD.setTypeface(ToH_type, ToH_style);
				dateTimeDiag.setTextColor(Integer.valueOf(colorToph));
				dateTimeDiag.setTextSize(Float.valueOf(Font_Size_Value_TH));
				dateTimeDiag.setTypeface(ToH_type, ToH_style);
				ToH_MPD.setBackgroundColor(TopEvntBakgrndcolor);
				dateTimeDiag.setBackgroundColor(TopEvntBakgrndcolor);
				current_meeting_label_diag.setBackgroundColor(CurrMeetBackgrndcolor);
				next_meeting_label_diag.setBackgroundColor(NextEvntBakgrndcolor);
				next_meetingLabel_MPD.setBackgroundColor(NextEvntBakgrndcolor);
				curr_meetingLabel_MPD.setBackgroundColor(CurrMeetBackgrndcolor);
				mainSB_MPD.setBackgroundColor(StatusBarcolor);
				LogoTitle_MPD.setBackgroundColor(LogoTitleBakgrndcolor);
				current_meeting_label_diag.setTextColor(Integer.valueOf(colorCurrEventHeader));
				current_meeting_label_diag.setTextSize(Float.valueOf(Font_Size_Value_CEH));
				current_meeting_label_diag.setTypeface(CEH_type, CEH_style);
				next_meeting_label_diag.setTextColor(Integer.valueOf(colorNextEventHeader));
				next_meeting_label_diag.setTextSize(Float.valueOf(Font_Size_Value_NEH));
				next_meeting_label_diag.setTypeface(NEH_type, NEH_style);
				next_meetingLabel_MPD.setTextColor(Integer.valueOf(colorNextEventData));
				next_meetingLabel_MPD.setTextSize(Float.valueOf(Font_Size_Value_NED));
				next_meetingLabel_MPD.setTypeface(NED_type, NED_style);
				curr_meetingLabel_MPD.setTextColor(Integer.valueOf(colorCurrEventData));
				curr_meetingLabel_MPD.setTextSize(Float.valueOf(Font_Size_Value_CED));
				curr_meetingLabel_MPD.setTypeface(CED_type, CED_style);

				// Month day gives the sample Jan 01 10:30 and any other format gives 01 Jan 10:30,
				// each wrapped in the hair-space string.
				if (Date_Format_Selected.equalsIgnoreCase("Month day")) {
					nextMeetingDiagString = getString(R.string.next_meeting_diag_month_day);
					String hair_space = getString(R.string.hair_space);
					dateTimeDiag.setText(hair_space + "Jan 01 10:30" + hair_space);
				} else {
					nextMeetingDiagString = getString(R.string.next_meeting_diag_day_month);
					String hair_space = getString(R.string.hair_space);
					dateTimeDiag.setText(hair_space + "01 Jan 10:30" + hair_space);
				}

				// show attendees when the demo is selected or attendee info on screen is enabled
				if (style_settings.getString("demoSelected", "").equalsIgnoreCase("true") ||
						style_settings.getString("attendeeInfoOnScreenState", "true").equalsIgnoreCase("true") ){
					// The attendee icon is tinted with the area's data color and sized to its
					// font, and 3 and 6 are sample counts appended after it.
					curr_meetingLabel_MPD.setText(createAttendeesIcon(Float.valueOf(Font_Size_Value_CED), Integer.valueOf(colorCurrEventData), currMeetingDiagString, "3"));
					next_meetingLabel_MPD.setText(createAttendeesIcon(Float.valueOf(Font_Size_Value_NED), Integer.valueOf(colorNextEventData), nextMeetingDiagString, "6"));
				}
				else {
					curr_meetingLabel_MPD.setText(currMeetingDiagString);
					next_meetingLabel_MPD.setText(nextMeetingDiagString);
				}

				// With the solid color enabled, the image is skipped. Otherwise the background is
				// decoded at half size, and an empty, null or undecodable path shows the default
				// image.
				if (mainScrnBakgrndColorStatus.equalsIgnoreCase("enable")) {
					mainBckgrnd_MPD.setBackgroundColor(MainScreenBackgrndcolor);
				} else {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 2;
					Bitmap Bmap = BitmapFactory.decodeFile(filepathbackgrndMPD, options);
					BitmapDrawable ob = new BitmapDrawable(getResources(), Bmap);
					if (filePathBakGrnd.equals("") || filePathBakGrnd.equals("null") || Bmap == null) {
						mainBckgrnd_MPD.setBackgroundResource(R.mipmap.simple);
					} else {
						mainBckgrnd_MPD.setBackground(ob);
					}
				}

				// Preview logos are always decoded at half size, and the same fallbacks apply as
				// for the screen's own logo view.
				if ("true".equalsIgnoreCase(priceInfo.getString("logoPurchased", "false"))) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 2;
					Bitmap myBitmap = BitmapFactory.decodeFile(filepathcomplogoMPD, options);
					if (filePathCompLogo.equals("") || filePathCompLogo.equals("null") || myBitmap == null) {
						if (Toggle.toggle_WhiteLabel_OD) {
							String compLogoUrl2 = priceInfo.getString("whiteLabelFilepath2", "");
							Bitmap bitmap = BitmapFactory.decodeFile(compLogoUrl2);
							Comp_logo_MPD.setImageBitmap(bitmap);
						} else {
							Comp_logo_MPD.setImageResource(R.mipmap.ic_launcher3_border);
						}
					} else {
						Comp_logo_MPD.setImageBitmap(myBitmap);
					}

					// An empty name hides the name view. A non-empty name is shown in the company
					// font at compNameSize, with the top header style and the logo title color.
					if (Comp_Name.getText().toString() == null || Comp_Name.getText().toString().equalsIgnoreCase("")) {
						if (Toggle.toggle_WhiteLabel_OD) {
							String wl_compName = style_settings.getString("whiteLabelCompName", "");
							compNameDiag.setText(wl_compName);
						} else {
							compNameDiag.setText(getString(R.string.CompanyNamePreview));
						}
						// compNameSize must hold a numeric string here, because Float.parseFloat
						// parses it.
						float size = Float.parseFloat(compNameSize);
						compNameDiag.setTextSize(size);
						compNameDiag.setTypeface(compNameTypeface, ToH_style);
						compNameDiag.setTextColor(LogoTitleFontcolor);
						compNameDiag.setVisibility(View.GONE);
					} else {
						compNameDiag.setText(Comp_Name.getText().toString());
						float size = Float.parseFloat(compNameSize);
						compNameDiag.setTextSize(size);
						compNameDiag.setTypeface(compNameTypeface, ToH_style);
						compNameDiag.setTextColor(LogoTitleFontcolor);
						compNameDiag.setVisibility(View.VISIBLE);
					}
				} else {
					if (Toggle.toggle_WhiteLabel_OD) {
						SharedPreferences priceInfo1 = getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
						String compLogoUrl2 = priceInfo1.getString("whiteLabelFilepath2", "");
						Bitmap bitmap = BitmapFactory.decodeFile(compLogoUrl2);
						Comp_logo_MPD.setImageBitmap(bitmap);
						String wl_compName = style_settings.getString("whiteLabelCompName", "");
						compNameDiag.setText(wl_compName);
					} else {
						compNameDiag.setText(getString(R.string.CompanyNamePreview));
						Comp_logo_MPD.setImageResource(R.mipmap.ic_launcher3_border);
					}
					float size = Float.parseFloat(compNameSize);
					compNameDiag.setTextSize(size);
					compNameDiag.setTypeface(compNameTypeface, ToH_style);
					compNameDiag.setTextColor(LogoTitleFontcolor);
					compNameDiag.setVisibility(View.VISIBLE);
				}
				final Dialog dialog1 = dialog;
				Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
				dialogButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog1.dismiss();
					}
				});
				dialog.show();
			}

			// Returns the asset typeface whose localized name matches case-insensitively, trying
			// the names in order, and loads OpenSans for any name that matches none.
			private Typeface setFontFamily(String fontFamilySelected) {
				Typeface fonts = null;
				if (fontFamilySelected.equalsIgnoreCase(getString(R.string.OpenSans))) {
					fonts = Typeface.createFromAsset(getAssets(), "fonts/OpenSans.TTF");
				} else if (fontFamilySelected.equalsIgnoreCase(getString(R.string.Asap))) {
					fonts = Typeface.createFromAsset(getAssets(), "fonts/Asap.TTF");
				} else if (fontFamilySelected.equalsIgnoreCase(getString(R.string.Gudea))) {
					fonts = Typeface.createFromAsset(getAssets(), "fonts/Gudea.TTF");
				} else if (fontFamilySelected.equalsIgnoreCase(getString(R.string.Khula))) {
					fonts = Typeface.createFromAsset(getAssets(), "fonts/Khula.TTF");
				} else if (fontFamilySelected.equalsIgnoreCase(getString(R.string.Lora))) {
					fonts = Typeface.createFromAsset(getAssets(), "fonts/Lora.TTF");
				} else if (fontFamilySelected.equalsIgnoreCase(getString(R.string.Merriweather))) {
					fonts = Typeface.createFromAsset(getAssets(), "fonts/Merriweather.TTF");
				} else if (fontFamilySelected.equalsIgnoreCase(getString(R.string.Montserrat))) {
					fonts = Typeface.createFromAsset(getAssets(), "fonts/Montserrat.TTF");
				} else if (fontFamilySelected.equalsIgnoreCase(getString(R.string.PtMono))) {
					fonts = Typeface.createFromAsset(getAssets(), "fonts/PtMono.TTF");
				} else if (fontFamilySelected.equalsIgnoreCase(getString(R.string.PtSerif))) {
					fonts = Typeface.createFromAsset(getAssets(), "fonts/PtSerif.TTF");
				} else if (fontFamilySelected.equalsIgnoreCase(getString(R.string.RobotoSlab))) {
					fonts = Typeface.createFromAsset(getAssets(), "fonts/RobotoSlab.TTF");
				} else if (fontFamilySelected.equalsIgnoreCase(getString(R.string.Ruda))) {
					fonts = Typeface.createFromAsset(getAssets(), "fonts/Ruda.TTF");
				} else if (fontFamilySelected.equalsIgnoreCase(getString(R.string.OpenSans))) {
					fonts = Typeface.createFromAsset(getAssets(), "fonts/OpenSans.TTF");
				} else if (fontFamilySelected.equalsIgnoreCase(getString(R.string.Questrial))) {
					fonts = Typeface.createFromAsset(getAssets(), "fonts/Questrial.TTF");
				} else if (fontFamilySelected.equalsIgnoreCase(getString(R.string.Quicksand))) {
					fonts = Typeface.createFromAsset(getAssets(), "fonts/Quicksand.TTF");
				} else if (fontFamilySelected.equalsIgnoreCase(getString(R.string.Raleway))) {
					fonts = Typeface.createFromAsset(getAssets(), "fonts/Raleway.TTF");
				} else if (fontFamilySelected.equalsIgnoreCase(getString(R.string.Roboto))) {
					fonts = Typeface.createFromAsset(getAssets(), "fonts/Roboto.TTF");
				} else {
					fonts = Typeface.createFromAsset(getAssets(), "fonts/OpenSans.TTF");
				}
				return fonts;
			}
		});

		// After confirmation, this restores every in-memory style value, the spinners, switches
		// and swatches, and clears both image paths. Stored keys change only when SaveAndExitFn
		// runs. Screen orientation and manual screen size are left as they are. Setting
		// modification first makes the back button ask before leaving.
		Reset_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Style_Settings.this);
				builder.setCancelable(false).setMessage(getString(R.string.StyleSettingsMessage2))
						.setNegativeButton(CANCEL, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						}).setPositiveButton(OK, new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, int id) {
						modification = true;

						getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = style_settings.edit();
						Font_Size_Value_TH = setScreenSizeTH;
						Font_Style_Selected_TH = "normal";
						Font_Family_Selected_TH = "OpenSans";
						colorToph = Color.parseColor("#FFFFFFFF");
						Font_Size_Value_CEH = setScreenSize;
						Font_Style_Selected_CEH = "Bold";
						Font_Family_Selected_CEH = "OpenSans";
						colorCurrEventHeader = Color.parseColor("#FFFFFFFF");

						Font_Size_Value_CED = setScreenSizeCED;
						Font_Style_Selected_CED = "normal";
						Font_Family_Selected_CED = "OpenSans";
						colorCurrEventData = Color.parseColor("#FFFFFFFF");

						Font_Size_Value_NEH = setScreenSize;
						Font_Style_Selected_NEH = "Bold";
						Font_Family_Selected_NEH = "OpenSans";
						colorNextEventHeader = Color.parseColor("#FFFFFFFF");

						Font_Size_Value_NED = setScreenSize;
						Font_Style_Selected_NED = "normal";
						Font_Family_Selected_NED = "OpenSans";
						colorNextEventData = Color.parseColor("#FFFFFFFF");

						// date month differs in case from the onCreate default Day month, but both
						// take the day-first branch in the preview.
						Date_Format_Selected = "date month";
						CurrMeetBackgrndcolor = Color.parseColor("#002E2E2E");
						MainScreenBackgrndcolor = Color.parseColor("#DFE2DB");
						StatusBarcolor = Color.parseColor("#842E3535");
						StatusBarBusyColor = Color.parseColor(Constants.STATUS_BAR_BUSY_COLOR_VALUE);
						TopEvntBakgrndcolor = Color.parseColor("#00A6A6A6");
						LogoTitleFontcolor = Color.parseColor("#FF2E2E2E");
						noOfNextEventsDisplay = "2";

						EnlargeLogoState = "false";
						daySeparatorState = "false";
						NextEvntBakgrndcolor = Color.parseColor("#00A6A6A6");
						LogoTitleBakgrndcolor = Color.parseColor("#FFFFFFFF");
						mainScrnBakgrndColorStatus = "disable";

						// Ten-inch, fifteen-inch and unflagged devices all get 28 for the company
						// name.
						if (MainActivity.fourInch) {
							compNameSize = "16";
							compNameSpinner.setSelection(((ArrayAdapter<String>) compNameSpinner.getAdapter()).getPosition("16"));
						} else if (MainActivity.sevenInch) {
							compNameSize = "24";
							compNameSpinner.setSelection(((ArrayAdapter<String>) compNameSpinner.getAdapter()).getPosition("24"));
						} else {
							compNameSize = "28";
							compNameSpinner.setSelection(((ArrayAdapter<String>) compNameSpinner.getAdapter()).getPosition("28"));
						}
						compNameFont = "OpenSans";
						// Selecting Top header reloads its values into the font spinners through
						// the area listener. Because modification is now true, that listener reads
						// the just-reset in-memory fields.
						AreatoAppSpinner.setSelection(((ArrayAdapter<String>) AreatoAppSpinner.getAdapter()).getPosition(getString(R.string.TopH)));
						SizeSpinner.setSelection(((ArrayAdapter<String>) SizeSpinner.getAdapter()).getPosition(setScreenSizeTH));
						StyleSpinner.setSelection(((ArrayAdapter<String>) StyleSpinner.getAdapter()).getPosition(getString(R.string.normal)));
						FontfamSpinner.setSelection(((ArrayAdapter<String>) FontfamSpinner.getAdapter()).getPosition(getString(R.string.OpenSans)));
						compNameFontSpinner.setSelection(((ArrayAdapter<String>) compNameFontSpinner.getAdapter()).getPosition(getString(R.string.OpenSans)));
						noOfNextEventsDisplaySpinner.setSelection(((ArrayAdapter<String>) noOfNextEventsDisplaySpinner.getAdapter()).getPosition("2"));
						EnlargeLogoSwitch.setChecked(false);
						daySeparatorSwitch.setChecked(false);
						// Runs after the switch is turned off, so a rearranged logo turns it back
						// on and disabled.
						fixIfDisplayOnlyLogo();
						GradientDrawable FontDrawable = (GradientDrawable) FontColorSected.getBackground().mutate();
						FontDrawable.setColor(colorToph);
						GradientDrawable CurrMeetBackgrndDrawable = (GradientDrawable) CurrMeetBackgrnd.getBackground().mutate();
						CurrMeetBackgrndDrawable.setColor(Color.parseColor("#002E2E2E"));
						GradientDrawable MainScreenBackgrndDrawable = (GradientDrawable) MainScreenBackgrnd.getBackground().mutate();
						MainScreenBackgrndDrawable.setColor(Color.parseColor("#DFE2DB"));
						GradientDrawable StatusBarDrawable = (GradientDrawable) StatusBar.getBackground().mutate();
						StatusBarDrawable.setColor(Color.parseColor("#842E3535"));
						GradientDrawable StatusBarBusyDrawable = (GradientDrawable) StatusBarBusy.getBackground().mutate();
						StatusBarBusyDrawable.setColor(Color.parseColor((Constants.STATUS_BAR_BUSY_COLOR_VALUE)));
						GradientDrawable TopEvntBakgrndDrawable = (GradientDrawable) TopEvntBakgrnd.getBackground().mutate();
						TopEvntBakgrndDrawable.setColor(Color.parseColor("#00A6A6A6"));
						GradientDrawable NextEvntBakgrndDrawable = (GradientDrawable) NextEvntBakgrnd.getBackground().mutate();
						NextEvntBakgrndDrawable.setColor(Color.parseColor("#00A6A6A6"));
						GradientDrawable LogoTitleBakgrndDrawable = (GradientDrawable) LogoTitleBakgrnd.getBackground().mutate();
						LogoTitleBakgrndDrawable.setColor(LogoTitleBakgrndcolor);
						GradientDrawable LogoTitleFontDrawable = (GradientDrawable) LogoTitleFont.getBackground().mutate();
						LogoTitleFontDrawable.setColor(LogoTitleFontcolor);
						// The editor was given no values in this handler, so this apply leaves the
						// stored keys as they were.
						editor.apply();
						ImageSelected.setImageResource(R.mipmap.simple);
						filePathBakGrnd = "";
						filePathCompLogo = "";
						if (Toggle.toggle_WhiteLabel_OD) {
							SharedPreferences priceInfo = getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
							String compLogoUrl2 = priceInfo.getString("whiteLabelFilepath2", "");
							Bitmap bitmap = BitmapFactory.decodeFile(compLogoUrl2);
							Comp_Logo.setImageBitmap(bitmap);
							String wl_compName = style_settings.getString("whiteLabelCompName", "");
							Comp_Name.setText(wl_compName);
							compName = style_settings.getString("whiteLabelCompName", "");
						} else {
							Comp_Logo.setImageResource(R.mipmap.ic_launcher3_border);
							Comp_Name.setText(getString(R.string.CompanyNamePreview));
							compName = getString(R.string.CompanyNamePreview);
						}
					}
				});
				AlertDialog alert = builder.create();
				alert.show();

				// Styling follows show() here for the same reason as in the other dialogs: the
				// views exist only after it.
				TextView msgTxt = (TextView) alert.findViewById(android.R.id.message);
				//modification setting color of buttons - GO
				Window window = alert.getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(20, 20, 10, 0);
				msgTxt.setTextSize(20);
				// positive button GO
				Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
				positiveButton.setTextSize(20);
				positiveButton.setLayoutParams(params);
				positiveButton.setPadding(20, 0, 20, 0);
				positiveButton.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
				positiveButton.setTextColor(Color.parseColor("#ffffff"));
				Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
				// Changing the margins here also affects the positive button, because both buttons
				// hold the same params object.
				params.setMargins(20, 20, 0, 0);
				negativeButton.setTextSize(20);
				negativeButton.setPadding(20, 0, 20, 0);
				negativeButton.setLayoutParams(params);
				negativeButton.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
				negativeButton.setTextColor(Color.parseColor("#ffffff"));
			}
		});

		// Clears the flag once all listeners are attached, so the screen opens with no pending
		// edit. Spinner callbacks that arrive after layout raise it again only when their value
		// differs from the stored one.
		modification = false;

		// Handles the user's answer to the storage permission request.
		requestPermissionLauncher = registerForActivityResult(
				new ActivityResultContracts.RequestPermission(),
				isGranted -> {
					// A granted permission goes straight to the gallery; a denial shows a short
					// notice.
					if (isGranted) {
						launchPhotoPicker();
					} else {
						Toast.makeText(Style_Settings.this, getString(R.string.grantStoragePermission), Toast.LENGTH_SHORT).show();
					}
				}
		);

		pickImageLauncher = registerForActivityResult(
				new ActivityResultContracts.StartActivityForResult(),
				result -> {
					// A cancelled pick or missing result data leaves all paths and images
					// unchanged.
					if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
						Intent data = result.getData();
						Uri selectedImageUri = data.getData();
						String filePath = "";

						// The picked content URI is turned into a file path through the MediaStore
						// DATA column, because this screen decodes images with
						// BitmapFactory.decodeFile and keeps file paths in filePathBakGrnd and
						// filePathCompLogo. If the query throws, the pick is ignored. If it
						// returns no cursor or has no row, filePath stays empty.
						String[] filePathColumn = {MediaStore.Images.Media.DATA};
						try {
							Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
							if (cursor != null) {
								try {
									if (cursor.moveToFirst()) {
										int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
										filePath = cursor.getString(columnIndex);
									}
								} finally {
									cursor.close();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							return;
						}
						System.out.println("Image location:" + filePath);
						Log.d("photoPicker", "filePath: " + filePath);
						SharedPreferences.Editor editor = style_settings.edit();

						try {
							// decodeFile returns null for an empty or unreadable path. The null
							// bitmap is still set on the view and the path still stored, which
							// clears the shown image. Large images follow the same 4096 half-size
							// rule, e.g. 5000x3000 becomes 2500x1500.
							Bitmap selectedImage = BitmapFactory.decodeFile(filePath);
							if (selectedImage != null) {
								Log.d("photoPicker", "selectedImage is not null ");
								if (selectedImage.getHeight() > 4096 || selectedImage.getWidth() > 4096) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									Bitmap Bmap = BitmapFactory.decodeFile(filePath, options);
									selectedImage = Bmap;
								}
							} else {
								Log.d("photoPicker", "selectedImage null ");
							}

							// selectedImageView, set by the browse button, decides whether the
							// background or the logo changes together with its path. With neither
							// tag, nothing is updated.
							if (selectedImageView.equalsIgnoreCase(BACKGROUND_IMAGE)) {
								editor.putString("filepath", filePath);
								filePathBakGrnd = filePath;
								ImageSelected.setImageBitmap(selectedImage);
							} else if (selectedImageView.equalsIgnoreCase(COMPANY_LOGO_IMAGE)) {
								editor.putString("filepath2", filePath);
								filePathCompLogo = filePath;
								Comp_Logo.setImageBitmap(selectedImage);
							}
						} catch (Exception e) {
							Toast.makeText(Style_Settings.this, "Exception " + e.toString(), Toast.LENGTH_SHORT).show();
						} catch (OutOfMemoryError e) {
							Toast.makeText(Style_Settings.this, getString(R.string.StyleSettingsToast1), Toast.LENGTH_SHORT).show();
						}
					}
				}
		);

	}

    /**
     * Installs MultiDex into this context right after the base context is attached, before
     * onCreate runs.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        MultiDex.install(this);
    }

    /**
     * A rearranged logo forces the enlarge switch on and locks it; otherwise the switch is left
     * enabled with its current state.
     */
    void fixIfDisplayOnlyLogo() {
        if ("true".equalsIgnoreCase(rearrangeCompanyLogoState)) {
            EnlargeLogoSwitch.setChecked(true);
            EnlargeLogoSwitch.setEnabled(false);
        } else {
            EnlargeLogoSwitch.setEnabled(true);
        }
    }

    /**
     * Checks that some activity can handle the pick intent before launching it, so a device
     * without a gallery app gets a message instead of a crash. The result is delivered to
     * pickImageLauncher.
     */
    private void launchPhotoPicker() {
        Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhotoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        PackageManager packageManager = this.getPackageManager();
        try {
            boolean isAppInstalled = !packageManager.queryIntentActivities(pickPhotoIntent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
            if (isAppInstalled) {
                try {
                    pickImageLauncher.launch(pickPhotoIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Error: "+e.toString(), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "No image gallery app found to select images. Please install an app and try again.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Error: "+e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Turns the area label into a key suffix; for example Current event data gives CED, so the
     * listeners read Font_Size_CED. Any unknown or null label gives Toph, because equals with a
     * null argument returns false.
     */
    private String areaKeySuffix() {
        if ("Current event header".equals(Area_to_apply)) {
            return "CEH";
        } else if ("Current event data".equals(Area_to_apply)) {
            return "CED";
        } else if ("Next events header".equals(Area_to_apply)) {
            return "NEH";
        } else if ("Next events data".equals(Area_to_apply)) {
            return "NED";
        }
        return "Toph";
    }

    /**
     * Matches by case-insensitive text and stops at the first hit. Returns 0 when nothing matches,
     * so a missing value selects the first entry rather than failing.
     */
    private int getIndex(Spinner spinner, String value) {
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(value)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Picks the storage permission that fits the API level: READ_MEDIA_IMAGES from 33,
     * READ_EXTERNAL_STORAGE from 29, WRITE_EXTERNAL_STORAGE from 23, and READ_EXTERNAL_STORAGE
     * below that. When the permission is already held, the gallery opens at once; otherwise the
     * answer comes to onRequestPermissionsResult under code 101.
     */
    private void checkAndRequestPermissions() {
        // API level 33 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this,Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                launchPhotoPicker();
            } else {
                ActivityCompat.requestPermissions(this, new
                        String[]{Manifest.permission.READ_MEDIA_IMAGES}, 101);
            }
        }
        // API level 29 and above, below 33
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {
                launchPhotoPicker();
            } else {
                ActivityCompat.requestPermissions(this, new String[]
                        {Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
            }
        }
        // API level 23 and above, below 29
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {
                launchPhotoPicker();
            } else {
                ActivityCompat.requestPermissions(this, new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            }
        }
        // Below API level 23
        else {
            // Runtime prompts do not exist below API 23, so this branch depends on the
            // install-time grant.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                launchPhotoPicker();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
            }
        }
    }

    /**
     * An interrupted request delivers empty grantResults, which the length check treats as a
     * denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchPhotoPicker();
            } else {
                Toast.makeText(this, getString(R.string.grantStoragePermission), Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Opens the purchase screen on top of this one, leaving the screen's state untouched.
     */
    private void openPricePage() {
        Intent intent2 = new Intent(this, PriceInfo.class);
        startActivity(intent2);
    }

    /**
     * While modification is true, this stores the prompt text under ModifyingMessage and asks the
     * user to choose. Save sits on the negative button and calls SaveAndExitFn. Discard, on the
     * positive button, clears the flag and calls onBackPressed again, which then takes the plain
     * back path.
     */
    @Override
    public void onBackPressed()
    {
        //alert dialogue box appears only if there is modification - else normal Back button functionality occurs
        if (modification) {
            String msg = getString(R.string.StyleSettingsMessage3);
            SharedPreferences pref = getSharedPreferences("MyPreferenceFile", 0); // 0 - for private mode
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("ModifyingMessage", msg);
            editor.apply();

            AlertDialog.Builder builder = new AlertDialog.Builder(Style_Settings.this);

            builder.setCancelable(false)
                    .setTitle(getString(R.string.StyleSettingsTitle))
                    .setMessage(msg)
                    .setNegativeButton(saveStr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            SaveAndExitFn();
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(DISCARD, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            modification = false;
                            onBackPressed();
                        }
                    });

            AlertDialog alertDialog = builder.create();

            alertDialog.show();

            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(20, 20, 10, 0); //substitute parameters for left, top, right, bottom

            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
            textView.setTextSize(20);

            Button OkBtn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            OkBtn.setTextSize(20);
            OkBtn.setPadding(20, 0, 20, 0);
            OkBtn.setLayoutParams(params);
            OkBtn.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
            OkBtn.setTextColor(Color.parseColor("#ffffff"));

            Button CancelBtn = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            // The params object is shared with the Discard button, so these margins apply to both
            // buttons.
            params.setMargins(0, 20, 20, 0); //substitute parameters for left, top, right, bottom
            CancelBtn.setTextSize(20);
            CancelBtn.setPadding(20, 0, 20, 0);
            CancelBtn.setLayoutParams(params);
            CancelBtn.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
            CancelBtn.setTextColor(Color.parseColor("#ffffff"));
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * Clears modification first, so a later back press does not prompt. It writes every working
     * value and the duplicate _Pre keys in one apply, shows a toast, and brings MainActivity
     * forward.
     */
    private void SaveAndExitFn() {
        modification = false;
        compName = Comp_Name.getText().toString() ;
        SharedPreferences pref = getSharedPreferences("MyPreferenceFile", 0); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();

        //permanent values and temporary values
        editor.putString("Font_Size_Toph",Font_Size_Value_TH);
        editor.putString("Font_Style_Toph",Font_Style_Selected_TH );
        editor.putString("Font_Family_Toph",Font_Family_Selected_TH );
        editor.putString("color_Toph", String.valueOf(colorToph));


        editor.putString("Font_Size_CEH",Font_Size_Value_CEH);
        editor.putString("Font_Style_CEH",Font_Style_Selected_CEH );
        editor.putString("Font_Family_CEH",Font_Family_Selected_CEH );
        editor.putString("color_CEH", String.valueOf(colorCurrEventHeader));


        editor.putString("Font_Size_CED",Font_Size_Value_CED);
        editor.putString("Font_Style_CED",Font_Style_Selected_CED );
        editor.putString("Font_Family_CED",Font_Family_Selected_CED );
        editor.putString("color_CED", String.valueOf(colorCurrEventData));

        editor.putString("Font_Size_NEH",Font_Size_Value_NEH);
        editor.putString("Font_Style_NEH",Font_Style_Selected_NEH );
        editor.putString("Font_Family_NEH",Font_Family_Selected_NEH );
        editor.putString("color_NEH", String.valueOf(colorNextEventHeader));


        editor.putString("Font_Size_NED",Font_Size_Value_NED);
        editor.putString("Font_Style_NED",Font_Style_Selected_NED );
        editor.putString("Font_Family_NED",Font_Family_Selected_NED );
        editor.putString("color_NED", String.valueOf(colorNextEventData));

        editor.putString("dateFormat", Date_Format_Selected);

        editor.putString("CurrMeetBackgrndcolor", String.valueOf(CurrMeetBackgrndcolor));
        editor.putString("MainScreenBackgrndcolor", String.valueOf(MainScreenBackgrndcolor));
        editor.putString("StatusBarcolor", String.valueOf(StatusBarcolor));
        editor.putString("StatusBarBusycolor", String.valueOf(StatusBarBusyColor));
        editor.putString("TopEvntBakgrndcolor", String.valueOf(TopEvntBakgrndcolor));
        editor.putString("NextEvntBakgrndcolor", String.valueOf(NextEvntBakgrndcolor));
        editor.putString("LogoTitleBakgrndcolor", String.valueOf(LogoTitleBakgrndcolor));
        editor.putString("LogoTitleFontcolor", String.valueOf(LogoTitleFontcolor));


        editor.putString("MainScreenBackgrndColorStatus", mainScrnBakgrndColorStatus);

        // compName was read from the text field at the start, so a blank field stores an empty
        // name.
        editor.putString("CompanyName", compName);

        editor.putString("filepath", filePathBakGrnd);
        editor.putString("filepath2", filePathCompLogo);

        editor.putString("compNameSize", compNameSize);

        editor.putString("noOfNextEventsDisplay", noOfNextEventsDisplay);

        editor.putString("EnlargeLogoState", EnlargeLogoState);
        editor.putString("daySeparatorState", daySeparatorState);

        editor.putString("compNameFont", compNameFont);

        editor.putString("screenOrientation", screenOrientation);

        editor.putString("manualScreenSize", manualScreenSize);
        editor.putBoolean("manualScreenSizeSelected", manualScreenSizeSelected) ;

        String toastMessage = getString(R.string.StyleSettingsToast2);
        Toast.makeText(getApplicationContext(), toastMessage, Toast.LENGTH_SHORT).show();

        //for preview Activity
        editor.putString("Font_Size_Toph_Pre",Font_Size_Value_TH);
        // The _Pre keys mirror the saved area fonts, the company name size and the event count,
        // and they are written in the same apply as the main keys.
        editor.putString("Font_Style_Toph_Pre",Font_Style_Selected_TH );
        editor.putString("Font_Family_Toph_Pre",Font_Family_Selected_TH );
        editor.putString("color_Toph_Pre", String.valueOf(colorToph));


        editor.putString("Font_Size_CEH_Pre",Font_Size_Value_CEH);
        editor.putString("Font_Style_CEH_Pre",Font_Style_Selected_CEH );
        editor.putString("Font_Family_CEH_Pre",Font_Family_Selected_CEH );
        editor.putString("color_CEH_Pre", String.valueOf(colorCurrEventHeader));


        editor.putString("Font_Size_CED_Pre",Font_Size_Value_CED);
        editor.putString("Font_Style_CED_Pre",Font_Style_Selected_CED );
        editor.putString("Font_Family_CED_Pre",Font_Family_Selected_CED );
        editor.putString("color_CED_Pre", String.valueOf(colorCurrEventData));

        editor.putString("Font_Size_NEH_Pre",Font_Size_Value_NEH);
        editor.putString("Font_Style_NEH_Pre",Font_Style_Selected_NEH );
        editor.putString("Font_Family_NEH_Pre",Font_Family_Selected_NEH );
        editor.putString("color_NEH_Pre", String.valueOf(colorNextEventHeader));


        editor.putString("Font_Size_NED_Pre",Font_Size_Value_NED);
        editor.putString("Font_Style_NED_Pre",Font_Style_Selected_NED );
        editor.putString("Font_Family_NED_Pre",Font_Family_Selected_NED );
        editor.putString("color_NED_Pre", String.valueOf(colorNextEventData));


        editor.putString("compNameSizePre", compNameSize);

        editor.putString("noOfNextEventsDisplayPre", noOfNextEventsDisplay);

        // apply writes in the background, so the MainActivity started next may run before the file
        // is on disk; the in-memory preferences already hold the new values.
        editor.apply();



        // CLEAR_TOP brings an existing MainActivity back and closes the activities above it in the
        // task, including this screen when it sits above.
        Intent intent2 = new Intent(getApplicationContext(), MainActivity.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent2.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent2);
    }

    /**
     * Shows a message with an OK button. The LinkMovementMethod makes the HTML links in the
     * message clickable, and the text and button are styled after show().
     */
    private void HelpImagePopUpSpanned(Spanned msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Style_Settings.this);
        builder.setCancelable(false)
                .setMessage(msg)
                .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();

        alertDialog.show();

        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        textView.setTextSize(20);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(20, 20, 10, 0); //substitute parameters for left, top, right, bottom



        Button OkBtn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        OkBtn.setTextSize(20);
        OkBtn.setLayoutParams(params);
        OkBtn.setPadding(20, 0, 20, 0);
        OkBtn.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
        OkBtn.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Builds text of the form message1, a spacer, a tinted icon and then message2. The icon
     * matches the font size and is tinted with SRC_IN, then drawn into an ARGB bitmap of its
     * intrinsic size. For example message1 Meeting and message2 3 give Meeting, a hidden O, the
     * icon and then 3.
     */
    public SpannableStringBuilder createAttendeesIcon(float fontSize, int color, String message1, String message2) {
        Drawable iconImage = getDrawableAccordingToFontSize(fontSize);
        iconImage.setColorFilter(color, PorterDuff.Mode.SRC_IN);

        Bitmap bitmap = Bitmap.createBitmap(iconImage.getIntrinsicWidth(), iconImage.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        iconImage.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        iconImage.draw(canvas);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(message1);
        int startIndex = builder.length();
        // Two placeholder characters are added and both made transparent, then the ImageSpan
        // covers only the last one. The first stays as an invisible gap between the text and the
        // icon.
        builder.append("OO");
        int endIndex = builder.length();
        ForegroundColorSpan transparentColorSpan = new ForegroundColorSpan(Color.TRANSPARENT);
        builder.setSpan(transparentColorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ImageSpan(this, bitmap), builder.length()-1, builder.length(), 0);
        builder.append(" "+message2);

        return builder;
    }

    /**
     * Picks the icon drawn for an exact font size from 12 to 100 in steps of 4. Any other size,
     * such as 18, falls back to the 28 px icon, because the comparison needs an exact float match.
     */
    private Drawable getDrawableAccordingToFontSize(float fontSize) {
        Drawable iconImage = getResources().getDrawable(R.drawable.group_28px);
        if (Float.compare(fontSize, 12) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_12px);
        } else if (Float.compare(fontSize, 16) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_16px);
        } else if (Float.compare(fontSize, 20) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_20px);
        } else if (Float.compare(fontSize, 24) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_24px);
        } else if (Float.compare(fontSize, 28) == 0) {
            iconImage = getResources().getDrawable(R.drawable.group_28px);
        } else if (Float.compare(fontSize, 32) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_32px);
        } else if (Float.compare(fontSize, 36) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_36px);
        } else if (Float.compare(fontSize, 40) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_40px);
        } else if (Float.compare(fontSize, 44) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_44px);
        } else if (Float.compare(fontSize, 48) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_48px);
        } else if (Float.compare(fontSize, 52) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_52px);
        } else if (Float.compare(fontSize, 56) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_56px);
        } else if (Float.compare(fontSize, 60) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_60px);
        } else if (Float.compare(fontSize, 64) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_64px);
        } else if (Float.compare(fontSize, 68) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_68px);
        } else if (Float.compare(fontSize, 72) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_72px);
        } else if (Float.compare(fontSize, 76) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_76px);
        } else if (Float.compare(fontSize, 80) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_80px);
        } else if (Float.compare(fontSize, 84) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_84px);
        } else if (Float.compare(fontSize, 88) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_88px);
        } else if (Float.compare(fontSize, 92) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_92px);
        } else if (Float.compare(fontSize, 96) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_96px);
        } else if (Float.compare(fontSize, 100) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_100px);
        }
        return iconImage;
    }
}

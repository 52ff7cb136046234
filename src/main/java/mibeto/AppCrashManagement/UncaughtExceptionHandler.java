/*
 * Catches otherwise unhandled exceptions, resets stored display settings to defaults, sends those
 * defaults to the remote store through fireBase, and then ends the process. uncaughtException runs
 * the steps in a fixed order. First, if the crash message reports an oversized canvas draw, it
 * clears three image toggles. Next, checkFeaturesToggleSwitchesState rewrites every setting whose
 * toggle is not "true". Then updateCustomerSettingsInDatabase pushes the customer record, and
 * finally the process is killed. Both helpers share the one "MyPreferenceFile" preferences handle
 * and editor built in the constructor, so values written by earlier steps are what later steps
 * read.
 */
package mibeto.AppCrashManagement;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;

import mibeto.Constants.Constants;
import mibeto.MeetingRoomSchedule.Toggle;
import mibeto.MeetingRoomSchedule.fireBase;
import mibeto.roomdisplay.powerbutton.AppContext;

/**
 * Implements the platform's per-thread uncaught exception callback. It holds one preferences
 * handle, its editor and one fireBase instance, all created once at construction and reused by
 * every step of the crash handling.
 */
public class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Kept only so it can be passed to fBase.updateCustomerTable during the remote update.
     */
    private Context context;
    private SharedPreferences sharedPreferences;
    /**
     * A single editor serves every write in this class. Each putString is followed by commit, so
     * that value is written synchronously before the next toggle is read.
     */
    private SharedPreferences.Editor editor  ;
    /**
     * Receives the default font sizes, colours and company name size as they are reset, and later
     * the device ID and the customer table update.
     */
    private fireBase fBase;


    /**
     * Opens the private "MyPreferenceFile" preferences, creates their editor and creates the
     * fireBase instance. All of this happens here rather than in the callback, so nothing needs to
     * be constructed while crashing.
     */
    public UncaughtExceptionHandler(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
        editor  = sharedPreferences.edit();
        fBase = new fireBase();

    }

    /**
     * Logs the throwable, adjusts and resets the stored settings, updates the remote record,
     * waits, then kills the process. The thread argument is not used.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // Handle the uncaught exception here
        Log.d("UncaughtException", "Unhandled exception: " + e.getMessage(), e);
        // The null check matters because many exceptions carry no message, and calling contains on
        // null would throw inside the handler. The match is a plain substring test. For example, a
        // message containing "Canvas: trying to draw too large" followed by any byte count takes
        // this branch.
        if (e.getMessage() != null && e.getMessage().contains("Canvas: trying to draw too large")){
            // These three writes feed the check that follows. Because those toggles now hold
            // FALSE_VALUE rather than "true", the background path, company logo path and header
            // picture are reset to their defaults in that same crash.
            editor.putString("toggle_filePathBakGrnd", Constants.FALSE_VALUE).commit();
            editor.putString("toggle_filePathCompLogo", Constants.FALSE_VALUE).commit();
            editor.putString("toggle_topHeaderInfoPicture", Constants.FALSE_VALUE).commit();
        }
        // Local preferences are rewritten before the remote update runs, so the defaults are
        // already stored on the device even if the remote call fails.
        checkFeaturesToggleSwitchesState();
        updateCustomerSettingsInDatabase();

        // Blocks the crashing thread for 3000 ms between the remote update and the kill. If the
        // thread is interrupted, the wait ends early, the interruption is printed, and the kill
        // still follows.
        try {
            Thread.sleep(3000);
        } catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
        }

        // Ends this app's own process by its PID, followed by System.exit with status 1.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
        Log.d("UncaughtException", "finished the function: ");
    }

    /**
     * Handles each feature the same way. It reads the toggle key (a missing key reads as
     * FALSE_VALUE), and unless that value equals "true" ignoring case, it commits the constant
     * default into the matching setting key. Font sizes, colours and the company name size are
     * also sent to fBase. Orientation, the background path, the logo path, the header picture and
     * the manual screen size are stored locally only. For example, a toggle holding "TRUE" keeps
     * the user's value, while "false" or a missing key triggers a reset.
     */
    private void checkFeaturesToggleSwitchesState() {
        Log.d("UncaughtException",  "toggle_screenOrientation: " + sharedPreferences.getString(Constants.TOGGLE_SCREEN_ORIENTATION_KEY, Constants.FALSE_VALUE));
        // With the literal as the receiver, a null stored value counts as not "true" instead of
        // throwing.
        if (!"true".equalsIgnoreCase(
                sharedPreferences.getString(Constants.TOGGLE_SCREEN_ORIENTATION_KEY, Constants.FALSE_VALUE))) {
            editor.putString(Constants.SCREEN_ORIENTATION_KEY, Constants.SCREEN_ORIENTATION_VALUE).commit();
        }
        Log.d("UncaughtException",  "toggle_filePathBakGrnd: " + sharedPreferences.getString(Constants.TOGGLE_FILE_PATH_BACKGROUND_KEY, Constants.FALSE_VALUE));
            // Resets the background image path. This is reached after the canvas branch above has
            // turned off this toggle.
            if (!"true".equalsIgnoreCase(
                sharedPreferences.getString(Constants.TOGGLE_FILE_PATH_BACKGROUND_KEY, Constants.FALSE_VALUE))) {
            editor.putString(Constants.FILE_PATH_KEY, Constants.FILE_PATH_VALUE).commit();
        }
        Log.d("UncaughtException",  "toggle_filePathCompLogo: " + sharedPreferences.getString(Constants.TOGGLE_FILE_PATH_COMPANY_LOGO_KEY, Constants.FALSE_VALUE));
        if (!"true".equalsIgnoreCase(
                sharedPreferences.getString(Constants.TOGGLE_FILE_PATH_COMPANY_LOGO_KEY, Constants.FALSE_VALUE))) {
            // Resets the company logo path, which is the second file path key.
            editor.putString(Constants.FILE_PATH_2_KEY, Constants.FILE_PATH_2_VALUE).commit();
            Log.d("UncaughtException", "logo applied: 44");
        }
        Log.d("UncaughtException",  "toggle_topHeaderInfoPicture: " + sharedPreferences.getString(Constants.TOGGLE_TOP_HEADER_INFO_PICTURE_KEY, Constants.FALSE_VALUE));
        if (!"true".equalsIgnoreCase(
                sharedPreferences.getString(Constants.TOGGLE_TOP_HEADER_INFO_PICTURE_KEY, Constants.FALSE_VALUE))) {
            // Resets the top header picture. This is the third setting the canvas branch can force
            // back to default.
            editor.putString(Constants.TOP_HEADER_INFO_PICTURE_KEY, Constants.TOP_HEADER_INFO_PICTURE_VALUE).commit();
            Log.d("UncaughtException", "topHeaderInfoPicture applied: 44");
        }
        Log.d("UncaughtException",  "toggle_manualScreenSize: " + sharedPreferences.getString(Constants.TOGGLE_MANUAL_SCREEN_SIZE_KEY, Constants.FALSE_VALUE));
        if (!"true".equalsIgnoreCase(
                sharedPreferences.getString(Constants.TOGGLE_MANUAL_SCREEN_SIZE_KEY, Constants.FALSE_VALUE))) {
            editor.putString(Constants.MANUAL_SCREEN_SIZE_KEY, Constants.MANUAL_SCREEN_SIZE_VALUE).commit();
        }
        Log.d("UncaughtException",  "toggle_fontSizeTH: " + sharedPreferences.getString(Constants.TOGGLE_FONT_SIZE_TOP_HEADER_KEY, Constants.FALSE_VALUE));
        if (!"true".equalsIgnoreCase(
                sharedPreferences.getString(Constants.TOGGLE_FONT_SIZE_TOP_HEADER_KEY, Constants.FALSE_VALUE))) {
            // The font size is stored locally as the constant string and the same string is passed
            // to fBase, so the device and the remote record agree.
            editor.putString(Constants.FONT_SIZE_TOP_HEADER_KEY, Constants.FONT_SIZE_TOP_HEADER_VALUE).commit();
            fBase.setFontSizeTH(Constants.FONT_SIZE_TOP_HEADER_VALUE);
            Log.d("UncaughtException", "Font_Size_Toph applied: 59");
        }
        Log.d("UncaughtException",  "toggle_fontSizeCEH: " + sharedPreferences.getString(Constants.TOGGLE_FONT_SIZE_CURRENT_EVENT_HEADER_KEY, Constants.FALSE_VALUE));
        if (!"true".equalsIgnoreCase(
                sharedPreferences.getString(Constants.TOGGLE_FONT_SIZE_CURRENT_EVENT_HEADER_KEY, Constants.FALSE_VALUE))) {
            editor.putString(Constants.FONT_SIZE_CURRENT_EVENT_HEADER_KEY, Constants.FONT_SIZE_CURRENT_EVENT_HEADER_VALUE).commit();
            fBase.setFontSizeCEH(Constants.FONT_SIZE_CURRENT_EVENT_HEADER_VALUE);
            Log.d("UncaughtException", "Font_Size_CEH applied: 83");
        }
        Log.d("UncaughtException",  "toggle_fontSizeCED: " + sharedPreferences.getString(Constants.TOGGLE_FONT_SIZE_CURRENT_EVENT_DATA_KEY, Constants.FALSE_VALUE));
        if (!"true".equalsIgnoreCase(
                sharedPreferences.getString(Constants.TOGGLE_FONT_SIZE_CURRENT_EVENT_DATA_KEY, Constants.FALSE_VALUE))) {
            editor.putString(Constants.FONT_SIZE_CURRENT_EVENT_DATA_KEY, Constants.FONT_SIZE_CURRENT_EVENT_DATA_VALUE).commit();
            fBase.setFontSizeCED(Constants.FONT_SIZE_CURRENT_EVENT_DATA_VALUE);
            Log.d("UncaughtException", "Font_Size_CED applied: 89");
        }
        Log.d("UncaughtException",  "toggle_fontSizeNEH: " + sharedPreferences.getString(Constants.TOGGLE_FONT_SIZE_NEXT_EVENT_HEADER_KEY, Constants.FALSE_VALUE));
        if (!"true".equalsIgnoreCase(
                sharedPreferences.getString(Constants.TOGGLE_FONT_SIZE_NEXT_EVENT_HEADER_KEY, Constants.FALSE_VALUE))) {
            editor.putString(Constants.FONT_SIZE_NEXT_EVENT_HEADER_KEY, Constants.FONT_SIZE_NEXT_EVENT_HEADER_VALUE).commit();
            fBase.setFontSizeNEH(Constants.FONT_SIZE_NEXT_EVENT_HEADER_VALUE);
            Log.d("UncaughtException", "Font_Size_NEH applied: 95");
        }
        Log.d("UncaughtException",  "toggle_fontSizeNED: " + sharedPreferences.getString(Constants.TOGGLE_FONT_SIZE_NEXT_EVENT_DATA_KEY, Constants.FALSE_VALUE));
        if (!"true".equalsIgnoreCase(
                sharedPreferences.getString(Constants.TOGGLE_FONT_SIZE_NEXT_EVENT_DATA_KEY, Constants.FALSE_VALUE))) {
            editor.putString(Constants.FONT_SIZE_NEXT_EVENT_DATA_KEY, Constants.FONT_SIZE_NEXT_EVENT_DATA_VALUE).commit();
            fBase.setFontSizeNED(Constants.FONT_SIZE_NEXT_EVENT_DATA_VALUE);
            Log.d("UncaughtException", "Font_Size_NED applied: 101");
        }
        Log.d("UncaughtException",  "toggle_topEvntBakgrndcolor: " + sharedPreferences.getString(Constants.TOGGLE_TOP_EVENT_BACKGROUND_COLOR_KEY, Constants.FALSE_VALUE));
        if (!"true".equalsIgnoreCase(
                sharedPreferences.getString(Constants.TOGGLE_TOP_EVENT_BACKGROUND_COLOR_KEY, Constants.FALSE_VALUE))) {
            // Colours are stored locally as the decimal form of the packed ARGB int that
            // Color.parseColor returns, while fBase receives the original colour string. For
            // example, "#FF0000" parses to 0xFFFF0000 and is stored as "-65536".
            editor.putString(Constants.TOP_EVENT_BACKGROUND_COLOR_KEY, String.valueOf(Color.parseColor(Constants.TOP_EVENT_BACKGROUND_COLOR_VALUE))).commit();
            fBase.setTopEvntBakgrndcolor(Constants.TOP_EVENT_BACKGROUND_COLOR_VALUE);
            Log.d("UncaughtException", "TopEvntBakgrndcolor applied: 101");
        }
        Log.d("UncaughtException",  "toggle_logoTitleFontcolor: " + sharedPreferences.getString(Constants.TOGGLE_LOGO_TITLE_FONT_COLOR_KEY, Constants.FALSE_VALUE));
        if (!"true".equalsIgnoreCase(
                sharedPreferences.getString(Constants.TOGGLE_LOGO_TITLE_FONT_COLOR_KEY, Constants.FALSE_VALUE))) {
            editor.putString(Constants.LOGO_TITLE_FONT_COLOR_KEY, String.valueOf(Color.parseColor(Constants.LOGO_TITLE_FONT_COLOR_VALUE))).commit();
            fBase.setLogoTitleFontcolor(Constants.LOGO_TITLE_FONT_COLOR_VALUE);
            Log.d("UncaughtException", "LogoTitleFontcolor applied: 101");
        }
        Log.d("UncaughtException",  "toggle_logoTitleBakgrndcolor: " + sharedPreferences.getString(Constants.TOGGLE_LOGO_TITLE_BACKGROUND_COLOR_KEY, Constants.FALSE_VALUE));
        if (!"true".equalsIgnoreCase(
                sharedPreferences.getString(Constants.TOGGLE_LOGO_TITLE_BACKGROUND_COLOR_KEY, Constants.FALSE_VALUE))) {
            editor.putString(Constants.LOGO_TITLE_BACKGROUND_COLOR_KEY, String.valueOf(Color.parseColor(Constants.LOGO_TITLE_BACKGROUND_COLOR_VALUE))).commit();
            fBase.setLogoTitleBakgrndcolor(Constants.LOGO_TITLE_BACKGROUND_COLOR_VALUE);
            Log.d("UncaughtException", "LogoTitleBakgrndcolor applied: 101");
        }
        Log.d("UncaughtException",  "toggle_nextEvntBakgrndcolor: " + sharedPreferences.getString(Constants.TOGGLE_NEXT_EVENT_BACKGROUND_COLOR_KEY, Constants.FALSE_VALUE));
        if (!"true".equalsIgnoreCase(
                sharedPreferences.getString(Constants.TOGGLE_NEXT_EVENT_BACKGROUND_COLOR_KEY, Constants.FALSE_VALUE))) {
            editor.putString(Constants.NEXT_EVENT_BACKGROUND_COLOR_KEY, String.valueOf(Color.parseColor(Constants.NEXT_EVENT_BACKGROUND_COLOR_VALUE))).commit();
            fBase.setNextEvntBakgrndcolor(Constants.NEXT_EVENT_BACKGROUND_COLOR_VALUE);
            Log.d("UncaughtException", "NextEvntBakgrndcolor applied: 101");
        }
        Log.d("UncaughtException",  "toggle_currMeetBackgrndcolor: " + sharedPreferences.getString(Constants.TOGGLE_CURRENT_EVENT_BACKGROUND_COLOR_KEY, Constants.FALSE_VALUE));
        if (!"true".equalsIgnoreCase(
                sharedPreferences.getString(Constants.TOGGLE_CURRENT_EVENT_BACKGROUND_COLOR_KEY, Constants.FALSE_VALUE))) {
            editor.putString(Constants.CURRENT_EVENT_BACKGROUND_COLOR_KEY, String.valueOf(Color.parseColor(Constants.CURRENT_EVENT_BACKGROUND_COLOR_VALUE))).commit();
            fBase.setCurrMeetBackgrndcolor(Constants.CURRENT_EVENT_BACKGROUND_COLOR_VALUE);
            Log.d("UncaughtException", "currMeetBackgrndcolor applied: 101");
        }
        Log.d("UncaughtException",  "toggle_mainScreenBackgrndcolor: " + sharedPreferences.getString(Constants.TOGGLE_MAIN_SCREEN_BACKGROUND_COLOR_KEY, Constants.FALSE_VALUE));
        if (!"true".equalsIgnoreCase(
                sharedPreferences.getString(Constants.TOGGLE_MAIN_SCREEN_BACKGROUND_COLOR_KEY, Constants.FALSE_VALUE))) {
            editor.putString(Constants.MAIN_SCREEN_BACKGROUND_COLOR_KEY, String.valueOf(Color.parseColor(Constants.MAIN_SCREEN_BACKGROUND_COLOR_VALUE))).commit();
            fBase.setMainScreenBackgrndcolor(Constants.MAIN_SCREEN_BACKGROUND_COLOR_VALUE);
            Log.d("UncaughtException", "MainScreenBackgrndcolor applied: 101");
        }
        Log.d("UncaughtException",  "toggle_statusBarcolor: " + sharedPreferences.getString(Constants.TOGGLE_STATUS_BAR_COLOR_KEY, Constants.FALSE_VALUE));
        if (!"true".equalsIgnoreCase(
                sharedPreferences.getString(Constants.TOGGLE_STATUS_BAR_COLOR_KEY, Constants.FALSE_VALUE))) {
            editor.putString(Constants.STATUS_BAR_COLOR_KEY, String.valueOf(Color.parseColor(Constants.STATUS_BAR_COLOR_VALUE))).commit();
            fBase.setStatusBarcolor(Constants.STATUS_BAR_COLOR_VALUE);
            Log.d("UncaughtException", "StatusBarcolor applied: 101");
        }
        Log.d("UncaughtException",  "toggle_statusBarBusyColor: " + sharedPreferences.getString(Constants.TOGGLE_STATUS_BAR_BUSY_COLOR_KEY, Constants.FALSE_VALUE));
        if (!"true".equalsIgnoreCase(
                sharedPreferences.getString(Constants.TOGGLE_STATUS_BAR_BUSY_COLOR_KEY, Constants.FALSE_VALUE))) {
            editor.putString(Constants.STATUS_BAR_BUSY_COLOR_KEY, String.valueOf(Color.parseColor(Constants.STATUS_BAR_BUSY_COLOR_VALUE))).commit();
            fBase.setStatusBarBusyColor(Constants.STATUS_BAR_BUSY_COLOR_VALUE);
            Log.d("UncaughtException", "StatusBarBusycolor applied: 101");
        }

        // company name size
        Log.d("UncaughtException",  "toggle_compNameSize: " + sharedPreferences.getString(Constants.TOGGLE_COMPANY_NAME_SIZE_KEY, Constants.FALSE_VALUE));
        // Resets the company name size locally and pushes the same value through setCompNameSize.
        if (!"true".equalsIgnoreCase(
                sharedPreferences.getString(Constants.TOGGLE_COMPANY_NAME_SIZE_KEY, Constants.FALSE_VALUE))) {
            editor.putString(Constants.COMPANY_NAME_SIZE_KEY, Constants.COMPANY_NAME_SIZE_VALUE).commit();
            fBase.setCompNameSize(Constants.COMPANY_NAME_SIZE_VALUE);
            Log.d("UncaughtException", "LogoTitleFontcolor applied: 101");
        }
    }

    /**
     * Sends the current settings record to the remote store. Any exception is caught and only
     * logged, so a failed remote update still lets uncaughtException go on to sleep and kill the
     * process.
     */
    private void updateCustomerSettingsInDatabase() {

        try {
            if (fBase != null) {
                Log.d("UncaughtException", "Applying the default settings to the firebase");
                // The device ID is taken from the AppContext singleton and set on fBase before
                // updateCustomerTable is called.
                fBase.setDeviceID(AppContext.getInstance().getDeviceIdString());
                // Passes Toggle.toggle_OD, three true flags and one false flag, plus the stored
                // context, unchanged to the fireBase update.
                fBase.updateCustomerTable(Toggle.toggle_OD, true, true, true, false, context);

            }
        } catch (Exception exception) {
            Log.d("UncaughtException", "exp updateCustomerSettingsInDatabase: "+exception);
        }

    }
}

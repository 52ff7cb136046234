/*
 * Holds the preference keys and default values for the meeting-room display's settings, plus color
 * defaults, minute counts, LED color labels and user-facing warning texts. Most fields are public
 * static and not final, so any code may reassign them and every reader sees whatever was assigned
 * last. The single method, updateAppLanguage, reads a language choice and a purchase flag from the
 * private preferences file and overwrites the two connection-loss messages with string resources.
 * Until that method runs, those two messages keep their English literal defaults. The context it
 * depends on is captured once, when an instance is constructed.
 */
package mibeto.Constants;

import android.content.Context;
import android.content.SharedPreferences;

import mibeto.MeetingRoomSchedule.R;
import mibeto.roomdisplay.powerbutton.AppContext;

/**
 * The static members need no instance; an instance is only needed to call updateAppLanguage, which
 * works through the context held per instance.
 */
public class Constants {

    /**
     * Taken from AppContext when the object is built, not when updateAppLanguage runs; both the
     * preferences lookup and every getString call go through it, so a null here makes that method
     * throw NullPointerException.
     */
    private final Context context = AppContext.getInstance();

    /**********************************************************************************************************
     *** CONSTANTS BELOW ARE ADVANCED USER PREFERENCE CONSTANTS (RRE MAIN SETTINGS SECTION) - BEGIN *************
     ***********************************************************************************************************/

    // Unique tags
    public static final String SHOW_DOOR_LOCK_FEATURES_ON_ADMIN_WEB_STATE = "Show_Door_Lock_Features_On_Admin_Web_State";
    /**
     * These tags are final, unlike most fields further down, so they cannot be reassigned at
     * runtime.
     */
    public static final String SHOW_SPECIAL_FEATURES_ON_ADMIN_WEB_STATE = "Show_Special_Features_On_Admin_Web_State";

    /**
     * Each lookup tag differs from its customer tag only by the _Lookup suffix, so the two strings
     * of a pair never compare equal.
     */
    public static final String GOOGLE_PLAY_CUSTOMER_LOOKUP = "Google_Play_Customer_Lookup";
    public static final String NON_GOOGLE_PLAY_CUSTOMER_LOOKUP = "Non_Google_Play_Customer_Lookup";

    public static final String GOOGLE_PLAY_CUSTOMER = "Google_Play_Customer";
    public static final String NON_GOOGLE_PLAY_CUSTOMER = "Non_Google_Play_Customer";

    public static final String LOOKUP_TABLES = "Lookup_Tables";

    // Variable types
    public static String TRUE_VALUE = "true";
    /**
     * TRUE_VALUE and FALSE_VALUE can be reassigned, but defaults built from them, such as
     * AVAILABLE_REMAINING_MINUTES_STATE_VALUE, copy the reference once during class
     * initialization; setting TRUE_VALUE to another string later leaves those defaults holding
     * "true".
     */
    public static String FALSE_VALUE = "false";

    // Available remaining minutes state
    public static String AVAILABLE_REMAINING_MINUTES_STATE = "Available_Remaining_Minutes_State";
    /**
     * The tag and the key are different strings for the same setting,
     * "Available_Remaining_Minutes_State" versus "availableRemainingMinutesState", so code using
     * one does not find data stored under the other.
     */
    public static String AVAILABLE_REMAINING_MINUTES_STATE_KEY = "availableRemainingMinutesState";
    /**
     * The default is the text "true", not a boolean, so it has to be compared as a string.
     */
    public static String AVAILABLE_REMAINING_MINUTES_STATE_VALUE = TRUE_VALUE;

    // Tap bubbles State
    public static String TAP_BUBBLES_STATE = "Tap_Bubbles_State";
    public static String TAP_BUBBLES_STATE_VALUE = TRUE_VALUE;

    // Available remaining minutes to be displayed
    public static String AVAILABLE_REMAINING_MINUTES_TO_DISPLAY_KEY = "availableRemainingMinutesToDisplay";

    // Toggle screen orientation
    public static String TOGGLE_SCREEN_ORIENTATION_KEY = "toggle_screenOrientation";

    // Toggle logo and company name background and font color
    public static String TOGGLE_LOGO_TITLE_BACKGROUND_COLOR_KEY = "toggle_logoTitleBakgrndcolor";
    /**
     * Each toggle_ key is spelled differently from its setting key further down, for example
     * "toggle_logoTitleFontcolor" against "LogoTitleFontcolor", so renaming one does not rename
     * the other.
     */
    public static String TOGGLE_LOGO_TITLE_FONT_COLOR_KEY = "toggle_logoTitleFontcolor";

    // Toggle status bar color and busy color
    public static String TOGGLE_STATUS_BAR_COLOR_KEY = "toggle_statusBarcolor";

    // Toggle status bar BUSY color
    public static String TOGGLE_STATUS_BAR_BUSY_COLOR_KEY = "toggle_statusBarBusyColor";

    // Toggle main screen background color
    public static String TOGGLE_MAIN_SCREEN_BACKGROUND_COLOR_KEY = "toggle_mainScreenBackgrndcolor";

    // Toggle current event screen background color
    public static String TOGGLE_CURRENT_EVENT_BACKGROUND_COLOR_KEY = "toggle_currMeetBackgrndcolor";

    // Toggle top event background color
    public static String TOGGLE_TOP_EVENT_BACKGROUND_COLOR_KEY = "toggle_topEvntBakgrndcolor";

    // Toggle next event background color
    public static String TOGGLE_NEXT_EVENT_BACKGROUND_COLOR_KEY = "toggle_nextEvntBakgrndcolor";

    // Toggle interactive buttons color
    public static String TOGGLE_INTERACTIVE_BUTTONS_COLOR_KEY = "toggle_interactiveButtonsColor";

    // Toggle top header information picture
    public static String TOGGLE_TOP_HEADER_INFO_PICTURE_KEY = "toggle_topHeaderInfoPicture";

    // Toggle file paths
    public static String TOGGLE_FILE_PATH_BACKGROUND_KEY = "toggle_filePathBakGrnd";
    public static String TOGGLE_FILE_PATH_COMPANY_LOGO_KEY = "toggle_filePathCompLogo";

    // Toggle fonts
    public static String TOGGLE_FONT_SIZE_TOP_HEADER_KEY = "toggle_fontSizeTH";
    /**
     * Each of these five font toggles has a counterpart setting key with other spelling and case,
     * for example "toggle_fontSizeCEH" against "Font_Size_CEH".
     */
    public static String TOGGLE_FONT_SIZE_CURRENT_EVENT_HEADER_KEY = "toggle_fontSizeCEH";
    public static String TOGGLE_FONT_SIZE_CURRENT_EVENT_DATA_KEY = "toggle_fontSizeCED";
    public static String TOGGLE_FONT_SIZE_NEXT_EVENT_HEADER_KEY = "toggle_fontSizeNEH";
    public static String TOGGLE_FONT_SIZE_NEXT_EVENT_DATA_KEY = "toggle_fontSizeNED";

    // Toggle company name size
    public static String TOGGLE_COMPANY_NAME_SIZE_KEY = "toggle_compNameSize";

    // Toggle manual screen size
    public static String TOGGLE_MANUAL_SCREEN_SIZE_KEY = "toggle_manualScreenSize";

    // Set initial values for all advanced settings
    public static String SCREEN_ORIENTATION_KEY = "screenOrientation";
    /**
     * The orientation default is stored as the text "Landscape", not as a numeric orientation
     * code.
     */
    public static String SCREEN_ORIENTATION_VALUE = "Landscape";

    public static String LOGO_TITLE_BACKGROUND_COLOR_KEY = "LogoTitleBakgrndcolor";
    /**
     * In the eight-digit form the first hex pair is alpha, then red, green, blue: FF alpha is
     * fully opaque and FFFFFF is white.
     */
    public static String LOGO_TITLE_BACKGROUND_COLOR_VALUE = "#FFFFFFFF"; // WHITE

    public static String LOGO_TITLE_FONT_COLOR_KEY = "LogoTitleFontcolor";
    public static String LOGO_TITLE_FONT_COLOR_VALUE = "#FF2E2E2E"; // BLACK

    public static String STATUS_BAR_COLOR_KEY = "StatusBarcolor";
    /**
     * Alpha 0x84 is 132 of 255, roughly 52% opaque, so this bar color is semi-transparent rather
     * than solid.
     */
    public static String STATUS_BAR_COLOR_VALUE = "#842E3535";

    public static String STATUS_BAR_BUSY_COLOR_KEY = "StatusBarBusycolor";
    /**
     * Only six hex digits, with no alpha pair; the common #RRGGBB form treats such a color as
     * fully opaque.
     */
    public static String STATUS_BAR_BUSY_COLOR_VALUE = "#b73428"; //RED

    public static String MAIN_SCREEN_BACKGROUND_COLOR_KEY = "MainScreenBackgrndcolor";
    public static String MAIN_SCREEN_BACKGROUND_COLOR_VALUE = "#DFE2DB"; // SILVER

    public static String CURRENT_EVENT_BACKGROUND_COLOR_KEY = "currMeetBackgrndcolor";
    /**
     * Alpha 00 makes this fully transparent whatever the RGB part is; the 2E2E2E only shows if the
     * alpha pair is raised.
     */
    public static String CURRENT_EVENT_BACKGROUND_COLOR_VALUE = "#002E2E2E"; // TRANSPARENT

    public static String TOP_EVENT_BACKGROUND_COLOR_KEY = "TopEvntBakgrndcolor";
    /**
     * Same pattern as the current-event default: 00 alpha means transparent, A6A6A6 only matters
     * once alpha is raised.
     */
    public static String TOP_EVENT_BACKGROUND_COLOR_VALUE = "#00A6A6A6"; // TRANSPARENT

    public static String NEXT_EVENT_BACKGROUND_COLOR_KEY = "NextEvntBakgrndcolor";
    public static String NEXT_EVENT_BACKGROUND_COLOR_VALUE = "#00A6A6A6"; // TRANSPARENT

    public static String INTERACTIVE_BUTTONS_COLOR = "Interactive_Buttons_Color";
    /**
     * INTERACTIVE_BUTTONS_COLOR and this key are two different strings; only the key follows the
     * camel-case style of the other setting keys.
     */
    public static String INTERACTIVE_BUTTONS_COLOR_KEY = "interactiveButtonsColor";
    public static String INTERACTIVE_BUTTONS_COLOR_VALUE = "#FFFFFFFF"; // WHITE

    public static String TOP_HEADER_INFO_PICTURE_KEY = "topHeaderInfoPicture";
    public static String TOP_HEADER_INFO_PICTURE_VALUE = "";

    public static String FILE_PATH_KEY = "filepath";
    public static String FILE_PATH_VALUE = "";

    public static String FILE_PATH_2_KEY = "filepath2";
    public static String FILE_PATH_2_VALUE = "";

    public static String FONT_SIZE_TOP_HEADER_KEY = "Font_Size_Toph";
    /**
     * Font sizes are stored as text, so "36" must be parsed to the number 36 before use, and a
     * stored value that is not numeric fails that parse.
     */
    public static String FONT_SIZE_TOP_HEADER_VALUE = "36";

    public static String COMPANY_NAME_SIZE_KEY = "compNameSize";
    /**
     * Company name size follows the same text-number rule; its default parses to 24.
     */
    public static String COMPANY_NAME_SIZE_VALUE = "24";

    public static String FONT_SIZE_CURRENT_EVENT_HEADER_KEY = "Font_Size_CEH";
    public static String FONT_SIZE_CURRENT_EVENT_HEADER_VALUE = "20";

    public static String FONT_SIZE_CURRENT_EVENT_DATA_KEY = "Font_Size_CED";
    public static String FONT_SIZE_CURRENT_EVENT_DATA_VALUE = "36";

    public static String FONT_SIZE_NEXT_EVENT_HEADER_KEY = "Font_Size_NEH";
    public static String FONT_SIZE_NEXT_EVENT_HEADER_VALUE = "20";

    public static String FONT_SIZE_NEXT_EVENT_DATA_KEY = "Font_Size_NED";
    public static String FONT_SIZE_NEXT_EVENT_DATA_VALUE = "20";

    public static String MANUAL_SCREEN_SIZE_KEY = "manualScreenSize";
    /**
     * This default is a range label, "6-9 inch", not a single number, so it cannot be parsed as an
     * integer.
     */
    public static String MANUAL_SCREEN_SIZE_VALUE = "6-9 inch";

    // Auto update related
    public static String SHOW_FOUR_HOURS_UPDATE_COUNTER_KEY = "showFourHoursUpdateCounter";
    /**
     * The counter starts as the text "0"; anyone incrementing it must parse it first and store the
     * result back as text.
     */
    public static String SHOW_FOUR_HOURS_UPDATE_COUNTER_VALUE = "0";

    public static String SHOW_DOOR_LOCK_FEATURES_ON_ADMIN_WEB_STATE_KEY = "showDoorLockFeaturesOnAdminWebState";
    /**
     * Both admin-web feature states start at whatever FALSE_VALUE held during class
     * initialization, the text "false".
     */
    public static String SHOW_DOOR_LOCK_FEATURES_ON_ADMIN_WEB_STATE_VALUE = FALSE_VALUE;

    public static String SHOW_SPECIAL_FEATURES_ON_ADMIN_WEB_STATE_KEY = "showSpecialFeaturesOnAdminWebState";
    public static String SHOW_SPECIAL_FEATURES_ON_ADMIN_WEB_STATE_VALUE = FALSE_VALUE;

    /**********************************************************************************************************
     *** CONSTANTS ABOVE ARE ADVANCED USER PREFERENCE CONSTANTS (RRE MAIN SETTINGS SECTION) - END **************
     ***********************************************************************************************************/
    /**********************************************************************************************************
     *** CONSTANTS BELOW ARE ONE WEEK FAST REFRESH RATE - BEGIN ******************************************************
     ***********************************************************************************************************/

    public static String ALLOWED_FAST_REFRESH_RATE_DAYS_KEY = "allowedFastRefreshRateDays";
    /**
     * Stored as text; read as a day count, 7 days in milliseconds is 7 × 86,400,000 = 604,800,000.
     */
    public static String ALLOWED_FAST_REFRESH_RATE_DAYS_VALUE = "7";

    public static String ALLOWED_FAST_REFRESH_RATE_KEY = "allowedOneWeekFastRefreshRate";

    public static String ALLOWED_FAST_REFRESH_RATE_STATE = "Allowed_Fast_Refresh_Rate_State";

    /**
     * Start and end are separate keys holding millisecond timestamps; if the window spans the
     * 7-day default, end minus start equals 604,800,000.
     */
    public static String FAST_REFRESH_RATE_START_DATE_IN_MILLIS_KEY = "oneWeekFastRefreshRateStartDateInMillis";
    public static String FAST_REFRESH_RATE_END_DATE_IN_MILLIS_KEY = "oneWeekFastRefreshRateEndDateInMillis";

    /**********************************************************************************************************
     *** CONSTANTS ABOVE ARE ONE WEEK FAST REFRESH RATE - END ******************************************************
     ***********************************************************************************************************/

    // Admin e-mail and password keys
    public static final String EMAIL_STR = "Email";
    /**
     * The map key names the stored map, while these two strings name the entries inside it; mixing
     * them up finds nothing.
     */
    public static final String PASSWORD_STR = "Password";

    public static final String ADMIN_EMAIL_PASSWORD_KEY_MAP = "Admin_Email_Password_Key_Map";

    // led color
    public static final String ledOffColor = "Off";
    /**
     * LED colors are plain labels, so matching them with equals is case-sensitive: "green" does
     * not match "Green".
     */
    public static final String ledGreenColor = "Green";
    public static final String ledRedColor = "Red";
    public static final String ledBlueColor = "Blue";

    /**
     * Minute values are plain ints that are not final, so a reassignment anywhere changes every
     * later read.
     */
    public static int ONE_TWENTY_INT = 120;
    public static int NINETY_INT = 90;
    public static int SIXTY_INT = 60;
    public static int FOURTY_FIVE_INT = 45;
    public static int THIRTY_INT = 30;
    public static int FIFTEEN_INT = 15;
    public static int FOURTEEN_INT = 14;

    // 4 hours in minutes
    public static int TWO_FOURTY_INT = 240;

    /**
     * Fixed English text; updateAppLanguage does not localize it.
     */
    public static String LICENSE_ACTIVATION_REQUEST = "License activation request";
    // **********************************************************************************************************
    // ************** EXCHANGE / GOOGLE CALENDAR VARIABLES, CONSTANTS AND STRINGS - BEGIN *******************
    // **********************************************************************************************************
    public static String EXCHANGE_CONNECTION_TYPE = "Exchange";
    /**
     * Connection types are told apart only by these strings, "Exchange" and "Google".
     */
    public static String GOOGLE_CONNECTION_TYPE = "Google";

    // **********************************************************************************************************
    // ************** EXCHANGE VARIABLES, CONSTANTS AND STRINGS - BEGIN *****************************************
    // **********************************************************************************************************
    public static String REFRESH_RATE_NOTIFICATION_MESSAGE_VALUE = "Free plan. Refresh cycle will be reduced to 4hrs on";
    //Internet connection and pre-connection to google/Microsoft warnings
    public static String INTERNET_CONNECTION_LOST = "Internet connection lost";
    /**
     * Holds English literal text until updateAppLanguage replaces it with a resource string; only
     * this message and INTERNET_CONNECTION_LOST are ever localized.
     */
    public static String MSconnectionLost = "MS Exchange connection lost. Please contact your administrator";

    // **********************************************************************************************************
    // ************** Support for multi-language - BEGIN ********************************************************
    // **********************************************************************************************************
    public static String DEMO_EMPLOYEE_LIST = "Greta Life;attendee1@demo-company.example;Testing;True;True;True;True;12345#newLine#Brock Lee;attendee2@demo-company.example;Development;False;True;False;False;23456#newLine#Rick O'Shea;attendee3@demo-company.example;Production;False;False;True;False;34567#newLine#Sue Vaneer;attendee4@demo-company.example;Management;False;False;False;True;45678";

    /**
     * Loads the connection warning messages in the selected language when multi-language is purchased,
     * otherwise in the default language.
     */

    public void updateAppLanguage() {
        // Opens the private preferences file under its fixed name; other code must use the exact
        // same name to see the same language and purchase values.
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
        // Falls back to "English" when no language has been saved, which then selects the English
        // resources.
        String language = sharedPreferences.getString("language", "English");
        // The purchase flag is stored as text, defaulting to "false" when it is absent.
        String multiLanguagePurchased = sharedPreferences.getString("MultiLanguagePurchased", "false");
        // Putting the literal first means a null flag is treated as not purchased instead of
        // throwing; the check ignores case, so "TRUE" also counts as purchased.
        if ("true".equalsIgnoreCase(multiLanguagePurchased)) {
            // Each branch assigns both messages from the resource pair for one language, so they
            // always switch together; names are compared ignoring case, so "english" matches as
            // well.
            if (language.equalsIgnoreCase("English")) {
                INTERNET_CONNECTION_LOST = context.getString(R.string.MainActivityToast10);
                MSconnectionLost = context.getString(R.string.MainActivityToast8);
            } else if (language.equalsIgnoreCase("T\u00fcrk\u00e7e")) {
                INTERNET_CONNECTION_LOST = context.getString(R.string.MainActivityToast10_tr);
                MSconnectionLost = context.getString(R.string.MainActivityToast8_tr);
            } else if (language.equalsIgnoreCase("Deutsch")) {
                INTERNET_CONNECTION_LOST = context.getString(R.string.MainActivityToast10_de);
                MSconnectionLost = context.getString(R.string.MainActivityToast8_de);
            } else if (language.equalsIgnoreCase("P\u0443\u0441\u0441\u043a\u0438\u0439")) {
                INTERNET_CONNECTION_LOST = context.getString(R.string.MainActivityToast10_ru);
                MSconnectionLost = context.getString(R.string.MainActivityToast8_ru);
            } else if (language.equalsIgnoreCase("Dansk")) {
                INTERNET_CONNECTION_LOST = context.getString(R.string.MainActivityToast10_da);
                MSconnectionLost = context.getString(R.string.MainActivityToast8_da);
            } else if (language.equalsIgnoreCase("Fran\u00e7ais")) {
                INTERNET_CONNECTION_LOST = context.getString(R.string.MainActivityToast10_fr);
                MSconnectionLost = context.getString(R.string.MainActivityToast8_fr);
            } else if (language.equalsIgnoreCase("Portugu\u00eas")) {
                INTERNET_CONNECTION_LOST = context.getString(R.string.MainActivityToast10_pr);
                MSconnectionLost = context.getString(R.string.MainActivityToast8_pr);
            } else if (language.equalsIgnoreCase("Norsk")) {
                INTERNET_CONNECTION_LOST = context.getString(R.string.MainActivityToast10_no);
                MSconnectionLost = context.getString(R.string.MainActivityToast8_no);
            } else if (language.equalsIgnoreCase("Espa\u00f1ol")) {
                INTERNET_CONNECTION_LOST = context.getString(R.string.MainActivityToast10_sp);
                MSconnectionLost = context.getString(R.string.MainActivityToast8_sp);
            } else if (language.equalsIgnoreCase("Dutch")) {
                INTERNET_CONNECTION_LOST = context.getString(R.string.MainActivityToast10_du);
                MSconnectionLost = context.getString(R.string.MainActivityToast8_du);
            } else if (language.equalsIgnoreCase("Czech")) {
                INTERNET_CONNECTION_LOST = context.getString(R.string.MainActivityToast10_cz);
                MSconnectionLost = context.getString(R.string.MainActivityToast8_cz);
            } else if (language.equalsIgnoreCase("Italiano")) {
                INTERNET_CONNECTION_LOST = context.getString(R.string.MainActivityToast10_it);
                MSconnectionLost = context.getString(R.string.MainActivityToast8_it);
            }
        } else {
            // This else branch always overwrites both messages. A purchased flag paired with a
            // language none of the branches match leaves both messages unchanged, keeping the
            // literal or an earlier translation.
            INTERNET_CONNECTION_LOST = context.getString(R.string.MainActivityToast10);
            MSconnectionLost = context.getString(R.string.MainActivityToast8);
        }
    }
    // **********************************************************************************************************
    // ************** Support for multi-language - END **********************************************************
    // **********************************************************************************************************
}

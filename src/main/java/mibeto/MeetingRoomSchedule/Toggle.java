package mibeto.MeetingRoomSchedule;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Feature switches held as public static fields. Code that assigns one changes it for the whole
 * process until restart; each launch starts from the values written here. Every toggle is read by
 * name, so renaming one breaks its readers.
 */
public class Toggle extends AppCompatActivity {

    /*check if app is built for alpha IQ version.
    If true: landscape portrait mode will display toast messages*/
    public static boolean toggle_AlphaVersion = false;

    /*this toggle determines whether custom header will be displayed*/
    public static boolean toggle_CstmHdr = true;

    /*this toggle determines whether orientation button will be displayed*/
    public static boolean toggle_Orientation = true;

    /*enables to display device count on main screen*/
    public static boolean toggle_OD = false;

    /*toggle to display full screen white label display*/
    public static boolean toggle_WhiteLabel_OD = false;

    /*toggle determines whether today's next event label and text will be displayed*/
    public static boolean toggle_ShowTodaysNextEvents = true;

    /* toggle determines whether book room settings button will be displayed*/
    public static boolean toggle_BookRoom = true;

    /*toggle to switch between server configuration and exchange configuration*/
    public static boolean toggle_DemoServer = true;

    /*toggle to reveal the floor plan settings button on the admin settings page*/
    public static boolean toggle_floorPlan = false;

    /*toggle to display popup feedback on home screen*/
    public static boolean toggle_popupFeedback = false;

    /*toggle to show the number of current events on popup (experiment)*/
    public static boolean toggle_NoOfCurrEvents = true;

    /*toggle to disable the ability to enter test messages on beacons (used for debugging)*/
    public static boolean toggle_TestMessages = false;

    /*toggle to show china settings configuration page*/
    public static boolean toggle_china = false;

    /*toggle to remove unwanted buttons/ elements from the admin page - needed for ms o365 gcch*/
    public static boolean toggle_MS_O365_GCCH = false;

    public static boolean toggle_Debug = false;

    /**
     * Held as text rather than a flag; the default is "N".
     */
    public static String toggle_LedDevice = "N";

    /*toggle to merge main screen 1 and 2 - useful for display tablets*/
    public static boolean toggle_MainScreenMode = false;

    public static boolean toggle_AutoRegister = false;

    public static boolean toggle_LocalConnection = false;

    public static boolean toggle_ServerConnection = true;

    public static boolean toggle_GoogleConnection = true;

    public static boolean toggle_ExchangeConnection = true;

    public static boolean toggle_FirebasePerformance = false;

    public static boolean toggle_FrameMetrics = false;

    public static boolean toggle_HideEmailsFromSummary = true;

    public static boolean toggle_QbicGpioFound = false;

    public static boolean toggle_HOS = false;


}

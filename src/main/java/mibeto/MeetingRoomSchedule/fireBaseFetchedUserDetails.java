/*
 * Holds one device's user, licence, display, calendar connection, booking and device-info settings
 * as private String fields with initial defaults, each read and written through its own getter and
 * setter. Every value, whether a flag, count, clock time, color, offset or timeout, is kept as
 * text, so callers parse and compare it themselves. No accessor validates, converts or combines
 * fields, so each getter returns exactly the last value its setter stored, or the field's
 * initializer if the setter was never called. The class extends Activity, but its only lifecycle
 * work is onCreate fetching the FirebaseAuth instance; the accessors touch only the fields and
 * behave the same whether or not onCreate has run.
 */
package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import mibeto.Constants.Constants;

/**
 * This is the class that holds the Users details fetched from the Google FireBase database.
 */
public class fireBaseFetchedUserDetails extends Activity{

    /**
     * Assigned only in onCreate, which Android calls when it starts this class as an Activity; an
     * instance made with new never receives that call, so this stays null on such an instance.
     */
    private FirebaseAuth mAuth;



    /**
     * A caller-supplied Context, kept apart from the Activity's own. setContext stores the
     * reference and getContext hands the same reference back; it is null until set. A Context
     * stored here stays reachable for as long as this object is.
     */
    private Context context;

    //Firebase database references
    private FirebaseDatabase mDatabase;
    private DatabaseReference myRef;



    /**
     Values for user details from the backend
     */
    private String deviceID = "";
    /**
     * Every user-detail field from deviceID down starts as the empty string. An empty getter
     * result therefore means either never set or set to empty, and the two cases cannot be told
     * apart.
     */
    private String email = "";
    private String firstName = "";
    private String lastName = "";
    /**
     * Flags in this block start empty rather than "false", so a test for "false" does not match a
     * fresh instance; code reading them has to treat empty as a case of its own.
     */
    private String freeTrialActivated = "";
    /**
     * Dates are raw strings with no format fixed here. Any comparison or date arithmetic must
     * parse them first, and a parser given the empty default will fail.
     */
    private String freeTrialStartDate = "";
    private String freeTrialEndDate = "";
    private String licenseActivated = "";
    private String licenseStartDate = "";
    private String licenseEndDate = "";
    private String licenseKey = "";
    /**
     * Read through getUserID and written through setUserId. Because the two names differ in case,
     * bean introspection reports them as two properties, userID with only a getter and userId with
     * only a setter.
     */
    private String userId = "";
    private String premiumPayment = "";
    private String buildNo = "";
    /**
     * Capitalised field names such as this one let the setter assign without this., because its
     * parameter starts in lower case and so does not hide the field.
     */
    private String InitialInstallDate = "";
    private String LastUpdateDate = "";
    private String modeOfApp = "";
    private String subsName = "";
    private String subsPrice = "";
    private String subsDuration = "";
    /**
     * The two refresh rates sit side by side under the IAB and OD suffixes. Neither has a default,
     * so code that turns them into numbers must handle the empty string first.
     */
    private String refreshRateIAB = "";
    private String refreshRateOD = "";
    private String userStatus = "";
    /**
     * The fields from here through activationCodeResend each record one registration step as text.
     * All start empty, and nothing in this class enforces an order between them, so any
     * combination of values can be stored.
     */
    private String userSuccessfullyRegistered = "";
    private String manuallyRegisterUser = "";
    private String intensiveFreeUser = "";
    private String firebaseAccountCreated = "";
    private String completeRegButtonPressed = "";
    private String verificationEmailSend = "";
    private String enteredActivationCode = "";
    private String verificationEmailResend = "";
    private String activationCodeSend = "";
    private String activationCodeResend = "";
    private String googleApiActivation = "";
    private String registrationMethod = "";
    /**
     * Version and link are set by separate setters and nothing ties them together, so one can
     * change while the other keeps an older value.
     */
    private String updateVersionOD = "";
    private String updateLinkOD = "";

    /**
     * A String field despite its capitalised name. setIabHelper assigns it without this., since
     * the parameter iabHelper differs from the field in case.
     */
    private String IabHelper = "";
    private String searchAndInstallUpdate = "";
    /**
     * Starts empty like the other update fields; no format for an expiry is fixed here.
     */
    private String expiryOfInstallUpdateOD = "";

    /**
     Values for connection settings from the backend
     */
    private String screenOrientation = "Landscape";
    /**
     * manualScreenSizeSelected starts as "false" while manualScreenSize starts empty, so the
     * flag's value should be read before the size is used or parsed.
     */
    private String manualScreenSize = "";
    private String manualScreenSizeSelected = "false";


    /**
     * Five text groups (TH, CEH, CED, NEH, NED) each have size, style, family and color, twenty
     * fields in all. Sizes start empty while the other three start with concrete values, so a size
     * must be set before it can be parsed as a number.
     */
    private String fontSizeTH = "";
    private String fontStyleTH = "Normal";
    private String fontFamilyTH = "OpenSans";
    /**
     * All five group colors start as the same '#' plus eight hex digits string, so they stay
     * identical until one group's setter changes its own value.
     */
    private String colorTH = "#FFFFFFFF";

    private String fontSizeCEH = "";
    /**
     * CEH and NEH default to "Bold"; TH, CED and NED default to "Normal". Every group's family
     * defaults to "OpenSans".
     */
    private String fontStyleCEH = "Bold";
    private String fontFamilyCEH = "OpenSans";
    private String colorCEH = "#FFFFFFFF";

    private String fontSizeCED = "";
    private String fontStyleCED = "Normal";
    private String fontFamilyCED = "OpenSans";
    private String colorCED = "#FFFFFFFF";

    private String fontSizeNEH = "";
    private String fontStyleNEH = "Bold";
    private String fontFamilyNEH = "OpenSans";
    private String colorNEH = "#FFFFFFFF";

    private String fontSizeNED = "";
    private String fontStyleNED = "Normal";
    private String fontFamilyNED = "OpenSans";
    private String colorNED = "#FFFFFFFF";



    /**
     * dateFormat and language hold plain words, "Month day" and "English", rather than codes, so
     * anything that reads them has to map that text itself.
     */
    private String dateFormat = "Month day";
    private String language = "English";
    /**
     * Colors differ in length. mainScreenBackgrndcolor and statusBarBusyColor have six hex digits
     * after '#', the other six colors in this block have eight, so whatever parses them has to
     * accept both forms.
     */
    private String currMeetBackgrndcolor = "#0017375E";
    private String mainScreenBackgrndcolor = "#DFE2DB";
    private String statusBarcolor = "#842E3535";
    private String statusBarBusyColor = "#9F1D21";
    private String topEvntBakgrndcolor = "#00A6A6A6";
    private String nextEvntBakgrndcolor = "#00A6A6A6";
    private String logoTitleBakgrndcolor = "#FFFFFFFF";
    private String logoTitleFontcolor = "#FF17375E";
    /**
     * The default comes from a Constants value rather than a literal here, so changing it means
     * changing Constants, not this line.
     */
    private String interactiveButtonsColor = Constants.INTERACTIVE_BUTTONS_COLOR_VALUE;

    private String EnlargeLogoState = "false";
    /**
     * Uses "disable" as its initial value rather than "false", unlike its neighbours, so a test
     * for "false" never matches a fresh instance.
     */
    private String mainScrnBakgrndColorStatus = "disable";

    /**
     * compNameSize starts empty while compNameFont starts as "OpenSans", the same family the five
     * text groups use.
     */
    private String compName = "MEETING ROOM SCHEDULE";
    private String filePathBakGrnd = "";
    private String filePathCompLogo = "";
    private String compNameSize = "";
    /**
     * A count kept as text. Integer.parseInt gives 2 for the default, while an empty or non-digit
     * value would throw NumberFormatException at that call.
     */
    private String noOfNextEventsDisplay = "2";
    private String daySeparatorState = "false";

    private String compNameFont = "OpenSans";

    /**
     * checkInState uses lower-case "false", but several check-in and busy flags below use "False"
     * or "True". String.equals is case-sensitive, so "False".equals("false") is false; only
     * equalsIgnoreCase treats the two alike.
     */
    private String checkInState = "false";

    private String showBusyEarlierState = "False";

    /**
     * Minutes held as text. With the default, Integer.parseInt returns 15.
     */
    private String showBusyEarlierTimeInMinute = "15";

    private String checkInReminderState = "False";
    private String checkInForLongerEventsState = "False";
    /**
     * Held as "2" with no unit in its name or here; any change to the default must use whatever
     * unit the reading code assumes.
     */
    private String checkInForLongerEventsDuration = "2";

    /**
     * Defaults to capitalised "True", as does the re-check-in flag below.
     */
    private String checkInNotificationEmailToOrganizerState = "True";

    private String reCheckInNotificationEmailToOrganizerState = "True";

    /**
     * Both are minute counts by name. Parse them before comparing, because as strings
     * "14".compareTo("5") is negative: '1' sorts before '5', so "14" would rank below "5".
     */
    private String checkinVisibleTimeInMinutes = "14";
    private String checkinRemainingMinutesWarningInMinutes = "5";
    private String checkInReminderEmailSubject = "Checkin required for";
    /**
     * The body contains HTML <br> tags, so it only shows line breaks where it is rendered as HTML.
     */
    private String checkInReminderEmailBody = "Go to the door display and press the checkin button on the Meeting Room Schedule app.<br><br>Auto release at";

    /**
     * bookroomState starts "true" while the three device and auth flags that follow start "false".
     */
    private String bookroomState = "true";

    private String LedStripsState = "false";
    private String rfidAuthState = "false";
    private String pinAuthState = "false";

    /**
     * These two hold choice labels with spaces and capitals, not flags; a fresh instance reports
     * "Interactive buttons" and "Employees" until set.
     */
    private String pinAccessOnTouch = "Interactive buttons";
    private String pinAccessRights = "Employees";

    /**
     * Per-function switches for each method: PIN flags start "true", the QR booking flag "false"
     * and its door-lock flag "true", and of the RFID flags only booking starts "true".
     */
    private String pinAuthBookingFunctionality = "true";
    private String pinAuthDoorLockFunctionality = "true";
    private String pinAuthDoorUnlockFunctionality = "true";
    private String qrScannerBookingFunctionality = "false";
    private String qrScannerDoorLockFunctionality = "true";

    private String rfidAuthBookingFunctionality = "true";
    private String rfidAuthDoorLockFunctionality = "false";
    private String rfidAuthDoorUnlockFunctionality = "false";

    /**
     * Held as "10" with no unit stated here; Integer.parseInt on it yields 10.
     */
    private String accessGrantTimeout = "10";

    private String LedStripsDevice = "";
    /**
     * Brightness kept as text; its default parses to 15.
     */
    private String hopestarLedBrightness = "15";

    /**
     * Display toggles start mixed: ShowPrivateSubjectState and releaseState "true", the rest here
     * "false".
     */
    private String HideEmailsFromSummaryState = "false";
    private String ShowTodaysNextEventsState = "false";
    private String ShowPrivateSubjectState = "true";
    private String attendeesState = "false";
    private String organizerState = "false";
    private String releaseState = "true";

    private String rearrangeCompanyLogoState = "false";
    /**
     * These update and cancel flags all start "false", and reportingPersonEmail starts empty.
     */
    private String cancelEventUpdateState = "false";
    private String updateOrganizerState = "false";
    private String updateAttendeeState = "false";
    private String updateReportingPersonState = "false";
    private String reportingPersonEmail = "";
    private String attendeeInfoOnScreenState = "true";
    /**
     * Both defaults come from Constants rather than literals, so a new instance's value follows
     * whatever those constants hold.
     */
    private String availableRemainingMinutesState = Constants.AVAILABLE_REMAINING_MINUTES_STATE_VALUE;

    private String attendeeInfoState = "true";
    /**
     * attendeeInfoEmailState starts empty, while the paired attendeeInfoState starts "true".
     */
    private String attendeeInfoEmailState = "";

    private String hideMenuBarState = "false";

    private String screenOnOffTimerState = "false";
    /**
     * The on and off fields hold clock times despite the State suffix. With the defaults they are
     * nine hours apart, 08:00 to 17:00, and nothing here checks that the on time is earlier than
     * the off time.
     */
    private String screenOnTimerState = "08:00";
    private String screenOffTimerState = "17:00";

    private String bookRoomLaterOnlyForTodayState = "false";

    private String acousticSignalState = "false";

    private String dailyBlocksState = "false";

    /**
     * Daily block times use two-digit hours and minutes. By default the morning block ends at
     * 11:45 and the afternoon block starts at 12:00, a 15-minute gap, and the full-day block runs
     * from 08:00 to 17:00, the morning start to the afternoon end.
     */
    private String morningBlockStartTime = "08:00";
    private String morningBlockEndTime = "11:45";
    private String afternoonBlockStartTime = "12:00";
    private String afternoonBlockEndTime = "17:00";
    private String fullDayBlockStartTime = "08:00";
    private String fullDayBlockEndTime = "17:00";

    private String autoReleaseState = "false";
    /**
     * Held as "15"; autoReleaseState starts "false", and this value does not depend on it here.
     */
    private String autoReleaseTime = "15";

    /**
     * Both event counts start at "1"; seatCapacity "20" is likewise a number stored as text.
     */
    private String NoOfRegularEvents = "1";
    private String NoOfAllDayEvents = "1";
    /**
     * Defaults are placeholder text; a fresh instance reports "Room Name" as its location.
     */
    private String location = "Room Name";
    private String seatCapacity = "20";

    /**
     * DisplayDefaultSubState starts "false" and DisplayDefaultSub "Booked"; each has its own
     * setter, so the subject text can change without the flag.
     */
    private String MeetBookFromTabSub = "Walk-in bookings";
    private String DisplayDefaultSubState = "false";
    private String DisplayDefaultSub = "Booked";

    private String checkinBy = "";
    /**
     * These four display texts and checkinBy start empty and are overwritten whole by their
     * setters; no list structure is kept.
     */
    private String CurrentlyAvailable = "";
    private String CurrentEvent = "";
    private String NextEvents = "";
    private String ContactInfo = "";

    /**
     * Another Constants-derived default, resolved when the instance is built.
     */
    private String tapBubblesState = Constants.TAP_BUBBLES_STATE_VALUE;


    /**
     Values for Exchange account settings from the backend
     */
    private String AppPassword = "";
    /**
     * The connection fields start empty except ExchangeSettingsUpdated, excResourceState,
     * customClientIdState, defaultColor and connSettDefaultColor, which start "false".
     */
    private String ExchangeUser = "";
    private String ExchangeDomain = "";
    private String ExchangeSettingsUpdated = "false";
    private String ExchangeUrl = "";
    /**
     * Held as plain text like every other field; setExchangePwd stores the argument as given and
     * getExchangePwd returns it unchanged.
     */
    private String ExchangePwd = "";
    private String ExchangeResource = "";
    private String CustomClientID = "";
    private String defaultSetting = "";
    private String excResourceState = "false";
    private String customClientIdState = "false";
    /**
     * The calendar "array" fields are single strings. Splitting them into items is left to
     * readers, and nothing here keeps the name, address and id strings in step with each other.
     */
    private String selectedCalendarExchange = "";
    private String selectedCalendarAddressExchange = "";
    private String calendarArrayExchange = "";
    private String calendarArrayAddressExchange = "";
    private String calendarIdsArrayExchange = "";
    private String saveAndExit = "";
    private String defaultColor = "false";
    private String connSettDefaultColor = "false";
    /**
     * The two modify flags differ in spelling (Res and Reso); each has its own matching getter and
     * setter.
     */
    private String IsExcResModifyCurrMeet = "";
    private String IsExcResoModifyNextMeet = "";

    /**
     Values for Google account settings from the backend
     */
    private String GoogleUser = "";
    /**
     * GoogleUser and SelectedCalendarGoogle start empty; the Google offset starts "+00:00".
     */
    private String SelectedCalendarGoogle = "";
    private String timeZoneValueGoogle = "+00:00";
    private String calendarArrayGoogle = "";
    private String calendarIdsArrayGoogle = "";

    /**
     Values for Server account settings from the backend
     */
    private String ConnSetMainActCheck = "false";
    /**
     * Server connection values start empty, and ConnSetMainActCheck starts "false".
     */
    private String LocalPath = "";
    private String ServerUser = "";
    private String ServerUrl = "";
    private String ServerPwd = "";

    /**
     Values for Timezone settings from the backend
     */
    private String timeZoneRegularValueServer = "+00:00";
    /**
     * All four offsets start "+00:00", a sign, two hour digits, a colon and two minute digits.
     * They are independent, so setting timeZoneValue leaves the start and end offsets unchanged.
     */
    private String timeZoneValue = "+00:00";
    private String timeZoneStartValue = "+00:00";
    private String timeZoneEndValue = "+00:00";


    /**
     Values for Config file update timer from the backend
     */
    private String configUploadTime = "";

    // Show events settings
    private String ShowLocationFromEventsState = "true";
    /**
     * ShowLocationFromEventsState starts "true"; the description and accepted-only flags start
     * "false".
     */
    private String ShowDescriptionFromEventsState = "false";
    private String ShowOnlyAcceptedEventsState = "false";

    //Flight Board settings
    private String FlightBoardEnabled = "false";

    //Reporting settings
    private String reportingEnabled = "false";

    //Resource booking settings
    private String resourceBookingEnabled = "false";

    //DefaultSubjects and Attendees from Backend
    private String defaultSubjectsFromBackend = "";
    /**
     * Both default lists start empty as single strings; any separator between items is for the
     * reader to split on.
     */
    private String defaultAttendeesFromBackend = "";

    //Config Cloning And Flightboard
    private String configCloningAndFlightboardState = "";

    //Override connection details and location as per Backend
    private String overrideConnDetailsAndLocationState = "";

    /**
     * Reporting fields start empty except the office hours, which start 07:30 and 18:30.
     * officeOpenHour and officeCloseHour further down have the same defaults but are separate
     * fields, so setting one pair leaves the other unchanged.
     */
    private String reportingForTotalEvents = "";
    private String officeStartTime = "07:30";
    private String officeEndTime = "18:30";
    private String reportingForUsagePercentage = "";
    private String reportingForUsageBookRoomNow = "";
    private String reportingForUsageAutoRelease = "";
    private String listOfResourcesForHotDesks = "";

    /**
     * topHeaderInfoText starts "Default text" while topHeaderInfoState starts "false" and the
     * picture path starts empty.
     */
    private String topHeaderInfoText = "Default text";
    private String topHeaderInfoState = "false";
    private String topHeaderInfoPicture = "";

    /**
     * Defaults to "Demo"; floorLayout starts empty.
     */
    private String connectedCalendar = "Demo";
    private String floorLayout = "";


    private String hideLogoArea = "false";
    /**
     * Alignments hold words, "left" for the top header and "right" for the date; the hide flags
     * start "false".
     */
    private String topHeaderAlignment = "left";
    private String dateAlignment = "right";
    private String hideTopHeader = "false";
    private String hideDate = "false";

    private String debugTestMessage = "false";
    private String debugExpLog = "false";
    /**
     * Duration in milliseconds by name: "300000" parses to 300000 ms, which is 300 seconds or 5
     * minutes.
     */
    private String debugExpLogDurationInMillis = "300000";
    /**
     * wifiResetState starts "true", unlike the two debug flags above it.
     */
    private String wifiResetState = "true";

    private String allowedFastRefreshRateState = "";

    /**
     * Starts empty; the setter overwrites it whole.
     */
    private String cloudMessageTokenFCM = "";

    //Room name, availability, next meeting start time
    private String roomName = "";
    /**
     * Room state strings start empty and are replaced whole by their setters; no history of
     * earlier values is kept.
     */
    private String availabilityStatus = "";
    private String nextFreeSlotStartTime = "";
    private String freeSlotAfterOnGoingMeet = "";
    private String officeOpenHour = "07:30";
    private String officeCloseHour = "18:30";

    private String flightBoardFontSize = "";
    /**
     * Table alignments default to "Center"; font size and the three flight-board colors start
     * empty, so they have no value to parse until set.
     */
    private String flightBoardTableVerticalAlignment = "Center";
    private String flightBoardTableHorizontalAlignment = "Center";
    private String flightBoardFontColor = "";
    private String flightBoardBackgroundColor = "";
    private String flightBoardTableLinesColor = "";

    /**
     * Meeting start and end times start empty with no format fixed here; readers must parse them
     * before comparing, since string order matches time order only when every value has the same
     * fixed-width layout.
     */
    private String onGoingMeetStartTime = "";
    private String onGoingMeetEndTime = "";
    private String nextMeetStartTime = "";
    private String nextMeetEndTime = "";
    /**
     * showStatusOnFlightBoard starts as capitalised "True", and arrowDirection as "Left".
     */
    private String showStatusOnFlightBoard = "True";
    private String arrowDirection = "Left";
    private String flightBoardPassword = "";
    private String emailAndFlightBoardPassword = "";
    private String emailAndBackendAdminPassword = "";

    /**
     * Organizer and subject strings for the ongoing and next meetings start empty and are set
     * independently of the start and end times above.
     */
    private String onGoingMeetOrganizer ="";
    private String onGoingMeetSubject ="";
    private String nextMeetOrganizer ="";
    private String nextMeetSubject ="";

    /**
     * The four book-other-room values are set one by one; nothing ties them together, so a reader
     * may see a mix from different settings.
     */
    private String bookOtherRoomSubject = "";
    private String bookOtherRoomOrganizer = "";
    private String bookOtherRoomStartTime = "";
    private String bookOtherRoomEndTime = "";


    /**
     * These start empty and are only stored and returned; no method here combines or transforms
     * them.
     */
    private String mailgunPassword = "";
    private String oldExchangeDemoPassword = "";
    private String newExchangeDemoPassword = "";
    private String testroom1Password = "";
    private String testroom2Password = "";

    /**
     * Key and scheme strings start empty and are returned exactly as stored.
     */
    private String googleCalendarSchemeRestAPI = "";
    private String googlePlayKeyIAB = "";
    private String googlePlayKeyHOS = "";
    private String firebaseAuthenticationPassword = "";
    private String firebaseAPIkey = "";

    /**
     * Each integration target has project id, application id, key and URL fields, all empty by
     * default and set separately.
     */
    private String databaseIntegrationProjectId = "";
    private String databaseIntegrationApplicationId = "";
    private String databaseIntegrationAPIkey = "";
    private String databaseIntegrationURL = "";

    private String flightBoardProjectId = "";
    private String flightBoardApplicationId = "";
    private String flightBoardAPIkey = "";
    private String flightBoardURL = "";

    //WhiteLabel version
    private String whiteLabelCompLogo = "";
    /**
     * White-label values start empty; each getter returns exactly the string its setter stored.
     */
    private String whiteLabelCompName = "";
    private String whiteLabelCompWebstie = "";
    private String whiteLabelContactEmail = "";
    private String whiteLabelAppAdminEmail = "";
    private String whiteLabelgeneratedCodeForDevice = "";

    /**
     * Both change markers start empty rather than "false".
     */
    private String deviceInfoChanged = "";
    private String updateInfoChangedToAdminWebsite = "";

    /**
     * Device description fields start empty; every one is a String, including numeric ones such as
     * the SDK number, so callers convert them themselves.
     */
    private String deviceBoard = "";
    private String deviceBootloader = "";
    private String deviceBrand = "";
    private String device = "";
    private String deviceDisplay = "";
    private String deviceHardware = "";
    private String deviceHost = "";
    /**
     * deviceId is a separate field from deviceID near the top. Its getter is getDeviceIdString,
     * while getDeviceID reads the other field, so the two must not be mixed up.
     */
    private String deviceId = "";
    private String deviceManufacturer = "";
    private String deviceModel = "";
    private String devicePartitionNameSystem = "";
    private String deviceProduct = "";
    private String deviceTime = "";
    private String deviceVersionCode = "";
    private String deviceVersionRelease = "";
    private String deviceVersionReleaseORCodeName = "";
    private String deviceVersionSdkNumber = "";
    private String deviceBatteryInfo = "";
    /**
     * Battery level and charging state are both text and start empty.
     */
    private String deviceBatteryCharging = "";

    /**
     * Start and close times start empty with no format fixed here.
     */
    private String appStartTime = "";
    private String appCloseTime = "";

    /**
     * Timer values are numeric strings parsed by their readers; no unit is fixed in this class,
     * and each value is stored and returned unchanged.
     */
    private String countDownTimerTwentySecs = "21000";
    private String countDownTimerFifteenSecs = "15000";
    private String countDownTimerThirtySecs = "31000";
    private String countDownTimerFourSecs = "4000";
    private String countDownTimerTenSecs = "11000";
    private String countDownTimerOneSecs = "1000";
    private String countDownTimerSixtySecs = "61000";
    private String countDownTimerInterval = "1000";
    /**
     * A retry limit kept as text; Integer.parseInt on the default gives 5.
     */
    private String exchangeTokenRefreshMaxTries = "5";

    /**
     * Both admin-web defaults come from Constants and are resolved when the instance is created.
     */
    private String showSpecialFeaturesOnAdminWebState = Constants.SHOW_SPECIAL_FEATURES_ON_ADMIN_WEB_STATE_VALUE;
    private String showDoorLockFeaturesOnAdminWebState = Constants.SHOW_DOOR_LOCK_FEATURES_ON_ADMIN_WEB_STATE_VALUE;

    /**
     * Runs only when Android starts this class as an Activity. It does not set a layout or touch
     * any settings field, so every field keeps its initializer or setter value across this call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity requires subclasses to call super.onCreate; if this line were removed, the
        // framework would throw SuperNotCalledException when launching the Activity.
        super.onCreate(savedInstanceState);

        //Init FireBase auth
        mAuth = FirebaseAuth.getInstance();
    }


    /**
     * Returns deviceID, not deviceId further down. Java names are case-sensitive, so setDeviceID
     * and setDeviceId write different fields.
     */
    public String getDeviceID() {
        return deviceID;
    }

    /**
     * Stores the argument as given, with no trimming or null check; a null stored here is later
     * returned by getDeviceID.
     */
    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    /**
     * Returns "" until setEmail is called.
     */
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Returns "" on a fresh instance, which is neither "true" nor "false"; callers must handle
     * that third case.
     */
    public String getFreeTrialActivated() {
        return freeTrialActivated;
    }

    public void setFreeTrialActivated(String freeTrialActivated) {
        this.freeTrialActivated = freeTrialActivated;
    }

    public String getFreeTrialStartDate() {
        return freeTrialStartDate;
    }

    public void setFreeTrialStartDate(String freeTrialStartDate) {
        this.freeTrialStartDate = freeTrialStartDate;
    }

    public String getFreeTrialEndDate() {
        return freeTrialEndDate;
    }

    public void setFreeTrialEndDate(String freeTrialEndDate) {
        this.freeTrialEndDate = freeTrialEndDate;
    }

    /**
     * Same empty-start rule as the trial flag: "" until set.
     */
    public String getLicenseActivated() {
        return licenseActivated;
    }

    public void setLicenseActivated(String licenseActivated) {
        this.licenseActivated = licenseActivated;
    }

    public String getLicenseStartDate() {
        return licenseStartDate;
    }

    public void setLicenseStartDate(String licenseStartDate) {
        this.licenseStartDate = licenseStartDate;
    }

    public String getLicenseEndDate() {
        return licenseEndDate;
    }

    public void setLicenseEndDate(String licenseEndDate) {
        this.licenseEndDate = licenseEndDate;
    }

    /**
     * Returns the key string exactly as last stored.
     */
    public String getLicenseKey() {
        return licenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    // Not getUserId(): SDK 35's ContextWrapper has a hidden int getUserId() that this class would override.
    public String getUserID() {
        // Reads userId, the field setUserId writes, so the pair works as one value despite the
        // different method names.
        return userId;
    }

    /**
     * Overwrites the previous id; no check is made for null or empty input.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPremiumPayment() {
        return premiumPayment;
    }

    public void setPremiumPayment(String premiumPayment) {
        this.premiumPayment = premiumPayment;
    }

    public String getBuildNo() {
        return buildNo;
    }

    public void setBuildNo(String buildNo) {
        this.buildNo = buildNo;
    }

    public String getInitialInstallDate() {
        return InitialInstallDate;
    }

    /**
     * The parameter's lower-case start means the bare name on the left is the field, so no this.
     * is needed here.
     */
    public void setInitialInstallDate(String initialInstallDate) {
        InitialInstallDate = initialInstallDate;
    }

    public String getLastUpdateDate() {
        return LastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        LastUpdateDate = lastUpdateDate;
    }

    /**
     * Returns "" until set; the class fixes no list of allowed modes.
     */
    public String getModeOfApp() {
        return modeOfApp;
    }

    public void setModeOfApp(String modeOfApp) {
        this.modeOfApp = modeOfApp;
    }

    public String getSubsName() {
        return subsName;
    }

    public void setSubsName(String subsName) {
        this.subsName = subsName;
    }

    public String getSubsPrice() {
        return subsPrice;
    }

    public void setSubsPrice(String subsPrice) {
        this.subsPrice = subsPrice;
    }

    public String getSubsDuration() {
        return subsDuration;
    }

    public void setSubsDuration(String subsDuration) {
        this.subsDuration = subsDuration;
    }

    /**
     * Returns the raw text; convert with Integer.parseInt or similar only after checking it is not
     * "".
     */
    public String getRefreshRateIAB() {
        return refreshRateIAB;
    }

    public void setRefreshRateIAB(String refreshRateIAB) {
        this.refreshRateIAB = refreshRateIAB;
    }

    public String getRefreshRateOD() {
        return refreshRateOD;
    }

    public void setRefreshRateOD(String refreshRateOD) {
        this.refreshRateOD = refreshRateOD;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    /**
     * Like the other registration steps, returns "" on a fresh instance.
     */
    public String getUserSuccessfullyRegistered() {
        return userSuccessfullyRegistered;
    }

    public void setUserSuccessfullyRegistered(String userSuccessfullyRegistered) {
        this.userSuccessfullyRegistered = userSuccessfullyRegistered;
    }

    public String getManuallyRegisterUser() {
        return manuallyRegisterUser;
    }

    public void setManuallyRegisterUser(String manuallyRegisterUser) {
        this.manuallyRegisterUser = manuallyRegisterUser;
    }

    public String getIntensiveFreeUser() {
        return intensiveFreeUser;
    }

    public void setIntensiveFreeUser(String intensiveFreeUser) {
        this.intensiveFreeUser = intensiveFreeUser;
    }

    public String getFirebaseAccountCreated() {
        return firebaseAccountCreated;
    }

    public void setFirebaseAccountCreated(String firebaseAccountCreated) {
        this.firebaseAccountCreated = firebaseAccountCreated;
    }

    public String getCompleteRegButtonPressed() {
        return completeRegButtonPressed;
    }

    public void setCompleteRegButtonPressed(String completeRegButtonPressed) {
        this.completeRegButtonPressed = completeRegButtonPressed;
    }

    public String getVerificationEmailSend() {
        return verificationEmailSend;
    }

    public void setVerificationEmailSend(String verificationEmailSend) {
        this.verificationEmailSend = verificationEmailSend;
    }

    public String getEnteredActivationCode() {
        return enteredActivationCode;
    }

    public void setEnteredActivationCode(String enteredActivationCode) {
        this.enteredActivationCode = enteredActivationCode;
    }

    public String getVerificationEmailResend() {
        return verificationEmailResend;
    }

    public void setVerificationEmailResend(String verificationEmailResend) {
        this.verificationEmailResend = verificationEmailResend;
    }

    public String getActivationCodeSend() {
        return activationCodeSend;
    }

    public void setActivationCodeSend(String activationCodeSend) {
        this.activationCodeSend = activationCodeSend;
    }

    public String getActivationCodeResend() {
        return activationCodeResend;
    }

    public void setActivationCodeResend(String activationCodeResend) {
        this.activationCodeResend = activationCodeResend;
    }

    public String getGoogleApiActivation() {
        return googleApiActivation;
    }

    public void setGoogleApiActivation(String googleApiActivation) {
        this.googleApiActivation = googleApiActivation;
    }

    public String getRegistrationMethod() {
        return registrationMethod;
    }

    public void setRegistrationMethod(String registrationMethod) {
        this.registrationMethod = registrationMethod;
    }

    /**
     * Returns the stored version text as given; no comparison with any other version is done here.
     */
    public String getUpdateVersionOD() {
        return updateVersionOD;
    }

    public void setUpdateVersionOD(String updateVersionOD) {
        this.updateVersionOD = updateVersionOD;
    }

    public String getUpdateLinkOD() {
        return updateLinkOD;
    }

    public void setUpdateLinkOD(String updateLinkOD) {
        this.updateLinkOD = updateLinkOD;
    }

    /**
     * Returns the field set by setContext, not this Activity itself; it is null until setContext
     * is called, even after onCreate has run.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Replaces any earlier Context; the old reference is simply dropped.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public String getIabHelper() {
        return IabHelper;
    }

    /**
     * The bare name on the left is the String field IabHelper, distinct from the parameter
     * iabHelper.
     */
    public void setIabHelper(String iabHelper) {
        IabHelper = iabHelper;
    }

    public String getSearchAndInstallUpdate() {
        return searchAndInstallUpdate;
    }

    public void setSearchAndInstallUpdate(String searchAndInstallUpdate) {
        this.searchAndInstallUpdate = searchAndInstallUpdate;
    }

    public String getExpiryOfInstallUpdateOD() {
        return expiryOfInstallUpdateOD;
    }

    public void setExpiryOfInstallUpdateOD(String expiryOfInstallUpdateOD) {
        this.expiryOfInstallUpdateOD = expiryOfInstallUpdateOD;
    }

    /**
     * Returns "Landscape", capitalised, on a fresh instance.
     */
    public String getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(String screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public String getManualScreenSize() {
        return manualScreenSize;
    }

    public void setManualScreenSize(String manualScreenSize) {
        this.manualScreenSize = manualScreenSize;
    }

    /**
     * Returns "false" by default, so readers can test it before reading manualScreenSize.
     */
    public String getManualScreenSizeSelected() {
        return manualScreenSizeSelected;
    }

    public void setManualScreenSizeSelected(String manualScreenSizeSelected) {
        this.manualScreenSizeSelected = manualScreenSizeSelected;
    }

    /**
     * Returns "" until set, so parsing it as a number on a fresh instance fails.
     */
    public String getFontSizeTH() {
        return fontSizeTH;
    }

    public void setFontSizeTH(String fontSizeTH) {
        this.fontSizeTH = fontSizeTH;
    }

    /**
     * Returns "Normal" by default; CEH and NEH return "Bold".
     */
    public String getFontStyleTH() {
        return fontStyleTH;
    }

    public void setFontStyleTH(String fontStyleTH) {
        this.fontStyleTH = fontStyleTH;
    }

    public String getFontFamilyTH() {
        return fontFamilyTH;
    }

    public void setFontFamilyTH(String fontFamilyTH) {
        this.fontFamilyTH = fontFamilyTH;
    }

    /**
     * All five color getters return the same default string until their own setters run.
     */
    public String getColorTH() {
        return colorTH;
    }

    public void setColorTH(String colorTH) {
        this.colorTH = colorTH;
    }

    /**
     * Like the TH size, empty until set.
     */
    public String getFontSizeCEH() {
        return fontSizeCEH;
    }

    public void setFontSizeCEH(String fontSizeCEH) {
        this.fontSizeCEH = fontSizeCEH;
    }

    public String getFontStyleCEH() {
        return fontStyleCEH;
    }

    public void setFontStyleCEH(String fontStyleCEH) {
        this.fontStyleCEH = fontStyleCEH;
    }

    public String getFontFamilyCEH() {
        return fontFamilyCEH;
    }

    public void setFontFamilyCEH(String fontFamilyCEH) {
        this.fontFamilyCEH = fontFamilyCEH;
    }

    public String getColorCEH() {
        return colorCEH;
    }

    public void setColorCEH(String colorCEH) {
        this.colorCEH = colorCEH;
    }

    /**
     * Each group keeps its own size, so setting CED leaves CEH unchanged.
     */
    public String getFontSizeCED() {
        return fontSizeCED;
    }

    public void setFontSizeCED(String fontSizeCED) {
        this.fontSizeCED = fontSizeCED;
    }

    public String getFontStyleCED() {
        return fontStyleCED;
    }

    public void setFontStyleCED(String fontStyleCED) {
        this.fontStyleCED = fontStyleCED;
    }

    public String getFontFamilyCED() {
        return fontFamilyCED;
    }

    public void setFontFamilyCED(String fontFamilyCED) {
        this.fontFamilyCED = fontFamilyCED;
    }

    public String getColorCED() {
        return colorCED;
    }

    public void setColorCED(String colorCED) {
        this.colorCED = colorCED;
    }

    /**
     * NEH shares CEH's defaults but not its stored values.
     */
    public String getFontSizeNEH() {
        return fontSizeNEH;
    }

    public void setFontSizeNEH(String fontSizeNEH) {
        this.fontSizeNEH = fontSizeNEH;
    }

    public String getFontStyleNEH() {
        return fontStyleNEH;
    }

    public void setFontStyleNEH(String fontStyleNEH) {
        this.fontStyleNEH = fontStyleNEH;
    }

    public String getFontFamilyNEH() {
        return fontFamilyNEH;
    }

    public void setFontFamilyNEH(String fontFamilyNEH) {
        this.fontFamilyNEH = fontFamilyNEH;
    }

    public String getColorNEH() {
        return colorNEH;
    }

    public void setColorNEH(String colorNEH) {
        this.colorNEH = colorNEH;
    }

    /**
     * Last group's size, also "" by default.
     */
    public String getFontSizeNED() {
        return fontSizeNED;
    }

    public void setFontSizeNED(String fontSizeNED) {
        this.fontSizeNED = fontSizeNED;
    }

    public String getFontStyleNED() {
        return fontStyleNED;
    }

    public void setFontStyleNED(String fontStyleNED) {
        this.fontStyleNED = fontStyleNED;
    }

    public String getFontFamilyNED() {
        return fontFamilyNED;
    }

    public void setFontFamilyNED(String fontFamilyNED) {
        this.fontFamilyNED = fontFamilyNED;
    }

    /**
     * Returns the NED color; the setter below replaces only this group's color.
     */
    public String getColorNED() {
        return colorNED;
    }

    public void setColorNED(String colorNED) {
        this.colorNED = colorNED;
    }

    /**
     * Returns the words "Month day" by default, not a pattern.
     */
    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCurrMeetBackgrndcolor() {
        return currMeetBackgrndcolor;
    }

    public void setCurrMeetBackgrndcolor(String currMeetBackgrndcolor) {
        this.currMeetBackgrndcolor = currMeetBackgrndcolor;
    }

    /**
     * The six-digit default form here differs from the eight-digit colors around it.
     */
    public String getMainScreenBackgrndcolor() {
        return mainScreenBackgrndcolor;
    }

    public void setMainScreenBackgrndcolor(String mainScreenBackgrndcolor) {
        this.mainScreenBackgrndcolor = mainScreenBackgrndcolor;
    }

    public String getStatusBarcolor() {
        return statusBarcolor;
    }

    public void setStatusBarcolor(String statusBarcolor) {
        this.statusBarcolor = statusBarcolor;
    }

    /**
     * Also six hex digits by default, unlike statusBarcolor's eight.
     */
    public String getStatusBarBusyColor() {
        return statusBarBusyColor;
    }

    public void setStatusBarBusyColor(String statusBarBusyColor) {
        this.statusBarBusyColor = statusBarBusyColor;
    }

    public String getTopEvntBakgrndcolor() {
        return topEvntBakgrndcolor;
    }

    public void setTopEvntBakgrndcolor(String topEvntBakgrndcolor) {
        this.topEvntBakgrndcolor = topEvntBakgrndcolor;
    }

    public String getNextEvntBakgrndcolor() {
        return nextEvntBakgrndcolor;
    }

    public void setNextEvntBakgrndcolor(String nextEvntBakgrndcolor) {
        this.nextEvntBakgrndcolor = nextEvntBakgrndcolor;
    }

    public String getLogoTitleBakgrndcolor() {
        return logoTitleBakgrndcolor;
    }

    public void setLogoTitleBakgrndcolor(String logoTitleBakgrndcolor) {
        this.logoTitleBakgrndcolor = logoTitleBakgrndcolor;
    }

    public String getLogoTitleFontcolor() {
        return logoTitleFontcolor;
    }

    public void setLogoTitleFontcolor(String logoTitleFontcolor) {
        this.logoTitleFontcolor = logoTitleFontcolor;
    }

    /**
     * Returns the Constants-based default until set.
     */
    public String getInteractiveButtonsColor() {
        return interactiveButtonsColor;
    }

    public void setInteractiveButtonsColor(String interactiveButtonsColor) {
        this.interactiveButtonsColor = interactiveButtonsColor;
    }

    public String getEnlargeLogoState() {
        return EnlargeLogoState;
    }

    /**
     * Assigns without this. because the parameter enlargeLogoState differs in case from the field.
     */
    public void setEnlargeLogoState(String enlargeLogoState) {
        EnlargeLogoState = enlargeLogoState;
    }

    /**
     * Returns "disable" by default rather than "false".
     */
    public String getMainScrnBakgrndColorStatus() {
        return mainScrnBakgrndColorStatus;
    }

    public void setMainScrnBakgrndColorStatus(String mainScrnBakgrndColorStatus) {
        this.mainScrnBakgrndColorStatus = mainScrnBakgrndColorStatus;
    }

    /**
     * Returns "MEETING ROOM SCHEDULE" until replaced.
     */
    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getFilePathBakGrnd() {
        return filePathBakGrnd;
    }

    public void setFilePathBakGrnd(String filePathBakGrnd) {
        this.filePathBakGrnd = filePathBakGrnd;
    }

    public String getFilePathCompLogo() {
        return filePathCompLogo;
    }

    public void setFilePathCompLogo(String filePathCompLogo) {
        this.filePathCompLogo = filePathCompLogo;
    }

    public String getCompNameSize() {
        return compNameSize;
    }

    public void setCompNameSize(String compNameSize) {
        this.compNameSize = compNameSize;
    }

    /**
     * Returns "2"; parse before use, since the value is text.
     */
    public String getNoOfNextEventsDisplay() {
        return noOfNextEventsDisplay;
    }

    public void setNoOfNextEventsDisplay(String noOfNextEventsDisplay) {
        this.noOfNextEventsDisplay = noOfNextEventsDisplay;
    }

    public String getDaySeparatorState() {
        return daySeparatorState;
    }

    public void setDaySeparatorState(String daySeparatorState) {
        this.daySeparatorState = daySeparatorState;
    }

    public String getCompNameFont() {
        return compNameFont;
    }

    public void setCompNameFont(String compNameFont) {
        this.compNameFont = compNameFont;
    }

    /**
     * Starts empty; location further up is a separate field with its own default.
     */
    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /**
     * Returns "" on a fresh instance; no set of allowed values is enforced.
     */
    public String getAvailabilityStatus() {
        return availabilityStatus;
    }

    public void setAvailabilityStatus(String availabilityStatus) {
        this.availabilityStatus = availabilityStatus;
    }

    public String getNextFreeSlotStartTime() {
        return nextFreeSlotStartTime;
    }

    public void setNextFreeSlotStartTime(String nextFreeSlotStartTime) {
        this.nextFreeSlotStartTime = nextFreeSlotStartTime;
    }

    public String getFreeSlotAfterOnGoingMeet() {
        return freeSlotAfterOnGoingMeet;
    }

    public void setFreeSlotAfterOnGoingMeet(String freeSlotAfterOnGoingMeet) {
        this.freeSlotAfterOnGoingMeet = freeSlotAfterOnGoingMeet;
    }

    /**
     * Separate from getOfficeStartTime, though both default to "07:30".
     */
    public String getOfficeOpenHour() {
        return officeOpenHour;
    }

    public void setOfficeOpenHour(String officeOpenHour) {
        this.officeOpenHour = officeOpenHour;
    }

    /**
     * Separate from getOfficeEndTime, though both default to "18:30".
     */
    public String getOfficeCloseHour() {
        return officeCloseHour;
    }

    public void setOfficeCloseHour(String officeCloseHour) {
        this.officeCloseHour = officeCloseHour;
    }


    /**
     * Returns "" until set.
     */
    public String getFlightBoardFontSize() {
        return flightBoardFontSize;
    }

    public void setFlightBoardFontSize(String flightBoardFontSize) {
        this.flightBoardFontSize = flightBoardFontSize;
    }

    /**
     * Returns "Center" by default, as the horizontal alignment getter does.
     */
    public String getFlightBoardTableVerticalAlignment() {
        return flightBoardTableVerticalAlignment;
    }

    public void setFlightBoardTableVerticalAlignment(String flightBoardTableVerticalAlignment) {
        this.flightBoardTableVerticalAlignment = flightBoardTableVerticalAlignment;
    }

    public String getFlightBoardTableHorizontalAlignment() {
        return flightBoardTableHorizontalAlignment;
    }

    public void setFlightBoardTableHorizontalAlignment(String flightBoardTableHorizontalAlignment) {
        this.flightBoardTableHorizontalAlignment = flightBoardTableHorizontalAlignment;
    }

    public String getFlightBoardFontColor() {
        return flightBoardFontColor;
    }

    public void setFlightBoardFontColor(String flightBoardFontColor) {
        this.flightBoardFontColor = flightBoardFontColor;
    }

    public String getFlightBoardBackgroundColor() {
        return flightBoardBackgroundColor;
    }

    public void setFlightBoardBackgroundColor(String flightBoardBackgroundColor) {
        this.flightBoardBackgroundColor = flightBoardBackgroundColor;
    }

    public String getFlightBoardTableLinesColor() {
        return flightBoardTableLinesColor;
    }

    public void setFlightBoardTableLinesColor(String flightBoardTableLinesColor) {
        this.flightBoardTableLinesColor = flightBoardTableLinesColor;
    }



    /**
     * Start and end fields for the ongoing and next meetings are set one by one, so a reader
     * between two setter calls can see a new start with an old end.
     */
    public String getOnGoingMeetStartTime() {
        return onGoingMeetStartTime;
    }

    public void setOnGoingMeetStartTime(String onGoingMeetStartTime) {
        this.onGoingMeetStartTime = onGoingMeetStartTime;
    }

    public String getOnGoingMeetEndTime() {
        return onGoingMeetEndTime;
    }

    public void setOnGoingMeetEndTime(String onGoingMeetEndTime) {
        this.onGoingMeetEndTime = onGoingMeetEndTime;
    }

    public String getNextMeetStartTime() {
        return nextMeetStartTime;
    }

    public void setNextMeetStartTime(String nextMeetStartTime) {
        this.nextMeetStartTime = nextMeetStartTime;
    }

    public String getNextMeetEndTime() {
        return nextMeetEndTime;
    }

    public void setNextMeetEndTime(String nextMeetEndTime) {
        this.nextMeetEndTime = nextMeetEndTime;
    }

    /**
     * Returns capitalised "True" by default.
     */
    public String getShowStatusOnFlightBoard() {
        return showStatusOnFlightBoard;
    }

    public void setShowStatusOnFlightBoard(String showStatusOnFlightBoard) {
        this.showStatusOnFlightBoard = showStatusOnFlightBoard;
    }

    /**
     * Returns "Left" until set.
     */
    public String getArrowDirection() {
        return arrowDirection;
    }

    public void setArrowDirection(String arrowDirection) {
        this.arrowDirection = arrowDirection;
    }

    /**
     * Returns the stored text unchanged; starts empty.
     */
    public String getFlightBoardPassword() {
        return flightBoardPassword;
    }

    public void setFlightBoardPassword(String flightBoardPassword) {
        this.flightBoardPassword = flightBoardPassword;
    }


    /**
     * Returns "False", capitalised, on a fresh instance.
     */
    public String getShowBusyEarlierState() {
        return showBusyEarlierState;
    }

    public void setShowBusyEarlierState(String showBusyEarlierState) {
        this.showBusyEarlierState = showBusyEarlierState;
    }

    /**
     * Returns lower-case "false" by default, a different case from the neighbouring flags.
     */
    public String getCheckInState() {
        return checkInState;
    }

    public void setCheckInState(String checkInState) {
        this.checkInState = checkInState;
    }

    public String getCheckInReminderState() {
        return checkInReminderState;
    }

    public void setCheckInReminderState(String checkInReminderState) {
        this.checkInReminderState = checkInReminderState;
    }

    public String getCheckInForLongerEventsState() {
        return checkInForLongerEventsState;
    }

    public void setCheckInForLongerEventsState(String checkInForLongerEventsState) {
        this.checkInForLongerEventsState = checkInForLongerEventsState;
    }

    /**
     * Returns "2"; no unit is fixed here.
     */
    public String getCheckInForLongerEventsDuration() {
        return checkInForLongerEventsDuration;
    }

    public void setCheckInForLongerEventsDuration(String checkInForLongerEventsDuration) {
        this.checkInForLongerEventsDuration = checkInForLongerEventsDuration;
    }

    public String getCheckInNotificationEmailToOrganizerState() {
        return checkInNotificationEmailToOrganizerState;
    }

    public void setCheckInNotificationEmailToOrganizerState(String checkInNotificationEmailToOrganizerState) {
        this.checkInNotificationEmailToOrganizerState = checkInNotificationEmailToOrganizerState;
    }

    public String getReCheckInNotificationEmailToOrganizerState() {
        return reCheckInNotificationEmailToOrganizerState;
    }

    public void setReCheckInNotificationEmailToOrganizerState(String reCheckInNotificationEmailToOrganizerState) {
        this.reCheckInNotificationEmailToOrganizerState = reCheckInNotificationEmailToOrganizerState;
    }

    /**
     * Returns "14"; compare numerically, not as text.
     */
    public String getCheckinVisibleTimeInMinutes() {
        return checkinVisibleTimeInMinutes;
    }

    public void setCheckinVisibleTimeInMinutes(String checkinVisibleTimeInMinutes) {
        this.checkinVisibleTimeInMinutes = checkinVisibleTimeInMinutes;
    }

    /**
     * Returns "5"; as a string it sorts after "14", so parse before comparing.
     */
    public String getCheckinRemainingMinutesWarningInMinutes() {
        return checkinRemainingMinutesWarningInMinutes;
    }

    public void setCheckinRemainingMinutesWarningInMinutes(String checkinRemainingMinutesWarningInMinutes) {
        this.checkinRemainingMinutesWarningInMinutes = checkinRemainingMinutesWarningInMinutes;
    }

    public String getCheckInReminderEmailSubject() {
        return checkInReminderEmailSubject;
    }

    public void setCheckInReminderEmailSubject(String checkInReminderEmailSubject) {
        this.checkInReminderEmailSubject = checkInReminderEmailSubject;
    }

    /**
     * Returns the HTML-containing body as stored.
     */
    public String getCheckInReminderEmailBody() {
        return checkInReminderEmailBody;
    }

    public void setCheckInReminderEmailBody(String checkInReminderEmailBody) {
        this.checkInReminderEmailBody = checkInReminderEmailBody;
    }

    /**
     * Returns "true" by default.
     */
    public String getBookroomState() {
        return bookroomState;
    }

    public void setBookroomState(String bookroomState) {
        this.bookroomState = bookroomState;
    }

    public String getLedStripsState() {
        return LedStripsState;
    }

    /**
     * The bare LedStripsState on the left is the field; the parameter is ledStripsState.
     */
    public void setLedStripsState(String ledStripsState) {
        LedStripsState = ledStripsState;
    }

    public String getRfidAuthState() {
        return rfidAuthState;
    }

    public void setRfidAuthState(String rfidAuthState) {
        this.rfidAuthState = rfidAuthState;
    }

    public String getPinAuthState() {
        return pinAuthState;
    }

    public void setPinAuthState(String pinAuthState) {
        this.pinAuthState = pinAuthState;
    }

    /**
     * Returns "Interactive buttons" by default.
     */
    public String getPinAccessOnTouch() {
        return pinAccessOnTouch;
    }

    public void setPinAccessOnTouch(String pinAccessOnTouch) {
        this.pinAccessOnTouch = pinAccessOnTouch;
    }

    /**
     * Returns "Employees" by default.
     */
    public String getPinAccessRights() {
        return pinAccessRights;
    }

    public void setPinAccessRights(String pinAccessRights) {
        this.pinAccessRights = pinAccessRights;
    }

    public String getLedStripsDevice() {
        return LedStripsDevice;
    }

    public void setLedStripsDevice(String ledStripsDevice) {
        LedStripsDevice = ledStripsDevice;
    }

    /**
     * Returns "15" until set.
     */
    public String getHopestarLedBrightness() {
        return hopestarLedBrightness;
    }

    public void setHopestarLedBrightness(String hopestarLedBrightness) {
        this.hopestarLedBrightness = hopestarLedBrightness;
    }

    /**
     * Returns "false" by default; the field name is capitalised.
     */
    public String getHideEmailsFromSummaryState() {
        return HideEmailsFromSummaryState;
    }

    public void setHideEmailsFromSummaryState(String hideEmailsFromSummaryState) {
        HideEmailsFromSummaryState = hideEmailsFromSummaryState;
    }

    public String getShowTodaysNextEventsState() {
        return ShowTodaysNextEventsState;
    }

    public void setShowTodaysNextEventsState(String showTodaysNextEventsState) {
        ShowTodaysNextEventsState = showTodaysNextEventsState;
    }

    public String getShowPrivateSubjectState() {
        return ShowPrivateSubjectState;
    }

    public void setShowPrivateSubjectState(String showPrivateSubjectState) {
        ShowPrivateSubjectState = showPrivateSubjectState;
    }

    public String getAttendeesState() {
        return attendeesState;
    }

    public void setAttendeesState(String attendeesState) {
        this.attendeesState = attendeesState;
    }

    public String getOrganizerState() {
        return organizerState;
    }

    public void setOrganizerState(String organizerState) {
        this.organizerState = organizerState;
    }

    public String getReleaseState() {
        return releaseState;
    }

    public void setReleaseState(String releaseState) {
        this.releaseState = releaseState;
    }

    /**
     * Returns "false" by default, independent of getAutoReleaseTime.
     */
    public String getAutoReleaseState() {
        return autoReleaseState;
    }

    public void setAutoReleaseState(String autoReleaseState) {
        this.autoReleaseState = autoReleaseState;
    }

    public String getRearrangeCompanyLogoState() {
        return rearrangeCompanyLogoState;
    }

    public void setRearrangeCompanyLogoState(String rearrangeCompanyLogoState) {
        this.rearrangeCompanyLogoState = rearrangeCompanyLogoState;
    }

    public String getCancelEventUpdateState() {
        return cancelEventUpdateState;
    }

    public void setCancelEventUpdateState(String cancelEventUpdateState) {
        this.cancelEventUpdateState = cancelEventUpdateState;
    }

    public String getUpdateOrganizerState() {
        return updateOrganizerState;
    }

    public void setUpdateOrganizerState(String updateOrganizerState) {
        this.updateOrganizerState = updateOrganizerState;
    }

    public String getUpdateAttendeeState() {
        return updateAttendeeState;
    }

    public void setUpdateAttendeeState(String updateAttendeeState) {
        this.updateAttendeeState = updateAttendeeState;
    }

    public String getUpdateReportingPersonState() {
        return updateReportingPersonState;
    }

    public void setUpdateReportingPersonState(String updateReportingPersonState) {
        this.updateReportingPersonState = updateReportingPersonState;
    }

    /**
     * Returns "" until set; the update flag beside it starts "false".
     */
    public String getReportingPersonEmail() {
        return reportingPersonEmail;
    }

    public void setReportingPersonEmail(String reportingPersonEmail) {
        this.reportingPersonEmail = reportingPersonEmail;
    }

    public String getAttendeeInfoOnScreenState() {
        return attendeeInfoOnScreenState;
    }

    public void setAttendeeInfoOnScreenState(String attendeeInfoOnScreenState) {
        this.attendeeInfoOnScreenState = attendeeInfoOnScreenState;
    }

    /**
     * Returns the Constants-based default until set.
     */
    public String getAvailableRemainingMinutesState() {
        return availableRemainingMinutesState;
    }

    public void setAvailableRemainingMinutesState(String availableRemainingMinutesState) {
        this.availableRemainingMinutesState = availableRemainingMinutesState;
    }

    public String getAttendeeInfoState() {
        return attendeeInfoState;
    }

    public void setAttendeeInfoState(String attendeeInfoState) {
        this.attendeeInfoState = attendeeInfoState;
    }

    /**
     * Returns "" by default, while getAttendeeInfoState returns "true".
     */
    public String getAttendeeInfoEmailState() {
        return attendeeInfoEmailState;
    }

    public void setAttendeeInfoEmailState(String attendeeInfoEmailState) {
        this.attendeeInfoEmailState = attendeeInfoEmailState;
    }

    public String getHideMenuBarState() {
        return hideMenuBarState;
    }

    public void setHideMenuBarState(String hideMenuBarState) {
        this.hideMenuBarState = hideMenuBarState;
    }

    /**
     * Returns "false" by default; the on and off times below are returned whatever this flag
     * holds.
     */
    public String getScreenOnOffTimerState() {
        return screenOnOffTimerState;
    }

    public void setScreenOnOffTimerState(String screenOnOffTimerState) {
        this.screenOnOffTimerState = screenOnOffTimerState;
    }

    /**
     * Returns "08:00" by default.
     */
    public String getScreenOnTimerState() {
        return screenOnTimerState;
    }

    public void setScreenOnTimerState(String screenOnTimerState) {
        this.screenOnTimerState = screenOnTimerState;
    }

    /**
     * Returns "17:00" by default.
     */
    public String getScreenOffTimerState() {
        return screenOffTimerState;
    }

    public void setScreenOffTimerState(String screenOffTimerState) {
        this.screenOffTimerState = screenOffTimerState;
    }


    public String getAcousticSignalState() {
        return acousticSignalState;
    }

    public void setAcousticSignalState(String acousticSignalState) {
        this.acousticSignalState = acousticSignalState;
    }

    /**
     * Returns "false" by default; the block times below keep their defaults regardless.
     */
    public String getDailyBlocksState() {
        return dailyBlocksState;
    }

    public void setDailyBlocksState(String dailyBlocksState) {
        this.dailyBlocksState = dailyBlocksState;
    }

    public String getMorningBlockStartTime() {
        return morningBlockStartTime;
    }

    public void setMorningBlockStartTime(String morningBlockStartTime) {
        this.morningBlockStartTime = morningBlockStartTime;
    }

    /**
     * Returns "11:45", fifteen minutes before the afternoon default start of "12:00".
     */
    public String getMorningBlockEndTime() {
        return morningBlockEndTime;
    }

    public void setMorningBlockEndTime(String morningBlockEndTime) {
        this.morningBlockEndTime = morningBlockEndTime;
    }

    public String getAfternoonBlockStartTime() {
        return afternoonBlockStartTime;
    }

    public void setAfternoonBlockStartTime(String afternoonBlockStartTime) {
        this.afternoonBlockStartTime = afternoonBlockStartTime;
    }

    public String getAfternoonBlockEndTime() {
        return afternoonBlockEndTime;
    }

    public void setAfternoonBlockEndTime(String afternoonBlockEndTime) {
        this.afternoonBlockEndTime = afternoonBlockEndTime;
    }

    public String getFullDayBlockStartTime() {
        return fullDayBlockStartTime;
    }

    public void setFullDayBlockStartTime(String fullDayBlockStartTime) {
        this.fullDayBlockStartTime = fullDayBlockStartTime;
    }

    /**
     * Returns "17:00", equal to the afternoon block's default end.
     */
    public String getFullDayBlockEndTime() {
        return fullDayBlockEndTime;
    }

    public void setFullDayBlockEndTime(String fullDayBlockEndTime) {
        this.fullDayBlockEndTime = fullDayBlockEndTime;
    }


    /**
     * Returns "15"; convert before comparing.
     */
    public String getShowBusyEarlierTimeInMinute() {
        return showBusyEarlierTimeInMinute;
    }

    public void setShowBusyEarlierTimeInMinute(String showBusyEarlierTimeInMinute) {
        this.showBusyEarlierTimeInMinute = showBusyEarlierTimeInMinute;
    }

    /**
     * Returns "15", also a numeric string.
     */
    public String getAutoReleaseTime() {
        return autoReleaseTime;
    }

    public void setAutoReleaseTime(String autoReleaseTime) {
        this.autoReleaseTime = autoReleaseTime;
    }

    /**
     * Returns "1" by default, as does the all-day count.
     */
    public String getNoOfRegularEvents() {
        return NoOfRegularEvents;
    }

    public void setNoOfRegularEvents(String noOfRegularEvents) {
        NoOfRegularEvents = noOfRegularEvents;
    }

    public String getNoOfAllDayEvents() {
        return NoOfAllDayEvents;
    }

    public void setNoOfAllDayEvents(String noOfAllDayEvents) {
        NoOfAllDayEvents = noOfAllDayEvents;
    }

    /**
     * Returns "20" by default.
     */
    public String getSeatCapacity() {
        return seatCapacity;
    }

    public void setSeatCapacity(String seatCapacity) {
        this.seatCapacity = seatCapacity;
    }

    /**
     * Returns "Room Name" until set.
     */
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Returns "Walk-in bookings" by default.
     */
    public String getMeetBookFromTabSub() {
        return MeetBookFromTabSub;
    }

    public void setMeetBookFromTabSub(String meetBookFromTabSub) {
        MeetBookFromTabSub = meetBookFromTabSub;
    }

    public String getDisplayDefaultSubState() {
        return DisplayDefaultSubState;
    }

    public void setDisplayDefaultSubState(String displayDefaultSubState) {
        DisplayDefaultSubState = displayDefaultSubState;
    }

    /**
     * Returns "Booked" by default, separately from the flag above.
     */
    public String getDisplayDefaultSub() {
        return DisplayDefaultSub;
    }

    public void setDisplayDefaultSub(String displayDefaultSub) {
        DisplayDefaultSub = displayDefaultSub;
    }

    /**
     * Returns "" until set; the four display texts below also start empty.
     */
    public String getCheckinBy() {
        return checkinBy;
    }

    public void setCheckinBy(String checkinBy) {
        this.checkinBy = checkinBy;
    }

    public String getCurrentlyAvailable() {
        return CurrentlyAvailable;
    }

    public void setCurrentlyAvailable(String currentlyAvailable) {
        CurrentlyAvailable = currentlyAvailable;
    }

    public String getCurrentEvent() {
        return CurrentEvent;
    }

    public void setCurrentEvent(String currentEvent) {
        CurrentEvent = currentEvent;
    }

    public String getNextEvents() {
        return NextEvents;
    }

    public void setNextEvents(String nextEvents) {
        NextEvents = nextEvents;
    }

    public String getContactInfo() {
        return ContactInfo;
    }

    public void setContactInfo(String contactInfo) {
        ContactInfo = contactInfo;
    }

    /**
     * Returns the Constants-based default until set.
     */
    public String getTapBubblesState() {
        return tapBubblesState;
    }

    public void setTapBubblesState(String tapBubblesState) {
        this.tapBubblesState = tapBubblesState;
    }


    /**
     * Returns "" until set; stored and returned as plain text.
     */
    public String getAppPassword() {
        return AppPassword;
    }

    public void setAppPassword(String appPassword) {
        AppPassword = appPassword;
    }

    public String getExchangeUser() {
        return ExchangeUser;
    }

    public void setExchangeUser(String exchangeUser) {
        ExchangeUser = exchangeUser;
    }

    /**
     * Returns "false" by default.
     */
    public String getExchangeSettingsUpdated() {
        return ExchangeSettingsUpdated;
    }

    public void setExchangeSettingsUpdated(String exchangeSettingsUpdated) {
        ExchangeSettingsUpdated = exchangeSettingsUpdated;
    }

    public String getExchangeDomain() {
        return ExchangeDomain;
    }

    public void setExchangeDomain(String exchangeDomain) {
        ExchangeDomain = exchangeDomain;
    }

    public String getExchangeUrl() {
        return ExchangeUrl;
    }

    public void setExchangeUrl(String exchangeUrl) {
        ExchangeUrl = exchangeUrl;
    }

    /**
     * Returns the stored text unchanged.
     */
    public String getExchangePwd() {
        return ExchangePwd;
    }

    public void setExchangePwd(String exchangePwd) {
        ExchangePwd = exchangePwd;
    }

    public String getExchangeResource() {
        return ExchangeResource;
    }

    public void setExchangeResource(String exchangeResource) {
        ExchangeResource = exchangeResource;
    }

    public String getCustomClientID() {
        return CustomClientID;
    }

    public void setCustomClientID(String customClientID) {
        CustomClientID = customClientID;
    }

    /**
     * Returns "false" by default, as getExcResourceState does.
     */
    public String getCustomClientIdState() {
        return customClientIdState;
    }

    public void setCustomClientIdState(String customClientIdState) {
        this.customClientIdState = customClientIdState;
    }

    public String getDefaultSetting() {
        return defaultSetting;
    }

    public void setDefaultSetting(String defaultSetting) {
        this.defaultSetting = defaultSetting;
    }

    public String getExcResourceState() {
        return excResourceState;
    }

    public void setExcResourceState(String excResourceState) {
        this.excResourceState = excResourceState;
    }

    public String getSelectedCalendarExchange() {
        return selectedCalendarExchange;
    }

    public void setSelectedCalendarExchange(String selectedCalendarExchange) {
        this.selectedCalendarExchange = selectedCalendarExchange;
    }

    public String getSelectedCalendarAddressExchange() {
        return selectedCalendarAddressExchange;
    }

    public void setSelectedCalendarAddressExchange(String selectedCalendarAddressExchange) {
        this.selectedCalendarAddressExchange = selectedCalendarAddressExchange;
    }

    /**
     * The array, address and id getters each return their own string; nothing keeps them the same
     * length.
     */
    public String getCalendarArrayExchange() {
        return calendarArrayExchange;
    }

    public void setCalendarArrayExchange(String calendarArrayExchange) {
        this.calendarArrayExchange = calendarArrayExchange;
    }

    public String getCalendarArrayAddressExchange() {
        return calendarArrayAddressExchange;
    }

    public void setCalendarArrayAddressExchange(String calendarArrayAddressExchange) {
        this.calendarArrayAddressExchange = calendarArrayAddressExchange;
    }

    public String getCalendarIdsArrayExchange() {
        return calendarIdsArrayExchange;
    }

    public void setCalendarIdsArrayExchange(String calendarIdsArrayExchange) {
        this.calendarIdsArrayExchange = calendarIdsArrayExchange;
    }

    public String getSaveAndExit() {
        return saveAndExit;
    }

    public void setSaveAndExit(String saveAndExit) {
        this.saveAndExit = saveAndExit;
    }

    /**
     * Returns "false" by default, as does the connection-settings color flag.
     */
    public String getDefaultColor() {
        return defaultColor;
    }

    public void setDefaultColor(String defaultColor) {
        this.defaultColor = defaultColor;
    }

    public String getConnSettDefaultColor() {
        return connSettDefaultColor;
    }

    public void setConnSettDefaultColor(String connSettDefaultColor) {
        this.connSettDefaultColor = connSettDefaultColor;
    }

    /**
     * Spelled Res here and Reso in the next-meeting pair; each name must be used exactly as
     * written.
     */
    public String getIsExcResModifyCurrMeet() {
        return IsExcResModifyCurrMeet;
    }

    public void setIsExcResModifyCurrMeet(String isExcResModifyCurrMeet) {
        IsExcResModifyCurrMeet = isExcResModifyCurrMeet;
    }

    public String getIsExcResoModifyNextMeet() {
        return IsExcResoModifyNextMeet;
    }

    public void setIsExcResoModifyNextMeet(String isExcResoModifyNextMeet) {
        IsExcResoModifyNextMeet = isExcResoModifyNextMeet;
    }


    public String getGoogleUser() {
        return GoogleUser;
    }

    public void setGoogleUser(String googleUser) {
        GoogleUser = googleUser;
    }

    public String getSelectedCalendarGoogle() {
        return SelectedCalendarGoogle;
    }

    public void setSelectedCalendarGoogle(String selectedCalendarGoogle) {
        SelectedCalendarGoogle = selectedCalendarGoogle;
    }

    /**
     * Returns "+00:00" until set.
     */
    public String getTimeZoneValueGoogle() {
        return timeZoneValueGoogle;
    }

    public void setTimeZoneValueGoogle(String timeZoneValueGoogle) {
        this.timeZoneValueGoogle = timeZoneValueGoogle;
    }

    public String getCalendarArrayGoogle() {
        return calendarArrayGoogle;
    }

    public void setCalendarArrayGoogle(String calendarArrayGoogle) {
        this.calendarArrayGoogle = calendarArrayGoogle;
    }

    public String getCalendarIdsArrayGoogle() {
        return calendarIdsArrayGoogle;
    }

    public void setCalendarIdsArrayGoogle(String calendarIdsArrayGoogle) {
        this.calendarIdsArrayGoogle = calendarIdsArrayGoogle;
    }

    /**
     * Returns "false" by default.
     */
    public String getConnSetMainActCheck() {
        return ConnSetMainActCheck;
    }

    public void setConnSetMainActCheck(String connSetMainActCheck) {
        ConnSetMainActCheck = connSetMainActCheck;
    }


    /**
     * Server values return "" until set.
     */
    public String getLocalPath() {
        return LocalPath;
    }

    public void setLocalPath(String localPath) {
        LocalPath = localPath;
    }

    public String getServerUser() {
        return ServerUser;
    }

    public void setServerUser(String serverUser) {
        ServerUser = serverUser;
    }

    public String getServerUrl() {
        return ServerUrl;
    }

    public void setServerUrl(String serverUrl) {
        ServerUrl = serverUrl;
    }

    public String getServerPwd() {
        return ServerPwd;
    }

    public void setServerPwd(String serverPwd) {
        ServerPwd = serverPwd;
    }

    /**
     * Each offset getter returns "+00:00" by default and is set independently.
     */
    public String getTimeZoneRegularValueServer() {
        return timeZoneRegularValueServer;
    }

    public void setTimeZoneRegularValueServer(String timeZoneRegularValueServer) {
        this.timeZoneRegularValueServer = timeZoneRegularValueServer;
    }

    public String getTimeZoneValue() {
        return timeZoneValue;
    }

    public void setTimeZoneValue(String timeZoneValue) {
        this.timeZoneValue = timeZoneValue;
    }

    public String getTimeZoneStartValue() {
        return timeZoneStartValue;
    }

    public void setTimeZoneStartValue(String timeZoneStartValue) {
        this.timeZoneStartValue = timeZoneStartValue;
    }

    public String getTimeZoneEndValue() {
        return timeZoneEndValue;
    }

    public void setTimeZoneEndValue(String timeZoneEndValue) {
        this.timeZoneEndValue = timeZoneEndValue;
    }



    /**
     * Returns "" until set; no format is fixed here.
     */
    public String getConfigUploadTime() {
        return configUploadTime;
    }

    public void setConfigUploadTime(String configUploadTime) {
        this.configUploadTime = configUploadTime;
    }


    /**
     * Returns "true" by default; the next two return "false".
     */
    public String getShowLocationFromEventsState() {
        return ShowLocationFromEventsState;
    }

    public void setShowLocationFromEventsState(String showLocationFromEventsState) {
        ShowLocationFromEventsState = showLocationFromEventsState;
    }

    public String getShowDescriptionFromEventsState() {
        return ShowDescriptionFromEventsState;
    }

    public void setShowDescriptionFromEventsState(String showDescriptionFromEventsState) {
        ShowDescriptionFromEventsState = showDescriptionFromEventsState;
    }

    public String getShowOnlyAcceptedEventsState() {
        return ShowOnlyAcceptedEventsState;
    }

    public void setShowOnlyAcceptedEventsState(String showOnlyAcceptedEventsState) {
        ShowOnlyAcceptedEventsState = showOnlyAcceptedEventsState;
    }

    /**
     * Returns "false" by default, as do the reporting and resource-booking flags below.
     */
    public String getFlightBoardEnabled() {
        return FlightBoardEnabled;
    }

    public void setFlightBoardEnabled(String flightBoardEnabled) {
        FlightBoardEnabled = flightBoardEnabled;
    }

    public String getReportingEnabled() {
        return reportingEnabled;
    }

    public void setReportingEnabled(String reportingEnabled) {
        this.reportingEnabled = reportingEnabled;
    }

    public String getResourceBookingEnabled() {
        return resourceBookingEnabled;
    }

    public void setResourceBookingEnabled(String resourceBookingEnabled) {
        this.resourceBookingEnabled = resourceBookingEnabled;
    }

    /**
     * Returns the token text exactly as stored.
     */
    public String getCloudMessageTokenFCM() {
        return cloudMessageTokenFCM;
    }

    public void setCloudMessageTokenFCM(String cloudMessageTokenFCM) {
        this.cloudMessageTokenFCM = cloudMessageTokenFCM;
    }

    /**
     * Returns "" until set.
     */
    public String getEmailAndFlightBoardPassword() {
        return emailAndFlightBoardPassword;
    }

    public void setEmailAndFlightBoardPassword(String emailAndFlightBoardPassword) {
        this.emailAndFlightBoardPassword = emailAndFlightBoardPassword;
    }

    public String getEmailAndBackendAdminPassword() {
        return emailAndBackendAdminPassword;
    }

    public void setEmailAndBackendAdminPassword(String emailAndBackendAdminPassword) {
        this.emailAndBackendAdminPassword = emailAndBackendAdminPassword;
    }


    /**
     * These getters return stored text unchanged and start empty.
     */
    public String getMailgunPassword() {
        return mailgunPassword;
    }

    public void setMailgunPassword(String mailgunPassword) {
        this.mailgunPassword = mailgunPassword;
    }

    public String getOldExchangeDemoPassword() {
        return oldExchangeDemoPassword;
    }

    public void setOldExchangeDemoPassword(String oldExchangeDemoPassword) {
        this.oldExchangeDemoPassword = oldExchangeDemoPassword;
    }

    public String getNewExchangeDemoPassword() {
        return newExchangeDemoPassword;
    }

    public void setNewExchangeDemoPassword(String newExchangeDemoPassword) {
        this.newExchangeDemoPassword = newExchangeDemoPassword;
    }

    public String getTestroom1Password() {
        return testroom1Password;
    }

    public void setTestroom1Password(String testroom1Password) {
        this.testroom1Password = testroom1Password;
    }

    public String getTestroom2Password() {
        return testroom2Password;
    }

    public void setTestroom2Password(String testroom2Password) {
        this.testroom2Password = testroom2Password;
    }

    /**
     * Returns "" until set.
     */
    public String getGoogleCalendarSchemeRestAPI() {
        return googleCalendarSchemeRestAPI;
    }

    public void setGoogleCalendarSchemeRestAPI(String googleCalendarSchemeRestAPI) {
        this.googleCalendarSchemeRestAPI = googleCalendarSchemeRestAPI;
    }


    /**
     * Returns the key string exactly as stored.
     */
    public String getGooglePlayKeyIAB() {
        return googlePlayKeyIAB;
    }

    public void setGooglePlayKeyIAB(String googlePlayKeyIAB) {
        this.googlePlayKeyIAB = googlePlayKeyIAB;
    }

    public String getGooglePlayKeyHOS() {
        return googlePlayKeyHOS;
    }

    public void setGooglePlayKeyHOS(String googlePlayKeyHOS) {
        this.googlePlayKeyHOS = googlePlayKeyHOS;
    }

    public String getFirebaseAuthenticationPassword() {
        return firebaseAuthenticationPassword;
    }

    public void setFirebaseAuthenticationPassword(String firebaseAuthenticationPassword) {
        this.firebaseAuthenticationPassword = firebaseAuthenticationPassword;
    }

    public String getFirebaseAPIkey() {
        return firebaseAPIkey;
    }

    public void setFirebaseAPIkey(String firebaseAPIkey) {
        this.firebaseAPIkey = firebaseAPIkey;
    }

    /**
     * White-label getters return "" until set.
     */
    public String getWhiteLabelCompLogo() {
        return whiteLabelCompLogo;
    }

    public void setWhiteLabelCompLogo(String whiteLabelCompLogo) {
        this.whiteLabelCompLogo = whiteLabelCompLogo;
    }

    public String getWhiteLabelCompName() {
        return whiteLabelCompName;
    }

    public void setWhiteLabelCompName(String whiteLabelCompName) {
        this.whiteLabelCompName = whiteLabelCompName;
    }

    public String getWhiteLabelCompWebstie() {
        return whiteLabelCompWebstie;
    }

    public void setWhiteLabelCompWebstie(String whiteLabelCompWebstie) {
        this.whiteLabelCompWebstie = whiteLabelCompWebstie;
    }

    public String getWhiteLabelContactEmail() {
        return whiteLabelContactEmail;
    }

    public void setWhiteLabelContactEmail(String whiteLabelContactEmail) {
        this.whiteLabelContactEmail = whiteLabelContactEmail;
    }

    public String getWhiteLabelAppAdminEmail() {
        return whiteLabelAppAdminEmail;
    }

    public void setWhiteLabelAppAdminEmail(String whiteLabelAppAdminEmail) {
        this.whiteLabelAppAdminEmail = whiteLabelAppAdminEmail;
    }

    public String getWhiteLabelgeneratedCodeForDevice() {
        return whiteLabelgeneratedCodeForDevice;
    }

    public void setWhiteLabelgeneratedCodeForDevice(String whiteLabelgeneratedCodeForDevice) {
        this.whiteLabelgeneratedCodeForDevice = whiteLabelgeneratedCodeForDevice;
    }

    /**
     * Returns "" by default, not "false".
     */
    public String getDeviceInfoChanged() {
        return deviceInfoChanged;
    }

    public void setDeviceInfoChanged(String deviceInfoChanged) {
        this.deviceInfoChanged = deviceInfoChanged;
    }

    public String getUpdateInfoChangedToAdminWebsite() {
        return updateInfoChangedToAdminWebsite;
    }

    public void setUpdateInfoChangedToAdminWebsite(String updateInfoChangedToAdminWebsite) {
        this.updateInfoChangedToAdminWebsite = updateInfoChangedToAdminWebsite;
    }

    /**
     * Returns one string; splitting into items is up to the caller.
     */
    public String getDefaultSubjectsFromBackend() {
        return defaultSubjectsFromBackend;
    }

    public void setDefaultSubjectsFromBackend(String defaultSubjectsFromBackend) {
        this.defaultSubjectsFromBackend = defaultSubjectsFromBackend;
    }

    public String getDefaultAttendeesFromBackend() {
        return defaultAttendeesFromBackend;
    }

    public void setDefaultAttendeesFromBackend(String defaultAttendeesFromBackend) {
        this.defaultAttendeesFromBackend = defaultAttendeesFromBackend;
    }

    /**
     * Returns "" by default.
     */
    public String getConfigCloningAndFlightboardState() {
        return configCloningAndFlightboardState;
    }

    public void setConfigCloningAndFlightboardState(String configCloningAndFlightboardState) {
        this.configCloningAndFlightboardState = configCloningAndFlightboardState;
    }

    public String getOverrideConnDetailsAndLocationState() {
        return overrideConnDetailsAndLocationState;
    }

    public void setOverrideConnDetailsAndLocationState(String overrideConnDetailsAndLocationState) {
        this.overrideConnDetailsAndLocationState = overrideConnDetailsAndLocationState;
    }

    /**
     * Reporting getters return "" until set, except office start and end.
     */
    public String getReportingForTotalEvents() {
        return reportingForTotalEvents;
    }

    public void setReportingForTotalEvents(String reportingForTotalEvents) {
        this.reportingForTotalEvents = reportingForTotalEvents;
    }

    public String getOfficeStartTime() {
        return officeStartTime;
    }

    public void setOfficeStartTime(String officeStartTime) {
        this.officeStartTime = officeStartTime;
    }

    public String getOfficeEndTime() {
        return officeEndTime;
    }

    public void setOfficeEndTime(String officeEndTime) {
        this.officeEndTime = officeEndTime;
    }

    public String getReportingForUsagePercentage() {
        return reportingForUsagePercentage;
    }

    public void setReportingForUsagePercentage(String reportingForUsagePercentage) {
        this.reportingForUsagePercentage = reportingForUsagePercentage;
    }

    public String getReportingForUsageBookRoomNow() {
        return reportingForUsageBookRoomNow;
    }

    public void setReportingForUsageBookRoomNow(String reportingForUsageBookRoomNow) {
        this.reportingForUsageBookRoomNow = reportingForUsageBookRoomNow;
    }

    public String getReportingForUsageAutoRelease() {
        return reportingForUsageAutoRelease;
    }

    public void setReportingForUsageAutoRelease(String reportingForUsageAutoRelease) {
        this.reportingForUsageAutoRelease = reportingForUsageAutoRelease;
    }

    public String getListOfResourcesForHotDesks() {
        return listOfResourcesForHotDesks;
    }

    public void setListOfResourcesForHotDesks(String listOfResourcesForHotDesks) {
        this.listOfResourcesForHotDesks = listOfResourcesForHotDesks;
    }

    /**
     * Returns "false" by default while the text getter returns "Default text".
     */
    public String getTopHeaderInfoState() {
        return topHeaderInfoState;
    }

    public void setTopHeaderInfoState(String topHeaderInfoState) {
        this.topHeaderInfoState = topHeaderInfoState;
    }

    public String getTopHeaderInfoText() {
        return topHeaderInfoText;
    }

    public void setTopHeaderInfoText(String topHeaderInfoText) {
        this.topHeaderInfoText = topHeaderInfoText;
    }

    public String getTopHeaderInfoPicture() {
        return topHeaderInfoPicture;
    }

    public void setTopHeaderInfoPicture(String topHeaderInfoPicture) {
        this.topHeaderInfoPicture = topHeaderInfoPicture;
    }

    /**
     * Returns "false" by default.
     */
    public String getHideLogoArea() {
        return hideLogoArea;
    }

    public void setHideLogoArea(String hideLogoArea) {
        this.hideLogoArea = hideLogoArea;
    }

    /**
     * Returns "left" by default; the date alignment returns "right".
     */
    public String getTopHeaderAlignment() {
        return topHeaderAlignment;
    }

    public void setTopHeaderAlignment(String topHeaderAlignment) {
        this.topHeaderAlignment = topHeaderAlignment;
    }

    public String getDateAlignment() {
        return dateAlignment;
    }

    public void setDateAlignment(String dateAlignment) {
        this.dateAlignment = dateAlignment;
    }

    public String getHideTopHeader() {
        return hideTopHeader;
    }

    public void setHideTopHeader(String hideTopHeader) {
        this.hideTopHeader = hideTopHeader;
    }

    public String getHideDate() {
        return hideDate;
    }

    public void setHideDate(String hideDate) {
        this.hideDate = hideDate;
    }

    /**
     * Returns "" by default, not "false".
     */
    public String getAllowedFastRefreshRateState() {
        return allowedFastRefreshRateState;
    }

    public void setAllowedFastRefreshRateState(String allowedFastRefreshRateState) {
        this.allowedFastRefreshRateState = allowedFastRefreshRateState;
    }

    /**
     * Returns "Demo" until set.
     */
    public String getConnectedCalendar() {
        return connectedCalendar;
    }

    public void setConnectedCalendar(String connectedCalendar) {
        this.connectedCalendar = connectedCalendar;
    }

    public String getFloorLayout() {
        return floorLayout;
    }

    public void setFloorLayout(String floorLayout) {
        this.floorLayout = floorLayout;
    }

    /**
     * Integration getters return "" until set.
     */
    public String getDatabaseIntegrationProjectId() {
        return databaseIntegrationProjectId;
    }

    public void setDatabaseIntegrationProjectId(String databaseIntegrationProjectId) {
        this.databaseIntegrationProjectId = databaseIntegrationProjectId;
    }

    public String getDatabaseIntegrationApplicationId() {
        return databaseIntegrationApplicationId;
    }

    public void setDatabaseIntegrationApplicationId(String databaseIntegrationApplicationId) {
        this.databaseIntegrationApplicationId = databaseIntegrationApplicationId;
    }

    public String getDatabaseIntegrationAPIkey() {
        return databaseIntegrationAPIkey;
    }

    public void setDatabaseIntegrationAPIkey(String databaseIntegrationAPIkey) {
        this.databaseIntegrationAPIkey = databaseIntegrationAPIkey;
    }

    public String getDatabaseIntegrationURL() {
        return databaseIntegrationURL;
    }

    public void setDatabaseIntegrationURL(String databaseIntegrationURL) {
        this.databaseIntegrationURL = databaseIntegrationURL;
    }

    /**
     * Flight-board ids, key and URL return "" until set and change only through their own setters.
     */
    public String getFlightBoardProjectId() {
        return flightBoardProjectId;
    }

    public void setFlightBoardProjectId(String flightBoardProjectId) {
        this.flightBoardProjectId = flightBoardProjectId;
    }

    public String getFlightBoardApplicationId() {
        return flightBoardApplicationId;
    }

    public void setFlightBoardApplicationId(String flightBoardApplicationId) {
        this.flightBoardApplicationId = flightBoardApplicationId;
    }

    public String getFlightBoardAPIkey() {
        return flightBoardAPIkey;
    }

    public void setFlightBoardAPIkey(String flightBoardAPIkey) {
        this.flightBoardAPIkey = flightBoardAPIkey;
    }

    public String getFlightBoardURL() {
        return flightBoardURL;
    }

    public void setFlightBoardURL(String flightBoardURL) {
        this.flightBoardURL = flightBoardURL;
    }


    /**
     * Device getters return "" until set.
     */
    public String getDeviceBoard() {
        return deviceBoard;
    }

    public void setDeviceBoard(String deviceBoard) {
        this.deviceBoard = deviceBoard;
    }

    public String getDeviceBootloader() {
        return deviceBootloader;
    }

    public void setDeviceBootloader(String deviceBootloader) {
        this.deviceBootloader = deviceBootloader;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getDeviceDisplay() {
        return deviceDisplay;
    }

    public void setDeviceDisplay(String deviceDisplay) {
        this.deviceDisplay = deviceDisplay;
    }

    public String getDeviceHardware() {
        return deviceHardware;
    }

    public void setDeviceHardware(String deviceHardware) {
        this.deviceHardware = deviceHardware;
    }

    public String getDeviceHost() {
        return deviceHost;
    }

    public void setDeviceHost(String deviceHost) {
        this.deviceHost = deviceHost;
    }

    /**
     * Returns deviceId, the field setDeviceId writes, not deviceID from getDeviceID.
     */
    public String getDeviceIdString() {
        return deviceId;
    }

    /**
     * Writes deviceId; setDeviceID near the top writes the other field.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDevicePartitionNameSystem() {
        return devicePartitionNameSystem;
    }

    public void setDevicePartitionNameSystem(String devicePartitionNameSystem) {
        this.devicePartitionNameSystem = devicePartitionNameSystem;
    }

    public String getDeviceProduct() {
        return deviceProduct;
    }

    public void setDeviceProduct(String deviceProduct) {
        this.deviceProduct = deviceProduct;
    }

    public String getDeviceTime() {
        return deviceTime;
    }

    public void setDeviceTime(String deviceTime) {
        this.deviceTime = deviceTime;
    }

    public String getDeviceVersionCode() {
        return deviceVersionCode;
    }

    public void setDeviceVersionCode(String deviceVersionCode) {
        this.deviceVersionCode = deviceVersionCode;
    }

    public String getDeviceVersionRelease() {
        return deviceVersionRelease;
    }

    public void setDeviceVersionRelease(String deviceVersionRelease) {
        this.deviceVersionRelease = deviceVersionRelease;
    }

    public String getDeviceVersionReleaseORCodeName() {
        return deviceVersionReleaseORCodeName;
    }

    public void setDeviceVersionReleaseORCodeName(String deviceVersionReleaseORCodeName) {
        this.deviceVersionReleaseORCodeName = deviceVersionReleaseORCodeName;
    }

    /**
     * Returns the SDK number as text; parse it before numeric comparison.
     */
    public String getDeviceVersionSdkNumber() {
        return deviceVersionSdkNumber;
    }

    public void setDeviceVersionSdkNumber(String deviceVersionSdkNumber) {
        this.deviceVersionSdkNumber = deviceVersionSdkNumber;
    }

    public String getDeviceBatteryInfo() {
        return deviceBatteryInfo;
    }

    public void setDeviceBatteryInfo(String deviceBatteryInfo) {
        this.deviceBatteryInfo = deviceBatteryInfo;
    }

    /**
     * Returns "" until set.
     */
    public String getDeviceBatteryCharging() {
        return deviceBatteryCharging;
    }

    public void setDeviceBatteryCharging(String deviceBatteryCharging) {
        this.deviceBatteryCharging = deviceBatteryCharging;
    }


    /**
     * Organizer and subject getters return "" until set.
     */
    public String getOnGoingMeetOrganizer() {
        return onGoingMeetOrganizer;
    }

    public void setOnGoingMeetOrganizer(String onGoingMeetOrganizer) {
        this.onGoingMeetOrganizer = onGoingMeetOrganizer;
    }

    public String getOnGoingMeetSubject() {
        return onGoingMeetSubject;
    }

    public void setOnGoingMeetSubject(String onGoingMeetSubject) {
        this.onGoingMeetSubject = onGoingMeetSubject;
    }

    public String getNextMeetOrganizer() {
        return nextMeetOrganizer;
    }

    public void setNextMeetOrganizer(String nextMeetOrganizer) {
        this.nextMeetOrganizer = nextMeetOrganizer;
    }

    public String getNextMeetSubject() {
        return nextMeetSubject;
    }

    public void setNextMeetSubject(String nextMeetSubject) {
        this.nextMeetSubject = nextMeetSubject;
    }

    /**
     * Each book-other-room getter returns only its own field.
     */
    public String getBookOtherRoomSubject() {
        return bookOtherRoomSubject;
    }

    public void setBookOtherRoomSubject(String bookOtherRoomSubject) {
        this.bookOtherRoomSubject = bookOtherRoomSubject;
    }

    public String getBookOtherRoomOrganizer() {
        return bookOtherRoomOrganizer;
    }

    public void setBookOtherRoomOrganizer(String bookOtherRoomOrganizer) {
        this.bookOtherRoomOrganizer = bookOtherRoomOrganizer;
    }

    public String getBookOtherRoomStartTime() {
        return bookOtherRoomStartTime;
    }

    public void setBookOtherRoomStartTime(String bookOtherRoomStartTime) {
        this.bookOtherRoomStartTime = bookOtherRoomStartTime;
    }

    public String getBookOtherRoomEndTime() {
        return bookOtherRoomEndTime;
    }

    public void setBookOtherRoomEndTime(String bookOtherRoomEndTime) {
        this.bookOtherRoomEndTime = bookOtherRoomEndTime;
    }

    /**
     * Returns "" until set.
     */
    public String getAppStartTime() {
        return appStartTime;
    }

    public void setAppStartTime(String appStartTime) {
        this.appStartTime = appStartTime;
    }

    public String getAppCloseTime() {
        return appCloseTime;
    }

    public void setAppCloseTime(String appCloseTime) {
        this.appCloseTime = appCloseTime;
    }

    /**
     * Returns "true" by default.
     */
    public String getPinAuthBookingFunctionality() {
        return pinAuthBookingFunctionality;
    }

    public void setPinAuthBookingFunctionality(String pinAuthBookingFunctionality) {
        this.pinAuthBookingFunctionality = pinAuthBookingFunctionality;
    }

    /**
     * Returns "false" by default.
     */
    public String getQrScannerBookingFunctionality() {
        return qrScannerBookingFunctionality;
    }

    public void setQrScannerBookingFunctionality(String qrScannerBookingFunctionality) {
        this.qrScannerBookingFunctionality = qrScannerBookingFunctionality;
    }

    /**
     * Returns "true" by default.
     */
    public String getRfidAuthBookingFunctionality() {
        return rfidAuthBookingFunctionality;
    }

    public void setRfidAuthBookingFunctionality(String rfidAuthBookingFunctionality) {
        this.rfidAuthBookingFunctionality = rfidAuthBookingFunctionality;
    }

    /**
     * Returns "10" by default.
     */
    public String getAccessGrantTimeout() {
        return accessGrantTimeout;
    }

    public void setAccessGrantTimeout(String accessGrantTimeout) {
        this.accessGrantTimeout = accessGrantTimeout;
    }

    /**
     * Returns "false" by default.
     */
    public String getBookRoomLaterOnlyForTodayState() {
        return bookRoomLaterOnlyForTodayState;
    }

    public void setBookRoomLaterOnlyForTodayState(String bookRoomLaterOnlyForTodayState) {
        this.bookRoomLaterOnlyForTodayState = bookRoomLaterOnlyForTodayState;
    }

    /**
     * Returns "false" by default.
     */
    public String getDebugTestMessage() {
        return debugTestMessage;
    }

    public void setDebugTestMessage(String debugTestMessage) {
        this.debugTestMessage = debugTestMessage;
    }

    public String getDebugExpLog() {
        return debugExpLog;
    }

    public void setDebugExpLog(String debugExpLog) {
        this.debugExpLog = debugExpLog;
    }

    /**
     * Returns "300000"; as milliseconds that is five minutes.
     */
    public String getDebugExpLogDurationInMillis() {
        return debugExpLogDurationInMillis;
    }

    public void setDebugExpLogDurationInMillis(String debugExpLogDurationInMillis) {
        this.debugExpLogDurationInMillis = debugExpLogDurationInMillis;
    }

    /**
     * Returns "true" by default.
     */
    public String getWifiResetState() {
        return wifiResetState;
    }

    public void setWifiResetState(String wifiResetState) {
        this.wifiResetState = wifiResetState;
    }

    //Screen Timers
    public String getCountDownTimerTwentySecs() {
        // Returns "21000" as text; parse it before use.
        return countDownTimerTwentySecs;
    }

    public void setCountDownTimerTwentySecs(String countDownTimerTwentySecs) {
        this.countDownTimerTwentySecs = countDownTimerTwentySecs;
    }

    /**
     * Returns "15000" by default.
     */
    public String getCountDownTimerFifteenSecs() {
        return countDownTimerFifteenSecs;
    }

    public void setCountDownTimerFifteenSecs(String countDownTimerFifteenSecs) {
        this.countDownTimerFifteenSecs = countDownTimerFifteenSecs;
    }

    /**
     * Returns "31000" by default.
     */
    public String getCountDownTimerThirtySecs() {
        return countDownTimerThirtySecs;
    }

    public void setCountDownTimerThirtySecs(String countDownTimerThirtySecs) {
        this.countDownTimerThirtySecs = countDownTimerThirtySecs;
    }

    public String getCountDownTimerFourSecs() {
        return countDownTimerFourSecs;
    }

    public void setCountDownTimerFourSecs(String countDownTimerFourSecs) {
        this.countDownTimerFourSecs = countDownTimerFourSecs;
    }

    /**
     * Returns "11000" by default.
     */
    public String getCountDownTimerTenSecs() {
        return countDownTimerTenSecs;
    }

    public void setCountDownTimerTenSecs(String countDownTimerTenSecs) {
        this.countDownTimerTenSecs = countDownTimerTenSecs;
    }

    public String getCountDownTimerOneSecs() {
        return countDownTimerOneSecs;
    }

    public void setCountDownTimerOneSecs(String countDownTimerOneSecs) {
        this.countDownTimerOneSecs = countDownTimerOneSecs;
    }

    public String getCountDownTimerSixtySecs() {
        return countDownTimerSixtySecs;
    }

    public void setCountDownTimerSixtySecs(String countDownTimerSixtySecs) {
        this.countDownTimerSixtySecs = countDownTimerSixtySecs;
    }

    /**
     * Returns "1000" by default.
     */
    public String getCountDownTimerInterval() {
        return countDownTimerInterval;
    }

    public void setCountDownTimerInterval(String countDownTimerInterval) {
        this.countDownTimerInterval = countDownTimerInterval;
    }

    /**
     * Returns "5"; parse before using it as a limit.
     */
    public String getExchangeTokenRefreshMaxTries() {
        return exchangeTokenRefreshMaxTries;
    }

    public void setExchangeTokenRefreshMaxTries(String exchangeTokenRefreshMaxTries) {
        this.exchangeTokenRefreshMaxTries = exchangeTokenRefreshMaxTries;
    }

    /**
     * Returns the Constants-based default until set.
     */
    public String getShowSpecialFeaturesOnAdminWebState() {
        return showSpecialFeaturesOnAdminWebState;
    }

    public void setShowSpecialFeaturesOnAdminWebState(String showSpecialFeaturesOnAdminWebState) {
        this.showSpecialFeaturesOnAdminWebState = showSpecialFeaturesOnAdminWebState;
    }

    public String getShowDoorLockFeaturesOnAdminWebState() {
        return showDoorLockFeaturesOnAdminWebState;
    }

    /**
     * Replaces the stored value with the argument as given, like every setter in this class.
     */
    public void setShowDoorLockFeaturesOnAdminWebState(String showDoorLockFeaturesOnAdminWebState) {
        this.showDoorLockFeaturesOnAdminWebState = showDoorLockFeaturesOnAdminWebState;
    }
}

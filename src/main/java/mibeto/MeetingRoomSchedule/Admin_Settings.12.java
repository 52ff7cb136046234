package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.Toast;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import mibeto.Constants.Constants;
import mibeto.roomdisplay.powerbutton.AppContext;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * This is the admin settings screen. The part shown here pushes the locally stored configuration
 * to the cloud.
 */
public class Admin_Settings extends Activity {
	String appPassword;



	/**
	 * The Activity itself serves as the Context for the dialog, the toast and the Play Services
	 * check.
	 */
	Context context = this;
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

		prefs.getString("aap_password", "");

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

		// The app password comes from the appPassword field, not from the preferences file.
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

}

package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import com.google.firebase.database.DatabaseReference;

import mibeto.Constants.Constants;

/**
 * Activity that holds one device's configuration as plain String fields and mirrors it into the
 * Firebase Realtime Database through setSettings. Every value, numbers and flags included, is
 * stored as a string, so anything reading these nodes back must parse them itself.
 */
public class fireBase extends Activity {

    /**
     * Written to two places by setSettings: directly under the device node as "Email" and again
     * under "Settings/Email". Both are written from this one field, so both get the same value in
     * the same call.
     */
    private String email;
    private String device;
    private String deviceHardware;
    private String deviceProduct;
    private String deviceVersionCode;
    private String deviceVersionSdkNumber;
    private String deviceBoard;
    private String deviceHost;
    private String deviceManufacturer;
    private String devicePartitionNameSystem;
    private String deviceVersionReleaseORCodeName;
    private String deviceBatteryInfo;
    private String deviceTime;
    private String deviceBrand;
    private String deviceVersionRelease;
    private String deviceModel;
    /**
     * Not the same field as deviceID below. This one is only stored as the value of
     * "Settings/Device_ID", while deviceID names the node everything is written under, so the two
     * can differ without either write failing.
     */
    private String deviceId;
    private String deviceBatteryCharging;

    private String deviceBootloader;
    private String deviceDisplay;
    private String deviceLastTouchTime;
    private String deviceInfoUpdateTime;
    private String appStartTime;
    private String appCloseTime;

    private String databaseConnectedStatus;
    private String calendarConnectedStatus;
    private String eventsUpdatedStatus;

    /**
     * Second path segment for every write in setSettings, after the company. Changing it between
     * calls sends later writes to a different device node and leaves the old node as it was.
     */
    private String deviceID;

    private String compName;
    private String compNameFont;
    private String compNameSize;
    private String filePathCompLogo;
    private String filePathBakGrnd;
    private String dateFormat;

    private String configUploadTime;
    private String FlightBoardEnabled;

    /**
     * Each suffix goes with one group of keys in setSettings: TH with "..._Top_Header" (one key is
     * spelled "Font_Family_Top_header"), CEH with "..._Current_Event_Header", CED with
     * "..._Current_Event_Data", NEH with "..._Next_Event_Header" and NED with
     * "..._Next_Event_Data".
     */
    private String fontStyleTH;
    private String fontSizeCEH;
    private String fontSizeNED;
    private String fontFamilyNEH;
    private String fontFamilyTH;
    private String fontStyleCEH;
    private String fontFamilyNED;
    private String fontStyleCED;
    private String fontSizeTH;
    private String fontSizeCED;
    private String fontStyleNEH;
    private String fontStyleNED;
    private String fontSizeNEH;
    private String fontFamilyCEH;
    private String fontFamilyCED;

    /**
     * Uses the same suffix-to-key pairing as the font fields, written as "Color_Top_Header",
     * "Color_Current_Event_Header" and so on.
     */
    private String colorCEH;
    private String colorTH;
    private String colorCED;
    private String colorNEH;
    private String colorNED;

    private String currMeetBackgrndcolor;

    private String EnlargeLogoState;

    private String daySeparatorState;


    private String bookroomState;
    private String attendeesState;
    private String HideEmailsFromSummaryState;
    private String ShowTodaysNextEventsState;
    private String ShowPrivateSubjectState;
    private String ContactInfo;
    private String NextEvents;
    private String CurrentEvent;
    private String CurrentlyAvailable;
    private String autoReleaseTime;
    private String bookRoomLaterOnlyForTodayState;
    private String checkInState;
    private String checkInReminderState;
    private String checkInForLongerEventsState;
    private String checkInForLongerEventsDuration;
    private String checkInNotificationEmailToOrganizerState;

    private String checkinVisibleTimeInMinutes;
    private String checkinRemainingMinutesWarningInMinutes;
    private String checkInReminderEmailSubject;
    private String checkInReminderEmailBody;
    private String hideMenuBarState;
    private String cancelEventUpdateState;
    private String attendeeInfoOnScreenState;
    private String attendeeInfoState;
    private String availableRemainingMinutesState;
    private String attendeeInfoEmailState;

    private String acousticSignalState;
    private String dailyBlocksState;
    private String afternoonBlockStartTime;
    private String afternoonBlockEndTime;
    private String fullDayBlockStartTime;
    private String fullDayBlockEndTime;

    /**
     * Counts are kept as strings and written that way, so the database holds for example "5"
     * rather than the number 5.
     */
    private String NoOfRegularEvents;
    private String NoOfAllDayEvents;
    private String calendarArrayExchange;
    private String calendarArrayAddressExchange;
    /**
     * Unlike every other setting, this one is written one level deeper, at
     * "Settings/Access_Integrations/Access_Grant_Timeout".
     */
    private String accessGrantTimeout;
    private String MeetBookFromTabSub;
    private String language;
    private String DisplayDefaultSub;
    private String DisplayDefaultSubState;
    private String checkinBy;
    private String ShowLocationFromEventsState;
    private String ShowDescriptionFromEventsState;
    private String ShowOnlyAcceptedEventsState;
    private String LedStripsState;
    private String LedStripsDevice;
    private String hopestarLedBrightness;
    private String defaultSubjectsFromBackend;
    private String defaultAttendeesFromBackend;
    private String configCloningAndFlightboardState;
    private String hideLogoArea;
    private String dateAlignment;
    private String hideTopHeader;
    /**
     * This is the only field that setSettings also skips when it is empty. An empty string leaves
     * the stored value as it was, while every other field writes "" through as it is.
     */
    private String allowedFastRefreshRateState;
    private String hideDate;
    private String debugTestMessage;
    private String debugExpLog;
    private String debugExpLogDurationInMillis;

    /**
     * The key for this value comes from Constants.INTERACTIVE_BUTTONS_COLOR and not from a
     * literal, so renaming that constant moves where the value is stored.
     */
    private String interactiveButtonsColor;

    //Connection and Setting Screen String
    private String AppPassword;

    //Exchange
    private String ExchangeSettingsUpdated;
    private String ExchangeDomain;
    private String ExchangeUser;
    private String ExchangeUrl;
    private String ExchangePwd;
    private String ExchangeResource;
    private String CustomClientID;

    private String defaultSetting;
    private String excResourceState;
    private String customClientIdState;

    private String calendarIdsArrayExchange;
    private String defaultColor;

    private String connSettDefaultColor;
    private String IsExcResModifyCurrMeet;
    private String IsExcResoModifyNextMeet;

    //Google
    private String GoogleUser;
    private String SelectedCalendarGoogle;
    private String calendarArrayGoogle;
    private String calendarIdsArrayGoogle;
    /**
     * Stored under the key "Fetch_Google_Events", not under a name taken from this field.
     */
    private String googlePushNotificationsWithBackendFlag;

    //Server
    private String ServerUrl;
    private String ServerPwd;
    private String ServerUser;
    private String LocalPath;

    private String ConnSetMainActCheck;

    private String connectedCalendar;
    private String floorLayout;



    /**
     * Writes every non-null field to <company>/<deviceID>/Settings/<key>, with "Email" also going
     * directly under <company>/<deviceID>. For company "c" and device "d", fontSizeTH ends up at
     * c/d/Settings/Font_Size_Top_Header. A null field is skipped, not written as null, so its
     * stored value stays as it was; setValue(null) would remove the node instead. This method
     * therefore only adds or overwrites leaves and never deletes one. Each key is its own setValue
     * call, and no two calls target the same path or a parent of another path, so reordering the
     * blocks does not change the final stored state. Because the values arrive as separate writes,
     * listeners on the device node can see some keys updated before others. To add a setting, add
     * a field and a guarded block whose key matches exactly what readers expect, since keys are
     * case-sensitive.
     */
    private void setSettings(DatabaseReference mDatabase, String company) {
        mDatabase.child(company).child(deviceID);

        // Every block repeats the guard so that a setting this instance does not hold leaves the
        // remote copy untouched.
        if (userId != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("User_ID")
                    .setValue(userId);
        }

        // The only write that is not under "Settings". It puts the email next to the Settings node
        // for readers that look at the device node itself.
        if (email != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Email")
                    .setValue(email);
        }

        // Same value as the write above, stored again inside Settings so readers of that subtree
        // find it too.
        if (email != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Email")
                    .setValue(email);
        }

        if (screenOrientation != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Screen_Orientation")
                    .setValue(screenOrientation);
        }

        if (manualScreenSize != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Manual_Screen_Size")
                    .setValue(manualScreenSize);
        }

        if (manualScreenSizeSelected != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Manual_Screen_Size_Selected")
                    .setValue(manualScreenSizeSelected);
        }

        if (fontSizeTH != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Font_Size_Top_Header")
                    .setValue(fontSizeTH);
        }

        if (fontStyleTH != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Font_Style_Top_Header")
                    .setValue(fontStyleTH);
        }

        // The key is spelled with a lowercase "header", unlike the other "..._Header" keys.
        // Readers must use this exact spelling.
        if (fontFamilyTH != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Font_Family_Top_header")
                    .setValue(fontFamilyTH);
        }

        if (colorTH != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Color_Top_Header")
                    .setValue(colorTH);
        }

        if (fontSizeCEH != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Font_Size_Current_Event_Header")
                    .setValue(fontSizeCEH);
        }

        if (fontStyleCEH != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Font_Style_Current_Event_Header")
                    .setValue(fontStyleCEH);
        }

        if (fontFamilyCEH != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Font_Family_Current_Event_Header")
                    .setValue(fontFamilyCEH);
        }

        if (colorCEH != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Color_Current_Event_Header")
                    .setValue(colorCEH);
        }

        if (fontSizeCED != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Font_Size_Current_Event_Data")
                    .setValue(fontSizeCED);
        }

        if (fontStyleCED != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Font_Style_Current_Event_Data")
                    .setValue(fontStyleCED);
        }

        if (fontFamilyCED != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Font_Family_Current_Event_Data")
                    .setValue(fontFamilyCED);
        }

        if (colorCED != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Color_Current_Event_Data")
                    .setValue(colorCED);
        }

        if (fontSizeNEH != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Font_Size_Next_Event_Header")
                    .setValue(fontSizeNEH);
        }

        if (fontStyleNEH != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Font_Style_Next_Event_Header")
                    .setValue(fontStyleNEH);
        }

        if (fontFamilyNEH != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Font_Family_Next_Event_Header")
                    .setValue(fontFamilyNEH);
        }

        if (colorNEH != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Color_Next_Event_Header")
                    .setValue(colorNEH);
        }

        if (fontSizeNED != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Font_Size_Next_Event_Data")
                    .setValue(fontSizeNED);
        }

        if (fontStyleNED != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Font_Style_Next_Event_Data")
                    .setValue(fontStyleNED);
        }

        if (fontFamilyNED != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Font_Family_Next_Event_Data")
                    .setValue(fontFamilyNED);
        }

        if (colorNED != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Color_Next_Event_Data")
                    .setValue(colorNED);
        }

        if (dateFormat != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Date_Format")
                    .setValue(dateFormat);
        }

        // The nested path creates "Access_Integrations" under Settings if it is not there yet.
        // Only the timeout leaf is written, so sibling keys under Access_Integrations are kept.
        if (accessGrantTimeout != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Access_Integrations")
                    .child("Access_Grant_Timeout")
                    .setValue(accessGrantTimeout);
        }

        if (language != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("App_Language")
                    .setValue(language);
        }

        if (currMeetBackgrndcolor != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Current_event_Background_Color")
                    .setValue(currMeetBackgrndcolor);
        }

        if (mainScreenBackgrndcolor != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Main_screen_Background_Color")
                    .setValue(mainScreenBackgrndcolor);
        }

        // This field is stored as the "Free" status bar colour, the counterpart of
        // "Status_Bar_Busy_Color" below.
        if (statusBarcolor != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Status_Bar_Free_Color")
                    .setValue(statusBarcolor);
        }

        if (statusBarBusyColor != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Status_Bar_Busy_Color")
                    .setValue(statusBarBusyColor);
        }

        if (topEvntBakgrndcolor != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Top_Event_Background_Color")
                    .setValue(topEvntBakgrndcolor);
        }

        if (nextEvntBakgrndcolor != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Next_Event_Background_Color")
                    .setValue(nextEvntBakgrndcolor);
        }

        if (logoTitleBakgrndcolor != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Logo_Title_Bakgrnd_Color")
                    .setValue(logoTitleBakgrndcolor);
        }

        if (logoTitleFontcolor != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Logo_Title_Font_Color")
                    .setValue(logoTitleFontcolor);
        }

        // The key comes from Constants, like AVAILABLE_REMAINING_MINUTES_STATE, TAP_BUBBLES_STATE
        // and ALLOWED_FAST_REFRESH_RATE_STATE further down. Any reader of these nodes has to
        // resolve the same constants.
        if (interactiveButtonsColor != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child(Constants.INTERACTIVE_BUTTONS_COLOR)
                    .setValue(interactiveButtonsColor);
        }

        if (EnlargeLogoState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Enlarge_Logo_State")
                    .setValue(EnlargeLogoState);
        }

        if (mainScrnBakgrndColorStatus != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Main_Screen_Background_Color_Status")
                    .setValue(mainScrnBakgrndColorStatus);
        }

        if (compName != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Company_Name")
                    .setValue(compName);
        }

        if (filePathBakGrnd != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Background_Picture")
                    .setValue(filePathBakGrnd);
        }

        if (filePathCompLogo != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Company_Logo")
                    .setValue(filePathCompLogo);
        }

        if (compNameSize != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Company_Name_Size")
                    .setValue(compNameSize);
        }

        if (noOfNextEventsDisplay != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("No_of_Next_Events_Display")
                    .setValue(noOfNextEventsDisplay);
        }

        if (daySeparatorState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Day_Separator_State")
                    .setValue(daySeparatorState);
        }

        if (compNameFont != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Company_Name_Font")
                    .setValue(compNameFont);
        }

        if (checkInState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Check_In_State")
                    .setValue(checkInState);
        }

        if (checkInReminderState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Check_In_Reminder_State")
                    .setValue(checkInReminderState);
        }

        if (checkInForLongerEventsState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Check_In_For_longer_Events_State")
                    .setValue(checkInForLongerEventsState);
        }

        if (checkInForLongerEventsDuration != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Check_In_For_Longer_Events_Duration")
                    .setValue(checkInForLongerEventsDuration);
        }

        // The key is written exactly as spelled here ("Notificaiton"), and readers must match that
        // spelling or they will not find the value.
        if (checkInNotificationEmailToOrganizerState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Check_In_Notificaiton_Email_To_Organizer_State")
                    .setValue(checkInNotificationEmailToOrganizerState);
        }

        // Uses the same "Notificaiton" spelling as the key above, and with a "Recheck_In" prefix.
        if (reCheckInNotificationEmailToOrganizerState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Recheck_In_Notificaiton_Email_To_Organizer_State")
                    .setValue(reCheckInNotificationEmailToOrganizerState);
        }

        if (checkinVisibleTimeInMinutes != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Check_In_Visible_Time_Minutes")
                    .setValue(checkinVisibleTimeInMinutes);
        }

        if (checkinRemainingMinutesWarningInMinutes != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Check_In_Remaining_Minutes_Warning")
                    .setValue(checkinRemainingMinutesWarningInMinutes);
        }

        if (checkInReminderEmailSubject != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Check_In_Reminder_Email_Subject")
                    .setValue(checkInReminderEmailSubject);
        }

        if (checkInReminderEmailBody != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Check_In_Reminder_Email_Body")
                    .setValue(checkInReminderEmailBody);
        }

        if (bookroomState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Book_Room_State")
                    .setValue(bookroomState);
        }

        if (LedStripsState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("LED_Strips_State")
                    .setValue(LedStripsState);
        }

        if (LedStripsDevice != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("LED_Strips_Device")
                    .setValue(LedStripsDevice);
        }

        if (hopestarLedBrightness != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Hopestar_Led_Brightness")
                    .setValue(hopestarLedBrightness);
        }

        if (rfidAuthState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("RFID_Authorization_State")
                    .setValue(rfidAuthState);
        }

        if (pinAuthState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Ask_Employees_Pin_State")
                    .setValue(pinAuthState);
        }

        if (pinAccessOnTouch != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Pin_Access_On_Touch")
                    .setValue(pinAccessOnTouch);
        }

        if (pinAccessRights != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Pin_Access_Rights")
                    .setValue(pinAccessRights);
        }

        if (HideEmailsFromSummaryState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Hide_Emails_From_Summary_State")
                    .setValue(HideEmailsFromSummaryState);
        }

        if (ShowTodaysNextEventsState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Show_Todays_Next_Events_State")
                    .setValue(ShowTodaysNextEventsState);
        }

        if (ShowPrivateSubjectState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Show_Private_Subject_State")
                    .setValue(ShowPrivateSubjectState);
        }

        if (bookRoomLaterOnlyForTodayState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Book_Room_Later_Only_For_Today_State")
                    .setValue(bookRoomLaterOnlyForTodayState);
        }

        if (attendeesState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Attendees_State")
                    .setValue(attendeesState);
        }

        if (organizerState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Organizer_State")
                    .setValue(organizerState);
        }

        if (releaseState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Release_State")
                    .setValue(releaseState);
        }

        if (rearrangeCompanyLogoState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Rearrange_Company_Logo_State")
                    .setValue(rearrangeCompanyLogoState);
        }

        if (cancelEventUpdateState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Cancel_Event_Update_State")
                    .setValue(cancelEventUpdateState);
        }

        if (updateOrganizerState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Update_Organizer_State")
                    .setValue(updateOrganizerState);
        }

        if (updateAttendeeState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Update_Attendee_State")
                    .setValue(updateAttendeeState);
        }

        if (updateReportingPersonState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Update_Reporting_Person_State")
                    .setValue(updateReportingPersonState);
        }

        if (showSpecialFeaturesOnAdminWebState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Show_Special_Features_On_Admin_Web_State")
                    .setValue(showSpecialFeaturesOnAdminWebState);
        }

        if (showDoorLockFeaturesOnAdminWebState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Show_Door_Lock_Features_On_Admin_Web_State")
                    .setValue(showDoorLockFeaturesOnAdminWebState);
        }

        if (reportingPersonEmail != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Reporting_Person_Email")
                    .setValue(reportingPersonEmail);
        }

        if (attendeeInfoOnScreenState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Attendee_Info_On_Screen_State")
                    .setValue(attendeeInfoOnScreenState);
        }

        // The key comes from Constants and not from a literal.
        if (availableRemainingMinutesState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child(Constants.AVAILABLE_REMAINING_MINUTES_STATE)
                    .setValue(availableRemainingMinutesState);
        }

        if (attendeeInfoState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Attendee_Info_State")
                    .setValue(attendeeInfoState);
        }

        if (attendeeInfoEmailState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Attendee_Info_Email_State")
                    .setValue(attendeeInfoEmailState);
        }

        if (hideMenuBarState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Hide_Menu_Bar_State")
                    .setValue(hideMenuBarState);
        }

        if (screenOnOffTimerState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Screen_On_Off_Timer_State")
                    .setValue(screenOnOffTimerState);
        }

        if (screenOnTimerState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Screen_On_Timer_State")
                    .setValue(screenOnTimerState);
        }

        if (screenOffTimerState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Screen_Off_Timer_State")
                    .setValue(screenOffTimerState);
        }

        if (acousticSignalState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Acoustic_Signal_State")
                    .setValue(acousticSignalState);
        }

        if (dailyBlocksState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Daily_Blocks_State")
                    .setValue(dailyBlocksState);
        }

        // The start and end of each block are written independently. If only one of a pair is
        // non-null, that one changes and the other keeps its stored value, so the stored pair can
        // mix old and new times.
        if (morningBlockStartTime != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Morning_Block_Start_Time")
                    .setValue(morningBlockStartTime);
        }

        if (morningBlockEndTime != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Morning_Block_End_Time")
                    .setValue(morningBlockEndTime);
        }

        if (afternoonBlockStartTime != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Afternoon_Block_Start_Time")
                    .setValue(afternoonBlockStartTime);
        }

        if (afternoonBlockEndTime != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Afternoon_Block_End_Time")
                    .setValue(afternoonBlockEndTime);
        }

        // The key uses "FullDay" as one word, unlike the "Morning_" and "Afternoon_" keys.
        if (fullDayBlockStartTime != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("FullDay_Block_Start_Time")
                    .setValue(fullDayBlockStartTime);
        }

        if (fullDayBlockEndTime != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("FullDay_Block_End_Time")
                    .setValue(fullDayBlockEndTime);
        }

        if (autoReleaseTime != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Auto_Release_Time")
                    .setValue(autoReleaseTime);
        }

        if (showBusyEarlierState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Show_Busy_Earlier_State")
                    .setValue(showBusyEarlierState);
        }

        if (showBusyEarlierTimeInMinute != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Show_Busy_Earlier_Time_In_Minute")
                    .setValue(showBusyEarlierTimeInMinute);
        }

        if (NoOfRegularEvents != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("No_Of_Regular_Events")
                    .setValue(NoOfRegularEvents);
        }

        if (NoOfAllDayEvents != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("No_Of_All_Day_Events")
                    .setValue(NoOfAllDayEvents);
        }

        if (location != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Location")
                    .setValue(location);
        }

        if (seatCapacity != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Seat_Capacity")
                    .setValue(seatCapacity);
        }

        if (MeetBookFromTabSub != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Meet_Book_From_Tab_Subject")
                    .setValue(MeetBookFromTabSub);
        }

        if (DisplayDefaultSubState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Display_Default_Subject_State")
                    .setValue(DisplayDefaultSubState);
        }

        if (DisplayDefaultSub != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Display_Default_Subject")
                    .setValue(DisplayDefaultSub);
        }

        // Stored under "Checkedin_By", not under a name taken from this field.
        if (checkinBy != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Checkedin_By")
                    .setValue(checkinBy);
        }

        if (CurrentlyAvailable != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Currently_Available")
                    .setValue(CurrentlyAvailable);
        }

        if (CurrentEvent != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Current_Event")
                    .setValue(CurrentEvent);
        }

        if (NextEvents != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Next_Events")
                    .setValue(NextEvents);
        }

        if (ContactInfo != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Contact_Information")
                    .setValue(ContactInfo);
        }

        // The key comes from Constants.TAP_BUBBLES_STATE.
        if (tapBubblesState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child(Constants.TAP_BUBBLES_STATE)
                    .setValue(tapBubblesState);
        }

        if (AppPassword != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("App_Password")
                    .setValue(AppPassword);
        }

        // Written in the same pass as the Exchange values below, but as a separate write, so a
        // listener may see it change before or after them.
        if (ExchangeSettingsUpdated != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Exchange_Settings_Updated")
                    .setValue(ExchangeSettingsUpdated);
        }

        if (ExchangeDomain != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Exchange_Domain")
                    .setValue(ExchangeDomain);
        }

        if (ExchangeUser != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Exchange_User")
                    .setValue(ExchangeUser);
        }

        if (ExchangeUrl != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Exchange_Url")
                    .setValue(ExchangeUrl);
        }

        if (ExchangePwd != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Exchange_Pwd")
                    .setValue(ExchangePwd);
        }

        if (ExchangeResource != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Exchange_Resource")
                    .setValue(ExchangeResource);
        }

        // This field is stored under an "Exchange_" prefix, while its state flag below uses
        // "Exc_".
        if (CustomClientID != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Exchange_Custom_Client_ID")
                    .setValue(CustomClientID);
        }

        if (defaultSetting != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Default_Setting")
                    .setValue(defaultSetting);
        }


        if (excResourceState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Exc_Resource_State")
                    .setValue(excResourceState);
        }

        // Uses the shorter "Exc_" prefix, matching "Exc_Resource_State" above.
        if (customClientIdState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Exc_Custom_Client_ID_State")
                    .setValue(customClientIdState);
        }

        if (selectedCalendarExchange != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Selected_Calendar_Exchange")
                    .setValue(selectedCalendarExchange);
        }

        if (selectedCalendarAddressExchange != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Selected_Calendar_Address_Exchange")
                    .setValue(selectedCalendarAddressExchange);
        }

        if (calendarArrayExchange != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Calendar_Array_Exchange")
                    .setValue(calendarArrayExchange);
        }

        if (calendarArrayAddressExchange != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Calendar_Array_Address_Exchange")
                    .setValue(calendarArrayAddressExchange);
        }

        if (calendarIdsArrayExchange != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Calendar_Ids_Array_Exchange")
                    .setValue(calendarIdsArrayExchange);
        }

        if (saveAndExit != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Save_And_Exit")
                    .setValue(saveAndExit);
        }

        if (defaultColor != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Default_Color")
                    .setValue(defaultColor);
        }

        if (connSettDefaultColor != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Conn_Sett_default_Color")
                    .setValue(connSettDefaultColor);
        }

        if (IsExcResModifyCurrMeet != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Is_Exchange_Resource_Modified_Curr_Meet")
                    .setValue(IsExcResModifyCurrMeet);
        }

        if (IsExcResoModifyNextMeet != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Is_Exchange_Resource_Modified_Next_Meet")
                    .setValue(IsExcResoModifyNextMeet);
        }

        //Google
        if (GoogleUser != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Google_User")
                    .setValue(GoogleUser);
        }

        if (SelectedCalendarGoogle != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Selected_Calendar_Google")
                    .setValue(SelectedCalendarGoogle);
        }

        // Only the Google time zone goes here. The server time zone values are written further
        // down under "..._Server" keys.
        if (timeZoneValueGoogle != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Time_Zone_Value_Google")
                    .setValue(timeZoneValueGoogle);
        }

        if (calendarArrayGoogle != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Calendar_Array_Google")
                    .setValue(calendarArrayGoogle);
        }

        if (calendarIdsArrayGoogle != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Calendar_Ids_Array_Google")
                    .setValue(calendarIdsArrayGoogle);
        }

        if (LocalPath != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Local_Path")
                    .setValue(LocalPath);
        }

        if (ConnSetMainActCheck != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Conn_Set_Main_Act_Check")
                    .setValue(ConnSetMainActCheck);
        }

        //Server
        if (ServerUser != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Server_User")
                    .setValue(ServerUser);
        }

        if (ServerUrl != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Server_Url")
                    .setValue(ServerUrl);
        }

        if (ServerPwd != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Server_Pwd")
                    .setValue(ServerPwd);
        }

        // The "Regular", "Start" and "End" server time zone values are separate leaves, each
        // written only when its own field is non-null.
        if (timeZoneRegularValueServer != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Time_Zone_Regular_Value_Server")
                    .setValue(timeZoneRegularValueServer);
        }

        // This field is stored under "Time_Zone_Value_Server", so the key carries a suffix that
        // the field name does not.
        if (timeZoneValue != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Time_Zone_Value_Server")
                    .setValue(timeZoneValue);
        }

        if (timeZoneStartValue != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Time_Zone_Start_Value_Server")
                    .setValue(timeZoneStartValue);
        }

        if (timeZoneEndValue != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Time_Zone_End_Value_Server")
                    .setValue(timeZoneEndValue);
        }

        if (configUploadTime != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Config_Upload_Time")
                    .setValue(configUploadTime);
        }

        if (ShowLocationFromEventsState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Show_Location_From_Events_State")
                    .setValue(ShowLocationFromEventsState);
        }

        if (ShowDescriptionFromEventsState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Show_Description_From_Events_State")
                    .setValue(ShowDescriptionFromEventsState);
        }



        if (ShowOnlyAcceptedEventsState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Show_Only_Accepted_Events_State")
                    .setValue(ShowOnlyAcceptedEventsState);
        }


        if (FlightBoardEnabled != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Flight_Board_Enabled")
                    .setValue(FlightBoardEnabled);
        }

        if (reportingEnabled != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Reporting_Enabled")
                    .setValue(reportingEnabled);
        }

        if (resourceBookingEnabled != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Resource_Booking_Enabled")
                    .setValue(resourceBookingEnabled);
        }

        // Stored as "Default_Subjects", without the "FromBackend" part of the field name. The next
        // block does the same with "Default_Attendees".
        if (defaultSubjectsFromBackend != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Default_Subjects")
                    .setValue(defaultSubjectsFromBackend);
        }

        if (defaultAttendeesFromBackend != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Default_Attendees")
                    .setValue(defaultAttendeesFromBackend);
        }

        if (configCloningAndFlightboardState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Config_Cloning_And_Flightboard_State")
                    .setValue(configCloningAndFlightboardState);
        }

        if (overrideConnDetailsAndLocationState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Override_Connection_Details_And_Location_State")
                    .setValue(overrideConnDetailsAndLocationState);
        }

        // The reporting fields are stored under keys unrelated to their names:
        // "Total_No_Of_Events" here, and "Usage_Of_Room", "Usage_Of_Book_Room_Now" and
        // "Usage_Of_Auto_Release" below.
        if (reportingForTotalEvents != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Total_No_Of_Events")
                    .setValue(reportingForTotalEvents);
        }

        if (officeStartTime != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Office_Start_Time")
                    .setValue(officeStartTime);
        }

        if (officeEndTime != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Office_End_Time")
                    .setValue(officeEndTime);
        }

        // Stored under "Usage_Of_Room".
        if (reportingForUsagePercentage != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Usage_Of_Room")
                    .setValue(reportingForUsagePercentage);
        }

        if (reportingForUsageBookRoomNow != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Usage_Of_Book_Room_Now")
                    .setValue(reportingForUsageBookRoomNow);
        }

        if (reportingForUsageAutoRelease != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Usage_Of_Auto_Release")
                    .setValue(reportingForUsageAutoRelease);
        }

        if (listOfResourcesForHotDesks != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("List_Of_Resources_For_Hot_Desks")
                    .setValue(listOfResourcesForHotDesks);
        }

        if (topHeaderInfoState != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Top_Header_Info_State")
                    .setValue(topHeaderInfoState);
        }

        if (topHeaderInfoText != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Top_Header_Info_Text")
                    .setValue(topHeaderInfoText);
        }

        // Each count-down timer is a separate string leaf. The seconds in the key are part of the
        // name only and are not applied to the value here.
        if (countDownTimerTwentySecs != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Count_Down_Timer_Twenty_Secs")
                    .setValue(countDownTimerTwentySecs);
        }

        if (countDownTimerFifteenSecs != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Count_Down_Timer_Fifteen_Secs")
                    .setValue(countDownTimerFifteenSecs);
        }

        if (countDownTimerThirtySecs != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Count_Down_Timer_Thirty_Secs")
                    .setValue(countDownTimerThirtySecs);
        }

        if (countDownTimerFourSecs != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Count_Down_Timer_Four_Secs")
                    .setValue(countDownTimerFourSecs);
        }

        if (countDownTimerTenSecs != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Count_Down_Timer_Ten_Secs")
                    .setValue(countDownTimerTenSecs);
        }

        if (countDownTimerOneSecs != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Count_Down_Timer_One_Secs")
                    .setValue(countDownTimerOneSecs);

        }

        if (countDownTimerSixtySecs != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Count_Down_Timer_Sixty_Secs")
                    .setValue(countDownTimerSixtySecs);
        }

        if (countDownTimerInterval != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Count_Down_Timer_Interval")
                    .setValue(countDownTimerInterval);
        }

        if (exchangeTokenRefreshMaxTries != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Exchange_Token_Refresh_Max_Tries")
                    .setValue(exchangeTokenRefreshMaxTries);
        }

        if (hideLogoArea != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Hide_Logo_Area")
                    .setValue(hideLogoArea);
        }

        if (topHeaderAlignment != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Top_Header_Alignment")
                    .setValue(topHeaderAlignment);
        }

        if (dateAlignment != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Date_Alignment")
                    .setValue(dateAlignment);
        }

        if (hideTopHeader != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Hide_Top_Header")
                    .setValue(hideTopHeader);
        }

        if (hideDate != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Hide_Date")
                    .setValue(hideDate);
        }

        // The key comes from Constants.ALLOWED_FAST_REFRESH_RATE_STATE. An empty string is skipped
        // like null, so clearing this setting locally does not clear it remotely.
        if (allowedFastRefreshRateState != null && !allowedFastRefreshRateState.equalsIgnoreCase("")) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child(Constants.ALLOWED_FAST_REFRESH_RATE_STATE)
                    .setValue(allowedFastRefreshRateState);
        }

        // The key is plural ("Messages"), unlike the field name.
        if (debugTestMessage != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Debug_Test_Messages")
                    .setValue(debugTestMessage);
        }

        if (debugExpLog != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Debug_Exp_Log")
                    .setValue(debugExpLog);
        }

        // The duration goes out as a string of milliseconds, for example "60000", and is not
        // converted here.
        if (debugExpLogDurationInMillis != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Debug_Exp_Log_Duration_In_Millis")
                    .setValue(debugExpLogDurationInMillis);
        }

        if(topHeaderInfoPicture!=null){
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Top_Header_Info_Picture")
                    .setValue(topHeaderInfoPicture);
        }

        if(connectedCalendar!=null){
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Connected_Calendar")
                    .setValue(connectedCalendar);
        }

        if(floorLayout!=null){
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Floor_Layout")
                    .setValue(floorLayout);
        }

        // The key is "Fetch_Google_Events", not a name taken from this field.
        if (googlePushNotificationsWithBackendFlag != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Fetch_Google_Events")
                    .setValue(googlePushNotificationsWithBackendFlag);
        }

        // The device and app fields from here on sit in the same Settings node as the
        // configuration values, so readers that load the whole Settings subtree get them as well.
        if (deviceBoard != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Device_Board")
                    .setValue(deviceBoard);
        }

        if (deviceBootloader != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Device_Boot_Loader")
                    .setValue(deviceBootloader);
        }

        if (deviceBrand != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Device_Brand")
                    .setValue(deviceBrand);
        }

        if (device != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Device")
                    .setValue(device);
        }

        if (deviceDisplay != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Device_Display")
                    .setValue(deviceDisplay);
        }

        if (deviceHardware != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Device_Hardware")
                    .setValue(deviceHardware);
        }

        if (deviceHost != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Device_Host")
                    .setValue(deviceHost);
        }

        // The value is deviceId, while the path segment is deviceID, so this leaf may hold a
        // different string from the node's own key.
        if (deviceId != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Device_ID")
                    .setValue(deviceId);
        }

        if (deviceManufacturer != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Device_Manufacturer")
                    .setValue(deviceManufacturer);
        }

        if (deviceModel != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Device_Model")
                    .setValue(deviceModel);
        }

        if (devicePartitionNameSystem != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Device_Partition_Name_System")
                    .setValue(devicePartitionNameSystem);
        }

        if (deviceProduct != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Device_Product")
                    .setValue(deviceProduct);
        }

        if (deviceTime != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Device_Time")
                    .setValue(deviceTime);
        }

        if (deviceVersionCode != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Device_Version_Code")
                    .setValue(deviceVersionCode);
        }

        if (deviceVersionRelease != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Device_Version_Release")
                    .setValue(deviceVersionRelease);
        }

        // Stored under "Device_Version_Release_Or_Code", which is shorter than the field name.
        if (deviceVersionReleaseORCodeName != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Device_Version_Release_Or_Code")
                    .setValue(deviceVersionReleaseORCodeName);
        }

        if (deviceVersionSdkNumber != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Device_Version_Sdk_Number")
                    .setValue(deviceVersionSdkNumber);
        }

        if (deviceBatteryInfo != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Device_Battery_Info")
                    .setValue(deviceBatteryInfo);
        }

        if (deviceBatteryCharging != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Device_Battery_Charging")
                    .setValue(deviceBatteryCharging);
        }

        // The start and close times are separate leaves. A write of one does not clear the other,
        // so both can hold values from different runs.
        if (appStartTime != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("App_Start_Time")
                    .setValue(appStartTime);
        }

        if (appCloseTime != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("App_Close_Time")
                    .setValue(appCloseTime);
        }

        if (deviceLastTouchTime != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Device_Last_Touch_Time")
                    .setValue(deviceLastTouchTime);
        }

        if (deviceInfoUpdateTime != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Device_Info_Update_Time")
                    .setValue(deviceInfoUpdateTime);
        }


        // These status keys end in lowercase "status", while "Events_Updated_Status" below uses a
        // capital letter. Readers must match each spelling exactly.
        if (databaseConnectedStatus != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Database_Connected_status")
                    .setValue(databaseConnectedStatus);
        }

        if (calendarConnectedStatus != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Calendar_Connected_status")
                    .setValue(calendarConnectedStatus);
        }

        if (eventsUpdatedStatus != null) {
            mDatabase
                    .child(company)
                    .child(deviceID)
                    .child("Settings")
                    .child("Events_Updated_Status")
                    .setValue(eventsUpdatedStatus);
        }
    }
}

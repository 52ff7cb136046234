package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.util.Log;
import com.google.firebase.database.DataSnapshot;

import mibeto.Constants.Constants;

/**
 * Maps one database snapshot onto a fireBaseFetchedUserDetails instance. Each block walks
 * child("Settings") again on the snapshot, which is an in-memory copy of the data, so these
 * repeated lookups do not go to the network.
 */
public class fireBase extends Activity{

    // Copies the values under the "Settings" and "Flight_Board" branches of a database snapshot into the
    // given user details; missing or empty flight board values fall back to defaults.
    private void getSettings(DataSnapshot dataSnapshot, fireBaseFetchedUserDetails fBaseUserProfile){

        Log.d("Freeze testing : ", "getSettings");

// Every Settings field follows the same rule: it is copied only when its key exists. An absent key
// leaves the profile's earlier value in place rather than clearing it. hasChild is true only for a
// child that holds data, so getValue() does not return null inside these blocks. If the whole
// Settings node is missing, child("Settings") yields an empty snapshot, every check is false, and
// nothing is set or thrown.
if (dataSnapshot.child("Settings").hasChild("Email")) {
    // getValue() returns the stored type, and toString() turns it into text. A stored number 24
    // becomes "24", 1.5 becomes "1.5", and a boolean becomes "true" or "false". Every setter
    // therefore receives a string, and parsing is left to whoever reads the profile.
    String email = dataSnapshot.child("Settings").child("Email").getValue().toString();
    fBaseUserProfile.setEmail(email);
}

if (dataSnapshot.child("Settings").hasChild("Screen_Orientation")) {
    String orientation = dataSnapshot.child("Settings").child("Screen_Orientation").getValue().toString();
    fBaseUserProfile.setScreenOrientation(orientation);
}

if (dataSnapshot.child("Settings").hasChild("Manual_Screen_Size")) {
    String screenSize = dataSnapshot.child("Settings").child("Manual_Screen_Size").getValue().toString();
    fBaseUserProfile.setManualScreenSize(screenSize);
}

if (dataSnapshot.child("Settings").hasChild("Manual_Screen_Size_Selected")) {
    String screenSizeSelected = dataSnapshot.child("Settings").child("Manual_Screen_Size_Selected").getValue().toString();
    fBaseUserProfile.setManualScreenSizeSelected(screenSizeSelected);
}

if (dataSnapshot.child("Settings").hasChild("Font_Size_Top_Header")) {
    String topHeader = dataSnapshot.child("Settings").child("Font_Size_Top_Header").getValue().toString();
    fBaseUserProfile.setFontSizeTH(topHeader);
}

if (dataSnapshot.child("Settings").hasChild("Font_Style_Top_Header")) {
    String fontStyle = dataSnapshot.child("Settings").child("Font_Style_Top_Header").getValue().toString();
    fBaseUserProfile.setFontStyleTH(fontStyle);
}

// This key ends in a lowercase "header". Firebase keys are case-sensitive, so the spelling must
// match the database exactly. The same holds for the mixed-case keys further down, such as
// Current_event_Background_Color, Main_screen_Background_Color, Check_In_For_longer_Events_State,
// Conn_Sett_default_Color and Office_Start_time.
if (dataSnapshot.child("Settings").hasChild("Font_Family_Top_header")) {
    String fontFamilyTop = dataSnapshot.child("Settings").child("Font_Family_Top_header").getValue().toString();
    fBaseUserProfile.setFontFamilyTH(fontFamilyTop);
}

if (dataSnapshot.child("Settings").hasChild("Color_Top_Header")) {
    String topHeaderColor = dataSnapshot.child("Settings").child("Color_Top_Header").getValue().toString();
    fBaseUserProfile.setColorTH(topHeaderColor);
}

if (dataSnapshot.child("Settings").hasChild("Font_Size_Current_Event_Header")) {
    String currEventHeader = dataSnapshot.child("Settings").child("Font_Size_Current_Event_Header").getValue().toString();
    fBaseUserProfile.setFontSizeCEH(currEventHeader);
}

if (dataSnapshot.child("Settings").hasChild("Font_Style_Current_Event_Header")) {
    String currEventFontStyle = dataSnapshot.child("Settings").child("Font_Style_Current_Event_Header").getValue().toString();
    fBaseUserProfile.setFontStyleCEH(currEventFontStyle);
}

if (dataSnapshot.child("Settings").hasChild("Font_Family_Current_Event_Header")) {
    String currEventFontFamily = dataSnapshot.child("Settings").child("Font_Family_Current_Event_Header").getValue().toString();
    fBaseUserProfile.setFontFamilyCEH(currEventFontFamily);
}

if (dataSnapshot.child("Settings").hasChild("Color_Current_Event_Header")) {
    String currEventHeaderColor = dataSnapshot.child("Settings").child("Color_Current_Event_Header").getValue().toString();
    fBaseUserProfile.setColorCEH(currEventHeaderColor);
}

if (dataSnapshot.child("Settings").hasChild("Font_Size_Current_Event_Data")) {
    String currEventDataFontSize = dataSnapshot.child("Settings").child("Font_Size_Current_Event_Data").getValue().toString();
    fBaseUserProfile.setFontSizeCED(currEventDataFontSize);
}

if (dataSnapshot.child("Settings").hasChild("Font_Style_Current_Event_Data")) {
    String currEventDataFontstle = dataSnapshot.child("Settings").child("Font_Style_Current_Event_Data").getValue().toString();
    fBaseUserProfile.setFontStyleCED(currEventDataFontstle);
}

if (dataSnapshot.child("Settings").hasChild("Font_Family_Current_Event_Data")) {
    String currEventDataFamilyFont = dataSnapshot.child("Settings").child("Font_Family_Current_Event_Data").getValue().toString();
    fBaseUserProfile.setFontFamilyCED(currEventDataFamilyFont);
}

if (dataSnapshot.child("Settings").hasChild("Color_Current_Event_Data")) {
    String currEventDataColor = dataSnapshot.child("Settings").child("Color_Current_Event_Data").getValue().toString();
    fBaseUserProfile.setColorCED(currEventDataColor);
}

if (dataSnapshot.child("Settings").hasChild("Font_Size_Next_Event_Header")) {
    String nextEventHeaderFontSize = dataSnapshot.child("Settings").child("Font_Size_Next_Event_Header").getValue().toString();
    fBaseUserProfile.setFontSizeNEH(nextEventHeaderFontSize);
}

if (dataSnapshot.child("Settings").hasChild("Font_Style_Next_Event_Header")) {
    String nextEventHeaderFontStyle = dataSnapshot.child("Settings").child("Font_Style_Next_Event_Header").getValue().toString();
    fBaseUserProfile.setFontStyleNEH(nextEventHeaderFontStyle);
}

if (dataSnapshot.child("Settings").hasChild("Font_Family_Next_Event_Header")) {
    String nextEventHeaderFontFamily = dataSnapshot.child("Settings").child("Font_Family_Next_Event_Header").getValue().toString();
    fBaseUserProfile.setFontFamilyNEH(nextEventHeaderFontFamily);
}

if (dataSnapshot.child("Settings").hasChild("Color_Next_Event_Header")) {
    String nextEventHeaderColor = dataSnapshot.child("Settings").child("Color_Next_Event_Header").getValue().toString();
    fBaseUserProfile.setColorNEH(nextEventHeaderColor);
}

if (dataSnapshot.child("Settings").hasChild("Font_Size_Next_Event_Data")) {
    String nextEventDataFontSize = dataSnapshot.child("Settings").child("Font_Size_Next_Event_Data").getValue().toString();
    fBaseUserProfile.setFontSizeNED(nextEventDataFontSize);
}

if (dataSnapshot.child("Settings").hasChild("Font_Style_Next_Event_Data")) {
    String nextEventDataFontStyle = dataSnapshot.child("Settings").child("Font_Style_Next_Event_Data").getValue().toString();
    fBaseUserProfile.setFontStyleNED(nextEventDataFontStyle);
}

if (dataSnapshot.child("Settings").hasChild("Font_Family_Next_Event_Data")) {
    String nextEventDataFontFamily = dataSnapshot.child("Settings").child("Font_Family_Next_Event_Data").getValue().toString();
    fBaseUserProfile.setFontFamilyNED(nextEventDataFontFamily);
}

if (dataSnapshot.child("Settings").hasChild("Color_Next_Event_Data")) {
    String nextEventDataColor = dataSnapshot.child("Settings").child("Color_Next_Event_Data").getValue().toString();
    fBaseUserProfile.setColorNED(nextEventDataColor);
}

if (dataSnapshot.child("Settings").hasChild("Date_Format")) {
    String dateFormat = dataSnapshot.child("Settings").child("Date_Format").getValue().toString();
    fBaseUserProfile.setDateFormat(dateFormat);
}

if (dataSnapshot.child("Settings").hasChild("Wifi_Reset_State")) {
    String wifiResetState = dataSnapshot.child("Settings").child("Wifi_Reset_State").getValue().toString();
    fBaseUserProfile.setWifiResetState(wifiResetState);
}

if (dataSnapshot.child("Settings").hasChild("App_Language")) {
    String appLanguage = dataSnapshot.child("Settings").child("App_Language").getValue().toString();
    fBaseUserProfile.setLanguage(appLanguage);
}

if (dataSnapshot.child("Settings").hasChild("Current_event_Background_Color")) {
    String currEventBg = dataSnapshot.child("Settings").child("Current_event_Background_Color").getValue().toString();
    fBaseUserProfile.setCurrMeetBackgrndcolor(currEventBg);
}

if (dataSnapshot.child("Settings").hasChild("Main_screen_Background_Color")) {
    String mainScreenBg = dataSnapshot.child("Settings").child("Main_screen_Background_Color").getValue().toString();
    fBaseUserProfile.setMainScreenBackgrndcolor(mainScreenBg);
}

if (dataSnapshot.child("Settings").hasChild("Status_Bar_Free_Color")) {
    String statusBarFreeColor = dataSnapshot.child("Settings").child("Status_Bar_Free_Color").getValue().toString();
    // The free-state colour is stored through setStatusBarcolor. The busy-state colour below has
    // its own setter.
    fBaseUserProfile.setStatusBarcolor(statusBarFreeColor);
}

if (dataSnapshot.child("Settings").hasChild("Status_Bar_Busy_Color")) {
    String statusBarBusyColor = dataSnapshot.child("Settings").child("Status_Bar_Busy_Color").getValue().toString();
    fBaseUserProfile.setStatusBarBusyColor(statusBarBusyColor);
}

if (dataSnapshot.child("Settings").hasChild("Top_Event_Background_Color")) {
    String topEvntBakgrnd = dataSnapshot.child("Settings").child("Top_Event_Background_Color").getValue().toString();
    fBaseUserProfile.setTopEvntBakgrndcolor(topEvntBakgrnd);
}

if (dataSnapshot.child("Settings").hasChild("Next_Event_Background_Color")) {
    String nextEvntBakgrnd = dataSnapshot.child("Settings").child("Next_Event_Background_Color").getValue().toString();
    fBaseUserProfile.setNextEvntBakgrndcolor(nextEvntBakgrnd);
}

if (dataSnapshot.child("Settings").hasChild("Logo_Title_Bakgrnd_Color")) {
    String logoTitlebakgrnd = dataSnapshot.child("Settings").child("Logo_Title_Bakgrnd_Color").getValue().toString();
    fBaseUserProfile.setLogoTitleBakgrndcolor(logoTitlebakgrnd);
}

if (dataSnapshot.child("Settings").hasChild("Logo_Title_Font_Color")) {
    String logoTitleFontcolor = dataSnapshot.child("Settings").child("Logo_Title_Font_Color").getValue().toString();
    fBaseUserProfile.setLogoTitleFontcolor(logoTitleFontcolor);
}

// This key, and several below, comes from Constants. The constant must hold the exact database key
// name; if it changes, the field silently stops loading instead of failing.
if (dataSnapshot.child("Settings").hasChild(Constants.INTERACTIVE_BUTTONS_COLOR)) {
    String interactiveBackgrndColor = dataSnapshot.child("Settings").child(Constants.INTERACTIVE_BUTTONS_COLOR).getValue().toString();
    fBaseUserProfile.setInteractiveButtonsColor(interactiveBackgrndColor);
}

if (dataSnapshot.child("Settings").hasChild("Enlarge_Logo_State")) {
    String enrolargeLogoState = dataSnapshot.child("Settings").child("Enlarge_Logo_State").getValue().toString();
    fBaseUserProfile.setEnlargeLogoState(enrolargeLogoState);
}

if (dataSnapshot.child("Settings").hasChild("Main_Screen_Background_Color_Status")) {
    String mainScrnBg = dataSnapshot.child("Settings").child("Main_Screen_Background_Color_Status").getValue().toString();
    fBaseUserProfile.setMainScrnBakgrndColorStatus(mainScrnBg);
}

if (dataSnapshot.child("Settings").hasChild("Company_Name")) {
    String comapnyName = dataSnapshot.child("Settings").child("Company_Name").getValue().toString();
    fBaseUserProfile.setCompName(comapnyName);
}

if (dataSnapshot.child("Settings").hasChild("Background_Picture")) {
    String backgroundPictureText = dataSnapshot.child("Settings").child("Background_Picture").getValue().toString();
    fBaseUserProfile.setFilePathBakGrnd(backgroundPictureText);
}

if (dataSnapshot.child("Settings").hasChild("Company_Logo")) {
    String compLogo = dataSnapshot.child("Settings").child("Company_Logo").getValue().toString();
    fBaseUserProfile.setFilePathCompLogo(compLogo);
}

if (dataSnapshot.child("Settings").hasChild("Company_Name_Size")) {
    String comNameSize = dataSnapshot.child("Settings").child("Company_Name_Size").getValue().toString();
    fBaseUserProfile.setCompNameSize(comNameSize);
}

if (dataSnapshot.child("Settings").hasChild("No_of_Next_Events_Display")) {
    String noOfNextEvntsDisplay = dataSnapshot.child("Settings").child("No_of_Next_Events_Display").getValue().toString();
    fBaseUserProfile.setNoOfNextEventsDisplay(noOfNextEvntsDisplay);
}

if (dataSnapshot.child("Settings").hasChild("Day_Separator_State")) {
    String daySeparatorState = dataSnapshot.child("Settings").child("Day_Separator_State").getValue().toString();
    fBaseUserProfile.setDaySeparatorState(daySeparatorState);
}

if (dataSnapshot.child("Settings").hasChild("Company_Name_Font")) {
    String companyNameFont = dataSnapshot.child("Settings").child("Company_Name_Font").getValue().toString();
    fBaseUserProfile.setCompNameFont(companyNameFont);
}

if (dataSnapshot.child("Settings").hasChild("Check_In_State")) {
    String checkinState = dataSnapshot.child("Settings").child("Check_In_State").getValue().toString();
    fBaseUserProfile.setCheckInState(checkinState);
}

if (dataSnapshot.child("Settings").hasChild("Check_In_Reminder_State")) {
    String delayedCheckinState = dataSnapshot.child("Settings").child("Check_In_Reminder_State").getValue().toString();
    fBaseUserProfile.setCheckInReminderState(delayedCheckinState);
}

if (dataSnapshot.child("Settings").hasChild("Check_In_For_longer_Events_State")) {
    String checkinForLongerEvntsState = dataSnapshot.child("Settings").child("Check_In_For_longer_Events_State").getValue().toString();
    fBaseUserProfile.setCheckInForLongerEventsState(checkinForLongerEvntsState);
}

// The duration arrives as text; a stored 30 becomes "30". Any unit or range check happens wherever
// the profile value is parsed.
if (dataSnapshot.child("Settings").hasChild("Check_In_For_Longer_Events_Duration")) {
    String checkinForLongerEvntsDuration = dataSnapshot.child("Settings").child("Check_In_For_Longer_Events_Duration").getValue().toString();
    fBaseUserProfile.setCheckInForLongerEventsDuration(checkinForLongerEvntsDuration);
}

if (dataSnapshot.child("Settings").hasChild("Check_In_Notification_Email_To_Organizer_State")) {
    String checkinEmailOrganizerState = dataSnapshot.child("Settings").child("Check_In_Notification_Email_To_Organizer_State").getValue().toString();
    fBaseUserProfile.setCheckInNotificationEmailToOrganizerState(checkinEmailOrganizerState);
}

if (dataSnapshot.child("Settings").hasChild("Recheck_In_Notification_Email_To_Organizer_State")) {
    String recheckinEmailOrganizerState = dataSnapshot.child("Settings").child("Recheck_In_Notification_Email_To_Organizer_State").getValue().toString();
    fBaseUserProfile.setReCheckInNotificationEmailToOrganizerState(recheckinEmailOrganizerState);
}

if (dataSnapshot.child("Settings").hasChild("Check_In_Visible_Time_Minutes")) {
    String checkinVisibleTimeMin = dataSnapshot.child("Settings").child("Check_In_Visible_Time_Minutes").getValue().toString();
    fBaseUserProfile.setCheckinVisibleTimeInMinutes(checkinVisibleTimeMin);
}

if (dataSnapshot.child("Settings").hasChild("Check_In_Remaining_Minutes_Warning")) {
    String checkinRemainingMinWarning = dataSnapshot.child("Settings").child("Check_In_Remaining_Minutes_Warning").getValue().toString();
    fBaseUserProfile.setCheckinRemainingMinutesWarningInMinutes(checkinRemainingMinWarning);
}

if (dataSnapshot.child("Settings").hasChild("Check_In_Reminder_Email_Subject")) {
    String delayedCheckinEmailSub = dataSnapshot.child("Settings").child("Check_In_Reminder_Email_Subject").getValue().toString();
    fBaseUserProfile.setCheckInReminderEmailSubject(delayedCheckinEmailSub);
}

if (dataSnapshot.child("Settings").hasChild("Check_In_Reminder_Email_Body")) {
    String delayedCheckinEmailBody = dataSnapshot.child("Settings").child("Check_In_Reminder_Email_Body").getValue().toString();
    fBaseUserProfile.setCheckInReminderEmailBody(delayedCheckinEmailBody);
}

if (dataSnapshot.child("Settings").hasChild("Book_Room_State")) {
    String bookRoomState = dataSnapshot.child("Settings").child("Book_Room_State").getValue().toString();
    fBaseUserProfile.setBookroomState(bookRoomState);
}

if (dataSnapshot.child("Settings").hasChild("Access_Integrations")) {
    // Both the Pin_Authentication node and its booking child must exist. A missing intermediate
    // node skips the setter rather than throwing. The PIN and RFID reads are independent, so
    // either one can load without the other.
    if(dataSnapshot.child("Settings").child("Access_Integrations").hasChild("Pin_Authentication") && dataSnapshot.child("Settings").child("Access_Integrations").child("Pin_Authentication").hasChild("Pin_Authentication_Booking_Functionality")){
    String pinAuthBooking = dataSnapshot.child("Settings").child("Access_Integrations").child("Pin_Authentication").child("Pin_Authentication_Booking_Functionality").getValue().toString();
    fBaseUserProfile.setPinAuthBookingFunctionality(pinAuthBooking);
}
    if(dataSnapshot.child("Settings").child("Access_Integrations").hasChild("RFID_NFC_Authentication") && dataSnapshot.child("Settings").child("Access_Integrations").child("RFID_NFC_Authentication").hasChild("RFID_NFC_Authentication_Booking_Functionality")){
    String rfidAuthBooking = dataSnapshot.child("Settings").child("Access_Integrations").child("RFID_NFC_Authentication").child("RFID_NFC_Authentication_Booking_Functionality").getValue().toString();
    fBaseUserProfile.setRfidAuthBookingFunctionality(rfidAuthBooking);
}
}


if (dataSnapshot.child("Settings").hasChild("LED_Strips_State")) {
    String ledStripsSt = dataSnapshot.child("Settings").child("LED_Strips_State").getValue().toString();
    fBaseUserProfile.setLedStripsState(ledStripsSt);
}

if (dataSnapshot.child("Settings").hasChild("LED_Strips_Device")) {
    String ledStripsDevice = dataSnapshot.child("Settings").child("LED_Strips_Device").getValue().toString();
    fBaseUserProfile.setLedStripsDevice(ledStripsDevice);
}

if (dataSnapshot.child("Settings").hasChild("Hopestar_Led_Brightness")) {
    String hopestarLedBrightness = dataSnapshot.child("Settings").child("Hopestar_Led_Brightness").getValue().toString();
    fBaseUserProfile.setHopestarLedBrightness(hopestarLedBrightness);
}

if (dataSnapshot.child("Settings").hasChild("RFID_Authorization_State")) {
    String rfid_authorization_State = dataSnapshot.child("Settings").child("RFID_Authorization_State").getValue().toString();
    // RFID_Authorization_State feeds setRfidAuthState. This is separate from the RFID booking flag
    // read under Access_Integrations above.
    fBaseUserProfile.setRfidAuthState(rfid_authorization_State);
}

if (dataSnapshot.child("Settings").hasChild("Ask_Employees_Pin_State")) {
    String ask_employees_Pin_state = dataSnapshot.child("Settings").child("Ask_Employees_Pin_State").getValue().toString();
    // Ask_Employees_Pin_State feeds setPinAuthState, separate from the PIN booking flag under
    // Access_Integrations.
    fBaseUserProfile.setPinAuthState(ask_employees_Pin_state);
}

if (dataSnapshot.child("Settings").hasChild("Pin_Access_On_Touch")) {
    String pin_Access_On_Touch = dataSnapshot.child("Settings").child("Pin_Access_On_Touch").getValue().toString();
    fBaseUserProfile.setPinAccessOnTouch(pin_Access_On_Touch);
}

if (dataSnapshot.child("Settings").hasChild("Pin_Access_Rights")) {
    String pin_access_rights = dataSnapshot.child("Settings").child("Pin_Access_Rights").getValue().toString();
    fBaseUserProfile.setPinAccessRights(pin_access_rights);
}

if (dataSnapshot.child("Settings").hasChild("Hide_Emails_From_Summary_State")) {
    String hide_emails_from_summary_state = dataSnapshot.child("Settings").child("Hide_Emails_From_Summary_State").getValue().toString();
    fBaseUserProfile.setHideEmailsFromSummaryState(hide_emails_from_summary_state);
}

if (dataSnapshot.child("Settings").hasChild("Show_Todays_Next_Events_State")) {
    String show_todays_next_events_state = dataSnapshot.child("Settings").child("Show_Todays_Next_Events_State").getValue().toString();
    fBaseUserProfile.setShowTodaysNextEventsState(show_todays_next_events_state);
}

if (dataSnapshot.child("Settings").hasChild("Show_Private_Subject_State")) {
    String show_Private_Subject_State = dataSnapshot.child("Settings").child("Show_Private_Subject_State").getValue().toString();
    fBaseUserProfile.setShowPrivateSubjectState(show_Private_Subject_State);
}

if (dataSnapshot.child("Settings").hasChild("Book_Room_Later_Only_For_Today_State")) {
    String book_room_later_only_for_today_state = dataSnapshot.child("Settings").child("Book_Room_Later_Only_For_Today_State").getValue().toString();
    fBaseUserProfile.setBookRoomLaterOnlyForTodayState(book_room_later_only_for_today_state);
}

if (dataSnapshot.child("Settings").hasChild("Attendees_State")) {
    String attendsState = dataSnapshot.child("Settings").child("Attendees_State").getValue().toString();
    fBaseUserProfile.setAttendeesState(attendsState);
}

if (dataSnapshot.child("Settings").hasChild("Organizer_State")) {
    String organizerState = dataSnapshot.child("Settings").child("Organizer_State").getValue().toString();
    fBaseUserProfile.setOrganizerState(organizerState);
}

if (dataSnapshot.child("Settings").hasChild("Rearrange_Company_Logo_State")) {
    String rearrangeCompLogoState = dataSnapshot.child("Settings").child("Rearrange_Company_Logo_State").getValue().toString();
    fBaseUserProfile.setRearrangeCompanyLogoState(rearrangeCompLogoState);
}

if (dataSnapshot.child("Settings").hasChild("Release_State")) {
    String releaseState = dataSnapshot.child("Settings").child("Release_State").getValue().toString();
    fBaseUserProfile.setReleaseState(releaseState);
}

if (dataSnapshot.child("Settings").hasChild("Cancel_Event_Update_State")) {
    String cancel_event_state = dataSnapshot.child("Settings").child("Cancel_Event_Update_State").getValue().toString();
    fBaseUserProfile.setCancelEventUpdateState(cancel_event_state);
}

if (dataSnapshot.child("Settings").hasChild("Update_Organizer_State")) {
    String update_organizer_state = dataSnapshot.child("Settings").child("Update_Organizer_State").getValue().toString();
    fBaseUserProfile.setUpdateOrganizerState(update_organizer_state);
}

if (dataSnapshot.child("Settings").hasChild("Update_Attendee_State")) {
    String update_attendee_state = dataSnapshot.child("Settings").child("Update_Attendee_State").getValue().toString();
    fBaseUserProfile.setUpdateAttendeeState(update_attendee_state);
}

if (dataSnapshot.child("Settings").hasChild("Update_Reporting_Person_State")) {
    String update_reporting_person_state = dataSnapshot.child("Settings").child("Update_Reporting_Person_State").getValue().toString();
    fBaseUserProfile.setUpdateReportingPersonState(update_reporting_person_state);
}

if (dataSnapshot.child("Settings").hasChild("Show_Special_Features_On_Admin_Web_State")) {
    String show_spec_features_on_admin_web = dataSnapshot.child("Settings").child("Show_Special_Features_On_Admin_Web_State").getValue().toString();
    fBaseUserProfile.setShowSpecialFeaturesOnAdminWebState(show_spec_features_on_admin_web);
}

if (dataSnapshot.child("Settings").hasChild("Show_Door_Lock_Features_On_Admin_Web_State")) {
    String show_door_lock_features_on_admin_web = dataSnapshot.child("Settings").child("Show_Door_Lock_Features_On_Admin_Web_State").getValue().toString();
    fBaseUserProfile.setShowDoorLockFeaturesOnAdminWebState(show_door_lock_features_on_admin_web);
}

if (dataSnapshot.child("Settings").hasChild("Reporting_Person_Email")) {
    String reporting_person_email = dataSnapshot.child("Settings").child("Reporting_Person_Email").getValue().toString();
    fBaseUserProfile.setReportingPersonEmail(reporting_person_email);
}

if (dataSnapshot.child("Settings").hasChild("Attendee_Info_On_Screen_State")) {
    String attendInfoOnScrn = dataSnapshot.child("Settings").child("Attendee_Info_On_Screen_State").getValue().toString();
    fBaseUserProfile.setAttendeeInfoOnScreenState(attendInfoOnScrn);
}

if (dataSnapshot.child("Settings").hasChild(Constants.AVAILABLE_REMAINING_MINUTES_STATE)) {
    String availableOrRemainingMinutesState = dataSnapshot.child("Settings").child(Constants.AVAILABLE_REMAINING_MINUTES_STATE).getValue().toString();
    fBaseUserProfile.setAvailableRemainingMinutesState(availableOrRemainingMinutesState);
}

if (dataSnapshot.child("Settings").hasChild("Attendee_Info_State")) {
    String attendInfoState = dataSnapshot.child("Settings").child("Attendee_Info_State").getValue().toString();
    fBaseUserProfile.setAttendeeInfoState(attendInfoState);
}

if (dataSnapshot.child("Settings").hasChild("Attendee_Info_Email_State")) {
    String attendInfoEmailState = dataSnapshot.child("Settings").child("Attendee_Info_Email_State").getValue().toString();
    fBaseUserProfile.setAttendeeInfoEmailState(attendInfoEmailState);
}

if (dataSnapshot.child("Settings").hasChild("Hide_Menu_Bar_State")) {
    String hideMenuBarState = dataSnapshot.child("Settings").child("Hide_Menu_Bar_State").getValue().toString();
    fBaseUserProfile.setHideMenuBarState(hideMenuBarState);
}

if (dataSnapshot.child("Settings").hasChild("Screen_On_Off_Timer_State")) {
    String screenOnOffTimer = dataSnapshot.child("Settings").child("Screen_On_Off_Timer_State").getValue().toString();
    fBaseUserProfile.setScreenOnOffTimerState(screenOnOffTimer);
}

if (dataSnapshot.child("Settings").hasChild("Screen_On_Timer_State")) {
    String customtScreenOnTime = dataSnapshot.child("Settings").child("Screen_On_Timer_State").getValue().toString();
    fBaseUserProfile.setScreenOnTimerState(customtScreenOnTime);
}

if (dataSnapshot.child("Settings").hasChild("Screen_Off_Timer_State")) {
    String customtScreenOffTime = dataSnapshot.child("Settings").child("Screen_Off_Timer_State").getValue().toString();
    fBaseUserProfile.setScreenOffTimerState(customtScreenOffTime);
}

if (dataSnapshot.child("Settings").hasChild("Acoustic_Signal_State")) {
    String acousticSignalState = dataSnapshot.child("Settings").child("Acoustic_Signal_State").getValue().toString();
    fBaseUserProfile.setAcousticSignalState(acousticSignalState);
}

if (dataSnapshot.child("Settings").hasChild("Daily_Blocks_State")) {
    String dailyBlockState = dataSnapshot.child("Settings").child("Daily_Blocks_State").getValue().toString();
    fBaseUserProfile.setDailyBlocksState(dailyBlockState);
}

if (dataSnapshot.child("Settings").hasChild("Morning_Block_Start_Time")) {
    String morningBlockStartTime = dataSnapshot.child("Settings").child("Morning_Block_Start_Time").getValue().toString();
    fBaseUserProfile.setMorningBlockStartTime(morningBlockStartTime);
}

if (dataSnapshot.child("Settings").hasChild("Morning_Block_End_Time")) {
    String morningBlockEndTime = dataSnapshot.child("Settings").child("Morning_Block_End_Time").getValue().toString();
    fBaseUserProfile.setMorningBlockEndTime(morningBlockEndTime);
}

if (dataSnapshot.child("Settings").hasChild("Afternoon_Block_Start_Time")) {
    String afterNoonBlockStartTime = dataSnapshot.child("Settings").child("Afternoon_Block_Start_Time").getValue().toString();
    fBaseUserProfile.setAfternoonBlockStartTime(afterNoonBlockStartTime);
}

if (dataSnapshot.child("Settings").hasChild("Afternoon_Block_End_Time")) {
    String afterNoonBlockEndTime = dataSnapshot.child("Settings").child("Afternoon_Block_End_Time").getValue().toString();
    fBaseUserProfile.setAfternoonBlockEndTime(afterNoonBlockEndTime);
}

if (dataSnapshot.child("Settings").hasChild("FullDay_Block_Start_Time")) {
    String fullDayBlockStartTime = dataSnapshot.child("Settings").child("FullDay_Block_Start_Time").getValue().toString();
    fBaseUserProfile.setFullDayBlockStartTime(fullDayBlockStartTime);
}

if (dataSnapshot.child("Settings").hasChild("FullDay_Block_End_Time")) {
    String fullDayBlockEndTime = dataSnapshot.child("Settings").child("FullDay_Block_End_Time").getValue().toString();
    fBaseUserProfile.setFullDayBlockEndTime(fullDayBlockEndTime);
}

if (dataSnapshot.child("Settings").hasChild("Auto_Release_Time")) {
    String autoReleaseTime = dataSnapshot.child("Settings").child("Auto_Release_Time").getValue().toString();
    fBaseUserProfile.setAutoReleaseTime(autoReleaseTime);
}

if (dataSnapshot.child("Settings").hasChild("Show_Busy_Earlier_State")) {
    // This local holds the Show_Busy_Earlier_State value and passes it to setShowBusyEarlierState.
    // It has no link to the Auto_Release_Time value read just above.
    String autoReleaseTime = dataSnapshot.child("Settings").child("Show_Busy_Earlier_State").getValue().toString();
    fBaseUserProfile.setShowBusyEarlierState(autoReleaseTime);
}

if (dataSnapshot.child("Settings").hasChild("Show_Busy_Earlier_Time_In_Minute")) {
    String showBusyEarlierTime = dataSnapshot.child("Settings").child("Show_Busy_Earlier_Time_In_Minute").getValue().toString();
    fBaseUserProfile.setShowBusyEarlierTimeInMinute(showBusyEarlierTime);
}

if (dataSnapshot.child("Settings").hasChild("No_Of_Regular_Events")) {
    String showRegularEvntNo = dataSnapshot.child("Settings").child("No_Of_Regular_Events").getValue().toString();
    fBaseUserProfile.setNoOfRegularEvents(showRegularEvntNo);
}

if (dataSnapshot.child("Settings").hasChild("No_Of_All_Day_Events")) {
    String showAllDayEvntNo = dataSnapshot.child("Settings").child("No_Of_All_Day_Events").getValue().toString();
    fBaseUserProfile.setNoOfAllDayEvents(showAllDayEvntNo);
}

// Contact information data fetching from firebase starts.
if (dataSnapshot.child("Settings").hasChild("Location")) {
    String location = dataSnapshot.child("Settings").child("Location").getValue().toString();
    fBaseUserProfile.setLocation(location);
}

if (dataSnapshot.child("Settings").hasChild("Seat_Capacity")) {
    String seatCapacity = dataSnapshot.child("Settings").child("Seat_Capacity").getValue().toString();
    fBaseUserProfile.setSeatCapacity(seatCapacity);
}

if (dataSnapshot.child("Settings").hasChild("Meet_Book_From_Tab_Subject")) {
    String subject = dataSnapshot.child("Settings").child("Meet_Book_From_Tab_Subject").getValue().toString();
    fBaseUserProfile.setMeetBookFromTabSub(subject);
}

if (dataSnapshot.child("Settings").hasChild("Display_Default_Subject_State")) {
    String displayDefSubState = dataSnapshot.child("Settings").child("Display_Default_Subject_State").getValue().toString();
    fBaseUserProfile.setDisplayDefaultSubState(displayDefSubState);
}

if (dataSnapshot.child("Settings").hasChild("Display_Default_Subject")) {
    String defaultSub = dataSnapshot.child("Settings").child("Display_Default_Subject").getValue().toString();
    fBaseUserProfile.setDisplayDefaultSub(defaultSub);
}

if (dataSnapshot.child("Settings").hasChild("Checkedin_By")) {
    String checkedInBy = dataSnapshot.child("Settings").child("Checkedin_By").getValue().toString();
    fBaseUserProfile.setCheckinBy(checkedInBy);
}

if (dataSnapshot.child("Settings").hasChild("Currently_Available")) {
    String currentlyAvailable = dataSnapshot.child("Settings").child("Currently_Available").getValue().toString();
    fBaseUserProfile.setCurrentlyAvailable(currentlyAvailable);
}

if (dataSnapshot.child("Settings").hasChild("Current_Event")) {
    String currentEvent = dataSnapshot.child("Settings").child("Current_Event").getValue().toString();
    fBaseUserProfile.setCurrentEvent(currentEvent);
}

if (dataSnapshot.child("Settings").hasChild("Next_Events")) {
    String nextEvents = dataSnapshot.child("Settings").child("Next_Events").getValue().toString();
    fBaseUserProfile.setNextEvents(nextEvents);
}

if (dataSnapshot.child("Settings").hasChild("Contact_Information")) {
    String contactInfo = dataSnapshot.child("Settings").child("Contact_Information").getValue().toString();
    fBaseUserProfile.setContactInfo(contactInfo);
}
// Contact information data fetching from firebase ends.

if (dataSnapshot.child("Settings").hasChild(Constants.TAP_BUBBLES_STATE)) {
    String tabBubblesState = dataSnapshot.child("Settings").child(Constants.TAP_BUBBLES_STATE).getValue().toString();
    fBaseUserProfile.setTapBubblesState(tabBubblesState);
}
if (dataSnapshot.child("Settings").hasChild("App_Password")) {
    String appPwd = dataSnapshot.child("Settings").child("App_Password").getValue().toString();
    fBaseUserProfile.setAppPassword(appPwd);
}

if (dataSnapshot.child("Settings").hasChild("Exchange_Settings_Updated")) {
    String excSettUpdtd = dataSnapshot.child("Settings").child("Exchange_Settings_Updated").getValue().toString();
    fBaseUserProfile.setExchangeSettingsUpdated(excSettUpdtd);
}

if (dataSnapshot.child("Settings").hasChild("Exchange_Domain")) {
    String excDomain = dataSnapshot.child("Settings").child("Exchange_Domain").getValue().toString();
    fBaseUserProfile.setExchangeDomain(excDomain);
}

if (dataSnapshot.child("Settings").hasChild("Exchange_User")) {
    String excUser = dataSnapshot.child("Settings").child("Exchange_User").getValue().toString();
    fBaseUserProfile.setExchangeUser(excUser);
}

if (dataSnapshot.child("Settings").hasChild("Exchange_Url")) {
    String excUrl = dataSnapshot.child("Settings").child("Exchange_Url").getValue().toString();
    fBaseUserProfile.setExchangeUrl(excUrl);
}

if (dataSnapshot.child("Settings").hasChild("Exchange_Pwd")) {
    String excPwd = dataSnapshot.child("Settings").child("Exchange_Pwd").getValue().toString();
    fBaseUserProfile.setExchangePwd(excPwd);
}

if (dataSnapshot.child("Settings").hasChild("Exchange_Resource")) {
    String excRes = dataSnapshot.child("Settings").child("Exchange_Resource").getValue().toString();
    fBaseUserProfile.setExchangeResource(excRes);
}

if (dataSnapshot.child("Settings").hasChild("Exchange_Custom_Client_ID")) {
    String excCustomClientID = dataSnapshot.child("Settings").child("Exchange_Custom_Client_ID").getValue().toString();
    fBaseUserProfile.setCustomClientID(excCustomClientID);
}

if (dataSnapshot.child("Settings").hasChild("Default_Setting")) {
    String defSet = dataSnapshot.child("Settings").child("Default_Setting").getValue().toString();
    fBaseUserProfile.setDefaultSetting(defSet);
}

if (dataSnapshot.child("Settings").hasChild("Exc_Resource_State")) {
    String excResStt = dataSnapshot.child("Settings").child("Exc_Resource_State").getValue().toString();
    fBaseUserProfile.setExcResourceState(excResStt);
}

if (dataSnapshot.child("Settings").hasChild("Exc_Custom_Client_ID_State")) {
    String excCustomIdState = dataSnapshot.child("Settings").child("Exc_Custom_Client_ID_State").getValue().toString();
    fBaseUserProfile.setCustomClientIdState(excCustomIdState);
}

if (dataSnapshot.child("Settings").hasChild("Selected_Calendar_Exchange")) {
    String selectedCalendarEact = dataSnapshot.child("Settings").child("Selected_Calendar_Exchange").getValue().toString();
    fBaseUserProfile.setSelectedCalendarExchange(selectedCalendarEact);
}

if (dataSnapshot.child("Settings").hasChild("Selected_Calendar_Address_Exchange")) {
    String selectedCalendarAddressExch = dataSnapshot.child("Settings").child("Selected_Calendar_Address_Exchange").getValue().toString();
    fBaseUserProfile.setSelectedCalendarAddressExchange(selectedCalendarAddressExch);
}

// If this node holds a list or a nested object instead of a string, toString() gives Java
// collection text such as "[a, b]" or "{k=v}", not JSON. The same applies to the other calendar
// array keys read below.
if (dataSnapshot.child("Settings").hasChild("Calendar_Array_Exchange")) {
    String calendarArrayExchange = dataSnapshot.child("Settings").child("Calendar_Array_Exchange").getValue().toString();
    fBaseUserProfile.setCalendarArrayExchange(calendarArrayExchange);
}

if (dataSnapshot.child("Settings").hasChild("Calendar_Array_Address_Exchange")) {
    String calendarArrayAddressExchange = dataSnapshot.child("Settings").child("Calendar_Array_Address_Exchange").getValue().toString();
    fBaseUserProfile.setCalendarArrayAddressExchange(calendarArrayAddressExchange);
}

if (dataSnapshot.child("Settings").hasChild("Calendar_Ids_Array_Exchange")) {
    String calendarIdsArrayExchange = dataSnapshot.child("Settings").child("Calendar_Ids_Array_Exchange").getValue().toString();
    fBaseUserProfile.setCalendarIdsArrayExchange(calendarIdsArrayExchange);
}

if (dataSnapshot.child("Settings").hasChild("Save_And_Exit")) {
    String saveAndExit = dataSnapshot.child("Settings").child("Save_And_Exit").getValue().toString();
    fBaseUserProfile.setSaveAndExit(saveAndExit);
}

if (dataSnapshot.child("Settings").hasChild("Default_Color")) {
    String defColor = dataSnapshot.child("Settings").child("Default_Color").getValue().toString();
    fBaseUserProfile.setDefaultColor(defColor);
}

if (dataSnapshot.child("Settings").hasChild("Conn_Sett_default_Color")) {
    String defConnSettColor = dataSnapshot.child("Settings").child("Conn_Sett_default_Color").getValue().toString();
    fBaseUserProfile.setConnSettDefaultColor(defConnSettColor);
}

//Is Exchange Resource Modified Current Meeting Screen Data
if (dataSnapshot.child("Settings").hasChild("Is_Exchange_Resource_Modified_Curr_Meet")) {
    String isExchangeResourceModifiedCurrMeet = dataSnapshot.child("Settings").child("Is_Exchange_Resource_Modified_Curr_Meet").getValue().toString();
    fBaseUserProfile.setIsExcResModifyCurrMeet(isExchangeResourceModifiedCurrMeet);
}

if (dataSnapshot.child("Settings").hasChild("Is_Exchange_Resource_Modified_Next_Meet")) {
    String isExchangeResourceModifiedNextMeet = dataSnapshot.child("Settings").child("Is_Exchange_Resource_Modified_Next_Meet").getValue().toString();
    fBaseUserProfile.setIsExcResoModifyNextMeet(isExchangeResourceModifiedNextMeet);
}

////Google Settings Fetching Starts

if (dataSnapshot.child("Settings").hasChild("Google_User")) {
    String googleUser = dataSnapshot.child("Settings").child("Google_User").getValue().toString();
    fBaseUserProfile.setGoogleUser(googleUser);
}

if (dataSnapshot.child("Settings").hasChild("Selected_Calendar_Google")) {
    String calendarSelectedCalender = dataSnapshot.child("Settings").child("Selected_Calendar_Google").getValue().toString();
    fBaseUserProfile.setSelectedCalendarGoogle(calendarSelectedCalender);
}

if (dataSnapshot.child("Settings").hasChild("Time_Zone_Value_Google")) {
    String timeZoneGoogle = dataSnapshot.child("Settings").child("Time_Zone_Value_Google").getValue().toString();
    fBaseUserProfile.setTimeZoneValueGoogle(timeZoneGoogle);
}

if (dataSnapshot.child("Settings").hasChild("Calendar_Array_Google")) {
    String calendarArrayGoogle = dataSnapshot.child("Settings").child("Calendar_Array_Google").getValue().toString();
    fBaseUserProfile.setCalendarArrayGoogle(calendarArrayGoogle);
}

if (dataSnapshot.child("Settings").hasChild("Calendar_Ids_Array_Google")) {
    String calendarIdArrayGoogle = dataSnapshot.child("Settings").child("Calendar_Ids_Array_Google").getValue().toString();
    fBaseUserProfile.setCalendarIdsArrayGoogle(calendarIdArrayGoogle);
}

////Google Settings Fetching ends

////Server Settings Fetching Starts

if (dataSnapshot.child("Settings").hasChild("Local_Path")) {
    String serverSettingsLocalPath = dataSnapshot.child("Settings").child("Local_Path").getValue().toString();
    fBaseUserProfile.setLocalPath(serverSettingsLocalPath);
}

if (dataSnapshot.child("Settings").hasChild("Conn_Set_Main_Act_Check")) {
    String serverSettingsMainActCheck = dataSnapshot.child("Settings").child("Conn_Set_Main_Act_Check").getValue().toString();
    fBaseUserProfile.setConnSetMainActCheck(serverSettingsMainActCheck);
}

if (dataSnapshot.child("Settings").hasChild("Server_User")) {
    String serverUserName = dataSnapshot.child("Settings").child("Server_User").getValue().toString();
    fBaseUserProfile.setServerUser(serverUserName);
}

if (dataSnapshot.child("Settings").hasChild("Server_Url")) {
    String serverUrl = dataSnapshot.child("Settings").child("Server_Url").getValue().toString();
    fBaseUserProfile.setServerUrl(serverUrl);
}

if (dataSnapshot.child("Settings").hasChild("Server_Pwd")) {
    String serverPwd = dataSnapshot.child("Settings").child("Server_Pwd").getValue().toString();
    fBaseUserProfile.setServerPwd(serverPwd);
}

if (dataSnapshot.child("Settings").hasChild("Time_Zone_Regular_Value_Server")) {
    String serverRegularTimeZone = dataSnapshot.child("Settings").child("Time_Zone_Regular_Value_Server").getValue().toString();
    fBaseUserProfile.setTimeZoneRegularValueServer(serverRegularTimeZone);
}

if (dataSnapshot.child("Settings").hasChild("Time_Zone_Value_Server")) {
    String timeZone = dataSnapshot.child("Settings").child("Time_Zone_Value_Server").getValue().toString();
    // Time_Zone_Value_Server is stored through setTimeZoneValue. The regular, start and end time
    // zone values each have their own setter.
    fBaseUserProfile.setTimeZoneValue(timeZone);
}

if (dataSnapshot.child("Settings").hasChild("Time_Zone_Start_Value_Server")) {
    String startTimeZone = dataSnapshot.child("Settings").child("Time_Zone_Start_Value_Server").getValue().toString();
    fBaseUserProfile.setTimeZoneStartValue(startTimeZone);
}

if (dataSnapshot.child("Settings").hasChild("Time_Zone_End_Value_Server")) {
    String endTimeZone = dataSnapshot.child("Settings").child("Time_Zone_End_Value_Server").getValue().toString();
    fBaseUserProfile.setTimeZoneEndValue(endTimeZone);
}

if (dataSnapshot.child("Settings").hasChild("Config_Upload_Time")) {
    String configUpload = dataSnapshot.child("Settings").child("Config_Upload_Time").getValue().toString();
    fBaseUserProfile.setConfigUploadTime(configUpload);
}

////// Server Settings Fetching ends

////// Show Location From Events State fetching starts ///////////
if (dataSnapshot.child("Settings").hasChild("Show_Location_From_Events_State")) {
    String showLocFromEvntsState = dataSnapshot.child("Settings").child("Show_Location_From_Events_State").getValue().toString();
    fBaseUserProfile.setShowLocationFromEventsState(showLocFromEvntsState);
}

////// Show Location From Events State fetching ends ///////////

////// Show Description From Events State fetching starts ///////////
if (dataSnapshot.child("Settings").hasChild("Show_Description_From_Events_State")) {
    String showDesFromEvntsState = dataSnapshot.child("Settings").child("Show_Description_From_Events_State").getValue().toString();
    fBaseUserProfile.setShowDescriptionFromEventsState(showDesFromEvntsState);
}

////// Show Description From Events State fetching ends ///////////

////// Show Only Accepted Events State fetching starts ///////////
if (dataSnapshot.child("Settings").hasChild("Show_Only_Accepted_Events_State")) {
    String showOnlyAcceptedEvntsState = dataSnapshot.child("Settings").child("Show_Only_Accepted_Events_State").getValue().toString();
    fBaseUserProfile.setShowOnlyAcceptedEventsState(showOnlyAcceptedEvntsState);
}
// Show Only Accepted Events State fetching ends ///////////

// FLight Board Enabled Firebase Fetching Starts

if (dataSnapshot.child("Settings").hasChild("Flight_Board_Enabled")) {
    String isFlightBoardEnabled = dataSnapshot.child("Settings").child("Flight_Board_Enabled").getValue().toString();
    fBaseUserProfile.setFlightBoardEnabled(isFlightBoardEnabled);
}
// FLight Board Enabled Firebase Fetching Ends

// Reporting Enabled fetching starts
if (dataSnapshot.child("Settings").hasChild("Reporting_Enabled")) {
    String isReportingEnabled = dataSnapshot.child("Settings").child("Reporting_Enabled").getValue().toString();
    fBaseUserProfile.setReportingEnabled(isReportingEnabled);
}
// Reporting Enabled fetching ends
//// Resource Booking Enabled fetching starts

if (dataSnapshot.child("Settings").hasChild("Resource_Booking_Enabled")) {
    String isResourceBookingEnabled = dataSnapshot.child("Settings").child("Resource_Booking_Enabled").getValue().toString();
    fBaseUserProfile.setResourceBookingEnabled(isResourceBookingEnabled);
}
////// Resource Booking Enabled fetching ends


// Default Subjects From Backend Fetching Starts
if (dataSnapshot.child("Settings").hasChild("Default_Subjects")) {
    // As with the calendar arrays, a list stored under Default_Subjects or Default_Attendees
    // arrives as collection text, for example "[a, b]".
    String subjectsForPrivateEnabledRooms = dataSnapshot.child("Settings").child("Default_Subjects").getValue().toString();
    fBaseUserProfile.setDefaultSubjectsFromBackend(subjectsForPrivateEnabledRooms);
}
// Default Subjects From Backend Fetching Ends


// Default Attendees From Backend Fetching Starts
if (dataSnapshot.child("Settings").hasChild("Default_Attendees")) {
    String attendeesForPrivateEnabledRooms = dataSnapshot.child("Settings").child("Default_Attendees").getValue().toString();
    fBaseUserProfile.setDefaultAttendeesFromBackend(attendeesForPrivateEnabledRooms);
}
// Default Attendees From Backend Fetching Ends

// Config Cloning and Flightboard Firebase Fetching Starts
if (dataSnapshot.child("Settings").hasChild("Config_Cloning_And_Flightboard_State")) {
    String configCloningAndFlightboardState = dataSnapshot.child("Settings").child("Config_Cloning_And_Flightboard_State").getValue().toString();
    fBaseUserProfile.setConfigCloningAndFlightboardState(configCloningAndFlightboardState);
}
// Config Cloning and Flightboard Firebase Fetching Ends


// Override Connection Details And Location Fetching Starts
if (dataSnapshot.child("Settings").hasChild("Override_Connection_Details_And_Location_State")) {
    String ov_conn_details_loc_state = dataSnapshot.child("Settings").child("Override_Connection_Details_And_Location_State").getValue().toString();
    fBaseUserProfile.setOverrideConnDetailsAndLocationState(ov_conn_details_loc_state);
}
// Override Connection Details And Location Fetching Ends

// Reporting For Total Events Fetching Starts
if (dataSnapshot.child("Settings").hasChild("Total_No_Of_Events")) {
    String reportingForTotalEvents = dataSnapshot.child("Settings").child("Total_No_Of_Events").getValue().toString();
    fBaseUserProfile.setReportingForTotalEvents(reportingForTotalEvents);
}
// Reporting For Total Events Fetching Ends

// Office Start Time Fetching Starts
if (dataSnapshot.child("Settings").hasChild("Office_Start_time")) {
    String officeStartTime = dataSnapshot.child("Settings").child("Office_Start_time").getValue().toString();
    fBaseUserProfile.setOfficeStartTime(officeStartTime);
}
// Office Start Time Fetching Ends

// Office End Time Fetching Starts
if (dataSnapshot.child("Settings").hasChild("Office_End_Time")) {
    String officeEndTime = dataSnapshot.child("Settings").child("Office_End_Time").getValue().toString();
    fBaseUserProfile.setOfficeEndTime(officeEndTime);
}
// Office End Time Fetching Ends

// Reporting For Usage Percentage Fetching Starts
if (dataSnapshot.child("Settings").hasChild("Usage_Of_Room")) {
    String reportingForUsagePercentage = dataSnapshot.child("Settings").child("Usage_Of_Room").getValue().toString();
    fBaseUserProfile.setReportingForUsagePercentage(reportingForUsagePercentage);
}
// Reporting For Usage Percentage Fetching Ends

// Reporting For Usage Book Room Now Fetching Starts
if (dataSnapshot.child("Settings").hasChild("Usage_Of_Book_Room_Now")) {
    String reportingForBookRoomNow = dataSnapshot.child("Settings").child("Usage_Of_Book_Room_Now").getValue().toString();
    fBaseUserProfile.setReportingForUsageBookRoomNow(reportingForBookRoomNow);
}
// Reporting For Usage Book Room Now Fetching Ends

// Reporting For Usage Auto Release Now Fetching Starts
if (dataSnapshot.child("Settings").hasChild("Usage_Of_Auto_Release")) {
    String reportingForAutoRelease = dataSnapshot.child("Settings").child("Usage_Of_Auto_Release").getValue().toString();
    fBaseUserProfile.setReportingForUsageAutoRelease(reportingForAutoRelease);
}
// Reporting For Usage Auto Release Now  Fetching Ends

// List Of Resources For Hot Desks Fetching Starts
if (dataSnapshot.child("Settings").hasChild("List_Of_Resources_For_Hot_Desks")) {
    String listOfResourcesForHotDesks = dataSnapshot.child("Settings").child("List_Of_Resources_For_Hot_Desks").getValue().toString();
    fBaseUserProfile.setListOfResourcesForHotDesks(listOfResourcesForHotDesks);
}
// List Of Resources For Hot Desks Fetching Ends

// Top Header Info Data Fetching Starts
if (dataSnapshot.child("Settings").hasChild("Top_Header_Info_State")) {
    String topHeaderInfoState = dataSnapshot.child("Settings").child("Top_Header_Info_State").getValue().toString();
    fBaseUserProfile.setTopHeaderInfoState(topHeaderInfoState);
}

if (dataSnapshot.child("Settings").hasChild("Top_Header_Info_Text")) {
    String topHeaderInfoText = dataSnapshot.child("Settings").child("Top_Header_Info_Text").getValue().toString();
    fBaseUserProfile.setTopHeaderInfoText(topHeaderInfoText);
}
// Top Header Info Data Fetching Ends

// Count Down Timer Twenty Secs Data Fetching Starts
if (dataSnapshot.child("Settings").hasChild("Count_Down_Timer_Twenty_Secs")) {
    String countDownTimerTwentySecs = dataSnapshot.child("Settings").child("Count_Down_Timer_Twenty_Secs").getValue().toString();
    fBaseUserProfile.setCountDownTimerTwentySecs(countDownTimerTwentySecs);
}
// Count Down Timer Twenty Secs Data Fetching Ends

// Count Down Timer Fifteen Secs Data Fetching Starts
if (dataSnapshot.child("Settings").hasChild("Count_Down_Timer_Fifteen_Secs")) {
    String countDownTimerFifteenSecs = dataSnapshot.child("Settings").child("Count_Down_Timer_Fifteen_Secs").getValue().toString();
    fBaseUserProfile.setCountDownTimerFifteenSecs(countDownTimerFifteenSecs);
}
// Count Down Timer Fifteen Secs Data Fetching Ends

// Count Down Timer Thirty Secs Data Fetching Starts
if (dataSnapshot.child("Settings").hasChild("Count_Down_Timer_Thirty_Secs")) {
    String countDownTimerThirtySecs = dataSnapshot.child("Settings").child("Count_Down_Timer_Thirty_Secs").getValue().toString();
    fBaseUserProfile.setCountDownTimerThirtySecs(countDownTimerThirtySecs);
}
// Count Down Timer Thirty Secs Data Fetching Ends

// Count Down Timer Four Secs Data Fetching Starts
if (dataSnapshot.child("Settings").hasChild("Count_Down_Timer_Four_Secs")) {
    String countDownTimerFourSecs = dataSnapshot.child("Settings").child("Count_Down_Timer_Four_Secs").getValue().toString();
    fBaseUserProfile.setCountDownTimerFourSecs(countDownTimerFourSecs);
}
// Count Down Timer Four Secs Data Fetching Ends

// Count Down Timer Ten Secs Data Fetching Starts
if (dataSnapshot.child("Settings").hasChild("Count_Down_Timer_Ten_Secs")) {
    String countDownTimerTenSecs = dataSnapshot.child("Settings").child("Count_Down_Timer_Ten_Secs").getValue().toString();
    fBaseUserProfile.setCountDownTimerTenSecs(countDownTimerTenSecs);
}
// Count Down Timer Ten Secs Data Fetching Ends

// Count Down Timer One Secs Data Fetching Starts
if (dataSnapshot.child("Settings").hasChild("Count_Down_Timer_One_Secs")) {
    String countDownTimerOneSecs = dataSnapshot.child("Settings").child("Count_Down_Timer_One_Secs").getValue().toString();
    fBaseUserProfile.setCountDownTimerOneSecs(countDownTimerOneSecs);
}
// Count Down Timer One Secs Data Fetching Ends

// Count Down Timer Sixty Secs Data Fetching Starts
if (dataSnapshot.child("Settings").hasChild("Count_Down_Timer_Sixty_Secs")) {
    String countDownTimerSixtySecs = dataSnapshot.child("Settings").child("Count_Down_Timer_Sixty_Secs").getValue().toString();
    fBaseUserProfile.setCountDownTimerSixtySecs(countDownTimerSixtySecs);
}
// Count Down Timer Sixty Secs Data Fetching Ends

// Count Down Timer Interval Data Fetching Starts
if (dataSnapshot.child("Settings").hasChild("Count_Down_Timer_Interval")) {
    String countDownTimerInterval = dataSnapshot.child("Settings").child("Count_Down_Timer_Interval").getValue().toString();
    fBaseUserProfile.setCountDownTimerInterval(countDownTimerInterval);
}
// Count Down Timer Interval Data Fetching Ends


// Exchange Token Refresh Max Tries Data Fetching Starts
if (dataSnapshot.child("Settings").hasChild("Exchange_Token_Refresh_Max_Tries")) {
    String exchangeTokenRefreshMaxTries = dataSnapshot.child("Settings").child("Exchange_Token_Refresh_Max_Tries").getValue().toString();
    fBaseUserProfile.setExchangeTokenRefreshMaxTries(exchangeTokenRefreshMaxTries);
}
// Exchange Token Refresh Max Tries Data Fetching Ends



// Hide Logo Area Data Fetching Starts
if (dataSnapshot.child("Settings").hasChild("Hide_Logo_Area")) {
    String hideLogoArea = dataSnapshot.child("Settings").child("Hide_Logo_Area").getValue().toString();
    fBaseUserProfile.setHideLogoArea(hideLogoArea);
}
// hide Logo Area Data Fetching Ends



// Top Header Alignment Data Fetching Starts
if (dataSnapshot.child("Settings").hasChild("Top_Header_Alignment")) {
    String topHeaderAlignment = dataSnapshot.child("Settings").child("Top_Header_Alignment").getValue().toString();
    fBaseUserProfile.setTopHeaderAlignment(topHeaderAlignment);
}

// Top Header Alignment Data Fetching Ends


// Date Alignment Data Fetching Starts
if (dataSnapshot.child("Settings").hasChild("Date_Alignment")) {
    String dateAlignment = dataSnapshot.child("Settings").child("Date_Alignment").getValue().toString();
    fBaseUserProfile.setDateAlignment(dateAlignment);
}

// Date Alignment Data Fetching Ends

// Hide Top Header Data Fetching Starts
if (dataSnapshot.child("Settings").hasChild("Hide_Top_Header")) {
    String hideTopHeader = dataSnapshot.child("Settings").child("Hide_Top_Header").getValue().toString();
    fBaseUserProfile.setHideTopHeader(hideTopHeader);
}

// Hide Top Header Data Fetching Ends

// Hide Date Data Fetching Starts
if (dataSnapshot.child("Settings").hasChild("Hide_Date")) {
    String hideDate = dataSnapshot.child("Settings").child("Hide_Date").getValue().toString();
    fBaseUserProfile.setHideDate(hideDate);
}

// Hide Date Data Fetching Ends



// Allowed Fast Refresh Rate State Data Fetching Starts
if (dataSnapshot.child("Settings").hasChild(Constants.ALLOWED_FAST_REFRESH_RATE_STATE)) {
    String allowedFastRefreshRateState = dataSnapshot.child("Settings").child(Constants.ALLOWED_FAST_REFRESH_RATE_STATE).getValue().toString();
    fBaseUserProfile.setAllowedFastRefreshRateState(allowedFastRefreshRateState);
}
// Allowed Fast Refresh Rate State Data Fetching Ends

// Debug Test Message Data Fetching Starts
if (dataSnapshot.child("Settings").hasChild("Debug_Test_Messages")) {
    String debugTestMessage = dataSnapshot.child("Settings").child("Debug_Test_Messages").getValue().toString();
    fBaseUserProfile.setDebugTestMessage(debugTestMessage);
}
// Debug Test Message State Data Fetching Ends

// Debug Exp. Log Fetching Starts
if (dataSnapshot.child("Settings").hasChild("Debug_Exp_Log")) {
    String debugExpLog = dataSnapshot.child("Settings").child("Debug_Exp_Log").getValue().toString();
    fBaseUserProfile.setDebugExpLog(debugExpLog);
}
// Debug Exp. Log Fetching Ends

// Debug Exp. Log Duration In Milliseconds Fetching Starts

if (dataSnapshot.child("Settings").hasChild("Debug_Exp_Log_Duration_In_Millis")) {
    // A stored 60000 arrives as "60000". A Long beyond int range stays exact as text, but the
    // reader needs a long parse to use it.
    String debugExpLogDurationInMilis = dataSnapshot.child("Settings").child("Debug_Exp_Log_Duration_In_Millis").getValue().toString();
    fBaseUserProfile.setDebugExpLogDurationInMillis(debugExpLogDurationInMilis);
}

// Debug Exp. Log Duration In Milliseconds Fetching Ends

// Top Header Info Picture Fetching Starts
if (dataSnapshot.child("Settings").hasChild("Top_Header_Info_Picture")) {
    String topHeaderInfPic = dataSnapshot.child("Settings").child("Top_Header_Info_Picture").getValue().toString();
    fBaseUserProfile.setTopHeaderInfoPicture(topHeaderInfPic);
}
// Top Header Info Picture Fetching Ends

if (dataSnapshot.child("Settings").hasChild("Connected_Calendar")) {
    String connectedCalendar = dataSnapshot.child("Settings").child("Connected_Calendar").getValue().toString();
    fBaseUserProfile.setConnectedCalendar(connectedCalendar);
}

if (dataSnapshot.child("Settings").hasChild("Floor_Layout")) {
    String floorLayout = dataSnapshot.child("Settings").child("Floor_Layout").getValue().toString();
    fBaseUserProfile.setFloorLayout(floorLayout);
}

// Flightboard fetching starts

if (dataSnapshot.child("Flight_Board").hasChild("Flight_Board_Password")) {
    // The password is the only Flight_Board field with no default. When the key is absent, the
    // profile keeps whatever value it already had.
    String flightBoardPassword = dataSnapshot.child("Flight_Board").child("Flight_Board_Password").getValue().toString();
    fBaseUserProfile.setFlightBoardPassword(flightBoardPassword);
}

// Unlike the Settings keys above, every Flight_Board field from here on is always written. A
// missing key or an exact empty string falls back to a fixed default, so each call overwrites
// whatever the profile held before. Only "" counts as blank, since equalsIgnoreCase("") matches
// nothing else; a value made of spaces passes through as is.
if (dataSnapshot.child("Flight_Board").hasChild("Office_Opening_Hours") && !dataSnapshot.child("Flight_Board").child("Office_Opening_Hours").getValue().toString().equalsIgnoreCase("")) {
    String officeOpenHour = dataSnapshot.child("Flight_Board").child("Office_Opening_Hours").getValue().toString();
    fBaseUserProfile.setOfficeOpenHour(officeOpenHour);
}else{
    // The fallback opening and closing times are written as "HH:mm" text, matching the shape
    // expected of the stored values.
    fBaseUserProfile.setOfficeOpenHour("07:30");
}

if (dataSnapshot.child("Flight_Board").hasChild("Office_Closing_Hours") && !dataSnapshot.child("Flight_Board").child("Office_Closing_Hours").getValue().toString().equalsIgnoreCase("")) {
    String officeCloseHour = dataSnapshot.child("Flight_Board").child("Office_Closing_Hours").getValue().toString();
    fBaseUserProfile.setOfficeCloseHour(officeCloseHour);
}else{
    fBaseUserProfile.setOfficeCloseHour("18:30");
}

if (dataSnapshot.child("Flight_Board").hasChild("Font_Size_Flight_Board") && !dataSnapshot.child("Flight_Board").child("Font_Size_Flight_Board").getValue().toString().equalsIgnoreCase("")) {
    String flightBoardFontSize = dataSnapshot.child("Flight_Board").child("Font_Size_Flight_Board").getValue().toString();
    fBaseUserProfile.setFlightBoardFontSize(flightBoardFontSize);
}else{
    // The fallback font size is the text "24", not a number, just like a stored value after
    // toString().
    fBaseUserProfile.setFlightBoardFontSize("24");
}

if (dataSnapshot.child("Flight_Board").hasChild("Flight_Board_Table_Vertical_Alignment") && !dataSnapshot.child("Flight_Board").child("Flight_Board_Table_Vertical_Alignment").getValue().toString().equalsIgnoreCase("")) {
    String flightBoardTableVerticalAlignment = dataSnapshot.child("Flight_Board").child("Flight_Board_Table_Vertical_Alignment").getValue().toString();
    fBaseUserProfile.setFlightBoardTableVerticalAlignment(flightBoardTableVerticalAlignment);
}else{
    fBaseUserProfile.setFlightBoardTableVerticalAlignment("Center");
}

if (dataSnapshot.child("Flight_Board").hasChild("Flight_Board_Table_Horizontal_Alignment") && !dataSnapshot.child("Flight_Board").child("Flight_Board_Table_Horizontal_Alignment").getValue().toString().equalsIgnoreCase("")) {
    String  flightBoardTableHorizontalAlignment = dataSnapshot.child("Flight_Board").child("Flight_Board_Table_Horizontal_Alignment").getValue().toString();
    fBaseUserProfile.setFlightBoardTableHorizontalAlignment(flightBoardTableHorizontalAlignment);
}else{
    fBaseUserProfile.setFlightBoardTableHorizontalAlignment("Center");
}

if (dataSnapshot.child("Flight_Board").hasChild("Flight_Board_Font_Color") && !dataSnapshot.child("Flight_Board").child("Flight_Board_Font_Color").getValue().toString().equalsIgnoreCase("")) {
    String  flightBoardFontColor = dataSnapshot.child("Flight_Board").child("Flight_Board_Font_Color").getValue().toString();
    fBaseUserProfile.setFlightBoardFontColor(flightBoardFontColor);
}else{
    // The colour defaults here and below use the #AARRGGBB form with alpha FF, so they are fully
    // opaque.
    fBaseUserProfile.setFlightBoardFontColor("#FF000000");
}

if (dataSnapshot.child("Flight_Board").hasChild("Flight_Board_Background_Color") && !dataSnapshot.child("Flight_Board").child("Flight_Board_Background_Color").getValue().toString().equalsIgnoreCase("")) {
    String  flightBoardBackgroundColor = dataSnapshot.child("Flight_Board").child("Flight_Board_Background_Color").getValue().toString();
    fBaseUserProfile.setFlightBoardBackgroundColor(flightBoardBackgroundColor);
}else{
    fBaseUserProfile.setFlightBoardBackgroundColor("#FFDFE2DB");
}

if (dataSnapshot.child("Flight_Board").hasChild("Flight_Board_Table_Lines_Color") && !dataSnapshot.child("Flight_Board").child("Flight_Board_Table_Lines_Color").getValue().toString().equalsIgnoreCase("")) {
    String  flightBoardTableLinesColor = dataSnapshot.child("Flight_Board").child("Flight_Board_Table_Lines_Color").getValue().toString();
    fBaseUserProfile.setFlightBoardTableLinesColor(flightBoardTableLinesColor);
}else{
    fBaseUserProfile.setFlightBoardTableLinesColor("#FFFFFFFF");
}

if (dataSnapshot.child("Flight_Board").hasChild("Arrow_Direction") && !dataSnapshot.child("Flight_Board").child("Arrow_Direction").getValue().toString().equalsIgnoreCase("")) {
    String  arrowDirection = dataSnapshot.child("Flight_Board").child("Arrow_Direction").getValue().toString();
    fBaseUserProfile.setArrowDirection(arrowDirection);
}else{
    fBaseUserProfile.setArrowDirection("Left");
}

if (dataSnapshot.child("Flight_Board").hasChild("Show_Status_On_Flight_Board") && !dataSnapshot.child("Flight_Board").child("Show_Status_On_Flight_Board").getValue().toString().equalsIgnoreCase("")) {
    String  showStatus = dataSnapshot.child("Flight_Board").child("Show_Status_On_Flight_Board").getValue().toString();
    fBaseUserProfile.setShowStatusOnFlightBoard(showStatus);
}else{
    // This default is "True" with a capital T. A boolean stored in the database converts to
    // lowercase "true", so code reading this value can see either spelling.
    fBaseUserProfile.setShowStatusOnFlightBoard("True");
}
// Flightboard fetching ends.

}

}

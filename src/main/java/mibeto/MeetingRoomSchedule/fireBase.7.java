package mibeto.MeetingRoomSchedule;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;

import mibeto.Constants.Constants;

public class fireBase extends Activity
{
    /**
     * Set only when a settings update is skipped because the screen orientation is empty.
     */
    private boolean picsDownloadedForDeviceInfoChanged = false;

    /**
     * Copies the fetched user details into the private preference file, one key per setting, and
     * starts the image downloads. Runs only when the screen orientation is non-empty; otherwise
     * nothing is written and only the flag is set.
     */
    @SuppressLint("ApplySharedPref")
    private void applySettings(fireBaseFetchedUserDetails databaseUserDetails, Context parentContext, boolean isBoot, String WhichMainActivity)
    {
        // Dont apply the settings if orientation info is missing
        if (!databaseUserDetails.getScreenOrientation().equalsIgnoreCase(""))
        {
            Log.d("Freeze testing : ", "applySettings");

            // MODE_PRIVATE is inherited from Context through Activity; every key this method reads
            // or writes lives in this one file.
            SharedPreferences sharedPreferences =parentContext.getSharedPreferences("MyPreferenceFile", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            String accountName = sharedPreferences.getString("aap_email","");

            // Falls back to the admin setting email when the main account email is empty or unset.
            // The result feeds both the image downloads and getAttendees, and may still be "" when
            // neither key holds a value.
            if (accountName.equalsIgnoreCase("")) {
                accountName = sharedPreferences.getString("aap_email_adminSetting","");
            }

            editor.putString("flightBoardGroupPwd", databaseUserDetails.getFlightBoardPassword());
            editor.putString("flightBoardOfficeOpenHour", databaseUserDetails.getOfficeOpenHour());
            editor.putString("flightBoardOfficeCloseHour", databaseUserDetails.getOfficeCloseHour());
            editor.putString("flightBoardFontSize", databaseUserDetails.getFlightBoardFontSize());
            editor.putString("flightBoardTableVerticalAlignment", databaseUserDetails.getFlightBoardTableVerticalAlignment());
            editor.putString("flightBoardTableHorizontalAlignment", databaseUserDetails.getFlightBoardTableHorizontalAlignment());
            // Colors are stored as the decimal ARGB integer text from hexToString, not as the hex
            // text received; "" stands for a missing or unparseable color.
            editor.putString("flightBoardFontColor", hexToString(databaseUserDetails.getFlightBoardFontColor()));
            editor.putString("flightBoardBackgroundColor", hexToString(databaseUserDetails.getFlightBoardBackgroundColor()));
            editor.putString("flightBoardTableLinesColor", hexToString(databaseUserDetails.getFlightBoardTableLinesColor()));
            editor.putString("arrowDirection", databaseUserDetails.getArrowDirection());
            editor.putString("showStatusOnFlightBoard", databaseUserDetails.getShowStatusOnFlightBoard());

            // apply() publishes these values to the in-memory preferences at once, so the
            // getString just below sees the password fetched in this call rather than the
            // previously stored one. Reading the password before this apply would hand the
            // downloads the old value.
            editor.apply();

            String groupPassword = sharedPreferences.getString("flightBoardGroupPwd","");

            // Without Google Play services the images are fetched through the storage REST API
            // path, with the three file names passed explicitly. Both paths receive this same
            // editor, which keeps collecting puts until the commit at the end.
            if(!isGooglePlayServicesAvailable(parentContext)){
                downloadImagesFromTheStorageRestApi(accountName, groupPassword, "Background_Image.png", "Company_Logo.png", "Top_Header_Info_Picture.png", editor, isBoot, WhichMainActivity, parentContext);
            }
            else{
                downloadImagesFromTheStorage(accountName, groupPassword, editor, isBoot, WhichMainActivity, parentContext);
            }

            editor.putString("compNameSize", databaseUserDetails.getCompNameSize());
            editor.putString("CompanyName", databaseUserDetails.getCompName());
            editor.putString("compNameFont", databaseUserDetails.getCompNameFont());
            editor.putString("noOfNextEventsDisplay", databaseUserDetails.getNoOfNextEventsDisplay());
            editor.putString("daySeparatorState", databaseUserDetails.getDaySeparatorState());
            editor.putString("screenOrientation", databaseUserDetails.getScreenOrientation());
            editor.putString("manualScreenSize", databaseUserDetails.getManualScreenSize());
            // Stored as a boolean: true only for the text "true" in any letter case, false for any
            // other value.
            editor.putBoolean("manualScreenSizeSelected", databaseUserDetails.getManualScreenSizeSelected().equalsIgnoreCase("true"));
            editor.putString("Font_Size_Toph", databaseUserDetails.getFontSizeTH());
            editor.putString("Font_Style_Toph", databaseUserDetails.getFontStyleTH());
            editor.putString("Font_Family_Toph", databaseUserDetails.getFontFamilyTH());
            editor.putString("color_Toph", hexToString(databaseUserDetails.getColorTH()));
            editor.putString("Font_Size_CEH", databaseUserDetails.getFontSizeCEH());
            editor.putString("Font_Style_CEH", databaseUserDetails.getFontStyleCEH());
            editor.putString("Font_Family_CEH", databaseUserDetails.getFontFamilyCEH());
            editor.putString("color_CEH", hexToString(databaseUserDetails.getColorCEH()));
            editor.putString("Font_Size_CED", databaseUserDetails.getFontSizeCED());
            editor.putString("Font_Style_CED", databaseUserDetails.getFontStyleCED());
            editor.putString("Font_Family_CED", databaseUserDetails.getFontFamilyCED());
            editor.putString("color_CED", hexToString(databaseUserDetails.getColorCED()));
            editor.putString("Font_Size_NEH", databaseUserDetails.getFontSizeNEH());
            editor.putString("Font_Style_NEH", databaseUserDetails.getFontStyleNEH());
            editor.putString("Font_Family_NEH", databaseUserDetails.getFontFamilyNEH());
            editor.putString("color_NEH", hexToString(databaseUserDetails.getColorNEH()));
            editor.putString("Font_Size_NED", databaseUserDetails.getFontSizeNED());
            editor.putString("Font_Style_NED", databaseUserDetails.getFontStyleNED());
            editor.putString("Font_Family_NED", databaseUserDetails.getFontFamilyNED());
            editor.putString("color_NED", hexToString(databaseUserDetails.getColorNED()));
            editor.putString("dateFormat", databaseUserDetails.getDateFormat());
            editor.putString("wifiResetState", databaseUserDetails.getWifiResetState());
            editor.putString("accessGrantTimeout", databaseUserDetails.getAccessGrantTimeout());
            editor.putString("language", databaseUserDetails.getLanguage());
            editor.putString("CurrMeetBackgrndcolor", hexToString(databaseUserDetails.getCurrMeetBackgrndcolor()));
            editor.putString("MainScreenBackgrndcolor", hexToString(databaseUserDetails.getMainScreenBackgrndcolor()));
            editor.putString("StatusBarcolor", hexToString(databaseUserDetails.getStatusBarcolor()));
            editor.putString("StatusBarBusycolor", hexToString(databaseUserDetails.getStatusBarBusyColor()));
            editor.putString("TopEvntBakgrndcolor", hexToString(databaseUserDetails.getTopEvntBakgrndcolor()));
            editor.putString("NextEvntBakgrndcolor", hexToString(databaseUserDetails.getNextEvntBakgrndcolor()));
            editor.putString("LogoTitleBakgrndcolor", hexToString(databaseUserDetails.getLogoTitleBakgrndcolor()));
            editor.putString("LogoTitleFontcolor", hexToString(databaseUserDetails.getLogoTitleFontcolor()));
            editor.putString(Constants.INTERACTIVE_BUTTONS_COLOR_KEY, hexToString(databaseUserDetails.getInteractiveButtonsColor()));
            editor.putString("EnlargeLogoState", databaseUserDetails.getEnlargeLogoState());
            editor.putString("MainScreenBackgrndColorStatus", databaseUserDetails.getMainScrnBakgrndColorStatus());

            // An empty LED strips device in the record falls back to the device code in
            // Toggle.toggle_LedDevice. Codes match case-insensitively and exactly, so "H2" never
            // falls into the "H" branch, and an unknown code stores "". A non-empty record value
            // always wins over the code.
            if(databaseUserDetails.getLedStripsDevice().equalsIgnoreCase(""))
            {
                if(Toggle.toggle_LedDevice.equalsIgnoreCase("P")){
                    editor.putString("LedStripsDevice", "philips");
                }
                else if (Toggle.toggle_LedDevice.equalsIgnoreCase("H2")){
                    editor.putString("LedStripsDevice", "hopestar2");
                }
                else if (Toggle.toggle_LedDevice.equalsIgnoreCase("H")){
                    editor.putString("LedStripsDevice", "hopestar");
                    // Written here only for the "H" code; the unconditional put further down
                    // stores the same value under this key for every device.
                    editor.putString("hopestarLedBrightness", databaseUserDetails.getHopestarLedBrightness());
                }
                else if (Toggle.toggle_LedDevice.equalsIgnoreCase("Q")){
                    editor.putString("LedStripsDevice", "qbic");
                }
                else if (Toggle.toggle_LedDevice.equalsIgnoreCase("I")){
                    editor.putString("LedStripsDevice", "innes");
                }
                else if (Toggle.toggle_LedDevice.equalsIgnoreCase("G")){
                    editor.putString("LedStripsDevice", "geekland");
                }
                else if (Toggle.toggle_LedDevice.equalsIgnoreCase("RYS")){
                    editor.putString("LedStripsDevice", "rockchip_ys");
                }
                else{
                    editor.putString("LedStripsDevice", "");
                }
            }
            else
            {
                editor.putString("LedStripsDevice", databaseUserDetails.getLedStripsDevice());
            }
            editor.putString("checkInState", databaseUserDetails.getCheckInState());
            editor.putString("checkInReminderState", databaseUserDetails.getCheckInReminderState());
            editor.putString("checkInForLongerEventsState", databaseUserDetails.getCheckInForLongerEventsState());
            editor.putString("checkInForLongerEventsDuration", databaseUserDetails.getCheckInForLongerEventsDuration() );
            editor.putString("checkInNotificationEmailToOrganizerState", databaseUserDetails.getCheckInNotificationEmailToOrganizerState());
            editor.putString("reCheckInNotificationEmailToOrganizerState", databaseUserDetails.getReCheckInNotificationEmailToOrganizerState());
            editor.putString("checkinVisibleTimeInMinutes", databaseUserDetails.getCheckinVisibleTimeInMinutes());
            editor.putString("checkinRemainingMinutesWarningInMinutes", databaseUserDetails.getCheckinRemainingMinutesWarningInMinutes());
            editor.putString("checkInReminderEmailSubject", databaseUserDetails.getCheckInReminderEmailSubject());
            editor.putString("checkInReminderEmailBody", databaseUserDetails.getCheckInReminderEmailBody());
            editor.putString("bookroomState", databaseUserDetails.getBookroomState());
            editor.putString("LedStripsState", databaseUserDetails.getLedStripsState());
            editor.putString("hopestarLedBrightness", databaseUserDetails.getHopestarLedBrightness());
            editor.putString("rfidAuthState", databaseUserDetails.getRfidAuthState());
            editor.putString("pinAuthState", databaseUserDetails.getPinAuthState());
            editor.putString("pinAccessOnTouch", databaseUserDetails.getPinAccessOnTouch());
            editor.putString("pinAccessRights", databaseUserDetails.getPinAccessRights());
            editor.putString("HideEmailsFromSummaryState", databaseUserDetails.getHideEmailsFromSummaryState());
            editor.putString("ShowTodaysNextEventsState", databaseUserDetails.getShowTodaysNextEventsState());
            editor.putString("ShowPrivateSubjectState", databaseUserDetails.getShowPrivateSubjectState());
            editor.putString("bookRoomLaterOnlyForTodayState", databaseUserDetails.getBookRoomLaterOnlyForTodayState());
            editor.putString("attendeesState", databaseUserDetails.getAttendeesState());
            editor.putString("organizerState", databaseUserDetails.getOrganizerState());
            editor.putString("releaseState", databaseUserDetails.getReleaseState());
            editor.putString("rearrangeCompanyLogoState", databaseUserDetails.getRearrangeCompanyLogoState());
            editor.putString("cancelEventUpdateState", databaseUserDetails.getCancelEventUpdateState());
            editor.putString("screenOnOffTimerState", databaseUserDetails.getScreenOnOffTimerState());
            editor.putString("screenOnTimerState", databaseUserDetails.getScreenOnTimerState());
            editor.putString("screenOffTimerState", databaseUserDetails.getScreenOffTimerState());
            editor.putString("updateOrganizerState", databaseUserDetails.getUpdateOrganizerState());
            editor.putString("updateAttendeeState", databaseUserDetails.getUpdateAttendeeState());
            editor.putString("updateReportingPersonState", databaseUserDetails.getUpdateReportingPersonState());
            editor.putString(Constants.SHOW_SPECIAL_FEATURES_ON_ADMIN_WEB_STATE_KEY, databaseUserDetails.getShowSpecialFeaturesOnAdminWebState());
            editor.putString(Constants.SHOW_DOOR_LOCK_FEATURES_ON_ADMIN_WEB_STATE_KEY, databaseUserDetails.getShowDoorLockFeaturesOnAdminWebState());
            editor.putString("reportingPersonEmail", databaseUserDetails.getReportingPersonEmail());
            editor.putString("acousticSignalState", databaseUserDetails.getAcousticSignalState());
            editor.putString("dailyBlocksState", databaseUserDetails.getDailyBlocksState());
            editor.putString("morningBlockStartTime", databaseUserDetails.getMorningBlockStartTime());
            editor.putString("morningBlockEndTime", databaseUserDetails.getMorningBlockEndTime());
            editor.putString("afternoonBlockStartTime", databaseUserDetails.getAfternoonBlockStartTime());
            editor.putString("afternoonBlockEndTime", databaseUserDetails.getAfternoonBlockEndTime());
            editor.putString("fullDayBlockStartTime", databaseUserDetails.getFullDayBlockStartTime());
            editor.putString("fullDayBlockEndTime", databaseUserDetails.getFullDayBlockEndTime());
            editor.putString("attendeeInfoOnScreenState", databaseUserDetails.getAttendeeInfoOnScreenState());
            editor.putString(Constants.AVAILABLE_REMAINING_MINUTES_STATE_KEY, databaseUserDetails.getAvailableRemainingMinutesState());
            editor.putString("attendeeInfoState", databaseUserDetails.getAttendeeInfoState());
            editor.putString("attendeeInfoEmailState", databaseUserDetails.getAttendeeInfoEmailState());
            // The Demo keys mirror the same attendee info values stored under the two keys above.
            editor.putString("attendeeInfoStateDemo", databaseUserDetails.getAttendeeInfoState());
            editor.putString("attendeeInfoEmailStateDemo", databaseUserDetails.getAttendeeInfoEmailState());
            editor.putString("hideMenuBarState", databaseUserDetails.getHideMenuBarState());
            editor.putString("autoReleaseTime", databaseUserDetails.getAutoReleaseTime());
            editor.putString("showBusyEarlierState", databaseUserDetails.getShowBusyEarlierState());
            editor.putString("showBusyEarlierTimeInMinute", databaseUserDetails.getShowBusyEarlierTimeInMinute());
            editor.putString("NoOfRegularEvents", databaseUserDetails.getNoOfRegularEvents());
            editor.putString("NoOfAllDayEvents", databaseUserDetails.getNoOfAllDayEvents());
            editor.putString("MeetBookFromTabSub", databaseUserDetails.getMeetBookFromTabSub());
            editor.putString("DisplayDefaultSubState", databaseUserDetails.getDisplayDefaultSubState());
            editor.putString("DisplayDefaultSub", databaseUserDetails.getDisplayDefaultSub());
            editor.putString("CheckedinBy", databaseUserDetails.getCheckinBy());
            editor.putString("CurrentlyAvailable", databaseUserDetails.getCurrentlyAvailable());
            editor.putString("CurrentEvent", databaseUserDetails.getCurrentEvent());
            editor.putString("NextEvents", databaseUserDetails.getNextEvents());
            editor.putString("ContactInfo", databaseUserDetails.getContactInfo());
            editor.putString(Constants.TAP_BUBBLES_STATE, databaseUserDetails.getTapBubblesState());

            String appPassword = databaseUserDetails.getAppPassword() ;

            editor.putString("aap_password", appPassword);
            editor.putString("ShowLocationFromEventsState", databaseUserDetails.getShowLocationFromEventsState());
            editor.putString("ShowDescriptionFromEventsState", databaseUserDetails.getShowDescriptionFromEventsState());
            editor.putString("ShowOnlyAcceptedEventsState", databaseUserDetails.getShowOnlyAcceptedEventsState() );
            editor.putString("timeZoneRegularValueServer", databaseUserDetails.getTimeZoneRegularValueServer());
            editor.putString("timeZoneValue", databaseUserDetails.getTimeZoneValue());
            editor.putString("timeZoneStartValue", databaseUserDetails.getTimeZoneStartValue());
            editor.putString("timeZoneEndValue", databaseUserDetails.getTimeZoneEndValue());
            editor.putString("timeZoneValueGoogle", databaseUserDetails.getTimeZoneValueGoogle());
            editor.putString("defaultSubjectsFromBackend", databaseUserDetails.getDefaultSubjectsFromBackend());
            editor.putString("flightBoardState", databaseUserDetails.getConfigCloningAndFlightboardState());
            editor.putString("resourceBookingEnabled", databaseUserDetails.getResourceBookingEnabled());
            editor.putString("connDetailsState", databaseUserDetails.getOverrideConnDetailsAndLocationState());
            editor.putString("topHeaderInfoState", databaseUserDetails.getTopHeaderInfoState());
            editor.putString("topHeaderInfoText", databaseUserDetails.getTopHeaderInfoText());
            editor.putString("countDownTimerTwentySecs", databaseUserDetails.getCountDownTimerTwentySecs());
            editor.putString("countDownTimerFifteenSecs", databaseUserDetails.getCountDownTimerFifteenSecs());
            editor.putString("countDownTimerThirtySecs", databaseUserDetails.getCountDownTimerThirtySecs());
            editor.putString("countDownTimerFourSecs", databaseUserDetails.getCountDownTimerFourSecs());
            editor.putString("countDownTimerTenSecs", databaseUserDetails.getCountDownTimerTenSecs());
            editor.putString("countDownTimerOneSecs", databaseUserDetails.getCountDownTimerOneSecs());
            editor.putString("countDownTimerSixtySecs", databaseUserDetails.getCountDownTimerSixtySecs());
            editor.putString("countDownTimerInterval", databaseUserDetails.getCountDownTimerInterval());
            editor.putString("exchangeTokenRefreshMaxTries", databaseUserDetails.getExchangeTokenRefreshMaxTries());
            editor.putString("hideLogoArea", databaseUserDetails.getHideLogoArea());
            editor.putString("topHeaderAlignment", databaseUserDetails.getTopHeaderAlignment());
            editor.putString("dateAlignment", databaseUserDetails.getDateAlignment());
            editor.putString("hideTopHeader", databaseUserDetails.getHideTopHeader());
            editor.putString("hideDate", databaseUserDetails.getHideDate());
            editor.putString(Constants.ALLOWED_FAST_REFRESH_RATE_KEY, databaseUserDetails.getAllowedFastRefreshRateState());
            editor.putString("exchangeSettingsUpdated", databaseUserDetails.getExchangeSettingsUpdated());
            editor.putString("location", databaseUserDetails.getLocation());
            editor.putString("seatCapacity", databaseUserDetails.getSeatCapacity());
            editor.putString("rfidAuthState", databaseUserDetails.getRfidAuthState());
            editor.putString("rfidAuthBookingFunctionality", databaseUserDetails.getRfidAuthBookingFunctionality());
            editor.putString("pinAuthState", databaseUserDetails.getPinAuthState());
            editor.putString("pinAuthBookingFunctionality", databaseUserDetails.getPinAuthBookingFunctionality());


            // Display copies of the Exchange connection fields are refreshed only when the record
            // marks the Exchange settings as updated; otherwise the previously stored display
            // values stay.
            if (databaseUserDetails.getExchangeSettingsUpdated().equalsIgnoreCase("true")){
                editor.putString("ExchangeTenantDisplay", databaseUserDetails.getExchangeDomain());
                editor.putString("ExchangeUserDisplay", databaseUserDetails.getExchangeUser());
                editor.putString("ExchangeUrlDisplay", databaseUserDetails.getExchangeUrl());
                editor.putString("ExchangePwdDisplay", databaseUserDetails.getExchangePwd());
                editor.putString("ExchangeResourceDisplay", databaseUserDetails.getExchangeResource());
                editor.putString("CustomClientIdDisplay", databaseUserDetails.getCustomClientID());
            }
            getAttendees(accountName);
            // The connDetailsState value put above is still pending in the editor, so this reads
            // what an earlier apply or commit stored, defaulting to "false" when the key was never
            // written. A change to that setting therefore governs the connection overrides below
            // only from the next call on.
            String connDetailsState =  sharedPreferences.getString("connDetailsState", "false");

            // The live connection fields below are overwritten from the record only when the
            // stored override state read above is "true"; otherwise the stored connection settings
            // are left as they are.
            if (connDetailsState.equalsIgnoreCase("true")) {
                editor.putString("ExchangeTenant", databaseUserDetails.getExchangeDomain());
                editor.putString("ExchangeUser", databaseUserDetails.getExchangeUser());
                editor.putString("ExchangeUrl", databaseUserDetails.getExchangeUrl());
                editor.putString("ExchangePwd", databaseUserDetails.getExchangePwd());
                editor.putString("ExchangeResource", databaseUserDetails.getExchangeResource());
                editor.putString("CustomClientID", databaseUserDetails.getCustomClientID());
                editor.putString("excResourceState", databaseUserDetails.getExcResourceState());
                editor.putString("customClientIdState", databaseUserDetails.getCustomClientIdState());
                editor.putString("SelectedCalendarExchange", databaseUserDetails.getSelectedCalendarExchange());
                editor.putString("SelectedCalendarAddressExchange", databaseUserDetails.getSelectedCalendarAddressExchange());
                editor.putString("calendarArrayExchange", databaseUserDetails.getCalendarArrayExchange());
                editor.putString("calendarArrayAddressExchange", databaseUserDetails.getCalendarArrayAddressExchange());
                editor.putString("calendarIdsArrayExchange", databaseUserDetails.getCalendarIdsArrayExchange());
                editor.putString("IsExchangeResourceModifiedCurrMeet", databaseUserDetails.getIsExcResModifyCurrMeet());
                editor.putString("IsExchangeResourceModifiedNextMeet", databaseUserDetails.getIsExcResoModifyNextMeet());
                editor.putString("defaultColor", databaseUserDetails.getDefaultColor());
                editor.putString("Conn_Sett_defaultColor", databaseUserDetails.getConnSettDefaultColor());
                editor.putString("defaultSetting", databaseUserDetails.getDefaultSetting());
                editor.putString("Save&Exit", databaseUserDetails.getSaveAndExit());
                editor.putString("GoogleUser", databaseUserDetails.getGoogleUser());
                editor.putString("SelectedCalendar", databaseUserDetails.getSelectedCalendarGoogle());
                editor.putString("calendarArray", databaseUserDetails.getCalendarArrayGoogle());
                editor.putString("calendarIdsArray", databaseUserDetails.getCalendarIdsArrayGoogle());
                editor.putString("LocalPath", databaseUserDetails.getLocalPath());
                editor.putString("ConnSetMainActCheck", databaseUserDetails.getConnSetMainActCheck());
                editor.putString("ServerUser", databaseUserDetails.getServerUser());
                editor.putString("ServerUrl", databaseUserDetails.getServerUrl());
                editor.putString("ServerPwd", databaseUserDetails.getServerPwd());
            }

            editor.putString("debugTestMessage", databaseUserDetails.getDebugTestMessage());
            editor.putString("debugExpLog",  databaseUserDetails.getDebugExpLog());
            editor.putString("debugExpLogDurationInMillis",  databaseUserDetails.getDebugExpLogDurationInMillis());

            // set toggle for test message
            if(databaseUserDetails.getDebugTestMessage().equalsIgnoreCase("true")) {
                // The static toggle follows the record both ways, so any value other than "true"
                // turns test messages off again on the next apply.
                Toggle.toggle_TestMessages = true;
            }
            else{
                Toggle.toggle_TestMessages = false;
            }
            Log.d("debugMEsage","toggle_TestMessages: "+Toggle.toggle_TestMessages+", databaseUserDetails.getDebugTestMessage: "+databaseUserDetails.getDebugTestMessage());


            // Writes every put made after the apply above in one synchronous commit, including
            // those queued after the image downloads were started. Until this line none of them is
            // persisted or visible through sharedPreferences. The ApplySharedPref lint warning is
            // suppressed on the method for this call.
            editor.commit();
        }
        else
        {
            // Orientation info is missing, so the settings are skipped
            picsDownloadedForDeviceInfoChanged = true;
        }
    }

    /**
     * Converts a color string accepted by Color.parseColor into the decimal text of its packed
     * ARGB int. For example "#FF0000" parses to 0xFFFF0000 and is returned as "-65536", negative
     * because the alpha byte sets the sign bit. Null or empty input, and any string parseColor
     * rejects, yield "", with the exception printed and not thrown.
     */
    private String hexToString(String hex) {
        String hexRet = "";
        if (hex != null && !hex.equalsIgnoreCase("")) {
            try {
                hexRet = String.valueOf(Color.parseColor(hex));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return hexRet;
    }


}

package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import mibeto.Constants.Constants;
import mibeto.roomdisplay.powerbutton.AppContext;

/**
 * Admin screen whose views mirror the settings kept in the "MyPreferenceFile" preferences. The
 * cloud download below writes those preferences and then pushes the same values into the widgets
 * declared here, so a key or view added to one side has to be added to the other.
 */
public class Admin_Settings extends Activity {

    EditText CheckedinBy, CurrentlyAvailable, CurrentEvent, NextEvents, ContactInfo;
    EditText DisplayDefaultSub, txtpwd1, txtpwd2, txtemail1;
    EditText MeetBookFromTabSub, reportingPersonEmail;
    Switch checkInSwitch,bookRoomSwitch, LedStripsSwitch, HideEmailsFromSummarySwitch, ShowTodaysNextEventsSwitch, ShowPrivateSubjectSwitch, ShowDescriptionFromEventsSwitch, ShowOnlyAcceptedEventsSwitch, hideMenuBarSwitch, attendeesSwitch, organizerSwitch, releaseSwitch,cancelEventUpdateSwitch, rearrangeCompanyLogoSwitch, screenOnOffTimerSwitch, acousticSignalSwitch, dailyBlocksSwitch, attendeeInfoSwitch,attendeeInfoEmailSwitch, DisplayDefaultSubSwitch, updateOrganizerSwitch, updateAttendeeSwitch,updateReportingPersonSwitch;
    Button RemovePasswordButton;
    ProgressDialog statusDialog;
    String appPassword, connDetailsState;
    Spinner languageSpinner, dateFormatSpinner, autoRelease, regularEventsSpinner, allDayEventsSpinner;
    View v13;
    RelativeLayout autoReleaseLayout, hideMenuBarLayout;
    TextView TVscreenOnTimer, TVscreenOffTimer, TVmorningBlockStartTime, TVmorningBlockEndTime,TVafternoonBlockStartTime, TVafternoonBlockEndTime, TVfullDayBlockStartTime,TVfullDayBlockEndTime, TVmorningBlockStartTimeHeading, TVmorningBlockEndTimeHeading,TVafternoonBlockStartTimeHeading, TVafternoonBlockEndTimeHeading, TVfullDayBlockStartTimeHeading,TVfullDayBlockEndTimeHeading,TVattendeeInfoEmail;
    /**
     * Alias for the activity. The anonymous callback below uses it where "this" would mean the
     * callback object.
     */
    Context context = this;

    // Loads the admin configuration from the cloud, stores it in shared preferences and updates the settings views.
    private void downloadConfigFromCloudMethod() {
        // The whole progress message is drawn at 1.5 times the normal text size. The span runs
        // from 0 to the full length, so a longer translated string is still scaled from end to
        // end.
        String msChina = getString(R.string.AdminSettingsMessage29);
        SpannableString ss2ChinaReason = new SpannableString(msChina);
        ss2ChinaReason.setSpan(new RelativeSizeSpan(1.5f), 0, ss2ChinaReason.length(), 0);
        statusDialog = new ProgressDialog(context);
        statusDialog.setMessage(ss2ChinaReason);
        statusDialog.setIndeterminate(false);
        // The dialog can be cancelled, so the user can close it while the cloud read is still
        // pending. Any later dismiss() calls check isShowing() for this reason.
        statusDialog.setCancelable(true);
        statusDialog.show();
        // Every key written below goes to this private file. Keys are plain strings, so a misspelt
        // key creates a new entry instead of failing.
        SharedPreferences adminLocPref = this.getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
        // One editor gathers all the writes. Nothing is stored until apply() is called near the
        // end of the success branch. If any step throws before that, the staged values are not
        // written by this callback.
        final SharedPreferences.Editor editorLocPref = adminLocPref.edit();
        final String roomEmail = AppContext.getInstance().getDeviceIdString();
        // The default is the four-letter text "null", not a Java null. The image download can
        // therefore receive the literal text "null" when the key has never been set.
        final String email = adminLocPref.getString("aap_email", "null");
        final String flightBoardGroupPwd = adminLocPref.getString("flightBoardGroupPwd", "null");
        // This same instance later checks for Google Play services inside the callback.
        final fireBase fBase = new fireBase();
        // The result arrives in the callback. Fields such as connDetailsState and appPassword are
        // read when the callback runs, not when this call is made.
        fBase.readCustomerTable(Toggle.toggle_OD,roomEmail,false, false,true,false,false, context, new fireBase.firebaseDataCallback2() {
            @Override
            public void onCallBack(fireBaseFetchedUserDetails fireBaseFetchedUserDetails) {
                try{
                    // A non-empty attendees state is the only test for whether the fetched record
                    // is used. Both halves of the condition check for emptiness. A null value
                    // throws here and ends up in the catch block with the same failure toast as an
                    // empty one.
                    if(!fireBaseFetchedUserDetails.getAttendeesState().isEmpty() && !fireBaseFetchedUserDetails.getAttendeesState().equalsIgnoreCase("")){
                        // Without Google Play services the images come through the REST-based
                        // download. Otherwise the Storage-based one is used. Both get the same
                        // email and group password.
                        if(!fBase.isGooglePlayServicesAvailable(context)){
                            downloadImagesFromTheStorageRestApi(email, flightBoardGroupPwd);
                        } else {
                            downloadImagesFromTheStorage(email, flightBoardGroupPwd);
                        }
                        // The fetched values are staged unchanged, except for colours and the one
                        // boolean below.
                        editorLocPref.putString("compNameSize", fireBaseFetchedUserDetails.getCompNameSize());
                        editorLocPref.putString("CompanyName",fireBaseFetchedUserDetails.getCompName());
                        editorLocPref.putString("compNameFont", fireBaseFetchedUserDetails.getCompNameFont());
                        editorLocPref.putString("noOfNextEventsDisplay", fireBaseFetchedUserDetails.getNoOfNextEventsDisplay());
                        editorLocPref.putString("daySeparatorState", fireBaseFetchedUserDetails.getDaySeparatorState());
                        editorLocPref.putString("screenOrientation", fireBaseFetchedUserDetails.getScreenOrientation());
                        editorLocPref.putString("manualScreenSize", fireBaseFetchedUserDetails.getManualScreenSize());
                        // Stored as a real boolean. Any value other than "true", in any letter
                        // case, is stored as false, including an empty string.
                        editorLocPref.putBoolean("manualScreenSizeSelected", fireBaseFetchedUserDetails.getManualScreenSizeSelected().equalsIgnoreCase("true"));
                        editorLocPref.putString("Font_Size_Toph", fireBaseFetchedUserDetails.getFontSizeTH());
                        editorLocPref.putString("Font_Style_Toph", fireBaseFetchedUserDetails.getFontStyleTH());
                        editorLocPref.putString("Font_Family_Toph", fireBaseFetchedUserDetails.getFontFamilyTH());
                        // Colour values pass through hexToString before they are stored. Plain
                        // values do not, so a colour key must not be copied with a plain putString
                        // of the raw value.
                        editorLocPref.putString("color_Toph", hexToString(fireBaseFetchedUserDetails.getColorTH()));
                        editorLocPref.putString("Font_Size_CEH", fireBaseFetchedUserDetails.getFontSizeCEH());
                        editorLocPref.putString("Font_Style_CEH", fireBaseFetchedUserDetails.getFontStyleCEH());
                        editorLocPref.putString("Font_Family_CEH", fireBaseFetchedUserDetails.getFontFamilyCEH());
                        editorLocPref.putString("color_CEH", hexToString(fireBaseFetchedUserDetails.getColorCEH()));
                        editorLocPref.putString("Font_Size_CED", fireBaseFetchedUserDetails.getFontSizeCED());
                        editorLocPref.putString("Font_Style_CED", fireBaseFetchedUserDetails.getFontStyleCED());
                        editorLocPref.putString("Font_Family_CED", fireBaseFetchedUserDetails.getFontFamilyCED());
                        editorLocPref.putString("color_CED", hexToString(fireBaseFetchedUserDetails.getColorCED()));
                        editorLocPref.putString("Font_Size_NEH", fireBaseFetchedUserDetails.getFontSizeNEH());
                        editorLocPref.putString("Font_Style_NEH", fireBaseFetchedUserDetails.getFontStyleNEH());
                        editorLocPref.putString("Font_Family_NEH", fireBaseFetchedUserDetails.getFontFamilyNEH());
                        editorLocPref.putString("color_NEH", hexToString(fireBaseFetchedUserDetails.getColorNEH()));
                        editorLocPref.putString("Font_Size_NED", fireBaseFetchedUserDetails.getFontSizeNED());
                        editorLocPref.putString("Font_Style_NED", fireBaseFetchedUserDetails.getFontStyleNED());
                        editorLocPref.putString("Font_Family_NED", fireBaseFetchedUserDetails.getFontFamilyNED());
                        editorLocPref.putString("color_NED", hexToString(fireBaseFetchedUserDetails.getColorNED()));
                        editorLocPref.putString("dateFormat", fireBaseFetchedUserDetails.getDateFormat());
                        editorLocPref.putString("language", fireBaseFetchedUserDetails.getLanguage());
                        editorLocPref.putString("CurrMeetBackgrndcolor", hexToString(fireBaseFetchedUserDetails.getCurrMeetBackgrndcolor()));
                        editorLocPref.putString("MainScreenBackgrndcolor", hexToString(fireBaseFetchedUserDetails.getMainScreenBackgrndcolor()));
                        editorLocPref.putString("StatusBarcolor", hexToString(fireBaseFetchedUserDetails.getStatusBarcolor()));
                        editorLocPref.putString("StatusBarBusycolor", hexToString(fireBaseFetchedUserDetails.getStatusBarBusyColor()));
                        editorLocPref.putString("TopEvntBakgrndcolor", hexToString(fireBaseFetchedUserDetails.getTopEvntBakgrndcolor()));
                        editorLocPref.putString("NextEvntBakgrndcolor", hexToString(fireBaseFetchedUserDetails.getNextEvntBakgrndcolor()));
                        editorLocPref.putString("LogoTitleBakgrndcolor", hexToString(fireBaseFetchedUserDetails.getLogoTitleBakgrndcolor()));
                        editorLocPref.putString("LogoTitleFontcolor", hexToString(fireBaseFetchedUserDetails.getLogoTitleFontcolor()));
                        editorLocPref.putString(Constants.INTERACTIVE_BUTTONS_COLOR_KEY, hexToString(fireBaseFetchedUserDetails.getInteractiveButtonsColor()));
                        editorLocPref.putString("EnlargeLogoState", fireBaseFetchedUserDetails.getEnlargeLogoState());
                        editorLocPref.putString("accessGrantTimeout", fireBaseFetchedUserDetails.getAccessGrantTimeout());
                        editorLocPref.putString("MainScreenBackgrndColorStatus", fireBaseFetchedUserDetails.getMainScrnBakgrndColorStatus());
                        editorLocPref.putString("checkInState", fireBaseFetchedUserDetails.getCheckInState());
                        editorLocPref.putString("rearrangeCompanyLogoState", fireBaseFetchedUserDetails.getRearrangeCompanyLogoState());
                        editorLocPref.putString("checkInReminderState", fireBaseFetchedUserDetails.getCheckInReminderState());
                        editorLocPref.putString("checkInForLongerEventsState", fireBaseFetchedUserDetails.getCheckInForLongerEventsState());
                        editorLocPref.putString("checkInForLongerEventsDuration", fireBaseFetchedUserDetails.getCheckInForLongerEventsDuration());
                        editorLocPref.putString("checkInNotificationEmailToOrganizerState", fireBaseFetchedUserDetails.getCheckInNotificationEmailToOrganizerState());
                        editorLocPref.putString("reCheckInNotificationEmailToOrganizerState", fireBaseFetchedUserDetails.getReCheckInNotificationEmailToOrganizerState());
                        editorLocPref.putString("checkinVisibleTimeInMinutes", fireBaseFetchedUserDetails.getCheckinVisibleTimeInMinutes());
                        editorLocPref.putString("checkinRemainingMinutesWarningInMinutes", fireBaseFetchedUserDetails.getCheckinRemainingMinutesWarningInMinutes());
                        editorLocPref.putString("checkInReminderEmailSubject", fireBaseFetchedUserDetails.getCheckInReminderEmailSubject());
                        editorLocPref.putString("checkInReminderEmailBody", fireBaseFetchedUserDetails.getCheckInReminderEmailBody());
                        editorLocPref.putString("bookroomState", fireBaseFetchedUserDetails.getBookroomState());
                        editorLocPref.putString("LedStripsState", fireBaseFetchedUserDetails.getLedStripsState());
                        editorLocPref.putString("LedStripsDevice", fireBaseFetchedUserDetails.getLedStripsDevice());
                        editorLocPref.putString("HideEmailsFromSummaryState", fireBaseFetchedUserDetails.getHideEmailsFromSummaryState());
                        editorLocPref.putString("ShowTodaysNextEventsState", fireBaseFetchedUserDetails.getShowTodaysNextEventsState());
                        editorLocPref.putString("ShowPrivateSubjectState", fireBaseFetchedUserDetails.getShowPrivateSubjectState());
                        editorLocPref.putString("bookRoomLaterOnlyForTodayState", fireBaseFetchedUserDetails.getBookRoomLaterOnlyForTodayState());
                        editorLocPref.putString("attendeesState", fireBaseFetchedUserDetails.getAttendeesState());
                        editorLocPref.putString("organizerState", fireBaseFetchedUserDetails.getOrganizerState());
                        editorLocPref.putString("releaseState", fireBaseFetchedUserDetails.getReleaseState());
                        editorLocPref.putString("cancelEventUpdateState", fireBaseFetchedUserDetails.getCancelEventUpdateState());
                        editorLocPref.putString("screenOnOffTimerState", fireBaseFetchedUserDetails.getScreenOnOffTimerState());
                        editorLocPref.putString("screenOnTimerState", fireBaseFetchedUserDetails.getScreenOnTimerState());
                        editorLocPref.putString("screenOffTimerState", fireBaseFetchedUserDetails.getScreenOffTimerState());
                        editorLocPref.putString("updateOrganizerState", fireBaseFetchedUserDetails.getUpdateOrganizerState());
                        editorLocPref.putString("updateAttendeeState", fireBaseFetchedUserDetails.getUpdateAttendeeState());
                        editorLocPref.putString("updateReportingPersonState", fireBaseFetchedUserDetails.getUpdateReportingPersonState());
                        editorLocPref.putString(Constants.SHOW_SPECIAL_FEATURES_ON_ADMIN_WEB_STATE_KEY, fireBaseFetchedUserDetails.getShowSpecialFeaturesOnAdminWebState());
                        editorLocPref.putString(Constants.SHOW_DOOR_LOCK_FEATURES_ON_ADMIN_WEB_STATE_KEY, fireBaseFetchedUserDetails.getShowDoorLockFeaturesOnAdminWebState());
                        editorLocPref.putString("reportingPersonEmail", fireBaseFetchedUserDetails.getReportingPersonEmail());
                        editorLocPref.putString("acousticSignalState", fireBaseFetchedUserDetails.getAcousticSignalState());
                        editorLocPref.putString("ShowDescriptionFromEventsState", fireBaseFetchedUserDetails.getShowDescriptionFromEventsState());
                        editorLocPref.putString("ShowOnlyAcceptedEventsState", fireBaseFetchedUserDetails.getShowOnlyAcceptedEventsState());
                        editorLocPref.putString("dailyBlocksState", fireBaseFetchedUserDetails.getDailyBlocksState());
                        editorLocPref.putString("morningBlockStartTime", fireBaseFetchedUserDetails.getMorningBlockStartTime());
                        editorLocPref.putString("morningBlockEndTime", fireBaseFetchedUserDetails.getMorningBlockEndTime());
                        editorLocPref.putString("afternoonBlockStartTime", fireBaseFetchedUserDetails.getAfternoonBlockStartTime());
                        editorLocPref.putString("afternoonBlockEndTime", fireBaseFetchedUserDetails.getAfternoonBlockEndTime());
                        editorLocPref.putString("hideMenuBarState", fireBaseFetchedUserDetails.getHideMenuBarState());
                        editorLocPref.putString("autoReleaseTime", fireBaseFetchedUserDetails.getAutoReleaseTime());
                        editorLocPref.putString("NoOfRegularEvents", fireBaseFetchedUserDetails.getNoOfRegularEvents());
                        editorLocPref.putString("NoOfAllDayEvents", fireBaseFetchedUserDetails.getNoOfAllDayEvents());
                        editorLocPref.putString("MeetBookFromTabSub", fireBaseFetchedUserDetails.getMeetBookFromTabSub());
                        editorLocPref.putString("seatCapacity", fireBaseFetchedUserDetails.getSeatCapacity());
                        editorLocPref.putString("DisplayDefaultSubState", fireBaseFetchedUserDetails.getDisplayDefaultSubState());
                        editorLocPref.putString("DisplayDefaultSub", fireBaseFetchedUserDetails.getDisplayDefaultSub());
                        editorLocPref.putString("CheckedinBy", fireBaseFetchedUserDetails.getCheckinBy());
                        editorLocPref.putString("CurrentlyAvailable", fireBaseFetchedUserDetails.getCurrentlyAvailable());
                        editorLocPref.putString("CurrentEvent", fireBaseFetchedUserDetails.getCurrentEvent());
                        editorLocPref.putString("NextEvents", fireBaseFetchedUserDetails.getNextEvents());
                        editorLocPref.putString("ContactInfo", fireBaseFetchedUserDetails.getContactInfo());
                        editorLocPref.putString(Constants.TAP_BUBBLES_STATE, fireBaseFetchedUserDetails.getTapBubblesState());
                        editorLocPref.putString("aap_password", fireBaseFetchedUserDetails.getAppPassword());
                        editorLocPref.putString("defaultSubjectsFromBackend", fireBaseFetchedUserDetails.getDefaultSubjectsFromBackend());
                        editorLocPref.putString("defaultAttendeesFromBackend", fireBaseFetchedUserDetails.getDefaultAttendeesFromBackend());
                        editorLocPref.putString("flightBoardOfficeOpenHour", fireBaseFetchedUserDetails.getOfficeOpenHour());
                        editorLocPref.putString("flightBoardOfficeCloseHour", fireBaseFetchedUserDetails.getOfficeCloseHour());
                        editorLocPref.putString("flightBoardFontSize", fireBaseFetchedUserDetails.getFlightBoardFontSize());
                        editorLocPref.putString("flightBoardTableVerticalAlignment", fireBaseFetchedUserDetails.getFlightBoardTableVerticalAlignment());
                        editorLocPref.putString("flightBoardTableHorizontalAlignment", fireBaseFetchedUserDetails.getFlightBoardTableHorizontalAlignment());
                        editorLocPref.putString("arrowDirection", fireBaseFetchedUserDetails.getArrowDirection());
                        editorLocPref.putString("showStatusOnFlightBoard", fireBaseFetchedUserDetails.getShowStatusOnFlightBoard());
                        editorLocPref.putString("flightBoardFontColor", hexToString(fireBaseFetchedUserDetails.getFlightBoardFontColor()));
                        editorLocPref.putString("flightBoardBackgroundColor", hexToString(fireBaseFetchedUserDetails.getFlightBoardBackgroundColor()));
                        editorLocPref.putString("flightBoardTableLinesColor", hexToString(fireBaseFetchedUserDetails.getFlightBoardTableLinesColor()));
                        // A missing "demoSelected" counts as "true". In that case the
                        // attendee-info states go to the "Demo" keys, and the non-demo keys keep
                        // their old values. Only one of the two key pairs is written per download.
                        if("true".equalsIgnoreCase(adminLocPref.getString("demoSelected", "true"))) {
                            editorLocPref.putString("attendeeInfoStateDemo", fireBaseFetchedUserDetails.getAttendeeInfoState());
                            editorLocPref.putString("attendeeInfoEmailStateDemo", fireBaseFetchedUserDetails.getAttendeeInfoEmailState());
                        } else {
                            editorLocPref.putString("attendeeInfoState", fireBaseFetchedUserDetails.getAttendeeInfoState());
                            editorLocPref.putString("attendeeInfoEmailState", fireBaseFetchedUserDetails.getAttendeeInfoEmailState());
                        }
                        // From here the views are refreshed from the fetched record, not from the
                        // staged preferences. Staged values are not readable until apply() runs.
                        txtemail1.setText(fireBaseFetchedUserDetails.getEmail());
                        TVscreenOnTimer.setText(fireBaseFetchedUserDetails.getScreenOnTimerState());
                        TVscreenOffTimer.setText(fireBaseFetchedUserDetails.getScreenOffTimerState());
                        TVmorningBlockStartTime.setText(fireBaseFetchedUserDetails.getMorningBlockStartTime());
                        TVmorningBlockEndTime.setText(fireBaseFetchedUserDetails.getMorningBlockEndTime());
                        TVafternoonBlockStartTime.setText(fireBaseFetchedUserDetails.getAfternoonBlockStartTime());
                        TVafternoonBlockEndTime.setText(fireBaseFetchedUserDetails.getAfternoonBlockEndTime());
                        // Check-in controls whether auto-release can be used. With check-in off,
                        // auto-release is always disabled. With it on, auto-release is enabled
                        // unless Toggle.toggle_HOS is set. The background drawable is changed
                        // together with the enabled state so the two always match.
                        if (fireBaseFetchedUserDetails.getCheckInState().equalsIgnoreCase("true")) {
                            checkInSwitch.setChecked(true);
                            if(Toggle.toggle_HOS) {
                                autoRelease.setEnabled(false);
                                autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));
                            } else {
                                autoRelease.setEnabled(true);
                                autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default));
                            }
                        } else {
                            checkInSwitch.setChecked(false);
                            autoRelease.setEnabled(false);
                            autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));
                        }
                        // The default-subject text is replaced only when the feature is on. When
                        // it is off, the field is disabled but keeps whatever text it already had.
                        if (fireBaseFetchedUserDetails.getDisplayDefaultSubState().equalsIgnoreCase("true")) {
                            DisplayDefaultSubSwitch.setChecked(true);
                            DisplayDefaultSub.setEnabled(true);
                            DisplayDefaultSub.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                            DisplayDefaultSub.setText(fireBaseFetchedUserDetails.getDisplayDefaultSub());
                        } else {
                            DisplayDefaultSubSwitch.setChecked(false);
                            DisplayDefaultSub.setEnabled(false);
                            DisplayDefaultSub.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

                        }
                        // Same pattern as the default subject. The booking subject text is
                        // replaced only when booking is on.
                        if (fireBaseFetchedUserDetails.getBookroomState().equalsIgnoreCase("true")) {
                            bookRoomSwitch.setChecked(true);
                            MeetBookFromTabSub.setEnabled(true);
                            MeetBookFromTabSub.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                            MeetBookFromTabSub.setText(fireBaseFetchedUserDetails.getMeetBookFromTabSub());
                        } else {
                            bookRoomSwitch.setChecked(false);
                            MeetBookFromTabSub.setEnabled(false);
                            MeetBookFromTabSub.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                        }
                        // These switches test for "false". Any other value, including an empty or
                        // unexpected string, leaves them checked. The switches from releaseSwitch
                        // on test for "true" and treat unknown values as unchecked. Keep each test
                        // as it is when adding cases.
                        if (fireBaseFetchedUserDetails.getLedStripsState().equalsIgnoreCase("false")) {
                            LedStripsSwitch.setChecked(false);
                        } else {
                            LedStripsSwitch.setChecked(true);
                        }
                        if (fireBaseFetchedUserDetails.getHideEmailsFromSummaryState().equalsIgnoreCase("false")) {
                            HideEmailsFromSummarySwitch.setChecked(false);
                        } else {
                            HideEmailsFromSummarySwitch.setChecked(true);
                        }
                        if (fireBaseFetchedUserDetails.getShowTodaysNextEventsState().equalsIgnoreCase("false")) {
                            ShowTodaysNextEventsSwitch.setChecked(false);
                        } else {
                            ShowTodaysNextEventsSwitch.setChecked(true);
                        }
                        if (fireBaseFetchedUserDetails.getShowPrivateSubjectState().equalsIgnoreCase("false")) {
                            ShowPrivateSubjectSwitch.setChecked(false);
                        } else {
                            ShowPrivateSubjectSwitch.setChecked(true);
                        }
                        // The attendees state cannot be empty here because the outer check already
                        // rejected that. Any value other than "false" checks this switch.
                        if (fireBaseFetchedUserDetails.getAttendeesState().equalsIgnoreCase("false")) {
                            attendeesSwitch.setChecked(false);
                        } else {
                            attendeesSwitch.setChecked(true);
                        }
                        if (fireBaseFetchedUserDetails.getOrganizerState().equalsIgnoreCase("false")) {
                            organizerSwitch.setChecked(false);
                        } else {
                            organizerSwitch.setChecked(true);
                        }
                        if (fireBaseFetchedUserDetails.getReleaseState().equalsIgnoreCase("true")) {
                            releaseSwitch.setChecked(true);
                        } else {
                            releaseSwitch.setChecked(false);
                        }
                        if (fireBaseFetchedUserDetails.getCancelEventUpdateState().equalsIgnoreCase("true")) {
                            cancelEventUpdateSwitch.setChecked(true);
                        } else {
                            cancelEventUpdateSwitch.setChecked(false);
                        }
                        // When the logo rearrangement is on, the interactive-button state is saved
                        // before the buttons are deactivated. The save therefore runs while the
                        // buttons are still in their earlier state. Turning the feature off here
                        // does not call either method.
                        if (fireBaseFetchedUserDetails.getRearrangeCompanyLogoState().equalsIgnoreCase("true")) {
                            rearrangeCompanyLogoSwitch.setChecked(true);
                            saveInteractiveButtonsState();
                            deactivateInteractiveButtons();
                        } else {
                            rearrangeCompanyLogoSwitch.setChecked(false);
                        }
                        // Both timer fields follow the master switch in enabled state and
                        // background. Their text was already set above whether or not the timer is
                        // on.
                        if (fireBaseFetchedUserDetails.getScreenOnOffTimerState().equalsIgnoreCase("true")) {
                            screenOnOffTimerSwitch.setChecked(true);
                            TVscreenOnTimer.setEnabled(true);
                            TVscreenOnTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                            TVscreenOffTimer.setEnabled(true);
                            TVscreenOffTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                        } else {
                            screenOnOffTimerSwitch.setChecked(false);
                            TVscreenOnTimer.setEnabled(false);
                            TVscreenOnTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                            TVscreenOffTimer.setEnabled(false);
                            TVscreenOffTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                        }
                        if (fireBaseFetchedUserDetails.getAcousticSignalState().equalsIgnoreCase("true")) {
                            acousticSignalSwitch.setChecked(true);
                        } else {
                            acousticSignalSwitch.setChecked(false);
                        }
                        if (fireBaseFetchedUserDetails.getShowDescriptionFromEventsState().equalsIgnoreCase("true")) {
                            ShowDescriptionFromEventsSwitch.setChecked(true);
                        } else {
                            ShowDescriptionFromEventsSwitch.setChecked(false);
                        }
                        if (fireBaseFetchedUserDetails.getShowOnlyAcceptedEventsState().equalsIgnoreCase("true")) {
                            ShowOnlyAcceptedEventsSwitch.setChecked(true);
                        } else {
                            ShowOnlyAcceptedEventsSwitch.setChecked(false);
                        }
                        // GONE hides the block-time fields and their headings and also frees their
                        // layout space. The backgrounds are still swapped so the right drawable
                        // shows when the fields are made visible again. All six fields and six
                        // headings must be handled in both branches.
                        if (fireBaseFetchedUserDetails.getDailyBlocksState().equalsIgnoreCase("true")) {
                            dailyBlocksSwitch.setChecked(true);
                            TVmorningBlockStartTimeHeading.setVisibility(View.VISIBLE);
                            TVmorningBlockStartTime.setVisibility(View.VISIBLE);
                            TVmorningBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                            TVmorningBlockEndTimeHeading.setVisibility(View.VISIBLE);
                            TVmorningBlockEndTime.setVisibility(View.VISIBLE);
                            TVmorningBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                            TVafternoonBlockStartTimeHeading.setVisibility(View.VISIBLE);
                            TVafternoonBlockStartTime.setVisibility(View.VISIBLE);
                            TVafternoonBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                            TVafternoonBlockEndTimeHeading.setVisibility(View.VISIBLE);
                            TVafternoonBlockEndTime.setVisibility(View.VISIBLE);
                            TVafternoonBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                            TVfullDayBlockStartTimeHeading.setVisibility(View.VISIBLE);
                            TVfullDayBlockStartTime.setVisibility(View.VISIBLE);
                            TVfullDayBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                            TVfullDayBlockEndTimeHeading.setVisibility(View.VISIBLE);
                            TVfullDayBlockEndTime.setVisibility(View.VISIBLE);
                            TVfullDayBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                        } else {
                            dailyBlocksSwitch.setChecked(false);
                            TVmorningBlockStartTimeHeading.setVisibility(View.GONE);
                            TVmorningBlockStartTime.setVisibility(View.GONE);
                            TVmorningBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                            TVmorningBlockEndTimeHeading.setVisibility(View.GONE);
                            TVmorningBlockEndTime.setVisibility(View.GONE);
                            TVmorningBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                            TVafternoonBlockStartTimeHeading.setVisibility(View.GONE);
                            TVafternoonBlockStartTime.setVisibility(View.GONE);
                            TVafternoonBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                            TVafternoonBlockEndTimeHeading.setVisibility(View.GONE);
                            TVafternoonBlockEndTime.setVisibility(View.GONE);
                            TVafternoonBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                            TVfullDayBlockStartTimeHeading.setVisibility(View.GONE);
                            TVfullDayBlockStartTime.setVisibility(View.GONE);
                            TVfullDayBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                            TVfullDayBlockEndTime.setVisibility(View.GONE);
                            TVfullDayBlockEndTimeHeading.setVisibility(View.GONE);
                            TVfullDayBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                        }
                        // The email option for attendee info is shown only when attendee info
                        // itself is on. When attendee info is off, the email switch is hidden and
                        // forced off, whatever the fetched email state says.
                        if (fireBaseFetchedUserDetails.getAttendeeInfoState().equalsIgnoreCase("true")) {
                            attendeeInfoSwitch.setChecked(true);
                            TVattendeeInfoEmail.setVisibility(View.VISIBLE);
                            attendeeInfoEmailSwitch.setVisibility(View.VISIBLE);
                            if(fireBaseFetchedUserDetails.getAttendeeInfoEmailState().equalsIgnoreCase("true")) {
                                attendeeInfoEmailSwitch.setChecked(true);
                            } else {
                                attendeeInfoEmailSwitch.setChecked(false);
                            }
                        } else {
                            attendeeInfoSwitch.setChecked(false);
                            TVattendeeInfoEmail.setVisibility(View.GONE);
                            attendeeInfoEmailSwitch.setVisibility(View.GONE);
                            attendeeInfoEmailSwitch.setChecked(false);
                        }
                        if (fireBaseFetchedUserDetails.getHideMenuBarState().equalsIgnoreCase("true")) {
                            hideMenuBarSwitch.setChecked(true);
                        } else {
                            hideMenuBarSwitch.setChecked(false);
                        }
                        if (fireBaseFetchedUserDetails.getUpdateOrganizerState().equalsIgnoreCase("true")) {
                            updateOrganizerSwitch.setChecked(true);
                        } else {
                            updateOrganizerSwitch.setChecked(false);
                        }
                        if (fireBaseFetchedUserDetails.getUpdateAttendeeState().equalsIgnoreCase("true")) {
                            updateAttendeeSwitch.setChecked(true);
                        } else {
                            updateAttendeeSwitch.setChecked(false);
                        }
                        // The reporting-person email field is enabled and filled only when
                        // updating the reporting person is on. Otherwise it is disabled and its
                        // old text stays.
                        if (fireBaseFetchedUserDetails.getUpdateReportingPersonState().equalsIgnoreCase("true")) {
                            updateReportingPersonSwitch.setChecked(true);
                            reportingPersonEmail.setEnabled(true);
                            reportingPersonEmail.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                            reportingPersonEmail.setText(fireBaseFetchedUserDetails.getReportingPersonEmail());
                        } else {
                            updateReportingPersonSwitch.setChecked(false);
                            reportingPersonEmail.setEnabled(false);
                            reportingPersonEmail.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                        }
                        // Each spinner is matched by the exact string stored in its adapter, so
                        // the cloud value has to equal one of the listed entries.
                        // ArrayAdapter.getPosition returns -1 when there is no match. Each cast
                        // assumes the adapter is an ArrayAdapter<String>. A different adapter type
                        // throws and lands in the catch block.
                        int positionD = ((ArrayAdapter<String>)dateFormatSpinner.getAdapter()).getPosition(fireBaseFetchedUserDetails.getDateFormat());
                        dateFormatSpinner.setSelection(positionD);
                        int positionL = ((ArrayAdapter<String>)languageSpinner.getAdapter()).getPosition(fireBaseFetchedUserDetails.getLanguage());
                        languageSpinner.setSelection(positionL);
                        int positionA = ((ArrayAdapter<String>)autoRelease.getAdapter()).getPosition(fireBaseFetchedUserDetails.getAutoReleaseTime());
                        autoRelease.setSelection(positionA);
                        int positionRE = ((ArrayAdapter<String>)regularEventsSpinner.getAdapter()).getPosition(fireBaseFetchedUserDetails.getNoOfRegularEvents());
                        regularEventsSpinner.setSelection(positionRE);
                        int positionAE = ((ArrayAdapter<String>)allDayEventsSpinner.getAdapter()).getPosition(fireBaseFetchedUserDetails.getNoOfAllDayEvents());
                        allDayEventsSpinner.setSelection(positionAE);
                        CheckedinBy.setText(fireBaseFetchedUserDetails.getCheckinBy());
                        CurrentlyAvailable.setText(fireBaseFetchedUserDetails.getCurrentlyAvailable());
                        CurrentEvent.setText(fireBaseFetchedUserDetails.getCurrentEvent());
                        NextEvents.setText(fireBaseFetchedUserDetails.getNextEvents());
                        // The fetched password only decides which branch runs. The text placed in
                        // both password fields comes from the activity's appPassword field. A
                        // non-empty password shows the remove button, the v13 view and the
                        // hide-menu-bar option. An empty one hides all three.
                        if (!fireBaseFetchedUserDetails.getAppPassword().equalsIgnoreCase("")) {
                            txtpwd1.setText(appPassword);
                            txtpwd2.setText(appPassword);
                            RemovePasswordButton.setVisibility(RemovePasswordButton.VISIBLE);
                            v13.setVisibility(View.VISIBLE);
                            hideMenuBarLayout.setVisibility(View.VISIBLE);
                            // Both branches flag "app_password_status_changed" as "true", so this
                            // is staged on every successful download whether or not a password is
                            // set.
                            editorLocPref.putString("app_password_status_changed", "true");
                        } else {
                            txtpwd1.setText("");
                            txtpwd2.setText("");
                            RemovePasswordButton.setVisibility(RemovePasswordButton.GONE);
                            v13.setVisibility(View.GONE);
                            hideMenuBarLayout.setVisibility(View.GONE);
                            editorLocPref.putString("app_password_status_changed", "true");
                        }
                        ContactInfo.setText(fireBaseFetchedUserDetails.getContactInfo());
                        // The "Display" copies of the connection details are refreshed only when
                        // the record says its Exchange settings were updated. Otherwise the
                        // earlier display values stay.
                        if(fireBaseFetchedUserDetails.getExchangeSettingsUpdated().equalsIgnoreCase("true")) {
                            editorLocPref.putString("ExchangeTenantDisplay", fireBaseFetchedUserDetails.getExchangeDomain());
                            editorLocPref.putString("ExchangeUserDisplay", fireBaseFetchedUserDetails.getExchangeUser());
                            editorLocPref.putString("ExchangeUrlDisplay", fireBaseFetchedUserDetails.getExchangeUrl());
                            editorLocPref.putString("ExchangePwdDisplay", fireBaseFetchedUserDetails.getExchangePwd());
                            editorLocPref.putString("ExchangeResourceDisplay", fireBaseFetchedUserDetails.getExchangeResource());
                            editorLocPref.putString("CustomClientIdDisplay", fireBaseFetchedUserDetails.getCustomClientID());
                        }

                        // The live connection and calendar keys are overwritten only when
                        // connDetailsState is "true" and the fetched Exchange user is not "N/A".
                        // connDetailsState must be set before the callback runs, because a null
                        // here throws into the catch block and nothing staged is saved.
                        if(connDetailsState.equalsIgnoreCase("true") && !fireBaseFetchedUserDetails.getExchangeUser().equalsIgnoreCase("N/A")) {
                            editorLocPref.putString("ExchangeTenant", fireBaseFetchedUserDetails.getExchangeDomain());
                            editorLocPref.putString("ExchangeUser", fireBaseFetchedUserDetails.getExchangeUser());
                            editorLocPref.putString("ExchangeUrl", fireBaseFetchedUserDetails.getExchangeUrl());
                            editorLocPref.putString("ExchangePwd", fireBaseFetchedUserDetails.getExchangePwd());
                            editorLocPref.putString("ExchangeResource", fireBaseFetchedUserDetails.getExchangeResource());
                            editorLocPref.putString("CustomClientID", fireBaseFetchedUserDetails.getCustomClientID());
                            editorLocPref.putString("defaultSetting", fireBaseFetchedUserDetails.getDefaultSetting());
                            editorLocPref.putString("excResourceState", fireBaseFetchedUserDetails.getExcResourceState());
                            editorLocPref.putString("customClientIdState", fireBaseFetchedUserDetails.getCustomClientIdState());
                            editorLocPref.putString("SelectedCalendarExchange", fireBaseFetchedUserDetails.getSelectedCalendarExchange());
                            editorLocPref.putString("SelectedCalendarAddressExchange", fireBaseFetchedUserDetails.getSelectedCalendarAddressExchange());
                            editorLocPref.putString("calendarArrayExchange", fireBaseFetchedUserDetails.getCalendarArrayExchange());
                            editorLocPref.putString("calendarArrayAddressExchange", fireBaseFetchedUserDetails.getCalendarArrayAddressExchange());
                            editorLocPref.putString("calendarIdsArrayExchange", fireBaseFetchedUserDetails.getCalendarIdsArrayExchange());
                            // The key really contains an ampersand. Readers of this value must use
                            // the same "Save&Exit" spelling.
                            editorLocPref.putString("Save&Exit", fireBaseFetchedUserDetails.getSaveAndExit());
                            editorLocPref.putString("IsExchangeResourceModifiedCurrMeet", fireBaseFetchedUserDetails.getIsExcResModifyCurrMeet());
                            editorLocPref.putString("IsExchangeResourceModifiedNextMeet", fireBaseFetchedUserDetails.getIsExcResoModifyNextMeet());
                            editorLocPref.putString("defaultColor", fireBaseFetchedUserDetails.getDefaultColor());
                            editorLocPref.putString("Conn_Sett_defaultColor", fireBaseFetchedUserDetails.getConnSettDefaultColor());
                            editorLocPref.putString("GoogleUser", fireBaseFetchedUserDetails.getGoogleUser());
                            editorLocPref.putString("SelectedCalendar", fireBaseFetchedUserDetails.getSelectedCalendarGoogle());
                            editorLocPref.putString("timeZoneValueGoogle", fireBaseFetchedUserDetails.getTimeZoneValueGoogle());
                            editorLocPref.putString("calendarArray", fireBaseFetchedUserDetails.getCalendarArrayGoogle());
                            editorLocPref.putString("calendarIdsArray", fireBaseFetchedUserDetails.getCalendarIdsArrayGoogle());
                            editorLocPref.putString("LocalPath", fireBaseFetchedUserDetails.getLocalPath());
                            editorLocPref.putString("ConnSetMainActCheck", fireBaseFetchedUserDetails.getConnSetMainActCheck());
                            editorLocPref.putString("ServerUser", fireBaseFetchedUserDetails.getServerUser());
                            editorLocPref.putString("ServerUrl", fireBaseFetchedUserDetails.getServerUrl());
                            editorLocPref.putString("ServerPwd", fireBaseFetchedUserDetails.getServerPwd());
                            editorLocPref.putString("timeZoneRegularValueServer", fireBaseFetchedUserDetails.getTimeZoneRegularValueServer());
                            editorLocPref.putString("timeZoneValue", fireBaseFetchedUserDetails.getTimeZoneValue());
                            editorLocPref.putString("timeZoneStartValue", fireBaseFetchedUserDetails.getTimeZoneStartValue());
                            editorLocPref.putString("timeZoneEndValue", fireBaseFetchedUserDetails.getTimeZoneEndValue());
                            editorLocPref.putString("ShowLocationFromEventsState", fireBaseFetchedUserDetails.getShowLocationFromEventsState());
                            editorLocPref.putString("location", fireBaseFetchedUserDetails.getLocation());
                        }
                        // One apply() commits every staged key together. The values can be read in
                        // memory right away, and the disk write happens in the background. It runs
                        // after the password branch so that "app_password_status_changed" is
                        // included.
                        editorLocPref.apply();
                    } else {
                        // An empty result stages nothing and applies nothing. The dialog is closed
                        // if it is still open, and the generic admin failure message is shown.
                        if(statusDialog!= null && statusDialog.isShowing()) {
                            statusDialog.dismiss();
                        }
                        Toast.makeText(context, getString(R.string.InfoAdmin13), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e){
                    // Any exception in the callback ends here: a null getter value, an adapter
                    // cast, or a missing view. Writes staged before the failure are not applied by
                    // this callback. Two toasts follow, the generic message and then the exception
                    // text.
                    if(statusDialog!= null && statusDialog.isShowing()) {
                        statusDialog.dismiss();
                    }
                    Toast.makeText(context, getString(R.string.InfoAdmin13), Toast.LENGTH_LONG).show();
                    Toast.makeText(context, "Error : " + e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}

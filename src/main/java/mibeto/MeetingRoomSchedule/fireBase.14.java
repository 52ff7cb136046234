package mibeto.MeetingRoomSchedule;

import android.app.Activity;

/**
 * Holds the room display settings and the current meeting status as plain fields with a getter and
 * setter for each. Every value is a String, including times, minute counts, colours, font sizes
 * and on/off states, so parsing and format checks happen in callers. No setter validates its
 * argument: null, empty and malformed values are stored exactly as passed, and a repeated call
 * replaces the earlier value.
 */
public class fireBase extends Activity {
    /**
     * Java starts each of these fields as null, so every getter returns null until its setter has
     * run. Callers need a null check before they parse or compare a value.
     */
    private String screenOffTimerState;
    private String screenOnOffTimerState;
    private String screenOnTimerState;
    /**
     * This minute count is kept as text. A non-numeric value is accepted here and fails only when
     * a caller parses it. The same applies to the other minute, duration and count fields.
     */
    private String showBusyEarlierTimeInMinute;
    private String showBusyEarlierState;
    /**
     * The release time and the release state are separate fields, and neither setter looks at the
     * other. A time can be stored while the state holds any value, and the reverse.
     */
    private String autoReleaseTime;
    private String autoReleaseState;
    private String releaseState;
    private String acousticSignalState;
    private String updateAttendeeState;
    private String updateOrganizerState;
    private String checkinVisibleTimeInMinutes;
    private String checkInForLongerEventsDuration;
    private String reCheckInNotificationEmailToOrganizerState;
    private String checkInNotificationEmailToOrganizerState;
    private String checkInForLongerEventsState;
    private String checkInReminderState;
    private String checkInState;
    private String hideMenuBarState;
    private String flightBoardPassword;
    private String attendeeInfoOnScreenState;
    private String bookroomState;
    private String attendeesState;
    private String organizerState;
    private String availableRemainingMinutesState;
    private String rearrangeCompanyLogoState;
    private String roomName;
    private String attendeeInfoState;
    private String attendeeInfoEmailState;
    private String availabilityStatus;
    private String nextFreeSlotStartTime;
    private String filePathBakGrnd;
    private String freeSlotAfterOnGoingMeet;
    private String filePathCompLogo;
    private String compName;
    /**
     * The opening and closing hours are set by separate calls, and nothing here keeps opening
     * before closing. Equal or reversed values are stored unchanged.
     */
    private String officeOpenHour;
    private String officeCloseHour;
    private String flightBoardFontSize;
    private String flightBoardTableVerticalAlignment;
    private String flightBoardTableHorizontalAlignment;
    private String flightBoardFontColor;
    private String flightBoardBackgroundColor;
    private String flightBoardTableLinesColor;
    /**
     * Each meeting's start and end are written by separate setters. A reader running between the
     * two calls sees the new start paired with the old end, so set both before the values are
     * read.
     */
    private String onGoingMeetStartTime;
    private String onGoingMeetEndTime;
    private String nextMeetStartTime;
    private String nextMeetEndTime;
    private String dailyBlocksState;
    /**
     * The morning, afternoon and full-day blocks each use a start/end pair with no ordering or
     * overlap check. Start after end, or overlapping blocks, are stored as given.
     */
    private String morningBlockStartTime;
    private String morningBlockEndTime;
    private String afternoonBlockStartTime;
    private String afternoonBlockEndTime;
    private String fullDayBlockStartTime;
    private String fullDayBlockEndTime;
    private String showStatusOnFlightBoard;
    private String arrowDirection;
    private String daySeparatorState;
    private String noOfNextEventsDisplay;
    private String compNameFont;
    private String compNameSize;
    private String ShowPrivateSubjectState;
    private String ShowTodaysNextEventsState;
    private String HideEmailsFromSummaryState;
    private String pinAccessRights;
    private String pinAccessOnTouch;
    private String pinAuthState;
    private String rfidAuthState;
    private String hopestarLedBrightness;
    private String LedStripsDevice;
    private String LedStripsState;
    private String checkInReminderEmailSubject;
    private String checkinRemainingMinutesWarningInMinutes;
    private String checkInReminderEmailBody;
    private String showSpecialFeaturesOnAdminWebState;
    private String showDoorLockFeaturesOnAdminWebState;
    private String updateReportingPersonState;
    private String NoOfRegularEvents;
    private String cancelEventUpdateState;
    private String reportingPersonEmail;

    public void setCompName(String compName) {
        this.compName = compName;
    }

    /**
     * Only the path text is kept. Nothing here checks that the file exists or can be read.
     */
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

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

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

    public String getOfficeOpenHour() {
        return officeOpenHour;
    }

    public void setOfficeOpenHour(String officeOpenHour) {
        this.officeOpenHour = officeOpenHour;
    }

    public String getOfficeCloseHour() {
        return officeCloseHour;
    }

    public void setOfficeCloseHour(String officeCloseHour) {
        this.officeCloseHour = officeCloseHour;
    }

    public String getFlightBoardFontSize() {
        return flightBoardFontSize;
    }

    public void setFlightBoardFontSize(String flightBoardFontSize) {
        this.flightBoardFontSize = flightBoardFontSize;
    }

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

    public String getShowStatusOnFlightBoard() {
        return showStatusOnFlightBoard;
    }

    public void setShowStatusOnFlightBoard(String showStatusOnFlightBoard) {
        this.showStatusOnFlightBoard = showStatusOnFlightBoard;
    }

    public String getArrowDirection() {
        return arrowDirection;
    }

    public void setArrowDirection(String arrowDirection) {
        this.arrowDirection = arrowDirection;
    }

    public String getFlightBoardPassword() {
        return flightBoardPassword;
    }

    public void setFlightBoardPassword(String flightBoardPassword) {
        this.flightBoardPassword = flightBoardPassword;
    }

    public String getCheckInState() {
        return checkInState;
    }

    /**
     * The parameter is named state, and its value goes into checkInState.
     */
    public void setCheckInState(String state) {
        this.checkInState = state;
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
     * The visible time and the warning time in the minutes fields are independent. Nothing here
     * keeps the warning window inside the visible window.
     */
    public String getCheckinVisibleTimeInMinutes() {
        return checkinVisibleTimeInMinutes;
    }

    public void setCheckinVisibleTimeInMinutes(String checkinVisibleTimeInMinutes) {
        this.checkinVisibleTimeInMinutes = checkinVisibleTimeInMinutes;
    }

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


    public String getCheckInReminderEmailBody() {
        return checkInReminderEmailBody;
    }

    public void setCheckInReminderEmailBody(String checkInReminderEmailBody) {
        this.checkInReminderEmailBody = checkInReminderEmailBody;
    }

    public String getBookroomState() {
        return bookroomState;
    }

    public void setBookroomState(String bookroomState) {
        this.bookroomState = bookroomState;
    }

    public String getLedStripsState() {
        return LedStripsState;
    }

    public void setLedStripsState(String LedStripsState) {
        this.LedStripsState = LedStripsState;
    }

    public String getLedStripsDevice() {
        return LedStripsDevice;
    }

    public void setLedStripsDevice(String LedStripsDevice) {
        this.LedStripsDevice = LedStripsDevice;
    }

    public String getHopestarLedBrightness() {
        return hopestarLedBrightness;
    }

    public void setHopestarLedBrightness(String hopestarLedBrightness) {
        this.hopestarLedBrightness = hopestarLedBrightness;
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

    public String getPinAccessOnTouch() {
        return pinAccessOnTouch;
    }

    public void setPinAccessOnTouch(String pinAccessOnTouch) {
        this.pinAccessOnTouch = pinAccessOnTouch;
    }

    public String getPinAccessRights() {
        return pinAccessRights;
    }

    public void setPinAccessRights(String pinAccessRights) {
        this.pinAccessRights = pinAccessRights;
    }

    public String getHideEmailsFromSummaryState() {
        return HideEmailsFromSummaryState;
    }

    public void setHideEmailsFromSummaryState(String HideEmailsFromSummaryState) {
        this.HideEmailsFromSummaryState = HideEmailsFromSummaryState;
    }

    public String getShowTodaysNextEventsState() {
        return ShowTodaysNextEventsState;
    }
    public void setShowTodaysNextEventsState(String ShowTodaysNextEventsState) {
        this.ShowTodaysNextEventsState = ShowTodaysNextEventsState;
    }

    public String getShowPrivateSubjectState() {
        return ShowPrivateSubjectState;
    }

    public void setShowPrivateSubjectState(String ShowPrivateSubjectState) {
        this.ShowPrivateSubjectState = ShowPrivateSubjectState;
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

    public String getShowSpecialFeaturesOnAdminWebState() {
        return showSpecialFeaturesOnAdminWebState;
    }

    public void setShowSpecialFeaturesOnAdminWebState(String showSpecialFeaturesOnAdminWebState) {
        this.showSpecialFeaturesOnAdminWebState = showSpecialFeaturesOnAdminWebState;
    }

    public String getShowDoorLockFeaturesOnAdminWebState() {
        return showDoorLockFeaturesOnAdminWebState;
    }

    public void setShowDoorLockFeaturesOnAdminWebState(String showDoorLockFeaturesOnAdminWebState) {
        this.showDoorLockFeaturesOnAdminWebState = showDoorLockFeaturesOnAdminWebState;
    }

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

    public String getScreenOnOffTimerState() {
        return screenOnOffTimerState;
    }

    public void setScreenOnOffTimerState(String screenOnOffTimerState) {
        this.screenOnOffTimerState = screenOnOffTimerState;
    }

    public String getScreenOnTimerState() {
        return screenOnTimerState;
    }

    public void setScreenOnTimerState(String screenOnTimerState) {
        this.screenOnTimerState = screenOnTimerState;
    }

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

    public String getFullDayBlockEndTime() {
        return fullDayBlockEndTime;
    }

    public void setFullDayBlockEndTime(String fullDayBlockEndTime) {
        this.fullDayBlockEndTime = fullDayBlockEndTime;
    }

    public String getAutoReleaseTime() {
        return autoReleaseTime;
    }

    public void setAutoReleaseTime(String autoReleaseTime) {
        this.autoReleaseTime = autoReleaseTime;
    }

    public String getShowBusyEarlierState() {
        return showBusyEarlierState;
    }

    /**
     * The parameter name does not match the field. The value is stored in showBusyEarlierState and
     * is what getShowBusyEarlierState returns.
     */
    public void setShowBusyEarlierState(String TurquoiseBusy) {
        this.showBusyEarlierState = TurquoiseBusy;
    }

    public String getShowBusyEarlierTimeInMinute() {
        return showBusyEarlierTimeInMinute;
    }

    /**
     * This minute value is stored separately from showBusyEarlierState. Setting one leaves the
     * other unchanged.
     */
    public void setShowBusyEarlierTimeInMinute(String showBusyEarlierTimeInMinute) {
        this.showBusyEarlierTimeInMinute = showBusyEarlierTimeInMinute;
    }

    public String getNoOfRegularEvents() {
        return NoOfRegularEvents;
    }

}

package mibeto.MeetingRoomSchedule;

import android.app.Activity;

/**
 * Holds device, calendar, server and reporting settings as plain fields, with a getter and setter
 * for each value. It extends Activity but declares no lifecycle callback, so nothing here writes
 * to or restores from a saved-instance Bundle. A value lasts only as long as the instance that
 * received it.
 */
public class fireBase extends Activity {

    // Stored settings, calendar, server, timezone, reporting and white-label values
    private String NoOfRegularEvents,NoOfAllDayEvents,MeetBookFromTabSub,DisplayDefaultSubState,DisplayDefaultSub;
    private String checkinBy, CurrentlyAvailable,CurrentEvent,NextEvents, ContactInfo;
    private String LocalPath, tapBubblesState;
    private String GoogleUser,SelectedCalendarGoogle,timeZoneValueGoogle,calendarArrayGoogle,calendarIdsArrayGoogle;
    private String ExchangeUser,ExchangeDomain,ExchangeUrl,ExchangePwd,ExchangeResource,CustomClientID,AppPassword,ExchangeSettingsUpdated;
    private String ServerUser,ServerUrl,ServerPwd;
    private String IsExcResModifyCurrMeet;
    private String IsExcResoModifyNextMeet;
    private String ConnSetMainActCheck;
    private String defaultSetting;
    private String excResourceState;
    private String customClientIdState;
    private String selectedCalendarExchange,selectedCalendarAddressExchange,calendarArrayExchange,calendarArrayAddressExchange,calendarIdsArrayExchange;
    private String defaultColor;
    private String connSettDefaultColor;
    private String saveAndExit;
    private String location;
    private String seatCapacity;
    private String timeZoneValue;
    private String timeZoneRegularValueServer;
    private String timeZoneStartValue;
    private String timeZoneEndValue;
    private String configUploadTime;
    private String ShowLocationFromEventsState;
    private String ShowDescriptionFromEventsState;
    private String ShowOnlyAcceptedEventsState;
    private String FlightBoardEnabled;
    private String reportingEnabled;
    private String resourceBookingEnabled;
    private String googlePushNotificationsWithBackendFlag;
    private String cloudMessageTokenFCM;
    private String emailAndFlightBoardPassword;
    private String emailAndBackendAdminPassword;
    private String whiteLabelgeneratedCodeForDevice;
    private String whiteLabelCompName;
    private String whiteLabelCompLogo;
    private String whiteLabelCompWebstie;
    private String whiteLabelContactEmail;
    private String whiteLabelAppAdminEmail;
    private String deviceInfoChanged;
    private String updateInfoChangedToAdminWebsite;
    private String resetCalendarConnectionState;
    private String selectedListener;
    private String selectedListenerState;
    private String selectedListenerChildren;
    private String defaultSubjectsFromBackend;
    private String defaultAttendeesFromBackend;
    private String configCloningAndFlightboardState;
    private String overrideConnDetailsAndLocationState;
    private String sendDumpFileState;
    private String officeStartTime;
    private String officeEndTime;
    private String reportingForTotalEvents;
    private String randomNumberForReporting;
    private String reportingDate;
    private String reportingForUsagePercentage;
    private String reportingForUsageBookRoomNow;
    private String reportingForUsageAutoRelease;
    private String listOfResourcesForHotDesks;

    /**
     * Setters store the reference exactly as passed. Because String is immutable, the caller
     * cannot change the stored value afterwards through its own copy.
     */
    public void setNoOfRegularEvents(String noOfRegularEvents){
        this.NoOfRegularEvents = noOfRegularEvents;
    }

    public String getNoOfAllDayEvents() { return NoOfAllDayEvents; }

    public void setNoOfAllDayEvents(String noOfAllDayEvents) { this.NoOfAllDayEvents = noOfAllDayEvents; }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSeatCapacity() {
        return seatCapacity;
    }

    public void setSeatCapacity(String seatCapacity) {
        this.seatCapacity = seatCapacity;
    }

    public String getMeetBookFromTabSub() {
        return MeetBookFromTabSub;
    }

    public void setMeetBookFromTabSub(String meetBookFromTabSub) {
        // Fields that start with an upper-case letter are assigned without this, which only works
        // because the parameter name differs from the field in case. Renaming the parameter to
        // match the field would make this line assign the parameter to itself, and the field would
        // keep its old value.
        MeetBookFromTabSub = meetBookFromTabSub;
    }

    public String getDisplayDefaultSubState() {
        return DisplayDefaultSubState;
    }

    public void setDisplayDefaultSubState(String displayDefaultSubState) {
        DisplayDefaultSubState = displayDefaultSubState;
    }

    public String getDisplayDefaultSub() {
        return DisplayDefaultSub;
    }

    public void setDisplayDefaultSub(String displayDefaultSub) {
        DisplayDefaultSub = displayDefaultSub;
    }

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

    public String getTapBubblesState() {
        return tapBubblesState;
    }

    public void setTapBubblesState(String tapBubblesState) {
        this.tapBubblesState = tapBubblesState;
    }

    public String getAppPassword() { return AppPassword; }

    public void setAppPassword(String appPassword) { AppPassword = appPassword; }

    /**
     * Changing an Exchange connection value through its own setter never touches
     * ExchangeSettingsUpdated. Code that relies on this marker must set it explicitly after
     * updating the user, domain, URL, password or resource.
     */
    public String getExchangeSettingsUpdated() { return ExchangeSettingsUpdated; }

    /**
     * Flag-like values such as this one are strings. Compare them with equals, not ==, because two
     * equal strings from different sources need not be the same object.
     */
    public void setExchangeSettingsUpdated(String exchangeSettingsUpdated) { ExchangeSettingsUpdated = exchangeSettingsUpdated; }

    public String getExchangeDomain() { return ExchangeDomain; }

    public void setExchangeDomain(String exchangeDomain) { ExchangeDomain = exchangeDomain; }

    public String getExchangeUser() { return ExchangeUser; }

    public void setExchangeUser(String exchangeUser) {
        ExchangeUser = exchangeUser;
    }

    public String getExchangeUrl() { return ExchangeUrl; }

    public void setExchangeUrl(String exchangeUrl) {
        ExchangeUrl = exchangeUrl;
    }

    public String getExchangePwd() { return ExchangePwd; }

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

    public String getDefaultSetting() { return defaultSetting; }

    /**
     * The parameter name differs from the field. Only the field name decides what
     * getDefaultSetting later returns.
     */
    public void setDefaultSetting(String default_setting) { defaultSetting = default_setting; }

    public String getExcResourceState() { return excResourceState; }

    public void setExcResourceState(String state_for_exch_res) { excResourceState = state_for_exch_res; }

    public String getCustomClientIdState() { return customClientIdState; }

    public void setCustomClientIdState(String custom_client_id) { customClientIdState = custom_client_id; }

    public String getSelectedCalendarExchange() {
        return selectedCalendarExchange;
    }

    public void setSelectedCalendarExchange(String selCalendarExchange) {
        this.selectedCalendarExchange = selCalendarExchange;
    }

    public String getSelectedCalendarAddressExchange() {
        return selectedCalendarAddressExchange;
    }

    public void setSelectedCalendarAddressExchange(String selectedCalendarAddressExchange) {
        this.selectedCalendarAddressExchange = selectedCalendarAddressExchange;
    }

    /**
     * The Exchange calendar names, addresses and ids are stored as separate strings. Nothing here
     * keeps them the same length or in the same order. A caller that matches entries by position
     * must set all of them together.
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

    public void setSaveAndExit(String save_and_exit) {
        this.saveAndExit = save_and_exit;
    }

    public String getDefaultColor() { return defaultColor; }

    /**
     * Colours are stored as given. Any format conversion is left to the code that reads them.
     */
    public void setDefaultColor(String default_background_color) { this.defaultColor = default_background_color; }

    public String getConnSettDefaultColor() { return connSettDefaultColor; }

    public void setConnSettDefaultColor(String default_connection_settings_bcg_color) { this.connSettDefaultColor = default_connection_settings_bcg_color; }

    public String getIsExcResModifyCurrMeet() { return IsExcResModifyCurrMeet; }

    public void setIsExcResModifyCurrMeet(String isExcResModifyCurrMeet) { IsExcResModifyCurrMeet = isExcResModifyCurrMeet; }

    public String getIsExcResoModifyNextMeet() { return IsExcResoModifyNextMeet; }

    public void setIsExcResoModifyNextMeet(String isExcResoModifyNextMeet) { IsExcResoModifyNextMeet = isExcResoModifyNextMeet; }

    public String getGoogleUser() { return GoogleUser; }

    public void setGoogleUser(String googleUser) {
        GoogleUser = googleUser;
    }

    public String getSelectedCalendarGoogle() { return SelectedCalendarGoogle; }

    public void setSelectedCalendarGoogle(String selectedCalendarGoogle) {
        SelectedCalendarGoogle = selectedCalendarGoogle;
    }

    public String getTimeZoneValueGoogle() { return timeZoneValueGoogle; }

    /**
     * Time zones are held in five independent fields: the Google one here, plus
     * timeZoneRegularValueServer, timeZoneValue, and the start and end values. Setting one never
     * changes another, so code that switches zones must set every field it later reads.
     */
    public void setTimeZoneValueGoogle(String tZone) { this.timeZoneValueGoogle = tZone; }

    /**
     * The Google calendar names and ids are stored separately, with the same rule as the Exchange
     * arrays: updating one does not update the other.
     */
    public String getCalendarArrayGoogle() { return calendarArrayGoogle; }

    public void setCalendarArrayGoogle(String calendarArrayGoogle) {
        this.calendarArrayGoogle = calendarArrayGoogle;
    }

    public String getCalendarIdsArrayGoogle() { return calendarIdsArrayGoogle; }

    public void setCalendarIdsArrayGoogle(String calendarIdsArrayGoogle) {
        this.calendarIdsArrayGoogle = calendarIdsArrayGoogle;
    }

    public String getConnSetMainActCheck() { return ConnSetMainActCheck; }

    public void setConnSetMainActCheck(String connSetMainActCheck) { ConnSetMainActCheck = connSetMainActCheck; }

    public String getLocalPath() { return LocalPath; }

    public void setLocalPath(String localPath) { LocalPath = localPath; }

    public String getServerUser() { return ServerUser; }

    public void setServerUser(String serverUser) {
        ServerUser = serverUser;
    }

    public String getServerUrl() { return ServerUrl; }

    public void setServerUrl(String serverUrl) {
        ServerUrl = serverUrl;
    }

    public String getServerPwd() { return ServerPwd; }

    public void setServerPwd(String serverPwd) {
        ServerPwd = serverPwd;
    }

    public String getTimeZoneRegularValueServer() { return timeZoneRegularValueServer; }

    public void setTimeZoneRegularValueServer(String tZone) { this.timeZoneRegularValueServer = tZone; }

    public String getTimeZoneValue() { return timeZoneValue; }

    public void setTimeZoneValue(String tZone) { this.timeZoneValue = tZone; }

    /**
     * Start and end zones are stored without any check that both are present or that they agree
     * with timeZoneValue.
     */
    public String getTimeZoneStartValue() { return timeZoneStartValue; }

    public void setTimeZoneStartValue(String tZone) { this.timeZoneStartValue = tZone; }

    public String getTimeZoneEndValue() { return timeZoneEndValue; }

    public void setTimeZoneEndValue(String tZone) { this.timeZoneEndValue = tZone; }

    public String getConfigUploadTime() {
        return configUploadTime;
    }

    public void setConfigUploadTime(String configUploadTime) {
        this.configUploadTime = configUploadTime;
    }

    public String getShowLocationFromEventsState() { return ShowLocationFromEventsState; }

    public void setShowLocationFromEventsState(String showLocationFromEventsState) { ShowLocationFromEventsState = showLocationFromEventsState; }

    public String getShowDescriptionFromEventsState() { return ShowDescriptionFromEventsState; }

    public void setShowDescriptionFromEventsState(String showDescriptionFromEventsState) { ShowDescriptionFromEventsState = showDescriptionFromEventsState; }

    public String getShowOnlyAcceptedEventsState() { return ShowOnlyAcceptedEventsState; }

    public void setShowOnlyAcceptedEventsState(String showOnlyAcceptedEventsState) { ShowOnlyAcceptedEventsState = showOnlyAcceptedEventsState; }

    public String getFlightBoardEnabled() { return FlightBoardEnabled; }

    public void setFlightBoardEnabled(String flightBoardEnabled) { FlightBoardEnabled = flightBoardEnabled; }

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

    public String getGooglePushNotificationsWithBackendFlag() {
        return googlePushNotificationsWithBackendFlag;
    }

    public void setGooglePushNotificationsWithBackendFlag(String googlePushNotificationsWithBackendFlag) {
        this.googlePushNotificationsWithBackendFlag = googlePushNotificationsWithBackendFlag;
    }

    /**
     * Each call replaces the stored messaging token outright. No earlier token is kept for
     * comparison.
     */
    public String getCloudMessageTokenFCM() {
        return cloudMessageTokenFCM;
    }

    public void setCloudMessageTokenFCM(String cloudMessageTokenFCM) {
        this.cloudMessageTokenFCM = cloudMessageTokenFCM;
    }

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
     * This change marker is a string set by callers. Nothing in this class sets or clears it when
     * other device fields change.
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

    /**
     * This marker is likewise only changed through its setter. Changing the device info does not
     * set it.
     */
    public void setUpdateInfoChangedToAdminWebsite(String updateInfoChangedToAdminWebsite) {
        this.updateInfoChangedToAdminWebsite = updateInfoChangedToAdminWebsite;
    }

    public String getSendDumpFileState() {return sendDumpFileState;}

    public void setSendDumpFileState(String sendDumpFileState) { this.sendDumpFileState = sendDumpFileState; }

    public String getResetCalendarConnectionState() {return resetCalendarConnectionState;}

    public void setResetCalendarConnectionState(String recon) { this.resetCalendarConnectionState = recon; }


    /**
     * The selected listener, its state and its children are three unrelated strings here. Clearing
     * or changing one leaves the other two as they were.
     */
    public String getSelectedListener() {
        return selectedListener;
    }

    public void setSelectedListener(String selectedListener) {
        this.selectedListener = selectedListener;
    }

    public String getSelectedListenerState() {
        return selectedListenerState;
    }

    public void setSelectedListenerState(String selectedListenerState) {
        this.selectedListenerState = selectedListenerState;
    }

    public String getSelectedListenerChildren() { return selectedListenerChildren; }

    public void setSelectedListenerChildren(String selectedListenerChildren) { this.selectedListenerChildren = selectedListenerChildren; }

    public String getDefaultSubjectsFromBackend(){return defaultSubjectsFromBackend;}

    public void setDefaultSubjectsFromBackend(String subject){ this.defaultSubjectsFromBackend = subject; }

    public String getDefaultAttendeesFromBackend(){return defaultAttendeesFromBackend;}

    public void setDefaultAttendeesFromBackend(String attendees){ this.defaultAttendeesFromBackend = attendees; }

    public String getConfigCloningAndFlightboardState(){return configCloningAndFlightboardState;}

    public void setConfigCloningAndFlightboardState(String configCloningAndFlightboardState){ this.configCloningAndFlightboardState = configCloningAndFlightboardState; }

    public String getOverrideConnDetailsAndLocationState(){return overrideConnDetailsAndLocationState;}

    public void setOverrideConnDetailsAndLocationState(String overrideConnDetailsAndLocationState){ this.overrideConnDetailsAndLocationState = overrideConnDetailsAndLocationState; }

    /**
     * Reporting counters are strings. Arithmetic on them requires parsing, and a null or empty
     * value must be treated before it is incremented.
     */
    public String getReportingForTotalEvents(){return reportingForTotalEvents;}

    public void setReportingForTotalEvents(String reportingForTotalEvents){ this.reportingForTotalEvents = reportingForTotalEvents; }

    /**
     * Office start and end times are stored as independent strings. Nothing orders them, so an end
     * earlier than the start is accepted unchanged.
     */
    public String getOfficeStartTime(){return officeStartTime;}

    public void setOfficeStartTime(String officeStartTime){ this.officeStartTime = officeStartTime; }

    public String getOfficeEndTime(){return officeEndTime;}

    public void setOfficeEndTime(String officeEndTime){ this.officeEndTime = officeEndTime; }

    /**
     * The reporting date is not linked to the reporting counters below. Setting a new date does
     * not reset the total, percentage, book-now or auto-release values, so callers must reset
     * those themselves when a new reporting period begins.
     */
    public String getReportingDate(){return reportingDate;}

    public void setReportingDate(String reportingDate){ this.reportingDate = reportingDate; }

    public String getRandomNumberForReporting(){return randomNumberForReporting;}

    public void setRandomNumberForReporting(String randomNumberForReporting){ this.randomNumberForReporting = randomNumberForReporting; }

    public String getReportingForUsagePercentage(){return reportingForUsagePercentage;}

    public void setReportingForUsagePercentage(String reportingForUsagePercentage){ this.reportingForUsagePercentage = reportingForUsagePercentage; }

    public String getReportingForUsageBookRoomNow(){return reportingForUsageBookRoomNow;}

    public void setReportingForUsageBookRoomNow(String reportingForUsageBookRoomNow){ this.reportingForUsageBookRoomNow = reportingForUsageBookRoomNow; }

    public String getReportingForUsageAutoRelease(){return reportingForUsageAutoRelease;}

    public void setReportingForUsageAutoRelease(String reportingForUsageAutoRelease){ this.reportingForUsageAutoRelease = reportingForUsageAutoRelease; }

    public String getListOfResourcesForHotDesks(){return listOfResourcesForHotDesks;}

}

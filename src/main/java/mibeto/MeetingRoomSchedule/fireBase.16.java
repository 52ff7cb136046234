package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import java.util.List;
import java.util.Map;

/**
 * Holds settings and device status for the meeting room screen, and declares the callback types
 * used to pass fetched data back. Every field is a String, so numbers and flags must be parsed or
 * compared as text by whoever reads them.
 */
public class fireBase extends Activity {
    /**
     * Timer durations here are milliseconds kept as strings, so every reader must parse them. For
     * example, Long.parseLong("21000") gives 21000 ms, which is 21 seconds.
     */
    private String countDownTimerTwentySecs = "21000";
    private String countDownTimerFifteenSecs = "15000";
    /**
     * Holds 31000 ms, which is 31 seconds. The ten, twenty and sixty second fields also sit 1000
     * ms above their named length, while the fifteen, four and one second fields match their names
     * exactly.
     */
    private String countDownTimerThirtySecs = "31000";
    private String countDownTimerFourSecs = "4000";
    private String countDownTimerTenSecs = "11000";
    private String countDownTimerOneSecs = "1000";
    private String countDownTimerSixtySecs = "61000";
    /**
     * Tick length shared by the countdowns, 1000 ms. A "21000" countdown at this interval gives
     * about 21 ticks.
     */
    private String countDownTimerInterval = "1000";
    /**
     * Retry limit kept as a string; Integer.parseInt("5") gives 5 tries.
     */
    private String exchangeTokenRefreshMaxTries = "5";
    /**
     * Fields from here on have no initializer, so their getters return null until a setter has
     * run. Callers must handle null before comparing or parsing these values.
     */
    private String device;
    private String deviceId;
    private String deviceBrand;
    private String deviceDisplay;
    private String deviceModel;
    private String deviceHardware;
    private String deviceManufacturer;
    private String deviceProduct;
    private String deviceHost;
    private String deviceBoard;
    private String deviceBootloader;
    private String devicePartitionNameSystem;
    private String deviceTime;
    private String deviceVersionRelease;
    private String deviceVersionSdkNumber;
    private String deviceVersionCode;
    private String deviceVersionReleaseORCodeName;
    private String deviceBatteryInfo;
    private String deviceBatteryCharging;
    private String appStartTime;
    private String appCloseTime;
    private String deviceLastTouchTime;
    private String deviceInfoUpdateTime;
    private String databaseConnectedStatus;
    private String calendarConnectedStatus;
    private String eventsUpdatedStatus;
    private String onGoingMeetOrganizer;
    private String onGoingMeetSubject;
    private String nextMeetOrganizer;
    private String nextMeetSubject;
    private String bookOtherRoomOrganizer;
    private String bookOtherRoomSubject;
    private String bookOtherRoomStartTime;
    private String bookOtherRoomEndTime;
    private String pinAuthBookingFunctionality;
    private String rfidAuthBookingFunctionality;
    private String bookRoomLaterOnlyForTodayState;
    private String accessGrantTimeout;
    private String wifiResetState;
    private String topHeaderInfoState;
    private String topHeaderInfoText;
    private String topHeaderInfoPicture;
    private String connectedCalendar;
    private String hideLogoArea;
    private String topHeaderAlignment;
    private String dateAlignment;
    private String hideTopHeader;
    private String hideDate;
    private String allowedFastRefreshRateState;
    private String debugTestMessage;
    private String debugExpLog;
    private String debugExpLogDurationInMillis;
    private String listOfResourcesForHotDesks;
    public void setListOfResourcesForHotDesks(String listOfResourcesForHotDesks){
        this.listOfResourcesForHotDesks = listOfResourcesForHotDesks;
    }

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

    public String getHideLogoArea() {
        return hideLogoArea;
    }

    public void setHideLogoArea(String hideLogoArea) {
        this.hideLogoArea = hideLogoArea;
    }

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

    public String getAllowedFastRefreshRateState() {
        return allowedFastRefreshRateState;
    }

    public void setAllowedFastRefreshRateState(String allowedFastRefreshRateState) {
        this.allowedFastRefreshRateState = allowedFastRefreshRateState;
    }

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

    public String getDebugExpLogDurationInMillis() {
        return debugExpLogDurationInMillis;
    }

    public void setDebugExpLogDurationInMillis(String debugExpLogDurationInMillis) {
        this.debugExpLogDurationInMillis = debugExpLogDurationInMillis;
    }

    public String getTopHeaderInfoPicture() {
        return topHeaderInfoPicture;
    }

    public void setTopHeaderInfoPicture(String topHeaderInfoPicture) {
        this.topHeaderInfoPicture = topHeaderInfoPicture;
    }

    public String getConnectedCalendar() {
        return connectedCalendar;
    }

    public void setConnectedCalendar(String connectedCalendar) {
        this.connectedCalendar = connectedCalendar;
    }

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

    public String getDeviceIdString() {
        return deviceId;
    }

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

    public String getDeviceBatteryCharging() {
        return deviceBatteryCharging;
    }

    public void setDeviceBatteryCharging(String deviceBatteryCharging) {
        this.deviceBatteryCharging = deviceBatteryCharging;
    }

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

    public String getDeviceLastTouchTime() {
        return deviceLastTouchTime;
    }

    public void setDeviceLastTouchTime(String deviceLastTouchTime) {
        this.deviceLastTouchTime = deviceLastTouchTime;
    }

    public String getDeviceInfoUpdateTime() {
        return deviceInfoUpdateTime;
    }

    public void setDeviceInfoUpdateTime(String deviceInfoUpdateTime) {
        this.deviceInfoUpdateTime = deviceInfoUpdateTime;
    }

    public String getDatabaseConnectedStatus() {
        return databaseConnectedStatus;
    }

    public void setDatabaseConnectedStatus(String databaseConnectedStatus) {
        this.databaseConnectedStatus = databaseConnectedStatus;
    }

    public String getCalendarConnectedStatus() {
        return calendarConnectedStatus;
    }

    public void setCalendarConnectedStatus(String calendarConnectedStatus) {
        this.calendarConnectedStatus = calendarConnectedStatus;
    }

    public String getEventsUpdatedStatus() {
        return eventsUpdatedStatus;
    }

    public void setEventsUpdatedStatus(String eventsUpdatedStatus) {
        this.eventsUpdatedStatus = eventsUpdatedStatus;
    }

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

    public String getAccessGrantTimeout() {
        return accessGrantTimeout;
    }

    public void setAccessGrantTimeout(String accessGrantTimeout) {
        this.accessGrantTimeout = accessGrantTimeout;
    }

    public String getPinAuthBookingFunctionality() {
        return pinAuthBookingFunctionality;
    }

    public void setPinAuthBookingFunctionality(String pinAuthBookingFunctionality) {
        this.pinAuthBookingFunctionality = pinAuthBookingFunctionality;
    }

    public String getRfidAuthBookingFunctionality() {
        return rfidAuthBookingFunctionality;
    }

    public void setRfidAuthBookingFunctionality(String rfidAuthBookingFunctionality) {
        this.rfidAuthBookingFunctionality = rfidAuthBookingFunctionality;
    }

    public String getBookRoomLaterOnlyForTodayState() {
        return bookRoomLaterOnlyForTodayState;
    }

    public void setBookRoomLaterOnlyForTodayState(String bookRoomLaterOnlyForTodayState) {
        this.bookRoomLaterOnlyForTodayState = bookRoomLaterOnlyForTodayState;
    }

    public String getWifiResetState() {
        return wifiResetState;
    }

    public void setWifiResetState(String wifiResetState) {
        this.wifiResetState = wifiResetState;
    }

    /**
     * Setters store whatever string they are given, with no check. An empty or non-numeric value
     * only fails later, when the reader parses it.
     */
    public String getCountDownTimerTwentySecs() {
        return countDownTimerTwentySecs;
    }

    public void setCountDownTimerTwentySecs(String countDownTimerTwentySecs) {
        this.countDownTimerTwentySecs = countDownTimerTwentySecs;
    }

    public String getCountDownTimerFifteenSecs() {
        return countDownTimerFifteenSecs;
    }

    public void setCountDownTimerFifteenSecs(String countDownTimerFifteenSecs) {
        this.countDownTimerFifteenSecs = countDownTimerFifteenSecs;
    }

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

    public String getCountDownTimerInterval() {
        return countDownTimerInterval;
    }

    public void setCountDownTimerInterval(String countDownTimerInterval) {
        this.countDownTimerInterval = countDownTimerInterval;
    }

    public String getExchangeTokenRefreshMaxTries() {
        return exchangeTokenRefreshMaxTries;
    }

    public void setExchangeTokenRefreshMaxTries(String exchangeTokenRefreshMaxTries) {
        this.exchangeTokenRefreshMaxTries = exchangeTokenRefreshMaxTries;
    }

    /**
     * Passes the fetched table as a map from string keys to string values.
     */
    public interface lookupTablesCallback {
        void onCallBack(Map<String, String> lookupTable);
    }

    public interface firebaseSendDumpFileStateCallBack {
        void onCallBack(boolean dumpFileState);
    }

    public interface firebaseResetCalendarConnectionStateCallBack {
        void onCallBack(boolean calendarConnectionState);
    }

    /**
     * Passes the changed key together with its value already converted to a string.
     */
    public interface firebaseListenerForGroupCallBack {
        void onCallBack(final String key, final String valueInString);
    }

    public interface firebaseDeviceInfoChangedCallBack {
        void onCallBack(final boolean deviceInfoChanged);
    }

    /**
     * The call carries no argument, so the receiver gets no new state with it.
     */
    public interface firebaseDatabaseConnectionChangedListener {
        void onDatabaseConnectionChange();
    }

    /**
     * Passes the fetched RfidFetchedUserDetails entries as one list.
     */
    public interface firebaseDataCallback6 {
        void onCallBack(List<RfidFetchedUserDetails> rfidFetchedUserDetailsLists);
    }


    public interface firebaseDataCallback5 {
        void onCallBack(String list);
    }

    public interface firebaseDataCallback4 {
        /**
         * Passes only whether a matching user was found.
         */
        void onCallBack(boolean userFound);
    }

    /**
     * Passes the found flag together with an authId string.
     */
    public interface firebaseDataCallback3 {
        void onCallBack(boolean userFound, String authId);
    }

    public interface firebaseDataCallback2 {
        /**
         * The parameter is one fireBaseFetchedUserDetails object, not a list, even though its name
         * ends in List.
         */
        void onCallBack(fireBaseFetchedUserDetails fireBaseFetchedUserDetailsList);
    }

    public interface firebaseDataCallback {
        /**
         * Passes the fetched entries as a list of strings.
         */
        void onCallBack(List<String> list);
    }
}

package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import com.google.firebase.database.DataSnapshot;

/**
 * Fills a fireBaseFetchedUserDetails from one user's DataSnapshot. Each value is read as a string,
 * and an absent key leaves the matching field as it was, except for the Flight_Board display
 * settings, which always get a value.
 */
public class fireBase extends Activity {

    /**
     * Reads the License node, the Settings node and one root-level key. If License is missing,
     * child() gives an empty snapshot, every hasChild check is false, and nothing is set. Values
     * go through toString(), so a stored boolean true arrives as "true" and a stored number 5 as
     * "5".
     */
    private void getLicense(DataSnapshot dataSnapshot, fireBaseFetchedUserDetails fireBaseFetchedUserDetails){
        // hasChild is checked first so getValue() is only called on a child that exists. Without
        // the guard, getValue() on an absent key returns null and toString() throws.
        if (dataSnapshot.child("License").hasChild("User_ID")) {
            fireBaseFetchedUserDetails.setUserId(dataSnapshot.child("License").child("User_ID").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("Email")) {
            // The same setEmail is called from Flight_Board/Email in getFlightBoard. When both run
            // on one object, whichever runs last decides the email.
            fireBaseFetchedUserDetails.setEmail(dataSnapshot.child("License").child("Email").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("First_name")) {
            fireBaseFetchedUserDetails.setFirstName(dataSnapshot.child("License").child("First_name").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("Last_Name")) {
            fireBaseFetchedUserDetails.setLastName(dataSnapshot.child("License").child("Last_Name").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("Free_Trial_Activated")) {
            fireBaseFetchedUserDetails.setFreeTrialActivated(dataSnapshot.child("License").child("Free_Trial_Activated").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("Free_Trial_End_Date")) {
            fireBaseFetchedUserDetails.setFreeTrialEndDate(dataSnapshot.child("License").child("Free_Trial_End_Date").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("Free_Trial_Start_Date")) {
            fireBaseFetchedUserDetails.setFreeTrialStartDate(dataSnapshot.child("License").child("Free_Trial_Start_Date").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("License_Activated")) {
            fireBaseFetchedUserDetails.setLicenseActivated(dataSnapshot.child("License").child("License_Activated").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("License_End_Date")) {
            fireBaseFetchedUserDetails.setLicenseEndDate(dataSnapshot.child("License").child("License_End_Date").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("License_Start_Date")) {
            fireBaseFetchedUserDetails.setLicenseStartDate(dataSnapshot.child("License").child("License_Start_Date").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("License_Key")) {
            fireBaseFetchedUserDetails.setLicenseKey(dataSnapshot.child("License").child("License_Key").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("Premium_Payment")) {
            fireBaseFetchedUserDetails.setPremiumPayment(dataSnapshot.child("License").child("Premium_Payment").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("Build_No")) {
            fireBaseFetchedUserDetails.setBuildNo(dataSnapshot.child("License").child("Build_No").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("Initial_Install_Date")) {
            fireBaseFetchedUserDetails.setInitialInstallDate(dataSnapshot.child("License").child("Initial_Install_Date").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("Mode_Of_App")) {
            fireBaseFetchedUserDetails.setModeOfApp(dataSnapshot.child("License").child("Mode_Of_App").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("Last_Update_Date")) {
            fireBaseFetchedUserDetails.setLastUpdateDate(dataSnapshot.child("License").child("Last_Update_Date").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("Subscription_Name")) {
            fireBaseFetchedUserDetails.setSubsName(dataSnapshot.child("License").child("Subscription_Name").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("Subscription_Duration")) {
            fireBaseFetchedUserDetails.setSubsDuration(dataSnapshot.child("License").child("Subscription_Duration").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("Subscription_Price")) {
            fireBaseFetchedUserDetails.setSubsPrice(dataSnapshot.child("License").child("Subscription_Price").getValue().toString());
        }
        // Refresh_Rate is read again below for setRefreshRateOD, so the IAB and OD refresh rates
        // always receive the same stored value.
        if (dataSnapshot.child("License").hasChild("Refresh_Rate")) {
            fireBaseFetchedUserDetails.setRefreshRateIAB(dataSnapshot.child("License").child("Refresh_Rate").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("IAB_Helper_Status")) {
            fireBaseFetchedUserDetails.setIabHelper(dataSnapshot.child("License").child("IAB_Helper_Status").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("Search_And_Install_Update")) {
            fireBaseFetchedUserDetails.setSearchAndInstallUpdate(dataSnapshot.child("License").child("Search_And_Install_Update").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("Expiry_Of_Install_Update_OD")) {
            fireBaseFetchedUserDetails.setExpiryOfInstallUpdateOD(dataSnapshot.child("License").child("Expiry_Of_Install_Update_OD").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("Refresh_Rate")) {
            fireBaseFetchedUserDetails.setRefreshRateOD(dataSnapshot.child("License").child("Refresh_Rate").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("User_Status")) {
            fireBaseFetchedUserDetails.setUserStatus(dataSnapshot.child("License").child("User_Status").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("User_Successfully_Registered")) {
            fireBaseFetchedUserDetails.setUserSuccessfullyRegistered(dataSnapshot.child("License").child("User_Successfully_Registered").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("Intensive_Free_User")) {
            fireBaseFetchedUserDetails.setIntensiveFreeUser(dataSnapshot.child("License").child("Intensive_Free_User").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("Firebase_Account_Created")) {
            fireBaseFetchedUserDetails.setFirebaseAccountCreated(dataSnapshot.child("License").child("Firebase_Account_Created").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("Manually_Register_User")) {
            fireBaseFetchedUserDetails.setManuallyRegisterUser(dataSnapshot.child("License").child("Manually_Register_User").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("Complete_Registration_Pressed")) {
            fireBaseFetchedUserDetails.setCompleteRegButtonPressed(dataSnapshot.child("License").child("Complete_Registration_Pressed").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("Entered_Activation_Code")) {
            fireBaseFetchedUserDetails.setEnteredActivationCode(dataSnapshot.child("License").child("Entered_Activation_Code").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("Verification_Email_Send")) {
            fireBaseFetchedUserDetails.setVerificationEmailSend(dataSnapshot.child("License").child("Verification_Email_Send").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("Verification_Email_Resend")) {
            fireBaseFetchedUserDetails.setVerificationEmailResend(dataSnapshot.child("License").child("Verification_Email_Resend").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("Activation_Code_Send")) {
            fireBaseFetchedUserDetails.setActivationCodeSend(dataSnapshot.child("License").child("Activation_Code_Send").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("Activation_Code_Resend")) {
            fireBaseFetchedUserDetails.setActivationCodeResend(dataSnapshot.child("License").child("Activation_Code_Resend").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("Google_Api_Activation")) {
            fireBaseFetchedUserDetails.setGoogleApiActivation(dataSnapshot.child("License").child("Google_Api_Activation").getValue().toString());
        }
        if (dataSnapshot.child("License").hasChild("Registration_Method")) {
            fireBaseFetchedUserDetails.setRegistrationMethod(dataSnapshot.child("License").child("Registration_Method").getValue().toString());
        }

        // The hasChild("Settings") guard matches the empty-snapshot behaviour of child(). The two
        // Settings reads below leave it out and still skip cleanly when Settings is absent.
        if (dataSnapshot.hasChild("Settings") && dataSnapshot.child("Settings").hasChild("Flight_Board_Enabled")) {
            fireBaseFetchedUserDetails.setFlightBoardEnabled(dataSnapshot.child("Settings").child("Flight_Board_Enabled").getValue().toString());
        }

        if (dataSnapshot.hasChild("Settings") && dataSnapshot.child("Settings").hasChild("Reporting_Enabled")) {
            fireBaseFetchedUserDetails.setReportingEnabled(dataSnapshot.child("Settings").child("Reporting_Enabled").getValue().toString());
        }

        if (dataSnapshot.hasChild("Settings") && dataSnapshot.child("Settings").hasChild("Resource_Booking_Enabled")) {
            fireBaseFetchedUserDetails.setResourceBookingEnabled(dataSnapshot.child("Settings").child("Resource_Booking_Enabled").getValue().toString());
        }

        if (dataSnapshot.child("Settings").hasChild("List_Of_Resources_For_Hot_Desks")) {
            fireBaseFetchedUserDetails.setListOfResourcesForHotDesks(dataSnapshot.child("Settings").child("List_Of_Resources_For_Hot_Desks").getValue().toString());
        }

        if (dataSnapshot.child("Settings").hasChild("Floor_Layout")) {
            fireBaseFetchedUserDetails.setFloorLayout(dataSnapshot.child("Settings").child("Floor_Layout").getValue().toString());
        }
        // This key sits at the root of the snapshot, not under License. getFlightBoard sets the
        // same field from the same key.
        if (dataSnapshot.hasChild("Email_And_Backend_Admin_Password")) {
            fireBaseFetchedUserDetails.setEmailAndBackendAdminPassword(dataSnapshot.child("Email_And_Backend_Admin_Password").getValue().toString());
        }
    }

    /**
     * Reads the Flight_Board node plus two root-level password keys. Plain fields are copied only
     * when present. The layout and colour settings fall back to fixed defaults, so calling this
     * always overwrites them.
     */
    private void getFlightBoard(DataSnapshot dataSnapshot, fireBaseFetchedUserDetails fireBaseFetchedUserDetails){
        if (dataSnapshot.child("Flight_Board").hasChild("Email")) {
            // Overwrites any email set by getLicense if both are applied to the same object.
            fireBaseFetchedUserDetails.setEmail(dataSnapshot.child("Flight_Board").child("Email").getValue().toString());
        }
        if (dataSnapshot.child("Flight_Board").hasChild("Room_Name")) {
            fireBaseFetchedUserDetails.setRoomName(dataSnapshot.child("Flight_Board").child("Room_Name").getValue().toString());
        }
        if (dataSnapshot.child("Flight_Board").hasChild("Availability_Status")) {
            fireBaseFetchedUserDetails.setAvailabilityStatus(dataSnapshot.child("Flight_Board").child("Availability_Status").getValue().toString());
        }
        if (dataSnapshot.child("Flight_Board").hasChild("Next_Free_Slot_Start_Time")) {
            fireBaseFetchedUserDetails.setNextFreeSlotStartTime(dataSnapshot.child("Flight_Board").child("Next_Free_Slot_Start_Time").getValue().toString());
        }
        if (dataSnapshot.child("Flight_Board").hasChild("On_Going_Meeting_Start_Time")) {
            fireBaseFetchedUserDetails.setOnGoingMeetStartTime(dataSnapshot.child("Flight_Board").child("On_Going_Meeting_Start_Time").getValue().toString());
        }
        if (dataSnapshot.child("Flight_Board").hasChild("On_Going_Meeting_End_Time")) {
            fireBaseFetchedUserDetails.setOnGoingMeetEndTime(dataSnapshot.child("Flight_Board").child("On_Going_Meeting_End_Time").getValue().toString());
        }
        if (dataSnapshot.child("Flight_Board").hasChild("Next_Meeting_Start_Time")) {
            fireBaseFetchedUserDetails.setNextMeetStartTime(dataSnapshot.child("Flight_Board").child("Next_Meeting_Start_Time").getValue().toString());
        }
        if (dataSnapshot.child("Flight_Board").hasChild("Next_Meeting_End_Time")) {
            fireBaseFetchedUserDetails.setNextMeetEndTime(dataSnapshot.child("Flight_Board").child("Next_Meeting_End_Time").getValue().toString());
        }
        if (dataSnapshot.child("Flight_Board").hasChild("Show_Status_On_Flight_Board")) {
            fireBaseFetchedUserDetails.setShowStatusOnFlightBoard(dataSnapshot.child("Flight_Board").child("Show_Status_On_Flight_Board").getValue().toString());
        }
        if (dataSnapshot.child("Flight_Board").hasChild("Arrow_Direction")) {
            fireBaseFetchedUserDetails.setArrowDirection(dataSnapshot.child("Flight_Board").child("Arrow_Direction").getValue().toString());
        }
        if (dataSnapshot.child("Flight_Board").hasChild("Free_Slot_After_On_Going_Meeting")) {
            fireBaseFetchedUserDetails.setFreeSlotAfterOnGoingMeet(dataSnapshot.child("Flight_Board").child("Free_Slot_After_On_Going_Meeting").getValue().toString());
        }
        // Missing or empty values fall back to defaults
        if (dataSnapshot.child("Flight_Board").hasChild("Office_Opening_Hours") && !dataSnapshot.child("Flight_Board").child("Office_Opening_Hours").getValue().toString().equalsIgnoreCase("")) {
            // Checking hasChild before the emptiness test relies on && short-circuiting, so
            // getValue() is never reached for a missing key. An empty stored string counts as
            // missing and gets the default.
            fireBaseFetchedUserDetails.setOfficeOpenHour(dataSnapshot.child("Flight_Board").child("Office_Opening_Hours").getValue().toString());
        }else {
            // Default opening hour, in the same "HH:mm" string form as stored values. The closing
            // default below is "18:30".
            fireBaseFetchedUserDetails.setOfficeOpenHour("07:30");
        }
        if (dataSnapshot.child("Flight_Board").hasChild("Office_Closing_Hours") && !dataSnapshot.child("Flight_Board").child("Office_Closing_Hours").getValue().toString().equalsIgnoreCase("")) {
            fireBaseFetchedUserDetails.setOfficeCloseHour(dataSnapshot.child("Flight_Board").child("Office_Closing_Hours").getValue().toString());
        }else{
            fireBaseFetchedUserDetails.setOfficeCloseHour("18:30");
        }
        if (dataSnapshot.child("Flight_Board").hasChild("Font_Size_Flight_Board") && !dataSnapshot.child("Flight_Board").child("Font_Size_Flight_Board").getValue().toString().equalsIgnoreCase("")) {
            fireBaseFetchedUserDetails.setFlightBoardFontSize(dataSnapshot.child("Flight_Board").child("Font_Size_Flight_Board").getValue().toString());
        }else{
            // The font size is kept as a string such as "24". Converting it to a number is left to
            // whoever reads the field.
            fireBaseFetchedUserDetails.setFlightBoardFontSize("24");
        }
        if (dataSnapshot.child("Flight_Board").hasChild("Flight_Board_Table_Vertical_Alignment") && !dataSnapshot.child("Flight_Board").child("Flight_Board_Table_Vertical_Alignment").getValue().toString().equalsIgnoreCase("")) {
            fireBaseFetchedUserDetails.setFlightBoardTableVerticalAlignment(dataSnapshot.child("Flight_Board").child("Flight_Board_Table_Vertical_Alignment").getValue().toString());
        }else{
            // Both table alignments default to "Center". Stored values are passed on as written,
            // with no check against a set of allowed words.
            fireBaseFetchedUserDetails.setFlightBoardTableVerticalAlignment("Center");
        }
        if (dataSnapshot.child("Flight_Board").hasChild("Flight_Board_Table_Horizontal_Alignment") && !dataSnapshot.child("Flight_Board").child("Flight_Board_Table_Horizontal_Alignment").getValue().toString().equalsIgnoreCase("")) {
            fireBaseFetchedUserDetails.setFlightBoardTableHorizontalAlignment(dataSnapshot.child("Flight_Board").child("Flight_Board_Table_Horizontal_Alignment").getValue().toString());
        }else{
            fireBaseFetchedUserDetails.setFlightBoardTableHorizontalAlignment("Center");
        }
        if (dataSnapshot.child("Flight_Board").hasChild("Flight_Board_Font_Color") && !dataSnapshot.child("Flight_Board").child("Flight_Board_Font_Color").getValue().toString().equalsIgnoreCase("")) {
            fireBaseFetchedUserDetails.setFlightBoardFontColor(dataSnapshot.child("Flight_Board").child("Flight_Board_Font_Color").getValue().toString());
        }else{
            // The colour defaults use the #AARRGGBB string form, so a stored replacement should
            // use the same form to be read the same way.
            fireBaseFetchedUserDetails.setFlightBoardFontColor("#FF000000");
        }
        if (dataSnapshot.child("Flight_Board").hasChild("Flight_Board_Background_Color") && !dataSnapshot.child("Flight_Board").child("Flight_Board_Background_Color").getValue().toString().equalsIgnoreCase("")) {
            fireBaseFetchedUserDetails.setFlightBoardBackgroundColor(dataSnapshot.child("Flight_Board").child("Flight_Board_Background_Color").getValue().toString());
        }else{
            fireBaseFetchedUserDetails.setFlightBoardBackgroundColor("#FFDFE2DB");
        }
        if (dataSnapshot.child("Flight_Board").hasChild("Flight_Board_Table_Lines_Color") && !dataSnapshot.child("Flight_Board").child("Flight_Board_Table_Lines_Color").getValue().toString().equalsIgnoreCase("")) {
            fireBaseFetchedUserDetails.setFlightBoardTableLinesColor(dataSnapshot.child("Flight_Board").child("Flight_Board_Table_Lines_Color").getValue().toString());
        }else {
            fireBaseFetchedUserDetails.setFlightBoardTableLinesColor("#FFFFFFFF");
        }
        // Unlike the display settings above, the password has no default. An empty stored string
        // is copied through as-is, and an absent key leaves the field unchanged.
        if (dataSnapshot.child("Flight_Board").hasChild("Flight_Board_Password")) {
            fireBaseFetchedUserDetails.setFlightBoardPassword(dataSnapshot.child("Flight_Board").child("Flight_Board_Password").getValue().toString());
        }
        // Root-level key, read outside Flight_Board like the admin password below.
        if (dataSnapshot.hasChild("Email_And_Flight_Board_Password")) {
            fireBaseFetchedUserDetails.setEmailAndFlightBoardPassword(dataSnapshot.child("Email_And_Flight_Board_Password").getValue().toString());
        }
        if (dataSnapshot.hasChild("Email_And_Backend_Admin_Password")) {
            fireBaseFetchedUserDetails.setEmailAndBackendAdminPassword(dataSnapshot.child("Email_And_Backend_Admin_Password").getValue().toString());
        }
        if (dataSnapshot.child("Flight_Board").hasChild("On_Going_Meeting_Organizer")){
            fireBaseFetchedUserDetails.setOnGoingMeetOrganizer(dataSnapshot.child("Flight_Board").child("On_Going_Meeting_Organizer").getValue().toString());
        }
        if (dataSnapshot.child("Flight_Board").hasChild("On_Going_Meeting_Subject")){
            fireBaseFetchedUserDetails.setOnGoingMeetSubject(dataSnapshot.child("Flight_Board").child("On_Going_Meeting_Subject").getValue().toString());
        }
        // The key spelling here is "Next_Meet_…", while the on-going fields use
        // "On_Going_Meeting_…". Each string must match the stored key exactly, so the names cannot
        // be harmonised on this side alone.
        if (dataSnapshot.child("Flight_Board").hasChild("Next_Meet_Organizer")){
            fireBaseFetchedUserDetails.setNextMeetOrganizer(dataSnapshot.child("Flight_Board").child("Next_Meet_Organizer").getValue().toString());
        }
        if (dataSnapshot.child("Flight_Board").hasChild("Next_Meet_Subject")){
            fireBaseFetchedUserDetails.setNextMeetSubject(dataSnapshot.child("Flight_Board").child("Next_Meet_Subject").getValue().toString());
        }

    }
}

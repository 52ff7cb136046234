package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDex;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's Firebase-backed user data and display settings.
 */
public class fireBase extends Activity {

    /**
     * Loads the user details from the Realtime Database asynchronously. Results arrive only
     * through firebaseCallback, never as a return value.
     */
    public void readDataBase(String userId, firebaseDataCallback firebaseCallback) {
        mDatabase = FirebaseDatabase.getInstance();
        // The reference is kept in the myRef field, so a later call replaces it.
        myRef = mDatabase.getReference("Free_Trial_Portrait_Mode");
        final List<String> databaseUserDetails = new ArrayList<>();
        // The listener stays registered after the first read, so onDataChange runs again on every
        // change to this child and the callback can fire many times for one call. Each call adds a
        // further listener, so after repeated calls every change is delivered once per call.
        myRef.child("fb111e5fdc596f3f520310ff46b01455").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The same list object is reused across updates and handed to the callback each
                // time, so it is emptied here before refilling. A caller that keeps the list sees
                // it change on the next update and should copy it to hold one snapshot.
                databaseUserDetails.clear();
                // An absent or empty node has no children, so no callback is made at all. Callers
                // get nothing rather than an empty list.
                if(dataSnapshot.hasChildren()) {
                    if (dataSnapshot.hasChild("Email")) {
                        // Present fields are appended in this fixed order and missing ones are
                        // skipped, not padded, so positions shift. With all eight present, index 0
                        // is Email and index 7 is User_ID. With Email missing, index 0 is
                        // Firebase_User_ID and the list holds seven entries.
                        databaseUserDetails.add(dataSnapshot.child("Email").getValue().toString());
                    }
                    if (dataSnapshot.hasChild("Firebase_User_ID")) {
                        databaseUserDetails.add(dataSnapshot.child("Firebase_User_ID").getValue().toString());
                    }
                    if (dataSnapshot.hasChild("First_Name")) {
                        databaseUserDetails.add(dataSnapshot.child("First_Name").getValue().toString());
                    }
                    if (dataSnapshot.hasChild("Free_Trial_Activated")) {
                        databaseUserDetails.add(dataSnapshot.child("Free_Trial_Activated").getValue().toString());
                    }
                    // The end date is added before the start date, so in a full list index 4 is
                    // the end date and index 5 the start date.
                    if (dataSnapshot.hasChild("Free_Trial_End_Date")) {
                        databaseUserDetails.add(dataSnapshot.child("Free_Trial_End_Date").getValue().toString());
                    }
                    if (dataSnapshot.hasChild("Free_Trial_Start_Date")) {
                        databaseUserDetails.add(dataSnapshot.child("Free_Trial_Start_Date").getValue().toString());
                    }
                    if (dataSnapshot.hasChild("Last_Name")) {
                        databaseUserDetails.add(dataSnapshot.child("Last_Name").getValue().toString());
                    }
                    if (dataSnapshot.hasChild("User_ID")) {
                        databaseUserDetails.add(dataSnapshot.child("User_ID").getValue().toString());
                    }
                   // Called once per snapshot that has children, after all present fields are
                   // added.
                   firebaseCallback.onCallBack(databaseUserDetails);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

    }

    /**
     * Receives the user fields in the order readDataBase adds them. It may be invoked repeatedly,
     * once per change to the stored node, on the thread Firebase delivers events on, which is the
     * main thread by default on Android.
     */
    public interface firebaseDataCallback{
        void onCallBack(List<String> list);

    }

    /**
     * Returns true only when Google Play services reports SUCCESS and the locally stored flag does
     * not mark them as corrupted.
     */
    public boolean isGooglePlayServicesAvailable(Context applicationContext) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences myPreferenceReadFile = applicationContext.getSharedPreferences("MyPreferenceFile", 0);
        // The flag is stored as a string, not a boolean. When it was never written, the default
        // "false" leaves the result to the Play services check alone.
        String googlePlaySrvsCorruptd = (myPreferenceReadFile.getString("googlePlayServicesCorrupted", "false"));



        // The match ignores case, so "TRUE" or "True" also force false. Any other stored text
        // counts as not corrupted.
        return ((googleApiAvailability.isGooglePlayServicesAvailable(applicationContext) == ConnectionResult.SUCCESS)&&(!googlePlaySrvsCorruptd.equalsIgnoreCase("true")));
    }

    /**
     * Writes this object's current email and userId under users/<currentUserFirebaseId>. Set them
     * first with setEmail and setUserId.
     */
    public void registerUserRestApi (String currentUserFirebaseId){
        mDatabase = FirebaseDatabase.getInstance();
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        // The two fields are written by separate setValue calls, so one can land without the
        // other. Setting a null value in Firebase deletes that child rather than storing null.
        reference.child("users").child(currentUserFirebaseId).child("Email").setValue(email);
        reference.child("users").child(currentUserFirebaseId).child("User_Id").setValue(userId);
    }
    private String firstName, lastName, freeTrialActivated, freeTrialStartDate, freeTrialEndDate, licenseActivated, licenseStartDate, licenseEndDate, licenseKey, email, deviceID,premiumPayment,modeOfApp,subsName,subsPrice,userId,userStatus,userSuccessfullyRegistered; //fields to store data retrieved from firebase
    private String intensiveFreeUser,firebaseAccountCreated,verificationEmailSend,manuallyRegisterUser,completeRegButtonPressed,enteredActivationCode,verificationEmailResend,activationCodeResend,googleApiActivation,registrationMethod,activationCodeSend;
    private String updateVersionOD,updateLinkOD,subsDuration;
    private String refreshRateIAB,refreshRateOD;
    private FirebaseDatabase mDatabase;
    private DatabaseReference myRef;
    private Context context;
    private String IabHelper;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This must follow super.attachBaseContext, since MultiDex.install needs the base context
        // attached. It lets classes in secondary dex files load on devices older than API 21,
        // which lack native multidex support.
        MultiDex.install(this);
    }

    private String searchAndInstallUpdate,expiryOfInstallUpdateOD,buildNo,InitialInstallDate,LastUpdateDate;
    private String screenOrientation,manualScreenSize,manualScreenSizeSelected;
    private String fontSizeTH,fontStyleTH,fontFamilyTH,colorTH;
    private String  fontSizeCEH,fontStyleCEH,fontFamilyCEH,colorCEH;
    private String fontSizeCED,fontStyleCED,fontFamilyCED,colorCED;
    private String fontSizeNEH,fontStyleNEH,fontFamilyNEH,colorNEH;
    private String fontSizeNED,fontStyleNED,fontFamilyNED,colorNED;
    private String dateFormat,language,currMeetBackgrndcolor,mainScreenBackgrndcolor,statusBarcolor,statusBarBusyColor,topEvntBakgrndcolor,nextEvntBakgrndcolor,logoTitleBakgrndcolor,logoTitleFontcolor,interactiveButtonsColor,EnlargeLogoState,mainScrnBakgrndColorStatus,compName;

    public String getCompName() {
        return compName;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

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

    public String getLicenseKey() {
        return licenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    /**
     * Returns the userId stored by setUserId, the same value registerUserRestApi writes.
     */
    public String getUserId_2() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPremiumPayment() {
        return premiumPayment;
    }

    public void setPremiumPayment(String premiumPayment) {
        this.premiumPayment = premiumPayment;
    }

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

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getUserSuccessfullyRegistered() {
        return userSuccessfullyRegistered;
    }

    public void setUserSuccessfullyRegistered(String userSuccessfullyRegistered) {
        this.userSuccessfullyRegistered = userSuccessfullyRegistered;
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

    public String getManuallyRegisterUser() {
        return manuallyRegisterUser;
    }

    public void setManuallyRegisterUser(String manuallyRegisterUser) {
        this.manuallyRegisterUser = manuallyRegisterUser;
    }

    public String getCompleteRegButtonPressed() {
        return completeRegButtonPressed;
    }

    public void setCompleteRegButtonPressed(String completeRegButtonPressed) {
        this.completeRegButtonPressed = completeRegButtonPressed;
    }

    public String getEnteredActivationCode() {
        return enteredActivationCode;
    }

    public void setEnteredActivationCode(String enteredActivationCode) {
        this.enteredActivationCode = enteredActivationCode;
    }

    public String getVerificationEmailSend() {
        return verificationEmailSend;
    }

    public void setVerificationEmailSend(String verificationEmailSend) {
        this.verificationEmailSend = verificationEmailSend;
    }

    public String getVerificationEmailResend() {
        return verificationEmailResend;
    }

    public void setVerificationEmailResend(String verificationEmailResend) {
        this.verificationEmailResend = verificationEmailResend;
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

    public String getActivationCodeSend() {
        return activationCodeSend;
    }

    public void setActivationCodeSend(String activationCodeSend) {
        this.activationCodeSend = activationCodeSend;
    }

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

    public String getSubsDuration() {
        return subsDuration;
    }

    public void setSubsDuration(String subsDuration) {
        this.subsDuration = subsDuration;
    }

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

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getIabHelper() {
        return IabHelper;
    }

    public void setIabHelper(String iabHelper) {
        this.IabHelper = iabHelper;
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

    public String getBuildNo() {
        return buildNo;
    }

    public void setBuildNo(String buildNo) {
        this.buildNo = buildNo;
    }

    public String getInitialInstallDate() {
        return InitialInstallDate;
    }

    public void setInitialInstallDate(String initialInstallDate) {
        InitialInstallDate = initialInstallDate;
    }

    public String getLastUpdateDate() {
        return LastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        LastUpdateDate = lastUpdateDate;
    }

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

    public String getManualScreenSizeSelected() {
        return manualScreenSizeSelected;
    }

    public void setManualScreenSizeSelected(String manualScreenSizeSelected) {
        this.manualScreenSizeSelected = manualScreenSizeSelected;
    }

    public String getFontSizeTH() {
        return fontSizeTH;
    }

    public void setFontSizeTH(String fontSizeTH) {
        this.fontSizeTH = fontSizeTH;
    }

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

    public String getColorTH() {
        return colorTH;
    }

    public void setColorTH(String colorTH) {
        this.colorTH = colorTH;
    }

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

    public String getColorNED() {
        return colorNED;
    }

    public void setColorNED(String colorNED) {
        this.colorNED = colorNED;
    }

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

    public String getInteractiveButtonsColor() {
        return interactiveButtonsColor;
    }

    public void setInteractiveButtonsColor(String interactiveButtonsColor) {
        this.interactiveButtonsColor = interactiveButtonsColor;
    }

    public String getEnlargeLogoState() {
        return EnlargeLogoState;
    }

    public void setEnlargeLogoState(String enlargeLogoState) {
        EnlargeLogoState = enlargeLogoState;
    }

    public String getMainScrnBakgrndColorStatus() {
        return mainScrnBakgrndColorStatus;
    }

    public void setMainScrnBakgrndColorStatus(String mainScrnBakgrndColorStatus) {
        this.mainScrnBakgrndColorStatus = mainScrnBakgrndColorStatus;
    }
}

package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.firebase.storage.StorageReference;

/**
 * This extends Activity, but the public methods work through the Context passed to them rather
 * than this instance. Each auth method casts that Context to Activity, so it must be an Activity
 * or a ClassCastException is thrown.
 */
public class fireBase extends Activity {

    private FirebaseAuth mAuth;
    private FirebaseDatabase mDatabase;
    private StorageReference mStorageRef;
    private FirebaseFunctions mFunctions;
    private DatabaseReference myRef;
    private Context context;

    public static final String PREFS_FILE = "MyPreferenceFile";

    /**
     * The callback gets one of a fixed set of status strings, e.g. "verificationEmailSend",
     * "emailVerified" or "signInFailed". Callers compare them ignoring case.
     */
    public interface firebaseDataCallback5 {
        void onCallBack(String data);
    }
    /**
     * The callback gets only true for success and false for failure. The cause of a failure is not
     * passed on.
     */
    public interface firebaseDataCallback4 {
        void onCallBack(boolean data);
    }

    /**
     * Almost every setting below is held as a String, including flags and numbers.
     * picsDownloadedForDeviceInfoChanged is the one boolean.
     */
    private String debugTestMessage;

    private String refreshRateIAB;

    private String noOfNextEventsDisplay;
    private String expiryOfInstallUpdateOD;

    private String onGoingMeetSubject, onGoingMeetOrganizer, onGoingMeetStartTime, onGoingMeetEndTime;
    private String nextFreeSlotStartTime, nextMeetSubject, nextMeetOrganizer, nextMeetStartTime, nextMeetEndTime;
    private String connectedCalendar;
    private String calendarIdsArrayGoogle;
    private String selectedListener;
    private String colorTH, colorNEH, colorCEH, colorNED, colorCED;
    private String roomName;
    private String timeZoneValue;
    private String databaseConnectedStatus, calendarConnectedStatus;
    private String bookroomState;
    private String defaultAttendeesFromBackend;
    private String defaultSubjectsFromBackend;
    private String AppPassword;
    private String ServerPwd;
    private String ServerUrl;
    private String ServerUser;
    private String mainScrnBakgrndColorStatus, currMeetBackgrndcolor, nextEvntBakgrndcolor, topEvntBakgrndcolor, statusBarcolor, statusBarBusyColor, logoTitleBakgrndcolor, logoTitleFontcolor;
    private String defaultSetting;
    private String enteredActivationCode;
    private String ConnSetMainActCheck;
    private String ContactInfo;
    private String CurrentEvent;
    private String CurrentlyAvailable;
    private String CustomClientID;
    private String DisplayDefaultSub;
    private String DisplayDefaultSubState;
    private String EnlargeLogoState;
    private String ExchangeDomain;
    private String ExchangePwd;
    private String ExchangeResource;
    private String ExchangeSettingsUpdated;
    private String ExchangeUrl;
    private String ExchangeUser;
    private String FlightBoardEnabled;
    private String GoogleUser;
    private String HideEmailsFromSummaryState;
    private String IabHelper;
    private String InitialInstallDate;
    private String IsExcResModifyCurrMeet;
    private String IsExcResoModifyNextMeet;
    private String LastUpdateDate;
    private String LedStripsDevice;
    private String LedStripsState;
    private String LocalPath;
    private String MeetBookFromTabSub;
    private String NextEvents;
    private String NoOfAllDayEvents;
    private String NoOfRegularEvents;
    private String SelectedCalendarGoogle;
    private String ShowDescriptionFromEventsState;
    private String ShowLocationFromEventsState;
    private String ShowOnlyAcceptedEventsState;
    private String ShowPrivateSubjectState;
    private String ShowTodaysNextEventsState;
    private String accessGrantTimeout;
    private String acousticSignalState;
    private String activationCodeResend;
    private String activationCodeSend;
    private String afternoonBlockEndTime;
    private String afternoonBlockStartTime;
    private String allowedFastRefreshRateState;
    private String appCloseTime;
    private String appStartTime;
    private String arrowDirection;
    private String attendeeInfoEmailState;
    private String attendeeInfoOnScreenState;
    private String attendeeInfoState;
    private String attendeesState;
    private String autoReleaseState;
    private String autoReleaseTime;
    private String availabilityStatus;
    private String availableRemainingMinutesState;
    private String bookOtherRoomEndTime;
    private String bookOtherRoomOrganizer;
    private String bookOtherRoomStartTime;
    private String bookOtherRoomSubject;
    private String bookRoomLaterOnlyForTodayState;
    private String buildNo;
    private String calendarArrayAddressExchange;
    private String calendarArrayExchange;
    private String calendarArrayGoogle;
    private String calendarIdsArrayExchange;
    private String cancelEventUpdateState;
    private String checkInForLongerEventsDuration;
    private String checkInForLongerEventsState;
    private String checkInNotificationEmailToOrganizerState;
    private String checkInReminderEmailBody;
    private String checkInReminderEmailSubject;
    private String checkInReminderState;
    private String checkInState;
    private String checkinBy;
    private String checkinRemainingMinutesWarningInMinutes;
    private String checkinVisibleTimeInMinutes;
    private String cloudMessageTokenFCM;
    private String compName;
    private String compNameFont;
    private String compNameSize;
    private String completeRegButtonPressed;
    private String configCloningAndFlightboardState;
    private String configUploadTime;
    private String connSettDefaultColor;
    private String customClientIdState;
    private String dailyBlocksState;
    private String dateAlignment;
    private String dateFormat;
    private String daySeparatorState;
    private String debugExpLog;
    private String debugExpLogDurationInMillis;
    private String defaultColor;
    private String device;
    private String deviceBatteryCharging;
    private String deviceBatteryInfo;
    private String deviceBoard;
    private String deviceBootloader;
    private String deviceBrand;
    private String deviceDisplay;
    private String deviceHardware;
    private String deviceHost;
    private String deviceID;
    /**
     * deviceID and deviceId are two separate fields, because Java names are case-sensitive.
     */
    private String deviceId;
    private String deviceInfoChanged;
    private String deviceInfoUpdateTime;
    private String deviceLastTouchTime;
    private String deviceManufacturer;
    private String deviceModel;
    private String devicePartitionNameSystem;
    private String deviceProduct;
    private String deviceTime;
    private String deviceVersionCode;
    private String deviceVersionRelease;
    private String deviceVersionReleaseORCodeName;
    private String deviceVersionSdkNumber;
    private String email;
    private String emailAndBackendAdminPassword;
    private String emailAndFlightBoardPassword;
    private String eventsUpdatedStatus;
    private String excResourceState;
    private String filePathBakGrnd;
    private String filePathCompLogo;
    private String firebaseAccountCreated;
    private String firstName;
    private String flightBoardBackgroundColor;
    private String flightBoardFontColor;
    private String flightBoardFontSize;
    private String flightBoardPassword;
    private String flightBoardTableHorizontalAlignment;
    private String flightBoardTableLinesColor;
    private String flightBoardTableVerticalAlignment;
    private String floorLayout;
    private String fontFamilyCED;
    private String fontFamilyCEH;
    private String fontFamilyNED;
    private String fontFamilyNEH;
    private String fontFamilyTH;
    private String fontSizeCED;
    private String fontSizeCEH;
    private String fontSizeNED;
    private String fontSizeNEH;
    private String fontSizeTH;
    private String fontStyleCED;
    private String fontStyleCEH;
    private String fontStyleNED;
    private String fontStyleNEH;
    private String fontStyleTH;
    private String freeSlotAfterOnGoingMeet;
    private String freeTrialActivated;
    private String freeTrialEndDate;
    private String freeTrialStartDate;
    private String fullDayBlockEndTime;
    private String fullDayBlockStartTime;
    private String googleApiActivation;
    private String googlePushNotificationsWithBackendFlag;
    private String hideDate;
    private String hideLogoArea;
    private String hideMenuBarState;
    private String hideTopHeader;
    private String hopestarLedBrightness;
    private String intensiveFreeUser;
    private String interactiveButtonsColor;
    private String language;
    private String lastName;
    private String licenseActivated;
    private String licenseEndDate;
    private String licenseKey;
    private String licenseStartDate;
    private String listOfResourcesForHotDesks;
    private String location;
    private String mainScreenBackgrndcolor;
    private String manualScreenSize;
    private String manualScreenSizeSelected;
    private String manuallyRegisterUser;
    private String modeOfApp;
    private String morningBlockEndTime;
    private String morningBlockStartTime;
    private String officeCloseHour;
    private String officeEndTime;
    private String officeOpenHour;
    private String officeStartTime;
    private String organizerState;
    private String overrideConnDetailsAndLocationState;
    private boolean picsDownloadedForDeviceInfoChanged;
    private String pinAccessOnTouch;
    private String pinAccessRights;
    private String pinAuthBookingFunctionality;
    private String pinAuthDoorLockFunctionality;
    private String pinAuthDoorUnlockFunctionality;
    private String pinAuthState;
    private String premiumPayment;
    private String qrScannerBookingFunctionality;
    private String qrScannerDoorLockFunctionality;
    private String randomNumberForReporting;
    private String reCheckInNotificationEmailToOrganizerState;
    private String rearrangeCompanyLogoState;
    private String refreshRateOD;
    private String registrationMethod;
    private String releaseState;
    private String reportingDate;
    private String reportingEnabled;
    private String reportingForTotalEvents;
    private String reportingForUsageAutoRelease;
    private String reportingForUsageBookRoomNow;
    private String reportingForUsagePercentage;
    private String reportingPersonEmail;
    private String resetCalendarConnectionState;
    private String resourceBookingEnabled;
    private String rfidAuthBookingFunctionality;
    private String rfidAuthDoorLockFunctionality;
    private String rfidAuthDoorUnlockFunctionality;
    private String rfidAuthState;
    private String saveAndExit;
    private String screenOffTimerState;
    private String screenOnOffTimerState;
    private String screenOnTimerState;
    private String screenOrientation;
    private String searchAndInstallUpdate;
    private String seatCapacity;
    private String selectedCalendarAddressExchange;
    private String selectedCalendarExchange;
    private String selectedListenerChildren;
    private String selectedListenerState;
    private String sendDumpFileState;
    private String showBusyEarlierState;
    private String showBusyEarlierTimeInMinute;
    private String showDoorLockFeaturesOnAdminWebState;
    private String showSpecialFeaturesOnAdminWebState;
    private String showStatusOnFlightBoard;
    private String subsDuration;
    private String subsName;
    private String subsPrice;
    private String tapBubblesState;
    private String timeZoneEndValue;
    private String timeZoneRegularValueServer;
    private String timeZoneStartValue;
    private String timeZoneValueGoogle;
    private String topHeaderAlignment;
    private String topHeaderInfoPicture;
    private String topHeaderInfoState;
    private String topHeaderInfoText;
    private String updateAttendeeState;
    private String updateInfoChangedToAdminWebsite;
    private String updateLinkOD;
    private String updateOrganizerState;
    private String updateReportingPersonState;
    private String updateVersionOD;
    private String userId;
    private String userStatus;
    private String userSuccessfullyRegistered;
    private String verificationEmailResend;
    private String verificationEmailSend;
    private String whiteLabelAppAdminEmail;
    private String whiteLabelCompLogo;
    private String whiteLabelCompName;
    private String whiteLabelCompWebstie;
    private String whiteLabelContactEmail;
    private String whiteLabelgeneratedCodeForDevice;
    private String wifiResetState;
    /**
     * These are milliseconds held as strings. Several sit one second above their names: "21000" is
     * 21 s for twenty, "61000" is 61 s for sixty and "11000" is 11 s for ten. Parse and use them
     * as given.
     */
    private String countDownTimerTwentySecs = "21000";
    private String countDownTimerFifteenSecs = "15000";
    private String countDownTimerThirtySecs = "31000";
    private String countDownTimerFourSecs = "4000";
    private String countDownTimerTenSecs = "11000";
    private String countDownTimerOneSecs = "1000";
    private String countDownTimerSixtySecs = "61000";
    private String countDownTimerInterval = "1000";
    /**
     * This is a count of attempts, not milliseconds. It is also kept as a string.
     */
    private String exchangeTokenRefreshMaxTries = "5";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires super.onCreate to be called here. Without it the activity fails with
        // SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // Initialisation Code Here

        mAuth = FirebaseAuth.getInstance();
        // mFunctions is assigned only here. Anything using it depends on onCreate having run on
        // this instance. mAuth, by contrast, is fetched again by every auth method.
        mFunctions = FirebaseFunctions.getInstance();
    }


    /////////////////////////////////////////////// Firebase User in or Up ///////////////////////////////////////////////////
    // Creates the account and sends a verification email; if the email is already registered,
    // signs in instead and resends the verification email when it is not yet verified.
    public void signUpUserWithEmailLink(String email, String password, final String displayName, final Context context, final firebaseDataCallback5 firebaseDataCallback) {
        // The default FirebaseApp is initialised from the given context before getInstance. This
        // lets the method run on an instance whose onCreate never ran.
        FirebaseApp.initializeApp(context);
        mAuth = FirebaseAuth.getInstance();
        // If the email or password is null or empty, nothing is started and the callback is never
        // invoked. Callers must not wait on it in that case.
        if (email != null && !email.isEmpty() && password != null && !password.isEmpty()) {
            mAuth.createUserWithEmailAndPassword(email, password)
                    .addOnCompleteListener((Activity) context, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                // After a successful create, the new account is the signed-in
                                // user.
                                final FirebaseUser user = mAuth.getCurrentUser();
                                String displayNameStr = displayName;
                                UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                                        .setDisplayName(displayNameStr)
                                        .build();
                                // The verification email is sent whether or not the display-name
                                // update succeeded. Both branches do the same thing, so a rejected
                                // name never blocks verification.
                                user.updateProfile(profileUpdates)
                                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(final Task<Void> task) {
                                                if (task.isSuccessful()) {
                                                    user.sendEmailVerification()
                                                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                                @Override
                                                                public void onComplete(Task<Void> task) {
                                                                    if (task.isSuccessful()) {
                                                                        // "verificationEmailSend" means the account exists
                                                                        // and the mail went out. The user still has to
                                                                        // verify before sign-in reports "emailVerified".
                                                                        firebaseDataCallback.onCallBack("verificationEmailSend");
                                                                    } else {
                                                                        firebaseDataCallback.onCallBack("verificationEmailFailed");
                                                                    }

                                                                }
                                                            });

                                                } else {
                                                    user.sendEmailVerification()
                                                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                                @Override
                                                                public void onComplete(Task<Void> task) {
                                                                    if (task.isSuccessful()) {
                                                                        firebaseDataCallback.onCallBack("verificationEmailSend");
                                                                    } else {
                                                                        firebaseDataCallback.onCallBack("verificationEmailFailed");
                                                                    }

                                                                }
                                                            });

                                                }
                                            }
                                        });
                            } else {
                                // On a failed task, getException is set.
                                String exceptionMsg = task.getException().getMessage();
                                // An existing account is detected by comparing the exception's
                                // message text, ignoring case. Any other wording, including
                                // another error for the same address, falls through to
                                // "signUpFailed".
                                if (exceptionMsg.equalsIgnoreCase("The email address is already in use by another account.")) {
                                    // The same credentials are reused to sign in. The outcome
                                    // decides whether the registration can go on from where it
                                    // stopped.
                                    signInUserWithEmailLink(email, password, context, new firebaseDataCallback5() {

                                        @Override
                                        public void onCallBack(String data) {

                                            // "emailVerificationFailed" means the sign-in worked
                                            // but the address is unverified, so the name is set
                                            // again and the mail resent. "emailVerified" and
                                            // "signInFailed" are passed through unchanged. Any
                                            // other value produces no callback.
                                            if (data.equalsIgnoreCase("emailVerificationFailed")) {
                                                // The sign-in that produced this result has just
                                                // made this account the current user.
                                                FirebaseUser user = mAuth.getCurrentUser();
                                                String displayNameStr = displayName;
                                                UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                                                        .setDisplayName(displayNameStr)
                                                        .build();
                                                user.updateProfile(profileUpdates)
                                                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                            @Override
                                                            public void onComplete(final Task<Void> task) {
                                                                if (task.isSuccessful()) {
                                                                    user.sendEmailVerification()
                                                                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                                                @Override
                                                                                public void onComplete(Task<Void> task) {
                                                                                    if (task.isSuccessful()) {
                                                                                        firebaseDataCallback.onCallBack("verificationEmailSend");
                                                                                    } else {
                                                                                        firebaseDataCallback.onCallBack("verificationEmailFailed");
                                                                                    }

                                                                                }
                                                                            });

                                                                } else {
                                                                    user.sendEmailVerification()
                                                                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                                                @Override
                                                                                public void onComplete(Task<Void> task) {
                                                                                    if (task.isSuccessful()) {
                                                                                        firebaseDataCallback.onCallBack("verificationEmailSend");
                                                                                    } else {
                                                                                        firebaseDataCallback.onCallBack("verificationEmailFailed");
                                                                                    }

                                                                                }
                                                                            });

                                                                }
                                                            }
                                                        });


                                            } else if (data.equalsIgnoreCase("emailVerified")) {
                                                firebaseDataCallback.onCallBack("emailVerified");
                                            } else if (data.equalsIgnoreCase("signInFailed")) {
                                                firebaseDataCallback.onCallBack("signInFailed");
                                            }
                                        }
                                    });


                                } else {

                                    // Every create failure other than an existing email ends here,
                                    // with no detail of the cause.
                                    firebaseDataCallback.onCallBack("signUpFailed");

                                }
                            }
                        }

                    });

        }

    }

    // Sign IN EMAIL AND REG USER CODE BELOW
    public void signInUserWithEmailLink(String email, String password, final Context context, final firebaseDataCallback5 firebaseDataCallback) {
        // The callback reports one of three results: "emailVerified", "emailVerificationFailed"
        // (signed in but unverified) or "signInFailed". As with sign-up, null or empty credentials
        // start nothing and never call back.
        FirebaseApp.initializeApp(context);
        mAuth = FirebaseAuth.getInstance();
        if (email != null && !email.isEmpty() && password != null && !password.isEmpty()) {
            mAuth.signInWithEmailAndPassword(email, password)
                    .addOnCompleteListener((Activity) context, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                FirebaseUser user = mAuth.getCurrentUser();
                                // The user stays signed in even when unverified.
                                // signUpUserWithEmailLink depends on that to resend the
                                // verification mail.
                                if (user.isEmailVerified()) {
                                    firebaseDataCallback.onCallBack("emailVerified");
                                } else {
                                    firebaseDataCallback.onCallBack("emailVerificationFailed");
                                }
                            } else {
                                firebaseDataCallback.onCallBack("signInFailed");
                            }
                        }

                    });
        }
    }

    // Forgot Password Code Below
    public void sendPasswordResetEmail(final String email, Context context) {
        // There is no empty or null check on email here. The outcome is only logged, with the same
        // entry on success and failure, so callers get no signal.
        FirebaseApp.initializeApp(context);
        mAuth = FirebaseAuth.getInstance();
        mAuth.sendPasswordResetEmail(email)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            Log.d("sdf", "Sdf");
                        } else {
                            Log.d("sdf", "Sdf");
                        }
                    }
                });
    }

    /**
     * The outcome is not reported to the caller. Success only reads the current user, and failure
     * is dropped.
     */
    public void createFirebaseUserOld(String email, String password, Context Context) {
        FirebaseApp.initializeApp(Context);
        mAuth = FirebaseAuth.getInstance();
        mAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener((Activity) Context, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            FirebaseUser user = mAuth.getCurrentUser();
                        }
                    }
                });
    }

    // firebase user login IF already exists OLD
    public void signInFirebaseUserOld(String email, String password, Context context) {
        // As with createFirebaseUserOld, the sign-in result is not passed back. Only the auth
        // state changes on success.
        FirebaseApp.initializeApp(context);
        mAuth = FirebaseAuth.getInstance();
        mAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener((Activity) context, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            FirebaseUser user = mAuth.getCurrentUser();
                        }
                    }
                });
    }

    /**
     * This variant has no empty check, so the inputs go straight to FirebaseAuth. The boolean
     * tells only whether the account was created. No verification mail is sent.
     */
    public void createFirebaseUser(String email, String password, Context Context, final firebaseDataCallback4 firebaseDataCallback) {
        FirebaseApp.initializeApp(Context);
        mAuth = FirebaseAuth.getInstance();
        mAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener((Activity) Context, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            FirebaseUser user = mAuth.getCurrentUser();
                            // true means the account was created. The new user is now signed in.
                            firebaseDataCallback.onCallBack(true);
                        } else {
                            firebaseDataCallback.onCallBack(false);

                        }
                    }
                });
    }

    // firebase user login IF already exists
    public void signInFirebaseUser(String email, String password, Context context, final firebaseDataCallback4 firebaseDataCallback) {
        // true is reported for any successful sign-in, even with an unverified email. Use
        // signInUserWithEmailLink where verification matters.
        FirebaseApp.initializeApp(context);
        mAuth = FirebaseAuth.getInstance();
        mAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener((Activity) context, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            FirebaseUser user = mAuth.getCurrentUser();
                            firebaseDataCallback.onCallBack(true);
                        } else {
                            firebaseDataCallback.onCallBack(false);
                        }
                    }
                });
    }


    /////////////////////////////////////////// / Sending  Message to Firebase /////////////////////////////////////////

    public void addTheMessage(String text, Context context) {

        // A failure is logged and handling stops there. On success the function's string result is
        // logged. Nothing is returned to the caller either way.
        addMessage(text, context)
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Exception e = task.getException();
                            // Code and details exist only when the function itself raised the
                            // error. Other failures, such as network errors, arrive as other
                            // exception types.
                            if (e instanceof FirebaseFunctionsException) {
                                FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                                FirebaseFunctionsException.Code code = ffe.getCode();
                                Object details = ffe.getDetails();
                            }

                            Log.d("message", e.getMessage());
                            return;
                        }
                        Log.d("message", task.getResult());

                    }
                });
    }

}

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
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Continuation;
import com.google.firebase.functions.HttpsCallableResult;
import mibeto.roomdisplay.powerbutton.AppContext;
import java.util.HashMap;
import java.util.Map;
import mibeto.Constants.Constants;
import android.os.CountDownTimer;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import mibeto.Utils.CleanNodeNamesForFirebaseDatabase;
import com.google.firebase.database.Query;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import java.util.List;
import java.util.TreeMap;
import androidx.multidex.MultiDex;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * This extends Activity, but the public methods work through the Context passed to them rather
 * than this instance. Each auth method casts that Context to Activity, so it must be an Activity
 * or a ClassCastException is thrown.
 */
@SuppressWarnings("ALL")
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
     * readBackendAdminDetails is the exception: it passes the free-form value stored under
     * "Email_And_Backend_Admin_Password", or "" when none was read.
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

    // Stored settings, calendar, server, timezone, reporting and white-label values
    /**
     * Almost every setting below is held as a String, including flags and numbers.
     * picsDownloadedForDeviceInfoChanged is the one boolean.
     * Java starts each of these fields as null, so every getter returns null until its setter has
     * run. Callers need a null check before they parse or compare a value.
     */
    private String debugTestMessage;

    private String refreshRateIAB;

    private String noOfNextEventsDisplay;
    private String expiryOfInstallUpdateOD;

    /**
     * Each meeting's start and end are written by separate setters. A reader running between the
     * two calls sees the new start paired with the old end, so set both before the values are
     * read.
     */
    private String onGoingMeetSubject, onGoingMeetOrganizer, onGoingMeetStartTime, onGoingMeetEndTime;
    private String nextFreeSlotStartTime, nextMeetSubject, nextMeetOrganizer, nextMeetStartTime, nextMeetEndTime;
    private String connectedCalendar;
    private String calendarIdsArrayGoogle;
    private String selectedListener;
    /**
     * Uses the same suffix-to-key pairing as the font fields, written as "Color_Top_Header",
     * "Color_Current_Event_Header" and so on.
     */
    private String colorTH, colorNEH, colorCEH, colorNED, colorCED;
    private String roomName;
    private String timeZoneValue;
    private String databaseConnectedStatus, calendarConnectedStatus;
    private String bookroomState;
    private String defaultAttendeesFromBackend;
    private String defaultSubjectsFromBackend;
    //Connection and Setting Screen String
    private String AppPassword;
    //Server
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
    //Exchange
    private String ExchangeDomain;
    private String ExchangePwd;
    private String ExchangeResource;
    private String ExchangeSettingsUpdated;
    private String ExchangeUrl;
    private String ExchangeUser;
    private String FlightBoardEnabled;
    //Google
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
    /**
     * Counts are kept as strings and written that way, so the database holds for example "5"
     * rather than the number 5.
     */
    private String NoOfRegularEvents;
    private String SelectedCalendarGoogle;
    private String ShowDescriptionFromEventsState;
    private String ShowLocationFromEventsState;
    private String ShowOnlyAcceptedEventsState;
    private String ShowPrivateSubjectState;
    private String ShowTodaysNextEventsState;
    /**
     * Unlike every other setting, this one is written one level deeper, at
     * "Settings/Access_Integrations/Access_Grant_Timeout".
     */
    private String accessGrantTimeout;
    private String acousticSignalState;
    private String activationCodeResend;
    private String activationCodeSend;
    private String afternoonBlockEndTime;
    private String afternoonBlockStartTime;
    /**
     * This is the only field that setSettings also skips when it is empty. An empty string leaves
     * the stored value as it was, while every other field writes "" through as it is.
     */
    private String allowedFastRefreshRateState;
    private String appCloseTime;
    private String appStartTime;
    private String arrowDirection;
    private String attendeeInfoEmailState;
    private String attendeeInfoOnScreenState;
    private String attendeeInfoState;
    private String attendeesState;
    private String autoReleaseState;
    /**
     * The release time and the release state are separate fields, and neither setter looks at the
     * other. A time can be stored while the state holds any value, and the reverse.
     */
    private String autoReleaseTime;
    private String availabilityStatus;
    private String availableRemainingMinutesState;
    // Data for Book Other Room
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
    /**
     * Second path segment for every write in setSettings, after the company. Changing it between
     * calls sends later writes to a different device node and leaves the old node as it was.
     */
    private String deviceID;
    /**
     * deviceID and deviceId are two separate fields, because Java names are case-sensitive.
     * Not the same field as deviceID above. This one is only stored as the value of
     * "Settings/Device_ID", while deviceID names the node everything is written under, so the two
     * can differ without either write failing.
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
    /**
     * Written to two places by setSettings: directly under the device node as "Email" and again
     * under "Settings/Email". Both are written from this one field, so both get the same value in
     * the same call.
     */
    private String email;
    private String emailAndBackendAdminPassword;
    private String emailAndFlightBoardPassword;
    private String eventsUpdatedStatus;
    private String excResourceState;
    private String filePathBakGrnd;
    private String filePathCompLogo;
    private String firebaseAccountCreated;
    //fields to store data retrieved from firebase
    private String firstName;
    private String flightBoardBackgroundColor;
    private String flightBoardFontColor;
    private String flightBoardFontSize;
    private String flightBoardPassword;
    private String flightBoardTableHorizontalAlignment;
    private String flightBoardTableLinesColor;
    private String flightBoardTableVerticalAlignment;
    private String floorLayout;
    /**
     * Each suffix goes with one group of keys in setSettings: TH with "..._Top_Header" (one key is
     * spelled "Font_Family_Top_header"), CEH with "..._Current_Event_Header", CED with
     * "..._Current_Event_Data", NEH with "..._Next_Event_Header" and NED with
     * "..._Next_Event_Data".
     */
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
    /**
     * Stored under the key "Fetch_Google_Events", not under a name taken from this field.
     */
    private String googlePushNotificationsWithBackendFlag;
    private String hideDate;
    private String hideLogoArea;
    private String hideMenuBarState;
    private String hideTopHeader;
    private String hopestarLedBrightness;
    private String intensiveFreeUser;
    /**
     * The key for this value comes from Constants.INTERACTIVE_BUTTONS_COLOR and not from a
     * literal, so renaming that constant moves where the value is stored.
     */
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
    /**
     * The morning, afternoon and full-day blocks each use a start/end pair with no ordering or
     * overlap check. Start after end, or overlapping blocks, are stored as given.
     */
    private String morningBlockStartTime;
    private String officeCloseHour;
    private String officeEndTime;
    /**
     * The opening and closing hours are set by separate calls, and nothing here keeps opening
     * before closing. Equal or reversed values are stored unchanged.
     */
    private String officeOpenHour;
    private String officeStartTime;
    private String organizerState;
    private String overrideConnDetailsAndLocationState;
    /**
     * Cleared before a device's settings are downloaded and applied, by readCustomerTable and on
     * every device-info change in attachDeviceInfoNotificationsWithBackend; the thread each of them
     * starts polls it. Set to true by applySettings when a settings update is skipped because the
     * screen orientation is empty, and by downloadImagesFromTheStorageRestApi and
     * downloadImagesFromTheStorage once the last of the three image requests has ended, whether it
     * succeeded or failed.
     */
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
    /**
     * This minute count is kept as text. A non-numeric value is accepted here and fails only when
     * a caller parses it. The same applies to the other minute, duration and count fields.
     */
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
     * This is a count of attempts, not milliseconds. It is also kept as a string.
     * Retry limit kept as a string; Integer.parseInt("5") gives 5 tries.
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

    /*
     *
     * fireBase writes the customer tables and flightboard tables to the Firebase database
     * and calls Firebase Functions for remote messaging.
     */

    //region Main Variables

    //endregion Main Variables

    //region Firebase Backend Functions
    private Task<String> addMessage(String text,Context context) {
        // Create the arguments to the callable function.
        FirebaseApp.initializeApp(context);
       mFunctions = FirebaseFunctions.getInstance();
        Map<String, Object> data = new HashMap<>();
        data.put("text", text);
        data.put("push", true);

        return mFunctions
                .getHttpsCallable("addMessage")
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception
                    {
                        // This continuation runs on either success or failure, but if the task
                        // has failed then getResult() will throw an Exception which will be
                        // propagated down.
                        String result = (String) ((HashMap<String, String>) task.getResult().getData()).get("text");
                        Log.d("message","result : " +result );
                        return result;
                    }
                });
    }

    //endregion Firebase Backend Functions

    //region Main Functions
    public void updateFlightBoardTable(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences("MyPreferenceFile",0);

        String emailFirebase = email;
        String flightBoardPasswordFireBase=  flightBoardPassword;

        // convert refined email
        String refined_regex=  "\\.";
        emailFirebase=  emailFirebase.replaceAll(refined_regex,"_");
        String refined_regex2 = "#";
        emailFirebase=  emailFirebase.replaceAll(refined_regex2,"");
        String refined_regex3 = "\\$";
        emailFirebase=  emailFirebase.replaceAll(refined_regex3,"");
        String refined_regex4 = "\\[";
        emailFirebase=  emailFirebase.replaceAll(refined_regex4,"");
        String refined_regex5 = "]";
        emailFirebase=  emailFirebase.replaceAll(refined_regex5,"");


        // convert flight board password
        String refined_regex_flight_board_password=  "\\.";
        flightBoardPasswordFireBase=  flightBoardPasswordFireBase.replaceAll(refined_regex_flight_board_password,"");
        String refined_regex2_flight_board_password = "#";
        flightBoardPasswordFireBase=  flightBoardPasswordFireBase.replaceAll(refined_regex2_flight_board_password,"");
        String refined_regex3_flight_board_password = "\\$";
        flightBoardPasswordFireBase=  flightBoardPasswordFireBase.replaceAll(refined_regex3_flight_board_password,"");
        String refined_regex4_flight_board_password = "\\[";
        flightBoardPasswordFireBase=  flightBoardPasswordFireBase.replaceAll(refined_regex4_flight_board_password,"");
        String refined_regex5_flight_board_password = "]";
        flightBoardPasswordFireBase=  flightBoardPasswordFireBase.replaceAll(refined_regex5_flight_board_password,"");


        if(AppContext.getInstance().flightBoardDatabaseReference() != null)
        {

            final DatabaseReference currentFirebaseTimeData =  AppContext.getInstance().flightBoardDatabaseReference();

            // Remove old Selected_Listener for json flightboard
            currentFirebaseTimeData.child( "Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child("Listener_For_Group").child("Selected_Listener").setValue("");
            currentFirebaseTimeData.child( "Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child("Listener_For_Group").child("Selected_Listener_Children").setValue("");
            currentFirebaseTimeData.child( "Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child("Listener_For_Group").child("Selected_Listener_State").setValue("false");


            if(userId != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("User_ID").setValue(userId);
            }
            if(email != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Email").setValue(email);
            }
            if(roomName  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Room_Name").setValue(settings.getString("roomName", "Room Name"));
            }
            if(availabilityStatus  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Availability_Status").setValue(availabilityStatus);
            }
            if(nextFreeSlotStartTime  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Next_Free_Slot_Start_Time").setValue(nextFreeSlotStartTime);
            }
            if(onGoingMeetStartTime  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("On_Going_Meeting_Start_Time").setValue(onGoingMeetStartTime);
            }
            if(onGoingMeetEndTime  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("On_Going_Meeting_End_Time").setValue(onGoingMeetEndTime);
            }
            if(nextMeetStartTime  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Next_Meeting_Start_Time").setValue(nextMeetStartTime);
            }
            if(nextMeetEndTime  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Next_Meeting_End_Time").setValue(nextMeetEndTime);
            }
            if(showStatusOnFlightBoard  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Show_Status_On_Flight_Board").setValue(showStatusOnFlightBoard);
            }
            if(arrowDirection  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Arrow_Direction").setValue(arrowDirection);
            }
            if(freeSlotAfterOnGoingMeet  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Free_Slot_After_On_Going_Meeting").setValue(freeSlotAfterOnGoingMeet);
            }
            if(officeOpenHour  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Office_Opening_Hours").setValue(officeOpenHour);
            }
            if(officeCloseHour  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Office_Closing_Hours").setValue(officeCloseHour);
            }

            if(flightBoardFontSize  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Font_Size_Flight_Board").setValue(flightBoardFontSize);
            }
            if(flightBoardTableVerticalAlignment  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Flight_Board_Table_Vertical_Alignment").setValue(flightBoardTableVerticalAlignment);
            }
            if(flightBoardTableHorizontalAlignment  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Flight_Board_Table_Horizontal_Alignment").setValue(flightBoardTableHorizontalAlignment);
            }
            if(flightBoardFontColor  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Flight_Board_Font_Color").setValue(flightBoardFontColor);
            }
            if(flightBoardBackgroundColor  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Flight_Board_Background_Color").setValue(flightBoardBackgroundColor);
            }
            if(flightBoardTableLinesColor  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Flight_Board_Table_Lines_Color").setValue(flightBoardTableLinesColor);
            }
            if(flightBoardPassword != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Flight_Board_Password").setValue(flightBoardPassword);
            }

            if(onGoingMeetOrganizer  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("On_Going_Meeting_Organizer").setValue(onGoingMeetOrganizer);
            }
            if(onGoingMeetSubject  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("On_Going_Meeting_Subject").setValue(onGoingMeetSubject);
                Log.d("test", "onGoingMeetOrganizer: "+ onGoingMeetOrganizer);
            }
            if(nextMeetOrganizer  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Next_Meet_Organizer").setValue(nextMeetOrganizer);
                Log.d("test", "nextMeetOrganizer: "+ nextMeetOrganizer);
            }
            if(nextMeetSubject  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Next_Meet_Subject").setValue(nextMeetSubject);
                Log.d("test", "nextMeetSubject: "+ nextMeetSubject);
            }

            if(bookOtherRoomSubject  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Book_Other_Room_Subject").setValue(bookOtherRoomSubject);
            }
            if(bookOtherRoomOrganizer  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Book_Other_Room_Organizer").setValue(bookOtherRoomOrganizer);
            }
            if(bookOtherRoomStartTime  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Book_Other_Room_Start_Time").setValue(bookOtherRoomStartTime);
            }
            if(bookOtherRoomEndTime  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Book_Other_Room_End_Time").setValue(bookOtherRoomEndTime);
            }
            if(topHeaderInfoState  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Top_Header_Info_State").setValue(topHeaderInfoState);
            }
            if(topHeaderInfoText  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Top_Header_Info_Text").setValue(topHeaderInfoText);
            }
            if(topHeaderInfoPicture  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Top_Header_Info_Picture").setValue(topHeaderInfoPicture);
            }
            if(seatCapacity  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Seat_Capacity").setValue(seatCapacity);
            }

            // Signal the group listeners to refresh the flightboard view
            currentFirebaseTimeData.child( "Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child("Listener_For_Group").child("Selected_Listener").setValue("updateFlightboardView*true*updateFlightboardView");
            currentFirebaseTimeData.child( "Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child("Listener_For_Group").child("Selected_Listener_Children").setValue("");
            currentFirebaseTimeData.child( "Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child("Listener_For_Group").child("Selected_Listener_State").setValue("true");


        }
    }

    public void updateCustomerTable(boolean isNonGooglePlayUser, boolean isSetLicense, boolean isSetSettings, boolean isSetFlightBoard, boolean isBackdataCommand, Context context)
    {
        String customerTable;

        if(isNonGooglePlayUser == true){
            customerTable = "Non_Google_Play_Customer";
        }else if(Toggle.toggle_HOS == true){
            customerTable = "Home_Office_Customer";
        }
        else{
            customerTable = "Google_Play_Customer";
        }

        mDatabase = FirebaseDatabase.getInstance();

        final DatabaseReference currentFirebaseTimeData = FirebaseDatabase.getInstance().getReference();

        if(isSetLicense == true)
        {
            setLicense(currentFirebaseTimeData,customerTable,context);
        }
        if(isSetSettings == true)
        {
            setSettings(currentFirebaseTimeData,customerTable);
        }
        if(isSetFlightBoard == true)
        {
            setFlightBoard(currentFirebaseTimeData,customerTable);
        }


        if(deviceInfoChanged  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Device_Info_Changed").setValue(deviceInfoChanged);
        }
        if(updateInfoChangedToAdminWebsite  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Update_Info_Changed_To_Admin_Website").setValue(updateInfoChangedToAdminWebsite);
        }
        if(sendDumpFileState  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Send_Dump_File_State").setValue(sendDumpFileState);
        }
        if(resetCalendarConnectionState  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Reset_Calendar_Connection_State").setValue(resetCalendarConnectionState);
        }

        if(selectedListener  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Listener_For_Group").child("Selected_Listener").setValue(selectedListener);
        }
        if(selectedListenerState  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Listener_For_Group").child("Selected_Listener_State").setValue(selectedListenerState);
        }
        if(selectedListenerChildren  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Listener_For_Group").child("Selected_Listener_Children").setValue(selectedListenerChildren);
        }
    }



    private void setFlightBoard(DatabaseReference currentFirebaseTimeData, String customerTable)
    {
        if(deviceID !=null) {
            currentFirebaseTimeData.child(customerTable).child(deviceID);
        }
        if(userId != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("User_ID").setValue(userId);
        }
        if(email != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Email").setValue(email);
        }

        if(email != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Email").setValue(email);
        }
        if(roomName  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Room_Name").setValue(roomName);
        }
        if(availabilityStatus  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Availability_Status").setValue(availabilityStatus);
        }
        if(nextFreeSlotStartTime  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Next_Free_Slot_Start_Time").setValue(nextFreeSlotStartTime);
        }
        if(onGoingMeetStartTime  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("On_Going_Meeting_Start_Time").setValue(onGoingMeetStartTime);
        }
        if(onGoingMeetEndTime  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("On_Going_Meeting_End_Time").setValue(onGoingMeetEndTime);
        }
        if(nextMeetStartTime  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Next_Meeting_Start_Time").setValue(nextMeetStartTime);
        }
        if(nextMeetEndTime  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Next_Meeting_End_Time").setValue(nextMeetEndTime);
        }
        if(showStatusOnFlightBoard  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Show_Status_On_Flight_Board").setValue(showStatusOnFlightBoard);
        }
        if(arrowDirection  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Arrow_Direction").setValue(arrowDirection);
        }
        if(freeSlotAfterOnGoingMeet  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Free_Slot_After_On_Going_Meeting").setValue(freeSlotAfterOnGoingMeet);
        }
        if(officeOpenHour  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Office_Opening_Hours").setValue(officeOpenHour);
        }
        if(officeCloseHour  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Office_Closing_Hours").setValue(officeCloseHour);
        }

        if(flightBoardFontSize  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Font_Size_Flight_Board").setValue(flightBoardFontSize);
        }
        if(flightBoardTableVerticalAlignment  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Flight_Board_Table_Vertical_Alignment").setValue(flightBoardTableVerticalAlignment);
        }
        if(flightBoardTableHorizontalAlignment  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Flight_Board_Table_Horizontal_Alignment").setValue(flightBoardTableHorizontalAlignment);
        }
        if(flightBoardFontColor  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Flight_Board_Font_Color").setValue(flightBoardFontColor);
        }
        if(flightBoardBackgroundColor  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Flight_Board_Background_Color").setValue(flightBoardBackgroundColor);
        }
        if(flightBoardTableLinesColor  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Flight_Board_Table_Lines_Color").setValue(flightBoardTableLinesColor);
        }
        if(flightBoardPassword != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Flight_Board_Password").setValue(flightBoardPassword);
        }


        if(emailAndFlightBoardPassword != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Email_And_Flight_Board_Password").setValue(emailAndFlightBoardPassword);
        }
        if(emailAndBackendAdminPassword != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Email_And_Backend_Admin_Password").setValue(emailAndBackendAdminPassword);
        }

        if(onGoingMeetOrganizer  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("On_Going_Meeting_Organizer").setValue(onGoingMeetOrganizer);
        }
        if(onGoingMeetSubject  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("On_Going_Meeting_Subject").setValue(onGoingMeetSubject);
            Log.d("test", "onGoingMeetOrganizer: "+ onGoingMeetOrganizer);
        }
        if(nextMeetOrganizer  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Next_Meet_Organizer").setValue(nextMeetOrganizer);
            Log.d("test", "nextMeetOrganizer: "+ nextMeetOrganizer);
        }
        if(nextMeetSubject  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Next_Meet_Subject").setValue(nextMeetSubject);
            Log.d("test", "nextMeetSubject: "+ nextMeetSubject);
        }


        if(bookOtherRoomSubject  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Book_Other_Room_Subject").setValue(bookOtherRoomSubject);
        }
        if(bookOtherRoomOrganizer  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Book_Other_Room_Organizer").setValue(bookOtherRoomOrganizer);
        }
        if(bookOtherRoomStartTime  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Book_Other_Room_Start_Time").setValue(bookOtherRoomStartTime);
        }
        if(bookOtherRoomEndTime  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Book_Other_Room_End_Time").setValue(bookOtherRoomEndTime);
        }
    }


    //endregion Main Functions

    /*
     * Activity that holds one device's configuration as plain String fields and mirrors it into the
     * Firebase Realtime Database through setSettings. Every value, numbers and flags included, is
     * stored as a string, so anything reading these nodes back must parse them itself.
     */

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

    // Writes license and settings values to the Firebase tree for a customer node,
    // and reads admin credentials and lookup tables back.

	/**
	 * Passes the fetched table as a map from string keys to string values.
	 */
	public interface lookupTablesCallback {
		void onCallBack(Map<String, String> list);
	}

	private void setLicense(DatabaseReference myRef,String googlePlayCustomer, Context context) {
		myRef.child(googlePlayCustomer).child(deviceID);
		if (userId != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("User_ID").setValue(userId);}
		if (email != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("Email").setValue(email);}
		if (email != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Email").setValue(email);}
		if (firstName != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("First_name").setValue(firstName);}
		if (lastName != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Last_Name").setValue(lastName);}
		if (freeTrialActivated != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Free_Trial_Activated").setValue(freeTrialActivated);}
		if (freeTrialEndDate != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Free_Trial_End_Date").setValue(freeTrialEndDate);}
		if (freeTrialStartDate != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Free_Trial_Start_Date").setValue(freeTrialStartDate);}
		if (licenseActivated != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("License_Activated").setValue(licenseActivated);}
		if (licenseEndDate != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("License_End_Date").setValue(licenseEndDate);}
		if (premiumPayment != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Premium_Payment").setValue(premiumPayment);}
		if (buildNo != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Build_No").setValue(buildNo);}
		if (modeOfApp != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Mode_Of_App").setValue(modeOfApp);}
		if (InitialInstallDate != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Initial_Install_Date").setValue(InitialInstallDate);
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Last_Update_Date").setValue(LastUpdateDate);}
		if (licenseStartDate != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("License_Start_Date").setValue(licenseStartDate);
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("License_Key").setValue(licenseKey);}

		if (googlePlayCustomer.equalsIgnoreCase("Google_Play_Customer")) {
			if (subsName != null) {
				myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Subscription_Name").setValue(subsName);
				myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Subscription_Duration").setValue(subsDuration);
				myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Subscription_Price").setValue(subsPrice);}
		}

		if (refreshRateIAB != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Refresh_Rate").setValue(refreshRateIAB);}
		if (IabHelper != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("IAB_Helper_Status").setValue(IabHelper);}
		if (searchAndInstallUpdate != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Search_And_Install_Update").setValue(searchAndInstallUpdate);}
		if (expiryOfInstallUpdateOD != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Expiry_Of_Install_Update_OD").setValue(expiryOfInstallUpdateOD);}
		if (refreshRateOD != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Refresh_Rate").setValue(refreshRateOD);}
		if (userStatus != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("User_Status").setValue(userStatus);}
		if (userSuccessfullyRegistered != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("User_Successfully_Registered").setValue(userSuccessfullyRegistered);}
		if (intensiveFreeUser != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Intensive_Free_User").setValue(intensiveFreeUser);}
		if (firebaseAccountCreated != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Firebase_Account_Created").setValue(firebaseAccountCreated);}
		if (manuallyRegisterUser != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Manually_Register_User").setValue(manuallyRegisterUser);}
		if (completeRegButtonPressed != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Complete_Registration_Pressed").setValue(completeRegButtonPressed);}
		if (enteredActivationCode != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Entered_Activation_Code").setValue(enteredActivationCode);}
		if (verificationEmailSend != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Verification_Email_Send").setValue(verificationEmailSend);}
		if (verificationEmailResend != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Verification_Email_Resend").setValue(verificationEmailResend);}
		if (activationCodeSend != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Activation_Code_Send").setValue(activationCodeSend);}
		if (activationCodeResend != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Activation_Code_Resend").setValue(activationCodeResend);}
		if (googleApiActivation != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Google_Api_Activation").setValue(googleApiActivation);}
		if (registrationMethod != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Registration_Method").setValue(registrationMethod);}
		if (FlightBoardEnabled != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("Settings").child("Flight_Board_Enabled").setValue(FlightBoardEnabled);}
		if (reportingEnabled != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("Settings").child("Reporting_Enabled").setValue(reportingEnabled);}
		if (resourceBookingEnabled != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("Settings").child("Resource_Booking_Enabled").setValue(resourceBookingEnabled);}

	}
	public void readBackendAdminDetails(boolean non_google_play_customer, String googlePlayCustomer, Context context, final firebaseDataCallback5 firebaseDataCallback) {
		SharedPreferences prefs = context.getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
		prefs.getString("aap_email", "null");
		prefs.getString("flightBoardGroupPwd", "null");

		mDatabase = FirebaseDatabase.getInstance();
		if(non_google_play_customer) {
			myRef = mDatabase.getReference("Non_Google_Play_Customer");}
		else {
			if(Toggle.toggle_HOS==true){
				myRef = mDatabase.getReference("Home_Office_Customer");
			}else{
				myRef = mDatabase.getReference("Google_Play_Customer");
			}
		}

		final String[] adminEmailAndPassword = {""};
		// Falls back to the current value if Firebase does not answer within ten seconds
		final CountDownTimer countDownTimer = new CountDownTimer(10 * 1000, 1000) {
			@Override
			public void onTick(long l) {
				Log.d("firebasevaluesadmin", "Running firebase timer");
			}

			@Override
			public void onFinish() {
				firebaseDataCallback.onCallBack(adminEmailAndPassword[0]);
				Log.d("firebasevaluesadmin", "finished firebase timer");
			}
		}.start();

		Log.d("firebasevaluesadmin", "admin email and password 1101:");

		myRef.child(googlePlayCustomer).child("Email_And_Backend_Admin_Password").addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				CountDownTimer finalCountDownTimer = countDownTimer;
				if (finalCountDownTimer != null) {
					Log.d("firebasevaluesadmin", "admin email and password timer cancel");
					finalCountDownTimer.cancel();
				}
				if (dataSnapshot.exists()) {
					adminEmailAndPassword[0] = dataSnapshot.getValue().toString();
				}
				firebaseDataCallback.onCallBack(adminEmailAndPassword[0]);
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
				CountDownTimer finalCountDownTimer = countDownTimer;
				if (finalCountDownTimer != null) {
					Log.d("firebasevaluesadmin", "admin email and password timer databaseError "+ databaseError.toString());
					finalCountDownTimer.cancel();
				}
				firebaseDataCallback.onCallBack(adminEmailAndPassword[0]);
			}
		});
	}

	public void readLookupTables(Context context, final lookupTablesCallback firebaseDataCallback) {
		SharedPreferences prefs = context.getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
		String aap_email = prefs.getString("aap_email_adminSetting", "");
		aap_email= CleanNodeNamesForFirebaseDatabase.cleanNodeNamesForFirebaseDatabase(aap_email);
		myRef = FirebaseDatabase.getInstance().getReference();
		myRef=myRef.child("Lookup_Tables").child("Non_Google_Play_Customer_Lookup").child("Admin_Email_Password_Key_Map").child(aap_email);

		// Falls back to empty credentials if Firebase does not answer within ten seconds
		final CountDownTimer countDownTimer = new CountDownTimer(10 * 1000, 1000) {
			@Override
			public void onTick(long l) {
				Log.d("firebasevaluesadmin", "Running firebase timer");
			}

			@Override
			public void onFinish() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Email", "");
				map.put("Password", "");
				firebaseDataCallback.onCallBack(map);
				Log.d("firebasevaluesadmin", "finished firebase timer");
			}
		}.start();

		myRef.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				CountDownTimer finalCountDownTimer = countDownTimer;
				if (finalCountDownTimer != null) {
					Log.d("firebasevaluesadmin", "License timer cancel");
					finalCountDownTimer.cancel();
				}
				String email = "";
				String password = "";
				if (dataSnapshot.exists()) {
					if (dataSnapshot.hasChild("Email".toLowerCase())) {
						email = dataSnapshot.child("Email".toLowerCase()).getValue().toString();
					}
					if (dataSnapshot.hasChild("Password".toLowerCase())) {
						password = dataSnapshot.child("Password".toLowerCase()).getValue().toString();
					}
				}
				Map<String, String> map = new HashMap<String, String>();
				map.put("Email", email);
				map.put("Password", password);
				firebaseDataCallback.onCallBack(map);
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Email", "");
				map.put("Password", "");
				firebaseDataCallback.onCallBack(map);
			}
		});
	}

    //implement this for how/when to send back the fetched data
    public interface firebaseDataCallback2 {
        void onCallBack(fireBaseFetchedUserDetails fireBaseFetchedUserDetails);
    }


    //------------------------------------------------------------------------------
    public void readCustomerTable(final boolean checkGooglePlayOrNonGooglePlay, String generatedCode, final boolean getAccountDetails, final boolean getFlightBoardGroupPassword, final boolean getAllDeviceConfigDetails, final boolean getUpdateVersionOD, final boolean getAllData, final Context fireBaseContext, firebaseDataCallback2 firebaseDataCallback) {
        //--shared prefs
        SharedPreferences sharedPreferences = fireBaseContext.getSharedPreferences("MyPreferenceFile", MODE_PRIVATE);
        final String aapEmailForRestoreConfigFromCloud = sharedPreferences.getString("aap_email", "null");
        final String fetchedFlightBoardGroupPwd = sharedPreferences.getString("flightBoardGroupPwd", "null");

//--firebase initialization
        mDatabase = FirebaseDatabase.getInstance();
        if (checkGooglePlayOrNonGooglePlay) {
            myRef = mDatabase.getReference("Non_Google_Play_Customer");
        } else if (Toggle.toggle_HOS) {
            myRef = mDatabase.getReference("Home_Office_Customer");
        } else {
            myRef = mDatabase.getReference("Google_Play_Customer");
        }

//--class objects & classinterface objects.
        fireBaseFetchedUserDetails databaseUserDetails = new fireBaseFetchedUserDetails();
        //--timer
        CountDownTimer countDownTimer = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
                Log.d("firebasevaluesadmin", "Running firebase timer");
            }

            public void onFinish() {
                firebaseDataCallback.onCallBack(databaseUserDetails);
                Log.d("firebasevaluesadmin", "finished firebase timer");
            }
        }.start();

        if (getAccountDetails) {
            Log.d("firebasevaluesadmin", "license 1101:");

            //--get license
            myRef.child(generatedCode).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (countDownTimer != null) {
                        Log.d("firebasevaluesadmin", "License timer cancel");
                        countDownTimer.cancel();
                    }

                    if (dataSnapshot.hasChild("License")) {
                        Log.d("firebasevaluesadmin", "datasnapshot size 1112: " + String.valueOf(dataSnapshot.getChildrenCount()));
                        getLicense(dataSnapshot, databaseUserDetails);
                    }

                    firebaseDataCallback.onCallBack(databaseUserDetails);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if (countDownTimer != null) {
                        Log.d("firebasevaluesadmin", "License timer databaseError "+databaseError.toString());
                        countDownTimer.cancel();
                    }
                    firebaseDataCallback.onCallBack(databaseUserDetails);

                }
            });
        }


        //--get getFlightBoardGroupPassword
        if (getFlightBoardGroupPassword) {
            myRef.child(generatedCode).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (countDownTimer != null) {
                        Log.d("firebasevaluesadmin", "Flight_Board timer cancel");
                        countDownTimer.cancel();
                    }

                    if (dataSnapshot.hasChild("Flight_Board")) {
                        if (dataSnapshot.child("Flight_Board").hasChild("Flight_Board_Password")) {
                            getFlightBoard(dataSnapshot, databaseUserDetails);
                            firebaseDataCallback.onCallBack(databaseUserDetails);

                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if (countDownTimer != null) {
                        Log.d("firebasevaluesadmin", "Flight_Board timer databaseError : "+databaseError.toString());
                        countDownTimer.cancel();
                    }
                    firebaseDataCallback.onCallBack(databaseUserDetails);


                }
            });
        }
        if (getAllDeviceConfigDetails) {
            myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (countDownTimer != null) {
                        Log.d("firebasevaluesadmin", "settings timer cancel");
                        countDownTimer.cancel();
                    }
                    DataSnapshot snapshotNecessary = null;
                    Date latestAccessDateMet = null;
                    boolean dateSet = false;

                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        Log.d("firebasevaluesadmin", String.valueOf(dataSnapshot.getChildrenCount()));
                        snapshot.getKey();
                        if (snapshot.hasChild("Flight_Board")) {
                            String tempFetchedAAPEmail = "", tempFetchedFlightBoardGroupPassword = "";

                            if (snapshot.child("Flight_Board").hasChild("Email")) {
                                tempFetchedAAPEmail = snapshot.child("Flight_Board").child("Email").getValue().toString();
                            }

                            if (snapshot.child("Flight_Board").hasChild("Flight_Board_Password")) {
                                tempFetchedFlightBoardGroupPassword = snapshot.child("Flight_Board").child("Flight_Board_Password").getValue().toString();
                            }

                            if ((tempFetchedAAPEmail.equalsIgnoreCase(aapEmailForRestoreConfigFromCloud) && tempFetchedFlightBoardGroupPassword.equals(fetchedFlightBoardGroupPwd)) || getAllData) {
                                if (snapshot.hasChild("Settings") && snapshot.child("Settings").hasChild("Config_Upload_Time")) {
                                    String fetchedValue = "";
                                    //--keep the device whose config was uploaded most recently
                                    if (!dateSet) {
                                        fetchedValue = snapshot.child("Settings").child("Config_Upload_Time").getValue().toString();
                                        try {
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
                                            Date tempDate = simpleDateFormat.parse(fetchedValue);
                                            latestAccessDateMet = tempDate;
                                            dateSet = true;
                                            snapshotNecessary = snapshot;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        fetchedValue = snapshot.child("Settings").child("Config_Upload_Time").getValue().toString();
                                        try {
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
                                            Date fetchedDefaultAccessTime = simpleDateFormat.parse(fetchedValue);
                                            if (fetchedDefaultAccessTime.after(latestAccessDateMet)) {
                                                snapshotNecessary = snapshot;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (snapshotNecessary != null) {
                        getSettings(snapshotNecessary, databaseUserDetails);
                    }
                    firebaseDataCallback.onCallBack(databaseUserDetails);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if (countDownTimer != null) {
                        Log.d("firebasevaluesadmin", "settings timer databaseError"+ databaseError.toString());
                        countDownTimer.cancel();
                    }
                    firebaseDataCallback.onCallBack(databaseUserDetails);

                }
            });
        }

        //--get update
        if (getUpdateVersionOD) {
            myRef.child("Update_OD").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (countDownTimer != null) {
                        Log.d("firebasevaluesadmin", "updateOD timer cancel");
                        countDownTimer.cancel();
                    }
                    if (Toggle.toggle_LedDevice.equalsIgnoreCase("P")) {                                //--Philips Device
                        if (dataSnapshot.hasChild("Philips")) {
                            if (dataSnapshot.child("Philips").hasChild("OD_Link")) {
                                databaseUserDetails.setUpdateLinkOD(dataSnapshot.child("Philips").child("OD_Link").getValue().toString());
                            }
                            if (dataSnapshot.child("Philips").hasChild("OD_Version")) {
                                databaseUserDetails.setUpdateVersionOD(dataSnapshot.child("Philips").child("OD_Version").getValue().toString());
                            }
                        }
                    } else if (Toggle.toggle_LedDevice.equalsIgnoreCase("H")) {                                //--Hopestar Device
                        if (dataSnapshot.hasChild("Hopestar")) {
                            if (dataSnapshot.child("Hopestar").hasChild("OD_Link")) {
                                databaseUserDetails.setUpdateLinkOD(dataSnapshot.child("Hopestar").child("OD_Link").getValue().toString());
                            }
                            if (dataSnapshot.child("Hopestar").hasChild("OD_Version")) {
                                databaseUserDetails.setUpdateVersionOD(dataSnapshot.child("Hopestar").child("OD_Version").getValue().toString());
                            }
                        }
                    } else if (Toggle.toggle_LedDevice.equalsIgnoreCase("Q")) {                                //--Qbic Device
                        if (dataSnapshot.hasChild("Qbic")) {
                            if (dataSnapshot.child("Qbic").hasChild("OD_Link")) {
                                databaseUserDetails.setUpdateLinkOD(dataSnapshot.child("Qbic").child("OD_Link").getValue().toString());
                            }
                            if (dataSnapshot.child("Qbic").hasChild("OD_Version")) {
                                databaseUserDetails.setUpdateVersionOD(dataSnapshot.child("Qbic").child("OD_Version").getValue().toString());
                            }
                        }
                    } else {
                        if (dataSnapshot.hasChild("Normal")) {
                            if (dataSnapshot.child("Normal").hasChild("OD_Link")) {
                                databaseUserDetails.setUpdateLinkOD(dataSnapshot.child("Normal").child("OD_Link").getValue().toString());
                            }
                            if (dataSnapshot.child("Normal").hasChild("OD_Version")) {
                                databaseUserDetails.setUpdateVersionOD(dataSnapshot.child("Normal").child("OD_Version").getValue().toString());
                            }
                        }
                    }
                    firebaseDataCallback.onCallBack(databaseUserDetails);

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if (countDownTimer != null) {
                        Log.d("firebasevaluesadmin", "updateOD timer databaseError "+ databaseError.toString());
                        countDownTimer.cancel();
                    }
                    firebaseDataCallback.onCallBack(databaseUserDetails);

                }
            });
        }

        //--get all data
        if (getAllData) {
            Log.d("firebasevaluesadmin", "all data 1380:");


            //--get license, flight board and settings
            myRef.child(generatedCode).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (countDownTimer != null) {
                        Log.d("firebasevaluesadmin", "getAllData timer cancel");
                        countDownTimer.cancel();
                    }
                    if (dataSnapshot.hasChild("License")) {
                        Log.d("firebasevaluesadmin", "datasnapshot size :1390:  " + String.valueOf(dataSnapshot.getChildrenCount()));
                        getLicense(dataSnapshot, databaseUserDetails);
                    }
                    if (dataSnapshot.hasChild("Flight_Board")) {
                        if (dataSnapshot.child("Flight_Board").hasChild("Flight_Board_Password")) {
                            getFlightBoard(dataSnapshot, databaseUserDetails);
                        }
                    }

                    if (dataSnapshot.hasChild("Settings")) {
                        picsDownloadedForDeviceInfoChanged = false;
                        //----------------------------------
                        downloadConfigFromCloudMethod(databaseUserDetails, myRef, generatedCode, fireBaseContext, getAllData);
                        Log.d("firebasevaluesadmin", "picsDownloadedForDeviceInfoChanged 1403: false");
                        //----------------------------------
                        //--wait until the config pictures are downloaded, then report back on the UI thread
                        new Thread() {
                            public void run() {
                                try {
                                    while (!picsDownloadedForDeviceInfoChanged) {
                                        sleep(500);
                                    }
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            Log.d("firebasevaluesadmin : ", "1416 ");
                                            firebaseDataCallback.onCallBack(databaseUserDetails);
                                        }
                                    });
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            firebaseDataCallback.onCallBack(databaseUserDetails);
                                        }
                                    });
                                }
                            }
                        }.start();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if (countDownTimer != null) {
                        Log.d("firebasevaluesadmin", "getAllData timer databaseError "+ databaseError.toString());
                        countDownTimer.cancel();
                    }
                    firebaseDataCallback.onCallBack(databaseUserDetails);

                }
            });
        }
    }

    public void readWhiteLabelDetails(String generatedCodeForDevice, final firebaseDataCallback2 firebaseDataCallback){
        mDatabase = FirebaseDatabase.getInstance();
        myRef = mDatabase.getReference("White_Label_OD");

        //--class objects & classinterface objects.
        fireBaseFetchedUserDetails databaseUserDetails = new fireBaseFetchedUserDetails();

        Query query1 = myRef.orderByChild("Generated_Code_For_device").equalTo(generatedCodeForDevice);
        query1.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.d("roomview", " : dataSnapshot.hasChildren "+dataSnapshot.hasChildren());
                //--checkt existance
                if(dataSnapshot.exists()){
                    //--read white label fields
                    for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                        dataSnapshot1.getKey();

                        if (dataSnapshot1.child("App_Admin_Email").exists()) {
                            databaseUserDetails.setWhiteLabelAppAdminEmail(dataSnapshot1.child("App_Admin_Email").getValue().toString());
                        }
                        if (dataSnapshot1.child("Company_Name").exists()) {
                            databaseUserDetails.setWhiteLabelCompName(dataSnapshot1.child("Company_Name").getValue().toString());
                        }
                        if (dataSnapshot1.child("Company_Website").exists()) {
                            databaseUserDetails.setWhiteLabelCompWebstie(dataSnapshot1.child("Company_Website").getValue().toString());
                        }
                        if (dataSnapshot1.child("Contact_Email").exists()) {
                            databaseUserDetails.setWhiteLabelContactEmail(dataSnapshot1.child("Contact_Email").getValue().toString());
                        }
                        if (dataSnapshot1.child("Generated_Code_For_device").exists()) {
                            databaseUserDetails.setWhiteLabelgeneratedCodeForDevice(dataSnapshot1.child("Generated_Code_For_device").getValue().toString());
                        }
                    }
                    firebaseDataCallback.onCallBack(databaseUserDetails);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.d("roomview", " : Error "+ databaseError.getMessage());
                firebaseDataCallback.onCallBack(databaseUserDetails);

            }
        });
    }

    public ArrayList<Object> attachRfidUsersNotificationWithBackend(boolean checkGooglePlayOrNonGooglePlay, String generatedCode) {
//--firebase initialization
        mDatabase = FirebaseDatabase.getInstance();

        ArrayList<Object> listenerAndQueryObjects = new ArrayList<Object>();
        final ValueEventListener[] rfidUsersEventListener = {null};

//--firebase table
        if (checkGooglePlayOrNonGooglePlay) {
            myRef = mDatabase.getReference("Non_Google_Play_Customer");
        } else if (Toggle.toggle_HOS) {
            myRef = mDatabase.getReference("Home_Office_Customer");
        } else {
            myRef = mDatabase.getReference("Google_Play_Customer");
        }

        try {
            Log.d("innes", " 1257");
            Query rfidUsersQuery = myRef.child(generatedCode).child("Rfid_Users");
            rfidUsersEventListener[0] = rfidUsersQuery.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.d("innes", "from firebase");
                    ArrayList<RfidFetchedUserDetails> rfidFetchedUserDetailsList = new ArrayList<>();
                    if (dataSnapshot.exists()) {
                        Log.d("innes", "dataSnapshot child : " + dataSnapshot.getChildrenCount());
                        getRfidUsers(dataSnapshot, rfidFetchedUserDetailsList);
                    } else {
                        Log.d("innes", "removing listener and query");
                        rfidUsersQuery.removeEventListener(rfidUsersEventListener[0]);
                        rfidUsersEventListener[0] = null;
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                }
            });

            listenerAndQueryObjects.add(rfidUsersQuery);
            listenerAndQueryObjects.add(rfidUsersEventListener[0]);
        } catch (Exception e) {

        }

        return listenerAndQueryObjects;
    }

    public void removeRfidUsersNotificationsWithBackend(ArrayList<Object> listenerAndQueryObjects) {
        try {
            Log.d("innes", "listenerAndQueryObjects.size(): " + listenerAndQueryObjects.size());

            if (listenerAndQueryObjects.size() == 2) {
                if (listenerAndQueryObjects.get(0) != null && listenerAndQueryObjects.get(1) != null) {
                    Query rfidUsersQuery = (Query) listenerAndQueryObjects.get(0);
                    ValueEventListener rfidUsersEventListener = (ValueEventListener) listenerAndQueryObjects.get(1);
                    Log.d("innes", "removing listener and query");
                    rfidUsersQuery.removeEventListener(rfidUsersEventListener);
                }
            }
        } catch (Exception e) {

        }
    }

    //--    returned list: 0 - Query googlePushNotificationsQuery, 1 - ValueEventListener googlePushNotificationsEventListener
    public ArrayList<Object> attachGooglePushNotificationsWithBackend(boolean checkGooglePlayOrNonGooglePlay, String generatedCode) {
//--firebase initialization
        mDatabase = FirebaseDatabase.getInstance();

        ArrayList<Object> listenerAndQueryObjects = new ArrayList<Object>();
        final ValueEventListener[] googlePushNotificationsEventListener = {null};

//--firebase table
        if (checkGooglePlayOrNonGooglePlay) {
            myRef = mDatabase.getReference("Non_Google_Play_Customer");
        } else if (Toggle.toggle_HOS) {
            myRef = mDatabase.getReference("Home_Office_Customer");
        } else {
            myRef = mDatabase.getReference("Google_Play_Customer");
        }
        try {
            Log.d("channelpush", " 1257");
            Query googlePushNotificationsQuery = myRef.child(generatedCode).child("Settings").child("Fetch_Google_Events");
            googlePushNotificationsEventListener[0] = googlePushNotificationsQuery.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.d("channelpush", "from firebase");
                    if (dataSnapshot.exists()) {
                        Log.d("channelpush", "adding listener and query");
                        if (dataSnapshot.getValue().equals("true")) {
                            FirebaseInstanceIdService.googlePushNotificationReceived = true;
                            MainActivity.fetchEventsFromGooglePushNotification = true;
                            Log.d("channelpush", "googlePushNotificationReceived: true");
                            myRef.child(generatedCode).child("Settings").child("Fetch_Google_Events").setValue("false");
                        }
                    } else {
                        Log.d("channelpush", "removing listener and query");
                        googlePushNotificationsQuery.removeEventListener(googlePushNotificationsEventListener[0]);
                        googlePushNotificationsEventListener[0] = null;
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                }
            });
            listenerAndQueryObjects.add(googlePushNotificationsQuery);
            listenerAndQueryObjects.add(googlePushNotificationsEventListener[0]);
        } catch (Exception e) {

        }
        return listenerAndQueryObjects;
    }

    public void removeGooglePushNotificationsWithBackend(ArrayList<Object> listenerAndQueryObjects) {
        try {

            Log.d("channelpush", "listenerAndQueryObjects.size(): " + listenerAndQueryObjects.size());

            if (listenerAndQueryObjects.size() == 2) {
                if (listenerAndQueryObjects.get(0) != null && listenerAndQueryObjects.get(1) != null) {
                    Query googlePushNotificationsQuery = (Query) listenerAndQueryObjects.get(0);
                    ValueEventListener googlePushNotificationsEventListener = (ValueEventListener) listenerAndQueryObjects.get(1);
                    Log.d("channelpush", "googlePushNotificationsQuery: " + googlePushNotificationsQuery);
                    Log.d("channelpush", "googlePushNotificationsEventListener: " + googlePushNotificationsEventListener);
                    Log.d("channelpush", "removing listener and query");
                    googlePushNotificationsQuery.removeEventListener(googlePushNotificationsEventListener);
                }
            }
        } catch (Exception e) {

        }
    }

    /*
     * This file is one part of the fireBase activity. It holds the Firebase
     * listener attach and remove methods for device info changes, group listeners
     * and database connection state, plus the private helper that downloads a
     * device's settings and applies them. The members below are declared in other parts:
     *
     *   private void applySettings(fireBaseFetchedUserDetails details, Context context, boolean z, String s)
     *   private void getSettings(DataSnapshot snapshot, fireBaseFetchedUserDetails details)
     */

    //for the connectivity check
    /**
     * Reports database connection changes together with the local time of each report.
     */
    public interface firebaseDataCallback3 {
        void onCallBack(boolean isConnected, String currentTime);
    }

    /**
     * Reports whether a device-info change was received and handled.
     */
    public interface firebaseDeviceInfoChangedCallBack {
        void onCallBack(boolean isChanged);
    }

    /**
     * Passes the requested group listener name and its state, or "" and "false" when there is none
     * or on error.
     */
    public interface firebaseListenerForGroupCallBack {
        void onCallBack(String selectedListener, String selectedListenerState);
    }

    public ArrayList<Object> attachDeviceInfoNotificationsWithBackend(boolean non_google_play_customer, String deviceName, Context context, firebaseDeviceInfoChangedCallBack deviceInfoChangedCallBackStatus) {
        mDatabase = FirebaseDatabase.getInstance();
        ArrayList<Object> listenerAndQueryObjects = new ArrayList<>();
        // The one-element array lets the anonymous listener reach its own reference, which is only
        // assigned after addValueEventListener returns.
        final ValueEventListener[] deviceInfoNotificationsEventListener = {null};
        // non_google_play_customer takes precedence over Toggle.toggle_HOS when choosing the
        // customer root node.
        if (non_google_play_customer) {
            myRef = mDatabase.getReference("Non_Google_Play_Customer");
        } else if (Toggle.toggle_HOS) {
            myRef = mDatabase.getReference("Home_Office_Customer");
        } else {
            myRef = mDatabase.getReference("Google_Play_Customer");
        }
        try {
            Log.d("deviceInfo"," 1257");
            // The listener callbacks read myRef when they fire, not when they are attached. A
            // later attach call that reassigns myRef also changes the node these writes go to.
            Query deviceInfoNotificationsQuery = myRef.child(deviceName).child("Device_Info_Changed");
            deviceInfoNotificationsEventListener[0] = deviceInfoNotificationsQuery.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.d("deviceInfo", "from firebase");
                    if (dataSnapshot.exists()) {
                        picsDownloadedForDeviceInfoChanged = false;
                        Log.d("deviceInfo", "adding listener and query");
                        // Only the strings "true" and "True" count as a change; any other value, a
                        // stored boolean included, reports false.
                        if (dataSnapshot.getValue().equals("true") || dataSnapshot.getValue().equals("True")) {
                            Log.d("deviceInfo", "deviceInfoNotificationReceived: true");
                            // Writing "false" back makes this listener fire again, and that pass
                            // goes to the else branch and reports onCallBack(false). So every
                            // "true" is followed by a later false report.
                            myRef.child(deviceName).child("Device_Info_Changed").setValue("false");
                            downloadConfigFromCloudMethod(null, myRef, deviceName, context, false);
                            Log.d("deviceInfo", "picsDownloadedForDeviceInfoChanged: false");
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        // Polls every 500 ms until
                                        // picsDownloadedForDeviceInfoChanged turns true. The
                                        // callback then runs on this background thread, not on the
                                        // thread that delivered the snapshot.
                                        while(!picsDownloadedForDeviceInfoChanged) {
                                            sleep(500);
                                        }
                                        Log.d("deviceInfo", "picsDownloadedForDeviceInfoChanged: true");
                                        deviceInfoChangedCallBackStatus.onCallBack(true);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        deviceInfoChangedCallBackStatus.onCallBack(false);
                                    }
                                }
                            }.start();
                        } else {
                            deviceInfoChangedCallBackStatus.onCallBack(false);
                        }
                    } else {
                        // Once the node is gone the listener detaches itself. The returned list
                        // still holds it, so the remove method may later be called for a listener
                        // that has already been removed.
                        Log.d("deviceInfo", "removing listener and query 1506");
                        deviceInfoNotificationsQuery.removeEventListener(deviceInfoNotificationsEventListener[0]);
                        deviceInfoNotificationsEventListener[0] = null;
                        deviceInfoChangedCallBackStatus.onCallBack(false);
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    deviceInfoChangedCallBackStatus.onCallBack(false);
                }
            });
            // Order matters: the query goes at index 0 and the listener at index 1, and the remove
            // method reads them by those positions. If an exception is thrown first, the list has
            // fewer than two entries.
            listenerAndQueryObjects.add(deviceInfoNotificationsQuery);
            listenerAndQueryObjects.add(deviceInfoNotificationsEventListener[0]);
        } catch (Exception e) {
            e.printStackTrace();
            deviceInfoChangedCallBackStatus.onCallBack(false);
        }
        return  listenerAndQueryObjects;
    }

    public void removeDeviceInfoNotificationsWithBackend(ArrayList<Object> listenerAndQueryObjects) {
        try {
            Log.d("deviceInfo", "listenerAndQueryObjects.size(): "+listenerAndQueryObjects.size());
            // Does nothing unless both entries from the attach call are present, so a list from a
            // failed attach is ignored.
            if (listenerAndQueryObjects.size() == 2 && listenerAndQueryObjects.get(0) != null && listenerAndQueryObjects.get(1) != null) {
                Query deviceInfoNotificationsQuery = (Query) listenerAndQueryObjects.get(0);
                ValueEventListener deviceInfoNotificationsEventListener = (ValueEventListener) listenerAndQueryObjects.get(1);
                Log.d("deviceInfo", "removing listener and query 1534");
                deviceInfoNotificationsQuery.removeEventListener(deviceInfoNotificationsEventListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The admin website's "send the dump file" command: Send_Dump_File_State "true" is set back to
     * "false" and reported as true. Removed again with removeDeviceInfoNotificationsWithBackend.
     */
    public ArrayList<Object> attachSendDumpFileStateWithBackend(boolean non_google_play_customer, String deviceName, firebaseSendDumpFileStateCallBack sendDumpFileStateCallBack) {
        return attachCommandWithBackend(non_google_play_customer, deviceName, "Send_Dump_File_State", sendDumpFileStateCallBack::onCallBack);
    }

    /**
     * The admin website's "reset the calendar connection" command, as Send_Dump_File_State.
     */
    public ArrayList<Object> attachResetCalendarConnectionStateWithBackend(boolean non_google_play_customer, String deviceName, firebaseResetCalendarConnectionStateCallBack resetCalendarConnectionStateCallBack) {
        return attachCommandWithBackend(non_google_play_customer, deviceName, "Reset_Calendar_Connection_State", resetCalendarConnectionStateCallBack::onCallBack);
    }

    private ArrayList<Object> attachCommandWithBackend(boolean non_google_play_customer, String deviceName, String command, java.util.function.Consumer<Boolean> callBack) {
        mDatabase = FirebaseDatabase.getInstance();
        ArrayList<Object> listenerAndQueryObjects = new ArrayList<>();
        final ValueEventListener[] commandEventListener = {null};
        final DatabaseReference customerRef;
        if (non_google_play_customer) {
            customerRef = mDatabase.getReference("Non_Google_Play_Customer");
        } else if (Toggle.toggle_HOS) {
            customerRef = mDatabase.getReference("Home_Office_Customer");
        } else {
            customerRef = mDatabase.getReference("Google_Play_Customer");
        }
        try {
            Query commandQuery = customerRef.child(deviceName).child(command);
            commandEventListener[0] = commandQuery.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {
                        if (dataSnapshot.getValue().equals("true") || dataSnapshot.getValue().equals("True")) {
                            Log.d("remoteCommand", command + ": true");
                            customerRef.child(deviceName).child(command).setValue("false");
                            callBack.accept(true);
                        } else {
                            callBack.accept(false);
                        }
                    } else {
                        Log.d("remoteCommand", "removing listener and query " + command);
                        commandQuery.removeEventListener(commandEventListener[0]);
                        commandEventListener[0] = null;
                        callBack.accept(false);
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    callBack.accept(false);
                }
            });
            listenerAndQueryObjects.add(commandQuery);
            listenerAndQueryObjects.add(commandEventListener[0]);
        } catch (Exception e) {
            e.printStackTrace();
            callBack.accept(false);
        }
        return listenerAndQueryObjects;
    }

    public ArrayList<Object> attachListenerForGroupWithBackend(boolean non_google_play_customer, String deviceName, Context context, firebaseListenerForGroupCallBack listenerForGroupCallBack) {
        mDatabase = FirebaseDatabase.getInstance();
        ArrayList<Object> listenerAndQueryObjects = new ArrayList<>();
        final ValueEventListener[] listenerForGroupEventListener = {null};
        // Mode 0 is MODE_PRIVATE. The editor is shared by the Flight_Board callbacks below and is
        // committed there with apply().
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPreferenceFile", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (non_google_play_customer) {
            myRef = mDatabase.getReference("Non_Google_Play_Customer");
        } else if (Toggle.toggle_HOS) {
            myRef = mDatabase.getReference("Home_Office_Customer");
        } else {
            myRef = mDatabase.getReference("Google_Play_Customer");
        }
        try {
            Log.d("resetCalConn"," 1257");
            Query listenerForGroupQuery = myRef.child(deviceName).child("Listener_For_Group").child("Selected_Listener");
            listenerForGroupEventListener[0] = listenerForGroupQuery.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.d("listenerForGroup", "from firebase");
                    if (dataSnapshot.exists()) {
                        Log.d("listenerForGroup", "adding listener and query");
                        // An empty Selected_Listener means no pending request. Otherwise the whole
                        // Listener_For_Group node is read once to get the name and its state
                        // together.
                        if (!dataSnapshot.getValue().equals("")) {
                            myRef.child(deviceName).child("Listener_For_Group").addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot listenerForGroupDataSnapshot) {
                                    String selectedListener;
                                    String selectedListenerState;
                                    final boolean[] bookOtherRoomFound = {false};
                                    if (listenerForGroupDataSnapshot.exists()) {
                                        // A missing child becomes an empty string, so the
                                        // comparisons below never see null.
                                        selectedListener = (listenerForGroupDataSnapshot.hasChild("Selected_Listener")) ? listenerForGroupDataSnapshot.child("Selected_Listener").getValue().toString() : "";
                                        selectedListenerState = (listenerForGroupDataSnapshot.hasChild("Selected_Listener_State")) ? listenerForGroupDataSnapshot.child("Selected_Listener_State").getValue().toString() : "";
                                    } else {
                                        selectedListener = "";
                                        selectedListenerState = "";
                                    }
                                    Log.d("listenerForGroup", "listenerForGroupReceived: true");
                                    // Substring match, so any listener name containing
                                    // bookOtherRoom takes this path.
                                    if (selectedListener.contains("bookOtherRoom")) {
                                        bookOtherRoomFound[0] = true;
                                        final String finalSelectedListener = selectedListener;
                                        final String finalSelectedListenerState = selectedListenerState;
                                        myRef.child(deviceName).child("Flight_Board").addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(DataSnapshot flightBoardDataSnapshot) {
                                                if (flightBoardDataSnapshot.exists()) {
                                                    // A missing child leaves the stored preference from
                                                    // an earlier request in place, because it is not
                                                    // overwritten.
                                                    if (flightBoardDataSnapshot.hasChild("Book_Other_Room_Subject"))
                                                        editor.putString("bookOtherRoomSubject", flightBoardDataSnapshot.child("Book_Other_Room_Subject").getValue().toString());

                                                    if (flightBoardDataSnapshot.hasChild("Book_Other_Room_Organizer"))
                                                        editor.putString("bookOtherRoomOrganizer", flightBoardDataSnapshot.child("Book_Other_Room_Organizer").getValue().toString());

                                                    if (flightBoardDataSnapshot.hasChild("Book_Other_Room_Start_Time"))
                                                        editor.putString("bookOtherRoomStartTime", flightBoardDataSnapshot.child("Book_Other_Room_Start_Time").getValue().toString());

                                                    if (flightBoardDataSnapshot.hasChild("Book_Other_Room_End_Time"))
                                                        editor.putString("bookOtherRoomEndTime", flightBoardDataSnapshot.child("Book_Other_Room_End_Time").getValue().toString());
                                                    editor.apply();
                                                }
                                                // Clearing Selected_Listener fires the outer
                                                // listener again, which takes the empty branch and
                                                // reports ("", "false") after this request's
                                                // callback. Unlike the generic path,
                                                // Selected_Listener_Children is left as it is.
                                                myRef.child(deviceName).child("Listener_For_Group").child("Selected_Listener").setValue("");
                                                myRef.child(deviceName).child("Listener_For_Group").child("Selected_Listener_State").setValue("false");
                                                listenerForGroupCallBack.onCallBack(finalSelectedListener, finalSelectedListenerState);
                                            }

                                            @Override
                                            public void onCancelled(DatabaseError error) {
                                                // When the read is cancelled, all four values are
                                                // blanked. This way a reader never pairs this
                                                // request with booking details left from an earlier
                                                // one.
                                                editor.putString("bookOtherRoomSubject", "");
                                                editor.putString("bookOtherRoomOrganizer", "");
                                                editor.putString("bookOtherRoomStartTime", "");
                                                editor.putString("bookOtherRoomEndTime", "");
                                                editor.apply();
                                                myRef.child(deviceName).child("Listener_For_Group").child("Selected_Listener").setValue("");
                                                myRef.child(deviceName).child("Listener_For_Group").child("Selected_Listener_State").setValue("false");
                                                listenerForGroupCallBack.onCallBack(finalSelectedListener, finalSelectedListenerState);
                                            }
                                        });
                                    }
                                    // The bookOtherRoom path resets the nodes and calls back
                                    // itself once Flight_Board is read. This branch covers every
                                    // other listener name, including an empty one.
                                    if (!bookOtherRoomFound[0]) {
                                        myRef.child(deviceName).child("Listener_For_Group").child("Selected_Listener").setValue("");
                                        myRef.child(deviceName).child("Listener_For_Group").child("Selected_Listener_Children").setValue("");
                                        myRef.child(deviceName).child("Listener_For_Group").child("Selected_Listener_State").setValue("false");
                                        listenerForGroupCallBack.onCallBack(selectedListener, selectedListenerState);
                                    }
                                }
                                @Override
                                public void onCancelled(DatabaseError error) {
                                    Log.d("listenerForGroup", "listenerForGroupReceived error 2047: "+error.toString());
                                    listenerForGroupCallBack.onCallBack("", "false");
                                }
                            });
                        } else {
                            Log.d("listenerForGroup", "listenerForGroupReceived: empty");
                            listenerForGroupCallBack.onCallBack("", "false");
                        }
                    } else {
                        Log.d("listenerForGroup", "removing listener and query 2057");
                        listenerForGroupQuery.removeEventListener(listenerForGroupEventListener[0]);
                        listenerForGroupEventListener[0] = null;
                        listenerForGroupCallBack.onCallBack("", "false");
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    Log.d("listenerForGroup", "listenerForGroupReceived error 2066: "+error.toString());
                    listenerForGroupCallBack.onCallBack("", "false");
                }
            });
            listenerAndQueryObjects.add(listenerForGroupQuery);
            listenerAndQueryObjects.add(listenerForGroupEventListener[0]);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("listenerForGroup", "listenerForGroupReceived error 2075: "+e.toString());
            listenerForGroupCallBack.onCallBack("", "false");
        }
        return  listenerAndQueryObjects;
    }

    public void removeListenerForGroupWithBackend(ArrayList<Object> listenerAndQueryObjects) {
        try {
            Log.d("listenerForGroup", "listenerAndQueryObjects.size(): "+listenerAndQueryObjects.size());
            if (listenerAndQueryObjects.size() == 2 && listenerAndQueryObjects.get(0) != null && listenerAndQueryObjects.get(1) != null) {
                Query listenerForGroupQuery = (Query) listenerAndQueryObjects.get(0);
                ValueEventListener listenerForGroupEventListener = (ValueEventListener) listenerAndQueryObjects.get(1);
                Log.d("listenerForGroup", "removing listener and query 2087");
                listenerForGroupQuery.removeEventListener(listenerForGroupEventListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The listener is not returned, so it stays attached for the life of the database instance.
     */
    public void attachListenerForDatabaseConnection(firebaseDataCallback3 firebaseDataCallback) {
        mDatabase = FirebaseDatabase.getInstance();
        myRef = mDatabase.getReference(".info/connected");
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                boolean connected = dataSnapshot.getValue(Boolean.class);
                Log.d("databaseConnection", "connected : "+connected);
                // Milliseconds since the epoch taken on this device, passed as a decimal string
                // with both connected and disconnected reports.
                long unixTime = System.currentTimeMillis();
                if (connected) {
                    firebaseDataCallback.onCallBack(connected, String.valueOf(unixTime));
                } else {
                    firebaseDataCallback.onCallBack(connected, String.valueOf(unixTime));
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.d("databaseConn", "error : "+error);
            }
        });
    }

    private void downloadConfigFromCloudMethod(fireBaseFetchedUserDetails fetchedUserDetails, DatabaseReference fireBaseCustomerType, String userName, Context context, boolean onCreateCalledMethod) {
        // A null fetchedUserDetails gets a fresh object to fill.
        fireBaseFetchedUserDetails finalDatabaseUserDetails = (fetchedUserDetails == null) ? new fireBaseFetchedUserDetails() : fetchedUserDetails;
        fireBaseCustomerType.child(userName).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Settings are fetched and applied only when the device node has a Settings child.
                // A missing child or a cancelled read does nothing.
                if (dataSnapshot.hasChild("Settings")) {
                    Log.d("deviceInfo", "datasnapshot size : "+String.valueOf(dataSnapshot.getChildrenCount()));
                    getSettings(dataSnapshot, finalDatabaseUserDetails);
                    applySettings(finalDatabaseUserDetails, context, onCreateCalledMethod, userName);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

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

    /*
     * Activity that fetches the room images and records, in picsDownloadedForDeviceInfoChanged, when
     * all three have been handled.
     */

   /**
    * Downloads the background, logo and top header images from Firebase storage,
    * saves them to local storage and records their paths in shared preferences.
    */
   private void downloadImagesFromTheStorageRestApi(String enteredEmail,
            String sharedSecretKey, String backGroundImage, String companyLogo,
            String topHeaderInfoPictureString, SharedPreferences.Editor editorToUse,
            boolean downloadImagesForSingleRoomOnly, String forRoomID, Context contextToUse){

        enteredEmail.replace("@","%40");

        String urlBackgroundImage;

        // Storage object paths are one URL segment, so folder separators are sent as %2F, and
        // alt=media asks for the file bytes. For example, room "r1" and "Background_Image.png"
        // give ".../o/images%2Fr1%2FBackground_Image.png?alt=media".
        if(downloadImagesForSingleRoomOnly){
            urlBackgroundImage = contextToUse.getString(R.string.firebaseStorageRestUrl) + "images%2F" + forRoomID + "%2F" + backGroundImage + "?alt=media";
        }else {
            // An empty key drops the key segment. The local folder below follows the same rule.
            if(sharedSecretKey.equalsIgnoreCase("")){
                urlBackgroundImage = contextToUse.getString(R.string.firebaseStorageRestUrl) + "images%2F" + enteredEmail + "%2F" + forRoomID + "%2F" + backGroundImage + "?alt=media";
            }else{
                urlBackgroundImage = contextToUse.getString(R.string.firebaseStorageRestUrl) + "images%2F" + enteredEmail + "%2F" + sharedSecretKey + "%2F"+ forRoomID + "%2F" + backGroundImage + "?alt=media";
            }
        }

        final String backGroundImageFinal = backGroundImage;
        // One-element arrays let the anonymous listeners change these flags, since captured locals
        // must be effectively final. Each request sets only its own flag and then checks the other
        // two, because the three responses can arrive in any order.
        final boolean[] backGroundDownloadFinished = {false};
        final boolean[] logoDownloadFinished = {false};
        final boolean[] topHeaderInfoDownloadFinished = {false};
        final String sharedSecretKeyFinal = sharedSecretKey;
        final Context contextFinal = contextToUse;

        Log.d("volleyLib", "started");

        RequestQueue requestQueue;
        // All three requests share the app-wide queue from AppContext.
        requestQueue = AppContext.getInstance().getRequestQueue();

        // Width and height 0 ask Volley for no downscaling, and a null config uses the default
        // bitmap config.
        ImageRequest imgRequest = new ImageRequest(urlBackgroundImage, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {

                try{

                    Log.d("volleyLib", bitmap.toString());

                    // The match ignores case. For any other name the bitmap is dropped and
                    // backGroundDownloadFinished stays false, so the completion field is not set
                    // by this call.
                    if(backGroundImageFinal.equalsIgnoreCase("Background_Image.png")) {

                        String path = "";

                        if(bitmap != null) {

                            Log.d("volleyLib", "Background_Image");

                            String state;
                            File wallpaperDirectory = null;
                            File wallpaper = null;
                            FileOutputStream fOut;

                            // Below API 29 the shared external storage root is used and must be
                            // mounted. From 29 on, the app-specific documents folder is used
                            // instead.
                            if (Build.VERSION.SDK_INT < 29){
                                state = Environment.getExternalStorageState();
                                if (Environment.MEDIA_MOUNTED.equals(state)) {
                                    File externalStorageDir = Environment.getExternalStorageDirectory();

                                    // Each non-empty key gets its own subfolder, so images for
                                    // different keys do not overwrite each other.
                                    if(sharedSecretKeyFinal.equalsIgnoreCase("")) {
                                        wallpaperDirectory = new File(externalStorageDir.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule");
                                    }else{
                                        wallpaperDirectory = new File(externalStorageDir.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule/"+sharedSecretKeyFinal);
                                    }

                                    // The folder and an empty file are created on first use. Later
                                    // runs reuse the same file and overwrite its contents.
                                    if (!wallpaperDirectory.exists()) {
                                        wallpaperDirectory.mkdirs();
                                        wallpaper = new File(wallpaperDirectory, "Background_Image.png");

                                        wallpaper.createNewFile();

                                    } else {
                                        wallpaper = new File(wallpaperDirectory, "Background_Image.png");
                                    }
                                }else{
                                    // Without mounted storage no file is written, and the
                                    // background counts as handled.
                                    backGroundDownloadFinished[0] = true;
                                    if(logoDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                                        picsDownloadedForDeviceInfoChanged = true;
                                    }
                                }
                            }else{

                                if(sharedSecretKeyFinal.equalsIgnoreCase("")) {
                                    wallpaperDirectory = new File(contextFinal.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/APP_DATA_Meeting_Room_Schedule");
                                }else{
                                    wallpaperDirectory = new File(contextFinal.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/APP_DATA_Meeting_Room_Schedule/"+sharedSecretKeyFinal);
                                }

                                if (!wallpaperDirectory.exists()) {
                                    wallpaperDirectory.mkdirs();
                                    wallpaper = new File(wallpaperDirectory, "Background_Image.png");

                                    wallpaper.createNewFile();

                                }else{
                                    wallpaper = new File(wallpaperDirectory, "Background_Image.png");
                                }
                            }

                            fOut = new FileOutputStream(wallpaper);

                            // The data is JPEG-encoded at quality 100, while the file keeps the
                            // .png name that is stored as the path below.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                            fOut.flush();
                            fOut.close();

                            // This path points at the file just written. It is stored under
                            // "filepath" so other screens can load the background.
                            path = wallpaperDirectory + "/Background_Image.png";

                            editorToUse.putString("filepath", path);
                            editorToUse.apply();

                            // The flag is marked only after the path is queued for saving. apply()
                            // writes the preferences asynchronously.
                            backGroundDownloadFinished[0] = true;
                            if(logoDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                                picsDownloadedForDeviceInfoChanged = true;
                            }
                        }else{

                            // A null bitmap still counts as finished, so the other two images are
                            // not held waiting.
                            backGroundDownloadFinished[0] = true;
                            if(logoDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                                picsDownloadedForDeviceInfoChanged = true;
                            }
                        }
                    }

                }catch(Exception e){
                    Log.d("volleyLib", e.toString());
                    e.printStackTrace();

                    // Any exception while saving marks this image finished, so one failed write
                    // cannot block the completion field.
                    backGroundDownloadFinished[0] = true;
                    if(logoDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                        picsDownloadedForDeviceInfoChanged = true;
                    }
                }
            }

        }, 0, 0, null, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Log.d("volleyLib", error.toString());

                // Network errors and timeouts also count as finished. The image is then simply
                // absent, and any earlier stored path is left unchanged.
                backGroundDownloadFinished[0] = true;
                if(logoDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                    picsDownloadedForDeviceInfoChanged = true;
                }
            }
        });

        String urlLogo;

        if(downloadImagesForSingleRoomOnly){
            urlLogo = contextToUse.getString(R.string.firebaseStorageRestUrl) + "images%2F" + forRoomID + "%2F" + companyLogo + "?alt=media";
        }else {
            if(sharedSecretKey.equalsIgnoreCase("")){
                urlLogo = contextToUse.getString(R.string.firebaseStorageRestUrl) + "images%2F" + enteredEmail + "%2F" + forRoomID + "%2F" + companyLogo + "?alt=media";
            }else{
                urlLogo = contextToUse.getString(R.string.firebaseStorageRestUrl) + "images%2F" + enteredEmail + "%2F" + sharedSecretKey + "%2F"+ forRoomID + "%2F" + companyLogo + "?alt=media";
            }
        }

        final String companyLogoFinal = companyLogo;

        // The logo request mirrors the background request; it differs only in its file name, the
        // preference key "filepath2" and logoDownloadFinished.
        ImageRequest imgRequest2 = new ImageRequest(urlLogo, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {

                try {

                    Log.d("volleyLib", bitmap.toString());

                    // A name that does not match leaves logoDownloadFinished false.
                    if (companyLogoFinal.equalsIgnoreCase("Company_Logo.png")) {

                        String path = "";

                        if(bitmap != null) {

                            Log.d("volleyLib", "Company_Logo");

                            String state;
                            File wallpaperDirectory = null;
                            File wallpaper = null;
                            FileOutputStream fOut;

                            if (Build.VERSION.SDK_INT < 29){
                                state = Environment.getExternalStorageState();
                                if (Environment.MEDIA_MOUNTED.equals(state)) {
                                    File externalStorageDir = Environment.getExternalStorageDirectory();

                                    if(sharedSecretKeyFinal.equalsIgnoreCase("")) {
                                        wallpaperDirectory = new File(externalStorageDir.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule");
                                    }else{
                                        wallpaperDirectory = new File(externalStorageDir.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule/"+sharedSecretKeyFinal);
                                    }

                                    if (!wallpaperDirectory.exists()) {
                                        wallpaperDirectory.mkdirs();
                                        wallpaper = new File(wallpaperDirectory, "Company_Logo.png");

                                        wallpaper.createNewFile();

                                    } else {
                                        wallpaper = new File(wallpaperDirectory, "Company_Logo.png");
                                    }
                                }else{
                                    logoDownloadFinished[0] = true;
                                    if(backGroundDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                                        picsDownloadedForDeviceInfoChanged = true;
                                    }
                                }
                            }else{

                                if(sharedSecretKeyFinal.equalsIgnoreCase("")) {
                                    wallpaperDirectory = new File(contextFinal.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/APP_DATA_Meeting_Room_Schedule");
                                }else{
                                    wallpaperDirectory = new File(contextFinal.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/APP_DATA_Meeting_Room_Schedule/"+sharedSecretKeyFinal);
                                }

                                if (!wallpaperDirectory.exists()) {
                                    wallpaperDirectory.mkdirs();
                                    wallpaper = new File(wallpaperDirectory, "Company_Logo.png");

                                    wallpaper.createNewFile();

                                }else{
                                    wallpaper = new File(wallpaperDirectory, "Company_Logo.png");
                                }
                            }

                            fOut = new FileOutputStream(wallpaper);

                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                            fOut.flush();
                            fOut.close();

                            path = wallpaperDirectory + "/Company_Logo.png";

                            // Other screens read the logo path from "filepath2".
                            editorToUse.putString("filepath2", path);
                            editorToUse.apply();

                            logoDownloadFinished[0] = true;
                            if(backGroundDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                                picsDownloadedForDeviceInfoChanged = true;
                            }
                        }else{

                            logoDownloadFinished[0] = true;
                            if(backGroundDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                                picsDownloadedForDeviceInfoChanged = true;
                            }
                        }

                    }

                }catch(Exception e){
                    Log.d("volleyLib", e.toString());
                    e.printStackTrace();

                    logoDownloadFinished[0] = true;
                    if(backGroundDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                        picsDownloadedForDeviceInfoChanged = true;
                    }
                }
            }

        }, 0, 0, null, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Log.d("volleyLib", error.toString());

                logoDownloadFinished[0] = true;
                if(backGroundDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                    picsDownloadedForDeviceInfoChanged = true;
                }
            }
        });

        String urlTopHeaderInfo;

        if(downloadImagesForSingleRoomOnly){
            urlTopHeaderInfo = contextToUse.getString(R.string.firebaseStorageRestUrl) + "images%2F" + forRoomID + "%2F" + topHeaderInfoPictureString + "?alt=media";
        }else {
            if(sharedSecretKey.equalsIgnoreCase("")){
                urlTopHeaderInfo = contextToUse.getString(R.string.firebaseStorageRestUrl) + "images%2F" + enteredEmail + "%2F" + forRoomID + "%2F" + topHeaderInfoPictureString + "?alt=media";
            }else{
                urlTopHeaderInfo = contextToUse.getString(R.string.firebaseStorageRestUrl) + "images%2F" + enteredEmail + "%2F" + sharedSecretKey + "%2F"+ forRoomID + "%2F" + topHeaderInfoPictureString + "?alt=media";
            }
        }

        final String topHeaderInfoPictureStringFinal = topHeaderInfoPictureString;

        // The header picture request mirrors the others, using the preference key
        // "topHeaderInfoPicture" and topHeaderInfoDownloadFinished.
        ImageRequest imgRequest3 = new ImageRequest(urlTopHeaderInfo, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {

                try {
                    Log.d("volleyLib", bitmap.toString());

                    // A name that does not match leaves topHeaderInfoDownloadFinished false.
                    if (topHeaderInfoPictureStringFinal.equalsIgnoreCase("Top_Header_Info_Picture.png")) {

                        String path = "";

                        if(bitmap != null) {

                            Log.d("volleyLib", "Top_Header_Info_Picture");

                            String state;
                            File wallpaperDirectory = null;
                            File wallpaper = null;
                            FileOutputStream fOut;

                            if (Build.VERSION.SDK_INT < 29){
                                state = Environment.getExternalStorageState();
                                if (Environment.MEDIA_MOUNTED.equals(state)) {
                                    File externalStorageDir = Environment.getExternalStorageDirectory();

                                    if(sharedSecretKeyFinal.equalsIgnoreCase("")) {
                                        wallpaperDirectory = new File(externalStorageDir.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule");
                                    }else{
                                        wallpaperDirectory = new File(externalStorageDir.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule/"+sharedSecretKeyFinal);
                                    }

                                    if (!wallpaperDirectory.exists()) {
                                        wallpaperDirectory.mkdirs();
                                        wallpaper = new File(wallpaperDirectory, "Top_Header_Info_Picture.png");

                                        wallpaper.createNewFile();

                                    } else {
                                        wallpaper = new File(wallpaperDirectory, "Top_Header_Info_Picture.png");
                                    }
                                }else{
                                    topHeaderInfoDownloadFinished[0] = true;
                                    if(backGroundDownloadFinished[0] && logoDownloadFinished[0]){
                                        picsDownloadedForDeviceInfoChanged = true;
                                    }
                                }
                            }else{

                                if(sharedSecretKeyFinal.equalsIgnoreCase("")) {
                                    wallpaperDirectory = new File(contextFinal.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/APP_DATA_Meeting_Room_Schedule");
                                }else{
                                    wallpaperDirectory = new File(contextFinal.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/APP_DATA_Meeting_Room_Schedule/"+sharedSecretKeyFinal);
                                }

                                if (!wallpaperDirectory.exists()) {
                                    wallpaperDirectory.mkdirs();
                                    wallpaper = new File(wallpaperDirectory, "Top_Header_Info_Picture.png");

                                    wallpaper.createNewFile();

                                }else{
                                    wallpaper = new File(wallpaperDirectory, "Top_Header_Info_Picture.png");
                                }
                            }

                            fOut = new FileOutputStream(wallpaper);

                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                            fOut.flush();
                            fOut.close();

                            path = wallpaperDirectory + "/Top_Header_Info_Picture.png";

                            // Other screens read the header picture path from
                            // "topHeaderInfoPicture".
                            editorToUse.putString("topHeaderInfoPicture", path);
                            editorToUse.apply();

                            topHeaderInfoDownloadFinished[0] = true;
                            if(backGroundDownloadFinished[0] && logoDownloadFinished[0]){
                                picsDownloadedForDeviceInfoChanged = true;
                            }
                        }else{

                            topHeaderInfoDownloadFinished[0] = true;
                            if(backGroundDownloadFinished[0] && logoDownloadFinished[0]){
                                picsDownloadedForDeviceInfoChanged = true;
                            }
                        }

                    }

                }catch(Exception e){
                    Log.d("volleyLib", e.toString());
                    e.printStackTrace();

                    topHeaderInfoDownloadFinished[0] = true;
                    if(backGroundDownloadFinished[0] && logoDownloadFinished[0]){
                        picsDownloadedForDeviceInfoChanged = true;
                    }
                }
            }

        }, 0, 0, null, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Log.d("volleyLib", error.toString());

                topHeaderInfoDownloadFinished[0] = true;
                if(backGroundDownloadFinished[0] && logoDownloadFinished[0]){
                    picsDownloadedForDeviceInfoChanged = true;
                }
            }
        });

        // Each request gets a 5000 ms timeout, 0 retries and a backoff multiplier of 1. That makes
        // one attempt per image, and a slow server fails it after about 5 s.
        imgRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                0,
                1f));

        // All three requests are built before any is queued, so every listener sees all three
        // flags. Once queued, they may complete in any order.
        requestQueue.add(imgRequest);

        imgRequest2.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                0,
                1f));

        requestQueue.add(imgRequest2);

        imgRequest3.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                0,
                1f));

        requestQueue.add(imgRequest3);
    }

    /*
     * Holds one private method that fills the device's images from Firebase Storage and reports
     * completion through one field.
     */

    /**
     * Downloads the background, company logo and top header picture from Firebase Storage into one
     * local folder and saves each local path in the editor. Cloud path example: companyCode "C1",
     * parentCode "P1", modelCode "M1" gives images/C1/P1/M1/Background_Image.png. With an empty
     * parentCode it gives images/C1/M1/..., and at device level it gives images/M1/..., where
     * companyCode and parentCode are not used.
     */
    private void downloadImagesFromTheStorage(String companyCode, String parentCode, final SharedPreferences.Editor editor, boolean isItDeviceLevelNode, String modelCode, Context context) {
        // Each flag marks one download as finished (succeeded or failed); once all three are set,
        // picsDownloadedForDeviceInfoChanged is raised.
        final boolean[] backgroundImgDownloaded = {false};
        final boolean[] companyLogoImgDownloaded = {false};
        final boolean[] topHeaderInfoImgDownloaded = {false};

        FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();
        StorageReference storageRef = firebaseStorage.getReference();

        // One-element arrays let the anonymous listeners capture these as final locals while still
        // holding a value set later.
        final File[] localFile = new File[1];
        final File[] myDir = new File[1];
        final String fileName = "Background_Image.png";
        // Local target: external storage before Android Q, the app's documents directory from Q on
        final File[] file = {null};
        try {
            StorageReference imagesRef;

            if (isItDeviceLevelNode) {
                imagesRef = storageRef.child("images/" + modelCode + "/Background_Image.png");
            } else {
                // Only an empty parentCode drops the parent segment from the path. A null
                // parentCode throws here inside the try, and the catch handles it.
                if (parentCode.equalsIgnoreCase("")) {
                    imagesRef = storageRef.child("images/" + companyCode + "/" + modelCode + "/Background_Image.png");
                } else {
                    imagesRef = storageRef.child("images/" + companyCode + "/" + parentCode + "/" + modelCode + "/Background_Image.png");
                }
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                String state = Environment.getExternalStorageState();
                // If external storage is not mounted, no local target file is chosen, and file[0]
                // stays null.
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    File defDirectory = Environment.getExternalStorageDirectory();
                    if (parentCode.equalsIgnoreCase("")) {
                        myDir[0] = new File(defDirectory.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule");
                    } else {
                        myDir[0] = new File(defDirectory.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule/" + parentCode);
                    }
                    // An empty file is created ahead of time only when the folder is new. If the
                    // folder already existed, the path is used as it stands.
                    if (!myDir[0].exists()) {
                        myDir[0].mkdirs();
                        file[0] = new File(myDir[0], fileName);
                        file[0].createNewFile();
                    } else {
                        file[0] = new File(myDir[0], fileName);
                    }
                }
            } else {
                if (parentCode.equalsIgnoreCase("")) {
                    myDir[0] = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/APP_DATA_Meeting_Room_Schedule");
                } else {
                    myDir[0] = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/APP_DATA_Meeting_Room_Schedule/" + parentCode);
                }
                if (!myDir[0].exists()) {
                    myDir[0].mkdirs();
                    file[0] = new File(myDir[0], fileName);
                    file[0].createNewFile();
                } else {
                    file[0] = new File(myDir[0], fileName);
                }
            }

            localFile[0] = file[0];
            final File finalMyDir = myDir[0];
            // The download runs asynchronously, so the method returns before any listener fires.
            // Listeners added without an executor run on the main thread, so the flag checks below
            // do not overlap.
            imagesRef.getFile(localFile[0]).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    // Local file has been downloaded
                    editor.putString("filepath", finalMyDir + "/" + fileName);
                    editor.apply();
                    Log.d("StorageReference", "done");
                    // Whichever of the three downloads ends last sees the other two flags already
                    // set and raises the shared field.
                    backgroundImgDownloaded[0] = true;
                    if (companyLogoImgDownloaded[0] && topHeaderInfoImgDownloaded[0]){
                        picsDownloadedForDeviceInfoChanged = true;
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    Log.d("StorageReference", String.valueOf(exception));
                    // A failed download also counts as finished, so the shared field means every
                    // attempt has ended, not that every image arrived.
                    backgroundImgDownloaded[0] = true;
                    if (companyLogoImgDownloaded[0] && topHeaderInfoImgDownloaded[0]){
                        picsDownloadedForDeviceInfoChanged = true;
                    }
                }
            });
        } catch (Exception e) {
            Log.d("StorageReference back", String.valueOf(e));
            // An exception thrown before the download starts, such as from file creation or a null
            // parentCode, still marks this image finished. One bad image therefore never keeps the
            // shared field from being raised.
            backgroundImgDownloaded[0] = true;
            if (companyLogoImgDownloaded[0] && topHeaderInfoImgDownloaded[0]){
                picsDownloadedForDeviceInfoChanged = true;
            }
        }


        // Same steps as the background image. Both images share one folder, so whichever block
        // runs first creates it.
        final File[] localFile2 = new File[1];
        final File[] myDir2 = new File[1];
        final String fileName2 = "Company_Logo.png";
        final File[] file2 = {null};
        // Reference to an image file in Cloud Storage

        try {
            StorageReference imagesRef2;
            if (isItDeviceLevelNode) {
                imagesRef2 = storageRef.child("images/" + modelCode + "/Company_Logo.png");
            } else {
                if (parentCode.equalsIgnoreCase("")) {
                    imagesRef2 = storageRef.child("images/" + companyCode + "/" + modelCode + "/Company_Logo.png");
                } else {
                    imagesRef2 = storageRef.child("images/" + companyCode + "/" + parentCode + "/" + modelCode + "/Company_Logo.png");
                }
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                String state = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    File defDirectory2 = Environment.getExternalStorageDirectory();
                    if (parentCode.equalsIgnoreCase("")) {
                        myDir2[0] = new File(defDirectory2.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule");
                    } else {
                        myDir2[0] = new File(defDirectory2.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule/" + parentCode);
                    }
                    if (!myDir2[0].exists()) {
                        myDir2[0].mkdirs();
                        file2[0] = new File(myDir2[0], fileName2);
                        file2[0].createNewFile();
                    } else {
                        file2[0] = new File(myDir2[0], fileName2);
                    }
                }
            } else {
                if (parentCode.equalsIgnoreCase("")) {
                    myDir2[0] = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/APP_DATA_Meeting_Room_Schedule");
                } else {
                    myDir2[0] = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/APP_DATA_Meeting_Room_Schedule/" + parentCode);
                }
                if (!myDir2[0].exists()) {
                    myDir2[0].mkdirs();
                    file2[0] = new File(myDir2[0], fileName2);
                    file2[0].createNewFile();
                } else {
                    file2[0] = new File(myDir2[0], fileName2);
                }
            }

            localFile2[0] = file2[0];
            final File finalMyDir2 = myDir2[0];
            imagesRef2.getFile(localFile2[0]).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    // Local file has been downloaded
                    editor.putString("filepath2", finalMyDir2 + "/" + fileName2);
                    editor.apply();
                    Log.d("StorageReference", "done");
                    companyLogoImgDownloaded[0] = true;
                    if (backgroundImgDownloaded[0] && topHeaderInfoImgDownloaded[0]){
                        picsDownloadedForDeviceInfoChanged = true;
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    Log.d("StorageReference", String.valueOf(exception));
                    companyLogoImgDownloaded[0] = true;
                    if (backgroundImgDownloaded[0] && topHeaderInfoImgDownloaded[0]){
                        picsDownloadedForDeviceInfoChanged = true;
                    }
                }
            });
        } catch (Exception e) {
            Log.d("StorageReference Logo", String.valueOf(e));
            companyLogoImgDownloaded[0] = true;
            if (backgroundImgDownloaded[0] && topHeaderInfoImgDownloaded[0]){
                picsDownloadedForDeviceInfoChanged = true;
            }
        }


        // Same steps as the first two images, except that this result is saved with commit.
        try {
            StorageReference imagesRef3 = null;

            // getInstance returns the default instance, so this root is the same bucket root as
            // storageRef.
            FirebaseStorage firebaseStorage3 = FirebaseStorage.getInstance();
            StorageReference storageRef3 = firebaseStorage3.getReference();
            if (isItDeviceLevelNode) {
                imagesRef3 = storageRef3.child("images/" + modelCode + "/Top_Header_Info_Picture.png");
            } else {
                if (parentCode.equalsIgnoreCase("")) {
                    imagesRef3 = storageRef3.child("images/" + companyCode + "/" + modelCode + "/Top_Header_Info_Picture.png");
                } else {
                    imagesRef3 = storageRef3.child("images/" + companyCode + "/" + parentCode + "/" + modelCode + "/Top_Header_Info_Picture.png");
                }
            }

            final File[] picCrushed = new File[1];
            final File[] myDir3 = new File[1];
            final String fileName3 = "Top_Header_Info_Picture.png";
            final File[] pic = {null};
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                String state = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    File defDirectory3 = Environment.getExternalStorageDirectory();
                    if (parentCode.equalsIgnoreCase("")) {
                        myDir3[0] = new File(defDirectory3.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule");
                    } else {
                        myDir3[0] = new File(defDirectory3.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule/" + parentCode);
                    }
                    if (!myDir3[0].exists()) {
                        myDir3[0].mkdirs();
                        pic[0] = new File(myDir3[0], fileName3);
                        pic[0].createNewFile();
                    } else {
                        pic[0] = new File(myDir3[0], fileName3);
                    }
                }
            } else {
                if (parentCode.equalsIgnoreCase("")) {
                    myDir3[0] = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/APP_DATA_Meeting_Room_Schedule");
                } else {
                    myDir3[0] = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/APP_DATA_Meeting_Room_Schedule/" + parentCode);
                }
                if (!myDir3[0].exists()) {
                    myDir3[0].mkdirs();
                    pic[0] = new File(myDir3[0], fileName3);
                    pic[0].createNewFile();
                } else {
                    pic[0] = new File(myDir3[0], fileName3);
                }
            }

            picCrushed[0] = pic[0];

            final File finalMyDir3 = myDir3[0];
            imagesRef3.getFile(picCrushed[0]).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    // Local file has been downloaded
                    editor.putString("topHeaderInfoPicture", finalMyDir3 + "/" + fileName3);
                    // commit writes synchronously on the calling thread, and the other two
                    // handlers use apply. It also writes any edits made through the same editor
                    // that are still pending.
                    editor.commit();
                    Log.d("StorageReference", "done");
                    topHeaderInfoImgDownloaded[0] = true;
                    if (backgroundImgDownloaded[0] && companyLogoImgDownloaded[0]){
                        picsDownloadedForDeviceInfoChanged = true;
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    Log.d("StorageReference", String.valueOf(exception));
                    topHeaderInfoImgDownloaded[0] = true;
                    if (backgroundImgDownloaded[0] && companyLogoImgDownloaded[0]){
                        picsDownloadedForDeviceInfoChanged = true;
                    }
                }
            });
        } catch (Exception e) {
            Log.d("StorageReference Logo", String.valueOf(e));
            topHeaderInfoImgDownloaded[0] = true;
            if (backgroundImgDownloaded[0] && companyLogoImgDownloaded[0]){
                picsDownloadedForDeviceInfoChanged = true;
            }
        }
    }

    /*
     * Fills a fireBaseFetchedUserDetails from one user's DataSnapshot. Each value is read as a string,
     * and an absent key leaves the matching field as it was, except for the Flight_Board display
     * settings, which always get a value.
     */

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

    /*
     * Maps one database snapshot onto a fireBaseFetchedUserDetails instance. Each block walks
     * child("Settings") again on the snapshot, which is an in-memory copy of the data, so these
     * repeated lookups do not go to the network.
     */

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

    private void getRfidUsers(DataSnapshot dataSnapshot, List<RfidFetchedUserDetails> users){

        String name;
        String email;
        String admin;
        String bookRoomStatus;
        String rfidTag;
        String checkinStatus;
        String releaseStatus;
        String doorLockStatus;
        String doorUnlockStatus;

        if(dataSnapshot.hasChild("Users_1")) {
            Long children = dataSnapshot.getChildrenCount();
            for (int k = 1; k <= children; k++) {
                name="";
                email="";
                admin="";
                bookRoomStatus="";
                rfidTag="";
                checkinStatus="";
                releaseStatus="";
                doorLockStatus="";
                doorUnlockStatus="";

                if (dataSnapshot.hasChild("Users_"+k)) {

                    RfidFetchedUserDetails rfidFetchedUserDetails = new RfidFetchedUserDetails();
                    String fetchedUser = dataSnapshot.child("Users_"+k).getValue().toString();

                    // each field is the text after "key: " up to the end of its line
                    try {
                        if (fetchedUser.contains("cn:"))
                            if (fetchedUser.indexOf(" ", fetchedUser.indexOf("cn:")) + 1 > 0 && fetchedUser.indexOf("\n", fetchedUser.indexOf("cn: ")) > 0)
                                name = fetchedUser.substring(fetchedUser.indexOf(" ", fetchedUser.indexOf("cn:")) + 1, fetchedUser.indexOf("\n", fetchedUser.indexOf("cn: ")));

                        if (fetchedUser.contains("mail:"))
                            if (fetchedUser.indexOf(" ", fetchedUser.indexOf("mail:")) + 1 > 0 && fetchedUser.indexOf("\n", fetchedUser.indexOf("mail: ")) > 0)
                                email = fetchedUser.substring(fetchedUser.indexOf(" ", fetchedUser.indexOf("mail:")) + 1, fetchedUser.indexOf("\n", fetchedUser.indexOf("mail: ")));

                        if (fetchedUser.contains("rfidTag:"))
                            if (fetchedUser.indexOf(" ", fetchedUser.indexOf("rfidTag:")) + 1 > 0 && fetchedUser.indexOf("\n", fetchedUser.indexOf("rfidTag: ")) > 0)
                                rfidTag = fetchedUser.substring(fetchedUser.indexOf(" ", fetchedUser.indexOf("rfidTag:")) + 1, fetchedUser.indexOf("\n", fetchedUser.indexOf("rfidTag: ")));

                        if (fetchedUser.contains("admin:"))
                            if (fetchedUser.indexOf(" ", fetchedUser.indexOf("admin:")) + 1 > 0 && fetchedUser.indexOf("\n", fetchedUser.indexOf("admin: ")) > 0)
                                admin = fetchedUser.substring(fetchedUser.indexOf(" ", fetchedUser.indexOf("admin:")) + 1, fetchedUser.indexOf("\n", fetchedUser.indexOf("admin: ")));

                        if (fetchedUser.contains("bookRoom:"))
                            if (fetchedUser.indexOf(" ", fetchedUser.indexOf("bookRoom:")) + 1 > 0 && fetchedUser.indexOf("\n", fetchedUser.indexOf("bookRoom: ")) > 0)
                                bookRoomStatus = fetchedUser.substring(fetchedUser.indexOf(" ", fetchedUser.indexOf("bookRoom:")) + 1, fetchedUser.indexOf("\n", fetchedUser.indexOf("bookRoom: ")));

                        if (fetchedUser.contains("checkIn:"))
                            if (fetchedUser.indexOf(" ", fetchedUser.indexOf("checkIn:")) + 1 > 0 && fetchedUser.indexOf("\n", fetchedUser.indexOf("checkIn: ")) > 0)
                                checkinStatus = fetchedUser.substring(fetchedUser.indexOf(" ", fetchedUser.indexOf("checkIn:")) + 1, fetchedUser.indexOf("\n", fetchedUser.indexOf("checkIn: ")));

                        if (fetchedUser.contains("release:"))
                            if (fetchedUser.indexOf(" ", fetchedUser.indexOf("release:")) + 1 > 0 && fetchedUser.indexOf("\n", fetchedUser.indexOf("release: ")) > 0)
                                releaseStatus = fetchedUser.substring(fetchedUser.indexOf(" ", fetchedUser.indexOf("release:")) + 1, fetchedUser.indexOf("\n", fetchedUser.indexOf("release: ")));
                            else if (fetchedUser.indexOf(" ", fetchedUser.indexOf("release:")) + 1 > 0)
                                releaseStatus = fetchedUser.substring(fetchedUser.indexOf(" ", fetchedUser.indexOf("release:")) + 1);

                        if (fetchedUser.contains("doorLock:"))
                            if (fetchedUser.indexOf(" ", fetchedUser.indexOf("doorLock:")) + 1 > 0 && fetchedUser.indexOf("\n", fetchedUser.indexOf("doorLock: ")) > 0)
                                doorLockStatus = fetchedUser.substring(fetchedUser.indexOf(" ", fetchedUser.indexOf("doorLock:")) + 1, fetchedUser.indexOf("\n", fetchedUser.indexOf("doorLock: ")));

                        if (fetchedUser.contains("doorUnlock:"))
                            if (fetchedUser.indexOf(" ", fetchedUser.indexOf("doorUnlock:")) + 1 > 0 && fetchedUser.indexOf("\n", fetchedUser.indexOf("doorUnlock: ")) > 0)
                                doorUnlockStatus = fetchedUser.substring(fetchedUser.indexOf(" ", fetchedUser.indexOf("doorUnlock:")) + 1, fetchedUser.indexOf("\n", fetchedUser.indexOf("doorUnlock: ")));
                            else if (fetchedUser.indexOf(" ", fetchedUser.indexOf("doorUnlock:")) + 1 > 0)
                                doorUnlockStatus = fetchedUser.substring(fetchedUser.indexOf(" ", fetchedUser.indexOf("doorUnlock:")) + 1);

                        rfidFetchedUserDetails.setName(name);
                        rfidFetchedUserDetails.setEmail(email);
                        rfidFetchedUserDetails.setRfidTag(rfidTag);
                        rfidFetchedUserDetails.setAdmin(admin);
                        rfidFetchedUserDetails.setBookroom(bookRoomStatus);
                        rfidFetchedUserDetails.setCheckin(checkinStatus);
                        rfidFetchedUserDetails.setRelease(releaseStatus);
                        rfidFetchedUserDetails.setDoorLock(doorLockStatus);
                        rfidFetchedUserDetails.setDoorUnlock(doorUnlockStatus);


                        Log.d("rfidnfc","\n******************"+
                                "\nname: "+name+
                                "rfidTag: "+rfidTag+
                                " release: "+releaseStatus+
                                " doorLock: "+doorLockStatus+
                                " doorUnlock: "+doorUnlockStatus+
                                "\n***********\n");

                        users.add(rfidFetchedUserDetails);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            MainActivity.rfidFetchedUserDetailsList = users;
        }
    }

    private void getAttendees(String selectedRoom){
        mDatabase = FirebaseDatabase.getInstance();
        myRef = mDatabase.getReference("Non_Google_Play_Customer_Employees_Details");
        MainActivity.employeesListMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        selectedRoom = selectedRoom.replace(".", "_");

        myRef.child(selectedRoom).addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if(dataSnapshot.exists()){

                    String employeeName="";
                    String employeeEmail="";
                    String employeeDepartment="";
                    String employeeAdminStatus="";
                    String employeeCheckinStatus="";
                    String employeeBookroomStatus="";
                    String employeeReleaseStatus="";
                    String employeeRfidTagID="";

                    for(DataSnapshot ds : dataSnapshot.getChildren()) {
                        EmployeesList empData = new EmployeesList();

                        if(ds.hasChild("Name"))
                            employeeName = ds.child("Name").getValue().toString();

                        if(ds.hasChild("Email"))
                            employeeEmail = ds.child("Email").getValue().toString();

                        if(ds.hasChild("Department"))
                            employeeDepartment = ds.child("Department").getValue().toString();

                        if(ds.hasChild("Admin_Status"))
                            employeeAdminStatus = ds.child("Admin_Status").getValue().toString();

                        if(ds.hasChild("Checkin_Status"))
                            employeeCheckinStatus = ds.child("Checkin_Status").getValue().toString();

                        if(ds.hasChild("Book_Room_Status"))
                            employeeBookroomStatus = ds.child("Book_Room_Status").getValue().toString();

                        if(ds.hasChild("Release_Status"))
                            employeeReleaseStatus = ds.child("Release_Status").getValue().toString();

                        if(ds.hasChild("Tag_ID"))
                            employeeRfidTagID = ds.child("Tag_ID").getValue().toString();

                        if(!employeeName.equalsIgnoreCase("")) {
                            empData.setEmployeeName(employeeName);
                            empData.setEmployeeEmail(employeeEmail);
                            empData.setEmployeeDepartment(employeeDepartment);
                            empData.setEmployeeAdminStatus(employeeAdminStatus);
                            empData.setEmployeeCheckinStatus(employeeCheckinStatus);
                            empData.setEmployeeBookroomStatus(employeeBookroomStatus);
                            empData.setEmployeeReleaseStatus(employeeReleaseStatus);
                            empData.setEmployeeID(employeeRfidTagID);
                            MainActivity.employeesListMap.put(employeeName, empData);
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    public void readPasswordsAndKeys(final Context context, final firebaseDataCallback2 callbackFirebase) {
        myRef = FirebaseDatabase.getInstance().getReference("Passwords_And_Keys");

        final fireBaseFetchedUserDetails databaseUserDetails = new fireBaseFetchedUserDetails();

        String scrambledFirebaseKey = "fb111e5fdc596f3f520310ff46b01455";

        myRef.child(scrambledFirebaseKey).addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.d("firebasevaluesadmin", "datasnapshot size : "+String.valueOf(dataSnapshot.getChildrenCount()));
                if(dataSnapshot.hasChild("Mailgun_Password"))
                    databaseUserDetails.setMailgunPassword(dataSnapshot.child("Mailgun_Password").getValue().toString());

                if(dataSnapshot.hasChild("Old_Exchange_Demo_Password"))
                    databaseUserDetails.setOldExchangeDemoPassword(dataSnapshot.child("Old_Exchange_Demo_Password").getValue().toString());

                if(dataSnapshot.hasChild("New_Exchange_Demo_Password"))
                    databaseUserDetails.setNewExchangeDemoPassword(dataSnapshot.child("New_Exchange_Demo_Password").getValue().toString());

                if(dataSnapshot.hasChild("Testroom_1_Password"))
                    databaseUserDetails.setTestroom1Password(dataSnapshot.child("Testroom_1_Password").getValue().toString());

                if(dataSnapshot.hasChild("Testroom_2_Password"))
                    databaseUserDetails.setTestroom2Password(dataSnapshot.child("Testroom_2_Password").getValue().toString());

                if(dataSnapshot.hasChild("Google_Calendar_Scheme_Rest_API"))
                    databaseUserDetails.setGoogleCalendarSchemeRestAPI(dataSnapshot.child("Google_Calendar_Scheme_Rest_API").getValue().toString());

                if(dataSnapshot.hasChild("Google_Play_Key_IAB"))
                    databaseUserDetails.setGooglePlayKeyIAB(dataSnapshot.child("Google_Play_Key_IAB").getValue().toString());

                if(dataSnapshot.hasChild("Google_Play_Key_HOS"))
                    databaseUserDetails.setGooglePlayKeyHOS(dataSnapshot.child("Google_Play_Key_HOS").getValue().toString());

                if(dataSnapshot.hasChild("Firebase_Authentication_Password"))
                    databaseUserDetails.setFirebaseAuthenticationPassword(dataSnapshot.child("Firebase_Authentication_Password").getValue().toString());

                if(dataSnapshot.hasChild("Firebase_API_Key"))
                    databaseUserDetails.setFirebaseAPIkey(dataSnapshot.child("Firebase_API_Key").getValue().toString());

                if(dataSnapshot.hasChild("Database_Integration_Project_ID"))
                    databaseUserDetails.setDatabaseIntegrationProjectId(dataSnapshot.child("Database_Integration_Project_ID").getValue().toString());

                if(dataSnapshot.hasChild("Database_Integration_Application_ID"))
                    databaseUserDetails.setDatabaseIntegrationApplicationId(dataSnapshot.child("Database_Integration_Application_ID").getValue().toString());

                if(dataSnapshot.hasChild("Database_Integration_Api_Key"))
                    databaseUserDetails.setDatabaseIntegrationAPIkey(dataSnapshot.child("Database_Integration_Api_Key").getValue().toString());

                if(dataSnapshot.hasChild("Database_Integration_URL"))
                    databaseUserDetails.setDatabaseIntegrationURL(dataSnapshot.child("Database_Integration_URL").getValue().toString());

                if(dataSnapshot.hasChild("Flight_Board_Project_ID"))
                    databaseUserDetails.setFlightBoardProjectId(dataSnapshot.child("Flight_Board_Project_ID").getValue().toString());

                if(dataSnapshot.hasChild("Flight_Board_Application_ID"))
                    databaseUserDetails.setFlightBoardApplicationId(dataSnapshot.child("Flight_Board_Application_ID").getValue().toString());

                if(dataSnapshot.hasChild("Flight_Board_Api_Key"))
                    databaseUserDetails.setFlightBoardAPIkey(dataSnapshot.child("Flight_Board_Api_Key").getValue().toString());

                if(dataSnapshot.hasChild("Flight_Board_URL"))
                    databaseUserDetails.setFlightBoardURL(dataSnapshot.child("Flight_Board_URL").getValue().toString());

                callbackFirebase.onCallBack(databaseUserDetails);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                callbackFirebase.onCallBack(databaseUserDetails);
            }
        });
    }

    public void detectFirebaseConnection(final firebaseDataCallback3 connectivityCallback){

        mDatabase = FirebaseDatabase.getInstance();
        myRef = mDatabase.getReference(".info/connected");

        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                boolean connected = dataSnapshot.getValue(Boolean.class);
                if (connected) {
                    connectivityCallback.onCallBack(connected, String.valueOf(System.currentTimeMillis()));
                } else {
                    connectivityCallback.onCallBack(connected, String.valueOf(System.currentTimeMillis()));
                }
            }
            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    public void goOffline() {
        mDatabase = FirebaseDatabase.getInstance();
        myRef = mDatabase.getReference("meeting-room-schedule-free");
        myRef.getDatabase().goOffline();
    }

    public void goOnline() {
        mDatabase = FirebaseDatabase.getInstance();
        myRef = mDatabase.getReference("meeting-room-schedule-free");
        myRef.getDatabase().goOnline();
    }

    /*
     * Keeps the app's Firebase-backed user data and display settings.
     */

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
     * Passes the fetched entries as a list of strings.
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

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This must follow super.attachBaseContext, since MultiDex.install needs the base context
        // attached. It lets classes in secondary dex files load on devices older than API 21,
        // which lack native multidex support.
        MultiDex.install(this);
    }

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

    /*
     * Holds the room display settings and the current meeting status as plain fields with a getter and
     * setter for each. Every value is a String, including times, minute counts, colours, font sizes
     * and on/off states, so parsing and format checks happen in callers. No setter validates its
     * argument: null, empty and malformed values are stored exactly as passed, and a repeated call
     * replaces the earlier value.
     */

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

    /*
     * Holds device, calendar, server and reporting settings as plain fields, with a getter and setter
     * for each value. It extends Activity but declares no lifecycle callback, so nothing here writes
     * to or restores from a saved-instance Bundle. A value lasts only as long as the instance that
     * received it.
     */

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

    /*
     * Holds settings and device status for the meeting room screen, and declares the callback types
     * used to pass fetched data back. Every field is a String, so numbers and flags must be parsed or
     * compared as text by whoever reads them.
     */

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

    public interface firebaseSendDumpFileStateCallBack {
        void onCallBack(boolean dumpFileState);
    }

    public interface firebaseResetCalendarConnectionStateCallBack {
        void onCallBack(boolean calendarConnectionState);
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
}

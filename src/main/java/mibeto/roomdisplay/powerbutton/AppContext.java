/*
 * Sets up process-wide state when the app starts: a crash handler, a screen-off receiver, the
 * kiosk service or job, and identifiers kept in one private preferences file. onCreate runs these
 * steps in a fixed order because later steps read preferences that earlier ones wrote; for
 * example, the client-ID choice reads the device ID stored just before it. Keys and passwords come
 * either from preferences or, when they are missing and the device is online, from a download.
 * That download's callback decodes each value, stores it and then opens the named secondary
 * Firebase app for the flight board. Other classes reach the shared objects through the static
 * instance: the lazily built wake lock, the Volley request queue and the flight board database
 * reference.
 */
package mibeto.roomdisplay.powerbutton;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PowerManager;
import android.util.Base64;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import mibeto.AppCrashManagement.UncaughtExceptionHandler;
import mibeto.MeetingRoomSchedule.MainActivity;
import mibeto.MeetingRoomSchedule.TLSSocketFactory;
import mibeto.MeetingRoomSchedule.Toggle;
import mibeto.MeetingRoomSchedule.chkInternetConn;
import mibeto.MeetingRoomSchedule.fireBase;
import mibeto.MeetingRoomSchedule.fireBaseFetchedUserDetails;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Random;

public class AppContext extends MultiDexApplication {

    /**
     * Root reference of the secondary "flightBoardTable" database. It stays null until
     * getFlightBoardDatabaseReference runs, which happens only once the keys are in preferences.
     */
    private DatabaseReference flightBoardDatabaseReference;

    /**
     * Name of the private preferences file that every method here reads and writes.
     */
    private static final String ADMIN_PREF = "MyPreferenceFile";

    /**
     * Built lazily by getWakeLock and never acquired in this class, so callers own acquire and
     * release.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Holds the receiver registered in registerKioskModeScreenOffReceiver.
     */
    private OnScreenOffReceiver onScreenOffReceiver;

    /**
     * Assigned at the start of onCreate; getInstance returns null before that.
     */
    private static AppContext instance;
    /**
     * Built on the first getRequestQueue call and reused after that.
     */
    private RequestQueue RequestQueue;

    private String UserID;

    private ValueEventListener googlePushNotificationsEventListener;

    // Held here: the preferences keep their listeners only weakly.
    private final SharedPreferences.OnSharedPreferenceChangeListener roomNameFromLocation = (prefs, key) -> {
        // Writing "roomName" fires this listener again with key "roomName", which fails this
        // check, so the copy does not loop. Only changes made after registration are copied, so a
        // location already stored is not copied at startup. A removed location copies "".
        if ("location".equals(key)) {
            prefs.edit().putString("roomName", prefs.getString("location", "")).apply();
        }
    };

    // Init function
    @Override
    public void onCreate(){
        super.onCreate();

        // Set active instance
        instance = this;

        // Set uncaught exception handler
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler(AppContext.this));

        // Register SCREEN_OFF receiver
        registerKioskModeScreenOffReceiver();

        // Start kiosk service
        startKioskService();

        // Generate and store the analytics user ID
        GenAnalyticsUserID();

        // Get & store device ID, serial #, and android ID for use throughout the app
        getDeviceIdString();

        // Overwrites appStartTime and aap_version on every start.
        getAppStartTime();

        // The room's name is stored as "location"; the mails, the flight board and the device status read "roomName".
        getSharedPreferences(ADMIN_PREF, MODE_PRIVATE).registerOnSharedPreferenceChangeListener(roomNameFromLocation);

        // Must run after getDeviceIdString, because it picks the client IDs by whether a deviceId
        // is already stored.
        selectExchangeClientIdFromAzure();
        // Sets the default sign-in authority from the msSignInAuthority string resource before any
        // sign-in code runs.
        com.syterel.exchange.Service.setDefaultAuthority(getString(mibeto.MeetingRoomSchedule.R.string.msSignInAuthority));


        Log.d("flavor","app context on create");
        // The package name selects the flavor flags, compared case-insensitively. The HOS check is
        // a separate if, so a package name outside these three leaves the Toggle flags at their
        // existing values.
        if(getPackageName().equalsIgnoreCase("mibeto.MeetingRoomSchedule")){
            Toggle.toggle_OD = false;
            Toggle.toggle_HOS= false;
            Toggle.toggle_popupFeedback = true;
        }else if(getPackageName().equalsIgnoreCase("mibeto.MeetingRoomSchedule.OD")){
            Toggle.toggle_OD = true;
            Toggle.toggle_HOS = false;
            Toggle.toggle_popupFeedback = false;
        }
        if (getPackageName().equalsIgnoreCase("mibeto.MeetingRoomSchedule.HOS")){
            Toggle.toggle_OD = false;
            Toggle.toggle_HOS = true;
            Toggle.toggle_popupFeedback = true;
        }

        // The debug flag is forced off for every flavor.
        Toggle.toggle_Debug = false;


        // Internet connection checker
        chkInternetConn conn = new chkInternetConn();

        // Get app passwords and keys from firebase if they haven't been stored locally yet
        try {
            // The editor is shared with the callback below. Its changes are committed only by the
            // apply at the end of that callback.
            SharedPreferences prefs = getSharedPreferences(ADMIN_PREF, MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            // A stored flightBoardURL is taken to mean all keys are stored, because the callback
            // writes them in one apply; no other key is checked. If the URL is empty and there is
            // no connection, nothing is downloaded, passwordsAndKeysDownloaded stays false and the
            // flight board reference stays null until the next start.
            if(!prefs.getString("flightBoardURL", "").equalsIgnoreCase("")){
                Log.d("aesEncryptor","stored keys");
                passwordsAndKeysDownloaded = true;
                getFlightBoardDatabaseReference();
            }else if(conn.isConnected(getApplicationContext())){
                new fireBase().readPasswordsAndKeys(instance, new fireBase.firebaseDataCallback2() {
                    @Override
                    public void onCallBack(fireBaseFetchedUserDetails userDetails) {

                        Log.d("aesEncryptor","downloading keys");

                        // Each value arrives Base64-encoded. It is decoded into its byte field and
                        // stored as a String built with the platform default charset, so later
                        // starts read it from preferences instead of downloading it. The same
                        // decode-and-store pattern repeats for every key below.
                        mailGunPassword = Base64.decode(userDetails.getMailgunPassword().getBytes(),Base64.DEFAULT);
                        editor.putString("mailGunPassword",new String(mailGunPassword));
                        Log.d("aesEncryptor","***********************************************************");

                        oldExchangeDemoPassword = Base64.decode(userDetails.getOldExchangeDemoPassword().getBytes(),Base64.DEFAULT);
                        editor.putString("oldExchangeDemoPassword",new String(oldExchangeDemoPassword));
                        Log.d("aesEncryptor","***********************************************************");

                        newExchangeDemoPassword = Base64.decode(userDetails.getNewExchangeDemoPassword().getBytes(),Base64.DEFAULT);
                        editor.putString("newExchangeDemoPassword",new String(newExchangeDemoPassword));
                        Log.d("aesEncryptor","***********************************************************");

                        testRoom1Password = Base64.decode(userDetails.getTestroom1Password().getBytes(),Base64.DEFAULT);
                        editor.putString("testRoom1Password",new String(testRoom1Password));
                        Log.d("aesEncryptor","***********************************************************");

                        testRoom2Password = Base64.decode(userDetails.getTestroom2Password().getBytes(),Base64.DEFAULT);
                        editor.putString("testRoom2Password",new String(testRoom2Password));
                        Log.d("aesEncryptor","***********************************************************");

                        googleCalendarSchemeRestAPI = Base64.decode(userDetails.getGoogleCalendarSchemeRestAPI().getBytes(),Base64.DEFAULT);
                        editor.putString("googleCalendarSchemeRestAPI",new String(googleCalendarSchemeRestAPI));
                        Log.d("aesEncryptor","***********************************************************");

                        googlePlayKeyIAB = Base64.decode(userDetails.getGooglePlayKeyIAB().getBytes(),Base64.DEFAULT);
                        editor.putString("googlePlayKeyIAB",new String(googlePlayKeyIAB));
                        Log.d("aesEncryptor","***********************************************************");

                        googlePlayKeyHOS = Base64.decode(userDetails.getGooglePlayKeyHOS().getBytes(),Base64.DEFAULT);
                        editor.putString("googlePlayKeyHOS",new String(googlePlayKeyHOS));
                        Log.d("aesEncryptor","***********************************************************");

                        firebaseAuthenticationPassword = Base64.decode(userDetails.getFirebaseAuthenticationPassword().getBytes(),Base64.DEFAULT);
                        editor.putString("firebaseAuthenticationPassword",new String(firebaseAuthenticationPassword));
                        Log.d("aesEncryptor","***********************************************************");

                        firebaseAPIkey = Base64.decode(userDetails.getFirebaseAPIkey().getBytes(),Base64.DEFAULT);
                        editor.putString("firebaseAPIkey",new String(firebaseAPIkey));
                        Log.d("aesEncryptor","***********************************************************");

                        databaseIntegrationProjectId = Base64.decode(userDetails.getDatabaseIntegrationProjectId().getBytes(),Base64.DEFAULT);
                        editor.putString("databaseIntegrationProjectId",new String(databaseIntegrationProjectId));
                        Log.d("aesEncryptor","***********************************************************");

                        databaseIntegrationApplicationId = Base64.decode(userDetails.getDatabaseIntegrationApplicationId().getBytes(),Base64.DEFAULT);
                        editor.putString("databaseIntegrationApplicationId",new String(databaseIntegrationApplicationId));
                        Log.d("aesEncryptor","***********************************************************");

                        databaseIntegrationAPIkey = Base64.decode(userDetails.getDatabaseIntegrationAPIkey().getBytes(),Base64.DEFAULT);
                        editor.putString("databaseIntegrationAPIkey",new String(databaseIntegrationAPIkey));
                        Log.d("aesEncryptor","***********************************************************");

                        databaseIntegrationURL = Base64.decode(userDetails.getDatabaseIntegrationURL().getBytes(),Base64.DEFAULT);
                        editor.putString("databaseIntegrationURL",new String(databaseIntegrationURL));
                        Log.d("aesEncryptor","***********************************************************");

                        flightBoardProjectId = Base64.decode(userDetails.getFlightBoardProjectId().getBytes(),Base64.DEFAULT);
                        editor.putString("flightBoardProjectId",new String(flightBoardProjectId));
                        Log.d("aesEncryptor","***********************************************************");

                        flightBoardApplicationId = Base64.decode(userDetails.getFlightBoardApplicationId().getBytes(),Base64.DEFAULT);
                        editor.putString("flightBoardApplicationId",new String(flightBoardApplicationId));
                        Log.d("aesEncryptor","***********************************************************");

                        flightBoardAPIkey = Base64.decode(userDetails.getFlightBoardAPIkey().getBytes(),Base64.DEFAULT);
                        editor.putString("flightBoardAPIkey",new String(flightBoardAPIkey));
                        Log.d("aesEncryptor","***********************************************************");

                        flightBoardURL = Base64.decode(userDetails.getFlightBoardURL().getBytes(),Base64.DEFAULT);
                        editor.putString("flightBoardURL",new String(flightBoardURL));
                        Log.d("aesEncryptor","***********************************************************");

                        // Writes every key in one apply. apply updates the in-memory preferences
                        // at once, so getFlightBoardDatabaseReference, which reads the flight
                        // board values back from preferences, sees them right away.
                        editor.apply();

                        passwordsAndKeysDownloaded = true;
                        getFlightBoardDatabaseReference();
                    }
                });
            }
        }catch (Exception ex){
            // Any exception thrown while reading preferences or starting the download is printed
            // and swallowed, so startup carries on.
            ex.printStackTrace();
        }

    }

    /**
     * Static flag, set true once the keys are known to be in preferences, either from an earlier
     * start or after the download callback.
     */
    public static boolean passwordsAndKeysDownloaded = false;

    // Mailgun password

    private byte[] mailGunPassword;

    // Exchange demo passwords & client ids

    private byte[] oldExchangeDemoPassword;
    private byte[] newExchangeDemoPassword;

    /**
     * Starting values that selectExchangeClientIdFromAzure overwrites during every onCreate.
     */
    public static String EXCHANGE_OAUTH_CLIENT_ID_DELEGATE_CONNECTION = "YOUR_DELEGATE_CONNECTION_CLIENT_ID";
    public static String EXCHANGE_OAUTH_CLIENT_ID_DIRECT_CONNECTION = "YOUR_DIRECT_CONNECTION_CLIENT_ID";

    // Test room passwords

    private byte[] testRoom1Password;
    private byte[] testRoom2Password;

    // Google calendar access

    private byte[] googleCalendarSchemeRestAPI;

    // Google Play keys

    private byte[] googlePlayKeyIAB;
    private byte[] googlePlayKeyHOS;

    // Firebase keys

    private byte[] firebaseAuthenticationPassword;

    private byte[] firebaseAPIkey;

    // Google Integration keys

    private byte[] databaseIntegrationProjectId;
    private byte[] databaseIntegrationApplicationId;
    private byte[] databaseIntegrationAPIkey;
    private byte[] databaseIntegrationURL;

    /**
     * The four flight board values also feed the FirebaseOptions in
     * getFlightBoardDatabaseReference, which reads them from preferences rather than from these
     * fields.
     */
    private byte[] flightBoardProjectId;
    private byte[] flightBoardApplicationId;
    private byte[] flightBoardAPIkey;
    private byte[] flightBoardURL;

    /**
     * Registers the OnScreenOffReceiver to listen for the ACTION_SCREEN_OFF broadcast.
     */
    private void registerKioskModeScreenOffReceiver() {
        // register screen off receiver
        final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // ACTION_SCREEN_OFF reaches only receivers registered at runtime, so it is registered here
        // on the application context and lasts as long as the process.
        onScreenOffReceiver = new OnScreenOffReceiver();
        registerReceiver(onScreenOffReceiver, filter);
    }

    /**
     * Returns a WakeLock object which can be used to wake the device and keep it awake.
     * If the WakeLock is not already initialized, it will be created.
     * @return PowerManager.WakeLock object
     */
    public PowerManager.WakeLock getWakeLock() {
        //lazy loading: first call, create wakeLock via PowerManager.
        if(wakeLock == null) {
            // If PowerManager is unavailable, this returns null and the next call tries again.
            // FULL_WAKE_LOCK keeps the screen on at full brightness, and ACQUIRE_CAUSES_WAKEUP
            // turns the screen on at the moment the lock is acquired.
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            if(powerManager != null){
                Log.i("Kioskservice","acuire lock app context");
                wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "myapp:wakeup");
            }
        }
        return wakeLock;
    }


    /**
     * Schedules the kiosk job service to run on Android 8.0 and up,
     * or starts the kiosk service on Android 7.1.1 and down.
     */
    private void startKioskService(){
        // From API 26, background service starts are restricted, so a job is scheduled instead;
        // older releases start KioskService directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            Log.i("Kioskservice", "greater than 26");

            ComponentName componentName = new ComponentName(this, KioskJobService.class);

            // Job ID 123 must match the one stopJobService cancels. An override deadline of 0 lets
            // the job run as soon as possible. setPersisted(false) means it is not kept across a
            // reboot, so it relies on onCreate running again.
            JobInfo jobInfo = new JobInfo.Builder(123, componentName)
                    .setOverrideDeadline(0)
                    .setPersisted(false)
                    .build();

            JobScheduler jobScheduler = (JobScheduler)getSystemService( JOB_SCHEDULER_SERVICE ) ;
            if(jobScheduler != null) {
                // A failed schedule is only logged; nothing retries it.
                if (jobScheduler.schedule( jobInfo ) == JobScheduler.RESULT_SUCCESS) {
                    Log.i("Kioskservice", "job scheduled");
                } else {
                    Log.i("Kioskservice", "job schedule failed");
                }
            }
        }
        else{
            Log.i("Kioskservice", "less than 26");
            startService(new Intent(this, KioskService.class));
        }
    }

    public void stopJobService(){
        JobScheduler scheduler = (JobScheduler)getSystemService(JOB_SCHEDULER_SERVICE);
        // Cancels by the same ID 123 used in startKioskService; cancelling a job that is not
        // scheduled has no effect.
        scheduler.cancel(123);
    }

    /**
     * Returns the object stored by onCreate, or null if called before it ran.
     */
    public static synchronized AppContext getInstance() {
        Log.d("AppContext", "instance");
        return instance;
    }

    public RequestQueue getRequestQueue() {
        Log.d("volleyLib", "RequestQueue: " + RequestQueue);
        // Only the first call builds the queue, so the provider install and stack setup run once
        // per process.
        if (RequestQueue == null) {
            // init security provider
            try {
                // Updates the security provider through Google Play services before any connection
                // is made. If the update fails, the queue is still built with the provider already
                // present.
                ProviderInstaller.installIfNeeded(getApplicationContext());
                Log.d("volleyLib", "ProviderInstaller");
            } catch (GooglePlayServicesRepairableException e) {
                // Prompt the user to install/update/enable Google Play services.
                GooglePlayServicesUtil.showErrorNotification(
                        e.getConnectionStatusCode(), getApplicationContext());
                Log.d("volleyLib", "GooglePlayServicesRepairableException");
            } catch (GooglePlayServicesNotAvailableException e) {
                // Indicates a non-recoverable error; the ProviderInstaller is not able
                // to install an up-to-date Provider.
                Log.d("volleyLib", "GooglePlayServicesNotAvailableException");
            }

            //new Request Queue
            HurlStack hurlStack;
            try {
                // The null argument means no URL rewriter. If TLSSocketFactory cannot be built,
                // the fallback is a plain HurlStack with the default socket factory.
                hurlStack = new HurlStack(null, new TLSSocketFactory());
                Log.d("volleyLib", "hurlStack: " + hurlStack);
                Log.d("volleyLib", "create new stack for TLS v1.2");
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("volleyLib", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("volleyLib", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            }
            // The queue is built on the application context, so it is not tied to any activity.
            RequestQueue = Volley.newRequestQueue(getApplicationContext(), hurlStack);
        }

        return RequestQueue;
    }




    public void GenAnalyticsUserID() {
        // The deprecated Date getters read the local time zone. getMonth counts from 0, hence the
        // +1, and getYear counts from 1900.
        Date curDate = new Date();
        String strDay = Integer.toString(curDate.getDate());
        if (strDay.length()==1) {
            strDay = "0" + strDay;
        }
        String strMonth = Integer.toString(curDate.getMonth()+1);
        if (strMonth.length()==1) {
            strMonth = "0" + strMonth;
        }
        String strYear = Integer.toString(curDate.getYear() + 1900);
        String strHour = Integer.toString(curDate.getHours());
        if (strHour.length()==1) {
            strHour = "0" + strHour;
        }
        String strMinute = Integer.toString(curDate.getMinutes());
        if (strMinute.length()==1) {
            strMinute = "0" + strMinute;
        }
        String strSecond = Integer.toString(curDate.getSeconds());
        if (strSecond.length()==1) {
            strSecond = "0" + strSecond;
        }

        SharedPreferences prefs = getSharedPreferences(ADMIN_PREF, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        if (prefs.getString("aap_UserID", "").isEmpty()) {
            // Builds the format yyyy.MM.dd.HH.mm.ss.NNNNN. nextInt(89999)+10000 gives 10000 to
            // 99998, so the suffix always has five digits. For example, day 5, month index 2, hour
            // 9, minute 7 and second 3 give "05", "03", "09", "07" and "03". The ID is built only
            // when none is stored, so it keeps its first-start timestamp.
            String newUserID = strYear + "." + strMonth + "." + strDay + "." + strHour + "." + strMinute + "." + strSecond + "." + Integer.toString(new Random().nextInt(89999) + 10000);

            editor.putString("aap_UserID", newUserID);
            editor.apply();
        }
        // Copies the stored ID, new or old, into MainActivity's static field on every start.
        MainActivity.strUserID = prefs.getString("aap_UserID", "");
    }

    public String getDeviceIdString(){
        SharedPreferences prefs = getSharedPreferences(ADMIN_PREF, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String tempID;
        String deviceId;

        // The stored value acts as a cache. An empty stored value, for example when both parts
        // were empty, means the ID is rebuilt and stored again on each call.
        if (prefs.getString("deviceId", "").equalsIgnoreCase("")){

            // Concatenates the Android ID and the serial number, each cached by its own getter.
            // The characters stripped below are the ones Firebase Realtime Database rejects in
            // keys.
            tempID = getAndroidId() + getSerialNo();
            tempID = tempID.replace(".","");
            tempID = tempID.replace("$","");
            tempID = tempID.replace("#","");
            tempID = tempID.replace("[","");
            tempID = tempID.replace("]","");
            tempID = tempID.replace("/","");

            deviceId = tempID;

            Log.d("deviceId: ", "if block deviceID: " + deviceId);
            editor.putString("deviceId", deviceId);
            editor.apply();

        } else{
            deviceId =prefs.getString("deviceId", "");
            Log.d("deviceId: ", "else block deviceID: " + deviceId);
        }

        return deviceId;
    }

    public String getSerialNo(){

        SharedPreferences prefs = getSharedPreferences(ADMIN_PREF, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String tempID ="";
        String _serialNo;

        if (prefs.getString("serialNo", "").equalsIgnoreCase("")){

            // When Build.SERIAL reports "unknown", an empty string is stored, so the device ID
            // becomes just the Android ID; that empty value is then looked up again on later
            // calls.
            if (Build.SERIAL.equalsIgnoreCase("unknown")) {
                tempID = "";
            } else{
                tempID = Build.SERIAL;
            }
            _serialNo = tempID;

            Log.d("deviceId: ", "if block serialNo" + _serialNo);
            editor.putString("serialNo", _serialNo);
            editor.apply();

        } else{
            _serialNo =prefs.getString("serialNo", "");
            Log.d("deviceId: ", "else block serialNo" + _serialNo);
        }
        return _serialNo;
    }

    public String getAndroidId(){
        SharedPreferences prefs = getSharedPreferences(ADMIN_PREF, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String tempID;
        String _androidId;

        if (prefs.getString("androidId", "").equalsIgnoreCase("")){
            // On API 26 and later, ANDROID_ID differs for each app-signing key and user. Once
            // stored, it is read back from preferences instead of settings.
            tempID = android.provider.Settings.Secure.getString(this.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            _androidId = tempID;

            Log.d("deviceId: ", "if block androidId: " + _androidId);
            editor.putString("androidId", _androidId);
            editor.apply();

        } else{
            _androidId =prefs.getString("androidId", "");
            Log.d("deviceId: ", "else block androidId: " + _androidId);
        }
        return _androidId;
    }

    public void selectExchangeClientIdFromAzure(){
        SharedPreferences prefs = getSharedPreferences(ADMIN_PREF, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String deviceId = prefs.getString("deviceId", "");
        // Chooses the client-ID constants by whether deviceId is empty; each branch assigns fixed
        // strings.
        if(deviceId.equalsIgnoreCase("")){
            EXCHANGE_OAUTH_CLIENT_ID_DIRECT_CONNECTION = "YOUR_DIRECT_CONNECTION_CLIENT_ID";

            EXCHANGE_OAUTH_CLIENT_ID_DELEGATE_CONNECTION =  "YOUR_DELEGATE_CONNECTION_CLIENT_ID";
        }else{

            EXCHANGE_OAUTH_CLIENT_ID_DIRECT_CONNECTION = "YOUR_DELEGATE_CONNECTION_CLIENT_ID";

            EXCHANGE_OAUTH_CLIENT_ID_DELEGATE_CONNECTION =  "YOUR_DELEGATE_CONNECTION_CLIENT_ID";
        }
    }

    public void getAppStartTime(){
        try{
            SharedPreferences prefs = getSharedPreferences(ADMIN_PREF, MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            // Milliseconds since the epoch, stored as a decimal string.
            long time = System.currentTimeMillis();
            String str_startTime = String.valueOf(time);
            editor.putString("appStartTime", str_startTime);
            // The build number the support mails and the trial record read: the manifest's version name.
            editor.putString("aap_version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            editor.apply();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    private void getFlightBoardDatabaseReference(){

        boolean initialized = false;

        SharedPreferences prefs = getSharedPreferences(ADMIN_PREF, MODE_PRIVATE);

        // Set the Firebase options
        FirebaseOptions options = new FirebaseOptions.Builder()
                .setProjectId(prefs.getString("flightBoardProjectId", ""))
                .setApplicationId(prefs.getString("flightBoardApplicationId", ""))
                .setApiKey(prefs.getString("flightBoardAPIkey", ""))
                .setDatabaseUrl(prefs.getString("flightBoardURL", ""))
                .build();


        // initializeApp throws if a FirebaseApp with the same name already exists, so existing
        // apps are checked first. The options built above are then unused, and the existing app
        // keeps its original options.
        for (FirebaseApp app : FirebaseApp.getApps(instance)){
            Log.d("dbrReference", " : " + app.getName());
            if(app.getName().equalsIgnoreCase("flightBoardTable")){
                initialized = true;
            }
        }

        if(!initialized){
            FirebaseApp.initializeApp(instance, options,"flightBoardTable");
        }

        // Looks up the named app whether it was just created or already existed, and takes the
        // root reference of its database.
        FirebaseApp secondApp = FirebaseApp.getInstance("flightBoardTable");
        FirebaseDatabase database = FirebaseDatabase.getInstance(secondApp);
        flightBoardDatabaseReference = database.getReference();

    }

    /**
     * Returns null until the keys are stored and getFlightBoardDatabaseReference has run.
     */
    public DatabaseReference flightBoardDatabaseReference(){
        return flightBoardDatabaseReference;
    }

}

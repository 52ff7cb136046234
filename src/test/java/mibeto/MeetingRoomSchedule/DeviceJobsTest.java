/*
 * Drives the app's device-level behaviour end to end under Robolectric: the screen on/off timer,
 * kiosk mode with its home-screen aliases, watchdog job and power-button wake lock, room-status
 * LEDs over a network link and a serial device, the Wi-Fi reset after failed calendar fetches, and
 * the update download and install. Each test seeds shared preferences, launches activities or runs
 * a job through TestSupport, then reads the shadows of system services (alarms, wake locks, job
 * scheduler, package manager, download manager) for what the app asked of them. Static state
 * shared between tests (KioskJobService.runningKiosk, the Toggle flags, the recorded Wi-Fi calls
 * and media types) is reset in setUp and tearDown, so the tests can run in any order. Times are
 * handled as quarters of an hour since midnight, so the timer tests hold at whatever time they
 * run.
 */
package mibeto.MeetingRoomSchedule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DialogFragment;
import android.app.DownloadManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowWifiManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mibeto.App_Updater_OD.AppUpdaterOD;
import mibeto.roomdisplay.powerbutton.AppContext;
import mibeto.roomdisplay.powerbutton.KioskJobService;
import mibeto.roomdisplay.powerbutton.PrefUtils;
import standin.FirebaseStandIn;
import standin.PhilipsLedStandIn;
import standin.StandIns;

/**
 * The device jobs: screen on/off timer, kiosk mode, LEDs by room status, Wi-Fi reset, app update. The
 * paid features are reached with the purchase flags the app's own purchase flow writes
 * (TestSupport.paid); devices Robolectric has no part for are played by the shadows the app's calls reach.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    /**
     * The kiosk tests cast this to AppContext to reach its wake lock, so the cast fails unless the
     * test application is that class.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by startKioskJob and kept so tearDown can stop the job; it stays null in tests that
     * never start it.
     */
    private KioskJobService kioskJob;

    @Before
    public void setUp() {
        // Every test starts from cleared preferences with LogIn set to "false" and deviceId set to
        // "deviceA"; runningKiosk is static and would otherwise carry over from an earlier test.
        TestSupport.standIns();
        TestSupport.prefs().edit().clear().putString("LogIn", "false").putString("deviceId", "deviceA").commit();
        KioskJobService.runningKiosk = false;
    }

    @After
    public void tearDown() {
        // Stops a kiosk job the test started, passing null just as startKioskJob passed null to
        // onStartJob.
        if (kioskJob != null) {
            kioskJob.onStopJob(null);
        }
        TestSupport.tearDown();
        KioskJobService.runningKiosk = false;
        // The Toggle flags and both recording collections are static, so they go back to their
        // defaults ("N", false, empty) after each test.
        Toggle.toggle_LedDevice = "N";
        Toggle.toggle_OD = false;
        RecordingWifiManager.calls.clear();
        CompletingDownloadManager.mediaTypes.clear();
    }

    // ------------------------------------------------------------------ screen on/off timer

    @Test
    public void screenTimerDarkensTheScreenUntilTheAlarmWakesIt() {
        // Marks the timer as paid first. The device timeout is set to 120000 ms beforehand, so
        // switching the timer on has a value to save as screenOffTimeoutDefault.
        TestSupport.paid();
        ContentResolverTimeout.set(120000);
        Admin_Settings admin = TestSupport.launch(Admin_Settings.class);
        click(admin, R.id.screen_on_off_timer_Switch);
        assertEquals(120000, TestSupport.prefs().getInt("screenOffTimeoutDefault", 0));

        // Off an hour ago, on again in two hours: the screen is in its dark time now.
        int quarter = nowInQuarters();
        // Example: at 10:07, quarter is 40, so off is 36 (09:00) and on is 48 (12:00), and the
        // present lies between them.
        int off = quarter - 4;
        int on = quarter + 8;
        click(admin, R.id.tv_screenOffTime);
        pickTime(admin, off);
        click(admin, R.id.tv_screenOnTime);
        pickTime(admin, on);
        // The on time is stored as an "HH:mm" string, the same form that hhmm builds.
        assertEquals(hhmm(on), TestSupport.prefs().getString("screenOnTimerState", ""));

        TestSupport.launch(MainActivity.class);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The alarm is polled for up to 5000 ms rather than read at once after launch.
        assertTrue(TestSupport.waitFor(() -> alarms.peekNextScheduledAlarm() != null, 5000));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The alarm is a wake-up alarm aimed at the next on time. While the screen is in its dark
        // time, the device timeout is switched to MainActivity's own timer value.
        assertEquals(nextOccurrence(on), alarm.triggerAtTime);
        assertEquals(MainActivity.SCREEN_OFF_TIMER_TIMEOUT, ContentResolverTimeout.get());

        // Firing the alarm must take the named wake lock exactly once and release it again, which
        // is why it has been held once and is not held now.
        alarms.fireAlarm(alarm);
        TestSupport.idle();
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertEquals("myApp: My wakelock", shadowOf(wakeLock).getTag());
        assertEquals(1, shadowOf(wakeLock).getTimesHeld());
        assertFalse(wakeLock.isHeld());

        // Switching the timer off gives the screen its own timeout back.
        click(admin, R.id.screen_on_off_timer_Switch);
        // With the timer off, the timeout saved when it was switched on (120000) is written back
        // to the device.
        assertEquals(120000, ContentResolverTimeout.get());
    }

    @Test
    public void screenTimerKeepsTheSavedTimeoutOutsideTheDarkTimeAndWakesOnTheNextOnTime() {
        // Here the on time was two hours ago and the off time is two hours ahead, so the present
        // is outside the dark time. The device starts with the dark-time timeout, to show that
        // launching restores the saved 120000.
        TestSupport.paid();
        int quarter = nowInQuarters();
        TestSupport.prefs().edit().putString("screenOnOffTimerState", "true").putInt("screenOffTimeoutDefault", 120000)
                .putString("screenOnTimerState", hhmm(quarter - 8)).putString("screenOffTimerState", hhmm(quarter + 8)).commit();
        ContentResolverTimeout.set(MainActivity.SCREEN_OFF_TIMER_TIMEOUT);

        TestSupport.launch(MainActivity.class);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertTrue(TestSupport.waitFor(() -> alarms.peekNextScheduledAlarm() != null, 5000));
        // The on time has already passed today, so nextOccurrence moves the expected trigger to
        // the same time tomorrow.
        assertEquals(nextOccurrence(quarter - 8), alarms.peekNextScheduledAlarm().triggerAtTime);
        assertEquals(120000, ContentResolverTimeout.get());
    }

    // ------------------------------------------------------------------ kiosk mode

    @Test
    public void kioskPasswordMakesTheAppTheHomeScreenAndKeepsItInFront() {
        // The password flow needs a purchase, an admin e-mail and overlay permission. The two
        // matching entries, the button, the custom dialog's ok view and the AlertDialog's positive
        // button are then pressed in that order, each followed by idling so the next dialog
        // exists.
        TestSupport.paid();
        TestSupport.prefs().edit().putString("aap_email", "admin@example.com").commit();
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        Admin_Settings admin = TestSupport.launch(Admin_Settings.class);
        type(admin, R.id.editPwd1, "1234");
        type(admin, R.id.editPwd2, "1234");
        click(admin, R.id.btnpwd);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        TestSupport.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertTrue(KioskJobService.runningKiosk);

        // The next start makes the app the home screen and asks the system for the home chooser.
        shadowOf(app).clearNextStartedActivities();
        TestSupport.launch(LauncherActivity.class);
        // Kiosk mode is shown by which of the two activity aliases is enabled: the one with the
        // home-launcher entry is on and the one without it is off.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, aliasState("StartScreenWithHomeLauncher"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, aliasState("StartScreenWithoutHomeLauncher"));
        boolean homeChooser = false;
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            homeChooser |= started.hasCategory(Intent.CATEGORY_HOME);
        }
        assertTrue(homeChooser);
        TestSupport.launch(MainActivity.class);
        assertTrue(PrefUtils.isKioskModeActive(app));

        // The watchdog AppContext scheduled brings the main screen back over another app.
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(123);
        assertEquals(KioskJobService.class.getName(), job.getService().getClassName());
        // With another package's activity on top, the job must start MainActivity with
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from outside
        // an activity.
        topTask("com.other.app");
        startKioskJob();
        Intent restored = awaitStarted(MainActivity.class, 3000);
        assertNotNull(restored);
        assertTrue((restored.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The power button: the screen comes straight back on.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        TestSupport.idle();
        PowerManager.WakeLock wakeLock = ((AppContext) app).getWakeLock();
        assertEquals(1, shadowOf(wakeLock).getTimesHeld());
        assertFalse(wakeLock.isHeld());

        // Removing the password undoes all of it.
        click(admin, R.id.btnRemovePass);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals("", TestSupport.prefs().getString("aap_password", null));
        TestSupport.launch(LauncherActivity.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, aliasState("StartScreenWithHomeLauncher"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, aliasState("StartScreenWithoutHomeLauncher"));
        TestSupport.launch(MainActivity.class);
        assertFalse(PrefUtils.isKioskModeActive(app));
        shadowOf(app).clearNextStartedActivities();
        assertNull(awaitStarted(MainActivity.class, 1500));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        TestSupport.idle();
        assertEquals(1, shadowOf(wakeLock).getTimesHeld());
    }

    @Test
    public void afterARestartAStoredKioskPasswordTurnsTheWatchdogAndThePowerButtonOnAgain() {
        // No purchase flag is set here: a stored aap_password alone, read when MainActivity
        // launches, is enough to turn the watchdog and the screen-off handling back on.
        TestSupport.prefs().edit().putString("aap_password", "1234").commit();
        TestSupport.launch(MainActivity.class);
        topTask("com.other.app");
        startKioskJob();
        assertNotNull(awaitStarted(MainActivity.class, 3000));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        TestSupport.idle();
        assertEquals(1, shadowOf(((AppContext) app).getWakeLock()).getTimesHeld());
    }

    @Test
    public void kioskWatchdogLeavesTheAppItselfThePlayStoreAndGoogleSearchInFront() {
        // For the app itself, the Play Store and Google Search on top, the watchdog must not start
        // MainActivity. The package name is the assertion message, so a failure names the front
        // app.
        TestSupport.prefs().edit().putString("aap_password", "1234").commit();
        TestSupport.launch(MainActivity.class);
        topTask(app.getPackageName());
        startKioskJob();
        for (String front : new String[]{app.getPackageName(), "com.android.vending", "com.google.android.googlequicksearchbox"}) {
            topTask(front);
            shadowOf(app).clearNextStartedActivities();
            assertNull(front, awaitStarted(MainActivity.class, 1500));
        }
    }

    // ------------------------------------------------------------------ LEDs by room status

    @Test
    public void philipsLedsShowABusyRoomInRed() throws Exception {
        // "P" selects the Philips controller, so the LED switch stores "philips".
        // PhilipsLedStandIn records each frame it receives, and the first frame sent after launch
        // must equal the expected bytes.
        Toggle.toggle_LedDevice = "P";
        TestSupport.paid();
        PhilipsLedStandIn.start();
        PhilipsLedStandIn.frames.clear();
        Admin_Settings admin = TestSupport.launch(Admin_Settings.class);
        click(admin, R.id.LedStrips_Switch);
        assertEquals("philips", TestSupport.prefs().getString("LedStripsDevice", ""));

        meetingNow();
        TestSupport.launch(MainActivity.class);
        // The first frame is polled for up to 10 seconds after launch.
        assertTrue(TestSupport.waitFor(() -> !PhilipsLedStandIn.frames.isEmpty(), 10000));
        byte[] red = {9, 1, 0, (byte) 0xF3, 1, (byte) 0xFF, 0, 0, 5};
        assertArrayEquals(red, PhilipsLedStandIn.frames.get(0));
    }

    /** The Rockchip board's LED controller on its serial device /dev/ttyS8 (a stand-in board under a folder of the test). */
    @Test
    public void rockchipLedsShowABusyRoomInRed() throws Exception {
        // A temporary folder gets an empty dev/ttyS8 file, and its path is handed over through the
        // serialport.root property. The property is cleared in finally, so later tests never see
        // it.
        File board = java.nio.file.Files.createTempDirectory("board").toFile();
        File ttyS8 = new File(board, "dev/ttyS8");
        assertTrue(ttyS8.getParentFile().mkdirs() && ttyS8.createNewFile());
        System.setProperty("serialport.root", board.getPath());
        try {
            // "RYS" selects the Rockchip controller, so the switch stores "rockchip_ys".
            Toggle.toggle_LedDevice = "RYS";
            TestSupport.paid();
            Admin_Settings admin = TestSupport.launch(Admin_Settings.class);
            click(admin, R.id.LedStrips_Switch);
            assertEquals("rockchip_ys", TestSupport.prefs().getString("LedStripsDevice", ""));

            meetingNow();
            TestSupport.launch(MainActivity.class);
            // keep mode, red LED, 0, 255, checksum
            byte[] red = {(byte) 0xA5, 1, 1, 0, (byte) 0xFF, 1};
            // Only the last six bytes of the device file are compared, so earlier writes to it do
            // not matter; the file is polled for up to 10 seconds.
            assertTrue(TestSupport.waitFor(() -> java.util.Arrays.equals(red, tail(ttyS8, red.length)), 10000));
        } finally {
            System.clearProperty("serialport.root");
        }
    }

    /**
     * Returns the last length bytes, or the whole file when it is shorter. Example: a 4-byte file
     * with length 6 gives max(0, -2) = 0, so all 4 bytes come back and cannot equal a 6-byte
     * array.
     */
    private static byte[] tail(File file, int length) {
        try {
            byte[] all = java.nio.file.Files.readAllBytes(file.toPath());
            return java.util.Arrays.copyOfRange(all, Math.max(0, all.length - length), all.length);
        } catch (java.io.IOException e) {
            // Rewrapped as unchecked so tail can be called inside an expression without a throws
            // clause.
            throw new java.io.UncheckedIOException(e);
        }
    }

    // ------------------------------------------------------------------ Wi-Fi reset

    @Test
    @Config(shadows = RecordingWifiManager.class)
    public void wifiIsResetAtTheFifteenthFailedFetch() throws Exception {
        // failingIcsFetch has already run the fetch once with success. After that, 14 failing runs
        // must leave Wi-Fi untouched, and the 15th must turn it off and then on, in that order,
        // leaving it enabled.
        MainActivity$81 fetch = failingIcsFetch();
        for (int i = 0; i < 14; i++) {
            fetch.run();
        }
        assertEquals(Collections.emptyList(), RecordingWifiManager.calls);
        fetch.run();
        // Idles first so that work the fifteenth failure posts has run before the calls are read.
        TestSupport.idle();
        assertEquals(List.of(false, true), RecordingWifiManager.calls);
        assertTrue(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
    }

    @Test
    @Config(shadows = RecordingWifiManager.class)
    public void wifiIsLeftAloneWhenTheResetSettingIsOff() throws Exception {
        // With wifiResetState set to "false", even 15 failures in a row make no call to
        // setWifiEnabled.
        TestSupport.prefs().edit().putString("wifiResetState", "false").commit();
        MainActivity$81 fetch = failingIcsFetch();
        for (int i = 0; i < 15; i++) {
            fetch.run();
        }
        TestSupport.idle();
        assertEquals(Collections.emptyList(), RecordingWifiManager.calls);
    }

    // ------------------------------------------------------------------ app update

    @Test
    @Config(shadows = CompletingDownloadManager.class)
    public void updateIsDownloadedFromTheSettingAndOpenedThroughTheFileProvider() throws Exception {
        // The published archive is served under the name MeetingRoomSchedule.apk, and the
        // installed app is given the signer 0a0b. completeDownload gives the downloaded archive
        // the same signer, so the install intent is expected.
        byte[] apk = "an update".getBytes(StandardCharsets.UTF_8);
        StandIns.putFile("MeetingRoomSchedule.apk", apk, null, null);
        signers(app.getPackageName(), new Signature("0a0b"));

        new AppUpdaterOD().installUpdate(app);
        File downloaded = completeDownload(app.getPackageName(), new Signature("0a0b"));

        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is opened through the app's FileProvider, whose authority is the package name
        // plus ".provider", under the updates path, with a read grant so the installer can open
        // it.
        assertEquals("content://" + app.getPackageName() + ".provider/updates/MeetingRoomSchedule.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    @Config(shadows = CompletingDownloadManager.class)
    public void updateSignedByAnotherSignerIsNotInstalled() throws Exception {
        // The archive's signer 0c0d differs from the installed app's 0a0b, so the completed
        // download must start no activity at all.
        StandIns.putFile("MeetingRoomSchedule.apk", "another".getBytes(StandardCharsets.UTF_8), null, null);
        signers(app.getPackageName(), new Signature("0a0b"));

        new AppUpdaterOD().installUpdate(app);
        completeDownload(app.getPackageName(), new Signature("0c0d"));

        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noUpdateWithoutALicenceRecordThatAllowsIt() {
        // A higher version is published in the database, but no licence record is written. The
        // constant-false condition just waits the full 3 seconds before checking that no download
        // was requested.
        Toggle.toggle_OD = true;
        FirebaseStandIn.set(FirebaseStandIn.DEFAULT_DATABASE, "Non_Google_Play_Customer/Update_OD/Normal/OD_Version", "9999");
        TestSupport.launch(MainActivity.class);
        TestSupport.waitFor(() -> false, 3000);
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(downloads).getRequestCount());
    }

    // ------------------------------------------------------------------ helpers

    /** Records what the app asks of the Wi-Fi, then does it. */
    @Implements(WifiManager.class)
    public static class RecordingWifiManager extends ShadowWifiManager {
        /**
         * Holds each setWifiEnabled argument in call order. It is static so the tests can read it
         * through the class, which is why tearDown clears it.
         */
        static final List<Boolean> calls = Collections.synchronizedList(new ArrayList<>());

        @Implementation
        @Override
        protected boolean setWifiEnabled(boolean enabled) {
            // The call is recorded before it is passed on, so the shadow's Wi-Fi state still
            // follows the app's requests.
            calls.add(enabled);
            return super.setWifiEnabled(enabled);
        }
    }

    /**
     * The system's download manager as far as the app asks it after a download: the media type of the
     * finished download (Robolectric's cursor has no such column).
     */
    @Implements(DownloadManager.class)
    public static class CompletingDownloadManager extends ShadowDownloadManager {
        /**
         * Media types keyed by download id; completeDownload fills this in before it sends the
         * completion broadcast.
         */
        static final java.util.Map<Long, String> mediaTypes = new java.util.concurrent.ConcurrentHashMap<>();

        @Implementation
        protected String getMimeTypeForDownloadedFile(long id) {
            // Returns null for any id that was never put.
            return mediaTypes.get(id);
        }
    }

    /** The device's own screen timeout (Settings.System). */
    static final class ContentResolverTimeout {
        /**
         * Reads and writes Settings.System.SCREEN_OFF_TIMEOUT through the application's content
         * resolver; get returns -1 when nothing is stored.
         */
        static void set(int ms) {
            Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, ms);
        }

        static int get() {
            return Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1);
        }
    }

    /**
     * The ICS-URL connection's fetch as MainActivity schedules it (MainActivity$81, every refresh), on a
     * connected, validated network: once while the server has the file, which the app caches, then with
     * the server's file gone.
     */
    private MainActivity$81 failingIcsFetch() throws Exception {
        // The active network is marked validated, a minimal calendar with no events is published,
        // and server mode is saved with its URL. The activity is only created, not started.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);
        StandIns.putFile("room.ics", "BEGIN:VCALENDAR\nVERSION:2.0\nPRODID:-//x//y//EN\nEND:VCALENDAR\n".getBytes(StandardCharsets.UTF_8), null, null);
        String url = StandIns.BASE + "/files/room.ics";
        TestSupport.prefs().edit().putString("Save&Exit", "server").putString("ServerUrl", url).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        android.content.SharedPreferences sp = TestSupport.prefs();
        MainActivity$81 fetch = new MainActivity$81(main, sp, new String[]{""}, "", url, "server", sp.edit(), "", "");
        // The first run must succeed and set apiCallFinish. The file is removed afterwards, so
        // every later run of the same fetch fails.
        fetch.run();
        assertTrue(main.apiCallFinish);
        StandIns.removeFile("room.ics");
        return fetch;
    }

    /** The system's download manager finishing the app's request: the file fetched to where asked, then the broadcast. */
    private File completeDownload(String archivePackage, Signature archiveSigner) throws Exception {
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request must exist. That count is what ends the search below, which tries
        // ids upward from 0 until the shadow returns a request.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        long id = 0;
        while (shadowOf(downloads).getRequest(id) == null) {
            id++;
        }
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        // The request must target the appUpdateUrl string resource. Its bytes are fetched from
        // that URL and written to the requested destination, with missing folders created first.
        assertEquals(app.getString(R.string.appUpdateUrl), shadowOf(request).getUri().toString());
        File file = new File(shadowOf(request).getDestination().getPath());
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.write(file.toPath(), in.readAllBytes());
        }
        // Gives the app the package-archive media type when it asks about this id.
        CompletingDownloadManager.mediaTypes.put(id, "application/vnd.android.package-archive");
        // Robolectric's package parser cannot read an archive's signers: what the system reads from it.
        PackageInfo archive = new PackageInfo();
        archive.packageName = archivePackage;
        archive.signatures = new Signature[]{archiveSigner};
        // The archive's package name and signer are what the app compares with the installed
        // package set up by signers.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(file.getAbsolutePath(), archive);
        // The queue is cleared so the caller sees only the activities started in answer to the
        // completion broadcast for this id.
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        TestSupport.idle();
        return file;
    }

    private void signers(String packageName, Signature signature) {
        // Replaces the installed package's signer list with the single given signature.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(packageName).signatures = new Signature[]{signature};
    }

    private void meetingNow() throws Exception {
        // The event ran from 10 minutes ago to an hour from now, written in the UTC "Z" form.
        // Local mode points the app at this file in the app's files folder.
        SimpleDateFormat utc = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        File ics = new File(app.getFilesDir(), "room.ics");
        Files.write(ics.toPath(), ("BEGIN:VCALENDAR\nVERSION:2.0\nPRODID:-//x//y//EN\nBEGIN:VEVENT\nUID:now@room\n"
                + "DTSTART:" + utc.format(new Date(now - 600000)) + "\nDTEND:" + utc.format(new Date(now + 3600000))
                + "\nSUMMARY:Review\nEND:VEVENT\nEND:VCALENDAR\n").getBytes(StandardCharsets.UTF_8));
        TestSupport.prefs().edit().putString("Save&Exit", "local").putString("LocalPath", ics.getPath()).commit();
    }

    private int aliasState(String alias) {
        // An alias component's class name is the package name, a dot and the alias.
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app.getPackageName(), app.getPackageName() + "." + alias));
    }

    private void topTask(String packageName) {
        // Makes the activity manager report a single running task whose top activity belongs to
        // the given package.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
    }

    /** The job the scheduler runs for AppContext's kiosk job. */
    private void startKioskJob() {
        // The service is created through Robolectric and its job is started directly, with null
        // parameters.
        kioskJob = Robolectric.setupService(KioskJobService.class);
        kioskJob.onStartJob(null);
    }

    private Intent awaitStarted(Class<?> activity, long timeoutMs) {
        // Each poll drains every started intent and keeps the last one for the given activity
        // class. The one-element array lets the lambda set the result, and null is returned if
        // nothing matched before the timeout.
        Intent[] found = new Intent[1];
        TestSupport.waitFor(() -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        }, timeoutMs);
        return found[0];
    }

    /** Minutes since midnight in quarters of an hour, rounded down. */
    private static int nowInQuarters() {
        Calendar now = Calendar.getInstance();
        // Example: at 10:07 this gives (600 + 7) / 15 = 40.
        return (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) / 15;
    }

    private static String hhmm(int quarters) {
        // floorMod wraps values outside one day: -4 quarters gives -60, which becomes 1380
        // minutes, so "23:00".
        int minutes = Math.floorMod(quarters * 15, 24 * 60);
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    /** The next time the clock shows that quarter, from now. */
    private static long nextOccurrence(int quarters) {
        int minutes = Math.floorMod(quarters * 15, 24 * 60);
        Calendar at = Calendar.getInstance();
        Date now = new Date();
        at.set(Calendar.HOUR_OF_DAY, minutes / 60);
        at.set(Calendar.MINUTE, minutes % 60);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // A time equal to or before now moves to the next day. Example: at 10:07, quarter 40
        // (10:00) has passed, so the result is 10:00 tomorrow.
        if (!at.getTime().after(now)) {
            at.add(Calendar.DATE, 1);
        }
        return at.getTimeInMillis();
    }

    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles after each action so that work the click or text change posted has run before the
        // test goes on.
        TestSupport.idle();
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        TestSupport.idle();
    }

    /** Turns the wheels of the time picker the screen showed to that quarter of an hour and presses OK. */
    private static void pickTime(android.app.Activity activity, int quarters) {
        // The picker's wheels are taken in layout order, hours first, and its buttons in layout
        // order, with the last one taken as OK.
        int minutes = Math.floorMod(quarters * 15, 24 * 60);
        DialogFragment picker = (DialogFragment) activity.getFragmentManager().findFragmentByTag("Time Picker");
        List<View> wheels = new ArrayList<>();
        List<View> buttons = new ArrayList<>();
        collect(picker.getDialog().getWindow().getDecorView(), wheels, buttons);
        NumberPicker hours = (NumberPicker) wheels.get(0);
        NumberPicker quarterHours = (NumberPicker) wheels.get(1);
        // Each value is scaled to the wheel's number of entries. Example for 13:45: a 24-entry
        // hour wheel gets 13; a 4-entry minute wheel gets 45 * 4 / 60 = 3, while a 60-entry one
        // would get 45.
        hours.setValue(minutes / 60 * (hours.getMaxValue() + 1) / 24);
        quarterHours.setValue(minutes % 60 * (quarterHours.getMaxValue() + 1) / 60);
        buttons.get(buttons.size() - 1).performClick();
        TestSupport.idle();
    }

    private static void collect(View view, List<View> wheels, List<View> buttons) {
        // NumberPicker is itself a ViewGroup, so it is matched first and its inner views are never
        // searched. The search is depth-first, which keeps views in layout order.
        if (view instanceof NumberPicker) {
            wheels.add(view);
        } else if (view instanceof Button) {
            buttons.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels, buttons);
            }
        }
    }
}

/*
 * Drives the app's screens under Robolectric and checks what the main screen shows for the
 * meetings it is given. Each test starts from setUp, which resets the StandIns helpers, clears
 * MainActivity.ExchangeService and marks the active network as validated. Each test ends in
 * tearDown, which winds down any main screen the test built before TestSupport.tearDown runs.
 * Meetings come either from an ICS file written to external storage or from a file StandIns serves
 * behind a user and password. They reach the main screen through the connection screens or through
 * preferences written directly. The main screen's text is then polled with TestSupport.waitFor
 * until the expected titles appear within a time limit.
 */
package mibeto.MeetingRoomSchedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mibeto.File_Browser.FilePicker;
import standin.Seed;
import standin.StandIns;

/** The main screen's jobs: the start's routing, meetings from a local ICS file and from an ICS URL, no meeting, lost server. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    /**
     * Kept in a field so tearDown can pause, stop and destroy whichever main screen a test built;
     * it stays null in the test that only follows the start screens.
     */
    private ActivityController<MainActivity> mainScreen;

    @Before
    public void setUp() {
        TestSupport.standIns();
        // A static field lives across tests, so it is reset here before any screen of this test
        // starts.
        MainActivity.ExchangeService = null;
        // The device is online: its network is validated (chkInternetConn).
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Sets the validated capability on whatever network the manager reports as active, so a
        // check of the active network's capabilities finds it.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    @After
    public void tearDown() {
        if (mainScreen != null) {
            // Runs the rest of the activity lifecycle first, so its callbacks finish before the
            // shared state is reset below.
            mainScreen.pause().stop().destroy();
        }
        TestSupport.tearDown();
    }

    /** What the registration finishers of Admin_Settings write. */
    private static void registered() {
        // LogIn "false" together with an admin address is the state the start screens route to
        // MainActivity, as the first test checks; commit writes synchronously, so the next screen
        // reads these values.
        TestSupport.prefs().edit().putString("LogIn", "false").putString("aap_email", "admin@standin.local")
                .putString("aap_email_adminSetting", "admin@standin.local").commit();
    }

    private static Intent started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so the next call on the same
        // activity yields the following start or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String mainScreenText() {
        return TestSupport.screenText(mainScreen.get());
    }

    @Test
    public void startShowsTheIntroOnAFreshInstallAndTheMainScreenOnceRegisteredOrInDemo() {
        // With no preferences at all, LauncherActivity goes to StartScreen, and StartScreen goes
        // on to the first intro screen, LogIn1.
        Intent toStartScreen = started(TestSupport.launch(LauncherActivity.class));
        assertEquals(StartScreen.class.getName(), toStartScreen.getComponent().getClassName());
        Intent next = started(TestSupport.launch(StartScreen.class, toStartScreen));
        assertEquals(LogIn1.class.getName(), next.getComponent().getClassName());
        assertTrue(TestSupport.screenText(TestSupport.launch(LogIn1.class, next)).contains("Show your room bookings"));

        // The demo flag alone is enough for StartScreen to open the main screen.
        TestSupport.prefs().edit().putString("demoSelected", "true").commit();
        assertEquals(MainActivity.class.getName(), started(TestSupport.launch(StartScreen.class)).getComponent().getClassName());

        // The demo flag is switched off again, so this time the route to MainActivity rests on
        // registration alone.
        TestSupport.prefs().edit().putString("demoSelected", "false").commit();
        registered();
        assertEquals(MainActivity.class.getName(), started(TestSupport.launch(StartScreen.class)).getComponent().getClassName());
    }

    @Test
    public void aLocalIcsFileChosenInThePickerShowsTheCurrentAndNextMeetings() throws Exception {
        registered();
        // The file is placed under external storage so FilePicker, which starts at "/", can reach
        // it by walking through the folders.
        File file = new File(Environment.getExternalStorageDirectory(), "meetings.ics");
        // The three arrays pair up by index as title, start offset and end offset from now: Board
        // meeting runs from 20 before now to 10 after and is the current one, and the other three
        // lie ahead.
        Files.write(file.toPath(), Seed.ics(new String[] {"Board meeting", "Lunch and learn", "Hiring panel", "Late review"},
                new int[] {-20, 25, 80, 200}, new int[] {10, 55, 140, 230}));

        Conn_frag_local local = TestSupport.launch(Conn_frag_local.class);
        local.findViewById(R.id.Browse).performClick();
        // Browse starts FilePicker for a result; the request is kept so the picker's answer can be
        // handed back to local with the same intent.
        ShadowActivity.IntentForResult pick = shadowOf(local).getNextStartedActivityForResult();
        FilePicker picker = TestSupport.launch(FilePicker.class, pick.intent);
        // From "/" folder by folder to the file, as the user taps them.
        for (String name : file.getAbsolutePath().substring(1).split("/")) {
            ListView list = picker.getListView();
            int position = 0;
            // Scans the listed entries from the top for the next part of the path; for a path
            // a/b/meetings.ics the taps are a, then b, then meetings.ics.
            while (!((File) list.getItemAtPosition(position)).getName().equals(name)) {
                position++;
            }
            list.performItemClick(null, position, position);
        }
        // Tapping the file itself, rather than a folder, finishes the picker with its result.
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver activity results by itself, so the picker's code and intent
        // are passed to local's result callback here.
        shadowOf(local).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(file.getPath(), ((EditText) local.findViewById(R.id.etLocalPath)).getText().toString());

        local.findViewById(R.id.btnSavelocal).performClick();
        Intent toMain = started(local);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the main screen begins
        // loading from the source that toMain leads to.
        mainScreen = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        // The meetings appear only after a while, so the text is polled for up to ten seconds.
        assertTrue(TestSupport.waitFor(() -> mainScreenText().contains("Board meeting"), 10000));
        String text = mainScreenText();
        assertTrue(text, text.contains("Lunch and learn") && text.contains("Hiring panel"));
        // Two next meetings by default; the fourth one waits.
        assertFalse(text, text.contains("Late review"));
        // The current meeting is listed above the Next meetings heading.
        assertTrue(text, text.indexOf("Board meeting") < text.indexOf("Next meetings"));
    }

    @Test
    public void anIcsFileAtAUrlWithUserAndPasswordShowsTheCurrentAndNextMeetings() {
        registered();
        // The file is served only to this user and password, so the credentials typed below must
        // match.
        StandIns.putFile("jobs.ics", Seed.ics(new String[] {"Budget meeting", "Design review", "Sales call"},
                new int[] {-15, 30, 90}, new int[] {15, 60, 150}), "ics.reader", "Ics-2024");

        Conn_frag_server server = TestSupport.launch(Conn_frag_server.class);
        ((EditText) server.findViewById(R.id.etServerUrl)).setText(StandIns.BASE + "/files/jobs.ics");
        ((EditText) server.findViewById(R.id.etServerUsername)).setText("ics.reader");
        ((EditText) server.findViewById(R.id.etServerPasswd)).setText("Ics-2024");
        server.findViewById(R.id.btnSaveServer).performClick();
        // The next screen starts only after a wait, so its start is polled with peek, which leaves
        // the intent for started to take.
        assertTrue(TestSupport.waitFor(() -> shadowOf(server).peekNextStartedActivity() != null, 10000));
        Intent toMain = started(server);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        mainScreen = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        assertTrue(TestSupport.waitFor(() -> mainScreenText().contains("Budget meeting"), 15000));
        String text = mainScreenText();
        assertTrue(text, text.contains("Design review") && text.contains("Sales call"));
    }

    @Test
    public void withoutAMeetingNowTheScreenShowsThePlaceholder() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "later.ics");
        // Connects the main screen to the file through preferences alone: Save&Exit names the kind
        // of source, and LocalPath names the file.
        TestSupport.prefs().edit().putString("Save&Exit", "local").putString("LocalPath", file.getPath()).commit();

        // Meetings later today: the placeholder with the next meetings under it.
        Files.write(file.toPath(), Seed.ics(new String[] {"Retro"}, new int[] {60}, new int[] {90}));
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(TestSupport.waitFor(() -> mainScreenText().contains("Retro"), 10000));
        // Even with Retro still ahead, no meeting runs now, so the placeholder shows.
        assertTrue(mainScreenText().contains("Available"));

        // Nothing to come: the placeholder alone, and no button.
        Files.write(file.toPath(), Seed.ics(new String[] {"Yesterday"}, new int[] {-2000}, new int[] {-1940}));
        // The pause and resume bring in the rewritten file; the wait below ends only once Retro
        // has left the screen.
        mainScreen.pause().resume();
        assertTrue(TestSupport.waitFor(() -> !mainScreenText().contains("Retro"), 10000));
        String text = mainScreenText();
        assertTrue(text, text.contains("Available") && !text.contains("Yesterday"));
        // With no meeting now or ahead, none of the booking, check-in or release buttons shows.
        assertFalse(text, text.contains("Book room") || text.contains("Check in") || text.contains("Release"));
    }

    @Test
    public void anUnreachableUrlShowsTheConnectionLostMessageAndKeepsTheLastMeetings() {
        StandIns.putFile("lost.ics", Seed.ics(new String[] {"Ops sync"}, new int[] {-5}, new int[] {25}), "ics.reader", "Ics-2024");
        TestSupport.prefs().edit().putString("Save&Exit", "server").putString("ServerUrl", StandIns.BASE + "/files/lost.ics")
                .putString("ServerUser", "ics.reader").putString("ServerPwd", "Ics-2024").commit();
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        // The first load must succeed, so there are meetings on screen for the failure below to
        // keep.
        assertTrue(TestSupport.waitFor(() -> mainScreenText().contains("Ops sync"), 15000));

        // The server is gone: nothing listens on port 9 of this machine.
        TestSupport.prefs().edit().putString("ServerUrl", "http://127.0.0.1:9/files/lost.ics").commit();
        mainScreen.pause().resume();
        String lost = RuntimeEnvironment.getApplication().getString(R.string.main_server_connection_lost);
        // The toast is compared with the app's own string resource, so the check does not depend
        // on the wording.
        assertTrue(TestSupport.waitFor(() -> lost.equals(ShadowToast.getTextOfLatestToast()), 15000));
        // Meetings read before the connection failed stay on screen.
        assertTrue(mainScreenText().contains("Ops sync"));
    }

    @Test
    public void aRecurringSeriesLeavesOutEveryCancelledDayAndOneWithADurationShowsAsTheCurrentMeeting() throws Exception {
        // A series' times are read as local times (ReadTextFileRunnable's SDF): floating times of the device's zone.
        SimpleDateFormat local = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US);
        long minute = 60000L;
        long day = 1440 * minute;
        // The current time is rounded down to a whole minute, so 10:07:42.500 becomes 10:07:00 and
        // each formatted time below ends in 00 seconds.
        long now = System.currentTimeMillis() / minute * minute;
        String ics = "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//standin//files//EN\r\n"
                + "BEGIN:VEVENT\r\nUID:marker@standin.local\r\nDTSTART:" + local.format(new Date(now + 60 * minute))
                + "\r\nDTEND:" + local.format(new Date(now + 90 * minute)) + "\r\nSUMMARY:Marker talk\r\nEND:VEVENT\r\n"
                // Daily for three days up to today, the last two cancelled, each on its own EXDATE line.
                + "BEGIN:VEVENT\r\nUID:cancelled@standin.local\r\nDTSTART:" + local.format(new Date(now + 30 * minute - 2 * day))
                + "\r\nDTEND:" + local.format(new Date(now + 50 * minute - 2 * day)) + "\r\nRRULE:FREQ=DAILY;COUNT=3\r\n"
                + "EXDATE:" + local.format(new Date(now + 30 * minute - day)) + "\r\nEXDATE:" + local.format(new Date(now + 30 * minute))
                + "\r\nSUMMARY:Cancelled standup\r\nEND:VEVENT\r\n"
                // Daily since yesterday, 40 minutes long by DURATION: today's runs now.
                + "BEGIN:VEVENT\r\nUID:duration@standin.local\r\nDTSTART:" + local.format(new Date(now - 10 * minute - day))
                + "\r\nDURATION:PT40M\r\nRRULE:FREQ=DAILY;COUNT=2\r\nSUMMARY:Duration sync\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n";
        File file = new File(Environment.getExternalStorageDirectory(), "series.ics");
        Files.write(file.toPath(), ics.getBytes(StandardCharsets.UTF_8));
        TestSupport.prefs().edit().putString("Save&Exit", "local").putString("LocalPath", file.getPath()).commit();

        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        // Marker talk, an hour ahead, is the sign that the file has been read before the other
        // titles are checked.
        assertTrue(TestSupport.waitFor(() -> mainScreenText().contains("Marker talk"), 10000));
        String text = mainScreenText();
        // The cancelled series began two days ago, and its other two days are both in EXDATE
        // lines, so none of its three days remains to show.
        assertFalse(text, text.contains("Cancelled standup"));
        // Today's Duration sync began 10 minutes ago and lasts 40 by its DURATION, so it is
        // running now and sits above the Next meetings heading.
        assertTrue(text, text.contains("Duration sync") && text.indexOf("Duration sync") < text.indexOf("Next meetings"));
    }
}

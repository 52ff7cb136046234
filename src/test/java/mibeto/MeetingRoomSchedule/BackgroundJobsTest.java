/*
 * Robolectric tests of MainActivity's background work against ExchangeStandIn, FirebaseStandIn and
 * MailStandIn. Each test seeds preferences and a calendar source, launches the screen, then writes
 * to or polls Firebase paths until the app reacts or WAIT runs out. setUp gives the device a fixed
 * ANDROID_ID and reruns AppContext.onCreate, so the device id exists before any record path is
 * built from it. Helpers build the device's paths, local or Exchange meetings, the flight-board
 * purchase settings and tag-wrapped request strings. The crash test runs CrashingDevice in a
 * separate JVM and reads the preferences it prints, because the crash handler ends its process.
 */
package mibeto.MeetingRoomSchedule;

import static mibeto.MeetingRoomSchedule.TestSupport.prefs;
import static mibeto.MeetingRoomSchedule.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;

import com.google.firebase.FirebaseApp;
import com.syterel.exchange.Service;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.mail.internet.MimeMessage;

import mibeto.Constants.Constants;
import mibeto.roomdisplay.powerbutton.AppContext;
import standin.ExchangeStandIn;
import standin.FirebaseStandIn;
import standin.MailStandIn;
import standin.Seed;
import standin.StandIns;

/**
 * The main screen's background jobs on Firebase: the flight board, the admin website's remote configuration
 * and commands, the device's heartbeat and usage, the other distribution's reporting, the crash recovery.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    /**
     * Account the device is registered to. Firebase keys use it with '.' replaced by '_', as in
     * the owner@customer_example paths below.
     */
    private static final String EMAIL = "owner@customer.example";
    /**
     * Names of the two extra Firebase databases that setUp points the app at, through
     * flightBoardURL and databaseIntegrationURL.
     */
    private static final String FLIGHT_BOARD = "flight-board";
    private static final String REPORTING = "reporting";
    /**
     * The EWS endpoint under StandIns.BASE that exchangeConnection saves as the app's ExchangeUrl.
     */
    private static final String EWS = StandIns.BASE + "/ews/contoso/EWS/Exchange.asmx";
    private static final String USER = "alex@standin.local";
    private static final String PASSWORD = "Alex-2024";
    /**
     * Upper bound, 60 s, for each waitFor poll of work the app does in the background.
     */
    private static final long MINUTE = 60000L;
    private static final long WAIT = 60000L;

    /**
     * Set in setUp after onCreate, since every record path contains it.
     */
    private String deviceId;
    /**
     * Rounded down to the minute, e.g. 12:34:56.789 becomes 12:34:00.000, so meeting times given
     * in whole minutes land on exact values that the tests compare with equals.
     */
    private long now;

    @Before
    public void setUp() {
        TestSupport.standIns();
        TestSupport.online();
        // ExchangeService is static on MainActivity and outlives each test. Clearing it here and
        // in tearDown keeps one test from seeing another's connection, and lets the command test
        // notice when a new one is built.
        MainActivity.ExchangeService = null;
        // A fixed ANDROID_ID set before onCreate, so the app derives the same device id on every
        // run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f00d5e1f00d16");
        // Registered, with the keys AppContext stores from Passwords_And_Keys: a start opens the flight-board database.
        prefs().edit().clear().putString("LogIn", "false").putString("aap_email", EMAIL).putString("location", "Room 1")
                .putString("mailGunPassword", MailStandIn.PASSWORD)
                .putString("flightBoardURL", StandIns.BASE + "/firebase/" + FLIGHT_BOARD)
                .putString("databaseIntegrationURL", StandIns.BASE + "/firebase/" + REPORTING)
                .putString("databaseIntegrationProjectId", "reporting-standin").commit();
        ((AppContext) RuntimeEnvironment.getApplication()).onCreate();
        // Read only after onCreate has run with the fixed ANDROID_ID.
        deviceId = AppContext.getInstance().getDeviceIdString();
        now = System.currentTimeMillis() / MINUTE * MINUTE;
    }

    @After
    public void tearDown() {
        // Paired with TestSupport.standIns in setUp.
        TestSupport.tearDown();
        MainActivity.ExchangeService = null;
    }

    private String record(String path) {
        // Path of a node inside this device's record in the default database, e.g.
        // record("Settings/Location") gives Google_Play_Customer/<deviceId>/Settings/Location.
        return "Google_Play_Customer/" + deviceId + "/" + path;
    }

    private static Object stored(String database, String path) {
        // Current value at a path, or null when nothing is stored there, which the assertNull and
        // == null checks rely on.
        return FirebaseStandIn.get(database, path);
    }

    /** Meetings from minutes starts[i] to ends[i] from now in a local ICS file, the connection set to it. */
    private static void localMeetings(String[] subjects, int[] starts, int[] ends) throws IOException {
        // Written to external storage, then saved as LocalPath for the app to read.
        File file = new File(Environment.getExternalStorageDirectory(), "meetings.ics");
        Files.write(file.toPath(), Seed.ics(subjects, starts, ends));
        // Save&Exit set to local selects the file source. commit writes synchronously, so the
        // values are stored before the activity starts.
        prefs().edit().putString("Save&Exit", "local").putString("LocalPath", file.getPath()).commit();
    }

    /** The settings a Basic Exchange connection to the account's own calendar leaves. */
    private static void exchangeConnection() {
        // The mailbox must exist before the app signs in with these credentials.
        ExchangeStandIn.addMailbox(USER, PASSWORD, "Alex Meyer");
        // isMsOauthRequired false selects Basic sign-in, and IsExchangeResource false points the
        // app at USER's own calendar rather than a resource's.
        prefs().edit().putString("Save&Exit", "exchange").putString("ExchangeUrl", EWS).putString("ExchangeUser", USER)
                .putString("ExchangePwd", PASSWORD).putString("ExchangeTenant", "contoso.test").putString("isMsOauthRequired", "false")
                .putString("IsExchangeResource", "false").commit();
    }

    /**
     * Adds a meeting to USER's calendar, organized by another mailbox and with every attendee
     * required. Offsets are minutes from now; for example -10 to 20 covers now.
     */
    private String exchangeMeeting(String subject, int startMinutes, int endMinutes, ExchangeStandIn.Attendee... attendees) {
        ExchangeStandIn.Meeting meeting = new ExchangeStandIn.Meeting(subject, new Date(now + startMinutes * MINUTE),
                new Date(now + endMinutes * MINUTE), "maria@standin.local");
        meeting.organizerName = "Maria Lopez";
        for (ExchangeStandIn.Attendee attendee : attendees) {
            meeting.requiredAttendees.add(attendee);
        }
        return ExchangeStandIn.addAppointment(USER, meeting);
    }

    /** The flight board bought (the purchase flags of PriceInfo's purchase) and switched on, in a group. */
    private static void flightBoardOn() {
        // TestSupport.paid sets the purchase flags. Without them the board stays off even when
        // flightBoardState is true, as withoutThePurchaseTheRoomStaysOffTheFlightBoard shows.
        TestSupport.paid();
        // Office hours of 00:00 to 23:59 put any time the test runs inside them.
        prefs().edit().putString("flightBoardState", "true").putString("flightBoardGroupPwd", "group.1")
                .putString("flightBoardOfficeOpenHour", "00:00").putString("flightBoardOfficeCloseHour", "23:59").commit();
    }

    /** A request of the flight board group or the booking website, as they write it into the device's record. */
    private void request(String selectedListener) {
        // LinkedHashMap keeps the two keys in insertion order in the stored record.
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("Selected_Listener", selectedListener);
        request.put("Selected_Listener_State", "true");
        // The app watches this node and sets Selected_Listener back to "" once it has taken the
        // request, which several tests wait for.
        FirebaseStandIn.set(FirebaseStandIn.DEFAULT_DATABASE, record("Listener_For_Group"), request);
    }

    /**
     * Wraps a value between two string resources, e.g. start tag + 1700000000000 + finish tag.
     * Requests and answers are built by joining such pieces.
     */
    private static String tagged(int begin, Object value, int finish) {
        Context context = RuntimeEnvironment.getApplication();
        return context.getString(begin) + value + context.getString(finish);
    }

    // ------------------------------------------------------------------ 1. the flight board

    @Test
    public void aRoomOnTheFlightBoardJoinsItsGroupAndPublishesItsStatus() throws Exception {
        flightBoardOn();
        localMeetings(new String[] {"Budget meeting", "Design review"}, new int[] {-15, 30}, new int[] {15, 60});
        // group1 is the group password group.1 with '.' replaced by '_', placed under the account
        // key.
        String group = "Flight_Board/owner@customer_example/group1/";
        // registered before in another group of the same account
        FirebaseStandIn.set(FLIGHT_BOARD, "Flight_Board/owner@customer_example/oldgroup/" + deviceId + "/Room_Name", "Room 1");

        // The oldgroup entry is written before launch, so the app finds it already there when it
        // joins group1.
        TestSupport.launch(MainActivity.class);

        // Publishing happens in the background, so the poll waits for all four effects together:
        // busy status in the group, removal from oldgroup, the update marker on the group
        // listener, and the mirrored status in the device's own record.
        assertTrue(waitFor(() -> "busy".equals(stored(FLIGHT_BOARD, group + deviceId + "/Availability_Status"))
                && stored(FLIGHT_BOARD, "Flight_Board/owner@customer_example/oldgroup/" + deviceId) == null
                && "updateFlightboardView*true*updateFlightboardView".equals(stored(FLIGHT_BOARD, group + "Listener_For_Group/Selected_Listener"))
                && "busy".equals(stored(FirebaseStandIn.DEFAULT_DATABASE, record("Flight_Board/Availability_Status"))), WAIT));
        assertEquals("Room 1", stored(FLIGHT_BOARD, group + deviceId + "/Room_Name"));
        assertEquals("group.1", stored(FLIGHT_BOARD, group + deviceId + "/Flight_Board_Password"));
        assertEquals("Budget meeting", stored(FLIGHT_BOARD, group + deviceId + "/On_Going_Meeting_Subject"));
        // Budget meeting runs from -15 to +15 and Design review from +30 to +60. The first is
        // ongoing and the second is next, and the gap between them, 30 - 15 = 15 minutes, is the
        // free slot asserted below.
        assertEquals("Design review", stored(FLIGHT_BOARD, group + deviceId + "/Next_Meet_Subject"));
        // free from the end of the running meeting until the next one
        assertEquals("15", stored(FLIGHT_BOARD, group + deviceId + "/Free_Slot_After_On_Going_Meeting"));
        assertEquals("updateFlightboardView*true*updateFlightboardView", stored(FLIGHT_BOARD, group + "Listener_For_Group/Selected_Listener"));
        // and the device's own record mirrors it
        assertEquals("busy", stored(FirebaseStandIn.DEFAULT_DATABASE, record("Flight_Board/Availability_Status")));
    }

    @Test
    public void withoutThePurchaseTheRoomStaysOffTheFlightBoard() throws Exception {
        // Switched on and given a group password, but TestSupport.paid is not called, so the
        // purchase flags are missing.
        prefs().edit().putString("flightBoardState", "true").putString("flightBoardGroupPwd", "group.1").commit();
        localMeetings(new String[] {"Budget meeting"}, new int[] {-15}, new int[] {15});

        MainActivity main = TestSupport.launch(MainActivity.class);

        // The screen itself works; only publishing to the flight board is withheld.
        assertTrue(waitFor(() -> TestSupport.screenText(main).contains("Budget meeting"), WAIT));
        // nor does it answer the group
        request(main.getString(R.string.FBSearchDataTag) + tagged(R.string.eventStartDateBeginTag, now, R.string.eventStartDateFinishTag)
                + tagged(R.string.eventEndDateBeginTag, now + 60 * MINUTE, R.string.eventEndDateFinishTag));
        // The request is taken (cleared to "") even though nothing is answered.
        assertTrue(waitFor(() -> "".equals(stored(FirebaseStandIn.DEFAULT_DATABASE, record("Listener_For_Group/Selected_Listener"))), WAIT));
        // waitFor on false only sleeps for 1 s, giving any late write the chance to appear before
        // the null checks.
        waitFor(() -> false, 1000);
        assertNull(stored(FLIGHT_BOARD, "Flight_Board"));
        assertNull(stored(FirebaseStandIn.DEFAULT_DATABASE, record("Flight_Board")));
    }

    @Test
    public void theGroupBooksThisRoomFindsItsFreeSlotsAndAsksForAttendance() {
        flightBoardOn();
        exchangeConnection();
        // Planning runs from -10 to +20 with one attendee who accepted and one who declined; its
        // id is used in the attendance request below.
        String meetingId = exchangeMeeting("Planning", -10, 20, new ExchangeStandIn.Attendee("Kim Novak", "kim@standin.local", "Accept"),
                new ExchangeStandIn.Attendee("Sam Lee", "sam@standin.local", "Decline"));
        exchangeMeeting("Review", 60, 90);
        MainActivity main = TestSupport.launch(MainActivity.class);
        String answers = "Flight_Board/owner@customer_example/group1/Listener_For_Group/";
        // the room's status is on the board (publishing it again would empty the answers)
        assertTrue(waitFor(() -> "Review".equals(stored(FLIGHT_BOARD, "Flight_Board/owner@customer_example/group1/" + deviceId + "/Next_Meet_Subject")), WAIT));

        // another room's screen books this one
        Map<String, Object> booking = new LinkedHashMap<>();
        booking.put("Book_Other_Room_Subject", "Walk-in from the lobby");
        booking.put("Book_Other_Room_Organizer", "web.user@standin.local");
        booking.put("Book_Other_Room_Start_Time", String.valueOf(now + 120 * MINUTE));
        booking.put("Book_Other_Room_End_Time", String.valueOf(now + 150 * MINUTE));
        // The booking fields are written under the device's Flight_Board node before the request,
        // so they are already there when the app reacts to bookOtherRoom.
        FirebaseStandIn.set(FirebaseStandIn.DEFAULT_DATABASE, record("Flight_Board"), booking);
        request("bookOtherRoom");
        // The app books the walk-in in USER's calendar through EWS.
        assertTrue(waitFor(() -> ExchangeStandIn.listAppointments(USER).stream().anyMatch(m -> m.subject.equals("Walk-in from the lobby")), WAIT));
        ExchangeStandIn.Meeting booked = ExchangeStandIn.listAppointments(USER).stream().filter(m -> m.subject.equals("Walk-in from the lobby")).findFirst().get();
        assertEquals(now + 120 * MINUTE, booked.start.getTime());
        assertEquals(now + 150 * MINUTE, booked.end.getTime());
        // The website's organizer is kept in the body between BookedBy markers; the message passed
        // to assertTrue shows the body on failure.
        assertTrue(booked.body, booked.body.contains("[BookedBy:web.user@standin.local[/BookedBy]"));

        // free slots between now + 30 and now + 100: until the review and after it
        request(main.getString(R.string.FBSearchDataTag) + tagged(R.string.eventStartDateBeginTag, now + 30 * MINUTE, R.string.eventStartDateFinishTag)
                + tagged(R.string.eventEndDateBeginTag, now + 100 * MINUTE, R.string.eventEndDateFinishTag)
                + tagged(R.string.eventOrganizerBeginTag, "web.user@standin.local", R.string.eventOrganizerFinishTag));
        // Answers go under the requesting organizer's key, with '.' replaced by '_', and then
        // under this device's id.
        String slotsAt = answers + "Selected_Listener_Children/web_user@standin_local/" + deviceId;
        assertTrue(waitFor(() -> stored(FLIGHT_BOARD, slotsAt) != null
                && main.getString(R.string.FBSearchDataTag).equals(stored(FLIGHT_BOARD, answers + "Selected_Listener")), WAIT));
        // The window is +30 to +100. Review fills +60 to +90, Planning ends at +20 and the walk-in
        // starts at +120, so the free slots are +30 to +60 and +90 to +100.
        assertEquals(freeSlot(now + 30 * MINUTE, now + 60 * MINUTE) + freeSlot(now + 90 * MINUTE, now + 100 * MINUTE), stored(FLIGHT_BOARD, slotsAt));
        assertEquals(main.getString(R.string.FBSearchDataTag), stored(FLIGHT_BOARD, answers + "Selected_Listener"));

        // the attendees' answers for this room's meeting
        request(main.getString(R.string.attendanceStatusFromWebTag) + tagged(R.string.eventRealIdInCloudBeginTag, meetingId, R.string.eventRealIdInCloudFinishTag)
                + tagged(R.string.eventOrganizerBeginTag, "maria@standin.local", R.string.eventOrganizerFinishTag));
        // Attendance answers are keyed by the organizer given in the request, not by device.
        String attendanceAt = answers + "Selected_Listener_Children/maria@standin_local";
        assertTrue(waitFor(() -> main.getString(R.string.attendanceStatusFromWebTag).equals(stored(FLIGHT_BOARD, answers + "Selected_Listener")), WAIT));
        String attendance = (String) stored(FLIGHT_BOARD, attendanceAt);
        // Responses are listed as address: RESPONSE, in attendee order.
        assertTrue(attendance, attendance.contains(tagged(R.string.eventStatusBeginTag, "kim@standin.local: ACCEPT, sam@standin.local: DECLINE", R.string.eventStatusFinishTag)));
        // each request was taken
        assertEquals("", stored(FirebaseStandIn.DEFAULT_DATABASE, record("Listener_For_Group/Selected_Listener")));

        // with the calendar out of reach, no free slots are claimed
        ExchangeStandIn.setAvailable(false);
        // With EWS unreachable the request is still taken, but no slot answer should follow.
        request(main.getString(R.string.FBSearchDataTag) + tagged(R.string.eventStartDateBeginTag, now + 100 * MINUTE, R.string.eventStartDateFinishTag)
                + tagged(R.string.eventEndDateBeginTag, now + 110 * MINUTE, R.string.eventEndDateFinishTag));
        assertTrue(waitFor(() -> "".equals(stored(FirebaseStandIn.DEFAULT_DATABASE, record("Listener_For_Group/Selected_Listener"))), WAIT));
        // A 3 s pause for any late answer. Selected_Listener still holding the attendance tag
        // shows that no slot answer replaced it.
        waitFor(() -> false, 3000);
        assertEquals(main.getString(R.string.attendanceStatusFromWebTag), stored(FLIGHT_BOARD, answers + "Selected_Listener"));
    }

    /**
     * One free-slot entry: the room name, start and end, each in its tags, then the separator.
     * Entries for several slots are joined one after another.
     */
    private static String freeSlot(long start, long end) {
        Context context = RuntimeEnvironment.getApplication();
        return tagged(R.string.roomNameBeginTag, "Room 1", R.string.roomNameFinishTag) + tagged(R.string.eventStartDateBeginTag, start, R.string.eventStartDateFinishTag)
                + tagged(R.string.eventEndDateBeginTag, end, R.string.eventEndDateFinishTag) + context.getString(R.string.nextTag);
    }

    // ------------------------------------------------------------------ 2. remote configuration

    private static byte[] png() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 40 by 30 PNG, enough for the saved background file to have a non-zero length.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @Test
    public void aChangeOnTheAdminWebsiteIsAppliedWithItsImages() throws Exception {
        localMeetings(new String[] {"Budget meeting"}, new int[] {-15}, new int[] {15});
        MainActivity main = TestSupport.launch(MainActivity.class);
        // Once the app has written false here, raising the flag to true is a change it must react
        // to.
        assertTrue(waitFor(() -> "false".equals(stored(FirebaseStandIn.DEFAULT_DATABASE, record("Device_Info_Changed"))), WAIT));

        // the website changes the settings under the device, with a new background image, then raises the flag
        FirebaseStandIn.putStorageObject(FirebaseStandIn.DEFAULT_BUCKET, "images/" + EMAIL + "/" + deviceId + "/Background_Image.png", png(), "image/png");
        // The keys use the website's names. The app maps them to its own preference keys, e.g.
        // Company_Name to CompanyName and Font_Size_Top_Header to Font_Size_Toph.
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("Screen_Orientation", "Landscape");
        settings.put("Location", "Board Room");
        settings.put("Company_Name", "Remote Corp");
        settings.put("Company_Name_Size", "24");
        settings.put("Font_Size_Top_Header", "36");
        settings.put("Font_Size_Current_Event_Header", "20");
        settings.put("Font_Size_Current_Event_Data", "36");
        settings.put("Font_Size_Next_Event_Header", "20");
        settings.put("Font_Size_Next_Event_Data", "20");
        FirebaseStandIn.set(FirebaseStandIn.DEFAULT_DATABASE, record("Settings"), settings);
        // The flag is raised last, after the image and the settings are in place.
        FirebaseStandIn.set(FirebaseStandIn.DEFAULT_DATABASE, record("Device_Info_Changed"), "true");

        assertTrue(waitFor(() -> TestSupport.screenText(main).contains("Board Room"), WAIT));
        assertEquals("Remote Corp", prefs().getString("CompanyName", ""));
        assertEquals("36", prefs().getString("Font_Size_Toph", ""));
        String background = prefs().getString("filepath", "");
        // The image is saved under APP_DATA_Meeting_Room_Schedule and its path stored in filepath;
        // the file must be non-empty.
        assertTrue(background, background.endsWith("/APP_DATA_Meeting_Room_Schedule/Background_Image.png") && new File(background).length() > 0);
        // The flag is set back to false once the change has been applied.
        assertTrue(waitFor(() -> "false".equals(stored(FirebaseStandIn.DEFAULT_DATABASE, record("Device_Info_Changed"))), WAIT));

        // a second change in the same visit of the main screen is applied too
        settings.put("Location", "Quiet Room");
        // The same map with only Location changed; it must still be picked up after the first
        // change in the same visit of the screen.
        FirebaseStandIn.set(FirebaseStandIn.DEFAULT_DATABASE, record("Settings"), settings);
        FirebaseStandIn.set(FirebaseStandIn.DEFAULT_DATABASE, record("Device_Info_Changed"), "true");
        assertTrue(waitFor(() -> TestSupport.screenText(main).contains("Quiet Room")
                && "false".equals(stored(FirebaseStandIn.DEFAULT_DATABASE, record("Device_Info_Changed"))), WAIT));
    }

    @Test
    public void aChangeMadeWhileTheMainScreenIsCoveredIsAppliedWhenItShowsAgain() throws Exception {
        localMeetings(new String[] {"Budget meeting"}, new int[] {-15}, new int[] {15});
        // Built by hand instead of through TestSupport.launch, so the test can pause and resume
        // it, and must destroy it itself in finally.
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            assertTrue(waitFor(() -> "false".equals(stored(FirebaseStandIn.DEFAULT_DATABASE, record("Device_Info_Changed"))), WAIT));
            // The screen is paused while the change arrives.
            mainScreen.pause();
            Map<String, Object> settings = new LinkedHashMap<>();
            settings.put("Screen_Orientation", "Landscape");
            settings.put("Location", "Atrium");
            FirebaseStandIn.set(FirebaseStandIn.DEFAULT_DATABASE, record("Settings"), settings);
            FirebaseStandIn.set(FirebaseStandIn.DEFAULT_DATABASE, record("Device_Info_Changed"), "true");

            // Resuming applies the pending change and clears the flag.
            mainScreen.resume();
            assertTrue(waitFor(() -> TestSupport.screenText(mainScreen.get()).contains("Atrium")
                    && "false".equals(stored(FirebaseStandIn.DEFAULT_DATABASE, record("Device_Info_Changed"))), WAIT));
        } finally {
            mainScreen.pause().stop().destroy();
        }
    }

    @Test
    public void websiteSettingsWithoutFontSizesShowTheScreensDefaultSizes() throws Exception {
        localMeetings(new String[] {"Budget meeting"}, new int[] {-15}, new int[] {15});
        MainActivity main = TestSupport.launch(MainActivity.class);
        // Text size measured before any remote settings arrive, taken as the screen's default.
        float defaultSize = main.roomLocation.getTextSize();
        assertTrue(waitFor(() -> "false".equals(stored(FirebaseStandIn.DEFAULT_DATABASE, record("Device_Info_Changed"))), WAIT));

        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("Screen_Orientation", "Landscape");
        settings.put("Location", "Board Room");
        FirebaseStandIn.set(FirebaseStandIn.DEFAULT_DATABASE, record("Settings"), settings);
        FirebaseStandIn.set(FirebaseStandIn.DEFAULT_DATABASE, record("Device_Info_Changed"), "true");

        assertTrue(waitFor(() -> TestSupport.screenText(main).contains("Board Room"), WAIT));
        // Font keys missing from the website's settings are stored as empty strings, and the view
        // keeps its default size.
        assertEquals("", prefs().getString("Font_Size_Toph", null));
        assertEquals(defaultSize, main.roomLocation.getTextSize(), 0);
    }

    @Test
    public void theWebsitesCommandsMailTheDumpAndRebuildTheCalendarConnection() throws Exception {
        exchangeConnection();
        // A saved connection error that the diagnostic mail must include.
        prefs().edit().putString("dumpFileExchangeConnectionError", "401 Unauthorized").commit();
        TestSupport.launch(MainActivity.class);
        // Waits for the connection to be built and the reset flag to start at false before the
        // test sends commands.
        assertTrue(waitFor(() -> MainActivity.ExchangeService != null
                && "false".equals(stored(FirebaseStandIn.DEFAULT_DATABASE, record("Reset_Calendar_Connection_State"))), WAIT));
        // Kept so that the reset can be checked by identity to produce a new Service.
        Service before = MainActivity.ExchangeService;

        // Setting this to true makes the app mail a diagnostic log and set the flag back to false.
        FirebaseStandIn.set(FirebaseStandIn.DEFAULT_DATABASE, record("Send_Dump_File_State"), "true");
        assertTrue(waitFor(() -> !MailStandIn.received().isEmpty(), WAIT));
        MimeMessage dump = MailStandIn.received().get(0);
        assertEquals("[Meeting Room Schedule] Diagnostic log", dump.getSubject());
        assertTrue(((String) dump.getContent()).contains("Exchange Connection type error: 401 Unauthorized"));
        assertEquals("false", stored(FirebaseStandIn.DEFAULT_DATABASE, record("Send_Dump_File_State")));

        FirebaseStandIn.set(FirebaseStandIn.DEFAULT_DATABASE, record("Reset_Calendar_Connection_State"), "true");
        assertTrue(waitFor(() -> MainActivity.ExchangeService != null && MainActivity.ExchangeService != before, WAIT));
        assertEquals("false", stored(FirebaseStandIn.DEFAULT_DATABASE, record("Reset_Calendar_Connection_State")));
        // The reset sends no further mail; the count is still the one dump.
        assertEquals(1, MailStandIn.received().size());
    }

    // ------------------------------------------------------------------ 3. heartbeat and usage

    @Test
    public void theDeviceStatusCarriesTheHeartbeatAndTodaysUsage() throws Exception {
        // An ICS file served under /files behind a user and password, with meetings at -15 to +15
        // and +30 to +60.
        StandIns.putFile(Seed.ICS_FILE, Seed.ics(new String[] {"Budget meeting", "Design review"}, new int[] {-15, 30}, new int[] {15, 60}),
                Seed.ICS_USER, Seed.ICS_PASSWORD);
        // Save&Exit set to server makes the app fetch that URL with these credentials.
        prefs().edit().putString("Save&Exit", "server").putString("ServerUrl", StandIns.BASE + "/files/" + Seed.ICS_FILE)
                .putString("ServerUser", Seed.ICS_USER).putString("ServerPwd", Seed.ICS_PASSWORD)
                .putString("flightBoardOfficeOpenHour", "00:00").putString("flightBoardOfficeCloseHour", "23:59").commit();

        MainActivity main = TestSupport.launch(MainActivity.class);

        // Usage_Of_Room is 4 because the two 30-minute meetings make 60 minutes out of 1439 office
        // minutes: 60 * 100 / 1439 is about 4.17, reported as 4.
        assertTrue(waitFor(() -> "2".equals(stored(FirebaseStandIn.DEFAULT_DATABASE, record("Settings/Total_No_Of_Events")))
                && "4".equals(stored(FirebaseStandIn.DEFAULT_DATABASE, record("Settings/Usage_Of_Room")))
                && "0".equals(stored(FirebaseStandIn.DEFAULT_DATABASE, record("Settings/Usage_Of_Auto_Release")))
                && ("ICS " + main.getString(R.string.connected)).equals(stored(FirebaseStandIn.DEFAULT_DATABASE, record("Settings/Calendar_Connected_status"))), WAIT));
        assertEquals(prefs().getString("appStartTime", "-"), stored(FirebaseStandIn.DEFAULT_DATABASE, record("Settings/App_Start_Time")));
        assertEquals("ICS " + main.getString(R.string.connected), stored(FirebaseStandIn.DEFAULT_DATABASE, record("Settings/Calendar_Connected_status")));
        // 60 of the office's 1439 minutes
        assertEquals("4", stored(FirebaseStandIn.DEFAULT_DATABASE, record("Settings/Usage_Of_Room")));
        assertEquals("0", stored(FirebaseStandIn.DEFAULT_DATABASE, record("Settings/Usage_Of_Book_Room_Now")));
        assertEquals("0", stored(FirebaseStandIn.DEFAULT_DATABASE, record("Settings/Usage_Of_Auto_Release")));
        assertEquals("00:00", stored(FirebaseStandIn.DEFAULT_DATABASE, record("Settings/Office_Start_Time")));

        // Taken before the touch, so the stored touch time must be at or after it.
        long touched = System.currentTimeMillis();
        // A single ACTION_DOWN at (10, 10) counts as a touch on the screen.
        main.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(waitFor(() -> stored(FirebaseStandIn.DEFAULT_DATABASE, record("Settings/Device_Last_Touch_Time")) != null, WAIT));
        // The touch time is stored as a string of milliseconds.
        assertTrue(Long.parseLong((String) stored(FirebaseStandIn.DEFAULT_DATABASE, record("Settings/Device_Last_Touch_Time"))) >= touched);
    }

    // ------------------------------------------------------------------ 4. reporting (the other distribution)

    @Test
    @Config(application = TestSupport.OtherDistribution.class)
    public void theOtherDistributionReportsEachMeetingAndTheOfficeHours() {
        // The OtherDistribution application class set in @Config sets this toggle, which the rest
        // of the test depends on.
        assertTrue(Toggle.toggle_OD);
        // The default app from the app's own resources (the stand-in looks its options up by package name).
        Context app = RuntimeEnvironment.getApplication();
        // Initialized before launch, so the default FirebaseApp already exists when the app
        // starts.
        FirebaseApp.initializeApp(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return R.class.getPackage().getName();
            }
        });
        exchangeConnection();
        // The office hours that the app is expected to report to the reporting database.
        prefs().edit().putString("flightBoardOfficeOpenHour", "08:00").putString("flightBoardOfficeCloseHour", "17:00").commit();
        exchangeMeeting("Planning", -10, 20);
        exchangeMeeting("Review", 60, 90);
        // the licence record, with reporting switched on
        Map<String, Object> license = new LinkedHashMap<>();
        license.put("Email", EMAIL);
        license.put("License_Activated", "true");
        license.put("License_End_Date", "31-Dec-2099");
        // This distribution keeps its licence under Non_Google_Play_Customer, not under the
        // Google_Play_Customer path that record() builds.
        FirebaseStandIn.set(FirebaseStandIn.DEFAULT_DATABASE, "Non_Google_Play_Customer/" + deviceId + "/License", license);
        FirebaseStandIn.set(FirebaseStandIn.DEFAULT_DATABASE, "Non_Google_Play_Customer/" + deviceId + "/Settings/Reporting_Enabled", "true");

        TestSupport.launch(MainActivity.class);

        // Keys in the reporting database come from string resources, and the account part again
        // has '.' replaced by '_'.
        String account = app.getString(R.string.tableNameInDatabase) + "/owner@customer_example/";
        String events = account + deviceId + "/" + app.getString(R.string.allEvents);
        // Counting entries is not enough on its own, so the poll also requires every entry to
        // carry its type key before checking the fields.
        assertTrue(waitFor(() -> entries(events).size() == 2 && entries(events).stream().allMatch(e -> e.containsKey(app.getString(R.string.eventType))), WAIT));
        List<String> starts = new ArrayList<>();
        for (Map<?, ?> entry : entries(events)) {
            starts.add((String) entry.get(app.getString(R.string.eventStartTime)));
            assertEquals("Maria Lopez", entry.get(app.getString(R.string.eventOrganizer)));
            assertEquals("normal", entry.get(app.getString(R.string.eventType)));
        }
        // Start times are stored as strings of milliseconds; -10 and +60 are the starts of the two
        // meetings.
        assertTrue(starts.contains(String.valueOf(now - 10 * MINUTE)) && starts.contains(String.valueOf(now + 60 * MINUTE)));
        assertEquals("08:00", stored(REPORTING, account + app.getString(R.string.officeHours) + "/" + app.getString(R.string.officeStartTime)));
        assertEquals("17:00", stored(REPORTING, account + app.getString(R.string.officeHours) + "/" + app.getString(R.string.officeEndTime)));
        assertEquals(EMAIL, stored(REPORTING, account + app.getString(R.string.FbEmail)));
    }

    /** The reporting entries under day / reservation id. */
    private static List<Map<?, ?>> entries(String events) {
        // Flattens the two levels, day and then reservation id. It returns an empty list while
        // nothing is stored, so waitFor can keep polling it.
        List<Map<?, ?>> entries = new ArrayList<>();
        Object days = stored(REPORTING, events);
        // instanceof is also false for null, which covers a database with nothing written yet.
        if (days instanceof Map) {
            for (Object day : ((Map<?, ?>) days).values()) {
                for (Object entry : ((Map<?, ?>) day).values()) {
                    entries.add((Map<?, ?>) entry);
                }
            }
        }
        return entries;
    }

    // ------------------------------------------------------------------ 5. crash recovery

    /**
     * The app crashes in a device of its own (another JVM, so that the handler's System.exit ends that one):
     * the handler resets the risky style settings, pushes them to the customer record and ends the process.
     */
    @Test
    public void aCrashResetsTheRiskyStyleSettingsPushesThemAndEndsTheProcess() throws Exception {
        String javaHome = System.getProperty("java.home");
        // surefire.test.class.path holds the test classpath when Maven Surefire runs the tests;
        // otherwise java.class.path is used.
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        // redirectErrorStream merges stderr into stdout, so one reader sees all of the child's
        // output.
        ProcessBuilder builder = new ProcessBuilder(javaHome + "/bin/java", "-Drobolectric.usePreinstrumentedJars=false", "-cp", classPath,
                CrashingDevice.class.getName()).redirectErrorStream(true);
        builder.environment().put("CLASSPATH", classPath);
        Process device = builder.start();
        List<String> lines = new ArrayList<>();
        // The output is read on its own thread, so the child cannot block on a full pipe while
        // this thread waits for it.
        Thread reader = new Thread(() -> {
            try {
                // readAllBytes returns only at end of stream, when the child has ended.
                for (String line : new String(device.getInputStream().readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                    lines.add(line);
                }
            } catch (IOException e) {
                lines.add(e.toString());
            }
        });
        reader.start();
        assertTrue("the device did not end", device.waitFor(5, TimeUnit.MINUTES));
        reader.join();
        String output = String.join("\n", lines);
        // Exit value 1 comes from the crash handler. An exit value of 0 would mean main got
        // control back after runClasses, which also prints SURVIVED.
        assertEquals(output, 1, device.exitValue());
        assertFalse(output, output.contains(CrashingDevice.SURVIVED));

        // The child printed DEVICE=<id>. Its settings are then read back here from
        // FirebaseStandIn.
        String crashed = value(lines, "DEVICE");
        String settings = "Google_Play_Customer/" + crashed + "/Settings/";
        assertNotNull(output, crashed);
        // The risky values were reset to their defaults and pushed to the customer record.
        assertEquals(Constants.FONT_SIZE_TOP_HEADER_VALUE, stored(FirebaseStandIn.DEFAULT_DATABASE, settings + "Font_Size_Top_Header"));
        assertEquals(Constants.STATUS_BAR_COLOR_VALUE, stored(FirebaseStandIn.DEFAULT_DATABASE, settings + "Status_Bar_Free_Color"));
        // a setting whose switch keeps it is neither reset nor pushed
        assertNull(stored(FirebaseStandIn.DEFAULT_DATABASE, settings + "Font_Size_Current_Event_Header"));
        // on the device: the defaults, and the pictures switched off after a "too large" drawing
        assertEquals(Constants.FONT_SIZE_TOP_HEADER_VALUE, value(lines, "Font_Size_Toph"));
        // Font_Size_CEH stays at 80 because the child set its toggle key to true.
        assertEquals("80", value(lines, "Font_Size_CEH"));
        assertEquals(Constants.FILE_PATH_VALUE, value(lines, "filepath"));
        // The background path and its toggle are reset after the too-large drawing.
        assertEquals(Constants.FALSE_VALUE, value(lines, "toggle_filePathBakGrnd"));
    }

    /**
     * Value after "name=" on the first matching line, or null when there is none; e.g.
     * "Font_Size_CEH=80" gives 80.
     */
    private static String value(List<String> lines, String name) {
        for (String line : lines) {
            if (line.startsWith(name + "=")) {
                return line.substring(name.length() + 1);
            }
        }
        return null;
    }

    /**
     * The crashing device: the app with its style risky, a background thread failing while drawing; prints
     * its device id, and its preferences when the process ends.
     */
    @RunWith(RobolectricTestRunner.class)
    public static class CrashingDevice {
        /**
         * Printed only if main gets control back, which means the crash handler did not end the
         * process.
         */
        static final String SURVIVED = "the device survived the crash";

        public static void main(String[] args) {
            // Runs the crash test under Robolectric inside this JVM.
            JUnitCore.runClasses(CrashingDevice.class);
            System.out.println(SURVIVED);
            System.exit(0);
        }

        @Test
        public void crash() throws Exception {
            Context app = RuntimeEnvironment.getApplication();
            // A different fixed ANDROID_ID, so this device's record is kept apart from the others.
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "c4a5bed0c4a5bed0");
            // the app's start again, now that the device has its id
            ((AppContext) app).onCreate();
            System.out.println("DEVICE=" + AppContext.getInstance().getDeviceIdString());
            // Risky values, plus the toggle that should keep Font_Size_CEH at 80.
            prefs().edit().putString("Font_Size_Toph", "80").putString("Font_Size_CEH", "80").putString(Constants.TOGGLE_FONT_SIZE_CURRENT_EVENT_HEADER_KEY, "true")
                    .putString("filepath", "/sdcard/huge.png").putString("toggle_filePathBakGrnd", "true").commit();
            // The shutdown hook prints these preferences as the process ends, after the handler
            // has reset them.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                for (String name : new String[] {"Font_Size_Toph", "Font_Size_CEH", "filepath", "toggle_filePathBakGrnd"}) {
                    System.out.println(name + "=" + prefs().getString(name, ""));
                }
            }));
            // An uncaught exception on a background thread goes to the app's handler; its message
            // names a bitmap too large to draw, the case that switches the pictures off.
            new Thread(() -> {
                throw new RuntimeException("Canvas: trying to draw too large(160000000bytes) bitmap.");
            }).start();
            // Keeps the test running for up to 60 s, so the handler's System.exit ends the process
            // first.
            Thread.sleep(60000);
        }
    }
}

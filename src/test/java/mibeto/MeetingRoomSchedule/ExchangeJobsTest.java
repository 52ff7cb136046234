/*
 * Drives the app's Exchange screens end to end under Robolectric against ExchangeStandIn's
 * mailboxes. Each test checks what lands in the shared preferences, the static
 * MainActivity.ExchangeService, toasts and started activities. Every test starts from setUp's
 * state: cleared preferences, a null service, a user and a room mailbox with a delegate grant
 * between them, and a minute-aligned now. Helpers either write the preferences a finished
 * connection leaves (basicConnection, oAuthConnection) or add appointments at minute offsets from
 * now. The tests then poll the background work with TestSupport.waitFor for up to WAIT, or twice
 * that where a failure must happen first.
 */
package mibeto.MeetingRoomSchedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.syterel.exchange.RequestServerVersion;
import com.syterel.exchange.Service;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;
import java.util.Map;

import mibeto.Constants.Constants;
import mibeto.roomdisplay.powerbutton.AppContext;
import standin.ExchangeStandIn;
import standin.FunctionsStandIn;
import standin.Seed;
import standin.StandIns;

/** The Exchange and Microsoft 365 jobs: connect, demo, the main screen's meetings, the restart, the resource booking sync. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeJobsTest {
    /**
     * The EWS endpoint under StandIns.BASE; the same string is typed into the screen, stored as
     * ExchangeUrl and passed to ExchangeStandIn.setMsOauthRequired, so all three must stay equal.
     */
    private static final String EWS = StandIns.BASE + "/ews/contoso/EWS/Exchange.asmx";
    /**
     * USER is the only mailbox with a password; ROOM is added with a null password and is reached
     * only through the delegate grant from ROOM to USER in setUp.
     */
    private static final String USER = "alex@standin.local";
    private static final String PASSWORD = "Alex-2024";
    private static final String ROOM = "room1@standin.local";
    /**
     * Milliseconds per minute; every meeting offset is a minute count multiplied by this, e.g. -10
     * gives now - 600000.
     */
    private static final long MINUTE = 60000L;
    /** Longest wait for what the app does in the background (the timer runs every 20 s). */
    private static final long WAIT = 90000L;

    /**
     * Start of the current minute, so meeting times and the expected eventStartTimeInMillis come
     * out as exact whole-minute values.
     */
    private long now;

    @Before
    public void setUp() {
        TestSupport.standIns();
        TestSupport.online();
        // The service is a static field and outlives a test in the same JVM, so it is nulled here;
        // the failure test asserts it stays null and the connect test asserts it gets set.
        MainActivity.ExchangeService = null;
        // clear() drops anything a previous test stored before LogIn and the admin e-mail are set;
        // commit() writes synchronously so the launched screens read these values.
        TestSupport.prefs().edit().clear().putString("LogIn", "false").putString("aap_email", "admin@standin.local").commit();
        ExchangeStandIn.addMailbox(USER, PASSWORD, "Alex Meyer");
        // A null password means USER's delegate access is the only way into the room's calendar.
        ExchangeStandIn.addMailbox(ROOM, null, "Room 1");
        ExchangeStandIn.grantDelegate(ROOM, USER);
        // Integer division truncates to the minute, e.g. 12:34:56.789 becomes 12:34:00.000.
        now = System.currentTimeMillis() / MINUTE * MINUTE;
    }

    @After
    public void tearDown() {
        TestSupport.tearDown();
    }

    // ---- 1. connect ----

    @Test
    public void connectsARoomByDelegateAccessWithBasicAuthAndSavesTheConnection() {
        // delegate access as PriceInfo's purchase stores it
        TestSupport.prefs().edit().putString("delegateAccessPurchased", "true").commit();
        // The meeting runs from 10 minutes ago to 20 minutes ahead and sits on the room's
        // calendar, not on USER's.
        meeting(ROOM, "Room meeting", -10, 20);
        Conn_frag_exchange screen = TestSupport.launch(Conn_frag_exchange.class);
        // With the resource switch on, the save opens ExchangeResource using USER's credentials
        // instead of USER's own calendar.
        screen.excResourceSwitch.setChecked(true);
        fill(screen, EWS, USER, PASSWORD);
        screen.ExchangeResource.setText(ROOM);

        screen.btnSave.performClick();

        // The save runs in the background; Save&Exit turning to "exchange" is the sign that the
        // connection finished and was stored.
        assertTrue(TestSupport.waitFor(() -> "exchange".equals(TestSupport.prefs().getString("Save&Exit", "")), WAIT));
        assertEquals(USER, TestSupport.prefs().getString("ExchangeUser", ""));
        assertEquals(PASSWORD, TestSupport.prefs().getString("ExchangePwd", ""));
        assertEquals(ROOM, TestSupport.prefs().getString("ExchangeResource", ""));
        assertEquals("true", TestSupport.prefs().getString("IsExchangeResource", ""));
        // A Basic-auth connection stores isMsOauthRequired as "false", which later starts tell
        // apart from the OAuth path.
        assertEquals("false", TestSupport.prefs().getString("isMsOauthRequired", ""));
        assertEquals(screen.getString(R.string.ConnExchangeToast4), ShadowToast.getTextOfLatestToast());
        assertNotNull(MainActivity.ExchangeService);
        // A successful save moves on to the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheMessageAndSavesNothing() {
        Conn_frag_exchange screen = TestSupport.launch(Conn_frag_exchange.class);
        fill(screen, EWS, USER, "wrong");

        screen.btnSave.performClick();

        // The toast carries the server's Unauthorized error behind a "ServiceExp: " prefix.
        assertTrue(TestSupport.waitFor(() -> "ServiceExp: Unauthorized".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), WAIT));
        // The empty defaults prove that the failed save wrote none of these keys.
        assertEquals("", TestSupport.prefs().getString("Save&Exit", ""));
        assertEquals("", TestSupport.prefs().getString("ExchangePwd", ""));
        assertEquals("", TestSupport.prefs().getString("ExchangeUser", ""));
        assertNull(MainActivity.ExchangeService);
        // No activity was started, so the screen stays open for another try.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void savedCalendarsWithACommaInANameStillOpenTheScreen() {
        // the name "Room 1, Floor 2" reads back as two names: more names than addresses
        TestSupport.prefs().edit().putString("delegateAccessPurchased", "true").putString("excResourceState", "true")
                .putString("calendarArrayExchange", "[Room 1, Floor 2, Room 3]")
                .putString("calendarArrayAddressExchange", "[a@standin.local, b@standin.local]")
                .putString("calendarIdsArrayExchange", "[id1, id2]").commit();

        Conn_frag_exchange screen = TestSupport.launch(Conn_frag_exchange.class);

        // The stored names split into three entries but there are only two addresses and two ids;
        // the spinner holds 2 entries, matching the address count here, and opening the screen
        // does not fail.
        assertEquals(2, screen.excCalenderSpinner.getCount());
        // The first entry is the first piece of the split name, not the full "Room 1, Floor 2".
        assertEquals("Room 1", screen.excCalenderSpinner.getSelectedItem());
    }

    @Test
    public void withOAuthRequiredTheDeviceCodeFlowFinishesOnceTheUserSignedIn() {
        // ExchangeStandIn asks for OAuth on this EWS URL, so the save leaves Basic auth and starts
        // the device-code flow.
        ExchangeStandIn.setMsOauthRequired(EWS, true);
        meeting(USER, "Own meeting", -10, 20);
        Conn_frag_exchange screen = TestSupport.launch(Conn_frag_exchange.class);
        fill(screen, EWS, USER, PASSWORD);
        // The tenant typed here goes into the OAuth flow and is stored as ExchangeTenant.
        screen.ExchangeTenant.setText("contoso.test");

        screen.btnSave.performClick();

        // Polls until a showing dialog holds the device-code text view.
        assertTrue(TestSupport.waitFor(() -> shownDialogWith(R.id.tv_deviceCode) != null, WAIT));
        Dialog codeDialog = shownDialogWith(R.id.tv_deviceCode);
        String userCode = ((TextView) codeDialog.findViewById(R.id.tv_deviceCode)).getText().toString();
        // Approves the shown user code for USER, as a sign-in in the browser would; assertTrue
        // makes the test fail if the code is unknown to ExchangeStandIn.
        assertTrue(ExchangeStandIn.approveDeviceCode(userCode, USER));
        // The dialog's button carries the flow on to waiting for the approval.
        codeDialog.findViewById(R.id.bt_deviceCode).performClick();
        // back from the browser: the wait ends with the progress dialog's Dismiss
        assertTrue(TestSupport.waitFor(() -> Boolean.TRUE.equals(screen.adminConsentWait), WAIT));
        // The progress dialog's Dismiss ends the admin-consent wait so that the save can finish.
        shownDialogWith(R.id.progressDismiss).findViewById(R.id.progressDismiss).performClick();

        assertTrue(TestSupport.waitFor(() -> "exchange".equals(TestSupport.prefs().getString("Save&Exit", "")), WAIT));
        assertEquals("true", TestSupport.prefs().getString("isMsOauthRequired", ""));
        assertEquals("true", TestSupport.prefs().getString("adminConsent", ""));
        assertEquals("contoso.test", TestSupport.prefs().getString("ExchangeTenant", ""));
        assertEquals("false", TestSupport.prefs().getString("IsExchangeResource", ""));
        // The stored tokens must match the ones the rebuilt service holds, which is what a later
        // restart reads back.
        assertEquals(MainActivity.ExchangeService.getOAuthToken().getAccessToken(), TestSupport.prefs().getString("exchangeAccessToken", ""));
        assertEquals(MainActivity.ExchangeService.getOAuthToken().getRefreshToken(), TestSupport.prefs().getString("exchangeRefreshToken", ""));
        // Expiry is stored as a millisecond string; a fresh token valid for about an hour passes,
        // e.g. now + 60 min > now + 50 min.
        assertTrue(Long.parseLong(TestSupport.prefs().getString("exchangeAccessTokenExpireOn", "0")) > System.currentTimeMillis() + 50 * MINUTE);
    }

    // ---- 2. demo ----

    @Test
    public void theDemoButtonShowsTheDemoRoomsMeetings() {
        // Seeds the demo room's meetings, including the two subjects asserted below.
        Seed.exchange();
        // the demo password as AppContext stores it from Passwords_And_Keys
        TestSupport.prefs().edit().remove("aap_email").putString("newExchangeDemoPassword", Seed.EXCHANGE_DEMO_PASSWORD).commit();
        // Without aap_email the intro screen shows the demo button path as for an unregistered
        // device.
        LogIn3 intro = TestSupport.launch(LogIn3.class);

        intro.findViewById(R.id.LogIn3DemoBtn).performClick();

        // The demo button only builds the intent; the test launches MainActivity itself with that
        // same intent so any extras carry over.
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = TestSupport.launch(MainActivity.class, next);
        assertTrue(TestSupport.waitFor(() -> main.current_meeting_row.getText().toString().contains("Weekly planning")
                && main.next_meeting_row.getText().toString().contains("Project review"), WAIT));
        // The demo choice is remembered in the preferences.
        assertEquals("true", TestSupport.prefs().getString("demoSelected", ""));
    }

    // ---- 3. main screen ----

    @Test
    public void theTimerShowsAMeetingAddedOrMovedAfterTheNextRefresh() {
        // With these preferences MainActivity connects on start without the connect screen.
        basicConnection();
        // Both meetings get a last-modified time an hour back, so the timer's later probe does not
        // count them as changed.
        meeting(USER, "Weekly planning", -10, 20, new Date(now - 60 * MINUTE));
        String review = meeting(USER, "Project review", 40, 70, new Date(now - 60 * MINUTE));
        MainActivity main = TestSupport.launch(MainActivity.class);
        assertTrue(TestSupport.waitFor(() -> main.current_meeting_row.getText().toString().contains("Weekly planning")
                && main.next_meeting_row.getText().toString().contains("Project review"), WAIT));

        // At 25 to 35 minutes ahead this meeting starts sooner than the review at 40, and after
        // the move below the review becomes current, so this one is next.
        meeting(USER, "Design sync", 25, 35);
        // Moves the review to 2 minutes ago until 28 minutes ahead, making it a current meeting.
        ExchangeStandIn.moveAppointment(USER, review, new Date(now - 2 * MINUTE), new Date(now + 28 * MINUTE));

        assertTrue(TestSupport.waitFor(() -> main.next_meeting_row.getText().toString().contains("Design sync"), WAIT));
        // the timer's probe saw the two changed meetings and fetched the current meetings again
        assertTrue(TestSupport.waitFor(() -> main.currMeetingList.stream().anyMatch(m -> "Project review".equals(m.getSubject())), WAIT));
        // The probe counted two changed meetings, the added one and the moved one, because the two
        // seeded ones were marked as modified an hour ago.
        assertEquals("2", TestSupport.prefs().getString("dumpFileLastModifiedFetchedMeetingSize", ""));
    }

    @Test
    public void aLostConnectionShowsItsMessageAndSetConnectionReconnects() {
        basicConnection();
        meeting(USER, "Weekly planning", -10, 20);
        MainActivity main = TestSupport.launch(MainActivity.class);
        assertTrue(TestSupport.waitFor(() -> main.current_meeting_row.getText().toString().contains("Weekly planning"), WAIT));
        // Kept to show later that the service object was replaced.
        Service before = MainActivity.ExchangeService;

        // From here every EWS call fails, so the timer's next fetch for the new meeting cannot
        // succeed.
        ExchangeStandIn.setAvailable(false);
        meeting(USER, "Design sync", 25, 35);

        // Twice WAIT because a timer run must first fail before the message appears.
        assertTrue(TestSupport.waitFor(() -> Constants.MSconnectionLost.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 2 * WAIT));
        // A different reference shows the service was rebuilt while the server was down.
        assertNotEquals(before, MainActivity.ExchangeService);
        ExchangeStandIn.setAvailable(true);
        assertTrue(TestSupport.waitFor(() -> main.next_meeting_row.getText().toString().contains("Design sync"), WAIT));
        // Once the meeting shows, the lost-connection counter is back at 0.
        assertEquals(0, main.exchangeConnectionLostException);
    }

    // ---- 4. restart ----

    @Test
    public void afterARestartTheServiceIsRebuiltAndAnExpiredTokenRefreshed() throws Exception {
        meeting(USER, "Weekly planning", -10, 20);
        // The meeting is added first so it is on the calendar before tokens are issued; the
        // returned service keeps the tokens as they were before the restart.
        Service earlier = oAuthConnection();
        // a refresh refused before
        TestSupport.prefs().edit().putInt("exchangeTokenRefreshTriesCounterStored", 1).commit();
        // Invalidates every issued access token, so the first call after the start must refresh.
        ExchangeStandIn.expireAccessTokens();

        MainActivity main = TestSupport.launch(MainActivity.class);

        assertTrue(TestSupport.waitFor(() -> main.current_meeting_row.getText().toString().contains("Weekly planning"), WAIT));
        // A successful refresh resets the stored counter, which was 1, to 0.
        assertEquals(0, TestSupport.prefs().getInt("exchangeTokenRefreshTriesCounterStored", -1));
        String refreshed = TestSupport.prefs().getString("exchangeAccessToken", "");
        // Both tokens were replaced, so a refresh happened rather than a reuse of the stored
        // token.
        assertNotEquals(earlier.getOAuthToken().getAccessToken(), refreshed);
        assertNotEquals(earlier.getOAuthToken().getRefreshToken(), TestSupport.prefs().getString("exchangeRefreshToken", ""));

        // the token expires while the screen runs: the timer's next run fails and setConnection refreshes it
        ExchangeStandIn.expireAccessTokens();
        meeting(USER, "Design sync", 25, 35);
        // Both must hold: a new access token was stored and the meeting added afterwards appears,
        // within twice WAIT.
        assertTrue(TestSupport.waitFor(() -> !refreshed.equals(TestSupport.prefs().getString("exchangeAccessToken", ""))
                && main.next_meeting_row.getText().toString().contains("Design sync"), 2 * WAIT));
    }

    @Test
    public void refusedTokenRefreshesCountAndTheLastAllowedShowsTheConnectionLostWithTheError() throws Exception {
        oAuthConnection();
        // The allowed refresh count is read from a string setting; "2" here.
        TestSupport.prefs().edit().putString("exchangeTokenRefreshMaxTries", "2").commit();
        // Revoking the sessions makes every refresh with the stored refresh token fail with an
        // invalid-grant error.
        ExchangeStandIn.revokeSignInSessions(USER);

        TestSupport.launch(MainActivity.class);

        // refused at the start and again when the timer's first run fails
        assertTrue(TestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast())
                .startsWith(Constants.MSconnectionLost + "\nAADSTS70000: Provided grant is invalid or malformed."), WAIT));
        // Two refusals, one at the start and one after the timer's first failed run, reach the
        // maximum of 2 that triggers the toast.
        assertEquals(2, TestSupport.prefs().getInt("exchangeTokenRefreshTriesCounterStored", 0));
    }

    @Test
    public void aRefusedTokenRefreshIsCountedAndItsErrorKeptWhenTheStoredMaximumIsEmpty() throws Exception {
        oAuthConnection();
        // the website's empty field, as the backend's settings store it
        TestSupport.prefs().edit().putString("exchangeTokenRefreshMaxTries", "").commit();
        ExchangeStandIn.revokeSignInSessions(USER);

        TestSupport.launch(MainActivity.class);

        // the counter is written after the error
        assertTrue(TestSupport.waitFor(() -> TestSupport.prefs().getInt("exchangeTokenRefreshTriesCounterStored", 0) >= 1, WAIT));
        // The error text from the token endpoint is kept in the preferences.
        assertTrue(TestSupport.prefs().getString("exchangeTokenRefreshErrorStored", "").startsWith("AADSTS70000: Provided grant is invalid or malformed."));
    }

    // ---- 5. resource booking sync ----

    @Test
    public void changedMeetingsGoToTheQrCodeFunctionWithTheirAttendees() {
        basicConnection();
        // Resource booking on; the location becomes roomName in each call to the QR-code function.
        TestSupport.prefs().edit().putString("resourceBookingEnabled", "true").putString("location", "Room 1").commit();
        // Kept so that removing it later produces the delete call.
        String review = meeting(USER, "Project review", 40, 70);
        TestSupport.launch(MainActivity.class);
        // the first run only keeps the sync state
        assertTrue(TestSupport.waitFor(() -> !TestSupport.prefs().getString("checkExchangeSyncItemsState", "").isEmpty(), WAIT));
        assertTrue(FunctionsStandIn.qrCodeToAttendeesCalls().isEmpty());

        // the subject holds the query's own separators
        ExchangeStandIn.Meeting workshop = new ExchangeStandIn.Meeting("R&D review = budget", new Date(now + 60 * MINUTE), new Date(now + 90 * MINUTE), "maria@standin.local");
        workshop.organizerName = "Maria Lopez";
        workshop.requiredAttendees.add(new ExchangeStandIn.Attendee("Kim Novak", "kim@standin.local", "Accept"));
        // USER is an attendee but is absent from eventAttendeeEmail below.
        workshop.requiredAttendees.add(new ExchangeStandIn.Attendee("Alex Meyer", USER, "Accept"));
        // Optional attendees follow the required ones, and their response is sent uppercased.
        workshop.optionalAttendees.add(new ExchangeStandIn.Attendee("Sam Lee", "sam@standin.local", "Tentative"));
        String workshopId = ExchangeStandIn.addAppointment(USER, workshop);
        // A removed appointment must lead to a delete call for its id.
        ExchangeStandIn.removeAppointment(USER, review);

        // Polls until at least one call for the workshop and one for the review exist.
        assertTrue(TestSupport.waitFor(() -> FunctionsStandIn.qrCodeToAttendeesCalls().size() >= 2, 2 * WAIT));
        Map<String, String> update = call(workshopId);
        assertEquals("update", update.get("eventMode"));
        assertEquals("R&D review = budget", update.get("eventSubject"));
        assertEquals("maria@standin.local", update.get("eventOrganizerEmail"));
        // Required then optional attendees joined by ", ", without USER; the statuses follow in
        // the same order.
        assertEquals("kim@standin.local, sam@standin.local", update.get("eventAttendeeEmail"));
        assertEquals("ACCEPT, TENTATIVE", update.get("eventAttendeeStatus"));
        // Exact because now is minute-aligned: now + 60 * MINUTE with no leftover seconds.
        assertEquals(String.valueOf(now + 60 * MINUTE), update.get("eventStartTimeInMillis"));
        assertEquals("Room 1", update.get("roomName"));
        assertEquals("delete", call(review).get("eventMode"));
    }

    // ---- helpers ----

    private static void fill(Conn_frag_exchange screen, String url, String user, String password) {
        // Fills only URL, user and password; the resource and tenant fields are left as the test
        // sets them.
        screen.ExchangeUrl.setText(url);
        screen.ExchangeUser.setText(user);
        screen.ExchangePwd.setText(password);
    }

    /** What a device-code connection saved before the restart; the service that got its tokens. */
    private static Service oAuthConnection() throws Exception {
        // Builds a service for the same URL, tenant and client id that the stored preferences
        // name, and gets tokens by username and password so no device-code dialog is needed.
        Service earlier = new Service(EWS);
        earlier.setRequestServerVersion(RequestServerVersion.EXCHANGE_2016);
        earlier.setClientId(AppContext.EXCHANGE_OAUTH_CLIENT_ID_DIRECT_CONNECTION);
        earlier.setTenant("contoso.test");
        // The offline_access scope is what makes a refresh token come back with the access token.
        earlier.getScope().add("offline_access");
        earlier.getScope().add("EWS.AccessAsUser.All");
        earlier.getOAuthTokenWithUsernamePassword(USER, PASSWORD);
        // Writes the preferences a completed OAuth save leaves, including the tokens and their
        // expiry, so MainActivity rebuilds the service from them on start.
        TestSupport.prefs().edit().putString("Save&Exit", "exchange").putString("ExchangeUrl", EWS).putString("ExchangeUser", USER)
                .putString("ExchangePwd", PASSWORD).putString("ExchangeTenant", "contoso.test").putString("isMsOauthRequired", "true")
                .putString("IsExchangeResource", "false").putString("adminConsent", "true")
                .putString("exchangeAccessToken", earlier.getOAuthToken().getAccessToken())
                .putString("exchangeRefreshToken", earlier.getOAuthToken().getRefreshToken())
                .putString("exchangeAccessTokenExpireOn", String.valueOf(earlier.getOAuthToken().getExpiresOn())).commit();
        // Returned so tests can compare its tokens with those stored after a refresh.
        return earlier;
    }

    /** The settings a Basic connection to the account's own calendar leaves. */
    private static void basicConnection() {
        // Same keys as the OAuth helper but with isMsOauthRequired "false" and no tokens.
        TestSupport.prefs().edit().putString("Save&Exit", "exchange").putString("ExchangeUrl", EWS).putString("ExchangeUser", USER)
                .putString("ExchangePwd", PASSWORD).putString("ExchangeTenant", "contoso.test").putString("isMsOauthRequired", "false")
                .putString("IsExchangeResource", "false").commit();
    }

    private String meeting(String mailbox, String subject, int startMinutes, int endMinutes) {
        // A null lastModified leaves the modification time at now.
        return meeting(mailbox, subject, startMinutes, endMinutes, null);
    }

    /** A meeting from startMinutes to endMinutes from now, last modified then (null: now). */
    private String meeting(String mailbox, String subject, int startMinutes, int endMinutes, Date lastModified) {
        // The organizer is always USER whichever mailbox gets the appointment; the returned string
        // is the appointment's id.
        ExchangeStandIn.Meeting meeting = new ExchangeStandIn.Meeting(subject, new Date(now + startMinutes * MINUTE), new Date(now + endMinutes * MINUTE), USER);
        meeting.lastModified = lastModified;
        return ExchangeStandIn.addAppointment(mailbox, meeting);
    }

    private static Dialog shownDialogWith(int viewId) {
        // Shown dialogs stay in this list after dismissal, so the isShowing check skips the ones
        // already closed; the first match wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static Map<String, String> call(String eventId) {
        List<Map<String, String>> calls = FunctionsStandIn.qrCodeToAttendeesCalls();
        for (Map<String, String> call : calls) {
            // Matches by eventId; when several calls exist for one id, the earliest recorded one
            // is returned.
            if (eventId.equals(call.get("eventId"))) {
                return call;
            }
        }
        // Failing with the full list of recorded calls shows which ids did arrive.
        throw new AssertionError("no call for " + eventId + " in " + calls);
    }
}

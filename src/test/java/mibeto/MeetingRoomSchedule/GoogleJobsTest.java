/*
 * Exercises the Google Calendar connection under Robolectric against GoogleStandIn: signing in
 * through a browser redirect or the system account chooser, saving a calendar with a push channel,
 * the main screen's refresh driven by push flags or a daily fallback, token refresh,
 * resource-booking calls to FunctionsStandIn, and the booking website's search relayed through the
 * flight-board database. setUp creates one account with its primary calendar and a second
 * calendar, adds four events around the current time, registers the device and sets the two static
 * push flags. Tests reach a saved connection through the screen or by writing the preferences with
 * connected, then poll with waitFor.
 */
package mibeto.MeetingRoomSchedule;

import static mibeto.MeetingRoomSchedule.TestSupport.launch;
import static mibeto.MeetingRoomSchedule.TestSupport.prefs;
import static mibeto.MeetingRoomSchedule.TestSupport.screenText;
import static mibeto.MeetingRoomSchedule.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.model.Channel;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventAttendee;
import com.google.api.services.calendar.model.EventDateTime;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import mibeto.roomdisplay.powerbutton.AppContext;
import standin.FirebaseStandIn;
import standin.FunctionsStandIn;
import standin.GoogleStandIn;
import standin.StandIns;

/** The Google Calendar jobs: connect, the main screen and its push, the resource-booking sync, the booking website's search. */
@RunWith(RobolectricTestRunner.class)
public class GoogleJobsTest {

    private static final String ACCOUNT = "room.display@standin.local";
    /**
     * Milliseconds per minute for event offsets from the current time.
     */
    private static final long MINUTE = 60000;

    /**
     * Id returned for the second calendar, compared with the stored selectedCalendarID and the
     * channel's resource URI.
     */
    private String room2;
    /**
     * Event ids kept so resource-booking calls can be matched by eventId.
     */
    private String designReview;
    private String boardMeeting;
    /**
     * Used in channel tokens, function calls and every Google_Play_Customer database path.
     */
    private String deviceId;

    @Before
    public void setUp() {
        TestSupport.standIns();
        // Robolectric's network has no validated capability: chkInternetConn would call the device offline.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Attaches the capabilities to the active network, where the connectivity check reads
        // them.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);

        GoogleStandIn.addAccount(ACCOUNT, "Room", "Display");
        // A second calendar in UTC, so the account offers two calendars in the spinner.
        room2 = GoogleStandIn.addCalendar(ACCOUNT, "Room 2", "UTC");
        long now = System.currentTimeMillis();
        // Running from 10 minutes ago to 20 minutes ahead, so it shows as current.
        GoogleStandIn.addEvent(ACCOUNT, "Team stand-up", now - 10 * MINUTE, now + 20 * MINUTE);
        // The only primary-calendar event with an attendee, whose e-mail, name and response the
        // booking test checks.
        designReview = GoogleStandIn.addEvent(ACCOUNT, new Event().setSummary("Design review")
                .setAttendees(new ArrayList<>(List.of(new EventAttendee().setEmail("kim@standin.local").setDisplayName("Kim Novak").setResponseStatus("accepted"))))
                .setStart(new EventDateTime().setDateTime(new DateTime(now + 40 * MINUTE)))
                .setEnd(new EventDateTime().setDateTime(new DateTime(now + 70 * MINUTE))));
        // Two to three hours ahead; the booking test cancels it to get a delete call.
        boardMeeting = GoogleStandIn.addEvent(ACCOUNT, "Board meeting", now + 120 * MINUTE, now + 180 * MINUTE);
        // Only on the second calendar, so it should not appear when the primary calendar is shown.
        GoogleStandIn.addEvent(room2, "Interview", now + 30 * MINUTE, now + 90 * MINUTE);

        // Registered, as the registration stores it.
        prefs().edit().clear().putString("aap_email", "ada@standin.local").commit();
        deviceId = AppContext.getInstance().getDeviceIdString();
        // With the push flag already raised, the first refresh fetches instead of waiting for a
        // push.
        FirebaseInstanceIdService.googlePushNotificationReceived = true;
        MainActivity.fetchEventsFromGooglePushNotification = false;
    }

    @After
    public void tearDown() {
        TestSupport.tearDown();
    }

    /** The browser step on this machine: the authorization endpoint signs in the one account and redirects back. */
    private static Intent browserAnswer(Uri request) throws Exception {
        // Requests the authorization URL without following redirects, expects the 302, and hands
        // its Location back as the VIEW intent a browser would deliver.
        HttpURLConnection connection = (HttpURLConnection) new URL(request.toString()).openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        return new Intent(Intent.ACTION_VIEW, Uri.parse(connection.getHeaderField("Location")));
    }

    private static Spinner calendars(Activity screen) {
        return screen.findViewById(R.id.GoogleCalendarSpinner);
    }

    /** The device holds the Google account (as the account chooser or the system settings add it). */
    private static void accountOnDevice() {
        // Adds the account with no password and no extras, which is enough for the chooser and for
        // connected.
        AccountManager.get(RuntimeEnvironment.getApplication()).addAccountExplicitly(new Account(ACCOUNT, "com.google"), null, null);
    }

    /** The preferences a save on the Google screen leaves (account picker path) for the primary calendar. */
    private void connected() {
        accountOnDevice();
        // The same token that a save gives the push channel, so notifications match this device.
        prefs().edit().putString("GoogleUser", ACCOUNT).putString("selectedCalendarID", ACCOUNT).putString("Save&Exit", "google")
                .putString("channelTokenForNotification", "Google_Play_Customer/" + deviceId).commit();
    }

    @Test
    public void connectWithoutPlayServicesSignsInInTheBrowserAndSavesAWatchedCalendar() throws Exception {
        Conn_frag_google screen = launch(Conn_frag_google.class);
        screen.findViewById(R.id.btnSelectGoogleAccount).performClick();
        // Without Play Services the screen starts a VIEW intent for the browser sign-in.
        ShadowActivity.IntentForResult browser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, browser.intent.getAction());
        shadowOf(screen).receiveResult(browser.intent, Activity.RESULT_OK, browserAnswer(browser.intent.getData()));

        // Two entries: the primary calendar and the second one.
        assertTrue(waitFor(() -> calendars(screen).getAdapter() != null && calendars(screen).getAdapter().getCount() == 2, 10000));
        // The primary calendar is listed under this label while its stored id is the account
        // address.
        assertEquals("Primary calendar", calendars(screen).getSelectedItem());
        assertEquals("Room 2", calendars(screen).getAdapter().getItem(1));
        assertEquals(ACCOUNT, ((TextView) screen.findViewById(R.id.etGoogleUsername)).getText().toString());

        screen.findViewById(R.id.btnSaveGoogle).performClick();
        assertTrue(waitFor(() -> "google".equals(prefs().getString("Save&Exit", "")), 10000));
        assertEquals(ACCOUNT, prefs().getString("GoogleUser", ""));
        assertEquals(ACCOUNT, prefs().getString("selectedCalendarID", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        List<Channel> channels = GoogleStandIn.channels();
        // Exactly one channel is open, carrying the device's token, and its id is stored.
        assertEquals(1, channels.size());
        assertEquals("Google_Play_Customer/" + deviceId, channels.get(0).getToken());
        assertEquals(channels.get(0).getId(), prefs().getString("channelID", ""));

        // Saving again stops the old channel and opens a new one.
        screen.findViewById(R.id.btnSaveGoogle).performClick();
        // waitFor's default is the old id, so it only passes once a different id has been stored.
        String first = channels.get(0).getId();
        assertTrue(waitFor(() -> !first.equals(prefs().getString("channelID", first)), 10000));
        // Still one channel: the old one was stopped before the new one opened.
        assertEquals(1, GoogleStandIn.channels().size());
        assertNotEquals(first, GoogleStandIn.channels().get(0).getId());
    }

    @Test
    public void connectWithPlayServicesAsksForTheAccountAndSavesTheChosenCalendar() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // Installing the Play Services package sends the screen down the account-picker path
        // instead of the browser.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        accountOnDevice();
        Conn_frag_google screen = launch(Conn_frag_google.class);

        screen.findViewById(R.id.btnSelectGoogleAccount).performClick();
        ShadowActivity.IntentForResult permission = shadowOf(screen).getNextStartedActivityForResult();
        // The screen first asks for the accounts permission.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", permission.intent.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        // 0 is PERMISSION_GRANTED; after it the screen opens the account chooser.
        screen.onRequestPermissionsResult(permission.requestCode, new String[] {Manifest.permission.GET_ACCOUNTS}, new int[] {0});
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("android.accounts.ChooseTypeAndAccountActivity", chooser.intent.getComponent().getClassName());
        // Returns the chosen account as the chooser would.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent()
                .putExtra(AccountManager.KEY_ACCOUNT_NAME, ACCOUNT).putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.google"));

        assertTrue(waitFor(() -> calendars(screen).getAdapter() != null && calendars(screen).getAdapter().getCount() == 2, 10000));
        // Picks the second calendar, so the saved name and id are those of the second calendar.
        calendars(screen).setSelection(1);
        screen.findViewById(R.id.btnSaveGoogle).performClick();
        assertTrue(waitFor(() -> "google".equals(prefs().getString("Save&Exit", "")), 10000));
        assertEquals("Room 2", prefs().getString("SelectedCalendar", ""));
        assertEquals(room2, prefs().getString("selectedCalendarID", ""));
        // The channel watches the chosen calendar; its id appears URL-encoded in the resource URI.
        assertTrue(GoogleStandIn.channels().get(0).getResourceUri().contains(Uri.encode(room2)));
    }

    @Test
    public void saveWithoutAccountAndCalendarOffersToRemoveTheConnectionAndUnregisteredGoesToRegistration() {
        prefs().edit().putString("GoogleUser", ACCOUNT).putString("selectedCalendarID", ACCOUNT).commit();
        Conn_frag_google screen = launch(Conn_frag_google.class);
        // Clearing the fields leaves no account or calendar, so the save asks whether to remove
        // the connection.
        screen.findViewById(R.id.btnClrGoogle).performClick();
        screen.findViewById(R.id.btnSaveGoogle).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.ConnServerMessage), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Accepting empties both keys; the "x" defaults tell an empty value apart from a missing
        // key.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("", prefs().getString("GoogleUser", "x"));
        assertEquals("", prefs().getString("selectedCalendarID", "x"));
        assertTrue(GoogleStandIn.channels().isEmpty());

        // Without the registration e-mail, the same dialog's positive button leads to LogIn3.
        prefs().edit().remove("aap_email").commit();
        screen.findViewById(R.id.btnSaveGoogle).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LogIn3.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenShowsTheEventsAndAPushedChangeAtTheNextRefresh() {
        connected();
        MainActivity main = launch(MainActivity.class);
        // Up to 45 s for the first refresh to fetch and show both primary-calendar events.
        assertTrue(waitFor(() -> screenText(main).contains("Team stand-up") && screenText(main).contains("Design review"), 45000));
        // The first refresh opened the push channel with the device's token.
        assertTrue(waitFor(() -> GoogleStandIn.channels().size() == 1, 5000));

        long now = System.currentTimeMillis();
        // A new event on the primary calendar makes GoogleStandIn send a webhook notification for
        // the open channel.
        GoogleStandIn.addEvent(ACCOUNT, "Budget talk", now + 25 * MINUTE, now + 35 * MINUTE);
        // The backend heard of the change on the device's channel and raised its flag, which the screen takes.
        assertTrue(waitFor(() -> GoogleStandIn.webhookNotifications().stream().anyMatch(n -> "exists".equals(n.get("x-goog-resource-state"))
                && ("Google_Play_Customer/" + deviceId).equals(n.get("x-goog-channel-token"))), 10000));
        // The screen fetches again only at a later refresh, hence up to 60 s.
        assertTrue(waitFor(() -> screenText(main).contains("Budget talk"), 60000));
    }

    @Test
    public void anExpiredAccessTokenOfTheBrowserSignInIsRefreshedAtTheNextRefresh() throws Exception {
        Conn_frag_google screen = launch(Conn_frag_google.class);
        screen.findViewById(R.id.btnSelectGoogleAccount).performClick();
        ShadowActivity.IntentForResult browser = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(browser.intent, Activity.RESULT_OK, browserAnswer(browser.intent.getData()));
        assertTrue(waitFor(() -> calendars(screen).getAdapter() != null && calendars(screen).getAdapter().getCount() == 2, 10000));
        // An hour on: the stored access token has expired and Google refuses it.
        JSONObject state = new JSONObject(prefs().getString("googleCalendarRESTApiAuthState", ""));
        // Replaces the access token and sets expires_at a minute in the past, so the next call
        // must refresh with the stored refresh token.
        state.getJSONObject("lastTokenResponse").put("access_token", "ya29.expired").put("expires_at", System.currentTimeMillis() - MINUTE);
        connected();
        // Written after connected because connected does not touch the auth state.
        prefs().edit().putString("googleCalendarRESTApiAuthState", state.toString()).commit();

        MainActivity main = launch(MainActivity.class);
        assertTrue(waitFor(() -> screenText(main).contains("Team stand-up"), 45000));
    }

    @Test
    public void withoutAPushTheEventsAreFetchedOnceADay() {
        connected();
        FirebaseInstanceIdService.googlePushNotificationReceived = false;
        // No push pending and the last push 25 hours ago (25 * 60 minutes), over a day.
        prefs().edit().putLong("pushNotificationReceivedDate", System.currentTimeMillis() - 25 * 60 * MINUTE).commit();
        MainActivity main = launch(MainActivity.class);
        // Waiting 3 s with a never-true condition shows the fetch is not immediate.
        waitFor(() -> false, 3000);
        assertFalse(screenText(main).contains("Team stand-up"));
        // The once-a-day fallback fetches at a later refresh within 90 s.
        assertTrue(waitFor(() -> screenText(main).contains("Team stand-up"), 90000));
    }

    @Test
    public void aMessagingDataMessageMakesTheNextRefreshFetch() {
        FirebaseInstanceIdService service = Robolectric.buildService(FirebaseInstanceIdService.class).create().get();
        FirebaseInstanceIdService.googlePushNotificationReceived = false;
        // A notification without data leaves the flag down.
        service.onMessageReceived(new RemoteMessage("backend", null, "A notification only"));
        assertFalse(FirebaseInstanceIdService.googlePushNotificationReceived);
        // Any data payload raises it, so the next refresh fetches.
        service.onMessageReceived(new RemoteMessage("backend", Collections.singletonMap("calendar", "changed"), null));
        assertTrue(FirebaseInstanceIdService.googlePushNotificationReceived);
    }

    @Test
    public void resourceBookingSendsTheEventsAttendeesAndLaterTheirCancellation() {
        long now = System.currentTimeMillis();
        // Ended two hours ago, so it must not be sent to the QR-code function.
        GoogleStandIn.addEvent(ACCOUNT, "Early call", now - 180 * MINUTE, now - 120 * MINUTE);
        connected();
        // Switched on by the backend (the remote configuration writes it).
        prefs().edit().putString("resourceBookingEnabled", "true").commit();
        // The first refresh sends the current and upcoming events as update calls.
        launch(MainActivity.class);

        assertTrue(waitFor(() -> modes(designReview).contains("update"), 45000));
        Map<String, String> call = FunctionsStandIn.qrCodeToAttendeesCalls().stream()
                .filter(c -> designReview.equals(c.get("eventId"))).findFirst().get();
        assertEquals("Design review", call.get("eventSubject"));
        // The attendee e-mail and display name come from the event's attendee list.
        assertEquals("kim@standin.local", call.get("eventAttendeeEmail"));
        assertEquals("Kim Novak", call.get("eventAttendeeName"));
        assertEquals(deviceId, call.get("deviceId"));
        // One more second for any late call for the past event to arrive.
        waitFor(() -> false, 1000);
        assertTrue(FunctionsStandIn.qrCodeToAttendeesCalls().stream().noneMatch(c -> "Early call".equals(c.get("eventSubject"))));

        GoogleStandIn.cancelEvent(ACCOUNT, boardMeeting);
        // The cancellation is seen at a later refresh and sent as a delete.
        assertTrue(waitFor(() -> modes(boardMeeting).contains("delete"), 60000));
    }

    private static List<String> modes(String eventId) {
        // The eventMode values recorded for one event id, in the order the calls arrived.
        return FunctionsStandIn.qrCodeToAttendeesCalls().stream().filter(c -> eventId.equals(c.get("eventId")))
                .map(c -> c.get("eventMode")).collect(Collectors.toList());
    }

    @Test
    public void bookingWebsiteSearchGetsTheDaysEventsThroughTheFlightBoard() {
        connected();
        // The group password and the flight-board URL the app start reads.
        prefs().edit().putString("flightBoardGroupPwd", "group.1").putString("flightBoardURL", StandIns.BASE + "/firebase/flight-board-test").commit();
        // The app's start opens the flight-board database from the stored keys.
        ((AppContext) RuntimeEnvironment.getApplication()).onCreate();
        MainActivity main = launch(MainActivity.class);
        assertTrue(waitFor(() -> screenText(main).contains("Team stand-up"), 45000));

        Map<String, Object> request = new LinkedHashMap<>();
        // The request is the search tag followed by start-date and organizer values, each wrapped
        // in its begin and finish tag strings.
        request.put("Selected_Listener", main.getString(R.string.searchAllEventsFromWebTag) + main.getString(R.string.eventStartDateBeginTag)
                + System.currentTimeMillis() + main.getString(R.string.eventStartDateFinishTag) + main.getString(R.string.eventOrganizerBeginTag)
                + "web.user@standin.local" + main.getString(R.string.eventOrganizerFinishTag));
        request.put("Selected_Listener_State", "true");
        // Raises the request on the device's own listener entry, as the booking website does.
        FirebaseStandIn.set(FirebaseStandIn.DEFAULT_DATABASE, "Google_Play_Customer/" + deviceId + "/Listener_For_Group", request);

        // The registered e-mail's dots become underscores and the group password loses its dot,
        // e.g. "group.1" becomes group1.
        String group = "Flight_Board/ada@standin_local/group1/Listener_For_Group";
        // The answer goes under the requester's e-mail, with its dots changed to underscores, and
        // then the device id.
        String answer = group + "/Selected_Listener_Children/web_user@standin_local/" + deviceId;
        assertTrue(waitFor(() -> FirebaseStandIn.get("flight-board-test", answer) != null
                && main.getString(R.string.searchAllEventsFromWebTag).equals(FirebaseStandIn.get("flight-board-test", group + "/Selected_Listener")), 15000));
        // The day's events as one string, containing both primary-calendar subjects.
        String results = (String) FirebaseStandIn.get("flight-board-test", answer);
        assertTrue(results.contains("Team stand-up"));
        assertTrue(results.contains("Design review"));
        assertEquals(main.getString(R.string.searchAllEventsFromWebTag), FirebaseStandIn.get("flight-board-test", group + "/Selected_Listener"));
        // The device's request was taken.
        assertEquals("", FirebaseStandIn.get(FirebaseStandIn.DEFAULT_DATABASE, "Google_Play_Customer/" + deviceId + "/Listener_For_Group/Selected_Listener"));
    }
}

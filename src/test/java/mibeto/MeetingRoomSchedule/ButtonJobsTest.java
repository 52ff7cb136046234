/*
 * Robolectric tests that drive MainActivity's main-screen buttons against in-process Exchange,
 * Google Calendar, SMTP, Firebase and billing servers from the standin package, all reached
 * through shared preferences. Each test picks a backend with exchange() or google(), usually
 * unlocks the paid features with TestSupport.paid(), and writes the feature switches. It then adds
 * a meeting timed against the current clock, launches the activity and polls with waitFor until
 * the periodic refresh shows the expected buttons, toast, calendar change or mail. setUp wipes the
 * preferences and MainActivity's static lists before every test, and tearDown resets the static
 * feedback toggle and the billing store, so no test sees another's leftovers.
 */
package mibeto.MeetingRoomSchedule;

import static mibeto.MeetingRoomSchedule.TestSupport.prefs;
import static mibeto.MeetingRoomSchedule.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.ComposeUiTest;
import androidx.compose.ui.test.FiltersKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.TextActionsKt;

import com.android.billingclient.api.BillingStandInStore;
import com.android.billingclient.api.Purchase;
import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventAttendee;
import com.google.api.services.calendar.model.EventDateTime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import mibeto.roomdisplay.powerbutton.AppContext;
import standin.ExchangeStandIn;
import standin.FirebaseStandIn;
import standin.GoogleStandIn;
import standin.MailStandIn;
import standin.StandIns;

/**
 * The main screen's buttons on Exchange and Google: check-in, auto-release, release, book now, and the
 * RFID/NFC or PIN authorisation of them. The purchases are the preferences the app's purchase flow writes
 * (TestSupport.paid()), except where the purchase gate itself is the job.
 */
@RunWith(RobolectricTestRunner.class)
public class ButtonJobsTest {
    /**
     * EWS endpoint under StandIns.BASE; exchange() saves it as ExchangeUrl, so the app's EWS calls
     * reach ExchangeStandIn.
     */
    private static final String EWS = StandIns.BASE + "/ews/contoso/EWS/Exchange.asmx";
    /**
     * Mailbox whose own calendar is the room; exchangeMeeting adds appointments to it and the
     * assertions read them back with listAppointments(USER).
     */
    private static final String USER = "alex@standin.local";
    /**
     * Registered with the mailbox in exchange() and saved as ExchangePwd, so the Basic login the
     * app sends matches.
     */
    private static final String PASSWORD = "Alex-2024";
    /**
     * Google account that google() both registers with GoogleStandIn and adds to the
     * AccountManager; it is also the selected calendar id.
     */
    private static final String ACCOUNT = "room.display@standin.local";
    /**
     * Organizer of every Exchange meeting exchangeMeeting creates; check-in mails and release
     * notices to the organizer are expected at this address.
     */
    private static final String ORGANIZER = "maria@standin.local";
    /**
     * The required attendee of each Exchange meeting and the first attendee of each Google event;
     * also the employee address in the booked-by and PIN tests.
     */
    private static final String ATTENDEE = "kim@standin.local";
    /**
     * Only receives the release notice when updateReportingPersonState is on and this address is
     * saved as reportingPersonEmail.
     */
    private static final String REPORTING = "facility@standin.local";
    /**
     * Written to Settings.Secure and put into the subscription purchase, so the pricing screen
     * finds a purchase for this device.
     */
    private static final String ANDROID_ID = "5e1f00d5e1f00d42";
    /**
     * Times throughout are epoch milliseconds from System.currentTimeMillis, so these units are in
     * milliseconds.
     */
    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    /** Longest wait for what the app does in the background (the screen is rebuilt every 10 s). */
    private static final long WAIT = 90000L;

    /**
     * MainActivity keeps its service and lists in static fields that outlive a test, so they are
     * reset here before preferences are rebuilt from empty.
     */
    @Before
    public void setUp() {
        TestSupport.standIns();
        TestSupport.online();
        // A null service makes the app build a new one from the preferences the test writes.
        MainActivity.ExchangeService = null;
        MainActivity.rfidFetchedUserDetailsList = new ArrayList<>();
        // The employee map compares keys without regard to letter case, so a name looked up in
        // another case still matches.
        MainActivity.employeesListMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        FirebaseInstanceIdService.googlePushNotificationReceived = true;
        // clear() drops everything an earlier test wrote; the mail password matches
        // MailStandIn.PASSWORD so the app's SMTP login succeeds, and "Room 1" is the location that
        // shows up in release notice subjects.
        prefs().edit().clear().putString("LogIn", "false").putString("aap_email", "admin@standin.local")
                .putString("mailGunPassword", MailStandIn.PASSWORD).putString("location", "Room 1").commit();
    }

    /**
     * The exit-popup tests set the static toggle to true and the purchase tests hold
     * subscriptions, so both are undone here or later tests would inherit them.
     */
    @After
    public void tearDown() {
        TestSupport.tearDown();
        Toggle.toggle_popupFeedback = false;
        BillingStandInStore.reset();
    }

    // ---- 1. check-in ----

    @Test
    public void checkingInStopsTheCountdownAndKeepsTheMeetingPastTheDeadline() throws Exception {
        exchange();
        TestSupport.paid();
        // released one minute after the start; the organizer is told by mail when the countdown begins
        prefs().edit().putString("checkInState", "true").putString("autoReleaseState", "true").putString("autoReleaseTime", "1")
                .putString("checkInForLongerEventsState", "true").commit();
        // The meeting began 30 s ago and is released one minute after the start, so the release
        // would fall about 30 s after the activity opens; the click below has to come before that.
        long start = System.currentTimeMillis() - 30 * SECOND;
        exchangeMeeting("Weekly planning", start, start + 30 * MINUTE);
        MainActivity main = TestSupport.launch(MainActivity.class);

        // waitFor polls the condition and returns false once WAIT ms pass without it holding,
        // which assertTrue turns into a failure.
        assertTrue(waitFor(() -> visible(main.checkIn) && toast().startsWith("Please check in. The meeting is released in"), WAIT));
        // Exactly one mail is expected once the countdown begins; the last line checks that no
        // second one follows.
        assertTrue(waitFor(() -> MailStandIn.received().size() == 1, WAIT));
        MimeMessage mail = MailStandIn.received().get(0);
        assertEquals(ORGANIZER, mail.getRecipients(Message.RecipientType.TO)[0].toString());
        assertEquals("Please check in: Weekly planning", mail.getSubject());

        main.checkIn.performClick();
        TestSupport.idle();
        assertEquals("Checked in", toast());
        assertFalse(visible(main.checkIn));
        // the reminder toast's repeats do not come back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("Checked in", toast());

        // past the deadline and the window in which the meeting would have been released
        waitFor(() -> false, start + 80 * SECOND - System.currentTimeMillis());
        // The appointment is still in the calendar, so checking in kept the meeting from being
        // cancelled.
        assertEquals(1, ExchangeStandIn.listAppointments(USER).size());
        assertTrue(main.current_meeting_row.getText().toString().contains("Weekly planning"));
        assertFalse(visible(main.checkIn));
        assertEquals(1, MailStandIn.received().size());
    }

    @Test
    public void theCheckInMailGoesToTheEmployeeOfABookedByTagInOtherLetterCase() throws Exception {
        exchange();
        TestSupport.paid();
        prefs().edit().putString("checkInState", "true").putString("autoReleaseState", "true").putString("autoReleaseTime", "1")
                .putString("checkInForLongerEventsState", "true").commit();
        // the employee list the admin website gives the app
        EmployeesList kim = new EmployeesList();
        kim.setEmployeeName("Kim Novak");
        kim.setEmployeeEmail(ATTENDEE);
        // The map is keyed by the employee name, which is what the bookedby tag in the subject
        // below carries.
        MainActivity.employeesListMap.put("Kim Novak", kim);
        long start = System.currentTimeMillis() - 30 * SECOND;
        exchangeMeeting("Weekly planning [bookedby:Kim Novak[/bookedby]", start, start + 30 * MINUTE);
        TestSupport.launch(MainActivity.class);

        assertTrue(waitFor(() -> MailStandIn.received().size() == 1, WAIT));
        // The mail goes to the employee's address from the map rather than to the meeting's
        // organizer.
        assertEquals(ATTENDEE, MailStandIn.received().get(0).getRecipients(Message.RecipientType.TO)[0].toString());
    }

    @Test
    public void checkInIsOfferedFromTheLeadTimeBeforeTheStart() {
        google();
        TestSupport.paid();
        prefs().edit().putString("checkInState", "true").commit();
        long now = System.currentTimeMillis();
        // The event starts in 10 minutes, inside the 14-minute default lead time, so the check-in
        // button is expected right away.
        GoogleStandIn.addEvent(ACCOUNT, "Design review", now + 10 * MINUTE, now + 40 * MINUTE);
        MainActivity main = TestSupport.launch(MainActivity.class);

        // 14 minutes ahead by default: the button replaces Book Room
        assertTrue(waitFor(() -> visible(main.checkIn) && !visible(main.bookRoom), WAIT));

        // With a 5-minute lead time the 10-minute gap is now too large; the setting is read on a
        // later refresh, hence the wait.
        prefs().edit().putString("checkinVisibleTimeInMinutes", "5").commit();
        assertTrue(waitFor(() -> !visible(main.checkIn) && visible(main.bookRoom), WAIT));
    }

    @Test
    public void aLongMeetingAsksForCheckInAgainInEachPeriod() {
        exchange();
        TestSupport.paid();
        // a four-hour meeting, re-confirmed every two hours: the second period starts in ten minutes
        prefs().edit().putString("checkInState", "true").putString("checkInForLongerEventsState", "true")
                .putString("checkInForLongerEventsDuration", "2").commit();
        long now = System.currentTimeMillis();
        // Started 110 minutes ago and ending in 130: 240 minutes in two 120-minute periods, the
        // second beginning at now + 10 minutes.
        exchangeMeeting("Workshop", now - 110 * MINUTE, now + 130 * MINUTE);
        MainActivity main = TestSupport.launch(MainActivity.class);

        assertTrue(waitFor(() -> main.current_meeting_row.getText().toString().contains("Workshop") && visible(main.checkIn), WAIT));
        // Release stays on offer next to check-in because a meeting is running.
        assertTrue(visible(main.release));
    }

    @Test
    public void inTheLastSecondsOfACheckedInMeetingReleaseGivesWayToBookRoom() {
        exchange();
        TestSupport.paid();
        prefs().edit().putString("checkInState", "true").commit();
        // EWS times are whole seconds
        long end = (System.currentTimeMillis() / SECOND + 60) * SECOND;
        // The meeting started 90 s before its end, so it has been running about 30 s when the
        // activity opens.
        exchangeMeeting("Weekly planning", end - 90 * SECOND, end);
        MainActivity main = TestSupport.launch(MainActivity.class);
        assertTrue(waitFor(() -> visible(main.checkIn), WAIT));
        main.checkIn.performClick();
        TestSupport.idle();
        assertEquals("Checked in", toast());

        // the refreshes of the last 20 seconds, while the meeting still runs
        assertTrue(waitFor(() -> !visible(main.release) && visible(main.bookRoom), end - SECOND - System.currentTimeMillis()));
        assertTrue(System.currentTimeMillis() < end);
    }

    // ---- 2. auto-release ----

    @Test
    public void withoutCheckInTheExchangeMeetingIsCancelledAndTheNoticeGoesThroughEws() {
        exchange();
        TestSupport.paid();
        prefs().edit().putString("checkInState", "true").putString("autoReleaseState", "true").putString("autoReleaseTime", "2")
                .putString("cancelEventUpdateState", "true").putString("updateOrganizerState", "true").putString("updateAttendeeState", "true")
                .putString("updateReportingPersonState", "true").putString("reportingPersonEmail", REPORTING).commit();
        // Started 80 s ago with a two-minute release time, so the release is due about 40 s after
        // launch.
        long start = System.currentTimeMillis() - 80 * SECOND;
        exchangeMeeting("Weekly planning", start, start + 30 * MINUTE);
        MainActivity main = TestSupport.launch(MainActivity.class);
        assertTrue(waitFor(() -> visible(main.checkIn), WAIT));

        // An empty calendar means the meeting was cancelled, not merely shortened.
        assertTrue(waitFor(() -> ExchangeStandIn.listAppointments(USER).isEmpty(), WAIT));
        ExchangeStandIn.SentMessage notice = sent("Meeting released");
        // The subject is cut to its first 12 characters plus "...", "Weekly plann" here, followed
        // by a time part and the location.
        assertTrue(notice.subject, notice.subject.startsWith("Meeting released: Weekly plann..., "));
        assertTrue(notice.subject, notice.subject.endsWith(" Room 1 (released: no check-in)"));
        // Each of the three switches adds its own recipient: organizer, attendee and reporting
        // person.
        assertTrue(notice.to.toString(), notice.to.containsAll(List.of(ORGANIZER, ATTENDEE, REPORTING)));
        assertTrue(notice.body.contains("Nobody checked in"));
        // The cancellation itself goes only to the attendee.
        assertEquals(List.of(ATTENDEE), sent("Canceled: Weekly planning").to);
        assertTrue(waitFor(() -> !TestSupport.screenText(main).contains("Weekly planning") && !visible(main.checkIn), WAIT));
    }

    @Test
    public void withoutCheckInTheGoogleEventIsDeletedAndTheNoticeIsMailedToTheAttendees() throws Exception {
        google();
        TestSupport.paid();
        prefs().edit().putString("checkInState", "true").putString("autoReleaseState", "true").putString("autoReleaseTime", "2")
                .putString("cancelEventUpdateState", "true").putString("updateAttendeeState", "true").commit();
        // Started a minute ago, so the two-minute release is due about a minute after launch.
        long start = System.currentTimeMillis() - 60 * SECOND;
        String id = googleEvent("Team stand-up", start, start + 30 * MINUTE);
        MainActivity main = TestSupport.launch(MainActivity.class);
        assertTrue(waitFor(() -> visible(main.checkIn), WAIT));

        // googleStatus gives null both when the event is gone and when it is marked cancelled.
        assertTrue(waitFor(() -> googleStatus(id) == null, WAIT));
        assertTrue(waitFor(() -> mail("Meeting released") != null, WAIT));
        MimeMessage notice = mail("Meeting released");
        // The recipients are the event's two attendees in the order googleEvent added them.
        assertEquals("[kim@standin.local, sam@standin.local]", List.of(notice.getRecipients(Message.RecipientType.TO)).toString());
        assertTrue(notice.getSubject(), notice.getSubject().startsWith("Meeting released: Team stand-u..., "));
        assertTrue(notice.getSubject(), notice.getSubject().endsWith("(released: no check-in)"));
        assertTrue(waitFor(() -> !TestSupport.screenText(main).contains("Team stand-up") && !visible(main.checkIn), WAIT));
    }

    /** A paid Google room that releases a meeting after 2 minutes without check-in, and its meeting started a minute ago. */
    private String autoReleasedGoogleEvent() {
        google();
        TestSupport.paid();
        prefs().edit().putString("checkInState", "true").putString("autoReleaseState", "true").putString("autoReleaseTime", "2").commit();
        // The release is due about a minute after the activity opens.
        long start = System.currentTimeMillis() - 60 * SECOND;
        return googleEvent("Team stand-up", start, start + 30 * MINUTE);
    }

    @Test
    public void afterTheAutoReleaseOnGoogleTheRoomWithoutMeetingsCanBeBooked() {
        String id = autoReleasedGoogleEvent();
        MainActivity main = TestSupport.launch(MainActivity.class);
        assertTrue(waitFor(() -> visible(main.checkIn), WAIT));
        assertTrue(waitFor(() -> googleStatus(id) == null, WAIT));
        // a refresh that finds no meetings
        assertTrue(waitFor(() -> main.buttonsMeeting == null && visible(main.bookRoom), WAIT));

        main.bookRoom.performClick();
        TestSupport.idle();
        // With no meeting in the way Book Room opens the list of booking durations.
        assertNotNull(shownAlert());
    }

    @Test
    public void afterTheAutoReleaseTheCheckInReminderDoesNotComeBack() {
        autoReleasedGoogleEvent();
        TestSupport.launch(MainActivity.class);
        assertTrue(waitFor(() -> toast().startsWith("Please check in."), WAIT));
        assertTrue(waitFor(() -> toast().equals("The meeting Team stand-up was released because nobody checked in."), WAIT));

        // the repeats still to come are the release toast's, no check-in reminder among them
        android.widget.Toast released = ShadowToast.getLatestToast();
        // reset() empties the shown list, so what follows counts only toasts shown during the next
        // 10 s.
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Every toast shown since is the same object, so no check-in reminder came back; an empty
        // list also passes.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().allMatch(t -> t == released));
    }

    // ---- 3. release ----

    @Test
    public void releaseEndsTheRunningMeetingNowAndTellsOnlyWhomTheSwitchesName() {
        exchange();
        TestSupport.paid();
        // Only the organizer switch is on, so the attendee must get no notice.
        prefs().edit().putString("cancelEventUpdateState", "true").putString("updateOrganizerState", "true").commit();
        long now = System.currentTimeMillis();
        exchangeMeeting("Weekly planning", now - 10 * MINUTE, now + 20 * MINUTE);
        MainActivity main = TestSupport.launch(MainActivity.class);
        assertTrue(waitFor(() -> visible(main.release) && main.current_meeting_row.getText().toString().contains("Weekly planning"), WAIT));

        main.release.performClick();

        // The meeting is ended by moving its end to now, not by deleting it: the appointment is
        // still the first in the list.
        assertTrue(waitFor(() -> ExchangeStandIn.listAppointments(USER).get(0).end.getTime() <= System.currentTimeMillis(), WAIT));
        // EWS times are whole seconds
        assertTrue(ExchangeStandIn.listAppointments(USER).get(0).end.getTime() > now - SECOND);
        ExchangeStandIn.SentMessage notice = sent("Meeting released");
        // Exactly the organizer, matching the one switch that is on.
        assertEquals(List.of(ORGANIZER), notice.to);
        assertTrue(notice.subject, notice.subject.endsWith("(released on the room display)"));
        assertTrue(waitFor(() -> !visible(main.release) && visible(main.bookRoom)
                && TestSupport.screenText(main).contains("Available"), WAIT));
    }

    @Test
    public void releaseOnGoogleEndsTheRunningEventNow() {
        google();
        TestSupport.paid();
        long now = System.currentTimeMillis();
        String id = googleEvent("Design sync", now - 10 * MINUTE, now + 20 * MINUTE);
        MainActivity main = TestSupport.launch(MainActivity.class);
        assertTrue(waitFor(() -> visible(main.release) && main.current_meeting_row.getText().toString().contains("Design sync"), WAIT));

        main.release.performClick();

        // googleEnd returns 0 for a missing event, which would pass this check, so the next line
        // rules that out.
        assertTrue(waitFor(() -> googleEnd(id) <= System.currentTimeMillis(), WAIT));
        // An end after the test began and a status that is not null show the event was shortened,
        // not deleted.
        assertTrue(googleEnd(id) > now && googleStatus(id) != null);
    }

    /**
     * Linear scan of the account's events; returns 0 when no event has the id.
     */
    private static long googleEnd(String id) {
        for (Event event : GoogleStandIn.events(ACCOUNT)) {
            if (event.getId().equals(id)) {
                return event.getEnd().getDateTime().getValue();
            }
        }
        return 0;
    }

    @Test
    public void releaseBeforeItIsBoughtOpensThePricingScreenAndWorksOncePremiumIsBought() throws Exception {
        // TestSupport.paid() is not called here, so release is not yet bought and its click must
        // lead to the pricing screen.
        exchange();
        // the billing stand-in knows the device by its Android id
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        long now = System.currentTimeMillis();
        exchangeMeeting("Weekly planning", now - 10 * MINUTE, now + 20 * MINUTE);
        MainActivity main = TestSupport.launch(MainActivity.class);
        // shown before it is bought
        assertTrue(waitFor(() -> visible(main.release) && main.current_meeting_row.getText().toString().contains("Weekly planning"), WAIT));

        main.release.performClick();

        // getNextStartedActivity removes the intent from the queue of activities the screen
        // started.
        Intent pricing = shadowOf(main).getNextStartedActivity();
        assertEquals(PriceInfo.class.getName(), pricing.getComponent().getClassName());
        // The meeting is untouched: the click opened the pricing screen instead of releasing.
        assertEquals(now + 20 * MINUTE, ExchangeStandIn.listAppointments(USER).get(0).end.getTime());

        // premium bought in the store: the pricing screen finds the subscription and unlocks the features
        BillingStandInStore.holdSubscription(new Purchase(TestSupport.subscription(ANDROID_ID, now - 24 * 60 * MINUTE), ""));
        // The pricing screen is opened with the same intent the click produced.
        TestSupport.launch(PriceInfo.class, pricing);
        assertTrue(waitFor(() -> "true".equals(prefs().getString("releasePurchased", "")), WAIT));

        // Drains the queue, so the check after the next click sees only what that click started.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the screen started before
        }
        main.release.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(waitFor(() -> ExchangeStandIn.listAppointments(USER).get(0).end.getTime() <= System.currentTimeMillis(), WAIT));
    }

    // ---- 4. book now ----

    @Test
    public void bookNowCreatesTheExchangeMeetingWithTheSubjectPreferenceAndNoCheckIn() {
        exchange();
        TestSupport.paid();
        prefs().edit().putString("checkInState", "true").putString("MeetBookFromTabSub", "Walk-in").commit();
        long now = System.currentTimeMillis();
        // The next meeting starts in 100 minutes, which limits which booking lengths are offered.
        exchangeMeeting("Customer call", now + 100 * MINUTE, now + 160 * MINUTE);
        MainActivity main = TestSupport.launch(MainActivity.class);
        assertTrue(waitFor(() -> visible(main.bookRoom) && main.next_meeting_row.getText().toString().contains("Customer call"), WAIT));

        main.bookRoom.performClick();
        TestSupport.idle();
        // what ends before the next meeting: 15, 30 and 45 minutes and "until" its start
        List<String> offered = items();
        assertEquals(offered.toString(), 4, offered.size());
        assertTrue(offered.get(1), offered.get(1).startsWith("30 min, until "));
        assertTrue(offered.get(3), offered.get(3).startsWith("Until "));
        // Item 1 is the second option, the 30-minute booking checked above.
        shadowOf(latestAlert()).clickOnItem(1);

        assertTrue(waitFor(() -> ExchangeStandIn.listAppointments(USER).size() == 2, WAIT));
        ExchangeStandIn.Meeting booked = ExchangeStandIn.listAppointments(USER).stream().filter(m -> m.subject.equals("Walk-in")).findFirst().get();
        // The booked length is exactly 30 minutes, whatever second the booking began.
        assertEquals(30 * MINUTE, booked.end.getTime() - booked.start.getTime());
        // The booking starts now, within the polling tolerance.
        assertTrue(Math.abs(booked.start.getTime() - System.currentTimeMillis()) < WAIT);
        assertTrue(booked.body.startsWith("Booked on the room display "));
        assertTrue(waitFor(() -> "The room is booked.".equals(toast()), WAIT));
        assertTrue(waitFor(() -> main.current_meeting_row.getText().toString().contains("Walk-in") && visible(main.release), WAIT));
        // A meeting booked on the display asks for no check-in even with checkInState on.
        assertFalse(visible(main.checkIn));
    }

    @Test
    public void bookNowOnGoogleOffersTheDailyBlocksAndInsertsTheEvent() {
        google();
        TestSupport.paid();
        long now = System.currentTimeMillis();
        // The blocks are saved as HH:mm, so times are compared at minute precision; a US locale
        // keeps the digits ASCII.
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.US);
        // The afternoon block runs from 30 minutes ago to 90 minutes from now, so the current time
        // falls inside it.
        prefs().edit().putString("dailyBlocksState", "true").putString("MeetBookFromTabSub", "Drop-in")
                .putString("afternoonBlockStartTime", hhmm.format(new Date(now - 30 * MINUTE)))
                .putString("afternoonBlockEndTime", hhmm.format(new Date(now + 90 * MINUTE))).commit();
        MainActivity main = TestSupport.launch(MainActivity.class);
        assertTrue(waitFor(() -> visible(main.bookRoom), WAIT));

        main.bookRoom.performClick();
        TestSupport.idle();
        List<String> offered = items();
        // The loop keeps the last item that starts with "Afternoon "; -1 means none was offered.
        int afternoon = -1;
        for (int i = 0; i < offered.size(); i++) {
            if (offered.get(i).startsWith("Afternoon ")) {
                afternoon = i;
            }
        }
        assertTrue(offered.toString(), afternoon >= 0);
        shadowOf(latestAlert()).clickOnItem(afternoon);

        assertTrue(waitFor(() -> GoogleStandIn.events(ACCOUNT).stream().anyMatch(e -> "Drop-in".equals(e.getSummary())), WAIT));
        Event booked = GoogleStandIn.events(ACCOUNT).stream().filter(e -> "Drop-in".equals(e.getSummary())).findFirst().get();
        // Only hours and minutes are compared, since the block end was saved without seconds.
        assertEquals(hhmm.format(new Date(now + 90 * MINUTE)), hhmm.format(new Date(booked.getEnd().getDateTime().getValue())));
        assertTrue(waitFor(() -> main.current_meeting_row.getText().toString().contains("Drop-in"), WAIT));
    }

    @Test
    public void bookNowIsRefusedWithinFifteenMinutesOfTheNextMeeting() {
        exchange();
        TestSupport.paid();
        long now = System.currentTimeMillis();
        // The next meeting starts in 10 minutes, less than the 15 the app requires, so booking is
        // refused.
        exchangeMeeting("Customer call", now + 10 * MINUTE, now + 40 * MINUTE);
        MainActivity main = TestSupport.launch(MainActivity.class);
        assertTrue(waitFor(() -> main.next_meeting_row.getText().toString().contains("Customer call") && visible(main.bookRoom), WAIT));
        // The latest dialog before the click; if it is still the latest afterwards, the click
        // opened no dialog.
        Dialog before = ShadowDialog.getLatestDialog();

        main.bookRoom.performClick();
        TestSupport.idle();

        assertEquals("The room is busy or the next meeting starts within 15 minutes.", toast());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    // ---- 5. RFID/NFC and PIN ----

    @Test
    public void aCardChecksInOnlyForAnRfidUserWithTheRight() {
        exchange();
        TestSupport.paid();
        // The device id names the Firebase record that holds this device's RFID users.
        String device = AppContext.getInstance().getDeviceIdString();
        // Each user is one string of "key: value" lines; the first user has the checkIn right, the
        // second does not.
        FirebaseStandIn.set(FirebaseStandIn.DEFAULT_DATABASE, "Google_Play_Customer/" + device + "/Rfid_Users/Users_1",
                "cn: Kim Novak\nmail: kim@standin.local\nrfidTag: 04A1B2C3\nadmin: false\nbookRoom: true\ncheckIn: true\nrelease: true");
        FirebaseStandIn.set(FirebaseStandIn.DEFAULT_DATABASE, "Google_Play_Customer/" + device + "/Rfid_Users/Users_2",
                "cn: Sam Lee\nmail: sam@standin.local\nrfidTag: 04D5E6F7\nadmin: false\nbookRoom: true\ncheckIn: false\nrelease: false");
        // a tablet with an NFC reader
        ShadowNfcAdapter.setNfcHardwareExists(true);
        // Both the NFC hardware and the system feature are switched on, so the app sees a reader.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        prefs().edit().putString("checkInState", "true").putString("rfidAuthState", "true").commit();
        long now = System.currentTimeMillis();
        exchangeMeeting("Weekly planning", now + 5 * MINUTE, now + 35 * MINUTE);
        MainActivity main = TestSupport.launch(MainActivity.class);
        // Both users have been fetched from Firebase by the time the button shows.
        assertTrue(waitFor(() -> visible(main.checkIn) && MainActivity.rfidFetchedUserDetailsList.size() == 2, WAIT));
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(main);

        main.checkIn.performClick();
        assertEquals("Hold your card to the reader.", dialogMessage());
        // These bytes match the second user's rfidTag, the user without the checkIn right.
        shadowOf(nfc).dispatchTagDiscovered(tag(0x04, 0xD5, 0xE6, 0xF7));
        TestSupport.idle();
        assertEquals("Not authorised", toast());
        assertTrue(visible(main.checkIn));
        // The scanned id is kept as an uppercase hex string, the same form the rfidTag values use.
        assertEquals("04D5E6F7", prefs().getString("dumpFileRfidScanResult", ""));

        main.checkIn.performClick();
        // The first user's tag, which carries the checkIn right.
        shadowOf(nfc).dispatchTagDiscovered(tag(0x04, 0xA1, 0xB2, 0xC3));
        TestSupport.idle();
        assertEquals("Checked in", toast());
        assertFalse(visible(main.checkIn));
        assertEquals("Kim Novak", prefs().getString("dumpFileRfidUserName", ""));
    }

    @Test
    public void aWrongPinRefusesTheBookingAndAnEmployeesPinOpensIt() {
        exchange();
        TestSupport.paid();
        MainActivity main = TestSupport.launch(MainActivity.class);
        // Path of this device's record in the database the app writes to.
        String record = "Google_Play_Customer/" + AppContext.getInstance().getDeviceIdString();
        // The app has written the record and set the change flag to "false", so the flip to "true"
        // below is a change it will notice.
        assertTrue(waitFor(() -> "false".equals(FirebaseStandIn.get(FirebaseStandIn.DEFAULT_DATABASE, record + "/Device_Info_Changed")), WAIT));

        // the admin website lists the employees and asks them for their PIN on the buttons
        Map<String, Object> kim = new LinkedHashMap<>();
        kim.put("Name", "Kim Novak");
        kim.put("Email", ATTENDEE);
        // The employee's Tag_ID is what the PIN dialog compares against.
        kim.put("Tag_ID", "4711");
        kim.put("Book_Room_Status", "true");
        // The path uses the admin address with its dot replaced by an underscore, since Firebase
        // keys may not contain dots.
        FirebaseStandIn.set(FirebaseStandIn.DEFAULT_DATABASE, "Non_Google_Play_Customer_Employees_Details/admin@standin_local/Employee_1", kim);
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("Ask_Employees_Pin_State", "true");
        settings.put("Pin_Access_On_Touch", "Interactive buttons");
        // with the sizes of the screen's texts, as the website writes them
        settings.put("Company_Name_Size", "24");
        for (String area : new String[] {"Top_Header", "Current_Event_Header", "Current_Event_Data", "Next_Event_Header", "Next_Event_Data"}) {
            settings.put("Font_Size_" + area, "20");
        }
        FirebaseStandIn.set(FirebaseStandIn.DEFAULT_DATABASE, record + "/Settings", settings);
        // Setting the flag to "true" makes the app load the settings and the employee list, which
        // the wait below checks.
        FirebaseStandIn.set(FirebaseStandIn.DEFAULT_DATABASE, record + "/Device_Info_Changed", "true");
        assertTrue(waitFor(() -> "true".equals(prefs().getString("pinAuthState", "")) && MainActivity.employeesListMap.containsKey("Kim Novak")
                && visible(main.bookRoom), WAIT));

        main.bookRoom.performClick();
        assertEquals("Enter your PIN.", dialogMessage());
        // A PIN that matches no employee's Tag_ID.
        pin("1234");
        assertEquals("Not authorised", toast());
        // No list of bookings appears after the refusal.
        assertNull(shownAlert());

        main.bookRoom.performClick();
        pin("4711");
        assertNotNull(shownAlert());
        // The correct PIN opens the same booking list, beginning with the 15-minute option.
        assertTrue(items().get(0).startsWith("15 min, until "));
    }

    // ---- 6. leaving the main screen early ----

    @Test
    public void leavingEarlyAsksForTheReasonTellsAnalyticsAndResetsTheHomeLauncher() throws Exception {
        // the build with the feedback popup; kiosk mode, where the app is the home screen
        Toggle.toggle_popupFeedback = true;
        // An app password is saved, so leaving early runs with a password set.
        prefs().edit().putString("aap_password", "2468").commit();
        MainActivity main = TestSupport.launch(MainActivity.class);

        main.exitButton.performClick();
        // The exit popup is the ComposeView added as the container's first child.
        ComposeView exitPopup = (ComposeView) main.popupContainer.getChildAt(0);
        compose(exitPopup, test -> {
            FindersKt.onNodeWithText(test, "Where are you going?", false, false, false).assertExists(null);
            ActionsKt.performClick(FindersKt.onNodeWithText(test, "Looks complicated", false, false, false));
            ActionsKt.performClick(FindersKt.onNodeWithText(test, "Submit", false, false, false));
        });
        // Choosing a listed reason stores its key as the user property and logs it as an event.
        assertEquals("Looks_Complicated", analytics().userProperties.get("Early_Leaver_Prop"));
        assertTrue(analytics().events.contains("Looks_Complicated"));
        assertHomeChooser(main);
        assertEquals(View.GONE, exitPopup.getVisibility());

        MainActivity again = TestSupport.launch(MainActivity.class);
        // The back button opens the same exit popup.
        again.onBackPressed();
        compose((ComposeView) again.popupContainer.getChildAt(0), test -> {
            // Typed text becomes the user property's value, and the event logged is Other_Reason.
            TextActionsKt.performTextInput(test.onNode(FiltersKt.hasSetTextAction(), false), "Too many steps");
            ActionsKt.performClick(FindersKt.onNodeWithText(test, "Submit", false, false, false));
        });
        assertEquals("Too many steps", analytics().userProperties.get("Early_Leaver_Prop"));
        assertTrue(analytics().events.contains("Other_Reason"));
        assertHomeChooser(again);
    }

    @Test
    public void aReasonStillSelectedCanBeSubmittedAfterTheTypedTextIsCleared() throws Exception {
        Toggle.toggle_popupFeedback = true;
        MainActivity main = TestSupport.launch(MainActivity.class);

        main.exitButton.performClick();
        compose((ComposeView) main.popupContainer.getChildAt(0), test -> {
            ActionsKt.performClick(FindersKt.onNodeWithText(test, "Looks complicated", false, false, false));
            // Text is typed and then cleared while the listed reason stays selected.
            TextActionsKt.performTextInput(test.onNode(FiltersKt.hasSetTextAction(), false), "x");
            TextActionsKt.performTextClearance(test.onNode(FiltersKt.hasSetTextAction(), false));
            ActionsKt.performClick(FindersKt.onNodeWithText(test, "Submit", false, false, false));
        });
        // With the text cleared the selected reason is what gets submitted.
        assertEquals("Looks_Complicated", analytics().userProperties.get("Early_Leaver_Prop"));
    }

    // ---- helpers ----

    /** The popup's content rendered with desktop Compose, and the steps run on it. */
    private static void compose(ComposeView view, java.util.function.Consumer<ComposeUiTest> steps) throws Exception {
        // The popup must have set its content, or there is nothing to render.
        assertNotNull(view.getContent());
        TestSupport.runComposeUiTest(test -> {
            // The popup's own content is placed in a fresh Compose test, so clicks there run the
            // popup's real callbacks.
            test.setContent(view.getContent());
            steps.accept(test);
        });
        // Idling the main looper lets what the callbacks posted to the activity run before the
        // caller's assertions.
        TestSupport.idle();
    }

    /** What the app gave the analytics stand-in: user properties and event names. */
    private static final class Analytics {
        /**
         * Property name to value, as the analytics instance holds them.
         */
        java.util.Map<String, String> userProperties;
        /**
         * Event names in the order they were logged.
         */
        List<String> events = new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    private static Analytics analytics() throws Exception {
        com.google.firebase.analytics.FirebaseAnalytics instance = com.google.firebase.analytics.FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        java.lang.reflect.Field properties = instance.getClass().getDeclaredField("userProperties");
        java.lang.reflect.Field events = instance.getClass().getDeclaredField("events");
        properties.setAccessible(true);
        events.setAccessible(true);
        Analytics analytics = new Analytics();
        analytics.userProperties = (java.util.Map<String, String>) properties.get(instance);
        for (Object[] event : (List<Object[]>) events.get(instance)) {
            analytics.events.add((String) event[0]);
        }
        return analytics;
    }

    /** The screen asked the system for the home chooser and closed. */
    private static void assertHomeChooser(MainActivity main) {
        // Takes the next started intent, which must be the home-category main intent that opens
        // the chooser.
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(main.isFinishing());
    }

    /** The settings a Basic connection to the account's own calendar leaves. */
    private static void exchange() {
        ExchangeStandIn.addMailbox(USER, PASSWORD, "Alex Meyer");
        prefs().edit().putString("Save&Exit", "exchange").putString("ExchangeUrl", EWS).putString("ExchangeUser", USER)
                .putString("ExchangePwd", PASSWORD).putString("ExchangeTenant", "contoso.test").putString("isMsOauthRequired", "false")
                .putString("IsExchangeResource", "false").commit();
    }

    /** A meeting of the organizer with one attendee in the account's calendar. */
    private static String exchangeMeeting(String subject, long start, long end) {
        // Every meeting has the same organizer and one accepted required attendee; the returned
        // string is what addAppointment gives back.
        ExchangeStandIn.Meeting meeting = new ExchangeStandIn.Meeting(subject, new Date(start), new Date(end), ORGANIZER);
        meeting.organizerName = "Maria Lopez";
        meeting.requiredAttendees.add(new ExchangeStandIn.Attendee("Kim Novak", ATTENDEE, "Accept"));
        return ExchangeStandIn.addAppointment(USER, meeting);
    }

    /** The settings a save on the Google screen leaves, with the account on the device. */
    private static void google() {
        GoogleStandIn.addAccount(ACCOUNT, "Room", "Display");
        AccountManager.get(RuntimeEnvironment.getApplication()).addAccountExplicitly(new Account(ACCOUNT, "com.google"), null, null);
        // The notification channel token is this device's Firebase record path.
        prefs().edit().putString("GoogleUser", ACCOUNT).putString("selectedCalendarID", ACCOUNT).putString("Save&Exit", "google")
                .putString("channelTokenForNotification", "Google_Play_Customer/" + AppContext.getInstance().getDeviceIdString()).commit();
    }

    /** An event with two attendees in the account's primary calendar. */
    private static String googleEvent(String summary, long start, long end) {
        List<EventAttendee> attendees = new ArrayList<>();
        attendees.add(new EventAttendee().setEmail(ATTENDEE).setDisplayName("Kim Novak").setResponseStatus("accepted"));
        attendees.add(new EventAttendee().setEmail("sam@standin.local").setDisplayName("Sam Lee").setResponseStatus("needsAction"));
        return GoogleStandIn.addEvent(ACCOUNT, new Event().setSummary(summary).setAttendees(attendees)
                .setStart(new EventDateTime().setDateTime(new DateTime(start)))
                .setEnd(new EventDateTime().setDateTime(new DateTime(end))));
    }

    /** The event's status in the calendar, null once it is deleted. */
    private static String googleStatus(String id) {
        for (Event event : GoogleStandIn.events(ACCOUNT)) {
            if (event.getId().equals(id) && !"cancelled".equals(event.getStatus())) {
                return event.getStatus();
            }
        }
        return null;
    }

    /**
     * Returns the first EWS-sent message whose subject starts with the prefix; never returns null.
     */
    private static ExchangeStandIn.SentMessage sent(String subjectStart) {
        List<ExchangeStandIn.SentMessage> outbox = ExchangeStandIn.outbox();
        for (ExchangeStandIn.SentMessage message : outbox) {
            if (message.subject != null && message.subject.startsWith(subjectStart)) {
                return message;
            }
        }
        // The failure lists every subject that was sent, so a mismatch shows what the app
        // produced.
        throw new AssertionError("no message \"" + subjectStart + "\" in " + outbox.stream().map(m -> m.subject).collect(Collectors.toList()));
    }

    /** The first mail the SMTP stand-in received with this subject start, or null. */
    private static MimeMessage mail(String subjectStart) {
        try {
            for (MimeMessage mail : MailStandIn.received()) {
                if (mail.getSubject().startsWith(subjectStart)) {
                    return mail;
                }
            }
        } catch (javax.mail.MessagingException e) {
            throw new AssertionError(e);
        }
        return null;
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both give false.
     */
    private static boolean visible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * String.valueOf turns "no toast yet" into "null", so startsWith and equals checks fail
     * instead of throwing.
     */
    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fails with a ClassCastException if the latest dialog is not an AlertDialog.
     */
    private static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Null when there is no dialog, when it is another kind of dialog, or when it has already been
     * dismissed.
     */
    private static AlertDialog shownAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /**
     * The message of the latest alert, such as the card or PIN prompt.
     */
    private static String dialogMessage() {
        return String.valueOf(shadowOf(latestAlert()).getMessage());
    }

    /** The options of the open list dialog. */
    private static List<String> items() {
        List<String> items = new ArrayList<>();
        // Reads the list items of the latest alert; an alert without items fails here.
        for (CharSequence item : shadowOf(latestAlert()).getItems()) {
            items.add(item.toString());
        }
        return items;
    }

    /** Types the PIN into the open authorisation dialog and presses OK. */
    private static void pin(String pin) {
        // The dialog's custom view must be the PIN field, or the cast fails.
        AlertDialog dialog = latestAlert();
        ((EditText) shadowOf(dialog).getView()).setText(pin);
        // The positive button submits the PIN; idling then runs the check and shows its toast or
        // dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    /**
     * Builds a tag whose id is the given bytes; each int is cut to its low 8 bits, so 0xD5 (213)
     * is stored as the byte -43.
     */
    private static Tag tag(int... bytes) {
        byte[] id = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            id[i] = (byte) bytes[i];
        }
        return Tag.createMockTag(id, new int[] {1}, new Bundle[] {new Bundle()}, 0L);
    }
}

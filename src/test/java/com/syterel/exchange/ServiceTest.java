/*
 * Runs the EWS client Service end to end against ExchangeStandIn, which is mounted on a local
 * HttpServer. The server starts once for the whole class on a port the OS picks, and each test
 * reseeds three mailboxes and builds its own Service. The tests cover bad credentials and bad
 * URLs, server errors and SOAP faults that surface as exception text, and finding and loading
 * appointments in a delegated room calendar. They also cover sending mail, carrying sync state
 * between syncs, the three OAuth grants, and creating, shortening and cancelling a booking. The
 * failure helper turns each expected ServiceException into a string, so every error case is a
 * single assertion on its message.
 */
package com.syterel.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.ExchangeStandIn;

/** The EWS client against the Exchange stand-in, on a port of its own. */
public class ServiceTest {

	/**
	 * Sign-in address and password of the mailbox most tests act as; seed registers this exact
	 * pair with ExchangeStandIn.
	 */
	private static final String USER = "user@contoso.test";
	private static final String PASSWORD = "secret";
	/**
	 * The room mailbox is seeded with a null password. USER can read its calendar only after
	 * grantDelegate; without the grant the read fails with access denied, as
	 * serverErrorsComeBackAsTheBareMessage asserts.
	 */
	private static final String ROOM = "room1@contoso.test";
	/**
	 * Milliseconds in one minute. Every offset below is a multiple of it; for example 24 * 60 *
	 * MINUTE is one day, or 86,400,000 ms.
	 */
	private static final long MINUTE = 60000L;

	/**
	 * All three statics are shared by every test: the server lives for the whole class, and base
	 * and ewsUrl are derived from its port once, in startServer.
	 */
	private static HttpServer server;
	private static String base;
	private static String ewsUrl;

	/**
	 * Start time of the current test, reset in seed before each test so that the offsets of one
	 * test never mix with another's.
	 */
	private Date now;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the OS pick a free port, so a busy fixed port cannot break the run; the real
		// port is read back through getAddress once the server exists.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// ExchangeStandIn registers its handlers on this server; the paths that reach them are
		// built below from its EWS_PATH and AUTHORITY_PATH constants.
		ExchangeStandIn.mount(server);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		ewsUrl = base + ExchangeStandIn.EWS_PATH;
		// A static setting made before any test builds a Service; the OAuth test depends on it so
		// that its token and device-code requests reach the local authority handler.
		Service.setDefaultAuthority(base + ExchangeStandIn.AUTHORITY_PATH + "/");
	}

	@AfterClass
	public static void stopServer() {
		// A delay of 0 stops the listener at once, without waiting for open exchanges to finish.
		server.stop(0);
	}

	@Before
	public void seed() {
		// The server and its data outlive each test, so the state left by the previous test is
		// cleared before the mailboxes are seeded again.
		ExchangeStandIn.reset();
		ExchangeStandIn.addMailbox(USER, PASSWORD, "Some User");
		ExchangeStandIn.addMailbox(ROOM, null, "Room 1");
		// A third mailbox with its own display name; the round-trip test uses it as organizer and
		// checks that its name comes back with the organizer.
		ExchangeStandIn.addMailbox("other@contoso.test", "other", "Other User");
		// Truncates the time to whole seconds, e.g. 1,700,000,123,456 ms becomes
		// 1,700,000,123,000. This lets dates that travel through the server and back be compared
		// exactly with assertEquals.
		now = new Date(System.currentTimeMillis() / 1000 * 1000);
	}

	@Test
	public void credentialsAreCheckedAndAnEmptyCalendarGivesNoItems() throws Exception {
		// A one-day window that starts at now.
		CalendarView day = new CalendarView(now, new Date(now.getTime() + 24 * 60 * MINUTE));

		// A wrong password and a Service built with no credentials at all both fail with the HTTP
		// reason text Unauthorized, not with a SOAP message.
		assertEquals("Unauthorized", failure(() -> new Service(ewsUrl, USER, "wrong").findItem(StandardFolder.CALENDAR, AppointmentPropertyPath.getAllPropertyPaths(), day)));
		assertEquals("Unauthorized", failure(() -> new Service(ewsUrl).findItem(StandardFolder.CALENDAR, AppointmentPropertyPath.getAllPropertyPaths(), day)));
		// Correct credentials but a path the server does not serve give Not Found.
		assertEquals("Not Found", failure(() -> new Service(base + "/ews/wrong.asmx", USER, PASSWORD).findItem(StandardFolder.CALENDAR, AppointmentPropertyPath.getAllPropertyPaths(), day)));

		assertEquals(0, new Service(ewsUrl, USER, PASSWORD).findItem(StandardFolder.CALENDAR, AppointmentPropertyPath.getAllPropertyPaths(), day).getItems().size());
		// The four-argument form, with a bare user name plus a domain, also authenticates and
		// reaches the same empty calendar.
		assertEquals(0, new Service(ewsUrl, "user", PASSWORD, "CONTOSO").findItem(StandardFolder.CALENDAR, AppointmentPropertyPath.getAllPropertyPaths(), day).getItems().size());
	}

	@Test
	public void serverErrorsComeBackAsTheBareMessage() throws Exception {
		Service service = new Service(ewsUrl, USER, PASSWORD);
		CalendarView day = new CalendarView(now, new Date(now.getTime() + 24 * 60 * MINUTE));

		// Each line hits a different mailbox error: an unknown address, a malformed address (it
		// contains a space), and an existing room that USER has not been delegated to.
		assertEquals("The SMTP address has no mailbox associated with it.", failure(() -> service.findItem(new StandardFolderId(StandardFolder.CALENDAR, new Mailbox("nobody@contoso.test")), AppointmentPropertyPath.getAllPropertyPaths(), day)));
		assertEquals("The SMTP address format is invalid.", failure(() -> service.findItem(new StandardFolderId(StandardFolder.CALENDAR, new Mailbox("room 1")), AppointmentPropertyPath.getAllPropertyPaths(), day)));
		assertEquals("Access is denied. Check credentials and try again.", failure(() -> service.findItem(new StandardFolderId(StandardFolder.CALENDAR, new Mailbox(ROOM)), AppointmentPropertyPath.getAllPropertyPaths(), day)));
		// An id the store never issued makes GetItem fail with the store's not-found text.
		assertEquals("The specified object was not found in the store.", failure(() -> service.getAppointment(new ItemId("AAMkgone", null))));

		// a SOAP fault gives its fault string
		assertTrue(failure(() -> service.findItem(StandardFolder.CALENDAR, AppointmentPropertyPath.getAllPropertyPaths(), new CalendarView(now, day2(), 0)))
				.startsWith("The request failed schema validation: The 'MaxEntriesReturned' value '0'"));

		// an I/O error gives its message
		int closedPort;
		// Binding port 0 and closing the socket at once gives a local port that is very likely
		// unused, so connecting to it is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		// The text of the connection error comes from the platform, so the check only looks for
		// the refusal phrase instead of matching the whole message.
		assertTrue(failure(() -> new Service("http://127.0.0.1:" + closedPort + "/EWS/Exchange.asmx", USER, PASSWORD).findItem(StandardFolder.CALENDAR, AppointmentPropertyPath.getAllPropertyPaths(), day))
				.contains("Connection refused"));
	}

	@Test
	public void appointmentRoundTripThroughARoomCalendarAndAMessage() throws Exception {
		// Without this grant the room calendar answers access denied, as the previous test shows.
		ExchangeStandIn.grantDelegate(ROOM, USER);
		// The subject and body carry <, >, & and double quotes, so the round trip proves that
		// these characters survive being written into XML and read back. The meeting began 10
		// minutes before now so that it overlaps the view.
		ExchangeStandIn.Meeting meeting = new ExchangeStandIn.Meeting("Plan <Q3> & budget", new Date(now.getTime() - 10 * MINUTE), new Date(now.getTime() + 20 * MINUTE), "other@contoso.test");
		meeting.location = "Room 1";
		meeting.body = "Agenda: \"costs\" < 5k & more";
		meeting.requiredAttendees.add(new ExchangeStandIn.Attendee("Some User", USER, "Accept"));
		meeting.requiredAttendees.add(new ExchangeStandIn.Attendee(null, ROOM, "Accept"));
		meeting.optionalAttendees.add(new ExchangeStandIn.Attendee("Guest", "guest@fabrikam.test", "Tentative"));
		String id = ExchangeStandIn.addAppointment(ROOM, meeting);
		ExchangeStandIn.addAppointment(ROOM, new ExchangeStandIn.Meeting("Later", new Date(now.getTime() + 60 * MINUTE), new Date(now.getTime() + 90 * MINUTE), USER));
		// Ends 24 hours before now, outside the window of the first findItem, but inside the
		// restriction used later.
		ExchangeStandIn.addAppointment(ROOM, new ExchangeStandIn.Meeting("Yesterday", new Date(now.getTime() - 25 * 60 * MINUTE), new Date(now.getTime() - 24 * 60 * MINUTE), USER));

		Service service = new Service(ewsUrl, USER, PASSWORD);
		StandardFolderId roomCalendar = new StandardFolderId(StandardFolder.CALENDAR, new Mailbox(ROOM));

		List<Item> items = service.findItem(roomCalendar, AppointmentPropertyPath.getAllPropertyPaths(), new CalendarView(now, day2())).getItems();
		// The result is Plan and Later. Yesterday ends before the window opens, while the running
		// meeting counts because it overlaps the window's start.
		assertEquals(2, items.size());
		// Takes the results to be in start order, so the meeting that is already running comes
		// first.
		Appointment found = (Appointment) items.get(0);
		assertEquals(id, found.getItemId().getId());
		assertNotNull(found.getItemId().getChangeKey());
		assertEquals("Plan <Q3> & budget", found.getSubject());
		assertEquals(meeting.start, found.getStartTime());
		assertEquals(meeting.end, found.getEndTime());
		assertEquals("Room 1", found.getLocation());
		assertEquals(meeting.body, found.getTextBody().getText());
		assertEquals(meeting.body, found.getBodyPlainText());
		assertEquals(InstanceType.SINGLE, found.getInstanceType());
		assertEquals(MeetingStatus.RECEIVED, found.getMeetingStatus());
		assertEquals("other@contoso.test", found.getOrganizer().getEmailAddress());
		assertEquals("Other User", found.getOrganizer().getName());
		assertEquals(2, found.getRequiredAttendees().size());
		// This attendee was added with no name; its name comes back from the Room 1 mailbox record
		// made in seed.
		assertEquals("Room 1", found.getRequiredAttendees().get(1).getMailbox().getName());
		assertEquals(ResponseType.TENTATIVE, found.getOptionalAttendees().get(0).getResponseType());

		// the view's limit cuts the list
		assertEquals(1, service.findItem(roomCalendar, AppointmentPropertyPath.getAllPropertyPaths(), new CalendarView(now, day2(), 1)).getItems().size());

		// the restriction form: modified in the last 3 minutes and ending by tomorrow
		And recent = new And(new IsGreaterThanOrEqualTo(AppointmentPropertyPath.LAST_MODIFIED_TIME, new Date(now.getTime() - 3 * MINUTE)),
				new IsLessThanOrEqualTo(AppointmentPropertyPath.END_TIME, day2()));
		// All three room appointments were created moments ago, so each was modified in the last 3
		// minutes, and each ends by tomorrow, Yesterday included. The restriction form is
		// therefore not bound to a window the way CalendarView is.
		assertEquals(3, service.findItem(roomCalendar, new ItemShape(ShapeType.ID), recent).getItems().size());
		// USER's own calendar is empty in this test, so the same restriction finds nothing there.
		assertEquals(0, service.findItem(StandardFolder.CALENDAR, new ItemShape(ShapeType.ID), recent).getItems().size());

		List<PropertyPath> paths = new ArrayList<PropertyPath>();
		paths.add(AppointmentPropertyPath.SUBJECT);
		paths.add(AppointmentPropertyPath.END_TIME);
		// Only SUBJECT and END_TIME are requested, so properties left out, such as the start time,
		// come back null.
		Appointment loaded = service.getAppointment(found.getItemId(), paths);
		assertEquals("Plan <Q3> & budget", loaded.getSubject());
		assertEquals(meeting.end, loaded.getEndTime());
		assertEquals(null, loaded.getStartTime());

		// With no path list every property is loaded, including the organizer and the attendees
		// needed to address the message.
		Appointment full = service.getAppointment(found.getItemId());
		Message message = new Message();
		message.setSubject("Released: " + full.getSubject());
		message.setBody(new Body("Freed <early> & \"kindly\""));
		message.getToRecipients().add(new Mailbox(full.getOrganizer().getEmailAddress()));
		message.getToRecipients().add(new Mailbox(full.getRequiredAttendees().get(0).getMailbox().getEmailAddress()));
		// The message sets no sender; the outbox entry records USER, the account the request was
		// signed in as.
		service.send(message);

		List<ExchangeStandIn.SentMessage> outbox = ExchangeStandIn.outbox();
		assertEquals(1, outbox.size());
		assertEquals(USER, outbox.get(0).from);
		assertEquals("Released: Plan <Q3> & budget", outbox.get(0).subject);
		assertEquals("Freed <early> & \"kindly\"", outbox.get(0).body);
		// Recipients keep the order in which they were added: the organizer first, then the first
		// required attendee, who is USER.
		assertEquals(List.of("other@contoso.test", USER), outbox.get(0).to);
	}

	@Test
	public void syncStateCarriesOverToTheNextSync() throws Exception {
		// Three appointments in USER's own calendar. The first sync is expected to list kept
		// first, so their start order matters.
		String kept = ExchangeStandIn.addAppointment(USER, new ExchangeStandIn.Meeting("Kept", new Date(now.getTime() + 60 * MINUTE), new Date(now.getTime() + 90 * MINUTE), USER));
		String moved = ExchangeStandIn.addAppointment(USER, new ExchangeStandIn.Meeting("Moved", new Date(now.getTime() + 120 * MINUTE), new Date(now.getTime() + 150 * MINUTE), USER));
		String removed = ExchangeStandIn.addAppointment(USER, new ExchangeStandIn.Meeting("Removed", new Date(now.getTime() + 180 * MINUTE), new Date(now.getTime() + 210 * MINUTE), USER));
		Service service = new Service(ewsUrl, USER, PASSWORD);

		// With no state, the first sync reports every existing item as created and returns a state
		// that marks this point.
		SyncItemsResponse baseline = service.syncItems(StandardFolder.CALENDAR);
		assertEquals(3, baseline.getCreatedItems().size());
		assertEquals(kept, baseline.getCreatedItems().get(0).getItemId().getId());

		// Between the two syncs one item is moved, one removed, one added, and one added and
		// removed again. The last must not appear at all, because it neither existed at the
		// baseline nor exists now; that is why each list below has exactly one entry.
		ExchangeStandIn.moveAppointment(USER, moved, new Date(now.getTime() + 240 * MINUTE), new Date(now.getTime() + 270 * MINUTE));
		ExchangeStandIn.removeAppointment(USER, removed);
		String added = ExchangeStandIn.addAppointment(USER, new ExchangeStandIn.Meeting("Added", now, new Date(now.getTime() + 30 * MINUTE), USER));
		String addedAndRemoved = ExchangeStandIn.addAppointment(USER, new ExchangeStandIn.Meeting("Gone again", now, new Date(now.getTime() + 30 * MINUTE), USER));
		ExchangeStandIn.removeAppointment(USER, addedAndRemoved);

		SyncItemsResponse changes = service.syncItems(StandardFolder.CALENDAR, baseline.getState());
		assertEquals(1, changes.getCreatedItems().size());
		assertEquals(added, changes.getCreatedItems().get(0).getItemId().getId());
		assertEquals(1, changes.getUpdatedItems().size());
		assertEquals(moved, changes.getUpdatedItems().get(0).getItemId().getId());
		assertEquals(1, changes.getDeletedItems().size());
		assertEquals(removed, changes.getDeletedItems().get(0).getId());
		// The state moves forward whenever there were changes to report.
		assertNotEquals(baseline.getState(), changes.getState());

		// the updated item reads back with its new times
		assertEquals(new Date(now.getTime() + 240 * MINUTE), service.getAppointment(changes.getUpdatedItems().get(0).getItemId()).getStartTime());

		// Syncing again from the newest state, with nothing changed since, gives no items and
		// hands back the same state unchanged.
		SyncItemsResponse none = service.syncItems(StandardFolder.CALENDAR, changes.getState());
		assertEquals(0, none.getCreatedItems().size() + none.getUpdatedItems().size() + none.getDeletedItems().size());
		assertEquals(changes.getState(), none.getState());

		// A state string the server never issued is rejected with the sync-state error message.
		assertEquals("Synchronization state data is corrupt or otherwise invalid.", failure(() -> service.syncItems(StandardFolder.CALENDAR, "bm90IGEgc3RhdGU=")));
	}

	@Test
	public void oauthGrantsGiveATokenTheEwsRequestsCarry() throws Exception {
		// One appointment that overlaps the day window, so every findItem made with a working
		// token returns exactly one item.
		ExchangeStandIn.addAppointment(USER, new ExchangeStandIn.Meeting("Now", new Date(now.getTime() - 5 * MINUTE), new Date(now.getTime() + 25 * MINUTE), USER));
		CalendarView day = new CalendarView(now, day2());

		Service refused = oauthService();
		String message = failure(() -> refused.getOAuthTokenWithUsernamePassword(USER, "wrong"));
		// The message starts with the error code the authority returns and keeps its trace id; the
		// message itself is passed to assertTrue so that a failure shows it.
		assertTrue(message, message.startsWith("AADSTS50126") && message.contains("Trace ID"));
		// A failed password grant leaves no token on the Service.
		assertEquals(null, refused.getOAuthToken());

		Service password = oauthService();
		password.getOAuthTokenWithUsernamePassword(USER, PASSWORD);
		// A lifetime above 3500 shows a freshly issued token rather than a zero or missing value.
		assertTrue(password.getOAuthToken().getExpiresIn() > 3500);
		assertEquals(1, password.findItem(StandardFolder.CALENDAR, AppointmentPropertyPath.getAllPropertyPaths(), day).getItems().size());

		// a saved token, and a refreshed one (the used refresh token is spent)
		String refreshToken = password.getOAuthToken().getRefreshToken();
		// A Service built from an existing token needs no grant call and reads the same calendar.
		assertEquals(1, new Service(ewsUrl, password.getOAuthToken()).findItem(StandardFolder.CALENDAR, AppointmentPropertyPath.getAllPropertyPaths(), day).getItems().size());
		Service refreshed = oauthService();
		// The refresh grant on a fresh Service returns a different access token and installs it,
		// since refreshed.findItem then succeeds with no other sign-in.
		OAuthToken token = refreshed.getOAuthTokenWithRefreshToken(refreshToken);
		assertNotEquals(password.getOAuthToken().getAccessToken(), token.getAccessToken());
		assertEquals(1, refreshed.findItem(StandardFolder.CALENDAR, AppointmentPropertyPath.getAllPropertyPaths(), day).getItems().size());
		// Reusing the same refresh token fails, because the first refresh spent it.
		assertTrue(failure(() -> oauthService().getOAuthTokenWithRefreshToken(refreshToken)).startsWith("AADSTS70000"));

		// the device code flow waits until the user has signed in
		Service device = oauthService();
		// The device flow gives a device code, used for polling, and a user code that also appears
		// in the message shown to the person signing in.
		DeviceAuthorizationCode code = device.getDeviceAuthorizationCode();
		assertTrue(code.getMessage().contains(code.getUserCode()));
		// Approval comes from another thread after 1.5 s, so the polling call below must wait
		// through at least one pending round before it succeeds. An interrupt skips the approval.
		Thread approve = new Thread(() -> {
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				return;
			}
			ExchangeStandIn.approveDeviceCode(code.getUserCode(), USER);
		});
		approve.start();
		OAuthToken deviceToken = device.getOAuthTokenWithDeviceAuthorizationCode(code.getDeviceCode());
		// join makes sure the approving thread has finished before the assertions run.
		approve.join();
		// The polling call both returns the token and stores it on the Service.
		assertEquals(deviceToken, device.getOAuthToken());
		assertEquals(1, device.findItem(StandardFolder.CALENDAR, AppointmentPropertyPath.getAllPropertyPaths(), day).getItems().size());
		// A device code that has been redeemed cannot be redeemed a second time.
		assertTrue(failure(() -> device.getOAuthTokenWithDeviceAuthorizationCode(code.getDeviceCode())).startsWith("AADSTS70019"));
	}

	@Test
	public void aBookedAppointmentEndsEarlyOrIsCancelled() throws Exception {
		ExchangeStandIn.grantDelegate(ROOM, USER);
		Service service = new Service(ewsUrl, USER, PASSWORD);
		StandardFolderId roomCalendar = new StandardFolderId(StandardFolder.CALENDAR, new Mailbox(ROOM));
		Appointment booking = new Appointment();
		booking.setSubject("Booked <now> & here");
		booking.setBody(new Body("Booked on the room display 1234"));
		booking.setStartTime(now);
		booking.setEndTime(new Date(now.getTime() + 30 * MINUTE));
		// The same Appointment object is created twice: once in the room calendar and once, with a
		// null mailbox, in USER's own calendar. Each call returns its item's id and change key.
		ItemId booked = service.createItem(booking, roomCalendar);
		ItemId own = service.createItem(booking, new StandardFolderId(StandardFolder.CALENDAR, null));

		Appointment found = (Appointment) service.findItem(roomCalendar, AppointmentPropertyPath.getAllPropertyPaths(), new CalendarView(now, day2())).getItems().get(0);
		assertEquals(booked.getId(), found.getItemId().getId());
		assertEquals("Booked <now> & here", found.getSubject());
		assertEquals("Booked on the room display 1234", found.getTextBody().getText());
		// Created through delegation, the booking names the signed-in USER as organizer, not the
		// room.
		assertEquals(USER, found.getOrganizer().getEmailAddress());
		// USER's own calendar holds only the second copy.
		assertEquals(1, ExchangeStandIn.listAppointments(USER).size());

		// ending early gives a new change key, which the cancellation needs
		ItemId ended = service.updateEndTime(booked, new Date(now.getTime() + 5 * MINUTE));
		// From here on the code uses ended, not booked, because booked's change key is out of date
		// after the update.
		assertNotEquals(booked.getChangeKey(), ended.getChangeKey());
		assertEquals(new Date(now.getTime() + 5 * MINUTE), service.getAppointment(ended).getEndTime());

		// Cancelling removes the room's appointment entirely.
		service.send(new CancelItem(ended));
		assertEquals(0, ExchangeStandIn.listAppointments(ROOM).size());

		// own was never updated, so its original change key is still current.
		service.send(new CancelItem(own));
		assertEquals(0, ExchangeStandIn.listAppointments(USER).size());
	}

	/**
	 * A Service with no credentials, set up for the OAuth grants with a client id, a tenant, the
	 * server version and two scopes. Each flow gets a fresh one so that token state never carries
	 * between flows.
	 */
	private Service oauthService() {
		Service service = new Service(ewsUrl);
		service.setRequestServerVersion(RequestServerVersion.EXCHANGE_2016);
		service.setClientId("client-id");
		service.setTenant("contoso.test");
		service.getScope().add("offline_access");
		service.getScope().add("EWS.AccessAsUser.All");
		return service;
	}

	/**
	 * End of the one-day window that starts at now.
	 */
	private Date day2() {
		return new Date(now.getTime() + 24 * 60 * MINUTE);
	}

	/**
	 * Like Runnable, but allowed to throw ServiceException, so lambdas can call Service methods
	 * directly.
	 */
	private interface Call {
		void run() throws ServiceException;
	}

	/**
	 * Runs the call and returns the exception's toString, which the tests compare with the bare
	 * server message. If nothing is thrown the test fails; the null return after fail is never
	 * reached but is needed for the method to compile.
	 */
	private static String failure(Call call) {
		try {
			call.run();
		} catch (ServiceException e) {
			return e.toString();
		}
		fail("no ServiceException");
		return null;
	}
}

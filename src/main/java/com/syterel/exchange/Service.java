/*
 * Sends Exchange Web Services SOAP requests built from the toString output of the request classes
 * and turns the response messages into Item, Appointment and ItemId objects. Every EWS call runs
 * through call(), which wraps the request in an envelope, adds Bearer or Basic authorization and
 * returns the ResponseMessages children; checked() then turns an Error message into a
 * ServiceException. The token methods post forms to the identity platform, and readToken stores
 * the result in oAuthToken, so every later call() uses that token instead of Basic credentials.
 * Set clientId, tenant and scope before asking for a token, and call getDeviceAuthorizationCode
 * before redeeming its code so its interval and lifetime apply.
 */
package com.syterel.exchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import android.util.Base64;

/**
 * An Exchange Web Services client: SOAP requests over HTTP to the EWS URL, with Basic
 * credentials or an OAuth access token from the Microsoft identity platform.
 */
public class Service {

	/**
	 * The envelope declares the types namespace under the prefix "t" and the messages namespace as
	 * the default, which is why request classes write "t:" elements while operation elements such
	 * as FindItem go unprefixed.
	 */
	private static final String SOAP_NAMESPACE = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String TYPES_NAMESPACE = "http://schemas.microsoft.com/exchange/services/2006/types";
	private static final String MESSAGES_NAMESPACE = "http://schemas.microsoft.com/exchange/services/2006/messages";

	/**
	 * Static, so setDefaultAuthority changes it for every Service, existing ones included, because
	 * postFormAnswer reads it anew on each token request.
	 */
	private static String defaultAuthority = "https://login.microsoftonline.com";

	/**
	 * The endpoint every SOAP request is posted to; formatScope also takes its scheme and host as
	 * the prefix of bare scopes.
	 */
	private String url;
	/**
	 * Used for Basic authorization only while oAuthToken is null and username is non-null.
	 */
	private String username;
	private String password;
	/**
	 * Put in front of username with a backslash when non-empty.
	 */
	private String domain;
	/**
	 * Set by the token constructor and replaced by each successful token request; when non-null it
	 * wins over the Basic credentials.
	 */
	private OAuthToken oAuthToken;
	/**
	 * Sent as the RequestServerVersion header of every envelope.
	 */
	private RequestServerVersion requestServerVersion = RequestServerVersion.EXCHANGE_2016;
	/**
	 * Sent as client_id in every token form; encode turns a null value into an empty parameter.
	 */
	private String clientId;
	/**
	 * Becomes a URL-encoded path segment of the token endpoints.
	 */
	private String tenant = "common";
	/**
	 * Formatted anew by formatScope for each token request, so changes made through getScope apply
	 * to the next request.
	 */
	private List<String> scope = new ArrayList<String>();
	/**
	 * The last code fetched by getDeviceAuthorizationCode; its interval and lifetime are reused
	 * only when that same device code is redeemed.
	 */
	private DeviceAuthorizationCode deviceAuthorizationCode;
	/**
	 * Both timeouts are in milliseconds, 100000 being 100 seconds, and open applies them to every
	 * connection, SOAP and token alike.
	 */
	private int connectTimeout = 100000;
	private int readTimeout = 100000;

	/**
	 * Without credentials call sends no Authorization header until one of the getOAuthToken
	 * methods stores a token.
	 */
	public Service(String url) {
		this.url = url;
	}

	public Service(String url, String username, String password) {
		this.url = url;
		this.username = username;
		this.password = password;
	}

	/**
	 * Basic credentials of a domain account, sent as "domain\\username".
	 */
	public Service(String url, String username, String password, String domain) {
		this.url = url;
		this.username = username;
		this.password = password;
		this.domain = domain;
	}

	/**
	 * A token got earlier, e.g. one that was saved.
	 */
	public Service(String url, OAuthToken oAuthToken) {
		this.url = url;
		this.oAuthToken = oAuthToken;
	}

	/**
	 * The sign-in host of the Microsoft identity platform (scheme, host and an optional path, no
	 * trailing slash) for every Service.
	 */
	public static void setDefaultAuthority(String authority) {
		// Stripping every trailing slash keeps the "/" that postFormAnswer adds from doubling the
		// separator.
		while (authority.endsWith("/")) {
			authority = authority.substring(0, authority.length() - 1);
		}

		defaultAuthority = authority;
	}

	public FindItemResponse findItem(StandardFolder folder, List<PropertyPath> propertyPaths, CalendarView view) throws ServiceException {
		// Delegates with a StandardFolderId built from the folder and a null second argument.
		return findItem(new StandardFolderId(folder, null), propertyPaths, view);
	}

	/**
	 * FindItem with a calendar view. FindItem returns neither bodies nor attendees and gives only
	 * the organizer's name, so when those are asked for the items are read again with GetItem.
	 */
	public FindItemResponse findItem(StandardFolderId folderId, List<PropertyPath> propertyPaths, CalendarView view) throws ServiceException {
		// findPaths is what FindItem is asked for; readAgain records whether a GetItem pass is
		// needed afterwards.
		List<PropertyPath> findPaths = new ArrayList<PropertyPath>();
		boolean readAgain = false;

		// Paths are compared with ==, so only the AppointmentPropertyPath constant instances
		// trigger the special cases below.
		for (int i = 0; i < propertyPaths.size(); i++) {
			PropertyPath path = propertyPaths.get(i);

			// Body and attendee paths are left out of the FindItem shape and only mark the items
			// for rereading. Example: [SUBJECT, ORGANIZER, TEXT_BODY] gives findPaths [SUBJECT,
			// ORGANIZER] and readAgain true.
			if (path == AppointmentPropertyPath.TEXT_BODY || path == AppointmentPropertyPath.REQUIRED_ATTENDEES || path == AppointmentPropertyPath.OPTIONAL_ATTENDEES) {
				readAgain = true;
			} else {
				// The organizer stays in the FindItem shape, so it is filled even without the
				// reread, but it still forces the GetItem pass to get the full mailbox.
				if (path == AppointmentPropertyPath.ORGANIZER) {
					readAgain = true;
				}

				findPaths.add(path);
			}
		}

		// The request holds the shape with an ID base, then the CalendarView element, then the
		// parent folder, in that order.
		String request = "<FindItem Traversal=\"Shallow\">" + new ItemShape(ShapeType.ID, findPaths) + view
				+ "<ParentFolderIds>" + folderId + "</ParentFolderIds></FindItem>";

		List<Item> items = readFoundItems(request);

		// The reread is skipped for an empty result, so no GetItem with an empty ItemIds list is
		// sent.
		if (readAgain && items.size() > 0) {
			List<ItemId> itemIds = new ArrayList<ItemId>();

			for (int i = 0; i < items.size(); i++) {
				itemIds.add(items.get(i).getItemId());
			}

			// GetItem gets the caller's full list, body and attendee paths included, and
			// failOnError false drops items deleted between the two requests; the order follows
			// the GetItem response messages.
			items = getItems(itemIds, propertyPaths, false);
		}

		return new FindItemResponse(items);
	}

	public FindItemResponse findItem(StandardFolder folder, ItemShape shape, And restriction) throws ServiceException {
		return findItem(new StandardFolderId(folder, null), shape, restriction);
	}

	/**
	 * The shape goes as the caller built it and the restriction inside a Restriction element;
	 * unlike the calendar-view form, no GetItem reread happens.
	 */
	public FindItemResponse findItem(StandardFolderId folderId, ItemShape shape, And restriction) throws ServiceException {
		String request = "<FindItem Traversal=\"Shallow\">" + shape + "<Restriction>" + restriction + "</Restriction>"
				+ "<ParentFolderIds>" + folderId + "</ParentFolderIds></FindItem>";

		return new FindItemResponse(readFoundItems(request));
	}

	/**
	 * The first synchronization of the signed-in account's folder: every item comes as created.
	 */
	public SyncItemsResponse syncItems(StandardFolder folder) throws ServiceException {
		return syncItems(folder, null);
	}

	/**
	 * The changes since the given state (SyncFolderItems, at most 512 of them).
	 */
	public SyncItemsResponse syncItems(StandardFolder folder, String syncState) throws ServiceException {
		// The ID base shape with no additional paths means created and updated items carry little
		// beyond their ids, so most of their properties read back as null.
		String request = "<SyncFolderItems>" + new ItemShape(ShapeType.ID) + "<SyncFolderId>" + new StandardFolderId(folder, null) + "</SyncFolderId>";

		// An empty state is treated like null, and leaving SyncState out asks for a first
		// synchronization.
		if (syncState != null && syncState.length() > 0) {
			request += "<SyncState>" + XmlEncoder.encode(syncState) + "</SyncState>";
		}

		// At most 512 changes come back per call, so the returned state is passed to the next call
		// to continue from there.
		request += "<MaxChangesReturned>512</MaxChangesReturned></SyncFolderItems>";

		// SyncFolderItems answers with one response message; checked throws when it is an Error.
		Element responseMessage = checked(call(request).get(0));
		// The new SyncState goes into the response so the caller can pass it to the next syncItems
		// call.
		SyncItemsResponse response = new SyncItemsResponse(childText(responseMessage, "SyncState"));
		Element changes = child(responseMessage, "Changes");

		if (changes != null) {
			// Each child of Changes is one change, named after its kind.
			List<Element> changeList = children(changes, null);

			for (int i = 0; i < changeList.size(); i++) {
				Element change = changeList.get(i);

				// A Delete carries only an ItemId; readItemId returns null when that child is
				// absent, and the null is still added.
				if (change.getLocalName().equals("Delete")) {
					response.getDeletedItems().add(readItemId(child(change, "ItemId")));
				} else {
					// For Create and Update the item element is the first child; a change of any
					// other kind is read but added to no list, and a change with no children is
					// skipped.
					List<Element> itemElements = children(change, null);

					if (itemElements.size() > 0) {
						Item item = readItem(itemElements.get(0));

						if (change.getLocalName().equals("Create")) {
							response.getCreatedItems().add(item);
						} else if (change.getLocalName().equals("Update")) {
							response.getUpdatedItems().add(item);
						}
					}
				}
			}
		}

		return response;
	}

	public Appointment getAppointment(ItemId itemId) throws ServiceException {
		// Asks for every path AppointmentPropertyPath lists.
		return getAppointment(itemId, AppointmentPropertyPath.getAllPropertyPaths());
	}

	public Appointment getAppointment(ItemId itemId, List<PropertyPath> propertyPaths) throws ServiceException {
		List<ItemId> itemIds = new ArrayList<ItemId>();
		itemIds.add(itemId);

		// failOnError true turns a missing item into a ServiceException instead of an empty list,
		// so get(0) always has an element.
		Item item = getItems(itemIds, propertyPaths, true).get(0);

		// A found item of another kind, such as a Message, is rejected here.
		if (!(item instanceof Appointment)) {
			throw new ServiceException("The item is not a calendar item.");
		}

		return (Appointment) item;
	}

	/**
	 * Sends the message without keeping a copy (CreateItem, SendOnly).
	 */
	public void send(Message message) throws ServiceException {
		// Only the response class is checked; nothing of the answer is returned.
		String request = "<CreateItem MessageDisposition=\"SendOnly\"><Items>" + message + "</Items></CreateItem>";

		checked(call(request).get(0));
	}

	/**
	 * Cancels the meeting: it leaves the calendar and its attendees are told (CreateItem of a
	 * CancelCalendarItem, SendAndSaveCopy).
	 */
	public void send(CancelItem cancelItem) throws ServiceException {
		String request = "<CreateItem MessageDisposition=\"SendAndSaveCopy\"><Items>" + cancelItem + "</Items></CreateItem>";

		checked(call(request).get(0));
	}

	/**
	 * Saves the appointment in the calendar folder, the signed-in account's or a delegate's
	 * (CreateItem, no invitations), and returns its new id.
	 */
	public ItemId createItem(Appointment appointment, StandardFolderId folderId) throws ServiceException {
		// Appointment.toString writes only subject, body, start and end, and SendToNone sends no
		// invitations.
		String request = "<CreateItem SendMeetingInvitations=\"SendToNone\"><SavedItemFolderId>" + folderId + "</SavedItemFolderId><Items>"
				+ appointment + "</Items></CreateItem>";

		Element responseMessage = checked(call(request).get(0));

		// Follows Items, CalendarItem, ItemId; child returns null for a missing level and passes
		// it on, so a missing element gives a null id rather than an exception.
		return readItemId(child(child(child(responseMessage, "Items"), "CalendarItem"), "ItemId"));
	}

	/**
	 * Moves the end of the meeting, e.g. to end it early (UpdateItem of calendar:End); attendees
	 * get the update. Returns the item's id with its new change key.
	 */
	public ItemId updateEndTime(ItemId itemId, Date endTime) throws ServiceException {
		// The ItemChange holds the item id with its change key, then one SetItemField: the
		// calendar:End FieldURI and a CalendarItem carrying only End, formatted in UTC.
		String request = "<UpdateItem ConflictResolution=\"AlwaysOverwrite\" SendMeetingInvitationsOrCancellations=\"SendToAllAndSaveCopy\">"
				+ "<ItemChanges><t:ItemChange>" + itemId + "<t:Updates><t:SetItemField>" + AppointmentPropertyPath.END_TIME
				+ "<t:CalendarItem><t:End>" + DateFormatter.format(endTime) + "</t:End></t:CalendarItem></t:SetItemField></t:Updates>"
				+ "</t:ItemChange></ItemChanges></UpdateItem>";

		Element responseMessage = checked(call(request).get(0));

		// The returned change key is the new one, to be used in later requests on this item.
		return readItemId(child(child(child(responseMessage, "Items"), "CalendarItem"), "ItemId"));
	}

	/**
	 * Starts the device code flow: the user enters the returned user code in a browser.
	 */
	public DeviceAuthorizationCode getDeviceAuthorizationCode() throws ServiceException {
		// postForm throws when the answer holds an error, so a refused request never stores a
		// code.
		JSONObject answer = postForm("devicecode", "client_id=" + encode(clientId) + "&scope=" + encode(formatScope()));

		// A missing lifetime and interval default to 900 and 5 seconds; the code is kept so the
		// redeem method can reuse both.
		deviceAuthorizationCode = new DeviceAuthorizationCode(answer.optString("device_code"), answer.optString("user_code"),
				answer.optString("message"), answer.optInt("expires_in", 900), answer.optInt("interval", 5));

		return deviceAuthorizationCode;
	}

	/**
	 * Redeems the device code, asking again at the given interval while the user has not yet signed
	 * in, until the code expires. The token is kept for the following requests.
	 */
	public OAuthToken getOAuthTokenWithDeviceAuthorizationCode(String deviceCode) throws ServiceException {
		int interval = 5;
		int expiresIn = 900;

		// The stored values apply only to the same device code; any other code is polled every 5
		// seconds for up to 900 seconds.
		if (deviceAuthorizationCode != null && deviceCode.equals(deviceAuthorizationCode.getDeviceCode())) {
			interval = deviceAuthorizationCode.getInterval();
			expiresIn = deviceAuthorizationCode.getExpiresIn();
		}

		// The deadline counts from this call, not from when the code was issued; 900 seconds gives
		// 900000 ms.
		long deadline = System.currentTimeMillis() + expiresIn * 1000L;
		String form = "grant_type=" + encode("urn:ietf:params:oauth:grant-type:device_code") + "&client_id=" + encode(clientId)
				+ "&device_code=" + encode(deviceCode);

		while (true) {
			// postFormAnswer, not postForm, because the pending errors must be seen here instead
			// of thrown.
			JSONObject answer = postFormAnswer("token", form);
			String error = answer.optString("error");

			// Stops on success (no error gives an empty string), on any other error, or when the
			// next wait would pass the deadline; readToken then stores the token or throws the
			// error. Example: an interval of 5 with 3 seconds left stops, and the pending error is
			// thrown.
			if (!(error.equals("authorization_pending") || error.equals("slow_down")) || System.currentTimeMillis() + interval * 1000L > deadline) {
				return readToken(answer);
			}

			if (error.equals("slow_down")) {
				// Each slow_down adds 5 seconds that stay for all later waits, so two of them
				// raise 5 to 15.
				interval += 5;
			}

			try {
				// Sleeps on the calling thread, so the method blocks until a token, an error or
				// the deadline.
				Thread.sleep(interval * 1000L);
			} catch (InterruptedException e) {
				// An interruption ends the polling with a ServiceException.
				throw new ServiceException(String.valueOf(e.getMessage()), e);
			}
		}
	}

	/**
	 * The resource owner password grant. The token is kept for the following requests.
	 */
	public OAuthToken getOAuthTokenWithUsernamePassword(String username, String password) throws ServiceException {
		// The scope goes through formatScope like the other grants; readToken throws on an error
		// answer.
		return readToken(postFormAnswer("token", "grant_type=password&client_id=" + encode(clientId) + "&scope=" + encode(formatScope())
				+ "&username=" + encode(username) + "&password=" + encode(password)));
	}

	/**
	 * A new access token for a refresh token. The token is kept for the following requests.
	 */
	public OAuthToken getOAuthTokenWithRefreshToken(String refreshToken) throws ServiceException {
		// The answer's refresh_token replaces the one passed in; readToken stores null when none
		// is returned.
		return readToken(postFormAnswer("token", "grant_type=refresh_token&client_id=" + encode(clientId) + "&scope=" + encode(formatScope())
				+ "&refresh_token=" + encode(refreshToken)));
	}

	/**
	 * Null until a token was passed to the constructor or obtained.
	 */
	public OAuthToken getOAuthToken() {
		return oAuthToken;
	}

	/**
	 * Only EXCHANGE_2016 exists, and formatVersion writes "Exchange2016" for it.
	 */
	public void setRequestServerVersion(RequestServerVersion requestServerVersion) {
		this.requestServerVersion = requestServerVersion;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	/**
	 * Read on each token request, so a change applies to the next one.
	 */
	public void setTenant(String tenant) {
		this.tenant = tenant;
	}

	/**
	 * Returns the list itself, so scopes are added through it. A bare scope such as
	 * "EWS.AccessAsUser.All" is asked for on the host of the EWS URL.
	 */
	public List<String> getScope() {
		return scope;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	/**
	 * Applies to connections opened after the change; a connection already open keeps the value it
	 * got.
	 */
	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	/**
	 * Reads the first response message's RootFolder/Items children as items; a missing level gives
	 * an empty list because child and children accept null.
	 */
	private List<Item> readFoundItems(String request) throws ServiceException {
		Element responseMessage = checked(call(request).get(0));
		List<Item> items = new ArrayList<Item>();
		Element itemsElement = child(child(responseMessage, "RootFolder"), "Items");

		if (itemsElement != null) {
			List<Element> itemElements = children(itemsElement, null);

			for (int i = 0; i < itemElements.size(); i++) {
				items.add(readItem(itemElements.get(i)));
			}
		}

		return items;
	}

	/**
	 * GetItem for several ids, one answer each. An id that fails throws when failOnError is set;
	 * otherwise (items gone since they were found) it is left out.
	 */
	private List<Item> getItems(List<ItemId> itemIds, List<PropertyPath> propertyPaths, boolean failOnError) throws ServiceException {
		// One shape serves every id, and ids go into ItemIds in the given order, each with its
		// change key when known.
		String request = "<GetItem>" + new ItemShape(ShapeType.ID, propertyPaths) + "<ItemIds>";

		for (int i = 0; i < itemIds.size(); i++) {
			request += itemIds.get(i).toString();
		}

		request += "</ItemIds></GetItem>";

		// call returns the response messages, one per id, or throws when none come back.
		List<Element> responseMessages = call(request);
		List<Item> items = new ArrayList<Item>();

		for (int i = 0; i < responseMessages.size(); i++) {
			Element responseMessage = responseMessages.get(i);

			// Without failOnError an Error message is skipped; with it, checked throws on the
			// first one.
			if (!failOnError && "Error".equals(responseMessage.getAttribute("ResponseClass"))) {
				continue;
			}

			// Each message's Items children are read in document order.
			List<Element> itemElements = children(child(checked(responseMessage), "Items"), null);

			for (int j = 0; j < itemElements.size(); j++) {
				items.add(readItem(itemElements.get(j)));
			}
		}

		// With failOnError an empty result throws even when no message was an Error.
		if (items.size() == 0 && failOnError) {
			throw new ServiceException("The specified object was not found in the store.");
		}

		return items;
	}

	/**
	 * Builds an Item subclass from the element's local name; properties the server did not return
	 * give null values, because childText returns null and the read helpers pass null on.
	 */
	private Item readItem(Element element) throws ServiceException {
		Item item;

		// Only calendar items get the Appointment fields; a Message gets just the fields set after
		// this branch, and any other element becomes a plain Item.
		if (element.getLocalName().equals("CalendarItem")) {
			Appointment appointment = new Appointment();
			item = appointment;

			appointment.setStartTime(readDate(childText(element, "Start")));
			appointment.setEndTime(readDate(childText(element, "End")));
			appointment.setLastModifiedTime(readDate(childText(element, "LastModifiedTime")));
			appointment.setLocation(childText(element, "Location"));
			appointment.setInstanceType(readInstanceType(childText(element, "CalendarItemType")));
			appointment.setMeetingStatus(readMeetingStatus(childText(element, "AppointmentState")));

			// An Organizer without a Mailbox child leaves the organizer null.
			Element organizer = child(element, "Organizer");

			if (organizer != null) {
				appointment.setOrganizer(readMailbox(child(organizer, "Mailbox")));
			}

			// Attendees are appended to the appointment's own lists, so an absent element leaves
			// them empty.
			readAttendees(child(element, "RequiredAttendees"), appointment.getRequiredAttendees());
			readAttendees(child(element, "OptionalAttendees"), appointment.getOptionalAttendees());

			Element body = child(element, "Body");
			String textBody = childText(element, "TextBody");

			// TextBody comes first; otherwise an HTML Body has its tags removed and is trimmed,
			// and any other Body is taken as it is. Example: "<p>Hi</p>" becomes "Hi".
			if (textBody != null) {
				appointment.setBodyPlainText(textBody);
			} else if (body != null && "HTML".equalsIgnoreCase(body.getAttribute("BodyType"))) {
				appointment.setBodyPlainText(body.getTextContent().replaceAll("(?s)<[^>]*>", "").trim());
			} else if (body != null) {
				appointment.setBodyPlainText(body.getTextContent());
			}
		} else if (element.getLocalName().equals("Message")) {
			item = new Message();
		} else {
			item = new Item();
		}

		// These run for every kind of item.
		item.setItemId(readItemId(child(element, "ItemId")));
		item.setSubject(childText(element, "Subject"));

		// TextBody is read again here so every item, not just an appointment, gets it as a Body.
		String textBody = childText(element, "TextBody");

		if (textBody != null) {
			item.setTextBody(new Body(textBody));
		}

		return item;
	}

	/**
	 * getAttribute gives an empty string for a missing attribute, so hasAttribute is what tells an
	 * absent change key (null) from an empty one.
	 */
	private static ItemId readItemId(Element element) {
		if (element == null) {
			return null;
		}

		return new ItemId(element.getAttribute("Id"), element.hasAttribute("ChangeKey") ? element.getAttribute("ChangeKey") : null);
	}

	private static Mailbox readMailbox(Element element) {
		if (element == null) {
			return null;
		}

		// The name is null when the element has no Name child.
		return new Mailbox(childText(element, "EmailAddress"), childText(element, "Name"));
	}

	private static void readAttendees(Element element, List<Attendee> attendees) {
		if (element == null) {
			return;
		}

		// Only Attendee children count, kept in the server's order.
		List<Element> attendeeElements = children(element, "Attendee");

		for (int i = 0; i < attendeeElements.size(); i++) {
			Element attendee = attendeeElements.get(i);
			attendees.add(new Attendee(readMailbox(child(attendee, "Mailbox")), readResponseType(childText(attendee, "ResponseType"))));
		}
	}

	/**
	 * Null stays null; any unlisted value, "Unknown" included, maps to UNKNOWN.
	 */
	private static ResponseType readResponseType(String value) {
		if (value == null) {
			return null;
		}

		if (value.equals("Organizer")) {
			return ResponseType.ORGANIZER;
		} else if (value.equals("Tentative")) {
			return ResponseType.TENTATIVE;
		} else if (value.equals("Accept")) {
			return ResponseType.ACCEPT;
		} else if (value.equals("Decline")) {
			return ResponseType.DECLINE;
		} else if (value.equals("NoResponseReceived")) {
			return ResponseType.NO_RESPONSE_RECEIVED;
		}

		return ResponseType.UNKNOWN;
	}

	/**
	 * Null stays null; every value other than the three named ones, "Single" included, maps to
	 * SINGLE.
	 */
	private static InstanceType readInstanceType(String value) {
		if (value == null) {
			return null;
		}

		if (value.equals("Occurrence")) {
			return InstanceType.OCCURRENCE;
		} else if (value.equals("Exception")) {
			return InstanceType.EXCEPTION;
		} else if (value.equals("RecurringMaster")) {
			return InstanceType.RECURRING_MASTER;
		}

		return InstanceType.SINGLE;
	}

	/**
	 * AppointmentState is a bit mask: 1 meeting, 2 received, 4 cancelled.
	 */
	private static MeetingStatus readMeetingStatus(String value) {
		if (value == null) {
			return null;
		}

		// Bits are checked from the highest down, so 7 is CANCELED, 3 RECEIVED, 1 MEETING and 0
		// NON_MEETING; a non-numeric value throws NumberFormatException.
		int state = Integer.parseInt(value.trim());

		if ((state & 4) != 0) {
			return MeetingStatus.CANCELED;
		} else if ((state & 2) != 0) {
			return MeetingStatus.RECEIVED;
		} else if ((state & 1) != 0) {
			return MeetingStatus.MEETING;
		}

		return MeetingStatus.NON_MEETING;
	}

	/**
	 * Null passes through; an unparsable value becomes a ServiceException naming it.
	 */
	private static Date readDate(String value) throws ServiceException {
		if (value == null) {
			return null;
		}

		try {
			return DateFormatter.parse(value);
		} catch (ParseException e) {
			throw new ServiceException("Invalid date in the response: " + value, e);
		}
	}

	/**
	 * Throws the server's message text when a response message is an error.
	 */
	private static Element checked(Element responseMessage) throws ServiceException {
		// MessageText is preferred and ResponseCode used when it is missing; with neither, the
		// exception message is null.
		if ("Error".equals(responseMessage.getAttribute("ResponseClass"))) {
			String messageText = childText(responseMessage, "MessageText");

			if (messageText == null) {
				messageText = childText(responseMessage, "ResponseCode");
			}

			throw new ServiceException(messageText);
		}

		return responseMessage;
	}

	/**
	 * Posts the request in a SOAP envelope and returns the response messages, in the order of the
	 * request's parts.
	 */
	private List<Element> call(String request) throws ServiceException {
		// Every request shares this envelope; only the body part changes.
		String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"" + SOAP_NAMESPACE + "\" xmlns:t=\"" + TYPES_NAMESPACE + "\" xmlns=\"" + MESSAGES_NAMESPACE + "\">"
				+ "<soap:Header><t:RequestServerVersion Version=\"" + formatVersion(requestServerVersion) + "\"/></soap:Header>"
				+ "<soap:Body>" + request + "</soap:Body></soap:Envelope>";

		String authorization = null;

		// A token wins over Basic credentials; with neither, no Authorization header is sent.
		if (oAuthToken != null) {
			authorization = "Bearer " + oAuthToken.getAccessToken();
		} else if (username != null) {
			String user = username;

			// An empty domain is ignored. Example: domain "dom" and username "name" give
			// "dom\name:" plus the password, UTF-8 encoded and Base64 without line breaks.
			if (domain != null && domain.length() > 0) {
				user = domain + "\\" + username;
			}

			authorization = "Basic " + Base64.encodeToString((user + ":" + password).getBytes(utf8()), Base64.NO_WRAP);
		}

		HttpURLConnection connection = null;

		try {
			// open writes the whole envelope before getResponseCode waits for the answer.
			connection = open(url, "text/xml; charset=utf-8", authorization, envelope);
			int status = connection.getResponseCode();

			// A 500 is read too, because SOAP faults come back with that status; an empty or
			// unparsable body gives a null document.
			if (status == 200 || status == 500) {
				Document document = parse(read(status == 200 ? connection.getInputStream() : connection.getErrorStream()));
				// The Fault is searched depth first anywhere in the document, and its faultstring
				// becomes the exception message.
				Element fault = document == null ? null : find(document.getDocumentElement(), "Fault");

				if (fault != null) {
					throw new ServiceException(childText(fault, "faultstring"));
				}

				Element responseMessages = document == null ? null : find(document.getDocumentElement(), "ResponseMessages");

				// Only a 200 with at least one response message returns; the list is rebuilt from
				// the same element.
				if (status == 200 && responseMessages != null && children(responseMessages, null).size() > 0) {
					return children(responseMessages, null);
				}

				if (status == 200) {
					throw new ServiceException("The response holds no response messages.");
				}
			}

			// A 500 without a fault, and every other status, redirects included since open does
			// not follow them, end here with the HTTP reason phrase.
			throw new ServiceException(String.valueOf(connection.getResponseMessage()));
		} catch (IOException e) {
			// Connection and I/O failures keep their cause; a null message falls back to the
			// exception's own text.
			throw new ServiceException(e.getMessage() != null ? e.getMessage() : e.toString(), e);
		} finally {
			// The connection is released on every path, success or failure.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Posts a form to the identity platform and returns its JSON answer, which holds "error" when
	 * the request was refused.
	 */
	private JSONObject postFormAnswer(String endpoint, String form) throws ServiceException {
		HttpURLConnection connection = null;

		try {
			// The token endpoint is the authority, the encoded tenant, oauth2/v2.0 and the
			// endpoint name.
			connection = open(defaultAuthority + "/" + encode(tenant) + "/oauth2/v2.0/" + endpoint, "application/x-www-form-urlencoded", null, form);
			int status = connection.getResponseCode();
			// Statuses from 400 up are read from the error stream, where the identity platform
			// puts its JSON error.
			byte[] content = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());

			try {
				return new JSONObject(new String(content, utf8()));
			} catch (JSONException e) {
				// A body that is not JSON becomes a ServiceException with the HTTP reason phrase.
				throw new ServiceException(String.valueOf(connection.getResponseMessage()), e);
			}
		} catch (IOException e) {
			throw new ServiceException(e.getMessage() != null ? e.getMessage() : e.toString(), e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Like postFormAnswer, but an error answer throws its description, or the error code when
	 * there is no description.
	 */
	private JSONObject postForm(String endpoint, String form) throws ServiceException {
		JSONObject answer = postFormAnswer(endpoint, form);

		if (answer.has("error")) {
			throw new ServiceException(answer.optString("error_description", answer.optString("error")));
		}

		return answer;
	}

	private OAuthToken readToken(JSONObject answer) throws ServiceException {
		if (answer.has("error")) {
			throw new ServiceException(answer.optString("error_description", answer.optString("error")));
		}

		// Storing the token here makes every later call() use it. A missing refresh token stays
		// null; the expiry is now plus expires_in seconds, 3600 by default, which puts it 3600000
		// ms ahead.
		oAuthToken = new OAuthToken(answer.optString("access_token"), answer.optString("refresh_token", null),
				System.currentTimeMillis() + answer.optLong("expires_in", 3600) * 1000L);

		return oAuthToken;
	}

	/**
	 * Opens a POST connection and writes the body; the caller reads the status and the response.
	 */
	private HttpURLConnection open(String address, String contentType, String authorization, String body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(readTimeout);
		connection.setUseCaches(false);
		// A redirect is not followed, so its 3xx status reaches the caller instead of the request
		// being sent again.
		connection.setInstanceFollowRedirects(false);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", contentType);
		// SOAP requests accept XML, form posts JSON.
		connection.setRequestProperty("Accept", contentType.startsWith("text/xml") ? "text/xml" : "application/json");
		connection.setRequestProperty("User-Agent", ProductInfo.productName);

		if (authorization != null) {
			connection.setRequestProperty("Authorization", authorization);
		}

		OutputStream output = connection.getOutputStream();

		// The stream is closed even when writing fails.
		try {
			output.write(body.getBytes(utf8()));
		} finally {
			output.close();
		}

		return connection;
	}

	/**
	 * The requested scopes, space-separated. A bare scope gets the EWS URL's scheme and host in
	 * front; offline_access, openid, profile and email stay as they are.
	 */
	private String formatScope() {
		String resource = url;
		int hostStart = url.indexOf("://");

		if (hostStart > 0) {
			int pathStart = url.indexOf("/", hostStart + 3);
			resource = (pathStart > 0 ? url.substring(0, pathStart) : url) + "/";
		}

		String stringValue = "";

		for (int i = 0; i < scope.size(); i++) {
			String value = scope.get(i);

			if (!value.contains("://") && !value.equals("offline_access") && !value.equals("openid") && !value.equals("profile") && !value.equals("email")) {
				value = resource + value;
			}

			stringValue += (i > 0 ? " " : "") + value;
		}

		return stringValue;
	}

	/**
	 * Writes the header value; the enum has only EXCHANGE_2016.
	 */
	private static String formatVersion(RequestServerVersion version) {
		return "Exchange2016";
	}

	/**
	 * getErrorStream can return null, which gives an empty array; otherwise the stream is read in
	 * 8 KB chunks and then closed.
	 */
	private static byte[] read(InputStream input) throws IOException {
		ByteArrayOutputStream content = new ByteArrayOutputStream();

		if (input == null) {
			return content.toByteArray();
		}

		try {
			byte[] buffer = new byte[8192];
			int count;

			while ((count = input.read(buffer)) != -1) {
				content.write(buffer, 0, count);
			}
		} finally {
			input.close();
		}

		return content.toByteArray();
	}

	private static Document parse(byte[] content) {
		// An empty body gives null.
		if (content.length == 0) {
			return null;
		}

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Namespace awareness is needed for getLocalName, which every lookup here uses;
			// without it local names are null.
			factory.setNamespaceAware(true);

			return factory.newDocumentBuilder().parse(new ByteArrayInputStream(content));
		} catch (Exception e) {
			// Any parse failure gives null, so call treats the body as having no fault and no
			// messages.
			return null;
		}
	}

	/**
	 * The first element with the local name, depth first, at or below the given one.
	 */
	private static Element find(Element element, String localName) {
		// Checks the element itself, then recurses into its children in order, returning the first
		// match of the pre-order walk.
		if (localName.equals(element.getLocalName())) {
			return element;
		}

		List<Element> elements = children(element, null);

		for (int i = 0; i < elements.size(); i++) {
			Element found = find(elements.get(i), localName);

			if (found != null) {
				return found;
			}
		}

		return null;
	}

	/**
	 * The child elements with the local name, or all child elements for a null name.
	 */
	private static List<Element> children(Element element, String localName) {
		List<Element> elements = new ArrayList<Element>();

		// A null element gives an empty list, which lets child and childText be chained over
		// missing levels.
		if (element == null) {
			return elements;
		}

		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			// Only direct element children count; text and comments are skipped.
			if (node.getNodeType() == Node.ELEMENT_NODE && (localName == null || localName.equals(node.getLocalName()))) {
				elements.add((Element) node);
			}
		}

		return elements;
	}

	private static Element child(Element element, String localName) {
		List<Element> elements = children(element, localName);

		// The first match, or null.
		return elements.size() > 0 ? elements.get(0) : null;
	}

	private static String childText(Element element, String localName) {
		Element found = child(element, localName);

		// getTextContent joins the text of all descendants.
		return found != null ? found.getTextContent() : null;
	}

	private static String encode(String value) {
		try {
			// Form encoding turns spaces into "+"; null becomes an empty string.
			return URLEncoder.encode(value != null ? value : "", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this is not reached in practice.
			throw new IllegalStateException(e);
		}
	}

	private static java.nio.charset.Charset utf8() {
		return java.nio.charset.Charset.forName("UTF-8");
	}
}

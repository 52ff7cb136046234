// Stand-in for Google's side of the app's Google connection, under /google: the Calendar API v3 calls and the OAuth endpoints; and,
// under /functions, the vendor backend's push receiver, which records each notification and raises the device's Fetch_Google_Events flag.
package standin;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.model.CalendarList;
import com.google.api.services.calendar.model.CalendarListEntry;
import com.google.api.services.calendar.model.Channel;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventDateTime;
import com.google.api.services.calendar.model.Events;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public final class GoogleStandIn {
    public static final String PREFIX = "/google";
    public static final String WEBHOOK_PATH = "/functions/googleDomainVerificationWithBackend/";
    public static final String CALENDAR_SCOPE = "https://www.googleapis.com/auth/calendar";
    /** The grant the sign-in stand-ins use for a Google account held on the device. */
    public static final String DEVICE_ACCOUNT_GRANT = "device_account";

    private static final JsonFactory JSON = GsonFactory.getDefaultInstance();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long ACCESS_TOKEN_SECONDS = 3600;
    private static final long DEFAULT_CHANNEL_MILLIS = 7L * 24 * 3600 * 1000;
    private static final long MAX_CHANNEL_MILLIS = 30L * 24 * 3600 * 1000;

    private static final Object lock = new Object();
    private static final Map<String, Account> accounts = new LinkedHashMap<>();
    private static final Map<String, Cal> calendars = new LinkedHashMap<>();
    private static final Map<String, Watch> channels = new LinkedHashMap<>();
    private static final Map<String, Grant> codes = new LinkedHashMap<>();
    private static final Map<String, Grant> accessTokens = new LinkedHashMap<>();
    private static final Map<String, Grant> refreshTokens = new LinkedHashMap<>();
    private static final List<Map<String, String>> webhookNotifications = new CopyOnWriteArrayList<>();
    /** Every change to an event takes the next stamp; a sync token names the stamp it was issued at. */
    private static long stamp;
    /** Bumped by reset(), so tokens issued before it are no longer valid. */
    private static int epoch;

    private GoogleStandIn() {
    }

    public static void mount(HttpServer server) {
        server.createContext(PREFIX + "/calendar/v3/", GoogleStandIn::calendarApi);
        server.createContext(PREFIX + "/o/oauth2/v2/auth", GoogleStandIn::authorize);
        server.createContext(PREFIX + "/token", GoogleStandIn::token);
        server.createContext(PREFIX + "/oauth2/v3/userinfo", GoogleStandIn::userInfo);
        server.createContext(WEBHOOK_PATH, GoogleStandIn::webhook);
    }

    // ---------------------------------------------------------------- test accessors

    public static void reset() {
        synchronized (lock) {
            accounts.clear();
            calendars.clear();
            channels.clear();
            codes.clear();
            accessTokens.clear();
            refreshTokens.clear();
            webhookNotifications.clear();
            epoch++;
        }
    }

    /** Adds a Google account with its primary calendar (id = the address, time zone UTC); returns that calendar's id. */
    public static String addAccount(String email, String givenName, String familyName) {
        synchronized (lock) {
            Account account = new Account();
            account.email = email;
            account.givenName = givenName;
            account.familyName = familyName;
            account.id = String.valueOf(100000000000000000L + accounts.size() + 1);
            accounts.put(email, account);
            newCalendar(email, email, email, "UTC", true);
            return email;
        }
    }

    /** Adds a further calendar to the account's calendar list; returns its id. */
    public static String addCalendar(String ownerEmail, String summary, String timeZone) {
        synchronized (lock) {
            String id = randomId(26) + "@group.calendar.google.com";
            newCalendar(id, ownerEmail, summary, timeZone, false);
            return id;
        }
    }

    /** Adds a confirmed event from start to end (epoch milliseconds) to the calendar; returns its id. */
    public static String addEvent(String calendarId, String summary, long startMillis, long endMillis) {
        Event event = new Event().setSummary(summary)
                .setStart(new EventDateTime().setDateTime(new DateTime(startMillis)))
                .setEnd(new EventDateTime().setDateTime(new DateTime(endMillis)));
        return addEvent(calendarId, event);
    }

    /** Adds the event as the Calendar API's insert would store it; returns its id. */
    public static String addEvent(String calendarId, Event event) {
        String id;
        synchronized (lock) {
            Cal calendar = calendars.get(calendarId);
            id = store(calendar, event.clone(), calendar.owner).getId();
        }
        notifyChannels(calendarId);
        return id;
    }

    /** Moves an event to a new start and end (epoch milliseconds), as a change made in the calendar. */
    public static void moveEvent(String calendarId, String eventId, long startMillis, long endMillis) {
        synchronized (lock) {
            Stored stored = calendars.get(calendarId).events.get(eventId);
            stored.event.setStart(new EventDateTime().setDateTime(new DateTime(startMillis)))
                    .setEnd(new EventDateTime().setDateTime(new DateTime(endMillis)))
                    .setSequence(stored.event.getSequence() + 1);
            touch(stored);
        }
        notifyChannels(calendarId);
    }

    /** Cancels (deletes) an event: it leaves full lists and comes back as "cancelled" in incremental ones. */
    public static void cancelEvent(String calendarId, String eventId) {
        synchronized (lock) {
            Stored stored = calendars.get(calendarId).events.get(eventId);
            stored.event.setStatus("cancelled");
            touch(stored);
        }
        notifyChannels(calendarId);
    }

    /** Copies of the calendar's events, cancelled ones included, in the order they were added. */
    public static List<Event> events(String calendarId) {
        synchronized (lock) {
            List<Event> list = new ArrayList<>();
            for (Stored stored : calendars.get(calendarId).events.values()) {
                list.add(stored.event.clone());
            }
            return list;
        }
    }

    /** Copies of the open push channels (watch responses), each with the calendar it watches as its resource URI. */
    public static List<Channel> channels() {
        synchronized (lock) {
            List<Channel> list = new ArrayList<>();
            for (Watch watch : channels.values()) {
                list.add(watch.channel.clone());
            }
            return list;
        }
    }

    /** Issues an access token for the account (as a finished sign-in would) for the given space-separated scopes. */
    public static String accessTokenFor(String email, String scope) {
        synchronized (lock) {
            return issueAccessToken(email, scope, null);
        }
    }

    /** The notifications the push receiver got, each as its X-Goog-* headers (lower case) plus "method". */
    public static List<Map<String, String>> webhookNotifications() {
        return webhookNotifications;
    }

    // ---------------------------------------------------------------- Calendar API v3

    private static void calendarApi(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getRawPath().substring((PREFIX + "/calendar/v3/").length()).split("/");
        for (int i = 0; i < path.length; i++) {
            path[i] = URLDecoder.decode(path[i].replace("+", "%2B"), StandardCharsets.UTF_8);
        }
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String method = exchange.getRequestMethod();
        List<Runnable> after = new ArrayList<>();
        Reply reply;
        try {
            reply = dispatch(exchange, path, query, method, after);
        } catch (RuntimeException e) {
            reply = error(400, "invalid", "Bad Request: " + e.getMessage());
        }
        send(exchange, reply.status, reply.body);
        for (Runnable task : after) {
            task.run();
        }
    }

    private static Reply dispatch(HttpExchange exchange, String[] path, Map<String, String> query, String method,
            List<Runnable> after) throws IOException {
        Reply reply;
        synchronized (lock) {
            Grant grant = accessTokens.get(bearer(exchange));
            if (grant == null || grant.expiresAt < System.currentTimeMillis()) {
                reply = error(401, "authError", "Request had invalid authentication credentials.");
            } else if (!grant.scopes().contains(CALENDAR_SCOPE)
                    && !(method.equals("GET") && grant.scopes().contains(CALENDAR_SCOPE + ".readonly"))) {
                // Any grant without the calendar scope, or with only calendar.readonly on a write,
                // ends here with 403, even one holding calendar.events, unlike Google, where
                // calendar.events is enough to read and write events.
                reply = error(403, "insufficientPermissions", "Request had insufficient authentication scopes.");
            } else if (path.length == 3 && path[0].equals("users") && path[1].equals("me") && path[2].equals("calendarList")
                    && method.equals("GET")) {
                reply = calendarList(grant.account);
            } else if (path.length == 2 && path[0].equals("channels") && path[1].equals("stop") && method.equals("POST")) {
                reply = stopChannel(JSON.createJsonParser(body(exchange), StandardCharsets.UTF_8).parseAndClose(Channel.class));
            } else if (path.length >= 3 && path[0].equals("calendars") && path[2].equals("events")) {
                Cal calendar = calendars.get(path[1]);
                if (calendar == null || !calendar.owner.equals(grant.account)) {
                    reply = error(404, "notFound", "Not Found");
                } else if (path.length == 3 && method.equals("GET")) {
                    reply = listEvents(calendar, query);
                } else if (path.length == 3 && method.equals("POST")) {
                    reply = insertEvent(calendar, JSON.createJsonParser(body(exchange), StandardCharsets.UTF_8)
                            .parseAndClose(Event.class), grant.account, query.get("timeZone"));
                    if (reply.status == 200) {
                        after.add(() -> notifyChannels(calendar.id));
                    }
                } else if (path.length == 4 && !path[3].equals("watch") && (method.equals("GET") || method.equals("PUT"))) {
                    reply = method.equals("GET") ? getEvent(calendar, path[3], query.get("timeZone"))
                            : updateEvent(calendar, path[3], JSON.createJsonParser(body(exchange), StandardCharsets.UTF_8).parseAndClose(Event.class));
                    if (method.equals("PUT") && reply.status == 200) {
                        after.add(() -> notifyChannels(calendar.id));
                    }
                } else if (path.length == 4 && method.equals("DELETE")) {
                    reply = deleteEvent(calendar, path[3]);
                    if (reply.status == 204) {
                        after.add(() -> notifyChannels(calendar.id));
                    }
                } else if (path.length == 4 && path[3].equals("watch") && method.equals("POST")) {
                    Channel requested = JSON.createJsonParser(body(exchange), StandardCharsets.UTF_8).parseAndClose(Channel.class);
                    reply = watch(calendar, requested, exchange);
                    if (reply.status == 200) {
                        Watch watch = channels.get(requested.getId());
                        after.add(() -> deliver(watch, "sync"));
                    }
                } else {
                    reply = error(404, "notFound", "Not Found");
                }
            } else {
                reply = error(404, "notFound", "Not Found");
            }
        }
        return reply;
    }

    private static Reply calendarList(String account) throws IOException {
        List<CalendarListEntry> items = new ArrayList<>();
        for (Cal calendar : calendars.values()) {
            if (calendar.owner.equals(account)) {
                CalendarListEntry entry = new CalendarListEntry().setKind("calendar#calendarListEntry").setId(calendar.id)
                        .setSummary(calendar.summary).setTimeZone(calendar.timeZone).setAccessRole("owner")
                        .setEtag("\"" + calendar.id.hashCode() + "\"");
                if (calendar.primary) {
                    entry.setPrimary(true);
                }
                items.add(entry);
            }
        }
        CalendarList list = new CalendarList().setKind("calendar#calendarList").setItems(items)
                .setNextSyncToken(syncToken(stamp));
        return new Reply(200, JSON.toString(list));
    }

    private static Reply listEvents(Cal calendar, Map<String, String> query) throws IOException {
        String syncToken = query.get("syncToken");
        String orderBy = query.get("orderBy");
        // Recurring events are never expanded into instances in this stub: singleEvents=true only
        // permits orderBy=startTime. Google, given singleEvents=true, lists each occurrence of a
        // recurring event as its own event.
        boolean singleEvents = "true".equals(query.get("singleEvents"));
        if (syncToken != null && (query.containsKey("timeMin") || query.containsKey("timeMax") || orderBy != null)) {
            return error(400, "invalid", "Sync token cannot be used with other request parameters.");
        }
        if ("startTime".equals(orderBy) && !singleEvents) {
            return error(400, "badRequest", "The requested ordering is not available for the particular query.");
        }
        long since = -1;
        if (syncToken != null) {
            since = readToken(syncToken, "sync");
            if (since < 0) {
                // Here a sync token goes stale only when reset() bumps the epoch. Google's sync
                // tokens can also expire over time and then get this same 410 answer.
                return error(410, "fullSyncRequired", "Sync token is no longer valid, a full sync is required.");
            }
        }
        // A list and its pages answer as of the stamp its first page was served at.
        long asOf = stamp;
        long offset = 0;
        String pageToken = query.get("pageToken");
        if (pageToken != null) {
            String[] parts = pageToken.split("_");
            asOf = parts.length == 2 ? readToken(parts[0], "page") : -1;
            if (asOf < 0) {
                return error(400, "invalid", "Invalid page token value.");
            }
            offset = Long.parseLong(parts[1]);
        }
        long timeMin = query.containsKey("timeMin") ? DateTime.parseRfc3339(query.get("timeMin")).getValue() : Long.MIN_VALUE;
        long timeMax = query.containsKey("timeMax") ? DateTime.parseRfc3339(query.get("timeMax")).getValue() : Long.MAX_VALUE;
        int maxResults = Math.min(2500, Integer.parseInt(query.getOrDefault("maxResults", "250")));
        ZoneId zone = ZoneId.of(query.getOrDefault("timeZone", calendar.timeZone));

        List<Stored> matching = new ArrayList<>();
        for (Stored stored : calendar.events.values()) {
            if (stored.stamp > asOf) {
                continue;
            }
            if (since >= 0) {
                if (stored.stamp > since) {
                    matching.add(stored);
                }
            } else if (!"cancelled".equals(stored.event.getStatus()) || "true".equals(query.get("showDeleted"))) {
                if (millis(stored.event.getEnd(), calendar) > timeMin && millis(stored.event.getStart(), calendar) < timeMax) {
                    matching.add(stored);
                }
            }
        }
        if (since >= 0 || "updated".equals(orderBy)) {
            matching.sort(Comparator.comparingLong(stored -> stored.stamp));
        } else if ("startTime".equals(orderBy)) {
            matching.sort(Comparator.comparingLong(stored -> millis(stored.event.getStart(), calendar)));
        }

        List<Event> items = new ArrayList<>();
        for (int i = (int) offset; i < matching.size() && items.size() < maxResults; i++) {
            items.add(inZone(matching.get(i).event, zone));
        }
        // The list's updated field is the time of this request in this stub, while Google gives
        // the calendar's last modification time there.
        Events events = new Events().setKind("calendar#events").setSummary(calendar.summary)
                .setTimeZone(calendar.timeZone).setAccessRole("owner").setItems(items)
                .setUpdated(new DateTime(System.currentTimeMillis()));
        if (offset + items.size() < matching.size()) {
            events.setNextPageToken(token("page", asOf) + "_" + (offset + items.size()));
        } else {
            events.setNextSyncToken(syncToken(asOf));
        }
        return new Reply(200, JSON.toString(events));
    }

    private static Reply insertEvent(Cal calendar, Event event, String account, String timeZone) throws IOException {
        if (event.getStart() == null) {
            return error(400, "required", "Missing start time.");
        }
        if (event.getEnd() == null) {
            return error(400, "required", "Missing end time.");
        }
        // An end earlier than the start is stored as sent here. Google refuses such an event with
        // a 400 error for an empty time range.
        Event stored = store(calendar, event, account);
        return new Reply(200, JSON.toString(inZone(stored, ZoneId.of(timeZone != null ? timeZone : calendar.timeZone))));
    }

    private static Reply getEvent(Cal calendar, String eventId, String timeZone) throws IOException {
        Stored stored = calendar.events.get(eventId);
        if (stored == null) {
            return error(404, "notFound", "Not Found");
        }
        return new Reply(200, JSON.toString(inZone(stored.event, ZoneId.of(timeZone != null ? timeZone : calendar.timeZone))));
    }

    /** Replaces the event's times, subject and description with those sent (events.update). */
    private static Reply updateEvent(Cal calendar, String eventId, Event sent) throws IOException {
        Stored stored = calendar.events.get(eventId);
        if (stored == null) {
            return error(404, "notFound", "Not Found");
        }
        if (sent.getStart() == null || sent.getEnd() == null) {
            return error(400, "required", "Missing start or end time.");
        }
        // Only the times, summary and description are taken from the body, and every other stored
        // field is kept. Google's events.update replaces the whole event, so fields left out of
        // the body are cleared there.
        stored.event.setStart(sent.getStart()).setEnd(sent.getEnd()).setSummary(sent.getSummary())
                .setDescription(sent.getDescription()).setSequence(stored.event.getSequence() + 1);
        touch(stored);
        return new Reply(200, JSON.toString(stored.event));
    }

    /** Deletes (cancels) the event; a deleted one answers 410, as the API does. */
    private static Reply deleteEvent(Cal calendar, String eventId) {
        Stored stored = calendar.events.get(eventId);
        if (stored == null) {
            return error(404, "notFound", "Not Found");
        }
        if ("cancelled".equals(stored.event.getStatus())) {
            return error(410, "deleted", "Resource has been deleted");
        }
        stored.event.setStatus("cancelled");
        touch(stored);
        return new Reply(204, null);
    }

    private static Reply watch(Cal calendar, Channel requested, HttpExchange exchange) throws IOException {
        if (requested.getId() == null || requested.getId().isEmpty()) {
            return error(400, "required", "Required channel id");
        }
        // Any address is accepted here, including plain http. Google only opens a channel on an
        // HTTPS address that has a valid certificate.
        if (requested.getAddress() == null || requested.getAddress().isEmpty()) {
            return error(400, "required", "Required channel address");
        }
        if (!"web_hook".equals(requested.getType()) && !"webhook".equals(requested.getType())) {
            return error(400, "invalid", "Invalid value for: " + requested.getType() + " is not a valid value");
        }
        if (channels.containsKey(requested.getId())) {
            return error(400, "channelIdNotUnique", "Channel id " + requested.getId() + " not unique");
        }
        long now = System.currentTimeMillis();
        long expiration = now + DEFAULT_CHANNEL_MILLIS;
        if (requested.getExpiration() != null && requested.getExpiration() > now) {
            expiration = Math.min(requested.getExpiration(), now + MAX_CHANNEL_MILLIS);
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        Channel channel = new Channel().setKind("api#channel").setId(requested.getId()).setResourceId(calendar.resourceId)
                .setResourceUri("http://" + host + PREFIX + "/calendar/v3/calendars/"
                        + URLEncoder.encode(calendar.id, StandardCharsets.UTF_8) + "/events?alt=json")
                .setToken(requested.getToken()).setExpiration(expiration);
        Watch watch = new Watch();
        watch.channel = channel;
        watch.calendarId = calendar.id;
        watch.address = requested.getAddress();
        channels.put(channel.getId(), watch);
        return new Reply(200, JSON.toString(channel));
    }

    private static Reply stopChannel(Channel requested) {
        Watch watch = channels.get(requested.getId());
        if (watch == null || !watch.channel.getResourceId().equals(requested.getResourceId())) {
            return error(404, "notFound", "Channel '" + requested.getId() + "' not found");
        }
        channels.remove(requested.getId());
        return new Reply(204, null);
    }

    // ---------------------------------------------------------------- OAuth

    /**
     * The browser step: signs in the account named by login_hint (or the only account there is), else answers a page
     * that links each account; then redirects to redirect_uri with a code, or with an error.
     */
    private static void authorize(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String redirectUri = query.get("redirect_uri");
        String clientId = query.get("client_id");
        if (redirectUri == null || clientId == null) {
            send(exchange, 400, "Missing required parameter: " + (redirectUri == null ? "redirect_uri" : "client_id"));
            return;
        }
        Map<String, String> answer = new LinkedHashMap<>();
        if (query.get("state") != null) {
            answer.put("state", query.get("state"));
        }
        synchronized (lock) {
            // The account is signed in at once, with no password and no consent page, and any
            // requested scope is granted. Google asks the user to sign in and to approve the
            // scopes before it redirects with a code.
            String account = query.get("login_hint");
            if (account == null && accounts.size() == 1) {
                account = accounts.keySet().iterator().next();
            }
            if (!"code".equals(query.get("response_type"))) {
                answer.put("error", "unsupported_response_type");
            } else if (account == null && accounts.size() > 1) {
                StringBuilder page = new StringBuilder("<html><body><h1>Choose an account</h1>");
                for (String email : accounts.keySet()) {
                    page.append("<p><a href=\"").append(exchange.getRequestURI().getRawPath()).append('?')
                            .append(exchange.getRequestURI().getRawQuery()).append("&amp;login_hint=")
                            .append(URLEncoder.encode(email, StandardCharsets.UTF_8)).append("\">").append(email).append("</a></p>");
                }
                send(exchange, 200, page.append("</body></html>").toString());
                return;
            } else if (account == null || !accounts.containsKey(account)) {
                answer.put("error", "access_denied");
            } else {
                Grant grant = new Grant();
                grant.account = account;
                grant.clientId = clientId;
                grant.redirectUri = redirectUri;
                grant.scope = query.getOrDefault("scope", "");
                String code = "4/" + randomId(40);
                codes.put(code, grant);
                answer.put("code", code);
                answer.put("scope", grant.scope);
            }
        }
        StringBuilder location = new StringBuilder(redirectUri).append(redirectUri.contains("?") ? '&' : '?');
        for (Map.Entry<String, String> entry : answer.entrySet()) {
            location.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8)).append('&');
        }
        location.setLength(location.length() - 1);
        exchange.getResponseHeaders().add("Location", location.toString());
        send(exchange, 302, null);
    }

    private static void token(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            send(exchange, 405, null);
            return;
        }
        Map<String, String> form = form(new String(body(exchange).readAllBytes(), StandardCharsets.UTF_8));
        String grantType = String.valueOf(form.get("grant_type"));
        GenericJson answer = new GenericJson();
        int status = 200;
        synchronized (lock) {
            if (grantType.equals("authorization_code")) {
                Grant grant = codes.remove(String.valueOf(form.get("code")));
                // Only the code, client_id and redirect_uri are compared here. No client_secret or
                // code_verifier is read, though Google checks them when the client type or the
                // authorization request calls for them.
                if (grant == null || !grant.clientId.equals(form.get("client_id")) || !grant.redirectUri.equals(form.get("redirect_uri"))) {
                    status = 400;
                } else {
                    // A refresh token is issued for every code exchange here. Google returns one
                    // only when the authorization request asked for offline access.
                    String refreshToken = "1//" + randomId(40);
                    answer.set("access_token", issueAccessToken(grant.account, grant.scope, grant.clientId));
                    answer.set("refresh_token", refreshToken);
                    refreshTokens.put(refreshToken, grant);
                    answer.set("scope", grant.scope);
                }
            } else if (grantType.equals("refresh_token")) {
                Grant grant = refreshTokens.get(String.valueOf(form.get("refresh_token")));
                if (grant == null || !grant.clientId.equals(form.get("client_id"))) {
                    status = 400;
                } else {
                    answer.set("access_token", issueAccessToken(grant.account, grant.scope, grant.clientId));
                    answer.set("scope", grant.scope);
                }
            } else if (grantType.equals(DEVICE_ACCOUNT_GRANT)) {
                String account = form.get("account");
                if (account == null || !accounts.containsKey(account)) {
                    status = 400;
                } else {
                    String scope = form.getOrDefault("scope", "");
                    answer.set("access_token", issueAccessToken(account, scope, null));
                    answer.set("scope", scope);
                }
            } else {
                status = 400;
                answer.set("error", "unsupported_grant_type");
                answer.set("error_description", "Invalid grant_type: " + grantType);
            }
        }
        if (status == 400 && answer.isEmpty()) {
            answer.set("error", "invalid_grant");
            answer.set("error_description", "Bad Request");
        } else if (status == 200) {
            answer.set("expires_in", ACCESS_TOKEN_SECONDS - 1);
            answer.set("token_type", "Bearer");
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, JSON.toString(answer));
    }

    private static void userInfo(HttpExchange exchange) throws IOException {
        GenericJson answer = new GenericJson();
        int status = 200;
        synchronized (lock) {
            Grant grant = accessTokens.get(bearer(exchange));
            if (grant == null || grant.expiresAt < System.currentTimeMillis()) {
                status = 401;
                answer.set("error", "invalid_request");
                answer.set("error_description", "Invalid Credentials");
            } else {
                Account account = accounts.get(grant.account);
                // The address and names are returned whatever scopes the token holds. Google's
                // userinfo gives email only with the email scope and names only with the profile
                // scope.
                answer.set("sub", account.id);
                answer.set("email", account.email);
                answer.set("email_verified", true);
                answer.set("name", account.givenName + " " + account.familyName);
                answer.set("given_name", account.givenName);
                answer.set("family_name", account.familyName);
            }
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, JSON.toString(answer));
    }

    // ---------------------------------------------------------------- the backend's push receiver

    private static void webhook(HttpExchange exchange) throws IOException {
        Map<String, String> notification = new TreeMap<>();
        notification.put("method", exchange.getRequestMethod());
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            if (header.getKey().toLowerCase().startsWith("x-goog-")) {
                notification.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
        }
        exchange.getRequestBody().readAllBytes();
        webhookNotifications.add(notification);
        // The channel token is "<customer table>/<device id>": a change raises that device's fetch flag.
        String token = notification.get("x-goog-channel-token");
        if ("exists".equals(notification.get("x-goog-resource-state")) && token != null && token.matches("[^/]+/[^/]+")) {
            FirebaseStandIn.set(FirebaseStandIn.DEFAULT_DATABASE, token + "/Settings/Fetch_Google_Events", "true");
        }
        send(exchange, 200, null);
    }

    /** Tells each open channel on the calendar that its events changed. */
    private static void notifyChannels(String calendarId) {
        List<Watch> watching = new ArrayList<>();
        synchronized (lock) {
            for (Watch watch : channels.values()) {
                if (watch.calendarId.equals(calendarId) && watch.channel.getExpiration() > System.currentTimeMillis()) {
                    watching.add(watch);
                }
            }
        }
        for (Watch watch : watching) {
            deliver(watch, "exists");
        }
    }

    /** Posts one notification to the channel's address; only addresses on this machine are called. */
    private static void deliver(Watch watch, String state) {
        try {
            URL url = new URL(watch.address);
            if (!url.getHost().equals("127.0.0.1") && !url.getHost().equals("localhost")) {
                return;
            }
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("X-Goog-Channel-ID", watch.channel.getId());
            connection.setRequestProperty("X-Goog-Channel-Expiration", DateTimeFormatter.RFC_1123_DATE_TIME
                    .format(Instant.ofEpochMilli(watch.channel.getExpiration()).atZone(ZoneOffset.UTC)));
            connection.setRequestProperty("X-Goog-Message-Number", String.valueOf(++watch.messages));
            connection.setRequestProperty("X-Goog-Resource-ID", watch.channel.getResourceId());
            connection.setRequestProperty("X-Goog-Resource-State", state);
            connection.setRequestProperty("X-Goog-Resource-URI", watch.channel.getResourceUri());
            if (watch.channel.getToken() != null) {
                connection.setRequestProperty("X-Goog-Channel-Token", watch.channel.getToken());
            }
            connection.getOutputStream().close();
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            // an unreachable receiver misses the notification, as with Google
        }
    }

    // ---------------------------------------------------------------- state helpers

    private static void newCalendar(String id, String owner, String summary, String timeZone, boolean primary) {
        Cal calendar = new Cal();
        calendar.id = id;
        calendar.owner = owner;
        calendar.summary = summary;
        calendar.timeZone = timeZone;
        calendar.primary = primary;
        calendar.resourceId = randomId(27);
        calendars.put(id, calendar);
    }

    private static Event store(Cal calendar, Event event, String account) {
        if (event.getId() == null) {
            event.setId(randomId(26));
        }
        if (event.getStatus() == null) {
            event.setStatus("confirmed");
        }
        DateTime now = new DateTime(System.currentTimeMillis());
        event.setKind("calendar#event").setICalUID(event.getId() + "@google.com").setCreated(now).setSequence(0)
                .setCreator(new Event.Creator().setEmail(account)).setOrganizer(new Event.Organizer().setEmail(calendar.id)
                        .setDisplayName(calendar.primary ? null : calendar.summary).setSelf(true));
        if (calendar.primary) {
            event.getCreator().setSelf(true);
        }
        Stored stored = new Stored();
        stored.event = event;
        touch(stored);
        calendar.events.put(event.getId(), stored);
        return event;
    }

    private static void touch(Stored stored) {
        stored.stamp = ++stamp;
        stored.event.setUpdated(new DateTime(System.currentTimeMillis())).setEtag("\"" + stored.stamp + "\"");
    }

    /** A copy of the event with its times written in the zone, as the API writes them for a timeZone parameter. */
    private static Event inZone(Event event, ZoneId zone) {
        Event copy = event.clone();
        for (EventDateTime time : new EventDateTime[]{copy.getStart(), copy.getEnd()}) {
            if (time != null && time.getDateTime() != null) {
                long value = time.getDateTime().getValue();
                int shift = zone.getRules().getOffset(Instant.ofEpochMilli(value)).getTotalSeconds() / 60;
                time.setDateTime(new DateTime(false, value, shift));
            }
        }
        return copy;
    }

    /** An event time as epoch milliseconds; an all-day date counts from its midnight in the calendar's zone. */
    private static long millis(EventDateTime time, Cal calendar) {
        if (time.getDateTime() != null) {
            return time.getDateTime().getValue();
        }
        return LocalDate.parse(time.getDate().toStringRfc3339()).atStartOfDay(ZoneId.of(calendar.timeZone)).toInstant().toEpochMilli();
    }

    private static String issueAccessToken(String account, String scope, String clientId) {
        Grant grant = new Grant();
        grant.account = account;
        grant.scope = scope;
        grant.clientId = clientId;
        grant.expiresAt = System.currentTimeMillis() + ACCESS_TOKEN_SECONDS * 1000;
        String token = "ya29." + randomId(60);
        accessTokens.put(token, grant);
        return token;
    }

    private static String syncToken(long at) {
        return token("sync", at);
    }

    private static String token(String kind, long at) {
        return kind + "-" + epoch + "-" + at;
    }

    /** The stamp a token of this kind names, or -1 when it is not one of this server's current tokens. */
    private static long readToken(String token, String kind) {
        String[] parts = token.split("-");
        try {
            if (parts.length == 3 && parts[0].equals(kind) && Integer.parseInt(parts[1]) == epoch) {
                return Long.parseLong(parts[2]);
            }
        } catch (NumberFormatException e) {
            // not one of ours
        }
        return -1;
    }

    /** The request body; the client sends it gzip-compressed. */
    private static InputStream body(HttpExchange exchange) throws IOException {
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            return new GZIPInputStream(exchange.getRequestBody());
        }
        return exchange.getRequestBody();
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring("Bearer ".length()) : "";
    }

    private static String randomId(int length) {
        String digits = "0123456789abcdefghijklmnopqrstuv";
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < length; i++) {
            id.append(digits.charAt(RANDOM.nextInt(digits.length())));
        }
        return id.toString();
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> values = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                values.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static Reply error(int status, String reason, String message) {
        GenericJson detail = new GenericJson();
        detail.set("domain", "global");
        detail.set("reason", reason);
        detail.set("message", message);
        List<GenericJson> errors = new ArrayList<>();
        errors.add(detail);
        GenericJson error = new GenericJson();
        error.set("errors", errors);
        error.set("code", status);
        error.set("message", message);
        GenericJson body = new GenericJson();
        body.set("error", error);
        try {
            return new Reply(status, JSON.toString(body));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        if (body != null && !exchange.getResponseHeaders().containsKey("Content-Type")) {
            exchange.getResponseHeaders().add("Content-Type", body.startsWith("<html>") ? "text/html; charset=utf-8"
                    : body.startsWith("{") ? "application/json; charset=UTF-8" : "text/plain; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final class Reply {
        final int status;
        final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private static final class Account {
        String email;
        String givenName;
        String familyName;
        String id;
    }

    private static final class Cal {
        String id;
        String owner;
        String summary;
        String timeZone;
        boolean primary;
        String resourceId;
        final Map<String, Stored> events = new LinkedHashMap<>();
    }

    private static final class Stored {
        Event event;
        long stamp;
    }

    private static final class Watch {
        Channel channel;
        String calendarId;
        String address;
        int messages;
    }

    private static final class Grant {
        String account;
        String clientId;
        String redirectUri;
        String scope;
        long expiresAt;

        List<String> scopes() {
            return List.of(scope.split(" "));
        }
    }
}

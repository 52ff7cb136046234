// Stand-in for the Firebase services the app uses: Realtime Database (a JSON tree per database name, REST
// paths plus a long-poll for change notices), Storage objects, identity-toolkit accounts with their mails,
// and the callable functions the app calls. Starts empty; it holds only what tests, the start or the app
// put into it.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Paths (all on the one stand-in server):
 * <ul>
 * <li>/firebase/&lt;db&gt;/&lt;path&gt;.json — GET, PUT, PATCH, POST (new child, answers {"name": key}), DELETE;
 * optional ?auth=&lt;idToken&gt; (must be a token this server gave out); X-HTTP-Method-Override is honoured.</li>
 * <li>/firebase/&lt;db&gt;/.poll?since=&lt;version&gt;&amp;client=&lt;id&gt; — waits (up to 20 s) until the database's
 * version passes since, answers {"version": v, "paths": [changed paths]} or {"version": v, "all": true};
 * since=-1 answers at once; &amp;bye=1 ends a client.</li>
 * <li>/firebase/_functions/&lt;name&gt; — POST {"data": ...}, answers {"result": ...} or {"error": {...}}.</li>
 * <li>/storage/v0/b/&lt;bucket&gt;/o/&lt;object name, %2F for /&gt; — POST (?uploadType=media) stores the body,
 * GET ?alt=media gives it back (metadata without alt), DELETE removes it; POST /storage/v0/b/&lt;bucket&gt;/o?name= too.</li>
 * <li>/identitytoolkit/v3/relyingparty/{signupNewUser, verifyPassword, getAccountInfo, setAccountInfo,
 * getOobConfirmationCode}?key=&lt;any non-empty key&gt;; /identitytoolkit/action?mode=verifyEmail&amp;oobCode= is the
 * link of a verification mail (mode=resetPassword also takes newPassword).</li>
 * </ul>
 */
public final class FirebaseStandIn {

    public static final String DEFAULT_DATABASE = "default";
    public static final String DEFAULT_BUCKET = "default";

    private static final long POLL_MILLIS = 20000;
    private static final int LOG_SIZE = 2000;
    private static final SecureRandom random = new SecureRandom();

    private static final Object lock = new Object();
    private static final Map<String, Database> databases = new HashMap<>();
    private static boolean databaseReachable = true;

    private static final Map<String, User> usersByEmail = new LinkedHashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, String[]> oobCodes = new HashMap<>();
    private static final List<Map<String, String>> outbox = new ArrayList<>();

    private static final Map<String, Map<String, Blob>> buckets = new HashMap<>();
    private static final List<Map<String, Object>> callableCalls = new ArrayList<>();

    private FirebaseStandIn() {
    }

    private static final class Database {
        Object root;
        long version;
        final Deque<Object[]> log = new ArrayDeque<>();
        final Map<String, Client> clients = new HashMap<>();
    }

    private static final class Client {
        long since = -1;
        boolean waiting;
        long lastSeen = System.currentTimeMillis();
    }

    private static final class User {
        String localId;
        String email;
        String password;
        String displayName;
        boolean emailVerified;
    }

    private static final class Blob {
        byte[] bytes;
        String contentType;
        long created;
    }

    public static void mount(HttpServer server) {
        server.createContext("/firebase/", exchange -> handle(exchange, FirebaseStandIn::database));
        server.createContext("/storage/", exchange -> handle(exchange, FirebaseStandIn::storage));
        server.createContext("/identitytoolkit/", exchange -> handle(exchange, FirebaseStandIn::identityToolkit));
    }

    // ------------------------------------------------------------------ accessors for tests and the start

    /** Empties every database, account, mail, stored object and recorded call; listeners see the databases emptied. */
    public static void reset() {
        synchronized (lock) {
            for (Database database : databases.values()) {
                database.root = null;
                change(database, Collections.singletonList(""));
            }
            usersByEmail.clear();
            tokens.clear();
            oobCodes.clear();
            outbox.clear();
            buckets.clear();
            callableCalls.clear();
            databaseReachable = true;
            lock.notifyAll();
        }
    }

    /** The value at path ("" = root) as LinkedHashMap / String / Long / Double / Boolean, or null; a copy. */
    public static Object get(String database, String path) {
        synchronized (lock) {
            return copy(at(database(database).root, segments(path)));
        }
    }

    public static String getJson(String database, String path) {
        return Json.write(get(database, path));
    }

    /** Sets the value at path (Map, List, String, Number, Boolean; null removes), as any writer would. */
    public static void set(String database, String path, Object value) {
        synchronized (lock) {
            Database db = database(database);
            List<String> segments = segments(path);
            db.root = put(db.root, segments, 0, clean(value));
            change(db, Collections.singletonList(String.join("/", segments)));
        }
    }

    public static void setJson(String database, String path, String json) {
        set(database, path, Json.parse(json));
    }

    public static void remove(String database, String path) {
        set(database, path, null);
    }

    public static void loadDatabase(String database, Path file) throws IOException {
        setJson(database, "", new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    public static void saveDatabase(String database, Path file) throws IOException {
        Files.write(file, getJson(database, "").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Waits until every SDK client polling for changes has caught up with the latest write (its value
     * listeners have been handed what changed, to be run by the main looper); false on timeout.
     */
    public static boolean awaitSync(long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (lock) {
            while (true) {
                if (!databaseReachable || caughtUp()) {
                    return true;
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                try {
                    lock.wait(Math.min(left, 100));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
        }
    }

    public static boolean awaitSync() {
        return awaitSync(10000);
    }

    /** While false, every /firebase request is answered 503 (the SDK then reports .info/connected false). */
    public static void setDatabaseReachable(boolean reachable) {
        synchronized (lock) {
            databaseReachable = reachable;
            lock.notifyAll();
        }
    }

    /** Adds an account (as signupNewUser would); returns its localId. */
    public static String createUser(String email, String password) {
        synchronized (lock) {
            return newUser(email, password).localId;
        }
    }

    /** The account of email as {localId, email, displayName, emailVerified}, or null. */
    public static Map<String, Object> user(String email) {
        synchronized (lock) {
            User user = usersByEmail.get(email.toLowerCase());
            return user == null ? null : account(user);
        }
    }

    /** Marks the account verified, as following the link of its verification mail would. */
    public static void verifyEmail(String email) {
        synchronized (lock) {
            User user = usersByEmail.get(email.toLowerCase());
            if (user == null) {
                throw new IllegalArgumentException("no account " + email);
            }
            user.emailVerified = true;
        }
    }

    /** The mails sent so far: {requestType (VERIFY_EMAIL, PASSWORD_RESET), email, oobCode, link}. */
    public static List<Map<String, String>> outbox() {
        synchronized (lock) {
            List<Map<String, String>> copy = new ArrayList<>();
            for (Map<String, String> mail : outbox) {
                copy.add(new LinkedHashMap<>(mail));
            }
            return copy;
        }
    }

    public static byte[] storageObject(String bucket, String name) {
        synchronized (lock) {
            Blob blob = buckets.getOrDefault(bucket, Collections.emptyMap()).get(name);
            return blob == null ? null : blob.bytes.clone();
        }
    }

    public static void putStorageObject(String bucket, String name, byte[] bytes, String contentType) {
        synchronized (lock) {
            Blob blob = new Blob();
            blob.bytes = bytes.clone();
            blob.contentType = contentType;
            blob.created = System.currentTimeMillis();
            buckets.computeIfAbsent(bucket, b -> new LinkedHashMap<>()).put(name, blob);
        }
    }

    /** The callable-function calls received: {name, data}. */
    public static List<Map<String, Object>> callableCalls() {
        synchronized (lock) {
            return new ArrayList<>(callableCalls);
        }
    }

    // ------------------------------------------------------------------ Realtime Database

    private static void database(HttpExchange exchange) throws IOException {
        String raw = exchange.getRequestURI().getRawPath().substring("/firebase/".length());
        int slash = raw.indexOf('/');
        String name = slash < 0 ? raw : raw.substring(0, slash);
        String rest = slash < 0 ? "" : raw.substring(slash + 1);
        if (name.equals("_functions")) {
            function(exchange, decode(rest));
            return;
        }
        synchronized (lock) {
            if (!databaseReachable) {
                reply(exchange, 503, "{\"error\":\"database unreachable (stand-in switched off)\"}");
                return;
            }
        }
        if (slash < 0 && name.endsWith(".json")) {
            name = name.substring(0, name.length() - 5);
            rest = ".json";
        }
        name = decode(name);
        Map<String, String> query = query(exchange);
        if (rest.equals(".poll")) {
            poll(exchange, name, query);
            return;
        }
        if (name.isEmpty() || !rest.endsWith(".json")) {
            reply(exchange, 404, "{\"error\":\"not a database path: use /firebase/<db>/<path>.json\"}");
            return;
        }
        List<String> segments = new ArrayList<>();
        for (String segment : rest.substring(0, rest.length() - 5).split("/")) {
            if (!segment.isEmpty()) {
                segments.add(decode(segment));
            }
        }
        for (String segment : segments) {
            if (segment.matches(".*[.#$\\[\\]\\x00-\\x1f\\x7f].*")) {
                reply(exchange, 400, "{\"error\":\"Invalid key " + Json.write(segment).replace("\"", "'")
                        + ": keys may not hold . # $ [ ] or control characters\"}");
                return;
            }
        }
        String auth = query.get("auth");
        synchronized (lock) {
            // Any token this server has handed out passes, and a request with no auth passes too.
            // No security rules are checked, unlike the real Realtime Database, which applies its
            // rules to the user behind the token.
            if (auth != null && !tokens.containsKey(auth)) {
                reply(exchange, 401, "{\"error\":\"Permission denied\"}");
                return;
            }
        }
        String method = exchange.getRequestMethod();
        String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        if (override != null && method.equals("POST")) {
            method = override.toUpperCase();
        }
        String path = String.join("/", segments);
        Object sent = null;
        if (method.equals("PUT") || method.equals("PATCH") || method.equals("POST")) {
            sent = Json.parse(body(exchange));
            if (method.equals("PATCH") && !(sent instanceof Map)) {
                reply(exchange, 400, "{\"error\":\"PATCH needs a JSON object\"}");
                return;
            }
        }
        String answer;
        synchronized (lock) {
            Database db = database(name);
            switch (method) {
                // Query parameters other than auth are ignored here. The real REST API uses
                // orderBy, equalTo, startAt, endAt, limitToFirst, limitToLast and shallow to
                // filter, sort or trim what GET returns, so here GET always returns the whole
                // subtree.
                case "GET":
                    answer = Json.write(at(db.root, segments));
                    break;
                case "PUT": {
                    Object value = clean(sent);
                    db.root = put(db.root, segments, 0, value);
                    change(db, Collections.singletonList(path));
                    answer = Json.write(value);
                    break;
                }
                case "PATCH": {
                    List<String> changed = new ArrayList<>();
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) sent).entrySet()) {
                        List<String> target = new ArrayList<>(segments);
                        target.addAll(segments(String.valueOf(entry.getKey())));
                        db.root = put(db.root, target, 0, clean(entry.getValue()));
                        changed.add(String.join("/", target));
                    }
                    change(db, changed);
                    answer = Json.write(sent);
                    break;
                }
                case "POST": {
                    String key = pushKey();
                    List<String> target = new ArrayList<>(segments);
                    target.add(key);
                    db.root = put(db.root, target, 0, clean(sent));
                    change(db, Collections.singletonList(String.join("/", target)));
                    answer = Json.write(Collections.singletonMap("name", key));
                    break;
                }
                case "DELETE":
                    db.root = put(db.root, segments, 0, null);
                    change(db, Collections.singletonList(path));
                    answer = "null";
                    break;
                default:
                    answer = null;
            }
        }
        if (answer == null) {
            reply(exchange, 405, "{\"error\":\"method not allowed\"}");
        } else {
            reply(exchange, 200, answer);
        }
    }

    private static void poll(HttpExchange exchange, String name, Map<String, String> query) throws IOException {
        long since = Long.parseLong(query.getOrDefault("since", "-1"));
        String clientId = query.get("client");
        String answer;
        synchronized (lock) {
            Database db = database(name);
            if (clientId != null && query.containsKey("bye")) {
                db.clients.remove(clientId);
                lock.notifyAll();
                answer = "{}";
            } else {
                Client client = clientId == null ? null : db.clients.computeIfAbsent(clientId, id -> new Client());
                if (client != null) {
                    client.since = since;
                    client.waiting = since >= 0;
                    client.lastSeen = System.currentTimeMillis();
                    lock.notifyAll();
                }
                long end = System.currentTimeMillis() + POLL_MILLIS;
                try {
                    while (since >= 0 && since == db.version && databaseReachable && System.currentTimeMillis() < end) {
                        lock.wait(Math.max(1, end - System.currentTimeMillis()));
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                if (client != null) {
                    client.waiting = false;
                    client.lastSeen = System.currentTimeMillis();
                }
                if (!databaseReachable) {
                    answer = null;
                } else {
                    Map<String, Object> result = new LinkedHashMap<>();
                    result.put("version", db.version);
                    Object[] oldest = db.log.peekFirst();
                    if (since < 0 || since > db.version || (since < db.version && (oldest == null || (Long) oldest[0] > since + 1))) {
                        result.put("all", true);
                    } else {
                        Set<String> paths = new LinkedHashSet<>();
                        for (Object[] entry : db.log) {
                            if ((Long) entry[0] > since) {
                                paths.add((String) entry[1]);
                            }
                        }
                        result.put("paths", new ArrayList<>(paths));
                    }
                    answer = Json.write(result);
                }
            }
        }
        if (answer == null) {
            reply(exchange, 503, "{\"error\":\"database unreachable (stand-in switched off)\"}");
        } else {
            reply(exchange, 200, answer);
        }
    }

    private static boolean caughtUp() {
        long now = System.currentTimeMillis();
        for (Database db : databases.values()) {
            for (Iterator<Client> clients = db.clients.values().iterator(); clients.hasNext(); ) {
                Client client = clients.next();
                if (!client.waiting && now - client.lastSeen > 3 * POLL_MILLIS) {
                    clients.remove();
                } else if (!client.waiting || client.since != db.version) {
                    return false;
                }
            }
        }
        return true;
    }

    private static Database database(String name) {
        return databases.computeIfAbsent(name, n -> new Database());
    }

    private static void change(Database db, List<String> paths) {
        db.version++;
        for (String path : paths) {
            db.log.addLast(new Object[] {db.version, path});
        }
        while (db.log.size() > LOG_SIZE) {
            db.log.removeFirst();
        }
        lock.notifyAll();
    }

    private static List<String> segments(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return segments;
    }

    private static Object at(Object node, List<String> segments) {
        for (String segment : segments) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return node;
    }

    /** node with value put at segments[i..]; null where nothing is left. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> segments, int i, Object value) {
        if (i == segments.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new LinkedHashMap<>();
        Object child = put(map.get(segments.get(i)), segments, i + 1, value);
        if (child == null) {
            map.remove(segments.get(i));
        } else {
            map.put(segments.get(i), child);
        }
        return map.isEmpty() ? null : map;
    }

    /** A stored copy of a value: lists become objects keyed by index, nulls and empty objects go, numbers become Long or Double. */
    private static Object clean(Object value) {
        // GET always returns stored lists as objects, because lists are kept as maps keyed by
        // index. The real database answers with an array when the keys look like array indices.
        // For example, after PUT ["a","b"], GET gives {"0":"a","1":"b"} here but ["a","b"] from
        // Firebase.
        if (value instanceof List) {
            Map<String, Object> map = new LinkedHashMap<>();
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                map.put(Integer.toString(i), list.get(i));
            }
            value = map;
        }
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = clean(entry.getValue());
                if (child != null) {
                    copy.put(String.valueOf(entry.getKey()), child);
                }
            }
            return copy.isEmpty() ? null : copy;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long || value instanceof Double) {
            return value;
        }
        throw new IllegalArgumentException("not a JSON value: " + value.getClass().getName());
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                copy.put(entry.getKey(), copy(entry.getValue()));
            }
            return copy;
        }
        return value;
    }

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static long lastPushTime;
    private static int pushCounter;

    /** A new child key: 8 characters of time, then 12 of counter and chance, so later keys sort after earlier ones. */
    private static String pushKey() {
        long now = System.currentTimeMillis();
        if (now == lastPushTime) {
            pushCounter++;
        } else {
            lastPushTime = now;
            pushCounter = random.nextInt(1 << 20);
        }
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        long tail = ((long) pushCounter << 40) | (random.nextLong() & ((1L << 40) - 1));
        for (int i = 19; i >= 8; i--) {
            key[i] = PUSH_CHARS.charAt((int) (tail & 63));
            tail >>>= 6;
        }
        return new String(key);
    }

    // ------------------------------------------------------------------ callable functions

    private static void function(HttpExchange exchange, String name) throws IOException {
        Object request;
        try {
            request = Json.parse(body(exchange));
        } catch (IllegalArgumentException e) {
            reply(exchange, 400, callableError("INVALID_ARGUMENT", "The body is not JSON"));
            return;
        }
        Object data = request instanceof Map ? ((Map<?, ?>) request).get("data") : null;
        synchronized (lock) {
            Map<String, Object> call = new LinkedHashMap<>();
            call.put("name", name);
            call.put("data", data);
            callableCalls.add(call);
        }
        if (!name.equals("addMessage")) {
            reply(exchange, 404, callableError("NOT_FOUND", "No function " + name));
            return;
        }
        if (!(data instanceof Map) || !(((Map<?, ?>) data).get("text") instanceof String)) {
            reply(exchange, 400, callableError("INVALID_ARGUMENT", "addMessage needs {\"text\": \"...\"}"));
            return;
        }
        reply(exchange, 200, Json.write(Collections.singletonMap("result",
                Collections.singletonMap("text", ((Map<?, ?>) data).get("text")))));
    }

    private static String callableError(String status, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("status", status);
        error.put("message", message);
        return Json.write(Collections.singletonMap("error", error));
    }

    // ------------------------------------------------------------------ Storage

    private static void storage(HttpExchange exchange) throws IOException {
        String raw = exchange.getRequestURI().getRawPath().substring("/storage/".length());
        if (!raw.startsWith("v0/b/")) {
            reply(exchange, 404, storageError(404, "use /storage/v0/b/<bucket>/o/<object>"));
            return;
        }
        raw = raw.substring("v0/b/".length());
        int objects = raw.indexOf("/o");
        if (objects < 0) {
            reply(exchange, 404, storageError(404, "use /storage/v0/b/<bucket>/o/<object>"));
            return;
        }
        String bucket = decode(raw.substring(0, objects));
        String rest = raw.substring(objects + 2);
        Map<String, String> query = query(exchange);
        String name = rest.startsWith("/") && rest.length() > 1 ? decode(rest.substring(1)) : query.get("name");
        if (name == null || name.isEmpty()) {
            reply(exchange, 400, storageError(400, "no object name"));
            return;
        }
        String method = exchange.getRequestMethod();
        // No auth or security rules are checked for any storage request. Anyone can upload, read
        // or delete, unlike Firebase Storage, which applies its rules to the caller.
        if (method.equals("POST") || method.equals("PUT")) {
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            putStorageObject(bucket, name, readAll(exchange), contentType == null ? "application/octet-stream" : contentType);
            reply(exchange, 200, metadata(bucket, name));
            return;
        }
        Blob blob;
        synchronized (lock) {
            blob = buckets.getOrDefault(bucket, Collections.emptyMap()).get(name);
            if (blob != null && method.equals("DELETE")) {
                buckets.get(bucket).remove(name);
            }
        }
        if (blob == null) {
            reply(exchange, 404, storageError(404, "No object " + name + " in bucket " + bucket));
        } else if (method.equals("DELETE")) {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        } else if (!method.equals("GET")) {
            reply(exchange, 405, storageError(405, "method not allowed"));
        } else if ("media".equals(query.get("alt"))) {
            exchange.getResponseHeaders().set("Content-Type", blob.contentType);
            exchange.sendResponseHeaders(200, blob.bytes.length == 0 ? -1 : blob.bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(blob.bytes);
            }
        } else {
            reply(exchange, 200, metadata(bucket, name));
        }
    }

    /**
     * The metadata here has only name, bucket, contentType, size and timeCreated. Real Firebase
     * Storage object metadata also has fields such as generation, md5Hash, updated and download
     * tokens.
     */
    private static String metadata(String bucket, String name) {
        synchronized (lock) {
            Blob blob = buckets.get(bucket).get(name);
            Map<String, Object> meta = new LinkedHashMap<>();
            meta.put("name", name);
            meta.put("bucket", bucket);
            meta.put("contentType", blob.contentType);
            meta.put("size", Integer.toString(blob.bytes.length));
            meta.put("timeCreated", java.time.Instant.ofEpochMilli(blob.created).toString());
            return Json.write(meta);
        }
    }

    private static String storageError(int code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", (long) code);
        error.put("message", message);
        return Json.write(Collections.singletonMap("error", error));
    }

    // ------------------------------------------------------------------ identity toolkit

    private static void identityToolkit(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/identitytoolkit/".length());
        Map<String, String> query = query(exchange);
        if (path.equals("action")) {
            action(exchange, query);
            return;
        }
        if (!path.startsWith("v3/relyingparty/")) {
            reply(exchange, 404, authError(404, "NOT_FOUND"));
            return;
        }
        String method = path.substring("v3/relyingparty/".length());
        String key = query.get("key");
        // Any non-empty key is accepted, while the real identity toolkit rejects a key that is not
        // a valid API key of the project.
        if (key == null || key.isEmpty()) {
            reply(exchange, 400, authError(400, "API_KEY_MISSING"));
            return;
        }
        if (!exchange.getRequestMethod().equals("POST")) {
            reply(exchange, 405, authError(405, "METHOD_NOT_ALLOWED"));
            return;
        }
        Map<?, ?> request;
        try {
            Object parsed = Json.parse(body(exchange));
            request = parsed instanceof Map ? (Map<?, ?>) parsed : Collections.emptyMap();
        } catch (IllegalArgumentException e) {
            reply(exchange, 400, authError(400, "INVALID_JSON"));
            return;
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        Map<String, Object> answer = new LinkedHashMap<>();
        String failure = null;
        synchronized (lock) {
            String email = request.get("email") instanceof String ? ((String) request.get("email")).trim() : null;
            String password = request.get("password") instanceof String ? (String) request.get("password") : null;
            User byToken = request.get("idToken") instanceof String ? userOfToken((String) request.get("idToken")) : null;
            switch (method) {
                case "signupNewUser":
                    if (email == null || !email.matches("[^@\\s]+@[^@\\s]+")) {
                        failure = "INVALID_EMAIL";
                    } else if (password == null || password.isEmpty()) {
                        failure = "MISSING_PASSWORD";
                    } else if (password.length() < 6) {
                        failure = "WEAK_PASSWORD";
                    } else if (usersByEmail.containsKey(email.toLowerCase())) {
                        failure = "EMAIL_EXISTS";
                    } else {
                        User user = newUser(email, password);
                        answer.put("kind", "identitytoolkit#SignupNewUserResponse");
                        signedIn(answer, user);
                    }
                    break;
                case "verifyPassword": {
                    User user = email == null ? null : usersByEmail.get(email.toLowerCase());
                    if (user == null) {
                        failure = "EMAIL_NOT_FOUND";
                    } else if (!user.password.equals(password)) {
                        failure = "INVALID_PASSWORD";
                    } else {
                        answer.put("kind", "identitytoolkit#VerifyPasswordResponse");
                        signedIn(answer, user);
                        answer.put("registered", true);
                    }
                    break;
                }
                case "getAccountInfo":
                    if (byToken == null) {
                        failure = "INVALID_ID_TOKEN";
                    } else {
                        answer.put("kind", "identitytoolkit#GetAccountInfoResponse");
                        answer.put("users", Collections.singletonList(account(byToken)));
                    }
                    break;
                case "setAccountInfo":
                    if (byToken == null) {
                        failure = "INVALID_ID_TOKEN";
                    } else {
                        // Only displayName is changed here. Other fields in the request, such as
                        // password or email, are silently ignored, while the real setAccountInfo
                        // also updates those.
                        if (request.containsKey("displayName")) {
                            Object name = request.get("displayName");
                            byToken.displayName = name == null ? null : String.valueOf(name);
                        }
                        answer.put("kind", "identitytoolkit#SetAccountInfoResponse");
                        answer.putAll(account(byToken));
                    }
                    break;
                case "getOobConfirmationCode": {
                    Object type = request.get("requestType");
                    User user = "VERIFY_EMAIL".equals(type) ? byToken
                            : "PASSWORD_RESET".equals(type) && email != null ? usersByEmail.get(email.toLowerCase()) : null;
                    if (user == null) {
                        failure = "VERIFY_EMAIL".equals(type) ? "INVALID_ID_TOKEN"
                                : "PASSWORD_RESET".equals(type) ? "EMAIL_NOT_FOUND" : "INVALID_REQUEST_TYPE";
                    } else {
                        String code = randomText(24);
                        oobCodes.put(code, new String[] {(String) type, user.email.toLowerCase()});
                        Map<String, String> mail = new LinkedHashMap<>();
                        mail.put("requestType", (String) type);
                        mail.put("email", user.email);
                        mail.put("oobCode", code);
                        mail.put("link", "http://" + (host == null ? "127.0.0.1" : host) + "/identitytoolkit/action?mode="
                                + ("VERIFY_EMAIL".equals(type) ? "verifyEmail" : "resetPassword") + "&oobCode=" + code);
                        // The mail is only recorded in the outbox for tests to read, and nothing
                        // is delivered. The real service sends it to the account's address. The
                        // link points back at this server's action path rather than at a hosted
                        // action page.
                        outbox.add(mail);
                        answer.put("kind", "identitytoolkit#GetOobConfirmationCodeResponse");
                        answer.put("email", user.email);
                    }
                    break;
                }
                default:
                    reply(exchange, 404, authError(404, "UNKNOWN_METHOD"));
                    return;
            }
        }
        if (failure != null) {
            reply(exchange, 400, authError(400, failure));
        } else {
            reply(exchange, 200, Json.write(answer));
        }
    }

    /** The link of a mail: verifies the address, or (resetPassword) sets newPassword. */
    private static void action(HttpExchange exchange, Map<String, String> query) throws IOException {
        String text;
        int status = 200;
        synchronized (lock) {
            String[] code = query.get("oobCode") == null ? null : oobCodes.get(query.get("oobCode"));
            User user = code == null ? null : usersByEmail.get(code[1]);
            if (user == null) {
                status = 400;
                text = "This link is not valid (any more).";
            } else if (code[0].equals("VERIFY_EMAIL")) {
                user.emailVerified = true;
                oobCodes.remove(query.get("oobCode"));
                text = "The e-mail address " + user.email + " is verified.";
            } else if (query.get("newPassword") == null || query.get("newPassword").length() < 6) {
                status = 400;
                text = "Give newPassword (6 characters or more).";
            } else {
                user.password = query.get("newPassword");
                oobCodes.remove(query.get("oobCode"));
                text = "The password of " + user.email + " is changed.";
            }
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static User newUser(String email, String password) {
        if (usersByEmail.containsKey(email.toLowerCase())) {
            throw new IllegalArgumentException("account exists: " + email);
        }
        User user = new User();
        user.localId = randomText(28);
        user.email = email;
        user.password = password;
        usersByEmail.put(email.toLowerCase(), user);
        return user;
    }

    private static void signedIn(Map<String, Object> answer, User user) {
        // The idToken is 40 random characters, not a signed JWT as the real service issues. It
        // never expires here, although expiresIn says 3600 seconds. The refresh token is not
        // stored anywhere, so nothing here can exchange it for a new ID token, as the real token
        // service can.
        String token = randomText(40);
        tokens.put(token, user.localId);
        answer.put("localId", user.localId);
        answer.put("email", user.email);
        answer.put("displayName", user.displayName == null ? "" : user.displayName);
        answer.put("idToken", token);
        answer.put("refreshToken", randomText(40));
        answer.put("expiresIn", "3600");
    }

    private static User userOfToken(String token) {
        String localId = tokens.get(token);
        for (User user : usersByEmail.values()) {
            if (user.localId.equals(localId)) {
                return user;
            }
        }
        return null;
    }

    private static Map<String, Object> account(User user) {
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("localId", user.localId);
        account.put("email", user.email);
        account.put("displayName", user.displayName);
        account.put("emailVerified", user.emailVerified);
        return account;
    }

    private static String authError(int code, String message) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("message", message);
        detail.put("domain", "global");
        detail.put("reason", "invalid");
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", (long) code);
        error.put("message", message);
        error.put("errors", Collections.singletonList(detail));
        return Json.write(Collections.singletonMap("error", error));
    }

    private static String randomText(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder out = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            out.append(chars.charAt(random.nextInt(chars.length())));
        }
        return out.toString();
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private interface Handler {
        void handle(HttpExchange exchange) throws IOException;
    }

    private static void handle(HttpExchange exchange, Handler handler) throws IOException {
        try {
            handler.handle(exchange);
        } catch (IllegalArgumentException e) {
            reply(exchange, 400, Json.write(Collections.singletonMap("error", String.valueOf(e.getMessage()))));
        } finally {
            exchange.close();
        }
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(out);
        return out.toByteArray();
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(readAll(exchange), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    /** Percent-decoding of a path part ('+' stays '+'). */
    private static String decode(String raw) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c == '%' && i + 2 < raw.length()) {
                out.write(Integer.parseInt(raw.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] bytes = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(bytes, 0, bytes.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------ JSON

    /** JSON text to and from LinkedHashMap, ArrayList, String, Long, Double, Boolean and null. */
    static final class Json {
        private final String text;
        private int at;

        private Json(String text) {
            this.text = text;
        }

        static Object parse(String text) {
            Json json = new Json(text);
            json.space();
            Object value = json.value();
            json.space();
            if (json.at != text.length()) {
                throw json.error();
            }
            return value;
        }

        private IllegalArgumentException error() {
            return new IllegalArgumentException("Invalid JSON at character " + at);
        }

        private void space() {
            while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
                at++;
            }
        }

        private Object value() {
            if (at >= text.length()) {
                throw error();
            }
            char c = text.charAt(at);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                at++;
                space();
                if (peek('}')) {
                    return map;
                }
                do {
                    space();
                    String key = string();
                    space();
                    expect(':');
                    space();
                    map.put(key, value());
                    space();
                } while (peek(','));
                expect('}');
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                at++;
                space();
                if (peek(']')) {
                    return list;
                }
                do {
                    space();
                    list.add(value());
                    space();
                } while (peek(','));
                expect(']');
                return list;
            }
            if (c == '"') {
                return string();
            }
            if (text.startsWith("true", at)) {
                at += 4;
                return Boolean.TRUE;
            }
            if (text.startsWith("false", at)) {
                at += 5;
                return Boolean.FALSE;
            }
            if (text.startsWith("null", at)) {
                at += 4;
                return null;
            }
            int start = at;
            while (at < text.length() && "+-0123456789.eE".indexOf(text.charAt(at)) >= 0) {
                at++;
            }
            String number = text.substring(start, at);
            try {
                if (number.matches("-?\\d+")) {
                    return Long.parseLong(number);
                }
                return Double.parseDouble(number);
            } catch (NumberFormatException e) {
                throw error();
            }
        }

        private boolean peek(char c) {
            if (at < text.length() && text.charAt(at) == c) {
                at++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!peek(c)) {
                throw error();
            }
        }

        private String string() {
            expect('"');
            StringBuilder out = new StringBuilder();
            while (true) {
                if (at >= text.length()) {
                    throw error();
                }
                char c = text.charAt(at++);
                if (c == '"') {
                    return out.toString();
                }
                if (c != '\\') {
                    out.append(c);
                    continue;
                }
                if (at >= text.length()) {
                    throw error();
                }
                char escaped = text.charAt(at++);
                switch (escaped) {
                    case 'b': out.append('\b'); break;
                    case 'f': out.append('\f'); break;
                    case 'n': out.append('\n'); break;
                    case 'r': out.append('\r'); break;
                    case 't': out.append('\t'); break;
                    case 'u':
                        if (at + 4 > text.length()) {
                            throw error();
                        }
                        out.append((char) Integer.parseInt(text.substring(at, at + 4), 16));
                        at += 4;
                        break;
                    default: out.append(escaped);
                }
            }
        }

        static String write(Object value) {
            StringBuilder out = new StringBuilder();
            write(out, value);
            return out.toString();
        }

        private static final Comparator<String> KEY_ORDER = Comparator
                .comparing((String key) -> key.matches("-?(0|[1-9]\\d{0,8})") ? 0 : 1)
                .thenComparing((a, b) -> a.matches("-?(0|[1-9]\\d{0,8})") && b.matches("-?(0|[1-9]\\d{0,8})")
                        ? Long.compare(Long.parseLong(a), Long.parseLong(b)) : a.compareTo(b));

        private static void write(StringBuilder out, Object value) {
            if (value == null) {
                out.append("null");
            } else if (value instanceof String) {
                out.append('"');
                for (char c : ((String) value).toCharArray()) {
                    switch (c) {
                        case '"': out.append("\\\""); break;
                        case '\\': out.append("\\\\"); break;
                        case '\n': out.append("\\n"); break;
                        case '\r': out.append("\\r"); break;
                        case '\t': out.append("\\t"); break;
                        default:
                            if (c < 0x20) {
                                out.append(String.format("\\u%04x", (int) c));
                            } else {
                                out.append(c);
                            }
                    }
                }
                out.append('"');
            } else if (value instanceof Map) {
                List<String> keys = new ArrayList<>();
                for (Object key : ((Map<?, ?>) value).keySet()) {
                    keys.add(String.valueOf(key));
                }
                keys.sort(KEY_ORDER);
                out.append('{');
                for (int i = 0; i < keys.size(); i++) {
                    if (i > 0) {
                        out.append(',');
                    }
                    write(out, keys.get(i));
                    out.append(':');
                    write(out, ((Map<?, ?>) value).get(keys.get(i)));
                }
                out.append('}');
            } else if (value instanceof Iterable) {
                out.append('[');
                boolean first = true;
                for (Object item : (Iterable<?>) value) {
                    if (!first) {
                        out.append(',');
                    }
                    first = false;
                    write(out, item);
                }
                out.append(']');
            } else if (value instanceof Object[]) {
                write(out, Arrays.asList((Object[]) value));
            } else {
                out.append(value);
            }
        }
    }
}

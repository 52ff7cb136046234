// Part of the Firebase stand-in SDK (no counterpart in the real one): the HTTP link to the local stand-in
// server (its origin is the string resource firebase_standin_url), JSON in and out, and the delivery of
// callbacks on the main looper. A new Application (each Robolectric test) starts a new generation: the
// connections and listeners of the older one stop and deliver nothing more.
package com.google.firebase.internal;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * enterProcess only records the first application it sees and leaves the generation alone. On a
 * later, different application it increments the generation and forgets the server origin, so
 * setServer must be called again before base, or base throws. post captures the generation when it
 * is called, and isCurrent checks it again when the handler runs, so an action posted in an older
 * generation is dropped. request reads the error stream for status 400 and above, so a refused
 * call still returns its status and body to the caller. toJson writes map keys in sorted order and
 * writes whole doubles below 1e15 as integers, so 3.0 becomes 3.
 */
public final class StandInClient {

    private static volatile String server;
    private static Object owner;
    private static volatile int generation;

    private StandInClient() {
    }

    public static final class Response {
        public final int status;
        public final byte[] body;

        Response(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public boolean ok() {
            return status >= 200 && status < 300;
        }
    }

    /** True when application is not the one seen before: a new generation begins. */
    public static synchronized boolean enterProcess(Object application) {
        if (application == null || application == owner) {
            return false;
        }
        boolean changed = owner != null;
        owner = application;
        if (changed) {
            generation++;
            server = null;
        }
        return changed;
    }

    public static int generation() {
        return generation;
    }

    /** Whether things made in generation gen still belong to the running application. */
    public static boolean isCurrent(int gen) {
        if (gen != generation) {
            return false;
        }
        Object current;
        try {
            current = ActivityThread.currentApplication();
        } catch (NullPointerException e) {
            // Robolectric between two tests: no ActivityThread, so no application either.
            current = null;
        }
        synchronized (StandInClient.class) {
            return current == null || current == owner;
        }
    }

    public static void setServer(String origin) {
        if (origin != null && !origin.isEmpty()) {
            server = origin.endsWith("/") ? origin.substring(0, origin.length() - 1) : origin;
        }
    }

    public static String server() {
        return server;
    }

    /** The stand-in server's origin, e.g. http://127.0.0.1:8790. */
    public static String base() {
        String origin = server;
        if (origin == null) {
            throw new IllegalStateException("No firebase_standin_url string resource: the stand-in server is unknown");
        }
        return origin;
    }

    /** Runs action on the main looper unless its generation has ended by then. */
    public static void post(Runnable action) {
        int gen = generation;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isCurrent(gen)) {
                action.run();
            }
        });
    }

    public static Response request(String method, String url, String contentType, byte[] body, int readTimeoutMillis) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(readTimeoutMillis);
            connection.setUseCaches(false);
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = stream.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
            }
            return new Response(status, bytes.toByteArray());
        } finally {
            connection.disconnect();
        }
    }

    public static Response postJson(String url, Object value) throws IOException {
        return request("POST", url, "application/json; charset=utf-8", toJson(value).getBytes(StandardCharsets.UTF_8), 30000);
    }

    /** Percent-encodes one path segment or query value (a space as %20, a slash as %2F). */
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** JSON text to HashMap, ArrayList, String, Long, Double, Boolean or null. */
    public static Object parseJson(String text) throws IOException {
        try {
            return fromJson(new JSONTokener(text).nextValue());
        } catch (JSONException e) {
            throw new IOException("not JSON: " + text, e);
        }
    }

    private static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        if (value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof Integer) {
            return ((Integer) value).longValue();
        }
        return value;
    }

    /** JSON text of a value of the kinds parseJson gives (other numbers and arrays too); map keys sorted. */
    public static String toJson(Object value) {
        StringBuilder out = new StringBuilder();
        writeJson(out, value);
        return out.toString();
    }

    private static void writeJson(StringBuilder out, Object value) {
        if (value == null) {
            out.append("null");
        } else if (value instanceof String || value instanceof Character) {
            out.append(JSONObject.quote(value.toString()));
        } else if (value instanceof Boolean) {
            out.append(value);
        } else if (value instanceof Number) {
            Number number = (Number) value;
            if (value instanceof Double || value instanceof Float) {
                double d = number.doubleValue();
                if (Double.isNaN(d) || Double.isInfinite(d)) {
                    throw new IllegalArgumentException("not a JSON number: " + d);
                }
                out.append(d == Math.rint(d) && Math.abs(d) < 1e15 ? Long.toString((long) d) : Double.toString(d));
            } else {
                out.append(number.longValue());
            }
        } else if (value instanceof Map) {
            out.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> entry : new TreeMap<>((Map<?, ?>) value).entrySet()) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                out.append(JSONObject.quote(String.valueOf(entry.getKey()))).append(':');
                writeJson(out, entry.getValue());
            }
            out.append('}');
        } else if (value instanceof Collection || value instanceof Object[]) {
            Collection<?> items = value instanceof Collection ? (Collection<?>) value : java.util.Arrays.asList((Object[]) value);
            out.append('[');
            boolean first = true;
            for (Object item : items) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                writeJson(out, item);
            }
            out.append(']');
        } else {
            throw new IllegalArgumentException("Cannot store a " + value.getClass().getName() + " (only String, Boolean, numbers, Map and List)");
        }
    }
}

// Stand-in for the vendor's qrCodeToAttendees backend function (/functions/qrCodeToAttendees): keeps each
// call's parameters, in order, and answers with what it kept.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FunctionsStandIn {
    public static final String QR_CODE_TO_ATTENDEES_PATH = "/functions/qrCodeToAttendees";

    private static final List<Map<String, String>> qrCodeToAttendeesCalls = new ArrayList<>();

    private FunctionsStandIn() {
    }

    public static void mount(HttpServer server) {
        server.createContext(QR_CODE_TO_ATTENDEES_PATH, FunctionsStandIn::qrCodeToAttendees);
    }

    public static synchronized void reset() {
        qrCodeToAttendeesCalls.clear();
    }

    /** The parameters of each call so far (decoded), oldest first. */
    public static synchronized List<Map<String, String>> qrCodeToAttendeesCalls() {
        return new ArrayList<>(qrCodeToAttendeesCalls);
    }

    private static void qrCodeToAttendees(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals(QR_CODE_TO_ATTENDEES_PATH)) {
            send(exchange, 404, "");
            return;
        }
        // As a server does: the raw query splits at '&' and the first '=', then each key and value is
        // decoded, so an encoded '&' or '=' stays in its value.
        Map<String, String> parameters = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    parameters.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        if (!parameters.containsKey("eventId") || !parameters.containsKey("eventMode")) {
            send(exchange, 400, "eventId and eventMode are required");
            return;
        }
        synchronized (FunctionsStandIn.class) {
            qrCodeToAttendeesCalls.add(parameters);
        }
        String attendees = parameters.getOrDefault("eventAttendeeEmail", "");
        send(exchange, 200, parameters.get("eventMode") + " " + parameters.get("eventId") + ": "
                + (attendees.isBlank() ? 0 : attendees.split(",").length) + " attendees");
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

// The one stand-in HTTP server on 127.0.0.1:8790 that serves every host the app talks to on this machine
// (each part mounts its own path prefix); plus /files, a plain file server with optional Basic auth
// (the ICS file at a URL, the app-update download).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StandIns {
    public static final int PORT = 8790;
    public static final String BASE = "http://127.0.0.1:" + PORT;

    private static HttpServer server;
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static final Map<String, String> fileCredentials = new ConcurrentHashMap<>();

    private StandIns() {
    }

    /** Starts the server once per process and mounts every part; later calls return at once. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        // Each answer goes out at once (no Nagle delay): the app makes hundreds of small database calls.
        System.setProperty("sun.net.httpserver.nodelay", "true");
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server: port " + PORT + " is taken", e);
        }
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/files/", StandIns::serveFile);
        FirebaseStandIn.mount(server);
        ExchangeStandIn.mount(server);
        GoogleStandIn.mount(server);
        FunctionsStandIn.mount(server);
        server.start();
        MailStandIn.start();
    }

    /** Serves bytes at BASE + "/files/" + name; with a user, only to that user and password (Basic auth). */
    public static void putFile(String name, byte[] content, String user, String password) {
        files.put(name, content);
        if (user == null) {
            fileCredentials.remove(name);
        } else {
            fileCredentials.put(name, "Basic " + Base64.getEncoder()
                    .encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8)));
        }
    }

    public static void removeFile(String name) {
        files.remove(name);
        fileCredentials.remove(name);
    }

    private static void serveFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        byte[] body = files.get(name);
        String expected = fileCredentials.get(name);
        int status = 200;
        if (body == null) {
            status = 404;
        } else if (expected != null && !expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            status = 401;
            exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"files\"");
        }
        if (status != 200) {
            body = new byte[0];
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

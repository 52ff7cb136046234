// Stand-in for FirebaseDatabase: a Realtime Database kept by the local stand-in server, reached over
// HTTP at <firebase_standin_url>/firebase/<database name>.
// Database URL of an app: a loopback URL (the default app's firebase_database_url) is used as it is.
// Any other URL is never called: it is mapped to the stand-in by its database name, the first label of
// its host (https://flight-board-1.firebaseio.com -> <firebase_standin_url>/firebase/flight-board-1);
// an app without a URL uses <project id>-default-rtdb.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.internal.StandInClient;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {

    private static final Map<FirebaseApp, FirebaseDatabase> instances = new HashMap<>();
    private static int instancesGeneration;

    private final String url;
    private final Repo repo;

    private FirebaseDatabase(String url) {
        this.url = url;
        this.repo = new Repo(url);
    }

    public static FirebaseDatabase getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseDatabase getInstance(FirebaseApp app) {
        if (instancesGeneration != StandInClient.generation()) {
            instances.clear();
            instancesGeneration = StandInClient.generation();
        }
        FirebaseDatabase database = instances.get(app);
        if (database == null) {
            database = new FirebaseDatabase(serverUrl(app.getOptions()));
            instances.put(app, database);
        }
        return database;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, Node.checked(path));
    }

    public void goOffline() {
        repo.setOnline(false);
    }

    public void goOnline() {
        repo.setOnline(true);
    }

    String url() {
        return url;
    }

    Repo repo() {
        return repo;
    }

    static String serverUrl(FirebaseOptions options) {
        String databaseUrl = options.getDatabaseUrl();
        if (databaseUrl == null || databaseUrl.trim().isEmpty()) {
            String projectId = options.getProjectId();
            if (projectId == null || projectId.trim().isEmpty()) {
                throw new IllegalStateException("FirebaseDatabase: the app has neither a database URL nor a project id");
            }
            return StandInClient.base() + "/firebase/" + projectId.trim() + "-default-rtdb";
        }
        String text = databaseUrl.trim();
        URI uri = URI.create(text.contains("://") ? text : "https://" + text);
        String host = uri.getHost() == null ? "" : uri.getHost();
        if (host.equals("127.0.0.1") || host.equals("localhost") || host.equals("[::1]") || host.equals("::1")) {
            return text.endsWith("/") ? text.substring(0, text.length() - 1) : text;
        }
        String name = host.contains(".") ? host.substring(0, host.indexOf('.')) : host;
        if (name.isEmpty()) {
            throw new IllegalStateException("FirebaseDatabase: no database name in " + databaseUrl);
        }
        return StandInClient.base() + "/firebase/" + name;
    }
}

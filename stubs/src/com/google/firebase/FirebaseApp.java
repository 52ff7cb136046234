// Stand-in for FirebaseApp: the named apps of this process and their options. The default app is made
// from the string resources (as the real SDK does at start-up) the first time it is asked for. A new
// Application (each Robolectric test) counts as a new process: the apps made before are dropped.
package com.google.firebase;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

import com.google.firebase.internal.StandInClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseApp {

    private static final String DEFAULT_APP_NAME = "[DEFAULT]";
    private static final Map<String, FirebaseApp> apps = new LinkedHashMap<>();

    private final Context applicationContext;
    private final String name;
    private final FirebaseOptions options;

    private FirebaseApp(Context applicationContext, String name, FirebaseOptions options) {
        this.applicationContext = applicationContext;
        this.name = name;
        this.options = options;
    }

    public String getName() {
        return name;
    }

    public FirebaseOptions getOptions() {
        return options;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public static FirebaseApp initializeApp(Context context) {
        synchronized (apps) {
            enterProcess(context);
            FirebaseApp app = apps.get(DEFAULT_APP_NAME);
            if (app != null) {
                return app;
            }
            FirebaseOptions options = FirebaseOptions.fromResource(context);
            return options == null ? null : initializeApp(context, options, DEFAULT_APP_NAME);
        }
    }

    public static FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        synchronized (apps) {
            enterProcess(context);
            // The name is used exactly as given. The Firebase SDK trims it, so " x" and "x" name
            // one app there but two apps here.
            if (apps.containsKey(name)) {
                throw new IllegalStateException("FirebaseApp " + name + " exists already");
            }
            Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            FirebaseApp app = new FirebaseApp(applicationContext, name, options);
            apps.put(name, app);
            return app;
        }
    }

    /** The default app; made from the string resources of the running application when not made yet. */
    public static FirebaseApp getInstance() {
        synchronized (apps) {
            enterProcess(null);
            FirebaseApp app = apps.get(DEFAULT_APP_NAME);
            if (app == null && ActivityThread.currentApplication() != null) {
                app = initializeApp(ActivityThread.currentApplication());
            }
            if (app == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized (no google_app_id resource)");
            }
            return app;
        }
    }

    public static FirebaseApp getInstance(String name) {
        synchronized (apps) {
            enterProcess(null);
            FirebaseApp app = apps.get(name);
            if (app == null) {
                throw new IllegalStateException("FirebaseApp " + name + " does not exist");
            }
            return app;
        }
    }

    public static List<FirebaseApp> getApps(Context context) {
        synchronized (apps) {
            enterProcess(context);
            return new ArrayList<>(apps.values());
        }
    }

    private static void enterProcess(Context context) {
        Application current = ActivityThread.currentApplication();
        if (current == null && context != null && context.getApplicationContext() instanceof Application) {
            current = (Application) context.getApplicationContext();
        }
        if (StandInClient.enterProcess(current)) {
            apps.clear();
        }
        Context resources = context != null ? context : current;
        if (StandInClient.server() == null && resources != null) {
            StandInClient.setServer(FirebaseOptions.resource(resources, "firebase_standin_url"));
        }
    }
}

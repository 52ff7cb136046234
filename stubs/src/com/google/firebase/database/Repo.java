// Part of the Realtime Database stand-in: the link of one FirebaseDatabase to its database on the
// stand-in server. Reads and writes go out at once on the calling thread (queued while offline and sent
// in order when the server answers again); a poller thread long-polls <url>/.poll so that value
// listeners fire again whenever any writer changes the data. Callbacks run on the main looper.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;
import com.google.firebase.internal.StandInClient;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

final class Repo {

    private static final List<Repo> all = new CopyOnWriteArrayList<>();

    private final String url;
    private final int generation = StandInClient.generation();
    private final String clientId = UUID.randomUUID().toString();
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();
    private final List<Registration> waitingReads = new ArrayList<>();
    private final List<Write> waitingWrites = new ArrayList<>();
    private boolean online = true;
    private Boolean connected;
    private boolean refreshAll;
    private Thread poller;
    private long version = -1;

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean continuous;
        volatile boolean active = true;
        boolean posted;
        String lastJson;

        Registration(Query query, ValueEventListener listener, boolean continuous) {
            this.query = query;
            this.listener = listener;
            this.continuous = continuous;
        }
    }

    private static final class Write {
        final String path;
        final String json;
        final TaskCompletionSource<Void> done = new TaskCompletionSource<>();

        Write(String path, String json) {
            this.path = path;
            this.json = json;
        }
    }

    /** The server refused a read (e.g. a bad path): the listener is cancelled. */
    private static final class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    Repo(String url) {
        this.url = url;
        all.removeIf(repo -> !StandInClient.isCurrent(repo.generation));
        all.add(this);
    }

    // ---------------------------------------------------------------- listeners

    void listen(Query query, ValueEventListener listener, boolean continuous) {
        Registration registration = new Registration(query, listener, continuous);
        if (isInfo(query.path)) {
            // Only .info/connected gets a value here; other .info locations such as
            // serverTimeOffset, which Firebase fills, give null in this stub.
            deliver(registration, query.path.equals(".info/connected") ? connectedNow() : null);
            if (continuous) {
                registrations.add(registration);
                ensurePoller();
            }
            return;
        }
        if (continuous) {
            registrations.add(registration);
            ensurePoller();
        }
        // Nothing is cached, so while offline a single read waits for the server, where Firebase
        // can answer from data it already holds.
        if (!refresh(registration) && !continuous) {
            synchronized (this) {
                waitingReads.add(registration);
            }
            ensurePoller();
        }
    }

    void unlisten(Query query, ValueEventListener listener) {
        List<Registration> candidates = new ArrayList<>(registrations);
        synchronized (this) {
            candidates.addAll(waitingReads);
        }
        for (Registration registration : candidates) {
            if (registration.listener == listener && registration.query.path.equals(query.path)) {
                registration.active = false;
                registrations.remove(registration);
                synchronized (this) {
                    waitingReads.remove(registration);
                }
            }
        }
    }

    private static boolean isInfo(String path) {
        return path.equals(".info") || path.startsWith(".info/");
    }

    /** Reads the registration's location and hands the value on if it is new to it; false when offline. */
    private boolean refresh(Registration registration) {
        synchronized (registration) {
            if (!registration.active || registration.posted) {
                return true;
            }
            Object value;
            try {
                value = fetch(registration.query.path);
            } catch (IOException e) {
                setConnected(false);
                return false;
            } catch (Refused e) {
                registration.active = false;
                registrations.remove(registration);
                DatabaseError error = new DatabaseError(e.getMessage());
                StandInClient.post(() -> registration.listener.onCancelled(error));
                return true;
            }
            Object selected = registration.query.select(value);
            String json = StandInClient.toJson(selected);
            if (json.equals(registration.lastJson)) {
                return true;
            }
            registration.lastJson = json;
            deliver(registration, selected);
            return true;
        }
    }

    private void deliver(Registration registration, Object value) {
        Query query = registration.query;
        DataSnapshot snapshot = new DataSnapshot(query.location(), value, query.orderBy);
        if (!registration.continuous) {
            registration.posted = true;
        }
        StandInClient.post(() -> {
            if (registration.active) {
                if (!registration.continuous) {
                    registration.active = false;
                }
                registration.listener.onDataChange(snapshot);
            }
        });
    }

    private boolean refreshOverlapping(List<String> paths) {
        boolean reached = true;
        for (Registration registration : registrations) {
            if (!registration.active || isInfo(registration.query.path)) {
                continue;
            }
            for (String path : paths) {
                if (Node.overlap(path, registration.query.path)) {
                    reached &= refresh(registration);
                    break;
                }
            }
        }
        return reached;
    }

    private Object fetch(String path) throws IOException, Refused {
        synchronized (this) {
            if (!online) {
                throw new IOException("offline");
            }
        }
        StandInClient.Response response = StandInClient.request("GET", location(path), null, null, 30000);
        if (response.status >= 500) {
            throw new IOException("stand-in server answered " + response.status);
        }
        setConnected(true);
        if (!response.ok()) {
            throw new Refused(response.status + " " + response.text());
        }
        return Node.clean(StandInClient.parseJson(response.text()));
    }

    private String location(String path) {
        StringBuilder out = new StringBuilder(url);
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                out.append('/').append(StandInClient.encode(segment));
            }
        }
        return out.append(path.isEmpty() ? "/.json" : ".json").toString();
    }

    // ---------------------------------------------------------------- writes

    Task<Void> write(String path, Object value) {
        // The value is not applied locally first: listeners here see a write only after the server
        // takes it and it is read back, while Firebase raises local events at once, offline too.
        Write write = new Write(path, StandInClient.toJson(value));
        boolean queued;
        synchronized (this) {
            queued = !online || !waitingWrites.isEmpty();
            if (queued) {
                waitingWrites.add(write);
            }
        }
        if (!queued) {
            try {
                send(write);
            } catch (IOException e) {
                setConnected(false);
                synchronized (this) {
                    waitingWrites.add(write);
                }
                queued = true;
            }
        }
        if (queued) {
            ensurePoller();
        }
        return write.done.getTask();
    }

    private void send(Write write) throws IOException {
        boolean remove = write.json.equals("null");
        StandInClient.Response response = StandInClient.request(remove ? "DELETE" : "PUT", location(write.path),
                remove ? null : "application/json; charset=utf-8", remove ? null : write.json.getBytes(StandardCharsets.UTF_8), 30000);
        if (response.status >= 500) {
            throw new IOException("stand-in server answered " + response.status);
        }
        setConnected(true);
        if (!response.ok()) {
            write.done.setException(new FirebaseException("Write to " + write.path + " refused: " + response.status + " " + response.text()));
            return;
        }
        write.done.setResult(null);
        for (Repo repo : all) {
            if (repo.url.equals(url) && StandInClient.isCurrent(repo.generation)) {
                repo.refreshOverlapping(Collections.singletonList(write.path));
            }
        }
    }

    private void flushWrites() throws IOException {
        while (true) {
            Write write;
            synchronized (this) {
                if (waitingWrites.isEmpty()) {
                    return;
                }
                write = waitingWrites.get(0);
            }
            send(write);
            synchronized (this) {
                waitingWrites.remove(0);
            }
        }
    }

    // ---------------------------------------------------------------- connection

    synchronized void setOnline(boolean on) {
        if (online == on) {
            return;
        }
        online = on;
        if (!on) {
            refreshAll = true;
            setConnected(false);
        } else if (poller == null) {
            connected = null;
        }
        notifyAll();
    }

    private boolean connectedNow() {
        synchronized (this) {
            if (connected != null || !online) {
                return Boolean.TRUE.equals(connected);
            }
        }
        try {
            StandInClient.Response response = StandInClient.request("GET", url + "/.poll?since=-1", null, null, 5000);
            setConnected(response.ok());
        } catch (IOException e) {
            setConnected(false);
        }
        synchronized (this) {
            return Boolean.TRUE.equals(connected);
        }
    }

    private synchronized void setConnected(boolean now) {
        Boolean before = connected;
        connected = now;
        if (before == null || before == now) {
            return;
        }
        for (Registration registration : registrations) {
            if (registration.active && registration.query.path.equals(".info/connected")) {
                deliver(registration, now);
            }
        }
    }

    private synchronized void ensurePoller() {
        if (poller != null) {
            return;
        }
        if (online) {
            try {
                poll(-1);
            } catch (IOException e) {
                setConnected(false);
            }
        }
        poller = new Thread(this::pollLoop, "firebase stand-in " + url);
        poller.setDaemon(true);
        poller.start();
    }

    /** Asks the server for changes after version since; returns the changed paths (null: all may have changed). */
    @SuppressWarnings("unchecked")
    private List<String> poll(long since) throws IOException {
        // Changes by other clients arrive through this long poll, not through the push connection
        // Firebase keeps open.
        StandInClient.Response response = StandInClient.request("GET",
                url + "/.poll?since=" + since + "&client=" + clientId, null, null, 30000);
        if (!response.ok()) {
            throw new IOException("stand-in server answered " + response.status);
        }
        setConnected(true);
        Map<String, Object> answer = (Map<String, Object>) StandInClient.parseJson(response.text());
        long now = ((Number) answer.get("version")).longValue();
        if (now == version) {
            return Collections.emptyList();
        }
        boolean wasKnown = version >= 0;
        version = now;
        if (!wasKnown || Boolean.TRUE.equals(answer.get("all")) || !(answer.get("paths") instanceof List)) {
            return null;
        }
        List<String> paths = new ArrayList<>();
        for (Object path : (List<Object>) answer.get("paths")) {
            paths.add(Node.normalize(String.valueOf(path)));
        }
        return paths;
    }

    private void pollLoop() {
        boolean registered = true;
        while (StandInClient.isCurrent(generation)) {
            synchronized (this) {
                if (!online) {
                    if (registered) {
                        bye();
                        registered = false;
                    }
                    try {
                        wait(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                    continue;
                }
            }
            try {
                flushWrites();
                serveWaitingReads();
                boolean all;
                synchronized (this) {
                    all = refreshAll;
                    refreshAll = false;
                }
                if (all && !refreshOverlapping(Collections.singletonList(""))) {
                    throw new IOException("stand-in server unreachable");
                }
                registered = true;
                List<String> changed = poll(version);
                if (!refreshOverlapping(changed == null ? Collections.singletonList("") : changed)) {
                    throw new IOException("stand-in server unreachable");
                }
            } catch (IOException e) {
                setConnected(false);
                synchronized (this) {
                    refreshAll = true;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException interrupted) {
                    return;
                }
            }
        }
        bye();
    }

    private void serveWaitingReads() throws IOException {
        List<Registration> reads;
        synchronized (this) {
            reads = new ArrayList<>(waitingReads);
        }
        for (Registration registration : reads) {
            if (!refresh(registration)) {
                throw new IOException("stand-in server unreachable");
            }
            synchronized (this) {
                waitingReads.remove(registration);
            }
        }
    }

    private void bye() {
        try {
            StandInClient.request("GET", url + "/.poll?client=" + clientId + "&bye=1", null, null, 2000);
        } catch (IOException e) {
            // the server forgets a silent client after a while all the same
        }
    }
}

// Stand-in for com.google.android.gms.analytics.Tracker: keeps the fields set on it and, for every
// hit sent, records the hit's parameters merged over those fields in sentHits (tests read it);
// nothing leaves the machine.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    /** Every hit sent by any tracker, oldest first: "&tid" (tracking id) and the other parameters. */
    public static final List<Map<String, String>> sentHits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private final Map<String, String> fields = new HashMap<>();

    Tracker(String trackingId) {
        fields.put("&tid", trackingId);
    }

    public void set(String key, String value) {
        synchronized (fields) {
            if (value == null) {
                fields.remove(key);
            } else {
                fields.put(key, value);
            }
        }
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit;
        synchronized (fields) {
            hit = new HashMap<>(fields);
        }
        hit.putAll(params);
        sentHits.add(Collections.unmodifiableMap(hit));
    }
}

/*
 * Application subclass that builds Google Analytics trackers lazily and caches one per TrackerName
 * key in mTracker. Repeat calls with the same key return the same Tracker. The GoogleAnalytics
 * instance is fetched only when a tracker is missing from the map.
 */
package mibeto.MeetingRoomSchedule;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class AnalyticsApplication extends Application {
    private RequestQueue RequestQueue;
    /**
     * Synchronized on the application instance; creates and stores a tracker when mTracker holds
     * none for trackerId.
     */
    public synchronized Tracker getDefaultTracker(TrackerName trackerId) {
        if (!mTracker.containsKey(trackerId)) {
            analytics = GoogleAnalytics.getInstance(this);
            // APP_TRACKER is built from the PropertyID string and GLOBAL_TRACKER from the
            // global_tracker XML resource. With only two enum constants, the last resource is
            // reached only by a null trackerId, which HashMap accepts as a key.
            Tracker t = (trackerId == TrackerName.APP_TRACKER) ? analytics.newTracker(PropertyID)
                    : (trackerId == TrackerName.GLOBAL_TRACKER) ? analytics.newTracker(R.xml.global_tracker)
                    : analytics.newTracker(R.xml.ecommrtcr_tracker);

            mTracker.put(trackerId, t);

        }
        return mTracker.get(trackerId);
    }

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER
    }

    private static GoogleAnalytics analytics;
    private static AnalyticsApplication sInstance;
    public HashMap<TrackerName, Tracker> mTracker = new HashMap<TrackerName, Tracker>();
    private static final String PropertyID = "UA-XXXXXXXX-X";
}

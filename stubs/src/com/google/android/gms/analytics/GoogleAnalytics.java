// Stand-in for com.google.android.gms.analytics.GoogleAnalytics: hands out Trackers for a tracking
// id, given directly or in a tracker configuration xml (<string name="ga_trackingId">).
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            Context application = context.getApplicationContext();
            instance = new GoogleAnalytics(application != null ? application : context);
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    public Tracker newTracker(int configResId) {
        String trackingId = null;
        try (XmlResourceParser parser = context.getResources().getXml(configResId)) {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Only ga_trackingId is read from the configuration, whereas the library also
                // applies its other settings, such as ga_sampleFrequency and
                // ga_autoActivityTracking.
                if (event == XmlPullParser.START_TAG && "string".equals(parser.getName())
                        && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    trackingId = parser.nextText().trim();
                }
            }
        } catch (IOException | XmlPullParserException e) {
            throw new IllegalArgumentException("Cannot read tracker configuration " + configResId, e);
        }
        return new Tracker(trackingId);
    }
}

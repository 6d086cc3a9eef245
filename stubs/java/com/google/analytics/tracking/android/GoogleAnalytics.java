// Stand-in for Google Analytics v3's GoogleAnalytics: one tracker per tracking id.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {
    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();
    private final Map<String, Tracker> trackers = new HashMap<String, Tracker>();

    /**
     * Context unused here; the library builds its first instance from it.
     */
    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized Tracker getTracker(String trackingId) {
        if (!trackers.containsKey(trackingId)) {
            trackers.put(trackingId, new Tracker());
        }
        return trackers.get(trackingId);
    }
}

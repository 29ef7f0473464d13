// Stands in for Google Analytics' GoogleAnalytics (play-services-analytics-impl, not served): makes the tracker.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    public static GoogleAnalytics getInstance(Context context) {
        // Unlike Google Analytics, which returns one shared instance, this stub returns a new
        // instance on every call.
        return new GoogleAnalytics();
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}

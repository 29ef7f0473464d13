// Stands in for Google Analytics' Tracker (play-services-analytics-impl, not served): each hit is
// logged (android.util.Log, tag "Analytics") with the tracking id, the current screen name and its fields.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        // Only logs the hit here; Google Analytics queues it for dispatch.
        Log.i("Analytics", trackingId + " screen=" + screenName + " " + hit);
    }
}

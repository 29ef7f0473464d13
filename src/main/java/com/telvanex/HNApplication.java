/*
 * Creates the shared analytics tracker once per process in onCreate, after DebugHelper.init, and
 * publishes it through a static field for the rest of the app.
 */
package com.telvanex;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import common.app.util.DebugHelper;

/**
 * The app's Application; sets up the tracker that AnalyticsUtils sends every screen and event
 * through.
 */
public class HNApplication extends Application {

    private static final String TRACKING_ID = "UA-00000000-1";

    /**
     * Null until onCreate has run; assigned only there.
     */
    public static Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        DebugHelper.init(this);
        tracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
    }
}

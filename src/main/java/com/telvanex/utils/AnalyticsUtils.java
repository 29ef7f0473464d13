/*
 * Sends Google Analytics screen-view and event hits through the shared tracker kept statically on
 * HNApplication, turning string resource ids into text before sending. Screen tracking sets the
 * tracker's screen name and then sends a screen-view hit. The URL variant maps a few URL resource
 * ids to their analytics screen names. Each event helper ends in trackEvent and differs only in
 * which arguments come from resources.
 */
package com.telvanex.utils;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.telvanex.HNApplication;
import com.telvanex.rewards.R;

public class AnalyticsUtils {

    // Screen analytics

    public static void trackScreen(Context context, int screenResId) {
        // The screen name is set on the tracker itself, so it stays attached to later hits from
        // the same tracker until it is set again.
        HNApplication.tracker.setScreenName(context.getString(screenResId));
        HNApplication.tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void trackScreenForUrl(Context context, int urlResId) {
        // Any URL id other than these three sends no hit at all.
        switch (urlResId) {
            case R.string.url_faq:
                trackScreen(context, R.string.analytics_faq);
                break;
            case R.string.url_tandcs:
                trackScreen(context, R.string.analytics_tandc);
                break;
            case R.string.url_privacypolicy:
                trackScreen(context, R.string.analytics_privacy_policy);
                break;
        }
    }

    // Event analytics

    public static void trackEvent(String category, String action, String label) {
        HNApplication.tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }

    public static void trackEventFromResources(Context context, int categoryResId, int actionResId, int labelResId) {
        trackEvent(context.getString(categoryResId), context.getString(actionResId), context.getString(labelResId));
    }

    public static void trackEventWithLabel(Context context, int categoryResId, int actionResId, String label) {
        trackEvent(context.getString(categoryResId), context.getString(actionResId), label);
    }

}

// Stands in for the Salesforce Marketing Cloud SDK (not served): the members the app calls.
// The app hands the SDK no Context, so the stand-in works on the running Application; the contact's
// attributes are kept in its SharedPreferences "marketingcloud_attributes".
package com.salesforce.marketingcloud;

import android.app.ActivityThread;
import android.content.Context;

import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.registration.RegistrationManager;

public class MarketingCloudSdk {

    public interface WhenReadyListener {
        void ready(MarketingCloudSdk sdk);
    }

    private static final MarketingCloudSdk sdk = new MarketingCloudSdk();

    private final PushMessageManager pushMessageManager = new PushMessageManager();

    /** Hands the ready sdk to the listener, at once. */
    public static void requestSdk(WhenReadyListener listener) {
        // Calls back immediately even without init, unlike the Marketing Cloud SDK, which hands
        // over the instance only once it has been initialised.
        listener.ready(sdk);
    }

    public PushMessageManager getPushMessageManager() {
        return pushMessageManager;
    }

    public Prepare d() {
        return new Prepare();
    }

    /** The contact's attributes. */
    public RegistrationManager getRegistrationManager() {
        return new RegistrationManager(ActivityThread.currentApplication().getSharedPreferences("marketingcloud_attributes", Context.MODE_PRIVATE));
    }

    /** What d() gives: the app calls its a() before each edit of the attributes; there is nothing to prepare here. */
    public static class Prepare {
        public void a() {
        }
    }
}

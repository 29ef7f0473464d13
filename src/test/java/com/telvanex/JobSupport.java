/*
 * Each test gets a fresh LoyaltyServer, with service.host pointing the app at it. After the test,
 * the server is stopped, the property cleared and the default EventBus dropped. The helpers build
 * on each other: openHome signs in a seeded member, marks the tutorials as seen, starts
 * HomeActivity and uses waitFor until HomeFragment is shown. openDrawerItem and nextStarted then
 * drive and inspect navigation from there.
 */
package com.telvanex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.telvanex.home.HomeActivity;
import com.telvanex.home.HomeFragment;
import com.telvanex.login.service.AccountService;
import com.telvanex.rewards.R;

import common.app.util.PrefsHelper;

import de.greenrobot.event.EventBus;

import java.util.function.BooleanSupplier;

import loyaltyserver.LoyaltyServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the job tests: the loyalty server replacement on a free local port with the app pointed at
 * it, a bounded wait that idles the main looper while replies arrive, and a signed-in member.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobSupport {

    protected LoyaltyServer server;

    @Before
    public void startServer() {
        server = LoyaltyServer.start(0);
        // @Before runs before every test body, so activities built in the test already see this
        // host.
        System.setProperty("service.host", server.url());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("service.host");
        // The default EventBus outlives a test in the shared sandbox: drop it with its subscribers.
        java.lang.reflect.Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        // Setting the static field to null makes the next getDefault build a new bus with no
        // subscribers.
        instance.set(null, null);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until the condition holds, letting network replies arrive (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        // 500 rounds of at most 20 ms of sleep give the 10 s bound, though time spent idling adds
        // to it.
        for (int i = 0; i < 500; i++) {
            // Idling runs queued main-thread work, such as Retrofit callbacks posted back to it,
            // before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Sleeping away from the main looper gives the network threads time to deliver
                // replies.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in 10 s");
    }

    /** Stores a seeded member as the signed-in user, as a sign-in would (token and customer number set). */
    protected MemberProfile signIn(String email) {
        // The server supplies the member as JSON, which Gson turns into the profile that saveUser
        // stores.
        MemberProfile member = new Gson().fromJson(server.member(email), MemberProfile.class);
        AccountService.saveUser(context(), member);
        return member;
    }

    /** Card tutorials seen: their looping hint would keep the looper busy. */
    protected static void tutorialsSeen() {
        PrefsHelper.putBoolean(context(), "pref_shown_tutorial", true);
        PrefsHelper.putBoolean(context(), "pref_shown_points_tutorial", true);
    }

    /** Waits until home shows its home screen, which it does once the member's data has loaded. */
    protected static void waitForHomeScreen(HomeActivity home) {
        // Only the fragment in the main content container is checked, so any other screen shown
        // there keeps the wait going.
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.main_viewgroup_content) instanceof HomeFragment);
    }

    /** Signs the member in and opens home on its home screen. */
    protected HomeActivity openHome(String email) {
        signIn(email);
        tutorialsSeen();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForHomeScreen(home);
        return home;
    }

    /** Clicks a row of the navigation drawer, given by its label, and lets its screen come up. */
    protected static void openDrawerItem(HomeActivity home, int item) {
        // Drawer rows are found by a tag equal to their label's resource id, so item must be such
        // an id, for example R.string.navigation_item_benefits.
        home.findViewById(R.id.main_navigationview).findViewWithTag(item).performClick();
        // A single idle runs the work that follows the click; it does not wait for network
        // replies.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity or other intent started by the app, or null. */
    protected static Intent nextStarted() {
        // Each call removes the returned intent from the queue Robolectric keeps, so the same
        // intent is not returned twice.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

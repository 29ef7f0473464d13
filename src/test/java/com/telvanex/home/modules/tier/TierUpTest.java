/*
 * Checks the tier-up flow for a member saved locally as Silver while the server holds Gold. A
 * refresh starts the tier-up screen, stores the profile as accepted, and both the home module and
 * the started screen name Gold. countTierUps drains started intents and counts those aimed at
 * TierUpActivity, so a later pause and resume of home must leave the count at one.
 */
package com.telvanex.home.modules.tier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telvanex.JobSupport;
import com.telvanex.MemberProfile;
import com.telvanex.home.HomeActivity;
import com.telvanex.login.service.AccountService;
import com.telvanex.rewards.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class TierUpTest extends JobSupport {

    private int tierUps;
    private Intent tierUp;

    @Test
    public void aMemberWhoseTierRoseSeesTheTierUpScreenOnce() throws Exception {
        // A deep copy, so the Silver tier changes only the locally saved profile and not the
        // server's member record.
        JsonObject silver = server.member("gina.gold@example.com").deepCopy();
        silver.addProperty("tierName", "Silver");
        AccountService.saveUser(context(), new Gson().fromJson(silver, MemberProfile.class));
        tutorialsSeen();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        waitForHomeScreen(home.get());
        assertFalse(countTierUps());

        // What a completed pull does (the spinner's end is not drawn here): the layout tells its listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.get().findViewById(R.id.home_swiperefreshlayout_pull))).onRefresh();
        // countTierUps doubles as the wait condition, and each poll consumes the intents it looks
        // at.
        waitFor(this::countTierUps);
        assertTrue(AccountService.loadUser(context()).isAccepted());
        assertEquals("Gold", ((TextView) home.get().findViewById(R.id.module_tier_up_textview_tier)).getText().toString());
        TierUpActivity screen = Robolectric.buildActivity(TierUpActivity.class, tierUp).setup().get();
        assertEquals("Gold", ((TextView) screen.findViewById(R.id.tier_up_textview_tier)).getText().toString());

        // Resuming home again must not start the tier-up screen a second time.
        home.pause().resume();
        countTierUps();
        assertEquals(1, tierUps);
    }

    private boolean countTierUps() {
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            // Implicit intents have no component, so the null check comes before reading the class
            // name.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(TierUpActivity.class.getName())) {
                tierUp = i;
                tierUps++;
            }
        }
        return tierUps > 0;
    }
}

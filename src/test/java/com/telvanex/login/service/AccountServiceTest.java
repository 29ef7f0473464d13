/*
 * Checks how AccountService.refreshProfile merges a fetched profile into the stored user. refresh
 * registers a collector, starts the refresh, waits for any UserEvent or ServiceEvent, then
 * unregisters and returns the last one seen. stored() reads the raw stored JSON so that nesting of
 * linkedProfile can be inspected directly. Cases cover a normal refresh, a stored user who is a
 * different member, and profiles the refresh refuses.
 */
package com.telvanex.login.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.telvanex.JobSupport;
import com.telvanex.MemberProfile;
import com.telvanex.login.service.events.UserEvent;
import com.telvanex.service.ServiceEvent;

import common.app.util.PrefsHelper;

import de.greenrobot.event.EventBus;

import org.junit.Test;

public class AccountServiceTest extends JobSupport {

    /**
     * EventBus chooses the onEvent overload by event type; both overloads write the same field, so
     * it holds whichever arrived last.
     */
    public static class Events {
        public Object last;

        public void onEvent(UserEvent e) {
            last = e;
        }

        public void onEvent(ServiceEvent e) {
            last = e;
        }
    }

    private Object refresh(MemberProfile cached) {
        Events events = new Events();
        EventBus.getDefault().register(events);
        AccountService.refreshProfile(context(), cached);
        waitFor(() -> events.last != null);
        // Unregistering stops this collector from catching events from a later refresh.
        EventBus.getDefault().unregister(events);
        return events.last;
    }

    private static JsonObject stored() {
        return PrefsHelper.getObject(context(), "prefs.key.user", JsonObject.class);
    }

    @Test
    public void refreshLinksTheStoredUserOneLevelDeep() {
        MemberProfile gina = signIn("gina.gold@example.com");
        server.member("gina.gold@example.com").addProperty("points", 2300);
        assertEquals(UserEvent.REQUEST_TYPE.GET_PROFILE, ((UserEvent) refresh(gina)).getType());
        // 1,800 stored points against 2300 fetched gives the difference of 500, and the stored
        // token is kept.
        assertEquals(500, AccountService.loadUser(context()).getPointsDifference());
        assertEquals("token-gina", AccountService.loadUser(context()).getToken());

        refresh(AccountService.loadUser(context()));
        assertEquals(2300, stored().getAsJsonObject("linkedProfile").get("points").getAsInt());
        // A second refresh links only the previous profile, so the nesting never goes deeper than
        // one level.
        assertFalse(stored().getAsJsonObject("linkedProfile").has("linkedProfile"));
    }

    @Test
    public void anotherStoredMemberIsReplacedUnlinked() {
        MemberProfile gina = signIn("gina.gold@example.com");
        // Signing in as the other member leaves that member stored, so refreshing the first
        // profile finds a different customer.
        signIn("sam.silver@example.com");
        refresh(gina);
        assertEquals("40000102", stored().get("customerNumber").getAsString());
        assertFalse(stored().has("linkedProfile"));
    }

    @Test
    public void incompleteOrRefusedProfilesAreReportedAndNotStored() {
        MemberProfile gina = signIn("gina.gold@example.com");
        server.member("gina.gold@example.com").addProperty("tierName", "Bronze");
        // A Bronze profile is reported with a result ending in the GetProfile path, and the stored
        // Gold profile stays unchanged.
        assertTrue(((ServiceEvent) refresh(gina)).getResult().endsWith("/CustomerLoyalty/GetProfile"));
        assertEquals("Gold", stored().get("tierName").getAsString());

        gina.setToken("expired");
        assertEquals("InvalidToken", ((ServiceEvent) refresh(gina)).getResult());
        assertEquals("token-gina", stored().get("token").getAsString());
    }
}

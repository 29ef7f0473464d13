/*
 * Checks how the home screen builds its module views from the served home config and member data,
 * and how pull-to-refresh rebuilds them. Tests edit the fake server's member or config JSON before
 * opening home, then poll the content group with module() until the expected view type appears.
 * Other cases cover a tap on an empty active-reward module, the config loader's first-run fallback
 * timed against its event, and AutoFitTextView's lineSpacingExtra attribute. pull() and module()
 * are also used by other tests.
 */
package com.telvanex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvavik.views.AutoFitTextView;
import com.telvanex.JobSupport;
import com.telvanex.home.modules.benefits.BenefitsModuleView;
import com.telvanex.home.modules.faq.FAQModuleView;
import com.telvanex.home.modules.points.PointsEarnedModuleView;
import com.telvanex.home.modules.rewards.RewardActiveModuleView;
import com.telvanex.home.modules.rewards.RewardEarningPeriodModuleView;
import com.telvanex.home.modules.rewards.RewardRedeemedModuleView;
import com.telvanex.home.modules.website.VisitWebsiteModuleView;
import com.telvanex.home.service.HomeConfigLoader;
import com.telvanex.rewards.R;
import com.telvanex.service.ServiceEvent;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeActivityTest extends JobSupport {

    @Test
    public void buildsTheModulesTheMemberCallsForAndPullToRefreshReloadsThem() throws Exception {
        HomeActivity home = openHome("gina.gold@example.com");
        // Modules appear asynchronously; once the first is there the rest are asserted without
        // waiting, so they must be built in the same pass.
        waitFor(() -> module(home, BenefitsModuleView.class) != null);
        assertNotNull(module(home, RewardActiveModuleView.class));
        assertNotNull(module(home, RewardRedeemedModuleView.class));
        assertNotNull(module(home, FAQModuleView.class));
        assertNull(module(home, VisitWebsiteModuleView.class));
        assertNull(module(home, PointsEarnedModuleView.class));

        // The member starts at 1,800 points, as the closed ID card shows, so 2050 after the
        // refresh gives the 250 expected in the earned module.
        server.member("gina.gold@example.com").addProperty("points", 2050);
        pull(home.findViewById(R.id.home_swiperefreshlayout_pull));
        waitFor(() -> module(home, PointsEarnedModuleView.class) != null);
        TextView earned = module(home, PointsEarnedModuleView.class).findViewById(R.id.module_points_earned_textview_points);
        assertEquals("250", earned.getText().toString());
    }

    @Test
    public void aMemberPastTheTopThresholdOpensHomeWithTheEarningPeriod() {
        // Raising earned progress to 1200 before home opens is what this member needs to get the
        // earning-period module.
        server.member("pat.platinum@example.com").getAsJsonObject("progress").addProperty("earned", 1200);
        HomeActivity home = openHome("pat.platinum@example.com");
        waitFor(() -> module(home, RewardEarningPeriodModuleView.class) != null);
    }

    @Test
    public void activeModulesAfterAnInactiveOneAreStillBuilt() {
        // Turns off the first configured module, so building must skip it and still go on to the
        // FAQ module after it.
        server.homeConfig().getAsJsonArray("modules").get(0).getAsJsonObject().addProperty("active", false);
        HomeActivity home = openHome("gina.gold@example.com");
        waitFor(() -> module(home, FAQModuleView.class) != null);
    }

    @Test
    public void aTapOnTheActiveRewardModuleBeforeItHasARewardOpensNothing() {
        // Inflated with no parent and no reward bound, so a click must start nothing.
        LayoutInflater.from(context()).inflate(R.layout.module_rewards_active, null).performClick();
        assertNull(nextStarted());
    }

    /**
     * Null until the bus delivers an event, then whether a cached config existed at that moment.
     */
    private Boolean configCachedWhenTold;

    /**
     * EventBus finds this handler on the registered test instance by its name and delivers it on
     * the main thread.
     */
    public void onEventMainThread(ServiceEvent event) {
        configCachedWhenTold = HomeConfigLoader.loadCachedConfig(context()) != null;
    }

    @Test
    public void aFailedConfigFetchOnAFirstRunCachesTheBundledConfigBeforeTellingListeners() {
        // A host path the fake server does not serve makes the config fetch fail.
        System.setProperty("service.host", server.url() + "/missing");
        EventBus.getDefault().register(this);
        new HomeConfigLoader().initialize(context());
        waitFor(() -> configCachedWhenTold != null);
        assertTrue(configCachedWhenTold);
    }

    @Test
    public void aFittedTextTakesItsLineSpacingExtraAsADimension() {
        AutoFitTextView text = new AutoFitTextView(context(),
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.lineSpacingExtra, "4px").build());
        // Pixel units are not scaled by density, so "4px" must come back as exactly 4f.
        assertEquals(4f, text.getLineSpacingExtra(), 0f);
    }

    /** What a completed pull does: the layout tells its refresh listener. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        // The refresh listener lives in the layout's private mListener field; calling it by
        // reflection skips the gesture and spinner.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Returns the first direct child of the home content group that is an instance of type, or
     * null when nothing matches or that group is not in the layout.
     */
    public static View module(HomeActivity home, Class<?> type) {
        ViewGroup content = home.findViewById(R.id.home_viewgroup_content);
        for (int i = 0; content != null && i < content.getChildCount(); i++) {
            if (type.isInstance(content.getChildAt(i))) {
                return content.getChildAt(i);
            }
        }
        return null;
    }
}

/*
 * Clicks every navigation drawer row in reverse order. After each click it checks that the
 * matching fragment fills the content area, that the title is the row label (the home row uses the
 * app name instead), and that the ID card is hidden only on feedback. It then checks that the FAQ
 * and terms links open their URLs and that logout clears the stored user, starts the welcome
 * screen and finishes home.
 */
package com.telvanex.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvanex.JobSupport;
import com.telvanex.addpoints.AddPointsFragment;
import com.telvanex.benefits.BenefitsFragment;
import com.telvanex.feedback.FeedbackFragment;
import com.telvanex.home.HomeActivity;
import com.telvanex.home.HomeFragment;
import com.telvanex.login.service.AccountService;
import com.telvanex.profile.ProfileFragment;
import com.telvanex.progress.ProgressFragment;
import com.telvanex.rewards.R;
import com.telvanex.rewards.RewardsFragment;
import com.telvanex.transactions.TransactionsFragment;
import com.telvanex.welcome.WelcomeActivity;

import org.junit.Test;

public class NavigationViewTest extends JobSupport {

    /**
     * Order must match the drawer rows: entry i is the fragment that row i shows.
     */
    private static final Class<?>[] SCREENS = {HomeFragment.class, RewardsFragment.class, ProgressFragment.class,
            TransactionsFragment.class, BenefitsFragment.class, ProfileFragment.class, AddPointsFragment.class, FeedbackFragment.class};

    @Test
    public void eachItemShowsItsScreenTheLinksOpenTheirPagesAndLogoutSignsOut() {
        HomeActivity home = openHome("gina.gold@example.com");
        ViewGroup rows = home.findViewById(R.id.navigation_viewgroup_content);
        // Going from last to first means the home row is clicked after another screen, so every
        // click changes the shown fragment.
        for (int i = SCREENS.length - 1; i >= 0; i--) {
            final Class<?> screen = SCREENS[i];
            rows.getChildAt(i).performClick();
            waitFor(() -> screen.isInstance(shown(home)));
            String label = ((TextView) rows.getChildAt(i).findViewById(R.id.navigation_row_textview)).getText().toString();
            assertEquals(i == 0 ? home.getString(R.string.harvey_nichols) : label, home.getTitle().toString());
            assertEquals(screen == FeedbackFragment.class ? View.GONE : View.VISIBLE, home.findViewById(R.id.main_idview).getVisibility());
        }
        // Drains the intents started while navigating, so each link check reads only the intent
        // its own click started.
        while (nextStarted() != null) {
        }

        home.findViewById(R.id.navigation_textview_faq).performClick();
        assertView(nextStarted(), home.getString(R.string.url_faq));
        home.findViewById(R.id.navigation_textview_tandcs).performClick();
        assertView(nextStarted(), home.getString(R.string.url_tandcs));

        home.findViewById(R.id.navigation_textview_logout).performClick();
        assertNull(AccountService.loadUser(home));
        assertEquals(WelcomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    private static Object shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.main_viewgroup_content);
    }

    private static void assertView(Intent intent, String url) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(url), intent.getData());
    }
}

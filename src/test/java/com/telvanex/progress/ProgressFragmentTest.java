package com.telvanex.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telvanex.JobSupport;
import com.telvanex.home.HomeActivity;
import com.telvanex.home.HomeFragment;
import com.telvanex.rewards.R;

import common.app.util.PrefsHelper;

import androidx.fragment.app.FragmentPagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProgressFragmentTest extends JobSupport {

    @Test
    public void showsHistoricPeriodsThenTheCurrentAndTheNext() {
        signIn("sam.silver@example.com");
        PrefsHelper.putBoolean(context(), "pref_shown_tutorial", true);
        PrefsHelper.putBoolean(context(), "pref_shown_points_tutorial", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.main_viewgroup_content) instanceof HomeFragment);
        home.findViewById(R.id.main_navigationview).findViewWithTag(R.string.navigation_item_progress).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = home.findViewById(R.id.progress_pager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(4, pages.getCount());
        assertEquals("No reward", centre(pages, 0));
        assertEquals("Reward earned", centre(pages, 1));
        assertTrue(centre(pages, 2).startsWith("40"));
        assertEquals("Next period", centre(pages, 3));
        assertEquals(2, pager.getCurrentItem());
    }

    private static String centre(FragmentPagerAdapter pages, int position) {
        return ((TextView) pages.getItem(position).getView().findViewById(R.id.reward_progress_points_total)).getText().toString();
    }
}

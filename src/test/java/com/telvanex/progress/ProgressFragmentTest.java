package com.telvanex.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telvanex.JobSupport;
import com.telvanex.home.HomeActivity;
import com.telvanex.rewards.R;

import androidx.fragment.app.FragmentPagerAdapter;

import org.junit.Test;

public class ProgressFragmentTest extends JobSupport {

    @Test
    public void showsHistoricPeriodsThenTheCurrentAndTheNext() {
        HomeActivity home = openHome("sam.silver@example.com");
        openDrawerItem(home, R.string.navigation_item_progress);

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

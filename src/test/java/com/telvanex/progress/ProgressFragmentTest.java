/*
 * Drives the progress screen through the home activity's drawer and checks the pager of period
 * pages it builds. The first test opens progress, goes back home and opens progress again, then
 * expects four pages: two historic periods, the current one and the next, with the pager resting
 * on the current one. The second test clears a stored historic period's start date before opening,
 * to check that the page still gets a view. The centre and text helpers read a TextView by id from
 * a page fragment's view.
 */
package com.telvanex.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telvanex.JobSupport;
import com.telvanex.home.HomeActivity;
import com.telvanex.progress.service.HistoricPeriodData;
import com.telvanex.progress.service.RewardProgress;
import com.telvanex.progress.service.RewardProgressLoader;
import com.telvanex.rewards.R;

import androidx.fragment.app.FragmentPagerAdapter;

import org.junit.Test;

public class ProgressFragmentTest extends JobSupport {

    @Test
    public void showsHistoricPeriodsThenTheCurrentAndTheNextEachTimeItOpens() {
        HomeActivity home = openHome("sam.silver@example.com");
        openDrawerItem(home, R.string.navigation_item_progress);
        openDrawerItem(home, R.string.navigation_item_home);
        // Reopening after going home must still leave four pages, so the count below also checks
        // that pages are not added a second time.
        openDrawerItem(home, R.string.navigation_item_progress);

        ViewPager pager = home.findViewById(R.id.progress_pager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(4, pages.getCount());
        assertEquals("No reward", centre(pages, 0));
        assertEquals("Reward earned", centre(pages, 1));
        // The current period's centre shows a points figure, so only its leading digits are
        // checked.
        assertTrue(centre(pages, 2).startsWith("40"));
        assertEquals("Next period", centre(pages, 3));
        for (int i = 0; i < 2; i++) {
            HistoricPeriodData period = (HistoricPeriodData) pages.getItem(i).getArguments().getSerializable("historic_data");
            // Each historic page's year label must be the first four characters of the start date
            // held in that fragment's "historic_data" argument.
            assertEquals(period.startDate.substring(0, 4), text(pages, i, R.id.reward_progress_year));
        }
        // Index 2 is the current period, which comes after the two historic ones.
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void aPastPeriodWithoutAStartDateStillOpens() {
        HomeActivity home = openHome("sam.silver@example.com");
        RewardProgress progress = RewardProgressLoader.loadProgress(context());
        // Changing the loaded progress and saving it back before opening progress means the pages
        // are built from the altered stored data.
        progress.historicRewardsPeriods.historicPeriodData.get(0).startDate = null;
        RewardProgressLoader.saveProgress(context(), progress);
        openDrawerItem(home, R.string.navigation_item_progress);

        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.progress_pager)).getAdapter();
        assertEquals(4, pages.getCount());
        assertNotNull(pages.getItem(1).getView());
    }

    private static String centre(FragmentPagerAdapter pages, int position) {
        return text(pages, position, R.id.reward_progress_points_total);
    }

    private static String text(FragmentPagerAdapter pages, int position, int id) {
        // This needs the fragment to have a view already, because getView returns null before a
        // fragment has created one.
        return ((TextView) pages.getItem(position).getView().findViewById(id)).getText().toString();
    }
}

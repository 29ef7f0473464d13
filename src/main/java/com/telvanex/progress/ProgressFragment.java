/*
 * Builds the swipeable progress screen: one HistoricRewardFragment per stored historic period,
 * then the current-progress page, then the next-earning-period page. onCreate loads the
 * RewardProgress and builds the page list and adapter once. onCreateView attaches that adapter to
 * the pager, opens it on the current-progress page when historic data exists, and hooks the page
 * indicator to the pager.
 */
package com.telvanex.progress;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvanex.progress.service.HistoricPeriodData;
import com.telvanex.progress.service.HistoricPeriodSummary;
import com.telvanex.progress.service.RewardProgress;
import com.telvanex.progress.service.RewardProgressLoader;
import com.telvanex.rewards.R;
import com.lanvavik.views.ViewPagerPageIndicator;

import java.util.ArrayList;
import java.util.Collections;

public class ProgressFragment extends Fragment {

	@Bind(R.id.progress_pager)
	ViewPager mViewPager;

    @Bind(R.id.progress_pager_indicator)
    ViewPagerPageIndicator mViewPagerPageIndicator;

    FragmentPagerAdapter pagerAdapter;

	ArrayList<Fragment> pages;
	private RewardProgress progressData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


        progressData = RewardProgressLoader.loadProgress(getActivity());

        pages = new ArrayList<>();

        if (progressData != null && progressData.historicRewardsPeriods != null) {
            HistoricPeriodSummary historicRewards = progressData.historicRewardsPeriods;

            ArrayList<HistoricPeriodData> historicPeriods = historicRewards.historicPeriodData;

            // Historic pages are added only when the count is positive and the list is non-empty;
            // otherwise the pager holds just the two fixed pages.
            if (historicRewards.historicPeriodCount > 0 && historicPeriods != null && !historicPeriods.isEmpty()) {
                // Reverses the loaded list in place, so the pages run in the opposite order to the
                // stored list.
                Collections.reverse(historicPeriods);
                for ( HistoricPeriodData historicPeriod : historicPeriods) {

                    Bundle arguments = new Bundle();
                    // Each page receives its period through arguments under the key that
                    // HistoricRewardFragment reads.
                    arguments.putSerializable("historic_data", historicPeriod);

                    Fragment fragment = new HistoricRewardFragment();
                    fragment.setArguments(arguments);

                    pages.add(fragment);
                }
            }
        }

        // These two pages always come last, so the current-progress page sits at pages.size() - 2.
        pages.add(new CurrentProgressFragment());

        pages.add(new NextEarningPeriodFragment());


        // Built in onCreate, so the same page list and adapter are reused if the view is
        // recreated. getItem returns the prebuilt page at a position and getCount returns the page count.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            // page at the given position
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            // number of pages
            @Override
            public int getCount() {
                return pages.size();
            }
        };
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.progress_fragment, container, false);
		ButterKnife.bind(this, view);


        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side of the visible one alive instead of recreating them
        // on each swipe.
        mViewPager.setOffscreenPageLimit(4);


        // When the summary is missing no historic pages exist, so the pager's default first page
        // is already the current-progress page.
        if ( progressData != null && progressData.historicRewardsPeriods != null) {
            // Selects the current progress page, which follows the historic pages added, e.g. 3
            // historic pages give index 3.
            mViewPager.setCurrentItem(pages.size() - 2);
        }
	    mViewPagerPageIndicator.setViewPager(mViewPager);

		return view;
	}

}

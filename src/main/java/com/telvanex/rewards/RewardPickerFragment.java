/*
 * Lets the user browse the available rewards in a swipeable pager and open one in
 * RewardDetailActivity. onCreateView builds one RewardChoiceView page for each available reward in
 * the locally loaded catalog; clicking a page logs the choice and launches the detail screen with
 * that reward's barcode. onResume reloads the catalog and closes the activity when the catalog is
 * missing or RewardUtils.summarize does not report it as new.
 */
package com.telvanex.rewards;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telvanex.ViewPagerAdapter;
import com.telvanex.rewards.helper.RewardUtils;
import com.telvanex.rewards.service.Reward;
import com.telvanex.rewards.service.RewardList;
import com.telvanex.rewards.service.RewardsRepository;
import com.telvanex.rewards.views.RewardChoiceView;
import com.telvanex.utils.AnalyticsUtils;
import com.lanvavik.views.ViewPagerPageIndicator;

import java.util.ArrayList;

public class RewardPickerFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsUtils.trackScreen(getActivity(), R.string.analytics_rewards_choose);
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View rootView = layoutInflater.inflate(R.layout.rewards_picker, container, false);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.rewards_picker_viewpager);
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.reward_viewpager_margin));
        // Keeps up to two pages on each side of the current one alive, so neighbouring choices are
        // not rebuilt while swiping.
        viewPager.setOffscreenPageLimit(2);
        ViewPagerPageIndicator viewPagerPageIndicator = (ViewPagerPageIndicator) rootView.findViewById(R.id.rewards_picker_viewpagerpageindicator);
        RewardList rewardList = RewardsRepository.loadRewards(getActivity());
        ArrayList<View> pages = new ArrayList<>();
        // A null catalog or null list gives an empty pager rather than a crash.
        if (rewardList != null && rewardList.getRewards() != null) {
            for (final Reward r : rewardList.getRewards()) {
                // Rewards that are not available get no page, so the pager can hold fewer pages
                // than the catalog has rewards.
                if (r.isAvailable()) {
                    RewardChoiceView chooser = (RewardChoiceView) getActivity().getLayoutInflater().inflate(R.layout.rewards_choice, null, false);
                    chooser.setReward(r);
                    chooser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsUtils.trackEventWithLabel(getActivity(), R.string.analytics_category_rewards_choose,
                                    R.string.analytics_rewards_choose_action_view_reward,
                                    r.getName());

                            Intent intent = new Intent(getActivity(), RewardDetailActivity.class);
                            // The barcode, not the list position, identifies the reward; the
                            // detail screen looks it up again in its own copy of the catalog.
                            intent.putExtra(RewardDetailActivity.extraRewardBarcode, r.getBarcode());
                            startActivity(intent);
                        }
                    });

                    pages.add(chooser);
                }
            }
        }

        viewPager.setAdapter(new ViewPagerAdapter(pages));

        viewPagerPageIndicator.setViewPager(viewPager);

        //Hide the indicator if there is only one reward.
        if(pages.size() == 1){
            viewPagerPageIndicator.setVisibility(View.INVISIBLE);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        RewardList catalog = RewardsRepository.loadRewards(getActivity());

        // Because this runs in onResume, the check repeats each time the user comes back, for
        // example from RewardDetailActivity, and not only on first display.
        if (catalog == null || !RewardUtils.summarize(catalog.getRewards()).isNew()) {
            // Nothing left to pick, close the picker
            getActivity().finish();
        }
    }
}

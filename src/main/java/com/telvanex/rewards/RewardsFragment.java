/*
 * Builds the rewards screen as a vertical pager whose first page holds a horizontal pager of
 * reward cards and whose later pages show reward info. onCreateView inflates the layouts, wires
 * the pagers and listeners, and may open on the info page from the "extra_show_help" argument.
 * Each onResume reloads the stored rewards and rebuilds the card list in a fixed order: redeemed
 * cards, then one new-reward card, then active cards. The horizontal adapter is attached once, and
 * later refreshes only swap its pages. The card list is shared state between refreshRewards and
 * the page listener, which marks the visible card.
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
import com.telvanex.rewards.helper.RewardsState;
import com.telvanex.rewards.service.Reward;
import com.telvanex.rewards.service.RewardList;
import com.telvanex.rewards.service.RewardsRepository;
import com.telvanex.rewards.views.RewardsActiveView;
import com.telvanex.rewards.views.RewardsNewView;
import com.telvanex.rewards.views.RewardsRedeemedView;
import com.telvanex.utils.AnalyticsUtils;
import com.lanvavik.views.VerticalViewPager;
import com.lanvavik.views.ViewPagerPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class RewardsFragment extends Fragment {

    private ViewPager viewPager;
    private ViewPagerPageIndicator pageIndicator;
    private ViewPagerAdapter pagerAdapter;
    /**
     * False until the first refreshRewards attaches the adapter and indicator, so the starting
     * card is chosen only on the first resume.
     */
    private boolean pagerInitialised;
    /**
     * Each view added here must be a ViewPagerAdapter.Callback2, because the page listener
     * casts every one.
     */
    private ArrayList<View> rewardViews = new ArrayList<>();
    private VerticalViewPager verticalPager;
    View contentView;
    View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layouts are inflated with the activity's inflater rather than the one passed in.
        LayoutInflater activityInflater = getActivity().getLayoutInflater();
        AnalyticsUtils.trackScreen(getActivity(), R.string.analytics_rewards);

        View viewWrapper = activityInflater.inflate(R.layout.rewards, container, false);
        // Inflated without a parent because it becomes a page of the vertical pager rather than a
        // child of the container.
        contentView = activityInflater.inflate(R.layout.rewards_content, null, false);
        emptyView = contentView.findViewById(R.id.rewards_example_viewgroup_parent);

        viewPager = (ViewPager) contentView.findViewById(R.id.rewards_viewpager);
        pageIndicator = (ViewPagerPageIndicator) contentView.findViewById(R.id.rewards_viewpagerpageIndicator);
        // Starts without pages; refreshRewards fills it with the reward cards.
        pagerAdapter = new ViewPagerAdapter(null);
        // Keeps up to two cards on each side of the current one alive, so nearby cards are not
        // recreated while swiping.
        viewPager.setOffscreenPageLimit(2);

        pageIndicator.setOnPageChangedListener(new ViewPagerPageIndicator.PageChangedListener() {

            @Override
            public void onPageChanged(int currentPage) {
                // Each card learns whether it is the selected page; with three cards and page 1
                // selected, the cards get false, true, false.
                for (int n = 0; n < rewardViews.size(); n++) {
                    ViewPagerAdapter.Callback2 rewardsBaseView = (ViewPagerAdapter.Callback2) rewardViews.get(n);
                    rewardsBaseView.onChanged(n == currentPage);
                }
            }

        });

        contentView.findViewById(R.id.rewards_textview_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls smoothly to the item whose index is one less than the vertical pager's
                // current child view count.
                verticalPager.scrollToItem((verticalPager.getChildCount() - 1), true);
            }
        });

        verticalPager = (VerticalViewPager) viewWrapper.findViewById(R.id.rewards_verticalviewpager);
        verticalPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly while a scroll is in progress, so this event may
                // be logged many times for one swipe that involves page 1.
                if (position == 1) {
                    AnalyticsUtils.trackEventFromResources(getActivity(), R.string.analytics_category_rewards, R.string.analytics_rewards_action_view_rewards_info, R.string.analytics_blank);
                }

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The vertical pager starts with three pages: the rewards content, an info page from
        // createInfoView, and a second info page built the same way inline.
        ArrayList<View> pageList = new ArrayList<>();
        pageList.add(contentView);
        pageList.add(createInfoView());
        View secondPage = LayoutInflater.from(getActivity()).inflate(R.layout.rewards_info, null);
        secondPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verticalPager.setCurrentItem(0);
            }
        });
        pageList.add(secondPage);
        verticalPager.setAdapter(new ViewPagerAdapter(pageList));

        // With no arguments the vertical pager stays at its default first page; "extra_show_help"
        // set to true opens on the first info page.
        Bundle args = getArguments();
        if (args != null) {
            boolean showHelp = args.getBoolean("extra_show_help", false);
            verticalPager.setCurrentItem(showHelp ? 1 : 0);
        }

        return viewWrapper;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the picker or detail screens shows freshly
        // loaded rewards.
        refreshRewards();
    }


    private void refreshRewards() {
        contentView.findViewById(R.id.rewards_textview_info).setVisibility(View.VISIBLE);

        // Emptied first so cards from an earlier refresh are not kept.
        rewardViews.clear();
        RewardList rewardList = RewardsRepository.loadRewards(getActivity());
        // Stays 0 when nothing loads, leaving the card list empty and the empty view shown.
        int rewardsOffset = 0;
        if (rewardList != null) {
            List<Reward> rewards = rewardList.getRewards();
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            RewardsState rewardsState = RewardUtils.summarize(rewards);

            if (rewardsState.hasRedeemed()) {
                for (Reward reward : rewards) {
                    if (reward.isRedeemed()) {
                        RewardsRedeemedView rewardView = (RewardsRedeemedView) inflater.inflate(R.layout.rewards_redeemed, null);
                        rewardView.setReward(reward);
                        rewardViews.add(rewardView);
                    }
                }
            }

            // Redeemed cards come first, so this count is the index of the first new or active
            // card; with two redeemed, one new and one active reward the list is R, R, N, A and
            // the offset is 2.
            rewardsOffset = rewardViews.size();

            if (rewardsState.isNew()) {
                // When a new reward exists, the vertical pager is set to just two pages: the
                // content page and one info page.
                ViewPagerAdapter verticalAdapter = (ViewPagerAdapter) verticalPager.getAdapter();
                ArrayList<View> pageList = new ArrayList<>();
                pageList.add(contentView);
                pageList.add(createInfoView());
                verticalAdapter.setPages(pageList);
                RewardsNewView rewardsView = (RewardsNewView) inflater.inflate(R.layout.rewards_new, null);
                rewardsView.setRewardState(rewardsState);
                rewardsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsUtils.trackEventFromResources(getActivity(), R.string.analytics_category_rewards, R.string.analytics_rewards_action_view_choices, R.string.analytics_blank);

                        Intent intent = new Intent(getActivity(), RewardPickerActivity.class);
                        startActivity(intent);
                    }
                });
                // Only one new-reward card is added, whatever the number of valid rewards not yet
                // active.
                rewardViews.add(rewardsView);
            }

            if (rewardsState.isActive()) {
                for (final Reward reward : rewards) {
                    if (reward.isActive()) {
                        // The same two-page reset runs again for each active reward, before that
                        // reward's card is built.
                        ViewPagerAdapter verticalAdapter = (ViewPagerAdapter) verticalPager.getAdapter();
                        ArrayList<View> pageList = new ArrayList<>();
                        pageList.add(contentView);
                        pageList.add(createInfoView());
                        verticalAdapter.setPages(pageList);

                        RewardsActiveView rewardView = (RewardsActiveView) inflater.inflate(R.layout.rewards_active, null);
                        rewardView.setReward(reward);
                        rewardView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AnalyticsUtils.trackEventWithLabel(getActivity(), R.string.analytics_category_rewards, R.string.analytics_rewards_action_view_reward, reward.getName());

                                Intent intent = new Intent(getActivity(), RewardDetailActivity.class);
                                intent.putExtra(RewardDetailActivity.extraRewardBarcode, reward.getBarcode());
                                startActivity(intent);
                            }
                        });
                        rewardViews.add(rewardView);
                    }
                }
            }
        }

        // The example layout is shown only when no card of any kind was built.
        emptyView.setVisibility(rewardViews.size() == 0 ? View.VISIBLE : View.GONE);

        // On later resumes this replaces the cards in the already attached adapter without moving
        // the current page.
        pagerAdapter.setPages(rewardViews);
        if (!pagerInitialised) {
            viewPager.setAdapter(pagerAdapter);
            pageIndicator.setViewPager(viewPager);
            // Start on the first non-redeemed reward when there is one
            if (rewardsOffset < rewardViews.size()) {
                viewPager.setCurrentItem(rewardsOffset);
            }
            pagerInitialised = true;
        }
    }

    /**
     * Builds one info page; tapping it returns the vertical pager to the rewards content page.
     */
    private View createInfoView() {
        View secondPage = LayoutInflater.from(getActivity()).inflate(R.layout.rewards_info, null);
        secondPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verticalPager.setCurrentItem(0);
            }
        });
        return secondPage;
    }
}

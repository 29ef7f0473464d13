/*
 * Builds the home screen as an ordered stack of module views described by a HomeConfig. The cached
 * config is used if present, otherwise the bundled one; it is then sorted, inactive entries are
 * skipped, and each moduleID is sent to an add method. Each add method decides from locally saved
 * profile, tier, reward, promotion and benefit data whether to inflate its view. loadModules runs
 * on every onResume and after a successful refresh, clearing the container each time.
 * Pull-to-refresh only posts a HomePlaceholder event; the host activity fetches data and then
 * calls refresh. Some modules also start one-time activities.
 */
package com.telvanex.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvanex.MemberProfile;
import com.telvanex.benefits.service.BenefitsRepository;
import com.telvanex.home.contract.HomeModule;
import com.telvanex.home.modules.points.PointsEarnedModuleView;
import com.telvanex.home.modules.points.PointsNeededModuleView;
import com.telvanex.home.modules.promotions.PromotionModuleView;
import com.telvanex.home.modules.promotions.service.PromotionCampaign;
import com.telvanex.home.modules.promotions.service.PromotionControl;
import com.telvanex.home.modules.promotions.service.PromotionRepository;
import com.telvanex.home.modules.rewards.RewardActiveModuleView;
import com.telvanex.home.modules.rewards.RewardEarningPeriodModuleView;
import com.telvanex.home.modules.rewards.RewardPeriodModuleView;
import com.telvanex.home.modules.rewards.RewardPickerModuleView;
import com.telvanex.home.modules.rewards.RewardRedeemedActivity;
import com.telvanex.home.modules.rewards.RewardRedeemedModuleView;
import com.telvanex.home.modules.tier.TierUpActivity;
import com.telvanex.home.modules.tier.TierUpModuleView;
import com.telvanex.home.modules.welcome.WelcomeModuleView;
import com.telvanex.home.placeholder.HomePlaceholder;
import com.telvanex.home.service.HomeConfig;
import com.telvanex.home.service.HomeConfigLoader;
import com.telvanex.login.service.AccountService;
import com.telvanex.progress.service.RewardProgressLoader;
import com.telvanex.rewards.R;
import com.telvanex.rewards.helper.RewardUtils;
import com.telvanex.rewards.helper.RewardsState;
import com.telvanex.rewards.service.Reward;
import com.telvanex.rewards.service.RewardList;
import com.telvanex.rewards.service.RewardsRepository;
import com.telvanex.service.ServiceResponse;
import com.telvanex.tier.service.Tier;
import com.telvanex.tier.service.TierStorage;
import com.telvanex.tier.service.Tiers;
import com.telvanex.utils.AnalyticsUtils;
import com.telvanex.utils.PreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HomeFragment extends Fragment {
    private ViewGroup contentView;
    private SwipeRefreshLayout refreshLayout;

    private void loadModules() {
        HomeConfig homeConfig = HomeConfigLoader.loadCachedConfig(getActivity());
        // Use bundled config if no cached config is available
        if (homeConfig == null) {
            homeConfig = HomeConfigLoader.loadBundledConfig(getActivity());
        }
        // The config's list must be an ArrayList, or this cast throws ClassCastException.
        ArrayList<com.telvanex.home.service.HomeModule> homeModules = (ArrayList<com.telvanex.home.service.HomeModule>) homeConfig.mHomeModules;
        // Sorts the config's list in place. The loop below skips inactive modules.
        Collections.sort(homeModules);
        ArrayList<HomeModule> modules = new ArrayList<>();
        // Views are added in config order. Unknown ids are ignored, and a repeated id adds its
        // module again.
        for (com.telvanex.home.service.HomeModule homeModule : homeModules) {
            if (!homeModule.active) {
                continue;
            }
            switch (homeModule.moduleID) {
                case "welcome":
                    addWelcomeModule(modules);
                    break;
                case "benefits":
                    addBenefitsModule(modules);
                    break;
                case "profile":
                    addProfileModule(modules);
                    break;
                case "promotion":
                    addPromotionModule(modules);
                    break;
                case "points":
                    addPointsModule(modules);
                    break;
                case "nextTier":
                    addNextTierModule(modules);
                    break;
                case "newTier":
                    addNewTierModule(modules);
                    break;
                case "nextReward":
                    addNextRewardModule(modules);
                    break;
                case "earningPeriod":
                    addEarningPeriodModule(modules);
                    break;
                case "chooseReward":
                    addRewardPickerModule(modules);
                    break;
                case "activeReward":
                    addActiveRewardModule(modules);
                    break;
                case "redeemedReward":
                    addRedeemedRewardModule(modules);
                    break;
                case "whatsNew":
                    addWhatsNewModule(modules);
                    break;
                case "faq":
                    addFaqModule(modules);
                    break;
                default:
                    break;
            }
        }

        // Clearing first means repeated loads replace the modules rather than stacking them. Each
        // module view must implement HomeModule and also be a View for the casts in this method to
        // hold.
        contentView.removeAllViews();
        for (HomeModule module : modules) {
            contentView.addView((View) module);
        }
    }

    private void addProfileModule(ArrayList<HomeModule> modules) {
        MemberProfile memberProfile = AccountService.loadUser(getActivity());

        // Shown only while the member's details are incomplete.
        if (!memberProfile.isDetailsComplete()) {
            HomeModule profileModule = (HomeModule) inflateModule(R.layout.module_complete_profile);
            modules.add(profileModule);
        }
    }

    private void addEarningPeriodModule(ArrayList<HomeModule> modules) {
        ServiceResponse progressResult = RewardProgressLoader.loadProgress(getActivity());

        // Needs a saved progress response that succeeded; with none, or a failed one, the module
        // is left out.
        if (progressResult != null && progressResult.isSuccess()) {
            RewardEarningPeriodModuleView earningPeriodModule = (RewardEarningPeriodModuleView) inflateModule(R.layout.module_rewards_earning_period);
            modules.add(earningPeriodModule);
        }
    }

    private void addFaqModule(ArrayList<HomeModule> modules) {
        HomeModule moduleView = (HomeModule) inflateModule(R.layout.module_faq);
        modules.add(moduleView);
    }

    private void addPointsModule(ArrayList<HomeModule> modules) {
        MemberProfile memberProfile = AccountService.loadUser(getActivity());

        // For example, a difference of 150 shows the module with 150 while hasDayElapsed reports
        // false, and the timestamp is rewritten each time the module is shown. A difference of 0
        // or less deletes the key, so the next gain starts with no timestamp.
        int pointsEarned = memberProfile.getPointsDifference();
        if (pointsEarned > 0) {
            if (!PreferenceUtils.hasDayElapsed(getActivity(), "pref_points_earned")) {
                PointsEarnedModuleView pointsEarnedModule = (PointsEarnedModuleView) inflateModule(R.layout.module_points_earned);
                pointsEarnedModule.setPointsEarned(pointsEarned);
                modules.add(pointsEarnedModule);
                PreferenceUtils.saveCurrentTime(getActivity(), "pref_points_earned");
            }
        } else {
            PreferenceUtils.removeKey(getActivity(), "pref_points_earned");
        }
    }

    private void addNextTierModule(ArrayList<HomeModule> modules) {
        MemberProfile memberProfile = AccountService.loadUser(getActivity());
        Tiers tiers = TierStorage.loadTiers(getActivity());

        // Members whose tier level equals the Club or Black index never see this module.
        if (memberProfile.getTierLevel() != Tiers.getTierIndex("Club") && memberProfile.getTierLevel() != Tiers.getTierIndex("Black")) {
            Tier nextTier = null;
            if (tiers != null) {
                // The next tier is the one at level + 1. It stays null when no tiers are saved.
                nextTier = tiers.getTier(memberProfile.getTierLevel() + 1);
            }

            boolean movingTierMonth = false;
            Calendar cal = Calendar.getInstance();
            // The prompt is hidden in February and March.
            if (cal.get(Calendar.MONTH) == Calendar.FEBRUARY || cal.get(Calendar.MONTH) == Calendar.MARCH) {
                movingTierMonth = true;
            }

            // For example, a member at level 1 with 800 points and a next tier of 1000 points sees
            // the module. At 1000 points or more it is hidden.
            if (nextTier != null && !movingTierMonth && memberProfile.getPoints() < nextTier.getPoints()) {
                PointsNeededModuleView pointsNeededModule = (PointsNeededModuleView) inflateModule(R.layout.module_points_needed);
                pointsNeededModule.bindTier(memberProfile, nextTier);
                modules.add(pointsNeededModule);
            }
        }
    }

    private void addPromotionModule(ArrayList<HomeModule> modules) {
        PromotionControl promotionControl = PromotionRepository.load(getActivity());
        if (promotionControl == null) {
            return;
        }

        MemberProfile profile = AccountService.loadUser(getActivity());
        PromotionCampaign campaign;

        // The tier name is matched without regard to case. Any name that is not listed falls
        // through to the silver campaign.
        switch (profile.getTierName().toUpperCase()) {
            case "BLACK":
                campaign = promotionControl.black;
                break;
            case "PLATINUM":
                campaign = promotionControl.platinum;
                break;
            case "GOLD":
                campaign = promotionControl.gold;
                break;
            case "SILVER":
            default:
                campaign = promotionControl.silver;
        }

        // Needs both a campaign for this tier and an active promotion control.
        if (campaign != null && promotionControl.isActive()) {
            PromotionModuleView promotionModule = (PromotionModuleView) inflateModule(R.layout.module_promotion);
            promotionModule.setPromotion(campaign);
            modules.add(promotionModule);
        }
    }

    private void addNextRewardModule(ArrayList<HomeModule> modules) {
        RewardPeriodModuleView periodModule = (RewardPeriodModuleView) inflateModule(R.layout.module_rewards_period);
        modules.add(periodModule);
    }

    private void addRewardPickerModule(ArrayList<HomeModule> modules) {
        RewardList rewardList = RewardsRepository.loadRewards(getActivity());
        RewardsState rewardsState = null;
        if (rewardList != null) {
            rewardsState = RewardUtils.summarize(rewardList.getRewards());
        }

        // Shown only when the rewards summary reports a new reward, and it is bound to the reward
        // the summary holds.
        if (rewardsState != null && rewardsState.isNew()) {
            RewardPickerModuleView pickerModule = (RewardPickerModuleView) inflateModule(R.layout.module_rewards_picker);
            Reward reward = rewardsState.getReward();
            pickerModule.setReward(reward);
            modules.add(pickerModule);
        }
    }

    private void addRedeemedRewardModule(ArrayList<HomeModule> modules) {
        RewardList rewardList = RewardsRepository.loadRewards(getActivity());
        RewardsState rewardsState = null;
        if (rewardList != null) {
            rewardsState = RewardUtils.summarize(rewardList.getRewards());
        }

        if (rewardsState != null && rewardsState.hasRedeemed()) {
            // One view is added for each reward returned by redeemedOnly.
            for (Reward reward : RewardUtils.redeemedOnly(rewardList.getRewards())) {
                RewardRedeemedModuleView rewardedModule = (RewardRedeemedModuleView) inflateModule(R.layout.module_rewards_redeemed);
                rewardedModule.setReward(reward);
                modules.add(rewardedModule);
            }

            final Reward redeemReward = RewardUtils.findRedeemedActive(HomeFragment.this.getContext());
            final boolean redeemedModalShown = PreferenceUtils.loadBoolean(HomeFragment.this.getContext(), "pref_redeemed_shown");
            // The redeemed-reward screen is started only while pref_redeemed_shown is false. The
            // flag is then saved as true, so later module loads do not open the screen again.
            if(redeemReward != null && !redeemedModalShown) {
                Intent rewardRedeemedIntent = new Intent(getActivity(), RewardRedeemedActivity.class);
                rewardRedeemedIntent.putExtra("extra_reward_name", redeemReward.getName());
                rewardRedeemedIntent.putExtra("extra_reward_image", redeemReward.getImageURL());
                startActivity(rewardRedeemedIntent);
                PreferenceUtils.saveBoolean(HomeFragment.this.getContext(), "pref_redeemed_shown",true);
            }
        }
    }

    private void addNewTierModule(ArrayList<HomeModule> modules) {
        MemberProfile memberProfile = AccountService.loadUser(getActivity());
        Tiers tiers = TierStorage.loadTiers(getActivity());

        // Needs the tier-above flag on the profile and saved tier data.
        if (memberProfile.isTierAboveLinked() && tiers != null) {
            Tier tier = tiers.getTier(memberProfile.getTierLevel());

            // Unlike the welcome and points modules, this method does not save a timestamp. It
            // only deletes the key once hasDayElapsed reports true.
            if (!PreferenceUtils.hasDayElapsed(getActivity(), "pref_tier_up")) {
                TierUpModuleView tierUpModule = (TierUpModuleView) inflateModule(R.layout.module_tier_up);
                tierUpModule.setTier(tier);
                modules.add(tierUpModule);
            } else {
                PreferenceUtils.removeKey(getActivity(), "pref_tier_up");
            }

            // The TierUpActivity is started once per saved profile, because accepted is saved as
            // true right after it is launched.
            if (!memberProfile.isAccepted()) {
                Intent tierUpIntent = new Intent(getActivity(), TierUpActivity.class);
                tierUpIntent.putExtra("extra_tier", tier.getName());
                startActivity(tierUpIntent);

                memberProfile.setAccepted(true);
                AccountService.saveUser(getActivity(), memberProfile);
            }
        }
    }

    private void addWhatsNewModule(ArrayList<HomeModule> modules) {
        HomeModule visitWebsiteModule = (HomeModule) inflateModule(R.layout.module_visit_website);
        modules.add(visitWebsiteModule);
    }

    private void addWelcomeModule(ArrayList<HomeModule> modules) {
        // The current time is saved each time the welcome module is shown.
        if (!PreferenceUtils.hasDayElapsed(getActivity(), "pref_welcome_shown")) {
            WelcomeModuleView welcomeModule = (WelcomeModuleView) inflateModule(R.layout.module_welcome);
            modules.add(welcomeModule);
            PreferenceUtils.saveCurrentTime(getActivity(), "pref_welcome_shown");
        }
    }

    /**
     * Called by the host activity after the data reload. On failure the existing modules stay and
     * only the spinner stops.
     */
    public void refresh(boolean success) {
        if (success) {
            loadModules();
        }

        refreshLayout.setRefreshing(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsUtils.trackScreen(getActivity(), R.string.analytics_home);
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.home, container, false);
        contentView = (ViewGroup) rootView.findViewById(R.id.home_viewgroup_content);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.home_swiperefreshlayout_pull);
        // Pulling down only posts an event. The spinner keeps running until the activity calls
        // refresh.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                EventBus.getDefault().post(new HomePlaceholder());
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding here picks up saved data that changed while another screen was in front, such
        // as the accepted flag or the redeemed flag.
        loadModules();
    }

    private void addBenefitsModule(ArrayList<HomeModule> modules) {
        // Shown only when benefits have already been saved locally.
        if (BenefitsRepository.getCachedBenefits(getActivity()) != null) {
            HomeModule benefitsModule = (HomeModule) inflateModule(R.layout.module_benefits);
            modules.add(benefitsModule);
        }
    }

    private void addActiveRewardModule(ArrayList<HomeModule> modules) {
        RewardList rewardList = RewardsRepository.loadRewards(getActivity());
        RewardsState rewardsState = null;
        if (rewardList != null) {
            rewardsState = RewardUtils.summarize(rewardList.getRewards());
        }

        if (rewardsState != null && rewardsState.isActive()) {
            List<Reward> rewards = rewardList.getRewards();
            // Sorts the saved reward list in place by expiry date, earliest first. For example,
            // rewards expiring in March and January produce the January view first.
            Collections.sort(rewards, new Comparator<Reward>() {
                @Override
                public int compare(Reward lhs, Reward rhs) {
                    return lhs.getExpiryDate().compareTo(rhs.getExpiryDate());
                }
            });

            // Only rewards that are active themselves get a view, even after the summary reported
            // at least one active reward.
            for (Reward reward : rewards) {
                if (reward.isActive()) {
                    RewardActiveModuleView activeModule = (RewardActiveModuleView) inflateModule(R.layout.module_rewards_active);
                    activeModule.setReward(reward);
                    modules.add(activeModule);
                }
            }
        }
    }

    private View inflateModule(int moduleLayoutRes) {
        // contentView is passed so the layout parameters resolve, but the view is not attached,
        // which leaves loadModules in control of order and removal.
        return LayoutInflater.from(getActivity()).inflate(moduleLayoutRes, contentView, false);
    }
}

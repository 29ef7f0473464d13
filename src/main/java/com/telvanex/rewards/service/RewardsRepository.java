/*
 * Loads the member's rewards from the service and stores them in shared preferences, keeping the
 * previously stored list under a second key. Network results are reported on the default EventBus:
 * a ServiceTarget when data was stored, and a ServiceEvent for a failed call or an unsuccessful
 * response. Activation sends an update for one stored reward and saves the list only after the
 * server confirms.
 */
package com.telvanex.rewards.service;

import android.content.Context;

import com.telvanex.MemberProfile;
import com.telvanex.login.service.AccountService;
import com.telvanex.rewards.R;
import com.telvanex.service.ServiceEvent;
import com.telvanex.service.ServiceFactory;
import com.telvanex.service.ServiceInitializer;
import com.telvanex.service.ServiceTarget;
import com.telvanex.utils.AnalyticsUtils;
import com.telvanex.utils.PreferenceUtils;

import java.util.List;

import common.app.util.PrefsHelper;
import de.greenrobot.event.EventBus;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Class designed to handle the coordination between loading rewards and storing rewards or states.
 * This will send out bus events related to the network requests as well as persisting them to local storage
 */
public class RewardsRepository implements ServiceInitializer {

	/**
	 * Reads the current list before overwriting it so the ".old" key always holds the list stored
	 * just before this save; it also resets the redeemed-shown flag.
	 */
	public static void saveRewards(Context context, RewardList rewardList) {
		RewardList rewards = loadRewards(context);
		PrefsHelper.putObject(context,
				"prefs.key.rewards.old",
				rewards);
		PrefsHelper.putObject(context,
				"prefs.key.rewards",
				rewardList);

		//Mark the redeemed not shown since there is a new set of rewards
		PreferenceUtils.saveBoolean(context,
				"pref_redeemed_shown", false);
	}

	public static RewardList loadRewards(Context context) {
		return PrefsHelper.getObject(context, "prefs.key.rewards", RewardList.class);
	}

	public static RewardList loadPreviousRewards(Context context) {
		return PrefsHelper.getObject(context, "prefs.key.rewards.old", RewardList.class);
	}

	@Override
	public void initialize(final Context context) {
		MemberProfile account = AccountService.loadUser(context);
		RewardsService service = ServiceFactory.createService(RewardsService.class);
		service.getRewards(new ListRewardsRequest(account), new Callback<RewardsResponse>() {

			@Override
			public void success(RewardsResponse result, Response response) {
				if (result.verify()) {
					handleRewards(context, result.getRewards());
				} else {
					EventBus.getDefault().post(new ServiceEvent(RewardsRepository.class));
				}
			}

			@Override
			public void failure(RetrofitError error) {
				EventBus.getDefault().post(new ServiceEvent(RewardsRepository.class));
			}
		});
	}

	/**
	 * The position indexes the list stored in preferences, so it must match what the screen shows.
	 * Building the request already marks the reward ISSUED in memory, but nothing is saved unless
	 * the response verifies, so a failure leaves storage unchanged.
	 */
	public void activateReward(final Context context, final int position) {
		MemberProfile account = AccountService.loadUser(context);
		final RewardList rewardList = loadRewards(context);
		final Reward reward = rewardList.getRewards().get(position);
		RewardsService service = ServiceFactory.createService(RewardsService.class);
		service.updateRewards(new UpdateRewardRequest(account, reward), new Callback<RewardsUpdateResponse>() {

			@Override
			public void success(RewardsUpdateResponse result, Response response) {
				if (result.verify()) {
					rewardList.activateReward(position);
					saveRewards(context, rewardList);
					AnalyticsUtils.trackEventWithLabel(context,
							R.string.analytics_category_reward_detail,
							R.string.analytics_reward_detail_action_activate_success,
							reward.getName());
					EventBus.getDefault().post(new ServiceTarget(RewardsRepository.class));
				} else {
					AnalyticsUtils.trackEventWithLabel(context,
							R.string.analytics_category_reward_detail,
							R.string.analytics_reward_detail_action_activate_failure,
							reward.getName());
					EventBus.getDefault().post(new ServiceEvent(RewardsRepository.class));
				}
			}

			@Override
			public void failure(RetrofitError error) {
				EventBus.getDefault().post(new ServiceEvent(RewardsRepository.class));
			}
		});
	}

	/**
	 * Drops incomplete rewards before saving, so stored lists only hold rewards whose getters have
	 * their required fields, then signals listeners that fresh data is stored.
	 */
	public void handleRewards(Context context, List<Reward> rewards) {
		List<Reward> verifiedRewards = Reward.verify(rewards);
		saveRewards(context, new RewardList(verifiedRewards));
		EventBus.getDefault().post(new ServiceTarget(RewardsRepository.class));
	}

}

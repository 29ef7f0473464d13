/*
 * Holds the list of rewards that RewardsRepository stores in preferences; activateReward marks the
 * entry at a position as issued in place, so the list must be saved again to keep the change.
 */
package com.telvanex.rewards.service;

import java.util.List;

public class RewardList {

	private List<Reward> mRewards;

	public RewardList(List<Reward> rewards) {
		mRewards = rewards;
	}

	public List<Reward> getRewards() {
		return mRewards;
	}

	public void activateReward(int position) {
		Reward reward = mRewards.get(position);
		reward.activate();
	}

}

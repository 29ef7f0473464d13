/*
 * Carries the four results of RewardUtils.summarize (any active reward, a new reward on offer with
 * the reward behind it, and any redeemed reward) for RewardsFragment to choose which cards to
 * build.
 */
package com.telvanex.rewards.helper;

import com.telvanex.rewards.service.Reward;

public class RewardsState {

    private Reward reward;
    private boolean active;
    private boolean newAvailable;
    private boolean redeemedExists;

    /**
     * The argument order (active, new, reward, redeemed) matches the call in
     * RewardUtils.summarize.
     */
    public RewardsState(boolean active, boolean newAvailable, Reward r, boolean redeemed) {
        this.active = active;
        this.newAvailable = newAvailable;
        this.reward = r;
        redeemedExists = redeemed;
    }

    public Reward getReward() {
        return reward;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isNew() {
        return newAvailable;
    }

    public boolean hasRedeemed() {
        return redeemedExists;
    }
}

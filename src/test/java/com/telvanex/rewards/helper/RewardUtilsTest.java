/*
 * Checks how RewardUtils.summarize turns a list of rewards into a RewardsState with new, active
 * and redeemed flags and a single reward to offer. The rewards are built by RewardTest.reward from
 * a status and a campaign.
 */
package com.telvanex.rewards.helper;

import static com.telvanex.rewards.service.RewardTest.reward;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.telvanex.rewards.service.Reward;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class RewardUtilsTest {

    @Test
    public void nothingToSummarize() {
        for (RewardsState s : new RewardsState[]{RewardUtils.summarize(null), RewardUtils.summarize(Collections.emptyList())}) {
            // A null list and an empty list both give a state with every flag false and no reward.
            assertFalse(s.isActive() || s.isNew() || s.hasRedeemed());
            assertNull(s.getReward());
        }
    }

    @Test
    public void lastAvailableRewardIsOfferedUnlessANonSurpriseIsActiveOrRedeemed() {
        Reward first = reward("NEW", "PROGRESS_REWARD"), last = reward("NEW", "PROGRESS_REWARD");
        RewardsState offer = RewardUtils.summarize(Arrays.asList(first, reward("ISSUED", "MANUAL"), last));
        // An issued MANUAL reward sets active but still allows the offer, and the last NEW reward
        // in the list is picked over the first.
        assertTrue(offer.isNew() && offer.isActive() && !offer.hasRedeemed());
        assertSame(last, offer.getReward());

        RewardsState active = RewardUtils.summarize(Arrays.asList(first, reward("ISSUED", "PROGRESS_REWARD")));
        assertTrue(active.isActive());
        assertFalse(active.isNew());
        // An issued reward from a PROGRESS_REWARD campaign, unlike the MANUAL one above, makes the
        // state active and withholds the offer.
        assertNull(active.getReward());

        RewardsState redeemed = RewardUtils.summarize(Arrays.asList(first, reward("REDEEMED", "PROGRESS_REWARD")));
        assertTrue(redeemed.hasRedeemed());
        assertFalse(redeemed.isNew() || redeemed.isActive());
        // A redeemed PROGRESS_REWARD reward also withholds the offer and leaves the state not
        // active.
        assertNull(redeemed.getReward());
    }
}

/*
 * Checks the points remaining and the progress percentage that RewardProgress derives from its
 * current and next threshold points and the points earned in the period. The progress helper sets
 * only those three fields on a bare instance.
 */
package com.telvanex.progress.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RewardProgressTest {

    static RewardProgress progress(int current, int next, int earned) {
        RewardProgress p = new RewardProgress();
        p.currentRewardsThresholdPoints = current;
        p.nextRewardsThresholdPoints = next;
        p.pointsEarnedInCurrentEarningPeriod = earned;
        return p;
    }

    @Test
    public void progressIsTheShareOfTheThresholdGapEarned() {
        // Remaining is next minus earned, 500 − 200 = 300, and the percentage is 100 minus the
        // remaining share of the 400-point gap: 100 − 75 = 25.
        assertEquals(300, progress(100, 500, 200).getPointsRemaining());
        assertEquals(25, progress(100, 500, 200).getProgressPercentage());
        // Earning past the next threshold gives a negative remainder, 500 − 600 = −100, and a
        // percentage above 100: 100 + 25 = 125.
        assertEquals(-100, progress(100, 500, 600).getPointsRemaining());
        assertEquals(125, progress(100, 500, 600).getProgressPercentage());
        // 2 of 3 remaining: 66.67 truncates to 66, so 34.
        assertEquals(34, progress(0, 3, 1).getProgressPercentage());
    }
}

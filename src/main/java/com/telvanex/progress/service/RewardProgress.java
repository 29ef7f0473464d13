/*
 * Member's loyalty standing as returned by the progress call: scheme, status, tier, point
 * balances, the current and next reward thresholds, period dates and past periods.
 */
package com.telvanex.progress.service;

import java.math.BigDecimal;

import com.google.gson.annotations.SerializedName;
import com.telvanex.service.ServiceResponse;

/**
 * Both helper methods measure the distance from the current threshold's points up to the next
 * threshold's points.
 */
public class RewardProgress extends ServiceResponse {

    @SerializedName("loyaltySchemeId")
    public String loyaltySchemeId;

    @SerializedName("loyaltySchemeDesc")
    public String loyaltySchemeDesc;

    @SerializedName("loyaltyStatusId")
    public String loyaltyStatusId;

    @SerializedName("loyaltyStatusDesc")
    public String loyaltyStatusDesc;

    @SerializedName("loyaltyTierId")
    public String loyaltyTierId;

    @SerializedName("loyaltyTierDesc")
    public String loyaltyTierDesc;

    @SerializedName("pointsDate")
    public String pointsDate;

    /**
     * Primitive point fields become 0 when their key is missing from the JSON.
     */
    @SerializedName("pointsBalance")
    public int pointsBalance;

    @SerializedName("currentEarningPeriodStartDate")
    public String currentEarningPeriodStartDate;

    @SerializedName("currentEarningPeriodEndDate")
    public String currentEarningPeriodEndDate;

    @SerializedName("pointsEarnedInCurrentEarningPeriod")
    public int pointsEarnedInCurrentEarningPeriod;

    @SerializedName("rewardsThresholdReachedInCurrentEarningPeriod")
    public boolean rewardsThresholdReachedInCurrentEarningPeriod;

    @SerializedName("currentRewardsThresholdId")
    public String currentRewardsThresholdId;

    @SerializedName("currentRewardsThresholdDesc")
    public String currentRewardsThresholdDesc;

    /**
     * Threshold values and currencies stay as strings, and only the points fields are numeric.
     */
    @SerializedName("currentRewardsThresholdValue")
    public String currentRewardsThresholdValue;

    @SerializedName("currentRewardsThresholdCurrency")
    public String currentRewardsThresholdCurrency;

    @SerializedName("currentRewardsThresholdPoints")
    public int currentRewardsThresholdPoints;

    @SerializedName("nextEarningPeriodStartDate")
    public String nextEarningPeriodStartDate;

    @SerializedName("nextRewardsThresholdId")
    public String nextRewardsThresholdId;

    @SerializedName("nextRewardsThresholdDesc")
    public String nextRewardsThresholdDesc;

    @SerializedName("nextRewardsThresholdValue")
    public String nextRewardsThresholdValue;

    @SerializedName("nextRewardsThresholdCurrency")
    public String nextRewardsThresholdCurrency;

    @SerializedName("nextRewardsThresholdPoints")
    public int nextRewardsThresholdPoints;

    @SerializedName("currentRedemptionPeriodStartDate")
    public String currentRedemptionPeriodStartDate;

    @SerializedName("nextRedemptionPeriodStartDate")
    public String nextRedemptionPeriodStartDate;

    @SerializedName("historicRewardsPeriods")
    public HistoricPeriodSummary historicRewardsPeriods;

    /**
     * Works out the share of the gap between thresholds that has already been covered. Example:
     * next 500, current 200, earned 350 gives a gap of 300 with 150 remaining; 150/300 is 0.5000,
     * times 100 is 50, so the result is 50. With 100 remaining, 0.3333 becomes 33.33, intValue
     * truncates it to 33, and the result is 67. Equal thresholds make the divisor zero, and
     * BigDecimal.divide then throws ArithmeticException. Earning past the next threshold gives a
     * negative remainder and a result above 100.
     */
    public int getProgressPercentage() {
        final BigDecimal totalPoints = BigDecimal.valueOf(nextRewardsThresholdPoints - currentRewardsThresholdPoints);
        final BigDecimal remainingToAward = BigDecimal.valueOf(getPointsRemaining());

        BigDecimal percentage = remainingToAward.divide(totalPoints, 4, BigDecimal.ROUND_HALF_DOWN).multiply(BigDecimal.valueOf(100));
        return 100 - percentage.intValue();
    }

    /**
     * The current threshold cancels out, so the result equals nextRewardsThresholdPoints minus
     * pointsEarnedInCurrentEarningPeriod. Example: 500 minus 350 is 150. It goes negative once the
     * next threshold has been passed.
     */
    public int getPointsRemaining() {
        int totalPoints = nextRewardsThresholdPoints;
        int startOfEarningPeriodThreshold = currentRewardsThresholdPoints;
        int pointsEarnedAboveThresholdInCurrentEarningPeriod = pointsEarnedInCurrentEarningPeriod - startOfEarningPeriodThreshold;
        int remainingReward = totalPoints - startOfEarningPeriodThreshold;
        int remainingToAward = remainingReward - pointsEarnedAboveThresholdInCurrentEarningPeriod;
        return remainingToAward;
    }
}

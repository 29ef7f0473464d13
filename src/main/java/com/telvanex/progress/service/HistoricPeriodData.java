/*
 * Value object for one past loyalty earning period, filled by Gson from the JSON keys named in
 * each annotation and Serializable so it can be stored or passed whole. The equals and hashCode
 * methods both cover all eleven fields, so two instances built from identical JSON compare equal
 * and hash alike, which keeps them consistent inside hash-based collections.
 */
package com.telvanex.progress.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Dates are kept as the raw strings from the response, so any comparison of them is textual and no
 * parsing happens here.
 */
public class HistoricPeriodData implements Serializable {


    @SerializedName("loyaltySchemePeriodId")
    public String loyaltySchemePeriodId;

    @SerializedName("periodDesc")
    public String periodDesc;

    @SerializedName("startDate")
    public String startDate;

    @SerializedName("endDate")
    public String endDate;

    @SerializedName("rewardStatus")
    public String rewardStatus;

    @SerializedName("rewardId")
    public String rewardId;

    @SerializedName("rewardDesc")
    public String rewardDesc;

    @SerializedName("rewardLongDesc")
    public String rewardLongDesc;

    /**
     * Boxed so a missing key stays null rather than becoming 0.0.
     */
    @SerializedName("rewardValue")
    public Double rewardValue;

    @SerializedName("pointsEarnedInEarningPeriod")
    public Integer pointsEarnedInEarningPeriod;

    @SerializedName("pointsRequiredForReward")
    public Integer pointsRequiredForReward;

    /**
     * Each field is compared null-safely, and two nulls count as equal. The exact class check
     * means a subclass instance is never equal to this class. rewardValue uses Double.equals, so
     * NaN equals NaN, while 0.0 and -0.0 differ.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || HistoricPeriodData.class != o.getClass()) return false;

        final HistoricPeriodData that = (HistoricPeriodData) o;

        if (loyaltySchemePeriodId != null ? !loyaltySchemePeriodId.equals(that.loyaltySchemePeriodId) : that.loyaltySchemePeriodId != null) return false;
        if (periodDesc != null ? !periodDesc.equals(that.periodDesc) : that.periodDesc != null) return false;
        if (startDate != null ? !startDate.equals(that.startDate) : that.startDate != null) return false;
        if (endDate != null ? !endDate.equals(that.endDate) : that.endDate != null) return false;
        if (rewardStatus != null ? !rewardStatus.equals(that.rewardStatus) : that.rewardStatus != null) return false;
        if (rewardId != null ? !rewardId.equals(that.rewardId) : that.rewardId != null) return false;
        if (rewardDesc != null ? !rewardDesc.equals(that.rewardDesc) : that.rewardDesc != null) return false;
        if (rewardLongDesc != null ? !rewardLongDesc.equals(that.rewardLongDesc) : that.rewardLongDesc != null) return false;
        if (rewardValue != null ? !rewardValue.equals(that.rewardValue) : that.rewardValue != null) return false;
        if (pointsEarnedInEarningPeriod != null ? !pointsEarnedInEarningPeriod.equals(that.pointsEarnedInEarningPeriod) : that.pointsEarnedInEarningPeriod != null)
            return false;
        return pointsRequiredForReward != null ? pointsRequiredForReward.equals(that.pointsRequiredForReward) : that.pointsRequiredForReward == null;

    }

    /**
     * Folds each field in order with multiplier 31, using 0 for a null field; the int arithmetic
     * wraps on overflow. For example, if every field is null the result is 0. The fields match
     * those in equals, so equal objects always produce equal hashes.
     */
    @Override
    public int hashCode() {
        int result = loyaltySchemePeriodId != null ? loyaltySchemePeriodId.hashCode() : 0;
        result = 31 * result + (periodDesc != null ? periodDesc.hashCode() : 0);
        result = 31 * result + (startDate != null ? startDate.hashCode() : 0);
        result = 31 * result + (endDate != null ? endDate.hashCode() : 0);
        result = 31 * result + (rewardStatus != null ? rewardStatus.hashCode() : 0);
        result = 31 * result + (rewardId != null ? rewardId.hashCode() : 0);
        result = 31 * result + (rewardDesc != null ? rewardDesc.hashCode() : 0);
        result = 31 * result + (rewardLongDesc != null ? rewardLongDesc.hashCode() : 0);
        result = 31 * result + (rewardValue != null ? rewardValue.hashCode() : 0);
        result = 31 * result + (pointsEarnedInEarningPeriod != null ? pointsEarnedInEarningPeriod.hashCode() : 0);
        result = 31 * result + (pointsRequiredForReward != null ? pointsRequiredForReward.hashCode() : 0);
        return result;
    }
}

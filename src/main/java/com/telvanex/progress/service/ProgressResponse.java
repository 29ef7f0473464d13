/*
 * Response body whose whole payload sits under "CustomerLoyaltyProgressResult".
 */
package com.telvanex.progress.service;

import com.google.gson.annotations.SerializedName;
import com.telvanex.service.ResponseData;

public class ProgressResponse implements ResponseData {

    @SerializedName("CustomerLoyaltyProgressResult")
    RewardProgress mRewardProgress;

    /**
     * Reports the result's own success flag, so mRewardProgress must be present when this is
     * called.
     */
    public boolean verify() {
        return mRewardProgress.isSuccess();
    }

}

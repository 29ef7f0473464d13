/*
 * Maps the reward update response; verify returns the success flag read from the
 * CustomerLoyaltyUpdateRewardResponse body.
 */
package com.telvanex.rewards.service;

import com.google.gson.annotations.SerializedName;
import com.telvanex.service.ResponseData;
import com.telvanex.service.ServiceResponse;

public class RewardsUpdateResponse implements ResponseData {

	@SerializedName("CustomerLoyaltyUpdateRewardResponse")
	private ServiceResponse mServiceResponse;

	public boolean verify() {
		return mServiceResponse.isSuccess();
	}

}

/*
 * Maps the list-rewards response, whose body under CustomerLoyaltyListRewardsResponse carries both
 * the service's success flag and the rewards array; verify reports that flag.
 */
package com.telvanex.rewards.service;

import com.google.gson.annotations.SerializedName;
import com.telvanex.service.ResponseData;
import com.telvanex.service.ServiceResponse;

import java.util.List;

public class RewardsResponse implements ResponseData {

	@SerializedName("CustomerLoyaltyListRewardsResponse")
	private ListRewardsResponseBody mResponse;

	/**
	 * Inner body type so Gson can read the success fields inherited from ServiceResponse together
	 * with the rewards array.
	 */
	private class ListRewardsResponseBody extends ServiceResponse {

		@SerializedName("rewards")
		private List<Reward> mRewards;

		public List<Reward> getRewards() {
			return mRewards;
		}

	}

	public List<Reward> getRewards() {
		return mResponse.getRewards();
	}

	public boolean verify() {
		return mResponse.isSuccess();
	}

}

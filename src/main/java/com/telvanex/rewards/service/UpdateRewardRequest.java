/*
 * Builds the request that asks the service to move one reward to a new status. The body copies the
 * reward's serial number, type id and campaign id, and takes the target status from the reward
 * after marking it issued, so the request always asks for ISSUED.
 */
package com.telvanex.rewards.service;

import com.google.gson.annotations.SerializedName;
import com.telvanex.MemberProfile;
import com.telvanex.service.ServiceRequest;

public class UpdateRewardRequest {

	@SerializedName("CustomerLoyaltyUpdateRewardRequest")
	private UpdateRewardRequestBody mRequest;

	public UpdateRewardRequest(MemberProfile account, Reward reward) {
		mRequest = new UpdateRewardRequestBody(account, reward);
	}

	private class UpdateRewardRequestBody extends ServiceRequest {

		@SerializedName("rewardSerialNumber")
		private String mRewardSerialNumber;

		@SerializedName("targetStatus")
		private String mTargetStatus;

		@SerializedName("rewardTypeId")
		private String mRewardTypeId;

		@SerializedName("campaignNumber")
		private String mCampaignNumber;

		public UpdateRewardRequestBody(MemberProfile account, Reward reward) {
			super(account);

			// Must run before getStatus so the request carries ISSUED; note it changes the
			// caller's Reward object even if the request later fails.
			reward.activate();
			mRewardSerialNumber = reward.getBarcode();
			mTargetStatus = reward.getStatus();
			mRewardTypeId = reward.getRewardId();
			mCampaignNumber = reward.getCampaignId();
		}

	}

}

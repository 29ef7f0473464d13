/*
 * Builds the request body for the rewards list call by wrapping the member's profile in a
 * ServiceRequest, which Gson writes under the CustomerLoyaltyListRewardsRequest key.
 */
package com.telvanex.rewards.service;

import com.google.gson.annotations.SerializedName;
import com.telvanex.MemberProfile;
import com.telvanex.service.ServiceRequest;

public class ListRewardsRequest {

	@SerializedName("CustomerLoyaltyListRewardsRequest")
	private ServiceRequest mSimpleServiceRequest;

	public ListRewardsRequest(MemberProfile account) {
		mSimpleServiceRequest = new ServiceRequest(account);
	}

}

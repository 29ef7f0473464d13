/*
 * Declares the two POST endpoints of the loyalty service; each call returns nothing and delivers
 * its parsed response or error through the Retrofit callback.
 */
package com.telvanex.rewards.service;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface RewardsService {

	@POST("/services/CustomerLoyalty/ListRewards")
	void getRewards(@Body ListRewardsRequest body, Callback<RewardsResponse> callback);

	@POST("/services/CustomerLoyalty/UpdateReward")
	void updateRewards(@Body UpdateRewardRequest body, Callback<RewardsUpdateResponse> callback);

}

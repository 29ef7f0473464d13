/*
 * Pager page for a newly received reward; setRewardState takes the reward from the given state and
 * shows only its expiry text through RewardUtils.
 */
package com.telvanex.rewards.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvanex.ViewPagerAdapter;
import com.telvanex.rewards.R;
import com.telvanex.rewards.helper.RewardUtils;
import com.telvanex.rewards.helper.RewardsState;
import com.telvanex.rewards.service.Reward;

public class RewardsNewView extends RelativeLayout implements ViewPagerAdapter.Callback2 {

	public RewardsNewView(Context c, AttributeSet attrs) {
		super(c, attrs);
	}


	/**
	 * Looks up the expiry view by id on each call, so it must run after inflation.
	 */
	public void setRewardState(RewardsState rewardState) {
		Reward reward = rewardState.getReward();
		TextView textViewExpiry = (TextView) findViewById(R.id.rewards_new_textview_expiry);
		RewardUtils.showExpiry(textViewExpiry, reward);
	}

	@Override
	public void onChanged(boolean isCurrent) {

	}

}

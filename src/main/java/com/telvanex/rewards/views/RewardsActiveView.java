/*
 * Shows an active reward page in the pager, with its display name, an expiry line filled by
 * RewardUtils and its image. Child views are looked up by id inside setReward, so the layout must
 * be inflated first.
 */
package com.telvanex.rewards.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvanex.ViewPagerAdapter;
import com.telvanex.rewards.R;
import com.telvanex.rewards.helper.RewardUtils;
import com.telvanex.rewards.service.Reward;
import com.telvanex.utils.ImageLoader;

public class RewardsActiveView extends RelativeLayout implements ViewPagerAdapter.Callback2 {

	public RewardsActiveView(Context c, AttributeSet attrs) {
		super(c, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
	}

	public void setReward(Reward reward) {
		TextView textViewReward = (TextView) findViewById(R.id.rewards_active_textview_reward);
		TextView textViewExpiry = (TextView) findViewById(R.id.rewards_active_textview_expiry);
		ImageView imageViewImage = (ImageView) findViewById(R.id.rewards_active_imageview_image);

		textViewReward.setText(reward.getName());
		RewardUtils.showExpiry(textViewExpiry, reward);
		ImageLoader.loadImage(reward.getImageURL(), imageViewImage, R.drawable.rewards_default);
	}

	/**
	 * Pager page-change hook; this page does nothing when it gains or loses focus.
	 */
	@Override
	public void onChanged(boolean isCurrent) {

	}

}

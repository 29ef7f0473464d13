/*
 * Pager page for a redeemed reward, showing its display name and image. setReward looks up both
 * views by id, so it must be called after the layout is inflated.
 */
package com.telvanex.rewards.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvanex.ViewPagerAdapter;
import com.telvanex.rewards.R;
import com.telvanex.rewards.service.Reward;
import com.telvanex.utils.ImageLoader;

public class RewardsRedeemedView extends RelativeLayout implements ViewPagerAdapter.Callback2 {

	public RewardsRedeemedView(Context c, AttributeSet attrs) {
		super(c, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
	}

	public void setReward(Reward reward) {
		TextView textViewReward = (TextView) findViewById(R.id.rewards_redeemed_textview_reward);
		ImageView imageViewImage = (ImageView) findViewById(R.id.rewards_redeemed_imageview_image);

		textViewReward.setText(reward.getName());
		ImageLoader.loadImage(reward.getImageURL(), imageViewImage, R.drawable.rewards_default);
	}

	/**
	 * Page-change hook required by the pager callback; nothing changes when this page becomes
	 * current.
	 */
	@Override
	public void onChanged(boolean isCurrent) {

	}

}

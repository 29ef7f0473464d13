/*
 * Shows one reward as a choice: its display name, its bracketed worth as a footer, and its image.
 * setReward finds the child views by id on every call, so it works only after the layout holding
 * those ids has been inflated.
 */
package com.telvanex.rewards.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvanex.rewards.R;
import com.telvanex.rewards.service.Reward;
import com.telvanex.utils.ImageLoader;

public class RewardChoiceView extends RelativeLayout {

	public RewardChoiceView(Context c, AttributeSet attrs) {
		super(c, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
	}

	public void setReward(Reward reward) {
		TextView textViewReward = (TextView) findViewById(R.id.rewards_choice_textview_reward);
		TextView textViewFooter = (TextView) findViewById(R.id.rewards_choice_textview_footer);
		ImageView imageViewImage = (ImageView) findViewById(R.id.rewards_choice_imageview_image);

		textViewReward.setText(reward.getName());

		// With no worth the footer becomes INVISIBLE rather than GONE, so it keeps its space and
		// the layout does not shift between rewards.
		String worth = reward.getWorth();
		if (worth == null) {
			textViewFooter.setVisibility(INVISIBLE);
		} else {
			textViewFooter.setVisibility(VISIBLE);
			textViewFooter.setText(worth);
		}

		ImageLoader.loadImage(reward.getImageURL(), imageViewImage, R.drawable.rewards_default);
	}

}

package com.telvanex.tutorial;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvanex.ViewPagerAdapter;
import com.telvanex.rewards.R;

/**
 * Cycles the reward strings in one text view: fade out, swap text, fade in, wait, repeat.
 */
public class TutorialRewardsView extends RelativeLayout implements ViewPagerAdapter.Callback2 {
	
	private int index;
	private String[] rewards;
	private TextView rewardView;
	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;
	private Handler handler = new Handler();
	private int delayMs;
	
	public TutorialRewardsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		
		delayMs = getResources().getInteger(R.integer.animation_delay_ms);
		
		// The array needs at least one entry; index 0 is read below.
		rewards = getResources().getStringArray(R.array.tutorial_rewards_rewards);
		rewardView = (TextView)findViewById(R.id.tutorial_rewards_textview_reward);
		// Shows reward 0 and leaves index at 1, so the first advance() shows reward 1.
		rewardView.setText(rewards[index].toUpperCase());
		index++;

		fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
		fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
		fadeOutAnimation.setAnimationListener(
				new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						// fade out animation is starting for the reward view
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						// not used
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						// fade out animation is ending for reward view advance to next animation
						advance();
					}
				}
		);
	}
	
	@Override
	public void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == GONE || visibility == INVISIBLE) {
			// stop cycle task to prevent it being added to handler message queue
			handler.removeCallbacksAndMessages(null);
		}
	}
	
	private void advance() {
		rewardView.setText(rewards[index].toUpperCase());
		rewardView.startAnimation(fadeInAnimation);
		index++;
		// if we've cycled through all elements, wait a little longer before starting again
		if (index >= rewards.length) {
			index = 0;
		}
		if (handler != null) {
			// index 0 here means the last reward was just shown, so it stays up twice as long:
			// with delayMs 1000 it waits 2000 ms before reward 0 returns.
			handler.postDelayed(cycleTask, (index == 0) ? (delayMs * 2) : (delayMs));
		}
	}
	
	private Runnable cycleTask = new Runnable() {
		
		@Override
		public void run() {
			// start the fade out of the reward view
			rewardView.startAnimation(fadeOutAnimation);
			// when this fade out animation completes it will call the advance() method
		}
	};

	@Override
	public void onChanged(boolean isCurrent) {
		// the view is a card in the view pager, this method is called when it receives/loses focus 
		handler.removeCallbacksAndMessages(null);
		if (isCurrent) {
			handler.postDelayed(cycleTask, delayMs);
		}
	}

}

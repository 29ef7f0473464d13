package com.telvanex.tutorial;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvanex.ViewPagerAdapter;
import com.telvanex.rewards.R;

/**
 * Cycles three phone images and captions (fade out, swap content, fade in, wait delayMs, repeat)
 * while this page is current.
 */
public class TutorialAppOverviewView extends RelativeLayout implements ViewPagerAdapter.Callback2 {
	
	/**
	 * imageResIds and textResIds are paired by index and must be the same length; the wrap in
	 * advance() checks only imageResIds.length.
	 */
	private int[] imageResIds = {R.drawable.tutorial_phone_content_1, R.drawable.tutorial_phone_content_2, R.drawable.tutorial_phone_content_3};
	private int[] textResIds = {R.string.tutorial_app_content_1, R.string.tutorial_app_content_2, R.string.tutorial_app_content_3};
	private int index;
	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;
	private Handler handler = new Handler();
	private ImageView imageView;
	private TextView textView;
	private int delayMs;
	private boolean current;

	public TutorialAppOverviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		
		delayMs = getResources().getInteger(R.integer.animation_delay_ms);
		
		imageView = (ImageView)findViewById(R.id.tutorial_app_overview_imageview_content);
		textView = (TextView)findViewById(R.id.tutorial_app_overview_textview_content);
		// Shows pair 0 and leaves index at 1, so the first advance() shows pair 1; order then runs
		// 1, 2, 0, 1...
		imageView.setImageResource(imageResIds[index]);
		textView.setText(textResIds[index++]);

		fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
		fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
		fadeOutAnimation.setAnimationListener(
				new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						// fade out animation is starting for image and text views
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						// not used
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						// fade out animation is ending for views advance to next animation after a delay,
						// unless the page is no longer current
						if (current) {
							advance();
						}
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
	
	/**
	 * Runs at the end of each fade-out. index is the pair to show next and wraps to 0 after the
	 * last one.
	 */
	private void advance() {
		// advance to next image & text
		imageView.setImageResource(imageResIds[index]);
		textView.setText(textResIds[index]);
		imageView.startAnimation(fadeInAnimation);
		textView.startAnimation(fadeInAnimation);
		index++;
		if (index >= imageResIds.length) {
			index = 0;
		}
		// add the cycle task again after a delay
		handler.postDelayed(cycleTask, delayMs);
	}
	
	private Runnable cycleTask = new Runnable() {
		
		@Override
		public void run() {
			// start the fade out of the image and text views
			imageView.startAnimation(fadeOutAnimation);
			textView.startAnimation(fadeOutAnimation);
			// when this fade out animation completes it will call the advance() method
		}
	};

	/**
	 * Clearing first keeps at most one pending cycleTask; otherwise repeated focus calls would
	 * stack posts and speed up the cycle.
	 */
	@Override
	public void onChanged(boolean isCurrent) {
		// the view is a card in the view pager, this method is called when it receives/loses focus 
		handler.removeCallbacksAndMessages(null);
		current = isCurrent;
		if (isCurrent) {
			handler.postDelayed(cycleTask, delayMs);
		}
	}

}

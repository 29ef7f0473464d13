/*
 * Page view that shows four tier labels and moves a highlight across them: one label at full
 * opacity, the other three dimmed to 0.5. A Handler-posted Runnable drives the highlight and
 * reposts itself every 2000 ms. onChanged starts that loop when the page becomes current and
 * clears it otherwise, and hiding the window also clears it. The "view all" button opens
 * TutorialBenefitListActivity.
 */
package com.telvanex.tutorial;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.ui.text.FontUtils;

import com.telvanex.ViewPagerAdapter;
import com.telvanex.rewards.R;

import java.util.ArrayList;

public class TutorialBenefitsView extends RelativeLayout implements ViewPagerAdapter.Callback2 {
	
	private ArrayList<View> items = new ArrayList<View>();
	private static int intervalMs = 2000;
	private static float dimAlpha = 0.5f;
	/**
	 * Index of the next label to highlight. It starts at 1 because silver starts undimmed, so the
	 * first tick moves the highlight to gold. onChanged does not reset it, so returning to the
	 * page resumes where the cycle left off.
	 */
	private int index = 1;
	private Handler handler = new Handler();
	
	
	public TutorialBenefitsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		
		TextView silverTextView = (TextView)findViewById(R.id.tutorial_benefits_textview_silver);
		TextView goldTextView = (TextView)findViewById(R.id.tutorial_benefits_textview_gold);
		TextView platinumTextView = (TextView)findViewById(R.id.tutorial_benefits_textview_platinum);
		TextView blackTextView = (TextView)findViewById(R.id.tutorial_benefits_textview_black);
		silverTextView.setText(FontUtils.applyRelativeSize(getResources().getString(R.string.tutorial_benefits_silver).toUpperCase(), "\n", 0.6f));
		goldTextView.setText(FontUtils.applyRelativeSize(getResources().getString(R.string.tutorial_benefits_gold).toUpperCase(), "\n", 0.6f));
		platinumTextView.setText(FontUtils.applyRelativeSize(getResources().getString(R.string.tutorial_benefits_platinum).toUpperCase(), "\n", 0.6f));
		blackTextView.setText(FontUtils.applyRelativeSize(getResources().getString(R.string.tutorial_benefits_black).toUpperCase(), "\n", 0.6f));
		
		// order of addition controls order of animation
		items.add(silverTextView);
		items.add(goldTextView);
		items.add(platinumTextView);
		items.add(blackTextView);
		
		// indexing begins on gold text view, dim the others
		goldTextView.setAlpha(dimAlpha);
		platinumTextView.setAlpha(dimAlpha);
		blackTextView.setAlpha(dimAlpha);
		
		findViewById(R.id.tutorial_benefits_button_viewall).setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						getContext().startActivity(new Intent(getContext(), TutorialBenefitListActivity.class));
					}
				}
		);
	}
	
	@Override
	public void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// This only drops pending posts. Becoming visible again does not restart the loop; it
		// waits for the next onChanged(true).
		if (visibility == GONE || visibility == INVISIBLE) {
			// stop cycle task to prevent it being added to handler message queue
			handler.removeCallbacksAndMessages(null);
		}
	}
	
	// keep showing different text views
	private Runnable cycleTask = new Runnable() {
		
		@Override
		public void run() {
			// animate() fades the alpha gradually instead of setting it at once. Every other label
			// is dimmed, including the one highlighted before.
			items.get(index).animate().alpha(1.0f);
			for (int i = 0; i < items.size(); i++) {
				if (i != index) {
					items.get(i).animate().alpha(dimAlpha);
				}
			}
			index++;
			// Wraps after the last label, so with four items the highlight sequence runs 1, 2, 3,
			// 0, 1 and so on.
			if (index >= items.size()) {
				index = 0;
			}
			// The task reschedules itself, so it keeps running until
			// removeCallbacksAndMessages(null) clears it.
			handler.postDelayed(cycleTask, intervalMs);
		}
	};

	@Override
	public void onChanged(boolean isCurrent) {
		// Clearing first stops a second loop from starting if onChanged(true) arrives while a tick
		// is already pending.
		handler.removeCallbacksAndMessages(null);
		if (isCurrent) {
			handler.postDelayed(cycleTask, intervalMs);
		}
	}


}

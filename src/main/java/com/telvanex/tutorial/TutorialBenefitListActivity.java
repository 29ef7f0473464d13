/*
 * Builds the benefits list at runtime, one tier at a time, in silver, gold, platinum, black order.
 * For each tier it appends a title row and then one row per benefit string into a single
 * container, so the call order in onCreate is the on-screen order. Both helpers rely on container
 * being assigned before they run. The close button finishes the activity.
 */
package com.telvanex.tutorial;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import common.ui.text.FontUtils;

import com.telvanex.BaseActivity;
import com.telvanex.rewards.R;

public class TutorialBenefitListActivity extends BaseActivity {
	
	/**
	 * Assigned in onCreate before any addTitle or addBenefits call. Both helpers append to it.
	 */
	ViewGroup container;
	
	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.tutorial_benefits_list);
		
		container = (ViewGroup)findViewById(R.id.tutorial_benefits_list_viewgroup_content);
		addTitle(R.string.tutorial_benefits_silver);
		addBenefits(R.array.tutorial_benefits_silver_benefits);
		addTitle(R.string.tutorial_benefits_gold);
		addBenefits(R.array.tutorial_benefits_gold_benefits);
		addTitle(R.string.tutorial_benefits_platinum);
		addBenefits(R.array.tutorial_benefits_platinum_benefits);
		addTitle(R.string.tutorial_benefits_black);
		addBenefits(R.array.tutorial_benefits_black_benefits);
		
		// close button handling
		findViewById(R.id.tutorial_benefits_list_imageview_close).setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
					}
				}
		);
	}
	
	private void addTitle(int tierStringResId) {
		View view = getLayoutInflater().inflate(R.layout.tutorial_benefits_title, null);
		TextView textView = (TextView)view.findViewById(R.id.tutorial_benefits_title_textview_title);
		String text = getResources().getString(tierStringResId);
		textView.setText(FontUtils.applyRelativeSize(text, "\n", 0.5f));
		int resId = 0;
		// Switches on the tier's string id to pick its large badge drawable. Only silver hides its
		// divider, because silver is always added first and so sits at the top.
		switch (tierStringResId) {
			case R.string.tutorial_benefits_silver: resId = R.drawable.tutorial_benefit_silver_large; 
													// remove the divider on first item because its at the top of the screen
													view.findViewById(R.id.tutorial_benefits_title_imageview_divider).setVisibility(View.GONE); break;
			case R.string.tutorial_benefits_gold: resId = R.drawable.tutorial_benefit_gold_large; break;
			case R.string.tutorial_benefits_platinum: resId = R.drawable.tutorial_benefit_platinum_large; break;
			case R.string.tutorial_benefits_black: resId = R.drawable.tutorial_benefit_black_large; break;
		}
		// Places the badge above the title text, sized to the drawable's own intrinsic bounds.
		textView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(resId), null, null);
		container.addView(view);
	}
	
	private void addBenefits(int arrayResId) {
		// An empty array adds no rows, so the next title follows directly.
		String[] benefits = getResources().getStringArray(arrayResId);
		for (int i = 0; i < benefits.length; i++) {
			View view = getLayoutInflater().inflate(R.layout.tutorial_benefits_benefit, null);
			TextView textView = (TextView)view.findViewById(R.id.tutorial_benefits_benefit_textview_title);
			textView.setText(benefits[i]);
			container.addView(view);
		}
	}
	
}

/*
 * Static pager page for the example screen; it only passes construction to RelativeLayout and
 * ignores page changes.
 */
package com.telvanex.rewards.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.telvanex.ViewPagerAdapter;

public class RewardsExampleView extends RelativeLayout implements ViewPagerAdapter.Callback2 {

	public RewardsExampleView(Context c, AttributeSet attrs) {
		super(c, attrs);

	}

	@Override
	public void onChanged(boolean isCurrent) {

	}

}

/*
 * Shows a four-page swipeable tutorial. The pages are inflated into a list and handed to a
 * ViewPager through ViewPagerAdapter, and a page indicator is bound to that pager. Each page
 * change reported by the indicator is passed to every page as a current or not-current flag, so
 * pages can start or stop their own animations. The close button finishes the activity.
 */
package com.telvanex.tutorial;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.telvanex.BaseActivity;
import com.telvanex.ViewPagerAdapter;
import com.telvanex.rewards.R;
import com.telvanex.utils.AnalyticsUtils;
import com.lanvavik.views.ViewPagerPageIndicator;

import java.util.ArrayList;

public class TutorialActivity extends BaseActivity {
	
	/**
	 * The index in this list is compared with the indicator's position, so list order is taken as
	 * page order.
	 */
	private ArrayList<View> pages = new ArrayList<View>();
	
	@Override
	protected void onCreate(Bundle state) {
		
		super.onCreate(state);
		setContentView(R.layout.tutorial);
		
		AnalyticsUtils.trackScreen(this, R.string.analytics_presignup_tutorial);
		
		pages.add(getLayoutInflater().inflate(R.layout.tutorial_points, null));
		pages.add(getLayoutInflater().inflate(R.layout.tutorial_benefits, null));
		pages.add(getLayoutInflater().inflate(R.layout.tutorial_rewards, null));
		pages.add(getLayoutInflater().inflate(R.layout.tutorial_app_overview, null));
		
		ViewPager viewpager = (ViewPager)findViewById(R.id.tutorial_viewpager);
		viewpager.setAdapter(new ViewPagerAdapter(pages));
		
		ViewPagerPageIndicator pageIndicator = (ViewPagerPageIndicator)findViewById(R.id.tutorial_viewpagerpageIndicator);
		pageIndicator.setViewPager(viewpager);
		pageIndicator.setOnPageChangedListener(
				new ViewPagerPageIndicator.PageChangedListener() {
					
					// Each page's root view must implement ViewPagerAdapter.Callback2, or the cast
					// throws ClassCastException. Exactly one page receives true: for position 2,
					// only the third page (tutorial_rewards) gets true and the rest get false.
					@Override
					public void onPageChanged(int position) {
						// notify all the pages about the change in focus. this allows pages such as TutorialRewardsView to focus
						// on the view and start animating
						for (int i = 0; i < pages.size(); i++) {
							((ViewPagerAdapter.Callback2)pages.get(i)).onChanged(i == position);
						}
					}
				}
		);
		
		// close button handling
		findViewById(R.id.tutorial_imageview_close).setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
					}
				}
		);
	}
	
}

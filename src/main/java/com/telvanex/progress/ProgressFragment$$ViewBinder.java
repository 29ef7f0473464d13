/*
 * Wires ProgressFragment's view pager and its page indicator into their fields after inflation.
 * bind finds each required view by id through the finder and casts it, and unbind nulls both
 * fields so the fragment stops holding the views.
 */
package com.telvanex.progress;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.telvanex.rewards.R;
import com.lanvavik.views.ViewPagerPageIndicator;

public class ProgressFragment$$ViewBinder<T extends ProgressFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.progress_pager, "field 'mViewPager'"), R.id.progress_pager, "field 'mViewPager'");
    target.mViewPagerPageIndicator = (ViewPagerPageIndicator) finder.castView((View) finder.findRequiredView(source, R.id.progress_pager_indicator, "field 'mViewPagerPageIndicator'"), R.id.progress_pager_indicator, "field 'mViewPagerPageIndicator'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mViewPagerPageIndicator = null;
  }
}

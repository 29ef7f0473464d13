/*
 * Wires the five views NextEarningPeriodFragment fills into its fields after its layout is
 * inflated, and releases them again. The ids are those of the shared progress layout also used by
 * HistoricRewardFragment, but here the year view is stored as mEarningPeriodYearTextView. bind
 * looks up each required view by id in the source through the finder and casts it to the field's
 * type. unbind nulls the same five fields so the fragment stops holding the views.
 */
package com.telvanex.progress;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvanex.progress.views.ProgressCircle;
import com.telvanex.rewards.R;

public class NextEarningPeriodFragment$$ViewBinder<T extends NextEarningPeriodFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mCentreText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.reward_progress_points_total, "field 'mCentreText'"), R.id.reward_progress_points_total, "field 'mCentreText'");
    target.mProgressCircle = (ProgressCircle) finder.castView((View) finder.findRequiredView(source, R.id.reward_progress_points_circle, "field 'mProgressCircle'"), R.id.reward_progress_points_circle, "field 'mProgressCircle'");
    target.mInstructionTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.reward_progress_points_before_date, "field 'mInstructionTextView'"), R.id.reward_progress_points_before_date, "field 'mInstructionTextView'");
    target.mEarningPeriodYearTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.reward_progress_year, "field 'mEarningPeriodYearTextView'"), R.id.reward_progress_year, "field 'mEarningPeriodYearTextView'");
    target.mRewardMonthTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.reward_progress_period, "field 'mRewardMonthTextView'"), R.id.reward_progress_period, "field 'mRewardMonthTextView'");
  }

  /**
   * Must clear exactly the fields that bind assigns.
   */
  @Override public void unbind(T target) {
    target.mCentreText = null;
    target.mProgressCircle = null;
    target.mInstructionTextView = null;
    target.mEarningPeriodYearTextView = null;
    target.mRewardMonthTextView = null;
  }
}

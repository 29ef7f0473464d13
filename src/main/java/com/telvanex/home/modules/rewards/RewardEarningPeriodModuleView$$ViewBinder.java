/*
 * Wires RewardEarningPeriodModuleView's four annotated fields to their views. ButterKnife.bind on
 * that view reaches bind, which looks up each id in source and casts the result to the field's
 * type. unbind clears the same four fields. The quoted field names appear only in the library's
 * error messages, when a view is absent or of the wrong type.
 */
package com.telvanex.home.modules.rewards;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvanex.progress.views.ProgressCircle;
import com.telvanex.rewards.R;

public class RewardEarningPeriodModuleView$$ViewBinder<T extends com.telvanex.home.modules.rewards.RewardEarningPeriodModuleView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so every field is
    // non-null once bind returns.
    view = finder.findRequiredView(source, R.id.module_rewards_earning_period_points_circle, "field 'mProgressCircle'");
    target.mProgressCircle = (ProgressCircle) finder.castView(view, R.id.module_rewards_earning_period_points_circle, "field 'mProgressCircle'");
    view = finder.findRequiredView(source, R.id.module_rewards_earning_period_points_total, "field 'mPointsTextView'");
    target.mPointsTextView = (TextView) finder.castView(view, R.id.module_rewards_earning_period_points_total, "field 'mPointsTextView'");
    view = finder.findRequiredView(source, R.id.module_rewards_earning_period_points_before_date, "field 'mInstructionText'");
    target.mInstructionText = (TextView) finder.castView(view, R.id.module_rewards_earning_period_points_before_date, "field 'mInstructionText'");
    view = finder.findRequiredView(source, R.id.module_rewards_earning_period_textview_footer, "field 'mFooterTextView'");
    target.mFooterTextView = (TextView) finder.castView(view, R.id.module_rewards_earning_period_textview_footer, "field 'mFooterTextView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the references to the views, so the target no longer holds them
    // after unbinding.
    target.mProgressCircle = null;
    target.mPointsTextView = null;
    target.mInstructionText = null;
    target.mFooterTextView = null;
  }
}

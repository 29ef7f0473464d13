/*
 * Connects RewardPeriodModuleView's month and season text fields to their views when
 * ButterKnife.bind runs on that view, and fails if either id is missing. unbind sets both fields
 * back to null.
 */
package com.telvanex.home.modules.rewards;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvanex.rewards.R;

public class RewardPeriodModuleView$$ViewBinder<T extends com.telvanex.home.modules.rewards.RewardPeriodModuleView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is followed by a cast, so a view of the wrong type is reported with the field
    // name given here.
    view = finder.findRequiredView(source, R.id.module_reward_period_month_textview, "field 'mRewardPeriodTextView'");
    target.mRewardPeriodTextView = (TextView) finder.castView(view, R.id.module_reward_period_month_textview, "field 'mRewardPeriodTextView'");
    view = finder.findRequiredView(source, R.id.module_reward_period_season_textview, "field 'mRewardSeasonTextView'");
    target.mRewardSeasonTextView = (TextView) finder.castView(view, R.id.module_reward_period_season_textview, "field 'mRewardSeasonTextView'");
  }

  @Override
  public void unbind(T target) {
    target.mRewardPeriodTextView = null;
    target.mRewardSeasonTextView = null;
  }
}

/*
 * Builds the home module that shows progress towards the next reward. All setup happens once, in
 * onFinishInflate. After binding the views, it loads the reward progress and parses the current
 * redemption period's start date. From that date it picks seasonal colours for the progress circle
 * and footer, then fills the remaining-points text, the circle value and an instruction line. A
 * tap logs an analytics event and opens the progress screen.
 */
package com.telvanex.home.modules.rewards;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvanex.home.contract.HomeModule;
import com.telvanex.progress.ProgressActivity;
import com.telvanex.progress.service.RewardProgress;
import com.telvanex.progress.service.RewardProgressLoader;
import com.telvanex.progress.views.ProgressCircle;
import com.telvanex.rewards.R;
import com.telvanex.rewards.helper.Season;
import com.telvanex.rewards.helper.SeasonList;
import com.telvanex.rewards.helper.SpringFirstSeasons;
import com.telvanex.rewards.helper.SummerFirstSeasons;
import com.telvanex.utils.AnalyticsUtils;
import com.telvanex.utils.DateUtils;
import com.telvanex.utils.PointsUtils;

import java.util.Calendar;

/**
 * Shows progress towards the next reward
 */
public class RewardEarningPeriodModuleView extends RelativeLayout implements HomeModule
{

   @Bind(R.id.module_rewards_earning_period_points_circle)
   ProgressCircle mProgressCircle;
   @Bind(R.id.module_rewards_earning_period_points_total)
   TextView       mPointsTextView;
   @Bind(R.id.module_rewards_earning_period_points_before_date)
   TextView       mInstructionText;
   @Bind(R.id.module_rewards_earning_period_textview_footer)
   TextView       mFooterTextView;

   /**
    * Loaded once per inflation and not refreshed afterwards.
    */
   private RewardProgress progressData;

   /**
    * Colours resolved from season resources; the pair left here is the one applied to the circle
    * and footer.
    */
   private int startColor;
   private int endColor;

   public RewardEarningPeriodModuleView(Context context, AttributeSet attrs)
   {
      super(context, attrs);

      setOnClickListener(new OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            AnalyticsUtils.trackEventFromResources(getContext(), R.string.analytics_category_home_modules, R.string.analytics_home_modules_earning_period_module, R.string.analytics_blank);

            Intent intent = new Intent(context, ProgressActivity.class);
            context.startActivity(intent);

         }
      });
   }

   @Override
   public void onFinishInflate()
   {
      super.onFinishInflate();
      // Binding must come first, since every later step writes to the bound fields.
      ButterKnife.bind(this);

      // Every later value, from the start date to the points and percentage, is read from this one
      // loaded object.
      progressData = RewardProgressLoader.loadProgress(getContext());

      // Get the first season of the year we are wanting to know about
      SeasonList springFirstSeasons = new SpringFirstSeasons();

      // Start date of the current redemption period
      Calendar redeemedLastPeriodStart = DateUtils.parseDate(progressData.currentRedemptionPeriodStartDate, "yyyy-MM-dd");

      // If for some reason we didn't get a date, just halt. We don't want to crash out
      if (redeemedLastPeriodStart == null)
      {
         // Returning here leaves the circle, texts and footer as the layout defines them, with no
         // stroke size, colours or values set.
         return;
      }

      // The summer-first season list is built for the year of the redemption start date, not the
      // current year.
      SummerFirstSeasons summerFirstSeasons = new SummerFirstSeasons(redeemedLastPeriodStart.get(Calendar.YEAR));

      // This gets the last redemption period
      Season redemptionSpringSeason = springFirstSeasons.seasonFor(redeemedLastPeriodStart);

      // First get the correct colours
      startColor = getResources().getColor(redemptionSpringSeason.getColor());
      endColor = getResources().getColor(redemptionSpringSeason.getDarkColor());

      // Stroke width 25 is applied only on the path where a start date was parsed.
      mProgressCircle.setStrokeSize(25);

      // This get the current period
      Season summerSeason = summerFirstSeasons.currentSeasonOn(Calendar.getInstance());

      // These overwrite the colours taken from the redemption season, so the circle and footer
      // take the current summer-first season's light and dark colours.
      startColor = getResources().getColor(summerSeason.getColor());
      endColor = getResources().getColor(summerSeason.getDarkColor());

      mProgressCircle.setGradient(startColor, endColor);

      // Set the footer
      GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{startColor, endColor});
      // The footer gradient runs from the light colour at top-left to the dark colour at
      // bottom-right, the same pair the circle uses.
      gradient.setShape(GradientDrawable.RECTANGLE);

      mFooterTextView.setBackgroundDrawable(gradient);

      // Set the data values
      PointsUtils.setPointsText(mPointsTextView, progressData.getPointsRemaining(), PointsUtils.STYLE.SHORT, null);
      // The circle shows the percentage from the progress data, while the text shows the points
      // still needed.
      mProgressCircle.setValue(progressData.getProgressPercentage());

      // Set the instruction text
      if (progressData.rewardsThresholdReachedInCurrentEarningPeriod)
      {
         // Once the threshold has been reached in this earning period, the line prompts an
         // upgrade; otherwise it prompts unlocking a reward.
         mInstructionText.setText(R.string.progress_home_instruction_upgrade);
      }
      else
      {
         mInstructionText.setText(R.string.progress_home_instruction_unlock);
      }
   }
}

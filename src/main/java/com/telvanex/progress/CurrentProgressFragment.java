/*
 * Renders the cached progress of the current earning period once, when the view is created. It
 * reads RewardProgressLoader's stored data, writes the remaining points and the percentage into
 * the centre text and the progress circle, and picks an instruction from the threshold flag. From
 * the period's start date it then derives the year shown, the season whose colours tint the
 * circle, and the season's first month as the period label. Nothing is refreshed afterwards; only
 * a new view brings new data.
 */
package com.telvanex.progress;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telvanex.progress.service.RewardProgress;
import com.telvanex.progress.service.RewardProgressLoader;
import com.telvanex.progress.views.ProgressCircle;
import com.telvanex.rewards.R;
import com.telvanex.rewards.helper.Season;
import com.telvanex.rewards.helper.SummerFirstSeasons;
import com.telvanex.utils.DateUtils;
import com.telvanex.utils.PointsUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * Middle pager page, between the historic periods and the next earning period, showing the cached
 * progress of the current earning period.
 */
public class CurrentProgressFragment extends Fragment {

    private TextView mCentreText;

    private ProgressCircle mProgressCircle;

    private TextView mInstructionTextView;

    private TextView mEarningPeriodYearTextView;

    private TextView mRewardMonthTextView;

    /**
     * Loaded again in every onCreateView; the fragment only reads it.
     */
    private RewardProgress progressData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.current_progress_fragment, container, false);
        mCentreText = (TextView) view.findViewById(R.id.reward_progress_points_total);
        mProgressCircle = (ProgressCircle) view.findViewById(R.id.reward_progress_points_circle);
        mInstructionTextView = (TextView) view.findViewById(R.id.reward_progress_points_before_date);
        mEarningPeriodYearTextView = (TextView) view.findViewById(R.id.reward_progress_year);
        mRewardMonthTextView = (TextView) view.findViewById(R.id.reward_progress_period);

        // Used below without a null check, so loadProgress must return an object.
        progressData = RewardProgressLoader.loadProgress(getContext());

        // The points still needed and the share of the way already made, as on the home module.
        PointsUtils.setPointsText(mCentreText, progressData.getPointsRemaining(), PointsUtils.STYLE.SHORT, null);
        mProgressCircle.setValue(progressData.getProgressPercentage());

        // Once the threshold is reached in this period, the prompt is to upgrade the reward.
        if (progressData.rewardsThresholdReachedInCurrentEarningPeriod) {
            mInstructionTextView.setText(R.string.progress_home_instruction_upgrade);
        } else {
            mInstructionTextView.setText(R.string.progress_home_instruction_unlock);
        }

        // If the start date cannot be parsed, the year, colours and month label keep their layout
        // state.
        Calendar date = DateUtils.parseDate(progressData.currentEarningPeriodStartDate, "yyyy-MM-dd");

        if (date != null) {
            mEarningPeriodYearTextView.setText(String.valueOf(date.get(Calendar.YEAR)));

            // The seasons are built for the start date's own year, then asked which season
            // contains that date.
            Season period = new SummerFirstSeasons(date.get(Calendar.YEAR)).currentSeasonOn(date);
            // Resources.getColor(int) takes colour resource ids, so the Season getters return
            // resource ids, not colour values.
            mProgressCircle.setGradient(getResources().getColor(period.getColor()), getResources().getColor(period.getDarkColor()));

            // clear() first, so today's day of month cannot roll the month over when it is set.
            Calendar month = Calendar.getInstance();
            // For example, on the 31st of a month, setting MONTH to 1 (February) would give 31
            // February and roll into March; after clear the day is 1.
            month.clear();
            // The first entry is used as a Calendar month constant, so it is zero-based and the
            // array must not be empty.
            month.set(Calendar.MONTH, period.getMonths()[0]);
            // Locale.UK gives English month names whatever the device language; for example 5
            // gives "June".
            mRewardMonthTextView.setText(month.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.UK));
        }

        return view;
    }
}

/*
 * Shows the upcoming earning period on the shared progress layout with an empty progress circle.
 * onCreateView loads the stored RewardProgress and sets a fixed title. When the next period's
 * start date parses as yyyy-MM-dd, it also shows that date's year, its start month in upper case,
 * and the first month of the SummerFirstSeasons season containing the date.
 */
package com.telvanex.progress;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvanex.progress.service.RewardProgress;
import com.telvanex.progress.service.RewardProgressLoader;
import com.telvanex.progress.views.ProgressCircle;
import com.telvanex.rewards.R;
import com.telvanex.rewards.helper.Season;
import com.telvanex.rewards.helper.SummerFirstSeasons;
import com.telvanex.utils.DateUtils;

import java.util.Calendar;
import java.util.Locale;

public class NextEarningPeriodFragment extends Fragment {

    @Bind(R.id.reward_progress_points_total)
    TextView mCentreText;

    @Bind(R.id.reward_progress_points_circle)
    ProgressCircle mProgressCircle; // progress

    @Bind(R.id.reward_progress_points_before_date) // reward info
    TextView mInstructionTextView;

    @Bind(R.id.reward_progress_year)
    TextView mEarningPeriodYearTextView; // years

    @Bind(R.id.reward_progress_period) // first month of the period
    TextView mRewardMonthTextView;


    private RewardProgress progressData;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.current_progress_fragment, container, false);
        ButterKnife.bind(this, view);

        // Loaded here through the same loader ProgressFragment uses, rather than passed in through
        // arguments.
        progressData = RewardProgressLoader.loadProgress(getContext());

        mCentreText.setText(R.string.progress_next_earning_title);

        Calendar date = DateUtils.parseDate(progressData.nextEarningPeriodStartDate, "yyyy-MM-dd");

        // With an unparsable date the year, instruction and month labels keep their layout text;
        // only the title and circle are set.
        if ( date != null ) {
            mEarningPeriodYearTextView.setText(String.valueOf(date.get(Calendar.YEAR)));
            mInstructionTextView.setText(getString(R.string.progress_next_earning_starts, date.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.UK).toUpperCase(Locale.UK)));

            Season nextPeriod = new SummerFirstSeasons(date.get(Calendar.YEAR)).currentSeasonOn(date);

            Calendar month = Calendar.getInstance();
            month.clear();
            // As in HistoricRewardFragment, the season's first month value is turned into a UK
            // display name through a cleared Calendar.
            month.set(Calendar.MONTH, nextPeriod.getMonths()[0]);
            mRewardMonthTextView.setText(month.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.UK));
        }

        mProgressCircle.setValue(0);

        return view;
    }

}

/*
 * Shows one finished reward period on the shared progress layout: the year, the period's first
 * month, a colour gradient, and a reward-status message with a full or empty progress circle.
 * onCreateView reads a HistoricPeriodData from the fragment arguments and parses its start date.
 * It then resolves the Season containing that date from a SummerFirstSeasons list for that year,
 * and only then fills the views and calls bindRewardStatus. bindRewardStatus relies on
 * onCreateView having set historicPeriod and period and on ButterKnife having bound the views.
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

import com.telvanex.progress.service.HistoricPeriodData;
import com.telvanex.progress.views.ProgressCircle;
import com.telvanex.rewards.R;
import com.telvanex.rewards.helper.Season;
import com.telvanex.rewards.helper.SeasonList;
import com.telvanex.rewards.helper.SpringFirstSeasons;
import com.telvanex.rewards.helper.SummerFirstSeasons;
import com.telvanex.rewards.service.Reward;
import com.telvanex.utils.DateUtils;

import java.util.Calendar;
import java.util.Locale;

public class HistoricRewardFragment extends Fragment {


    @Bind(R.id.reward_progress_points_total)
    TextView mCentreText;

    @Bind(R.id.reward_progress_points_circle)
    ProgressCircle mProgressCircle; // progress

    @Bind(R.id.reward_progress_points_before_date) // reward info
    TextView mInstructionTextView;

    @Bind(R.id.reward_progress_year)
    TextView mYearTextView; // years

    @Bind(R.id.reward_progress_period) // first month of the period
    TextView mRewardMonthTextView;

    /**
     * The Season containing the period's start date; it stays null when the date cannot be parsed
     * or no season matches.
     */
    private Season period;

    private HistoricPeriodData historicPeriod;

    /**
     * Gradient endpoints for the circle, read from the season's colour and dark colour resources.
     */
    private int startColor;
    private int endColor;


    /**
     * Picks the centre text, instruction text and circle fill by comparing the period's status
     * string with the names of Reward.STATUS constants. A status that matches none of the four
     * leaves those views as the layout defines them.
     */
    private void bindRewardStatus() {

        if (historicPeriod.rewardStatus.equals(Reward.STATUS.REDEEMED.name())) {

            mCentreText.setText(getRewardDescription());
            mInstructionTextView.setText(
                    getString(R.string.progress_previous_redeemed_reward,
                            getString(period.getNameRes())));

            mProgressCircle.setValue(100);

        } else if (historicPeriod.rewardStatus
                .equals(Reward.STATUS.ISSUED.name())) {

            mProgressCircle.setValue(100);

            // The issue month is shown only when this period equals the current season of a
            // SpringFirstSeasons list; otherwise the reward is described as earned but not
            // redeemed.
            SeasonList seasons = new SpringFirstSeasons();

            Season currentSeason = seasons.getCurrentSeason();

            if (period.equals(currentSeason)) {
                mCentreText.setText(getRewardDescription());
                Calendar issuedMonth = Calendar.getInstance();
                issuedMonth.clear();
                // getMonths() values are used as Calendar.MONTH indexes, so clearing the Calendar
                // and then setting, for example, index 5 yields the display name June in the UK
                // locale. Here the third entry of the period's months is used.
                issuedMonth.set(Calendar.MONTH, period.getMonths()[2]);
                mInstructionTextView.setText(getString(R.string.progress_previous_redeem_issued_reward,
                        getString(period.getNameRes()),
                        issuedMonth.getDisplayName(Calendar.MONTH,
                                Calendar.LONG,
                                Locale.UK)
                                .toUpperCase(Locale.ENGLISH)));
            } else {
                mCentreText.setText(getRewardDescription());
                mInstructionTextView.setText(
                        getString(R.string.progress_previous_earned_not_redeemed_reward,
                                getString(period.getNameRes())));
            }

        } else if ( historicPeriod.rewardStatus
                .equals(Reward.STATUS.NEW.name())) {
            mCentreText
                    .setText(R.string.progress_previous_earned_not_redeemed_reward_title);
            Calendar availableMonth = Calendar.getInstance();
            availableMonth.clear();
            availableMonth.set(Calendar.MONTH, period.getMonths()[2]);

            mInstructionTextView.setText(getString(R.string.progress_previous_redeem_earned_reward,
                    getString(period.getNameRes()),
                    availableMonth.getDisplayName(Calendar.MONTH,
                            Calendar.LONG, Locale.UK)));

            mProgressCircle.setValue(100);

        } else if (historicPeriod.rewardStatus
                .equals(Reward.STATUS.NONE.name())) {
            mCentreText.setText(R.string.progress_previous_no_reward_title);
            mInstructionTextView.setText(getString(R.string.progress_previous_no_reward,
                    getString(period.getNameRes())));
            mProgressCircle.setValue(0);
        }
    }

    /**
     * Returns the reward text up to the first "[". For example, "Free coffee [voucher]" gives
     * "Free coffee " with its trailing space. A "[" at position 0, or no "[" at all (index -1),
     * leaves the text whole.
     */
    public String getRewardDescription() {
        String message = historicPeriod.rewardDesc;
        int index = message.indexOf("[");
        if ( index > 0 ) {
            message = message.substring(0, index);
        }

        return message;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.current_progress_fragment, container, false);
        ButterKnife.bind(this, view);

        Bundle data = getArguments();
        // The arguments must hold a HistoricPeriodData under "historic_data", the key
        // ProgressFragment uses when it builds each page.
        historicPeriod = (HistoricPeriodData) data.getSerializable("historic_data");

        Calendar startDate = DateUtils.parseDate(historicPeriod.startDate, "yyyy-MM-dd");

        SummerFirstSeasons seasons = null;
        if ( startDate != null ) {
            seasons = new SummerFirstSeasons(startDate.get(Calendar.YEAR));
        }

        if ( seasons != null) {
            period = seasons.currentSeasonOn(startDate);
        }

        // Year, gradient, month label and reward status are set only when a season was found for
        // the start date.
        if ( period != null ) {
            mYearTextView.setText(String.valueOf(startDate.get(Calendar.YEAR)));
            startColor = getResources().getColor(period.getColor());
            endColor = getResources().getColor(period.getDarkColor());
            mProgressCircle.setGradient(startColor, endColor);
            Calendar month = Calendar.getInstance();
            month.clear();
            // Labels the period by its first month, the entry at index 0 of the season's months.
            month.set(Calendar.MONTH, period.getMonths()[0]);
            mRewardMonthTextView.setText(
                    month.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.UK));

            bindRewardStatus();
        }

        return view;
    }
}

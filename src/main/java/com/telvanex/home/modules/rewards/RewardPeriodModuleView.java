/*
 * Renders a home module describing the reward period. Once inflated, it binds its two text views
 * and fills them from a spring-first season list: the start month name, and a formatted
 * description of the current season's matching period. A tap logs an analytics event and opens the
 * rewards screen.
 */
package com.telvanex.home.modules.rewards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvanex.home.contract.HomeModule;
import com.telvanex.rewards.R;
import com.telvanex.rewards.RewardsActivity;
import com.telvanex.rewards.helper.SeasonList;
import com.telvanex.rewards.helper.SpringFirstSeasons;
import com.telvanex.utils.AnalyticsUtils;

public class RewardPeriodModuleView extends RelativeLayout implements HomeModule
{
    /**
     * Constructor for this view
     */
    public RewardPeriodModuleView(Context context)
    {
        // The one- and two-argument constructors both funnel into the three-argument one, with a
        // null attribute set and default style 0, so the click listener is attached whichever
        // constructor is used.
        this(context, null);
    }

    @Bind(R.id.module_reward_period_month_textview)
    TextView mRewardPeriodTextView;

    @Bind(R.id.module_reward_period_season_textview)
    TextView mRewardSeasonTextView;

    /**
     * Initialised after the superclass constructor runs and before onFinishInflate reads it.
     */
    private SpringFirstSeasons springSeasons = new SpringFirstSeasons();

    public RewardPeriodModuleView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RewardPeriodModuleView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AnalyticsUtils.trackEventFromResources(getContext(), R.string.analytics_category_home_modules, R.string.analytics_home_modules_next_reward_module, R.string.analytics_blank);
                // The true argument is passed straight to RewardsActivity.start.
                RewardsActivity.start(getContext(), true);
            }
        });
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Binding has to precede the setText calls, which would otherwise act on null fields.
        ButterKnife.bind(this);

        mRewardPeriodTextView.setText(springSeasons.getStartMonthName());
        // The current season is mapped through matchInOtherSeasons before describePeriod turns it
        // into text, which fills the placeholder in reward_period_earned_In.
        mRewardSeasonTextView.setText(getResources().getString(R.string.reward_period_earned_In, SeasonList.describePeriod(getContext(), springSeasons.matchInOtherSeasons(springSeasons.getCurrentSeason()))));
    }
}

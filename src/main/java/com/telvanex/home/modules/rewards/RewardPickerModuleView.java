/*
 * Provides the home module that sends the user to choose a reward. A tap logs an analytics event
 * and opens the picker screen, and setReward only refreshes the expiry text.
 */
package com.telvanex.home.modules.rewards;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvanex.home.contract.HomeModule;
import com.telvanex.rewards.R;
import com.telvanex.rewards.RewardPickerActivity;
import com.telvanex.rewards.helper.RewardUtils;
import com.telvanex.rewards.service.Reward;
import com.telvanex.utils.AnalyticsUtils;

public class RewardPickerModuleView extends RelativeLayout implements HomeModule
{
    public RewardPickerModuleView(final Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Logged with the blank label, since no reward is tied to this tap.
                AnalyticsUtils.trackEventFromResources(getContext(), R.string.analytics_category_home_modules, R.string.analytics_home_modules_choose_reward_module, R.string.analytics_blank);

                Intent intent = new Intent(context, RewardPickerActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Sets the reward that this view is showing
     */
    public void setReward(Reward reward)
    {
        // The reward is not stored; it only feeds the expiry text. The view is found on each call,
        // so the layout must already be inflated.
        TextView textView = (TextView)findViewById(R.id.module_rewards_picker_textview_expiry);
        RewardUtils.showExpiry(textView, reward);
    }
}

/*
 * Shows one active reward as a tappable home module. setReward fills the expiry, name and image
 * views and keeps the reward. A tap then logs an analytics event and opens the reward's detail
 * screen, keyed by its barcode. The click listener reads the stored field, so a tap opens whatever
 * setReward last supplied. Before any call, a tap only logs a blank-labelled event.
 */
package com.telvanex.home.modules.rewards;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvanex.home.contract.HomeModule;
import com.telvanex.rewards.R;
import com.telvanex.rewards.RewardDetailActivity;
import com.telvanex.rewards.helper.RewardUtils;
import com.telvanex.rewards.service.Reward;
import com.telvanex.utils.AnalyticsUtils;
import com.telvanex.utils.ImageLoader;

public class RewardActiveModuleView extends RelativeLayout implements HomeModule
{
    /**
     * Null until setReward runs; the click listener uses it to choose between logging a blank
     * event and opening the detail screen.
     */
    private Reward reward;

    public RewardActiveModuleView(final Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // If we've not set it yet, then log the empty one
                if (reward == null)
                {
                    AnalyticsUtils.trackEventFromResources(getContext(), R.string.analytics_category_home_modules, R.string.analytics_home_modules_view_reward_module, R.string.analytics_blank);
                    return;
                }
                else
                {
                    // The reward's name becomes the analytics label, so each tapped reward is
                    // tracked separately.
                    AnalyticsUtils.trackEventWithLabel(getContext(), R.string.analytics_category_home_modules, R.string.analytics_home_modules_view_reward_module, reward.getName());
                }

                // The Intent is built from the constructor's context captured by the listener, not
                // from the view's current context.
                Intent intent = new Intent(context, RewardDetailActivity.class);
                // The detail screen receives only the barcode, not the whole reward object.
                intent.putExtra(RewardDetailActivity.extraRewardBarcode, reward.getBarcode());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Sets the reward that this view is showing
     */
    public void setReward(Reward reward)
    {
        this.reward = reward;

        // Views are looked up on each call, so setReward must run after the layout's children
        // exist.
        TextView textView = (TextView) findViewById(R.id.module_rewards_active_textview_expiry);
        RewardUtils.showExpiry(textView, reward);

        textView = (TextView) findViewById(R.id.module_rewards_active_textview_name);
        textView.setText(reward.getName());

        ImageView imageView = (ImageView) findViewById(R.id.modules_rewards_active_imageview_image);

        // rewards_default is passed as the fallback drawable for the image view.
        ImageLoader.loadImage(reward.getImageURL(), imageView, R.drawable.rewards_default);
    }
}

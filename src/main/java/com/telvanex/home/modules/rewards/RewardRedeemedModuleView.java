/*
 * Displays a redeemed reward as a home module, with a randomly chosen message and the reward's
 * image. A tap logs an analytics event and launches a share intent built from that image view and
 * the reward name. Both pieces of share data come from fields that setReward fills, so setReward
 * has to run before a tap.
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
import com.telvanex.rewards.helper.RewardUtils;
import com.telvanex.rewards.service.Reward;
import com.telvanex.utils.AnalyticsUtils;
import com.telvanex.utils.ImageLoader;

import java.util.Random;

public class RewardRedeemedModuleView extends RelativeLayout implements HomeModule
{
    /**
     * Constructor
     */
    public RewardRedeemedModuleView(Context context)
    {
        // Both shorter constructors delegate to the three-argument one, passing null attributes
        // and style 0, so every path attaches the click listener.
        this(context, null);
    }

    private Reward reward;

    /**
     * Set by setReward and shared with the click listener, which builds the share intent from it.
     */
    private ImageView imageView;

    public RewardRedeemedModuleView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RewardRedeemedModuleView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AnalyticsUtils.trackEventFromResources(getContext(), R.string.analytics_category_home_modules, R.string.analytics_home_modules_redeemed_module, R.string.analytics_blank);

                // The share intent takes the image view itself, not the image URL, together with
                // the reward name.
                Intent intent = RewardUtils.buildShareIntent(imageView, reward.getName());

                // Launch the share activity!
                v.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Sets the reward that this view is showing
     */
    public void setReward(Reward reward)
    {
        this.reward = reward;
        TextView textView = (TextView) findViewById(R.id.module_rewards_redeemed_textview_content);

        // Get the content strings
        String[] rewardContentStrings = getResources().getStringArray(R.array.redeemed_reward_content_strings);

        // A new Random on each call means the message can change every time setReward runs.
        // nextInt(length) yields 0 to length-1, for example 0, 1 or 2 for three strings. The array
        // must hold at least one string, or nextInt throws IllegalArgumentException.
        Random random = new Random();
        int index = random.nextInt(rewardContentStrings.length);

        textView.setText(rewardContentStrings[index]);

        // Get the image
        imageView = (ImageView) findViewById(R.id.modules_rewards_redeemed_imageview_image);

        // Loads the image into the view that the share intent later uses, with rewards_default as
        // the fallback.
        ImageLoader.loadImage(this.reward.getImageURL(), imageView, R.drawable.rewards_default);
    }
}

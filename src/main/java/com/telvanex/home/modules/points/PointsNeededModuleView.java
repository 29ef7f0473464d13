/*
 * Shows how many points the member still needs to reach a given tier and, when tapped, opens the
 * benefits screen for that tier. bindTier stores the tier and fills the card's texts, and the
 * click listener reads that stored tier, so bindTier must run before the card can be tapped.
 */
package com.telvanex.home.modules.points;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvanex.MemberProfile;
import com.telvanex.benefits.BenefitsActivity;
import com.telvanex.home.contract.HomeModule;
import com.telvanex.rewards.R;
import com.telvanex.tier.service.Tier;
import com.telvanex.utils.PointsUtils;

public class PointsNeededModuleView extends RelativeLayout implements HomeModule {
    private Tier tier;

    public PointsNeededModuleView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent benefitsIntent = new Intent(context, BenefitsActivity.class);
                benefitsIntent.putExtra(BenefitsActivity.EXTRA_TIER_ID, tier.getId());
                context.startActivity(benefitsIntent);
            }
        });
    }

    public void bindTier(MemberProfile profile, Tier tier) {
        this.tier = tier;
        // Not clamped here: a tier worth 5000 points and a profile with 3200 give 1800, while a
        // profile above the tier's points gives a negative value.
        int pointsNeeded = tier.getPoints() - profile.getPoints();

        TextView textview_points = (TextView) this.findViewById(R.id.module_points_needed_textview_points);
        PointsUtils.setPointsText(textview_points, pointsNeeded, PointsUtils.STYLE.LONG, "\n");

        ((TextView) this.findViewById(R.id.module_points_needed_textview_content)).setText(getResources().getString(R.string.points_needed_content, this.tier.getName()));
        ((TextView) this.findViewById(R.id.module_points_needed_textview_see_benefits)).setText(getResources().getString(R.string.points_needed_see_benefits));
    }
}

/*
 * Home module card announcing a new tier: setTier fills the tier name, its icon and two formatted
 * messages from a Tier, and a tap anywhere on the card opens the benefits activity. The text views
 * are looked up on each setTier call, so it can only run after the card's children have been
 * inflated.
 */
package com.telvanex.home.modules.tier;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvanex.benefits.BenefitsActivity;
import com.telvanex.home.contract.HomeModule;
import com.telvanex.rewards.R;
import com.telvanex.tier.service.Tier;

public class TierUpModuleView extends RelativeLayout implements HomeModule {
    private Tier tier;

    public TierUpModuleView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, BenefitsActivity.class));
            }
        });
    }

    /**
     * The tier must be non-null; its name feeds all three texts.
     */
    public void setTier(Tier tier) {
        this.tier = tier;
        TextView tierText = (TextView) findViewById(R.id.module_tier_up_textview_tier);
        tierText.setText(this.tier.getName());
        // Only the top slot gets the tier's drawable; the zeros leave the left, right and bottom
        // slots empty.
        tierText.setCompoundDrawablesWithIntrinsicBounds(0, tier.getResourceId(), 0, 0);
        ((TextView) findViewById(R.id.module_tier_up_textview_congratulations)).setText(getResources().getString(R.string.tierup_content, this.tier.getName()));
        ((TextView) findViewById(R.id.module_tier_up_textview_see_benefits)).setText(getResources().getString(R.string.tierup_footer, this.tier.getName()));
    }
}

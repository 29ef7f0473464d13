/*
 * Detail screen for one benefit, built from the local benefits cache. onCreate tracks the screen,
 * sets the title, looks up the id from the intent in the cache and fills the name, icon and
 * description views. If there is no cache or no benefit with that id, the screen closes at once.
 */
package com.telvanex.benefits;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvanex.BaseActivity;
import com.telvanex.benefits.service.Benefit;
import com.telvanex.benefits.service.BenefitList;
import com.telvanex.benefits.service.BenefitsRepository;
import com.telvanex.rewards.R;
import com.telvanex.utils.AnalyticsUtils;
import com.telvanex.utils.IconUtils;

/**
 * Shows one cached benefit, chosen by the benefit id (a String) passed in EXTRA_BENEFIT_ID: its
 * name, group icon and long description.
 */
public class BenefitDetailActivity extends BaseActivity {

    /**
     * BenefitsFragment puts the benefit's String id here when a row is tapped.
     */
    public static final String EXTRA_BENEFIT_ID = "extra_key_benefit_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.benefit_detail);

        AnalyticsUtils.trackScreen(this, R.string.analytics_benefit_detail);
        setTitle(R.string.navigation_item_benefits);

        BenefitList benefits = BenefitsRepository.getCachedBenefits(this);
        // getStringExtra returns null when the extra is absent; with no cache the lookup is
        // skipped and benefit is null.
        Benefit benefit = benefits != null ? benefits.findById(getIntent().getStringExtra(EXTRA_BENEFIT_ID)) : null;
        // An unknown id leaves nothing to show.
        if (benefit == null) {
            // The return is needed because finish alone does not stop onCreate from running on to
            // the null benefit.
            finish();
            return;
        }

        ((TextView) findViewById(R.id.benefit_detail_textview_name)).setText(benefit.getName());
        ((ImageView) findViewById(R.id.benefit_detail_imageview_icon)).setImageResource(IconUtils.getGroupIcon(benefit.getIconReference()));
        ((TextView) findViewById(R.id.benefit_detail_textview_description)).setText(benefit.getLongDescription());
    }
}

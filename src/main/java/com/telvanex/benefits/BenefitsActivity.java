/*
 * Opens the benefits list as its own screen: onCreate copies the tier id from the intent into the
 * fragment's arguments, shows the fragment without animation and sets the drawer-screen title.
 */
package com.telvanex.benefits;

import android.os.Bundle;

import com.telvanex.MainActivity;
import com.telvanex.rewards.R;

/**
 * Hosts BenefitsFragment. EXTRA_TIER_ID (an int tier id) chooses the tier to show; without it the
 * member's own tier is shown.
 */
public class BenefitsActivity extends MainActivity {

    public static final String EXTRA_TIER_ID = "extra_key_tier_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle fragmentArguments = new Bundle();
        // -1 is passed when the extra is absent; BenefitsFragment keeps the id only if
        // Tier.verifyId accepts it, and otherwise uses the member's tier.
        fragmentArguments.putInt(BenefitsFragment.tierArgumentKey, getIntent().getIntExtra(EXTRA_TIER_ID, -1));
        BenefitsFragment fragment = new BenefitsFragment();
        fragment.setArguments(fragmentArguments);
        showFragment(fragment, false);

        setTitle(R.string.navigation_item_benefits);
    }
}

/*
 * Builds one screen of benefit rows by hand from local data. The tier id comes from the arguments
 * or else the stored member, its display name comes from the stored tiers, and each cached benefit
 * of that tier is inflated into the content group. Each row carries its benefit id as a view tag,
 * which the click listener reads back to open BenefitDetailActivity. A count of added rows decides
 * whether the empty message shows.
 */
package com.telvanex.benefits;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telvanex.benefits.service.Benefit;
import com.telvanex.benefits.service.BenefitList;
import com.telvanex.benefits.service.BenefitsRepository;
import com.telvanex.login.service.AccountService;
import com.telvanex.rewards.R;
import com.telvanex.tier.service.Tier;
import com.telvanex.tier.service.TierStorage;
import com.telvanex.tier.service.Tiers;
import com.telvanex.utils.AnalyticsUtils;
import com.telvanex.utils.IconUtils;

/**
 * Lists the cached benefits of one tier: the tier given in the arguments, else the member's.
 * Tapping a benefit opens its detail.
 */
public class BenefitsFragment extends Fragment {

    /**
     * The argument holds an int; onCreateView reads it with getInt and a default of -1.
     */
    public static final String tierArgumentKey = "extra_key_tier_id";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsUtils.trackScreen(getActivity(), R.string.analytics_benefits);
        View v = getActivity().getLayoutInflater().inflate(R.layout.benefits, container, false);
        ViewGroup content = (ViewGroup) v.findViewById(R.id.benefits_viewgroup_content);

        // The drawer item passes no arguments, so the member's tier is shown.
        int tierId = getArguments() != null ? getArguments().getInt(tierArgumentKey, -1) : -1;
        if (!Tier.verifyId(tierId)) {
            // The stored member's level comes through Tiers, so an unknown stored tier name also
            // gives -1.
            tierId = AccountService.loadUser(getActivity()).getTierLevel();
        }

        Tiers tiers = TierStorage.loadTiers(getActivity());
        // A missing tiers cache or an unknown id leaves the tier heading as the layout has it; the
        // list below is still built.
        Tier tier = tiers != null ? tiers.getTier(tierId) : null;
        if (tier != null) {
            ((TextView) v.findViewById(R.id.benefits_textview_tier)).setText(getString(R.string.benefits_tier_title, tier.getName()));
        }

        int count = 0;
        BenefitList benefits = BenefitsRepository.getCachedBenefits(getActivity());
        if (benefits != null) {
            for (Benefit benefit : benefits.getBenefits()) {
                // Levels are compared exactly, so a benefit shows only on its own tier's screen,
                // not on higher tiers.
                if (benefit.getTierLevel() == tierId) {
                    View item = getActivity().getLayoutInflater().inflate(R.layout.benefits_item, content, false);
                    ((TextView) item.findViewById(R.id.benefits_item_textview_name)).setText(benefit.getName());
                    ((ImageView) item.findViewById(R.id.benefits_item_imageview_icon)).setImageResource(IconUtils.getGroupIcon(benefit.getIconReference()));
                    // The listener reads the id from the tapped view's tag rather than holding on
                    // to the benefit object.
                    item.setTag(benefit.getBenefitId());
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent goToDetail = new Intent(getActivity(), BenefitDetailActivity.class);
                            // BenefitDetailActivity reads this extra with getStringExtra, so it is
                            // sent as a String.
                            goToDetail.putExtra(BenefitDetailActivity.EXTRA_BENEFIT_ID, (String) view.getTag());
                            startActivity(goToDetail);
                        }
                    });
                    content.addView(item);
                    count++;
                }
            }
        }

        // With no cache or no matching benefit, count stays 0 and only the empty message shows.
        v.findViewById(R.id.benefits_textview_empty).setVisibility(count == 0 ? View.VISIBLE : View.GONE);

        return v;
    }

}

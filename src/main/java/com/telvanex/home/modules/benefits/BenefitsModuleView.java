/*
 * Renders a home-screen card that, on inflation, picks two random benefits matching the member's
 * tier and lists them, hiding itself when fewer than two match. Tapping the card opens the full
 * benefits screen, while tapping one listed benefit opens its detail screen with that benefit's
 * id. Both the cached benefits and the member profile are read once in onFinishInflate, so later
 * changes to either are not reflected until the view is inflated again.
 */
package com.telvanex.home.modules.benefits;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvanex.MemberProfile;
import com.telvanex.benefits.BenefitDetailActivity;
import com.telvanex.benefits.BenefitsActivity;
import com.telvanex.benefits.service.Benefit;
import com.telvanex.benefits.service.BenefitList;
import com.telvanex.benefits.service.BenefitsRepository;
import com.telvanex.home.contract.HomeModule;
import com.telvanex.login.service.AccountService;
import com.telvanex.rewards.R;
import com.telvanex.utils.IconUtils;

import java.util.ArrayList;
import java.util.Collections;

public class BenefitsModuleView extends RelativeLayout implements HomeModule {
    public BenefitsModuleView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        // The whole card opens the benefits list; the item rows set their own listeners, so a tap
        // on a row goes to its detail screen instead.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, BenefitsActivity.class));
            }
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ViewGroup viewgroup_content = (ViewGroup) this.findViewById(R.id.module_benefits_viewgroup_content);
        // Populate viewgroup_content with random benefits
        BenefitList benefits = BenefitsRepository.getCachedBenefits(getContext());
        MemberProfile userProfile = AccountService.loadUser(getContext());
        // Only exact tier matches are kept; for example, 5 cached benefits of which 3 share the
        // member's tier give a list of 3.
        ArrayList<Benefit> myBenefits = new ArrayList<Benefit>();
        for (Benefit benefit : benefits.getBenefits()) {
            if (benefit.getTierLevel() == userProfile.getTierLevel()) {
                myBenefits.add(benefit);
            }
        }
        //If there are fewer than two benefits for their tier, hide the entire module
        if (myBenefits.size() >= 2) {
            // Shuffling and then taking indices 0 and 1 yields two distinct random picks, which
            // the size check above guarantees exist.
            Collections.shuffle(myBenefits);
            for (int i = 0; i < 2; i++) {
                View item = LayoutInflater.from(getContext()).inflate(R.layout.module_benefits_item, viewgroup_content, false);
                ((TextView) item.findViewById(R.id.module_benefits_item_textview_name)).setText(myBenefits.get(i).getName());
                ((ImageView) item.findViewById(R.id.module_benefits_item_imageview_icon)).setImageResource(IconUtils.getGroupIcon(myBenefits.get(i).getIconReference()));
                // The tag carries the benefit id to the click handler, which casts it back to
                // String for the detail extra.
                item.setTag(myBenefits.get(i).getBenefitId());
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent goToDetail = new Intent(BenefitsModuleView.this.getContext(), BenefitDetailActivity.class);
                        goToDetail.putExtra(BenefitDetailActivity.EXTRA_BENEFIT_ID, (String) v.getTag());
                        BenefitsModuleView.this.getContext().startActivity(goToDetail);
                    }
                });
                viewgroup_content.addView(item);
            }
        } else {
            this.setVisibility(View.GONE);
        }
    }
}

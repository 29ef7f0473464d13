/*
 * Drives the benefits screens against the local loyalty server. A gold member opens Benefits from
 * the drawer and must see the tier heading and benefit names. Then BenefitsActivity is built for
 * the platinum tier by id, and clicking its second row must start BenefitDetailActivity showing
 * that benefit's name and description. The names helper reads the name text of each row of the
 * benefits content group, in order, from whichever activity holds it.
 */
package com.telvanex.benefits;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvanex.JobSupport;
import com.telvanex.home.HomeActivity;
import com.telvanex.rewards.R;
import com.telvanex.tier.service.Tiers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BenefitsFragmentTest extends JobSupport {

    @Test
    public void listsTheBenefitsOfATierAndOpensABenefitsDetail() {
        HomeActivity home = openHome("gina.gold@example.com");
        openDrawerItem(home, R.string.navigation_item_benefits);
        assertEquals("Gold benefits", ((TextView) home.findViewById(R.id.benefits_textview_tier)).getText().toString());
        assertEquals(Arrays.asList("Free hot drink", "Early sale access"), names(home));

        // The tier is passed as its enum ordinal, so reordering Tiers.TIER changes which tier this
        // opens.
        Intent platinum = new Intent(context(), BenefitsActivity.class).putExtra(BenefitsActivity.EXTRA_TIER_ID, Tiers.TIER.PLATINUM.ordinal());
        BenefitsActivity benefits = Robolectric.buildActivity(BenefitsActivity.class, platinum).setup().get();
        assertEquals(Arrays.asList("Personal shopping", "Lunch for two"), names(benefits));
        ((ViewGroup) benefits.findViewById(R.id.benefits_viewgroup_content)).getChildAt(1).performClick();
        // The intent the click started is fed into a newly built activity, because Robolectric
        // does not launch started activities by itself.
        BenefitDetailActivity detail = Robolectric.buildActivity(BenefitDetailActivity.class, nextStarted()).setup().get();
        assertEquals("Lunch for two", ((TextView) detail.findViewById(R.id.benefit_detail_textview_name)).getText().toString());
        assertEquals("Lunch for two in our restaurant once a season.",
                ((TextView) detail.findViewById(R.id.benefit_detail_textview_description)).getText().toString());
    }

    private static List<String> names(Activity activity) {
        // The home screen and BenefitsActivity both use this content id, so one helper can read
        // either.
        ViewGroup content = activity.findViewById(R.id.benefits_viewgroup_content);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            names.add(((TextView) content.getChildAt(i).findViewById(R.id.benefits_item_textview_name)).getText().toString());
        }
        return names;
    }
}

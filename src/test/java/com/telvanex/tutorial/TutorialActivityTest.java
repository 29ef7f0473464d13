/*
 * Drives the tutorial under Robolectric. It checks that the pager holds four pages and that the
 * View all button starts TutorialBenefitListActivity, which is then built from that same intent
 * and counted row by row. It also checks that rebinding the page indicator to the pager leaves the
 * first dot selected.
 */
package com.telvanex.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.lanvavik.views.ViewPagerPageIndicator;
import com.telvanex.JobSupport;
import com.telvanex.rewards.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TutorialActivityTest extends JobSupport {

    @Test
    public void fourPagesAndViewAllOpensTheTierBenefitList() {
        Activity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.tutorial_viewpager);
        assertEquals(4, pager.getAdapter().getCount());

        // Selecting page 1 makes the ViewPager create the pages on either side of it as well (its
        // default offscreen limit is one), so the button can be found from the activity's view
        // tree.
        pager.setCurrentItem(1);
        tutorial.findViewById(R.id.tutorial_benefits_button_viewall).performClick();
        // The captured intent is used twice: to check its target class, and to build the list
        // activity, so the list starts from exactly what the button sent.
        Intent started = nextStarted();
        assertEquals(TutorialBenefitListActivity.class.getName(), started.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(TutorialBenefitListActivity.class, started).setup().get();
        Resources res = list.getResources();
        // The expected child count is every benefit string in the four tier arrays plus four other
        // rows; for example, arrays of 3, 4, 5 and 6 entries give 4 + 18 = 22 children.
        int benefits = res.getStringArray(R.array.tutorial_benefits_silver_benefits).length
                + res.getStringArray(R.array.tutorial_benefits_gold_benefits).length
                + res.getStringArray(R.array.tutorial_benefits_platinum_benefits).length
                + res.getStringArray(R.array.tutorial_benefits_black_benefits).length;
        assertEquals(4 + benefits, ((ViewGroup) list.findViewById(R.id.tutorial_benefits_list_viewgroup_content)).getChildCount());
    }

    @Test
    public void bindingThePagerAgainKeepsItsPageSelected() {
        Activity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPagerPageIndicator dots = tutorial.findViewById(R.id.tutorial_viewpagerpageIndicator);
        dots.setViewPager(tutorial.findViewById(R.id.tutorial_viewpager));
        // Nothing has moved the pager off page 0, so after the second setViewPager the first dot
        // must still show as selected.
        assertTrue(dots.getChildAt(0).isSelected());
    }
}

/*
 * Checks, under Robolectric, that the points screen lists a signed-in member's transactions newest
 * first and hides its empty-state text. It signs in and marks the tutorials as seen through
 * JobSupport, alters the served data, builds HomeActivity, opens the points item of the drawer,
 * and then reads every row's three text views.
 */
package com.telvanex.transactions;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.telvanex.JobSupport;
import com.telvanex.home.HomeActivity;
import com.telvanex.rewards.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TransactionsFragmentTest extends JobSupport {

    @Test
    public void showsTheMembersTransactionsNewestFirst() {
        signIn("gina.gold@example.com");
        JsonArray sent = server.member("gina.gold@example.com").getAsJsonArray("transactions");
        // Moves the first stored transaction to the end before the home screen is built and asks
        // for them, so the row order checked below has to come from the app's own ordering and not
        // from the storage order.
        sent.add(sent.remove(0));
        tutorialsSeen();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForHomeScreen(home);
        openDrawerItem(home, R.string.navigation_item_points);

        ViewGroup rows = home.findViewById(R.id.transactions_viewgroup_content);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row is flattened to "date | description | points", so a single list comparison
            // checks the order and the formatting together, for example 1250 points shown as
            // "1,250 PTS".
            shown.add(text(rows.getChildAt(i), R.id.transactions_item_textview_date) + " | "
                    + text(rows.getChildAt(i), R.id.transactions_item_textview_description) + " | "
                    + text(rows.getChildAt(i), R.id.transactions_item_textview_points));
        }
        assertEquals(Arrays.asList("20 Mar 2025 | Purchase, Manchester | 300 PTS", "11 Feb 2025 | Tier bonus | 250 PTS",
                "5 Dec 2024 | Purchase, online | 1,250 PTS"), shown);
        // With rows present, the empty-state text must be GONE, so it takes no space, and not
        // merely INVISIBLE.
        assertEquals(View.GONE, home.findViewById(R.id.transactions_textview_empty).getVisibility());
    }

    /**
     * The id must name a TextView inside the row, otherwise findViewById gives null and this
     * throws a NullPointerException, or the cast throws.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

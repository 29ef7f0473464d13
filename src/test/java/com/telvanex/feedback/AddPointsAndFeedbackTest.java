/*
 * Walks a signed-in member through the add-points and feedback drawer screens and checks what
 * leaves the app. The FAQ link starts an intent for the configured FAQ URL. The email button
 * starts an intent that wraps a SENDTO email to the feedback inbox, and that email's body carries
 * the member's address and customer number.
 */
package com.telvanex.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvanex.JobSupport;
import com.telvanex.home.HomeActivity;
import com.telvanex.rewards.R;

import org.junit.Test;

public class AddPointsAndFeedbackTest extends JobSupport {

    @Test
    public void showsAddPointsAndFeedbackWhoseEmailCarriesTheMembersDetails() {
        HomeActivity home = openHome("gina.gold@example.com");
        openDrawerItem(home, R.string.navigation_item_add_points);
        assertEquals("How to add points", ((TextView) home.findViewById(R.id.add_points_textview_title)).getText().toString());

        openDrawerItem(home, R.string.navigation_item_feedback);
        // The feedback screen is the one drawer screen that hides the member ID card.
        assertEquals(View.GONE, home.findViewById(R.id.main_idview).getVisibility());
        home.findViewById(R.id.feedback_textview_faq).performClick();
        assertEquals(home.getString(R.string.url_faq), nextStarted().getDataString());
        home.findViewById(R.id.feedback_button_email).performClick();
        // The started intent is only a wrapper; the email itself sits in its EXTRA_INTENT extra.
        Intent email = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("feedback@example.com", email.getData().getSchemeSpecificPart());
        String body = email.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("gina.gold@example.com") && body.contains("40000102"));
    }
}

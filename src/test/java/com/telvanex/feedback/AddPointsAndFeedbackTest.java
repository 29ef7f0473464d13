package com.telvanex.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telvanex.JobSupport;
import com.telvanex.home.HomeActivity;
import com.telvanex.home.HomeFragment;
import com.telvanex.rewards.R;

import common.app.util.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AddPointsAndFeedbackTest extends JobSupport {

    @Test
    public void showsAddPointsAndFeedbackWhoseEmailCarriesTheMembersDetails() {
        signIn("gina.gold@example.com");
        PrefsHelper.putBoolean(context(), "pref_shown_tutorial", true);
        PrefsHelper.putBoolean(context(), "pref_shown_points_tutorial", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.main_viewgroup_content) instanceof HomeFragment);
        View drawer = home.findViewById(R.id.main_navigationview);
        drawer.findViewWithTag(R.string.navigation_item_add_points).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("How to add points", ((TextView) home.findViewById(R.id.add_points_textview_title)).getText().toString());

        drawer.findViewWithTag(R.string.navigation_item_feedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.findViewById(R.id.main_idview).getVisibility());
        home.findViewById(R.id.feedback_textview_faq).performClick();
        assertEquals(home.getString(R.string.url_faq), nextStarted().getDataString());
        home.findViewById(R.id.feedback_button_email).performClick();
        Intent email = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("feedback@example.com", email.getData().getSchemeSpecificPart());
        String body = email.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("gina.gold@example.com") && body.contains("40000102"));
    }
}

/*
 * Checks that a reward the server turns from active to redeemed between two home visits brings up
 * the redeemed modal on the next visit and drops the active-reward module. It then takes the
 * modal's share button through the storage permission request to a PNG share intent served by the
 * app's content provider.
 */
package com.telvanex.home.modules.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.telvanex.JobSupport;
import com.telvanex.home.HomeActivity;
import com.telvanex.home.HomeActivityTest;
import com.telvanex.rewards.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RewardRedeemedActivityTest extends JobSupport {

    /**
     * Last modal intent found; it is kept across findModal calls so a later poll that drains
     * nothing still returns it.
     */
    private Intent modal;

    @Test
    public void aRewardTurnedRedeemedBringsTheModalWhoseShareSendsTheImage() throws Exception {
        signIn("gina.gold@example.com");
        tutorialsSeen();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> HomeActivityTest.module(home.get(), RewardActiveModuleView.class) != null);
        assertNull(findModal());
        // The first home is torn down so the next one starts fresh and fetches the changed reward
        // status.
        home.pause().stop().destroy();

        server.reward("gina.gold@example.com", "9900000002021").addProperty("status", "REDEEMED");
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> findModal() != null);
        assertEquals("Money off voucher ", modal.getStringExtra("extra_reward_name"));
        assertNull(HomeActivityTest.module(again, RewardActiveModuleView.class));

        RewardRedeemedActivity screen = Robolectric.buildActivity(RewardRedeemedActivity.class, modal).setup().get();
        screen.findViewById(R.id.reward_redeemed_textview_share).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        // The same request code 1 is passed back in the result below so the screen goes on to
        // share.
        assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        assertEquals("I have just used my reward: Money off voucher ", share.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.telvanex.rewards.provider", image.getAuthority());
        // Opening the stream checks that the provider actually serves the image behind the URI.
        assertNotNull(screen.getContentResolver().openInputStream(image));
    }

    private Intent findModal() {
        // Drains every started intent and keeps the last one aimed at RewardRedeemedActivity.
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            if (RewardRedeemedActivity.class.getName().equals(i.getComponent().getClassName())) {
                modal = i;
            }
        }
        return modal;
    }
}

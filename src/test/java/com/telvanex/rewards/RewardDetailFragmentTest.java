/*
 * Opens the reward detail activity for a signed-in member's stored reward, chosen by barcode, and
 * drives its activate flow against the test server. open signs in, starts the rewards repository,
 * waits until rewards are stored and builds the activity with the barcode extra. activate clicks
 * activate, checks the confirm dialog and presses its positive button. An accepted activation
 * marks the reward ISSUED on the server and shows the barcode group in place of the button. A
 * refusal shows the issue dialog and leaves the reward NEW, and an unknown barcode leaves the name
 * empty.
 */
package com.telvanex.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvanex.JobSupport;
import com.telvanex.rewards.service.RewardsRepository;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class RewardDetailFragmentTest extends JobSupport {

    @Test
    public void activatingAfterTheConfirmIssuesTheRewardOnTheServerAndShowsItsBarcode() {
        Activity detail = open("sam.silver@example.com", "9900000001012");
        // The barcode group stays hidden until the reward has been activated.
        assertEquals(View.GONE, detail.findViewById(R.id.rewards_details_viewgroup_barcode).getVisibility());
        activate(detail);
        waitFor(() -> detail.findViewById(R.id.rewards_details_viewgroup_barcode).getVisibility() == View.VISIBLE);
        assertEquals("ISSUED", server.reward("sam.silver@example.com", "9900000001012").get("status").getAsString());
        assertEquals("9900000001012", ((TextView) detail.findViewById(R.id.rewards_details_textview_barcode)).getText().toString());
        // Once the barcode group is shown, the barcode image must have a drawable set.
        assertNotNull(((ImageView) detail.findViewById(R.id.rewards_details_imageview_barcode)).getDrawable());
        assertEquals(View.GONE, detail.findViewById(R.id.rewards_details_button_activate).getVisibility());
    }

    @Test
    public void aRefusalShowsTheIssueDialog() {
        // This member's reward is refused by the test server when activated.
        Activity detail = open("pat.platinum@example.com", "9900000003032");
        AlertDialog confirm = activate(detail);
        // Waits for any dialog newer than the confirm dialog, then checks that it is the issue
        // dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        assertEquals(detail.getString(R.string.rewards_dialog_issue_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // After a refusal the server-side status stays NEW and the barcode stays hidden.
        assertEquals("NEW", server.reward("pat.platinum@example.com", "9900000003032").get("status").getAsString());
        assertEquals(View.GONE, detail.findViewById(R.id.rewards_details_viewgroup_barcode).getVisibility());
    }

    @Test
    public void aBarcodeNotInTheCatalogShowsNoReward() {
        Activity detail = open("sam.silver@example.com", "9900000009999");
        // A barcode with no catalog match still opens the screen, but the name text is left empty.
        assertEquals("", ((TextView) detail.findViewById(R.id.rewards_details_textview_name)).getText().toString());
    }

    private Activity open(String email, String barcode) {
        signIn(email);
        new RewardsRepository().initialize(context());
        // The activity is built only after loadRewards returns stored rewards; otherwise it would
        // open with nothing loaded.
        waitFor(() -> RewardsRepository.loadRewards(context()) != null);
        Intent intent = new Intent(context(), RewardDetailActivity.class).putExtra(RewardDetailActivity.extraRewardBarcode, barcode);
        return Robolectric.buildActivity(RewardDetailActivity.class, intent).setup().get();
    }

    private static AlertDialog activate(Activity detail) {
        detail.findViewById(R.id.rewards_details_button_activate).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(detail.getString(R.string.rewards_confirm_title), shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return confirm;
    }
}

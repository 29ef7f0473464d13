/*
 * Opens the rewards activity for members with different stored rewards and checks the card views
 * it lays out and where each card leads. openRewards signs in, loads rewards, waits until they are
 * stored and keeps the activity in a field so tests can read its strings. A new reward card starts
 * the picker, and the picker's second choice starts the detail screen for that choice's barcode.
 * Active and redeemed rewards each get their own card type, and the active card starts the detail
 * screen. Two smaller tests check that the picker finishes when nothing is stored and that a
 * GreyScaleImageView built in code sets a colour filter.
 */
package com.telvanex.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvanex.JobSupport;
import com.telvanex.rewards.service.RewardsRepository;
import com.telvanex.rewards.views.RewardChoiceView;
import com.telvanex.rewards.views.RewardsActiveView;
import com.telvanex.rewards.views.RewardsNewView;
import com.telvanex.rewards.views.RewardsRedeemedView;
import com.telvanex.views.GreyScaleImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RewardsFragmentTest extends JobSupport {

    /**
     * Set by openRewards so that tests can format expected text with the activity's string
     * resources.
     */
    private Activity rewards;

    @Test
    public void aNewRewardCardOpensThePickerWhoseChoiceOpensItsDetail() {
        ViewGroup cards = openRewards("sam.silver@example.com");
        assertEquals(1, cards.getChildCount());
        View card = cards.getChildAt(0);
        assertEquals(RewardsNewView.class, card.getClass());
        // The expiry text is the days-left string formatted with 25, the count for this member's
        // new reward.
        assertEquals(rewards.getString(R.string.reward_active_expires_in_days, 25), text(card, R.id.rewards_new_textview_expiry));
        card.performClick();
        Intent picker = nextStarted();
        assertEquals(RewardPickerActivity.class.getName(), picker.getComponent().getClassName());

        Activity choose = Robolectric.buildActivity(RewardPickerActivity.class, picker).setup().get();
        ViewGroup choices = choose.findViewById(R.id.rewards_picker_viewpager);
        // The picker holds two choices, and the money off voucher is at index 1.
        assertEquals(2, choices.getChildCount());
        View voucher = choices.getChildAt(1);
        assertEquals(RewardChoiceView.class, voucher.getClass());
        // The trailing space comes from Reward.getName cutting the description at the bracket,
        // which leaves the price "£5" for the footer.
        assertEquals("Money off voucher ", text(voucher, R.id.rewards_choice_textview_reward));
        assertEquals("£5", text(voucher, R.id.rewards_choice_textview_footer));
        voucher.performClick();
        // Choosing the voucher starts the detail screen with the voucher's barcode as its extra.
        assertEquals("9900000001012", nextStarted().getStringExtra(RewardDetailActivity.extraRewardBarcode));
    }

    @Test
    public void activeAndRedeemedRewardsGetCardsAndTheActiveOneOpensItsDetail() {
        ViewGroup cards = openRewards("gina.gold@example.com");
        assertEquals(2, cards.getChildCount());
        // card finds each view by type, so the order of the two cards does not matter.
        View redeemed = card(cards, RewardsRedeemedView.class), active = card(cards, RewardsActiveView.class);
        assertEquals("Free delivery ", text(redeemed, R.id.rewards_redeemed_textview_reward));
        assertEquals(rewards.getString(R.string.reward_active_expires_in_days, 10), text(active, R.id.rewards_active_textview_expiry));
        active.performClick();
        Intent detail = nextStarted();
        assertEquals(RewardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9900000002021", detail.getStringExtra(RewardDetailActivity.extraRewardBarcode));
    }

    @Test
    public void thePickerClosesWhenNoRewardsAreStored() {
        signIn("sam.silver@example.com");
        // The member is signed in but no rewards were loaded, so the picker finishes as soon as it
        // is set up.
        assertTrue(Robolectric.buildActivity(RewardPickerActivity.class).setup().get().isFinishing());
    }

    @Test
    public void aGreyImageMadeInCodeGreysItsImage() {
        GreyScaleImageView image = new GreyScaleImageView(context());
        image.setImageDrawable(new ColorDrawable(Color.RED));
        // Setting a drawable in code must leave a colour filter on the view.
        assertNotNull(image.getColorFilter());
    }

    /** Signs the member in, stores their rewards, opens the rewards screen and returns its cards. */
    private ViewGroup openRewards(String email) {
        signIn(email);
        new RewardsRepository().initialize(context());
        waitFor(() -> RewardsRepository.loadRewards(context()) != null);
        rewards = Robolectric.buildActivity(RewardsActivity.class).setup().get();
        return rewards.findViewById(R.id.rewards_viewpager);
    }

    private static View card(ViewGroup cards, Class<?> type) {
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (type.isInstance(cards.getChildAt(i))) {
                return cards.getChildAt(i);
            }
        }
        // Returns null when no child has the type, so a caller's findViewById would then fail with
        // a null pointer.
        return null;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}

/*
 * Drives the member ID card on the rewards screen with a paused choreographer, so its animations
 * move only as frames() advances the main looper clock. The card starts collapsed, with the member
 * ID hidden and the points showing. A tap moves the card to the top, fades in the member ID and
 * shows a barcode that ZXing decodes back to the customer number. Tapping the diamond hides the
 * points, and a newly built rewards screen opens with them still hidden.
 */
package com.telvanex.id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.telvanex.JobSupport;
import com.telvanex.rewards.R;
import com.telvanex.rewards.RewardsActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

public class IDViewTest extends JobSupport {

    @Before
    public void framesOnlyWhenTheClockMoves() {
        // The expanded card's diamond spins for ever; frames then run only in frames(ms).
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void expandsToTheBarcodeAndMemberIdAndTheHiddenPointsAreRemembered() throws Exception {
        signIn("gina.gold@example.com");
        Activity screen = Robolectric.buildActivity(RewardsActivity.class).setup().get();
        // Lets the first layout and entry animation settle before the collapsed state is read.
        frames(100);
        IDView card = screen.findViewById(R.id.main_idview);
        assertTrue(text(screen, R.id.id_textview_closed_points).contains("1,800"));
        assertEquals(0f, screen.findViewById(R.id.id_textview_memberid).getAlpha(), 0f);

        screen.findViewById(R.id.id_viewgroup_main).performClick();
        frames(500);
        // A Y of 0 means the card has moved to the top of its parent.
        assertEquals(0f, card.getY(), 0f);
        assertEquals(1f, screen.findViewById(R.id.id_textview_memberid).getAlpha(), 0f);
        assertEquals("Member ID: 40000102", text(screen, R.id.id_textview_memberid));
        Bitmap barcode = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.id_imageview_barcode)).getDrawable()).getBitmap();
        // Reads the raw ARGB pixels so ZXing decodes the drawn image as a scanner would, not the
        // value used to draw it.
        int[] pixels = new int[barcode.getWidth() * barcode.getHeight()];
        barcode.getPixels(pixels, 0, barcode.getWidth(), 0, 0, barcode.getWidth(), barcode.getHeight());
        assertEquals("40000102", new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(barcode.getWidth(), barcode.getHeight(), pixels)))).getText());

        screen.findViewById(R.id.id_imageview_diamond).performClick();
        frames(1500);
        assertEquals(0f, screen.findViewById(R.id.id_textview_points).getAlpha(), 0f);
        assertEquals(1f, screen.findViewById(R.id.id_imageview_no_points).getAlpha(), 0f);
        assertEquals(View.GONE, screen.findViewById(R.id.id_textview_closed_points).getVisibility());

        // A separate, freshly built screen still hides the points, so that choice is stored
        // outside the first activity.
        Activity again = Robolectric.buildActivity(RewardsActivity.class).setup().get();
        frames(100);
        assertEquals(View.GONE, again.findViewById(R.id.id_textview_closed_points).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.id_imageview_closed_nopoints).getVisibility());
        assertEquals(0f, again.findViewById(R.id.id_textview_points).getAlpha(), 0f);
    }

    /** Moves the clock frame by frame (a paused choreographer draws one frame per clock step). */
    private static void frames(long ms) {
        // Steps of 16 ms, about one frame at 60 fps; frames(100) runs seven steps (0, 16 … 96),
        // 112 ms in all.
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

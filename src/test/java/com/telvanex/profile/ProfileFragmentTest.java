/*
 * Checks the profile screen and its editor against the served member record. An invalid contact
 * number must bring the details error and leave the server unchanged. A postcode lookup fills the
 * address from the chosen item. A valid number and a birthday picked as month item 1 and day item
 * 28 are then saved, reaching the server, the stored user and, after a resume, the profile screen.
 */
package com.telvanex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.telvanex.JobSupport;
import com.telvanex.home.HomeActivity;
import com.telvanex.login.service.AccountService;
import com.telvanex.rewards.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class ProfileFragmentTest extends JobSupport {

    @Test
    public void showsTheMemberAndSavesEditsWithAnAddressFromTheLookup() {
        signIn("sam.silver@example.com");
        tutorialsSeen();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        waitForHomeScreen(home.get());
        openDrawerItem(home.get(), R.string.navigation_item_profile);
        assertEquals("Sam Silver", text(home.get(), R.id.profile_textview_name));
        assertTrue(text(home.get(), R.id.profile_profilefieldview_dob).contains("12 April"));

        home.get().findViewById(R.id.profile_button_edit).performClick();
        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class, nextStarted()).setup().get();
        ((TextView) edit.findViewById(R.id.profile_edit_edittext_contact)).setText("07700 abc");
        edit.findViewById(R.id.profile_edit_button_save).performClick();
        assertEquals("Please check your details", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The server still holds the original number, so the rejected save sent nothing.
        assertEquals("07700900101", server.member("sam.silver@example.com").get("mobilePhone").getAsString());

        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) edit.findViewById(R.id.profile_edit_edittext_postcode_lookup)).setText("LS1 4AP");
        edit.findViewById(R.id.profile_edit_textview_address_search).performClick();
        // The lookup list is a new dialog; waiting until the latest dialog is no longer the error
        // dialog avoids clicking the old one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != error);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("3 High Street", text(edit, R.id.profile_edit_edittext_address_line1));

        ((TextView) edit.findViewById(R.id.profile_edit_edittext_contact)).setText("07700900999");
        edit.findViewById(R.id.profile_edit_edittext_birthday_month).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        edit.findViewById(R.id.profile_edit_edittext_birthday_day).performClick();
        // On zero-based lists from January and day 1, item 1 is February and item 28 the 29th; the
        // member's year 2000 is a leap year, so 2000-02-29 is accepted.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(28);
        edit.findViewById(R.id.profile_edit_button_save).performClick();
        waitFor(edit::isFinishing);
        assertEquals("2000-02-29", server.member("sam.silver@example.com").get("dateOfBirth").getAsString());
        assertEquals("3 High Street", server.member("sam.silver@example.com").get("address1").getAsString());
        assertEquals("07700900999", server.member("sam.silver@example.com").get("mobilePhone").getAsString());
        assertEquals("3 High Street", AccountService.loadUser(context()).getStreet1());
        // The profile screen shows the new address only after home is paused and resumed.
        home.pause().resume();
        assertTrue(text(home.get(), R.id.profile_profilefieldview_address).startsWith("3 High Street"));
    }

    private static String text(Activity activity, int id) {
        // Profile field views are not TextViews, so for those the value TextView inside them is
        // read instead.
        TextView view = activity.findViewById(id) instanceof TextView ? activity.findViewById(id)
                : activity.findViewById(id).findViewById(R.id.profile_field_textview_value);
        return view.getText().toString();
    }
}

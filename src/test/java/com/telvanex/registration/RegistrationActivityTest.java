/*
 * Runs the registration screen against the test server from JobSupport. fillIn builds the
 * activity, picks a title from the dialog that the title field opens and fills every field so that
 * register is enabled. Each test then submits the form. A new email leaves the member stored on
 * the server and the account saved locally, and home starts after a delay. An email already
 * registered raises a dialog whose positive button opens login with that email filled in. A third
 * test checks that a bare RegistrationEditText has no hint.
 */
package com.telvanex.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.telvanex.JobSupport;
import com.telvanex.home.HomeActivity;
import com.telvanex.login.LoginActivity;
import com.telvanex.login.service.AccountService;
import com.telvanex.registration.views.RegistrationEditText;
import com.telvanex.rewards.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class RegistrationActivityTest extends JobSupport {

    @Test
    public void aNewMemberIsRegisteredSignedInAndSentHome() {
        Activity signUp = fillIn("robin.new@example.com");
        // Only email marketing is ticked, so the stored member has emailMarketing true and
        // promotionalNotifications false.
        signUp.findViewById(R.id.registration_email_marketing).performClick();
        signUp.findViewById(R.id.registration_button_register).performClick();
        waitFor(() -> signUp.findViewById(R.id.registration_registrationsuccess).getVisibility() == View.VISIBLE);
        // Advancing the main looper by 1.5 seconds lets the delayed step after the success view
        // run; that step finishes the activity and starts home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(signUp.isFinishing());
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());

        JsonObject member = server.member("robin.new@example.com");
        // "Mrs" is the title picked by clicking item 1 of the title dialog in fillIn.
        assertEquals("Mrs", member.get("title").getAsString());
        assertEquals("Robin", member.get("forename").getAsString());
        assertEquals("true", member.get("emailMarketing").getAsString());
        assertEquals("false", member.get("promotionalNotifications").getAsString());
        // The customer number that AccountService saved locally must match the one the server gave
        // the new member.
        assertEquals(member.get("customerNumber").getAsString(), AccountService.loadUser(signUp).getCustomerNumber());
    }

    @Test
    public void anEmailAlreadyRegisteredOffersSignInWithThatEmail() {
        Activity signUp = fillIn("gina.gold@example.com");
        signUp.findViewById(R.id.registration_button_register).performClick();
        String title = signUp.getString(R.string.registration_already_registered_title);
        // The title dialog from fillIn is also an alert dialog, so the wait compares titles
        // instead of waiting for any new dialog.
        waitFor(() -> title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the button's work, so the login intent has been recorded
        // before nextStarted reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = nextStarted();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // Building login from the started intent checks that the email extra carries over into its
        // email field.
        Activity login = Robolectric.buildActivity(LoginActivity.class, started).create().get();
        assertEquals("gina.gold@example.com", ((EditText) login.findViewById(R.id.login_edittext_email)).getText().toString());
    }

    @Test
    public void aFieldWithoutAHintIsMadeUnstyled() {
        assertNull(new RegistrationEditText(context()).getHint());
    }

    private static Activity fillIn(String email) {
        Activity signUp = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // A synthetic ACTION_UP touch at 0,0 is sent to the title field, which opens the title
        // choice dialog used on the next line.
        signUp.findViewById(R.id.registration_textentryview_title).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((EditText) signUp.findViewById(R.id.registration_textentryview_firstname)).setText("Robin");
        ((EditText) signUp.findViewById(R.id.registration_textentryview_lastname)).setText("New");
        ((EditText) signUp.findViewById(R.id.registration_textentryview_email)).setText(email);
        ((EditText) signUp.findViewById(R.id.registration_textentryview_phone)).setText("07700900199");
        ((EditText) signUp.findViewById(R.id.registration_textentryview_password)).setText("Secret12");
        // Asserting that register is enabled confirms the values above are enough for the form to
        // submit before each test clicks it.
        assertTrue(signUp.findViewById(R.id.registration_button_register).isEnabled());
        return signUp;
    }
}

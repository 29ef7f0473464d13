/*
 * Follows the forgot-password round trip from the login screen. The email typed on login travels
 * in the request intent and pre-fills the form. Submit rejects a malformed address locally,
 * reports an unknown one and accepts a known one. Confirming the success dialog finishes with
 * RESULT_OK and an email that the login screen copies back into its field. Each dialog's text is
 * read from the most recent alert dialog.
 */
package com.telvanex.forgotpassword;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.telvanex.JobSupport;
import com.telvanex.login.LoginActivity;
import com.telvanex.rewards.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ForgotPasswordActivityTest extends JobSupport {

    @Test
    public void onlyAWellFormedEmailIsSentAndAKnownOneReturnsToSignIn() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText loginEmail = login.findViewById(R.id.login_edittext_email);
        loginEmail.setText("sam.silver");
        login.findViewById(R.id.login_textview_forgotpasssword).performClick();
        Intent request = nextStarted();
        // Robolectric only records started intents, so the captured request is replayed into a
        // fresh ForgotPasswordActivity by hand.
        Activity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, request).setup().get();
        EditText email = forgot.findViewById(R.id.forgot_password_edittext_email);
        assertEquals("sam.silver", email.getText().toString());

        forgot.findViewById(R.id.forgot_password_button_submit).performClick();
        // No waiting here: an address with no domain is rejected before any request, so the error
        // dialog is already showing.
        assertEquals(forgot.getString(R.string.registration_email_error_body), message());
        email.setText("nobody@example.com");
        forgot.findViewById(R.id.forgot_password_button_submit).performClick();
        waitFor(() -> forgot.getString(R.string.forgot_password_response_not_found).equals(message()));
        email.setText("sam.silver@example.com");
        forgot.findViewById(R.id.forgot_password_button_submit).performClick();
        waitFor(() -> forgot.getString(R.string.forgot_password_response_success).equals(message()));
        // Three submits gave three dialogs (format error, not found, success), so no submit showed
        // more than one.
        assertEquals(3, ShadowDialog.getShownDialogs().size());

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(forgot::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(forgot).getResultCode());
        // Delivers the finished screen's result to the login activity with the same request
        // intent; this is the step that writes the email into the login field.
        shadowOf(login).receiveResult(request, shadowOf(forgot).getResultCode(), shadowOf(forgot).getResultIntent());
        assertEquals("sam.silver@example.com", loginEmail.getText().toString());
    }

    /**
     * Null until some alert dialog has been shown, so waitFor conditions that compare against it
     * just stay false until then.
     */
    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }
}

/*
 * Signs in through the login screen against the fake server. A wrong password must leave the user
 * on login with the authentication error, nothing started and no stored user. After the error is
 * dismissed, the right password finishes login, starts home and stores the profile with its
 * customer number, token and name. A second test checks that the forgot-password link has exactly
 * one underline span and that KerningTextView spaces letters with no-break spaces.
 */
package com.telvanex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvavik.views.KerningTextView;

import com.telvanex.JobSupport;
import com.telvanex.MemberProfile;
import com.telvanex.home.HomeActivity;
import com.telvanex.login.service.AccountService;
import com.telvanex.rewards.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginActivityTest extends JobSupport {

    @Test
    public void aWrongPasswordShowsTheAuthenticationErrorAndTheRightOneReachesHome() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_edittext_email)).setText("sam.silver@example.com");
        ((EditText) login.findViewById(R.id.login_edittext_password)).setText("Silver999");
        login.findViewById(R.id.login_button_login).performClick();
        // Login is answered asynchronously, so the error dialog is waited for rather than asserted
        // at once.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.log_in_authentication_error_title), shadowOf(error).getTitle());
        assertFalse(login.isFinishing());
        assertNull(nextStarted());
        // A failed login must not leave a partial user stored.
        assertNull(AccountService.loadUser(login));

        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) login.findViewById(R.id.login_edittext_password)).setText("Silver123");
        login.findViewById(R.id.login_button_login).performClick();
        waitFor(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        MemberProfile stored = AccountService.loadUser(login);
        assertEquals("40000101", stored.getCustomerNumber());
        // The expected token is read from the server's member record, so the check follows
        // whatever token the fake server issues.
        assertEquals(server.member("sam.silver@example.com").get("token").getAsString(), stored.getToken());
        assertEquals("Silver", stored.getLastName());
    }

    @Test
    public void theForgotPasswordLinkIsUnderlinedAndATextIsKernedOnce() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Spanned link = (Spanned) ((TextView) login.findViewById(R.id.login_textview_forgotpasssword)).getText();
        assertEquals(1, link.getSpans(0, link.length(), UnderlineSpan.class).length);

        KerningTextView kerned = new KerningTextView(login, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.text, "abc").addAttribute(R.attr.kerning, "2dp").build());
        // Three letters get two U+00A0 separators, one between each pair and none at either end.
        assertEquals("a\u00A0b\u00A0c", kerned.getText().toString());
    }
}

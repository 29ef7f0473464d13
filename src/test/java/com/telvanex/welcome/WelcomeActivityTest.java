/*
 * Clicks each entry point of the welcome screen in turn (sign in, sign up, then the tutorial text)
 * and checks which activity each click starts.
 */
package com.telvanex.welcome;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.telvanex.JobSupport;
import com.telvanex.login.LoginActivity;
import com.telvanex.registration.RegistrationActivity;
import com.telvanex.rewards.R;
import com.telvanex.tutorial.TutorialActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WelcomeActivityTest extends JobSupport {

    @Test
    public void itsEntriesOpenSignInSignUpAndTheTutorial() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        welcome.findViewById(R.id.welcome_button_signin).performClick();
        // Each click is checked before the next click, which keeps every started intent paired
        // with the control that produced it.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        welcome.findViewById(R.id.welcome_button_signup).performClick();
        assertEquals(RegistrationActivity.class.getName(), nextStarted().getComponent().getClassName());
        welcome.findViewById(R.id.welcome_textview_tutorial).performClick();
        assertEquals(TutorialActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}

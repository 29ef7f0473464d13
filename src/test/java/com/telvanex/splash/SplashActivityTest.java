/*
 * Checks where the splash activity sends the user: with no one signed in it starts welcome, and
 * once a member is signed in it starts home. Each setup runs the activity through create to
 * resume, so the routing happens before nextStarted is read.
 */
package com.telvanex.splash;

import static org.junit.Assert.assertEquals;

import com.telvanex.JobSupport;
import com.telvanex.home.HomeActivity;
import com.telvanex.welcome.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends JobSupport {

    @Test
    public void routesAVisitorToWelcomeAndASignedInMemberToHome() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(WelcomeActivity.class.getName(), nextStarted().getComponent().getClassName());

        signIn("gina.gold@example.com");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}

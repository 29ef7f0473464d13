/*
 * Passes remote messages straight to PushNotificationsService and counts what the shadow
 * notification manager receives. While a member is signed in, a message carrying the "_m" key is
 * shown and one without it is not. After logout from the home screen, a further keyed message is
 * not shown.
 */
package com.telvanex.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.telvanex.JobSupport;
import com.telvanex.home.HomeActivity;
import com.telvanex.rewards.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

public class PushNotificationsServiceTest extends JobSupport {

    @Test
    public void showsAMarketingCloudPushWhileTheMemberIsActiveAndDropsItAfterLogout() {
        signIn("gina.gold@example.com");
        tutorialsSeen();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PushNotificationsService service = Robolectric.buildService(PushNotificationsService.class).create().get();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE));

        service.onMessageReceived(new RemoteMessage(Map.of("_m", "m1", "alert", "Double points today")));
        // This message has no "_m" key, so it is not treated as a Marketing Cloud message and the
        // count stays at 1.
        service.onMessageReceived(new RemoteMessage(Map.of("alert", "Not from Marketing Cloud")));
        assertEquals(1, notifications.size());
        assertEquals("Double points today", shadowOf(notifications.getAllNotifications().get(0)).getContentText());

        // Logout is clicked only after the home screen is ready.
        waitForHomeScreen(home);
        home.findViewById(R.id.navigation_textview_logout).performClick();
        service.onMessageReceived(new RemoteMessage(Map.of("_m", "m2", "alert", "After logout")));
        // The count is still 1, so the message sent after logout was dropped.
        assertEquals(1, notifications.size());
    }
}

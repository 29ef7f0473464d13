// Stands in for the Salesforce Marketing Cloud SDK's push message manager (not served).
// A message is a Marketing Cloud push when its data holds the key "_m" (the message id); its text is
// the data's "alert". It is shown as a notification of the running Application (the app hands the
// SDK no Context), with a framework icon.
package com.salesforce.marketingcloud.messages.push;

import android.app.ActivityThread;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

public class PushMessageManager {

    private static final String CHANNEL_ID = "marketingcloud";

    private String token;

    public static boolean isMarketingCloudPush(RemoteMessage message) {
        return message.getData().containsKey("_m");
    }

    /** Shows the push as a notification with its text. */
    public void handleMessage(RemoteMessage message) {
        Context context = ActivityThread.currentApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Marketing Cloud", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.ic_dialog_info).setContentText(message.getData().get("alert")).setAutoCancel(true);
        manager.notify(message.getData().get("_m").hashCode(), builder.build());
    }

    /** Keeps the push token. */
    public void setPushToken(String token) {
        // The token is only stored and logged here; the Marketing Cloud SDK also registers it with
        // its servers so that pushes can reach the device.
        this.token = token;
        Log.i("PushMessageManager", "push token: " + token);
    }
}

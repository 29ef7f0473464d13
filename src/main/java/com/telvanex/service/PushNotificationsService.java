/*
 * Forwards Firebase Cloud Messaging callbacks to the Marketing Cloud SDK, each through requestSdk
 * so the work runs only once the SDK reports ready. An incoming message is passed on only when it
 * is a Marketing Cloud push and the registration attribute "active" equals "1"; any other message
 * is ignored. New tokens are always handed over.
 */
package com.telvanex.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.messages.push.PushMessageManager;

public class PushNotificationsService  extends FirebaseMessagingService {

	@Override
	public void onMessageReceived(final RemoteMessage message) {
		if (PushMessageManager.isMarketingCloudPush(message)) {
			MarketingCloudSdk.requestSdk(new MarketingCloudSdk.WhenReadyListener() {
				@Override
				public void ready(MarketingCloudSdk sdk) {
				    String active = sdk.getRegistrationManager().getAttributes().get("active");
				    if(active != null && active.equals("1")) {
                        sdk.getPushMessageManager().handleMessage(message);
                    }
				}
			});
		}
	}

	@Override
	public void onNewToken(final String token) {
		MarketingCloudSdk.requestSdk(new MarketingCloudSdk.WhenReadyListener() {
			@Override
			public void ready(MarketingCloudSdk sdk) {
				sdk.getPushMessageManager().setPushToken(token);
			}
		});
	}
}

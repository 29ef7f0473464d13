/*
 * Launch screen that routes a member with a complete stored profile to the home screen and
 * everyone else to the welcome screen. onCreate makes this choice directly from the stored profile
 * and then finishes. A second path waits on two flags, a one-second timer and a profile result
 * from the event callbacks. Once both are set it navigates, using either the fresh profile result
 * or the cached required data.
 */
package com.telvanex.splash;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.telvanex.BaseActivity;
import com.telvanex.MemberProfile;
import com.telvanex.home.HomeActivity;
import com.telvanex.login.service.AccountService;
import com.telvanex.login.service.events.UserEvent;
import com.telvanex.progress.service.RewardProgressLoader;
import com.telvanex.rewards.R;
import com.telvanex.service.ServiceEvent;
import com.telvanex.service.ServiceHelper;
import com.telvanex.welcome.WelcomeActivity;

public class SplashActivity extends BaseActivity {

	private Handler handler = new Handler();
	private boolean dataReady;
	private boolean timerElapsed;
	/**
	 * Only a successful profile event sets this to true; a failed one leaves navigation to the
	 * cached-data check.
	 */
	private boolean profileOk;

	private Runnable delayedStart = new Runnable() {
		@Override
		public void run() {
			timerElapsed = true;
			navigateOnReady();
		}
	};

	private void navigateOnReady() {
		// Both conditions must hold, so whichever of the timer or the data arrives second triggers
		// navigation.
		if (dataReady && timerElapsed) {

			Intent intent = null;

			if (profileOk || ServiceHelper.hasRequiredData(this)) {
				intent = new Intent(this, HomeActivity.class);

			} else {
				intent = new Intent(this, WelcomeActivity.class);
			}

			// start the next screen
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		// Finish if we were brought to the front of an existing task
		if (0 != (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)) {
			// Finishing here leaves the existing task as it was instead of opening another screen
			// on top of it.
			finish();
		} else {

			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Clears every notification this app has posted.
			notificationManager.cancelAll();

			MemberProfile profile = AccountService.loadUser(this);

			Intent activityIntent;

			if (profile != null && MemberProfile.isProfileComplete(profile)) {
				activityIntent = new Intent(this, HomeActivity.class);
			} else {
				activityIntent = new Intent(this, WelcomeActivity.class);
			}

			activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(activityIntent);
			finish();
		}
	}

	public void onEventMainThread(UserEvent event) {
		if (event.getType().equals(UserEvent.REQUEST_TYPE.GET_PROFILE)) {
			profileOk = true;
			dataReady = true;
			navigateOnReady();
		}
	}

	/**
	 * A ServiceEvent typed UserEvent.class reports a failed user request, so data counts as ready
	 * but the profile is not confirmed.
	 */
	public void onEventMainThread(ServiceEvent event) {
		if (event.getType().equals(UserEvent.class)) {
			profileOk = false;
			dataReady = true;
			navigateOnReady();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Drops the pending timer so navigation cannot fire while paused; onResume posts it again.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onResume() {
		super.onResume();

		MemberProfile profile = AccountService.loadUser(this);
		if (profile != null && MemberProfile.isProfileComplete(profile)) {
			// ask for the latest user profile
			AccountService.refreshProfile(this, profile);
            // read fresh data
            RewardProgressLoader.requestProgress(this, profile);
        } else {
			// Without a complete profile there is nothing to refresh, so only the timer gates
			// navigation.
			dataReady = true;
        }

		// wait a second before navigating on
		handler.postDelayed(delayedStart, 1000);
	}
}

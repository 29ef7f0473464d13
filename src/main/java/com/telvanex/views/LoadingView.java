/*
 * Loading spinner that inflates a layout holding one image and turns that image 90 degrees every
 * 250 ms through a self-posting Handler loop. The loop starts on setup and whenever the window
 * becomes visible, and it stops when the window is hidden or gone.
 */
package com.telvanex.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvanex.rewards.R;

public class LoadingView extends RelativeLayout {
	private ImageView loadingImage;
	/**
	 * The handler is non-null only while the loop runs, so it also serves as the running flag.
	 */
	private Handler handler;

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUp();
	}

	@Override
	public void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);

		if (visibility != GONE && visibility != INVISIBLE) {
			startRotation();
		} else {
			stopRotation();
		}
	}

	private void setUp() {
		LayoutInflater.from(getContext()).inflate(R.layout.loading, this, true);

		loadingImage = (ImageView) findViewById(R.id.loading_imageview);

		startRotation();
	}

	private void stopRotation() {
		if (handler != null) {
			// Removing the pending rotation task stops the loop from posting itself again.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	private void startRotation() {
		// The guard prevents a second loop, which would double the speed, since both setUp and the
		// visibility callback call this method.
		if (handler == null) {
			handler = new Handler();
			handler.post(rotationTask);
		}
	}

	private Runnable rotationTask = new Runnable() {
		@Override
		public void run() {
			// Steps of 90 degrees every 250 ms make one full turn per second in four visible
			// jumps.
			loadingImage.setRotation(loadingImage.getRotation() + 90);
			handler.postDelayed(rotationTask, 250);
		}
	};
}

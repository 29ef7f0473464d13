/*
 * Opens the progress screen by showing a new ProgressFragment through the inherited showFragment,
 * and titles it with the progress navigation label.
 */
package com.telvanex.progress;

import android.os.Bundle;

import com.telvanex.MainActivity;
import com.telvanex.rewards.R;

public class ProgressActivity extends MainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// add fragment
		showFragment(new ProgressFragment(), false);

        setTitle(R.string.navigation_item_progress);
	}
}

/*
 * Screen that hosts RewardPickerFragment and sets the picker title.
 */
package com.telvanex.rewards;

import android.os.Bundle;

import com.telvanex.MainActivity;

public class RewardPickerActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RewardPickerFragment fragment = new RewardPickerFragment();
        showFragment(fragment, false);

        setTitle(R.string.rewards_picker);
    }
}

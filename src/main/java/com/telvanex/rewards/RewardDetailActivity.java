/*
 * Screen that hosts RewardDetailFragment. It passes the barcode from its launching intent to the
 * fragment as an argument, so the fragment depends only on its arguments.
 */
package com.telvanex.rewards;

import android.os.Bundle;

import com.telvanex.MainActivity;

public class RewardDetailActivity extends MainActivity {

    /**
     * Intent extra key for the reward barcode; RewardPickerFragment uses it when opening this
     * screen.
     */
    public static String extraRewardBarcode = "extra_reward_barcode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String rewardBarcode = getIntent().getStringExtra(extraRewardBarcode);

        Bundle fragmentArguments = new Bundle();
        fragmentArguments.putString(RewardDetailFragment.barcodeArgumentKey, rewardBarcode);
        RewardDetailFragment fragment = new RewardDetailFragment();
        fragment.setArguments(fragmentArguments);

        // The second argument is false here, as in the other reward screens.
        showFragment(fragment, false);

        setTitle(R.string.rewards_details);
    }
}

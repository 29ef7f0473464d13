/*
 * A MainActivity subclass whose onCreate lets the parent set up the screen first, then places
 * TransactionsFragment through the inherited showFragment, passing false as the second argument.
 */
package com.telvanex.transactions;

import android.os.Bundle;

import com.telvanex.MainActivity;
import com.telvanex.rewards.R;

/**
 * Hosts TransactionsFragment and titles the screen with the points navigation label.
 */
public class TransactionsActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showFragment(new TransactionsFragment(), false);

        setTitle(R.string.navigation_item_points);
    }
}

/*
 * Entry screen for rewards. start launches it with a show-help flag, and onCreate passes that flag
 * to a new RewardsFragment as an argument.
 */
package com.telvanex.rewards;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telvanex.MainActivity;

public class RewardsActivity extends MainActivity {

    public static String extraShowHelp = "extra_key_show_help";

    /**
     * Convenience launcher: callers pass the flag here instead of building the intent themselves.
     */
    public static void start(final Context context, boolean showHelp) {
        Intent intent = new Intent(context, RewardsActivity.class);
        intent.putExtra(extraShowHelp, showHelp);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Check if we need to show help
        boolean showHelp = getIntent().getBooleanExtra(extraShowHelp, false);
        Bundle fragmentArgument = new Bundle();
        // The fragment argument key is the literal "extra_show_help", which differs from the
        // intent key held in extraShowHelp. A missing intent extra defaults to false.
        fragmentArgument.putBoolean("extra_show_help", showHelp);

        RewardsFragment fragment = new RewardsFragment();
        fragment.setArguments(fragmentArgument);
        showFragment(fragment, false);

        setTitle(R.string.navigation_item_rewards);
    }
}

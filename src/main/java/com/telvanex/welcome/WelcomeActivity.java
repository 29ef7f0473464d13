/*
 * Wires three controls of the welcome layout. Sign in and sign up are started for a result with
 * their own request codes, while the tutorial is started plainly and returns nothing.
 * onActivityResult does not look at which request came back and finishes on any RESULT_OK, so OK
 * from either flow closes this screen. Any other result, such as the RESULT_CANCELED a back press
 * gives, leaves it open.
 */
package com.telvanex.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telvanex.BaseActivity;
import com.telvanex.login.LoginActivity;
import com.telvanex.registration.RegistrationActivity;
import com.telvanex.rewards.R;
import com.telvanex.tutorial.TutorialActivity;
import com.telvanex.utils.AnalyticsUtils;

/**
 * Entry screen for a visitor without a stored member: sign in, sign up or the pre-signup
 * tutorial. Sign in and sign up set RESULT_OK once they have opened home, and this screen then
 * finishes.
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * The two codes are passed to startActivityForResult but never compared when the result
     * returns.
     */
    private static final int REQUEST_SIGN_IN = 1;
    private static final int REQUEST_SIGN_UP = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);

        AnalyticsUtils.trackScreen(this, R.string.analytics_welcome);

        findViewById(R.id.welcome_button_signin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(WelcomeActivity.this, LoginActivity.class), REQUEST_SIGN_IN);
            }
        });

        findViewById(R.id.welcome_button_signup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(WelcomeActivity.this, RegistrationActivity.class), REQUEST_SIGN_UP);
            }
        });

        findViewById(R.id.welcome_textview_tutorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without asking for a result, so leaving the tutorial returns here and
                // leaves the welcome screen open.
                startActivity(new Intent(WelcomeActivity.this, TutorialActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code matters; the request code and data are not read.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}

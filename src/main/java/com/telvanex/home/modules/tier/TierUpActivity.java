/*
 * Sets the tier up layout, fills its tier text view from a string extra on the launching intent,
 * and wires the close image to finish the activity.
 */
package com.telvanex.home.modules.tier;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvanex.BaseActivity;
import com.telvanex.rewards.R;

/**
 * Shows the tier up screen for the tier name passed in the intent.
 */
public class TierUpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tier_up);
        // The caller must put the tier name as a String under "extra_tier"; if it is absent or of
        // another type this is null.
        String tierName = getIntent().getStringExtra("extra_tier");
        ((TextView) findViewById(R.id.tier_up_textview_tier)).setText(tierName);
        findViewById(R.id.tier_up_imageview_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

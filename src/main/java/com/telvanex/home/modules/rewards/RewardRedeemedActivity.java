/*
 * Shows a full-screen confirmation after a reward is redeemed, with the reward image from the
 * intent, a close button and a share button. The name and image view are kept in fields so the
 * share intent can be built in two places. It is built directly on tap when the permission check
 * passes, or later in onRequestPermissionsResult once request code 1 is granted.
 */
package com.telvanex.home.modules.rewards;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.telvanex.BaseActivity;
import com.telvanex.rewards.R;
import com.telvanex.rewards.helper.RewardUtils;
import com.telvanex.utils.ImageLoader;
import com.telvanex.utils.PermissionChecker;

public class RewardRedeemedActivity extends BaseActivity {

    /**
     * Read once in onCreate and reused by both share paths.
     */
    private String rewardName;
    private ImageView rewardImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_redeemed);

        // Name and image URL arrive as plain string extras under these keys; a missing extra gives
        // null.
        rewardName = getIntent().getStringExtra("extra_reward_name");

        // The image view is assigned inline, so this same reference later feeds the share intent.
        ImageLoader.loadImage(getIntent().getStringExtra("extra_reward_image"),
                rewardImageView = ButterKnife.findById(this, R.id.reward_redeemed_imageview_image), R.drawable.rewards_default);

        ButterKnife.findById(this, R.id.reward_redeemed_imageview_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        ButterKnife.findById(this, R.id.reward_redeemed_textview_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // When hasPermission returns false, this tap starts nothing.
                if (PermissionChecker.hasPermission(RewardRedeemedActivity.this)) {
                    startActivity(RewardUtils.buildShareIntent(rewardImageView, rewardName));
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Share permission request
            case 1:
                // if request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Only the first entry of grantResults decides whether sharing starts.
                    startActivity(RewardUtils.buildShareIntent(rewardImageView, rewardName));
                }
            break;
            default:
                // Any request code other than 1 throws IllegalStateException, so a new permission
                // request from this activity needs its own case.
                throw new IllegalStateException("Unexpected value: " + requestCode);
        }
    }
}

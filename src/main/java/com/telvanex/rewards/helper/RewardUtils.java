/*
 * Holds stateless helpers for the rewards feature: filtering and summarising reward lists, wording
 * a reward's expiry on a TextView, building a share intent for a reward image, and spotting a
 * reward redeemed since the last stored load. summarize feeds the RewardsState that decides which
 * card types RewardsFragment builds. findRedeemedActive compares the repository's current and
 * previous lists by barcode.
 */
package com.telvanex.rewards.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.telvanex.rewards.R;
import com.telvanex.rewards.service.Reward;
import com.telvanex.rewards.service.RewardList;
import com.telvanex.rewards.service.RewardsRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RewardUtils {
    /**
     * Returns a new list of the redeemed rewards in their original order; the input must not be
     * null, because the for-each loop would throw.
     */
    public static ArrayList<Reward> redeemedOnly(List<Reward> rewards) {
        ArrayList<Reward> redeemedRewards = new ArrayList<>();
        for (Reward r : rewards) {
            if (r.isRedeemed()) {
                redeemedRewards.add(r);
            }
        }

        return redeemedRewards;
    }

    /**
     * Makes two passes: the first decides whether new rewards may be offered at all, the second
     * sets the flags. For example, a valid active non-surprise reward plus a valid inactive one
     * gives active true and new false. A null or empty list gives all flags false and no reward.
     */
    public static RewardsState summarize(List<Reward> rewards) {
        boolean anyActive = false;
        boolean anyNew = false;
        boolean anyRedeemed = false;
        boolean anyRedeemedValid = false;
        Reward unownedReward = null;

        if (rewards != null && rewards.size() > 0) {
            // A new reward is only offered when no non-surprise reward is active or redeemed
            for (Reward reward : rewards) {
                if (!reward.isSuprise() && (reward.isActive() || reward.isRedeemed())) {
                    anyRedeemedValid = true;
                }
            }

            for (Reward reward : rewards) {
                // A valid reward counts as active or, when allowed, as new; only rewards that are
                // not valid can set the redeemed flag.
                if (reward.isValid()) {
                    if (reward.isActive()) {
                        anyActive = true;
                    } else if (!anyRedeemedValid) {
                        // Later matches overwrite earlier ones, so the last valid inactive reward
                        // in the list is kept.
                        unownedReward = reward;
                        anyNew = true;
                    }
                } else if (reward.isRedeemed()) {
                    anyRedeemed = true;
                }
            }
        }

        return new RewardsState(anyActive, anyNew, unownedReward, anyRedeemed);
    }

    public static void showExpiry(TextView view, Reward r) {
        int daysLeft = r.getDaysBeforeExpired();
        // Checks run in this order: 0 days gives today, negative gives expired, 1 gives tomorrow,
        // 2 to 30 gives a count (12 shows the days-left text with 12), and anything above 30 shows
        // the date as dd/MM/yy.
        if (daysLeft == 0) {
            view.setText(view.getResources().getString(R.string.reward_active_expires_today));
        } else if (daysLeft < 0) {
            view.setText(R.string.reward_active_expired);
        } else if (daysLeft == 1) {
            view.setText(R.string.reward_active_expires_tomorrow);
        } else if (daysLeft <= 30) {
            view.setText(view.getResources().getString(R.string.reward_active_expires_in_days, daysLeft));
        } else {
            view.setText(view.getResources().getString(R.string.reward_active_expires, r.getExpiryDate("dd/MM/yy")));
        }
    }

    public static Intent buildShareIntent(ImageView imageView, String rewardName) {
        Bitmap bitmap = null;
        if (imageView.getDrawable() instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        }

        // Checked after the plain BitmapDrawable case, so a Glide drawable's bitmap replaces any
        // bitmap found above.
        if (imageView.getDrawable() instanceof GlideBitmapDrawable) {
            bitmap = ((GlideBitmapDrawable) imageView.getDrawable()).getBitmap();
        }

        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(imageView.getContext().getResources(), R.drawable.rewards_default);
        }

        File path = imageView.getContext().getExternalFilesDir(null);
        // The current time in the name gives each share its own file in the app's external files
        // directory.
        File f = new File(path, "hnrewardshare" + System.currentTimeMillis() + ".png");
        f.setReadable(true);

        try {
            FileOutputStream fos = new FileOutputStream(f);
            if (bitmap != null)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

            fos.flush();
            fos.close();
        } catch (IOException e) {
            // A write failure is only printed; the intent is still built and points at the file.
            e.printStackTrace();
        }

        // The authority must match a FileProvider declared as the package name plus ".provider",
        // and the file must lie under one of its configured paths, or getUriForFile throws.
        Uri contentUri = FileProvider.getUriForFile(imageView.getContext(),
                imageView.getContext().getPackageName() + ".provider", f);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, imageView.getContext().getString(R.string.redeemed_reward_social_share, rewardName));
        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        // Lets the receiving app read the content URI without holding storage permission.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/png");
        return intent;
    }

    /**
     * Returns the first current reward that shares a barcode with a reward that was active in the
     * previous stored list and is now redeemed, or null when there is no previous list or no such
     * pair. Each old reward is compared with every current reward.
     */
    public static Reward findRedeemedActive(Context context) {
        RewardList newList = RewardsRepository.loadRewards(context);
        RewardList oldList = RewardsRepository.loadPreviousRewards(context);

        if (oldList == null) {
            return null;
        }

        for (Reward oldReward : oldList.getRewards()) {
            for (Reward newReward : newList.getRewards()) {
                if (oldReward.getBarcode().equals(newReward.getBarcode())) {
                    if (oldReward.isActive() && newReward.isRedeemed()) {
                        return newReward;
                    }
                }
            }
        }
        return null;
    }
}

/*
 * Fetches the member's reward progress from the service, keeps the latest result in shared
 * preferences, and announces the outcome on the default EventBus. initialize starts a request for
 * the stored user. The callback normalises the result, saves it, and then posts a ServiceTarget on
 * success or a ServiceEvent otherwise. loadProgress reads back whatever the most recent successful
 * HTTP call saved, under the same preference key that saveProgress writes.
 */
package com.telvanex.progress.service;

import android.content.Context;

import com.telvanex.MemberProfile;
import com.telvanex.login.service.AccountService;
import com.telvanex.service.ServiceEvent;
import com.telvanex.service.ServiceFactory;
import com.telvanex.service.ServiceInitializer;
import com.telvanex.service.ServiceTarget;

import common.app.util.PrefsHelper;
import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RewardProgressLoader implements ServiceInitializer {

    /**
     * The call is asynchronous, so this method returns before any event is posted.
     */
    public static void requestProgress(final Context context, MemberProfile user) {

        ServiceFactory.createService(ProgressService.class).getProgress(
                new ProgressRequest(user),
                new Callback<ProgressResponse>() {
                    @Override
                    public void success(ProgressResponse progressResponse, Response response) {
                        // Clamping happens before the save, so the stored copy never holds a
                        // negative earned count.
                        if (progressResponse.mRewardProgress.pointsEarnedInCurrentEarningPeriod<0) {
                            progressResponse.mRewardProgress.pointsEarnedInCurrentEarningPeriod = 0;
                        }
                        // Saving comes before the verify check, so a response whose outcome is not
                        // a success still replaces the stored progress.
                        saveProgress(context, progressResponse.mRewardProgress);
                        if (progressResponse.verify()) {
                            EventBus.getDefault().post(new ServiceTarget(RewardProgressLoader.class));
                        } else {
                            String message = "Progress request call failed: " + progressResponse.mRewardProgress.getOutcome() + " " +  progressResponse.mRewardProgress.getErrorMessage();
                            // The request URL goes with the event so listeners can tell which call
                            // produced a failed outcome.
                            EventBus.getDefault().post(new ServiceEvent(RewardProgressLoader.class, response.getUrl()));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Transport or HTTP errors post the event without a URL and leave stored
                        // progress unchanged.
                        EventBus.getDefault().post(new ServiceEvent(RewardProgressLoader.class));
                    }
                });
    }


    /**
     * Returns the last object saved under the shared key, read back as a RewardProgress.
     */
    public static RewardProgress loadProgress(Context context) {
        return PrefsHelper.getObject(context, "prefs.key.progress", RewardProgress.class);
    }

    public static void saveProgress(Context context, RewardProgress rewardProgress) {
        PrefsHelper.putObject(context, "prefs.key.progress", rewardProgress);
    }

    /**
     * Uses the profile that AccountService has stored, so the user must be loaded before this
     * runs.
     */
    @Override
    public void initialize(Context context) {
        requestProgress(context, AccountService.loadUser(context));
    }
}

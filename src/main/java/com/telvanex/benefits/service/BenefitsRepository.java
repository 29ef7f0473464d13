/*
 * Fetches the member's benefits, keeps the valid ones, stores them as one BenefitList in the
 * preferences and announces the outcome on the default EventBus. A reply that passes its check
 * posts a ServiceTarget for this class. A reply that fails its check posts a ServiceEvent carrying
 * the request URL, and a transport failure posts a ServiceEvent without it. getCachedBenefits and
 * saveBenefits share one preferences key, so a reader sees whatever the last successful initialize
 * stored.
 */
package com.telvanex.benefits.service;

import android.content.Context;

import com.telvanex.MemberProfile;
import com.telvanex.login.service.AccountService;
import com.telvanex.service.ServiceEvent;
import com.telvanex.service.ServiceFactory;
import com.telvanex.service.ServiceInitializer;
import com.telvanex.service.ServiceTarget;

import java.util.List;

import de.greenrobot.event.EventBus;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Downloads the member's benefits and caches them in the preferences
 *
 */
public class BenefitsRepository implements ServiceInitializer {

    /**
     * Requests the benefits, caches the valid ones and posts the outcome on the event bus.
     */
    @Override
    public void initialize(final Context context) {
        // The request body is built from the profile that AccountService loads for this context.
        MemberProfile profile = AccountService.loadUser(context);
        ServiceFactory.createService(BenefitsService.class)
                .getBenefits (new BenefitsRequest(profile), new Callback<BenefitsResponse>() {
                    @Override
                    public void success(BenefitsResponse benefitsResponse, Response response) {
                        if (benefitsResponse.verify()) {
                            List<Benefit> benefits = Benefit.filterValid(benefitsResponse.getBenefits());
                            BenefitList list = new BenefitList(benefits);
                            // Saving before posting means listeners that react to the
                            // ServiceTarget can already read the new list from the cache.
                            saveBenefits(context, list);
                            EventBus.getDefault().post(new ServiceTarget(BenefitsRepository.class));
                        } else {
                            EventBus.getDefault().post(new com.telvanex.service.ServiceEvent(BenefitsRepository.class, response.getUrl()));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        EventBus.getDefault().post(new com.telvanex.service.ServiceEvent(BenefitsRepository.class));
                    }
                });
    }
    public static BenefitList getCachedBenefits(Context context) {
        return common.app.util.PrefsHelper.getObject(context, "prefs.key.benefits", BenefitList.class);
    }

    public static void saveBenefits (Context context, BenefitList list) {
        common.app.util.PrefsHelper.putObject(context, "prefs.key.benefits", list);
    }
}

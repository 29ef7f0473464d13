/*
 * Fetches the promotion control data from the remote service, stores it as an object in
 * preferences under one fixed key, and announces completion on the default event bus. load and
 * save share that key, so load returns whatever the last successful fetch saved; a failed fetch
 * posts a different event type and leaves the stored value untouched.
 */
package com.telvanex.home.modules.promotions.service;

import android.content.Context;

import common.app.util.PrefsHelper;

import com.telvanex.service.ServiceEvent;
import com.telvanex.service.ServiceFactory;
import com.telvanex.service.ServiceInitializer;
import com.telvanex.service.ServiceTarget;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PromotionRepository implements ServiceInitializer {

    public static PromotionControl load(Context context) {
        return PrefsHelper.getObject(context, "prefs.key.promotion", PromotionControl.class);
    }

    public static void save(Context context, PromotionControl control) {
        PrefsHelper.putObject(context, "prefs.key.promotion", control);
    }

    @Override
    public void initialize(final Context context) {
        // The request is asynchronous, so initialize returns before either callback runs.
        PromotionService service = ServiceFactory.createService(PromotionService.class, "https://app-promo.store.example/control/live");
        service.getPromotion(new Callback<PromotionControl>() {
            @Override
            public void success(PromotionControl promotionControl, Response response) {
                PromotionRepository.save(context, promotionControl);
                EventBus.getDefault().post(new ServiceTarget(PromotionRepository.class));
            }
            @Override
            public void failure(RetrofitError error) {
                EventBus.getDefault().post(new ServiceEvent(PromotionRepository.class));
            }
        });
    }
}

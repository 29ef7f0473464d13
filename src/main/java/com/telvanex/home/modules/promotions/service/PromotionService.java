/*
 * Retrofit interface that issues an asynchronous GET for the promotion control file.
 */
package com.telvanex.home.modules.promotions.service;

import retrofit.Callback;
import retrofit.http.GET;

public interface PromotionService {
    @GET("/control_file") void getPromotion(Callback<PromotionControl> callback);
}

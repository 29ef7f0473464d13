package com.telvanex.benefits.service;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Retrofit interface for the Benefit Loyalty service
 *
 */
public interface BenefitsService {

    /**
     * Asynchronous: the result arrives through the callback, not as a return value.
     */
    @POST("/services/Loyalty/ListSchemeBenefits")
    void getBenefits (
        @Body BenefitsRequest payload,
        Callback<BenefitsResponse> cb );

}

/*
 * Retrofit endpoint for fetching loyalty progress; the result arrives through the callback instead
 * of as a return value.
 */
package com.telvanex.progress.service;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface ProgressService {

    @POST("/services/CustomerLoyalty/GetProgress")
    void getProgress(
            @Body ProgressRequest request,
            Callback<ProgressResponse> callback
    );
}

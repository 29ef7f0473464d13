/*
 * Retrofit interface whose void return and Callback make the update asynchronous; the request
 * object becomes the posted body.
 */
package com.telvanex.profile.service;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Sends the edited profile to the loyalty server; the result arrives in the callback.
 */
public interface EditProfileService {

    @POST("/services/CustomerLoyalty/UpdateProfile")
    public void update(@Body EditProfileRequest request, Callback<EditProfileResponse> callback);
}

/*
 * Retrofit interface whose two POST methods send a JSON body and deliver the parsed reply to the
 * callback asynchronously, used for sign-on and for fetching the profile.
 */
package com.telvanex.login.service;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Service for logging and refreshing user profile
 *
 */
public interface LoginService {

    @POST("/services/CustomerLoyalty/SignOn")
    public void login(@Body SignOnRequest request, Callback<LoginResponse> responseCallback);

    @POST("/services/CustomerLoyalty/GetProfile")
    public void refresh(@Body ProfileRequest request, Callback<ProfileResponse> responseCallback);
}

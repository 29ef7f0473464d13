/*
 * Retrofit endpoint that POSTs a RegistrationRequest as the body and delivers the parsed
 * RegistrationResponse to the callback.
 */
package com.telvanex.registration.service;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface RegistrationService {

    @POST("/services/CustomerLoyalty/SignUp")
    public void register(@Body RegistrationRequest request, Callback<RegistrationResponse> callback);

}

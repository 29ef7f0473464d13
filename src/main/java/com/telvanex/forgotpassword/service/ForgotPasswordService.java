/*
 * Retrofit interface that posts the reset body to the ForgottenPwd endpoint and delivers the reply
 * asynchronously to the callback.
 */
package com.telvanex.forgotpassword.service;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface ForgotPasswordService {

    @POST("/services/CustomerLoyalty/ForgottenPwd")
    void submit (
        @Body ForgotPasswordRequest payload,
        Callback<ForgotPasswordResponse> cb );

}

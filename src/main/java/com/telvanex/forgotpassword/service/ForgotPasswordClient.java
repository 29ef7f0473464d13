/*
 * Sends the reset request asynchronously through Retrofit and turns the callback into EventBus
 * posts. On success it posts the decoded response object, and on transport failure a ServiceEvent
 * tagged with this class. The response is posted unchecked, so subscribers such as
 * ForgotPasswordActivity must call verify themselves.
 */
package com.telvanex.forgotpassword.service;

import com.telvanex.service.ServiceEvent;
import com.telvanex.service.ServiceFactory;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ForgotPasswordClient {

    public static void send(String username) {
        ServiceFactory.createService(ForgotPasswordService.class)
                .submit (new ForgotPasswordRequest(username), new Callback<ForgotPasswordResponse>() {
                    @Override
                    public void success(ForgotPasswordResponse response, Response retrofitResponse) {
                        EventBus.getDefault().post(response);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        EventBus.getDefault().post(new ServiceEvent(ForgotPasswordClient.class));
                    }
                });
    }

}

/*
 * Maps the CustomerForgottenPwdResponse reply to a ServiceResponse; verify gives its success flag,
 * and getResponse exposes the outcome used for error dialogs.
 */
package com.telvanex.forgotpassword.service;

import com.google.gson.annotations.SerializedName;
import com.telvanex.service.ResponseData;
import com.telvanex.service.ServiceResponse;

public class ForgotPasswordResponse implements ResponseData {

    @SerializedName ("CustomerForgottenPwdResponse")
    private ServiceResponse mResponse;

    public ServiceResponse getResponse() {
        return mResponse;
    }

    public boolean verify() {
        return mResponse.isSuccess();
    }

}

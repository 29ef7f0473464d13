/*
 * Holds the parsed sign-up reply, which Gson fills from the "CustomerSignUpResult" key. verify is
 * true only when that object is present and reports success.
 */
package com.telvanex.registration.service;

import com.google.gson.annotations.SerializedName;
import com.telvanex.service.ResponseData;
import com.telvanex.service.ServiceResponse;

public class RegistrationResponse implements ResponseData {

    private class CustomerSignUpResult extends ServiceResponse {
        // Concrete type for the sign-up result
    }

    @SerializedName("CustomerSignUpResult")
    private CustomerSignUpResult mResponse;

    public ServiceResponse getResponse() {
        return mResponse;
    }

    public boolean verify() {
        return mResponse != null && mResponse.isSuccess();
    }
}

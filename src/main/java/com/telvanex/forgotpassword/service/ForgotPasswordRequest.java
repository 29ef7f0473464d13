/*
 * Builds the reset body: Gson writes a CustomerForgottenPwdRequest object in which a username
 * field holding the given value sits alongside the ServiceRequest fields.
 */
package com.telvanex.forgotpassword.service;

import com.google.gson.annotations.SerializedName;
import com.telvanex.service.ServiceRequest;

public class ForgotPasswordRequest {

    @SerializedName ("CustomerForgottenPwdRequest")
    private ForgotPasswordPayload mRequest;

    public ForgotPasswordRequest(String username) {
        mRequest = new ForgotPasswordPayload(username);
    }

    private class ForgotPasswordPayload extends ServiceRequest {

        @SerializedName ("username")
        private String mUserName;

        public ForgotPasswordPayload(String email) {
            mUserName = email;
        }
    }

}

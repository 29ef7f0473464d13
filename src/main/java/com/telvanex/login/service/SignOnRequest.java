package com.telvanex.login.service;

import com.telvanex.MemberProfile;
import com.telvanex.service.ServiceRequest;

/**
 * Class for request sign on data, holding only the username and password of the member
 */
public class SignOnRequest  {

    @com.google.gson.annotations.SerializedName("CustomerSignOnRequest")
    public Credentials request;

    /**
     * Only email and password are copied from the member. The sign-on body carries nothing else of
     * the profile beyond what Credentials inherits from ServiceRequest.
     */
    public SignOnRequest(MemberProfile member) {
        request = new Credentials();
        request.mUsername = member.getEmail();
        request.mPassword = member.getPassword();
    }

    public class Credentials extends ServiceRequest {
        @com.google.gson.annotations.SerializedName("username")
        public String mUsername;
        @com.google.gson.annotations.SerializedName("password")
        public String mPassword;
    }
}

/*
 * Gson target for the sign-on reply. The CustomerSignOnResult object becomes a MemberProfile, and
 * verify, getOutcome and getUser all read it, so they fail if that object is absent.
 */
package com.telvanex.login.service;

import com.telvanex.MemberProfile;
import com.telvanex.service.ResponseData;

/**
 * Wrapper class for 'member' object in the login response
 *
 */
public class LoginResponse implements ResponseData {

    @com.google.gson.annotations.SerializedName("CustomerSignOnResult")
    private MemberProfile mUser;

    public boolean verify() {
        return mUser.isSuccess();
    }

    public String getOutcome() {
        return mUser.getOutcome();
    }

    public MemberProfile getUser() {
        return mUser;
    }

}

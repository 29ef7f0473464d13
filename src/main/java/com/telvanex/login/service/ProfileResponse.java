/*
 * Gson target for the profile reply. The CustomerLoyaltyProfileResult object becomes a
 * MemberProfile, and verify, getOutcome and getUser all read it, so each fails if that object is
 * missing.
 */
package com.telvanex.login.service;

import com.telvanex.MemberProfile;
import com.telvanex.service.ResponseData;

/**
 * Wrapper for top level member object returned in profile response
 *
 */
public class ProfileResponse implements ResponseData {

    @com.google.gson.annotations.SerializedName("CustomerLoyaltyProfileResult")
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

/*
 * Request body for the profile fetch, where the member is wrapped in a ServiceRequest serialized
 * under the CustomerLoyaltyProfileRequest key.
 */
package com.telvanex.login.service;

import com.telvanex.MemberProfile;
import com.telvanex.service.ServiceRequest;

/**
 * Wrapper class for request profile data
 */
public class ProfileRequest {

    @com.google.gson.annotations.SerializedName("CustomerLoyaltyProfileRequest")
    private ServiceRequest mSimpleServiceRequest;

    public ProfileRequest(MemberProfile member) {
        mSimpleServiceRequest = new ServiceRequest(member);
    }
}

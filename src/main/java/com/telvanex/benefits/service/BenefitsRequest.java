/*
 * Places the profile-derived ServiceRequest under the JSON name LoyaltyListSchemeBenefitsRequest,
 * giving the body that BenefitsService posts.
 */
package com.telvanex.benefits.service;

import com.google.gson.annotations.SerializedName;
import com.telvanex.MemberProfile;
import com.telvanex.service.ServiceRequest;

/**
 * Request wrapper for the benefits request
 *
 */
public class BenefitsRequest {

    @SerializedName ("LoyaltyListSchemeBenefitsRequest")
    private ServiceRequest mSimpleServiceRequest;

    public BenefitsRequest(MemberProfile profile) {
        mSimpleServiceRequest = new ServiceRequest(profile);
    }

}

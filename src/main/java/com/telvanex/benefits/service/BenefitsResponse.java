/*
 * Maps the benefits reply. The outer object holds a ServiceResponse subclass that adds the
 * benefits list, and both public methods delegate to that payload.
 */
package com.telvanex.benefits.service;

import com.google.gson.annotations.SerializedName;
import com.telvanex.service.ResponseData;
import com.telvanex.service.ServiceResponse;

import java.util.List;

/**
 * Wrapper Response for the Benefits request
 *
 */
public class BenefitsResponse implements ResponseData {

    @SerializedName ("LoyaltyListSchemeBenefitsResponse")
    private BenefitsPayload mResponse;

    private class BenefitsPayload extends ServiceResponse {
        @SerializedName ("benefits")
        private List<Benefit> mBenefits;

        public List<Benefit> getBenefits() {
            return mBenefits;
        }
    }

    public List<Benefit> getBenefits() {
        return mResponse.getBenefits();
    }

    /**
     * Reports the payload's success flag; BenefitsRepository checks this before it reads
     * getBenefits.
     */
    public boolean verify() {
        return mResponse.isSuccess();
    }

}

/*
 * Request body for the progress call, which Gson nests under the "CustomerLoyaltyProgressRequest"
 * key.
 */
package com.telvanex.progress.service;

import com.google.gson.annotations.SerializedName;
import com.telvanex.MemberProfile;
import com.telvanex.service.ServiceRequest;

public class ProgressRequest {

    public ProgressRequest(MemberProfile profile) {
        this.mSimpleServiceRequest = new ProgressRequestData(profile);
    }


    @SerializedName("CustomerLoyaltyProgressRequest")
    private ProgressRequestData mSimpleServiceRequest;

    /**
     * Adds a history size to whatever ServiceRequest builds from the member profile.
     */
    class ProgressRequestData extends ServiceRequest {

        public ProgressRequestData(MemberProfile profile) {
            super(profile);
        }

        /**
         * Sent as historicPeriodCount, so by default the server is asked for two past periods.
         */
        @SerializedName("historicPeriodCount")
        public int maxhistoricPeriods = 2;
    }
}

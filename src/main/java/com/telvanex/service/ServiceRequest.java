/*
 * Base request body that Gson serializes under the keys token, applicationId and customerNumber.
 * The application id defaults to "CX_MOB" and has no setter. The profile constructor copies the
 * token and customer number from the profile, so that profile must not be null.
 */
package com.telvanex.service;

import com.google.gson.annotations.SerializedName;
import com.telvanex.MemberProfile;

public class ServiceRequest {

    @SerializedName("token")
    protected String mToken;

    @SerializedName("applicationId")
    protected String mApplicationId = "CX_MOB";

    @SerializedName("customerNumber")
    protected String mCustomerNumber;

    public String getToken() {
        return mToken;
    }

    public String getCustomerNumber() {
        return mCustomerNumber;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public void setCustomerNumber(String customerNumber) {
        mCustomerNumber = customerNumber;
    }

    public ServiceRequest() {}

    public ServiceRequest(MemberProfile profile) {
        this.mToken = profile.getToken();
        this.mCustomerNumber = profile.getCustomerNumber();
    }
}

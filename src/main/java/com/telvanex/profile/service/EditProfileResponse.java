/*
 * Reads the update call's JSON through Gson into a private ServiceResponse subclass, then exposes
 * that result both as a plain ServiceResponse and as a single success check.
 */
package com.telvanex.profile.service;

import com.google.gson.annotations.SerializedName;
import com.telvanex.service.ResponseData;
import com.telvanex.service.ServiceResponse;

/**
 * Response body for the profile update. verify() is true only when the body had a
 * "CustomerUpdateProfileResult" object and that object reports success.
 */
public class EditProfileResponse implements ResponseData {

    private class CustomerUpdateProfileResult extends ServiceResponse {
        // Concrete type for the update result
    }

    @SerializedName("CustomerUpdateProfileResult")
    private CustomerUpdateProfileResult mResponse;

    /**
     * Null when the body had no "CustomerUpdateProfileResult" object, so callers must check it or
     * call verify first.
     */
    public ServiceResponse getResponse() {
        return mResponse;
    }

    public boolean verify() {
        return mResponse != null && mResponse.isSuccess();
    }
}

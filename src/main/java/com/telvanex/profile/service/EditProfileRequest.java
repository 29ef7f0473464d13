/*
 * Gives the update call its body shape: the constructor stores the profile itself, not a copy, and
 * Gson writes it as the object's only field.
 */
package com.telvanex.profile.service;

import com.google.gson.annotations.SerializedName;
import com.telvanex.MemberProfile;

/**
 * Request body for the profile update. Gson wraps the whole profile, token and customer number
 * included, under "CustomerUpdateProfileRequest".
 */
public class EditProfileRequest {

    @SerializedName("CustomerUpdateProfileRequest")
    public MemberProfile request;

    public EditProfileRequest(MemberProfile profile) {
        request = profile;
    }
}

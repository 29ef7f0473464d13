/*
 * Builds the JSON body for the sign-up call from a MemberProfile. The constructor copies the
 * profile fields into a nested SignUpDetails object, which Gson writes under the
 * "CustomerSignUpRequest" key because of the @SerializedName on the request field. It then adds
 * six communication preference entries, three for email followed by three for push, each wrapped
 * by buildCommunicationPreference in a one-key map. Both date entries share one UTC timestamp,
 * taken once when the constructor runs.
 */
package com.telvanex.registration.service;

import com.google.gson.annotations.SerializedName;
import com.telvanex.MemberProfile;
import com.telvanex.service.ServiceRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class RegistrationRequest {

    /**
     * SignUpDetails is an inner (non-static) class, so each instance belongs to a
     * RegistrationRequest; the constructor creates it through the implicit outer this. The JSON
     * keys come from the annotations, not the m-prefixed field names.
     */
    public class SignUpDetails extends ServiceRequest {
        @SerializedName("title")
        String mTitle;
        @SerializedName("forename")
        String mFirstName;
        @SerializedName("surname")
        String mLastName;
        @SerializedName("mobilePhone")
        String mMobile;
        @SerializedName("username")
        String mUsername;
        @SerializedName("password")
        String mPassword;
        @SerializedName("email")
        String mEmail;
        @SerializedName("customerCommunicationPreferences")
        ArrayList<Map> mCustomerCommunicationPreferences;
    }

    @SerializedName("CustomerSignUpRequest")
    public SignUpDetails request;

    public RegistrationRequest(MemberProfile profile) {
        request = new SignUpDetails();
        request.mTitle = profile.getTitle();
        request.mFirstName = profile.getFirstName();
        request.mLastName = profile.getLastName();
        request.mMobile = profile.getMobile();
        request.mEmail = profile.getEmail();
        // The email is sent as the username too, so both keys carry the same value.
        request.mUsername = profile.getEmail();
        request.mPassword = profile.getPassword();
        // The pattern gives seconds precision and no zone marker, so the UTC zone set next is what
        // decides which clock the text reflects.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dateString = sdf.format(new Date());
        ArrayList<Map> communicationPreferencesList = new ArrayList<>();
        // Order matters in the JSON array: for each channel, the opt-in value comes first, then
        // its timestamp, then its source.
        communicationPreferencesList.add(buildCommunicationPreference("EMAIL", "EMAIL", profile.getReceiveEmailMarketing()));
        communicationPreferencesList.add(buildCommunicationPreference("EMAIL", "EMAIL_DATETIME", dateString));
        communicationPreferencesList.add(buildCommunicationPreference("EMAIL", "EMAIL_SOURCE", "CX_MOB"));
        communicationPreferencesList.add(buildCommunicationPreference("PUSH", "PUSH", profile.getReceivePromotionalNotification()));
        communicationPreferencesList.add(buildCommunicationPreference("PUSH", "PUSH_DATETIME", dateString));
        communicationPreferencesList.add(buildCommunicationPreference("PUSH", "PUSH_SOURCE", "CX_MOB"));
        request.mCustomerCommunicationPreferences = communicationPreferencesList;

    }

    /**
     * Returns a map with the single key "CustomerCommunicationPreference" whose value holds four
     * entries. The inner "source" is always "APP", while the caller may pass "CX_MOB" as the value
     * itself.
     */
    private Map<String, Map> buildCommunicationPreference(String contactType, String communicationType, String value) {
        Map customerCommunicationPreferenceMap = new HashMap();
        customerCommunicationPreferenceMap.put("contactType", contactType);
        customerCommunicationPreferenceMap.put("communicationType", communicationType);
        customerCommunicationPreferenceMap.put("value", value);
        customerCommunicationPreferenceMap.put("source", "APP");
        Map result = new HashMap();
        result.put("CustomerCommunicationPreference", customerCommunicationPreferenceMap);

        return result;
    }
}

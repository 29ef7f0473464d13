/*
 * Maps one address from the postcode lookup's JSON through Gson and offers a validity check and a
 * one-line form. verify requires the first line and the postcode; toString joins whichever parts
 * are filled, from street to postcode, so a pick list can show each address on a single line.
 */
package com.telvanex.profile.service;

import com.google.gson.annotations.SerializedName;
import com.telvanex.service.ResponseData;

import common.base.app.TextUtils2;

/**
 * One result of the postcode lookup.
 */
public class Address implements ResponseData {

    @SerializedName("line1")
    private String mLine1;

    @SerializedName("line2")
    private String mLine2;

    @SerializedName("line3")
    private String mLine3;

    @SerializedName("city")
    private String mCity;

    @SerializedName("county")
    private String mCounty;

    @SerializedName("postcode")
    private String mPostcode;

    /**
     * An address needs at least its first line and its postcode.
     */
    public boolean verify() {
        // For example, a result with line1 but a null or empty postcode fails, while the other
        // four parts may all be missing.
        return mLine1 != null && !mLine1.isEmpty() && mPostcode != null && !mPostcode.isEmpty();
    }

    public String getLine1() {
        return mLine1;
    }

    public String getLine2() {
        return mLine2;
    }

    public String getLine3() {
        return mLine3;
    }

    public String getCity() {
        return mCity;
    }

    public String getCounty() {
        return mCounty;
    }

    public String getPostcode() {
        return mPostcode;
    }

    /**
     * The filled parts on one line, as the pick list shows them, e.g. "1 High Street, London, SW1A 1AA".
     */
    @Override
    public String toString() {
        // Null until the first filled part, so no separator is put in front of it; an address with
        // every part empty gives "" rather than null.
        String text = null;
        for (String part : new String[]{mLine1, mLine2, mLine3, mCity, mCounty, mPostcode}) {
            if (part != null && !part.isEmpty()) {
                text = TextUtils2.append(text, part, ", ");
            }
        }
        return text != null ? text : "";
    }
}

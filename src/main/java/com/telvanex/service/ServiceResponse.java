/*
 * Response body that adds the outcome and optional error details to the request fields it
 * inherits.
 */
package com.telvanex.service;

import com.google.gson.annotations.SerializedName;

public class ServiceResponse extends ServiceRequest {

    public static String SUCCESS = "Success";

    @SerializedName("outcome")
    private String mOutcome;

    @SerializedName("errorDetails")
    private ErrorDetails mServiceErrorDetails;

    public class ErrorDetails {

        @SerializedName("messageText")
        private String mMessage;

        @SerializedName("errorCode")
        private String mErrorCode;

        public String getMessage() {
            return mMessage;
        }
    }

    public String getErrorMessage() {
        // Requires errorDetails in the response; when it was absent the field is null and this
        // throws.
        return mServiceErrorDetails.getMessage();
    }

    public String getOutcome() {
        return mOutcome;
    }

    /**
     * Case-sensitive match against "Success"; a missing outcome throws NullPointerException.
     */
    public boolean isSuccess() {
        return mOutcome.equals(SUCCESS);
    }
}

/*
 * Maps service result codes to a localized title and body and shows them in a confirm dialog with
 * an OK button. Callers pass an event, a raw code string or an enum value, and each overload
 * narrows its input to the enum form. A code without a specific message falls back to the generic
 * communication-error text.
 */
package com.telvanex.service;

import android.content.Context;

import common.app.util.ConfirmDialog;
import common.app.util.ConfirmDialog.ConfirmListener;

import com.telvanex.rewards.R;

public class ServiceErrorHelper {

    public enum Response {

        /**
         * Each constant carries the exact string the service returns, and fromCode matches against
         * it case-sensitively.
         */
        NOT_FOUND			  ("NotFound"),
        ALREADY_ASSIGNED	  ("AlreadyAssigned"),
        ALREADY_CLAIMED		  ("AlreadyClaimed"),
        NO_SUCH_RECORD		  ("NoSuchRecord"),
        AUTH_FAILED			  ("AuthFailed"),
        ALREADY_EXISTS		  ("AlreadyExists"),
        INVALID_TOKEN		  ("InvalidToken"),
        INVALID				  ("Invalid"),
        FAIL				  ("Fail"),
        OOPS				  ("Oops"),
        CLAIM_PERIOD_EXPIRED  ("ClaimPeriodExpired");

        Response(String code) {
            this.code = code;
        }

        private String code;

        public String getCode() {
            return code;
        }

    }

    public static void showError(Context context, ServiceEvent event, ConfirmListener listener) {
        showError(context, event.getResult(), listener);
    }

    /**
     * An unknown or null code becomes null here, which selects the generic communication-error
     * text.
     */
    public static void showError(Context context, String response, ConfirmListener listener) {
        showError(context, fromCode(response), listener);
    }


    public static void showError(Context context, Response response, ConfirmListener listener) {

        // With a null context nothing is shown and the listener is never called.
        if (context != null) {


            String title = context.getString(R.string.log_in_communication_error_title);
            String body = context.getString(R.string.log_in_communication_error_body);

            if (response != null) {
                // Only AUTH_FAILED, NO_SUCH_RECORD, ALREADY_EXISTS and OOPS get their own text;
                // every other constant keeps the defaults set above.
                switch (response) {
                    case AUTH_FAILED:
                    case NO_SUCH_RECORD:
                        title = context.getString(R.string.log_in_authentication_error_title);
                        body = context.getResources().getString(R.string.log_in_authentication_error_body);
                        break;
                    case ALREADY_EXISTS:
                        title = context.getString(R.string.log_in_already_exists_title);
                        body = context.getString(R.string.log_in_already_exists_body);
                        break;
                    case OOPS:
                        title = context.getString(R.string.log_in_connection_error_title);
                        body = context.getString(R.string.log_in_connection_error_body);
                        break;
                }
            }

            ConfirmDialog.show(context, title, body, R.string.dialog_ok, listener);
        }
    }


    /**
     * Linear scan over the constants that returns null when nothing matches; for example "fail"
     * does not equal "Fail", and a null code matches no constant.
     */
    public static Response fromCode(String code) {
        for (Response response : Response.values()) {
            if (response.getCode().equals(code)) {
                return response;
            }
        }
        return null;
    }

}

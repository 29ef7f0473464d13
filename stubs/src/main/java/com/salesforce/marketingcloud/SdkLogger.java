// Stands in for the Salesforce Marketing Cloud SDK's logger (not served), logging through android.util.Log.
package com.salesforce.marketingcloud;

import android.util.Log;

public class SdkLogger {

    public static String createTag(String name) {
        return name;
    }

    public static void error(String tag, Throwable throwable, String message) {
        Log.e(tag, message, throwable);
    }
}

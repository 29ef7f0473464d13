/*
 * Checks the storage write permission and, when it is missing, starts the system request and
 * returns false at once, without waiting for the answer.
 */
package com.telvanex.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionChecker {

    /**
     * Whether the app may write the shared image to storage. When not yet granted, the permission
     * is asked for with request code 1, which the activity's onRequestPermissionsResult receives.
     */
    public static boolean hasPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous, so false comes back before the user answers, and every call
        // made without the grant requests it again.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        return false;
    }
}

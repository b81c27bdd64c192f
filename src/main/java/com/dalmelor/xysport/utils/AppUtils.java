/*
 * Checks whether a runtime permission is already granted, and opens this app's system settings
 * page, where a refused permission can be turned on by hand.
 */
package com.dalmelor.xysport.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

public class AppUtils {
    public static boolean hasPermission(Context context, String permission) {
        // Any result other than PERMISSION_GRANTED, such as a denial, gives false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens this app's page in the system settings, where permissions are turned on.
     */
    public static void startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }
}

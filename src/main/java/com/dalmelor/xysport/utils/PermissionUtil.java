package com.dalmelor.xysport.utils;

import java.util.List;

/**
 * Holds only the callback interface; nothing here requests a permission.
 */
public class PermissionUtil {
    /**
     * Told which of the requested permissions were granted and which denied.
     */
    public interface OnRequestPermissionsResultCallbacks {
        /**
         * requestCode says which request the result answers.
         */
        void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted);

        void onPermissionsDenied(int requestCode, List<String> perms, boolean isAllDenied);
    }
}

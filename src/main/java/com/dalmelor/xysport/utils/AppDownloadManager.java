package com.dalmelor.xysport.utils;

/**
 * Holds only the callback interface; nothing in this class asks for the permission.
 */
public class AppDownloadManager {
    /**
     * Told whether the user allowed installing unknown apps (Android 8.0 and later).
     */
    public interface AndroidOInstallPermissionListener {
        void permissionSuccess();

        void permissionFail();
    }
}

package com.dalmelor.xysport.utils;

import android.os.Build;

/**
 * Device facts sent as request headers, so none of them may be null.
 */
public class SystemUtil {
    public static String getDeviceBrand() {
        // String.valueOf turns a null field into the text "null", never null.
        return String.valueOf(Build.BRAND);
    }

    public static String getSystemVersion() {
        return String.valueOf(Build.VERSION.RELEASE);
    }

    public static String getSystemModel() {
        return String.valueOf(Build.MODEL);
    }
}

package com.dalmelor.xysport.utils;

import android.content.Context;

/**
 * The app's own preference file, apart from the SPUtils one behind XUtils.
 */
public class SpUtil {
    /**
     * Renaming the file leaves the values already stored in the old one unread.
     */
    private static final String FILE_NAME = "sp_util";

    public static void setBoolean(Context context, String key, boolean value) {
        // apply writes in the background, but a read right after already sees the new value.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}

package com.dalmelor.xysport.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Despite its name, StringToBase64 is a plain UTF-8 Base64 encoding on one line.
 */
public class MD5Utils {
    public static String StringToBase64(String text) {
        // NO_WRAP keeps line breaks out of the result.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}

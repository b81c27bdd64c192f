package com.dalmelor.xysport.utils;

import java.util.regex.Pattern;

public class ValidationUtils {
    /**
     * Digits only, with no spaces, dashes or +86: "13812345678" passes.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A mainland mobile number: 11 digits starting 13 to 19.
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}

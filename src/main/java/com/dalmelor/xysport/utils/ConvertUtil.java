package com.dalmelor.xysport.utils;

public class ConvertUtil {
    /**
     * The number in the text, or the default when the text is empty or not a number.
     */
    public static float convertToFloat(String text, float defaultValue) {
        try {
            return Float.parseFloat(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}

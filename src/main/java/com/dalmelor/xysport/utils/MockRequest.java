package com.dalmelor.xysport.utils;

/**
 * The one-click login's step that would ask the app server for the number behind a carrier
 * token. This server resolves the token itself at user/userOneClickLogin, so nothing is asked
 * here and no number is made up.
 */
public class MockRequest {
    public static String getPhoneNumber(String token) {
        // Always null; callers have to cope with that.
        return null;
    }
}

/*
 * Stand-in for the carrier one-click login SDK (com.mobile.auth.gatewayauth), which no registry
 * here serves: there is no carrier network here, so every token request reports the environment
 * unavailable through the TokenResultListener, and no phone number is ever made up.
 */
package com.mobile.auth.gatewayauth.model;

import com.google.gson.Gson;

public class TokenRet {
    private String code;
    private String msg;
    private String token;

    public static TokenRet fromJson(String json) {
        return new Gson().fromJson(json, TokenRet.class);
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}

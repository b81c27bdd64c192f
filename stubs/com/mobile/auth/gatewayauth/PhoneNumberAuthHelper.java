/*
 * Stand-in for the carrier one-click login SDK (com.mobile.auth.gatewayauth), which no registry
 * here serves: there is no carrier network here, so every token request reports the environment
 * unavailable through the TokenResultListener, and no phone number is ever made up.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PhoneNumberAuthHelper {
    /** The SDK's "environment unavailable" code. */
    public static final String CODE_ENV_UNAVAILABLE = "600024";
    private static PhoneNumberAuthHelper instance;
    private TokenResultListener listener;
    private AuthUIConfig authUIConfig;

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthSDKInfo(String info) {
    }

    public PnsReporter getReporter() {
        return enable -> {
        };
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        authUIConfig = config;
    }

    public boolean checkEnvAvailable() {
        return false;
    }

    public void getLoginToken(Context context, int timeout) {
        TokenResultListener target = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target != null) {
                target.onTokenFailed("{\"code\":\"" + CODE_ENV_UNAVAILABLE + "\",\"msg\":\"无法使用本机号码一键登录\"}");
            }
        });
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }
}

/*
 * Stand-in for the carrier one-click login SDK (com.mobile.auth.gatewayauth), which no registry
 * here serves: there is no carrier network here, so every token request reports the environment
 * unavailable through the TokenResultListener, and no phone number is ever made up.
 */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}

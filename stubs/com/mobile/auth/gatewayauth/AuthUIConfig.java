/*
 * Stand-in for the carrier one-click login SDK (com.mobile.auth.gatewayauth), which no registry
 * here serves: there is no carrier network here, so every token request reports the environment
 * unavailable through the TokenResultListener, and no phone number is ever made up.
 */
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {
    private String navText, logBtnText, privacyOneName, privacyOneUrl, privacyTwoName, privacyTwoUrl;

    public static class Builder {
        private final AuthUIConfig config = new AuthUIConfig();

        public Builder setNavText(String text) {
            config.navText = text;
            return this;
        }

        public Builder setLogBtnText(String text) {
            config.logBtnText = text;
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            config.privacyOneName = name;
            config.privacyOneUrl = url;
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            config.privacyTwoName = name;
            config.privacyTwoUrl = url;
            return this;
        }

        public AuthUIConfig create() {
            return config;
        }
    }
}

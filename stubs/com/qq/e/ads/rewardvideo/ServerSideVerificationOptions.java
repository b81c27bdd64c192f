/*
 * Stand-in for the GDT (YLH) ad SDK (com.qq.e), which no registry here serves and whose ads
 * cannot run here: every load answers "no ad" through the listener the app gives.
 */
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {
    public static class Builder {
        public Builder setCustomData(String customData) {
            return this;
        }

        public Builder setUserId(String userId) {
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions();
        }
    }
}

/*
 * Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves
 * and whose ads cannot run here: every load answers "no ad" through the listener the app gives.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new NoAdNative();
        }

        @Override
        public void requestPermissionIfNecessary(Context context) {
        }
    };

    public static void init(Context context) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}

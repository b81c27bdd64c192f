package com.dalmelor.xysport.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holds the CSJ ad SDK; sInit tells whether it was started (after privacy consent).
 */
public class TTAdManagerHolder {
    public static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        // sInit is set only after TTAdSdk.init returns, so an init that throws leaves it false and
        // a later call tries again.
        if (!sInit) {
            TTAdSdk.init(context);
            sInit = true;
        }
    }
}

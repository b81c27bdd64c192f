/*
 * Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves
 * and whose ads cannot run here: every load answers "no ad" through the listener the app gives.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);

    void requestPermissionIfNecessary(Context context);
}

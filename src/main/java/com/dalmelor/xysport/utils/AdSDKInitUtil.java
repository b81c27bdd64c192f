package com.dalmelor.xysport.utils;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;

/**
 * Starts the ad SDK whose load manager the screens wait for (Kuaishou); it runs only after
 * privacy consent.
 */
public class AdSDKInitUtil {
    public static void initSDK(Context context) {
        // Only the Kuaishou SDK is started here; AdUtils reaches CSJ through TTAdManagerHolder.
        KsAdSDK.init(context);
    }
}

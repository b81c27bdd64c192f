package com.dalmelor.xysport.utils;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.dalmelor.xysport.config.TTAdManagerHolder;

public class AdUtils {
    /**
     * Milliseconds the SDK waits for a splash ad before it gives up: 3500 is 3.5 s.
     */
    private static final int SPLASH_TIMEOUT = 3500;

    /**
     * Loads a CSJ splash ad: a bid slot reports to a CSJSplashAdListener, any other slot to a
     * SplashAdListener.
     */
    public static void showSplashAd(Activity activity, String posId, boolean isBid, Object listener) {
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(posId).build();
        // The listener must be of the type isBid picks, or the cast throws ClassCastException.
        if (isBid) {
            adNative.loadSplashAd(adSlot, (TTAdNative.CSJSplashAdListener) listener, SPLASH_TIMEOUT);
        } else {
            adNative.loadSplashAd(adSlot, (TTAdNative.SplashAdListener) listener, SPLASH_TIMEOUT);
        }
    }
}

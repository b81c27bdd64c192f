/*
 * Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves
 * and whose ads cannot run here: every load answers "no ad" through the listener the app gives.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

class NoAdNative implements TTAdNative {
    static final int NO_AD = 20001;
    static final String NO_AD_MSG = "no ad";
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        main.post(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        main.post(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        main.post(() -> listener.onSplashLoadFail(new CSJAdError(NO_AD, NO_AD_MSG)));
    }
}

/*
 * Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves
 * and whose ads cannot run here: every load answers "no ad" through the listener the app gives.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface CSJSplashAd {
    View getSplashView();

    void setSplashAdListener(SplashAdListener listener);

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}

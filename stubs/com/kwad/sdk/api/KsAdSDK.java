/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry here serves and whose
 * ads cannot run here: after init, every load answers "no ad" through the listener the app gives.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class KsAdSDK {
    static final int NO_AD = 40003;
    static final String NO_AD_MSG = "no ad";
    private static KsLoadManager loadManager;

    public static void init(Context context) {
        Handler main = new Handler(Looper.getMainLooper());
        loadManager = new KsLoadManager() {
            @Override
            public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
                main.post(() -> listener.onError(NO_AD, NO_AD_MSG));
            }

            @Override
            public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
                main.post(() -> listener.onError(NO_AD, NO_AD_MSG));
            }
        };
    }

    /**
     * Null until init has run, as with the SDK.
     */
    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}

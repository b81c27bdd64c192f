/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry here serves and whose
 * ads cannot run here: after init, every load answers "no ad" through the listener the app gives.
 */
package com.kwad.sdk.api;

import java.util.List;

public interface KsLoadManager {
    void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener);

    void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener);

    interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);

        void onRewardVideoResult(List<KsRewardVideoAd> list);
    }

    interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);

        void onRequestResult(int adNumber);
    }
}

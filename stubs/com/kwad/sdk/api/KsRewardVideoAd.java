/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry here serves and whose
 * ads cannot run here: after init, every load answers "no ad" through the listener the app gives.
 */
package com.kwad.sdk.api;

import android.app.Activity;

public interface KsRewardVideoAd {
    boolean isAdEnable();

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity, KsVideoPlayConfig config);

    interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }
}

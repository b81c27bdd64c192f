/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry here serves and whose
 * ads cannot run here: after init, every load answers "no ad" through the listener the app gives.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsSplashScreenAd {
    View getView(Context context, SplashScreenAdInteractionListener listener);

    interface SplashScreenAdInteractionListener {
        void onAdShowError(int code, String msg);

        void onAdShowStart();

        void onAdShowEnd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();

        void onSkippedAd();

        void onAdClicked();
    }
}

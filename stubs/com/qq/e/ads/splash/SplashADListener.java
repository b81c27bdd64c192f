/*
 * Stand-in for the GDT (YLH) ad SDK (com.qq.e), which no registry here serves and whose ads
 * cannot run here: every load answers "no ad" through the listener the app gives.
 */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();

    void onADLoaded(long expireTimestamp);
}

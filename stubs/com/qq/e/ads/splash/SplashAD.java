/*
 * Stand-in for the GDT (YLH) ad SDK (com.qq.e), which no registry here serves and whose ads
 * cannot run here: every load answers "no ad" through the listener the app gives.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    public static final int NO_AD = 5004;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.listener = listener;
    }

    public void fetchAdOnly() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(NO_AD, "no ad")));
    }

    /**
     * Nothing was ever fetched, so there is nothing to show.
     */
    public void showAd(ViewGroup container) {
    }
}

/*
 * Stand-in for the GDT (YLH) ad SDK (com.qq.e), which no registry here serves and whose ads
 * cannot run here: every load answers "no ad" through the listener the app gives.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    public static final int NO_AD = 5004;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this(context, posId, listener, true);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new AdError(NO_AD, "no ad")));
    }

    /**
     * Nothing was ever loaded, so there is nothing to show.
     */
    public void showAD() {
    }

    public boolean hasShown() {
        return false;
    }

    public int getRewardAdType() {
        return 0;
    }

    public String getECPMLevel() {
        return "";
    }

    public int getECPM() {
        return -1;
    }

    public int getVideoDuration() {
        return 0;
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public String getAdNetWorkName() {
        return "";
    }

    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void setLoadAdParams(LoadAdParams params) {
    }

    public void setBidECPM(int price) {
    }

    public void sendWinNotification(int price) {
    }
}

/*
 * Stand-in for the GDT (YLH) ad SDK (com.qq.e), which no registry here serves and whose ads
 * cannot run here: every load answers "no ad" through the listener the app gives.
 */
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onReward(Map<String, Object> map);

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(AdError error);
}

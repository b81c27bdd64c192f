package com.dalmelor.xysport.mvp.AdHelper;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * GDT client-side bidding: the app's only bidder is the GDT ad itself, so it wins at its own price.
 */
public class DemoBiddingC2SUtils {
    public static void reportBiddingWinLoss(RewardVideoAD ad) {
        // The winning price reported is the ad's own eCPM.
        ad.sendWinNotification(ad.getECPM());
    }
}

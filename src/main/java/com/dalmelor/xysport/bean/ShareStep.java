package com.dalmelor.xysport.bean;

/**
 * Share reward switch: status "1" shows the reward line.
 */
public class ShareStep {
    private String status;
    /**
     * Any status other than "1", null included, hides the reward line.
     */
    private String rewardNum;

    public String getStatus() {
        return status;
    }

    public String getRewardNum() {
        return rewardNum;
    }
}

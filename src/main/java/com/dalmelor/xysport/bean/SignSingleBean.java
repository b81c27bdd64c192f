package com.dalmelor.xysport.bean;

/**
 * Points a sign-in paid, and what the reward video would add.
 */
public class SignSingleBean {
    private String awardNum;
    /**
     * Both values are strings and are null when the server leaves them out.
     */
    private String watchVideoAwardNum;

    public String getAwardNum() {
        return awardNum;
    }

    public String getWatchVideoAwardNum() {
        return watchVideoAwardNum;
    }
}

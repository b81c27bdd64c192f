package com.dalmelor.xysport.bean;

/**
 * Points a step stage paid.
 */
public class StepGold {
    /**
     * reward stays a string, so parse it before adding it to anything.
     */
    private String reward;

    public String getReward() {
        return reward;
    }
}

/*
 * Read-only stage record from the server: an id, the step count that reaches the stage and its
 * reward, all strings.
 */
package com.dalmelor.xysport.bean;

/**
 * A step stage.
 */
public class StepLevelBean {
    private String id;
    private String step;
    private String reward;

    public String getId() {
        return id;
    }

    public String getStep() {
        return step;
    }

    public String getReward() {
        return reward;
    }
}

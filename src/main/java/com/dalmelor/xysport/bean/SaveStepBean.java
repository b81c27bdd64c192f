/*
 * Request body pairing a day's step count with its date, both strings set by the caller, with no
 * getters.
 */
package com.dalmelor.xysport.bean;

/**
 * One day's step total.
 */
public class SaveStepBean {
    private String step;
    private String createTime;

    public void setStep(String step) {
        this.step = step;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}

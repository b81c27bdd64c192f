package com.dalmelor.xysport.bean;

/**
 * Today's steps as the web pages read them.
 */
public class RunStep {
    /**
     * The field name is the JSON key the web pages read, so it must stay runStep.
     */
    private String runStep;

    public void setRunStep(String runStep) {
        this.runStep = runStep;
    }
}

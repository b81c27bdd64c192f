/*
 * Read-only server snapshot that mixes today's stage progress with a few profile fields. Progress
 * covers the current stage, its step target, steps so far, the completion and claim flags, and the
 * display texts. Every value is a string, so the caller compares flags as text and parses numbers.
 */
package com.dalmelor.xysport.bean;

/**
 * Home tab state of today's stages.
 */
public class UserStepInfo {
    private String isReceive;
    private String stageStep;
    private String stage;
    private String step;
    private String isComplete;
    private String displayText;
    private String displayPopupText;
    /**
     * These profile fields are separate from UserInfo's; nothing in this class ties them together.
     */
    private String nickName;
    private String username;
    private String mobile;
    private String birthday;

    public String getIsReceive() {
        return isReceive;
    }

    public String getStageStep() {
        return stageStep;
    }

    public String getStage() {
        return stage;
    }

    public String getStep() {
        return step;
    }

    public String getIsComplete() {
        return isComplete;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getDisplayPopupText() {
        return displayPopupText;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBirthday() {
        return birthday;
    }
}

package com.dalmelor.xysport.bean;

/**
 * Sign-in popup flags: isMember and isDisplayPop, "true" or "false".
 */
public class MemberShow {
    /**
     * Both flags are the strings "true" and "false", not booleans, so compare them with equals.
     */
    private String isMember;
    private String isDisplayPop;

    public String getIsMember() {
        return isMember;
    }

    public String getIsDisplayPop() {
        return isDisplayPop;
    }
}

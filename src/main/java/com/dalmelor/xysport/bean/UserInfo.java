/*
 * Read-only profile returned by the server: identity, contact, invitation and membership fields,
 * the balance and a few day counters. Every field is a string except the two binding flags, which
 * are boxed Booleans.
 */
package com.dalmelor.xysport.bean;

/**
 * The user's profile and counters.
 */
public class UserInfo {
    private String id;
    private String mobile;
    /**
     * mobile and mobiles are two separate fields of the response, each with its own getter.
     */
    private String mobiles;
    private String username;
    private String nickName;
    private String headPhoto;
    /**
     * This is boxed, so a response without the flag leaves it null. Unboxing that straight into a
     * boolean throws a NullPointerException, so compare it with Boolean.TRUE.
     */
    private Boolean bindZfb;
    private Boolean bindWx;
    private String createTime;
    private String birthday;
    private String gender;
    private String parentInviteCode;
    private String inviteCode;
    private String personalSignature;
    /**
     * Kept as the server's text, not a boolean, so it must be compared as a string.
     */
    private String isMember;
    private String memberText;
    /**
     * The balance is a string, so arithmetic needs parsing first, and a missing or non-numeric
     * value must be handled.
     */
    private String jbBalance;
    private String pcnNodeid;
    private String sumDay;
    private String weekDay;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobiles() {
        return mobiles;
    }

    public String getUsername() {
        return username;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public Boolean getBindZfb() {
        return bindZfb;
    }

    public Boolean getBindWx() {
        return bindWx;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getParentInviteCode() {
        return parentInviteCode;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getPersonalSignature() {
        return personalSignature;
    }

    public String getIsMember() {
        return isMember;
    }

    public String getMemberText() {
        return memberText;
    }

    public String getJbBalance() {
        return jbBalance;
    }

    public String getPcnNodeid() {
        return pcnNodeid;
    }

    public String getSumDay() {
        return sumDay;
    }

    public String getWeekDay() {
        return weekDay;
    }
}

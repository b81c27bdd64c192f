/*
 * Read-only sign-in data from the server: texts for the button, reminder and totals, a list of
 * signed dates, and a list of streak awards, each a nested record. Every count is a string except
 * day.
 */
package com.dalmelor.xysport.bean;

import java.util.List;

/**
 * The sign-in page: today's button text, totals, the month's signed days and the streak awards.
 */
public class SignBean {
    private String renewalCardNum;
    private String signCompleteText;
    private String signJbAmout;
    private String signText;
    private String signReminder;
    private String continueDays;
    private List<SignAwardVo> signAwardVoList;
    /**
     * The dates stay the server's strings. This field is null when the response has no list, so
     * callers must check before iterating.
     */
    private List<String> signDateList;
    /**
     * day is the only primitive field, so a response without it reads as 0 rather than null.
     */
    private int day;

    public String getRenewalCardNum() {
        return renewalCardNum;
    }

    public String getSignCompleteText() {
        return signCompleteText;
    }

    public String getSignJbAmout() {
        return signJbAmout;
    }

    public String getSignText() {
        return signText;
    }

    public String getSignReminder() {
        return signReminder;
    }

    public String getContinueDays() {
        return continueDays;
    }

    public List<SignAwardVo> getSignAwardVoList() {
        return signAwardVoList;
    }

    public List<String> getSignDateList() {
        return signDateList;
    }

    public int getDay() {
        return day;
    }

    /**
     * A streak award: its days, its points and its status, "0" not reached, "1" claimable,
     * "2" claimed.
     */
    public static class SignAwardVo {
        private String continueDays;
        private String awardNum;
        /**
         * Kept as text, so the three states are compared as strings, not numbers.
         */
        private String status;

        public String getContinueDays() {
            return continueDays;
        }

        public String getAwardNum() {
            return awardNum;
        }

        public String getStatus() {
            return status;
        }
    }
}

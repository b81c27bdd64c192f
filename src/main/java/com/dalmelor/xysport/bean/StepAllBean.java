/*
 * Read-only month summary of the user's steps. It holds a list of per-day entries and totals such
 * as cumulative steps, today's and yesterday's counts and the streak, all as strings.
 */
package com.dalmelor.xysport.bean;

import java.util.List;

/**
 * A month of steps, one entry a day, with the totals around it.
 */
public class StepAllBean {
    /**
     * This is null when the response omits it. Each entry carries only a step count and no date,
     * so a day is known only by its place in the list.
     */
    private List<StepVoList> userSportMonthStepVoList;
    private String month;
    private String sumDay;
    private String continueDays;
    private String cumulativeStep;
    private String toDayStep;
    private String monthSumDay;
    private String yesterDayStep;

    public List<StepVoList> getUserSportMonthStepVoList() {
        return userSportMonthStepVoList;
    }

    public String getMonth() {
        return month;
    }

    public String getSumDay() {
        return sumDay;
    }

    public String getContinueDays() {
        return continueDays;
    }

    public String getCumulativeStep() {
        return cumulativeStep;
    }

    public String getToDayStep() {
        return toDayStep;
    }

    public String getMonthSumDay() {
        return monthSumDay;
    }

    public String getYesterDayStep() {
        return yesterDayStep;
    }

    /**
     * Nested and static, holding a single day's step count as text.
     */
    public static class StepVoList {
        private String step;

        public String getStep() {
            return step;
        }
    }
}

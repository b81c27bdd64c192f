package com.dalmelor.xysport.utils;

import java.util.Calendar;

/**
 * Calendar helpers for the month grids; day-of-week values are Calendar's, Sunday = 1.
 */
public class DateUtil {
    public static int getCurrentMonthLastDay() {
        // Days in the current month, e.g. 29 for February of a leap year.
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The day of the week of this month's first day.
     */
    public static int getFirstDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        // The other fields keep the current time; only the day moves.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * The day of the week of that month's first day; month runs from 1 to 12.
     */
    public static int getFirstDayOfMonth(String year, String month) {
        Calendar calendar = Calendar.getInstance();
        // Clearing first drops the current time, so no leftover field shifts the date.
        calendar.clear();
        // Calendar months start at 0, so "3" becomes 2 for March; text that is not a number
        // throws.
        calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, 1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * For example "2024年3月".
     */
    public static String getCurrentYearAndMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月";
    }
}

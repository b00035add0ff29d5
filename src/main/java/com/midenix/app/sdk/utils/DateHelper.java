/*
 * Computes Date values relative to the current moment: month and week boundaries shifted by a
 * count of months or weeks, a day offset, and parsing with a caller-given pattern. Each method
 * starts from Calendar.getInstance(), so the time of day is kept from now and not reset to
 * midnight.
 */
package com.midenix.app.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateHelper {
    public static Date getFirstDayOfMonth(int deltal) {

        Calendar calendar = Calendar.getInstance();

        // The month is shifted before day 1 is set, so a delta of -1 taken on 15 March gives 1
        // February.
        calendar.add(Calendar.MONTH, deltal);

        calendar.set(Calendar.DAY_OF_MONTH, 1);//设置为1号,当前日期既为本月第一天

        return calendar.getTime();

    }

    public static Date getLastDayOfMonth(int deltal) {

        Calendar calendar = Calendar.getInstance();

        // Day 1 is set before months are added so that a date like 31 January cannot roll past a
        // shorter month. Adding delta+1 months and then subtracting one day lands on the last day:
        // with delta 0 in February, 1 March minus one day gives 28 or 29 February.
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        calendar.add(Calendar.MONTH, deltal + 1);

        calendar.add(Calendar.DAY_OF_MONTH, -1);//减去一天，即得到本月最后一天
        return calendar.getTime();

    }


    // 获取本周的第一天
    public static Date getFirstDayOfWeek(int deltal) {

        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        // Moves by whole weeks first and then snaps to Monday. Monday is set as the first day so
        // that the snap stays inside a Monday-to-Sunday week.
        cal.add(Calendar.DAY_OF_MONTH, deltal * 7);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return cal.getTime();
    }

    // 获取本周的最后一天
    public static Date getLastDayOfWeek(int deltal) {
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        // Uses the same week shift as getFirstDayOfWeek, then snaps to the Sunday of that
        // Monday-based week.
        cal.add(Calendar.DAY_OF_MONTH, deltal * 7);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return cal.getTime();
    }

    public static Date getDayFromNow(int deltal) {
        Calendar cal = Calendar.getInstance();
        // A negative delta goes back, e.g. -1 gives this time yesterday.
        cal.add(Calendar.DATE, deltal);
        return cal.getTime();
    }

    public static Date getDateFromString(String str, String form)
            throws ParseException {
        // A new formatter is built on each call, and parse throws ParseException when the text
        // does not match the pattern.
        return new SimpleDateFormat(form).parse(str);
    }
}

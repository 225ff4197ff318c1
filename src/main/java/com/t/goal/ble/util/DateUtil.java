/*
 * Converts between timestamps and date strings and computes day, week and month boundaries, all in
 * the default time zone. Units differ by method: the long-to-string formatters and the week and
 * month helpers use seconds, the string parsers return milliseconds, and getDateStartTime and
 * getCurMonthDay take milliseconds. Several helpers find local midnight by formatting a date as
 * yyyy-MM-dd and parsing it back with the shared dateFormat.
 */
package com.t.goal.ble.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {

    private static final int SUNDAY = Calendar.SUNDAY;// 星期天
    private static final int MONDAY = Calendar.MONDAY;// 星期一

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");

    private static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");

    private static final SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm");

    private static final SimpleDateFormat hhmmFormat = new SimpleDateFormat("HHmm");

    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private static final SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyy/MM");

    public static String timeFormat(long time) {
        // The input is in seconds, so it is multiplied by 1000 to get the milliseconds Date
        // expects.
        return dateFormat.format(new Date(time * 1000));
    }

    public static String monthDateFormat(long time) {
        return monthDayFormat.format(new Date(time * 1000));
    }


    public static String currDayTimeFormat(long time) {
        return hourMinuteFormat.format(new Date(time * 1000));
    }

    public static String currDayTimeMDHMFFormat(long time) {
        return dateTimeFormat.format(new Date(time * 1000));
    }

    public static long timeFormat(String time) {
        long tmpTime = 0l;
        try {
            // Returns milliseconds at local midnight of the parsed day, or 0 when the text does
            // not parse.
            tmpTime = dateFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tmpTime;
    }

    public static long dateTimeMDHMFormat(String time) {
        long tmpTime = 0l;
        try {
            tmpTime = dateTimeFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tmpTime;
    }

    public static String getCurrentMonth(long time) {
        return yearMonthFormat.format(new Date(time * 1000));
    }

    // 获取当前时间
    public static String getTodayDate() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    public static boolean getDayDiffFromToday(Date date, int days) {
        boolean isTrue = false;

        long diff = 0l;
        Date curTime = new Date();
        // Measures from the last second of today, so any moment earlier today gives a gap under 24
        // hours and counts as day 0.
        curTime.setHours(23);
        curTime.setMinutes(59);
        curTime.setSeconds(59);
        diff = curTime.getTime() - date.getTime();
        // Future dates are clamped to 0, so they count as today.
        if (diff < 0) {
            diff = 0;
        }
        long day = diff / (24 * 60 * 60 * 1000);

        // days picks a bucket: 0 means today, 1 means one to seven whole days back, and 2 means
        // more than seven. For example, yesterday at noon is about 36 hours before tonight, so day
        // is 1 and only days 1 returns true; any other days value returns false.
        if (days == 0 && day == 0) {
            isTrue =  true;
        } else if (days == 1 && day > 0 && day <= 7) {
            isTrue =  true;
        } else if (days == 2 && day > 7) {
            isTrue =  true;
        }

        return isTrue;
    }

    // 相减获天数
    public static long getDays(String date1, String date2) {
        // Null or empty input on either side returns 0 without parsing.
        if (date1 == null || date1.equals("")) {
            return 0;
        }
        if (date2 == null || date2.equals("")) {
            return 0;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd");
        Date date = null;
        Date mydate = null;
        try {
            date = formatter.parse(date1);
            mydate = formatter.parse(date2);
        } catch (Exception e) {
        }
        // Whole days are truncated, and the absolute value makes argument order irrelevant; the
        // first of a 30-day month and the first of the next month give 30.
        long day = (date.getTime() - mydate.getTime())
                / (24 * 60 * 60 * 1000);
        return Math.abs(day);
    }

    // 年龄转换为出生年份
    public static long AgeToDateYears(int age) {
        Calendar calendar = Calendar.getInstance();
        // Subtracts age from the current year only and ignores month and day, so age 30 gives the
        // current year minus 30.
        int x = calendar.get(Calendar.YEAR) - age;

        return x;
    }

    // 时间戳转换为年龄
    public static int DateToAge(long time) {
        // time is in seconds; the whole-day gap to today is divided by 365 and truncated, so 729
        // days gives 1 and 730 gives 2.
        return (int) (DateUtil.getDays(timeFormat(time), DateUtil.getTodayDate()) / 365);
    }

    // 获取当前周Monday
    public static long getWeekMonday() {
        Calendar calendar = Calendar.getInstance();
        // Steps back one day at a time until Monday, at most six steps, and uses today if it is
        // Monday, so weeks run Monday to Sunday.
        while (true) {
            int week = calendar.get(Calendar.DAY_OF_WEEK);
            if (week != MONDAY) {
                calendar.add(Calendar.DAY_OF_MONTH, -1);
            } else {
                break;
            }
        }

        // The format and parse round trip drops the time of day, and dividing by 1000 returns
        // seconds.
        return timeFormat(dateFormat.format(calendar.getTime()))/1000;
    }

    // 获取当前周Sunday
    public static long getWeekSunday() {
        Calendar calendar = Calendar.getInstance();
        // Steps forward to Sunday, or uses today if it is Sunday; the result is the start of that
        // Sunday, not its end.
        while (true) {
            int week = calendar.get(Calendar.DAY_OF_WEEK);
            if (week != SUNDAY) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            } else {
                break;
            }
        }

        return timeFormat(dateFormat.format(calendar.getTime()))/1000;
    }

    // 获取当前月的第一天
    public static long getMonthFirstday() {
        Date currentTime = Calendar.getInstance().getTime();
        GregorianCalendar gcLast = (GregorianCalendar) Calendar.getInstance();
        gcLast.setTime(currentTime);
        // Moves to day 1 of the current month, then truncates to midnight through the same round
        // trip.
        gcLast.set(Calendar.DAY_OF_MONTH, 1);
        return timeFormat(dateFormat.format(gcLast.getTime()))/1000;
    }

    // 获取当前月的最后一天
    public static long getMonthLastday() {
        // getActualMaximum gives the month's length, such as 30 for a 30-day month, so the result
        // is the start of the last day, not its end.
        Calendar ca = Calendar.getInstance();
        // 获取当前月最后一天
        ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DATE));
        Date currentTime = ca.getTime();
        return timeFormat((dateFormat.format(currentTime)))/1000;
    }

    // 获取用户所选时间为星期几
    public static int getWeekInt(String createtime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();

        // If parsing fails, cal keeps the current time and today's weekday is returned; values
        // follow Calendar.DAY_OF_WEEK, from 1 for Sunday to 7 for Saturday.
        try {
            Date date = sdf.parse(createtime);
            cal.setTime(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 一个星期的第几天
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * @return 获得指定时间的当天开始时间
     */
    public static long getDateStartTime(long timeInMill) {
        Date date = new Date(timeInMill);
        // setSeconds leaves the millisecond part in place, and the integer division by 1000 drops
        // it, so the result is the exact second of local midnight.
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(0);
        return date.getTime() / 1000;
    }


    /**
     * @return 获得昨日开始时间
     */
    public static long getYesterdayStartTime() {
        // 86,400,000 ms fits in int arithmetic; the value steps back exactly 24 hours and then
        // takes that day's midnight.
        return getDateStartTime(System.currentTimeMillis() - 1000 * 60 * 60 * 24);
    }

    /**
     * @return 获得当前年份
     */
    public static int getYear() {
        Calendar now = Calendar.getInstance(); // 当前日期
        return now.get(Calendar.YEAR); // 年
    }

    /**
     * @return 获得time是当月的第几天
     */
    public static int getCurMonthDay(long time) {
        Calendar now = Calendar.getInstance(); // 当前日期
        now.setTime(new Date(time));
        return now.get(Calendar.DAY_OF_MONTH); // 日
    }

    public static String minuteTimeParse(long time) {
        // Truncates milliseconds to whole minutes and pads to two digits only below 10: 540000
        // gives 09, 3600000 gives 60, and longer results are not cut.
        long minute = time / 60000;
        String timeStr = "";
        if (minute < 10) {
            timeStr += "0";
        }
        timeStr += minute;
        return timeStr;
    }
}

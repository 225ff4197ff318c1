/*
 * Converts between epoch timestamps, formatted date strings and calendar boundaries, and formats
 * elapsed-second counts for chronometer displays. Units differ by method. Most long inputs are
 * epoch seconds, multiplied by 1000 before formatting, while a few take milliseconds directly. The
 * string parsers return milliseconds, and the week and month boundary methods return seconds. The
 * boundary methods find a day with Calendar, format it with dateFormat and parse it back through
 * timeFormat(String), which yields local midnight of that day. Each pattern is a single static
 * instance reused by every call, in the default time zone and locale.
 */
package com.alsavio.tgoal.util;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 日期工具类
 */
public class DateTimeUtils {

    /**
     * yyyy-MM-dd formatter. Besides formatting seconds-based input, it performs the round trip
     * that every week and month boundary method uses to drop the time of day.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");
    private static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
    private static final SimpleDateFormat monthDayHourMinuteFormat = new SimpleDateFormat("MM-dd HH:mm");
    private static final SimpleDateFormat compactHourMinuteFormat = new SimpleDateFormat("HHmm");

    private static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    private static final SimpleDateFormat dateTimeMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static final SimpleDateFormat dateTimeSecondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat timeSecondFormat = new SimpleDateFormat("HH:mm:ss");
    private static final SimpleDateFormat yearMonthSlashFormat = new SimpleDateFormat("yyyy/MM");
    private static final SimpleDateFormat yearMonthDaySlashFormat = new SimpleDateFormat("yyyy/MM/dd");
    private static final SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyy-MM");
    private static final SimpleDateFormat dayOfMonthFormat = new SimpleDateFormat("dd");

    /**
     * Patterns with the Chinese year and month characters as literals, used by the
     * millisecond-based methods below.
     */
    private static final SimpleDateFormat chineseYearMonthFormat = new SimpleDateFormat("yyyy年MM月");
    private static final SimpleDateFormat chineseYearFormat = new SimpleDateFormat("yyyy年");

    public static String timeFormatYm(long time) {
        // The input is epoch seconds. Multiplying by 1000 gives the milliseconds Date expects, so
        // an input of 60 means one minute after the epoch.
        Date xDate = new Date(time * 1000);
        return yearMonthFormat.format(xDate);
    }

    public static String timeFormatDay(long time) {
        Date xDate = new Date(time * 1000);
        return dayOfMonthFormat.format(xDate);
    }

    public static String formatTimeHMS(long time) {
        Date xDate = new Date(time * 1000);
        return timeSecondFormat.format(xDate);
    }

    // 转换为汉字的年月
    public static String ymFormatChinese(long time) {
        // Unlike the neighbouring formatters, this input is already in milliseconds and is not
        // scaled.
        Date xDate = new Date(time);
        return chineseYearMonthFormat.format(xDate);
    }

    public static String yearFormatChinese(long time) {
        // Also takes milliseconds, and keeps only the year with its Chinese suffix.
        Date xDate = new Date(time);
        return chineseYearFormat.format(xDate);
    }

    //时间转字符格式
    public static String timeFormat(long time) {
        // Takes seconds. The String overload with the same name returns milliseconds, so a round
        // trip through both needs a division by 1000.
        Date xDate = new Date(time * 1000);
        return dateFormat.format(xDate);
    }

    public static String monthDateFormat(long time) {
        Date xDate = new Date(time * 1000);
        return monthDayFormat.format(xDate);
    }

    public static String currDayTimeFormat(long time) {
        Date xDate = new Date(time * 1000);
        return hourMinuteFormat.format(xDate);
    }

    public static String currDayTimeMDHMFFormat(long time) {
        Date xDate = new Date(time * 1000);
        return dateTimeMinuteFormat.format(xDate);
    }

    public static String currentYMDHMSFormat(long time) {
        Date xDate = new Date(time * 1000);
        return dateTimeSecondFormat.format(xDate);
    }

    //字符转时间格式
    public static long timeFormat(String timeStr) {
        Date tDate;
        long result = 0;
        try {
            // result stays 0 when the text does not match yyyy-MM-dd. A successful parse gives the
            // milliseconds of local midnight for that day, not seconds.
            tDate = dateFormat.parse(timeStr);
            result = tDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static long yearFormat(String timeStr) {
        Date tDate;
        long result = 0;
        try {
            // Parses only a year, which gives midnight of that year's first day in milliseconds,
            // or 0 on failure.
            tDate = yearFormat.parse(timeStr);
            result = tDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static long dateTimeMDHMFormat(String timeStr) {
        Date tDate;
        long result = 0;
        try {
            // Expects yyyy-MM-dd HH:mm and returns milliseconds, or 0 when the text does not
            // match.
            tDate = dateTimeMinuteFormat.parse(timeStr);
            result = tDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getCurrentMonth(long time) {
        // Seconds input, formatted as year and month separated by a slash.
        Date xDate = new Date(time * 1000);
        return yearMonthSlashFormat.format(xDate);
    }

    public static String getCurrentYearMonthDay(long time) {
        Date xDate = new Date(time * 1000);
        return yearMonthDaySlashFormat.format(xDate);
    }

    //获取今天的日期字符串
    public static String getTodayDate() {
        Date xDate = new Date();
        // Builds a fresh formatter per call instead of using dateFormat. The result is today's
        // local date in the form that getDays expects.
        return new SimpleDateFormat("yyyy-MM-dd").format(xDate);
    }

    /**
     * 根据年龄计算出生年
     * @param age
     * @return
     */
    public static long AgeToDateYears(int age) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // The result is a year number, not a timestamp: an age of 30 gives the current calendar
        // year minus 30.
        return year - age;
    }

    public static int DateToAge(long time) {
        int years = 0;
        long days = 0;
        // time is epoch seconds. Reducing it to a yyyy-MM-dd string makes the age count whole
        // local days.
        String startDate = timeFormat(time);
        String endDate = getTodayDate();
        days = getDays(startDate, endDate);
        // Whole years are days divided by 365, truncated and ignoring leap days. For example, 7304
        // days gives 20 and 7299 days gives 19.
        years = (int) (days / 365);
        return years;
    }

    /***
     * 获取2个String型日期之间的时间差       参数格式yyyy-MM-dd
     * @param startDate  开始时间点
     * @param endDate    结束时间点
     * @return      days
     */
    public static long getDays(String startDate, String endDate) {
        long days = 0;
        // Returns 0 when either string is null or empty.
        if ((startDate != null) && (!startDate.equals(""))) {
            if ((endDate != null) && (!endDate.equals(""))) {
                SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                Date mydate = null;

                try {
                    date = myFormatter.parse(startDate);
                    mydate = myFormatter.parse(endDate);
                } catch (Exception e) {
                }

                // Subtracts two local midnights and divides by the milliseconds in a day, then
                // takes the absolute value, so argument order does not matter: days 3 apart gives
                // 3 either way.
                days = (date.getTime() - mydate.getTime()) / (24 * 60 * 60 * 1000);
                days = Math.abs(days);
            }
        }
        return days;
    }

    //获取指定日期的  年月日、本周周一、周日、本月第一天、最后一天获取  yyyy-MM-dd
    public static long getWeekMonday() {
        Calendar c = Calendar.getInstance();
        // cd is the same object as c, not a copy, so the loop moves c itself.
        Calendar cd = c;
        // Steps back one day at a time until it reaches Monday, at most six steps, and stays on
        // today when today is a Monday. Formatting and reparsing then drop the time of day, and
        // dividing by 1000 returns seconds.
        while (cd.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            cd.add(Calendar.DATE, -1);
        }
        String mondayDate = dateFormat.format(cd.getTime());
        long time = timeFormat(mondayDate);
        return time / 1000;
    }

    public static long getWeekMonday(long seconds) {
        // Same walk back to Monday as the no-argument version, starting from the given epoch
        // seconds instead of now.
        Date date = new Date(seconds * 1000);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        Calendar cd = c;
        while (cd.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            cd.add(Calendar.DATE, -1);
        }
        String mondayDate = dateFormat.format(cd.getTime());
        long time = timeFormat(mondayDate);
        return time / 1000;
    }

    public static long getWeekSunday() {
        Calendar c = Calendar.getInstance();
        Calendar cd = c;
        // Walks forward to Sunday, so weeks run Monday through Sunday. The value is the start of
        // that Sunday, not its end, and on a Sunday it is today's midnight, in seconds.
        while (cd.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            cd.add(Calendar.DATE, 1);
        }
        String sundayDate = dateFormat.format(cd.getTime());
        long time = timeFormat(sundayDate);
        return time / 1000;
    }


    public static long  getWeekSunday(long seconds){
        Date date = new Date(seconds * 1000);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        Calendar cd = c;
        // Same forward walk to Sunday, starting from the given epoch seconds.
        while (cd.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            cd.add(Calendar.DATE, 1);
        }
        String sundayDate = dateFormat.format(cd.getTime());
        long time = timeFormat(sundayDate);
        return time / 1000;
    }

    public static long getMonthFirstday() {
        Calendar now = Calendar.getInstance();
        Date currdate = now.getTime();
        // The cast expects Calendar.getInstance() to return a GregorianCalendar for the default
        // locale, or it throws ClassCastException.
        GregorianCalendar cal = (GregorianCalendar) Calendar.getInstance();
        GregorianCalendar cd = cal;
        cd.setTime(currdate);
        // Only the day of month changes, so year and month are kept. The dateFormat round trip
        // then yields midnight of the first, in seconds.
        cd.set(Calendar.DAY_OF_MONTH, 1);
        String firstDate = dateFormat.format(cd.getTime());
        long time = timeFormat(firstDate);
        return time / 1000;
    }

    public static long getMonthFirstday(long seconds) {
        // Same as the no-argument version, for the month that contains the given epoch seconds.
        Date currdate = new Date(seconds * 1000);
        GregorianCalendar cal = (GregorianCalendar) Calendar.getInstance();
        GregorianCalendar cd = cal;
        cd.setTime(currdate);
        cd.set(Calendar.DAY_OF_MONTH, 1);
        String firstDate = dateFormat.format(cd.getTime());
        long time = timeFormat(firstDate);
        return time / 1000;
    }

    public static long getMonthLastday() {
        Calendar cd = Calendar.getInstance();
        // Field 5 is Calendar.DATE, the day of month, so this is the current month's length, 28 to
        // 31.
        int LastDay = cd.getActualMaximum(5);
        cd.set(Calendar.DAY_OF_MONTH, LastDay);
        Date xDate = cd.getTime();
        long time = timeFormat(dateFormat.format(xDate));
        return time / 1000;
    }

    public static long getMonthLastday(long seconds) {
        // Epoch seconds in. The result is midnight at the start of that month's last day, in
        // seconds.
        Date currdate = new Date(seconds * 1000);
        Calendar cd = Calendar.getInstance();
        cd.setTime(currdate);
        int LastDay = cd.getActualMaximum(5);
        cd.set(Calendar.DAY_OF_MONTH, LastDay);
        Date xDate = cd.getTime();
        long time = timeFormat(dateFormat.format(xDate));
        return time / 1000;
    }


    private static final int SUNDAY = 1;
    private static final int MONDAY = 2;

    public static String getWeek(String pTime) {
        // Weekday names come from the application's string resources.
        PhoApplication app = (PhoApplication) PhoApplication.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String Week = null;
        Calendar c = Calendar.getInstance();
        try {
            // If parsing fails, c keeps the current time and today's weekday name is returned.
            // Exactly one of the seven checks below matches.
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            Week = app.getResources().getString(R.string.sport_week_sunday);
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            Week = app.getResources().getString(R.string.sport_week_monday);
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            Week = app.getResources().getString(R.string.sport_week_tuesday);
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            Week = app.getResources().getString(R.string.sport_week_wednesday);
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            Week = app.getResources().getString(R.string.sport_week_thursday);
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            Week = app.getResources().getString(R.string.sport_week_friday);
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            Week = app.getResources().getString(R.string.sport_week_saturday);
        }
        return Week;
    }

    public static int getWeekInt(String pTime) {
        int value = 0;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Uses Calendar's numbering, Sunday 1 through Saturday 7, unlike getWeekInt(long), which
        // starts at Monday. An unparsable string gives today's value.
        value = c.get(Calendar.DAY_OF_WEEK);

        return value;
    }

    // 周一为1，周日为7
    public static int getWeekInt(long time) {
        int current;
        // Input is epoch seconds. Monday has no case, so it falls through the default and keeps
        // this 1. Sunday maps from Calendar's 1 to 7.
        int result = 1;
        Calendar c = Calendar.getInstance();
        Date xDate = new Date(time * 1000);

        c.setTime(xDate);
        current = c.get(Calendar.DAY_OF_WEEK);
        switch (current) {
            case Calendar.SUNDAY:
                result = 7;
                break;
            case Calendar.TUESDAY:
                result = 2;
                break;
            case Calendar.WEDNESDAY:
                result = 3;
                break;
            case Calendar.THURSDAY:
                result = 4;
                break;
            case Calendar.FRIDAY:
                result = 5;
                break;
            case Calendar.SATURDAY:
                result = 6;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 获得某天最小时间
     * @param  time
     * @return long
     */

    public static long getDateStartTime(long time) {

        // time is milliseconds here. Hours, minutes and seconds are zeroed in local time, but the
        // leftover milliseconds remain until the division by 1000 truncates them. The result is
        // that day's local midnight in seconds.
        Date date = new Date(time);
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(0);
        return date.getTime() / 1000;

    }

    public static long getYesterdayStartTime() {
        long millis = System.currentTimeMillis();
        // Steps back exactly 86,400,000 ms from now before taking that day's start.
        millis -= 24 * 60 * 60 * 1000;
        return getDateStartTime(millis);
    }

    public static int getYear() {
        Calendar cd = Calendar.getInstance();
        int year = cd.get(Calendar.YEAR);
        return year;
    }

    public static int getCurMonthDay(long time) {
        // The input is milliseconds. The result is the day of month, 1 to 31, in the default zone.
        long millis = time;
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(millis);
        calendar.setTime(date);
        int monthDay = calendar.get(Calendar.DAY_OF_MONTH);
        return monthDay;
    }

    public static long getCurrentDateWeekFirst(Date date) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        Calendar cd = c;
        // Same backward walk to Monday as getWeekMonday, from the given Date. The result is
        // midnight in seconds.
        while (cd.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            cd.add(Calendar.DATE, -1);
        }
        String mondayDate = dateFormat.format(cd.getTime());
        long time = timeFormat(mondayDate);
        return time / 1000;
    }

    public static long getCurrentDateWeekLast(Date date) {
        Calendar c = Calendar.getInstance();
        c.setMinimalDaysInFirstWeek(Calendar.MONDAY);
        c.setTime(date);
        Calendar cd = c;
        // Walks forward to Sunday from the given Date. The result is the start of that Sunday in
        // seconds.
        while (cd.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            cd.add(Calendar.DATE, 1);
        }
        String mondayDate = dateFormat.format(cd.getTime());
        long time = timeFormat(mondayDate);
        return time / 1000;
    }

    public static boolean getDayDiffFromToday(Date targetDate, int timeType) {
        final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;
        boolean isShowTaskInst = false;
        Date today = new Date();
        // Moving today to 23:59:59 local makes a target at any earlier moment today give dayNums
        // 0, and a target at noon yesterday, about 1.5 days back, give 1.
        today.setHours(23);
        today.setMinutes(59);
        today.setSeconds(59);

        long dayDiff = today.getTime() - targetDate.getTime();
        // Future targets are clamped to 0 days, so they count as today.
        if (dayDiff < 0) {
            dayDiff = 0;
        }
        long dayNums = dayDiff / MILLIS_PER_DAY;

        // timeType 0 selects today only, 1 selects 1 to 7 days back, and 2 selects more than 7.
        // Any other timeType returns false. For example, a target ten days back gives dayNums 10,
        // which is true only for type 2.
        if (timeType == 0 && dayNums == 0) {
            isShowTaskInst = true;
        }

        // 星期中显示
        if (timeType == 1 && dayNums <= 7 && dayNums > 0) {
            isShowTaskInst = true;
        }

        // 星期后显示
        if (timeType == 2 && dayNums > 7) {
            isShowTaskInst = true;
        }
        return isShowTaskInst;
    }

    public static String minuteTimeParse(long totalMillis) {
        String result = "";
        // Converts milliseconds to whole minutes, dropping seconds, and pads single digits: 540000
        // gives "09", 600000 gives "10", and three hours gives "180".
        totalMillis = totalMillis / 60000;

        if (totalMillis < 10) {
            result += "0";
        }
        result += totalMillis;
        return result;
    }

    public static String formatChronometerMSTime(long sec) {
        String formatTime;
        if (sec == 0) {
            formatTime = "0' 00\"";
        } else {
            String minuteStr = "";
            String secondStr = "";

            // Shows only minutes and seconds within the hour, because sec % 3600 discards whole
            // hours. Both 3725 and 125 give 02' 05".
            if (((sec % 3600) / 60) > 9) {
                minuteStr += (sec % 3600) / 60;
            } else {
                minuteStr += "0" + (sec % 3600) / 60;
            }
            if (((sec % 3600) % 60) > 9) {
                secondStr += ((sec % 3600) % 60);
            } else {
                secondStr += "0" + ((sec % 3600) % 60);
            }

            formatTime = minuteStr + "' " + secondStr + "\"";
        }
        return formatTime;
    }

    public static String formatChronometerTime(long sec) {
        String formatTime;
        if (sec == 0) {
            formatTime = "00:00:00";
        } else {
            String hourStr = "";
            String minuteStr = "";
            String secondStr = "";
            
            // Hours are not wrapped: 3725 gives 01:02:05, and 360000 gives 100:00:00.
            if ((sec / 3600) > 9) {
                hourStr += sec / 3600;
            } else {
                hourStr += "0" + (sec / 3600);
            }

            if (((sec % 3600) / 60) > 9) {
                minuteStr += (sec % 3600) / 60;
            } else {
                minuteStr += "0" + (sec % 3600) / 60;
            }
            if (((sec % 3600) % 60) > 9) {
                secondStr += ((sec % 3600) % 60);
            } else {
                secondStr += "0" + ((sec % 3600) % 60);
            }

            formatTime = hourStr + ":" + minuteStr + ":" + secondStr;
        }
        return formatTime;
    }

    public static String formatChronometerHour(long sec) {
        String time;
        if (sec == 0) {
            time = "00";
        } else {
            // Zero-padded hour count of sec. Together with formatChronometerMinute and
            // formatChronometerSecond, it splits 3725 into 01, 02 and 05.
            if ((sec / 3600) > 9) {
                time = (sec / 3600) + "";
            } else {
                time = "0" + (sec / 3600);
            }
        }
        return time;
    }

    public static String formatChronometerMinute(long sec) {
        String time;
        if (sec == 0) {
            time = "00";
        } else {
            // Minutes within the current hour, zero-padded: 3725 gives 02.
            if (((sec % 3600) / 60) > 9) {
                time = ((sec % 3600) / 60) + "";
            } else {
                time = "0" + (sec % 3600) / 60;
            }

        }
        return time;
    }
    
    public static String formatChronometerSecond(long sec) {
        String time;
        if (sec == 0) {
            time = "00";
        } else {
            // Seconds within the current minute, zero-padded: 3725 gives 05.
            if (((sec % 3600) % 60) > 9) {
                time = ((sec % 3600) % 60) + "";
            } else {
                time = "0" + ((sec % 3600) % 60);
            }
        }
        return time;
    }

}

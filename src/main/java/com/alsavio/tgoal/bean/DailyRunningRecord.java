/*
 * Holds one day's running record for JSON binding with fastjson. It keeps a start time split into
 * month, day, hour, minute and second, a start position as two long values, and a list of
 * RunningSportInfo samples read from the "items" key. Every property carries the same @JSONField
 * key on its getter and setter, so keys such as start_longitude stay fixed even if the Java names
 * change. Nothing here derives or checks a value.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class DailyRunningRecord  {
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    /**
     * Both start coordinates are stored as long with no scaling, and any conversion is left to
     * callers.
     */
    private  long startLongitude;
    private long startLatitude;

    @JSONField(name = "minute") public int getMinute() {
        return minute;
    }

    @JSONField(name = "minute") public void setMinute(int minute) {
        this.minute = minute;
    }

    @JSONField(name = "second") public int getSecond() {
        return second;
    }

    @JSONField(name = "second") public void setSecond(int second) {
        this.second = second;
    }

    @JSONField(name = "hour") public int getHour() {
        return hour;
    }

    @JSONField(name = "hour") public void setHour(int hour) {
        this.hour = hour;
    }

    @JSONField(name = "start_longitude") public long getStartLongitude() {
        return startLongitude;
    }

    @JSONField(name = "start_longitude") public void setStartLongitude(long startLongitude) {
        this.startLongitude = startLongitude;
    }

    @JSONField(name = "day") public int getDay() {
        return day;
    }

    @JSONField(name = "day") public void setDay(int day) {
        this.day = day;
    }

    @JSONField(name = "month") public int getMonth() {
        return month;
    }

    @JSONField(name = "month") public void setMonth(int month) {
        this.month = month;
    }

    @JSONField(name = "start_latitude") public long getStartLatitude() {
        return startLatitude;
    }

    @JSONField(name = "start_latitude") public void setStartLatitude(long startLatitude) {
        this.startLatitude = startLatitude;
    }

    /**
     * This list has no initializer, so it stays null until setRunningSportInfos is called.
     */
    private  List<RunningSportInfo> runningSportInfos;

    /**
     * The getter returns the held list itself, so changes made through it show up in this record.
     */
    @JSONField(name = "items") public List<RunningSportInfo> getRunningSportInfos() {
        return runningSportInfos;
    }

    @JSONField(name = "items") public void setRunningSportInfos(List<RunningSportInfo> runningSportInfos) {
        this.runningSportInfos = runningSportInfos;
    }

}

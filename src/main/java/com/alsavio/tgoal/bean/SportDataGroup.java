/*
 * Groups three SportDataInfo totals under the keys day, week and month. Each is created eagerly,
 * so a fresh or partly parsed instance returns a usable empty object instead of null.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.t.goal.ble.bean.SportDataInfo;

/**
 * 运动数据分组
 */
public class SportDataGroup {
    /**
     * Passing null to a setter replaces this default, after which the matching getter returns
     * null.
     */
    private SportDataInfo day = new SportDataInfo();
    private SportDataInfo week = new SportDataInfo();
    private SportDataInfo month = new SportDataInfo();

    @JSONField(name = "day")
    public SportDataInfo getDay() {
        return day;
    }

    @JSONField(name = "day")
    public void setDay(SportDataInfo day) {
        this.day = day;
    }

    @JSONField(name = "week")
    public SportDataInfo getWeek() {
        return week;
    }

    @JSONField(name = "week")
    public void setWeek(SportDataInfo week) {
        this.week = week;
    }

    @JSONField(name = "month")
    public SportDataInfo getMonth() {
        return month;
    }

    @JSONField(name = "month")
    public void setMonth(SportDataInfo month) {
        this.month = month;
    }
}

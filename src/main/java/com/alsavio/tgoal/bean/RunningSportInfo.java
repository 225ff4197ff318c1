/*
 * Holds one sample from the "items" list of DailyRunningRecord: an interval time, latitude and
 * longitude intervals, a speed and a step count. All are int, and each is bound to a snake_case
 * JSON key through @JSONField.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class RunningSportInfo {
    private int intervalTime;
    /**
     * The interval coordinates are int while DailyRunningRecord's start coordinates are long, and
     * nothing in this class converts or combines them.
     */
    private int intervalLatitude;
    private int speed;
    private int intervalLongitude;
    private int stepNumber;

    @JSONField(name = "interval_time") public int getIntervalTime() {
        return intervalTime;
    }

    @JSONField(name = "interval_time") public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    @JSONField(name = "interval_latitude") public int getIntervalLatitude() {
        return intervalLatitude;
    }

    @JSONField(name = "interval_latitude") public void setIntervalLatitude(int intervalLatitude) {
        this.intervalLatitude = intervalLatitude;
    }

    @JSONField(name = "speed") public int getSpeed() {
        return speed;
    }

    @JSONField(name = "speed") public void setSpeed(int speed) {
        this.speed = speed;
    }

    @JSONField(name = "interval_longitude") public int getIntervalLongitude() {
        return intervalLongitude;
    }

    @JSONField(name = "interval_longitude") public void setIntervalLongitude(int intervalLongitude) {
        this.intervalLongitude = intervalLongitude;
    }

    @JSONField(name = "step_number") public int getStepNumber() {
        return stepNumber;
    }

    @JSONField(name = "step_number") public void setStepNumber(int stepNumber) {
        this.stepNumber = stepNumber;
    }
}

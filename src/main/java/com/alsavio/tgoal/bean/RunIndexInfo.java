/*
 * Binds a running index summary from JSON. For distance, speed and pc it holds an average as a
 * double and a level as an int. It also holds two more levels, run_strong_level and
 * power_att_level, that have no matching average. Each property uses one @JSONField key on both
 * its getter and setter.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class RunIndexInfo {

    /**
     * Averages and levels are set independently, and nothing here derives a level from its
     * average, so they agree only if the source sends them that way.
     */
    private double averageDistance;
    private int distanceLevel;
    private double averageSpeed;
    private int speedLevel;
    private double averagePc;
    private int pcLevel;
    /**
     * These two levels have no average field beside them.
     */
    private int runStrongLevel;
    private int powerAttLevel;

    /**
     * If the JSON lacks a key, its setter is not called and the field keeps its Java default of 0.
     */
    @JSONField(name = "average_distance") public double getAverageDistance() {
        return averageDistance;
    }

    @JSONField(name = "average_distance") public void setAverageDistance(double averageDistance) {
        this.averageDistance = averageDistance;
    }

    @JSONField(name = "distance_level") public int getDistanceLevel() {
        return distanceLevel;
    }

    @JSONField(name = "distance_level") public void setDistanceLevel(int distanceLevel) {
        this.distanceLevel = distanceLevel;
    }

    @JSONField(name = "average_speed") public double getAverageSpeed() {
        return averageSpeed;
    }

    @JSONField(name = "average_speed") public void setAverageSpeed(double averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    @JSONField(name = "speed_level") public int getSpeedLevel() {
        return speedLevel;
    }

    @JSONField(name = "speed_level") public void setSpeedLevel(int speedLevel) {
        this.speedLevel = speedLevel;
    }

    @JSONField(name = "average_pc") public double getAveragePc() {
        return averagePc;
    }

    @JSONField(name = "average_pc") public void setAveragePc(double averagePc) {
        this.averagePc = averagePc;
    }

    @JSONField(name = "pc_level") public int getPcLevel() {
        return pcLevel;
    }

    @JSONField(name = "pc_level") public void setPcLevel(int pcLevel) {
        this.pcLevel = pcLevel;
    }

    @JSONField(name = "run_strong_level") public int getRunStrongLevel() {
        return runStrongLevel;
    }

    @JSONField(name = "run_strong_level") public void setRunStrongLevel(int runStrongLevel) {
        this.runStrongLevel = runStrongLevel;
    }

    @JSONField(name = "power_att_level") public int getPowerAttLevel() {
        return powerAttLevel;
    }

    @JSONField(name = "power_att_level") public void setPowerAttLevel(int powerAttLevel) {
        this.powerAttLevel = powerAttLevel;
    }

}

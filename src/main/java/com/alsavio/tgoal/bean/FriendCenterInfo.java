/*
 * Holds a set of match statistics for one user (averages, single-match bests, speed, endurance and
 * physique scores, and a match count) as a bean that fastjson fills from JSON and writes back to
 * JSON. It extends BaseUserInfo and overrides the id and area accessors, so both values are kept
 * in this class's own fields. Most accessor pairs carry the same JSONField name on the getter and
 * the setter. If a key is renamed on one side, it must be renamed on the other, or reading and
 * writing stop using the same key.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class FriendCenterInfo extends BaseUserInfo {
    /**
     * Backing store for the overridden getId/setId, so any caller reaching id through a
     * BaseUserInfo reference gets this value, under the JSON key id.
     */
    private long userID;//用户id
    /**
     * Backing store for the overridden getArea/setArea; those accessors have no JSONField, so
     * fastjson uses the default property name area.
     */
    private String area;//区域
    private double avgMoveDistance;//平均移动距离
    private double avgSpeed;//总平均速度
    private double avgHighSpeed;//平均时速
    private double avgMatchDuration;//平均比赛时长
    private double avgPC;//平均运动点

    private double singleMaxMoveDistance;//单次比赛最大移动距离
    private double singleMaxHighSpeed;//单次比赛最高时速
    private double singleMaxAvgSpeed;//单次比赛最高平均速度

    private double singleMaxMatchDuration;//单次比赛最长时间
    private double singleMaxPC;//单次比赛最大运动点

    private double speed;
    private double endurance;
    private double physique;//身体素质
    private int matchCount;//比赛总场数

    /**
     * The public no-argument constructor lets fastjson create the bean before it calls the
     * annotated setters.
     */
    public FriendCenterInfo() {
    }

    @JSONField(name = "id")
    @Override
    public long getId() {
        return userID;
    }

    @JSONField(name = "id")
    @Override
    public void setId(long id) {
        this.userID = id;
    }

    @JSONField(name = "avg_move_distance")
    public double getAvgMoveDistance() {
        return avgMoveDistance;
    }

    @JSONField(name = "avg_move_distance")
    public void setAvgMoveDistance(double avgMoveDistance) {
        this.avgMoveDistance = avgMoveDistance;
    }

    /**
     * Bound to the key avg_high_speed, not avg_speed; the avgHighSpeed field is a separate value
     * with its own accessors.
     */
    @JSONField(name = "avg_high_speed")
    public double getAvgSpeed() {
        return avgSpeed;
    }

    @JSONField(name = "avg_high_speed")
    public void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    /**
     * This pair has no JSONField, so fastjson binds it under the default key derived from the
     * property name, avgHighSpeed.
     */
    public double getAvgHighSpeed() {
        return avgHighSpeed;
    }

    public void setAvgHighSpeed(double avgHighSpeed) {
        this.avgHighSpeed = avgHighSpeed;
    }

    @JSONField(name = "avg_match_duration")
    public double getAvgMatchDuration() {
        return avgMatchDuration;
    }

    @JSONField(name = "avg_match_duration")
    public void setAvgMatchDuration(double avgMatchDuration) {
        this.avgMatchDuration = avgMatchDuration;
    }

    /**
     * The key is written avg_pC with an upper-case C, unlike single_max_pc below, and the getter
     * and setter must keep the same spelling.
     */
    @JSONField(name = "avg_pC")
    public double getAvgPC() {
        return avgPC;
    }

    @JSONField(name = "avg_pC")
    public void setAvgPC(double avgPC) {
        this.avgPC = avgPC;
    }

    @JSONField(name = "single_max_move_distance")
    public double getSingleMaxMoveDistance() {
        return singleMaxMoveDistance;
    }

    @JSONField(name = "single_max_move_distance")
    public void setSingleMaxMoveDistance(double singleMaxMoveDistance) {
        this.singleMaxMoveDistance = singleMaxMoveDistance;
    }

    @JSONField(name = "single_max_high_speed")
    public double getSingleMaxHighSpeed() {
        return singleMaxHighSpeed;
    }

    @JSONField(name = "single_max_high_speed")
    public void setSingleMaxHighSpeed(double singleMaxHighSpeed) {
        this.singleMaxHighSpeed = singleMaxHighSpeed;
    }

    /**
     * Like avgHighSpeed, this pair is unannotated and is bound under the default property name
     * singleMaxAvgSpeed.
     */
    public double getSingleMaxAvgSpeed() {
        return singleMaxAvgSpeed;
    }

    public void setSingleMaxAvgSpeed(double singleMaxAvgSpeed) {
        this.singleMaxAvgSpeed = singleMaxAvgSpeed;
    }

    @JSONField(name = "single_max_match_duration")
    public double getSingleMaxMatchDuration() {
        return singleMaxMatchDuration;
    }

    @JSONField(name = "single_max_match_duration")
    public void setSingleMaxMatchDuration(double singleMaxMatchDuration) {
        this.singleMaxMatchDuration = singleMaxMatchDuration;
    }

    @JSONField(name = "single_max_pc")
    public double getSingleMaxPC() {
        return singleMaxPC;
    }

    @JSONField(name = "single_max_pc")
    public void setSingleMaxPC(double singleMaxPC) {
        this.singleMaxPC = singleMaxPC;
    }

    @JSONField(name = "speed")
    public double getSpeed() {
        return speed;
    }

    @JSONField(name = "speed")
    public void setSpeed(double speed) {
        this.speed = speed;
    }

    @JSONField(name = "endurance")
    public double getEndurance() {
        return endurance;
    }

    @JSONField(name = "endurance")
    public void setEndurance(double endurance) {
        this.endurance = endurance;
    }

    @JSONField(name = "physique")
    public double getPhysique() {
        return physique;
    }

    @JSONField(name = "physique")
    public void setPhysique(double physique) {
        this.physique = physique;
    }

    /**
     * The only int statistic in this class; every other figure is a double.
     */
    @JSONField(name = "match_count")
    public int getMatchCount() {
        return matchCount;
    }

    @JSONField(name = "match_count")
    public void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
    }

    @Override
    public String getArea() {
        return area;
    }

    @Override
    public void setArea(String area) {
        this.area = area;
    }

}

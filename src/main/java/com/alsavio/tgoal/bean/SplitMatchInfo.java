/*
 * Carries the statistics for one split of a match, together with the screen state used to show
 * them. The values bound by @JSONField come from JSON: pc, sprint count and distance, move
 * distance, max speed, start and end times, image URLs, a CoverBlockInfo, a cover rate and a
 * TimeRateInfo. The green flags, heat-map switch, image index and block count carry no @JSONField
 * and change only through their setters. Nothing in the class computes them from the metrics.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class SplitMatchInfo {

    private int splitId;
    private double pc;
    private int sprintTimes;
    private double sprintDistance;
    private double moveDistance;
    private double maxSpeed;
    private String halfUrl;
    /**
     * Start and end times are raw long values from start_time and end_time, and no unit is assumed
     * or converted here.
     */
    private long startTime;
    private long endTime;
    /**
     * sprint_url, cover_area_url and half_url are kept as plain strings, and their form is not
     * checked.
     */
    private String sprintUrl;
    private String splitCoverAreaUrl;
    /**
     * This nested object from cover_area_info has no initializer, so it is null until set.
     */
    private CoverBlockInfo splitCoverAreaInfo;
    /**
     * This rate is bound to cover_area_rate separately from splitCoverAreaInfo, and nothing keeps
     * the two in agreement.
     */
    private double splitCoverRate;
    /**
     * These nested lists from time_rate_info are null until set.
     */
    private TimeRateInfo splitStayTimeInfo;
    /**
     * The green flags default to false and are not tied to the metric fields, so a caller sets
     * each one.
     */
    private boolean greenPc;
    private boolean greenSprintTimes;
    private boolean greenSprintDistance;
    private boolean greenMoveDistance;
    private boolean greenMaxSpeed;
    private boolean transHeatMap = false;//是否显示带区域热力图
    private int selectCourtImageIndex = 0;//选择不同热力图数据
    /**
     * Defaults to 3, and only setBlockNum changes it.
     */
    private int blockNum = 3;

    /**
     * JSON keys are snake_case while the Java names are camelCase, so a method can be renamed
     * without changing its JSON key as long as its annotation stays.
     */
    @JSONField(name = "split_id") public int getSplitId() {
        return splitId;
    }

    @JSONField(name = "split_id") public void setSplitId(int id) {
        splitId = id;
    }

    @JSONField(name = "pc") public double getPc() {
        return pc;
    }

    @JSONField(name = "pc") public void setPc(double pc) {
        this.pc = pc;
    }

    @JSONField(name = "sprint_times") public int getSprintTimes() {
        return sprintTimes;
    }

    @JSONField(name = "sprint_times") public void setSprintTimes(int times) {
        this.sprintTimes = times;

    }

    @JSONField(name = "sprint_distance") public double getSprintDistance() {
        return sprintDistance;
    }

    @JSONField(name = "sprint_distance") public void setSprintDistance(double distance) {
        this.sprintDistance = distance;

    }

    @JSONField(name = "move_distance") public double getMoveDistance() {
        return moveDistance;
    }

    @JSONField(name = "move_distance") public void setMoveDistance(double distance) {
        this.moveDistance = distance;

    }

    @JSONField(name = "max_speed") public double getMaxSpeed() {
        return maxSpeed;
    }

    @JSONField(name = "max_speed") public void setMaxSpeed(double speed) {
        this.maxSpeed = speed;

    }

    @JSONField(name = "half_url") public String getHalfUrl() {
        return halfUrl;
    }

    @JSONField(name = "half_url") public void setHalfUrl(String url) {
        this.halfUrl = url;

    }

    @JSONField(name = "start_time") public long getStartTime() {
        return startTime;
    }

    @JSONField(name = "start_time") public void setStartTime(long time) {
        this.startTime = time;
    }

    @JSONField(name = "end_time") public long getEndTime() {
        return endTime;
    }

    @JSONField(name = "end_time") public void setEndTime(long time) {
        this.endTime = time;
    }

    @JSONField(name = "sprint_url") public String getSprintUrl() {
        return sprintUrl;
    }

    @JSONField(name = "sprint_url") public void setSprintUrl(String sprintUrl) {
        this.sprintUrl = sprintUrl;
    }

    @JSONField(name = "cover_area_url") public String getSplitCoverAreaUrl() {
        return splitCoverAreaUrl;
    }

    @JSONField(name = "cover_area_url") public void setSplitCoverAreaUrl(String splitCoverAreaUrl) {
        this.splitCoverAreaUrl = splitCoverAreaUrl;
    }

    /**
     * Returns the held reference, so changes made through it show up in this split.
     */
    @JSONField(name = "cover_area_info") public CoverBlockInfo getSplitCoverAreaInfo() {
        return splitCoverAreaInfo;
    }

    @JSONField(name = "cover_area_info") public void setSplitCoverAreaInfo(CoverBlockInfo splitCoverAreaInfo) {
        this.splitCoverAreaInfo = splitCoverAreaInfo;
    }

    @JSONField(name = "cover_area_rate") public double getSplitCoverRate() {
        return splitCoverRate;
    }

    @JSONField(name = "cover_area_rate") public void setSplitCoverRate(double splitCoverRate) {
        this.splitCoverRate = splitCoverRate;
    }

    @JSONField(name = "time_rate_info") public TimeRateInfo getSplitStayTimeInfo() {
        return splitStayTimeInfo;
    }

    @JSONField(name = "time_rate_info") public void setSplitStayTimeInfo(TimeRateInfo splitStayTimeInfo) {
        this.splitStayTimeInfo = splitStayTimeInfo;
    }


    public boolean isGreenPc() {
        return greenPc;
    }

    public void setGreenPc(boolean greenPc) {
        this.greenPc = greenPc;
    }

    public boolean isGreenSprintTimes() {
        return greenSprintTimes;
    }

    public void setGreenSprintTimes(boolean greenSprintTimes) {
        this.greenSprintTimes = greenSprintTimes;
    }

    public boolean isGreenSprintDistance() {
        return greenSprintDistance;
    }

    public void setGreenSprintDistance(boolean greenSprintDistance) {
        this.greenSprintDistance = greenSprintDistance;
    }

    public boolean isGreenMoveDistance() {
        return greenMoveDistance;
    }

    public void setGreenMoveDistance(boolean greenMoveDistance) {
        this.greenMoveDistance = greenMoveDistance;
    }

    public boolean isGreenMaxSpeed() {
        return greenMaxSpeed;
    }

    public void setGreenMaxSpeed(boolean greenMaxSpeed) {
        this.greenMaxSpeed = greenMaxSpeed;
    }

    public boolean isTransHeatMap() {
        return transHeatMap;
    }

    public void setTransHeatMap(boolean transHeatMap) {
        this.transHeatMap = transHeatMap;
    }


    /**
     * Defaults to 0, just as transHeatMap defaults to false, so a new instance starts at index 0
     * with the area heat map off.
     */
    public int getSelectCourtImageIndex() {
        return selectCourtImageIndex;
    }

    public void setSelectCourtImageIndex(int selectCourtImageIndex) {
        this.selectCourtImageIndex = selectCourtImageIndex;
    }

    public int getBlockNum() {
        return blockNum;
    }

    public void setBlockNum(int blockNum) {
        this.blockNum = blockNum;
    }

    /**
     * Prints the scalar metrics, halfUrl in quotes, the times and every boolean flag. It leaves
     * out sprintUrl, the cover area URL, object and rate, the stay-time info, the image index and
     * blockNum, so two splits that differ only in those print the same.
     */
    @Override
    public String toString() {
        return "SplitMatchInfo{" +
                "splitId=" + splitId +
                ", pc=" + pc +
                ", sprintTimes=" + sprintTimes +
                ", sprintDistance=" + sprintDistance +
                ", moveDistance=" + moveDistance +
                ", maxSpeed=" + maxSpeed +
                ", halfUrl='" + halfUrl + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", isGreenPc=" + greenPc +
                ", isGreenSprintTimes=" + greenSprintTimes +
                ", isGreenSprintDistance=" + greenSprintDistance +
                ", isGreenMoveDistance=" + greenMoveDistance +
                ", isGreenMaxSpeed=" + greenMaxSpeed +
                ", isTransHeatMap=" + transHeatMap +
                '}';
    }
}

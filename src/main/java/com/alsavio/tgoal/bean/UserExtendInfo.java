/*
 * Holds a user's extended statistics: averages, single-match bests, four ability scores, match
 * count, a score with its history, and running totals. These are fastjson-mapped doubles and ints,
 * with the user id exposed through IInfo. Every value is stored and returned unchanged, and
 * nothing is computed or validated here, so absent keys leave zero or null. Several JSON keys
 * differ from the field names, so the annotations, not the names, decide what is read.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.t.seldetro.bean.IInfo;

/**
 * 用户扩展资料
 */
public class UserExtendInfo implements IInfo {
    /**
     * The id is reached only through getId and setId bound to user_id, so it appears in JSON under
     * that key rather than under a name built from userID.
     */
    private long userID;

    private double avgMoveDistance; // 平均跑动距离
    /**
     * Despite the field name, its JSON key is avg_high_speed.
     */
    private double avgSpeed; // 平均高速跑
    private double avgMatchDuration; // 平均出场时间
    private double avgPC;

    /**
     * Single-match bests are stored exactly as received; nothing checks them against the averages.
     */
    private double singleMaxMoveDistance; // 单场最大跑动距离
    private double singleMaxHighSpeed; // 单场最大高速跑
    private double singleMaxMatchDuration; // 单场出场时间
    private double singleMaxPC;

    /**
     * The four ability values are doubles mapped to speed, endurance, physique and power. The
     * accessors for power sit further down with the later fields rather than beside the other
     * three.
     */
    private double speed; // 速度
    private double endurance; // 耐力
    private double physique; // 体质
    private double power; // 爆发
    private int matchCount; // 场次
    private int score; // 评分
    /**
     * The history is kept as one raw String; this class neither parses nor splits it.
     */
    private String scoreHistory; // 历史评分

    private double coverRate; // 面积覆盖率
    /**
     * distanceCount is read from run_distance, while distance below is read from distance_count,
     * so the two keys cross over relative to the field names. Swapping the annotations would
     * silently exchange the two values.
     */
    private double distanceCount; // 累计跑动
    private double sprintTime; // 冲刺次数
    
	private double distance;  // 距离
    private double maxSpeed;  // 最高速度


    /**
     * getId and setId implement IInfo, so renaming them to userID-style accessors would stop the
     * class compiling against that interface and would also change the JSON key.
     */
    @Override
    @JSONField(name = "user_id")
    public long getId() {
        return userID;
    }
    
    @Override
    @JSONField(name = "user_id")
    public void setId(long userId) {
        this.userID = userId;
    }

    @JSONField(name = "avg_move_distance")
    public double getAvgMoveDistance() {
        return avgMoveDistance;
    }

    @JSONField(name = "avg_move_distance")
    public void setAvgMoveDistance(double avgMoveDistance) {
        this.avgMoveDistance = avgMoveDistance;
    }

    @JSONField(name = "avg_high_speed")
    public double getAvgSpeed() {
        return avgSpeed;
    }

    @JSONField(name = "avg_high_speed")
    public void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    @JSONField(name = "avg_match_duration")
    public double getAvgMatchDuration() {
        return avgMatchDuration;
    }

    @JSONField(name = "avg_match_duration")
    public void setAvgMatchDuration(double avgMatchDuration) {
        this.avgMatchDuration = avgMatchDuration;
    }

    @JSONField(name = "avg_pc")
    public double getAvgPC() {
        return avgPC;
    }

    @JSONField(name = "avg_pc")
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

    @JSONField(name = "match_count")
    public int getMatchCount() {
        return matchCount;
    }

    @JSONField(name = "match_count")
    public void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
    }

    @JSONField(name = "score")
    public int getScore() {
        return score;
    }

    @JSONField(name = "score")
    public void setScore(int score) {
        this.score = score;
    }

    @JSONField(name = "score_history")
    public String getScoreHistory() {
        return scoreHistory;
    }

    @JSONField(name = "score_history")
    public void setScoreHistory(String scoreHistory) {
        this.scoreHistory = scoreHistory;
    }

    @JSONField(name = "cover_rate")
    public double getCoverRate() {
        return coverRate;
    }

    @JSONField(name = "cover_rate")
    public void setCoverRate(double coverRate) {
        this.coverRate = coverRate;
    }

    /**
     * Reads and writes run_distance, not distance_count; getDistance holds the reverse pairing.
     */
    @JSONField(name = "run_distance")
    public double getDistanceCount() {
        return distanceCount;
    }

    @JSONField(name = "run_distance")
    public void setDistanceCount(double distanceCount) {
        this.distanceCount = distanceCount;
    }

    @JSONField(name = "sprint_time")
	public double getSprintTime() {
		return sprintTime;
	}

    @JSONField(name = "sprint_time")
	public void setSprintTime(double sprintTime) {
		this.sprintTime = sprintTime;
	}

    @JSONField(name = "power")
	public double getPower() {
		return power;
	}

    @JSONField(name = "power")
	public void setPower(double power) {
		this.power = power;
	}

    /**
     * Bound to distance_count, the key whose name resembles the distanceCount field. Rename either
     * side only together with whatever produces this JSON.
     */
    @JSONField(name = "distance_count")
	public double getDistance() {
		return distance;
	}

    @JSONField(name = "distance_count")
	public void setDistance(double distance) {
		this.distance = distance;
	}

    @JSONField(name = "max_speed")
	public double getMaxSpeed() {
		return maxSpeed;
	}

    @JSONField(name = "max_speed")
	public void setMaxSpeed(double maxSpeed) {
		this.maxSpeed = maxSpeed;
	}
}

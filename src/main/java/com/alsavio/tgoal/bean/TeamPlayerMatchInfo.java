/*
 * Fastjson bean for one player's match statistics: user name, match count, maximum speed, distance
 * totals, sprint time, power, score, score history and cover rate, with user_id as the IInfo id.
 * Values are stored as received; nothing here computes one from another.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.t.seldetro.bean.IInfo;

public class TeamPlayerMatchInfo implements IInfo {

	private int score;
	/**
	 * Starts at -49 rather than 0, so getId returns -49 until a user_id key or setId supplies a
	 * value; code that tests for 0 to detect a missing id will not see it as missing.
	 */
	private long userId = -49;
	private String userName;
	private int matchCount;
	private double maxSpeed;
	/**
	 * distanceCount and runDistance come from separate keys, distance_count and run_distance, and
	 * are not kept in step with each other.
	 */
	private double distanceCount;
	/**
	 * An int, while the other measurements are doubles.
	 */
	private int sprintTime;
	private double runDistance;
	private double power;
	/**
	 * Same key name and type as in TeamInfo, but held per player.
	 */
	private String scoreHistory;
	/**
	 * Stored as a double exactly as received; no range is enforced.
	 */
	private double coverRate;

	@JSONField(name = "user_id")
	@Override
	public long getId() {
		return this.userId;
	}

	@JSONField(name = "user_id")
	@Override
	public void setId(long id) {
		this.userId = id;
	}

	@JSONField(name = "user_name")
	public String getUserName() {
		return this.userName;
	}

	@JSONField(name = "user_name")
	public void setUserName(String userName) {
		this.userName = userName;
	}

	@JSONField(name = "match_count")
	public int getMatchCount() {
		return this.matchCount;
	}

	@JSONField(name = "match_count")
	public void setMatchCount(int matchCount) {
		this.matchCount = matchCount;
	}

	@JSONField(name = "max_speed")
	public double getMaxSpeed() {
		return this.maxSpeed;
	}

	@JSONField(name = "max_speed")
	public void setMaxSpeed(double maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	@JSONField(name = "distance_count")
	public double getDistanceCount() {
		return this.distanceCount;
	}

	@JSONField(name = "distance_count")
	public void setDistanceCount(double distanceCount) {
		this.distanceCount = distanceCount;
	}

	@JSONField(name = "sprint_time")
	public int getSprintTime() {
		return this.sprintTime;
	}

	@JSONField(name = "sprint_time")
	public void setSprintTime(int sprintTime) {
		this.sprintTime = sprintTime;
	}

	@JSONField(name = "run_distance")
	public double getRunDistance() {
		return this.runDistance;
	}

	@JSONField(name = "run_distance")
	public void setRunDistance(double runDistance) {
		this.runDistance = runDistance;
	}

	@JSONField(name = "power")
	public double getPower() {
		return this.power;
	}

	@JSONField(name = "power")
	public void setPower(double power) {
		this.power = power;
	}

	@JSONField(name = "score")
	public int getScore() {
		return this.score;
	}

	@JSONField(name = "score")
	public void setScore(int score) {
		this.score = score;
	}

	@JSONField(name = "score_history")
	public String getScoreHistory() {
		return this.scoreHistory;
	}

	@JSONField(name = "score_history")
	public void setScoreHistory(String scoreHistory) {
		this.scoreHistory = scoreHistory;
	}

	@JSONField(name = "cover_rate")
	public double getCoverRate() {
		return this.coverRate;
	}

	@JSONField(name = "cover_rate")
	public void setCoverRate(double coverRate) {
		this.coverRate = coverRate;
	}

}

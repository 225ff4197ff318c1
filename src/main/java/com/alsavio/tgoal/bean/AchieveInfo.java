/*
 * Holds one set of distance and speed results that fastjson parses from or writes to JSON. Each
 * field is a primitive reached through a getter and setter pair. The JSONField annotation on each
 * pair names a snake_case key, so the JSON keys, not the Java names, define the wire format. Speed
 * and distance come in parallel groups: a latest maximum, a country maximum and rank, a history
 * maximum and rank, a pass maximum and a pass ratio. Nothing is computed here, and a key missing
 * from the JSON leaves its field at 0.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AchieveInfo implements Serializable {
	/**
	 * status and displayType are plain int codes copied from the "status" and "display_type" keys;
	 * nothing in this class interprets their values.
	 */
	private int status;
	private int displayType;
	/**
	 * Distance group: the maxima are doubles so fractional values from JSON are kept, while the
	 * rank and ratio fields beside them are ints.
	 */
	private double historyMaxDistance;
	private double countryMaxDistance;
	private double passMyMaxDistance;
	private int distanceHistoryRank;
	private int distancePassRatio;
	private double lastMaxMoveDistance;
	private int countryMoveDistanceRank;
	/**
	 * Speed group, laid out like the distance fields: doubles for the maxima and ints for the
	 * ranks and the pass ratio.
	 */
	private double lastMaxSpeed;
	private int countrySpeedRank;
	private int speedPassRatio;
	private int speedHistoryRank;
	private double countryMaxSpeed;
	private double passMyMaxSpeed;
	private double historyMaxSpeed;
	
	/**
	 * Each getter and its setter carry the same key so writing and parsing use one name; renaming
	 * only one side would make the JSON round trip lose the value.
	 */
	@JSONField(name = "last_max_speed")
	public double getLastMaxSpeed() {
		return lastMaxSpeed;
	}

	@JSONField(name = "last_max_speed")
	public void setLastMaxSpeed(double lastMaxSpeed) {
		this.lastMaxSpeed = lastMaxSpeed;
	}

	@JSONField(name = "country_speed_rank")
	public int getCountrySpeedRank() {
		return countrySpeedRank;
	}

	@JSONField(name = "country_speed_rank")
	public void setCountrySpeedRank(int countrySpeedRank) {
		this.countrySpeedRank = countrySpeedRank;
	}

	@JSONField(name = "speed_pass_ratio")
	public int getSpeedPassRatio() {
		return speedPassRatio;
	}

	@JSONField(name = "speed_pass_ratio")
	public void setSpeedPassRatio(int speedPassRatio) {
		this.speedPassRatio = speedPassRatio;
	}

	@JSONField(name = "speed_history_rank")
	public int getSpeedHistoryRank() {
		return speedHistoryRank;
	}

	@JSONField(name = "speed_history_rank")
	public void setSpeedHistoryRank(int speedHistoryRank) {
		this.speedHistoryRank = speedHistoryRank;
	}

	@JSONField(name = "country_max_speed")
	public double getCountryMaxSpeed() {
		return countryMaxSpeed;
	}

	@JSONField(name = "country_max_speed")
	public void setCountryMaxSpeed(double countryMaxSpeed) {
		this.countryMaxSpeed = countryMaxSpeed;
	}

	@JSONField(name = "pass_my_max_speed")
	public double getPassMyMaxSpeed() {
		return passMyMaxSpeed;
	}
	
	@JSONField(name = "pass_my_max_speed")
	public void setPassMyMaxSpeed(double passMyMaxSpeed) {
		this.passMyMaxSpeed = passMyMaxSpeed;
	}

	@JSONField(name = "last_max_move_distance")
	public double getLastMaxMoveDistance() {
		return lastMaxMoveDistance;
	}

	@JSONField(name = "last_max_move_distance")
	public void setLastMaxMoveDistance(double lastMaxMoveDistance) {
		this.lastMaxMoveDistance = lastMaxMoveDistance;
	}

	@JSONField(name = "country_move_distance_rank")
	public int getCountryMoveDistanceRank() {
		return countryMoveDistanceRank;
	}

	@JSONField(name = "country_move_distance_rank")
	public void setCountryMoveDistanceRank(int countryMoveDistanceRank) {
		this.countryMoveDistanceRank = countryMoveDistanceRank;
	}

	@JSONField(name = "distance_pass_ratio")
	public int getDistancePassRatio() {
		return distancePassRatio;
	}

	@JSONField(name = "distance_pass_ratio")
	public void setDistancePassRatio(int distancePassRatio) {
		this.distancePassRatio = distancePassRatio;
	}

	@JSONField(name = "distance_history_rank")
	public int getDistanceHistoryRank() {
		return distanceHistoryRank;
	}

	@JSONField(name = "distance_history_rank")
	public void setDistanceHistoryRank(int distanceHistoryRank) {
		this.distanceHistoryRank = distanceHistoryRank;
	}

	@JSONField(name = "history_max_speed")
	public double getHistoryMaxSpeed() {
		return historyMaxSpeed;
	}

	@JSONField(name = "history_max_speed")
	public void setHistoryMaxSpeed(double historyMaxSpeed) {
		this.historyMaxSpeed = historyMaxSpeed;
	}

	@JSONField(name = "history_max_distance")
	public double getHistoryMaxDistance() {
		return historyMaxDistance;
	}

	/**
	 * This setter's name does not follow its getter's, but both carry the key
	 * "history_max_distance", so fastjson maps that key here when parsing and the pair still
	 * round-trips.
	 */
	@JSONField(name = "history_max_distance")
	public void setHistory_max_distance(double historyMaxDistance) {
		this.historyMaxDistance = historyMaxDistance;
	}

	@JSONField(name = "country_max_distance")
	public double getCountryMaxDistance() {
		return countryMaxDistance;
	}

	@JSONField(name = "country_max_distance")
	public void setCountryMaxDistance(double countryMaxDistance) {
		this.countryMaxDistance = countryMaxDistance;
	}

	@JSONField(name = "pass_my_max_distance")
	public double getPassMyMaxDistance() {
		return passMyMaxDistance;
	}

	@JSONField(name = "pass_my_max_distance")
	public void setPassMyMaxDistance(double passMyMaxDistance) {
		this.passMyMaxDistance = passMyMaxDistance;
	}

	@JSONField(name = "status")
	public int getStatus() {
		return status;
	}

	@JSONField(name = "status")
	public void setStatus(int status) {
		this.status = status;
	}

	@JSONField(name = "display_type")
	public int getDisplayType() {
		return displayType;
	}

	@JSONField(name = "display_type")
	public void setDisplayType(int displayType) {
		this.displayType = displayType;
	}
}

/*
 * Fastjson bean for one run whose start_run_time key doubles as the IInfo id, alongside the pc,
 * distance, consume_time and avg_speed values. Nothing ties avgSpeed to distance and consumeTime;
 * each value is stored exactly as given.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.t.seldetro.bean.IInfo;

public class RunningInfo implements IInfo {

	/**
	 * Serves as the identifier, so two runs with the same start time report the same id.
	 */
	private long startRunTime;
	private double pc;
	private double distance;
	/**
	 * An int, while the other measured values are doubles.
	 */
	private int consumeTime;
	private double avgSpeed;


	@JSONField(name = "start_run_time")
	@Override
	public long getId() {
		return this.startRunTime;
	}

	@JSONField(name = "start_run_time")
	@Override
	public void setId(long id) {
		this.startRunTime = id;
	}

	@JSONField(name = "pc")
	public double getPc() {
		return pc;
	}

	@JSONField(name = "pc")
	public void setPc(double pc) {
		this.pc = pc;
	}

	@JSONField(name = "distance")
	public double getDistance() {
		return distance;
	}

	@JSONField(name = "distance")
	public void setDistance(double distance) {
		this.distance = distance;
	}

	@JSONField(name = "consume_time")
	public int getConsumeTime() {
		return consumeTime;
	}

	@JSONField(name = "consume_time")
	public void setConsumeTime(int consumeTime) {
		this.consumeTime = consumeTime;
	}

	@JSONField(name = "avg_speed")
	public double getAvgSpeed() {
		return avgSpeed;
	}

	@JSONField(name = "avg_speed")
	public void setAvgSpeed(double avgSpeed) {
		this.avgSpeed = avgSpeed;
	}
}

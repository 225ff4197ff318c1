package com.t.goal.ble.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One record of a day read from the bracelet: start hour and minute, duration, type, the summed
 * steps and the step value of each interval.
 */
public class BluetoothDailyStepDataInfo implements Serializable {
	private int hour;
	private int minute;
	private int type;
	private int duration;
	private int steps;
	private List<Integer> stepsList = new ArrayList<>();

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getSteps() {
		return steps;
	}

	public void setSteps(int steps) {
		this.steps = steps;
	}

	public List<Integer> getStepsList() {
		return stepsList;
	}
}

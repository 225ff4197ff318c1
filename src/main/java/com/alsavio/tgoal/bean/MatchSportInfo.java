package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * Distance and time of one kind of movement in a match (sprint, walk or run).
 */
public class MatchSportInfo implements Serializable {

	private float distance;
	private long time;

	@JSONField(name = "distance")
	public float getDistance() {
		return distance;
	}

	@JSONField(name = "distance")
	public void setDistance(float distance) {
		this.distance = distance;
	}

	@JSONField(name = "time")
	public long getTime() {
		return time;
	}

	@JSONField(name = "time")
	public void setTime(long time) {
		this.time = time;
	}
}

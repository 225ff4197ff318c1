/*
 * Carries a mutable int type and a wristband mark string; toString wraps the inherited text in
 * TAG, showing neither field.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class WristbandTaskMark extends TaskMark {
	
	public static final String TAG = WristbandTaskMark.class.getSimpleName();

	/**
	 * Named type values; the constructor and setType accept any int, not just these two.
	 */
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_SPECIAL = 1;

	private int type;
	/**
	 * Stored as given, null included; no equals or hashCode uses it.
	 */
	private String wristbandMark;

	public WristbandTaskMark(int type, String wristbandMark) {
		this.type = type;
		this.wristbandMark = wristbandMark;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getWristbandMark() {
		return wristbandMark;
	}

	public void setWristbandMark(String wristbandMark) {
		this.wristbandMark = wristbandMark;
	}

	@Override
	public String toString() {
		return TAG + " [toString()=" + super.toString() + "]";
	}
}

/*
 * Extends the running summary with a run_data object; runData starts as a new DailyRunningRecord,
 * so it is non-null unless a setter stores null.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class RunningDetailInfo extends RunningInfo {
	private DailyRunningRecord runData = new DailyRunningRecord();

	@JSONField(name = "run_data")
	public DailyRunningRecord getRunData() {
		return runData;
	}

	@JSONField(name = "run_data")
	public void setRunData(DailyRunningRecord runData) {
		this.runData = runData;
	}
}

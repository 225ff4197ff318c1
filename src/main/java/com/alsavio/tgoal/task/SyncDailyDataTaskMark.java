/*
 * Stateless TaskMark subtype whose toString returns the fixed text "SyncDailyDataTaskMark []".
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/**
 * Sync daily data
 */
public class SyncDailyDataTaskMark extends TaskMark {
	
	@Override
	public String toString() {
		return "SyncDailyDataTaskMark []";
	}
}

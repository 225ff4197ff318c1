/*
 * Stateless TaskMark subtype whose toString returns the fixed text "SyncMatchDataTaskMark []".
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/**
 * Sync match data
 */
public class SyncMatchDataTaskMark extends TaskMark {
	
	@Override
	public String toString() {
		return "SyncMatchDataTaskMark []";
	}
}

/*
 * Stateless TaskMark subtype whose toString returns fixed text, ignoring the inherited one.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class FirewareTaskMark extends TaskMark {
	
	@Override
	public String toString() {
		return "FirewareTaskMark []";
	}
}

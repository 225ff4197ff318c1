/*
 * Wraps one boolean fixed at construction; there is no setter, so it never changes.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class ClickUpdateTaskMark extends TaskMark {
	   private boolean clickUpdate=false;

	   public ClickUpdateTaskMark(boolean clickUpdate) {
		this.clickUpdate=clickUpdate;
	}

	public boolean isClickUpdate() {
		return clickUpdate;
	}
}

/*
 * Holds nothing itself; toString prefixes NAME, the simple class name, to the inherited text.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class ValueTaskMark extends TaskMark {
	public static final String NAME = ValueTaskMark.class
			.getSimpleName();

	@Override
	public String toString() {
		return NAME + " [toString()=" + super.toString() + "]";
	}

}

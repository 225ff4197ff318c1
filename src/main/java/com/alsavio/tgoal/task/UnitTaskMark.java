/*
 * No added state; toString puts NAME before the text inherited from TaskMark.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class UnitTaskMark extends TaskMark {
	public static final String NAME = UnitTaskMark.class
			.getSimpleName();

	@Override
	public String toString() {
		return NAME + " [toString()=" + super.toString() + "]";
	}

}

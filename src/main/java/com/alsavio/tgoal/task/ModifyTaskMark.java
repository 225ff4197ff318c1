/*
 * Stateless TaskMark subtype; toString wraps the inherited text in TAG, the simple class name.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class ModifyTaskMark extends TaskMark {

	public static final String TAG = ModifyTaskMark.class.getSimpleName();

	@Override
	public String toString() {
		return TAG + " [toString()=" + super.toString() + "]";
	}
}

/*
 * Stateless PageTaskMark subtype; toString wraps the inherited text in TAG.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.PageTaskMark;

public class PollTaskMark extends PageTaskMark {
	
	public static final String TAG = PollTaskMark.class.getSimpleName();

	@Override
	public String toString() {
		return TAG + " [toString()=" + super.toString() + "]";
	}

}

/*
 * Stateless PageTaskMark subtype with an explicit no-arg constructor; toString wraps the inherited
 * text in TAG.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.PageTaskMark;

public class LogoutTaskMark extends PageTaskMark {

	public static final String TAG = LogoutTaskMark.class.getSimpleName();

	public LogoutTaskMark() {
	}
	
	@Override
	public String toString() {
		return TAG + " [toString()=" + super.toString() + "]";
	}

}

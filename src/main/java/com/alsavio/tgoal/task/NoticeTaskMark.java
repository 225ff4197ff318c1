/*
 * Stateless TaskMark subtype; toString wraps the inherited text as "NoticeTaskMark
 * [toString()=...]".
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/**
 * System notice info.
 */
public class NoticeTaskMark extends TaskMark {

	public static final String TAG = NoticeTaskMark.class.getSimpleName();


	@Override
	public String toString() {
		return TAG + " [toString()=" + super.toString() + "]";
	}


}

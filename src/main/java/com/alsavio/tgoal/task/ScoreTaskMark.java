/*
 * Stateless TaskMark subtype; TAG, which the static getTAG also returns, wraps the inherited text
 * in toString.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class ScoreTaskMark extends TaskMark {
	public static final String TAG = ScoreTaskMark.class.getSimpleName();
	public static String getTAG() {
		return TAG;
	}

	@Override
	public String toString() {
		return TAG + " [toString()=" + super.toString() + "]";
	}
}

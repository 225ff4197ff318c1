/*
 * Memberless TaskMark; toString places TaskMark's own text after NAME, the simple class name.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/** 区域管理任务 **/
@SuppressWarnings("serial")
public class ZoneTaskMark extends TaskMark {

	public static final String NAME = ZoneTaskMark.class.getSimpleName();

	@Override
	public String toString() {
		return NAME + " [toString()=" + super.toString() + "]";
	}

}

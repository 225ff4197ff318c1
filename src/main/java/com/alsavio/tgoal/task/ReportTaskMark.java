/*
 * Stateless TaskMark subtype; toString wraps the inherited text as "ReportTaskMark
 * [toString()=...]".
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/**
 * Report refresh
 */
public class ReportTaskMark extends TaskMark {
    
	public static final String TAG = ReportTaskMark.class.getSimpleName();

    @Override
    public String toString() {
        return TAG + " [toString()=" + super.toString() + "]";
    }
}

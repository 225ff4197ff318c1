/*
 * Stateless TaskMark subtype; toString wraps the inherited text as "ScanTaskMark
 * [toString()=...]".
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/**
 * Scan refresh
 */
public class ScanTaskMark extends TaskMark {
    
	public static final String TAG = ScanTaskMark.class.getSimpleName();

    @Override
    public String toString() {
        return TAG + " [toString()=" + super.toString() + "]";
    }
}

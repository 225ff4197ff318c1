/*
 * Stateless TaskMark subtype; toString wraps the inherited text as "LoadTaskMark [toString()=...]"
 * using TAG.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/**
 * Load refresh
 */
public class LoadTaskMark extends TaskMark {
    
	public static final String TAG = LoadTaskMark.class.getSimpleName();

    @Override
    public String toString() {
        return TAG + " [toString()=" + super.toString() + "]";
    }
}

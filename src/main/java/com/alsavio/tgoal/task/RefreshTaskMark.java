/*
 * Stateless TaskMark subtype; toString wraps the inherited text as "RefreshTaskMark
 * [toString()=...]" using TAG.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/**
 * Refresh UI parts  
 */
public class RefreshTaskMark extends TaskMark {
    
	public static final String TAG = RefreshTaskMark.class.getSimpleName();

    @Override
    public String toString() {
        return TAG + " [toString()=" + super.toString() + "]";
    }
    
}

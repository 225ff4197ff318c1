/*
 * Stateless TaskMark subtype; toString wraps the inherited text as "ActionTaskMark
 * [toString()=...]", using TAG, the simple class name.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/**
 * Action refresh
 */
public class ActionTaskMark extends TaskMark {
    
	public static final String TAG = ActionTaskMark.class.getSimpleName();

    @Override
    public String toString() {
        return TAG + " [toString()=" + super.toString() + "]";
    }
}

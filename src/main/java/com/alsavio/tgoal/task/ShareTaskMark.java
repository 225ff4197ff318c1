/*
 * Stateless TaskMark subtype; toString wraps the inherited text as "ShareTaskMark
 * [toString()=...]".
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/**
 * Sharing refresh
 */
public class ShareTaskMark extends TaskMark {
    
	public static final String TAG = ShareTaskMark.class.getSimpleName();

    @Override
    public String toString() {
        return TAG + " [toString()=" + super.toString() + "]";
    }
}

/*
 * Stateless TaskMark subtype; toString wraps the inherited text as "UploadTaskMark
 * [toString()=...]".
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/**
 * Upload refresh
 */
public class UploadTaskMark extends TaskMark {
    
	public static final String TAG = UploadTaskMark.class.getSimpleName();

    @Override
    public String toString() {
        return TAG + " [toString()=" + super.toString() + "]";
    }
}

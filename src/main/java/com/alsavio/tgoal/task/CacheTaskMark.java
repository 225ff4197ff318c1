/*
 * Stateless PageTaskMark subtype whose toString wraps the inherited text as "CacheTaskMark
 * [toString()=...]" through TAG.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.PageTaskMark;

/**
 * Cache mark
 */
public class CacheTaskMark extends PageTaskMark {
    
	public static final String TAG = CacheTaskMark.class.getSimpleName();

    @Override
    public String toString() {
        return TAG + " [toString()=" + super.toString() + "]";
    }
}

/*
 * Stateless TaskMark subtype; toString wraps the inherited text as "SearchTaskMark
 * [toString()=...]".
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/**
 * Search refresh
 */
public class SearchTaskMark extends TaskMark {
    
	public static final String TAG = SearchTaskMark.class.getSimpleName();

    @Override
    public String toString() {
        return TAG + " [toString()=" + super.toString() + "]";
    }
}

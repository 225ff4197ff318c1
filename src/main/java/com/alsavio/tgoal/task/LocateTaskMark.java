/*
 * Stateless TaskMark subtype; toString wraps the inherited text as "LocateTaskMark
 * [toString()=...]" using TAG.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/**
 * Location refresh
 */
public class LocateTaskMark extends TaskMark {
    
    public static final String TAG = LocateTaskMark.class.getSimpleName();

    @Override
    public String toString() {
        return TAG + " [toString()=" + super.toString() + "]";
    }
}

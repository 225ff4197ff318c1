/*
 * Stateless TaskMark subtype; toString wraps the inherited text as "ProfileTaskMark
 * [toString()=...]".
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class ProfileTaskMark extends TaskMark {
    
    public static final String TAG = ProfileTaskMark.class.getSimpleName();

    @Override
    public String toString() {
        return TAG + " [toString()=" + super.toString() + "]";
    }
}

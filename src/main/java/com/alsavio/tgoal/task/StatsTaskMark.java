/*
 * Stateless PageTaskMark subtype; toString wraps the inherited text as "StatsTaskMark
 * [toString()=...]".
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.PageTaskMark;

public class StatsTaskMark extends PageTaskMark {
    
    public static final String TAG = StatsTaskMark.class.getSimpleName();
    
    @Override
    public String toString() {
        return TAG + " [toString()=" + super.toString() + "]";
    }

}

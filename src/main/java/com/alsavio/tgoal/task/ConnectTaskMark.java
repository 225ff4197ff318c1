/*
 * Stateless TaskMark subtype; toString wraps the inherited text as "ConnectTaskMark
 * [toString()=...]".
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class ConnectTaskMark extends TaskMark {
    
    public static final String TAG = ConnectTaskMark.class.getSimpleName();

    @Override
    public String toString() {
        return TAG + " [toString()=" + super.toString() + "]";
    }
}

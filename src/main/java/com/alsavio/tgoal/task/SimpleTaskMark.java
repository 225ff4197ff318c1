/*
 * No state of its own; toString returns just NAME, the simple class name.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class SimpleTaskMark extends TaskMark {

    public static final String NAME = SimpleTaskMark.class.getSimpleName( );

    @Override
    public String toString( ) {
        return NAME;
    }

}

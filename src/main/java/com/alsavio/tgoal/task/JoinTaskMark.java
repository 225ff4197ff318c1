/*
 * No fields of its own; toString wraps the inherited text after NAME, the simple class name.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class JoinTaskMark extends TaskMark {
    public static final String NAME = JoinTaskMark.class.getSimpleName( );

    @Override
    public String toString( ) {
        return NAME + " [toString()=" + super.toString( ) + "]";
    }
}

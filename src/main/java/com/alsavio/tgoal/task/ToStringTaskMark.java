/*
 * Memberless TaskMark; toString gives NAME followed by TaskMark's own string in brackets.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class ToStringTaskMark extends TaskMark {

    public static final String NAME = ToStringTaskMark.class.getSimpleName( );

    @Override
    public String toString( ) {
        return NAME + " [toString()=" + super.toString( ) + "]";
    }

}

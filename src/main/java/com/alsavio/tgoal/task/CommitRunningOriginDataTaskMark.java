/*
 * Memberless TaskMark whose toString puts NAME, the simple class name, in front of the text
 * TaskMark's own toString produces.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

@SuppressWarnings("serial")
public class CommitRunningOriginDataTaskMark extends TaskMark {
    public static final String NAME = CommitRunningOriginDataTaskMark.class.getSimpleName( );

    @Override
    public String toString( ) {
        return NAME + " [toString()=" + super.toString( ) + "]";
    }
}

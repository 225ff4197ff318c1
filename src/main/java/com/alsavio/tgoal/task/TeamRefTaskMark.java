/*
 * Holds a long team id set once in the constructor, with a getter only.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class TeamRefTaskMark extends TaskMark {

    public static final String NAME = TeamRefTaskMark.class.getSimpleName();

    private long teamId;

    public TeamRefTaskMark( long teamId ) {
        this.teamId = teamId;
    }

    public long getTeamId() {
        return this.teamId;
    }

    /**
     * Id omitted; NAME wraps the inherited text.
     */
    @Override
    public String toString( ) {
        return NAME + " [toString()=" + super.toString( ) + "]";
    }
}

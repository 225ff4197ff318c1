/*
 * Holds a long team id set once by the constructor; toString returns just the simple class name,
 * omitting the id.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class TeamIdKeyTaskMark extends TaskMark {

    private long teamId;

    public TeamIdKeyTaskMark( long teamId ) {
        this.teamId = teamId;
    }

    public long getTeamId() {
        return this.teamId;
    }

    @Override
    public String toString( ) {
        return TeamIdKeyTaskMark.class.getSimpleName();
    }
}

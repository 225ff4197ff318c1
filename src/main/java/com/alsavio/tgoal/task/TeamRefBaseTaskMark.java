/*
 * Paged task mark holding a long team id fixed at construction, readable through getTeamId.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.PageTaskMark;

/**
 * Paged variant: it extends PageTaskMark rather than TaskMark.
 */
public class TeamRefBaseTaskMark extends PageTaskMark {

    public static final String NAME = TeamRefBaseTaskMark.class.getSimpleName();

    private long teamId;

    public TeamRefBaseTaskMark( long teamId ) {
        this.teamId = teamId;
    }

    public long getTeamId() {
        return this.teamId;
    }

    /**
     * The id is not printed; output wraps PageTaskMark's own string after NAME.
     */
    @Override
    public String toString( ) {
        return NAME + " [toString()=" + super.toString( ) + "]";
    }
}

/*
 * Carries a team id fixed at construction; toString returns only the simple class name, without
 * the id.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/**
 * Request team info
 */
public class TeamTaskMark extends TaskMark {
    
    private long teamId;
    
    public TeamTaskMark(long teamId) {
        this.teamId = teamId;
    }

    public long getTeamId() {
        return teamId;
    }
    
    @Override
    public String toString() {
        return TeamTaskMark.class.getSimpleName();
    }
}

/*
 * Wraps a team id fixed at construction; no setter exists.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/*
 * 根据俱乐部ID来请求任务
 */
public class TeamIdTaskMark extends TaskMark {

    private long teamId;

    public TeamIdTaskMark( long teamId ) {
        this.teamId = teamId;
    }

    public long getTeamId() {
        return this.teamId;
    }

    /**
     * Output is the bare class name; the id is not included.
     */
    @Override
    public String toString( ) {
        return TeamIdTaskMark.class.getSimpleName();
    }
}

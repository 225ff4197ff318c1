/*
 * Carries a long player id fixed at construction; there is no setter.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class PlayerIdTaskMark extends TaskMark {

    private long playerId;

    public PlayerIdTaskMark( long playerId ) {
        this.playerId = playerId;
    }

    public long getPlayerId() {
        return this.playerId;
    }

    /**
     * Returns only the simple class name, without the id.
     */
    @Override
    public String toString( ) {
        return PlayerIdTaskMark.class.getSimpleName();
    }
}

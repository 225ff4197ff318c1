/*
 * Carries a player id fixed at construction; toString returns just the simple class name, without
 * the id.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class PlayerInfoTaskMark extends TaskMark {
    
    private long playerId;

    public PlayerInfoTaskMark(long playerId) {
        this.playerId = playerId;
    }

    public long getPlayerId() {
        return playerId;
    }

    @Override
    public String toString() {
        return PlayerInfoTaskMark.class.getSimpleName();
    }
    
}

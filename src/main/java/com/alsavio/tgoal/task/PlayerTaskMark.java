/*
 * Carries a player id fixed at construction; toString returns only the simple class name, without
 * the id.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class PlayerTaskMark extends TaskMark {
    
    
    private long playerId;

    public PlayerTaskMark(long playerId) {
        this.playerId = playerId;
    }

    public long getPlayerId() {
        return playerId;
    }

    @Override
    public String toString() {
        return PlayerTaskMark.class.getSimpleName();
    }
    
}

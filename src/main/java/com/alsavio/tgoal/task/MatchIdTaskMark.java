/*
 * Carries a long match id set once in the constructor; no setter exists.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class MatchIdTaskMark extends TaskMark {

    public static final String NAME = MatchIdTaskMark.class.getSimpleName( );

    private long matchId;

    public MatchIdTaskMark( long matchId ) {
        this.matchId = matchId;
    }

    public long getMatchId( ) {
        return this.matchId;
    }

    /**
     * Leaves the id out; only NAME and the inherited text appear.
     */
    @Override
    public String toString( ) {
        return NAME + " [toString()=" + super.toString( ) + "]";
    }
}

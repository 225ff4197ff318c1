/*
 * Carries a match id fixed at construction; toString wraps the inherited text in TAG, leaving the
 * id out. Equality is whatever TaskMark defines.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/**
 * Match detail info refresh
 */
public class MatchDetailTaskMark extends TaskMark {
    
	public static final String TAG = MatchDetailTaskMark.class.getSimpleName();

    private long matchId;
    
    public MatchDetailTaskMark(long matchId) {
        this.matchId = matchId;
    }

    public long getMatchId() {
        return matchId;
    }

    @Override
    public String toString() {
        return TAG + " [toString()=" + super.toString() + "]";
    }

}

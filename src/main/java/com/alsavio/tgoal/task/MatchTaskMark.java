/*
 * Carries a match id fixed at construction; toString wraps the inherited text in TAG and does not
 * show the id.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/**
 * Match info refresh
 */
public class MatchTaskMark extends TaskMark {
    
	public static final String TAG = MatchTaskMark.class.getSimpleName();

    private long matchId;
    
    public MatchTaskMark(long matchId) {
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

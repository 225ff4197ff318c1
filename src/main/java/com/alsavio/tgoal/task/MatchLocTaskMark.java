/*
 * Carries a match id fixed at construction; toString prints only that id, e.g. MatchLocTaskMark
 * [matchId=7].
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/**
 * Match loc mark
 */
public class MatchLocTaskMark extends TaskMark {

    private long matchId;

    public MatchLocTaskMark(long matchId) {
        this.matchId = matchId;
    }

    public long getMatchId() {
        return matchId;
    }
    
    @Override
    public String toString() {
        return "MatchLocTaskMark [matchId=" + matchId + "]";
    }
    
}

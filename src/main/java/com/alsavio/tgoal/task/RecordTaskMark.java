/*
 * Carries a match id fixed at construction, with equality and hashing based on that id alone.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class RecordTaskMark extends TaskMark {

    private long matchId;
    
    public RecordTaskMark(long matchId) {
        this.matchId = matchId;
    }

    public long getMatchId() {
        return matchId;
    }

    /**
     * Folds the high 32 bits into the low ones before truncating: matchId 2^32+5 gives (2^32+5) ^
     * 1 = 2^32+4, which casts to 4.
     */
    @Override
    public int hashCode() {
        return (int) (matchId ^ (matchId >>> 32));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        RecordTaskMark other = (RecordTaskMark) obj;
        if (matchId != other.matchId)
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "RecordTaskMark [matchId=" + matchId + "]";
    }

}

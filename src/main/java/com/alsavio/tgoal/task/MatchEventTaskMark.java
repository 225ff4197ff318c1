/*
 * Carries a match id fixed at construction; toString wraps the inherited text in TAG without
 * printing the id.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/**
 * Match event info.
 */
public class MatchEventTaskMark extends TaskMark {

	public static final String TAG = MatchEventTaskMark.class.getSimpleName();

	private long matchId;

	public MatchEventTaskMark(long matchId) {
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

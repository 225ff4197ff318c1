/*
 * Carries a match id fixed at construction; toString wraps the inherited text in TAG, leaving the
 * id out.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/**
 * Match info.
 */
public class MatchInfoTaskMark extends TaskMark {

	public static final String TAG = MatchInfoTaskMark.class.getSimpleName();

	private long matchId;

	public MatchInfoTaskMark(long matchId) {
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

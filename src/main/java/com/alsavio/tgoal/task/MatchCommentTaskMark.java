/*
 * Carries a match id fixed at construction; toString wraps the inherited text in TAG and does not
 * show the id.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/**
 * Match comment info.
 */
public class MatchCommentTaskMark extends TaskMark {

	public static final String TAG = MatchCommentTaskMark.class.getSimpleName();

	private long matchId;

	public MatchCommentTaskMark(long matchId) {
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

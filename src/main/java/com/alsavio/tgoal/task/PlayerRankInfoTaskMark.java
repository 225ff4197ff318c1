/*
 * Carries a rank type, printed by toString as PlayerRankInfoTaskMark{rankType=2}.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class PlayerRankInfoTaskMark extends TaskMark {

	/**
	 * The initializer value 1 is always overwritten, since the only constructor assigns rType.
	 */
	private int rankType = 1;
	
	public PlayerRankInfoTaskMark(int rType) {
		rankType = rType;
	}
	
	public int getRankType() {
		return rankType;
	}
	
	@Override
	public String toString() {
		return "PlayerRankInfoTaskMark{"
				+ "rankType=" + rankType
				+ "}";
	}

}

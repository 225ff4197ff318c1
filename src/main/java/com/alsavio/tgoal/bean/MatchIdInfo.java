/*
 * Wraps a single long match id that fastjson reads and writes under the key match_id; it stays 0
 * when the key is absent.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class MatchIdInfo {
	private long matchId;

	@JSONField(name = "match_id")
	public long getMatchId() {
		return matchId;
	}

	@JSONField(name = "match_id")
	public void setMatchId(long matchId) {
		this.matchId = matchId;
	}
}

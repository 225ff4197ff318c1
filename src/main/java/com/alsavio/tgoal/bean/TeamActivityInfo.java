/*
 * Holds one integer flag read from the key is_show_team_activity.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class TeamActivityInfo {
	
	/**
	 * Starts at -1, so a parse that lacks the key can be told apart from one that received 0.
	 */
	private int  teamActivityKey = -1;

	@JSONField(name = "is_show_team_activity")
	public int getTeamActivityKey() {
		return teamActivityKey;
	}

	@JSONField(name = "is_show_team_activity")
	public void setTeamActivityKey(int teamActivityKey) {
		this.teamActivityKey = teamActivityKey;
	}
	
	

}

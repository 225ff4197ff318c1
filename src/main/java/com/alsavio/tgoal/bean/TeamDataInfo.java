/*
 * Pairs a team's TeamInfo, read from "team_mess", with a list of TeamPlayerMatchInfo entries read
 * from "team_data".
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class TeamDataInfo {

	private TeamInfo teamMess;
	/**
	 * The list starts empty, and the setter takes an ArrayList rather than any List, so callers
	 * must pass that concrete type.
	 */
	private ArrayList<TeamPlayerMatchInfo> teamData = new ArrayList<TeamPlayerMatchInfo>();

	@JSONField(name = "team_data")
	public ArrayList<TeamPlayerMatchInfo> getTeamData() {
		return teamData;
	}

	@JSONField(name = "team_data")
	public void setTeamData(ArrayList<TeamPlayerMatchInfo> teamInfoList) {
		this.teamData = teamInfoList;
	}

	@JSONField(name = "team_mess")
	public TeamInfo getTeamMess() {
		return teamMess;
	}

	@JSONField(name = "team_mess")
	public void setTeamMess(TeamInfo teamMess) {
		this.teamMess = teamMess;
	}
}

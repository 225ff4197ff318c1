/*
 * Holds a ranking response: a list of team entries plus one entry for the user's own team, mapped
 * by fastjson to the JSON keys team_list and my_team.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class TeamRankInfo {
	private List<TeamInfo> teamRankList = new ArrayList<TeamInfo>();//整个领域的排名
	private TeamInfo myTeamRank = new TeamInfo();//我的球队排名

	/**
	 * Putting the same name on getter and setter keeps output and parsing on one key.
	 */
	@JSONField(name="team_list")
	public List<TeamInfo> getTeamRankList() {
		return teamRankList;
	}
	@JSONField(name="team_list")
	public void setTeamRankList(List<TeamInfo> teamRankList) {
		this.teamRankList = teamRankList;
	}
	@JSONField(name="my_team")
	public TeamInfo getMyTeamRank() {
		return myTeamRank;
	}
	@JSONField(name="my_team")
	public void setMyTeamRank(TeamInfo myTeamRank) {
		this.myTeamRank = myTeamRank;
	}
}

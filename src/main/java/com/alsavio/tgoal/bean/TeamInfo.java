/*
 * Fastjson bean describing a team. team_id is the IInfo id, and the other keys cover name, icon,
 * message text, leader id, city and province ids, creation time, score and a score history string.
 * Each key is declared on both the getter and the setter, so reading and writing use the same
 * names. Numeric fields stay zero and strings stay null when their key is absent.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.t.seldetro.bean.IInfo;

public class TeamInfo implements IInfo {

	/**
	 * The field name mirrors the JSON key, but it is reached only through getId and setId.
	 */
	private long team_id;
	private String teamName;
	private String teamIcon;
	private String teamMess;
	private long leaderId;
	/**
	 * cityId and provinceId hold numeric ids only; no place names are carried here.
	 */
	private long cityId;
	private long provinceId;
	private long createTeamTime;
	private int score;
	/**
	 * Kept as one string; any structure inside it is left to the code that reads it.
	 */
	private String scoreHistory;
	private String teamArea;
	/**
	 * An int read from is_team_match rather than a boolean, so any integer value passes through
	 * unchanged.
	 */
	private int isTeamMatch;

	@JSONField(name = "team_id")
	@Override
	public long getId() {
		return this.team_id;
	}

	@JSONField(name = "team_id")
	@Override
	public void setId(long id) {
		this.team_id = id;
	}

	@JSONField(name = "team_name")
	public String getTeamName() {
		return this.teamName;
	}

	@JSONField(name = "team_name")
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	@JSONField(name = "team_icon")
	public String getTeamIcon() {
		return this.teamIcon;
	}

	@JSONField(name = "team_icon")
	public void setTeamIcon(String teamIcon) {
		this.teamIcon = teamIcon;
	}

	@JSONField(name = "team_mess")
	public String getTeamMess() {
		return this.teamMess;
	}

	@JSONField(name = "team_mess")
	public void setTeamMess(String teamMess) {
		this.teamMess = teamMess;
	}

	@JSONField(name = "leader_id")
	public long getLeaderId() {
		return this.leaderId;
	}

	@JSONField(name = "leader_id")
	public void setLeaderId(long leaderId) {
		this.leaderId = leaderId;
	}

	@JSONField(name = "city_id")
	public long getCityId() {
		return this.cityId;
	}

	@JSONField(name = "city_id")
	public void setCityId(long cityId) {
		this.cityId = cityId;
	}

	@JSONField(name = "province_id")
	public long getProvinceId() {
		return this.provinceId;
	}

	@JSONField(name = "province_id")
	public void setProvinceId(long provinceId) {
		this.provinceId = provinceId;
	}

	@JSONField(name = "create_team_time")
	public long getCreateTeamTime() {
		return this.createTeamTime;
	}

	/**
	 * The parameter name differs from the field name; the value is stored unchanged.
	 */
	@JSONField(name = "create_team_time")
	public void setCreateTeamTime(long createTime) {
		this.createTeamTime = createTime;
	}

	@JSONField(name = "score")
	public int getScore() {
		return this.score;
	}

	@JSONField(name = "score")
	public void setScore(int score) {
		this.score = score;
	}

	@JSONField(name = "score_history")
	public String getScoreHistory() {
		return this.scoreHistory;
	}

	@JSONField(name = "score_history")
	public void setScoreHistory(String scoreHistory) {
		this.scoreHistory = scoreHistory;
	}
	
	@JSONField(name = "is_team_match")
	public int getIsTeamMatch() {
		return this.isTeamMatch;
	}

	@JSONField(name = "is_team_match")
	public void setIsTeamMatch(int isTeamMatch) {
		this.isTeamMatch = isTeamMatch;
	}
}

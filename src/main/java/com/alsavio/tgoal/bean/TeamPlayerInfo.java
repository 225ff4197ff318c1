/*
 * Fastjson bean for a player within a team, with user_id as the IInfo id plus nickname, image URL,
 * position text, team number, role id, status and team name. Several keys differ from the field
 * names (team_no, stat), so renaming a field does not change the JSON. It also keeps a selected
 * flag that starts false and whose accessors carry no JSONField name. TeammateInfo extends this
 * class.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.t.seldetro.bean.IInfo;

public class TeamPlayerInfo implements IInfo {

	private String nickName;
	private String imageUrl;
	/**
	 * Position is kept as text here, not as a number.
	 */
	private String position;
	private int teamNumber;
	private int roleId;

	private long userId;

	/**
	 * Not given an explicit JSON key, so fastjson treats it under its default property name.
	 */
	private boolean isSelected = false;

	/**
	 * Filled from the stat key.
	 */
	private int status;

	private String teamName;

	@JSONField(name = "user_id")
	@Override
	public long getId() {
		return this.userId;
	}

	@JSONField(name = "user_id")
	@Override
	public void setId(long id) {
		this.userId = id;
	}

	@JSONField(name = "nick_name")
	public String getNickName() {
		return this.nickName;
	}

	@JSONField(name = "nick_name")
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	@JSONField(name = "image_url")
	public String getImageUrl() {
		return this.imageUrl;
	}

	@JSONField(name = "image_url")
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	@JSONField(name = "position")
	public String getPosition() {
		return this.position;
	}

	@JSONField(name = "position")
	public void setPosition(String position) {
		this.position = position;
	}

	/**
	 * The JSON key is team_no, not team_number.
	 */
	@JSONField(name = "team_no")
	public int getTeamNumber() {
		return this.teamNumber;
	}

	@JSONField(name = "team_no")
	public void setTeamNumber(int teamNumber) {
		this.teamNumber = teamNumber;
	}

	@JSONField(name = "role_id")
	public int getRoleId() {
		return this.roleId;
	}

	@JSONField(name = "role_id")
	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	@JSONField(name = "stat")
	public int getStatus() {
		return this.status;
	}

	@JSONField(name = "stat")
	public void setStatus(int status) {
		this.status = status;
	}

	@JSONField(name = "team_name")
	public String getTeamName() {
		return this.teamName;
	}

	@JSONField(name = "team_name")
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
	
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Omits teamName and the selected flag, so two players differing only in those print the same.
	 */
	@Override
	public String toString() {
		return "TeamPlayerInfo{" +
				"nickName='" + nickName + '\'' +
				", imageUrl='" + imageUrl + '\'' +
				", position='" + position + '\'' +
				", teamNumber=" + teamNumber +
				", roleId=" + roleId +
				", userId=" + userId +
				", status=" + status +
				'}';
	}
}

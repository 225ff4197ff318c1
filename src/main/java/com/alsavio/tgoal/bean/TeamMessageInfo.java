/*
 * Holds one team message parsed by fastjson from snake_case keys such as "user_id", "team_id" and
 * "create_time". The id accessors fulfil IInfo. One class carries both message types, so the
 * fields that matter depend on type: userId goes with a join request and teamId with an
 * invitation.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.t.seldetro.bean.IInfo;

/**
 * A team message: type 1 is a request to join the team (userId applied), type 2 an
 * invitation into team teamId. status 0 means not handled yet.
 */
public class TeamMessageInfo implements IInfo {

	private long id;
	/**
	 * A missing "type" leaves 0, which is neither of the two types this class describes.
	 */
	private int type;
	/**
	 * A missing "status" also leaves 0, so an absent key reads the same as "not handled yet".
	 */
	private int status;
	private long userId;
	private String nickName;
	private long teamId;
	private String teamName;
	private long createTime;

	@Override
	@JSONField(name = "id")
	public long getId() {
		return id;
	}

	@Override
	@JSONField(name = "id")
	public void setId(long id) {
		this.id = id;
	}

	@JSONField(name = "type")
	public int getType() {
		return type;
	}

	@JSONField(name = "type")
	public void setType(int type) {
		this.type = type;
	}

	@JSONField(name = "status")
	public int getStatus() {
		return status;
	}

	@JSONField(name = "status")
	public void setStatus(int status) {
		this.status = status;
	}

	@JSONField(name = "user_id")
	public long getUserId() {
		return userId;
	}

	@JSONField(name = "user_id")
	public void setUserId(long userId) {
		this.userId = userId;
	}

	@JSONField(name = "nick_name")
	public String getNickName() {
		return nickName;
	}

	@JSONField(name = "nick_name")
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	@JSONField(name = "team_id")
	public long getTeamId() {
		return teamId;
	}

	@JSONField(name = "team_id")
	public void setTeamId(long teamId) {
		this.teamId = teamId;
	}

	@JSONField(name = "team_name")
	public String getTeamName() {
		return teamName;
	}

	@JSONField(name = "team_name")
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	@JSONField(name = "create_time")
	public long getCreateTime() {
		return createTime;
	}

	@JSONField(name = "create_time")
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}

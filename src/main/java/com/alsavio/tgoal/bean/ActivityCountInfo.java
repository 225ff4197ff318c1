/*
 * Holds three integer counts that fastjson reads and writes under snake_case keys. Each getter and
 * setter pair carries the same key, so serialising and parsing use one name.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ActivityCountInfo {
	/**
	 * All three counts start at zero, so a key missing from parsed JSON leaves its count at zero
	 * rather than marking it as absent.
	 */
	private int haveAnnoNum;
	private int haveInviteNum;
	private int haveTeamMessNum;
    @JSONField(name = "have_anno_num")
	public int getHaveAnnoNum() {
		return haveAnnoNum;
	}

    @JSONField(name = "have_anno_num")
	public void setHaveAnnoNum(int haveAnnoNum) {
		this.haveAnnoNum = haveAnnoNum;
	}
    @JSONField(name = "have_invite_num")
	public int getHaveInviteNum() {
		return haveInviteNum;
	}

    @JSONField(name = "have_invite_num")
	public void setHaveInviteNum(int haveInviteNum) {
		this.haveInviteNum = haveInviteNum;
	}

    @JSONField(name = "have_team_mess_num")
	public int getHaveTeamMessNum() {
		return haveTeamMessNum;
	}

	@JSONField(name = "have_team_mess_num")
	public void setHaveTeamMessNum(int haveTeamMessNum) {
		this.haveTeamMessNum = haveTeamMessNum;
	}
}

/*
 * Combines a user's base data from user_data and extended data from extend_data with an is_friend
 * flag into one card. getId and setId carry no JSONField name, so fastjson handles the user id
 * under the default property name id.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.t.seldetro.bean.IInfo;

public class StarCardInfo implements IInfo {

	private long userId;
	private UserInfo starCardBaseInfo;
	private UserExtendInfo userExtendInfo;
	/**
	 * Stays 0 when the JSON omits is_friend.
	 */
	private int isFriendStatus = 0; // 是否与当前用户好友标识

	@Override
	public long getId() {
		return this.userId;
	}

	@Override
	public void setId(long id) {
		this.userId = id;
	}

	@JSONField(name = "user_data")
	public UserInfo getStarCardBaseInfo() {
		return this.starCardBaseInfo;
	}

	@JSONField(name = "user_data")
	public void setStarCardBaseInfo(UserInfo baseInfo) {
		this.starCardBaseInfo = baseInfo;
	}

	@JSONField(name = "extend_data")
	public UserExtendInfo getUserExtendInfo() {
		return this.userExtendInfo;
	}

	@JSONField(name = "extend_data")
	public void setUserExtendInfo(UserExtendInfo userExtendInfo) {
		this.userExtendInfo = userExtendInfo;
	}

	@JSONField(name = "is_friend")
	public int getIsFriendStatus() {
		return isFriendStatus;
	}

	@JSONField(name = "is_friend")
	public void setIsFriendStatus(int isFriendStatus) {
		this.isFriendStatus = isFriendStatus;
	}
}

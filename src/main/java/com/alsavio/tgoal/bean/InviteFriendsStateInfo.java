/*
 * Holds one invited friend parsed by fastjson from "id", "nick_name", "image_url" and "stat". The
 * id accessors fulfil IInfo, and each getter shares its key with its setter.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.t.seldetro.bean.IInfo;

/**
 * A friend invited to a match, with the state of the invitation (stat).
 */
public class InviteFriendsStateInfo implements IInfo {

	private long id;
	private String nickName;
	private String imageUrl;
	/**
	 * An int copied as sent; a missing "stat" leaves it at 0.
	 */
	private int stat;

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

	@JSONField(name = "nick_name")
	public String getNickName() {
		return nickName;
	}

	@JSONField(name = "nick_name")
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	@JSONField(name = "image_url")
	public String getImageUrl() {
		return imageUrl;
	}

	@JSONField(name = "image_url")
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	@JSONField(name = "stat")
	public int getStat() {
		return stat;
	}

	@JSONField(name = "stat")
	public void setStat(int stat) {
		this.stat = stat;
	}
}

/*
 * Holds one friend entry parsed by fastjson from snake_case keys such as "nick_name" and
 * "pho_num". The id accessors fulfil IInfo. Fields whose keys a response lacks stay null or 0.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.t.seldetro.bean.IInfo;

/**
 * One friend, friend request or address-book contact of the friend lists.
 * sortLetters is set on the client for the index bar and is not sent by the server.
 */
public class FriendInfo implements IInfo {

	private long id;
	private String nickName;
	private String imageUrl;
	private String phoNum;
	/**
	 * "status" and "stat" are two keys mapped to two separate fields; setting one leaves the other
	 * as it was.
	 */
	private int status;
	private int stat;
	private String sortLetters;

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

	@JSONField(name = "pho_num")
	public String getPhoNum() {
		return phoNum;
	}

	@JSONField(name = "pho_num")
	public void setPhoNum(String phoNum) {
		this.phoNum = phoNum;
	}

	@JSONField(name = "status")
	public int getStatus() {
		return status;
	}

	@JSONField(name = "status")
	public void setStatus(int status) {
		this.status = status;
	}

	@JSONField(name = "stat")
	public int getStat() {
		return stat;
	}

	@JSONField(name = "stat")
	public void setStat(int stat) {
		this.stat = stat;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}

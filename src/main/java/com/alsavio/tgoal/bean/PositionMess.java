/*
 * Holds the player shown on one formation slot, parsed by fastjson from "id", "nick_name" and
 * "image_url". The id accessors fulfil IInfo.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.t.seldetro.bean.IInfo;

/**
 * The player placed on a formation position.
 */
public class PositionMess implements IInfo {

	private long id;
	private String nickName;
	/**
	 * This is null when "image_url" is absent; no fallback is chosen here.
	 */
	private String imageUrl;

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
}

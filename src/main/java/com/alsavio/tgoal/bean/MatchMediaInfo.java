/*
 * Holds one user's media for a match as a fastjson bean. The user_id key feeds the IInfo id,
 * nick_name maps to nickName, and img and video are lists of strings. The getters return the
 * stored lists themselves, so a caller that changes a returned list changes this object.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.t.seldetro.bean.IInfo;

import java.util.ArrayList;

public class MatchMediaInfo implements IInfo {
	
	@JSONField(name = "nick_name")
	private String nickName;
	private ArrayList<String> img;
	private ArrayList<String> video;
	/**
	 * Named after its JSON key, but read and written only through getId and setId.
	 */
	private long user_id;
	
	@JSONField(name = "user_id")
	@Override
	public long getId() {
		return user_id;
	}

	@JSONField(name = "user_id")
	@Override
	public void setId(long userId) {
		this.user_id = userId;
	}

	@JSONField(name = "nick_name")
	public String getNickName() {
		return nickName;
	}

	@JSONField(name = "nick_name")
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	@JSONField(name = "img")
	public ArrayList<String> getImg() {
		return img;
	}

	@JSONField(name = "img")
	public void setImg(ArrayList<String> img) {
		this.img = img;
	}

	@JSONField(name = "video")
	public ArrayList<String> getVideo() {
		return video;
	}

	@JSONField(name = "video")
	public void setVideo(ArrayList<String> video) {
		this.video = video;
	}

}

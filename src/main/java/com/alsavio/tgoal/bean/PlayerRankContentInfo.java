/*
 * Holds one ranking row parsed by fastjson from "id", "nick_name", "image_url", "rank" and
 * "value". The id accessors fulfil IInfo.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.t.seldetro.bean.IInfo;

/**
 * One row of a player ranking list.
 */
public class PlayerRankContentInfo implements IInfo {

	private long id;
	private String nickName;
	private String imageUrl;
	/**
	 * Taken as sent; nothing here derives the rank from value or checks that ranks follow the
	 * order of the values.
	 */
	private int rank;
	/**
	 * A double, so fractional figures keep their decimals; it is 0 when "value" is absent.
	 */
	private double value;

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

	@JSONField(name = "rank")
	public int getRank() {
		return rank;
	}

	@JSONField(name = "rank")
	public void setRank(int rank) {
		this.rank = rank;
	}

	@JSONField(name = "value")
	public double getValue() {
		return value;
	}

	@JSONField(name = "value")
	public void setValue(double value) {
		this.value = value;
	}
}

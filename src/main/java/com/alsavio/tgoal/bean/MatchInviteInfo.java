/*
 * Holds one match invitation parsed by fastjson; the same accessors serve the list and the push.
 * Through alternateNames the id comes from either "match_id" or "id", but fastjson writes only
 * "match_id", so an invite serialised again never carries "id". The id accessors fulfil IInfo.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.t.seldetro.bean.IInfo;

/**
 * A match invitation: from the invite list, or built from a push whose keys are
 * match_id, match_name, creator_id, image_url, court_address, nick_name and type.
 * The id is read from "match_id" and also from "id".
 */
public class MatchInviteInfo implements IInfo {

	/**
	 * If one JSON object carried both "match_id" and "id", both would map here, so only one value
	 * would survive.
	 */
	private long id;
	/**
	 * This is read only from "type", unlike AfficheInfo, where "type" is the alternate of
	 * "message_type".
	 */
	private int type;
	private String matchName;
	private String nickName;
	private String imageUrl;
	private String courtAddress;
	private long creatorId;
	/**
	 * A long copied as sent from "create_time"; nothing here converts it or checks its unit.
	 */
	private long createTime;
	/**
	 * "stat" and "tm_stat" are separate keys held in separate fields, and each stays 0 when its
	 * key is missing.
	 */
	private int stat;
	private int tmStat;

	@Override
	@JSONField(name = "match_id", alternateNames = {"id"})
	public long getId() {
		return id;
	}

	@Override
	@JSONField(name = "match_id", alternateNames = {"id"})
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

	@JSONField(name = "match_name")
	public String getMatchName() {
		return matchName;
	}

	@JSONField(name = "match_name")
	public void setMatchName(String matchName) {
		this.matchName = matchName;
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

	@JSONField(name = "court_address")
	public String getCourtAddress() {
		return courtAddress;
	}

	@JSONField(name = "court_address")
	public void setCourtAddress(String courtAddress) {
		this.courtAddress = courtAddress;
	}

	@JSONField(name = "creator_id")
	public long getCreatorId() {
		return creatorId;
	}

	@JSONField(name = "creator_id")
	public void setCreatorId(long creatorId) {
		this.creatorId = creatorId;
	}

	@JSONField(name = "create_time")
	public long getCreateTime() {
		return createTime;
	}

	@JSONField(name = "create_time")
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	@JSONField(name = "stat")
	public int getStat() {
		return stat;
	}

	@JSONField(name = "stat")
	public void setStat(int stat) {
		this.stat = stat;
	}

	@JSONField(name = "tm_stat")
	public int getTmStat() {
		return tmStat;
	}

	@JSONField(name = "tm_stat")
	public void setTmStat(int tmStat) {
		this.tmStat = tmStat;
	}
}

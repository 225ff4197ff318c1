/*
 * Serializable match summary whose fastjson keys sit on each getter and setter pair rather than on
 * the fields, so snake_case JSON names map onto camelCase fields. Unlike most beans here it does
 * not implement IInfo, so match_id is an ordinary property and not the shared id. A key missing
 * from the JSON leaves its primitive field at zero and its string field null, because fastjson
 * calls setters only for keys that are present.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MatchMess implements Serializable {
	// "match_id":10001,"match_name":"比赛名称","match_date":1234567,"type":1,
	// "num":6,"nick_name":"ddd","creator_id":10000,"court_address":"ccc"

	private long matchId;
	private String matchName;
	private long matchDate;
	/**
	 * type and num are plain ints whose meanings the code here does not define.
	 */
	private int type;
	private int num;
	private String nickName;
	private long creatorId;
	private String courtAddress;

	/**
	 * The setter's annotation names the key used when parsing and the getter's names the key used
	 * when writing, so both must change together or a round trip loses the value.
	 */
	@JSONField(name = "match_name")
	public void setMatchName(String matchName) {
		this.matchName = matchName;
	}

	@JSONField(name = "match_name")
	public String getMatchName() {
		return this.matchName;
	}

	@JSONField(name = "match_date")
	public void setMatchDate(long matchDate) {
		this.matchDate = matchDate;
	}

	@JSONField(name = "match_date")
	public long getMatchDate() {
		return this.matchDate;
	}

	@JSONField(name = "nick_name")
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	@JSONField(name = "nick_name")
	public String getNickName() {
		return this.nickName;
	}

	@JSONField(name = "creator_id")
	public void setCreatorId(long creatorId) {
		this.creatorId = creatorId;
	}

	@JSONField(name = "creator_id")
	public long getCreatorId() {
		return this.creatorId;
	}

	@JSONField(name = "court_address")
	public void setCourtAddress(String courtAddress) {
		this.courtAddress = courtAddress;
	}

	@JSONField(name = "court_address")
	public String getCourtAddress() {
		return this.courtAddress;
	}

	@JSONField(name = "match_id")
	public void setMatchId(long matchId) {
		this.matchId = matchId;
	}

	@JSONField(name = "match_id")
	public long getMatchId() {
		return this.matchId;
	}

	@JSONField(name = "type")
	public void setType(int type) {
		this.type = type;
	}

	@JSONField(name = "type")
	public int getType() {
		return this.type;
	}

	@JSONField(name = "num")
	public void setNum(int num) {
		this.num = num;
	}

	@JSONField(name = "num")
	public int getNum() {
		return this.num;
	}
}

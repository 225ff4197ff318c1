/*
 * Fastjson bean for one team match result: host and follow team names, home and guest scores, a
 * name, date, time count, formation id, court and city. Identity rests on id alone: equals and
 * hashCode compare only id, so two instances with different scores but the same id are equal and
 * collapse into one entry in a HashSet or HashMap key.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.t.seldetro.bean.IInfo;

public class TeamMatchInfo implements IInfo {

	private long id;
	private int homeScore;
	private int guestScore;
	private String matchName;
	/**
	 * Filled from the time_count key, not from a key named after the field.
	 */
	private long matchTime;
	private long matchDate;
	/**
	 * Holds the form_id value as an int; the key name differs from the field name.
	 */
	private int formation;
	private String hostTeam;
	private String followTeam;
	private String courtName;
	private String cityName;

	@JSONField(name = "id")
	@Override
	public long getId() {
		return this.id;
	}

	@JSONField(name = "id")
	@Override
	public void setId(long id) {
		this.id = id;
	}

	@JSONField(name = "home_score")
	public int getHomeScore() {
		return this.homeScore;
	}

	@JSONField(name = "home_score")
	public void setHomeScore(int homeScore) {
		this.homeScore = homeScore;
	}

	@JSONField(name = "guest_score")
	public int getGuestScore() {
		return this.guestScore;
	}

	@JSONField(name = "guest_score")
	public void setGuestScore(int guestScore) {
		this.guestScore = guestScore;
	}

	@JSONField(name = "match_name")
	public String getMatchName() {
		return this.matchName;
	}

	@JSONField(name = "match_name")
	public void setMatchName(String matchName) {
		this.matchName = matchName;
	}

	@JSONField(name = "time_count")
	public long getMatchTime() {
		return this.matchTime;
	}

	@JSONField(name = "time_count")
	public void setMatchTime(long matchTime) {
		this.matchTime = matchTime;
	}

	@JSONField(name = "match_date")
	public long getMatchDate() {
		return this.matchDate;
	}

	@JSONField(name = "match_date")
	public void setMatchDate(long matchDate) {
		this.matchDate = matchDate;
	}

	@JSONField(name = "form_id")
	public int getFormation() {
		return this.formation;
	}

	@JSONField(name = "form_id")
	public void setFormation(int formation) {
		this.formation = formation;
	}

	@JSONField(name = "host_team")
	public String getHostTeam() {
		return this.hostTeam;
	}

	@JSONField(name = "host_team")
	public void setHostTeam(String hostTeam) {
		this.hostTeam = hostTeam;
	}

	@JSONField(name = "follow_team")
	public String getFollowTeam() {
		return this.followTeam;
	}

	@JSONField(name = "follow_team")
	public void setFollowTeam(String followTeam) {
		this.followTeam = followTeam;
	}

	@JSONField(name = "court_name")
	public String getCourtName() {
		return this.courtName;
	}

	@JSONField(name = "court_name")
	public void setCourtName(String courtName) {
		this.courtName = courtName;
	}

	@JSONField(name = "city_name")
	public String getCityName() {
		return this.cityName;
	}

	@JSONField(name = "city_name")
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// getClass() rather than instanceof means an instance of a subclass never equals a
		// TeamMatchInfo.
		if (o == null || getClass() != o.getClass()) return false;

		final TeamMatchInfo that = (TeamMatchInfo) o;

		// Only id takes part; every other field is ignored in the comparison.
		if (id != that.id) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into 32 bits by XOR of its high and low halves, consistent with
		// equals; for example id 0x100000001 gives 0x100000000, which casts to 0.
		return (int) (id ^ (id >>> 32));
	}

	@Override
	public String toString() {
		// Lists every field except matchTime.
		return "TeamMatchInfo{" +
				"id=" + id +
				", homeScore=" + homeScore +
				", guestScore=" + guestScore +
				", matchName='" + matchName + '\'' +
				", matchDate=" + matchDate +
				", formation=" + formation +
				", hostTeam='" + hostTeam + '\'' +
				", followTeam='" + followTeam + '\'' +
				", courtName='" + courtName + '\'' +
				", cityName='" + cityName + '\'' +
				'}';
	}
}

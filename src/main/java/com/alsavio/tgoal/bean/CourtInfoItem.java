/*
 * Holds one court parsed by fastjson. Its five Location fields are nested JSON objects, each
 * parsed through Location's own "lon" and "lat" keys, so a corner arrives as "court_a": {"lon": …,
 * "lat": …}. The corners use the keys "court_a" to "court_d", while CourtPreViewInfo reads its
 * four points from "point_a" to "point_d", so JSON written for one does not fill the other. The id
 * accessors fulfil IInfo.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.t.seldetro.bean.IInfo;

/**
 * A court: name, address, centre and the four corners a..d. courtFlag is the flag of the
 * letter group the court was listed in.
 */
public class CourtInfoItem implements IInfo {

	private long id;
	private String courtName;
	private String courtAddr;
	private String cityName;
	/**
	 * A plain int copied as sent; it is 0 when "court_flag" is absent.
	 */
	private int courtFlag;
	/**
	 * This is null when "court_location" is absent, so check it for null before reading longitude
	 * or latitude.
	 */
	private Location courtLocation;
	/**
	 * Each corner is null on its own when its key is missing; none is filled in from the others.
	 */
	private Location locationA;
	private Location locationB;
	private Location locationC;
	private Location locationD;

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

	@JSONField(name = "court_name")
	public String getCourtName() {
		return courtName;
	}

	@JSONField(name = "court_name")
	public void setCourtName(String courtName) {
		this.courtName = courtName;
	}

	@JSONField(name = "court_address")
	public String getCourtAddr() {
		return courtAddr;
	}

	@JSONField(name = "court_address")
	public void setCourtAddr(String courtAddr) {
		this.courtAddr = courtAddr;
	}

	@JSONField(name = "city_name")
	public String getCityName() {
		return cityName;
	}

	@JSONField(name = "city_name")
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	@JSONField(name = "court_flag")
	public int getCourtFlag() {
		return courtFlag;
	}

	@JSONField(name = "court_flag")
	public void setCourtFlag(int courtFlag) {
		this.courtFlag = courtFlag;
	}

	@JSONField(name = "court_location")
	public Location getCourtLocation() {
		return courtLocation;
	}

	@JSONField(name = "court_location")
	public void setCourtLocation(Location courtLocation) {
		this.courtLocation = courtLocation;
	}

	@JSONField(name = "court_a")
	public Location getLocationA() {
		return locationA;
	}

	@JSONField(name = "court_a")
	public void setLocationA(Location locationA) {
		this.locationA = locationA;
	}

	@JSONField(name = "court_b")
	public Location getLocationB() {
		return locationB;
	}

	@JSONField(name = "court_b")
	public void setLocationB(Location locationB) {
		this.locationB = locationB;
	}

	@JSONField(name = "court_c")
	public Location getLocationC() {
		return locationC;
	}

	@JSONField(name = "court_c")
	public void setLocationC(Location locationC) {
		this.locationC = locationC;
	}

	@JSONField(name = "court_d")
	public Location getLocationD() {
		return locationD;
	}

	@JSONField(name = "court_d")
	public void setLocationD(Location locationD) {
		this.locationD = locationD;
	}
}

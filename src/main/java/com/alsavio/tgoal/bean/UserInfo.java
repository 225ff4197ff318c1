/*
 * Holds a user's profile for JSON binding: contact and display fields, body data, a birthday,
 * province, city and region ids, and team details. Most JSON keys are the field names in
 * snake_case, but a few differ: "phone" fills userPhone, "image_url" fills avatarUrl and "height"
 * fills stature. area carries no @JSONField. Each setter stores its argument as given, with no
 * check or conversion.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class UserInfo {

	private String userPhone;
	private String nickName;
	private String avatarUrl;
	private String area;
	private int sex;
	private int stature;
	private int weight;
	/**
	 * A raw long from the birthday key, with no unit or time zone applied here.
	 */
	private long birthday;
	/**
	 * Province, city and region are separate long ids, and nothing here checks that they belong
	 * together.
	 */
	private long provinceId;
	private long cityId;
	private long regionId;
	private String teamName;
	private String position;
	private int teamNo;

	@JSONField(name = "phone")
	public String getUserPhone() {
		return userPhone;
	}

	@JSONField(name = "phone")
	public void setUserPhone(String substr) {
		this.userPhone = substr;
	}

	@JSONField(name = "nick_name")
	public String getNickName() {
		return nickName;
	}

	@JSONField(name = "nick_name")
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * The getter and setter spell the method name Avatat, but the JSON key image_url, not the
	 * method name, decides binding.
	 */
	@JSONField(name = "image_url")
	public String getAvatatUrl() {
		return avatarUrl;
	}

	@JSONField(name = "image_url")
	public void setAvatatUrl(String subMediaPath) {
		this.avatarUrl = subMediaPath;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	@JSONField(name = "sex")
	public int getSex() {
		return sex;
	}

	@JSONField(name = "sex")
	public void setSex(int indexOf) {
		this.sex = indexOf;
	}

	@JSONField(name = "height")
	public int getStature() {
		return stature;
	}

	@JSONField(name = "height")
	public void setStature(int substring) {
		this.stature = substring;

	}

	@JSONField(name = "weight")
	public int getWeight() {
		return weight;
	}

	@JSONField(name = "weight")
	public void setWeight(int substring) {
		this.weight = substring;
	}

	@JSONField(name = "birthday")
	public long getBirthday() {
		return birthday;
	}

	@JSONField(name = "birthday")
	public void setBirthday(long substring) {
		this.birthday = substring;

	}

	@JSONField(name = "province_id")
	public long getProvinceId() {
		return provinceId;
	}

	@JSONField(name = "province_id")
	public void setProvinceId(long provinceId) {
		this.provinceId = provinceId;
	}

	@JSONField(name = "city_id")
	public long getCityId() {
		return cityId;
	}

	@JSONField(name = "city_id")
	public void setCityId(long cityId) {
		this.cityId = cityId;
	}

	@JSONField(name = "region_id")
	public long getRegionId() {
		return regionId;
	}

	/**
	 * Writes regionId only; the parameter named cityId does not touch the cityId field.
	 */
	@JSONField(name = "region_id")
	public void setRegionId(long cityId) {
		this.regionId = cityId;
	}

	@JSONField(name = "team_name")
	public String getTeamName() {
		return teamName;
	}

	@JSONField(name = "team_name")
	public void setTeamName(String substring) {
		this.teamName = substring;
	}

	@JSONField(name = "position")
	public String getPosition() {
		return position;
	}

	@JSONField(name = "position")
	public void setPosition(String substring) {
		this.position = substring;
	}

	@JSONField(name = "team_no")
	public int getTeamNo() {
		return teamNo;
	}

	@JSONField(name = "team_no")
	public void setTeamNo(int teamNo) {
		this.teamNo = teamNo;

	}
}

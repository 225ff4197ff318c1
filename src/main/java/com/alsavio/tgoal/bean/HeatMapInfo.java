/*
 * Collects the image URLs and summary figures for one heat-map result in three phases: first,
 * second and final. Each phase has a heat-map URL, a sprint URL, a cover-area URL with its
 * CoverBlockInfo breakdown and overall rate, and a TimeRateInfo. Two integer status values sit
 * alongside. Every accessor pair is bound to one fastjson key so the object round-trips through
 * JSON, and several keys do not follow the field names, so check the annotation before renaming
 * anything. Nothing is computed here; values arrive only through the setters or through parsing.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class HeatMapInfo {

	/**
	 * The URL strings stay null until a setter or a parsed key fills them, so callers must handle
	 * null for any phase the JSON left out.
	 */
	private String finalUrl;

	private String firstHalfUrl;
	
	private String secondHalfUrl;

    /**
     * Both status fields are ints that default to 0 when their key is missing; this class stores
     * them but never reads them.
     */
    private int forceDrawStatus;
    
    private int pointCountStatus;
    
    /**
     * The two half sprint URLs use keys containing _half_ (first_half_sprint_url,
     * second_half_sprint_url), while the final one is plain final_sprint_url.
     */
    private String firstSprintUrl;
    
    private String secondSprintUrl;
    
    private String finalSprintUrl;
    
    /**
     * Each phase keeps its cover area as three related values: an image URL, a CoverBlockInfo
     * breakdown, and a double rate stored under a key ending in cover_area_rate. The object fields
     * stay null until set, and the rates default to 0.0.
     */
    private String firstCoverAreaUrl;
    private CoverBlockInfo firstCoverAreaInfo;
    private double firstCoverRate;
    private String secondCoverAreaUrl;
    private CoverBlockInfo secondCoverAreaInfo;
    private double secondCoverRate;
    private String finalCoverAreaUrl;
    private CoverBlockInfo finalCoverAreaInfo;
    private double finalCoverRate;
    
    /**
     * The stay-time fields are exposed under first_time_rate_info, second_time_rate_info and
     * final_time_rate_info, not under names containing stay.
     */
    private TimeRateInfo firstStayTimeInfo;
    private TimeRateInfo secondStayTimeInfo;
    private TimeRateInfo finalStayTimeInfo;

	@JSONField(name = "final_url")
	public String getFinalUrl() {
		return finalUrl;
	}
	
	@JSONField(name = "final_url")
	public void setFinalUrl(String finalUrl) {
		this.finalUrl = finalUrl;
	}

	@JSONField(name = "first_half_url")
	public String getFirstHalfUrl() {
		return firstHalfUrl;
	}

	@JSONField(name = "first_half_url")
	public void setFirstHalfUrl(String firstHalfUrl) {
		this.firstHalfUrl = firstHalfUrl;
	}

	@JSONField(name = "second_half_url")
	public String getSecondHalfUrl() {
		return secondHalfUrl;
	}

	@JSONField(name = "second_half_url")
	public void setSecondHalfUrl(String secondHalfUrl) {
		this.secondHalfUrl = secondHalfUrl;
	}

	@JSONField(name = "force_draw_status")
	public int getForceDrawStatus() {
		return forceDrawStatus;
	}

	@JSONField(name = "force_draw_status")
	public void setForceDrawStatus(int forceDrawStatus) {
		this.forceDrawStatus = forceDrawStatus;
	}

	@JSONField(name = "point_count_status")
	public int getPointCountStatus() {
		return pointCountStatus;
	}

	@JSONField(name = "point_count_status")
	public void setPointCountStatus(int pointCountStatus) {
		this.pointCountStatus = pointCountStatus;
	}

	@JSONField(name = "first_half_sprint_url")
	public String getFirstSprintUrl() {
		return firstSprintUrl;
	}

	@JSONField(name = "first_half_sprint_url")
	public void setFirstSprintUrl(String firstSprintUrl) {
		this.firstSprintUrl = firstSprintUrl;
	}

	@JSONField(name = "second_half_sprint_url")
	public String getSecondSprintUrl() {
		return secondSprintUrl;
	}

	@JSONField(name = "second_half_sprint_url")
	public void setSecondSprintUrl(String secondSprintUrl) {
		this.secondSprintUrl = secondSprintUrl;
	}

	@JSONField(name = "final_sprint_url")
	public String getFinalSprintUrl() {
		return finalSprintUrl;
	}

	@JSONField(name = "final_sprint_url")
	public void setFinalSprintUrl(String finalSprintUrl) {
		this.finalSprintUrl = finalSprintUrl;
	}

	@JSONField(name = "first_cover_area_url")
	public String getFirstCoverAreaUrl() {
		return firstCoverAreaUrl;
	}

	@JSONField(name = "first_cover_area_url")
	public void setFirstCoverAreaUrl(String firstCoverAreaUrl) {
		this.firstCoverAreaUrl = firstCoverAreaUrl;
	}

	/**
	 * Returns the stored CoverBlockInfo itself, so changes made through the returned object show
	 * up in this one.
	 */
	@JSONField(name = "first_cover_area_info")
	public CoverBlockInfo getFirstCoverAreaInfo() {
		return firstCoverAreaInfo;
	}

	@JSONField(name = "first_cover_area_info")
	public void setFirstCoverAreaInfo(CoverBlockInfo firstCoverAreaInfo) {
		this.firstCoverAreaInfo = firstCoverAreaInfo;
	}

	@JSONField(name = "first_cover_area_rate")
	public double getFirstCoverRate() {
		return firstCoverRate;
	}

	@JSONField(name = "first_cover_area_rate")
	public void setFirstCoverRate(double firstCoverRate) {
		this.firstCoverRate = firstCoverRate;
	}

	@JSONField(name = "second_cover_area_url")
	public String getSecondCoverAreaUrl() {
		return secondCoverAreaUrl;
	}

	@JSONField(name = "second_cover_area_url")
	public void setSecondCoverAreaUrl(String secondCoverAreaUrl) {
		this.secondCoverAreaUrl = secondCoverAreaUrl;
	}

	@JSONField(name = "second_cover_area_info")
	public CoverBlockInfo getSecondCoverAreaInfo() {
		return secondCoverAreaInfo;
	}

	@JSONField(name = "second_cover_area_info")
	public void setSecondCoverAreaInfo(CoverBlockInfo secondCoverAreaInfo) {
		this.secondCoverAreaInfo = secondCoverAreaInfo;
	}

	@JSONField(name = "second_cover_area_rate")
	public double getSecondCoverRate() {
		return secondCoverRate;
	}

	@JSONField(name = "second_cover_area_rate")
	public void setSecondCoverRate(double secondCoverRate) {
		this.secondCoverRate = secondCoverRate;
	}

	@JSONField(name = "final_cover_area_url")
	public String getFinalCoverAreaUrl() {
		return finalCoverAreaUrl;
	}

	@JSONField(name = "final_cover_area_url")
	public void setFinalCoverAreaUrl(String finalCoverAreaUrl) {
		this.finalCoverAreaUrl = finalCoverAreaUrl;
	}

	@JSONField(name = "final_cover_area_info")
	public CoverBlockInfo getFinalCoverAreaInfo() {
		return finalCoverAreaInfo;
	}

	@JSONField(name = "final_cover_area_info")
	public void setFinalCoverAreaInfo(CoverBlockInfo finalCoverAreaInfo) {
		this.finalCoverAreaInfo = finalCoverAreaInfo;
	}

	@JSONField(name = "final_cover_area_rate")
	public double getFinalCoverRate() {
		return finalCoverRate;
	}

	@JSONField(name = "final_cover_area_rate")
	public void setFinalCoverRate(double finalCoverRate) {
		this.finalCoverRate = finalCoverRate;
	}

	@JSONField(name = "first_time_rate_info")
	public TimeRateInfo getFirstStayTimeInfo() {
		return firstStayTimeInfo;
	}
	
	@JSONField(name = "first_time_rate_info")
	public void setFirstStayTimeInfo(TimeRateInfo firstStayTimeInfo) {
		this.firstStayTimeInfo = firstStayTimeInfo;
	}

	@JSONField(name = "second_time_rate_info")
	public TimeRateInfo getSecondStayTimeInfo() {
		return secondStayTimeInfo;
	}

	@JSONField(name = "second_time_rate_info")
	public void setSecondStayTimeInfo(TimeRateInfo secondStayTimeInfo) {
		this.secondStayTimeInfo = secondStayTimeInfo;
	}

	@JSONField(name = "final_time_rate_info")
	public TimeRateInfo getFinalStayTimeInfo() {
		return finalStayTimeInfo;
	}

	@JSONField(name = "final_time_rate_info")
	public void setFinalStayTimeInfo(TimeRateInfo finalStayTimeInfo) {
		this.finalStayTimeInfo = finalStayTimeInfo;
	}

	/**
	 * Prints only the three heat-map URLs and the two status values. The sprint, cover-area and
	 * time-rate fields are left out, so log output built from this string does not show them.
	 */
	@Override
	public String toString() {
		return "HeatMapInfo{" +
				"finalUrl='" + finalUrl + '\'' +
				", firstHalfUrl='" + firstHalfUrl + '\'' +
				", secondHalfUrl='" + secondHalfUrl + '\'' +
				", forceDrawStatus=" + forceDrawStatus +
				", pointCountStatus=" + pointCountStatus +
				'}';
	}

}

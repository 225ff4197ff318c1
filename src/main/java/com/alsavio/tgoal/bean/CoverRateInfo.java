/*
 * Carries one set of averaged coverage values, a total and one per colour, plus a free-text
 * description. Fastjson maps each rate to a snake_case key.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class CoverRateInfo {
	/**
	 * All rates are doubles that default to 0.0 when their key is absent from parsed JSON.
	 */
	private double blueCoverRate; //蓝色平均值
	/**
	 * The JSON key for this total is cover_rate, not a name built from the field.
	 */
	private double totalCoverRate; //自身总平均值
	private double greenCoverRate; //绿色平均值
	private double redCoverRate; //红色平均值
	private double yellowCoverRate; //黄色平均值
	
	/**
	 * desc has no JSONField annotation, so fastjson takes its key, desc, from the getter and
	 * setter names.
	 */
	private String desc;

	@JSONField(name = "blue_rate")
	public double getBlueCoverRate() {
		return blueCoverRate;
	}

    @JSONField(name = "blue_rate")
	public void setBlueCoverRate(double blueCoverRate) {
		this.blueCoverRate = blueCoverRate;
	}

	@JSONField(name = "cover_rate")
	public double getTotalCoverRate() {
		return totalCoverRate;
	}

	@JSONField(name = "cover_rate")
	public void setTotalCoverRate(double totalCoverRate) {
		this.totalCoverRate = totalCoverRate;
	}

	@JSONField(name = "green_rate")
	public double getGreenCoverRate() {
		return greenCoverRate;
	}

	@JSONField(name = "green_rate")
	public void setGreenCoverRate(double greenCoverRate) {
		this.greenCoverRate = greenCoverRate;
	}

	@JSONField(name = "red_rate")
	public double getRedCoverRate() {
		return redCoverRate;
	}

	@JSONField(name = "red_rate")
	public void setRedCoverRate(double redCoverRate) {
		this.redCoverRate = redCoverRate;
	}

	@JSONField(name = "yellow_rate")
	public double getYellowCoverRate() {
		return yellowCoverRate;
	}

	@JSONField(name = "yellow_rate")
	public void setYellowCoverRate(double yellowCoverRate) {
		this.yellowCoverRate = yellowCoverRate;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}

}

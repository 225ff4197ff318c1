package com.alsavio.tgoal.bean;

import java.util.List;

/**
 * A province of assets/area.xml with its cities.
 */
public class ProvinceInfo extends AreaInfo {

	private List<CityInfo> citys;

	public List<CityInfo> getCitys() {
		return citys;
	}

	public void setCitys(List<CityInfo> citys) {
		this.citys = citys;
	}
}

package com.alsavio.tgoal.bean;

import java.util.List;

/**
 * A city of assets/area.xml with its regions.
 */
public class CityInfo extends AreaInfo {

	private List<RegionInfo> regions;

	public List<RegionInfo> getRegions() {
		return regions;
	}

	public void setRegions(List<RegionInfo> regions) {
		this.regions = regions;
	}
}

/*
 * Holds four corner points parsed by fastjson from "point_a" to "point_d", each a nested object
 * read through Location's "lon" and "lat" keys. This class and Location both implement
 * Serializable, so the whole set can be passed by Java serialisation.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * The four corner points of a court as the server has normalised them.
 */
public class CourtPreViewInfo implements Serializable {

	/**
	 * Any corner whose key is missing stays null; the class does not check that all four arrived.
	 */
	private Location locationA;
	private Location locationB;
	private Location locationC;
	private Location locationD;

	@JSONField(name = "point_a")
	public Location getLocationA() {
		return locationA;
	}

	@JSONField(name = "point_a")
	public void setLocationA(Location locationA) {
		this.locationA = locationA;
	}

	@JSONField(name = "point_b")
	public Location getLocationB() {
		return locationB;
	}

	@JSONField(name = "point_b")
	public void setLocationB(Location locationB) {
		this.locationB = locationB;
	}

	@JSONField(name = "point_c")
	public Location getLocationC() {
		return locationC;
	}

	@JSONField(name = "point_c")
	public void setLocationC(Location locationC) {
		this.locationC = locationC;
	}

	@JSONField(name = "point_d")
	public Location getLocationD() {
		return locationD;
	}

	@JSONField(name = "point_d")
	public void setLocationD(Location locationD) {
		this.locationD = locationD;
	}
}

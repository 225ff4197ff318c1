/*
 * Holds one point that fastjson reads and writes under the keys "lon" and "lat"; the court beans
 * nest it for their centre and corners.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * A point given by longitude and latitude; the server names them "lon" and "lat".
 */
public class Location implements Serializable {

	private double longitude;
	private double latitude;

	@JSONField(name = "lon")
	public double getLongitude() {
		return longitude;
	}

	@JSONField(name = "lon")
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	@JSONField(name = "lat")
	public double getLatitude() {
		return latitude;
	}

	@JSONField(name = "lat")
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * The no-argument constructor lets fastjson create the object before it calls the setters.
	 */
	public Location() {
	}

	/**
	 * Longitude comes first, then latitude, the reverse of the usual lat/lon order; swapping the
	 * two still compiles.
	 */
	public Location(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}
}

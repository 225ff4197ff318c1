package com.alsavio.tgoal.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A place of assets/area.xml (province, city or region): its id, its name and the places
 * under it.
 */
public class AreaInfo implements Serializable {

	private long id;
	private String name;
	private ArrayList<AreaInfo> subAreaList;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<AreaInfo> getSubAreaList() {
		return subAreaList;
	}

	public void setSubAreaList(ArrayList<AreaInfo> subAreaList) {
		this.subAreaList = subAreaList;
	}
}

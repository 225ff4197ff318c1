/*
 * Adds a type value, read from the type key, to the inherited player fields; the inherited
 * toString does not show it.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class TeammateInfo extends TeamPlayerInfo {

	private int teammateType;

	@JSONField(name = "type")
	public int getTeammateType() {
		return this.teammateType;
	}

	@JSONField(name = "type")
	public void setTeammateType(int teammateType) {
		this.teammateType = teammateType;
	}

}

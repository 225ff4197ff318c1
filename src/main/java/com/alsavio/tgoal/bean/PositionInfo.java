/*
 * Maps a JSON object whose position key serves as the IInfo id and whose user_mess key holds a
 * nested PositionMess.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.t.seldetro.bean.IInfo;

public class PositionInfo implements IInfo {

	/**
	 * Package-private, so other classes in this package can read it directly without the getter.
	 */
	long position;
	PositionMess positionMess;

	@Override
	@JSONField(name = "position")
	public long getId() {
		return position;
	}

	@Override
	@JSONField(name = "position")
	public void setId(long pos) {
		this.position = pos;
	}

	@JSONField(name = "user_mess")
	public void setPositionMess(PositionMess positionMess) {
		this.positionMess = positionMess;
	}

	@JSONField(name = "user_mess")
	public PositionMess getPositionMess() {
		return this.positionMess;
	}
}

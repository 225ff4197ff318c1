/*
 * Stateless TaskMark subtype; toString returns fixed text rather than the inherited one.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/**
 * Shop info task
 */
public class GetShopInfoTaskMark extends TaskMark {
	
	@Override
	public String toString() {
		return "GetShopInfoTaskMark []";
	}
}

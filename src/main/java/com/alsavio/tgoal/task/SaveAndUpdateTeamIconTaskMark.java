/*
 * Stateless TaskMark subtype; toString prints "SaveAndUpdateTeamIconTaskMark{} " followed by the
 * inherited text.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/***
 * save and update team icon.
 */
public class SaveAndUpdateTeamIconTaskMark extends TaskMark {

	@Override
	public String toString() {
		return "SaveAndUpdateTeamIconTaskMark{" + "} " + super.toString();
	}

}

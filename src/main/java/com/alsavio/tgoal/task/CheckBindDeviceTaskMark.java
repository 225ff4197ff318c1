/*
 * Memberless TaskMark whose toString returns a fixed literal and ignores any inherited state.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class CheckBindDeviceTaskMark extends TaskMark {
	 @Override
	    public String toString( ) {
		  return "CheckBindDeviceTaskMark []";
	    }
}

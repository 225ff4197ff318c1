/*
 * Empty TaskMark subclass; every field and method comes from TaskMark.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class KickTaskMark extends TaskMark {

}

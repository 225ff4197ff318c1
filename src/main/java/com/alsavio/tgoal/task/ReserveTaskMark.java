/*
 * Declares nothing itself; all behaviour is inherited from TaskMark.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class ReserveTaskMark extends TaskMark {
}

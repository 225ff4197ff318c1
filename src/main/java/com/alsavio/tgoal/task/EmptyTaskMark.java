/*
 * Adds nothing to TaskMark, so all of its behaviour is inherited.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class EmptyTaskMark extends TaskMark {

}

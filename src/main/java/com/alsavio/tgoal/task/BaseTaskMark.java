/*
 * Adds nothing to TaskMark; only its class sets it apart from other marks.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class BaseTaskMark extends TaskMark {
    
    
}

/*
 * Empty TaskMark subtype; its class alone tells it apart from other marks.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class IdleTaskMark extends TaskMark {
    
}

package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/**
 * Quit task
 */
public class QuitTaskMark extends TaskMark {

}

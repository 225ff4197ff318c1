/*
 * Empty PageTaskMark subtype; all its behaviour comes from PageTaskMark.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.PageTaskMark;

public class GenericTaskMark extends PageTaskMark {
}

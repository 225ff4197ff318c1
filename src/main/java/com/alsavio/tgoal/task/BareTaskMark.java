/*
 * Adds no members to TaskMark, so its instances differ from TaskMark only by type.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class BareTaskMark extends TaskMark {
}

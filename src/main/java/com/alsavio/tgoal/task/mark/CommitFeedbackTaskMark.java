/*
 * Empty subclass in the mark subpackage; it relies wholly on TaskMark.
 */
package com.alsavio.tgoal.task.mark;

import com.seldetro.data.type.TaskMark;

public class CommitFeedbackTaskMark extends TaskMark {
}

package com.t.seldetro.data.mark;

import com.seldetro.data.type.TaskMark;

/**
 * Base of the task marks that local services create for themselves.
 */
public abstract class BaseTaskMark extends TaskMark {
}

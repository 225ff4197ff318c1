/*
 * Callback that receives a task's mark, any ActionException, and the result object.
 */
package com.seldetro.data;

import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;

public interface ResultReceiver {
	
	public void receiveResult(TaskMark mark, ActionException ex, Object result);

}

/*
 * Keeps each task's payload in the inherited resultData field and leaves faults to the base
 * handling.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

public class TaskResultCallback extends PhoBaseHandler<PhoApplication> {
	private static final String logTag = TaskResultCallback.class.getSimpleName();
	
	public TaskResultCallback(PhoApplication app, ResultReceiver resultReceiver) {
		super(app, resultReceiver);
	}

	@Override
	public String TAG() {
		return logTag ;
	}

	@Override
	public void handleResult(TaskResult result) {
		// There is no cast or null check, so any payload type is accepted and null overwrites an
		// earlier value.
		resultData = result.getResultData() ;
	}

	@Override
	public void handleFault(TaskResult result) {
		super.handleFault(result) ;
	}

}

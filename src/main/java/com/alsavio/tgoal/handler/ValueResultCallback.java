/*
 * Keeps each task's payload in the inherited resultData field. Faults are left to the base class,
 * since handleFault is not overridden.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

public class ValueResultCallback extends PhoBaseHandler<PhoApplication> {
	private static final String logTag = ValueResultCallback.class.getSimpleName();

	public ValueResultCallback(PhoApplication app, ResultReceiver resultReceiver) {
		super(app, resultReceiver);
	}

	@Override
	public String TAG() {
		return logTag;
	}
	
	@Override
	public void handleResult(TaskResult result) {
		resultData = result.getResultData() ;
	}
}

/*
 * Copies each task's payload into the inherited resultData field. Faults are left to the base
 * class, since handleFault is not overridden.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

public class ResultValueCallback extends PhoBaseHandler<PhoApplication> {
	
	/**
	 * This tag is public, so it can be read outside the class.
	 */
	public static final String logTag = ResultValueCallback.class.getSimpleName();

	public ResultValueCallback(PhoApplication app, ResultReceiver resultReceiver) {
		super(app, resultReceiver);
	}

	@Override
	public String TAG() {
		return logTag ;
	}
	
	@Override
	public void handleResult(TaskResult result) {
		resultData = result.getResultData() ;
	}

}

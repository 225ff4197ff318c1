/*
 * Accepts a task's result and does nothing with it. Failures fall to whatever the base class does,
 * since handleFault is not overridden.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

public class NoOpCallback extends PhoBaseHandler<PhoApplication> {
	
	private static final String logTag = NoOpCallback.class.getSimpleName() ;

	public NoOpCallback(PhoApplication app, ResultReceiver resultReceiver) {
		super(app, resultReceiver);
	}

	@Override
	public String TAG() {
		return logTag ;
	}
	
	@Override
	public void handleResult(TaskResult result) {
	}

}

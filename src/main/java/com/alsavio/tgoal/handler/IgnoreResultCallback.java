/*
 * Drops successful task results without touching state or posting messages, while faults still go
 * through the base handling.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

public class IgnoreResultCallback extends PhoBaseHandler<PhoApplication> {

	@Override
	public String TAG() {
		return IgnoreResultCallback.class.getSimpleName() ;
	}
	
	public IgnoreResultCallback(PhoApplication app, ResultReceiver resultReceiver) {
		super(app, resultReceiver);
	}
	
	/**
	 * Left empty, so this callback never sets resultData.
	 */
	@Override
	public void handleResult(TaskResult result) {
		
	}

	@Override
	public void handleFault(TaskResult result) {
		super.handleFault(result) ;
	}

}

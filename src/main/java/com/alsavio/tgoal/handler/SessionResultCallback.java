/*
 * Stores a task's payload in the inherited resultData field after passing the same result to the
 * base handleFault.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

public class SessionResultCallback extends PhoBaseHandler<PhoApplication> {
	private static final String logTag = MatchInviteCallback.class.getSimpleName();

	public SessionResultCallback(PhoApplication app, ResultReceiver resultReceiver) {
		super(app, resultReceiver);
	}

	@Override
	public String TAG() {
		return logTag;
	}
	
	@Override
	public void handleResult(TaskResult result) {
		super.handleFault(result);
		// resultData is assigned even when the payload is null.
		resultData = result.getResultData() ;
	}
}

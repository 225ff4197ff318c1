/*
 * Keeps the client update info from a task in the inherited resultData field. It overrides
 * onTaskResult with an empty body, so whatever the base class does there does not run for this
 * callback.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.ClientUpdateInfo;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;
import com.seldetro.data.type.TaskMark;

public class ClientUpdateCallback extends PhoBaseHandler<PhoApplication>{
	
	private static final String logTag = ClientUpdateCallback.class.getSimpleName();
	
	public ClientUpdateCallback(PhoApplication app, ResultReceiver resultReceiver) {
		super(app, resultReceiver);
	}

	@Override
	protected void onTaskResult(TaskMark taskMark, TaskResult result) {
		
	}

	@Override
	public void handleResult(TaskResult result) {
		ClientUpdateInfo info = (ClientUpdateInfo) result.getResultData();
		// A null payload leaves resultData unchanged.
		if(info != null){
			resultData = info ;
		}
	}

	@Override
	public String TAG() {
		return logTag;
	}


}

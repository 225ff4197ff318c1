/*
 * Stores a task's payload in the inherited resultData field, and passes faults only to the base
 * handling.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

public class StoredResultCallback extends PhoBaseHandler<PhoApplication> {
	private String cachedString ;

	@Override
	public String TAG() {
		return StoredResultCallback.class.getSimpleName() ;
	}
	
	public StoredResultCallback(PhoApplication app, ResultReceiver resultReceiver) {
		super(app, resultReceiver);
	}
	
	@Override
	public void handleResult(TaskResult result) {
		 // The payload replaces any earlier value, including with null.
		 resultData = result.getResultData() ;
	}

	@Override
	public void handleFault(TaskResult result) {
		super.handleFault(result) ;
	}

}

/*
 * Hands the task's result data straight to the inherited result field, with no cast, cache or
 * message, and reports its simple class name as its tag.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

public class DirectResultHandler extends PhoBaseHandler<PhoApplication> {
	
    public DirectResultHandler(PhoApplication application, ResultReceiver receiver) {
        super(application, receiver);
    }
    
	@Override
	public String TAG() {
		return DirectResultHandler.class.getSimpleName();
	}

	@Override
	public void handleResult(TaskResult result) {
		this.result = result.getResultData();
	}


}

/*
 * Assigns the task's result data directly to the inherited result field and reports its simple
 * class name as its tag; no other state is touched.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

public class SimpleResultHandler extends PhoBaseHandler<PhoApplication> {
	
    public SimpleResultHandler(PhoApplication application, ResultReceiver receiver) {
        super(application, receiver);
    }
    
	@Override
	public String TAG() {
		return SimpleResultHandler.class.getSimpleName();
	}

	@Override
	public void handleResult(TaskResult result) {
		this.result = result.getResultData();
	}


}

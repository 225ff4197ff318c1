/*
 * Reports its simple class name as its tag. handleResult assigns the data unchanged, with no null
 * check or cast.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

/**
 * 简单返回数据Handler
 * 直接返回结果数据
 */
public class PlainResultHandler extends PhoBaseHandler<PhoApplication> {

	@Override
	public String TAG() {
		return PlainResultHandler.class.getSimpleName();
	}

    public PlainResultHandler(PhoApplication application, ResultReceiver receiver) {
        super(application, receiver);
    }

    @Override
    public void handleResult(TaskResult result) {
		// Whatever type the task produced, including null, becomes the result.
		this.result = result.getResultData();
	}
}

/*
 * Stores the advertisement data a task returns as JSON in shared preferences. Faults get only the
 * shared base handling.
 */
package com.alsavio.tgoal.handler;

import com.alibaba.fastjson.JSON;
import com.alsavio.tgoal.PhoApplication;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

/**
 * 广告
 */
public class AdInfoHandler extends PhoBaseHandler<PhoApplication> {

    private static final String tag = AdInfoHandler.class.getSimpleName();

	public AdInfoHandler(PhoApplication app,ResultReceiver resultReceiver) {
		super(app, resultReceiver);
	}
    
    @Override
    public String TAG() {
        return tag;
    }

	@Override
	public void handleResult(TaskResult taskResult) {
		if (taskResult.getResultData() != null) {
			// fastjson turns the result object into a string so shared preferences can hold it. A
			// null result leaves the stored value as it was.
			AppManagers.getSharedPrefManager().saveADInfo(JSON.toJSONString(taskResult.getResultData()));
		}
	}

	@Override
	public void handleFault(TaskResult taskResult) {
		super.handleFault(taskResult);
	}
}

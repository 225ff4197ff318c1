/*
 * Stores the list of bindable devices returned by a task in the raw cache, and sends no reply
 * message.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

import java.util.List;

public class CanBindDeviceCallback extends PhoBaseHandler<PhoApplication> {
	
	private static final String logTag = CanBindDeviceCallback.class
			.getSimpleName();

	public CanBindDeviceCallback(PhoApplication app,
			ResultReceiver resultReceiver) {
		super(app, resultReceiver);
	}

	@Override
	public String TAG() {
		return logTag;
	}
	
	@Override
	public void handleResult(TaskResult result) {
		// A null payload is passed straight to the cache setter rather than skipped.
		List deviceList = (List)result.getResultData();
		AppManagers.getPhoRawCache().setCanBindDeviceCache(deviceList);
	}

}

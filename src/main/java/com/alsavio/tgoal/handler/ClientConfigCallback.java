/*
 * Saves the client configuration returned by a task, typed as a TeamActivityInfo, into shared
 * preferences.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.TeamActivityInfo;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

public class ClientConfigCallback extends PhoBaseHandler<PhoApplication> {

	@Override
	public String TAG() {
		return ClientConfigCallback.class.getSimpleName();
	}

	public ClientConfigCallback(PhoApplication app,
			ResultReceiver resultReceiver) {
		super(app, resultReceiver);
	}

	@Override
	public void handleResult(TaskResult result) {
		TeamActivityInfo info = (TeamActivityInfo) result.getResultData();
		// A null payload is skipped, so the previously saved configuration stays in place.
		if (info != null) {
			AppManagers.getSharedPrefManager().setClientConfigInfo(info);
		}
	}
}

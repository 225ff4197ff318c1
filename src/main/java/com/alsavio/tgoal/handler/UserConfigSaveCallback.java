/*
 * Saves a user config to shared preferences once the task succeeds, taking it from the result's
 * attachment rather than from the response payload.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.t.seldetro.bean.UserConfig;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

public class UserConfigSaveCallback extends PhoBaseHandler<PhoApplication> {
	private static final String logTag = UserConfigSaveCallback.class.getSimpleName() ;
	
	public UserConfigSaveCallback(PhoApplication app, ResultReceiver resultReceiver) {
		super(app, resultReceiver);
	}

	@Override
	public String TAG() {
		return logTag;
	}
	
	@Override
	public void handleResult(TaskResult result) {
		// The attachment must be a UserConfig or the cast fails.
		UserConfig userConfig = (UserConfig)result.getAttach();
		AppManagers.getSharedPrefManager().saveUserConfig(userConfig);
	}

}

/*
 * Passes firmware update info from a task to the firmware update manager, and on failure posts
 * message 5031 carrying the exception's message.
 */
package com.alsavio.tgoal.handler;

import android.os.Message;

import com.alsavio.tgoal.PhoApplication;
import com.t.goal.ble.bean.FireWareUpdateInfo;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;
import com.t.seldetro.service.ActionException;

public class FirmwareUpdateCallback extends PhoBaseHandler<PhoApplication> {
	
	private static final String logTag = FirmwareUpdateCallback.class.getSimpleName();

	public FirmwareUpdateCallback(PhoApplication app,
			ResultReceiver resultReceiver) {
		super(app, resultReceiver);
	}

	@Override
	public String TAG() {
		return logTag;
	}
	
	@Override
	public void handleResult(TaskResult result) {
		FireWareUpdateInfo updateInfo = (FireWareUpdateInfo)result.getResultData();
		// A null payload is ignored and the manager is not called.
		if(updateInfo != null){
			//调用另一个升级管理类FirmwareUpdateManager
			AppManagers.getFirmwareUpdateManager().setFireWareUpdateInfo(updateInfo);
		}
		
	}
	
	@Override
	public void handleFault(TaskResult result) {
		super.handleFault(result);
		ActionException actionException = result.getActionException();
		// Without an action exception nothing is posted. The message text is used unchecked, so
		// obj may be null or empty.
		if(actionException != null){
			Message msg = Message.obtain();
			msg.obj = (String)actionException.getExMessage();
			msg.what = 5031;
			AppManagers.handleMobMessage(msg);
		}
	}

}

/*
 * Reports the outcome of creating a court. On success it clears the saved match info and posts
 * message 5029 with the CreateCourtResult. On failure it runs the base fault handling, then posts
 * 5030 with the error text when there is any.
 */
package com.alsavio.tgoal.handler;

import android.os.Message;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.CreateCourtResult;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;
import com.t.seldetro.util.CommonUtils;

public class CreateCourtCallback extends PhoBaseHandler<PhoApplication> {
	
	public CreateCourtCallback(PhoApplication app, ResultReceiver resultReceiver) {
		super(app, resultReceiver);
	}

	@Override
	public String TAG() {
		return CreateCourtCallback.class.getSimpleName();
	}

	
	@Override
	public void handleResult(TaskResult result) {
		CreateCourtResult courtResult = (CreateCourtResult) result.getResultData();
		// Clearing happens before the message is posted, so the receiver already finds no saved
		// match.
		AppManagers.getSharedPrefManager().clearMatchInfo() ;
		Message msg = Message.obtain();
		msg.what = 5029;
		msg.obj = (CreateCourtResult) courtResult;
		AppManagers.handleMobMessage(msg);
	}

	@Override
	public void handleFault(TaskResult result) {
		super.handleFault(result);
		Message msg = Message.obtain();
		msg.what = 5030;
		if(!CommonUtils.isEmptyString(result.getActionException().getExMessage())){
			msg.obj = (String) result.getActionException().getExMessage();
		}
		AppManagers.handleMobMessage(msg);
	}

}

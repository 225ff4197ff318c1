/*
 * Applies a nickname change on success by taking the new nick from the task's NickTaskMark rather
 * than from the result, saving it on the stored user and posting 5008. On failure it posts 5009
 * with any error text.
 */
package com.alsavio.tgoal.handler;

import android.os.Message;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.task.NickTaskMark;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;
import com.t.seldetro.util.CommonUtils;

public class NickNameCallback extends PhoBaseHandler<PhoApplication> {
	
	
	@Override
	public String TAG() {
		return NickNameCallback.class.getSimpleName();
	}

	public NickNameCallback(PhoApplication app,
			ResultReceiver resultReceiver) {
		super(app, resultReceiver);
	}
	
	@Override
	public void handleResult(TaskResult result) {
		BaseUserInfo user = AppManagers.getSharedPrefManager().getUserInfo();
		NickTaskMark nickTaskMark = (NickTaskMark) result.getTaskMark();
		// The nick comes from the request mark, so the task must have been started with a
		// NickTaskMark or the cast fails.
		user.setNickName(nickTaskMark.getNick());
		AppManagers.getSharedPrefManager().saveUserInfo(user);
		Message msg = Message.obtain();
		msg.what = 5008;
		AppManagers.handleMobMessage(msg);
	}

	@Override
	public void handleFault(TaskResult result) {
		super.handleFault(result);
		Message msg = Message.obtain();
		msg.what = 5009;
		if(!CommonUtils.isEmptyString(result.getActionException().getExMessage())){
			msg.obj = (String) result.getActionException().getExMessage();
		}
		AppManagers.handleMobMessage(msg);
	}

}

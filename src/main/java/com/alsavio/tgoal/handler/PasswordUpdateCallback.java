/*
 * On a successful password change it stores the new password, Base64-encoded, in the saved account
 * info and posts 5023. On failure it posts 5024 with any error text.
 */
package com.alsavio.tgoal.handler;

import android.os.Message;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.task.UserPassStrTaskMark;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.util.crypto.HashUtils;

public class PasswordUpdateCallback extends PhoBaseHandler<PhoApplication> {

	
	@Override
	public String TAG() {
		return PasswordUpdateCallback.class.getSimpleName();
	}
	
	public PasswordUpdateCallback(PhoApplication app,
			ResultReceiver resultReceiver) {
		super(app, resultReceiver);
	}
	
	@Override
	public void handleResult(TaskResult result) {
		UserPassStrTaskMark passStrTaskMark = (UserPassStrTaskMark) result
				.getTaskMark();
		BaseUserInfo info = AppManagers.getSharedPrefManager()
				.getUserAccountInfo();
		// The new password comes from the task's UserPassStrTaskMark, not from the result, and is
		// Base64-encoded before saving. RegisterCallback writes account info in the same form, so
		// either path leaves this field in one format.
		info.setPassWord(HashUtils.encodeBase64(passStrTaskMark
				.getUserPassStr()));
		AppManagers.getSharedPrefManager().saveUserAccountInfo(info);
		Message msg = Message.obtain();
		msg.what = 5023;
		AppManagers.handleMobMessage(msg);
	}

	@Override
	public void handleFault(TaskResult result) {
		super.handleFault(result);
		Message msg = Message.obtain();
		msg.what = 5024;
		if(!CommonUtils.isEmptyString(result.getActionException().getExMessage())){
			msg.obj = (String) result.getActionException().getExMessage();
		}
		AppManagers.handleMobMessage(msg);
	}

}

/*
 * Handles a registration reply. The returned user gets its phone and password from the task's
 * RegisterTaskMark, is flagged as needing registration, is saved, and 5000 is posted. The account
 * info is then updated with the same phone and the Base64-encoded password. Failures post 5001
 * with any error text.
 */
package com.alsavio.tgoal.handler;

import android.os.Message;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.task.RegisterTaskMark;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.util.crypto.HashUtils;

public class RegisterCallback extends PhoBaseHandler<PhoApplication> {
	
	
	@Override
	public String TAG() {
		return RegisterCallback.class.getSimpleName();
	}

	public RegisterCallback(PhoApplication app,
			ResultReceiver resultReceiver) {
		super(app, resultReceiver);
	}
	
	@Override
	public void handleResult(TaskResult result) {
		RegisterTaskMark taskMark = (RegisterTaskMark) result.getTaskMark();
		BaseUserInfo info = (BaseUserInfo) result.getResultData();
		// A null payload saves nothing and posts no message.
		if(info != null){
			info.setUserPhone(taskMark.getPhone());
			// Here the password is stored as typed, while the account copy below holds it
			// Base64-encoded, so the two stores keep different forms.
			info.setPassWord(taskMark.getPassword());
			info.setNeedRegist(true);
			AppManagers.getSharedPrefManager().saveUserInfo(info);
			Message msg = Message.obtain();
			msg.what = 5000;
			AppManagers.handleMobMessage(msg);
			BaseUserInfo userInfo = AppManagers.getSharedPrefManager().getUserAccountInfo();
			userInfo.setUserPhone(taskMark.getPhone());
			userInfo.setPassWord(HashUtils.encodeBase64(taskMark.getPassword()));
			AppManagers.getSharedPrefManager().saveUserAccountInfo(userInfo);
		}
	}

	@Override
	public void handleFault(TaskResult result) {
		super.handleFault(result);
		Message msg = Message.obtain();
		msg.what = 5001;
		if(!CommonUtils.isEmptyString(result.getActionException().getExMessage())){
			msg.obj = (String) result.getActionException().getExMessage();
		}
		AppManagers.handleMobMessage(msg);
	}

}

/*
 * After a successful phone change it writes the new phone from the task's PhonePassVCodeTaskMark
 * onto the stored user, saves the user and posts 5020. On failure it posts 5021 with any error
 * text.
 */
package com.alsavio.tgoal.handler;

import android.os.Message;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.task.PhonePassVCodeTaskMark;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;
import com.t.seldetro.util.CommonUtils;

public class UserPhoneUpdateCallback extends PhoBaseHandler<PhoApplication> {

	
	@Override
	public String TAG() {
		return UserPhoneUpdateCallback.class.getSimpleName();
	}
	
	public UserPhoneUpdateCallback(PhoApplication app,
			ResultReceiver resultReceiver) {
		super(app, resultReceiver);
	}
	
	@Override
	public void handleResult(TaskResult result) {
		// The phone comes from the request mark, not from the result payload, so the task must
		// have been started with a PhonePassVCodeTaskMark.
		PhonePassVCodeTaskMark phonePassVCodeTaskMark = (PhonePassVCodeTaskMark) result.getTaskMark();
		BaseUserInfo info = AppManagers.getSharedPrefManager().getUserInfo();
		info.setUserPhone(phonePassVCodeTaskMark.getPhone());
		AppManagers.getSharedPrefManager().saveUserInfo(info);
		BaseUserInfo userInfo = AppManagers.getSharedPrefManager().getUserInfo();
		userInfo.setUserPhone(phonePassVCodeTaskMark.getPhone());
		AppManagers.getSharedPrefManager().saveUserInfo(info);
		// Posting follows the save, so the stored user info already has the new phone when 5020
		// goes out.
		Message msg = Message.obtain();
		msg.what = 5020;
		AppManagers.handleMobMessage(msg);
	}

	@Override
	public void handleFault(TaskResult result) {
		super.handleFault(result);
		Message msg = Message.obtain();
		msg.what = 5021;
		if(!CommonUtils.isEmptyString(result.getActionException().getExMessage())){
			msg.obj = (String) result.getActionException().getExMessage();
		}
		AppManagers.handleMobMessage(msg);
	}

}

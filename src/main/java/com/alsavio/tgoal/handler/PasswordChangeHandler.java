/*
 * After a password change task succeeds, saves the new password from the task mark into the stored
 * user info and posts message 5025 to the application. On failure it posts 5026, with the
 * exception text when there is any.
 */
package com.alsavio.tgoal.handler;

import android.os.Message;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.task.PassChangeTaskMark;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;
import com.t.seldetro.util.CommonUtils;

/**
 * 密码修改Handler
 */
public class PasswordChangeHandler extends PhoBaseHandler<PhoApplication> {
	
	@Override
	public String TAG() {
		return PasswordChangeHandler.class.getSimpleName();
	}


	public PasswordChangeHandler(PhoApplication application, ResultReceiver receiver) {
		super(application, receiver);
	}
	
    @Override
    public void handleResult(TaskResult result) {
		// The task mark must be a PassChangeTaskMark. It is the only source of the new password,
		// since the result data is ignored.
		PassChangeTaskMark taskMark = (PassChangeTaskMark) result.getTaskMark();
		BaseUserInfo userInfo = mApp.getSharedPrefManager().getUserInfo();
		userInfo.setPassWord(taskMark.getNewPass());
		mApp.getSharedPrefManager().saveUserInfo(userInfo);
		Message msg = Message.obtain();
		msg.what = 5025;
		mApp.handleMobMessage(msg);
	}
	
    @Override
    public void handleFault(TaskResult result) {
		super.handleFault(result);
		Message msg = Message.obtain();
		msg.what = 5026;
		if (!CommonUtils.isEmptyString(result.getActionException().getExMessage())) {
			msg.obj = result.getActionException().getExMessage();
		}
		mApp.handleMobMessage(msg);
	}

}

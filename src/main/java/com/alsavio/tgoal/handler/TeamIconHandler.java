/*
 * When a task returns a non-empty icon URL, it becomes the result, is stored as the team icon in
 * the saved user info, and message 5035 is posted to the application.
 */
package com.alsavio.tgoal.handler;

import android.os.Message;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;
import com.t.seldetro.util.CommonUtils;

public class TeamIconHandler extends PhoBaseHandler<PhoApplication> {
	
	@Override
	public String TAG() {
		return TeamIconHandler.class.getSimpleName();
	}

	private String avatarUrl;
	
	public TeamIconHandler(PhoApplication application, ResultReceiver receiver) {
		super(application, receiver);
	}
	
	public void handleResult(TaskResult result) {
		// 获得球队图标地址
		avatarUrl = (String) result
				.getResultData();
		// 更新用户信息中的球队图标地址
		if (!CommonUtils.isEmptyString(avatarUrl)) {
			this.result = avatarUrl;
			BaseUserInfo userInfo = mApp.getSharedPrefManager()
					.getUserInfo();
			// If getTeamInfo() returns null, this call throws a NullPointerException.
			userInfo.getTeamInfo().setTeamIcon(avatarUrl);
			mApp.getSharedPrefManager().saveUserInfo(userInfo);
			Message msg = Message.obtain();
			msg.what = 5035;
			mApp.handleMobMessage(msg);
		}
	}
	
	/**
	 * Failure handling stays with the base class; no message is posted.
	 */
	public void handleFault(TaskResult result) {
		super.handleFault(result);
	}

}

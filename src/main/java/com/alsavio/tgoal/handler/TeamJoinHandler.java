/*
 * On a successful join, puts the TeamInfo attached to the task into the saved user info and posts
 * message 5035. A failure posts 5036, carrying the exception message as the object when that
 * message is non-empty.
 */
package com.alsavio.tgoal.handler;

import android.os.Message;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.TeamInfo;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;
import com.t.seldetro.util.CommonUtils;

public class TeamJoinHandler extends PhoBaseHandler<PhoApplication> {

	@Override
	public String TAG() {
		return TeamJoinHandler.class.getSimpleName();
	}


	public TeamJoinHandler(PhoApplication application, ResultReceiver receiver) {
		super(application, receiver);
	}

	@Override
	public void handleResult(TaskResult result) {
		// The team comes from the task attachment, not the result data; a null attachment is
		// passed straight to setTeamInfo.
		TeamInfo teamInfo = (TeamInfo)result.getAttach();
		BaseUserInfo userInfo = mApp.getSharedPrefManager().getUserInfo();
		userInfo.setTeamInfo(teamInfo);
		mApp.getSharedPrefManager().saveUserInfo(userInfo);
		Message msg = Message.obtain();
		msg.what = 5035;
		mApp.handleMobMessage(msg);
	}

	@Override
	public void handleFault(TaskResult result) {
		super.handleFault(result);
		Message msg = Message.obtain();
		msg.what = 5036;
		if (!CommonUtils.isEmptyString(result.getActionException().getExMessage())) {
			msg.obj = result.getActionException().getExMessage();
		}
		mApp.handleMobMessage(msg);
	}

}

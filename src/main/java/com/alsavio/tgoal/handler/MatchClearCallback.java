/*
 * On success it clears the saved match info and the stored user's invite, then posts 5027. On
 * failure it posts 5028 with any error text.
 */
package com.alsavio.tgoal.handler;

import android.os.Message;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;
import com.t.seldetro.util.CommonUtils;

public class MatchClearCallback extends PhoBaseHandler<PhoApplication> {

	@Override
	public String TAG() {
		return MatchClearCallback.class.getSimpleName();
	}
	
	public MatchClearCallback(PhoApplication app,
			ResultReceiver resultReceiver) {
		super(app, resultReceiver);
	}
	
	@Override
	public void handleResult(TaskResult result) {
		AppManagers.getSharedPrefManager().clearMatchInfo() ;
		// The stored user is read, its invite is set to null and it is saved back, so the saved
		// match info and the user agree there is no match. A non-null user is assumed here.
		BaseUserInfo info = AppManagers.getSharedPrefManager().getUserInfo();
		info.setMatchInvite(null);
		AppManagers.getSharedPrefManager().saveUserInfo(info);
		Message msg = Message.obtain();
		msg.what = 5027;
		AppManagers.handleMobMessage(msg);
	}

	@Override
	public void handleFault(TaskResult result) {
		super.handleFault(result);
		Message msg = Message.obtain();
		msg.what = 5028;
		if(!CommonUtils.isEmptyString(result.getActionException().getExMessage())){
			msg.obj = (String) result.getActionException().getExMessage();
		}
		AppManagers.handleMobMessage(msg);
	}

}

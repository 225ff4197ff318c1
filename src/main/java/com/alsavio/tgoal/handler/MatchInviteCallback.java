/*
 * Records a match invite by keeping the payload in resultData, saving the MatchInfoItem and
 * attaching its id to the stored user.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.MatchIdInfo;
import com.alsavio.tgoal.bean.MatchInfoItem;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

public class MatchInviteCallback extends PhoBaseHandler<PhoApplication> {
	private static final String logTag = MatchInviteCallback.class.getSimpleName();

	public MatchInviteCallback(PhoApplication app, ResultReceiver resultReceiver) {
		super(app, resultReceiver);
	}

	@Override
	public String TAG() {
		return logTag;
	}
	
	@Override
	public void handleResult(TaskResult result) {
		super.handleResult(result);
		// resultData is set even when the payload is null, but the saves below are skipped in that
		// case.
		resultData = result.getResultData() ;
		MatchInfoItem info= (MatchInfoItem) result.getResultData() ;
		if(info != null){
			AppManagers.getSharedPrefManager().saveMatchInfo(info);
			// Only the id goes onto the user, wrapped in a new MatchIdInfo, while the full item
			// lives in the saved match info.
			MatchIdInfo matchIdInfo = new MatchIdInfo();
			matchIdInfo.setMatchId(info.getId());
			BaseUserInfo userInfo = AppManagers.getSharedPrefManager().getUserInfo();
			userInfo.setMatchInvite(matchIdInfo);
			AppManagers.getSharedPrefManager().saveUserInfo(userInfo);
		}
	}
}

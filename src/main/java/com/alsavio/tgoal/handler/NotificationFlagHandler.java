/*
 * Turns the activity counts in a result into three yes/no flags in shared preferences:
 * announcements, invites and team messages.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.ActivityCountInfo;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

public class NotificationFlagHandler extends PhoBaseHandler<PhoApplication> {
	
	@Override
	public String TAG() {
		return NotificationFlagHandler.class.getSimpleName();
	}
	
	public NotificationFlagHandler(PhoApplication app,ResultReceiver resultReceiver) {
		super(app, resultReceiver);
	}
    
    
    @Override
    public void handleResult(TaskResult taskResult) {
        // The raw result is kept in the inherited resultValue even when it is null or the flags
        // are not updated.
        resultValue = taskResult.getResultData();
        ActivityCountInfo info = (ActivityCountInfo)taskResult.getResultData();
        if(info != null) {
        	// Any count above zero stores true; zero or a negative count stores false. For
        	// example, a count of 3 stores true and 0 stores false.
        	if(info.getHaveAnnoNum() > 0) {
        		AppManagers.getSharedPrefManager().saveIsHaveAnno(true);
        	}else {
        		AppManagers.getSharedPrefManager().saveIsHaveAnno(false);
        	}
        	if(info.getHaveInviteNum() > 0) {
        		AppManagers.getSharedPrefManager().saveIsHaveInvite(true);
        	}else {
        		AppManagers.getSharedPrefManager().saveIsHaveInvite(false);
        	}
        	if(info.getHaveTeamMessNum() > 0) {
        		AppManagers.getSharedPrefManager().saveIsHaveTeam(true);
        	}else {
        		AppManagers.getSharedPrefManager().saveIsHaveTeam(false);
        	}
        }
    }
	
}

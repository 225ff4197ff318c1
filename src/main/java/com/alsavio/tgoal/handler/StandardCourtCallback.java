/*
 * Caches a map of court infos according to the type on the task's TypeTaskMark, and also keeps the
 * map in resultData.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.task.TypeTaskMark;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

import java.util.Map;

public class StandardCourtCallback extends PhoBaseHandler<PhoApplication> {
	
	private static final String logTag = StandardCourtCallback.class.getSimpleName() ;

	public StandardCourtCallback(PhoApplication app, ResultReceiver resultReceiver) {
		super(app, resultReceiver);
	}

	@Override
	public String TAG() {
		return logTag;
	}
	
	@Override
	public void handleResult(TaskResult result) {
		super.handleFault(result);
		TypeTaskMark typeTaskMark = (TypeTaskMark) result.getTaskMark();
		Map courtInfos_Radius = (Map)result.getResultData();
		resultData = result.getResultData() ;
		// Type 0 fills the standard court cache and type 1 fills the self court cache. Any other
		// type only sets resultData, so type 2, for example, leaves both caches untouched.
		if(typeTaskMark.getType() == 0){
			AppManagers.getPhoRawCache().setStandardCourtCache(courtInfos_Radius);
		}
		else if(typeTaskMark.getType() == 1){
			AppManagers.getPhoRawCache().setSelfCourtCache(courtInfos_Radius);
		}
	}

}

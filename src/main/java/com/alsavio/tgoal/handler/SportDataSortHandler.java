/*
 * Sorts the sport data records a task returns by id, ascending, and keeps the sorted list as the
 * task's result value.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.t.goal.ble.bean.SportDataInfo;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SportDataSortHandler extends PhoBaseHandler<PhoApplication> {
	
	@Override
	public String TAG() {
		return SportDataSortHandler.class.getSimpleName();
	}
	
	public SportDataSortHandler(PhoApplication app,ResultReceiver resultReceiver) {
		super(app, resultReceiver);
	}
    
    
    @SuppressWarnings("unchecked")
    @Override
    public void handleResult(TaskResult taskResult) {
        List<SportDataInfo> items = (List<SportDataInfo>)taskResult.getResultData();
        if(items != null) {
            // 按ID升序排列
            Collections.sort(items, new Comparator<SportDataInfo>() {
                @Override
                public int compare(SportDataInfo arg0, SportDataInfo arg1) {
                    // Ids are compared directly instead of subtracted, so large ids cannot
                    // overflow. For example, ids 3, 1, 2 come out as 1, 2, 3.
                    return arg0.getId()<arg1.getId()?-1:arg0.getId()==arg1.getId()?0:1;
                }
            });
            // resultValue is set only for a non-null list, so a null result leaves it unchanged.
            resultValue = items;
        }
    }

	@Override
	public void handleFault(TaskResult taskResult) {
		super.handleFault(taskResult);
	}
}

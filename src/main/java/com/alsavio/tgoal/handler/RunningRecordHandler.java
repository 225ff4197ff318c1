/*
 * Caches paged running records in the application's running record lists cache. handleResult
 * stores the page info on the task mark, which must be a StatsTaskMark or the cast throws, and
 * then adds the page content under that mark. onTaskFinished clears the cache after the base
 * class's own finish step.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.task.StatsTaskMark;
import com.t.seldetro.bean.PageableResult;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;
import com.seldetro.data.type.TaskMark;

import java.util.List;

public class RunningRecordHandler extends PhoBaseHandler<PhoApplication> {

	private static final String LOG_TAG = RunningRecordHandler.class.getSimpleName();

    public RunningRecordHandler(PhoApplication application, ResultReceiver receiver) {
        super(application, receiver);
    }

    @Override
    public String TAG() {
        return RunningRecordHandler.LOG_TAG;
    }

    @Override
    protected void onTaskFinished(TaskMark mark, TaskResult result) {
        super.onTaskFinished(mark, result);
        // Any exception from clearing is printed and swallowed so the finish callback completes.
        try {
        	mApp.getRunningRecordListsCache().clearCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleResult(TaskResult result) {
        PageableResult pageableResult = (PageableResult) result.getResultData();
        if (pageableResult == null){
            return;
        }
        ((StatsTaskMark) result.getTaskMark()).setPageInfo(pageableResult.getPageInfo());
        // With null content the page info is still updated; only the cache add is skipped.
        if (pageableResult.getContent() != null) {
            List userStatsInfos = (List) pageableResult.getContent();
            mApp.getRunningRecordListsCache().addItemInfoToCache(result.getTaskMark(),
            		userStatsInfos);
        }
    }
    
    @Override
    public void handleFault(TaskResult result) {
        super.handleFault(result);
    }
	    
}

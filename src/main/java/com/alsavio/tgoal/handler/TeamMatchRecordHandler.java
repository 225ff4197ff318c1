/*
 * Caches paged team match records in the application's team match record cache, keyed by the task
 * mark. handleResult sets the page info on the mark, which must be a TeamRefBaseTaskMark, and then
 * adds the content. onTaskFinished clears the cache after calling the base, and fault handling is
 * the base class's.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.task.TeamRefBaseTaskMark;
import com.t.seldetro.bean.PageableResult;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;
import com.seldetro.data.type.TaskMark;

import java.util.List;

public class TeamMatchRecordHandler extends PhoBaseHandler<PhoApplication> {

	private static final String LOG_TAG = TeamMatchRecordHandler.class.getSimpleName();

    public TeamMatchRecordHandler(PhoApplication application, ResultReceiver receiver) {
        super(application, receiver);
    }

    @Override
    public String TAG() {
        return TeamMatchRecordHandler.LOG_TAG;
    }

    @Override
    protected void onTaskFinished(TaskMark mark, TaskResult result) {
        super.onTaskFinished(mark, result);
        try {
        	// Exceptions from clearing are printed and not rethrown, so they do not leave the
        	// finish callback.
        	mApp.getTeamMatchRecordCache().clearCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleResult(TaskResult result) {
        PageableResult pageableResult = (PageableResult) result.getResultData();
        // A null page returns before the mark or the cache is touched.
        if (pageableResult == null){
            return;
        }
        ((TeamRefBaseTaskMark) result.getTaskMark()).setPageInfo(pageableResult.getPageInfo());
        if (pageableResult.getContent() != null) {
            List teamMatchInfos = (List) pageableResult.getContent();
            mApp.getTeamMatchRecordCache().addItemInfoToCache(result.getTaskMark(),
            		teamMatchInfos);
        }
    }
    
    @Override
    public void handleFault(TaskResult result) {
        super.handleFault(result);
    }
    
}

/*
 * Caches paged match records in the application's match record cache. handleResult records the
 * page info on the task mark, which must be a LogoutTaskMark, and then adds the page content under
 * that mark. onTaskFinished clears the cache after the base class has run, and fault handling is
 * left to the base class.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.task.LogoutTaskMark;
import com.t.seldetro.bean.PageableResult;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;
import com.seldetro.data.type.TaskMark;

import java.util.List;

public class MatchRecordHandler extends PhoBaseHandler<PhoApplication> {

    private static final String LOG_TAG = MatchRecordHandler.class.getSimpleName();

    public MatchRecordHandler(PhoApplication application, ResultReceiver receiver) {
        super(application, receiver);
    }

    @Override
    public String TAG() {
        return LOG_TAG;
    }

    @Override
    protected void onTaskFinished(TaskMark mark, TaskResult result) {
        super.onTaskFinished(mark, result);
        try {
            mApp.getMatchRecordCache().clearCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleResult(TaskResult result) {
        PageableResult pageableResult = (PageableResult) result.getResultData();
        // For a null page, the task mark's page info and the cache stay as they were.
        if (pageableResult == null){
            return;
        }
        ((LogoutTaskMark) result.getTaskMark()).setPageInfo(pageableResult.getPageInfo());
        if (pageableResult.getContent() != null) {
            List itemInfos = (List) pageableResult.getContent();
            mApp.getMatchRecordCache().addItemInfoToCache(result.getTaskMark(),
                    itemInfos);
        }
    }

    @Override
    public void handleFault(TaskResult result) {
        super.handleFault(result);
    }

}

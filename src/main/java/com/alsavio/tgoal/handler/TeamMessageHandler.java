/*
 * Saves the paging state and the team message list from a pageable result. The page info goes onto
 * the task's SignTaskMark and the items go into the raw cache.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.task.SignTaskMark;
import com.t.seldetro.bean.PageableResult;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

import java.util.List;

/**
 * 球队消息
 */
public class TeamMessageHandler extends PhoBaseHandler<PhoApplication> {

    public TeamMessageHandler(PhoApplication app,ResultReceiver resultReceiver) {
        super(app, resultReceiver);
    }
    
    @Override
    public String TAG() {
        return TeamMessageHandler.class.getSimpleName();
    }
    
    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public void handleResult(TaskResult taskResult) {
        PageableResult pageableResult = (PageableResult)taskResult.getResultData();
        if(pageableResult != null) {
            SignTaskMark taskMark = (SignTaskMark)taskResult.getTaskMark();
            // The page info is stored on the mark even when the content is null, so the next
            // request can continue from the page returned.
            taskMark.setPageInfo(pageableResult.getPageInfo());
            // Only non-null content replaces the cached list; set replaces it rather than
            // appending a page.
            if(pageableResult.getContent() != null) {
                List items = (List)pageableResult.getContent();
                AppManagers.getPhoRawCache().setTeamMessageInfos(items);
            }
        }
    }
}

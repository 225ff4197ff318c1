/*
 * Stores ranking lists in the top-rank or last-rank cache, chosen by the class of the task mark.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.task.MatchTopRankTaskMark;
import com.alsavio.tgoal.task.TeamTypeTaskMark;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

import java.util.List;

/**
 * 排行榜
 */
public class MatchRankHandler extends PhoBaseHandler<PhoApplication> {

    @Override
    public String TAG() {
        return MatchRankHandler.class.getSimpleName();
    }
    
    public MatchRankHandler(PhoApplication app,ResultReceiver resultReceiver) {
        super(app, resultReceiver);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public void handleResult(TaskResult taskResult) {
        List items = (List)taskResult.getResultData();
        if(items != null) {
            // A MatchTopRankTaskMark goes to the top cache and a TeamTypeTaskMark to the last
            // cache. Any other mark, or a null list, is dropped.
            if (taskResult.getTaskMark() instanceof MatchTopRankTaskMark) {
                // The list is added under the task mark as the key, keeping each request's list
                // apart.
                AppManagers.getMatchTopRankCache().addItemInfoToCache(taskResult.getTaskMark(), items);
            } else if(taskResult.getTaskMark() instanceof TeamTypeTaskMark) {
                AppManagers.getMatchLastRankCache().addItemInfoToCache(taskResult.getTaskMark(), items);
            }
        }
    }

    @Override
    public void handleFault(TaskResult taskResult) {
        super.handleFault(taskResult);
    }

}

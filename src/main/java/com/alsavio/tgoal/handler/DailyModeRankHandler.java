/*
 * Puts ranking lists into one of three caches. The task mark's class picks the cache: today, week
 * or month.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.task.DailyModeMonthRankTaskMark;
import com.alsavio.tgoal.task.DailyModeTodayRankTaskMark;
import com.alsavio.tgoal.task.DailyModeWeekRankTaskMark;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

import java.util.List;

/**
 * 排行榜
 */
public class DailyModeRankHandler extends PhoBaseHandler<PhoApplication> {

    @Override
    public String TAG() {
        return DailyModeRankHandler.class.getSimpleName();
    }
    
    public DailyModeRankHandler(PhoApplication app,ResultReceiver resultReceiver) {
        super(app, resultReceiver);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public void handleResult(TaskResult taskResult) {
        // A raw List is used because the item type is not fixed here; the chosen cache gets the
        // list unchanged.
        List items = (List)taskResult.getResultData();
        if(items != null) {
            // Dispatch is by the mark's runtime type. A mark of none of the three types, or a null
            // list, stores nothing.
            if (taskResult.getTaskMark() instanceof DailyModeTodayRankTaskMark) {
                // setItemInfoToCache is keyed by the task mark, so each mark keeps its own list in
                // the cache.
                AppManagers.getDailyModeTodayRankCache().setItemInfoToCache(taskResult.getTaskMark(), items);
            } else if(taskResult.getTaskMark() instanceof DailyModeWeekRankTaskMark) {
                AppManagers.getDailyModeWeekRankCache().setItemInfoToCache(taskResult.getTaskMark(), items);
            }else if(taskResult.getTaskMark() instanceof DailyModeMonthRankTaskMark) {
                AppManagers.getDailyModeMonthRankCache().setItemInfoToCache(taskResult.getTaskMark(), items);
            }
        }
    }

    @Override
    public void handleFault(TaskResult taskResult) {
        super.handleFault(taskResult);
    }

}

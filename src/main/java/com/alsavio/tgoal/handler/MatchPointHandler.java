/*
 * Adds match location points to the raw cache under the match id from the task mark. Faults get
 * only the base handling.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.MatchPoint;
import com.alsavio.tgoal.task.MatchLocTaskMark;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

public class MatchPointHandler extends PhoBaseHandler<PhoApplication> {

    private static final String tag = MatchPointHandler.class.getSimpleName();
    
    @Override
    public String TAG() {
        return tag;
    }
    
    public MatchPointHandler(PhoApplication app,ResultReceiver resultReceiver) {
        super(app, resultReceiver);
    }

    @Override
    public void handleResult(TaskResult taskResult) {
        // The mark is cast before the result is checked, so even a null result needs a
        // MatchLocTaskMark.
        MatchLocTaskMark taskMark = (MatchLocTaskMark)taskResult.getTaskMark();
        MatchPoint matchPoint = (MatchPoint)taskResult.getResultData();
        if(matchPoint != null) {
            // Points are grouped by match id, so results for different matches are kept apart.
            AppManagers.getPhoRawCache().addMatchPoints(taskMark.getMatchId(), matchPoint);
        }
    }

    @Override
    public void handleFault(TaskResult taskResult) {
        super.handleFault(taskResult);
    }

}

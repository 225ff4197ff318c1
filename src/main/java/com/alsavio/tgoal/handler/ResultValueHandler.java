/*
 * Copies each successful task's data into the inherited resultValue field, overwriting any earlier
 * value, and hands faults to the base handler unchanged.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

public class ResultValueHandler extends PhoBaseHandler<PhoApplication> {
    
    @Override
    public String TAG() {
        return FriendListResultHandler.class.getSimpleName();
    }

    public ResultValueHandler(PhoApplication context, ResultReceiver receiver) {
        super(context, receiver);
    }

    @Override
    public void handleResult(TaskResult result) {
        // Null result data clears the value held from an earlier task.
        resultValue = result.getResultData();
    }

    @Override
    public void handleFault(TaskResult result) {
        super.handleFault(result);
    }
}
